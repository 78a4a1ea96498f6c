/*
 * Shows a modal dialog that takes a database chosen from the configured list, plus a user ID and
 * password, then connects and launches a full or incremental online backup through a progress
 * dialog. The isIncremental flag decides the title, the help topic, the description text, whether
 * an overwrite warning comes first, and how the progress dialog is built. A single
 * DatabaseConnection field is shared by the handlers. OK replaces it with a fresh login, and
 * Cancel, clearing the database choice and a successful launch each disconnect it. Callers read
 * getResult, getUserName and getPassword after the dialog hides itself.
 */
package ElreMex;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class RemoteOnlineBackup extends JDialog {

    /**
     * Set true only after the progress dialog reports a successful launch, and set false by
     * Cancel, so callers can tell a completed launch from a dismissal.
     */
    private boolean result;
    private CharField User_Name = new CharField(128, true);
    private CharPasswordField Password = new CharPasswordField(16, true);
    private DbaButton OK_Button = new DbaButton(SmFrame.frame.res.getString("OK"), 'O', new ReflectionAction(this, "OK_Button_actionPerformed"));
    private boolean isIncremental = false;
    private boolean isOnline = true;
    private SteppedComboBox Database_Name = new SteppedComboBox();
    /**
     * Owned by this dialog, which disconnects and drops any live connection before opening a new
     * one, so it holds at most one login at a time.
     */
    private DatabaseConnection connection = null;

    /**
     * Forces modality, while the title variants take the caller's modal flag instead. If jbInit
     * throws, the trace is printed and pack and setResizable are skipped.
     */
    public RemoteOnlineBackup(Frame parent, boolean isInc, boolean isOnline) {
        super(parent);
        this.setModal(true);
        isIncremental = isInc;
        this.isOnline = isOnline;
        try {
            jbInit();
            pack();
            this.setResizable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RemoteOnlineBackup(Frame parent, String title, boolean modal, boolean isInc, boolean isOnline) {
        super(parent, title, modal);
        isIncremental = isInc;
        this.isOnline = isOnline;
        try {
            jbInit();
            pack();
            this.setResizable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RemoteOnlineBackup(Dialog parent, boolean isInc, boolean isOnline) {
        super(parent);
        this.setModal(true);
        isIncremental = isInc;
        this.isOnline = isOnline;
        try {
            jbInit();
            pack();
            this.setResizable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RemoteOnlineBackup(Dialog parent, String title, boolean modal, boolean isInc, boolean isOnline) {
        super(parent, title, modal);
        isIncremental = isInc;
        this.isOnline = isOnline;
        try {
            jbInit();
            pack();
            this.setResizable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the dialog rather than disposing it, so the getters still return what was typed after
     * the modal show returns.
     */
    public void Cancel_Button_actionPerformed(ActionEvent e) {
        if (connection != null && connection.isConnected) {
            connection.disconnect();
            connection = null;
        }
        result = false;
        this.setVisible(false);
    }

    public void Database_Name_actionPerformed(ActionEvent e) {
        // Index 0 is the blank entry inserted in jbInit, so only a real database name enables OK
        // and loads that database's default user from JdmConfig, with surrounding spaces trimmed.
        if (Database_Name.getSelectedIndex() > 0) {
            OK_Button.setEnabled(true);
            String user = JdmConfig.getDefaultUser(Database_Name.getSelectedItem().toString().trim());
            User_Name.setText(user);
        } else {
            // Going back to the blank entry clears the user field and drops any connection made
            // for the previous database.
            User_Name.setText("");
            if (connection != null && connection.isConnected) {
                connection.disconnect();
                connection = null;
            }
        }
    }

    public void OK_Button_actionPerformed(ActionEvent e) {
        RemoteBackupProgress rbpDlg = null;
        int rc;

        // Only a full backup asks for confirmation before the backup directory is overwritten, and
        // any answer other than 0 aborts before connecting.
        if (!isIncremental) {
            rc = GuiUt.showOptionDlg(this, SmFrame.frame.res.getString("Warning"), SmFrame.frame.res.getString("overwrite_backup_directory"));
            if (rc != 0) {
                return;
            }
        }

        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // Closes a connection left from an earlier attempt, such as one whose backup did not
        // succeed, so the new login uses the current name, user and password.
        if (connection != null && connection.isConnected) {
            connection.disconnect();
            connection = null;
        }

        // The connection is given this dialog as its owner and is checked through isConnected. On
        // a failed login the cursor is restored and the dialog stays open for another try.
        connection = new DatabaseConnection(Database_Name.getSelectedItem().toString().trim(), User_Name.getText(), new String(Password.getPassword()), this);
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        if (connection.isConnected) {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // Both branches pass isIncremental to RemoteBackupProgress: on Windows as its only
            // boolean, and elsewhere after a blank title and a true flag.
            if (isIncremental) {
                if (SmFrame.isWindows()) {
                    rbpDlg = new RemoteBackupProgress(SmFrame.frame, true, connection);
                } else {
                    rbpDlg = new RemoteBackupProgress(SmFrame.frame, "", true, true, connection);
                }
                if (rbpDlg != null) {
                    GuiUt.setCenterLocation(SmFrame.frame, rbpDlg);
                    rbpDlg.show();
                    System.gc();
                }
            } else {
                if (SmFrame.isWindows()) {
                    rbpDlg = new RemoteBackupProgress(SmFrame.frame, false, connection);
                } else {
                    rbpDlg = new RemoteBackupProgress(SmFrame.frame, "", true, false, connection);
                }
                if (rbpDlg != null) {
                    GuiUt.setCenterLocation(SmFrame.frame, rbpDlg);
                    rbpDlg.show();
                    System.gc();
                }
            }
            // show() returns only once the modal progress dialog closes, so its result is read
            // after the dialog is hidden and disposed.
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            rbpDlg.setVisible(false);
            rbpDlg.dispose();
            // When the progress dialog reports failure, nothing is shown here and the connection
            // stays open, and this dialog remains visible with result unchanged.
            if (rbpDlg.result) {
                if (isIncremental) {
                    GuiUt.showInformationDlg(this, SmFrame.frame.res.getString("Online_incremental_BK_success_lanuch"));
                } else {
                    GuiUt.showInformationDlg(this, SmFrame.frame.res.getString("Online_full_BK_success_lanuch"));
                }

                // After a successful launch this dialog no longer needs the login, so it is closed
                // before the dialog hides.
                if (connection != null && connection.isConnected) {
                    connection.disconnect();
                    connection = null;
                }

                result = true;
                this.setVisible(false);
                this.repaint();
            }
        }
    }

    /**
     * Enter in the password field runs the OK handler directly when a user name has been typed,
     * and does nothing while the user name is empty.
     */
    void Password_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (User_Name.getText().length() > 0) {
                OK_Button_actionPerformed(null);
            }
        }
    }

    /**
     * Gives Enter the same behaviour as in the password field, so either field can submit the
     * form.
     */
    void User_Name_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (User_Name.getText().length() > 0) {
                OK_Button_actionPerformed(null);
            }
        }
    }

    public String getPassword() {
        return new String(Password.getPassword());
    }

    public boolean getResult() {
        return result;
    }

    public String getUserName() {
        return User_Name.getText();
    }

    /**
     * Builds the layout: an icon and three description lines sit below a fixed-position form with
     * labels at x 0, fields at x 133 and buttons at x 350, on rows y 0, 25 and 50.
     */
    void jbInit() throws Exception {
        JLabel jlabel5 = new JLabel(DBAImageResource.getResource(getClass(), "/svrmgrimages/backupdb.gif"));
        JPanel jPanel2 = new JPanel(new BorderLayout());
        DbaButton Cancel_Button = new DbaButton(SmFrame.frame.res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        SmHelpButton help_Button = new SmHelpButton();

        OK_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));

        JPanel jPanel3 = new JPanel();
        JLabel jlabel3 = new JLabel();
        JLabel jlabel2 = new JLabel();
        JPanel jPanel4 = new JPanel();
        JLabel jlabel1 = new JLabel();

        // three lines of description text, laid out by a grid
        JPanel jPanel = new JPanel(new GridLayout(3, 1));
        JLabel j1 = new JLabel();
        JLabel j2 = new JLabel();
        JLabel j3 = new JLabel();
        jPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));

        // The title, the help topic id and the description strings all come from the resource
        // bundle and depend only on isIncremental.
        if (isIncremental) {
            setTitle(SmFrame.frame.res.getString("Incremental_backup_by_backupServer"));
            SmFrame.frame.enableDialogHelp(this.getRootPane(), help_Button, "OfflineFullBackupDlgHelpIDInformation", null);

            j1.setText(SmFrame.frame.res.getString("Before_running_online_incremental_BK"));
            j2.setText(SmFrame.frame.res.getString("Have_a_valid_fullBK"));
            j3.setText(SmFrame.frame.res.getString("Such_as_backup_directory"));
        } else {
            setTitle(SmFrame.frame.res.getString("On_line_FB_byServer"));
            SmFrame.frame.enableDialogHelp(this.getRootPane(), help_Button, "OnlineFullBackupDlgHelpIDInformation", null);

            j1.setText(SmFrame.frame.res.getString("Before_rnuuning_online_FB"));
            j2.setText(SmFrame.frame.res.getString("Server_already_turn_on"));
            j3.setText(SmFrame.frame.res.getString("As_backup_directory_please"));

        }
        jPanel.add(j1);
        jPanel.add(j2);
        jPanel.add(j3);

        jPanel3.setLayout(new VerticalFlowLayout());
        jPanel4.setLayout(new XYLayout());
        jlabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jlabel1.setText(SmFrame.frame.res.getString("Database_Name"));
        // Puts a blank entry first so no database is preselected, and
        // Database_Name_actionPerformed treats index 0 as no choice.
        java.util.Vector dataSource = JdmConfig.getDatabaseNames("dmconfig.ini", false, true);
        dataSource.insertElementAt(new String("  "), 0);
        DefaultComboBoxModel comboModel = new DefaultComboBoxModel(dataSource);
        Database_Name.setModel(comboModel);
        Database_Name.setPreferredSize(new Dimension(145, 23));
        Database_Name.setMaximumRowCount(6);
        Database_Name.addActionListener(new ReflectionAction(this, "Database_Name_actionPerformed"));

        jlabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jlabel2.setText(SmFrame.frame.res.getString("User_ID"));

        jlabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jlabel3.setText(SmFrame.frame.res.getString("Password"));

        User_Name.setPreferredSize(new Dimension(145, 20));
        User_Name.addKeyListener(new java.awt.event.KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                User_Name_keyPressed(e);
            }
        });

        Password.setPreferredSize(new Dimension(145, 20));
        Password.addKeyListener(new java.awt.event.KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                Password_keyPressed(e);
            }
        });

        jPanel3.setPreferredSize(new Dimension(510, 170));
        this.getContentPane().add(jPanel3);
        jPanel3.add(jPanel4, null);
        jPanel3.add(jPanel2, null);
        jPanel2.add(jlabel5, java.awt.BorderLayout.WEST);
        jPanel2.add(jPanel, java.awt.BorderLayout.CENTER);

        jPanel4.add(jlabel1, new XYConstraints(0, 0, 130, 20));
        jPanel4.add(jlabel2, new XYConstraints(0, 25, 130, 20));
        jPanel4.add(jlabel3, new XYConstraints(0, 50, 130, 20));
        // A height of -1 in XYConstraints keeps the component's preferred height.
        jPanel4.add(User_Name, new XYConstraints(133, 25, 200, -1));
        jPanel4.add(Database_Name, new XYConstraints(133, 0, 200, 20));
        jPanel4.add(Password, new XYConstraints(133, 50, 200, -1));
        jPanel4.add(OK_Button, new XYConstraints(350, 0, 80, 20));
        jPanel4.add(Cancel_Button, new XYConstraints(350, 25, 80, 20));
        jPanel4.add(help_Button, new XYConstraints(350, 50, 80, 20));
        // OK stays disabled until a database other than the blank entry is picked.
        OK_Button.setEnabled(false);
    }
}
