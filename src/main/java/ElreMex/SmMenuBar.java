/*
 * Builds the main window's menu bar and turns each menu pick into a dialog, wizard or external
 * tool launch, all parented to the shared frame SmFrame.frame. The constructor creates every menu
 * and item with labels from a resource bundle; jbInit then wires help, arranges the items into the
 * Database, Option, Wizard, Tool and Help menus, and registers the bar for locale changes. Most
 * handlers follow one pattern: pick a dialog constructor by SmFrame.isWindows(), center the dialog
 * on the frame, show it, then repaint the frame. Backup and restore take two steps, an options
 * dialog whose choice is then dispatched by BackupChoice or RestoreChoice. The create and start
 * handlers, plain and wizard, rewrite saved values in SmFrame.frame.px when they differ from what
 * their path needs, and localeChanged reloads the bundle and relabels everything.
 */
package ElreMex;

import zenvedex.AboutBox;
import zenvedex.GuiUt;
import zenvedex.WebBrowser;
import zenvedex.comp.DbaMenu;
import zenvedex.comp.DbaMenuItem;
import zenvedex.comp.LocaleRadioMenuItem;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleDisplayObject;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.resource.HelpResourceBundle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.help.CSH;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

import zallalix.createDB.CreateDBDialog;
import zallalix.diagnoseDB.RepairTableDialog;
import zallalix.renameDB.RenameDBDlg;
import zallalix.restore.Wizard_restore;
import zallalix.startDB.StartDBDialog;
import zallalix.taperestore.Wizard_taperestore;

public class SmMenuBar extends JMenuBar implements LocaleChangeListener {
  /**
   * Supplies every menu label and the non-empty dialog titles. It starts on the locale current
   * when the bar is built and is replaced wholesale in localeChanged, so handlers that read it
   * later get titles in the latest locale.
   */
  private DBAResourceBundle res = new DBAResourceBundle(
      "svrmgrproperties.svrmgr.ElreMexRes",
      LocaleManager.getLocale());

  //Database
  private DbaMenu Database_Menu;
  /**
   * The field groups do not match where jbInit places the items: the home page and About items end
   * up in Help, while RunTimeSetting, LogFile and Service end up in Database. Each item is created
   * once in the constructor and only relabeled afterwards.
   */
  private DbaMenuItem Create_DB_Menuitem;
  private DbaMenuItem Delete_DB_Menuitem;
  private DbaMenuItem Start_DB_Menuitem;
  private DbaMenuItem Stop_DB_Menuitem;
  private DbaMenuItem DBMakerHomePage_Menuitem;
  private DbaMenuItem Backup_Menuitem;
  private DbaMenuItem Restore_Menuitem;
  private DbaMenuItem About_Menuitem;
  private DbaMenuItem Exit_Menuitem;
  //Tool
  private DbaMenu Tool_Menu;
  private DbaMenuItem Tool_Menuitem;
  private DbaMenuItem Editor_Menuitem;
  private DbaMenuItem Service_Menuitem;
  //help
  private DbaMenu Help_Menu;
  private DbaMenuItem RunTimeSetting_Menuitem;
  private DbaMenuItem LogFile_Menuitem;
  /**
   * A submenu, not a plain item: jbInit nests it inside Option_Menu and fills it with the radio
   * items from LocaleDisplayObject.
   */
  private DbaMenu Language_Menuitem;
  private DbaMenu Option_Menu;

  //help
  private HelpResourceBundle helpres;
  /**
   * Gets no ReflectionAction of its own. When a help broker exists, its click behavior comes from
   * the listener held in cshListener; otherwise it is disabled. Unlike the other fields, it has
   * package-level access.
   */
  DbaMenuItem Help_Menuitem;
  /**
   * The help listener currently attached to Help_Menuitem. Keeping it lets localeChanged detach
   * the old listener before adding a new one, so repeated locale switches never stack listeners.
   * It stays null if jbInit found no help broker.
   */
  private ActionListener cshListener;

  /**
   * The wizard items carry a mnemonic but no accelerator. Their handlers open dialogs from the
   * zallalix packages rather than the dialogs in this package.
   */
  private DbaMenu Wizard_Menu;
  private DbaMenuItem WizardCreateDB_Menuitem;
  private DbaMenuItem WizardStartDB_Menuitem;
  private DbaMenuItem WizardRenameDB_Menuitem;
  private DbaMenuItem WizardDiagnoseDB_Menuitem;

  /**
   * All menus and items must exist before jbInit runs, since it adds them to menus and reads
   * Help_Menuitem. Each action names its handler by a string equal to a public method below. The
   * compiler does not check these strings, so renaming a handler means changing the matching
   * string too.
   */
  public SmMenuBar() {
    helpres = new HelpResourceBundle("svrmgrproperties.help");

    Database_Menu = new DbaMenu(res.getString("Database"), 'D');
    // The Ctrl accelerators here and below use the letters C, E, S, T, B, O, L, J, N, V and R,
    // each once, and Exit uses Alt+F4. A new shortcut must avoid these to stay unambiguous.
    Create_DB_Menuitem = new DbaMenuItem(res.getString("Create_Database"), 'C',
      new ReflectionAction(this,
                           "Create_DB_Menuitem_actionPerformed"),
                           KeyStroke.getKeyStroke(KeyEvent.VK_C,
                                                  KeyEvent.CTRL_MASK));
    Delete_DB_Menuitem = new DbaMenuItem(res.getString("Delete_Database"), 'E',
       new ReflectionAction(this,
                            "Delete_DB_Menuitem_actionPerformed"),
                            KeyStroke.getKeyStroke(KeyEvent.VK_E,
                                                   KeyEvent.CTRL_MASK));
    Start_DB_Menuitem = new DbaMenuItem(res.getString("Start_Database"), 'S',
       new ReflectionAction(this,
                            "Start_DB_Menuitem_actionPerformed"),
                            KeyStroke.getKeyStroke(KeyEvent.VK_S,
                                                   KeyEvent.CTRL_MASK));
    Stop_DB_Menuitem = new DbaMenuItem(res.getString("Stop_Database"), 'T',
       new ReflectionAction(this,
                            "Stop_DB_Menuitem_actionPerformed"),
                            KeyStroke.getKeyStroke(KeyEvent.VK_T,
                                                   KeyEvent.CTRL_MASK));
    DBMakerHomePage_Menuitem = new DbaMenuItem(res.getString(
      "DBMaker_Home_Page"), 'W',
      new ReflectionAction(this,
                           "DBMakerHomePage_Menuitem_actionPerformed"));
    Backup_Menuitem = new DbaMenuItem(res.getString("Backup"), 'B',
       new ReflectionAction(this,
                            "Backup_Menuitem_actionPerformed"),
                            KeyStroke.getKeyStroke(KeyEvent.VK_B,
                                                   KeyEvent.CTRL_MASK));
    Restore_Menuitem = new DbaMenuItem(res.getString("Restore"), 'O',
       new ReflectionAction(this,
                            "Restore_Menuitem_actionPerformed"),
                            KeyStroke.getKeyStroke(KeyEvent.VK_O,
                                                   KeyEvent.CTRL_MASK));
    LogFile_Menuitem = new DbaMenuItem(res.getString("Log_Files"), 'L',
       new ReflectionAction(this,
                            "LogFile_Menuitem_actionPerformed"),
                            KeyStroke.getKeyStroke(KeyEvent.VK_L,
                                                   KeyEvent.CTRL_MASK));
    Exit_Menuitem = new DbaMenuItem(res.getString("Exit"), 'X',
       new ReflectionAction(this,
                            "Exit_Menuitem_actionPerformed"),
                            KeyStroke.getKeyStroke(KeyEvent.VK_F4,
                                                   KeyEvent.ALT_MASK));

    Help_Menu = new DbaMenu(res.getString("Help"), 'H');
    // The F1 stroke is built from the key's text rather than its code and has no modifier. No
    // action is passed, because jbInit supplies the click behavior.
    Help_Menuitem = new DbaMenuItem(res.getString("Help"), 'E',
                                    KeyStroke.getKeyStroke(KeyEvent.getKeyText(
        KeyEvent.VK_F1)));
    About_Menuitem = new DbaMenuItem(res.getString("About"),
                                     'A',
                                     new ReflectionAction(this,
                                                          "About_Menuitem_actionPerformed"));

    Tool_Menu = new DbaMenu(res.getString("Tool"), 'T');
    Tool_Menuitem = new DbaMenuItem(res.getString("DalraVia"), 'J',
      new ReflectionAction(this,
                           "Tool_Menuitem_actionPerformed"),
                           KeyStroke.getKeyStroke(KeyEvent.VK_J,
                                                  KeyEvent.CTRL_MASK));
    Editor_Menuitem = new DbaMenuItem(res.getString("Config_Editor"), 'N',
      new ReflectionAction(this,
                           "Editor_Menuitem_actionPerformed"),
                           KeyStroke.getKeyStroke(KeyEvent.VK_N,
                                                  KeyEvent.CTRL_MASK));
    Service_Menuitem = new DbaMenuItem(res.getString("NT_Service"), 'V',
      new ReflectionAction(this,
                           "Service_Menuitem_actionPerformed"),
                           KeyStroke.getKeyStroke(KeyEvent.VK_V,
                                                  KeyEvent.CTRL_MASK));
    RunTimeSetting_Menuitem = new DbaMenuItem(res.getString(
        "RunTime_Setting"), 'R',
        new ReflectionAction(this,
                             "RunTimeSetting_Menuitem_actionPerformed"),
                             KeyStroke.getKeyStroke(KeyEvent.VK_R,
                                                    KeyEvent.CTRL_MASK));

    Wizard_Menu = new DbaMenu(res.getString("Wizards"), 'W');
    WizardCreateDB_Menuitem = new DbaMenuItem(res.getString("Create_DBWizard"),
      'C',
      new ReflectionAction(this,
                           "WizardCreateDB_actionPerformed"));
    WizardStartDB_Menuitem = new DbaMenuItem(res.getString("Start_DBWizard"),
      'S',
      new ReflectionAction(this,
                           "WizardStartDB_actionPerformed"));
    WizardRenameDB_Menuitem = new DbaMenuItem(res.getString("Rename_DBWizard"),
      'R',
      new ReflectionAction(this,
                           "WizardRenameDB_actionPerformed"));
    WizardDiagnoseDB_Menuitem = new DbaMenuItem(res.getString(
        "Diagnose_DBWizard"), 'G',
        new ReflectionAction(this,
                             "WizardDiagnoseDB_actionPerformed"));

    Option_Menu = new DbaMenu(res.getString("Option"), 'O');

    Language_Menuitem = new DbaMenu(res.getString("Language"), 'L');

    // Stays null unless jbInit finds SmFrame.frame.mainHB.
    cshListener = null;

    // A failure in jbInit is shown in an error dialog rather than thrown, so construction still
    // finishes. The menus may then be only partly filled and the locale listener missing, since
    // jbInit registers it last.
    try {
      jbInit();
    }
    catch (Exception e) {
      GuiUt.showErrorDlg(SmFrame.frame, e.getMessage(), null);
    }
  }

  /// <summary>
  /// Event handler for the Help|About menu item.
  /// </summary>
  public void About_Menuitem_actionPerformed(ActionEvent e) {
    // The dialog handlers below share this shape: the Windows branch uses a shorter constructor,
    // and the other branch also passes a title and true. The frame is repainted once show()
    // returns.
    AboutBox dlg = null;
    if (SmFrame.isWindows()) {
      dlg = new AboutBox(SmFrame.frame,
          1);
    }
    else {
      dlg = new AboutBox(SmFrame.frame, "",
                         true,
                         1);
    }
    GuiUt.setCenterLocation(SmFrame.frame, dlg);
    dlg.show();

    SmFrame.frame.repaint();
  }

  /**
   * Maps a choice code from BackupRestoreOptionsDlg to one of eight backup dialogs and shows it. A
   * value matching no case leaves dlg null, so nothing opens and the method returns quietly.
   */
  void BackupChoice(int choice) {
    JDialog dlg = null;
    switch (choice) {
      // The remote full and remote incremental cases share RemoteOnlineBackup and differ only in
      // its first boolean: false here for the full backup, true in REMOTE_INCREMENTAL_BACKUP
      // below. Both non-Windows branches pass an empty title.
      case BackupRestoreOptionsDlg.REMOTE_ONLINE_FULL_BACKUP:
        if (SmFrame.isWindows()) {
          dlg = new RemoteOnlineBackup(SmFrame.frame, false, true);
        }
        else {
          dlg = new RemoteOnlineBackup(SmFrame.frame, "",
                                       true,
                                       false, true);
        }
        break;
      // FullBackupDlg serves both online and offline full backups; its last boolean is false here
      // and true in OFFLINE_FULL_BACKUP. The tape cases follow the same rule with
      // FullBackupTapeDlg.
      case BackupRestoreOptionsDlg.ONLINE_FULL_BACKUP:
        if (SmFrame.isWindows()) {
          dlg = new FullBackupDlg(SmFrame.frame, false);
        }
        else {
          dlg = new FullBackupDlg(SmFrame.frame,
                                  res.getString(
                                      "On_Line_Full_Backup"),
                                  true,
                                  false);
        }
        break;
      case BackupRestoreOptionsDlg.ONLINE_FULL_BACKUP_TO_TAPE:
        if (SmFrame.isWindows()) {
          dlg = new FullBackupTapeDlg(SmFrame.frame, false);
        }
        else {
          dlg = new FullBackupTapeDlg(SmFrame.frame,
                                      res.getString(
                                          "On_Line_Full_Backup_To_Tape"),
                                      true,
                                      false);
        }
        break;
      case BackupRestoreOptionsDlg.OFFLINE_FULL_BACKUP:
        if (SmFrame.isWindows()) {
          dlg = new FullBackupDlg(SmFrame.frame, true);
        }
        else {
          dlg = new FullBackupDlg(SmFrame.frame,
                                  res.getString(
                                      "Off_Line_Full_Backup"),
                                  true,
                                  true);
        }
        break;
      case BackupRestoreOptionsDlg.OFFLINE_FULL_BACKUP_TO_TAPE:
        if (SmFrame.isWindows()) {
          dlg = new FullBackupTapeDlg(SmFrame.frame, true);
        }
        else {
          dlg = new FullBackupTapeDlg(SmFrame.frame,
                                      res.getString(
                                          "Off_Line_Full_Backup_To_Tape"),
                                      true,
                                      true);
        }
        break;
      case BackupRestoreOptionsDlg.REMOTE_INCREMENTAL_BACKUP:
        if (SmFrame.isWindows()) {
          dlg = new RemoteOnlineBackup(SmFrame.frame, true, true);
        }
        else {
          dlg = new RemoteOnlineBackup(SmFrame.frame, "",
                                       true,
                                       true, true);
        }
        break;
      // IncrementalBackupDlg's boolean is false for a plain incremental backup and true for
      // INCREMENTAL_BACKUP_TO_CURRENT, and each case reads its own title key.
      case BackupRestoreOptionsDlg.INCREMENTAL_BACKUP:
        if (SmFrame.isWindows()) {
          dlg = new IncrementalBackupDlg(SmFrame.frame, false);
        }
        else {
          dlg = new IncrementalBackupDlg(SmFrame.frame,
                                         res.getString(
                                             "Incremental_Backup"),
                                         true,
                                         false);
        }
        break;
      case BackupRestoreOptionsDlg.INCREMENTAL_BACKUP_TO_CURRENT:
        if (SmFrame.isWindows()) {
          dlg = new IncrementalBackupDlg(SmFrame.frame, true);
        }
        else {
          dlg = new IncrementalBackupDlg(SmFrame.frame,
                                         res.getString(
                                             "Incremental_Backup_to_current"),
                                         true,
                                         true);
        }
        break;
    }
    if (dlg != null) {
      GuiUt.setCenterLocation(SmFrame.frame, dlg);
      dlg.show();
    }
  }

  /// <summary>
  /// Event handler for the Database|Backup menu item.
  /// </summary>
  public void Backup_Menuitem_actionPerformed(ActionEvent e) {
    // Two-step flow: the options dialog collects a choice, then BackupChoice opens the matching
    // backup dialog.
    BackupRestoreOptionsDlg dlg = null;
    if (SmFrame.isWindows()) {
      dlg = new BackupRestoreOptionsDlg(SmFrame.frame);
    }
    else {
      dlg = new BackupRestoreOptionsDlg(SmFrame.frame, "",
                                        true);
    }
    GuiUt.setCenterLocation(SmFrame.frame, dlg);
    dlg.show();
    // The choice is read right after show() returns, so this relies on show() blocking until the
    // options dialog closes. Otherwise the choice would be read before the user picked one.
    int choice = dlg.getChoice();
    BackupChoice(choice);

    SmFrame.frame.repaint();
  }

  /// <summary>
  /// Event handler for the Database|Create Database menu item.
  /// </summary>
  public void Create_DB_Menuitem_actionPerformed(ActionEvent e) {
    // The plain Create Database dialog expects the create-option setting to be 0. If it is
    // anything else, the create option and its ask-again flag are reset to "0" and saved before
    // the dialog opens. A failed save is only printed, and the dialog still opens with the
    // in-memory values.
    if (SmFrame.frame.px.getCreateDatabaseOptionSetting() != 0) {
      SmFrame.frame.px.updateVariables(PreferencesXml.CREATE_DATABASE_OPTION, "0");
      SmFrame.frame.px.updateVariables(PreferencesXml.CREATE_DATABASE_ASK_AGAIN_OPTION, "0");
      try {
        SmFrame.frame.px.save();
      }
      catch (Exception ee) {
        ee.printStackTrace();
      }
    }

    // The dialog opens after any preference reset above. On non-Windows systems its title is read
    // from the current bundle.
    CreateDatabaseDlg dlg = null;
    if (SmFrame.isWindows()) {
      dlg = new CreateDatabaseDlg(SmFrame.frame);
    }
    else {
      dlg = new CreateDatabaseDlg(SmFrame.frame,
                                  res.getString(
                                      "Create_Database"),
                                  true);
    }
    GuiUt.setCenterLocation(SmFrame.frame, dlg);
    dlg.show();

    SmFrame.frame.repaint();
  }

  /// <summary>
  /// Event handler for the Help|Home Page menu item.
  /// </summary>
  public void DBMakerHomePage_Menuitem_actionPerformed(ActionEvent e) {
    // The language choice selects the home page: CHINESE goes to one site, ENGLISH and CHINA share
    // a second, and every other value falls through to the third.
    if (LocaleManager.getLanguageChoice() == LocaleManager.CHINESE) {
      WebBrowser.displayURL(SmFrame.frame, "http://tw.vendor.example");
    }
    else if (LocaleManager.getLanguageChoice() == LocaleManager.ENGLISH
             ||
             LocaleManager.getLanguageChoice() == LocaleManager.CHINA) {
      WebBrowser.displayURL(SmFrame.frame, "http://www.vendor.example");
    }
    else {
      WebBrowser.displayURL(SmFrame.frame, "http://jp.vendor.example");
    }
  }

  /// <summary>
  /// Event handler for the Database|Delete Database menu item.
  /// </summary>
  public void Delete_DB_Menuitem_actionPerformed(ActionEvent e) {
    DeleteDatabaseDlg dlg = null;
    if (SmFrame.isWindows()) {
      dlg = new DeleteDatabaseDlg(SmFrame.frame);
    }
    else {
      dlg = new DeleteDatabaseDlg(SmFrame.frame,
                                  res.getString("Delete_Database"),
                                  true);
    }
    GuiUt.setCenterLocation(SmFrame.frame, dlg);
    dlg.show();

    SmFrame.frame.repaint();
  }

  /// <summary>
  /// Event handler for the Tool|Editor menu item.
  /// </summary>
  public void Editor_Menuitem_actionPerformed(ActionEvent e) {
    // Starts an external tool by the name given. Nothing here waits for the tool or checks whether
    // it started, and the frame is not repainted.
    GuiUt.startTool("norvirix");
  }

  /// <summary>
  /// Event handler for the Database|Exit menu item.
  /// </summary>
  public void Exit_Menuitem_actionPerformed(ActionEvent e) {
    // Exit behavior lives entirely in the frame's own exit handler, which receives the same event.
    SmFrame.frame.fileExit_actionPerformed(e);
  }

  /// <summary>
  /// Event handler for the Database|Log Files menu item.
  /// </summary>
  public void LogFile_Menuitem_actionPerformed(ActionEvent e) {
    LogFileDlg dlg = null;
    if (SmFrame.isWindows()) {
      dlg = new LogFileDlg(SmFrame.frame);
    }
    else {
      dlg = new LogFileDlg(SmFrame.frame, "", true);
    }
    GuiUt.setCenterLocation(SmFrame.frame, dlg);
    dlg.show();

    SmFrame.frame.repaint();
  }

  /**
   * Same dispatch as BackupChoice, with two restore wizards. A choice matching neither constant
   * opens nothing.
   */
  void RestoreChoice(int choice) {
    JDialog dlg = null;
    switch (choice) {
      case RestoreOptionsDlg.NORMAL_RESTORE:
        if (SmFrame.isWindows()) {
          dlg = new Wizard_restore(SmFrame.frame);
        }
        else {
          dlg = new Wizard_restore(SmFrame.frame,
                                   res.getString(
                                       "Restore"), true);
        }
        break;
      case RestoreOptionsDlg.TAPE_RESTORE:
        if (SmFrame.isWindows()) {
          dlg = new Wizard_taperestore(SmFrame.frame);
        }
        else {
          dlg = new Wizard_taperestore(SmFrame.frame,
                                       res.getString(
                                           "Restore_from_Tape"),
                                       true);
        }
        break;
    }
    if (dlg != null) {
      GuiUt.setCenterLocation(SmFrame.frame, dlg);
      dlg.show();
    }
  }

  /// <summary>
  /// Event handler for the Database|Restore menu item.
  /// </summary>
  public void Restore_Menuitem_actionPerformed(ActionEvent e) {
    RestoreOptionsDlg dlg = null;
    if (SmFrame.isWindows()) {
      dlg = new RestoreOptionsDlg(SmFrame.frame);
    }
    else {
      // This title is a literal string, not a bundle lookup, so it does not change when the locale
      // does.
      dlg = new RestoreOptionsDlg(SmFrame.frame,
                                  "Restore Database",
                                  true);
    }
    GuiUt.setCenterLocation(SmFrame.frame, dlg);
    dlg.show();

    // As with backup, the choice is taken only after show() has returned and is handed to
    // RestoreChoice.
    int choice = dlg.getChoice();
    RestoreChoice(choice);

    SmFrame.frame.repaint();
  }

  /// <summary>
  /// Event handler for the Database|RunTime Setting menu item.
  /// </summary>
  public void RunTimeSetting_Menuitem_actionPerformed(ActionEvent e) {
    RunTimeSettingDlg dlg = null;
    if (SmFrame.isWindows()) {
      // Both paths pass null as the last argument.
      dlg = new RunTimeSettingDlg(SmFrame.frame,
                                  null);
    }
    else {
      dlg = new RunTimeSettingDlg(SmFrame.frame,
                                  res.getString("RunTime_Setting"),
                                  Boolean.TRUE,
                                  null);
    }
    GuiUt.setCenterLocation(SmFrame.frame, dlg);
    dlg.show();

    SmFrame.frame.repaint();
  }

  /// <summary>
  /// Event handler for the Database|NT Service menu item.
  /// </summary>
  public void Service_Menuitem_actionPerformed(ActionEvent e) {
    // jbInit disables this item unless SmFrame.isWindowsNT() is true, so from the menu this
    // handler runs only in that case.
    NTServiceDlg dlg = null;
    if (SmFrame.isWindows()) {
      dlg = new NTServiceDlg(SmFrame.frame);
    }
    else {
      dlg = new NTServiceDlg(SmFrame.frame,
                             res.getString("NT_Service"),
                             true);
    }
    GuiUt.setCenterLocation(SmFrame.frame, dlg);
    dlg.show();

    SmFrame.frame.repaint();
  }

  /// <summary>
  /// Event handler for the Database|Start Database menu item.
  /// </summary>
  public void Start_DB_Menuitem_actionPerformed(ActionEvent e) {
    // Same rule as the create items, applied to the start option and its ask-again flag: the
    // plain Start Database dialog expects the start-option setting to be 0. This handler, unlike
    // most others, does not repaint the frame after the dialog closes.
    if (SmFrame.frame.px.getStartDatabaseOptionSetting() != 0) {
      SmFrame.frame.px.updateVariables(PreferencesXml.START_DATABASE_OPTION, "0");
      SmFrame.frame.px.updateVariables(PreferencesXml.START_DATABASE_ASK_AGAIN_OPTION, "0");
      try {
        SmFrame.frame.px.save();
      }
      catch (Exception ee) {
        ee.printStackTrace();
      }
    }

    StartDatabaseDlg dlg = null;
    if (SmFrame.isWindows()) {
      dlg = new StartDatabaseDlg(SmFrame.frame);
    }
    else {
      dlg = new StartDatabaseDlg(SmFrame.frame, "", true);
    }
    GuiUt.setCenterLocation(SmFrame.frame, dlg);
    dlg.show();
  }

  /// <summary>
  /// Event handler for the Database|Stop Database menu item.
  /// </summary>
  public void Stop_DB_Menuitem_actionPerformed(ActionEvent e) {
    StopDatabaseDlg dlg = null;
    if (SmFrame.isWindows()) {
      dlg = new StopDatabaseDlg(SmFrame.frame);
    }
    else {
      dlg = new StopDatabaseDlg(SmFrame.frame, "", true);
    }
    GuiUt.setCenterLocation(SmFrame.frame, dlg);
    dlg.show();

    SmFrame.frame.repaint();
  }

  /// <summary>
  /// Event handler for the Tool|Tool menu item.
  /// </summary>
  public void Tool_Menuitem_actionPerformed(ActionEvent e) {
    // Same launch path as the editor item, with a different tool name.
    GuiUt.startTool("jdba");
  }

 public void WizardCreateDB_actionPerformed(ActionEvent e) {
    // The wizard path needs the create-option setting to be 1. It writes "1" to the create option
    // and "0" to its ask-again flag, mirroring the reset in Create_DB_Menuitem_actionPerformed,
    // which writes "0" to both.
    if(SmFrame.frame.px.getCreateDatabaseOptionSetting() != 1 ){
      SmFrame.frame.px.updateVariables(PreferencesXml.CREATE_DATABASE_OPTION, "1");
      SmFrame.frame.px.updateVariables(PreferencesXml.CREATE_DATABASE_ASK_AGAIN_OPTION, "0");
      try {
        SmFrame.frame.px.save();
      }
      catch (Exception ee) {
        ee.printStackTrace();
      }
    }
    CreateDBDialog dlg  = new CreateDBDialog(SmFrame.frame, true);
    GuiUt.setCenterLocation(SmFrame.frame, dlg);
    // Each wizard handler centers the dialog, turns off resizing and only then shows it, so the
    // wizard appears at its own fixed size.
    dlg.setResizable(false);
    dlg.show();
  }

  /**
   * Opens the diagnose wizard directly. Unlike the create and start wizards, it changes no saved
   * preferences.
   */
  public void WizardDiagnoseDB_actionPerformed(ActionEvent e) {
    RepairTableDialog dlg  = new RepairTableDialog(SmFrame.frame, true);
    GuiUt.setCenterLocation(SmFrame.frame, dlg);
    dlg.setResizable(false);
    dlg.show();
  }

  /**
   * The rename wizard likewise leaves preferences untouched.
   */
  public void WizardRenameDB_actionPerformed(ActionEvent e) {
    RenameDBDlg dlg  = new RenameDBDlg(SmFrame.frame, true);
    GuiUt.setCenterLocation(SmFrame.frame, dlg);
    dlg.setResizable(false);
    dlg.show();
  }

  public void WizardStartDB_actionPerformed(ActionEvent e) {
    // The start wizard forces the start-option setting to 1, writing "1" to the start option and
    // "0" to its ask-again flag. A save failure is printed and the wizard opens anyway.
    if (SmFrame.frame.px.getStartDatabaseOptionSetting() != 1 ) {
      SmFrame.frame.px.updateVariables(PreferencesXml.START_DATABASE_OPTION, "1");
      SmFrame.frame.px.updateVariables(PreferencesXml.START_DATABASE_ASK_AGAIN_OPTION, "0");
      try {
        SmFrame.frame.px.save();
      }
      catch (Exception ee) {
        ee.printStackTrace();
      }
    }
    StartDBDialog dlg  = new StartDBDialog(SmFrame.frame, true);
    GuiUt.setCenterLocation(SmFrame.frame, dlg);
    dlg.setResizable(false);
    dlg.show();
  }

  /**
   * Runs once from the constructor, after every field is built. In order, it wires help, fills and
   * orders the menus, applies the platform check for the service item and registers for locale
   * changes.
   */
  private void jbInit() throws Exception {
    // Help depends on the frame's help broker. The item gets the help id read from helpres under
    // "home" and a listener that shows help for its source. Without a broker the item is disabled
    // and cshListener stays null.
    if (SmFrame.frame.mainHB != null) {
      SmFrame.frame.mainHB.enableHelp(Help_Menuitem, helpres.getString("home"),
                                      null);
      cshListener = new CSH.DisplayHelpFromSource(SmFrame.frame.mainHB);
      Help_Menuitem.addActionListener(cshListener);
    }
    else {
      Help_Menuitem.setEnabled(false);
    }

    Wizard_Menu.add(WizardCreateDB_Menuitem);
    Wizard_Menu.add(WizardStartDB_Menuitem);
    Wizard_Menu.add(WizardRenameDB_Menuitem);
    Wizard_Menu.add(WizardDiagnoseDB_Menuitem);

    Database_Menu.add(Create_DB_Menuitem);
    Database_Menu.add(Start_DB_Menuitem);
    Database_Menu.add(Stop_DB_Menuitem);
    Database_Menu.add(Delete_DB_Menuitem);
    Database_Menu.add(Service_Menuitem);
    Database_Menu.add(RunTimeSetting_Menuitem);
    Database_Menu.addSeparator();
    Database_Menu.add(Backup_Menuitem);
    Database_Menu.add(Restore_Menuitem);
    Database_Menu.add(LogFile_Menuitem);
    Database_Menu.addSeparator();
    Database_Menu.add(Exit_Menuitem);

    Help_Menu.add(Help_Menuitem);
    Help_Menu.addSeparator();
    Help_Menu.add(DBMakerHomePage_Menuitem);
    Help_Menu.addSeparator();
    Help_Menu.add(About_Menuitem);

    // These add calls fix the order of the top-level menus on the bar: Database, Option, Wizard,
    // Tool, Help. Tool and Option are filled after they are already on the bar.
    add(Database_Menu);
    add(Option_Menu);
    add(Wizard_Menu);
    add(Tool_Menu);
    add(Help_Menu);

    Tool_Menu.add(Editor_Menuitem);
    Tool_Menu.add(Tool_Menuitem);

    Option_Menu.add(Language_Menuitem);
    // Each radio item from LocaleDisplayObject is added to the Language submenu in array order; an
    // empty array leaves the submenu empty.
    int size = LocaleDisplayObject.getLocaleRadioMenuItems().length;
    LocaleRadioMenuItem[] items = LocaleDisplayObject.getLocaleRadioMenuItems();
    for (int i = 0; i < size; i++) {
      Language_Menuitem.add(items[i]);
    }

    if (!SmFrame.isWindowsNT()) {
      Service_Menuitem.setEnabled(false);
    }
    // Registered last, so the bar receives locale events only if every earlier step succeeded.
    // From then on, localeChanged keeps its text current.
    LocaleManager.getLocaleManager().addLocaleChangeListener(this);
  }

  /**
   * A null event falls back to LocaleManager.getLocale(). Only text is refreshed: mnemonics,
   * accelerators, menu structure and helpres stay as built.
   */
  public void localeChanged(LocaleChangeEvent e) {
    if (e != null) {
      res = new DBAResourceBundle(
          "svrmgrproperties.svrmgr.ElreMexRes", e.getLocale());
    }
    else {
      res = new DBAResourceBundle(
          "svrmgrproperties.svrmgr.ElreMexRes", LocaleManager.getLocale());
    }
    // Every label set in the constructor is set again here from the new res, so a new item needs a
    // label line in both places.
    Database_Menu.setText(res.getString("Database"));
    Create_DB_Menuitem.setText(res.getString("Create_Database"));
    Delete_DB_Menuitem.setText(res.getString("Delete_Database"));
    Start_DB_Menuitem.setText(res.getString("Start_Database"));
    Stop_DB_Menuitem.setText(res.getString("Stop_Database"));
    Backup_Menuitem.setText(res.getString("Backup"));
    Restore_Menuitem.setText(res.getString("Restore"));
    Exit_Menuitem.setText(res.getString("Exit"));

    Help_Menu.setText(res.getString("Help"));
    About_Menuitem.setText(res.getString("About"));
    Help_Menuitem.setText(res.getString("Help"));
    DBMakerHomePage_Menuitem.setText(res.getString("DBMaker_Home_Page"));

    Tool_Menu.setText(res.getString("Tool"));
    Tool_Menuitem.setText(res.getString("DalraVia"));
    Editor_Menuitem.setText(res.getString("Config_Editor"));
    Service_Menuitem.setText(res.getString("NT_Service"));

    Option_Menu.setText(res.getString("Option"));
    Language_Menuitem.setText(res.getString("Language"));
    Service_Menuitem.setText(res.getString("NT_Service"));
    RunTimeSetting_Menuitem.setText(res.getString("RunTime_Setting"));
    LogFile_Menuitem.setText(res.getString("Log_Files"));

    Wizard_Menu.setText(res.getString("Wizards"));
    WizardCreateDB_Menuitem.setText(res.getString("Create_DBWizard"));
    WizardStartDB_Menuitem.setText(res.getString("Start_DBWizard"));
    WizardRenameDB_Menuitem.setText(res.getString("Rename_DBWizard"));
    WizardDiagnoseDB_Menuitem.setText(res.getString("Diagnose_DBWizard"));

    // Help is rewired on each change because the broker may have appeared or gone since
    // construction. With no broker the item is disabled; otherwise it is enabled and given a fresh
    // listener.
    if (SmFrame.frame.mainHB == null) {
      Help_Menuitem.setEnabled(false);
    }
    else {
      Help_Menuitem.setEnabled(true);
      // Removing the stored listener first keeps exactly one help listener on the item. If
      // cshListener is still null because no broker existed at construction, Swing ignores the
      // removal.
      Help_Menuitem.removeActionListener(cshListener);
      SmFrame.frame.mainHB.enableHelp(Help_Menuitem, helpres.getString("home"),
                                      null);
      cshListener = new CSH.DisplayHelpFromSource(SmFrame.frame.mainHB);
      Help_Menuitem.addActionListener(cshListener);
    }
  }
}
