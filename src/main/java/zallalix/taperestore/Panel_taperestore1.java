/*
 * Lays out a fixed 640 by 440 welcome page with no controls: a bevelled picture column on the left
 * and a scrolling text pane on the right holding the localized welcome text.
 */
package zallalix.taperestore;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Dimension;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * First page of the tape restore wizard: what the wizard does, before the tape device is asked for.
 */
public class Panel_taperestore1 extends JPanel {
    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard", LocaleManager.getLocale());

    /**
     * An exception while building is only printed, leaving the panel partly built.
     */
    public Panel_taperestore1() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        JScrollPane jScrollPane1 = new JScrollPane();
        WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
        JLabel jLabel1 = new JLabel();

        // Absolute XY placement: the picture column spans x 0 to 250 and the text column x 250 to
        // 640, together filling the width exactly.
        setLayout(new XYLayout(640, 440));
        setPreferredSize(new Dimension(640, 440));
        jTextPane1.setText(res.getString("Welcome_to_Restore_Database_from_Tape_Wizard"));
        jScrollPane1.setBorder(null);
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        add(jLabel1, new XYConstraints(0, 0, 250, 440));
        add(jScrollPane1, new XYConstraints(250, 0, 390, 440));
        jScrollPane1.getViewport().add(jTextPane1, null);
        ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/svrmgrimages/restorewizard-2.gif");
        // The picture is scaled to 250 by 150 to fit the column width and aligned to the top,
        // leaving the rest of the column blank.
        jLabel1.setIcon(new ImageIcon(imgIcon.getImage().getScaledInstance(250, 150, Image.SCALE_AREA_AVERAGING)));
        jLabel1.setVerticalAlignment(JLabel.TOP);
    }
}
