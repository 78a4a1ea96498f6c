/*
 * A wizard page of the text import dialog where the user picks a destination database from the
 * configured list, enters a user name and password, and connects before going on. It shares state
 * with the owning ImTextDialog through its connection, dbName, userID and passwd fields, which the
 * Next handler compares, replaces and disconnects. A successful connect builds a TransferSetting
 * page, which is cached and reused until the login values change. The Next button starts disabled;
 * choosing a database that has a stored user id, or typing a user name, enables it.
 */
package dorviria.importText;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.JdmConfig;
import zenvedex.DravazaCommonDatabaseConnection;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class DestinationDataSource extends AbstractWizardPanel {
    /**
     * Owning dialog; its connection and saved login fields are read and overwritten here, and it
     * switches pages and is disposed through this reference.
     */
    private ImTextDialog imt = null;
    /**
     * next caches the page built after a successful connect and is reset to null when the login
     * changes or building fails; previous is the page Back returns to.
     */
    private AbstractWizardPanel next = null, previous = null;
    private DBAResourceBundle res
            = new DBAResourceBundle(
                    "dttproperties.Import.dtt_ImportTextRes", LocaleManager.getLocale()
            );
    private String title = res.getString("Page_title_ChooseaDestination");
    /**
     * Its list is the configured database names, with the blank "  " entry placed first as the
     * initial selection.
     */
    private SteppedComboBox databaseName_ComboBox = new SteppedComboBox();
    private CharField userName_TextField = new CharField(128);
    private CharPasswordField password_TextField = new CharPasswordField(16);

    /**
     * Kept as a field, unlike the other buttons, because the combo and key handlers enable and
     * disable it; its action is bound by the method name string, so renaming
     * next_Button_actionPerformed must be matched there.
     */
    private DbaButton next_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Next"), 'N',
            DBAImageResource.getResource(getClass(), "/dbautimages/next.gif"),
            new ReflectionAction(this, "next_Button_actionPerformed")
    );

    /**
     * Any exception from jbInit is printed and swallowed, so the constructor still returns a page
     * that may be partly built.
     */
    public DestinationDataSource(ImTextDialog imt, AbstractWizardPanel previous) {
        try {
            this.imt = imt;
            this.previous = previous;

            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void back_Button_actionPerformed(ActionEvent e) {
        imt.Next(previous);
    }

    /**
     * Disconnects only a live connection, then closes the whole dialog regardless.
     */
    public void cancel_Button_actionPerformed(ActionEvent e) {
        if (imt.connection != null && imt.connection.isConnected) {
            imt.connection.disconnect();
        }
        imt.dispose();
    }

    public void databaseName_ComboBox_actionPerformed(ActionEvent e) {
        String name = (String) databaseName_ComboBox.getSelectedItem();
        // the blank entry at the top of the list means "no database selected"
        if (name.equals("  ")) {
            next_Button.setEnabled(false);
            userName_TextField.setText("");
            password_TextField.setText("");
        } else {
            // If the configuration has no user id for this database, the user name field and Next
            // keep their current state; the password is cleared in both cases.
            String username = JdmConfig.getUserId(name);
            if (username != null && username.length() > 0) {
                userName_TextField.setText(username);
                next_Button.setEnabled(true);
            }
            password_TextField.setText("");
        }
    }

    public String getTitle() {
        return title;
    }

    void jbInit() throws Exception {
        DbaButton back_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Previous"), 'P',
                DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"),
                new ReflectionAction(this, "back_Button_actionPerformed")
        );
        DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Cancel"), 'C',
                DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"),
                new ReflectionAction(this, "cancel_Button_actionPerformed")
        );
        HelpButton help_Button = new HelpButton();

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JPanel fieldPanel = new JPanel(new VerticalFlowLayout());
        JPanel databasePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel userPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel passwordPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel spacerPanel = new JPanel();

        WizardTextArea textArea = new WizardTextArea(title, res.getString("To_where_do"));

        JLabel spacerLabel = new JLabel();
        JLabel databaseLabel = new JLabel(res.getString("Database"));
        JLabel userNameLabel = new JLabel(res.getString("User_name"));
        JLabel passwordLabel = new JLabel(res.getString("Password"));

        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);

        spacerPanel.setPreferredSize(new Dimension(80, 0));
        spacerPanel.setBorder(null);

        databaseLabel.setPreferredSize(new Dimension(80, 20));
        userNameLabel.setPreferredSize(new Dimension(80, 20));
        passwordLabel.setPreferredSize(new Dimension(80, 20));

        userName_TextField.setBorder(BorderFactory.createLoweredBevelBorder());
        password_TextField.setBorder(BorderFactory.createLoweredBevelBorder());

        databaseName_ComboBox.setPreferredSize(new Dimension(253, 20));
        userName_TextField.setPreferredSize(new Dimension(253, 20));
        password_TextField.setPreferredSize(new Dimension(253, 20));
        // The blank is inserted at index 0 before the model is built, and DefaultComboBoxModel
        // selects its first element, so the page opens with "no database" selected.
        Vector dataSource = JdmConfig.getDatabaseNames("dmconfig.ini", false);
        dataSource.insertElementAt(new String("  "), 0);

        DefaultComboBoxModel comboModel = new DefaultComboBoxModel(dataSource);
        databaseName_ComboBox.setModel(comboModel);
        databaseName_ComboBox.setMaximumRowCount(6);

        // Registered after setModel, so filling the model does not run the selection handler.
        databaseName_ComboBox.addActionListener(new ReflectionAction(this, "databaseName_ComboBox_actionPerformed"));

        userName_TextField.addKeyListener(
                new KeyAdapter() {
                    public void keyReleased(KeyEvent e) {
                        userName_TextField_keyReleased(e);
                    }
                }
        );
        password_TextField.addKeyListener(
                new KeyAdapter() {
                    public void keyReleased(KeyEvent e) {
                        password_TextField_keyReleased(e);
                    }
                }
        );

        buttonPanel.add(back_Button);
        buttonPanel.add(next_Button);
        buttonPanel.add(spacerPanel);
        buttonPanel.add(cancel_Button);
        buttonPanel.add(help_Button);
        databasePanel.add(databaseLabel);
        databasePanel.add(databaseName_ComboBox);
        userPanel.add(userNameLabel);
        userPanel.add(userName_TextField);
        passwordPanel.add(passwordLabel);
        passwordPanel.add(password_TextField);
        fieldPanel.add(databasePanel);
        fieldPanel.add(userPanel);
        fieldPanel.add(passwordPanel);

        setImage(DBAImageResource.getResource(getClass(), "/dttimages/ImportText.jpg"));
        this.setButtonBar(buttonPanel);
        this.setTextArea(textArea);
        this.setContent(fieldPanel);

        DataTransferFrame.frame.enableDialogHelp(this,
                help_Button, "wizard_ImportText_DestinationDataSource", null);

        // Disabled last so the page opens with Next off until a database or user name makes it
        // usable.
        next_Button.setEnabled(false);
    }

    /**
     * imt.dbName, imt.userID and imt.passwd are dereferenced before anything else, so the dialog
     * must hold non-null strings for them before the first call.
     */
    public void next_Button_actionPerformed(ActionEvent e) {
        // changed login data invalidates the cached next page and the open connection
        if (!imt.dbName.equals(databaseName_ComboBox.getSelectedItem().toString())
                || !imt.userID.equals(userName_TextField.getText())
                || !imt.passwd.equals(new String(password_TextField.getPassword()))
           ) {
            next = null;
            if (imt.connection != null && imt.connection.isConnected) {
                imt.connection.disconnect();
                imt.connection = null;
            }
        }

        // Reached on the first visit, after the login changed, or after an earlier attempt failed;
        // the connection is opened from the current field values.
        if (next == null) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            imt.connection = new DravazaCommonDatabaseConnection(databaseName_ComboBox.getSelectedItem().toString(),
                    userName_TextField.getText(), new String(password_TextField.getPassword()), imt);

            // On a failed connect the cursor is restored, the connection dropped, and the wizard
            // stays on this page.
            if (!imt.connection.isConnected) {
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                imt.connection = null;
                return;
            }

            // The login values are saved only after a successful connect, so the next comparison
            // runs against the last working login.
            imt.dbName = databaseName_ComboBox.getSelectedItem().toString();
            imt.userID = userName_TextField.getText();
            imt.passwd = new String(password_TextField.getPassword());

            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // This page is passed as the previous page, so Back from TransferSetting returns here.
            next = new TransferSetting(imt, this);
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

            // If the page failed to initialise it is discarded, so the next click builds it again.
            if (!((TransferSetting) next).initResult) {
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                next = null;
                return;
            }
        }

        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // For example, going back and pressing Next again with unchanged values skips both
        // reconnecting and rebuilding, and shows the same cached page.
        imt.Next(next);
    }

    /**
     * Enter calls the Next handler directly, which bypasses the button's enabled state; only a
     * non-empty user name is checked.
     */
    void password_TextField_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER && userName_TextField.getText().length() > 0)
            next_Button_actionPerformed(null);
    }

    /**
     * Any non-empty user name enables Next whatever database is selected, and clearing the field
     * disables it again; Enter also goes straight to the Next handler.
     */
    void userName_TextField_keyReleased(KeyEvent e) {
        if (userName_TextField.getText().length() > 0) {
            next_Button.setEnabled(true);
            if (e.getKeyCode() == KeyEvent.VK_ENTER)
                next_Button_actionPerformed(null);
        } else
            next_Button.setEnabled(false);
    }
}
