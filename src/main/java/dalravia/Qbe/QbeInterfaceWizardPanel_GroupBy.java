/*
 * Provides the wizard step where the user picks GROUP BY columns out of the columns chosen
 * earlier, which are held in the static QbeContainerDlg.selected_columns. The constructor stores
 * the dialog and the step to return to, then jbInit builds the picture, help text, column chooser
 * and the button strip. Next copies the chooser's right-hand list into the dialog's
 * group_by_columns. It then moves to a HAVING step if any columns were picked, and to
 * QbeInterfaceWizardPanel5 if none were. The step in the next field is reused across visits where
 * its kind still fits.
 */
package dalravia.Qbe;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaListChooser;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class QbeInterfaceWizardPanel_GroupBy extends AbstractWizardPanel {
  
  QbeContainerDlg parentDlg = null;
  AbstractWizardPanel next = null;
  AbstractWizardPanel previous = null;
  DbaButton cancel_Button = new DbaButton();
  DbaButton next_Button = new DbaButton();
  DbaButton previous_Button = new DbaButton();
  HelpButton help_Button = new HelpButton();

  private JPanel jPanel1 = new JPanel (new XYLayout (640,32));
  DbaListChooser listChooser = new DbaListChooser();

  DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard",LocaleManager.getLocale());

  String title = res.getString("Create_Qbe_Wizard_GroupBy_Clause_title");
  
  private JLabel orderByLabel = new JLabel();

  /**
   * Any exception from jbInit is printed and swallowed, so the panel can be left partly built.
   */
  public QbeInterfaceWizardPanel_GroupBy(QbeContainerDlg dlg,AbstractWizardPanel previous) {
    try  {
    parentDlg = dlg;
    this.previous = previous;
    jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Cancel closes the whole wizard dialog, not just this step.
   */
  public void cancel_Button_actionPerformed(ActionEvent e)
  {
      parentDlg.dispose();
  }
  
  public String getTitle ()
  {
      return title;
  }

  void jbInit() throws Exception  {
    setBorder (null);
    JPanel jPanel2 = new JPanel (new VerticalFlowLayout (0,0,0,true,true));
    JPanel centerPanel = new JPanel (new XYLayout (640,480));

    JPanel orderByPanel = new JPanel (new FlowLayout (FlowLayout.LEFT,20,5));
    JLabel jLabel1 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane (20,12);

    setLayout(new XYLayout (640,440));

    jTextPane1.setText(res.getString("Grup_By_Clause_columns"));
    jScrollPane1.setBorder (null);
        jLabel1.setBorder (BorderFactory.createLoweredBevelBorder());

    // The picture (250 wide) and the help text (390 wide) share the 640-wide top band, 150 high;
    // the chooser area fills the band below from y=150.
    centerPanel.add (jScrollPane1, new XYConstraints (250,0,390,150));
    centerPanel.add (jPanel2, new XYConstraints (0,150,640,270));
    centerPanel.add (jLabel1, new XYConstraints (0,0,250,150));
    jScrollPane1.getViewport().add(jTextPane1, null);
    
    ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(),"/jdbaimages/qbe/qbewizard-2.gif");
    jLabel1.setIcon(imgIcon);

    orderByLabel.setText(res.getString("GroupBy"));
        orderByPanel.add (orderByLabel);
        jPanel2.add (orderByPanel);
    jPanel2.add (listChooser);
    
    centerPanel.setBorder(null);
    // The chooser's left list is filled only here, during construction.
    listChooser.setLeftList(QbeContainerDlg.selected_columns);
    listChooser.setDataFlavor(ColumnInfo.COLUMNINFO_FLAVOR);

    // This replaces the XYLayout set earlier; nothing is added to this panel until after this
    // call, so the earlier layout never takes effect.
    setLayout (new BorderLayout());
    DbFrame.frame.enableDialogHelp(this,help_Button,"qbe.wizard",null);
    // Each button is bound to a handler by its method name, so these strings must match the public
    // handler methods below.
    previous_Button.addActionListener (new ReflectionAction (this,"previous_Button_actionPerformed"));
    cancel_Button.addActionListener (new ReflectionAction (this,"cancel_Button_actionPerformed"));
    next_Button.addActionListener (new ReflectionAction (this,"next_Button_actionPerformed"));
    cancel_Button.setMnemonic('C');
    cancel_Button.setText(res.getString("Cancel"));
    next_Button.setHorizontalTextPosition (SwingConstants.LEFT);
    next_Button.setMnemonic('N');
    next_Button.setText(res.getString("Next_"));
    previous_Button.setMnemonic('P');
    previous_Button.setText(res.getString("_Previous"));
    previous_Button.setIcon (DBAImageResource.getResource(getClass(),"/jdbaimages/previous.gif"));
    next_Button.setIcon (DBAImageResource.getResource(getClass(),"/jdbaimages/next.gif"));
    cancel_Button.setIcon (DBAImageResource.getResource(getClass(),"/jdbaimages/cancelwizard.gif"));
    help_Button.setIcon (DBAImageResource.getResource(getClass(),"/jdbaimages/help.gif"));
    add (jPanel1, BorderLayout.SOUTH);

    // On screen the buttons run previous, next, cancel, help from left to right, because x
    // coordinates 242, 333, 458 and 548 set the order, not the order of the add calls.
    jPanel1.add(cancel_Button, new XYConstraints (458,6,-1,-1));
    jPanel1.add(previous_Button, new XYConstraints (242,6,-1,-1));
    jPanel1.add(next_Button, new XYConstraints (333,6,-1,-1));
    jPanel1.add(help_Button, new XYConstraints (548,6,-1,-1));
    add (centerPanel, BorderLayout.CENTER);
  }  
  
  public void next_Button_actionPerformed(ActionEvent e)
  {
    // An empty chooser yields a zero-length array, which selects the branch that skips the HAVING
    // step.
    parentDlg.group_by_columns = listChooser.getSelection();
    if (parentDlg.group_by_columns.length == 0) {
      // With no cached step a fresh final step is built; a cached HAVING step is replaced, because
      // grouping was cleared.
      if (next == null) next = new QbeInterfaceWizardPanel5(parentDlg,this);
      else {
        if (next instanceof QbeInterfaceWizardPanel_Having) {
          next = new QbeInterfaceWizardPanel5(parentDlg,this);
        } else {
          ((QbeInterfaceWizardPanel5)next).listChooser.setLeftList(QbeContainerDlg.selected_columns);
          ((QbeInterfaceWizardPanel5)next).listChooser.emptyRightList();          
        }
      }
    } else {
      // Built when no HAVING panel is cached; an existing HAVING panel is kept.
      if (!(next instanceof QbeInterfaceWizardPanel_Having))  { 
        next = new QbeInterfaceWizardPanel_Having(parentDlg,this);
      }
    }
    // The dialog is handed the chosen step; this panel is passed as its previous, so the next step
    // can come back here.
    parentDlg.Next(next);
  }
  
  public void previous_Button_actionPerformed(ActionEvent e)
  {
    parentDlg.Next(previous);
  }
}
