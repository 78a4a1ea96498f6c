/*
 * Shows the step of the database creation wizard where the user sets the database directory, held
 * in dlg.DB_DBDir, state the CreateDBDialog shares with the other steps. Each way off the page
 * (Previous, Next and the two detail buttons) first writes the trimmed field text back to
 * DB_DBDir, so the dialog holds the latest value whichever page comes next. Navigation goes
 * through dlg.Next with the panel to show. previous is supplied by the creator, while the journal
 * step is created on the first Next and then reused. Cancel disposes the dialog without saving the
 * field.
 */
package zallalix.createDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.DetailDialog;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.FilePathField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Wizard step for the database directory (DB_DBDIR); its two buttons open the tablespace and the
 * temporary file pages.
 */
public class CreateDB_Directory extends AbstractWizardPanel {
    /**
     * Owner dialog: it holds DB_DBDir and switches pages through Next.
     */
    private CreateDBDialog dlg;
    private AbstractWizardPanel previous;
    /**
     * Null until the first Next; reusing the same journal object means whatever it holds survives
     * going back and forward.
     */
    private AbstractWizardPanel next;
    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.CreateDBRes", LocaleManager.getLocale());
    /**
     * res is declared above title, and field initializers run in declaration order, so the bundle
     * exists when the title is looked up.
     */
    private String title = res.getString("Create_Database_Directory");
    private FilePathField dbDirFilePathField;
    private DbaButton next_Button;

    public CreateDB_Directory(CreateDBDialog dlg, AbstractWizardPanel previous) {
        try {
            this.dlg = dlg;
            this.previous = previous;
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void back_Button_actionPerformed(ActionEvent e) {
        // Written back before leaving so the dialog keeps the edited path; this panel's jbInit
        // does not run again when the panel is shown later.
        dlg.DB_DBDir = dbDirFilePathField.getText().trim();
        dlg.Next(previous);
    }

    public void cancel_Button_actionPerformed(ActionEvent e) {
        dlg.dispose();
    }

    public void tablespace_Button_actionPerformed(ActionEvent e) {
        dlg.DB_DBDir = dbDirFilePathField.getText().trim();
        DetailDialog detail = new DetailDialog(dlg, true);
        // Each click builds a new detail dialog and page, and dlg is passed in so that page can
        // reach the shared values.
        detail.setContent(new CreateDB_Tablespace(detail, dlg));
        detail.show();
    }

    public void temporary_Button_actionPerformed(ActionEvent e) {
        dlg.DB_DBDir = dbDirFilePathField.getText().trim();
        DetailDialog detail = new DetailDialog(dlg, true);
        detail.setContent(new CreateDB_Temporary(detail, dlg));
        detail.show();
    }

    public void next_Button_actionPerformed(ActionEvent e) {
        dlg.DB_DBDir = dbDirFilePathField.getText().trim();
        if (next == null)
            next = new CreateDB_Journal(dlg, this);
        dlg.Next(next);
    }

    public Component getFocusComponent() {
        return dbDirFilePathField;
    }

    public String getTitle() {
        return title;
    }

    void jbInit() throws Exception {
        next_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Next"), 'N',
            DBAImageResource.getResource(this.getClass(), "/dbautimages/next.gif"),
            new ReflectionAction(this, "next_Button_actionPerformed"));
        DbaButton back_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Previous"), 'P',
            DBAImageResource.getResource(this.getClass(), "/dbautimages/previous.gif"),
            new ReflectionAction(this, "back_Button_actionPerformed"));
        DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Cancel"), 'C',
            DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"),
            new ReflectionAction(this, "cancel_Button_actionPerformed"));
        // The two detail buttons are twice as wide as the navigation buttons and have no icon.
        DbaButton tablespace_Button = new DbaButton(new Dimension(160, 20), true, res.getString("Tablespace_"), 'T',
            null, new ReflectionAction(this, "tablespace_Button_actionPerformed"));
        DbaButton temporary_Button = new DbaButton(new Dimension(160, 20), true, res.getString("Temporary_Files_"), 'E',
            null, new ReflectionAction(this, "temporary_Button_actionPerformed"));
        SmHelpButton help_Button = new SmHelpButton();

        dbDirFilePathField = new FilePathField(dlg, dlg.DB_DBDir, res.getString("Open_Directory"), true);
        JLabel jlabel1 = new JLabel(res.getString("Database_directory") + " :");
        WizardTextArea textArea = new WizardTextArea(title, res.getString("Database_directory_desc"));
        textArea.setBorder(BorderFactory.createEmptyBorder());
        textArea.setBackground(UIManager.getColor("Button.background"));

        jlabel1.setPreferredSize(new Dimension(175, 15));
        dbDirFilePathField.setBorder(BorderFactory.createLoweredBevelBorder());
        dbDirFilePathField.setPreferredSize(new Dimension(300, 20));
        // Puts Next's text to the left of its arrow icon.
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);

        JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel2.add(back_Button);
        panel2.add(next_Button);
        // Spacer between the navigation buttons and Cancel and Help.
        panel2.add(new EmptyPanel());
        panel2.add(cancel_Button);
        panel2.add(help_Button);

        JPanel panel10 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        panel10.add(jlabel1);
        panel10.add(dbDirFilePathField);
        JPanel panel11 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        panel11.add(tablespace_Button);
        JPanel panel12 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        panel12.add(temporary_Button);

        JPanel panel3 = new JPanel(new VerticalFlowLayout());
        panel3.add(panel10);
        panel3.add(panel11);
        panel3.add(panel12);

        // The picture, button bar, description and fields go into the AbstractWizardPanel slots.
        setImage(DBAImageResource.getResource(this.getClass(), "/svrmgrimages/CreateDB.jpg"));
        setButtonBar(panel2);
        setTextArea(textArea);
        setContent(panel3);
        SmFrame.frame.enableDialogHelp(this, help_Button, "wizard_CreateDB_Directory", null);

        // A null DB_DBDir shows as an empty field, not the text "null".
        dbDirFilePathField.setText(dlg.DB_DBDir == null ? "" : dlg.DB_DBDir);
        // Next starts disabled while the directory is blank.
        next_Button.setEnabled(dbDirFilePathField.getText().trim().length() > 0);
        dbDirFilePathField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Rechecked whenever the field fires an action event, using the trimmed text.
                next_Button.setEnabled(dbDirFilePathField.getText().trim().length() > 0);
            }
        });
    }
}
