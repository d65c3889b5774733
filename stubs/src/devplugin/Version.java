/* Stand-in for TV-Browser's devplugin.Version: a plug-in's version, such as 2.11. */
package devplugin;

public class Version {

  private int mMajor;
  private int mMinor;

  public Version(int major, int minor, boolean stable, String date) {
    mMajor = major;
    mMinor = minor;
  }

  public String toString() {
    return mMajor + "." + mMinor;
  }
}
