/*
 * Builds the welcome page of the asynchronous replication wizard. A bevelled image label fills the
 * left 244 pixels, and an etched panel on the right holds a text pane with the introduction and
 * the list of steps. All text comes from the wizard's resource bundle.
 */
package wizard.async;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * First page of Wizard_async: a welcome text listing the steps of the wizard.
 */
public class Panel_async1 extends JPanel {
    private Wizard_async parentWizard = null;

    public Panel_async1(Wizard_async paraWizard) {
        try {
            // The wizard is stored before jbInit because jbInit reads its res. A null wizard fails
            // inside jbInit, where the exception is only printed.
            parentWizard = paraWizard;
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        WizardTextPane jTextPane1 = new WizardTextPane(20, 12, Color.white);
        JPanel jPanel1 = new JPanel();
        JLabel jLabel1 = new JLabel();

        // The seven strings are joined in the order of the wizard's steps, so the line breaks
        // between steps must come from the resource values.
        jTextPane1.setText("" + parentWizard.res.getString("Welcome_to_Create_Asynchronous_Table_Replication") + parentWizard.res.getString("An_asynchronous_replication_is") + parentWizard.res.getString("1Name_the_replication_n") + parentWizard.res.getString("2Select_source_columns_n") + parentWizard.res.getString("3Where_clause_n") + parentWizard.res.getString("4Add_destinations_n") + parentWizard.res.getString("5Final_review_n"));
        // The layout is absolute, 640x440: the image takes x 0 to 244, and the 390-wide text panel
        // ends at x 634.
        setLayout(new XYLayout(640, 440));
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new BorderLayout());
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel1.add(jTextPane1, "Center");
        add(jLabel1, new XYConstraints(0, 0, 244, 440));
        add(jPanel1, new XYConstraints(244, 0, 390, 440));

        ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/asyncwizard-1.gif");
        jLabel1.setIcon(imgIcon);
    }
}
