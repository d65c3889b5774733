/*
 * Checks that changes in the settings panel take effect only once saveSettings is called. Two
 * videotimer folders are used. The first recording must go to the local folder chosen with the
 * file chooser. The second must go through the server to the remote folder, leaving the local file
 * at one line.
 */
package belberel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import devplugin.Program;
import devplugin.SettingsTab;

import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import videotimer.VideotimerServer;

class TimerSettingsTabTest {

    @Test
    void nextRecordingUsesWhatIsSaved() throws Exception {
        Path local = Jobs.start();
        Path remote = Jobs.start();
        Program tatort = Jobs.program("DasErste", 1, 20, 15, 90, "Tatort");
        Program heute = Jobs.program("ZDF", 1, 19, 0, 30, "heute");
        BelbeRel plugin = Jobs.plugin("connect", "local", "path", "");
        SettingsTab tab = plugin.getSettingsTab();
        JPanel panel = tab.createSettingsPanel();

        // Search opens a modal file chooser, so the click runs on a separate thread while
        // Jobs.showing waits for the chooser.
        Thread search = new Thread(() -> Jobs.button(panel, "Search").doClick());
        search.start();
        JFileChooser chooser = Jobs.showing(JFileChooser.class);
        chooser.setSelectedFile(local.toFile());
        chooser.approveSelection();
        search.join();
        tab.saveSettings();
        Jobs.record(plugin, tatort);
        assertEquals(1, Jobs.timers(local, 1).size());

        // The second radio button and the second and third text fields take remote mode, the
        // remote folder and the server address.
        Jobs.all(panel, JRadioButton.class).get(1).setSelected(true);
        List<JTextField> fields = Jobs.all(panel, JTextField.class);
        fields.get(1).setText(remote.toString());
        fields.get(2).setText("127.0.0.1");
        // Every button labelled save is clicked, as the panel may have one for the remote
        // settings.
        for (JButton save : Jobs.all(panel, JButton.class))
            if ("save".equals(save.getText()))
                save.doClick();
        // The server must be listening both when the settings are saved and when the recording is
        // made.
        try (ServerSocket server = VideotimerServer.start()) {
            tab.saveSettings();
            Jobs.record(plugin, heute);
        }
        assertEquals(1, Jobs.timers(remote, 1).size());
        // The local file still has one line, so the second recording did not go there.
        assertEquals(1, Jobs.timers(local, 1).size());
    }
}
