/*
 * Shows a dialog where the user names a unique constraint and picks its columns with a list
 * chooser. OK stays enabled only while the name is non-blank and at least one column is chosen,
 * and setButtonStatus checks this again on each key release and chooser action. On OK the name is
 * compared case-insensitively with column 0 of the existing constraint model; if it is new, the
 * chosen columns are joined into selected_cols and the dialog hides. The results stay in the name
 * and selected_cols fields, and clear resets them and the controls for reuse.
 */
package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;
import dalravia.tableModel.DbaTableModel;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaListChooser;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;

public class Wizard_unique_key extends JDialog
{
  DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
  DbaButton     Cancel_Button = new DbaButton();
  DbaButton     OK_Button   = new DbaButton();
  HelpButton    Help_Button = new HelpButton();
  /**
   * Created in jbInit; clear, setList and setButtonStatus need it to exist.
   */
  DbaListChooser  chooser     = null;
  /**
   * Names offered in the left list; clear refills the chooser from this array.
   */
  String[]    columns     = null;
  /**
   * Set by a successful OK; null before that, after clear or after a duplicate name is rejected.
   */
  String      name        = null;
  String      selected_cols = null;
  CharField     constraint    = new CharField(128, true);
  JPanel      panel2      = new JPanel(new BorderLayout(10, 10));
  /**
   * Existing constraints; column 0 of each row is compared with a new name.
   */
  DbaTableModel constraintmodel = null;

  public Wizard_unique_key(Dialog dlg, String[] columns, DbaTableModel constraintmodel)
  {
    super(dlg);
    this.columns     = columns;
    this.constraintmodel = constraintmodel;

    try
    {
      jbInit();
      pack();
      setResizable(false);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public Wizard_unique_key(Dialog dlg, String title, boolean modal, String[] columns, DbaTableModel constraintmodel)
  {
    super(dlg, title, modal);

    this.columns     = columns;
    this.constraintmodel = constraintmodel;

    try
    {
      jbInit();
      pack();
      setResizable(false);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public void Cancel_Button_actionPerformed(ActionEvent e)
  {
    // Only hides, so name and selected_cols keep whatever values they had.
    setVisible(false);
  }

  public void OK_Button_actionPerformed(ActionEvent e)
  {
    name = GuiUt.rightTrim(constraint.getText());
    int size = constraintmodel.getRowCount();
    String constr = null;

    for (int i = 0; i < size; i++)
    {
      constr = (String) constraintmodel.getValueAt(i, 0);
      // The comparison ignores case, so UQ1 clashes with uq1; name is set back to null and the
      // dialog stays open.
      if (constr.equalsIgnoreCase(name))
      {
        GuiUt.showErrorDlg(this, res.getString("Duplicate_unique_constraint") +
                           constr, null);
        name = null;
        return;
      }
    }

    // Non-empty here, because setButtonStatus keeps OK disabled while nothing is selected.
    Object[] cols = chooser.getSelection();
    String s = GuiUt.getIDString((String) cols[0]);

    // Joined with commas and no spaces, with each name passed through GuiUt.getIDString; e.g. a
    // and b give getIDString(a) + "," + getIDString(b).
    for (int i = 1; i < cols.length; i++)
      s = s + "," + GuiUt.getIDString((String)cols[i]);

    selected_cols = s;

    setVisible(false);
  }

  /**
   * Resets results and controls for a new run: empty name field, the right list emptied and the
   * left list refilled from columns, and OK disabled since nothing is chosen.
   */
  public void clear()
  {
    name = null;
    selected_cols = null;
    constraint.setText("");
    chooser.emptyRightList();
    chooser.setLeftList(columns);
    OK_Button.setEnabled(false);
  }

  void constraint_keyReleased(KeyEvent e)
  {
    setButtonStatus(null);
  }

  void jbInit() throws Exception
  {

    // Registers this dialog's help topic with Help_Button before the layout is built.
    DbFrame.frame.enableDialogHelp(this.getRootPane(),
                                   this.Help_Button,
                                   "Wizard_createTable_uniqueConstraint", null);
    JPanel panel1 = new JPanel();
    getContentPane().setLayout(new BorderLayout());
    panel1.setPreferredSize(new Dimension(640, 480));
    panel1.setLayout(new BorderLayout());

    OK_Button.addActionListener(new ReflectionAction(this, "OK_Button_actionPerformed"));
    Cancel_Button.addActionListener(new ReflectionAction(this, "Cancel_Button_actionPerformed"));
    Cancel_Button.setMnemonic('C');
    Cancel_Button.setText(res.getString("Cancel"));
    Cancel_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"));
    OK_Button.setMnemonic('O');
    OK_Button.setText(res.getString("OK"));
    OK_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/ok.gif"));
    JPanel panel3   = new JPanel(new XYLayout());
    chooser = new DbaListChooser();
    panel2.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)),BorderFactory.createEmptyBorder(5,5,5,5)));
    constraint.addKeyListener(new KeyAdapter()
              {
                public void keyReleased(KeyEvent e)
                {
	               constraint_keyReleased(e);
   	            }
              });
    panel3.add(new JLabel(res.getString("constraint_name")), new XYConstraints(0, 0, -1, 22));
    panel3.add(constraint, new XYConstraints(120, 0, 180, 22));
    panel2.add(panel3, BorderLayout.NORTH);
    panel2.add(chooser, BorderLayout.CENTER);

    JPanel panel4 = new JPanel(new BorderLayout());
    JScrollPane scrollpane2 = new JScrollPane();
    scrollpane2.setBorder(null);
    // Instruction text shown next to the image in the top strip.
    WizardTextPane textarea = new WizardTextPane(20, 12, res.getString("select_column_constraint"));
    scrollpane2.getViewport().add(textarea);
    panel4.add(new JLabel(DBAImageResource.getResource(getClass(),
                      "/jdbaimages/tblwizard-2.gif")), BorderLayout.WEST);
    panel4.add(scrollpane2, BorderLayout.CENTER );

    JPanel panel5   = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 0));
    panel5.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
    panel5.add(OK_Button);
    panel5.add(Cancel_Button);
    panel5.add(Help_Button);

    // Instructions go at the top, the name field and chooser in the centre, and the right-aligned
    // buttons at the bottom.
    panel1.add(panel4, BorderLayout.NORTH);
    panel1.add(panel5, BorderLayout.SOUTH);
    panel1.add(panel2, BorderLayout.CENTER );
    getContentPane().add(panel1, BorderLayout.CENTER );

    setTitle(res.getString("Create_unique_constraint"));
    chooser.setLeftList(columns);
    // Any chooser change re-checks OK; the call that follows sets the starting state, which is
    // disabled because the name is still empty.
    chooser.addActionListener(new ReflectionAction(this, "setButtonStatus"));
    setButtonStatus(null);
  }

  /**
   * The event is not used, so direct callers pass null; the name is trimmed at both ends for the
   * test, and a null or empty selection also disables OK.
   */
  public void setButtonStatus(ActionEvent e)
  {
    Object[] rlist = chooser.getSelection();
    if ((constraint.getText().trim().length() == 0) ||
        (rlist == null) || (rlist.length == 0))
      OK_Button.setEnabled(false);
    else
      OK_Button.setEnabled(true);
  }

  /**
   * Replaces only the chooser's left list; the columns field is unchanged, so a later clear brings
   * back the constructor's array.
   */
  public void setList(Object[] columns)
  {
    chooser.setLeftList(columns);
  }
}
