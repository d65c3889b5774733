/*
 * Builds the plugin's settings panel, which has a connection-mode choice at the top and local and
 * remote sections below it. Every control writes into the Properties object passed to the
 * constructor, which is the plugin's own instance. Each section saves through its own button, so
 * the choice sets "connect" and the remote save sets "rpath" and "ip". saveSettings writes "path"
 * and then hands the object back to BelbeRel.loadSettings so the changes take effect.
 * createSettingsPanel must run before saveSettings, since it creates the fields that saveSettings
 * reads.
 */
package belberel;

import devplugin.SettingsTab;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import util.ui.ImageUtilities;
import util.ui.Localizer;

public class TimerSettingsTab implements SettingsTab {
	
	private static final Localizer mLocalizer = Localizer.getLocalizerFor(TimerSettingsTab.class);
	/**
	 * The constructor replaces this empty object with the shared instance.
	 */
	private Properties settings = new Properties();
	private JButton PathButton,ChoiceButton;
	private JTextField PathField;
	private JPanel settingPanel;
	private JCheckBox cbox;
	private JTextField RemoteField;
	private JButton SaveButton;
	private JTextField IPField;
	private JRadioButton rbLocal,rbRemote;
	/**
	 * Created up front, then filled by createLocalPanel; the directory chooser also uses it as its
	 * parent component.
	 */
	private JPanel local = new JPanel();
 
 public TimerSettingsTab(Properties settings)
 {
	 this.settings = settings;
 }
  
  
  
  /**
   * The choice panel sits at the top, with the local section stacked above the remote section in
   * the center.
   */
  public JPanel createSettingsPanel() {
    settingPanel = new JPanel(new BorderLayout());
    settingPanel.add(createChoicePanel(),BorderLayout.NORTH);
    JPanel cfg = new JPanel(new BorderLayout(2,2));
    cfg.add(createLocalPanel(),BorderLayout.NORTH);
    cfg.add(createRemotePanel(),BorderLayout.CENTER);
    settingPanel.add(cfg ,BorderLayout.CENTER);
    
    
    return settingPanel;
  
  

  
  }
  public JPanel createLocalPanel()
  {

	  JLabel pathLabel = new JLabel();
	  JLabel pathIcon = new JLabel();
	  PathField = new JTextField();
	  PathButton = new JButton(new ImageIcon(getClass().getResource("img/search.gif")));
	  JPanel main = new JPanel();
	  Icon SetIcon = new ImageIcon(getClass().getResource("img/settings.gif"));
	  
	  
	  local.setLayout(new BorderLayout());
	  main.setLayout(new BorderLayout(5,5));
	  main.setBorder(new TitledBorder(mLocalizer.msg("localborder","Local config")));
	 
	  Box b1 = Box.createHorizontalBox(); 
	  Box b2 = Box.createHorizontalBox();
	  pathIcon.setIcon(SetIcon);
	  pathIcon.setAlignmentX(pathIcon.LEFT_ALIGNMENT);
	  b1.add(pathIcon);
	  pathLabel.setText(mLocalizer.msg("path", "Path to videotimer:"));
	  pathLabel.setAlignmentX(pathLabel.LEFT_ALIGNMENT);
	  b1.add(pathLabel);
	  // Falls back to a fixed default path when the key is missing.
	  PathField.setText(settings.getProperty("path", "c:/programme/videotimer"));
	  PathField.setAlignmentX(PathField.LEFT_ALIGNMENT);
	  b1.add(PathField);
	   PathButton.setText(mLocalizer.msg("search","Search"));
	  PathButton.addActionListener(new java.awt.event.ActionListener() {
	      public void actionPerformed(java.awt.event.ActionEvent evt) {
	    	  PathButtonActionPerformed(evt);
	          }
	        });
	  PathButton.setAlignmentX(PathButton.RIGHT_ALIGNMENT);
	  b2.add(PathButton);
	  main.add(b1,BorderLayout.NORTH);
	  main.add(b2,BorderLayout.CENTER);
	  
	  Box b3 = Box.createVerticalBox();
	  
	  b3.add(main);
	  local.add(b3,BorderLayout.NORTH);
	  return local;
  }
  public JPanel createRemotePanel()
  {
	  JPanel remote = new JPanel();
	  JLabel remoteLabel = new JLabel();
	  JLabel remoteIcon = new JLabel();
	  RemoteField = new JTextField();
	  PathButton = new JButton(new ImageIcon(getClass().getResource("img/search.gif")));
	  JPanel main = new JPanel();
	  Icon SetIcon = new ImageIcon(getClass().getResource("img/settings.gif"));
	  remote.setLayout(new BorderLayout());
	  main.setLayout(new BorderLayout(5,5));
	  main.setBorder(new TitledBorder(mLocalizer.msg("remoteborder","Remote Config")));
	  Box b1 = Box.createHorizontalBox();
	  Box b4 = Box.createHorizontalBox();
	  Box b5 = Box.createHorizontalBox();
	  remoteIcon.setIcon(SetIcon);
	  b1.add(remoteIcon);
	  remoteLabel.setText(mLocalizer.msg("rpath","Path to videotimer:"));
	  b1.add(remoteLabel);
	  // The remote path and IP fields show defaults when their keys are absent.
	  RemoteField.setText(settings.getProperty("rpath","c:/programme/videotimer"));
	  b1.add(RemoteField);
	  JLabel IpLabel = new JLabel(mLocalizer.msg("ip","write down the server ip adress"));
	  b4.add(IpLabel);
	  IPField = new JTextField(settings.getProperty("ip","127.0.0.1"));
	  b4.add(IPField);
	  SaveButton = new JButton(mLocalizer.msg("save","save"));
	  // Stores only the remote path and IP. They affect the client only when loadSettings runs
	  // again, because startRemote reads them there.
	  SaveButton.addActionListener(new java.awt.event.ActionListener() {
	      public void actionPerformed(java.awt.event.ActionEvent evt) {
	          saveConfig(evt);
	          }
	        });
	  b5.add(SaveButton);
	  Box b3 = Box.createVerticalBox();
	  b3.add(b1);
	  b3.add(b4);
	  b3.add(b5);
	  main.add(b3);
	  remote.add(main,BorderLayout.NORTH);
	  return remote;
  }
  public JPanel createChoicePanel()
  {
	  JPanel choice = new JPanel(new BorderLayout());
	  choice.setBorder(new TitledBorder(mLocalizer.msg("choiceborder","Choice")));
	  ChoiceButton = new JButton(mLocalizer.msg("save","save"));
	  ChoiceButton.addActionListener(new java.awt.event.ActionListener() {
	      public void actionPerformed(java.awt.event.ActionEvent evt) {
	         saveChoice();
	          }
	        });
	  JLabel choiceLabel = new JLabel(mLocalizer.msg("choicelabel","choice the connect mode"));
	  ButtonGroup bg = new ButtonGroup();
	  rbLocal = new JRadioButton(mLocalizer.msg("localcon","local connection"));
	  rbRemote = new JRadioButton(mLocalizer.msg("remotecon", "remote connection"));
	  // Any stored value other than "local" selects remote; a missing key is written as "local"
	  // with neither button selected.
	  if(settings.getProperty("connect") != null)
      {
      	if(settings.getProperty("connect").equalsIgnoreCase("local"))
      	{
      		rbLocal.setSelected(true);
      	}
      	else
      	{
      		rbRemote.setSelected(true);
      	}
      }
      else
      {
    	  settings.setProperty("connect","local");
      }
	  bg.add(rbLocal);
	  bg.add(rbRemote);
	  Box box = Box.createHorizontalBox();
	  box.add(rbLocal);
	  box.add(rbRemote);
	  choice.add(choiceLabel,BorderLayout.NORTH);
	  choice.add(box,BorderLayout.CENTER);
	  choice.add(ChoiceButton,BorderLayout.SOUTH);
	  return choice;
	  
  }
  public Icon getIcon() {
    String iconName="belberel/img/timerl.gif";
    return ImageUtilities.createImageIconFromJar(iconName, getClass());
  }
  
  public String getTitle() {
    return mLocalizer.msg("name", "video timer program");
  }

  /**
   * The text field wins over a path picked earlier with the chooser. Reloading rebuilds the
   * plugin's client and helpers from the updated settings.
   */
  public void saveSettings() {
    settings.setProperty("path", PathField.getText());
    BelbeRel.getInstance().loadSettings(settings);
  }
  /**
   * Accepts directories only and normalizes the chosen one, so C:\tools\vt becomes "C:/tools/vt/"
   * in both the settings and the field.
   */
  private void PathButtonActionPerformed(java.awt.event.ActionEvent evt) {
	  JFileChooser f = new JFileChooser();
	  f.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	  if(f.showOpenDialog(local) == JFileChooser.APPROVE_OPTION ) {
		  settings.setProperty("path", f.getSelectedFile().toString().replace('\\','/') + "/");
		  PathField.setText(settings.getProperty("path"));
	  }

  }
  private void saveConfig(java.awt.event.ActionEvent evt)
  {
	  settings.setProperty("rpath",RemoteField.getText());
	  settings.setProperty("ip", IPField.getText());
  }
  /**
   * If neither radio button is selected, "connect" keeps its old value.
   */
  private void saveChoice()
  {
	  if(rbLocal.isSelected())
	  {
		  settings.setProperty("connect","local");
	  }
	  else if (rbRemote.isSelected())
	  {
		  settings.setProperty("connect", "remote");
	  }
	 // Syncs the radio buttons with whatever value is now stored.
	 if(settings.getProperty("connect").equalsIgnoreCase("local"))
     {
        rbLocal.setSelected(true);
     }
     else
     {
         rbRemote.setSelected(true);
     }
  }
}
