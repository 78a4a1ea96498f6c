/*
 * Builds the wizard page where the new user is placed into groups. The left list is filled from
 * the SYSAUTHGROUP table, and the right list collects the chosen groups. Four buttons, double
 * clicks and selection changes all lead into two movers, addListToOtherList and
 * removeOtherListToList. These shift the selected entries between the two DefaultListModels and
 * then call buttonRule to set which buttons are enabled. jList2 is package-visible, so other
 * classes in wizard.user can read the chosen entries, each still carrying the "( Group ) " prefix
 * given on load.
 */
package wizard.user;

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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;

public class Panel_user4 extends JPanel {
    private DbaButton Add_Button = new DbaButton(new Dimension(90, 20), true);
    private DbaButton Remove_Button = new DbaButton(new Dimension(90, 20), true);
    private DbaButton Add_All_Button = new DbaButton(new Dimension(90, 20), true);
    private DbaButton Remove_All_Button = new DbaButton(new Dimension(90, 20), true);
    private JList jList1 = new JList();
    JList jList2 = new JList();
    private Wizard_user parentWizard = null;

  public Panel_user4(Wizard_user paraWizard)
  {
    try
    {
      this.parentWizard = paraWizard;
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

   /**
    * Selects every row of the left list and moves them all. buttonRule keeps this button disabled
    * while the left list is empty.
    */
   public void Add_All_Button_actionPerformed(ActionEvent e)
    {
        jList1.setSelectionInterval(0, jList1.getModel().getSize() - 1);
        addListToOtherList();
    }

   public void Add_Button_actionPerformed(ActionEvent e)
    {
        addListToOtherList();
    }

   public void Remove_All_Button_actionPerformed(ActionEvent e)
    {
        jList2.setSelectionInterval(0, jList2.getModel().getSize() - 1);
        removeOtherListToList();
    }

   public void Remove_Button_actionPerformed(ActionEvent e)
    {
        removeOtherListToList();
    }

    /**
     * Moves the selected left entries to the end of the right list, keeping their relative order.
     * Indices are visited from highest to lowest, so each removal leaves the lower, not yet
     * processed indices unchanged. The collected values therefore come out reversed, and the
     * second loop reverses them back. For selected rows 1 and 3 holding A and B, row 3 is removed
     * first, v becomes [B, A], and A then B are appended. Both models must be DefaultListModel, or
     * the casts fail.
     */
    private void addListToOtherList()
    {
        int selected[] = jList1.getSelectedIndices();
        DefaultListModel model = (DefaultListModel) jList1.getModel();
        DefaultListModel otherModel = (DefaultListModel) jList2.getModel();
        Vector v = new Vector();
        for(int i = selected.length - 1; i >= 0; i--)
        {
            v.addElement(model.elementAt(selected[i]).toString().trim());
            model.removeElementAt(selected[i]);
        }

        for(int i = v.size() - 1; i >= 0; i--)
            otherModel.addElement(v.elementAt(i).toString());

        jList2.setModel(otherModel);
        jList2.revalidate();
        jList2.repaint();
        jList1.setModel(model);
        jList1.revalidate();
        jList1.repaint();
        // Selections are cleared before buttonRule runs, so after any move Add and Remove are both
        // disabled until the user selects again.
        jList1.clearSelection();
        jList2.clearSelection();
        buttonRule();
    }

    /**
     * Add and Remove need a selection in their source list; Add All and Remove All need their
     * source list to be non-empty.
     */
    private void buttonRule()
    {
        Add_Button.setEnabled(!jList1.getSelectionModel().isSelectionEmpty());
        Remove_Button.setEnabled(!jList2.getSelectionModel().isSelectionEmpty());
        Add_All_Button.setEnabled(jList1.getModel().getSize() > 0);
        Remove_All_Button.setEnabled(jList2.getModel().getSize() > 0);
    }

  /**
   * Loads every group name, trimmed and prefixed with "( Group ) ", in the order the query sorts
   * them. On a SQL error the message is shown and the statement and result set are closed. The
   * list still receives whatever names were read before the failure, possibly none.
   */
  private void getDBGroupName()
  {
    DefaultListModel listModel = new DefaultListModel();
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      rs = stmt.executeQuery("select GROUP_NAME from SYSAUTHGROUP order by GROUP_NAME");
      while(rs.next())
          listModel.addElement("( Group ) "+rs.getString(1).trim());
      rs.close();
      stmt.close();
    }
    catch (SQLException que)
    {
      GuiUt.showSQLException(parentWizard, null, que);
      DbaObject.close(rs);
      DbaObject.close(stmt);
    }
    jList1.setModel(listModel);
  }

  /**
   * A double click moves the selected left entries, the same as pressing Add.
   */
  void jList1_mouseClicked(MouseEvent e)
  {
    if (e.getClickCount() == 2)
        addListToOtherList();
  }

   public void jList1_valueChanged(ListSelectionEvent e)
    {
        buttonRule();
    }

  void jList2_mouseClicked(MouseEvent e)
  {
    if (e.getClickCount() == 2)
      removeOtherListToList();
  }

   public void jList2_valueChanged(ListSelectionEvent e)
    {
        buttonRule();
    }

  private void jbInit() throws Exception
  {
    JPanel jPanel1 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JScrollPane jScrollPane2 = new JScrollPane();
    JScrollPane jScrollPane3 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
    this.setLayout(new XYLayout(640, 440));
    jTextPane1.setText(parentWizard.res.getString("add_user_to_group"));
    jScrollPane1.setBorder(null);
    jScrollPane2.setAutoscrolls(true);
    jScrollPane3.setAutoscrolls(true);
    jScrollPane3.setBorder(BorderFactory.createEtchedBorder());
    Add_Button.setText(parentWizard.res.getString("add_"));
    // ReflectionAction is given the handler's name as a string, so these strings must be kept in
    // step with the public handler methods above when either is renamed.
    Add_Button.addActionListener(new ReflectionAction(this, "Add_Button_actionPerformed"));
    Remove_Button.setText(parentWizard.res.getString("_remove"));
    Remove_Button.addActionListener(new ReflectionAction(this, "Remove_Button_actionPerformed"));
    Add_All_Button.setText(parentWizard.res.getString("add_all_"));
    Add_All_Button.addActionListener(new ReflectionAction(this, "Add_All_Button_actionPerformed"));
    Remove_All_Button.setText(parentWizard.res.getString("_remove_all"));
    Remove_All_Button.addActionListener(new ReflectionAction(this, "Remove_All_Button_actionPerformed"));
    jPanel1.setLayout(new XYLayout());

    jList1.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        jList1_mouseClicked(e);
      }
    });
    jList2.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        jList2_mouseClicked(e);
      }
    });

    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jList1.addListSelectionListener(new ReflectionListSelection(this, "jList1_valueChanged"));
    jList2.addListSelectionListener(new ReflectionListSelection(this, "jList2_valueChanged"));


    this.add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
    this.add(jPanel1, new XYConstraints(0, 150, 640, 290));
    jPanel1.add(Add_Button, new XYConstraints(275, 35, -1, -1));
    jPanel1.add(Remove_Button, new XYConstraints(275, 70, -1, -1));
    jPanel1.add(Add_All_Button, new XYConstraints(275, 120, -1, -1));
    jPanel1.add(Remove_All_Button, new XYConstraints(275, 155, -1, -1));
    jPanel1.add(jScrollPane2, new XYConstraints(0, 0, 260, 290));
    jPanel1.add(jScrollPane3, new XYConstraints(380, 0, 260, 290));
    this.add(jLabel1,  new XYConstraints(0, 0, 250, 150));
    jScrollPane3.getViewport().add(jList2, null);
    jScrollPane2.getViewport().add(jList1, null);
    jScrollPane1.getViewport().add(jTextPane1, null);
    // A DefaultListModel is installed on the right list before any move can happen, because both
    // movers cast each list's model to DefaultListModel.
    DefaultListModel model = new DefaultListModel();
    jList2.setModel(model);
    getDBGroupName();
    ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/userwizard-2.gif");
    jLabel1.setIcon(imgIcon);
    // Runs last, after both models are set, to give the four buttons their initial states.
    buttonRule();
  }

    /**
     * Mirror of addListToOtherList: moves the selected right entries back to the end of the left
     * list, highest index first, then reverses the collected values so their order is kept. A
     * returned group goes to the bottom of the left list rather than back to its sorted place.
     */
    private void removeOtherListToList()
    {
        int selected[] = jList2.getSelectedIndices();
        DefaultListModel otherModel = (DefaultListModel) jList2.getModel();
        DefaultListModel model = (DefaultListModel) jList1.getModel();
        Vector v = new Vector();
        for(int i = selected.length - 1; i >= 0; i--)
        {
            v.addElement(otherModel.elementAt(selected[i]).toString().trim());
            otherModel.removeElementAt(selected[i]);
        }

        for(int i = v.size() - 1; i >= 0; i--)
            model.addElement(v.elementAt(i).toString());

        jList1.setModel(model);
        jList1.revalidate();
        jList1.repaint();
        jList2.setModel(otherModel);
        jList2.revalidate();
        jList2.repaint();
        jList2.clearSelection();
        jList1.clearSelection();
        buttonRule();
    }
}
