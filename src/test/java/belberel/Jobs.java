package belberel;

import devplugin.Channel;
import devplugin.Date;
import devplugin.Plugin;
import devplugin.PluginManager;
import devplugin.Program;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;

/** What the tests share: TV-Browser's programs, a videotimer folder, message boxes. */
class Jobs {

    /**
     * Shared with the PluginManager set below. start() empties it, so each test sees only its own
     * programs.
     */
    static final Vector programs = new Vector();

    static {
        Plugin.setPluginManager(new PluginManager(programs));
    }

    /** Forgets the programs of earlier tests; returns a new copy of the videotimer stand-in, in a path with a space. */
    static Path start() throws Exception {
        programs.clear();
        // The source files are read from stubs/videotimer relative to the working folder, so tests
        // must run from the project root.
        Path dir = Files.createTempDirectory("video timer");
        for (String name : new String[]{"Videotimer.exe", "Sender.txt", "TvGenialScript.txt"})
            Files.copy(Paths.get("stubs/videotimer", name), dir.resolve(name));
        // Files.copy without COPY_ATTRIBUTES need not keep the execute permission, so it is set
        // again for the "record" step.
        dir.resolve("Videotimer.exe").toFile().setExecutable(true);
        return dir;
    }

    static Date day(int fromToday) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, fromToday);
        // Calendar counts months from 0 and Date from 1. Calendar.add rolls over month and year
        // ends.
        return new Date(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
    }

    /** A program of the listing, on a day from today. */
    static Program program(String channelId, int fromToday, int hours, int minutes, int length, String title) {
        // The channel id doubles as its name.
        Program program = new Program(new Channel(channelId, channelId), day(fromToday), hours, minutes, length, title);
        programs.add(program);
        return program;
    }

    static BelbeRel plugin(String... keysAndValues) {
        Properties settings = new Properties();
        // Keys and values alternate. An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2)
            settings.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        BelbeRel plugin = new BelbeRel();
        plugin.loadSettings(settings);
        return plugin;
    }

    /** Runs a job as the menu does, and returns the texts of the message boxes it shows (closed here), or null. */
    static String run(Runnable job) throws InterruptedException {
        // A modal message box blocks the job's thread until closed, so the job runs apart and this
        // loop closes each box it finds.
        Thread thread = new Thread(job);
        thread.start();
        String texts = null;
        while (thread.isAlive()) {
            thread.join(50);
            for (Window window : Window.getWindows()) {
                // Window.getWindows also lists windows already disposed. Only showing ones are
                // read, so a closed box is not counted again.
                List<JOptionPane> panes = window.isShowing() ? all(window, JOptionPane.class) : List.of();
                if (!panes.isEmpty()) {
                    texts = (texts == null ? "" : texts + "\n") + panes.get(0).getMessage();
                    window.dispose();
                }
            }
        }
        return texts;
    }

    static String record(BelbeRel plugin, Program program) throws InterruptedException {
        // Fires the context-menu action directly, with no event.
        return run(() -> plugin.getContextMenuActions(program).getAction().actionPerformed(null));
    }

    /** The lines of the videotimer stand-in's timer file, once it holds this many. */
    static List<String> timers(Path dir, int count) throws Exception {
        Path file = dir.resolve("timers.txt");
        // Polls for up to 100 × 50 ms, about 5 s. If the count is never reached, the lines found
        // are returned so the assertion shows them.
        for (int i = 0; i < 100; i++) {
            if ((Files.exists(file) ? Files.readAllLines(file).size() : 0) == count)
                break;
            Thread.sleep(50);
        }
        return Files.exists(file) ? Files.readAllLines(file) : List.of();
    }

    /** The first showing window of this type, or component of this type in a showing window. */
    static <T> T showing(Class<T> type) throws InterruptedException {
        // Tries for up to 200 × 50 ms, about 10 s. A matching window wins over a component inside
        // it.
        for (int i = 0; i < 200; i++, Thread.sleep(50))
            for (Window window : Window.getWindows()) {
                List<T> found = window.isShowing() ? all(window, type) : List.of();
                if (window.isShowing() && type.isInstance(window))
                    return type.cast(window);
                if (!found.isEmpty())
                    return found.get(0);
            }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The button with this text inside a window or panel. */
    static JButton button(Container container, String text) {
        // Throws NoSuchElementException when no button has this text.
        return all(container, JButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
    }

    /** The components of this type inside a window or panel, in order. */
    static <T> List<T> all(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Depth first, each component before its children, so indexes follow the panel's order.
        for (Component c : container.getComponents()) {
            if (type.isInstance(c))
                found.add(type.cast(c));
            if (c instanceof Container)
                found.addAll(all((Container) c, type));
        }
        return found;
    }
}
