/*
 * Second page of the domain-creation wizard, collecting a domain name, data type, precision,
 * scale, text converter, default value and constraint text. jbInit lays out the fields, fills the
 * converter list from the current database connection and the type list from the basic schema
 * types minus serial, and sets the wizard's Next button from the name field. The data-type handler
 * enables or disables the size, default and converter controls for each type family. The name
 * field's key handler keeps Next in step with the name and lets Enter advance the wizard. The
 * non-private fields are package-visible and hold the entered values.
 */
package wizard.domain;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.Table.SchemaType;

import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;
import zenvedex.textField.IntegerField;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class Panel_domain2 extends JPanel {
    JEditorPane constraint_EditorPane;
    JComboBox dataType_ComboBox;
    JTextField default_TextField;
    CharField domainName_TextField;
    private JLabel jLabel3 = new JLabel();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel5 = new JLabel();
    /**
     * Owning wizard; jbInit reads its res bundle, nextButton and title, so it must be assigned
     * before jbInit runs.
     */
    private Wizard_domain parentWizard = null;
    IntegerField precision_TextField;
    IntegerField scale_TextField;
    JComboBox textConvertComboBox;
    private JLabel textConvertLabel = new JLabel();

    /**
     * The components are created before jbInit, which adds them to the layout, and parentWizard is
     * set before jbInit for the same reason; an exception is printed, not rethrown.
     */
    public Panel_domain2(Wizard_domain paraWizard) {
        this.domainName_TextField = new CharField(128, true);
        this.dataType_ComboBox = new JComboBox();
        this.precision_TextField = new IntegerField(10, 0, 4);
        this.scale_TextField = new IntegerField(0, 0, 4);
        this.default_TextField = new JTextField();
        this.constraint_EditorPane = new JEditorPane();
        this.textConvertComboBox = new JComboBox();

        try {
            this.parentWizard = paraWizard;
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Chooses the active controls from the trimmed type text: binary, char, varchar, nchar and
     * nvarchar get precision and default; file gets only the converter; decimal gets precision,
     * scale and default; long varbinary, long varchar, clob, blob and nclob get default and
     * converter; every other type gets only the default. Every branch resets the converter to its
     * first entry.
     */
    public void dataType_ComboBox_actionPerformed(ActionEvent e) {
        if ((dataType_ComboBox.getSelectedItem().toString().trim().equals("binary")) ||
                (dataType_ComboBox.getSelectedItem().toString().trim().equals("char")) ||
                (dataType_ComboBox.getSelectedItem().toString().trim().equals("varchar")) ||
                (dataType_ComboBox.getSelectedItem().toString().trim().equals("nchar")) ||
                (dataType_ComboBox.getSelectedItem().toString().trim().equals("nvarchar"))) {
            jLabel3.setEnabled(true);
            precision_TextField.setEnabled(true);
            jLabel4.setEnabled(false);
            scale_TextField.setEnabled(false);
            jLabel5.setEnabled(true);
            default_TextField.setEnabled(true);
            // Precision is reset to 10 only in this branch; choosing decimal keeps whatever
            // precision text is already present.
            precision_TextField.setText("10");
            // setSelectedIndex(0) needs a non-empty converter list, since Swing throws
            // IllegalArgumentException for index 0 on an empty model.
            textConvertComboBox.setSelectedIndex(0);
            textConvertComboBox.setEnabled(false);
            textConvertLabel.setEnabled(false);
        } else if (dataType_ComboBox.getSelectedItem().toString().trim().equals("file")) {
            jLabel3.setEnabled(false);
            precision_TextField.setEnabled(false);
            jLabel4.setEnabled(false);
            scale_TextField.setEnabled(false);
            jLabel5.setEnabled(false);
            default_TextField.setEnabled(false);
            textConvertComboBox.setSelectedIndex(0);
            textConvertComboBox.setEnabled(true);
            textConvertLabel.setEnabled(true);
        } else if (dataType_ComboBox.getSelectedItem().toString().trim().equals("decimal")) {
            jLabel3.setEnabled(true);
            precision_TextField.setEnabled(true);
            jLabel4.setEnabled(true);
            scale_TextField.setEnabled(true);
            jLabel5.setEnabled(true);
            default_TextField.setEnabled(true);
            textConvertComboBox.setSelectedIndex(0);
            textConvertComboBox.setEnabled(false);
            textConvertLabel.setEnabled(false);
        } else if ((dataType_ComboBox.getSelectedItem().toString().trim().equals("long varbinary")) ||
                (dataType_ComboBox.getSelectedItem().toString().trim().equals("long varchar")) ||
                (dataType_ComboBox.getSelectedItem().toString().trim().equals("clob")) ||
                (dataType_ComboBox.getSelectedItem().toString().trim().equals("blob")) ||
                (dataType_ComboBox.getSelectedItem().toString().trim().equals("nclob")))

        {
            jLabel3.setEnabled(false);
            precision_TextField.setEnabled(false);
            jLabel4.setEnabled(false);
            scale_TextField.setEnabled(false);
            jLabel5.setEnabled(true);
            default_TextField.setEnabled(true);
            textConvertComboBox.setSelectedIndex(0);
            textConvertComboBox.setEnabled(true);
            textConvertLabel.setEnabled(true);
        } else {
            jLabel3.setEnabled(false);
            precision_TextField.setEnabled(false);
            jLabel4.setEnabled(false);
            scale_TextField.setEnabled(false);
            jLabel5.setEnabled(true);
            default_TextField.setEnabled(true);
            textConvertComboBox.setSelectedIndex(0);
            textConvertComboBox.setEnabled(false);
            textConvertLabel.setEnabled(false);
        }
    }

    /**
     * Next is enabled only while the domain name is non-empty. Enter moves forward only while the
     * name is non-empty, calling the wizard's next action directly.
     */
    void domainName_TextField_keyReleased(KeyEvent e) {
        this.parentWizard.nextButton.setEnabled(domainName_TextField.getText().length() > 0);

        // Enter passes a null event to nextButton_actionPerformed, so that method must not depend
        // on its event argument.
        if (e.getKeyCode() == KeyEvent.VK_ENTER && domainName_TextField.getText().length() > 0) {
            this.parentWizard.nextButton_actionPerformed(null);
        }
    }

    /**
     * Replaces the converter model with the names returned by the current database connection;
     * only jbInit calls this, so the list is loaded once per panel.
     */
    private void getTextConverterName() {
        DbFrame frame = DbFrame.frame;
        Vector v = DbFrame.conn_DatabaseConnection.getTextConverterName();
        ComboBoxModel cbm = new DefaultComboBoxModel(v);
        textConvertComboBox.setModel(cbm);
    }

    /**
     * Takes the basic schema types and removes serial, so it cannot be chosen as a domain type.
     */
    private void getTypeName() {
        Vector v = SchemaType.getBasicTypes();
        v.removeElement("serial");

        ComboBoxModel cbm = new DefaultComboBoxModel(v);
        dataType_ComboBox.setModel(cbm);
    }

    /**
     * Uses a fixed 640 by 440 layout: picture and explanatory text in the left 250 pixels, the
     * form panel in the right 390 pixels.
     */
    private void jbInit() throws Exception {
        JScrollPane jScrollPane1 = new JScrollPane();
        WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
        JPanel jPanel2 = new JPanel();
        JPanel jPanel1 = new JPanel();
        JLabel jLabel2 = new JLabel();
        JLabel jLabel1 = new JLabel();
        JLabel jLabel6 = new JLabel();
        JLabel jLabel7 = new JLabel();

        this.setLayout(new XYLayout(640, 440));
        jTextPane1.setText(new String(parentWizard.res.getString("Name_the_domain") +
                parentWizard.res.getString("they_will_be_used")));
        jScrollPane1.setBorder(null);
        jPanel1.setLayout(new XYLayout());
        jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jLabel2.setText(parentWizard.res.getString("Domain_Name"));
        domainName_TextField.setMaximumSize(new Dimension(4, 20));
        domainName_TextField.addKeyListener(
                new java.awt.event.KeyAdapter() {
                    public void keyReleased(KeyEvent e) {
                        domainName_TextField_keyReleased(e);
                    }
                });
        getTextConverterName();
        jLabel1.setText(parentWizard.res.getString("Domain_Data_Type"));
        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setLayout(new XYLayout());
        // The precision and scale labels and fields and the converter controls start disabled,
        // matching the handler's state for types that take no size.
        jLabel3.setEnabled(false);
        jLabel3.setText(parentWizard.res.getString("Domain_Precision"));
        jLabel4.setEnabled(false);
        jLabel4.setText(parentWizard.res.getString("Domain_Scale"));
        jLabel5.setText(parentWizard.res.getString("Domain_Default"));
        jLabel6.setText(parentWizard.res.getString("Domain_Constraint"));
        textConvertLabel.setText(parentWizard.res.getString("Text_Converter"));
        constraint_EditorPane.setBorder(BorderFactory.createLoweredBevelBorder());
        // The handler is attached before getTypeName installs the type model.
        dataType_ComboBox.addActionListener(new ReflectionAction(this, "dataType_ComboBox_actionPerformed"));
        precision_TextField.setEnabled(false);
        scale_TextField.setEnabled(false);
        textConvertComboBox.setEnabled(false);
        textConvertLabel.setEnabled(false);
        jLabel7.setBorder(BorderFactory.createLoweredBevelBorder());
        this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
        this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
        jPanel1.add(jLabel2, new XYConstraints(27, 14, 94, -1));
        jPanel1.add(domainName_TextField, new XYConstraints(25, 32, 333, 17));
        jPanel1.add(jLabel1, new XYConstraints(25, 61, 75, -1));
        jPanel1.add(dataType_ComboBox, new XYConstraints(25, 81, 333, 19));
        jPanel1.add(jPanel2, new XYConstraints(26, 100, 333, 50));
        jPanel2.add(precision_TextField, new XYConstraints(25, 22, 129, 17));
        jPanel2.add(scale_TextField, new XYConstraints(180, 22, 129, 17));
        jPanel2.add(jLabel4, new XYConstraints(181, 2, 67, -1));
        jPanel2.add(jLabel3, new XYConstraints(25, 2, 86, -1));
        jPanel1.add(textConvertLabel, new XYConstraints(25, 160, -1, -1));
        jPanel1.add(textConvertComboBox, new XYConstraints(25, 180, 333, 19));
        jPanel1.add(jLabel5, new XYConstraints(25, 204, -1, -1));
        jPanel1.add(default_TextField, new XYConstraints(25, 224, 333, 17));
        jPanel1.add(jLabel6, new XYConstraints(25, 253, -1, -1));
        jPanel1.add(constraint_EditorPane, new XYConstraints(25, 275, 333, 147));
        this.add(jLabel7, new XYConstraints(0, 0, 250, 150));
        // The type list is loaded after the layout is built and the data-type listener is
        // attached.
        getTypeName();
        jScrollPane1.getViewport().add(jTextPane1, null);
        parentWizard.setTitle(parentWizard.res.getString("Create_Domain_Wizard_Name_the_Domain"));
        // The name field is new and empty here, so Next starts disabled until a name is typed.
        parentWizard.nextButton.setEnabled(domainName_TextField.getText().length() > 0);

        ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(), "/jdbaimages/domainwizard-2.gif");
        jLabel7.setIcon(imgIcon);
    }
}
