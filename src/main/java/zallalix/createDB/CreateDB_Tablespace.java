/*
 * Builds a wizard page where the user names the system and user data and BLOB files for a new
 * database, and sets the user data page count and BLOB frame count. The constructor runs jbInit,
 * which lays out labelled path fields and two integer fields and pre-fills them from the shared
 * CreateDBDialog. Pressing OK writes the edited values back into that same dialog object, putting
 * defaults in place of empty entries, and then disposes the host DetailDialog. Cancel only
 * disposes the host, so the shared dialog's values stay as they were.
 */
package zallalix.createDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.DetailDialog;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.Logical_file;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.FilePathField;
import zenvedex.textField.IntegerRangeField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CreateDB_Tablespace extends AbstractWizardPanel {
    /**
     * Shared wizard state, read while building the page and written on OK; it must be set before
     * jbInit runs, because jbInit reads its DB_DBDir and DBName.
     */
    private CreateDBDialog dlg = null;
    /**
     * Host window of this page; both OK and Cancel end by disposing it.
     */
    private DetailDialog dlg1 = null;
    /**
     * Integer inputs whose string values become the page and frame counts of the user Logical_file
     * objects on OK.
     */
    private IntegerRangeField field_BLOBFrames = new IntegerRangeField(0);
	private IntegerRangeField field_dataPages = new IntegerRangeField(0);
    private AbstractWizardPanel previous = null;
    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.CreateDBRes",
															LocaleManager.getLocale());
    /**
     * The four path fields are created in jbInit rather than here because their constructor needs
     * dlg, which is only assigned in the constructor.
     */
    private FilePathField sysBlobFilePathField = null;
    private FilePathField systemDataFilePathField = null;
    private String title = res.getString("Create_Database_tablespace");
    private FilePathField userBlobFilePathField = null;
    private FilePathField userDataFilePathField = null;

    /**
     * Assigns both dialogs before calling jbInit, since jbInit dereferences dlg; an exception
     * during layout is printed and swallowed, which can leave a partly built page.
     */
    public CreateDB_Tablespace(DetailDialog dlg, CreateDBDialog dlg2) {
        this.dlg1 = dlg;
        this.previous = previous;
        this.dlg = dlg2;
        try {
	        jbInit();
        }
        catch (Exception ex) {
	        ex.printStackTrace();
        }
    }

	public void cancel_Button_actionPerformed(ActionEvent e) {
	    dlg1.dispose();
    }

    /**
     * Initial focus goes to child component 1 of the BLOB frames field.
     */
    public Component getFocusComponent() {
        return field_BLOBFrames.getComponent(1);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Stacks four label and path-field rows and two label and integer-field rows vertically in
     * filePathPanel; every label is fixed at 220 pixels wide so that the fields line up in one
     * column.
     */
    void jbInit() throws Exception {
        // The handlers are named as strings, so these strings must stay in step with the public
        // method names below.
        DbaButton ok_Button = new DbaButton(new Dimension(80, 20), true,
                        res.getString("OK"),
                        'O',
                        DBAImageResource.getResource(this.getClass(), "/dbautimages/ok.gif"),
                        new ReflectionAction(this, "ok_Button_actionPerformed"));
        DbaButton cancel_Button = new DbaButton(new Dimension(80, 20),
                             true,
                              res.getString("Cancel"),
                              'C',
                              DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"),
                              new ReflectionAction(this, "cancel_Button_actionPerformed"));
        SmHelpButton help_Button = new SmHelpButton();
        WizardTextArea textArea = new WizardTextArea(title,
					      res.getString("Tablespaces_are_the") + " " +
                          res.getString("The_system_tablespace") + " " +
                          res.getString("And_user_defined"));

        // Each file chooser opens at the database directory held in dlg.DB_DBDir.
        systemDataFilePathField = new FilePathField(dlg, dlg.DB_DBDir,
													  res.getString("Open_File"),false);
        sysBlobFilePathField = new FilePathField(dlg, dlg.DB_DBDir,
												   res.getString("Open_File"),false);
        userDataFilePathField = new FilePathField(dlg, dlg.DB_DBDir,
													res.getString("Open_File"),false);
        userBlobFilePathField = new FilePathField(dlg, dlg.DB_DBDir,
													res.getString("Open_File"),false);
		JPanel jpanel = new JPanel(new BorderLayout(0, 0));
		JPanel buttonBarPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JPanel jPanel4 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		JPanel filePathPanel = new JPanel(new VerticalFlowLayout());
        JPanel jPanel6 = new JPanel ();

        JPanel jPanel1 = new JPanel(new VerticalFlowLayout(0));
        JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        JPanel jPanel3 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        JPanel jPanel5 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	    JPanel panel_dataPages = new JPanel(new FlowLayout(FlowLayout.LEFT,0,5));
	    JPanel panel_BLOBFrames = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));

        JLabel jLabel1 = new JLabel(res.getString("System_data_file_name")+" :");
        JLabel jLabel2 = new JLabel(res.getString("System_BLOB_file_name")+" :");
        JLabel jLabel3 = new JLabel(res.getString("User_data_file_name")+" :");
        JLabel jLabel4 = new JLabel(res.getString("User_BLOB_file_name")+" :");
	    JLabel jLabel6 = new JLabel(res.getString("User_data_file_pages")+" :");
	    JLabel jLabel7 = new JLabel(res.getString("User_BLOB_file_frames")+" :");

        systemDataFilePathField.setPreferredSize(new Dimension(250, 20));
        sysBlobFilePathField.setPreferredSize(new Dimension(250, 20));
        userDataFilePathField.setPreferredSize(new Dimension(250, 20));
        userBlobFilePathField.setPreferredSize(new Dimension(250, 20));
	    field_dataPages.setPreferredSize(new Dimension(140,20));
	    field_BLOBFrames.setPreferredSize(new Dimension(140,20));
        systemDataFilePathField.setBorder(BorderFactory.createLoweredBevelBorder());
        sysBlobFilePathField.setBorder(BorderFactory.createLoweredBevelBorder());
        userDataFilePathField.setBorder(BorderFactory.createLoweredBevelBorder());
        userBlobFilePathField.setBorder(BorderFactory.createLoweredBevelBorder());

        jPanel6.setPreferredSize(new Dimension(630, 2));
        jPanel6.setBorder(BorderFactory.createEtchedBorder());

        jLabel1.setPreferredSize(new Dimension(220, 20));
        jLabel2.setPreferredSize(new Dimension(220, 20));
        jLabel3.setPreferredSize(new Dimension(220, 20));
        jLabel4.setPreferredSize(new Dimension(220, 20));
	    jLabel6.setPreferredSize(new Dimension(220, 20));
	    jLabel7.setPreferredSize(new Dimension(220, 20));

		buttonBarPanel.add(ok_Button, null);
		buttonBarPanel.add(cancel_Button, null);
		buttonBarPanel.add(help_Button,null);
        jPanel2.add(jLabel1, null);
        jPanel2.add(systemDataFilePathField, null);
        jPanel3.add(jLabel2, null);
        jPanel3.add(sysBlobFilePathField, null);
        jPanel4.add(jLabel3, null);
        jPanel4.add(userDataFilePathField, null);
        jPanel5.add(jLabel4, null);
        jPanel5.add(userBlobFilePathField, null);
	    panel_dataPages.add(jLabel6);
	    panel_dataPages.add(field_dataPages);
	    panel_BLOBFrames.add(jLabel7);
	    panel_BLOBFrames.add(field_BLOBFrames);
        filePathPanel.add(jPanel2, null);
        filePathPanel.add(jPanel3, null);
        filePathPanel.add(jPanel4, null);
        filePathPanel.add(jPanel5, null);
	    filePathPanel.add(panel_dataPages, null);
	    filePathPanel.add(panel_BLOBFrames, null);
        filePathPanel.setBorder( BorderFactory.createCompoundBorder(
			                         BorderFactory.createEtchedBorder(
				                         Color.white,new Color(148,145,140)),
			                         BorderFactory.createEmptyBorder(10,10,10,10)));

	    setImage(DBAImageResource.getResource(this.getClass(), "/svrmgrimages/CreateDB.jpg"));
	    setButtonBar(buttonBarPanel);
	    setTextArea(textArea);
		setContent(filePathPanel);

        // Names saved in the shared dialog take priority; otherwise defaults are derived from
        // DBName, so DBName "sales" shows "sales.SDB" and "sales.SBB".
        if (dlg.DB_DBFil != null)
            systemDataFilePathField.setText(dlg.DB_DBFil);
        else
            systemDataFilePathField.setText(dlg.DBName + ".SDB");
        if (dlg.DB_BBFil != null)
            sysBlobFilePathField.setText(dlg.DB_BBFil);
        else
            sysBlobFilePathField.setText(dlg.DBName + ".SBB");
        // The user files get no default text here; the fields stay empty until a Logical_file has
        // been saved, and OK then supplies the .DB and .BB names.
        if (dlg.DB_usrDB != null) {
            userDataFilePathField.setText(dlg.DB_usrDB.getFilename());
	        field_dataPages.setInitValue((dlg.DB_usrDB.getPagenum()));
        }
        if (dlg.DB_usrBB != null) {
            userBlobFilePathField.setText(dlg.DB_usrBB.getFilename());
	        field_BLOBFrames.setInitValue((dlg.DB_usrBB.getPagenum()));
        }
	    // Binds the help button to the help topic key for this page.
	    SmFrame.frame.enableDialogHelp(this,help_Button,"wizard_CreateDB_Tablespace",null);

    }

    /**
     * Commits the page: every path field that is null or empty falls back to a DBName-based name,
     * and the two counts fall back to fixed defaults. The results are written straight into the
     * shared dialog before the window closes.
     */
    public void ok_Button_actionPerformed(ActionEvent e) {
        String DB_userDBFil;	// user data file
        String DB_userBBFil;	// user blob file

        // The null test comes before length() so that a field returning null gets the default
        // instead of throwing.
        if (systemDataFilePathField.getText() == null ||
        	systemDataFilePathField.getText().length() == 0)
	        dlg.DB_DBFil = dlg.DBName + ".SDB";
		else
	        dlg.DB_DBFil = systemDataFilePathField.getText();
        if (sysBlobFilePathField.getText() == null ||
        	sysBlobFilePathField.getText().length() == 0)
	        dlg.DB_BBFil = dlg.DBName + ".SBB";
		else
        	dlg.DB_BBFil = sysBlobFilePathField.getText();
        // The user file names are kept in locals because they are stored only inside the
        // Logical_file objects built below.
        DB_userDBFil = userDataFilePathField.getText();
        if (DB_userDBFil == null || DB_userDBFil.length() == 0)
	        DB_userDBFil = dlg.DBName + ".DB";
        DB_userBBFil = userBlobFilePathField.getText();
        if (DB_userBBFil == null || DB_userBBFil.length() == 0)
        	DB_userBBFil = dlg.DBName + ".BB";

        // A null string value means no number was entered, so the defaults of 150 pages and 2
        // frames are passed on as strings. For example, with every field left empty and DBName
        // "sales", the results are Logical_file("sales.DB", "150") and Logical_file("sales.BB",
        // "2").
        String strValue = field_dataPages.getStringValue();
        if (strValue==null)	// default value
	        strValue = "150";
        dlg.DB_usrDB = new Logical_file(DB_userDBFil, strValue);
        strValue = field_BLOBFrames.getStringValue();
        if (strValue==null)	// default value
	        strValue = "2";
        dlg.DB_usrBB = new Logical_file(DB_userBBFil, strValue);

        // Disposal comes last, so the shared dialog always holds all four names and both counts
        // once the window closes.
        dlg1.dispose();
    }
}
