/*
 * A Swing panel that shows one table's lock mode, cache mode, fill factor and constraint text,
 * read from SYSTEM.SYSTABLE, and lets the user change them with ALTER TABLE statements. initPanel
 * builds the widgets once and fills them through getTableProperties, and setPropEditable switches
 * between view and edit states. Modify enables editing and pins the current tab through tableinfo.
 * Confirm builds statements only for values that differ from the last load, runs them as one
 * batch, then reuses the Cancel handler to reload, leave edit mode and release the tab. The fields
 * lockmode, cachemode and fillfactor hold the last loaded values that Confirm compares against.
 */
package dalravia.Table;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.IntegerField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class TableProperties extends DbaPanel {
	private String     table_owner    = null;
	private String     table_name     = null;
	private TableInfo tableinfo      = null;

	private DBAResourceBundle res            = null;

	/**
	 * These hold the values last read by getTableProperties, so that Confirm can emit an ALTER
	 * statement only for settings the user actually changed.
	 */
	private String   lockmode          = "";
	private String   cachemode         = "";
	/**
	 * Stays null until getTableProperties reads a matching row.
	 */
	private Short    fillfactor;
	private String   table_constraint  = "";

	// Screen variables declare section
	private DbaButton      Prop_Cancel_Button          = null;
	private DbaButton      Prop_Confirm_Button         = null;
	private DbaButton      Prop_Modify_Button          = null;
	private JRadioButton   Prop_Lockmode_Row           = null;
	private JRadioButton   Prop_Lockmode_Page          = null;
	private JRadioButton   Prop_Lockmode_Table         = null;
	private JCheckBox      Prop_NoCache                = null;
	private IntegerField     Prop_FillFactor             = null;
	private JEditorPane    Prop_TableConstraint        = null;
	private IntegerField     Prop_SerialValue            = null;


	/**
	 * Only copies the owner, name and resource bundle from tableinfo; the widgets are built later
	 * in initPanel.
	 */
	public TableProperties(String helpid, TableInfo tableinfo) {
	    super(DbFrame.helpres, helpid);
	    this.tableinfo = tableinfo;
	    this.table_owner = tableinfo.table_owner;
	    this.table_name = tableinfo.table_name;
	    res = tableinfo.res;
	}

	/**
	 * Edits are discarded by reloading every widget from the database rather than from a saved
	 * copy. The handler then returns to view mode and releases the tab pinned by Modify. Confirm
	 * also calls it after a successful run.
	 */
	public void Prop_Cancel_Button_actionPerformed(ActionEvent e) {
		getTableProperties();
		setPropEditable(false);
		tableinfo.releaseTabbedPanel();
		DbFrame.frame.setStatusDisc(res.getString("Cancel_modifying1"));
	}
	
	/**
	 * Each changed setting adds one ALTER TABLE statement, joined with ";\n", and the whole string
	 * goes to executeMultiSQL in a single call. For example, with Page selected, a loaded lockmode
	 * of "T", and fill factor changed from 80 to 90, the query is the SET LOCK MODE PAGE
	 * statement, then ";\n", then SET FILLFACTOR 90.
	 */
	public void Prop_Confirm_Button_actionPerformed(ActionEvent e) {
		String query = "";
		String lockmode_query = "";
		String fillfactor_query = "";
		String cachemode_query = "";
		String serial_query = "";
		
		// The radio buttons share a ButtonGroup, so at most one branch applies. A statement is
		// produced only when the selection differs from the loaded code.
		if (Prop_Lockmode_Table.isSelected() && !lockmode.equals("T")) {
			lockmode_query = "ALTER TABLE \"" + table_owner + "\".\"" + table_name + "\" SET LOCK MODE TABLE";
		}
		else if (Prop_Lockmode_Page.isSelected() && !lockmode.equals("P")) {
			lockmode_query = "ALTER TABLE \"" + table_owner + "\".\"" + table_name + "\" SET LOCK MODE PAGE";
		}
		else if (Prop_Lockmode_Row.isSelected() && !lockmode.equals("R")) {
			lockmode_query = "ALTER TABLE \"" + table_owner + "\".\"" + table_name + "\" SET LOCK MODE ROW";
		}

		query = lockmode_query;
		
		String new_fillfactor = Prop_FillFactor.getText();
		if (!new_fillfactor.equals(fillfactor.toString())) {
			fillfactor_query =  "ALTER TABLE \"" + table_owner + "\".\"" + table_name + "\" SET FILLFACTOR " + new_fillfactor;
			// The separator is prepended only when earlier statements exist, so the batch never
			// starts with ";\n".
			query += ((query.length() > 0) ? ";\n" : "") + fillfactor_query;
		}
		
		// The checkbox is the inverse of cachemode: "T" leaves it unchecked. A statement is
		// emitted only when the checkbox and the loaded state disagree.
		if (Prop_NoCache.isSelected() && cachemode.equals("T")) {
			cachemode_query =  "ALTER TABLE \"" + table_owner + "\".\"" + table_name + "\" SET NOCACHE ON";
			query += ((query.length() > 0) ? ";\n" : "") + cachemode_query;
		}
		
		if (!Prop_NoCache.isSelected() && !cachemode.equals("T")) {
			cachemode_query =  "ALTER TABLE \"" + table_owner + "\".\"" + table_name + "\" SET NOCACHE OFF";
			query += ((query.length() > 0) ? ";\n" : "") + cachemode_query;
		}
		
		// The serial field is cleared on every load, so any text entered here is treated as a
		// request and an empty field leaves the serial untouched.
		String new_serial = Prop_SerialValue.getText();
		if (new_serial.length() > 0) {
			serial_query =  "ALTER TABLE \"" + table_owner + "\".\"" + table_name + "\" SET SERIAL " + new_serial;
			query += ((query.length() > 0) ? ";\n" : "") + serial_query;
		}
		
		// If nothing changed, no SQL runs. If execution fails, the early return keeps the panel in
		// edit mode with the user's values still present.
		if (query.length() > 0) {
			boolean result = DatabaseConnection.executeMultiSQL(query);
			if (result == false) return;
		}

		// The handler ignores its event, so null is passed.
		Prop_Cancel_Button_actionPerformed(null);
	}

	/**
	 * Selecting all the text on focus lets typing replace the old value instead of appending to
	 * it.
	 */
	public void Prop_FillFactor_focusGained(FocusEvent e) {
		Prop_FillFactor.selectAll();
	}

	/**
	 * Pins the currently selected tab through tableinfo until Cancel or a successful Confirm
	 * releases it.
	 */
	public void Prop_Modify_Button_actionPerformed(ActionEvent e) {
		setPropEditable(true);
		tableinfo.fixTabbedPanelAt(tableinfo.getSelectedIndex());
		DbFrame.frame.setStatusDisc(res.getString("Start_modifying_table1"));
	}

	/**
	 * Queries SYSTEM.SYSTABLE for this owner and name, escaping single quotes through
	 * GuiUt.singleQuoteHandle. Each returned row overwrites both the fields and the widgets. If no
	 * row matches, everything keeps its previous contents. On SQLException the resources are
	 * closed and the error is shown.
	 */
	private void getTableProperties () {
		Statement stmt = null;
		ResultSet rs = null;

		try {
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			String query = "select LOCKMODE, CACHEMODE, FILLFACTOR, CONSTR  from SYSTEM.SYSTABLE "
			             + "where TABLE_OWNER = '" + GuiUt.singleQuoteHandle(table_owner) + "' "
					     + "and TABLE_NAME = '" + GuiUt.singleQuoteHandle(table_name) + "'";

			rs = stmt.executeQuery(query);

			int table_size = 0;
			
			while (rs.next()) {
				lockmode = rs.getString(1);
				// Any code other than "T" or "P" selects Row.
				if (lockmode.equals("T")) Prop_Lockmode_Table.setSelected(true);
				else if (lockmode.equals("P")) Prop_Lockmode_Page.setSelected(true);
				else Prop_Lockmode_Row.setSelected(true);
				
				cachemode = rs.getString(2);
				if (cachemode.equals("T")) Prop_NoCache.setSelected(false);
				else Prop_NoCache.setSelected(true);
				
				// getShort yields 0 when the column is SQL NULL.
				fillfactor = new Short(rs.getShort(3));
				Prop_FillFactor.setText(fillfactor.toString());
				// No current serial value is loaded, so the field starts empty.
				Prop_SerialValue.setText("");
				
				table_constraint = rs.getString(4);
				// A null constraint is normalized to an empty string before it is shown.
				if (table_constraint == null) table_constraint = "";
				Prop_TableConstraint.setText(table_constraint);
			}

			// On the success path the resources are closed here. The catch block closes them
			// through DbaObject instead.
			rs.close();
			stmt.close();
		}
		catch(SQLException sqle){			   	
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		}
	}
	
	/**
	 * Builds the panel only once. It returns false if components already exist and true after
	 * building. Every handler relies on the widgets this creates, so it must run before any of
	 * them.
	 */
	public boolean initPanel() {
		if (getComponentCount() > 0) return false;

		// 按钮
		Prop_Cancel_Button         = new DbaButton(new Dimension(80,20), res.getString("Cancel"            ), 'C', DBAImageResource.getResource(getClass(), "/jdbaimages/cancel.gif"), new ReflectionAction(this, "Prop_Cancel_Button_actionPerformed"));
		Prop_Confirm_Button        = new DbaButton(new Dimension(80,20), res.getString("Confirm"           ), 'N', DBAImageResource.getResource(getClass(), "/jdbaimages/confirm.gif"), new ReflectionAction(this, "Prop_Confirm_Button_actionPerformed"));
		Prop_Modify_Button         = new DbaButton(new Dimension(80,20), res.getString("Start_Modify"      ), 'M', DBAImageResource.getResource(getClass(), "/jdbaimages/start_modify.gif"), new ReflectionAction(this, "Prop_Modify_Button_actionPerformed"));

		// 控件变量
		Prop_Lockmode_Row          = new JRadioButton ();
		Prop_Lockmode_Page         = new JRadioButton ();
		Prop_Lockmode_Table        = new JRadioButton ();
		Prop_NoCache                = new JCheckBox ();
		Prop_FillFactor            = new IntegerField (0, 0, 3);
		Prop_TableConstraint       = new JEditorPane ();
		Prop_SerialValue            = new IntegerField (0, 0, 6);

		JToolBar jToolBar1         = new JToolBar();
		JLabel jLabel2             = new JLabel();
		JLabel jLabel4             = new JLabel();
		JPanel jPanel10            = new JPanel();
		JScrollPane jScrollPane2   = new JScrollPane();
		JLabel jLabel13            = new JLabel();
		JPanel jPanel19            = new JPanel();
		JPanel jPanel8             = new JPanel();
		JPanel jPanel25            = new JPanel();
		JLabel jLabel3             = new JLabel();
		JPanel jPanel24            = new JPanel();
		JPanel jPanel27            = new JPanel();
		JPanel jPanel26            = new JPanel();

		jLabel2.setText(res.getString("Fill_Factor_"));

		Prop_Lockmode_Row.setNextFocusableComponent(Prop_FillFactor);
		Prop_Lockmode_Row.setText(res.getString("Row"));

		Prop_Lockmode_Page.setNextFocusableComponent(Prop_FillFactor);
		Prop_Lockmode_Page.setText(res.getString("Page"));

		Prop_Lockmode_Table.setNextFocusableComponent(Prop_FillFactor);
		Prop_Lockmode_Table.setText(res.getString("Table"));

		Prop_FillFactor.setNextFocusableComponent(Prop_NoCache);
		Prop_FillFactor.setSelectionEnd(3);
		Prop_FillFactor.setHorizontalAlignment(SwingConstants.RIGHT);

		// 加入事件处理
		Prop_FillFactor.addFocusListener(
			new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					Prop_FillFactor_focusGained(e);
				}
		  });

		Prop_NoCache.setPreferredSize(new Dimension(60,20));
		Prop_NoCache.setText(res.getString("No_Cache"));

		Prop_FillFactor.setPreferredSize(new Dimension(30,20));
		jScrollPane2.getViewport().add(Prop_TableConstraint, null);

		jLabel4.setPreferredSize(new Dimension(60,20));
		jLabel4.setText(res.getString("Lock_Mode_"));

		// The group makes the three lock mode buttons mutually exclusive, which the else-if chain
		// in Confirm relies on.
		ButtonGroup Prop_Lockmode_Group = new ButtonGroup();
		Prop_Lockmode_Group.add(Prop_Lockmode_Table);
		Prop_Lockmode_Group.add(Prop_Lockmode_Page);
		Prop_Lockmode_Group.add(Prop_Lockmode_Row);

		// The layout uses absolute positions: the label at x 0, then Table at 100, Page at 200 and
		// Row at 300.
		jPanel8.setLayout(new XYLayout());
		jPanel8.add(jLabel4,               new XYConstraints(0, 0, 100, 27));
		jPanel8.add(Prop_Lockmode_Page,    new XYConstraints(200, 0, 100, -1));
		jPanel8.add(Prop_Lockmode_Row,     new XYConstraints(300, 0, 100, -1));
		jPanel8.add(Prop_Lockmode_Table,   new XYConstraints(100, 0, 100, -1));
		jPanel8.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),BorderFactory.createEmptyBorder(0, 5, 0, 5)));

		jPanel25.setLayout(new GridLayout(0, 3));

		// This text is only a hint shown beside the field.
		jLabel3.setText(" (50~100)");

		jPanel25.add(jLabel2,         null);
		jPanel25.add(Prop_FillFactor, null);
		jPanel25.add(jLabel3,         null);

		jPanel27.setLayout(new GridLayout());
		jPanel27.add(Prop_NoCache, null);

		jPanel26.setLayout(new GridLayout());
		jLabel13.setText(res.getString("Serial_"));

		Prop_SerialValue.setHorizontalAlignment(SwingConstants.RIGHT);
		Prop_SerialValue.setSelectionEnd(3);
		Prop_SerialValue.setNextFocusableComponent(Prop_NoCache);

		jPanel26.add(jLabel13, null);
		jPanel26.add(Prop_SerialValue, null);
		jPanel25.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(134, 134, 134)),BorderFactory.createEmptyBorder(5,5,5,5)));
		jPanel27.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(134, 134, 134)),BorderFactory.createEmptyBorder(5,5,5,5)));
		jPanel26.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(134, 134, 134)),BorderFactory.createEmptyBorder(5,5,5,5)));

		jToolBar1.setFloatable(false);
		jToolBar1.add(Prop_Modify_Button, null);
		jToolBar1.add(Prop_Confirm_Button, null);
		jToolBar1.add(Prop_Cancel_Button, null);

		jPanel24.setLayout(new XYLayout());
		jPanel24.add(jPanel25,                 new XYConstraints(0, 0, 206, -1));
		jPanel24.add(jPanel27,                 new XYConstraints(209, 0, 190, -1));
		jPanel24.add(jPanel26,                 new XYConstraints(402, 0, 190, -1));

		jPanel19.setLayout(new VerticalFlowLayout());
		jPanel19.add(jToolBar1, null);
		jPanel19.add(jPanel24, null);
		jPanel19.add(jPanel8, null);

		jPanel10.setLayout(new BorderLayout());
		jPanel10.add(jScrollPane2, "Center");
		jPanel10.setBorder(BorderFactory.createCompoundBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),res.getString("Table_Constraint_")),BorderFactory.createEmptyBorder(5,5,5,5)));

		// The load runs after every widget exists, because getTableProperties writes directly into
		// them.
		getTableProperties();

		this.setLayout(new BorderLayout());
	
		this.add(jPanel19, "North");
		this.add(jPanel10, "Center");

		// setPropEditable never touches this editor, so the constraint text stays read-only in
		// both modes.
		Prop_TableConstraint.setEnabled(false);
		setPropEditable(false);

		// This runs after setPropEditable(false), which would otherwise have enabled Modify. As a
		// result, tables owned by SYSTEM, compared case-insensitively, can never enter edit mode
		// here.
		if (table_owner.equalsIgnoreCase("SYSTEM")) {
			Prop_Modify_Button.setEnabled(false);
		}
	
		return true;
	}

	/**
	 * Modify is always in the opposite state to Confirm, Cancel and the property widgets, so only
	 * one of view or edit is active at a time.
	 */
	private void setPropEditable(boolean isEditable) {
		Prop_Modify_Button.setEnabled(!isEditable);
		Prop_Confirm_Button.setEnabled(isEditable);
		Prop_Cancel_Button.setEnabled(isEditable);
		Prop_Lockmode_Table.setEnabled(isEditable);
		Prop_Lockmode_Page.setEnabled(isEditable);
		Prop_Lockmode_Row.setEnabled(isEditable);
		Prop_FillFactor.setEnabled(isEditable);
		Prop_NoCache.setEnabled(isEditable);
			
		// The serial field becomes editable only in edit mode and only when tableinfo reports that
		// the table has a serial.
		if (isEditable && tableinfo.isExistSerial)
		  Prop_SerialValue.setEnabled(isEditable);
		else
		  Prop_SerialValue.setEnabled(false);
	}

}
