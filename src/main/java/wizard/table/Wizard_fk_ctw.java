/*
 * Runs a five-step dialog wizard that collects a foreign key definition. When the user finishes,
 * it appends the key as a row to the foreign-key table of the Panel_tb6 found at index 6 of the
 * vector passed in. The panels vector holds one page per step, built by
 * Next_Button_actionPerformed as the user advances, and cur_step is one past the index of the page
 * now shown. Next checks the current page, creates or replaces the following page and swaps it
 * into panel1, while Previous only swaps back to pages already built. Titles and help IDs are
 * picked by the same step index.
 */
package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.GuiUt;
import zenvedex.SaveOutput;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;

public class Wizard_fk_ctw extends JDialog
{
  DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
  JPanel        panel1      = new JPanel();
  DbaButton     Cancel_Button = new DbaButton();
  DbaButton     Next_Button = new DbaButton();
  DbaButton     Previous_Button = new DbaButton();
  HelpButton    help_Button = new HelpButton();

  /**
   * Wizard pages by fixed index: 0 Panel_fk1_ctw, 1 Panel_fk2_ctw, 2 Panel_fk3_ctw, 3
   * Panel_fk4_ctw, 4 Panel_fk5_ctw; later steps read earlier pages through these indices.
   */
  Vector        panels      = new Vector();
  /**
   * Number of steps entered, so the visible page is panels[cur_step - 1]; it starts at 0 and
   * jbInit raises it to 1 after adding the first page.
   */
  private int   cur_step    = 0;
  Color         sysColor    = UIManager.getColor(new UIManager());

  private     Vector storeVector = null;
  /**
   * Table-creation panel whose jTableCols model is scanned for duplicate key names and receives
   * the finished foreign key row.
   */
  private     Panel_tb6 tb6    = null;
  /**
   * Filled by initDataType with data type names in a fixed order.
   */
  Vector      typeVector      = new Vector();

  public Wizard_fk_ctw(Dialog dlg, Vector infoVector)
  {
    super(dlg);
    try
    {
      storeVector = infoVector;
      // infoVector must hold a Panel_tb6 at index 6; otherwise the index or cast throws, the
      // exception is printed and jbInit never runs, leaving an empty dialog.
      tb6    = (Panel_tb6) storeVector.elementAt(6);
      jbInit();
      pack();
      setResizable(false);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public Wizard_fk_ctw(Dialog dlg, String title, boolean modal, Vector infoVector)
  {
    super(dlg, title, modal);
    try
    {
      storeVector = infoVector;
      // Same precondition as the other constructor: index 6 must hold a Panel_tb6.
      tb6    = (Panel_tb6) storeVector.elementAt(6);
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
    // Clearing panels drops every built page; nothing is written to tb6 on this path, since only
    // the Finish branch of Next adds a row.
    setVisible(false);
    panels.removeAllElements();
    dispose();
  }

  public void Next_Button_actionPerformed(ActionEvent e)
  {
    // On entry cur_step is one past the visible page, so this is the page the user is leaving.
    JPanel cur_panel = (JPanel)panels.elementAt(cur_step - 1);

    // On the summary page the button reads Finish, so it commits the key instead of advancing.
    if (cur_panel instanceof Panel_fk5_ctw)
    {
      String tmpStr = "";
      Panel_fk2_ctw  myFk2 = (Panel_fk2_ctw) panels.elementAt(1);
      Panel_fk5_ctw  myFk5 = (Panel_fk5_ctw) panels.elementAt(4);
      // Local columns come from the naming page's text field, trimmed and wrapped in parentheses,
      // e.g. "id, code" becomes "(id, code)".
      tmpStr = myFk2.columnOrderTextField.getText().trim();
      tmpStr = "("+tmpStr+")";
      // Arguments in order: key name from summary row 0, the bracketed local columns, summary rows
      // 1 and 2 joined (owner.table followed by the column string set in case 4), then the update
      // and delete actions from rows 3 and 4.
      CreateTableFkRowInfo newRow = new CreateTableFkRowInfo
      ((String)myFk5.model.getValueAt(0,1),
        tmpStr, (String)myFk5.model.getValueAt(1,1)+
        (String)myFk5.model.getValueAt(2,1),
        (String)myFk5.model.getValueAt(3,1),
        (String)myFk5.model.getValueAt(4,1)
        );
      tb6.jTableCols.addValue(newRow);
      // A change event is fired so views of the model pick up the added row.
      tb6.jTableCols.fireTableChanged(new TableModelEvent(tb6.jTableCols));
      setVisible(false);
      panels.removeAllElements();
      dispose();
      return;
    }

    switch (cur_step)
    {
      case 1:
        // The page is built only on the first visit; after going back and forward, the existing
        // page and its entries are kept.
        if (panels.size() == cur_step) panels.add(cur_step, new Panel_fk2_ctw(this));
      break;
      case 2:
        Panel_fk2_ctw tmpFk2 = null;
        tmpFk2 = (Panel_fk2_ctw) panels.elementAt(cur_step - 1);

        tmpFk2.table.editingStopped((ChangeEvent)null); // save changes for cell, if is in editing mode;

        // Only trailing blanks are removed before the case-insensitive comparison with column 0 of
        // the existing rows, so FK_A clashes with an existing fk_a and the wizard stays on this
        // step.
        String fkname = GuiUt.rightTrim(tmpFk2.ForignKeyName_TextField.getText());
        int size = tb6.jTableCols.getRowCount();
        String tmp = null;
        for (int i = 0; i < size; i++)
        {
  	      tmp = (String) tb6.jTableCols.getValueAt(i, 0);
  	      if (tmp.equalsIgnoreCase(fkname))
  	      {
  	        GuiUt.showErrorDlg(this, "Duplicate foreign key name " + tmp, null);
  	        return;
  	      }
        }

        // At least one row must hold Boolean.TRUE in column 1; if none does, a warning is shown
        // and the step does not advance.
        boolean check = false;
        for (int i = 0; i < tmpFk2.model.getRowCount(); i++)
        {
  	       if (tmpFk2.model.getValueAt(i, 1).equals(Boolean.TRUE))
  	       {
  	          check = true;
  	  	      break;
  	        }
        }

        if (!check)
        {
          GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("Please_select_some"));
          return;
        }

        // The referenced-table page is rebuilt on every pass from the naming page so it follows
        // the current column choice; an earlier page at this index is replaced.
        Panel_fk3_ctw newFk3 = new Panel_fk3_ctw(this, tmpFk2);

        if (panels.size() == cur_step) panels.add(cur_step, newFk3);
        else panels.setElementAt(newFk3, cur_step);
      break;
      case 3:
        Panel_fk3_ctw tmpFk3 = null;
        tmpFk3 = (Panel_fk3_ctw) panels.elementAt(cur_step - 1);
        // An empty combo box leaves no referenced table to choose, so the wizard cannot advance.
        if (tmpFk3.ReferencedTableNames_ComboBox.getItemCount() == 0)
        {
          GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("No_column_suitable"));
          return;
        }
        // The actions page is reused after its first visit, like the naming page.
        if (panels.size() == cur_step) panels.add(cur_step, new Panel_fk4_ctw(this));
      break;
      case 4:
      {
        // With cur_step at 4 these indices are 1, 2 and 3: the naming, referenced-table and
        // actions pages.
        Panel_fk2_ctw  myFk2 = (Panel_fk2_ctw) panels.elementAt(cur_step - 3);
        Panel_fk3_ctw  myFk3 = (Panel_fk3_ctw) panels.elementAt(cur_step - 2);
        Panel_fk4_ctw  myFk4 = (Panel_fk4_ctw) panels.elementAt(cur_step - 1);

        // The summary page is rebuilt on each pass so it reflects edits made after going back;
        // rows 0 to 4 get name, referenced table, referenced columns, update action and delete
        // action.
        Panel_fk5_ctw  myFk5 = new Panel_fk5_ctw(this);
        if (panels.size() == cur_step) panels.add(cur_step, myFk5);
        else panels.setElementAt(myFk5, cur_step);

        myFk5.model.setValueAt(myFk2.ForignKeyName_TextField.getText().trim(), 0, 1);

        ReferenceKey rk = (ReferenceKey)myFk3.ReferencedTableNames_ComboBox.getSelectedItem();
        // The referenced table is written as owner.table, with each part passed through
        // GuiUt.getIDString.
        myFk5.model.setValueAt(GuiUt.getIDString(rk.table_owner)+"."+GuiUt.getIDString(rk.table_name), 1, 1);
        myFk5.model.setValueAt(rk.getColumnsStr(), 2, 1);

        myFk5.model.setValueAt((String)myFk4.UpdateAction_ComboBox.getSelectedItem(), 3, 1);
        myFk5.model.setValueAt((String)myFk4.DeleteAction_ComboBox.getSelectedItem(), 4, 1);
        // Relabelled because the next click goes to the Finish branch at the top of this method.
        Next_Button.setText(res.getString("Finish"));
        Next_Button.setMnemonic('F');
      }
      break;
    }
    // The page being left is removed and panels[cur_step] is shown, with title and help set for
    // that index before the increment; e.g. from cur_step 2 the page at index 2 appears and
    // cur_step becomes 3.
    panel1.remove((JPanel)panels.elementAt(cur_step - 1));
    panel1.add((JPanel)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
    setTitle(cur_step);
    Previous_Button.setEnabled(true);
    setHelpId(cur_step);
    panel1.revalidate();
    panel1.repaint();
    cur_step++;
  }

  public void Previous_Button_actionPerformed(ActionEvent e)
  {
    // Going back from cur_step 5 (summary at index 4) leaves cur_step 4 and shows panels[3]; later
    // pages stay in the vector for Next to reuse or replace.
    cur_step--;
    setHelpId(cur_step - 1);
    // Back on the first page there is nothing earlier, so Previous is disabled.
    if (cur_step == 1)
    {
      Previous_Button.setEnabled(false);
      Next_Button.setEnabled(true);
    }
    panel1.remove((JPanel)panels.elementAt(cur_step));
    panel1.add((JPanel)panels.elementAt(cur_step - 1), new XYConstraints(0, 0, 640, 440));
    setTitle(cur_step - 1);
    // Restored because only the summary page shows Finish, and going back always leaves it.
    Next_Button.setText(res.getString("Next_"));
    Next_Button.setMnemonic('N');
    panel1.revalidate();
    panel1.repaint();
  }

  private void initDataType()
  {
   // Cleared first so that repeated calls do not duplicate entries.
   typeVector.removeAllElements();
   typeVector.addElement("binary");
   typeVector.addElement("char");
   typeVector.addElement("date");
   typeVector.addElement("decimal");
   typeVector.addElement("double");
   typeVector.addElement("file");
   typeVector.addElement("real");
   typeVector.addElement("integer");
   typeVector.addElement("long varbinary");
   typeVector.addElement("long varchar");
   typeVector.addElement("oid");
   typeVector.addElement("serial");
   typeVector.addElement("smallint");
   typeVector.addElement("time");
   typeVector.addElement("timestamp");
   typeVector.addElement("varchar");
   typeVector.addElement("clob");
   typeVector.addElement("blob");
   typeVector.addElement("nchar");
   typeVector.addElement("nvarchar");
   typeVector.addElement("nclob");
  }

  void jbInit() throws Exception
  {
    try
    {
      // An IOException from SaveOutput.start is ignored so that the dialog still builds.
      SaveOutput.start("log.txt");
    }
    catch(IOException ioe){}
    initDataType();

    getContentPane().setLayout(new BorderLayout());
    // The constructors call pack() afterwards, which resizes the dialog from preferred sizes, so
    // this size does not last.
    setSize(new Dimension(450, 350));
    panel1.setLayout(new XYLayout(640, 480));
    panel1.setPreferredSize(new Dimension(640, 480));

    // Each handler is given by its method name as a string, so renaming a public handler also
    // means changing the string.
    Next_Button.addActionListener(new ReflectionAction(this, "Next_Button_actionPerformed"));
    Previous_Button.addActionListener(new ReflectionAction(this, "Previous_Button_actionPerformed"));
    Cancel_Button.addActionListener(new ReflectionAction(this, "Cancel_Button_actionPerformed"));
    Cancel_Button.setMnemonic('C');
    Cancel_Button.setText(res.getString("Cancel"));
    Next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    Next_Button.setMnemonic('N');
    Next_Button.setText(res.getString("Next_"));
    Previous_Button.setMnemonic('P');
    Previous_Button.setText(res.getString("_Previous"));
    Previous_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/previous.gif"));
    Next_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/next.gif"));
    Cancel_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/cancelwizard.gif"));

   // cur_step is 0 only on this first call, so the intro page is added and shown once and cur_step
   // ends at 1.
   if (cur_step == 0)
   {
     panels.add(cur_step, new Panel_fk1_ctw(this));
     panel1.add((Panel_fk1_ctw)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
     Previous_Button.setEnabled(false);
     setHelpId(cur_step);
     cur_step++;
   }
   help_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/help.gif"));

    getContentPane().add(panel1, BorderLayout.NORTH);
    // Pages take the 640x440 area at the top of panel1; the buttons sit below them at y 450.
    panel1.add(Cancel_Button, new XYConstraints(462, 450, -1, -1));
    panel1.add(Previous_Button, new XYConstraints(246, 450, -1, -1));
    panel1.add(Next_Button, new XYConstraints(337, 450, -1, -1));
    panel1.add(help_Button, new XYConstraints(552, 450, -1, -1));
    // Title index 0 belongs to the intro page.
    setTitle(0);
  }

  void setHelpId(int step)
  {
    String[] ids = {"Wizard_fk_ctw_StepOneHelpIDInformation",
                    "Wizard_fk_ctw_StepTwoHelpIDInformation",
                    "Wizard_fk_ctw_StepThreeHelpIDInformation",
                    "Wizard_fk_ctw_StepFourHelpIDInformation",
                    "Wizard_fk_ctw_StepFiveHelpIDInformation"};
    // Indices outside the five IDs are ignored; Next passes 1 to 4 and Previous passes values down
    // to 0.
    if ((step < 0) || (step >= ids.length))  return;
    DbFrame.frame.enableDialogHelp(this.getRootPane(), help_Button, ids[step], null);
  }

  private void setTitle(int step)
  {
    // Indexed like panels, from 0 for the intro page to 4 for the summary; an index outside 0..4
    // would throw.
    String[] titles = {res.getString("Create_Foreign_Key_Wizard_ctw"),
                       res.getString("Create_Foreign_Key_Wizard_ctw_Name_the_Foreign_Key"),
                       res.getString("Create_Foreign_Key_Wizard_ctw_Choose_the_Primary"),
                       res.getString("Create_Foreign_Key_Wizard_ctw_Update_And_Delete"),
                       res.getString("Create_Foreign_Key_Wizard_ctw_The_Foreign_Key_Information")};
    // Calls the inherited setTitle(String); this private overload takes the step index instead.
    this.setTitle(titles[step]);
  }
}
