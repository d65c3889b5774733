package devplugin;

/** Stand-in for TV-Browser's devplugin.Version: a plug-in's version, such as 2.11. */
public class Version {

  private int mMajor;
  private int mMinor;
  private boolean mStable;
  private String mDate;

  public Version(int major, int minor, boolean stable, String date) {
    mMajor = major;
    mMinor = minor;
    mStable = stable;
    mDate = date;
  }

  public String toString() {
    return mMajor + "." + mMinor;
  }
}
