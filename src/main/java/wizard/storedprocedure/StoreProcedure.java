/*
 * A dialog where the user types or imports the source of a stored procedure, saves it to a file,
 * or creates it on the server. OK writes the editor text to proctmp.ec in the working directory
 * and then runs a create-procedure statement on the shared DbFrame connection. OK and Save As are
 * enabled only while the editor holds text other than whitespace. That check runs after the build,
 * after each import and on each key release. The first constructor forces the dialog to be modal,
 * and the second takes its title and modality from the caller.
 */
package wizard.storedprocedure;

import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class StoreProcedure extends JDialog {

    /**
     * The buttons and the editor are created in the constructors before jbInit, because jbInit
     * configures and lays them out and would fail on null fields.
     */
    DbaButton ok_Button;
    DbaButton cancel_Button;
    DbaButton import_Button;
    DbaButton saveAs_Button;
    private DBAResourceBundle res =
        new DBAResourceBundle("jdbaproperties.wizard.ResWizard",
        LocaleManager.getLocale());
    /**
     * Holds the procedure source; it is the target of Import and the source of both OK and Save
     * As.
     */
    JEditorPane storedProcedure_EditorPanel;

    /**
     * The order matters: components first, then jbInit, then pack, so the packed size comes from
     * the preferred sizes set in jbInit; the dialog is then fixed at that size.
     */
    public StoreProcedure( Frame frame ) {
        super(frame);
        ok_Button = new DbaButton();
        cancel_Button = new DbaButton();
        import_Button = new DbaButton();
        saveAs_Button = new DbaButton();
        storedProcedure_EditorPanel = new JEditorPane();
        this.setModal(true);
        try {
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same build order as the other constructor, but modality is whatever the caller passes.
     */
    public StoreProcedure( Frame frame, String title, boolean modal ) {
        super(frame, title, modal);
        ok_Button = new DbaButton();
        cancel_Button = new DbaButton();
        import_Button = new DbaButton();
        saveAs_Button = new DbaButton();
        storedProcedure_EditorPanel = new JEditorPane();
        try {
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides and releases the dialog without writing a file or sending any statement.
     */
    public void cancel_Button_actionPerformed( ActionEvent e ) {
        setVisible(false);
        dispose();
    }

    private String contentsOfFile( File f ) {
        String s = new String();
        long len = f.length();
        byte buff[] = new byte[ (int) len ];
        try {
            FileInputStream inf = new FileInputStream( f );
            int nch = 0;
            if ( ( nch = inf.read( buff, 0, buff.length ) ) != -1 ) {
                s += new String( buff, 0, nch );
            }
            System.out.println( "nch = " + nch );
        }
        catch ( IOException ie ) {
            s = ie.getMessage();
            GuiUt.showErrorDlg(this, s, null);
        }
        return s;
    }

    /**
     * Replaces the editor contents with the chosen file and then recomputes which buttons are
     * enabled.
     */
    public void import_Button_actionPerformed( ActionEvent e ) {
        JFileChooser fileDialog = new JFileChooser();

        // The chooser starts in the JVM working directory when that property is non-empty;
        // otherwise it keeps its own default.
        String currentDirectory = System.getProperty( "user.dir" );
        if ( currentDirectory.length() > 0 ) {
            fileDialog.setCurrentDirectory( new File( currentDirectory ) );
        }

        // Only an approved selection is imported, and a null skips the import.
        if ( fileDialog.showOpenDialog( null ) != JFileChooser.APPROVE_OPTION ) {
            return;
        }

        fileDialog.setMultiSelectionEnabled( false );

        File file = fileDialog.getSelectedFile();

        if ( file != null ) {
            try {
                FileInputStream fin = new FileInputStream( file );
                InputStreamReader in = new InputStreamReader( fin );
                // The reader is built without a charset, so the file is decoded with the platform
                // default; the old editor text is replaced, not appended to.
                storedProcedure_EditorPanel.read( in, null );
                in.close();
                fin.close();
            }
            catch ( IOException ie ) {
                GuiUt.showErrorDlg(this, ie.getMessage(), null);
            }
            // Runs even after a read error; for example, importing a file that holds only blank
            // lines disables OK and Save As.
            if(storedProcedure_EditorPanel.getText().trim().length()==0) {
                ok_Button.setEnabled(false);
                saveAs_Button.setEnabled(false);
            } else {
                ok_Button.setEnabled(true);
                saveAs_Button.setEnabled(true);
            }
        }
    }

    void jbInit() throws Exception {
        // 140 px wide, the same as Save As, so the two wider labels line up.
        HelpButton help_Button = new HelpButton(new Dimension(140,
                                                              20));
        help_Button.setIcon(DBAImageResource.getResource(this.getClass(),
                "/dbautimages/help.gif"));
        JLabel jLabel1 = new JLabel();
        WizardTextPane jEditorPane2 = new WizardTextPane(18, 12);
        JPanel jPanel5 = new JPanel();
        GroupBox groupBox1 = new GroupBox();
        JScrollPane jScrollPane1 = new JScrollPane();
        JScrollPane jScrollPane2 = new JScrollPane(JScrollPane.
            VERTICAL_SCROLLBAR_AS_NEEDED,
                                                   JScrollPane.
            HORIZONTAL_SCROLLBAR_NEVER);
        JPanel jPanel3 = new JPanel();

        JPanel panel1 = new JPanel();
        JPanel jPanel1 = new JPanel();
        JPanel jPanel2 = new JPanel();
        JPanel jPanel4 = new JPanel();

        DbFrame.frame.enableDialogHelp(this.getRootPane(), help_Button,
                                       "CreateStoredProcedureDlgHelpIDInformation",
                                       null);
        this.setTitle(res.getString("Create_Store_Procedure"));
        panel1.setLayout(new XYLayout(699, 498));
        jPanel1.setPreferredSize(new Dimension(10, 20));
        jPanel1.setLayout(new BorderLayout());
        jPanel2.setLayout(new BorderLayout());
        groupBox1.setLabel(res.getString("statement"));
        groupBox1.setLayout(new BorderLayout());
        jPanel3.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel3.setPreferredSize(new Dimension(160, 10));
        jPanel3.setLayout(new BorderLayout());
        // OK, Cancel and Import are 80 x 20; Save As is 140 wide with zero margins to fit its
        // longer label.
        ok_Button.setPreferredSize(new Dimension(80, 20));
        ok_Button.setMnemonic('O');
        ok_Button.setText(res.getString("Ok"));
        ok_Button.addActionListener(new ReflectionAction(this,
                "ok_Button_actionPerformed"));
        ok_Button.setIcon(DBAImageResource.getResource(this.getClass(),
                "/dbautimages/ok.gif"));
        cancel_Button.setPreferredSize(new Dimension(80, 20));
        cancel_Button.setMnemonic('C');
        cancel_Button.setText(res.getString("Cancel"));
        cancel_Button.addActionListener(new ReflectionAction(this,
                "cancel_Button_actionPerformed"));
        cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(),
                "/dbautimages/cancel.gif"));
        import_Button.setPreferredSize(new Dimension(80, 20));
        import_Button.setMnemonic('I');
        import_Button.setText(res.getString("Import"));
        import_Button.addActionListener(new ReflectionAction(this,
                "import_Button_actionPerformed"));
        import_Button.setIcon(DBAImageResource.getResource(this.getClass(),
                "/jdbaimages/import.gif"));
        saveAs_Button.setPreferredSize(new Dimension(140, 20));
        saveAs_Button.setMargin(new Insets(0, 0, 0, 0));
        saveAs_Button.setMnemonic('S');
        saveAs_Button.setText(res.getString("Save_As"));
        saveAs_Button.addActionListener(new ReflectionAction(this,
                "saveAs_Button_actionPerformed"));
        saveAs_Button.setIcon(DBAImageResource.getResource(this.getClass(),
                "/dbautimages/save.gif"));
        jLabel1.setIcon(DBAImageResource.getResource(this.getClass(),
                "/jdbaimages/jarfilewizard-2.gif"));
        panel1.setPreferredSize(new Dimension(700, 440));
        jPanel5.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel5.setLayout(new BorderLayout());
        jEditorPane2.setText(res.getString("Create_Stored_Procedure_A_stored_procedure_is") +
                             " " +
                             res.getString("You_can_use_stored_procedures_to_perform_any_function_a_C_application_can") +
                             " " +
                             res.getString("Because_a_stored_procedure_is_stored_in_an_executable_object_in_the_database") +
                             " " +
                             res.getString("Several_applications_can_use_the_same_stored_procedure"));

        // Only key release is handled, so the text seen already includes the typed key when the
        // button state is recomputed.
        storedProcedure_EditorPanel.addKeyListener( new KeyListener() {
            public void keyTyped( KeyEvent e ) {}

            public void keyPressed( KeyEvent e ) {}

            public void keyReleased( KeyEvent e ) {
                storedProcedure_EditorPanel_keyReleased( e);
            }
        } );
        jScrollPane2.setBorder(null);
        // One row of five equal cells with 1 px gaps, so OK, Cancel, Import, Save As and Help all
        // get the same width, whatever their preferred sizes.
        jPanel4.setLayout(new GridLayout(1, 5, 1, 0));
        jPanel4.setPreferredSize(new Dimension(390, 18));
        this.getContentPane().add(panel1);
        // Left column: the image is 250 x 150 at the top and the info text 250 x 290 below it at y
        // 150; the right column is 450 x 440 at x 250, giving 700 x 440 overall, which matches the
        // panel's preferred size.
        panel1.add(jPanel3, new XYConstraints(0, 0, 250, 150));
        jPanel3.add(jLabel1, BorderLayout.CENTER);
        panel1.add(jPanel5, new XYConstraints(250, 0, 450, 440));
        jPanel5.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jPanel4, BorderLayout.CENTER);
        jPanel4.add(ok_Button, null);
        jPanel4.add(cancel_Button, null);
        jPanel4.add(import_Button, null);
        jPanel4.add(saveAs_Button, null);
        jPanel4.add(help_Button, null);
        jPanel5.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(groupBox1, BorderLayout.CENTER);
        groupBox1.add(jScrollPane1, BorderLayout.CENTER);
        panel1.add(jScrollPane2, new XYConstraints(0, 150, 250, 290));

        // The info text is wrapped with a 10 px spacer on its east side to keep a gap between the
        // text and the vertical scroll bar.
        JPanel tempPane = new JPanel( new BorderLayout());
        JPanel emptyPane = new JPanel();
        emptyPane.setPreferredSize(new Dimension(10,0));
        tempPane.add(jEditorPane2, BorderLayout.CENTER);
        tempPane.add(emptyPane,BorderLayout.EAST);

        jScrollPane2.getViewport().add(tempPane, null);
        jScrollPane1.getViewport().add(storedProcedure_EditorPanel, null);
        // The editor starts empty here, so OK and Save As start disabled.
        if(storedProcedure_EditorPanel.getText().trim().length()==0) {
            ok_Button.setEnabled(false);
            saveAs_Button.setEnabled(false);
        } else {
            ok_Button.setEnabled(true);
            saveAs_Button.setEnabled(true);
        }
    }

    /**
     * The text is written to proctmp.ec in the working directory, and the server is asked to
     * create the procedure from that file name. If the write fails, the error is shown and no
     * create statement is sent.
     */
    public void ok_Button_actionPerformed( ActionEvent e ) {
        // A relative name, resolved against the working directory, so every OK overwrites the same
        // file.
        File tmpFile = new File( "proctmp.ec" );
        try {
            FileOutputStream fout = new FileOutputStream( tmpFile );
            OutputStreamWriter out = new OutputStreamWriter( fout );
            // Written with the platform default charset, which matches how Import reads files.
            storedProcedure_EditorPanel.write( out );
            out.close();
            fout.close();
        }
        catch ( IOException ie ) {
            System.out.println( "File save failed: " + ie.getMessage() );
            ie.printStackTrace();
            GuiUt.showErrorDlg(this, ie.getMessage(), null);
            return;
        }
        // Declared outside the try so the catch can pass whatever was created to DbaObject.close.
        Statement stmt = null;
        try {
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection()
            .createStatement();
            stmt.executeQuery("create procedure from 'proctmp.ec'");
          // On success the dialog reports, hides, closes the statement and disposes; on an
          // SQLException the error is shown and the dialog stays open with the text intact, so the
          // user can edit it and press OK again.
          GuiUt.showInformationDlg(this,
                                               res.getString("Stored_Procedure_is_created_successful"));
          setVisible(false);
            stmt.close();
            dispose();
        }
        catch (SQLException e2) {
        GuiUt.showSQLException(this, null, e2);
            DbaObject.close(stmt);
        }
    }

    /**
     * Writes the editor text, with the platform default charset, to a file the user picks.
     */
    public void saveAs_Button_actionPerformed( ActionEvent e ) {
        JFileChooser fileDialog = new JFileChooser();

        // Starts in the JVM working directory when that property is non-empty.
        String currentDirectory = System.getProperty( "user.dir" );
        if ( currentDirectory.length() > 0 ) {
            fileDialog.setCurrentDirectory( new File( currentDirectory ) );
        }

        // Only an approved selection is written, and a null means nothing is written. An
        // existing file is overwritten without asking.
        if ( fileDialog.showDialog( this,
                               res.getString("Save_As") ) != JFileChooser.APPROVE_OPTION ) {
            return;
        }

        fileDialog.setMultiSelectionEnabled( false );

        File file = fileDialog.getSelectedFile();

        if ( file != null ) {
            try {
                FileOutputStream fout = new FileOutputStream( file );
                OutputStreamWriter out = new OutputStreamWriter(fout );
                storedProcedure_EditorPanel.write( out );
                out.close();
                fout.close();
            }
            catch ( IOException ie ) {
                System.out.println( "File save failed: " + ie.getMessage() );
                ie.printStackTrace();
                GuiUt.showErrorDlg(this, ie.getMessage(), null);
            }
        }
    }

  /**
   * The same emptiness rule is coded in jbInit, in the import handler and here, so changing when
   * OK and Save As are enabled means changing all three.
   */
  void storedProcedure_EditorPanel_keyReleased(KeyEvent e) {
    if(storedProcedure_EditorPanel.getText().trim().length()==0) {
      ok_Button.setEnabled(false);
      saveAs_Button.setEnabled(false);
    } else {
      ok_Button.setEnabled(true);
      saveAs_Button.setEnabled(true);
    }

  }
}
