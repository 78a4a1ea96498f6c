/*
 * Builds the where-condition page of Wizard_view at 640x440. The left 250 pixels hold a picture
 * and scrollable instructions; the right side holds a caption, a scrollable editor for the
 * condition and a read-only box with two sample conditions. Only jEditorPane1 is reachable from
 * outside; the samples and all labels are local to jbInit. The constructor stores the wizard first
 * because jbInit reads its res bundle and its sysColor.
 */
package wizard.view;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A Panel subclass - Where clause panel of the view wizard; the text is appended after " where ".
 *  
 */
public class Panel_view5
    extends JPanel {
    private Wizard_view parentWizard = null;
    /**
     * A plain JEditorPane, so the condition is free text without the SQL editor used on the review
     * pages.
     */
    JEditorPane jEditorPane1 = new JEditorPane();

    public Panel_view5(Wizard_view paraWizard) {
        try {
            parentWizard = paraWizard;
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit()
        throws Exception {
        JEditorPane jEditorPane2 = new JEditorPane();
        JScrollPane jScrollPane1 = new JScrollPane();
        // The instructions are passed to the WizardTextPane constructor rather than set
        // afterwards.
        WizardTextPane jTextPane1 = new WizardTextPane(18, 12, parentWizard.res.getString("Where_Clause_You_can_specify_a_WHERE_condition_clause"));
        JPanel jPanel1 = new JPanel();
        JLabel jLabel1 = new JLabel();
        JLabel jLabel2 = new JLabel();
        JScrollPane jScrollPane2 = new JScrollPane();
        JLabel jLabel3 = new JLabel();
        setLayout(new XYLayout(640, 440));
        jScrollPane1.setBorder(null);
        jPanel1.setLayout(new XYLayout());
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jLabel2.setText(parentWizard.res.getString("Where_condition"));
        jLabel3.setText(parentWizard.res.getString("For_example_n"));
        jEditorPane2.setText("      c1 > 100\n" +
                             "      c1 = c2");
        // Read-only so the samples cannot be typed over; the background comes from
        // parentWizard.sysColor.
        jEditorPane2.setEditable(false);
        jEditorPane2.setBackground(parentWizard.sysColor);
        add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
        add(jLabel1, new XYConstraints(0, 0, 250, 150));
        add(jPanel1, new XYConstraints(250, 0, 390, 440));
        jPanel1.add(jLabel2, new XYConstraints(19, 20, -1, -1));
        // The condition editor gets 337x224 pixels, and the samples sit below it from y=310.
        jPanel1.add(jScrollPane2, new XYConstraints(23, 43, 337, 224));
        jPanel1.add(jLabel3, new XYConstraints(24, 282, -1, -1));
        jPanel1.add(jEditorPane2, new XYConstraints(28, 310, 330, 97));
        jScrollPane2.getViewport().add(jEditorPane1, null);
        jScrollPane1.getViewport().add(jTextPane1, null);

        //Set image
        ImageIcon imgIcon = DBAImageResource.getResource(getClass(),
            "/jdbaimages/viewwizard-2.gif");
        jLabel1.setIcon(imgIcon);
    }
}
