/* Stand-in for TV-Browser's devplugin.ActionMenu: an action that a plug-in offers to a menu or button. */
package devplugin;

import javax.swing.Action;

public class ActionMenu {

  private Action mAction;

  public ActionMenu(Action action) {
    mAction = action;
  }

  public Action getAction() {
    return mAction;
  }
}
