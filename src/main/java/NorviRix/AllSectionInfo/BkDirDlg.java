/*
 * Collects a list of backup directories in an editable table, where each row holds a directory
 * cell and a second cell, and hands the result back to the window that opened it. A String_array
 * fills the rows through initTableContent and picks the starting directory for the directory cell
 * editor. jbInit then builds the buttons and columns and a model listener that keeps OK enabled
 * only while checkLegalPath accepts the rows. OK commits any open edit, checks again with
 * isLegalPath and sets the public result flag; the owner then reads the rows back as one
 * space-separated string or as a flat array. Every constructor must create the table and help
 * button before jbInit, which uses both.
 */
package NorviRix.AllSectionInfo;

import NorviRix.Preferences.Preferences;

import dalravia.tableCell.IntegerRangeFieldEditor;
import dalravia.tableCell.IntegerRangeFieldRenderer;
import dalravia.tableCell.PhysicalEditor;
import dalravia.tableCell.PhysicalRenderer;

import zenvedex.CommonUt.DbaBkTableModel;
import zenvedex.GuiUt;
import zenvedex.String_array;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.help.CSH;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class BkDirDlg extends javax.swing.JDialog {

    JTable table;
    DbaBkTableModel model = new DbaBkTableModel();
    /**
     * Declared before OK_Button because field initializers run in order, and OK_Button's
     * initializer reads its label from this bundle.
     */
    private DBAResourceBundle res = new DBAResourceBundle(
            "dbautproperties.zenvedex.Res", LocaleManager.getLocale());
    /**
     * Column indexes passed to model.getValueAt and setValueAt, also matched against the
     * constructors' option argument to pick the title. They are final with constant initializers,
     * which makes them constant variables and so usable as switch case labels.
     */
    public final int DB_BKDIR = 0;
    public final int DB_BKODR = 1;
    /**
     * Initial values as alternating directory and second-column entries; may be null, in which
     * case the table starts unfilled and the directory editor falls back to default_dir.
     */
    String_array sa = null;
    /**
     * Set true only when OK passes validation, and false by Cancel; the table contents can be read
     * either way, so the owner should check this first.
     */
    public boolean result = false;
    DbaButton helpButton;
    /**
     * Read when the dialog object is created and used as the directory editor's base only when sa
     * has no non-empty first entry.
     */
    String default_dir = System.getProperty("user.dir");
    private DbaButton OK_Button = new DbaButton(new Dimension(80, 20),
            res.getString("OK"), 'O',
            DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"),
            new ReflectionAction(this, "OK_Button_actionPerformed"));

    public void Cancel_Button_actionPerformed(ActionEvent e) {
        result = false;
        setVisible(false);
    }

    public void OK_Button_actionPerformed(ActionEvent e) {
        // Pushes a cell that is still being edited into the model, so the check below sees the
        // typed text and not the previous value.
        table.editingStopped(null);
        // On failure the error dialog is shown and this dialog stays open with result unchanged.
        if (!isLegalPath()) {
            GuiUt.showErrorDlg(this,
                    res.
                    getString("Please_input_correct_backup_directory_format"), null);
            return;
        }
        result = true;
        setVisible(false);
    }

    /**
     * Applies the same row rules as isLegalPath, branch for branch; setOkButton calls it on every
     * model action so the OK button reflects the rows as they change.
     */
    private boolean checkLegalPath() {
        boolean result = true;
        boolean b_bkdir_first = true;
        boolean b_bkdir_contain_bkodr = true;
        String s_bkdir_name = "";
        String s_bkodr_name = "";
        int first_row = 0;
        for (int i = 0; i < model.MAX; i++) {
            s_bkdir_name = model.getValueAt(i, this.DB_BKDIR).toString().trim();
            s_bkodr_name = model.getValueAt(i, this.DB_BKODR).toString().trim();
            // The first row with a directory fixes the mode for the rest of the scan: a filled
            // second cell means every row must be fully filled or fully empty, an empty one means
            // no other row may hold anything.
            if ( (s_bkdir_name.length() > 0) && b_bkdir_first) {
                b_bkdir_first = false;
                if (s_bkodr_name.length() > 0) {
                    b_bkdir_contain_bkodr = true;
                } else {
                    b_bkdir_contain_bkodr = false;
                }
                first_row = i;
            }
            if (b_bkdir_first) {
                // Reached only while no directory has been seen, so a fully empty table is
                // rejected. A directory in the last row clears the flag above first and is
                // accepted.
                if (i == (model.MAX - 1)) {
                    result = false;
                    break;
                }
                // A second cell filled above the first directory has no directory to belong to.
                if ( (s_bkdir_name.length() <= 0) &&
                    (s_bkodr_name.length() > 0)) {
                    result = false;
                    break;

                }
            } else if (b_bkdir_contain_bkodr) {
                // Pair mode: a row with exactly one filled cell fails, while empty rows between
                // filled rows are allowed.
                if (s_bkdir_name.length() > 0) {
                    if (s_bkodr_name.length() <= 0) {
                        result = false;
                        break;
                    }
                } else {
                    if (s_bkodr_name.length() > 0) {
                        result = false;
                        break;
                    }
                }
            } else {
                // Single mode: the first directory row itself is exempt, and any content in any
                // other row fails.
                if ( ( (s_bkdir_name.length() > 0) ||
                      (s_bkodr_name.length() > 0)) &&
                    (i != first_row)) {
                    result = false;
                    break;
                }
            }

        }
        return result;

    }

    /**
     * Joins each non-empty row as directory then second cell, separated by spaces, and trims the
     * ends; rows ("/a","10"), ("",""), ("/b","5") give "/a 10 /b 5".
     */
    public String getBackUpPath() {
        String s_bk_contents = "";
        String s_bkdir_name = "";
        String s_bkodr_name = "";
        for (int i = 0; i < model.MAX; i++) {
            s_bkdir_name = model.getValueAt(i, this.DB_BKDIR).toString().trim();
            s_bkodr_name = model.getValueAt(i, this.DB_BKODR).toString().trim();
            if ( (s_bkdir_name.length() > 0) || (s_bkodr_name.length() > 0)) {
                s_bk_contents += s_bkdir_name + " " + s_bkodr_name + " ";
            }
        }
        s_bk_contents = s_bk_contents.trim();
        return s_bk_contents;
    }

    /**
     * Flattens the non-empty cells in row order, skipping empty ones. For the pairs above it
     * returns {"/a","10","/b","5"}, which initTableContent reads back into the same rows.
     */
    public String[] getContent4SA() {
        java.util.Vector v = new Vector();
        String[] content = null;
        String s_bkdir_name = "";
        String s_bkodr_name = "";
        for (int i = 0; i < model.MAX; i++) {
            s_bkdir_name = model.getValueAt(i, this.DB_BKDIR).toString().trim();
            s_bkodr_name = model.getValueAt(i, this.DB_BKODR).toString().trim();
            if ( (s_bkdir_name.length() > 0) || (s_bkodr_name.length() > 0)) {
                if (s_bkdir_name.length() > 0) {
                    v.add(s_bkdir_name);
                }
                if (s_bkodr_name.length() > 0) {
                    v.add(s_bkodr_name);
                }
            }
        }
        content = new String[v.size()];
        int l = v.size();
        for (int i = 0; i < l; i++) {
            content[i] = v.elementAt(i).toString().trim();
        }
        return content;
    }

    private void initColumnSizes() {
        TableColumn column = null;
        TableColumnModel m = table.getColumnModel();
        // Widens the directory column to 300 and keeps the numeric column narrow at 40.
        column = m.getColumn(model.BACKUP_DIRECTORY);
        column.setPreferredWidth(300);
        m = table.getColumnModel();
        column = m.getColumn(model.SIZE);
        column.setPreferredWidth(40);

    }

    private void initTableContent() {
        int line = 0;
        if (sa != null) {
            line = sa.content.length;
            int j = 0;
            // Steps two entries per row: {"/a","10","/b"} fills row 0 with ("/a","10") and row 1's
            // directory with "/b", leaving row 1's second cell untouched because the length is
            // odd.
            for (int i = 0; i < line; i = i + 2) {
                model.setValueAt(sa.content[i], j, this.DB_BKDIR);
                if ( (i + 1) < line) {
                    model.setValueAt(sa.content[i + 1], j, this.DB_BKODR);
                }
                j++;
            }
        }
    }

    /**
     * Accepts the rows only if some row has a directory, no second cell is filled above the first
     * directory, and the later rows follow the mode that first row sets. Example: ("/a","10"),
     * ("",""), ("/b","5") passes; ("/a",""), ("/b","") fails because single mode allows one row
     * only; ("","10"), ("/a","") fails at row 0.
     */
    private boolean isLegalPath() {
        boolean b_backup = true;
        boolean b_bkdir_first = true;
        boolean b_bkdir_contain_bkodr = true;
        String s_bkdir_name = "";
        String s_bkodr_name = "";
        int first_row = 0;
        for (int i = 0; i < model.MAX; i++) {
            s_bkdir_name = model.getValueAt(i, this.DB_BKDIR).toString().trim();
            s_bkodr_name = model.getValueAt(i, this.DB_BKODR).toString().trim();
            if ( (s_bkdir_name.length() > 0) && b_bkdir_first) {
                b_bkdir_first = false;
                if (s_bkodr_name.length() > 0) {
                    b_bkdir_contain_bkodr = true;
                } else {
                    b_bkdir_contain_bkodr = false;
                }
                first_row = i;
            }

            if (b_bkdir_first) {
                // This check comes after the first-directory test above, so a table whose only
                // directory is in its last row still passes.
                if (i == (model.MAX - 1)) {
                    b_backup = false;
                    break;
                }
                if ( (s_bkdir_name.length() <= 0) &&
                    (s_bkodr_name.length() > 0)) {
                    b_backup = false;
                    break;

                }
            } else if (b_bkdir_contain_bkodr) {
                if (s_bkdir_name.length() > 0) {
                    if (s_bkodr_name.length() <= 0) {
                        b_backup = false;
                        break;
                    }
                } else {
                    if (s_bkodr_name.length() > 0) {
                        b_backup = false;
                        break;
                    }
                }
            } else if ( ( (s_bkdir_name.length() > 0) ||
                         (s_bkodr_name.length() > 0)) && (i != first_row)) {
                b_backup = false;
                break;
            }

        }
        return b_backup;
    }

    /**
     * helpButton and table must already exist, since both are placed in the layout here.
     */
    private void jbInit() throws Exception {
        setSize(new Dimension(350, 450));
        JPanel jPanel1 = new JPanel();
        DbaButton Cancel_Button = new DbaButton(new Dimension(80, 20),
                res.getString("Cancel"), 'C',
                DBAImageResource.getResource(getClass(),
                                             "/dbautimages/cancel.gif"),
                new ReflectionAction(this,
                                     "Cancel_Button_actionPerformed"));
        jPanel1.add(OK_Button);
        jPanel1.add(Cancel_Button);
        jPanel1.add(helpButton);
        JScrollPane scroll = new JScrollPane();
        scroll.getViewport().add(table);
        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(jPanel1, BorderLayout.SOUTH);

        // Rows are filled before the listener is added, so any events fired by the initial fill do
        // not run setOkButton.
        initTableContent();
        setUpColumns();
        initColumnSizes();
        model.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setOkButton();
            }
        });

        // A help button with no help system is disabled; otherwise a click shows context help from
        // the button's source.
        if (Preferences.mainHB == null) {
            helpButton.setEnabled(false);
        } else {
            helpButton.addActionListener(
                    new CSH.DisplayHelpFromSource(Preferences.mainHB));
        }

    }

    public void setOkButton() {
        // Only toggles the button; OK_Button_actionPerformed still runs its own check, because an
        // edit still in progress is not in the model yet.
        OK_Button.setEnabled(checkLegalPath());
    }

    private void setUpColumns() {
        TableColumnModel m = table.getColumnModel();
        TableColumn column = m.getColumn(model.BACKUP_DIRECTORY);
        TableCellRenderer r = null;
        TableCellEditor e = null;
        // The directory editor and renderer start from the first stored directory when one is
        // given, else from the working directory.
        if ( (sa != null) && (sa.content.length > 0) &&
            (sa.content[0].length() > 0)) {
            r = new PhysicalRenderer(this, sa.content[0]);
            e = new PhysicalEditor(this, sa.content[0]);

        } else {
            r = new PhysicalRenderer(this, default_dir);
            e = new PhysicalEditor(this, default_dir);
        }

        column.setCellRenderer(r);
        column.setCellEditor(e);

        m = table.getColumnModel();
        column = m.getColumn(model.SIZE);
        // The second column gets integer-range editing independent of sa.
        r = new IntegerRangeFieldRenderer();
        e = new IntegerRangeFieldEditor();
        column.setCellRenderer(r);
        column.setCellEditor(e);

    }

    /**
     * option chooses the title, overriding the title argument; any value other than the two column
     * constants keeps the title that was passed.
     */
    public BkDirDlg(Frame frame, String title, boolean modal,
                    String_array sa, int option) {
        super(frame, title, modal);
        table = new JTable(model);
        helpButton = new DbaButton(new Dimension(80, 20),
                                   res.getString("Help"),
                                   'H',
                                   DBAImageResource.getResource(getClass(),
                "/dbautimages" + "/help.gif"), null);
        // Anything thrown while building is printed and the dialog is returned anyway, possibly
        // without some of its content.
        try {
            switch (option) {
                case DB_BKDIR:
                    this.setTitle(res.getString("Backup_Directory_Setting"));
                    break;
                case DB_BKODR:
                    this.setTitle(res.getString(
                            "Previous_Backup_Directory_Setting"));
                    break;
            }
            this.sa = sa;
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public BkDirDlg(Frame frame, String_array sa, int option) {
        super(frame);
        table = new JTable(model);
        helpButton = new DbaButton(new Dimension(80, 20),
                                   res.getString("Help"),
                                   'H',
                                   DBAImageResource.getResource(getClass(),
                "/dbautimages" + "/help.gif"), null);

        // This constructor is always modal, unlike the two that take a modal flag.
        setModal(true);

        try {
            switch (option) {
                case DB_BKDIR:
                    this.setTitle(res.getString("Backup_Directory_Setting"));
                    break;
                case DB_BKODR:
                    this.setTitle(res.getString(
                            "Previous_Backup_Directory_Setting"));
                    break;
            }
            this.sa = sa;
            // With a help system, the help key on the root pane opens the backup topic; otherwise
            // the help button is disabled here as well as in jbInit.
            if (Preferences.mainHB != null) {
                Preferences.mainHB.enableHelpKey(getRootPane(),
                        Preferences.helpres.getString("jconfigurationtool.backup"),
                        null);
            } else {
                helpButton.setEnabled(false);

            }
            jbInit();
            pack();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same setup as the Frame constructor with title and modal flag, but owned by a dialog.
     */
    public BkDirDlg(Dialog dlg, String title, boolean modal,
                    String_array sa, int option) {
        super(dlg, title, modal);
        table = new JTable(model);
        helpButton = new DbaButton(new Dimension(80, 20),
                                   res.getString("Help"),
                                   'H',
                                   DBAImageResource.getResource(getClass(),
                "/dbautimages" + "/help.gif"), null);

        try {
            switch (option) {
                case DB_BKDIR:
                    this.setTitle(res.getString("Backup_Directory_Setting"));
                    break;
                case DB_BKODR:
                    this.setTitle(res.getString(
                            "Previous_Backup_Directory_Setting"));
                    break;
            }
            this.sa = sa;
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as the Frame constructor without a title, but owned by a dialog: always modal, with the
     * help key bound when a help system exists.
     */
    public BkDirDlg(Dialog dlg, String_array sa, int option) {
        super(dlg);
        table = new JTable(model);
        helpButton = new DbaButton(new Dimension(80, 20),
                                   res.getString("Help"),
                                   'H',
                                   DBAImageResource.getResource(getClass(),
                "/dbautimages" + "/help.gif"), null);

        setModal(true);

        try {
            switch (option) {
                case DB_BKDIR:
                    this.setTitle(res.getString("Backup_Directory_Setting"));
                    break;
                case DB_BKODR:
                    this.setTitle(res.getString(
                            "Previous_Backup_Directory_Setting"));
                    break;
            }
            this.sa = sa;
            if (Preferences.mainHB != null) {
                Preferences.mainHB.enableHelpKey(getRootPane(),
                        Preferences.helpres.getString("jconfigurationtool.backup"),
                        null);
            } else {
                helpButton.setEnabled(false);

            }
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
