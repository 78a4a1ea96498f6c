/*
 * Shows a modal list of two restore methods, normal restore and restore from tape, and records
 * which one the user confirms. The list order matches NORMAL_RESTORE and TAPE_RESTORE, so
 * getChoice returns the confirmed row index, or -1 when the dialog is cancelled. OK, Cancel and a
 * double-click on a row each close and dispose the dialog. The choice field is kept after
 * disposal, so the caller can still read it.
 */
package ElreMex;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.listCell.DBAListCellRenderer;
import zenvedex.resource.DBAImageResource;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class RestoreOptionsDlg extends JDialog {
    
    /**
     * Stays -1 until OK is pressed, and Cancel sets it back to -1.
     */
    private int choice = -1;
    private JList OptionList = new JList();
    private DbaButton OK_Button = new DbaButton(SmFrame.frame.res.getString("OK"), 'O', new ReflectionAction(this, "OK_Button_actionPerformed"));
    /**
     * Row indices in the list built by getListNode, which must stay in step with the order of the
     * addElement calls there.
     */
    static final int NORMAL_RESTORE = 0;
    static final int TAPE_RESTORE = 1;
    
    /**
     * Forces modality, while the title variant takes the caller's modal flag. Exceptions from
     * jbInit are printed, and pack and setResizable are skipped.
     */
    public RestoreOptionsDlg(Frame parent) {
        super(parent);
        this.setModal(true);
        
        try {
            jbInit();
            pack();
            this.setResizable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public RestoreOptionsDlg(Frame parent, String title,
            boolean modal) {
        super(parent, title, modal);
        try {
            jbInit();
            pack();
            this.setResizable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void Cancel_Button_actionPerformed(ActionEvent e) {
        choice = -1;
        this.setVisible(false);
        this.dispose();
    }
    
    public void OK_Button_actionPerformed(ActionEvent e) {
        // JList returns -1 when no row is selected, which reads the same as a cancel. getListNode
        // preselects row 0, so a plain OK yields NORMAL_RESTORE.
        choice = OptionList.getSelectedIndex();
        this.setVisible(false);
        this.dispose();
    }
    
    void OptionList_mouseClicked(MouseEvent e) {
        // A double-click accepts the current selection through the same path as OK, closing and
        // disposing the dialog.
        if (e.getClickCount() == 2) {
            OK_Button_actionPerformed(null);
        }
    }
    
    public int getChoice() {
        return choice;
    }
    
    /**
     * Both entries share one icon and differ only in their resource-bundle label, and the
     * selection starts on the first one.
     */
    private void getListNode() {
        DefaultListModel model = new DefaultListModel();

        BackupRestoreListNode NormalRestoreitem = new BackupRestoreListNode(
                SmFrame.frame.res.getString("Restore"),
                DBAImageResource.getResource(getClass(),"/svrmgrimages/online_full_backup.gif"));
        model.addElement(NormalRestoreitem);
        
        BackupRestoreListNode TapeRestoreitem = new BackupRestoreListNode(
        SmFrame.frame.res.getString("Restore_from_Tape"),
        DBAImageResource.getResource(getClass(),"/svrmgrimages/online_full_backup.gif"));
        model.addElement(TapeRestoreitem);
        
        OptionList.setModel(model);
        OptionList.setSelectedIndex(0);
    }
    
    void jbInit() throws Exception {
        JPanel jPanel2 = new JPanel();
        SmHelpButton help_Button = new SmHelpButton();
        JScrollPane jScrollPane1 = new JScrollPane();
        // The list fills a 280 by 210 area at the top, and the button row sits directly below it
        // at y 210 with its preferred height.
        XYConstraints xYConstraints1 = new XYConstraints(0, 0, 280, 210);
        XYConstraints xYConstraints2 = new XYConstraints(0, 210, 280, -1);
 
        JPanel jPanel1 = new JPanel();
        DbaButton Cancel_Button = new DbaButton(SmFrame.frame.res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        SmFrame.frame.enableDialogHelp(this.getRootPane(), help_Button, "RestoreOptionsDlgHelpIDInformation", null);
 
        this.setTitle(SmFrame.frame.res.getString("Restore"));
        OK_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/ok.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"));
        jPanel2.setLayout(new XYLayout());
 
        OptionList.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                OptionList_mouseClicked(e);
            }
        });
 
        this.getContentPane().add(jPanel2);
 
        jPanel1.add(OK_Button, null);
        jPanel1.add(Cancel_Button, null);
        jPanel1.add(help_Button, null);
        getListNode();
        DBAListCellRenderer dbar = new DBAListCellRenderer();
        OptionList.setCellRenderer(dbar);

        jScrollPane1.getViewport().add(OptionList, null);
        jPanel2.add(jScrollPane1, xYConstraints1);

        jPanel2.add(jPanel1, xYConstraints2);
    }
    
    /**
     * Moves focus to OK once the window has opened, so keyboard input starts on the OK button.
     */
    public void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_OPENED) {
            OK_Button.requestFocus();
        }
    }
    
}
