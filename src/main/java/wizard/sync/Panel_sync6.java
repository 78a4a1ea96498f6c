/*
 * Builds the final page of the sync wizard. The page shows an image at top left and a review text
 * below it. On the right is a labelled SQLTextPane in a scroll pane, meant for the sync schedule
 * SQL script. Only the editor pane is kept as a field, with package visibility; every other
 * component is local to jbInit. As on the other pages, the parent wizard must be set before jbInit
 * runs, because the texts come from its res bundle.
 */
package wizard.sync;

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

public class Panel_sync6 extends JPanel {

    /**
     * Package-visible, so other classes in wizard.sync can reach the script editor directly.
     */
    SQLTextPane jEditorPane1 = new SQLTextPane();
    private Wizard_sync parentWizard = null;

    /**
     * Exceptions from jbInit are printed and swallowed, which leaves a partly built page.
     */
    public Panel_sync6(Wizard_sync paraWizard) {
        try {
            parentWizard = paraWizard;
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        JLabel jLabel2 = new JLabel();
        JPanel jPanel1 = new JPanel();
        WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
        JScrollPane jScrollPane1 = new JScrollPane();
        JScrollPane jScrollPane2 = new JScrollPane();
        JLabel jLabel1 = new JLabel();

        setLayout(new XYLayout(640, 440));
        jLabel2.setText(parentWizard.res.getString("Create_Sync_Schedule_SQL"));
        jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel1.setLayout(new XYLayout());
        // Joins two resource strings with no separator, so any spacing between them must be inside
        // the strings.
        jTextPane1.setText(new String(parentWizard.res.getString("Final_reivew_User") + parentWizard.res.getString("The_sql_script_will")));
        jScrollPane1.setBorder(null);
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        add(jPanel1,  new XYConstraints(250, 0, 390, 440));
        jPanel1.add(jScrollPane2, new XYConstraints(12, 33, 363, 390));
        // Width and height of -1 let the label take its preferred size.
        jPanel1.add(jLabel2,new XYConstraints(12, 12, -1, -1));
        jScrollPane2.getViewport().add(jEditorPane1, null);
        add(jScrollPane1,  new XYConstraints(0, 150, 250, 290));
        add(jLabel1,   new XYConstraints(0, 0, 250, 150));
        jScrollPane1.getViewport().add(jTextPane1, null);


        ImageIcon imgIcon = DBAImageResource.getResource(getClass(),
                "/jdbaimages/syncwizard-2.gif");
        jLabel1.setIcon(imgIcon);

    }
}
