/*
 * Shows a modal list of object types the user can create and reports which one was picked. jbInit
 * builds the layout and calls getListNode, which fills the list with CreateObjectListNode entries.
 * Some entries are added only for certain roles, and others are present but disabled. OK, or a
 * double click, checks the selected node and stores its code, while Cancel stores -1. Both paths
 * hide and dispose the dialog, and the caller then reads the code through getChoice and compares
 * it with the constants declared here.
 */
package dalravia.MenuObject;

import dalravia.DbFrame;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.listCell.DBAListCellRenderer;
import zenvedex.listCell.DBAListNode;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class CreateObjectsDlg extends JDialog {
    private DbaButton OK_Button;
    private JList OptionList = new JList();
    /**
     * -1 means no object was chosen; it stays -1 until OK accepts an enabled entry, and Cancel
     * sets it back to -1.
     */
    private int choice = -1;

    /**
     * These codes identify object types, not list positions: getListNode adds them in its own
     * order and skips some, so callers must compare getChoice with these constants rather than
     * with a row index.
     */
    public static final int TABLESPACE = 0;
    public static final int TABLE = 1;
    public static final int FOREIGNKEY = 2;
    public static final int INDEX = 3;
    public static final int TEXTINDEX = 4;
    public static final int TRIGGER = 5;
    public static final int VIEW = 6;
    public static final int DOMAIN = 9;
    public static final int USER = 7;
    public static final int GROUP = 8;
    public static final int SYNONYM = 10;
    public static final int SCHEDULE = 11;
    public static final int SYNC = 12;
    public static final int ASYNC = 13;
    public static final int ASYNCDEST = 17;
    public static final int STOREDCOMMAND = 14;
    public static final int STOREDPROCEDURE = 15;
    public static final int DBLINK = 16;
    public static final int IVFTEXTINDEX = 18;
    public static final int SCHEMA = 19;
    public static final int ACL = 20;
    public static final int JARFILE = 21;
    /**
     * This super constructor takes no modality flag, so the dialog turns modal itself; jbInit then
     * sets the title.
     */
    public CreateObjectsDlg(Frame parent) {
        super(parent);
        OK_Button = new DbaButton(new Dimension(80, 20), DbFrame.frame.res.getString("OK"), 'O', DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"), new ReflectionAction(this, "OK_Button_actionPerformed"));
        this.setModal(true);
        try {
            jbInit();
            pack();
            this.setResizable(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The title argument is replaced when jbInit calls setTitle, so only the parent and the model
     * flag take effect.
     */
    public CreateObjectsDlg(Frame parent, String title, boolean model) {
        super(parent, title, model);
        OK_Button = new DbaButton(new Dimension(80, 20), DbFrame.frame.res.getString("OK"), 'O', DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"), new ReflectionAction(this, "OK_Button_actionPerformed"));
        try {
            jbInit();
            pack();
            this.setResizable(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets -1 before closing so getChoice reports that nothing was selected.
     */
    public void Cancel_Button_actionPerformed(ActionEvent e) {
        choice = -1;
        setVisible(false);
        dispose();
    }

    public void OK_Button_actionPerformed(ActionEvent e) {
        // getListNode preselects row 0, so a value is normally present; a disabled node stops here
        // with an error, and the dialog stays open for another pick.
        Object object = OptionList.getSelectedValue();
        if (object instanceof DBAListNode) {
            DBAListNode node = (DBAListNode) object;
            if (!node.isEnable()) {
                GuiUt.showErrorDlg(this, new StringBuffer().append(node.toString()).append(" is not enable.").toString(), null);
                return;
            }
        }

        // Reached only for enabled nodes; the node's stored code, not its row index, becomes the
        // result.
        choice = ((CreateObjectListNode) object).choice;

        setVisible(false);
        dispose();
    }

    /*
     * mouse click option list, will select one option
     */
    final void OptionList_mouseClicked(MouseEvent e) {
        // Only a double click acts; it runs the same checks as the OK button, so a disabled entry
        // still shows the error.
        if (e.getClickCount() == 2) {
            OK_Button_actionPerformed(null);
        }
    }


    /* return chose option */
    public int getChoice() {
        return choice;
    }

    /*
     * add option into list
     */
    private void getListNode() {
        DefaultListModel model = new DefaultListModel();//add a list mode
        //add every option into list
        if (DbFrame.frame.isLocalHost && DbFrame.frame.isDBA) {
            model.addElement(new CreateObjectListNode(TABLESPACE));
        }                                                   
        // The entries from here to DBLINK are always added; USER and GROUP can still come out
        // disabled through CreateObjectListNode's own checks, so they stay in the list but cannot
        // be accepted.
        model.addElement(new CreateObjectListNode(TABLE));     
        model.addElement(new CreateObjectListNode(FOREIGNKEY));    
        model.addElement(new CreateObjectListNode(INDEX));         
        model.addElement(new CreateObjectListNode(TEXTINDEX));     
        model.addElement(new CreateObjectListNode(IVFTEXTINDEX));  
        model.addElement(new CreateObjectListNode(TRIGGER));       
        model.addElement(new CreateObjectListNode(VIEW));           
        model.addElement(new CreateObjectListNode(USER));  
        model.addElement(new CreateObjectListNode(GROUP));
        model.addElement(new CreateObjectListNode(DOMAIN));        
        model.addElement(new CreateObjectListNode(SYNONYM));       
        model.addElement(new CreateObjectListNode(SCHEDULE));      
        model.addElement(new CreateObjectListNode(SYNC));          
        model.addElement(new CreateObjectListNode(ASYNC));         
        model.addElement(new CreateObjectListNode(STOREDCOMMAND)); 
        model.addElement(new CreateObjectListNode(STOREDPROCEDURE));
        model.addElement(new CreateObjectListNode(JARFILE));
        model.addElement(new CreateObjectListNode(DBLINK));
        // Schema is listed for resource or DBA users and ACL only for DBAs; both go at the end,
        // after the database link entry.
        if(DbFrame.frame.isResource || DbFrame.frame.isDBA)
            model.addElement(new CreateObjectListNode(SCHEMA));
        if(DbFrame.frame.isDBA)
            model.addElement(new CreateObjectListNode(ACL));
        OptionList.setModel(model);
        // Preselects the first row, so OK without a click picks the tablespace entry when it is
        // listed and the table entry otherwise.
        OptionList.setSelectedIndex(0);
    }

    /* 
     * initialize component
     */
    private void jbInit() throws Exception {
        JPanel panel1 = new JPanel();
        JScrollPane jScrollPane1 = new JScrollPane();
        JPanel jPanel1 = new JPanel();

        this.setTitle(DbFrame.frame.res.getString("Create_Object"));
        panel1.setLayout(new BorderLayout(5, 5));
        panel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        DbaButton Cancel_Button = new DbaButton(new Dimension(80, 20), DbFrame.frame.res.getString("Cancel"), 'C', DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        // 0 is ListSelectionModel.SINGLE_SELECTION, so getSelectedValue has at most one entry to
        // return.
        OptionList.setSelectionMode(0);
        OptionList.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                OptionList_mouseClicked(e);
            }
        });

        panel1.setPreferredSize(new Dimension(280, 480));
        this.getContentPane().add(panel1);
        jPanel1.add(OK_Button, null);
        jPanel1.add(Cancel_Button, null);
        // The model is filled during construction, so the role and connection flags read by
        // getListNode and the node constructors are those in force when the dialog is built.
        getListNode();
        DBAListCellRenderer renderer = new DBAListCellRenderer();
        
        // set OptionList to render used special
        OptionList.setCellRenderer(renderer);
        jScrollPane1.getViewport().add(OptionList, null);
        jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
        panel1.add(jScrollPane1, BorderLayout.CENTER);
        panel1.add(jPanel1, BorderLayout.SOUTH);

    }

    /*
     * when dialog opened, will select button OK, and control will go to OK
     */
    public void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_OPENED) {
            OK_Button.requestFocus();
        }
    }


}
