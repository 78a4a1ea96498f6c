/*
 * First wizard page. It shows an introduction built from resource strings that lists the wizard's
 * seven steps, with Next, Cancel and Help buttons. Next creates the ChooseDataSource page on its
 * first use, with this page as its previous, and passes that same instance to the dialog on every
 * later click, so the values entered there survive going back and forth. Cancel disposes the
 * owning dialog.
 */
package zallalix.diagnoseDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Introduction extends AbstractWizardPanel {
    private DBAResourceBundle res = new DBAResourceBundle(
            "svrmgrproperties.svrmgr.DiagnoseRes",
            LocaleManager.getLocale());
    private String title=res.getString("wizard_title1");
    private RepairTableDialog redlg=null;
    /**
     * Created on the first Next click and reused after that.
     */
    private AbstractWizardPanel next1 = null;
    /**
     * Kept as a field because getFocusComponent returns it and jbInit adds it to the button bar.
     */
    private DbaButton next_Button = new DbaButton(res.getString("Next"), 'N', new ReflectionAction(this, "next_Button_actionPerformed"));;

    public Introduction(RepairTableDialog redlg) {
        try {
          this.redlg=redlg;
          jbInit();
        }
        catch(Exception e) {
          e.printStackTrace();
        }
    }

    public void cancel_Button_actionPerformed(ActionEvent e){
        redlg.dispose();
    }

    public Component getFocusComponent() {
        return next_Button;
    }

    public String getTitle() {
        return title;
    }

    //Component initialization
    void jbInit() throws Exception  {
        DbaButton cancel_Button = new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this, "cancel_Button_actionPerformed"));
        SmHelpButton help_Button=new SmHelpButton();
        JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // The strings are joined with no separators of their own; six spaces go before each
        // numbered step.
        WizardTextArea area1=new WizardTextArea(this.title,res.getString("Data_Doctor_Wizard_will")+
                                                           res.getString("Be_aware_of_that")+
                                                           res.getString("Make_sure_you_has")+
                                                           "      "+
                                                           res.getString("1_choose_a_database")+
                                                           "      "+
                                                           res.getString("2_check_catalog_and")+
                                                           "      "+
                                                           res.getString("3_select_tables_to")+
                                                           "      "+
                                                           res.getString("4_check_related_tablespace")+
                                                           "      "+
                                                           res.getString("5_check_selected_tables")+
                                                           "      "+
                                                           res.getString("6_view_check_repair_report")+
                                                           "      "+
                                                           res.getString("7_final_view")
                                                           );
        JLabel jlabel1 = new JLabel();
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/next.gif"));
        cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));
        panel4.add(next_Button);
        panel4.add(new EmptyPanel());
        panel4.add(cancel_Button);
        panel4.add(help_Button);
        setImage(DBAImageResource.getResource(getClass(), "/svrmgrimages/DiagnoseDB.jpg"));
        setButtonBar(panel4);
        setTextArea(area1);
        // Focus is requested while the page is being built, and getFocusComponent also names this
        // button as the page's focus target.
        next_Button.requestFocus();
        SmFrame.frame.enableDialogHelp(this,help_Button,"wizard_DiagnoseDB_Introduction",null);
    }

    /**
     * The lazy creation means only one ChooseDataSource exists for the life of this page, and its
     * previous always points back here.
     */
    public void next_Button_actionPerformed(ActionEvent e) {
       if (next1 == null) {
         next1 = new ChooseDataSource(redlg,this);
       }
       redlg.Next(next1);
    }

}
