/*
 * Wizard page for choosing the group's members, moving entries from a left list of every existing
 * group and user into a right list of chosen entries. The left list is filled once from the
 * database while the layout is built. Buttons and double-clicks move selected entries between the
 * two lists, and each move or selection change ends by recomputing which of the four buttons are
 * enabled. A selection in one list clears the selection in the other, so at most one of Add and
 * Remove is enabled. Both lists must hold DefaultListModel instances, because every move casts
 * their models to that type.
 */
package wizard.group;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;

public class Panel_group3 extends JPanel {
    private DbaButton Add_All_Button;
    private DbaButton Add_Button;
    private DbaButton Remove_All_Button;
    private DbaButton Remove_Button;

    /**
     * Left list of candidates; getDBGroupUserName replaces its model with the loaded entries.
     */
    private JList jList1 = new JList();
    /**
     * Right list of chosen members; it starts with the empty model that jbInit gives it.
     */
    JList jList2;
    private Wizard_group parentWizard;



    public Panel_group3(Wizard_group paraWizard) {
        Add_Button = new DbaButton(new Dimension(90,20),true);
        Remove_Button = new DbaButton(new Dimension(90,20),true);
        Add_All_Button = new DbaButton(new Dimension(90,20),true);
        Remove_All_Button = new DbaButton(new Dimension(90,20),true);
        jList2 = new JList();
        parentWizard = null;
        try {
	        parentWizard = paraWizard;
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }




    /**
     * Selects every index from 0 to size minus one in the left list, for example 0..4 for five
     * entries, so the shared move routine transfers the whole list. setButtonStatus enables this
     * button only while the left list has entries.
     */
    public void Add_All_Button_actionPerformed(ActionEvent e) {
        int range = 0;

        DefaultListModel model = (DefaultListModel)jList1.getModel();

        range = model.size();
        jList2.clearSelection();
        jList1.setSelectionInterval(0,range -1);
        addListToOtherList();
        jList1.clearSelection();

    }

    public void Add_Button_actionPerformed(ActionEvent e) {
        addListToOtherList();
    }

    /**
     * Mirror of Add_All_Button_actionPerformed: it selects the whole right list so the shared move
     * routine returns every entry to the left list.
     */
    public void Remove_All_Button_actionPerformed(ActionEvent e) {
        int range = 0;

        DefaultListModel otherModel = (DefaultListModel)jList2.getModel();

        range = otherModel.size();
        jList1.clearSelection();
        jList2.setSelectionInterval(0,range -1);
        removeOtherListToList();
        jList2.clearSelection();

    }

    public void Remove_Button_actionPerformed(ActionEvent e) {
        removeOtherListToList();
    }



    /**
     * Moves the left list's selected entries to the end of the right list in index order. For
     * example, with [A, B, C, D] and B and D selected, the right list gains B then D and the left
     * list becomes [A, C]. Moved entries are appended, so the sorted order from the query is not
     * kept after moves.
     */
    private void addListToOtherList() {
         int selected [] = jList1.getSelectedIndices();
         DefaultListModel         model = (DefaultListModel)jList1.getModel();
         DefaultListModel         otherModel = (DefaultListModel)jList2.getModel();
        for(int i= 0; i < selected.length; i++) {
           otherModel.addElement(model.elementAt(selected[i]));
        }
       // remove from the back so the remaining indices stay valid
       for(int i= selected.length -1; i >= 0; i--) {
          model.removeElementAt(selected[i]);
       }
       jList2.setModel(otherModel);
       jList2.revalidate();
       jList2.repaint();
       jList1.setModel(model);
       jList1.revalidate();
       jList1.repaint();
       jList1.clearSelection();
       jList2.clearSelection();
       setButtonStatus();
    }

    /**
     * Builds a fresh model holding every authorization group, tagged "Group", followed by every
     * user, tagged "User", each part sorted by name in its query. One Statement runs both queries,
     * and the first ResultSet is closed before the second query runs. On an SQLException the error
     * is shown and the handles are closed. The left list still receives whatever rows were read
     * before the failure.
     */
    private void getDBGroupUserName ()
    {
        DefaultListModel listModel = new DefaultListModel();
        Statement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
            rs = stmt.executeQuery("select GROUP_NAME from SYSTEM.SYSAUTHGROUP order by GROUP_NAME");
            while (rs.next()) {
                listModel.addElement(new GroupMember (rs.getString(1), "Group"));
            }
            rs.close();
            rs = stmt.executeQuery("select USER_NAME from SYSAUTHUSER order by USER_NAME");
            while (rs.next()) {
                listModel.addElement(new GroupMember (rs.getString(1), "User"));
            }
            rs.close();
            stmt.close();
        }
        catch (SQLException que)
        {
            GuiUt.showSQLException(parentWizard,null, que);
            DbaObject.close(stmt);
            DbaObject.close(rs);
        }

        jList1.setModel(listModel);
    }

    /**
     * A double-click moves whatever is selected in the left list, normally the entry just clicked.
     */
    void jList1_mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            addListToOtherList();
        }
    }




    /**
     * Clearing the right list's selection fires that list's own handler. That handler finds the
     * selection empty and clears nothing back, so the chain stops after one step.
     */
    public void jList1_valueChanged(ListSelectionEvent e) {
        if (!jList1.isSelectionEmpty()) {
            jList2.clearSelection();
        }
        setButtonStatus();
    }


    /**
     * Double-click counterpart of jList1_mouseClicked; it moves the right list's selection back to
     * the left list.
     */
    void jList2_mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            removeOtherListToList();
        }
    }

    public void jList2_valueChanged(ListSelectionEvent e) {
        if (!jList2.isSelectionEmpty()) {
            jList1.clearSelection();
        }
        setButtonStatus();
    }




    /**
     * The right list gets an empty DefaultListModel and the left list its database model before
     * setButtonStatus runs. This makes the casts in the move routines hold, and the buttons start
     * out matching the loaded data.
     */
    private void jbInit() throws Exception {
        JPanel jPanel1 = new JPanel();
        JLabel jLabel1 = new JLabel();
        JScrollPane jScrollPane1 = new JScrollPane();

        WizardTextPane jTextPane1 = new WizardTextPane(18,12,parentWizard.res.getString("You_can_be_added"));
    JScrollPane jScrollPane2 = new JScrollPane();
    JScrollPane jScrollPane3 = new JScrollPane();


        setLayout(new XYLayout(640,440));

        jScrollPane1.setBorder(null);
        jScrollPane2.setAutoscrolls(true);
        jScrollPane3.setAutoscrolls(true);
        jScrollPane3.setBorder(BorderFactory.createEtchedBorder());
        Add_Button.setText(parentWizard.res.getString("add_"));
        Add_Button.addActionListener(new ReflectionAction(this,"Add_Button_actionPerformed"));
        Remove_Button.setText(parentWizard.res.getString("_remove"));
        Remove_Button.addActionListener(new ReflectionAction(this,"Remove_Button_actionPerformed"));
        Add_All_Button.setText(parentWizard.res.getString("add_all_"));
        Add_All_Button.addActionListener(new ReflectionAction(this,"Add_All_Button_actionPerformed"));
        Remove_All_Button.setText(parentWizard.res.getString("_remove_all"));
        Remove_All_Button.addActionListener(new ReflectionAction(this,"Remove_All_Button_actionPerformed"));
        jPanel1.setLayout(new XYLayout());
        jList1.addMouseListener(new MouseAdapter() {
           public void mouseClicked(MouseEvent e) {
              jList1_mouseClicked(e);
           }
        });
        jList2.addMouseListener( new MouseAdapter() {
           public void mouseClicked(MouseEvent e) {
              jList2_mouseClicked(e);
           }
        });

         jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
         jList1.addListSelectionListener(new ReflectionListSelection(this,"jList1_valueChanged"));
         jList2.addListSelectionListener(new ReflectionListSelection(this,"jList2_valueChanged"));


         add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
         add(jPanel1, new XYConstraints(0, 150, 640, 290));
         jPanel1.add(Add_Button, new XYConstraints(275, 35, -1, -1));
         jPanel1.add(Remove_Button, new XYConstraints(275, 70, -1, -1));
         jPanel1.add(Add_All_Button, new XYConstraints(275, 120, -1, -1));
         jPanel1.add(Remove_All_Button, new XYConstraints(275, 155, -1, -1));
         jPanel1.add(jScrollPane2, new XYConstraints(0, 0, 260, 290));
         jPanel1.add(jScrollPane3, new XYConstraints(380, 0, 260, 290));
         add(jLabel1, new XYConstraints(0, 0, 250, 150));

         jScrollPane3.getViewport().add(jList2, null);
         jScrollPane2.getViewport().add(jList1, null);
         jScrollPane1.getViewport().add(jTextPane1, null);

         DefaultListModel model    = new DefaultListModel();
         jList2.setModel(model);
         getDBGroupUserName();
         ImageIcon imgIcon;
         imgIcon =  DBAImageResource.getResource(this.getClass(),"/jdbaimages/groupwizard-2.gif");
        jLabel1.setIcon(imgIcon);

        setButtonStatus();

    }


    /**
     * Mirror of addListToOtherList: it appends the right list's selected entries to the left list
     * in index order, then deletes them from the right list starting at the highest index.
     */
    public void removeOtherListToList() {
         int selected [] = jList2.getSelectedIndices();
         DefaultListModel         otherModel = (DefaultListModel)jList2.getModel();
         DefaultListModel         model = (DefaultListModel)jList1.getModel();


       for(int i= 0; i < selected.length; i++) {
          model.addElement(otherModel.elementAt(selected[i]));
       }

       for(int i= selected.length -1; i >= 0; i--) {
          otherModel.removeElementAt(selected[i]);
       }
       jList1.setModel(model);
       jList1.revalidate();
       jList1.repaint();
       jList2.setModel(otherModel);
       jList2.revalidate();
       jList2.repaint();
       jList2.clearSelection();
       jList1.clearSelection();
       setButtonStatus();
    }

    /**
     * Add All and Remove All depend only on whether their list has entries, and Add and Remove
     * only on whether their list has a selection. Calling this after every move and selection
     * change keeps all four buttons in step.
     */
    private void setButtonStatus() {
       Add_All_Button.setEnabled(jList1.getModel().getSize() > 0);
       Remove_All_Button.setEnabled(jList2.getModel().getSize() > 0);
       Add_Button.setEnabled(!jList1.getSelectionModel().isSelectionEmpty());
       Remove_Button.setEnabled(!jList2.getSelectionModel().isSelectionEmpty());
    }
}
