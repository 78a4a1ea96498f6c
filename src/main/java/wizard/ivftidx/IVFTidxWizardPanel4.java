/*
 * Presents a wizard step where the user picks one logical-name-to-physical-path pair, either from
 * entries already in dmconfig.ini or by typing a new one, and hands it to the parent dialog. On a
 * local host the editable table is used: TableCols validates each edit against dmconfig.ini and
 * the other rows and keeps a blank row at the end, and Next commits the pending edit, checks the
 * ticked row, writes it into dmconfig.ini and records what it wrote so Cancel can remove it. On a
 * remote host the table is greyed out and the single client-side text field supplies the logical
 * name instead. The panel and its model share state through the error flag, the Next button and
 * the model's isChecked/checkedRow pair.
 */
package wizard.ivftidx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.Logical_file;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.system.IniFile;
import zenvedex.textField.CharField;
import zenvedex.ZenveDexDef;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The button and text-field fields declared further down are instance initializers, so they are
 * already built when the constructor body calls jbInit.
 */
public class IVFTidxWizardPanel4 extends AbstractWizardPanel
{

	DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
	String title = res.getString("IVF_Step4_title");
	/**
	 * Receives the chosen logName/phyName and performs page navigation through its Next method, in
	 * both directions.
	 */
	IVFTidxWizardDlg parentDlg=null;
	DbaTable serverSitePathTable;
	/**
	 * Shared with TableCols, which holds a back reference to this panel to set error, toggle
	 * next_Button and append rows to the table.
	 */
	TableCols model;
	
	public IVFTidxWizardPanel4(IVFTidxWizardDlg parent,AbstractWizardPanel aPrevious,
								boolean isLocal)
	{
		this.parentDlg = parent;
		this.previous = aPrevious;
		this.isLocalHost = isLocal;
		// The model must exist before the table and before jbInit, which fills it with rows; the
		// TableCols constructor also reads the current database name and directory from DbFrame's
		// connection.
		model= new TableCols(this);
		serverSitePathTable = new DbaTable(model);
		try{
			// Any exception from building the UI is only printed, leaving the panel partly built.
			jbInit();
		}catch(Exception e)
			{e.printStackTrace();}
	}

	//called when the table selection changed
	void TableSelectionChanged(ListSelectionEvent e)
	{
		// Both indexes are -1 when nothing is selected; the bounds check guards against an event
		// that names a cell outside the current table size.
		int row = serverSitePathTable.getSelectedRow();
		int col  = serverSitePathTable.getSelectedColumn();

		if (row < 0 || col < 0)
			return;

		// Starting an edit on selection lets a single click open the cell editor rather than
		// needing a double click.
		if ( (row < serverSitePathTable.getRowCount()) && (col<serverSitePathTable.getColumnCount()))
			serverSitePathTable.editCellAt(row,col);


	}

	//remove the logical file entry written to dmconfig.ini
	public void cancel_Button_actionPerformed(ActionEvent e){

		// Removes only the entry written by Next, using the logical name remembered when it was
		// written.
		if(writed){
			// Reopens the connected database's section in read-write mode and deletes the one
			// entry this wizard added; the return codes are not examined, and the dialog is
			// disposed whether or not the delete happened.
			JdmConfig config = new JdmConfig();
			int rc = 0;
			rc = config.fileOpen("dmconfig.ini",DbFrame.conn_DatabaseConnection.dbname,"r+");
			rc = config.procDelete(writedName,0);
			config.fileClose();
		}
		parentDlg.dispose();	
	}

	/**
	 * Returns false when no row is ticked; otherwise false if any ticked row has a blank logical
	 * or physical value. Because isCellEditable locks every other tick box while one row is
	 * ticked, at most one row can be ticked through the table. Example: ticked row with logical
	 * "ivf1" and physical "" returns false and Next shows a warning.
	 */
	private boolean checkTbl(TableCols model)
	{
		boolean isReasonable = true;

		if(!model.isChecked) return false;

		// Every row is checked, including the trailing blank row that setValueAt and jbInit
		// always keep at the end; unticked rows are skipped.
		for(int r=0;r<model.getRowCount();r++)
		{
			if( ((Boolean)model.getValueAt(r,TableCols.CHECK_COLUMN)).booleanValue())
			{
				if( model.getValueAt(r,TableCols.LOGICAL_COLUMN).toString().trim().equalsIgnoreCase("")    ||
					model.getValueAt(r,TableCols.LOGICAL_COLUMN).toString().trim().equalsIgnoreCase("")    ||
					model.getValueAt(r,TableCols.PHYSICAL_COLUMN).toString().trim().equalsIgnoreCase("")
				  )
				{
					isReasonable = false;
					break;
				}
			}
		}

		return isReasonable;
	}

	void clientSiteLogicalPath_keyReleased(KeyEvent e) {
		// Only used in remote mode, where this field replaces the table: text of "  " trims to
		// empty and keeps Next disabled.
		if( clientSiteLogicalPathCharField.getText().trim().length()>0 ) {
			next_Button.setEnabled(true);
		}
		else {
			next_Button.setEnabled(false);
		}
	}

	public String getTitle()
	{
		return title;
	}


	/**
	 * Gives the physical column its own renderer and editor built around the parent dialog; it
	 * needs the column model, so it runs after the table is created with the model.
	 */
	private void initPhysicalColumn()
	{
		TableColumn phyColumn = serverSitePathTable.getColumnModel().getColumn(TableCols.PHYSICAL_COLUMN);
		TableCellRenderer renderer = new IVFPhysicalRenderer(parentDlg);
		TableCellEditor editor = new IVFPhysicalEditor(parentDlg);
		phyColumn.setCellRenderer(renderer);
		phyColumn.setCellEditor(editor);
	}
	void jbInit() throws Exception
	{
		setBorder(null);
		JScrollPane scroll = new JScrollPane();
		JPanel centerPanel  = new JPanel(new XYLayout(640, 480));

		JLabel jLabel1 = new JLabel();
		JScrollPane jScrollPane1 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(20,12);
		JLabel clientSiteLabel = new JLabel( res.getString("IVF_Step4_client_side_logical_path"));

		// This XYLayout is replaced by the BorderLayout set later in this method, which is the
		// layout the panel ends up with.
		setLayout(new XYLayout(640, 440));
			jTextPane1.setText(res.getString("IVF_Step4_Description"));
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());


		centerPanel.add(jScrollPane1,  new XYConstraints(250, 0, 390, 150));
		centerPanel.add(scroll,  new XYConstraints(0, 150, 640, 250));
		centerPanel.add(jLabel1,  new XYConstraints(0, 0, 250, 150));
		centerPanel.add(clientSiteLabel, new XYConstraints(8, 405, 150, 23));
		centerPanel.add(clientSiteLogicalPathCharField, new XYConstraints(185,  405, 250, 22));
		jScrollPane1.getViewport().add(jTextPane1, null);
		ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(), "/jdbaimages/tidxwizard-2.gif");
		jLabel1.setIcon(imgIcon);
		centerPanel.setBorder(null);

		scroll.getViewport().add(serverSitePathTable);
		serverSitePathTable.setBorder(null);
		// Auto-resize is off so the preferred widths from setColumnWidth are kept as set.
		serverSitePathTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		initPhysicalColumn();
		
		// Logical names are edited through a CharField limited to 128 characters, matching the
		// client-side field.
		serverSitePathTable.setUpCharEditor(TableCols.LOGICAL_COLUMN, new CharField(128,true));


		// Column changes and row changes are both hooked because moving within one row changes
		// only the column selection; adjusting events are skipped so editing starts once per
		// settled selection.
		serverSitePathTable.addColumnSelectionListener(new TableColumnSelectionListener() {
			public void columnSelectionChanged(ListSelectionEvent e)  {
				if (e.getValueIsAdjusting()) return ;
				TableSelectionChanged(e);
			}
		});
		serverSitePathTable.addRowSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (e.getValueIsAdjusting()) return;
				TableSelectionChanged(e);
			}
		});
		setColumnWidth();
		Color fore = serverSitePathTable.getForeground();
		Color back = serverSitePathTable.getBackground();
		// Local host: the table is active and the client field is disabled. Remote host: the
		// reverse, with the table and its header greyed out and focus moved to the client field.
		if( isLocalHost ) {
			clientSiteLabel.setEnabled(false);
			clientSiteLabel.setBackground( Color.lightGray );
			clientSiteLogicalPathCharField.setEnabled(false);
			clientSiteLogicalPathCharField.setBackground( Color.lightGray );
			serverSitePathTable.setEnabled( true );
		}
		else {
			clientSiteLabel.setEnabled(true);
			clientSiteLogicalPathCharField.setEnabled(true);
			serverSitePathTable.setEnabled( false );
			serverSitePathTable.setBackground( Color.lightGray );
			serverSitePathTable.setForeground( Color.gray);
			serverSitePathTable.getTableHeader().setBackground(Color.lightGray);
			serverSitePathTable.getTableHeader().setForeground( Color.gray);
			clientSiteLogicalPathCharField.grabFocus();
		}
		// Next starts disabled; it is enabled by ticking a row in TableCols.setValueAt or by
		// typing in the client field.
		next_Button.setEnabled(false);
		setLayout(new BorderLayout());
		DbFrame.frame.enableDialogHelp(this, help_Button, "Wizard_ivftidx",null);

		// The strings given to ReflectionAction match the public handler method names below, so
		// renaming a handler requires changing its string here.
		previous_Button.addActionListener(new ReflectionAction(this,"previous_Button_actionPerformed"));
		cancel_Button.addActionListener(new ReflectionAction(this,"cancel_Button_actionPerformed"));
		next_Button.addActionListener(new ReflectionAction(this,"next_Button_actionPerformed"));
		cancel_Button.setMnemonic('C');
		cancel_Button.setText(res.getString("Cancel"));
		next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		next_Button.setMnemonic('N');
		next_Button.setText(res.getString("Next_"));
		previous_Button.setMnemonic('P');
		previous_Button.setText(res.getString("_Previous"));
		previous_Button.setIcon(DBAImageResource.getResource(getClass(),  "/jdbaimages/previous.gif"));
		next_Button.setIcon(DBAImageResource.getResource(getClass(),  "/jdbaimages/next.gif"));
		cancel_Button.setIcon(DBAImageResource.getResource(getClass(),  "/jdbaimages/cancelwizard.gif"));

		help_Button.setIcon(DBAImageResource.getResource(getClass(),  "/jdbaimages/help.gif"));
		this.add(jPanel1,BorderLayout.SOUTH);
		jPanel1.add(cancel_Button, new XYConstraints(458, 13, -1, -1));
		jPanel1.add(previous_Button, new XYConstraints(242, 13, -1, -1));
		jPanel1.add(next_Button, new XYConstraints(333, 13, -1, -1));
		jPanel1.add(help_Button, new XYConstraints(548, 13, -1, -1));
		this.add(centerPanel, BorderLayout.CENTER);


		//get ini file's key from dmconfig.ini
		RowInfo newRow =null;
		// IniKeyWordInfo reads dmconfig.ini in its constructor, so the rows come from the file's
		// content at the moment this panel is built.
		IniKeyWordInfo key = new IniKeyWordInfo();
		if(key.isIVF())
		{
			// The logical and physical vectors are filled together, so index i of each describes
			// the same entry.
			int size = key.getLogIVF().size();
			for(int i=0;i<size;i++)
			{
				newRow = new RowInfo(key.getLogIVF().elementAt(i).toString().trim(),
										 key.getPhyIVF().elementAt(i).toString().trim() );
				model.addValue( newRow );

			}
			// A blank row is added after the loaded entries, and is the only row when nothing
			// qualified; getColumnClass reads row 0, so the model needs at least this one row
			// before the table asks for column classes.
			newRow = new RowInfo("","");
			model.addValue(newRow);
		}
		else
		{
			newRow = new RowInfo("","");
			model.addValue(newRow);
		}
		clientSiteLogicalPathCharField.addKeyListener(
			new KeyAdapter() {
				public void keyReleased( KeyEvent e )
				{
					clientSiteLogicalPath_keyReleased( e );
				}
			}
		);
	}

	/**
	 * In local mode the order matters: the open cell edit is committed first, which runs
	 * TableCols.setValueAt and may set error when a duplicate is rejected, and only then is the
	 * ticked row checked and written.
	 */
	public void next_Button_actionPerformed(ActionEvent e) {
		if( isLocalHost ) {
			serverSitePathTable.editingStopped( null );
			if( error ) {
				// The flag is cleared on the way out so the next press starts fresh; the rejected
				// edit leaves the user on this page.
				error = false;
				return;
			}
			if(!checkTbl(model))
			{
				GuiUt.showWarningDlg(parentDlg ,res.getString("Warning"), res.getString("IVF_Step4_specify_all_data"));

				return;
			}
			if(model.isChecked){
				JdmConfig config = new JdmConfig();
				int rc = 0;
				rc = config.fileOpen("dmconfig.ini",DbFrame.conn_DatabaseConnection.dbname,"r+");
				// When dmconfig.ini cannot be opened, the message is printed and the wizard still
				// moves on to the next page without writing.
				if(rc!=0)
				{
					System.out.println("error open dmconfig.ini for logical file ");
				} else {
					if(writed){
						// Pressing Next, going back and pressing Next again first deletes the
						// entry written the previous time, so only the latest choice remains in
						// the file.
						rc = config.procDelete(writedName,0);
					}
					// Whether the name was already present is read before inserting, so writed
					// below is true only for an entry this wizard created.
					boolean existed = config.getPara(model.getValueAt(model.checkedRow,TableCols.LOGICAL_COLUMN).toString(),ZenveDexDef.CHAR_TYP) != null;
					rc = config.insertPara( model.getValueAt(model.checkedRow,TableCols.LOGICAL_COLUMN).toString(),
										  model.getValueAt(model.checkedRow,TableCols.PHYSICAL_COLUMN),
										  4096);
					if(rc != 0)
					{
						System.out.println("error write to dmconfig.ini for logical file " + model.getValueAt(model.checkedRow,TableCols.LOGICAL_COLUMN) + " phyname=" +model.getValueAt(model.checkedRow,TableCols.PHYSICAL_COLUMN) );
					}
					config.fileClose();
					// Remembered so Cancel can delete the entry that was just inserted into
					// dmconfig.ini; an entry that was already there is left alone.
					writed = !existed;
					writedName = model.getValueAt(model.checkedRow,TableCols.LOGICAL_COLUMN).toString();
				}
			}
		}

		// The next page is created once and reused; on later visits getOrderColumnNames is called
		// on the existing page instead.
		if( next == null ) {
			next = new IVFTidxWizardPanel5(parentDlg, this);
		}
		else {
			((IVFTidxWizardPanel5)next).getOrderColumnNames();
		}

		if( isLocalHost ) {
			// checkTbl has passed by now, so isChecked is true and checkedRow indexes the ticked
			// row.
			parentDlg.logName = model.getValueAt(model.checkedRow,TableCols.LOGICAL_COLUMN).toString();
			parentDlg.phyName = model.getValueAt(model.checkedRow,TableCols.PHYSICAL_COLUMN).toString();
		}
		else {
			// In remote mode only the logical name is set, from the trimmed client field; phyName
			// is left as it was.
			parentDlg.logName = clientSiteLogicalPathCharField.getText().trim( );		
		}
		parentDlg.Next(next);
	}

	public void previous_Button_actionPerformed(ActionEvent e) {
		parentDlg.Next(previous);
	}

	DbaButton cancel_Button = new DbaButton();
	DbaButton next_Button = new DbaButton();
	DbaButton previous_Button = new DbaButton();
	HelpButton help_Button = new HelpButton();
	private JPanel jPanel1  = new JPanel(new XYLayout(640, 44));


	/**
	 * The three preferred widths add up to 634 pixels (50 + 143 + 441), just inside the
	 * 640-pixel-wide scroll area.
	 */
	private void setColumnWidth() {

		javax.swing.table.TableColumn check = serverSitePathTable.getColumnModel().getColumn(TableCols.CHECK_COLUMN);

		javax.swing.table.TableColumn logName = serverSitePathTable.getColumnModel().getColumn(TableCols.LOGICAL_COLUMN);

		javax.swing.table.TableColumn phyName = serverSitePathTable.getColumnModel().getColumn(TableCols.PHYSICAL_COLUMN);

		check.setPreferredWidth(50);

		logName.setPreferredWidth(143);
		phyName.setPreferredWidth(441);


	}

	/**
	 * Overwritten by the constructor before jbInit reads it.
	 */
	boolean isLocalHost = true;
	CharField clientSiteLogicalPathCharField = new CharField(128,true);


	/**
	 * One table row as a three-slot array indexed by the TableCols column constants; the tick slot
	 * always starts as Boolean.FALSE. It is an inner class, so code in the static model creates
	 * rows with panel.new RowInfo.
	 */
	public class RowInfo
	{
		Object[] data = new  Object[3];
		public RowInfo(String logical_name,String physical_name)
		{
			data[TableCols.CHECK_COLUMN] = Boolean.FALSE;
			data[TableCols.LOGICAL_COLUMN] = logical_name;
			data[TableCols.PHYSICAL_COLUMN] = physical_name;
		}

		public Object getValueAt(int index)
		{
			return data[index];
		}

		public void setValueAt(Object value, int index)
		{
			data[index] = value;
		}
	}





	/**
	 * Static nested model that keeps its panel in an explicit field. isChecked and checkedRow
	 * track the single ticked row and are read by checkTbl and next_Button_actionPerformed.
	 */
	public static class  TableCols extends AbstractTableModel {
		public static final int LOGICAL_COLUMN = 1;
		public static final int PHYSICAL_COLUMN = 2;
		public static final int CHECK_COLUMN =0;

		final String[] columnNames;
		private Vector data;
		private String db_name;
		private String db_dir;
		public boolean isChecked;
		public int checkedRow;
		public int  preCheckedRow;
		public boolean preIsChecked;
		private DBAResourceBundle res;
		private final IVFTidxWizardPanel4 panel;


		public TableCols(IVFTidxWizardPanel4 panel) {
			this.panel = panel;
			res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard",LocaleManager.getLocale());
			// The database name and directory are captured once, when the model is built; later
			// lookups and path completion use these copies.
			db_name = DbFrame.conn_DatabaseConnection.dbname;
			db_dir = DbFrame.conn_DatabaseConnection.getDBDir();
			isChecked = false;
			checkedRow = -1;
			preCheckedRow = -1;
			preIsChecked = false;
			// The tick column has an empty header.
			columnNames = new String[]{"",
									res.getString("Logical_Name"),
									res.getString("Physical_Name") };
			data = new Vector();
		 }


		public void addValue(RowInfo newData) {
			data.addElement(newData);
		}


		/**
		 * Column classes come from the values in row 0, a Boolean for the tick column (shown as a
		 * checkbox) and Strings otherwise; on an empty model elementAt(0) throws.
		 */
		public Class getColumnClass(int c) {
			RowInfo rowData = (RowInfo)data.elementAt(0);
			return rowData.getValueAt(c).getClass();
			}

		public int getColumnCount() {
			return columnNames.length;
		}

		public String getColumnName(int col) {
			return columnNames[col].toString();
		}

		public int getRowCount() {
			return data.size();
		}

		public Object getValueAt(int row, int col) {

			RowInfo rowData = (RowInfo)data.elementAt(row);
			return rowData.getValueAt(col);
		}


		/**
		 * A tick box is editable on the ticked row (to untick it) or on any row while nothing is
		 * ticked; name cells are editable only on the ticked row. Example: with row 2 ticked, row
		 * 0's tick box and name cells are locked, while row 2's are editable.
		 */
		public boolean isCellEditable(int row, int col) {

			boolean b =((Boolean)getValueAt(row, CHECK_COLUMN)).booleanValue();
			if(col==CHECK_COLUMN) {
				if(b) return true;
				if (!(b) && !isChecked) return true;
				return false;
			}


			if(b) return true;
			return false;
		}

		/**
		 * A name containing no separator is joined to path, with a separator added only when path
		 * lacks a trailing one; a name containing a separator anywhere is returned as is. Example:
		 * "ivf1" with "/db" gives "/db/ivf1", and "/x/ivf1" stays unchanged.
		 */
		private String getFullPath(String file, String path) {
			String fileseparator = System.getProperty("file.separator");
			String filename = null;

			if(file.indexOf(fileseparator)<0)
			{
				if(path.endsWith(fileseparator))
					filename = path+file;
				else
					filename = path + fileseparator+file;
			}else
				filename = file;
			return filename;
		}

		private boolean isFileExists(String file,String path,int index)
		{
			String filename = getFullPath(file,path);

			System.out.println("filename  = "+ filename);
			File f = new File(filename);
			// A path missing on disk is created with mkdirs as part of this check, and the method
			// reports no clash.
			if(!f.exists()) {
				f.mkdirs();
				return false;
			} else {
				int size = getRowCount();
				String temp = null;

				// For a path that exists, a clash is another non-blank row resolving to the same
				// full path, compared ignoring case; the row being edited is skipped.
				for(int i=0;i<size;i++)
				{
					if(i!=index)
					{
						temp = (String)getValueAt(i,PHYSICAL_COLUMN);
						if(temp.length()>0)
						{
							if(getFullPath(temp,path).equalsIgnoreCase(filename) ){
								return true;
							}
						}
					}
				}
				return false;
			}
		}

		/**
		 * A name counts as taken if dmconfig.ini holds a non-empty value for it in this database's
		 * section, or if another row has the same logical name ignoring case. If the file cannot
		 * be opened, false is returned without checking the rows.
		 */
		private boolean isLogicalFileExists(String filename, int index)
		{
			JdmConfig config = new JdmConfig();
			int rc = 0;
			rc = config.fileOpen("dmconfig.ini",db_name,"r");
			if(rc!=0)
				return false;
			//now we check the current dbs logical file
			boolean isFound = false;
			String s = (String)config.getPara(filename,ZenveDexDef.CHAR_TYP);
			if( s != null && s.length() > 0)
				isFound = true;
			config.fileClose();
			if(isFound)
				return isFound;
			//now we check the file in the table

			int size = getRowCount();
			String temp = null;

			for(int i=0;i<size;i++)
			{
				if(i!=index)
				{
					temp = (String)getValueAt(i,LOGICAL_COLUMN);
					if(temp.length()>0)
					{
						if( temp.equalsIgnoreCase(filename) )
						{
							isFound = true;
							break;
						}
					}
				}
			}
			return isFound;
		}

		private boolean isLogicalNameIsKeyword(String filename, int index)
		{
			JdmConfig config = new JdmConfig();
			int rc = 0;
			rc = config.fileOpen("dmconfig.ini",db_name,"r");
			if(rc!=0)
				return false;
			//now we check the current dbs logical file
			boolean isKeyword = false;
			String s = (String)config.getPara(filename,ZenveDexDef.CHAR_TYP);
			if(s != null && s.length()>0)
			{
				isKeyword = true;
			}
			config.fileClose();

			if(isKeyword)
				return isKeyword;

			//now we check the name against the ini keyword list
			IniKeyWordInfo ikwi = panel.new IniKeyWordInfo();
			if(ikwi.valueNameVector.indexOf(filename.toLowerCase())<0)
				isKeyword = false;
			else
				isKeyword = true;

			return isKeyword;			 
		}

		public  void  removeValue(int x){

			data.remove(x);
		}


		/**
		 * panel.error is cleared first so each commit reports only its own result, and a null
		 * value changes nothing. A changed non-blank name that clashes shows an error, sets
		 * panel.error and returns before storing, so the cell keeps its old value.
		 */
		public void setValueAt(Object value, int row, int col) {
			panel.error = false;
			if(value == null)
			{
			   return ;
			}
			Object orig_value = getValueAt(row,col);
			if(col == LOGICAL_COLUMN)
			{
				if(!value.equals(orig_value) )
				{
					if(value.toString( ).length( ) > 0) {
						if( isLogicalFileExists( ((String)value).trim( ), row ) ) {
							GuiUt.showErrorDlg(panel.parentDlg,value + " " + res.getString("IVF_Step4_logical_name_already"), null);
							panel.error = true;
							return;
						}
					}
				}
			}
			else if(col==PHYSICAL_COLUMN)
			{
				if(!value.equals(orig_value))
				{
					if(value.toString().length()>0)
					{
						if( isFileExists(((String)value).trim(),db_dir,row) ) {
							GuiUt.showErrorDlg(panel.parentDlg,value + " " + res.getString("IVF_Step4_physical_name_already"),null);
							panel.error = true;
							return;
						}
					}
				}

				// Stores a non-blank path made absolute against the database directory, so later rows
				// compare full paths. For example, "ivf1" with db_dir "/db/" becomes "/db/ivf1".
				if(((String)value).trim().length()>0)
					value = getFullPath(((String)value).trim(),db_dir);
			}

			RowInfo rowData = (RowInfo)data.elementAt(row);
			rowData.setValueAt(value, col);

			// The tick column keeps isChecked, checkedRow and the Next button in step with the
			// tick; unticking resets checkedRow to -1 and disables Next.
			if(col ==CHECK_COLUMN)
			{
				if(((Boolean)value).booleanValue() )
				{
					isChecked = true;
					checkedRow = row;
					panel.next_Button.setEnabled(true);
				}
					else
				{
					isChecked = false;
					checkedRow = -1;
					panel.next_Button.setEnabled(false);
				}
			}
			fireTableCellUpdated(row,col);
			int rowNumber=0;
			rowNumber = panel.serverSitePathTable.getRowCount();


			// append a blank row once the last row has a logical name
			if(col==LOGICAL_COLUMN &&!value.toString().equalsIgnoreCase("")){

				// A row is appended only when the last row's logical name is non-empty. Example:
				// rows "a" and "", renaming row 0 to "b" appends nothing; naming row 1 "c" makes
				// the last row non-blank, so a third, blank row is added.
				if(rowNumber==1||!"".equals((String)panel.serverSitePathTable.getValueAt(rowNumber-1, LOGICAL_COLUMN)))
				{
					RowInfo newRow = panel.new RowInfo("","");
					data.addElement(newRow);
					// The new row is added straight to the vector without a row-insert event;
					// revalidate and repaint make the table show it.
					panel.serverSitePathTable.revalidate();
					panel.serverSitePathTable.repaint();
				}

			}
		}

  }

	/**
	 * Built from dmconfig.ini: every variable in the login database's section that is not in the
	 * fixed setting-name list is read as a logical file, and those whose page number is empty and
	 * whose filename is an existing directory are kept as logical/physical pairs.
	 */
	public class IniKeyWordInfo
	{

		public IniFile ini = null;
		Vector ivfPhyVector = new Vector();
		Vector ivfLogVector = new Vector();
		boolean hasIVFSetting = false;

		/**
		 * 95 is only the starting capacity; the Vector grows as the names below are added.
		 */
		public Vector valueNameVector = new Vector(95);
		public IniKeyWordInfo()
		{
			this.valueNameVector.addElement("db_atcmt");
			this.valueNameVector.addElement("db_forcs");
			this.valueNameVector.addElement("db_usrfo");
			this.valueNameVector.addElement("db_bkcmp");
			this.valueNameVector.addElement("db_bksvr");
			this.valueNameVector.addElement("db_netec");
			this.valueNameVector.addElement("dd_ddbmd");
			this.valueNameVector.addElement("dd_gtsvr");
			this.valueNameVector.addElement("db_turbo");
			this.valueNameVector.addElement("db_atrmd");
			this.valueNameVector.addElement("db_fotyp");
			this.valueNameVector.addElement("db_idcap");
			this.valueNameVector.addElement("db_svlog");
			this.valueNameVector.addElement("rp_clear");
			this.valueNameVector.addElement("db_difco");
			this.valueNameVector.addElement("db_iosvr");
			this.valueNameVector.addElement("db_rmpad");
			this.valueNameVector.addElement("db_strop");
			this.valueNameVector.addElement("db_daifm");
			this.valueNameVector.addElement("db_daofm");
			this.valueNameVector.addElement("db_tmifm");
			this.valueNameVector.addElement("db_tmofm");
			this.valueNameVector.addElement("db_rtime");
			this.valueNameVector.addElement("db_bktim");
			this.valueNameVector.addElement("rp_btime");
			this.valueNameVector.addElement("db_fbktm");
			this.valueNameVector.addElement("db_bbfil");
			this.valueNameVector.addElement("db_dbfil");
			this.valueNameVector.addElement("db_jnfil");
			this.valueNameVector.addElement("db_tpfil");
			this.valueNameVector.addElement("db_splog");
			this.valueNameVector.addElement("db_order");
			this.valueNameVector.addElement("db_bkdir");
			this.valueNameVector.addElement("db_dbdir");
			this.valueNameVector.addElement("db_fodir");
			this.valueNameVector.addElement("db_spdir");
			this.valueNameVector.addElement("rp_lgdir");
			this.valueNameVector.addElement("db_bkodr");
			this.valueNameVector.addElement("db_lbdir");
			this.valueNameVector.addElement("db_bkfrm");
			this.valueNameVector.addElement("db_svadr");
			this.valueNameVector.addElement("db_usrid");
			this.valueNameVector.addElement("db_paswd");
			this.valueNameVector.addElement("rp_primy");
			this.valueNameVector.addElement("rp_sladr");
			this.valueNameVector.addElement("db_spinc");
			this.valueNameVector.addElement("rp_iterv");
			this.valueNameVector.addElement("dd_gtitv");
			this.valueNameVector.addElement("db_bkitv");
			this.valueNameVector.addElement("db_fbktv");
			this.valueNameVector.addElement("db_usrbb");
			this.valueNameVector.addElement("db_usrdb");
			this.valueNameVector.addElement("db_bmode");
			this.valueNameVector.addElement("db_smode");
			this.valueNameVector.addElement("db_cbmod");
			this.valueNameVector.addElement("db_umode");
			this.valueNameVector.addElement("db_lcode");
			this.valueNameVector.addElement("db_brows");
			this.valueNameVector.addElement("db_sqlst");
			this.valueNameVector.addElement("db_forux");
			this.valueNameVector.addElement("db_bfrsz");
			this.valueNameVector.addElement("db_ptnum");
			this.valueNameVector.addElement("db_extnp");
			this.valueNameVector.addElement("db_scasz");
			this.valueNameVector.addElement("db_maxco");
			this.valueNameVector.addElement("db_njnlb");
			this.valueNameVector.addElement("db_ctimo");
			this.valueNameVector.addElement("db_nbufs");
			this.valueNameVector.addElement("db_bkful");
			this.valueNameVector.addElement("db_dtclt");
			this.valueNameVector.addElement("db_letpt");
			this.valueNameVector.addElement("db_letrp");
			this.valueNameVector.addElement("dd_ctimo");
			this.valueNameVector.addElement("dd_ltimo");
			this.valueNameVector.addElement("db_strsz");
			this.valueNameVector.addElement("db_jnlsz");
			this.valueNameVector.addElement("db_ltimo");
			this.valueNameVector.addElement("rp_ptnum");
			this.valueNameVector.addElement("rp_retry");
			this.valueNameVector.addElement("db_itimo");
			this.valueNameVector.addElement("db_etrpt");
			this.valueNameVector.addElement("rp_reset");
			this.valueNameVector.addElement("db_bkfom");
			this.valueNameVector.addElement("db_gcchk");
			this.valueNameVector.addElement("db_gcwtm");
			this.valueNameVector.addElement("db_gcmxw");
			this.valueNameVector.addElement("db_stsvr");
			this.valueNameVector.addElement("db_fosub");
			this.valueNameVector.addElement("db_ermrv");
			this.valueNameVector.addElement("db_ermsv");
			this.valueNameVector.addElement("db_ifmem");
			this.valueNameVector.addElement("db_stacl");
			this.valueNameVector.addElement("db_bkzip");
			this.valueNameVector.addElement("db_isolv");
			this.valueNameVector.addElement("db_stpwd");
			this.valueNameVector.addElement("db_bkrts");
			this.valueNameVector.addElement("db_ctblm");
			this.valueNameVector.addElement("db_pgsiz");
			this.valueNameVector.addElement("db_wsort");
			this.valueNameVector.addElement("db_netzc");
			this.valueNameVector.addElement("db_fltdb");
			this.valueNameVector.addElement("db_lgsvr");
			this.valueNameVector.addElement("db_lgerr");
			this.valueNameVector.addElement("db_lgstm");
			this.valueNameVector.addElement("db_lgsys");
			this.valueNameVector.addElement("db_lgfsz");
			this.valueNameVector.addElement("db_lgfno");
			this.valueNameVector.addElement("db_lgsql");
			this.valueNameVector.addElement("db_lgpln");
			this.valueNameVector.addElement("db_lgpar");
			this.valueNameVector.addElement("db_lglck");
			this.valueNameVector.addElement("db_lgdir");
			ini = getIni();

			String[] existSectionArray;
			// This section is chosen by the login database name from DbFrame.frame.px, whereas the
			// model and the Next handler use DbFrame.conn_DatabaseConnection.dbname.
			existSectionArray = ini.getVariables(DbFrame.frame.px.getLoginDbName());
			String[]  existSectionValueArray= ini.getValues(DbFrame.frame.px.getLoginDbName());
			Vector v = new Vector();
			
			checkDefaultKeyIsExist(existSectionArray,v);

			int size = v.size();
			if(size>0)
			{
				// Set as soon as any non-listed variable exists, even if none passes the directory
				// test below; jbInit then adds just the blank row.
				hasIVFSetting = true;

				JdmConfig config = new JdmConfig();
				String s = config.filePath("dmconfig.ini");

				config.fileOpen(s,DbFrame.frame.px.getLoginDbName(),"r");
				String variable = null;
				File f = null;
				Logical_file lf = null;
				String pagenum = null;
				
				for(int i=0; i<size; i++ ) {

					
					lf = (Logical_file)config.getPara((String)v.elementAt(i),ZenveDexDef.FILE_TYP);

					variable = lf.getFilename();

					pagenum = lf.getPagenum();
					// Only entries with an empty page number whose filename is an existing
					// directory become rows; other entries are skipped.
					if(pagenum.length()<=0)
					{
						f = new File(variable);
						//ivf is directory
						if(f.isDirectory())
						{
							ivfLogVector.add(v.elementAt(i).toString());
							ivfPhyVector.add(variable);

						}

					}


				}
				config.fileClose();

			}


		}

		//collects the names that are not predefined ini keywords
		private void checkDefaultKeyIsExist(String[] sa, Vector v)
		{
			// Names are lowercased before the lookup and added to v in lowercase, so they reach
			// the table that way. Example: "MyIvf" is not in the list and is added as "myivf".
			int size = sa.length;
			String s = null;

			for(int i=0;i<size;i++)
			{
				s = sa[i].toLowerCase();
				if(this.valueNameVector.indexOf(s)<0)
					v.add(s);
			}
		}

		private IniFile getIni()
		{
			// Opens the dmconfig.ini at the path JdmConfig reports, which is also the file the
			// constructor reads through JdmConfig.
			JdmConfig config = new JdmConfig();
			String s = config.filePath("dmconfig.ini");
			return new IniFile(s,false);
		}

		public Vector getLogIVF() {

			return ivfLogVector;
		}

		public Vector getPhyIVF() {
			return ivfPhyVector;
		}
		
		public boolean isIVF()
		{
			return hasIVFSetting;
		}

	}
	/**
	 * Set by Next after a successful insert and read by Cancel and by the next Next to delete the
	 * entry under writedName.
	 */
	boolean writed = false;
	String writedName = null;
	/**
	 * next is created on the first Next and reused afterwards; previous is the page passed to the
	 * constructor.
	 */
	AbstractWizardPanel next = null;
	AbstractWizardPanel previous = null;
	/**
	 * Set by TableCols.setValueAt when an edit is rejected, and read and cleared by
	 * next_Button_actionPerformed.
	 */
	boolean error= false;
}
