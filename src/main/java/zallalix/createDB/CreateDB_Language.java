/*
 * Language page of the create-database wizard: the user picks one of ten language codes, an
 * optional order definition file and whether identifiers are converted, and these are stored in
 * the shared CreateDBDialog as DB_Lcode, DB_Order and DB_Idcap. The file chooser starts in the
 * installation's shared/codeorder/ folder when the native dbalib library reports the install
 * directory. The initial language comes from the licence code, then values the dialog already
 * holds take precedence. Next writes the values into the dialog and shows the cached BLOB page;
 * Previous returns without saving anything.
 */
package zallalix.createDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaFileFilter;
import zenvedex.comp.ReflectionAction;
import zenvedex.dbalib;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.FilePathField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class CreateDB_Language extends AbstractWizardPanel{

    /**
     * Buffer length for the native call that writes the installation directory.
     */
    private static final int LEN_FNAME = 256;
    private AbstractWizardPanel next = null;
    private AbstractWizardPanel previous = null;
    private CreateDBDialog dlg = null;
    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.CreateDBRes", LocaleManager.getLocale());
    private String title = res.getString("Create_Database_language");
    private JComboBox dbLCodeComboBox = new JComboBox();
    private FilePathField fileorderdir = null;
    /**
     * Checked by default; jbInit overrides this from dlg.DB_Idcap when the dialog already has a
     * value.
     */
    private JCheckBox dbIdcapCheckBox = new JCheckBox(res.getString("Convert_identifier_to"),true);
    private DbaButton next_Button = new DbaButton(new Dimension(80, 20),
                                                  true,
                                                  res.getString("Next"),
                                                  'N',
                                                  DBAImageResource.getResource(this.getClass(),"/dbautimages/next.gif"),
                                                  new ReflectionAction(this,"next_Button_actionPerformed"));

    public CreateDB_Language(CreateDBDialog dlg, AbstractWizardPanel prev){
        try {
            this.dlg = dlg;
            this.previous = prev;
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void back_Button_actionPerformed(ActionEvent e) {
        dlg.Next(previous);
    }

    public void cancel_Button_actionPerformed(ActionEvent e) {
        dlg.dispose();
    }

    /**
     * Gives initial focus to the first child of the order-file field instead of the language combo
     * box.
     */
    public Component getFocusComponent(){
        return fileorderdir.getComponent(0);
    }

    public String getTitle(){
        return title;
    }

    void jbInit() throws Exception {

        DbaButton back_Button = new DbaButton(new Dimension(80, 20),
                                true,
                                res.getString("Previous"),
                                'P',
                                DBAImageResource.getResource(this.getClass(),"/dbautimages/previous.gif"),
                                new ReflectionAction(this,"back_Button_actionPerformed"));

        DbaButton cancel_Button = new DbaButton(new Dimension(80, 20),
                                                true,
                                                res.getString("Cancel"),
                                                'C',
                                                DBAImageResource.getResource(this.getClass(),"/dbautimages/cancel.gif"),
                                                new ReflectionAction(this,"cancel_Button_actionPerformed"));

        SmHelpButton help_Button = new SmHelpButton();

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JPanel contentPanel = new JPanel(new VerticalFlowLayout());

        //textArea
        WizardTextArea textArea = new WizardTextArea(title,
                                                     res.getString("DBMaker_now_supports"));

        // The order of these names matters: the selected index is stored as DB_Lcode, so entries 0
        // to 9 map to codes 0 to 9 and reordering them changes the stored codes.
        String[] languageNames = {res.getString("English_ASCII_"),
                              res.getString("Traditional_Chinese"),
                              res.getString("Japanese_Shift_JiS"),
                              res.getString("Simplified_Chinese_GB"),
                              res.getString("Latin_ISO_8859_1"),
                              res.getString("Latin_ISO_8859_2"),
                              res.getString("Cyrillic_ISO_8859_5"),
                              res.getString("Greek_ISO_8859_7"),
                              res.getString("EUC_JP"),
                              res.getString("GB18030")};
        dbLCodeComboBox.setModel(new DefaultComboBoxModel(languageNames));

        textArea.setBorder(BorderFactory.createEmptyBorder());

        DbaFileFilter filter = new DbaFileFilter("ord", "*.ord");

        //locate the installation directory to start the file chooser in
        dbalib lib = new dbalib();
        // The native call fills the buffer; new String decodes it with the platform charset, and
        // trim removes the trailing NUL and space padding.
        byte[] buffer = new byte[LEN_FNAME];
        int rc = lib.utInstDir(buffer);
        // A return code of 0 means the directory was found; any other code leaves the chooser with
        // no start directory.
        if (rc == 0) {
            String instdir = (new String(buffer)).trim();

            String fileseparator = System.getProperty("file.separator");
            // The install directory is joined to "shared" with no separator between them, so it
            // must already end in one, e.g. "/opt/db/" gives "/opt/db/shared/codeorder/".
            String shareddir = new StringBuffer().append(instdir).append("shared").append(fileseparator).append("codeorder").append(fileseparator).toString();
            fileorderdir = new FilePathField(this,shareddir, res.getString("Open_File"),false,true, filter);

        } else {
            fileorderdir = new FilePathField(this,null, res.getString("Open_File"),false,true, filter);
        }

        // Uses the licence language code as the combo index to preselect the default language.
        int lcode = setLcode();
        dbLCodeComboBox.setSelectedItem(dbLCodeComboBox.getItemAt(lcode));

        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);

        buttonPanel.add(back_Button);
        buttonPanel.add(next_Button);
        buttonPanel.add(new EmptyPanel());
        buttonPanel.add(cancel_Button);
        buttonPanel.add(help_Button);

        JPanel languagePanel = new JPanel(new BorderLayout());
        JPanel orderPanel = new JPanel(new BorderLayout());

        JLabel languageLabel = new JLabel(new StringBuffer().append(res.getString("Language_code_")).append(" :").toString());
        JLabel orderLabel = new JLabel(new StringBuffer().append(res.getString("Order_definition_file")).append(" :").toString());
        languageLabel.setPreferredSize(new Dimension(160,20));
        orderLabel.setPreferredSize(new Dimension(160,20));
        dbLCodeComboBox.setPreferredSize(new Dimension(160,22));
        fileorderdir.setPreferredSize(new Dimension(160,22));
        fileorderdir.setBorder(BorderFactory.createLoweredBevelBorder());
        
        languagePanel.add(languageLabel, BorderLayout.WEST);
        languagePanel.add(dbLCodeComboBox, BorderLayout.CENTER);
        orderPanel.add(orderLabel, BorderLayout.WEST);
        orderPanel.add(fileorderdir, BorderLayout.CENTER);

        contentPanel = new JPanel(new VerticalFlowLayout(0,10,10,true,false));
        contentPanel.add(languagePanel);
        contentPanel.add(orderPanel);
        contentPanel.add(dbIdcapCheckBox);

        this.setImage(DBAImageResource.getResource(this.getClass(),"/svrmgrimages/CreateDB.jpg"));
        this.setButtonBar(buttonPanel);
        this.setTextArea(textArea);
        this.setContent(contentPanel);
        
        SmFrame.frame.enableDialogHelp(this, help_Button, "wizard_CreateDB_Language", null);

        // "1" checks the box; any other stored value unchecks it.
        if(dlg.DB_Idcap!=null){
            if(dlg.DB_Idcap.equals("1")){
                dbIdcapCheckBox.setSelected(true);
            }else{
                dbIdcapCheckBox.setSelected(false);
            }
        }

        // Maps the stored text "0" to "9" to the same combo index; any other value keeps the
        // licence-based selection.
        if(dlg.DB_Lcode!=null){
            if(dlg.DB_Lcode.equals("0")) dbLCodeComboBox.setSelectedIndex(0);
            if(dlg.DB_Lcode.equals("1")) dbLCodeComboBox.setSelectedIndex(1);
            if(dlg.DB_Lcode.equals("2")) dbLCodeComboBox.setSelectedIndex(2);
            if(dlg.DB_Lcode.equals("3")) dbLCodeComboBox.setSelectedIndex(3);
            if(dlg.DB_Lcode.equals("4")) dbLCodeComboBox.setSelectedIndex(4);
            if(dlg.DB_Lcode.equals("5")) dbLCodeComboBox.setSelectedIndex(5);
            if(dlg.DB_Lcode.equals("6")) dbLCodeComboBox.setSelectedIndex(6);
            if(dlg.DB_Lcode.equals("7")) dbLCodeComboBox.setSelectedIndex(7);
            if(dlg.DB_Lcode.equals("8")) dbLCodeComboBox.setSelectedIndex(8);
            if(dlg.DB_Lcode.equals("9")) dbLCodeComboBox.setSelectedIndex(9);
        }
        // Puts the previously stored order file name back into the field.
        if(dlg.DB_Order!=null){
            fileorderdir.setText(dlg.DB_Order);
        }

    }

    public void next_Button_actionPerformed(ActionEvent e) {

        int index = dbLCodeComboBox.getSelectedIndex();
        // Stores the selected index, 0 to 9, as an Integer.
        dlg.DB_Lcode = new Integer(index);
        String path = fileorderdir.getText();
	// Keeps only the text after the last backslash, e.g. "C:\db\codeorder\x.ord" gives "x.ord".
	// Without a backslash lastIndexOf returns -1 and the whole text is kept, and forward slashes
	// are not treated as separators.
	dlg.DB_Order = path.substring(path.lastIndexOf("\\")+1, path.length());

        if(dbIdcapCheckBox.isSelected()){
            dlg.DB_Idcap = "1";
        }else{
            dlg.DB_Idcap = "0";
        }
        // The BLOB page is created once and reused on later visits.
        if(next == null) next = new CreateDB_BLOB(dlg,this);
        dlg.Next(next);
    }

    /**
     * Only reads the licence language code from the native library and returns it; it changes no
     * state.
     */
    private int setLcode(){
        dbalib lib = new dbalib();
	int lcode = lib.getLicLCode();
	return lcode;
    }
}
