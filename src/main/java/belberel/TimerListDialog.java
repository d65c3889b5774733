/*
 * Shows the timer list in a modal table and deletes the selected timer. The constructor builds one
 * read-only row per TimerItem, in list order, by looking up its program through the plugin
 * manager, so table row i stands for list element i. Delete builds a delete line through TimerUtil
 * and sends it to the server when the client is connected, otherwise runs the videotimer locally.
 * Only if that succeeds are the list entry, the table row and the program's mark removed together.
 */
package belberel;

import devplugin.Plugin;
import devplugin.Program;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import util.ui.Localizer;

/**
 * Dialog mit der Liste der Timer: zeigt sie an und löscht den gewählten im Videotimer
 *
 */
public class TimerListDialog extends JDialog {

    private static final long serialVersionUID = 1L;
    private static final Localizer mLocalizer = Localizer.getLocalizerFor(TimerListDialog.class);

    private TimerList mList;
    private TimerClient mClient;
    private TimerWork mWork;
    private TimerUtil mUtil;
    private DefaultTableModel mModel;
    private JTable mTable;

    /**
     * @param parent  Fenster des TV-Browsers
     * @param list    Liste der Timer
     * @param path    Pfad zum Videotimer
     * @param mClient Objekt mit dem Klienten
     */
    public TimerListDialog(Frame parent, TimerList list, String path, TimerClient mClient) {
        // The third argument makes the dialog modal, so the parent window is blocked until the
        // dialog is closed.
        super(parent, mLocalizer.msg("listTitle", "videotimer: recordings"), true);
        mList = list;
        this.mClient = mClient;
        mWork = new TimerWork(path, mClient);
        mUtil = new TimerUtil(mWork);

        // The model starts with zero rows, and the anonymous subclass makes every cell read-only
        // because the table only displays timers.
        mModel = new DefaultTableModel(new Object[]{mLocalizer.msg("date", "Date"), mLocalizer.msg("time", "Time"),
                mLocalizer.msg("channel", "Channel"), mLocalizer.msg("title", "Title")}, 0) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        // Rows are added in list order; deleteSelected relies on this to map a selected row index
        // back to its TimerItem.
        for (Iterator it = mList.getTimerItems().iterator(); it.hasNext(); ) {
            TimerItem item = (TimerItem) it.next();
            Program pro = Plugin.getPluginManager().getProgram(item.getDate(), item.getProgramid());
            mModel.addRow(new Object[]{mUtil.getVideotimerDate(pro.getDate()), pro.getTimeString(),
                    pro.getChannel().getName(), pro.getTitle()});
        }
        mTable = new JTable(mModel);

        JPanel buttons = new JPanel();
        buttons.add(new JButton(new AbstractAction(mLocalizer.msg("delete", "Delete")) {
            public void actionPerformed(ActionEvent evt) {
                deleteSelected();
            }
        }));
        buttons.add(new JButton(new AbstractAction(mLocalizer.msg("close", "Close")) {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        }));
        getContentPane().add(new JScrollPane(mTable), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(parent);
    }

    /**
     * Löscht den gewählten Timer im Videotimer und aus der Liste
     */
    private void deleteSelected() {
        int row = mTable.getSelectedRow();
        // getSelectedRow returns -1 when nothing is selected, so nothing is sent and nothing is
        // removed.
        if (row < 0)
            return;
        TimerItem item = (TimerItem) mList.getTimerItems().get(row);
        Program pro = Plugin.getPluginManager().getProgram(item.getDate(), item.getProgramid());
        try {
            String line = mUtil.getDeleteLine(pro);
            // Remote mode when the client holds a socket; local mode when the client was built
            // without an address.
            if (mClient.isOpen())
                mClient.setRecord(line);
            else
                mWork.runVideotimer(line);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, mLocalizer.msg("nodelete", "The timer could not be deleted:") + " " + ex.getMessage(),
                    "Videotimer Plugin", JOptionPane.ERROR_MESSAGE);
            // Returning here leaves the list, the table and the program's mark unchanged when the
            // videotimer could not delete the timer.
            return;
        }
        // Removing the same index from both the list and the model keeps them aligned for later
        // deletes.
        mList.getTimerItems().remove(row);
        mModel.removeRow(row);
        pro.unmark(BelbeRel.getInstance());
    }
}
