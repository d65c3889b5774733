/*
 * Checks the remote mode. With VideotimerServer listening, a recording lands in the folder given
 * as rpath, and path stays unused. With no server, creating the plug-in already shows the
 * connection error, and a later recording is refused.
 */
package belberel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import devplugin.Program;

import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import videotimer.VideotimerServer;

class RemoteTest {

    @Test
    void recordsThroughTheServer() throws Exception {
        Path remote = Jobs.start();
        Program heute = Jobs.program("ZDF", 1, 19, 0, 30, "heute");

        // The server socket is closed by try-with-resources before the timer file is read, so the
        // line must have been written while it was open.
        try (ServerSocket server = VideotimerServer.start()) {
            BelbeRel plugin = Jobs.plugin("connect", "remote", "ip", "127.0.0.1", "rpath", remote.toString(), "path", "unused");
            assertNull(Jobs.record(plugin, heute));
        }
        String day = BelbeRelTest.tomorrow;
        assertEquals(List.of("2&&ZDF&&" + day + "&&19:00:00&&19:30:00&&heute_" + day.replace('.', '-')), Jobs.timers(remote, 1));
        assertTrue(heute.isMarked());
    }

    @Test
    void withoutServerRecordsNothing() throws Exception {
        Path remote = Jobs.start();
        Program heute = Jobs.program("ZDF", 1, 19, 0, 30, "heute");
        // The plug-in is built inside Jobs.run because the connection error box appears during
        // loadSettings.
        assertEquals("No Connection to the server: Connection refused", Jobs.run(() ->
                Jobs.plugin("connect", "remote", "ip", "127.0.0.1", "rpath", remote.toString(), "path", "unused")));
        // BelbeRel.getInstance() gives the instance created just above. Without a connection,
        // recording fails with the channel message.
        assertEquals("These channel is not configured in videotimer! Check the configuration of videotimer!",
                Jobs.record(BelbeRel.getInstance(), heute));
        assertEquals(0, Jobs.timers(remote, 0).size());
        assertFalse(heute.isMarked());
    }
}
