/*
 * Builds the table-constraint page of the table wizard on a fixed 640 by 440 area. On the left are
 * an image and a titled help text; on the right is an editable pane for the CHECK condition, with
 * a read-only example pane below it. The constructor keeps the owning wizard, and jbInit takes
 * captions from its resource bundle and the example pane's background from its sysColor. Only the
 * editable condition pane is held in a field; every other part is a local of jbInit.
 */
package wizard.table;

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
 * A Panel subclass - Table constraint panel of the table wizard; the text follows CHECK at the end of the column list.
 *  
 */
public class Panel_tb5
    extends JPanel {
    /**
     * Owning wizard. jbInit reads res and sysColor through it, so it is set before jbInit.
     */
    private Wizard_tb parentWizard = null;
    /**
     * Package-visible and editable. It is created by its initializer before the constructor body
     * runs, so jbInit can place it.
     */
    JEditorPane jEditorPane1 = new JEditorPane();

    public Panel_tb5(Wizard_tb paraWizard) {
        try {
            parentWizard = paraWizard;
            // A null wizard makes jbInit throw at its first res lookup. The catch below only
            // prints the trace.
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit()
        throws Exception {
        // A read-only pane showing sample CHECK conditions. The condition the user types goes in
        // jEditorPane1.
        JEditorPane jEditorPane2 = new JEditorPane();
        JScrollPane jScrollPane1 = new JScrollPane();
        WizardTextPane jTextPane1 = new WizardTextPane(18, 12, parentWizard.res.getString("Table_constraint_n"));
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
        jLabel2.setText(parentWizard.res.getString("Table_Constraint_"));
        jLabel3.setText(parentWizard.res.getString("For_example_n"));
        // Two sample conditions on two lines, each indented by six spaces.
        jEditorPane2.setText("      c1 > c2\n" +
                             "      c1 > 100 and c2 > 0");
        jEditorPane2.setEditable(false);
        // Read-only, and painted in the wizard's sysColor so it reads as an example rather than an
        // input.
        jEditorPane2.setBackground(parentWizard.sysColor);
        // Left column: the text from y=150 for 290 and the image from y=0 for 150, filling 440.
        // The right panel runs from x=250 for 390, reaching 640.
        add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
        add(jLabel1, new XYConstraints(0, 0, 250, 150));
        add(jPanel1, new XYConstraints(250, 0, 390, 440));
        jPanel1.add(jLabel2, new XYConstraints(19, 20, -1, -1));
        // The input area spans y 43 to 267. The example label sits at 282, and the sample pane
        // runs from 310 to 407, inside the 440 height.
        jPanel1.add(jScrollPane2, new XYConstraints(23, 43, 337, 224));
        jPanel1.add(jLabel3, new XYConstraints(24, 282, -1, -1));
        jPanel1.add(jEditorPane2, new XYConstraints(28, 310, 330, 97));
        jScrollPane2.getViewport().add(jEditorPane1, null);
        jScrollPane1.getViewport().add(jTextPane1, null);

        //Set image
        ImageIcon imgIcon = DBAImageResource.getResource(getClass(),
            "/jdbaimages/tblwizard-2.gif");
        jLabel1.setIcon(imgIcon);
    }
}
