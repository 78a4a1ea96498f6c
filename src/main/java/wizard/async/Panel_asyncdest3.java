/*
 * Builds one fixed-size wizard page: an image label in the top-left, a scrolling text pane of
 * explanatory text below it, and a bevelled right-hand area whose etched inner panel stacks three
 * option checkboxes. The constructor must store the parent wizard before jbInit runs, because
 * jbInit reads its res strings and its isDBMaker flag. If jbInit throws, the exception is only
 * printed and the panel stays partly built.
 */
package wizard.async;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Panel_asyncdest3 extends JPanel {
    /**
     * The checkboxes are fields, while every other component is local to jbInit, so only they stay
     * reachable after construction for setOptions and for code in the same package.
     */
    JCheckBox clearCheckBox = new JCheckBox();
    JCheckBox flushCheckBox = new JCheckBox();
    JCheckBox noCascadeCheckBox = new JCheckBox();
    private Wizard_asyncdest parentWizard = null;
    /**
     * Construct the panel
     */
    public Panel_asyncdest3(Wizard_asyncdest paraWizard) {
        try {
            // A null paraWizard makes jbInit fail with a NullPointerException, which the catch
            // below only prints.
            parentWizard = paraWizard;
            jbInit();
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Component initialization
     */
    private void jbInit() throws Exception  {
        JScrollPane jScrollPane1 = new JScrollPane();
        WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
        JPanel jPanel1 = new JPanel();
        JLabel jLabel1 = new JLabel();
        JPanel jPanel2 = new JPanel();
        // The panel is 640x440 and children sit at absolute spots. The image is at 0,0 (250x150),
        // the text is at 0,150 (250x290), and the right area is at 250,0 (390x440), so together
        // they fill the page.
        setLayout(new XYLayout(640, 440));
        jTextPane1.setText(parentWizard.res.getString("Data_Initialization") +
                           parentWizard.res.getString("The_operation_just_happens"));
        jScrollPane1.setBorder(null);
        jPanel1.setLayout(new XYLayout());
        jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setLayout(new VerticalFlowLayout(0, 15, 5, true, false));
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        clearCheckBox.setText(parentWizard.res.getString("Clear_Data"));
        flushCheckBox.setText(parentWizard.res.getString("Flush_Data"));
        noCascadeCheckBox.setText(parentWizard.res.getString("No_Cascade"));
        this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
        this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
        jPanel1.add(jPanel2, new XYConstraints(18, 315, 350, 106));
        jPanel2.add(clearCheckBox, null);
        jPanel2.add(flushCheckBox, null);
        jPanel2.add(noCascadeCheckBox, null);
        this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
        jScrollPane1.getViewport().add(jTextPane1, null);
        ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/asyncwizard-2.gif");
        jLabel1.setIcon(imgIcon);
        // The enabled state is read once here, so a later change to isDBMaker has no effect on
        // this page.
        setOptions(parentWizard.isDBMaker);
    }

    /**
     * A single flag enables or disables all three checkboxes together, never one alone.
     */
    private void setOptions(boolean flag) {
        clearCheckBox.setEnabled(flag);
        flushCheckBox.setEnabled(flag);
        noCascadeCheckBox.setEnabled(flag);
    }
}
