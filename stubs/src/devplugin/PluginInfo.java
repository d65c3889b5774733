/* Stand-in for TV-Browser's devplugin.PluginInfo: what a plug-in says of itself. */
package devplugin;

public class PluginInfo {

  private String mName;
  private Version mVersion;

  public PluginInfo(String name, String description, String author, Version version) {
    mName = name;
    mVersion = version;
  }

  public String getName() {
    return mName;
  }

  public Version getVersion() {
    return mVersion;
  }
}
