/*
 * Wizard step that builds a SELECT statement from a table or view and chosen columns. Building the
 * panel loads each TABLE and VIEW row of SYSTABLE into a combo box behind a blank first entry.
 * Picking a different entry clears the column chooser and, for a real table, fills its left list
 * from SYSTEM.SYSCOLUMN. Next is enabled only while the chooser reports a selection; pressing it
 * writes the generated query to ext.queryStr and moves to a TextName step, reused while the query
 * is unchanged. previousSelectedItemCount carries the last handled index between combo events.
 */
package dorviria.exportText;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaListChooser;
import zenvedex.comp.ReflectionAction;
import zenvedex.infoObject.TableInfoObject;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class TableView extends AbstractWizardPanel
{
	private ExTextDialog ext = null;
    
	private DBAResourceBundle res = new DBAResourceBundle(
	    "dttproperties.Export.dtt_ExportTextRes", 
	        LocaleManager.getLocale());
    
	private String title = res.getString("Table_export");

	private AbstractWizardPanel next1 = null;
	private AbstractWizardPanel previous = null;

	/**
	 * Index 0 holds the blank String entry; every later entry is a TableInfoObject, which the
	 * column loader and Next cast to.
	 */
	private JComboBox tableName_ComboBox = new JComboBox();
    
	/**
	 * The left list receives the table's columns; the user's picks are read back with getSelection
	 * when Next is pressed.
	 */
	private DbaListChooser listChooser = new DbaListChooser();

	private DbaButton next_Button;

	/**
	 * Index of the last handled combo selection, compared in tableName_ComboBox_actionPerformed to
	 * tell a real change from a repeated pick.
	 */
	int previousSelectedItemCount;

//*******************Constructor********************************************************************
	public TableView(ExTextDialog ext,AbstractWizardPanel previous)
	{
		next_Button = new DbaButton(
		    res.getString("Next"), 
		    'N', 
		    new ReflectionAction(this,"next_Button_actionPerformed")
			);
		// Zeroed before jbInit attaches the combo listener and loads the table list, so if loading
		// fires an event for the blank entry at index 0, the listener sees no change and leaves
		// the chooser alone.
		previousSelectedItemCount = 0;
		try
		{
			this.ext = ext;
			this.previous = previous;
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
//*******************Constructor end****************************************************************
	private void assignTableName()
	{	
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = ext.connection.getDbConnection().createStatement();
			String dbname = ext.dbName;
			String query;
			// Ordering by type first puts all TABLE rows before VIEW rows, each group sorted by
			// name.
			query = "select TABLE_OWNER, TABLE_NAME, TABLE_TYPE from " +
				"SYSTABLE where TABLE_TYPE = 'TABLE' or TABLE_TYPE = 'VIEW' " +
				"order by TABLE_TYPE, TABLE_NAME";
			rs = stmt.executeQuery(query);
			if (tableName_ComboBox.getItemCount() > 0)
				tableName_ComboBox.removeAllItems();
			   
			Vector v = new Vector();
			TableInfoObject tio = null;
			String owner;
			String table;
			String type = null;
			while(rs.next())
			{
				owner = rs.getString(1).trim();
				table = rs.getString(2).trim();
				type =  rs.getString(3).trim();
				// The third constructor argument is false for TABLE rows and true for VIEW rows;
				// the values are trimmed first, so the comparison is not affected by padding.
				if(type.equals("TABLE"))
				{
				  tio = new TableInfoObject(owner, table, false, true, ext.connection.getUserName());
				}
				else
				{
				  tio = new TableInfoObject(owner, table, true, true, ext.connection.getUserName());
				}
				v.add(tio);
				tio = null;
			}
			//blank first entry means "no table selected"
			v.insertElementAt(" ", 0);
			ComboBoxModel cbm = new DefaultComboBoxModel(v);
			tableName_ComboBox.setModel(cbm);
			// The blank entry is selected so that no table, and therefore no column list, is
			// chosen until the user picks one.
			tableName_ComboBox.setSelectedIndex(0);
			DbaObject.close(rs);
			DbaObject.close(stmt);
		}
		catch (SQLException sqle)
		{
			// The error is reported and the resources closed without rethrowing, so the panel is
			// still built with whatever the combo holds.
			GuiUt.showSQLException(ext, null, sqle);
			DbaObject.close(rs);
			DbaObject.close(stmt);
		}
	}

	//***************Button Action***********************************************************************
	public void back_Button_actionPerformed(ActionEvent e)
	{
		ext.Next(previous);
	}
	    
	public void cancel_Button_actionPerformed(ActionEvent e)
	{
		//disconnect connection
		if((ext.connection != null) && (ext.connection.isConnected)) 
			ext.connection.disconnect();

		ext.dispose();
	}
	//***************Button Action End*******************************************************************
	private void getColumnName()
	{	
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			// Called only for an index other than 0, so the selected item is a TableInfoObject
			// rather than the blank String.
			TableInfoObject tio = (TableInfoObject)tableName_ComboBox.getSelectedItem();
			String tb_owner = tio.getOwner();
			String tb_name = tio.getName();
			// Owner and name are bound as parameters. Ordering by COLUMN_ORDER lists the columns
			// in the table's own order. Names are added untrimmed and trimmed later when Next
			// builds the query.
			String s = "select COLUMN_NAME from SYSTEM.SYSCOLUMN where TABLE_NAME = ? " 
				+ "and TABLE_OWNER = ? order by COLUMN_ORDER";
			stmt = ext.connection.getDbConnection().prepareStatement(s);
			stmt.setString(1, tb_name);
			stmt.setString(2, tb_owner);
			rs = stmt.executeQuery();
			Vector v =new Vector();
			String colname = null;
			while(rs.next())
			{
				colname = rs.getString(1);
				v.add(colname);
			}
			listChooser.setLeftList(v);
			rs.close();
			stmt.close();
		}
		catch (SQLException qce)
		{
			GuiUt.showSQLException(ext, null, qce);
			DbaObject.close(rs);
			DbaObject.close(stmt);
		}
	}

	public String getTitle()
	{
		return title;
	}

	void jbInit() throws Exception
	{
	    DbaButton back_Button = new DbaButton(res.getString("Previous"), 'P',
	        new ReflectionAction(this,"back_Button_actionPerformed"));
	    
		DbaButton cancel_Button = new DbaButton(res.getString("Cancel"), 'C',
	        new ReflectionAction(this,"cancel_Button_actionPerformed"));
	    
	    HelpButton help_Button = new HelpButton();

		JPanel jPanel0 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel jPanel1 = new JPanel(new VerticalFlowLayout(0,0,0,true,true));
		JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		JPanel jPanel3 = new JPanel(new VerticalFlowLayout(0));
		JPanel jPanel4 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		JPanel jPanel5 = new JPanel();
		JPanel jPanel6 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		WizardTextArea jScrollPane1 = new WizardTextArea(title, res.getString("Choose_a_table_and"));
        JLabel jLabel3   = new JLabel(res.getString("Table_Name"));
		JLabel jLabel4 = new JLabel(res.getString("Select_column_to"));

		next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		back_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/previous.gif"));
		next_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/next.gif"));
		cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"));
		jPanel5.setPreferredSize(new Dimension(80,0));
		jPanel5.setBorder(null);
		jLabel3.setPreferredSize(new Dimension(100,20));
		tableName_ComboBox.setPreferredSize(new Dimension(250,20));
		tableName_ComboBox.addActionListener(new ReflectionAction(this,"tableName_ComboBox_actionPerformed"));
		listChooser.addActionListener(new ReflectionAction(this,"setNextButton"));

		jPanel0.add(back_Button, null);
		jPanel0.add(next_Button, null);
		jPanel0.add(jPanel5, null);
		jPanel0.add(cancel_Button, null);
		jPanel0.add(help_Button, null);
		jPanel2.add(jLabel3, null);
		jPanel2.add(tableName_ComboBox, null);
		jPanel1.add(jPanel2, null);
		jPanel1.add(jLabel4, null);
		jPanel1.add(listChooser, null);
        
		setImage(DBAImageResource.getResource(this.getClass(), "/dttimages/ExportText.jpg"));
	    setButtonBar(jPanel0);
        setTextArea(jScrollPane1);
	    setContent(jPanel1);
        
	    DataTransferFrame.frame.enableDialogHelp(this, help_Button, "wizard_ExportText_TableView", null);
	    
	    assignTableName();
		// Records the index left after loading (0 when the blank entry was selected) so the first
		// real pick in the combo counts as a change.
		previousSelectedItemCount = tableName_ComboBox.getSelectedIndex();

		// Stays disabled until setNextButton sees a column selection.
		next_Button.setEnabled(false);
	}

	public void next_Button_actionPerformed(ActionEvent e)
	{
		// Columns are joined with ", " and the last one is followed by a space; each name is
		// trimmed and passed through GuiUt.getIDString. For columns A and B of table T owned by U,
		// with getIDString giving a and b, the result is select a, b from "U"."T".
		String tmpStr = "select ";
		Object[] objA = listChooser.getSelection();
		for (int i=0; i< objA.length; i++)
		{
			if(i+1 == objA.length)
			{
				tmpStr +=  GuiUt.getIDString(objA[i].toString().trim()) + " ";
			}
			else
			{
				tmpStr += GuiUt.getIDString(objA[i].toString().trim()) + ", ";
			}
		}
		// Owner and name are wrapped in double quotes as they are, without getIDString. The cast
		// holds because choosing the blank entry empties both lists and disables Next.
		tmpStr +=  "from \"" + ((TableInfoObject)tableName_ComboBox.getSelectedItem()).getOwner() + "\".\"" +
		((TableInfoObject)tableName_ComboBox.getSelectedItem()).getName() + "\"";
		
		// The comparison ignores case. When ext.queryStr is null, equalsIgnoreCase returns false,
		// so the cached step is dropped. Unlike the SQL-query step, this statement is not executed
		// before moving on.
		if (!tmpStr.equalsIgnoreCase(ext.queryStr))
			next1 = null;
		
		ext.queryStr = tmpStr;
		
		if (next1 == null)
		{
			next1 = new TextName(ext, this);
		} 
		ext.Next(next1);
	}

	/**
	 * Attached as the chooser's action listener, so on each chooser action it copies isSelection
	 * onto the Next button.
	 */
	public void setNextButton(ActionEvent e)
	{
		if (listChooser.isSelection() == false)
			this.next_Button.setEnabled(false);
		else
			this.next_Button.setEnabled(true);
	}

	public void tableName_ComboBox_actionPerformed(ActionEvent e)
	{
		// An equal index means the same entry was chosen again, so both lists are kept. Example:
		// with entry 3 chosen and columns picked, selecting entry 3 again reloads nothing.
		if (previousSelectedItemCount == tableName_ComboBox.getSelectedIndex())
		{
			previousSelectedItemCount = tableName_ComboBox.getSelectedIndex();
		}
		else
		{
			// A real change empties both lists and disables Next. Index 0 stops there, and any
			// other index reloads the columns for the new table.
			if (tableName_ComboBox.getSelectedIndex() == 0)
			{
				listChooser.emptyLeftList();
				listChooser.emptyRightList();
				this.next_Button.setEnabled(false);
			}
			else
			{
				listChooser.emptyLeftList();
				listChooser.emptyRightList();
				getColumnName();
				this.next_Button.setEnabled(false);
			}
			// Updated in both branches so the next event compares against this choice.
			previousSelectedItemCount = tableName_ComboBox.getSelectedIndex();
		}
	}
}
