/* Stand-in for TV-Browser's util.ui.ImageUtilities: icons from the class path. */
package util.ui;

import javax.swing.ImageIcon;

public class ImageUtilities {

  /** The icon at a class-path resource name, such as "belberel/img/timerl.gif". */
  public static ImageIcon createImageIconFromJar(String name, Class clazz) {
    return new ImageIcon(clazz.getClassLoader().getResource(name));
  }
}
