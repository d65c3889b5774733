package belberel;

import devplugin.Plugin;
import devplugin.Program;

import java.util.Iterator;
import java.util.Vector;

/**
 * Liste der Timer (TimerItem)
 *
 */
public class TimerList {

    private Vector mItems;

    /**
     * @param items Vector mit TimerItem
     */
    public TimerList(Vector items) {
        mItems = items;
    }

    public void setTimerItems(Vector items) {
        mItems = items;
    }

    public Vector getTimerItems() {
        return mItems;
    }

    /**
     * Ist das Programm schon in der Liste?
     *
     * @param iItem Timer
     * @return true bei gleichem Tag und gleicher Programm-ID
     */
    public boolean isAlreadyInserted(TimerItem iItem) {
        for (Iterator it = mItems.iterator(); it.hasNext(); ) {
            TimerItem item = (TimerItem) it.next();
            if (item.getDate().equals(iItem.getDate()) && item.getProgramid().equals(iItem.getProgramid()))
                return true;
        }
        return false;
    }

    /**
     * Entfernt die Timer, deren Programm vorbei ist oder nicht mehr gefunden wird
     */
    public void removeExpiredItems() {
        for (Iterator it = mItems.iterator(); it.hasNext(); ) {
            TimerItem item = (TimerItem) it.next();
            Program pro = Plugin.getPluginManager().getProgram(item.getDate(), item.getProgramid());
            if (pro == null || pro.isExpired())
                it.remove();
        }
    }
}
