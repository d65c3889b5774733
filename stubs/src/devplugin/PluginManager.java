/* Stand-in for TV-Browser's devplugin.PluginManager: finds the host's programs. */
package devplugin;

public interface PluginManager {

  /** The program with this id on this day, or null. */
  Program getProgram(Date date, String id);
}
