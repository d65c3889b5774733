/*
 * Stand-in for TV-Browser's devplugin.Plugin: the base class of a plug-in,
 * only the members that BelbeRel and the stand-in host call.
 */
package devplugin;

import java.awt.Frame;
import java.util.Properties;

import javax.swing.ImageIcon;

public abstract class Plugin {

  private static PluginManager mPluginManager;
  private static Frame mParentFrame;

  /** The host's access to its programs. */
  public static PluginManager getPluginManager() {
    return mPluginManager;
  }

  /** Set by the host. */
  public static void setPluginManager(PluginManager manager) {
    mPluginManager = manager;
  }

  /** The host's main window. */
  public Frame getParentFrame() {
    return mParentFrame;
  }

  /** Set by the host. */
  public static void setParentFrame(Frame frame) {
    mParentFrame = frame;
  }

  /** An icon from a class-path resource, such as "belberel/img/timerl.gif". */
  public ImageIcon createImageIcon(String name) {
    return new ImageIcon(getClass().getClassLoader().getResource(name));
  }

  public abstract PluginInfo getInfo();

  public abstract void loadSettings(Properties settings);

  public abstract Properties storeSettings();

  public abstract SettingsTab getSettingsTab();

  public abstract ActionMenu getButtonAction();

  public abstract ActionMenu getContextMenuActions(Program program);

  public abstract String getMarkIconName();
}
