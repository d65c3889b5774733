/*
 * Tests the plug-in the way the host uses it. Settings load, store and reload unchanged. The
 * context-menu action leaves one line per recorded program in the videotimer folder's timers.txt
 * and marks the program. Each failing case shows one message box and records nothing. Each test
 * starts with Jobs.start, which clears the shared program listing and copies a new videotimer
 * folder from stubs/videotimer; Jobs.record returns the joined message box texts, or null when
 * none was shown.
 */
package belberel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import devplugin.Program;

import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Properties;

import javax.swing.Action;

import org.junit.jupiter.api.Test;

class BelbeRelTest {

    /**
     * Formatted as dd.MM.yyyy from Jobs.day(1); RemoteTest and TimerListDialogTest reuse it to
     * build expected lines and table cells.
     */
    static String tomorrow = new SimpleDateFormat("dd.MM.yyyy").format(Jobs.day(1).getCalendar().getTime());

    @Test
    void loadsAndKeepsItsSettingsLikeTvBrowser() {
        BelbeRel plugin = new BelbeRel();
        // Null stands for no stored settings, so the defaults asserted below must come out: local
        // mode and the path c:/programme/videotimer.
        plugin.loadSettings(null);
        assertEquals("videotimer", plugin.getInfo().getName());
        assertEquals("2.11", plugin.getInfo().getVersion().toString());
        assertNotNull(plugin.getButtonAction().getAction().getValue(Action.SMALL_ICON));
        assertNotNull(plugin.createImageIcon(plugin.getMarkIconName()));
        Properties stored = plugin.storeSettings();
        assertEquals("local", stored.getProperty("connect"));
        assertEquals("c:/programme/videotimer", stored.getProperty("path"));

        // A second instance fed the stored Properties must store an equal set, so no key is lost
        // or changed on the round trip.
        BelbeRel restarted = new BelbeRel();
        restarted.loadSettings(stored);
        assertEquals(stored, restarted.storeSettings());
    }

    @Test
    void recordsProgramsLocally() throws Exception {
        Path dir = Jobs.start();
        Program tatort = Jobs.program("DasErste", 1, 20, 15, 90, "Tatort");
        Program heute = Jobs.program("ZDF", 1, 19, 0, 30, "heute");
        BelbeRel plugin = Jobs.plugin("connect", "local", "path", dir.toString());

        assertNull(Jobs.record(plugin, tatort));
        assertNull(Jobs.record(plugin, heute));

        // For a tomorrow of 25.12.2026 this gives _25-12-2026, which is appended to each title.
        String name = "_" + tomorrow.replace('.', '-');
        // Each line is number&&videotimer channel&&day&&start&&end&&name. DasErste is written as
        // ARD with number 1, and the end is 20:15 plus 90 minutes, so 21:45:00.
        assertEquals(List.of("1&&ARD&&" + tomorrow + "&&20:15:00&&21:45:00&&Tatort" + name,
                "2&&ZDF&&" + tomorrow + "&&19:00:00&&19:30:00&&heute" + name), Jobs.timers(dir, 2));
        assertTrue(tatort.isMarked() && heute.isMarked());
    }

    @Test
    void errorsRecordNothing() throws Exception {
        Path dir = Jobs.start();
        // A start one day back makes the program already over.
        Program over = Jobs.program("DasErste", -1, 20, 0, 15, "Tagesschau");
        Program lacking = Jobs.program("RTL", 1, 20, 15, 60, "Quiz");
        Program heute = Jobs.program("ZDF", 1, 19, 0, 30, "heute");

        assertEquals("The program is already expired!", Jobs.record(Jobs.plugin("connect", "local", "path", dir.toString()), over));
        assertEquals("configuration error : no path given for videotimer", Jobs.record(Jobs.plugin("connect", "local", "path", ""), heute));
        BelbeRel plugin = Jobs.plugin("connect", "local", "path", dir.toString());
        assertEquals("These channel is not configured in videotimer! Check the configuration of videotimer!",
                Jobs.record(plugin, lacking));
        assertNull(Jobs.record(plugin, heute));
        // Same day and same program ID as the entry just added, so the duplicate check rejects it.
        assertEquals("The Program is already added!", Jobs.record(plugin, heute));

        // Only the heute line reaches timers.txt. The expired, unconfigured and duplicate attempts
        // add nothing.
        assertEquals(1, Jobs.timers(dir, 1).size());
        assertFalse(over.isMarked() || lacking.isMarked());
    }
}
