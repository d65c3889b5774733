/* Stand-in for TV-Browser's devplugin.PluginManager: finds the programs of the host's listing. */
package devplugin;

import java.util.Vector;

public class PluginManager {

  private Vector mPrograms;

  /** @param programs the host's listing, a Vector of Program */
  public PluginManager(Vector programs) {
    mPrograms = programs;
  }

  /** The program with this id on this day, or null. */
  public Program getProgram(Date date, String id) {
    for (Object o : mPrograms) {
      Program program = (Program) o;
      if (program.getDate().equals(date) && program.getID().equals(id))
        return program;
    }
    return null;
  }
}
