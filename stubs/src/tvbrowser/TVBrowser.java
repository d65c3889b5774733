/*
 * Stand-in for TV-Browser itself: one window that loads the plug-in and does TV-Browser's part.
 * It creates belberel.BelbeRel, loads and at the end saves its settings (belberel.settings in
 * the working folder), lists the programs of a listing file (default stubs/listing.txt: channel id;
 * channel name; day from today; start HH:mm; length in minutes; title), offers the plug-in's
 * context-menu action on a right-click, its button in the toolbar and its settings tab.
 */
package tvbrowser;

import devplugin.Channel;
import devplugin.Date;
import devplugin.Plugin;
import devplugin.PluginManager;
import devplugin.Program;
import devplugin.SettingsTab;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.Properties;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class TVBrowser {

  private static final String SETTINGS = "belberel.settings";

  public static void main(String[] args) throws Exception {
    Vector programs = new Vector();
    for (String line : Files.readAllLines(Paths.get(args.length > 0 ? args[0] : "stubs/listing.txt"))) {
      String[] f = line.split(";");
      Calendar day = Calendar.getInstance();
      day.add(Calendar.DAY_OF_MONTH, Integer.parseInt(f[2]));
      String[] time = f[3].split(":");
      programs.add(new Program(new Channel(f[0], f[1]),
          new Date(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)),
          Integer.parseInt(time[0]), Integer.parseInt(time[1]), Integer.parseInt(f[4]), f[5]));
    }
    Plugin.setPluginManager(new PluginManager(programs));
    SwingUtilities.invokeAndWait(() -> show(programs));
  }

  private static void show(Vector programs) {
    try {
      // The plug-in is loaded by a fixed class name from the class path, whereas TV-Browser loads
      // its plug-ins as jar files from its plugins folder.
      Plugin plugin = (Plugin) Class.forName("belberel.BelbeRel").getDeclaredConstructor().newInstance();
      JFrame frame = new JFrame(plugin.getInfo().getName() + " " + plugin.getInfo().getVersion());
      Plugin.setParentFrame(frame);
      Properties settings = null;
      // The settings live in a file in the working folder here; TV-Browser keeps plug-in settings
      // in its own user settings folder instead.
      if (Files.exists(Paths.get(SETTINGS))) {
        settings = new Properties();
        try (FileInputStream in = new FileInputStream(SETTINGS)) {
          settings.load(in);
        }
      }
      plugin.loadSettings(settings);

      JList list = new JList(programs);
      ImageIcon markIcon = plugin.createImageIcon(plugin.getMarkIconName());
      list.setCellRenderer(new DefaultListCellRenderer() {
        public Component getListCellRendererComponent(JList l, Object value, int index, boolean sel, boolean focus) {
          Program p = (Program) value;
          super.getListCellRendererComponent(l, String.format("%1$td.%1$tm.%1$tY  %2$s  %3$s  %4$s (%5$d min)",
              p.getDate().getCalendar(), p.getTimeString(), p.getChannel().getName(), p.getTitle(), p.getLength()),
              index, sel, focus);
          setIcon(p.isMarked() ? markIcon : null);
          return this;
        }
      });
      list.addMouseListener(new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
          int index = list.locationToIndex(e.getPoint());
          if (SwingUtilities.isRightMouseButton(e) && index >= 0) {
            list.setSelectedIndex(index);
            JPopupMenu menu = new JPopupMenu();
            menu.add(plugin.getContextMenuActions((Program) programs.get(index)).getAction());
            menu.show(list, e.getX(), e.getY());
          }
        }
      });
      new Timer(500, e -> list.repaint()).start();

      JToolBar bar = new JToolBar();
      bar.add(plugin.getButtonAction().getAction());
      JButton settingsButton = new JButton("Settings");
      settingsButton.addActionListener(e -> showSettings(frame, plugin.getSettingsTab()));
      bar.add(settingsButton);
      frame.add(bar, BorderLayout.NORTH);
      frame.add(new JScrollPane(list), BorderLayout.CENTER);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          try (FileOutputStream out = new FileOutputStream(SETTINGS)) {
            plugin.storeSettings().store(out, "BelbeRel");
          } catch (IOException ex) {
            ex.printStackTrace();
          }
        }
      });
      frame.setSize(640, 400);
      frame.setVisible(true);
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  private static void showSettings(JFrame frame, SettingsTab tab) {
    JDialog dialog = new JDialog(frame, tab.getTitle(), true);
    dialog.add(new JLabel(tab.getTitle(), tab.getIcon(), JLabel.LEFT), BorderLayout.NORTH);
    dialog.add(tab.createSettingsPanel(), BorderLayout.CENTER);
    JButton ok = new JButton("OK");
    ok.addActionListener(e -> {
      tab.saveSettings();
      dialog.dispose();
    });
    dialog.add(ok, BorderLayout.SOUTH);
    dialog.pack();
    dialog.setLocationRelativeTo(frame);
    dialog.setVisible(true);
  }
}
