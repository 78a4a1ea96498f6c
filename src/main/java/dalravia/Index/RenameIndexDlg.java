/*
 * Shows a modal dialog that renames one index on a table: the current index name is shown
 * read-only and the user types the new one. On OK it builds an ALTER index statement from the
 * owner, table, old and new names and runs it through DatabaseConnection.executeSQL. It refreshes
 * the main tree only when that call returns true, and then closes the dialog whatever the outcome.
 * Nothing is reported back to the caller, and both buttons dispose the dialog.
 */
package dalravia.Index;

import com.borland.jbcl.layout.VerticalFlowLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RenameIndexDlg extends JDialog {
    private DbaButton OK_Button;
    /**
     * Holds the table name, not the index name; the constructor stores its table argument here,
     * while indexname holds the index being renamed.
     */
    private String name = null;
    private String owner = null;
    private String indexname = null;
    private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.dalravia.ToolRes", LocaleManager.getLocale());

    // create a text field which input length is 128 characters
    private CharField newname = new CharField(128);
    private JTextField oldname = new JTextField();

    /**
     * Convenience form with no parent, an empty title and modal on.
     */
    public RenameIndexDlg(String own, String table, String name) {
        this(null, "", true, own, table, name);
    }

    public RenameIndexDlg(Frame parent, String title, boolean model, String own, String table, String name) {
        super(parent, title, model);
        
        // Created before jbInit, which adds it to panel6; the handler is named by a string, so the
        // method name and this string must change together.
        OK_Button = new DbaButton(new Dimension(80, 20), res.getString("OK"), 'O', 
                DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"), new ReflectionAction(this, "OK_Button_actionPerformed"));
        this.name = table;
        owner = own;
        indexname = name;
        
        try {
            jbInit();
            pack();
            this.setResizable(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Also the common exit for OK, so every close path both hides and disposes the dialog.
     */
    public void Cancel_Button_actionPerformed(ActionEvent e) {
        setVisible(false);
        dispose();
    }

    /*
     * when click ok button, it will execute its SQL
     */
    public void OK_Button_actionPerformed(ActionEvent e) {
        // Each identifier passes through GuiUt.getIDString before it is joined, giving the shape
        // ALTER index <old> ON <owner>.<table> RENAME TO <new>; for old IX1, owner U, table T and
        // new IX2 the processed names appear in that order.
        String query = new StringBuffer().append("ALTER index ").append(
                GuiUt.getIDString(oldname.getText())).append(" ON ")
               .append(GuiUt.getIDString(owner)).append(".")
               .append(GuiUt.getIDString(name)).append(" RENAME TO ")
               .append(GuiUt.getIDString(newname.getText())).toString();
        
        boolean result = DatabaseConnection.executeSQL(query);
        // Only a true result triggers the tree refresh; the main frame shows the wait cursor while
        // tree_valueChanged runs, and the default cursor comes back afterwards.
        if (result == true) {
            DbFrame.frame.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
            DbFrame.frame.treePanel.tree_valueChanged(null);
            DbFrame.frame.setCursor(java.awt.Cursor.getDefaultCursor());
        }
        // Closes the dialog on success and failure alike, so a failed rename cannot be retried
        // without reopening the dialog.
        Cancel_Button_actionPerformed(null);
    }

    void jbInit() throws Exception {
        HelpButton Help_Button = new HelpButton();
        JPanel panel1 = new JPanel(new VerticalFlowLayout(0, 0, 0, true, false));
        // FlowLayout(0) is left alignment for the label rows; the button row below uses 1, which
        // is centre.
        JPanel panel2 = new JPanel(new FlowLayout(0));
        JPanel panel3 = new JPanel(new FlowLayout(0));
        JPanel panel4 = new JPanel(new FlowLayout(0));
        JPanel panel5 = new JPanel(new FlowLayout(0));
        JPanel panel6 = new JPanel(new FlowLayout(1));

        JLabel label1 = new JLabel(res.getString("Old_index_name"));
        JLabel label2 = new JLabel(res.getString("New_index_name"));

        panel1.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));

        DbaButton Cancel_Button = new DbaButton(new Dimension(80, 20), res.getString("Cancel"), 'C', DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this, "Cancel_Button_actionPerformed"));

        DbFrame.frame.enableDialogHelp(this.getRootPane(), Help_Button,
        "rename_index_dlg", null);

        this.getContentPane().add(panel1);

        panel6.add(OK_Button);
        panel6.add(Cancel_Button);
        panel6.add(Help_Button);

        // The old name comes from the constructor and the field is both disabled and non-editable,
        // so the statement renames the index the dialog was opened for.
        oldname.setText(indexname);
        oldname.setEnabled(false);
        oldname.setEditable(false);

        label1.setPreferredSize(new Dimension(150, 20));
        label2.setPreferredSize(new Dimension(150, 20));
        oldname.setPreferredSize(new Dimension(200, 20));
        newname.setPreferredSize(new Dimension(200, 20));

        panel2.add(label1);
        panel2.add(oldname);

        panel3.add(label2);
        panel3.add(newname);

        panel1.add(panel2);
        panel1.add(panel3);
        panel1.add(panel6);

    }

    public void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_OPENED) {
            OK_Button.requestFocus();
        }
    }
}
