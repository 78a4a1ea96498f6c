/*
 * Builds the column-choosing page as two lists: available columns of the table picked in
 * Panel_sync2 on the left, chosen columns on the right. At build time getColumnName looks up the
 * chosen owner and name through the wizard's vectors, asks IndexList for the table's "PRIMARYKEY"
 * columns, and reads the column names from SYSTEM.SYSCOLUMN in column order. Each column is
 * wrapped in a ShowPKImage flagged when it is a key column. The four buttons and double-clicks
 * move entries with addListToOtherList or removeOtherListToList, and the handlers and selection
 * listeners then reset which buttons are enabled. The Panel_sync2 passed in must already have
 * filled its combo and the wizard's vectors.
 */
package wizard.sync;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.Index.IndexList;
import dalravia.Table.PrimaryKeyVector;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.comp.WizardTextPane;
import zenvedex.listCell.DBAListCellRenderer;
import zenvedex.resource.DBAImageResource;

import java.awt.Insets;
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
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;

public class Panel_sync3 extends JPanel {
	private JButton add_Button = new JButton();
	private JButton remove_Button = new JButton();
	private JButton addAll_Button = new JButton();
	private JButton removeAll_Button = new JButton();
	private JList source_List = new JList();
	/**
	 * Package-visible; its DefaultListModel holds the columns the user has chosen.
	 */
	JList target_List = new JList();
	private Panel_sync2 sync2 = null;
	private Wizard_sync parentWizard = null;
	/**
	 * Filled once by getColumnName with the chosen table's key columns; each column name is tested
	 * against it with indexOf.
	 */
	PrimaryKeyVector pkInfoVector = new PrimaryKeyVector();

	public Panel_sync3(Wizard_sync paraWizard, Panel_sync2 parasync2) {
		super();
		try {
			parentWizard = paraWizard;
			sync2 = parasync2;
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	public void addAll_Button_actionPerformed(ActionEvent e)
	{
		// Clearing the target first, then selecting the whole source, makes the shared move method
		// carry every source column across.
		this.target_List.clearSelection();
		this.source_List.setSelectionInterval(0, source_List.getModel().getSize() - 1);
		addListToOtherList();
		this.source_List.clearSelection();
		
		// After the move the source is empty, so every button is turned off; Remove all comes back
		// only if the target now holds entries.
		add_Button.setEnabled(false);
		remove_Button.setEnabled(false);
		addAll_Button.setEnabled(false);
		removeAll_Button.setEnabled(false);
		if(target_List.getModel().getSize() > 0)
		{
			removeAll_Button.setEnabled(true);
		}
	}
	/**
	 * Both list models must be DefaultListModel; getColumnName and jbInit install them, and the
	 * casts below depend on that.
	 */
	private void addListToOtherList()
	{
		// getSelectedIndices returns ascending indices, so the loop below walks them from highest
		// to lowest and each removal leaves the indices still to be read unchanged.
		int[] selected = source_List.getSelectedIndices();

		DefaultListModel model = (DefaultListModel)source_List.getModel();
		DefaultListModel otherModel = (DefaultListModel)target_List.getModel();
		Vector v = new Vector();
		// For example, with a, b, c, d and indices 1 and 3 selected, d and then b are removed,
		// giving v = [d, b] and leaving a, c.
		for(int i = selected.length - 1; i >= 0; i--)
		{
			v.addElement(model.elementAt(selected[i]));
			model.removeElementAt(selected[i]);			
		}

		// Walking v backwards appends in the original order, so the example adds b and then d to
		// the end of the target.
		for(int i = v.size() - 1; i >= 0; i--)
		{
			otherModel.addElement(v.elementAt(i));
		}
		// The same model objects are set back, and the lists are revalidated and repainted so the
		// changes show.
		target_List.setModel(otherModel);
		target_List.revalidate();
		target_List.repaint();
		source_List.setModel(model);
		source_List.revalidate();
		source_List.repaint();

		// Nothing is selected after a move, so the single-item buttons are disabled until the next
		// selection.
		source_List.clearSelection();
		target_List.clearSelection();
		remove_Button.setEnabled(false);
		add_Button.setEnabled(false);
	}
	public void add_Button_actionPerformed(ActionEvent e)
	{
		addListToOtherList();

		// Add all stays usable only while columns remain on the left; Remove all is enabled
		// unconditionally.
		if(source_List.getModel().getSize() > 0)
		{
			this.addAll_Button.setEnabled(true);
		}
		removeAll_Button.setEnabled(true);
	}
	/**
	 * Doubles single quotes so the value can be embedded in an SQL string literal.
	 */
	private static String quoteLiteral(String value)
	{
		// For example, O'HARA becomes O''HARA; a null stays null.
		return value == null ? null : value.replace("'", "''");
	}
	private void getColumnName()
	{
		DefaultListModel listModel = new DefaultListModel();
		Statement stmt = null;
		ResultSet rs = null;

		try 
		{
			//Get the table owner and table name
			String tb_owner = (String)parentWizard.thisDBTableOwnerVector.elementAt(sync2.table_ComboBox.getSelectedIndex());
			String tb_name = (String)parentWizard.thisDBTableNameVector.elementAt(sync2.table_ComboBox.getSelectedIndex());
			DbFrame frame = DbFrame.frame;
			// Only SQLException is caught below, so an exception from these lookups, such as a bad
			// vector index, reaches the constructor's catch.
			IndexList.getIndexKeys(DbFrame.conn_DatabaseConnection.getDbConnection(), pkInfoVector, (short)3, "PRIMARYKEY", tb_owner, tb_name);

			//get the content of selected table column.
			DbFrame frame1 = DbFrame.frame;
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			// Owner and name are escaped with quoteLiteral before being placed in the literals;
			// ORDER BY COLUMN_ORDER gives the source list the table's column order.
			String s = new String("select COLUMN_NAME from SYSTEM.SYSCOLUMN where TABLE_NAME = \'" + quoteLiteral(tb_name) + "\' " + "and TABLE_OWNER = '" + quoteLiteral(tb_owner) + "'" + " order by COLUMN_ORDER"); 

			rs = stmt.executeQuery(s);
			
			String colname = null;
			while (rs.next()) 
			{
				// The name is passed through GuiUt.rightTrim before the key lookup, so the stored
				// key names must be in the same form to match.
				colname = GuiUt.rightTrim(rs.getString(1));
				boolean b = false;
				if(pkInfoVector.indexOf(colname) >= 0)
				{
					b = true;
				}	
				// The flag is true exactly when pkInfoVector contains the column name.
				listModel.addElement(new ShowPKImage(colname, b));
			}
		   	rs.close();
	   		stmt.close();
		} catch (SQLException qce) 
		{
			// On an SQL error nothing is shown to the user; the statement and result set are
			// closed, and the rows read so far still go into the list.
			DbaObject.close(rs);
			DbaObject.close(stmt);
		}

		source_List.setModel(listModel);
	}
	/**
	 * Component initialization.
	 */
	private void jbInit() throws Exception {
		JPanel jPanel1 = new JPanel();
		JLabel jLabel1 = new JLabel();
		JScrollPane jScrollPane1 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
		JScrollPane jScrollPane2 = new JScrollPane();
		JScrollPane jScrollPane3 = new JScrollPane();
		this.setLayout(new XYLayout(640, 440));

		jTextPane1.setText(new String(parentWizard.res.getString("Select_Source_Columns_Projected_columns_for_every_table_must_contain_its_primary_key_columns")));
		jScrollPane1.setBorder(null);

		jScrollPane2.setAutoscrolls(true);
		jScrollPane3.setAutoscrolls(true);
		jScrollPane3.setBorder(BorderFactory.createEtchedBorder());

		add_Button.setEnabled(false);
		add_Button.setMaximumSize(new java.awt.Dimension(90,20));
		add_Button.setMinimumSize(new java.awt.Dimension(90,20));
		add_Button.setPreferredSize(new java.awt.Dimension(90,20));
		add_Button.setMargin(new Insets(0, 0, 0, 0));
		add_Button.setText(parentWizard.res.getString("add_"));
		// Each ReflectionAction and ReflectionListSelection is given the name of a public handler
		// method of this class, so renaming a handler means changing its string too.
		add_Button.addActionListener(new ReflectionAction(this, "add_Button_actionPerformed"));


		remove_Button.setMaximumSize(new java.awt.Dimension(90,20));
		remove_Button.setMinimumSize(new java.awt.Dimension(90,20));
		remove_Button.setPreferredSize(new java.awt.Dimension(90,20));
		remove_Button.setMargin(new Insets(0, 0, 0, 0));
		remove_Button.setText(parentWizard.res.getString("_remove"));
		remove_Button.addActionListener(new ReflectionAction(this, "remove_Button_actionPerformed"));
		remove_Button.setEnabled(false);

		addAll_Button.setEnabled(false);
		addAll_Button.setMaximumSize(new java.awt.Dimension(90,20));
		addAll_Button.setMinimumSize(new java.awt.Dimension(90,20));
		addAll_Button.setPreferredSize(new java.awt.Dimension(90,20));
		addAll_Button.setMargin(new Insets(0, 0, 0, 0));
		addAll_Button.setText(parentWizard.res.getString("add_all_"));
		addAll_Button.addActionListener(new ReflectionAction(this, "addAll_Button_actionPerformed"));

		removeAll_Button.setMaximumSize(new java.awt.Dimension(90,20));
		removeAll_Button.setMinimumSize(new java.awt.Dimension(90,20));
		removeAll_Button.setPreferredSize(new java.awt.Dimension(90,20));
		removeAll_Button.setMargin(new Insets(0, 0, 0, 0));
		removeAll_Button.setText(parentWizard.res.getString("_remove_all"));
		removeAll_Button.addActionListener(new ReflectionAction(this, "removeAll_Button_actionPerformed"));
		removeAll_Button.setEnabled(false);

		jPanel1.setLayout(new XYLayout());

		source_List.addMouseListener(new MouseAdapter()
		{
      		public void mouseClicked(MouseEvent e)
      		{
      			source_List_mouseClicked(e);
      		}
      	});

      	target_List.addMouseListener(new MouseAdapter()
      	{
      		public void mouseClicked(MouseEvent e)
      		{
      			target_List_mouseClicked(e);
      		}
      	});

      	jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());

		source_List.addListSelectionListener(new ReflectionListSelection(this, "source_List_valueChanged"));
		target_List.addListSelectionListener(new ReflectionListSelection(this, "target_List_valueChanged"));

		add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
		add(jPanel1, new XYConstraints(0, 150, 640, 290));
		jPanel1.add(add_Button, new XYConstraints(275, 35, -1, -1));
		jPanel1.add(remove_Button, new XYConstraints(275, 70, -1, -1));
		jPanel1.add(addAll_Button, new XYConstraints(275, 120, -1, -1));
		jPanel1.add(removeAll_Button, new XYConstraints(275, 155, -1, -1));
		jPanel1.add(jScrollPane2, new XYConstraints(0, 0, 260, 290));
		jPanel1.add(jScrollPane3, new XYConstraints(380, 0, 260, 290));
		add(jLabel1, new XYConstraints(0, 0, 250, 150));

		jScrollPane3.getViewport().add(target_List, null);
		jScrollPane2.getViewport().add(source_List, null);
		jScrollPane1.getViewport().add(jTextPane1, null);

		// Gives the target list the empty DefaultListModel that the move methods cast to.
		DefaultListModel model = new DefaultListModel();
		target_List.setModel(model);
		ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/syncwizard-2.gif");
		jLabel1.setIcon(imgIcon);
		// Columns are loaded only after layout, and Add all is enabled only if at least one column
		// was found.
		getColumnName();

		if(source_List.getModel().getSize() > 0)
		{
			this.addAll_Button.setEnabled(true);
		}
		DBAListCellRenderer renderer = new DBAListCellRenderer();
      	source_List.setCellRenderer(renderer);
      	target_List.setCellRenderer(renderer);
	}
	public void removeAll_Button_actionPerformed(ActionEvent e)
	{
		source_List.clearSelection();
		// Mirrors addAll: selecting every target entry makes the shared move method return all of
		// them to the source.
		target_List.setSelectionInterval(0, target_List.getModel().getSize() - 1);
		removeOtherListToList();

		target_List.clearSelection();
		add_Button.setEnabled(false);
		remove_Button.setEnabled(false);
		addAll_Button.setEnabled(false);
		removeAll_Button.setEnabled(false);
		// After the move the target is empty, so only Add all can come back on, and only if the
		// source holds entries.
		if(source_List.getModel().getSize() > 0)
		{
			addAll_Button.setEnabled(true);
		}
	}
	/**
	 * Same reverse-walk and append scheme as addListToOtherList; returned columns go to the end of
	 * the source, not back to their earlier positions.
	 */
	private void removeOtherListToList()	
	{
		int[] selected = target_List.getSelectedIndices();

		DefaultListModel otherModel = (DefaultListModel)target_List.getModel();
		DefaultListModel model = (DefaultListModel)source_List.getModel();
		Vector v = new Vector();
		for(int i = selected.length - 1; i >= 0; i--)
		{
			v.addElement(otherModel.elementAt(selected[i]));
			otherModel.removeElementAt(selected[i]);
		}
		for(int i = v.size() - 1; i >= 0; i--)
		{
			model.addElement(v.elementAt(i));
		}
		source_List.setModel(model);
		source_List.revalidate();
		source_List.repaint();

		target_List.setModel(otherModel);
		target_List.revalidate();
		target_List.repaint();

		target_List.clearSelection();
		source_List.clearSelection();
		add_Button.setEnabled(false);
		remove_Button.setEnabled(false);
	}
	public void remove_Button_actionPerformed(ActionEvent e)
	{
		removeOtherListToList();

		if(target_List.getModel().getSize() > 0)
		{
			removeAll_Button.setEnabled(true);
		}
		// The source has just received entries, so Add all is enabled unconditionally.
		addAll_Button.setEnabled(true);
	}
    /**
     * A double-click moves whatever is selected at that moment, with no further button updates.
     */
    void source_List_mouseClicked(MouseEvent e)
    {
    	if(e.getClickCount() == 2)
    	{
    		addListToOtherList();
    	}
    }
	public void source_List_valueChanged(ListSelectionEvent e)
	{
    	// Keeps a selection in only one list at a time. Clearing the target fires
    	// target_List_valueChanged first, and the settings below then run afterwards and win.
    	if(!source_List.isSelectionEmpty()) target_List.clearSelection();
    	// With source entries present, Add and Add all are enabled; when the target also has
    	// entries, Remove is disabled and Remove all enabled.
    	if(source_List.getModel().getSize() > 0)
    	{
    		add_Button.setEnabled(true);	
    		addAll_Button.setEnabled(true);
    		if(target_List.getModel().getSize() > 0)
    		{
    			removeAll_Button.setEnabled(true);	
    			remove_Button.setEnabled(false);
    		}
    	}
    	else
    	{
    		add_Button.setEnabled(false);	
    		addAll_Button.setEnabled(false);
    		if(target_List.getModel().getSize() > 0)
    		{
    			remove_Button.setEnabled(false);
    			removeAll_Button.setEnabled(true);
    		}

    	}
	}
    /**
     * Double-click counterpart on the target list; moves the current target selection back to the
     * source.
     */
    void target_List_mouseClicked(MouseEvent e)
    {
    	if(e.getClickCount() == 2)
    	{
    		removeOtherListToList();
    	}
    }
	public void target_List_valueChanged(ListSelectionEvent e)
	{
    	// Mirror of source_List_valueChanged with the two lists and the two button pairs swapped.
    	if(!target_List.isSelectionEmpty()) source_List.clearSelection();
    	if(target_List.getModel().getSize() > 0)
    	{
    		remove_Button.setEnabled(true);	
    		removeAll_Button.setEnabled(true);
    		if(source_List.getModel().getSize() > 0)
    		{
    			addAll_Button.setEnabled(true);	
    			add_Button.setEnabled(false);
    		}
    	}
    	else
    	{
    		remove_Button.setEnabled(false);
    		removeAll_Button.setEnabled(false);	
    		if(source_List.getModel().getSize() > 0)
    		{
    			add_Button.setEnabled(false);	
    			addAll_Button.setEnabled(true);
    		}
    	}
	}
}
