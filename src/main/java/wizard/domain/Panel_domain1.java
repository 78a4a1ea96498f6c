/*
 * Builds the welcome page of the domain wizard. A bevelled image label fills the left 244 pixels,
 * and an etched panel on the right holds a text pane with the introduction and the two steps. All
 * text comes from the wizard's resource bundle.
 */
package wizard.domain;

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
 * First page of Wizard_domain: a welcome text listing the steps of the wizard.
 */
public class Panel_domain1 extends JPanel {
    private Wizard_domain parentWizard = null;

    public Panel_domain1(Wizard_domain paraWizard) {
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

        // The four strings are joined in step order, so any line breaks between the steps must
        // come from the resource values.
        jTextPane1.setText("" + parentWizard.res.getString("Welcome_to_Create_Domain") + parentWizard.res.getString("A_domain_is") + parentWizard.res.getString("1Name_the_domain_n") + parentWizard.res.getString("2Final_review_n"));
        setLayout(new XYLayout(640, 440));
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new BorderLayout());
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel1.add(jTextPane1, "Center");
        add(jLabel1, new XYConstraints(0, 0, 244, 440));
        // The text panel starts where the 244-wide image ends and is 390 wide, which leaves 6
        // pixels free at the right of the 640-wide layout.
        add(jPanel1, new XYConstraints(244, 0, 390, 440));

        ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/domainwizard-1.gif");
        jLabel1.setIcon(imgIcon);
    }
}
