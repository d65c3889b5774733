/*
 * Checks the toolbar button's timer list dialog. It must list both recordings, and Delete must
 * remove the selected one from timers.txt and unmark its program. When the dialog is closed,
 * timers whose program has expired must be dropped and unmarked as well.
 */
package belberel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import devplugin.Channel;
import devplugin.Program;

import java.nio.file.Path;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class TimerListDialogTest {

    @Test
    void listsDeletesAndUnmarksExpired() throws Exception {
        Path dir = Jobs.start();
        Program tatort = Jobs.program("DasErste", 1, 20, 15, 90, "Tatort");
        boolean[] over = {false};
        // An anonymous subclass lets the test decide when heute counts as expired. The flag sits
        // in a one-element array so the inner class can read a later change.
        Program heute = new Program(new Channel("ZDF", "ZDF"), Jobs.day(1), 19, 0, 30, "heute") {
            public boolean isExpired() {
                return over[0];
            }
        };
        Jobs.programs.add(heute);
        BelbeRel plugin = Jobs.plugin("connect", "local", "path", dir.toString());
        Jobs.record(plugin, tatort);
        Jobs.record(plugin, heute);
        List<String> recorded = Jobs.timers(dir, 2);

        // The button action runs on its own thread because it does not return until the dialog is
        // closed; the join after Close relies on this.
        Thread button = new Thread(() -> plugin.getButtonAction().getAction().actionPerformed(null));
        button.start();
        TimerListDialog dialog = Jobs.showing(TimerListDialog.class);
        JTable table = Jobs.all(dialog, JTable.class).get(0);
        assertEquals(2, table.getRowCount());
        // Row 0 holds Tatort, with the day, the start time, the channel name and the title as
        // columns.
        assertEquals(List.of(BelbeRelTest.tomorrow, "20:15", "DasErste", "Tatort"),
                List.of(table.getValueAt(0, 0), table.getValueAt(0, 1), table.getValueAt(0, 2), table.getValueAt(0, 3)));
        table.setRowSelectionInterval(0, 0);
        Jobs.button(dialog, "Delete").doClick();

        // After deleting row 0, only the heute line must remain in the file.
        assertEquals(List.of(recorded.get(1)), Jobs.timers(dir, 1));
        assertEquals(1, table.getRowCount());
        assertFalse(tatort.isMarked());
        assertTrue(heute.isMarked());

        // Only after this flip does heute expire, so it is still marked until Close triggers the
        // cleanup.
        over[0] = true;
        Jobs.button(dialog, "Close").doClick();
        button.join(5000);
        assertFalse(button.isAlive());
        assertFalse(heute.isMarked());
    }
}
