package devplugin;

/** Stand-in for TV-Browser's devplugin.PluginInfo: what a plug-in says of itself. */
public class PluginInfo {

  private String mName;
  private String mDescription;
  private String mAuthor;
  private Version mVersion;

  public PluginInfo(String name, String description, String author, Version version) {
    mName = name;
    mDescription = description;
    mAuthor = author;
    mVersion = version;
  }

  public String getName() {
    return mName;
  }

  public Version getVersion() {
    return mVersion;
  }
}
