package belberel;

import devplugin.Date;

/**
 * Ein Timer: der Tag und die ID des aufgenommenen Programms
 *
 */
public class TimerItem {

    private Date mDate;
    private String mProgramid;

    /**
     * @param date      Tag des Programms
     * @param programId ID des Programms
     */
    public TimerItem(Date date, String programId) {
        mDate = date;
        mProgramid = programId;
    }

    public Date getDate() {
        return mDate;
    }

    public String getProgramid() {
        return mProgramid;
    }
}
