/*
 * Builds a user wizard page that shows a labelled SQLTextPane in a scroll pane. It uses the same
 * 640 by 440 layout as the other user pages: image at top-left, help text below, and the SQL pane
 * in a bordered panel on the right. The pane is package-visible, so other classes in wizard.user
 * can put text into it; nothing here fills it.
 */
package wizard.user;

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

public class Panel_user5 extends JPanel {
    private Wizard_user parentWizard = null;
    SQLTextPane jEditorPane1 = new SQLTextPane();

    /**
     * Setup errors are printed rather than thrown, so the page may appear partly built.
     */
    public Panel_user5(Wizard_user paraWizard)
    {
        try
        {
            this.parentWizard = paraWizard;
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
        jLabel2.setText(parentWizard.res.getString("Create_User_SQL"));
        jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel1.setLayout(new XYLayout());
        // The two help strings are joined with no separator between them.
        jTextPane1.setText(parentWizard.res.getString("Final_reivew_User") + parentWizard.res.getString("The_sql_script_will"));
        jScrollPane1.setBorder(null);
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
        // The scroll pane fills most of the right panel below the label, 363 by 390 pixels
        // starting at 12, 33.
        jPanel1.add(jScrollPane2, new XYConstraints(12, 33, 363, 390));
        jPanel1.add(jLabel2, new XYConstraints(12, 12, -1, -1));
        jScrollPane2.getViewport().add(jEditorPane1, null);
        this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
        this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
        jScrollPane1.getViewport().add(jTextPane1, null);
        ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/userwizard-2.gif");
        jLabel1.setIcon(imgIcon);
    }
}
