/*
 * Stand-in for TV-Browser's util.ui.Localizer: gives a plug-in's texts.
 * No translation bundle is kept here, so each text is its English default.
 */
package util.ui;

public class Localizer {

  public static Localizer getLocalizerFor(Class clazz) {
    return new Localizer();
  }

  /**
   * Ignores the key, unlike TV-Browser's Localizer, which looks it up.
   */
  public String msg(String key, String defaultMsg) {
    return defaultMsg;
  }
}
