/*
 * Builds the last page of the domain wizard on a fixed 640 by 440 area with absolute placement: an
 * image and an explanatory text down the left, and a titled SQL editor on the right. The
 * constructor stores the owning wizard and then runs jbInit, which reads every caption from that
 * wizard's resource bundle. Of the page's parts, only the editor is kept in a field; every other
 * component is local to jbInit.
 */
package wizard.domain;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.editorPanel.SQLTextPane;
import zenvedex.resource.DBAImageResource;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Final page of Wizard_domain showing the generated SQL in an editor pane for review; the wizard runs
 * the text as it stands in the editor.
 */
public class Panel_domain3 extends JPanel {
    /**
     * Owning wizard. jbInit reads its resource bundle, so it has to be assigned before jbInit
     * runs.
     */
    private Wizard_domain parentWizard = null;
    /**
     * Package-visible so the wizard can fill in and read the SQL text.
     */
    SQLTextPane jEditorPane1 = new SQLTextPane();

    public Panel_domain3(Wizard_domain paraWizard)
    {
        try
        {
            this.parentWizard = paraWizard;
            // If the wizard is null, the first resource lookup throws. The catch below only prints
            // the trace, so the page is left partly built.
            jbInit();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        JLabel jLabel2 = new JLabel();
        JPanel jPanel1 = new JPanel();
        WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
        JScrollPane jScrollPane1 = new JScrollPane();
        JScrollPane jScrollPane2 = new JScrollPane();
        JLabel jLabel1 = new JLabel();
        this.setLayout(new XYLayout(640, 440));
        jLabel2.setText(parentWizard.res.getString("Create_Domain_SQL"));
        jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel1.setLayout(new XYLayout());
        // The two resource strings are joined with no separator, so any spacing between them has
        // to come from the strings themselves.
        jTextPane1.setText(parentWizard.res.getString("Domain_Final_review") + parentWizard.res.getString("The_sql_script_will"));
        jScrollPane1.setBorder(null);
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        // Right column starts at x=250 and is 390 wide, so it ends at 250+390=640. The left column
        // is split into an image 150 high over the text 290 high, and 150+290=440.
        this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
        jPanel1.add(jScrollPane2, new XYConstraints(12, 33, 363, 390));
        jPanel1.add(jLabel2, new XYConstraints(12, 12, -1, -1));
        // The editor field is created by its initializer before the constructor body runs, so it
        // already exists when it is placed here.
        jScrollPane2.getViewport().add(jEditorPane1, null);
        this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
        this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
        jScrollPane1.getViewport().add(jTextPane1, null);
        ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/domainwizard-2.gif");
        jLabel1.setIcon(imgIcon);
    }
}
