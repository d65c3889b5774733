/* Stand-in for TV-Browser's devplugin.SettingsTab: a plug-in's page in the settings dialog. */
package devplugin;

import javax.swing.Icon;
import javax.swing.JPanel;

public interface SettingsTab {

  JPanel createSettingsPanel();

  /** Called when the settings dialog's OK is pressed. */
  void saveSettings();

  Icon getIcon();

  String getTitle();
}
