/*
 * Builds a wizard page where temporary file names are typed into an eight-row, single-column
 * editable table. jbInit fills the table with eight empty rows, then copies in any names already
 * saved in the shared CreateDBDialog's DB_TPFil, or else puts DBName + ".TMP" in the first row.
 * Selecting a cell by row or by column starts editing it at once. OK stops the active edit and
 * rejects two non-empty names that match ignoring case; otherwise it copies every row into
 * DB_TPFil and disposes the host window.
 */
package zallalix.createDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.DetailDialog;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class CreateDB_Temporary extends AbstractWizardPanel {
     /**
      * Shared wizard state, holding DBName and the saved temporary names in DB_TPFil.
      */
     private CreateDBDialog dlg = null;
    private DetailDialog   dlg2 = null;
    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.CreateDBRes",
															LocaleManager.getLocale());
    private String title = res.getString("Create_Database_temporary");
    private AbstractWizardPanel previous = null;
    /**
     * A single header gives the table exactly one column, so all reads and writes use column 0.
     */
    private String[] header = { res.getString("Temporary_File") };
	private JournalTableModel model = new JournalTableModel(header);
	private DbaTable jtable = new DbaTable(model);

    public CreateDB_Temporary(DetailDialog dlg, CreateDBDialog dlg2) {
        this.dlg2 = dlg;
        this.previous = previous;
        this.dlg = dlg2;

        try
        {
	        jbInit();
        }
        catch (Exception ex)
        {
	        ex.printStackTrace();
        }
    }
    /**
     * Shared by the row and column selection listeners; a negative index means nothing is
     * selected, so it returns without starting an edit.
     */
    public void TableSelectionChanged(ListSelectionEvent e)
	{
	    int row,col;
	    row=jtable.getSelectedRow();
	    col = jtable.getSelectedColumn();
	    if(row<0 || col<0) return;
	    jtable.editCellAt(row,col);
	    return;
	}
	public void cancel_Button_actionPerformed(ActionEvent e) {
	    dlg2.dispose();
    }

	/**
	 * Returns 0 only for equal non-empty strings, ignoring case; if either string is empty it
	 * returns -1, so blank rows never count as duplicates. For example, "a.tmp" against "A.TMP"
	 * gives 0, while "" against "" gives -1.
	 */
	private int compare2Strings(String string1, String string2)
	{
		if((string1.compareTo("") == 0) || (string2.compareTo("") == 0))
			return(-1);

		return(string1.compareToIgnoreCase(string2));

	}

    public String getTitle() {
        return title;
    }

	void jbInit() throws Exception
	{
		DbaButton ok_Button = new DbaButton(new Dimension(80, 20), true,
																  res.getString("OK"),
																  'O',
																  DBAImageResource.getResource(this.getClass(), "/dbautimages/ok.gif"),
																  new ReflectionAction(this, "ok_Button_actionPerformed"));
		DbaButton cancel_Button = new DbaButton(new Dimension(80, 20),
																	   true,
																   res.getString("Cancel"),
																	   'C',
																	   DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"),
																	   new ReflectionAction(this, "cancel_Button_actionPerformed"));
		SmHelpButton help_Button = new SmHelpButton();
		JScrollPane jScrollPane1 = new JScrollPane();
		JPanel jPanel1 = new JPanel(new BorderLayout(10, 0));
		JPanel buttonbarPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel jPanel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel label_jbInit = new JLabel();
		WizardTextArea textArea = new WizardTextArea(title,
													 res.getString("The_system_temporary")+" "+
													 res.getString("the_database_such_as"));

		// Gives column 0 its own CharField editor and a plain renderer; in JTable a column's own
		// editor is used ahead of any class default.
		setTmpColumn(jtable.getColumnModel().getColumn(0));
		buttonbarPanel.add(ok_Button, null);
		buttonbarPanel.add(cancel_Button, null);
		buttonbarPanel.add(help_Button,null);
		JPanel jp2 = new JPanel(new BorderLayout());
		jp2.setBorder(BorderFactory.createLoweredBevelBorder());
		jp2.add(jtable, BorderLayout.CENTER);
		// Set up the model
		for (int i = 0; i < 8; i++)
			model.addValue(new String[]{""});
		// The eight empty rows added above fix the row count, which bounds how many temporary
		// files can be entered.
		JPanel textfieldPanel = new JPanel();
		textfieldPanel.setLayout(new VerticalFlowLayout(0, 10, 10, true, false));
		textfieldPanel.add(new JLabel(res.getString("Temporary_file_name")));
		textfieldPanel.add(jp2, null);
		textfieldPanel.setBorder( BorderFactory.createCompoundBorder(
			                          BorderFactory.createEtchedBorder(
				                          Color.white,new Color(148,145,140)),
			                          BorderFactory.createEmptyBorder(10,10,10,10)));

		setImage(DBAImageResource.getResource(this.getClass(), "/svrmgrimages/CreateDB.jpg"));
		setButtonBar(buttonbarPanel);
		setTextArea(textArea);
		setContent(textfieldPanel);

		// set up listeners
		jtable.addColumnSelectionListener(new TableColumnSelectionListener() {
			public void columnSelectionChanged(ListSelectionEvent e) {
				TableSelectionChanged(e);
			}
		});
		jtable.addRowSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				TableSelectionChanged(e);
			}
		});

	    SmFrame.frame.enableDialogHelp(this,help_Button,"wizard_CreateDB_Temporary",null);
	    setUpEditor();
		// Saved names are copied by index into the rows; with none saved, DBName "sales" puts
		// "sales.TMP" in row 0.
		if (dlg.DB_TPFil != null) {
		    for (int i=0; i<dlg.DB_TPFil.length; i++) {
					model.setValueAt(dlg.DB_TPFil[i], i  , 0);
			}
		}
		else
			model.setValueAt(dlg.DBName + ".TMP", 0  , 0);
	}

	public void ok_Button_actionPerformed(ActionEvent e) {
		// Ends any active cell edit first, so the text being typed reaches the model before the
		// duplicate check; without this the last edit would be missed.
		jtable.editingStopped(null);
		int count = jtable.getRowCount();
		int r, c;

		// check for duplicate file names
		for (r=0; r < count; r++ ) {
		    // Each row is compared with every later row, which for eight rows makes 28
		    // comparisons; the first match shows an error and returns, leaving the page open and
		    // nothing saved.
		    for (c=r+1; c < count; c++) {
				if (compare2Strings((String)jtable.getValueAt(r,0),
									(String)jtable.getValueAt(c,0)) == 0) {
				    GuiUt.showErrorDlg(dlg2,
					  res.getString("Duplicate_temp_file"),"");
				    return;
				}
			}
		}

		// The array is allocated only when nothing has been saved yet; then every row, blank ones
		// included, is copied by index.
		if ( dlg.DB_TPFil == null )
	   		dlg.DB_TPFil = new String[count];
		for (int i=0; i<count; i++) {
		    dlg.DB_TPFil[i] = (String)model.getValueAt(i, 0);
		}
		dlg2.dispose();
	}

/**
 * Installs a CharField-based cell editor and a default renderer on the given column.
 */
private void setTmpColumn(TableColumn column)
{
	CharField field = new CharField(255, true);
	column.setCellEditor(new DefaultCellEditor(field));

	DefaultTableCellRenderer dtcrenderer = new DefaultTableCellRenderer();
	column.setCellRenderer(dtcrenderer);
}


/**
 * Registers a default editor for String cells; its value is the text field's raw text.
 */
public void setUpEditor() {
	final JTextField _goodField = new javax.swing.JTextField();
	DefaultCellEditor _goodEditor  = new javax.swing.DefaultCellEditor (_goodField)
														{
															public Object getCellEditorValue() {
																return (_goodField.getText());
															}
														};
	jtable.setDefaultEditor(String.class, _goodEditor);
	 					}

}
