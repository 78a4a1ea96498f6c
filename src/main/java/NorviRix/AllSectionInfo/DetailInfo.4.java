package NorviRix.AllSectionInfo;

import NorviRix.ConfigFilePathField;
import NorviRix.MainDlg;
import NorviRix.MainFrame;
import NorviRix.Preferences.Preferences;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.Logical_file;
import zenvedex.String_array;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.system.IniFile;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;
import zenvedex.textField.IntegerRangeField;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

public class DetailInfo
        extends JTabbedPane
        implements LocaleChangeListener
{
	private DBAResourceBundle res = new DBAResourceBundle("configproperties.NorviRixRes", LocaleManager.getLocale());
	//data members
	public AllSectionInfo allSectionInfo;

	public static Component comp = null;

	public JRadioButton dbLtimoRadioButton1;
	public JRadioButton dbLtimoRadioButton2;
	public JRadioButton dbLtimoRadioButton3;
	public IntegerRangeField dbLtimoTextField; 
	public CharField dbBkdirTextField;
	public CharField dbBkodrTextField;
	private JLabel dbSpincLabel;
	public ConfigFilePathField dbSpincTextField;

	private JCheckBox dbBkzipCheckBox;
	private JCheckBox dbBkrtsCheckBox;
	private JCheckBox dbBksvrCheckBox;

	public JRadioButton dbBmodeRadioButton1;

	public JRadioButton dbSmodeRadioButton3; 

	String_array dbBkdir_string_array;
	String_array dbBkodr_string_array;

	String pre_db_ermrv;
	boolean dbErmrvExist;
	boolean dbErmsvExist;

	public boolean isError;

	public DbaTable tpTable;
	public DbaTable jnlTable;
	public DbaTable udfnTable;
	public DbaTable ivfTable;
	public UDFNTableCols jUDFNTableCols;
	public Vector udfnVector;
	public IVFTableCols ivfTableCols;
	public Vector ivfVector;
	DbaButton removeButton;
	DbaButton ivfRemoveButton;

//#####################################################################################//
	public void initConfigDetailInfo()
	{
		boolean b;
		IniFile file = Preferences.getIniFile();
        file.loadFile();
		file.parseLines();
		Preferences.stateValue = getSelectedIndex();
		allSectionInfo.resetValues();
		isError = false;
		udfnVector.removeAllElements();
		ivfVector.removeAllElements();
		jUDFNTableCols.removeAll();
		ivfTableCols.removeAll();
		
		String[] variableArray;
		String[] valueArray;

		variableArray = file.getVariables(Preferences.selectedSection);
		valueArray = file.getValues(Preferences.selectedSection);

		ConfigItem item = null;
		Object objValue = null;

		CharPasswordField paswd = null;

		JdmConfig dmconfig = new JdmConfig();
		dmconfig.fileOpen("dmconfig.ini", Preferences.selectedSection, "r");

		int arrayLength = variableArray.length;

		for (int i = 0; i < arrayLength; i++)
		{
			// Keys are trimmed and lower-cased before lookup, so an entry is found regardless of
			// the case or padding it has in the file.
			String variableStr = variableArray[i].trim().toLowerCase();
			// The value is trimmed before quotes are stripped, so quotes surrounded by whitespace
			// are still removed.
			String valueStr = removeQutoeString(valueArray[i].trim());
			item = allSectionInfo.getItem(variableStr);

			if (item == null)
			{
				// db_secur is not handled here
				if(variableStr.compareTo("db_secur") != 0)
				{

				// the value is for udf or ivf, not a general string.
				
				 if(valueStr.indexOf(" ") > 0) {

					//try to see if it's udf definition.
					 Logical_file logFile = (Logical_file) (dmconfig.getPara(variableStr, 53760));
					 if ( logFile != null) {
					 	 UDFNRowInfo newRow = new UDFNRowInfo(variableStr, logFile);
					 	 jUDFNTableCols.addValue(newRow);
						 udfnVector.addElement(logFile);
						 // A parsed user-defined file must not also be added as an IVF row, so the
						 // loop moves on to the next entry.
						 continue; // no need check ivf. 
					 }

				 } 

				 // This runs when the value has no space, or when the space-containing value did
				 // not parse as a user-defined file; it overwrites valueStr, so a null here means
				 // the entry is silently dropped.
				 valueStr = (String) (dmconfig.getPara(variableStr, 4096));
				 if ( valueStr != null) {
					 IVFRowInfo newRow = new IVFRowInfo(variableStr, valueStr);
					 ivfTableCols.addValue(newRow);	

					 ivfVector.addElement(new LogPhyInfoObject(variableStr, valueStr));
				 }

				}

			}
			else
			{
				objValue = null;

				switch (item.getStyle())
				{					
					case 3:
						objValue = dmconfig.getPara(variableStr, 4096);
						break;
					case 5:
						objValue = dmconfig.getPara(variableStr, 53760);
						break;
					case 9:
						objValue = (String_array) (dmconfig.getPara(variableStr, 53504));
						 if (objValue==null) {
							 String mess = res.getString("Cannot_get_value_for");
							 mess = GuiUt.mapStringForProperty(mess, variableStr);
							 GuiUt.showErrorDlg(comp, mess, null);
							 isError = true;
						 }
						break;
					// Style 13 is fetched as a string array only for db_bkdir and db_bkodr; any
					// other style-13 item keeps objValue null and its value is left unset.
					case 13:
						// only db_bkdir and db_bkodr are read as string arrays here
						if (variableStr.compareTo("db_bkdir") != 0 && variableStr.compareTo("db_bkodr") != 0) {
							break;
						}
						objValue = (String_array) (dmconfig.getPara(variableStr, 53504));
						 if (objValue==null) {
							 String mess = res.getString("Cannot_get_value_for");
							 mess = GuiUt.mapStringForProperty(mess, variableStr);
							 GuiUt.showErrorDlg(comp, mess, null);
							 isError = true;
						 }
						break;
					default										:

						//char 
						objValue = valueStr;
						break;
				}
				// A failed lookup leaves the item's previous value in place; resetValues above has
				// already cleared it for this load.
				if (objValue != null)
				{
					item.setValue(objValue);
				}
			}
		}//end of for.
		dmconfig.fileClose();
		// These two items must exist in allSectionInfo, or getItem returns null and this throws
		// before the try block.
		dbBkdir_string_array = (String_array)allSectionInfo.getItem("db_bkdir").getOrigValue(-1);
		dbBkodr_string_array = (String_array)allSectionInfo.getItem("db_bkodr").getOrigValue(-1);
		try
		{
			allSectionInfo.initComponents();
			String str = null;

			item = allSectionInfo.getItem("db_ltimo");
			// Index 1 holds the numeric form of db_ltimo: 0 selects button 2 and -1 selects button
			// 1; null or any other number selects button 3 and shows the text form from index 0.
			Integer bigI = (Integer) (item.getOrigValue(1));

			if ((bigI != null) && (bigI.intValue() == 0))
			{
				dbLtimoRadioButton2.setSelected(true);				
			}
			else if ((bigI != null) && (bigI.intValue() == -1))
			{
				dbLtimoRadioButton1.setSelected(true);							
			}
			else
			{
				dbLtimoRadioButton3.setSelected(true);							
				dbLtimoTextField.setInitValue((String) item.getOrigValue(0));
			}
			item = allSectionInfo.getItem("db_bkdir");
			Object sa = item.getOrigValue(-1);

			if (sa != null && sa instanceof String_array)
			{
				dbBkdirTextField.setText(((String_array) sa).toDisplay());
			}
			item = allSectionInfo.getItem("db_bkodr");
			sa = item.getOrigValue(-1);

			if (sa != null && sa instanceof String_array)
			{
				dbBkodrTextField.setText(((String_array) sa).toDisplay());
			}
			boolean b1;

			b1 = allSectionInfo.booleanValue("db_bksvr");
			dbBkzipCheckBox.setEnabled(b1);
			dbBkrtsCheckBox.setEnabled(b1);
			if (b1)
			{
				// Incremental backup components are enabled only when db_bksvr is set and button 1
				// of the backup mode is not selected; when db_bksvr is off, both groups are
				// disabled.
				setFullBackupComponentStatus(b1);
				if (!dbBmodeRadioButton1.isSelected())
				{
					setIncrementalBackupComponentStatus(b1);
				}
			}
			else
			{
				setFullBackupComponentStatus(b1);
				setIncrementalBackupComponentStatus(b1);
			}

			b = allSectionInfo.booleanValue("dd_ddbmd");
			setDDBComponentStatus(b);

			MainFrame frame = MainFrame.frame;
			if (MainFrame.isWindows())
			{
				dbSpincLabel.setEnabled(false);
				dbSpincTextField.setEnabled(false);
			}

			if ((item = allSectionInfo.getItem("db_ermrv")) != null && (str = (String) (item.getOrigValue(0))) != null && str.length() != 0)
			{
				// Called with a null event so that components dependent on db_ermrv are updated
				// for a non-empty stored value; pre_db_ermrv keeps that value to compare against
				// later.
				dbErmrvTextField_actionPerformed(null);
				dbErmrvExist = true;
				pre_db_ermrv = str;
			} //if
			if ((item = allSectionInfo.getItem("db_ermsv")) != null && (str = (String) (item.getOrigValue(0))) != null && str.length() != 0)
			{
				dbErmsvExist = true;
			} //if

			//## for dbBmodeRadioButton
			if (dbBksvrCheckBox.isSelected())
			{
				if (dbBmodeRadioButton1.isSelected())
				{
					setIncrementalBackupComponentStatusByBMode(false);
				}
				else
				{
					setIncrementalBackupComponentStatusByBMode(true);
				}
			}
			// enable_DB_RTime status.
			item = allSectionInfo.getItem("db_smode");
			bigI = (Integer) (item.getOrigValue(1));
			// The real-time components are enabled only when db_smode is 3.
			set_DB_RTime_ComponentStatus(bigI != null && (bigI.intValue() == 3));
			//## for db_ltimo too
			if (dbLtimoRadioButton3.isSelected())
			{
				dbLtimoTextField.setEnabled(true);
				item = allSectionInfo.getItem("db_ltimo");
				dbLtimoTextField.setValue((String) (item.getOrigValue(0)));
			}
			else
			{
				dbLtimoTextField.setEnabled(false);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Runs after the try block, so the tables are refreshed and the remove buttons disabled
		// even when component setup throws.
		initTableStatus();
		removeButton.setEnabled(false);
		ivfRemoveButton.setEnabled(false);
	}

/**
 *	Loads the configuration and enables the tabs for the current behavior.
 */
	public void initExistDetailInfo()
	{
		// load information from dmconfig.ini
		initConfigDetailInfo();

		int x;

		if (Preferences.behavior.equalsIgnoreCase("create"))
		{
			// In create mode tabs 0, 2, 5, 10, 11 and 13 are disabled and all other tabs up to 13
			// are enabled.
			for (x = 0; x < 14; x++)
			{
				if ((x != 0) && (x != 2) &&
				( x != 5) && ( x != 10) && ( x != 11) && 
				( x != 13))
				{
					setEnabledAt(x, true);
				}
				else
				{
					setEnabledAt(x, false);
				}
			}
			// When the selection has not moved since the last load, the default tab for this mode
			// is selected and stored as both the initial and the current state.
			if (Preferences.initStateValue == Preferences.stateValue)
			{
				setSelectedIndex(6);
				Preferences.initStateValue = 6;
				Preferences.stateValue = 6;
			}
			else
			{
				setSelectedIndex(Preferences.stateValue);
			}
		}
		else if (Preferences.behavior.equalsIgnoreCase("start"))
		{
			for (x = 0; x < 14; x++)
			{
				// In start mode only tabs 0, 2 and 12 are disabled; button 3 of the start mode is
				// always disabled here.
				if ((x != 12) && (x != 0) && (x != 2))
				{
					setEnabledAt(x, true);
				}
				else
				{
					setEnabledAt(x, false);
				}
			}
			if (Preferences.initStateValue == Preferences.stateValue)
			{
				setSelectedIndex(1);

				Preferences.initStateValue = 1;
				Preferences.stateValue = 1;
				dbSmodeRadioButton3.setEnabled(false);
			}
			else
			{
				setSelectedIndex(Preferences.stateValue);
				dbSmodeRadioButton3.setEnabled(false);
			}
		}
		else if (Preferences.behavior.equalsIgnoreCase("connection"))
		{
			for (int m = 0; m < 4; m++)
			{
				setEnabledAt(m, true);
			}
			// This loop reaches index 14, unlike the other modes, which stop at 13.
			for (int n = 4; n < 15; n++)
			{
				setEnabledAt(n, false);
			}
			if (Preferences.initStateValue == Preferences.stateValue)
			{
				setSelectedIndex(0);

				Preferences.initStateValue = 0;
				Preferences.stateValue = 0;
			}
			else
			{
				setSelectedIndex(Preferences.stateValue);
			}
		}
		else if (Preferences.behavior.equalsIgnoreCase("normal"))
		{
			for (x = 0; x < 14; x++)
			{
				setEnabledAt(x, true);
			}
			if (Preferences.initStateValue == Preferences.stateValue)
			{
				setSelectedIndex(0);

				Preferences.initStateValue = 0;
				Preferences.stateValue = 0;
			}
			else
			{
				setSelectedIndex(Preferences.stateValue);
			}
		}
	} //end of initExistDetailInfo

	private void initTableColumnSizes(DbaTable table, int col1_width, int col2_width, int col3_width)
	{
		TableColumn column = null;

		column = table.getColumnModel().getColumn(0);
		column.setPreferredWidth(col1_width);
		column = table.getColumnModel().getColumn(1);
		column.setPreferredWidth(col2_width);
		// A third width of zero or less leaves the third column alone, so two-column tables can
		// use this method.
		if (col3_width > 0)
		{
			column = table.getColumnModel().getColumn(2);
			column.setPreferredWidth(col3_width);
		}
	}

	// ## init the table status.
	private void initTableStatus(JTable table)
	{
		table.revalidate();
		table.repaint();
		table.clearSelection();
	}

	private void initTableStatus()
	{
		initTableStatus(jnlTable);
		initTableStatus(tpTable);
		initTableStatus(udfnTable);
		initTableStatus(ivfTable);
	}

	public boolean isChanged()
	{
		// Pending cell edits are committed first, so the comparisons below see the values being
		// typed.
		editingStopped();

		boolean isChanged = false;

		// Checks stop at the first change found; the later checks, and their console messages, are
		// skipped.
		if (isChanged = allSectionInfo.isChanged())
			return isChanged;

		if (isChanged = isDbLtimoChanged())
			return isChanged;

		// Logical name section.
		if (isChanged = isUserDefinedFileChanged())
			return isChanged;

		// IVF
		if (isChanged = isIvfChanged())
			return isChanged;

		return isChanged;
	}

	private boolean isDbLtimoChanged()
	{
		boolean isChanged = false;
		//## db_ltimo
		ConfigItem item = allSectionInfo.getItem("db_ltimo");
		Integer I0 = (Integer) item.getOrigValue(1);

		if ((I0 != null) && (I0.intValue() == 0))
		{
			isChanged = !dbLtimoRadioButton2.isSelected();
		}
		else if ((I0 != null) && (I0.intValue() == -1))
		{
			isChanged = !dbLtimoRadioButton1.isSelected();
		}
		else
		{
			// With a custom timeout, a change is either a different radio button or an edited
			// value in the text field.
			isChanged = !dbLtimoRadioButton3.isSelected();
			if (!isChanged)
				isChanged = dbLtimoTextField.isChanged();
		}
		if (isChanged)
		{
			System.out.println("db_ltimo" + " has been changed");
		}
		return isChanged;
	}

	private boolean isIvfChanged()
	{		
		int vectorsize = ivfVector.size();
		int size1 = ivfTableCols.getRowCount(); 

		// A different row count means rows were added or removed, without comparing contents.
		if (vectorsize != size1) {
			return true;				
		}
		LogPhyInfoObject lpio = null;
		for (int x = 0; x < vectorsize; x++)
		{
			lpio = (LogPhyInfoObject) ivfVector.elementAt(x);			

			// Rows are compared by position, so reordering rows counts as a change.
			String logname = ivfTableCols.getValueAt(x, 0).toString();
			String phyname = ivfTableCols.getValueAt(x, 1).toString();

			if (logname.compareTo(lpio.getLogName()) != 0 || 
				phyname.compareTo( lpio.getPhyName()) != 0 ){
				return true;
			}
		}
		return false;		
	}

	public boolean isSpaceInString(String inStr)
	{
		inStr = inStr.trim();
		int index = inStr.indexOf(" ");
		if (index < 0)
		{
			// no space found in the string
			return false;
		}
		return true;
	}

	private boolean isUserDefinedFileChanged()
	{
		int size0 = udfnVector.size();
		int size1 = jUDFNTableCols.getRowCount();

		if (size0 != size1)
		{
			return true;
		}

		Logical_file logfile = null;
		UDFNRowInfo rowData = null;

		for (int x = 0; x < size0; x++)
		{
			logfile = (Logical_file) (udfnVector.elementAt(x));
			rowData = jUDFNTableCols.getRow(x);
			// Each row is compared with the Logical_file loaded at the same index, so the table
			// order must follow the vector order.
			if (rowData.compareTo(logfile) !=0)
			{
				System.out.println("logfile " + logfile.getLogicalName() + " has been changed.");
				return true;
			}
		}
		return false;
	}

///
/// IVF Panel
    public void ivfNewButton_actionPerformed(ActionEvent e)
    {
        ivfTable.editingStopped(null);
        IVFDlg myDlg = null;
        MainFrame frame = MainFrame.frame;

        if (MainFrame.isWindows())
        {
            // This compares references, not contents, so it is true for any behavior string that
            // is not the same instance as the literal "normal", even if it equals it.
            if(Preferences.behavior != "normal"){
            	myDlg = new IVFDlg(MainDlg.maindlg, ivfTableCols, ivfTable, comp);       
            }else
            {
	           	myDlg = new IVFDlg(MainFrame.frame, ivfTableCols, ivfTable, comp);            	
            }
        }
        else
        {
	        if(Preferences.behavior != "normal"){
            	myDlg = new IVFDlg(MainDlg.maindlg, "", true, ivfTableCols, ivfTable, comp);       
            }else
            {
            	myDlg = new IVFDlg(MainFrame.frame, "", true, ivfTableCols, ivfTable, comp);            	
            }
        }
        GuiUt.setCenterLocation(MainFrame.frame, myDlg);

        myDlg.setModal(true);
        myDlg.setObject(Preferences.selectedSection);
        ivfTable.invalidate();
        // set selected row.
        int lastRowIndex = ivfTable.getRowCount() - 1;
        if (lastRowIndex >= 0)
        {
            Rectangle rect = ivfTable.getCellRect(lastRowIndex, 0, true);
            ivfTable.scrollRectToVisible(rect);
            ivfTable.setSelectedRow(lastRowIndex);
        }

        if(Preferences.behavior != "normal"){
        	GuiUt.setCenterLocation(MainDlg.maindlg, myDlg);
        }else
        {
        	GuiUt.setCenterLocation(MainFrame.frame, myDlg);
        }
        // The dialog is modal, so this call blocks until it closes.
        myDlg.show();
    }

    public void ivfRemoveButton_actionPerformed(ActionEvent e)
    {
        ivfTable.editingStopped(null);
        int[] rows = ivfTable.getSelectedRows();

        // Rows are removed from the highest index down, so earlier removals do not shift the
        // indices still to be removed.
        for (int i = rows.length - 1; i >= 0; i--)
            ivfTableCols.removeValue(rows[i]);

        // A single change event is fired after all removals, so the table repaints once.
        ivfTableCols.fireTableChanged(new TableModelEvent(ivfTableCols));

        ivfTable.clearSelection();
    }

}
