/*
 * Provides the bottom toolbar of Save, Reset, Cancel and Help for a configuration detail view, and
 * carries out those actions on a DetailInfo. Save ends editing, has the DetailInfo save its values
 * and rebuild, and then closes the host when the host is a MainDlg. Reset reloads the ini file
 * from disk and rebuilds the view from it. The host component decides what Cancel does and whether
 * Cancel is shown at all. The panel also listens for locale changes to relabel its buttons and
 * rebuild the help action.
 */
package NorviRix.AllSectionInfo;

import NorviRix.MainDlg;
import NorviRix.MainFrame;
import NorviRix.Preferences.Preferences;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.system.IniFile;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.help.CSH;
import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class DetailParent extends JPanel implements  LocaleChangeListener
{

  /**
   * Public so other code can reach it; resetButton_actionPerformed turns it off while the
   * DetailInfo reports an error.
   */
  public DbaButton saveButton;
  private DbaButton resetButton;
  private DbaButton cancelButton;
  private Component comp = null;
  private DetailInfo myDetailInfo = null;
  /**
   * Replaced by localeChanged so the button labels follow the current locale.
   */
  private DBAResourceBundle res = new DBAResourceBundle("configproperties.NorviRixRes", LocaleManager.getLocale());
  private DbaButton helpButton;
  /**
   * Kept so localeChanged can remove the old help listener before adding a new one, so a help
   * press is not handled twice.
   */
  ActionListener cshListener = null;

  public DetailParent(Component paraComp, DetailInfo paraDetailInfo)
  {
    // The buttons are built before the try block, so they exist even when jbInit fails, a failure
    // that is only printed.
    saveButton = new DbaButton(new Dimension(100,20), true);
    resetButton = new DbaButton(new Dimension(100,20), true);
    cancelButton = new DbaButton(new Dimension(100,20), true);
    helpButton = new DbaButton(new Dimension(100, 20), true);
    try
    {
      comp = paraComp;
      myDetailInfo = paraDetailInfo;
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * A MainDlg host clears the ini state and is disposed, and a MainFrame host exits the
   * application. Any other host gets no action.
   */
  public void cancelButton_actionPerformed(ActionEvent e)
  {
   if (comp instanceof MainDlg)
         {
         MainDlg dlg = (MainDlg) comp;
         Preferences.clearIniFile();
         dlg.setVisible(false);
         dlg.dispose();
         }
   if (comp instanceof MainFrame)
       {
       MainFrame frame = (MainFrame) comp;
       frame.exitApplication();
       }
  }

  private void jbInit() throws Exception
  {
    LocaleManager.getLocaleManager().addLocaleChangeListener(this);
    JPanel toolsPanel = new JPanel();
    this.setPreferredSize(new Dimension(600, 550));
    this.setLayout(new BorderLayout());
    toolsPanel.setBorder(BorderFactory.createLoweredBevelBorder());
    toolsPanel.setPreferredSize(new Dimension(10, 30));
    toolsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 3, 3));
    saveButton.setMargin(new Insets(0, 0, 0, 0));
    saveButton.setMnemonic('S');
    saveButton.setText(res.getString("Save"));
    saveButton.addActionListener(new ReflectionAction(this, "saveButton_actionPerformed"));

    resetButton.setMargin(new Insets(0, 0, 0, 0));
    resetButton.setMnemonic('T');
    resetButton.setText(res.getString("Reset"));
    resetButton.addActionListener(new ReflectionAction(this, "resetButton_actionPerformed"));

    cancelButton.setMnemonic('C');
    cancelButton.setText(res.getString("Cancel"));
    cancelButton.addActionListener(new ReflectionAction(this, "cancelButton_actionPerformed"));

    helpButton.setText(res.getString("Help"));
    helpButton.setMnemonic('E');
    saveButton.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/save.gif"));
    resetButton.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/done.gif"));
    cancelButton.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"));
    helpButton.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/help.gif"));
    helpButton.setMargin(new Insets(0, 0, 0, 0));
    // Help stays disabled when Preferences holds no help broker.
    if (Preferences.mainHB == null)
       helpButton.setEnabled(false);
    else {
       cshListener = new CSH.DisplayHelpFromSource(Preferences.mainHB);
       helpButton.addActionListener(cshListener);
    }
    add(toolsPanel, BorderLayout.SOUTH);
    toolsPanel.add(saveButton, null);
    toolsPanel.add(resetButton, null);
    // Cancel is added only inside a MainDlg.
    if (comp instanceof MainDlg) {
      toolsPanel.add(cancelButton, null);
    }
    toolsPanel.add(helpButton, null);
  }

  public void localeChanged(LocaleChangeEvent e)
  {
  // A null event falls back to the locale that LocaleManager currently reports.
  if (e == null) {
        res = new DBAResourceBundle("configproperties.NorviRixRes", LocaleManager.getLocale());
     }
     else
        res = new DBAResourceBundle("configproperties.NorviRixRes", e.getLocale());
  saveButton.setText(res.getString("Save"));
  resetButton.setText(res.getString("Reset"));
  cancelButton.setText(res.getString("Cancel"));
  helpButton.setText(res.getString("Help"));
  if (Preferences.mainHB == null)
      helpButton.setEnabled(false);
else {
 helpButton.removeActionListener(cshListener);
cshListener = new CSH.DisplayHelpFromSource(Preferences.mainHB);
helpButton.addActionListener(cshListener);
   }
  }

  /**
   * Ends editing first, then reloads and reparses the ini file before the view is rebuilt from it.
   * The current selection index is stored in Preferences.stateValue beforehand. Save is enabled
   * only when the rebuilt view reports no error.
   */
  public void resetButton_actionPerformed(ActionEvent e)
  {
    myDetailInfo.editingStopped();
    IniFile iniFile = Preferences.getIniFile();
    iniFile.loadFile();
    iniFile.parseLines();
    Preferences.stateValue = myDetailInfo.getSelectedIndex();
    myDetailInfo.initExistDetailInfo();
    if (myDetailInfo.isError) {
       saveButton.setEnabled(false);
    }
    else {
       saveButton.setEnabled(true);
    }
    revalidate();
    repaint();
    GuiUt.showInformationDlg(comp, res.getString("Config_key_word_setting_reset_successfully"));
  }

  public void saveButton_actionPerformed(ActionEvent e)
  {
    // Ends editing, as reset does, before saveChange reads the widgets; the view is then rebuilt
    // from the saved state.
    myDetailInfo.editingStopped();
    saveChange();
    myDetailInfo.initConfigDetailInfo();
    GuiUt.showInformationDlg(comp, res.getString("Config_key_word_setting_saved_successfully"));
    if (comp instanceof MainDlg)
       {
       MainDlg dlg = (MainDlg) comp;
       dlg.setVisible(false);
       dlg.dispose();
       }
   }

  public void saveChange(){
     myDetailInfo.saveChange();
  }

}
