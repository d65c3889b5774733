/*
 * Lets the user pick a program from a context menu and hand it to an external recording tool,
 * either by running it locally or by sending a command through a client. The host calls
 * loadSettings, which builds the helpers from a Properties object; startRemote must run before
 * TimerWork is created because TimerWork receives mClient. performAction checks the program,
 * builds a command line, marks the program and records a TimerItem in the shared timer vector.
 * That vector also backs mList, and showListDialog later unmarks programs that have expired.
 */
package belberel;

import devplugin.ActionMenu;
import devplugin.Plugin;
import devplugin.PluginInfo;
import devplugin.Program;
import devplugin.SettingsTab;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import util.ui.Localizer;

public class BelbeRel extends Plugin {
	
	private static Logger mLog = Logger.getLogger(BelbeRel.class.getName());

	 private static final Localizer mLocalizer = Localizer.getLocalizerFor(BelbeRel.class);
	 /**
	  * Same Properties instance that storeSettings returns and the settings tab edits, so changes
	  * made in the tab land here directly.
	  */
	 private Properties settings;
	 private TimerList mList;
	 private TimerWork mWork;
	 private TimerUtil mUtil;
	 private TimerListDialog dialog = null;
	 private TimerClient mClient = null;
	 
	 /**
	  * Set by the constructor so TimerSettingsTab can call loadSettings on the live plugin.
	  */
	 private static BelbeRel mInstance;
	 
	 
	 /**
	  * Holds the TimerItem entries added by performAction; loadSettings passes this same vector to
	  * each new TimerList.
	  */
	 private Vector timer = new Vector();
	 
  public BelbeRel() {
    mInstance = this;
  }



  public String getMarkIconName() {
    return "belberel/img/timerl.gif";
  }

  public void readData(ObjectInputStream in) throws IOException, ClassNotFoundException {
  }

  public void writeData(ObjectOutputStream out) throws IOException {
  }
  
  /** Get button action */
  public ActionMenu getButtonAction() {
    AbstractAction vAction = new AbstractAction() {
        private static final long serialVersionUID = -4445665896012304701L;

		public void actionPerformed(ActionEvent evt) {
          showListDialog();
        }
      };
    // Button and context actions get the same icon and label through setButtonInfo.
    setButtonInfo(vAction);
    return new ActionMenu(vAction);
  }
  
  public ActionMenu getContextMenuActions(final Program iProgram) {
    AbstractAction vAction = new AbstractAction() {
        private static final long serialVersionUID = 3551799917533454509L;

		public void actionPerformed(ActionEvent evt) {
        	performAction(iProgram);
        }
      };
    setButtonInfo(vAction);
    return new ActionMenu(vAction);
  }
  
  /** Puts the icon and name of the plugin on the action */
  private void setButtonInfo(AbstractAction vAction) {
	  vAction.putValue(Action.SMALL_ICON, createImageIcon("belberel/img/timerl.gif"));
      vAction.putValue("BigIcon", createImageIcon("belberel/img/timerl.gif"));
      vAction.putValue(Action.NAME, mLocalizer.msg("timerProg", "record program (videotimer)"));
  }

  /**
   * Opens the list dialog, then looks up each stored item by date and id and removes this plugin's
   * mark from any program that has expired.
   */
  public void showListDialog()
  {
	  //show the list dialog
	  dialog = new TimerListDialog(getParentFrame(),mList,mWork.getPathVideotimer(),mClient);
	  dialog.show();
	  

		//wenn die Programme bereits vorbei sind!
		for (Iterator it = timer.iterator(); it.hasNext(); ) {
			TimerItem item = (TimerItem)it.next();
			Program pro = Plugin.getPluginManager().getProgram(item.getDate(), item.getProgramid());
			if (pro.isExpired())
					pro.unmark(this);
		}

  }

/**
 * Rejects expired or already-listed programs with an info dialog; otherwise it validates the path,
 * builds the command and dispatches it according to the connect setting.
 */
public void performAction(Program program)
{
	mLog.log(Level.INFO,"execute program id = "+program.getChannel().getId());
	if (program.isExpired())
	{
		showInfoMsg(mLocalizer.msg("programAlreadyExpired","The program is already expired!"));
	}
	else if (mList.isAlreadyInserted(new TimerItem(program.getDate(), program.getID())))
	{
		 showInfoMsg(mLocalizer.msg("programAlreadyAdded","The Program is already added!"));
	}
	else
	{
		System.out.println(settings + "\t" + settings.size());
		// An empty path aborts before anything is marked or added.
		if (settings.getProperty("path").compareTo("") == 0)
		{
			showErrorMsg(mLocalizer.msg("nopath","configuration error : no path given for videotimer"));
			return;
		}
		try {
			// Expired entries are pruned before the new item is added.
			mList.removeExpiredItems();
			String argsCommand = "";
			// The program is marked and stored only after getAddLine succeeds, so a failed command
			// build leaves nothing marked.
			try {
				argsCommand = mUtil.getAddLine(program);
				program.mark(this);
				timer.addElement(new TimerItem(program.getDate(), program.getID()));
				mList.setTimerItems(timer);
			} catch (Exception ex) {
				showErrorMsg(mLocalizer.msg("nochannelinvideotimer","These channel is not configured in videotimer! Check the configuration of videotimer!"));
				ex.printStackTrace();
				return;
			}
			// Only "local", in any case, runs the tool through mWork; every other value sends the
			// command through mClient.
			if(settings.getProperty("connect").equalsIgnoreCase("local"))
			{
				mWork.runVideotimer(argsCommand);
			}
			else
			{
				try {
					mClient.setRecord(argsCommand);
				}
				catch (Exception ex)
				{
					// A failed remote send is reported, but the program stays marked and listed.
					showErrorMsg(mLocalizer.msg("noconnect","No Connection to the server:") + " " + ex.getMessage());
					ex.printStackTrace();
				}
			}
		} catch (Exception ex) {
			showErrorMsg(mLocalizer.msg("nochannelinvideotimer","These channel is not configured in videotimer! Check the configuration of videotimer!"));
			ex.printStackTrace();
		}
	}
}

/**
 * Both message dialogs load their icon from a path relative to this class's package.
 */
private void showInfoMsg(String iMsg)
{
	 JOptionPane.showMessageDialog(this.
             getParentFrame(),
             iMsg, "Videotimer Plugin", JOptionPane.INFORMATION_MESSAGE,
             new ImageIcon(getClass().getResource("img/info.gif")));
}

private void showErrorMsg(String iMsg)
{
	
		JOptionPane.showMessageDialog(this.
	            getParentFrame(),
	            iMsg, "Videotimer Plugin", JOptionPane.ERROR_MESSAGE,
	            new ImageIcon(getClass().getResource("img/error.gif")));
}

public PluginInfo getInfo() {
	String name = mLocalizer.msg("timerName","videotimer");
	String desc = mLocalizer.msg("description","Allows to control the vdr software tool videotimer!");
    String author = "Hans Muster, hans@plugin-author.example, www.plugin-author.example";
    return new PluginInfo(name, desc, author, new devplugin.Version(2,11,true,"2.1.1  02.06.2006"));
  }
  
  public Properties storeSettings() {
    
    return settings ;
  }
  

  /**
   * When no settings exist, defaults to local mode with a fixed path. Each call rebuilds the
   * client, worker, util and list, so the settings tab can call it again to apply edits.
   */
  public void loadSettings(Properties settings) {
    
    if (settings == null) {
      settings = new Properties();
      settings.setProperty("connect", "local");
      settings.setProperty("path", "c:/programme/videotimer");
    }
    
	  this.settings = settings;
	  this.startRemote();
	  mWork = new TimerWork(settings.getProperty("path"),mClient);
	  mUtil = new TimerUtil(mWork);
	  mList = new TimerList(timer);
	  mList.removeExpiredItems();


  }
  
  public SettingsTab getSettingsTab() {
    return new TimerSettingsTab(settings);
  }
  
  public static BelbeRel getInstance() {
    return mInstance;
  }

/**
 * In "remote" mode it builds a client from the ip and rpath settings, and on failure shows an
 * error and keeps the previous client. Any other non-null value creates a client with no
 * arguments, and a missing key leaves mClient unchanged.
 */
public void startRemote()
{
    if(settings.getProperty("connect") != null)
    {
    	if(settings.getProperty("connect").equalsIgnoreCase("remote"))
    	{
    		try {
    			mClient = new TimerClient(settings.getProperty("ip"));
    			mClient.setPath(settings.getProperty("rpath"));
    		}
    		catch (Exception ex)
    		{
    			showErrorMsg(mLocalizer.msg("noconnect","No Connection to the server:") + " " + ex.getMessage());
    		}
    	}
    	else
    	{
    		mClient = new TimerClient();
    	}
    }
}

}
