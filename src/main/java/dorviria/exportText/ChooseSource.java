/*
 * Wizard page where the user picks a configured database, a user name and a password. On Next it
 * opens a DravazaCommonDatabaseConnection, commits the credentials to the shared dialog, and
 * advances to a CopyQuery page. That page is cached in nextPanel and reused while the credentials
 * are unchanged. Any change discards the cache, closes the old connection and reconnects. The Next
 * button's enabled state is driven by the database combo box and the user name field, and pressing
 * Enter in either text field acts like Next.
 */
package dorviria.exportText;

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
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ChooseSource extends AbstractWizardPanel
{
    private ExTextDialog ext = null;
    /**
     * Cached following page. Null means the next press of Next must open a connection and build a
     * fresh CopyQuery.
     */
    private AbstractWizardPanel nextPanel = null;
    private AbstractWizardPanel previous = null;
    private DBAResourceBundle res =new DBAResourceBundle(
                            "dttproperties.Export.dtt_ExportTextRes", LocaleManager.getLocale());
    private CharField userName_TextField = new CharField(128);
    private CharPasswordField password_TextField = new CharPasswordField(16);
    /**
     * The list starts with a two-space placeholder entry that stands for "no database chosen".
     */
    private SteppedComboBox databaseName_ComboBox = new SteppedComboBox();
    /**
     * Kept as a field because the combo box and key handlers toggle its enabled state.
     */
    private DbaButton next_Button =  new DbaButton(res.getString("Next"),
                                        'N', new ReflectionAction(this, "next_Button_actionPerformed"));
    private String title = res.getString("Choose_data_source");

    public ChooseSource(ExTextDialog ext, AbstractWizardPanel previous)
    {
        try {
            this.ext = ext;
            this.previous = previous;
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void back_Button_actionPerformed(ActionEvent e)
    {
        ext.Next(previous);
    }

    public void cancel_Button_actionPerformed(ActionEvent e)
    {
        if(ext.connection != null && ext.connection.isConnected) {
            ext.connection.disconnect();
        }
        ext.dispose();
    }

    /**
     * The placeholder clears both fields and disables Next. A real database fills the user name
     * from the stored configuration and enables Next only when a non-empty user id exists;
     * otherwise the previous user name and button state are left as they were. The password is
     * cleared in both cases.
     */
    public void databaseName_ComboBox_actionPerformed(ActionEvent e)
    {
        String name = (String)databaseName_ComboBox.getSelectedItem();

        if(name.equals("  ")) {
            next_Button.setEnabled(false);
            userName_TextField.setText("");
            password_TextField.setText("");
        }
        else {
            String username = JdmConfig.getUserId(name);

            if(username != null && username.length() > 0) {
                userName_TextField.setText(username);
                next_Button.setEnabled(true);
            }
            password_TextField.setText("");
        }
    }

    public String getTitle()
    {
        return title;
    }

    void jbInit()
    throws Exception
    {
        DbaButton back_Button = new DbaButton(res.getString("Previous"),
                                                    'P',
                                                    new ReflectionAction(this,"back_Button_actionPerformed"));
        DbaButton cancel_Button = new DbaButton(res.getString("Cancel"),
                                        'C', new ReflectionAction(this,"cancel_Button_actionPerformed"));
        HelpButton help_Button = new HelpButton();

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JPanel mainPanel = new JPanel(new VerticalFlowLayout());
        JPanel userPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel passwordPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel databasePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel spacerPanel = new JPanel();

        WizardTextArea textArea = new WizardTextArea(title, res.getString("Data_source_isone"));

        JLabel userNameLabel = new JLabel(res.getString("User_name"));
        JLabel passwordLabel = new JLabel(res.getString("Password"));
        JLabel databaseLabel = new JLabel(res.getString("Database"));

        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);

        back_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"));
        next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/next.gif"));
        cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));

        spacerPanel.setPreferredSize(new Dimension(80, 0));
        spacerPanel.setBorder(null);

        userNameLabel.setPreferredSize(new Dimension(80, 20));
        passwordLabel.setPreferredSize(new Dimension(80, 20));
        databaseLabel.setPreferredSize(new Dimension(80, 20));

        userName_TextField.setBorder(BorderFactory.createLoweredBevelBorder());
        password_TextField.setBorder(BorderFactory.createLoweredBevelBorder());

        userName_TextField.setPreferredSize(new Dimension(253, 20));
        password_TextField.setPreferredSize(new Dimension(253, 20));

        databaseName_ComboBox.setPreferredSize(new Dimension(253, 20));
        // Database names come from dmconfig.ini. The placeholder is inserted at index 0, so the
        // combo box opens on it and Next stays disabled until a choice is made.
        Vector dataSource = JdmConfig.getDatabaseNames("dmconfig.ini", false);
        dataSource.insertElementAt(new String("  "), 0);
        DefaultComboBoxModel comboModel = new DefaultComboBoxModel(dataSource);
        databaseName_ComboBox.setModel(comboModel);
        // At most six entries are shown before the drop-down scrolls.
        databaseName_ComboBox.setMaximumRowCount(6);
        databaseName_ComboBox.addActionListener(new ReflectionAction(this,
                                            "databaseName_ComboBox_actionPerformed"));

        // Key-release listeners let Next react to typing as soon as each key is processed.
        userName_TextField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                userName_TextField_keyReleased(e);
            }
        });

        password_TextField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                password_TextField_keyReleased(e);
            }
        });

        databasePanel.add(databaseLabel);
        databasePanel.add(databaseName_ComboBox);

        buttonPanel.add(back_Button);
        buttonPanel.add(next_Button);
        buttonPanel.add(spacerPanel);
        buttonPanel.add(cancel_Button);
        buttonPanel.add(help_Button);

        userPanel.add(userNameLabel);
        userPanel.add(userName_TextField);

        passwordPanel.add(passwordLabel);
        passwordPanel.add(password_TextField);

        mainPanel.add(databasePanel);
        mainPanel.add(userPanel);
        mainPanel.add(passwordPanel);

        setImage(DBAImageResource.getResource(getClass(), "/dttimages/ExportText.jpg"));
        setButtonBar(buttonPanel);
        setTextArea(textArea);
        setContent(mainPanel);

        DataTransferFrame.frame.enableDialogHelp(this,help_Button,"wizard_ExportText_ChooseSource",null);

        // Next starts disabled and is enabled by a database with a stored user id, or by typing a
        // user name.
        next_Button.setEnabled(false);
    }

    public void next_Button_actionPerformed(ActionEvent e)
    {
        // Compares the current inputs with the last successfully used credentials. For example,
        // returning from CopyQuery and changing only the password clears nextPanel and forces a
        // reconnect. On the first visit nextPanel is already null.
        if(!ext.dbName.equals(databaseName_ComboBox.getSelectedItem().toString()) ||
           !ext.userID.equals(userName_TextField.getText()) ||
           !ext.passwd.equals(new String(password_TextField.getPassword())))
        {
            nextPanel = null;
            // Only a live connection is disconnected and cleared; a null one is left alone.
            if(ext.connection != null && ext.connection.isConnected) {
                ext.connection.disconnect();
                ext.connection = null;
            }
        }
        if(nextPanel == null) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // Opening the connection can take time, so it runs under a wait cursor.
            ext.connection = new DravazaCommonDatabaseConnection(
                                            databaseName_ComboBox.getSelectedItem().toString(),
                                            userName_TextField.getText(),
                                            new String(password_TextField.getPassword()),
                                            ext);
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            // A failed connect nulls the connection and stays on this page. The stored credentials
            // are left unchanged, so the next attempt compares against the last good set.
            if(!ext.connection.isConnected) {
                ext.connection = null;
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
            }

            // Credentials are committed only after a successful connect.
            ext.dbName = databaseName_ComboBox.getSelectedItem().toString();
            ext.userID = userName_TextField.getText();
            ext.passwd = new String(password_TextField.getPassword());
            // This page is passed as previous, so CopyQuery's Back returns here.
            nextPanel = new CopyQuery(ext, this);
        }
        ext.Next(nextPanel);
    }

    /**
     * Enter in the password field acts like Next, but only when a user name has been entered.
     */
    void password_TextField_keyReleased(KeyEvent e)
    {
        if(e.getKeyCode() == KeyEvent.VK_ENTER && userName_TextField.getText().length() > 0) {
            next_Button_actionPerformed(null);
        }
    }

    /**
     * Re-evaluated on every key release: any non-empty user name enables Next, and Enter then acts
     * like pressing it. An empty field disables Next.
     */
    void userName_TextField_keyReleased(KeyEvent e)
    {
        if(userName_TextField.getText().length() > 0) {
            next_Button.setEnabled(true);
            if(e.getKeyCode() == KeyEvent.VK_ENTER) {
                next_Button_actionPerformed(null);
            }
        }
        else {
            next_Button.setEnabled(false);
        }
    }
}
