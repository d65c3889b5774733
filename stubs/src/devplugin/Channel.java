/* Stand-in for TV-Browser's devplugin.Channel: a TV channel. */
package devplugin;

public class Channel {

  private String mId;
  private String mName;

  public Channel(String id, String name) {
    mId = id;
    mName = name;
  }

  public String getId() {
    return mId;
  }

  public String getName() {
    return mName;
  }
}
