/*
 * Modal dialog for renaming a table. It shows the current owner and name read-only, fills the new
 * owner with the current one, and on OK runs an ALTER TABLE ... RENAME TO statement built from the
 * four fields. After a successful run it refreshes the table tree and opens the renamed table
 * under a wait cursor. Whether or not the statement succeeds, the dialog then closes.
 */
package dalravia.Table;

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

public class RenameTableDlg extends JDialog {
    /**
     * Declared before OK_Button, so the bundle already exists when that field's initializer reads
     * the button label.
     */
    private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.dalravia.TableRes",LocaleManager.getLocale());
    private String name = null;
    private String owner = null;
    
    /**
     * The handler is given as a string, so renaming OK_Button_actionPerformed means changing this
     * text too.
     */
    private DbaButton OK_Button = new DbaButton(new Dimension(80,20),res.getString("OK"),'O',DBAImageResource.getResource(this.getClass(),"/dbautimages/ok.gif"),new ReflectionAction(this,"OK_Button_actionPerformed"));
    private CharField newname = new CharField(128);
    private CharField newowner = new CharField(128);
    private JTextField oldname = new JTextField();
    private JTextField oldowner = new JTextField();



    public RenameTableDlg(String owner,String name) {
        // Creates a modal dialog with no owner frame and an empty title.
        this(null, "", true,owner,name);
    }



    public RenameTableDlg(Frame frame, String title, boolean modal,String owner,String name) {
        super(frame, title, modal);
        this.name = name;
        this.owner = owner;

        // A layout failure is only printed; the dialog object is still created, possibly
        // incomplete.
        try {
            jbInit();
            pack();
            setResizable(false);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }



    public void Cancel_Button_actionPerformed(ActionEvent e) {
        setVisible(false);
        dispose();
    }



    /**
     * Each part goes through GuiUt.getIDString, and the old parts are read from the disabled
     * fields. Example: old owner A, old name T1, new owner A and new name T2 produce ALTER TABLE
     * A.T1 RENAME TO A.T2, with each part in the form getIDString returns.
     */
    public void OK_Button_actionPerformed(ActionEvent e) {
        StringBuffer query_sb = new StringBuffer();
        query_sb.append("ALTER TABLE ").append(GuiUt.getIDString(oldowner.getText())).append(".").append(GuiUt.getIDString(oldname.getText())).append(" RENAME TO ").append(GuiUt.getIDString(newowner.getText())).append(".").append(GuiUt.getIDString(newname.getText()));

        boolean result  = DatabaseConnection.executeSQL(query_sb.toString());
        if(result){
            // The tree is refreshed, its selection handler is rerun with a null event, and the
            // table is opened by its new owner and name. The main frame shows a wait cursor during
            // this work.
            DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            DbFrame.frame.treePanel.refreshTableTree();
            DbFrame.frame.treePanel.tree_valueChanged(null);
            DbFrame.frame.treePanel.openTableTree(newowner.getText(),newname.getText());
            DbFrame.frame.setCursor(Cursor.getDefaultCursor());
        }
        // Closes the dialog whether or not the statement succeeded.
        Cancel_Button_actionPerformed(null);
    }



    void jbInit() throws Exception {
        HelpButton Help_Button = new HelpButton();
        JPanel panel1 = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 0, true, false));
        JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel panel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel panel5 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel panel6 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.CENTER));
        JLabel label1 = new JLabel(res.getString("Old_table_name"));
        JLabel label2 = new JLabel(res.getString("New_table_name"));
        JLabel label3 = new JLabel(res.getString("Old_owner_name"));
        JLabel label4 = new JLabel(res.getString("New_owner_name"));

        panel1.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        DbaButton Cancel_Button = new DbaButton(new Dimension(80,20),res.getString("Cancel"),'C',DBAImageResource.getResource(this.getClass(),"/dbautimages/cancel.gif"),new ReflectionAction(this,"Cancel_Button_actionPerformed"));
        
        // Links the help button and the dialog's root pane to the help topic key rename_table_dlg.
        DbFrame.frame.enableDialogHelp(this.getRootPane(),Help_Button,"rename_table_dlg",null);

        getContentPane().add(panel1);
        panel4.add(OK_Button);
        panel4.add(Cancel_Button);
        panel4.add(Help_Button);
        // The old values are disabled and non-editable, so they only display the table being
        // renamed.
        oldname.setText(name);
        oldname.setEnabled(false);
        oldname.setEditable(false);

        oldowner.setText(owner);
        newowner.setText(owner);
        oldowner.setEnabled(false);
        oldowner.setEditable(false);

        label1.setPreferredSize(new Dimension(100,20));
        label2.setPreferredSize(new Dimension(100,20));
        label3.setPreferredSize(new Dimension(100,20));
        label4.setPreferredSize(new Dimension(100,20));

        oldname.setPreferredSize(new Dimension(200,20));
        newname.setPreferredSize(new Dimension(200,20));
        oldowner.setPreferredSize(new Dimension(200,20));
        newowner.setPreferredSize(new Dimension(200,20));

        panel2.add(label1);
        panel2.add(oldname);
        panel3.add(label2);
        panel3.add(newname);
        panel5.add(label3);
        panel5.add(oldowner);
        panel6.add(label4);
        panel6.add(newowner);
        // Rows are stacked as old owner, old name, new owner and new name, followed by the button
        // row.
        panel1.add(panel5);
        panel1.add(panel2);
        panel1.add(panel6);
        panel1.add(panel3);
        panel1.add(panel4);
    }



    /**
     * Runs the default handling first, then moves focus to OK when the window first opens.
     */
    public void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        if(e.getID() == WindowEvent.WINDOW_OPENED){
            OK_Button.requestFocus();
        }
    }
}
