/*
 * Final wizard step, letting the user run the checks again in one of three ways: everything, the
 * tables chosen before, or only the rows whose status is not 2 or 4. Check resets the dialog's
 * repair option, repaired flag and log, then follows the selected radio button. The first option
 * drives a new RepairedTable panel through its own handlers. The other two reset the catalog and
 * table models held by the dialog, which earlier steps filled, and move on to
 * CheckRelatedTablespace. Done disposes the dialog and Previous goes back.
 */
package zallalix.diagnoseDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class FinalPanel extends AbstractWizardPanel {
    private DBAResourceBundle res = new DBAResourceBundle(
            "svrmgrproperties.svrmgr.DiagnoseRes",
            LocaleManager.getLocale());
    private String title=res.getString("wizard_title8");
    private RepairTableDialog redlg=null;
    private AbstractWizardPanel previous=null;
    /**
     * The three options share one ButtonGroup, and check_all starts selected, so exactly one
     * branch of the Check handler runs.
     */
    private JRadioButton check_all;
    private JRadioButton check_selected;
    private JRadioButton check_repaired;

    public FinalPanel(RepairTableDialog redlg, AbstractWizardPanel previous) {
        check_all=new JRadioButton(res.getString("Check_all"));
    	check_selected=new JRadioButton(res.getString("Check_the_selected_tables"));
    	check_repaired=new JRadioButton(res.getString("Check_the_repaired_tables"));
        try {
          this.redlg=redlg;
          this.previous=previous;
          jbInit();
        }
        catch(Exception e) {
          e.printStackTrace();
        }
    }

    public void back_Button_actionPerformed(ActionEvent e){
        redlg.Next(previous);
    }

    public void cancel_Button_actionPerformed(ActionEvent e){
        redlg.dispose();
    }

    public String getTitle() {
        return title;
    }

    //Component initialization
    void jbInit() throws Exception  {
        DbaButton back_Button = new DbaButton(res.getString("Previous"), 'P', new ReflectionAction(this, "back_Button_actionPerformed"));
        // The Check button uses the next handler, and Done uses the same dispose handler as cancel
        // in the other panels.
        DbaButton next_Button = new DbaButton(res.getString("Check"), 'C',new ReflectionAction(this, "next_Button_actionPerformed"));
        DbaButton finish_Button = new DbaButton(res.getString("Done"), 'D',new ReflectionAction(this, "cancel_Button_actionPerformed"));

    	SmHelpButton help_Button=new SmHelpButton();

        JPanel panel1=new JPanel(new BorderLayout(10,0));
        JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JPanel panel6=new JPanel(new VerticalFlowLayout());
        WizardTextArea area1=new WizardTextArea(this.title,res.getString("Diagnose_database_has_found")
                                                        + " "
                                                        + res.getString("If_any_repair_operation"));
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);

        back_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"));
        next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/next.gif"));
        finish_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/done.gif"));
        ButtonGroup bg=new ButtonGroup();
        bg.add(check_all);
        bg.add(check_selected);
        bg.add(check_repaired);
        panel4.add(back_Button);
        panel4.add(next_Button);
        panel4.add(finish_Button);
        panel4.add(new EmptyPanel());
        panel4.add(help_Button);
        panel6.add(new JLabel(res.getString("Please_choose_one_of")));
        panel6.add(check_all);
        panel6.add(check_selected);
        panel6.add(check_repaired);
        check_all.setSelected(true);
        setImage(DBAImageResource.getResource(getClass(), "/svrmgrimages/DiagnoseDB.jpg"));
        setButtonBar(panel4);
        setTextArea(area1);
        setContent(panel6);
  	SmFrame.frame.enableDialogHelp(this,help_Button,"wizard_DiagnoseDB_FinalPanel",null);
    }

    public void next_Button_actionPerformed(ActionEvent e) {
      // The shared repair state is reset before any branch, so a new run starts with a fresh log
      // and no repairs recorded.
      redlg.repairoption=0;
      redlg.repaired=false;
      redlg.log=new StringBuffer();
      if(check_all.isSelected()){
        // The new panel is driven by calling its handlers directly with null events, in the order
        // a user would act: tick the all-system-tables box, press its true button, then press
        // next. Its previous panel is null.
        RepairedTable next1 = new RepairedTable(redlg, null);
        next1.checkAllSystemTable_CheckBox.setSelected(true);
        next1.trueButton_actionPerformed(null);
        next1.next_Button_actionPerformed(null);
        return;
      }
      if(check_selected.isSelected()){
        // Rows are kept, but the first column is reset to 0 and the text column is emptied: column
        // 2 in the catalog model and column 3 in the table model. The earlier selection is then
        // checked again.
        int size = redlg.checkcatalog_model.getRowCount();
        for(int i=0;i<size;i++){
          redlg.checkcatalog_model.setValueAt(new Integer(0),i,0);
          redlg.checkcatalog_model.setValueAt("",i,2);
        }
        size = redlg.checktable_model.getRowCount();
        for(int i=0;i<size;i++){
          redlg.checktable_model.setValueAt(new Integer(0),i,0);
          redlg.checktable_model.setValueAt("",i,3);
        }
        redlg.Next(new CheckRelatedTablespace(redlg));
        return;
      }
      if(check_repaired.isSelected()){
        String selectedTable=null;
        Integer status=null;
        Vector tsTmp = new Vector();
        String ts =null;
        // The catalog model is emptied here and rebuilt below from just the tablespaces of the
        // kept rows.
        redlg.checkcatalog_model.removeAll();
        int size = redlg.checktable_model.getRowCount();
        // The loop runs from the last row to the first because removeRow shifts later rows up. For
        // example, with three rows, removing row 2 and then row 0 never moves an index that has
        // not been visited yet.
        for(int i=size-1;i>=0;i--){
          status = (Integer)redlg.checktable_model.getValueAt(i,0);
          // Rows with status 2 or 4 are removed. Every other row is reset and its tablespace in
          // column 4 is recorded once. For example, kept rows in tablespaces X, X and Y give tsTmp
          // [X, Y].
          if(status.intValue()!=2&&status.intValue()!=4){
            redlg.checktable_model.setValueAt(new Integer(0),i,0);
            redlg.checktable_model.setValueAt("",i,3);
            selectedTable = (String)redlg.checktable_model.getValueAt(i,2);
            ts = redlg.checktable_model.getValueAt(i,4).toString();
            if (tsTmp.indexOf(ts) < 0) {
              tsTmp.addElement(ts);
            }
          }else{
            redlg.checktable_model.removeRow(i);
          }
        }
        int length = tsTmp.size();
        for (int index=0;index<length;index++) {
          // Each collected tablespace becomes one catalog row of the form [0, name, ""], in the
          // order it was first met during the backward scan.
          redlg.checkcatalog_model.addValue(new Object[]{
                              new Integer(0),
                              tsTmp.elementAt(index),
                              ""});
        }
        redlg.Next(new CheckRelatedTablespace(redlg));
        return;
      }
    }
}
