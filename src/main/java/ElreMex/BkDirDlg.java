/*
 * Edits a list of backup directories, each paired with a value in the SIZE column, in a table
 * dialog and hands the result back to the caller. A String_array of flat directory/value pairs
 * fills the table rows, each model change re-runs the layout check that enables OK, and OK checks
 * again before closing. After the dialog hides, the caller can read result and take the rows back
 * either as one space-separated string from getBackUpPath or as a flat array from getContent4SA,
 * both in row order with empty rows skipped.
 */
package ElreMex;

import dalravia.DbFrame;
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
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class BkDirDlg extends JDialog {

    /**
     * Option codes for the constructors; each picks the dialog title, and any other value keeps
     * the title passed in, or none.
     */
    public final int DB_BKDIR = 0;
    public final int DB_BKODR = 1;
    private DbaButton OK_Button;
    JTable table;
    /**
     * The model owns the cell values and the table only shows and edits them; every method here
     * reads the model row by row up to its MAX.
     */
    DbaBkTableModel model = new DbaBkTableModel();
    /**
     * Seed content as a flat array: even indexes are directories, odd indexes the values for the
     * SIZE column; null skips filling the table.
     */
    String_array sa = null;
    /**
     * Start location for the directory cell editor when sa gives no non-empty first directory.
     */
    String default_dir = System.getProperty("user.dir");
    private DBAResourceBundle res = new DBAResourceBundle(
        "dbautproperties.zenvedex.Res",LocaleManager.getLocale());
    /**
     * Set to true only by OK, and to false by the constructors and by Cancel, so closing the
     * window another way leaves it false.
     */
    public boolean result;

    /**
     * Both constructors build OK_Button before jbInit, which places it in the button panel and
     * which setOkButton later enables or disables. An exception during setup is only printed, so
     * the dialog may come back partly built.
     */
    public BkDirDlg (Frame frame, String title, boolean modal,
        String_array sa, int option) {
        super(frame, title, modal);
        table = new JTable (model);
        OK_Button = new DbaButton(new Dimension(80,20),
                res.getString("OK"),
                'O',
                DBAImageResource.getResource(getClass(),"/dbautimages/ok.gif"),
                new ReflectionAction(this, "OK_Button_actionPerformed"));
        result = false;
        try {
            switch(option) {
                case DB_BKDIR:
                    setTitle(res.getString("Backup_Directory_Setting"));
                    break;
                case DB_BKODR:
                    setTitle(res.getString("Previous_Backup_Directory_Setting"));
                    break;
                default:
                    break;
            }
            this.sa = sa;
            jbInit();
            pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as the first constructor, but always modal, and untitled unless option is DB_BKDIR or
     * DB_BKODR.
     */
    public BkDirDlg (Frame frame, String_array sa, int option) {
        super(frame);
        table = new JTable (model);
        OK_Button = new DbaButton(new Dimension(80,20),
                res.getString("OK"),
                'O',
                DBAImageResource.getResource(getClass(),"/dbautimages/ok.gif"),
                new ReflectionAction(this, "OK_Button_actionPerformed"));
        result = false;
        setModal(true);
        try {
            switch(option) {
                case DB_BKDIR:
                    setTitle(res.getString("Backup_Directory_Setting"));
                    break;
                case DB_BKODR:
                    setTitle(res.getString("Previous_Backup_Directory_Setting"));
                default:
                    break;
            }
            this.sa = sa;
            jbInit();
            pack();
        } catch(Exception ex){
            ex.printStackTrace();
        }
    }
    
    /**
     * Hides without disposing and leaves result false.
     */
    public void Cancel_Button_actionPerformed (ActionEvent e){
        result = false;
        setVisible(false);
    }

    public void OK_Button_actionPerformed (ActionEvent e) {

        // Commits any cell still being edited into the model; without it, text typed in the active
        // cell would be missed by the check and by the getters.
        table.editingStopped(null);

        // setOkButton only runs on model events, so OK can be pressed before any check has run;
        // the layout is checked again here, and on failure the dialog stays open with result still
        // false.
        if (isLegalPath() == false){
            GuiUt.showErrorDlg(this,
                res.getString("Please_input_correct_backup_directory_format"),
                null);            
            return;
        }            
        result = true;        
        setVisible(false);
    }
    
    /**
     * Same rule as isLegalPath, used to enable OK on each model change.
     */
    private boolean checkLegalPath() {
        boolean first = true;
        boolean needmatch = true;
        String olddir ="" , oldext = "";
        int firstrow = 0;

        for (int i = 0; i < model.MAX; i++) {
            olddir = model.getValueAt(i, model.BACKUP_DIRECTORY).toString().trim();
            oldext = model.getValueAt(i, model.SIZE).toString().trim();
            if ((olddir.length() <= 0 && oldext.length() > 0) && first == true) {
                return false;
            }
            if ((olddir.length() > 0) && first == true) {
                first = false;
                firstrow = i;
                needmatch = oldext.length() > 0 ? true : false;
            }
            if ((first == true) && (i == model.MAX - 1) ) {
                return false;
            }
            if (needmatch == true) {
                if (olddir.length() > 0) {
                    if (oldext.length() <= 0) {
                        return false;
                    }
                } else {
                    if (oldext.length() > 0) {
                        return false;
                    }
                }
                continue;
            }
            if ((olddir.length() > 0 || oldext.length() > 0)
                            && (i != firstrow)) {
                return false;
            }
        }
        return true;
    }

    
    /**
     * Joins each row that has a directory or a value as "dir value " and trims the end, so rows
     * (/a,10) and (/b,20) give "/a 10 /b 20"; a lone row (/a, empty) gives "/a" once the trailing
     * spaces are trimmed. Rows empty in both cells add nothing.
     */
    public String getBackUpPath() {
        String temp = "";
        String cell_olddir ="" , cell_oldext = "";
        for (int i = 0; i < model.MAX; i++) {
            cell_olddir = model.getValueAt(i, model.BACKUP_DIRECTORY).toString()
                            .trim();
            cell_oldext = model.getValueAt(i, model.SIZE).toString()
                            .trim();
            if (cell_olddir.length() > 0 || cell_oldext.length() > 0) {
                temp += cell_olddir + ' ' + cell_oldext + ' ';
            }
        }
        return temp.trim();
    }

    /**
     * Builds the flat array in the layout initTableContent reads: rows (/a,10), empty, (/b,20)
     * give [/a, 10, /b, 20], which refills as two adjacent rows. The one valid row without a
     * value, (/a, empty), gives [/a], which refills row 0 with no value.
     */
    public String [] getContent4SA() {
        String cell_olddir ="" , cell_oldext = "";
        Vector v = new Vector();
        for (int i = 0; i < model.MAX; i++) {
            cell_olddir = model.getValueAt(i, model.BACKUP_DIRECTORY).toString()
                            .trim();
            cell_oldext = model.getValueAt(i, model.SIZE).toString()
                            .trim();
            if (cell_olddir.length() > 0 || cell_oldext.length() > 0) {
                if (cell_olddir.length() > 0) {
                    v.add(cell_olddir);
                }
                if (cell_oldext.length() > 0) {
                    v.add(cell_oldext);
                }
            }
        }
        // This local array shadows the field of the same name.
        String[] result = new String[v.size()];
        for (int i = 0, size = v.size(); i < size; i++) {
            result[i] = v.elementAt(i).toString().trim();
        }
        
        return result;
    }

    /**
     * Gives the directory column most of the width: a preferred 300 pixels against 40 for the SIZE
     * column.
     */
    private void initColumnSizes()
    {
        TableColumn column = null;
        column = table.getColumnModel().getColumn(model.BACKUP_DIRECTORY);
        column.setPreferredWidth(300);

        column = table.getColumnModel().getColumn(model.SIZE);
        column.setPreferredWidth(40);
    }

    /**
     * An odd-length content array leaves the extent of the last row unset. Rows beyond the model's
     * MAX are not guarded here.
     */
    private void initTableContent(){
        if (sa != null){
            // h is the target row and advances once per pair, so content index i lands in row i/2.
            int index = sa.content.length;
            int h = 0;
            // entries are stored as directory/extent pairs, one pair per row
            for (int i = 0 ; i < index; i+=2){
                model.setValueAt(sa.content[i], h , model.BACKUP_DIRECTORY);
                if ((i + 1) < index)
                    model.setValueAt(sa.content[i+1], h,model.SIZE);
                h++;
            }
        }
    } 

    /**
     * Accepts two layouts across the MAX rows: every non-empty row has both a directory and a
     * value, with empty rows allowed between them, or exactly one row holds a directory and no row
     * holds a value. Rows (/a,10), empty, (/b,20) pass; (/a, empty) then (/b, empty) fails at the
     * second row; a table with no directory anywhere fails.
     */
    private boolean isLegalPath() {
        boolean first = true;
        boolean needmatch = true;
        String olddir ="" , oldext = "";
        int firstrow = 0;

        for (int i = 0; i < model.MAX; i++) {
            olddir = model.getValueAt(i, model.BACKUP_DIRECTORY).toString().trim();
            oldext = model.getValueAt(i, model.SIZE).toString().trim();
            // Before any directory is found, a row with only a value fails at once.
            if ((olddir.length() <= 0 && oldext.length() > 0) && first == true) {
                return false;
            }
            // The first row with a directory fixes the mode: with a value, every later row must be
            // filled in both cells or in neither; without one, no other row may hold anything.
            if ((olddir.length() > 0) && first == true) {
                first = false;
                firstrow = i;
                needmatch = oldext.length() > 0 ? true : false;
            }
            // Reaching the last row with no directory seen means the table has none at all; this
            // runs after the check above, so a directory in the last row still counts.
            if ((first == true) && (i == model.MAX - 1) ) {
                return false;
            }
            // Rows before the first directory also pass through here, since needmatch starts true;
            // being empty in both cells they simply continue.
            if (needmatch == true) {
                if (olddir.length() > 0) {
                    if (oldext.length() <= 0) {
                        return false;
                    }
                } else {
                    if (oldext.length() > 0) {
                        return false;
                    }
                }
                continue;
            }
            // Only reached in the no-value mode; the first directory row itself is exempt, and any
            // other row with content fails.
            if ((olddir.length() > 0 || oldext.length() > 0)
                            && (i != firstrow)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Lays out the table in a scroll pane above a row of OK, Cancel and Help, fills it from sa,
     * then installs the column renderers, editors and widths. The model listener keeps OK's
     * enabled state in step with checkLegalPath from the first model event on; until then OK keeps
     * its initial state.
     */
    private void jbInit() throws Exception {
        setSize(new Dimension(350, 450));
        JPanel pnl3 = new JPanel();
        DbaButton Cancel_Button = new DbaButton(new Dimension(80,20),
                res.getString("Cancel"),
                'C',
                DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"),
                new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        SmHelpButton Help_Button = new SmHelpButton();
        pnl3.add(OK_Button);
        pnl3.add(Cancel_Button);
        pnl3.add(Help_Button);
        JScrollPane pnl1 = new JScrollPane();
        pnl1.getViewport().add(table);
        this.getContentPane().add(pnl1, BorderLayout.CENTER);
        this.getContentPane().add(pnl3, BorderLayout.SOUTH);

        initTableContent();
        setUpColumns();
        initColumnSizes();
        model.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e ) {
                setOkButton();
            }
        });
        // Help is wired through whichever main frame is set, SmFrame before DbFrame; with neither,
        // this method attaches no help.
        if ( SmFrame.frame != null)
            SmFrame.frame.enableDialogHelp(this.getRootPane(), Help_Button,
                                           "RunTimeSettingDlgHelpIDInformation",null);
        else if(DbFrame.frame != null)
            DbFrame.frame.enableDialogHelp(this.getRootPane(), Help_Button,
                                           "RunTimeSettingDlgHelpIDInformation",null);
    }
    
    public void setOkButton() {
        OK_Button.setEnabled(checkLegalPath());
    }

    private void setUpColumns(){
        TableColumn column = null;

        column = table.getColumnModel().getColumn(model.BACKUP_DIRECTORY);
        TableCellRenderer renderer = null;
        TableCellEditor editor = null;
        // The directory renderer and editor start from the first seeded directory, falling back to
        // the working directory when sa is null, empty or has an empty first entry.
        if (sa != null && sa.content.length > 0 && sa.content[0].length() > 0) {
            renderer = new PhysicalRenderer(this, sa.content[0]);
            editor = new PhysicalEditor(this, sa.content[0]);
        } else {
            renderer = new PhysicalRenderer(this, default_dir);
            editor = new PhysicalEditor(this, default_dir);
        }
        column.setCellRenderer(renderer);
        column.setCellEditor(editor);

        column = table.getColumnModel().getColumn(model.SIZE);
        renderer = new IntegerRangeFieldRenderer();
        editor = new IntegerRangeFieldEditor();
        column.setCellRenderer(renderer);
        column.setCellEditor(editor);
    }

}
