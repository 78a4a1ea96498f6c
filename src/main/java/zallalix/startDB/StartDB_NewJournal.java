/*
 * Collects up to eight journal file names and a journal size before the final startup page of the
 * wizard. jbInit creates eight blank rows in a one-column table, then fills them from
 * dio.origkeys.DB_JNFIL, or puts DBName plus ".jnl" in the first row when every entry there is
 * null, and preloads the size from dio.origkeys.DB_JNLSZ. Selecting a cell starts editing it at
 * once. Next commits the open edit, rejects repeated non-blank names, writes all eight rows and
 * the size into dio.keys and moves to a new Finish_Startup page; Previous returns to the page
 * passed to the constructor.
 */
package zallalix.startDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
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
import zenvedex.textField.IntegerRangeField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class StartDB_NewJournal extends AbstractWizardPanel {
	/**
	 * Journal size input; its action handler enables Next only while the field holds text.
	 */
	private IntegerRangeField dbJnlszField;

	private StartDBDialog dio;

	private String[] header;

	private DbaTable jtable;

	private JTextField jtextField1;

	/**
	 * Backing model, holding exactly eight rows after jbInit; next_Button_actionPerformed indexes
	 * rows 0 to 7 directly.
	 */
	private NewJournalTableModel model;

	private AbstractWizardPanel next;

	private DbaButton next_Button;

	private AbstractWizardPanel previous;

	private DBAResourceBundle res;

	private String title;

	/**
	 * dio and previous are assigned before jbInit because jbInit reads dio.origkeys and
	 * dio.DBName; a failure in jbInit is printed and leaves the page partly built.
	 */
	public StartDB_NewJournal(StartDBDialog db, AbstractWizardPanel previous) {
		res = new DBAResourceBundle("svrmgrproperties.svrmgr.StartDBRes",
				LocaleManager.getLocale());

		title = res.getString("New_journal_file");
		dio = null;
		this.previous = null;
		next = null;
		header = new String[] { res.getString("Journal_files") };
		model = new NewJournalTableModel(header);
		jtable = new DbaTable(model);
		jtextField1 = new JTextField();
		dbJnlszField = new IntegerRangeField(0);
		next_Button = new DbaButton(new Dimension(80, 20), res
				.getString("Next"),'N', DBAImageResource.getResource(getClass(),"/dbautimages/next.gif"),new ReflectionAction(
				this, "next_Button_actionPerformed"));
		try {
			dio = db;
			this.previous = previous;
			jbInit();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Starts editing the newly selected cell so that a single selection opens the editor; a
	 * negative row or column means nothing is selected and is ignored.
	 */
	public void TableSelectionChanged(ListSelectionEvent listselectionevent) {
		int i = jtable.getSelectedRow();
		int j = jtable.getSelectedColumn();
		if (i < 0 || j < 0)
			return;
		else {
			jtable.editCellAt(i, j);
			return;
		}
	}

	/**
	 * editingStopped stores a name that is typed but not yet confirmed into the model before the
	 * page changes.
	 */
	public void back_Button_actionPerformed(ActionEvent actionevent) {
		jtable.editingStopped(null);
		dio.Next(previous);
	}

	/**
	 * Disposes the whole wizard dialog, so entries made on this page are not written to dio.keys.
	 */
	public void cancel_Button_actionPerformed(ActionEvent actionevent) {
		dio.dispose();
	}

	public void dbJnlszField_actionPerformed(ActionEvent actionevent) {
		next_Button.setEnabled(!dbJnlszField.isEmpty());
	}

	public String getTitle() {
		return title;
	}

	void jbInit() throws Exception {
		JLabel jlabel = new JLabel(res.getString("Jnl_file"));
		JLabel jlabel1 = new JLabel((new StringBuffer()).append(
				res.getString("New_jnl_fs")).append(" :").toString());
		JLabel jlabel2 = new JLabel(" (100 ~ 524287)");
		JPanel jpanel = new JPanel(new BorderLayout(10, 0));
		JPanel jpanel1 = new JPanel(new VerticalFlowLayout());
		JPanel jpanel2 = new JPanel();
		JPanel jpanel3 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel jpanel4 = new JPanel(new VerticalFlowLayout());
		JPanel jpanel5 = new JPanel(new VerticalFlowLayout(0));
		JPanel jpanel6 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		JPanel jpanel7 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		JPanel jpanel8 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		JPanel jpanel9 = new JPanel(new BorderLayout());
		JPanel jpanel10 = new JPanel();
		WizardTextArea wizardtextarea = new WizardTextArea(title, res
				.getString("New_jnl_mode_startup"));
		JScrollPane jscrollpane = new JScrollPane();
		SmHelpButton smhelpbutton = new SmHelpButton();
		DbaButton dbabutton = new DbaButton(new Dimension(80, 20), res
				.getString("Previous"), 'P',DBAImageResource.getResource(getClass(),"/dbautimages/previous.gif"), new ReflectionAction(this,
				"back_Button_actionPerformed"));
		DbaButton dbabutton1 = new DbaButton(new Dimension(80, 20), res
				.getString("Cancel"), 'C',DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"), new ReflectionAction(this,
				"cancel_Button_actionPerformed"));
		// Gives the journal column its own editor and renderer before any rows are added.
		setJnlColumn(jtable.getColumnModel().getColumn(0));
		// Eight blank rows are needed because later loops read indexes 0 to 7 from both the table
		// and DB_JNFIL.
		Object aobj[] = { "" };
		Object aobj1[] = { "" };
		Object aobj2[] = { "" };
		Object aobj3[] = { "" };
		Object aobj4[] = { "" };
		Object aobj5[] = { "" };
		Object aobj6[] = { "" };
		Object aobj7[] = { "" };
		model.addValue(aobj);
		model.addValue(aobj1);
		model.addValue(aobj2);
		model.addValue(aobj3);
		model.addValue(aobj4);
		model.addValue(aobj5);
		model.addValue(aobj6);
		model.addValue(aobj7);
		// flag records whether any original journal name exists; a default name is made only when
		// none does.
		boolean flag = false;
		for (int i = 0; i < 8; i++)
			if (dio.origkeys.DB_JNFIL[i] != null) {
				flag = true;
				break;
			}

		// Null entries are skipped, so their rows keep the blank value.
		if (flag) {
			for (int j = 0; j < 8; j++)
				if (dio.origkeys.DB_JNFIL[j] != null)
					model.setValueAt(dio.origkeys.DB_JNFIL[j], j, 0);

		} else {
			// Default first name, e.g. DBName "mydb" gives "mydb.jnl" in row 0, with rows 1 to 7
			// left blank.
			model.setValueAt((new StringBuffer()).append(dio.DBName).append(
					".jnl").toString(), 0, 0);
		}
		// A null stored size leaves the field's initial content unchanged.
		if (dio.origkeys.DB_JNLSZ != null)
			dbJnlszField.setInitValue(dio.origkeys.DB_JNLSZ);
		dbJnlszField.addActionListener(new ReflectionAction(this,
				"dbJnlszField_actionPerformed"));
		dbJnlszField.Value_Field.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent focusevent) {
			}
		});

		// Both column and row selection changes go to TableSelectionChanged, so moving in either
		// direction opens the editor on the new cell.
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

		jlabel.setPreferredSize(new Dimension(150, 20));
		jlabel1.setPreferredSize(new Dimension(250, 20));
		jtextField1.setPreferredSize(new Dimension(150, 20));
		jpanel10.setPreferredSize(new Dimension(80, 0));
		jpanel10.setBorder(null);
		next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		jpanel3.add(dbabutton);
		jpanel3.add(next_Button);
		jpanel3.add(jpanel10);
		jpanel3.add(dbabutton1);
		jpanel3.add(smhelpbutton);
		jpanel9.add(jtable, "Center");
		jpanel9.setBorder(BorderFactory.createLoweredBevelBorder());
		jpanel8.add(jtextField1);
		jpanel7.add(jlabel1);
		jpanel7.add(dbJnlszField);
		jpanel7.add(jlabel2);
		jpanel4.add(jlabel);
		jpanel4.add(jpanel9);
		jpanel4.add(jpanel6);
		jpanel4.add(jpanel7);
		setImage(DBAImageResource.getResource(getClass(),"/svrmgrimages/StartDB.jpg"));
		setButtonBar(jpanel3);
		setTextArea(wizardtextarea);
		setContent(jpanel4);
		setUpEditor();
		SmFrame.frame.enableDialogHelp(this, smhelpbutton,
				"wizard_StartDB_NewJournal", null);
	}

	public void next_Button_actionPerformed(ActionEvent actionevent) {
		// Commit the open edit first; otherwise the value being typed is not yet in the model, and
		// both the duplicate check and the copy below would miss it.
		jtable.editingStopped(null);
		// Compares every ordered pair of rows; blank rows all equal "" and are exempt, e.g. rows
		// "a.jnl", "", "a.jnl" stop at rows 0 and 2 with an error, and nothing is written.
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++)
				if (i != j)
					if (jtable.getValueAt(i, 0).equals(jtable.getValueAt(j, 0))) {
						if (!jtable.getValueAt(i, 0).equals("")
								&& !jtable.getValueAt(j, 0).equals("")) {
							GuiUt.showErrorDlg(dio, res
									.getString("Duplicate_jnl_name"), "");
							return;
						}
					}

		}
		// All eight DB_JNFIL slots are overwritten, with blank rows stored as empty strings.
		for (int k = 0; k < 8; k++)
			dio.keys.DB_JNFIL[k] = model.getValueAt(k, 0).toString();
		dio.keys.DB_JNLSZ = dbJnlszField.getStringValue();
		// Each press of Next builds a new Finish_Startup page, with this page as its previous
		// page.
		next = new Finish_Startup(dio, this);
		dio.Next(next);
	}

	/**
	 * Column 0 gets a CharField-based editor of its own and a plain DefaultTableCellRenderer.
	 */
	private void setJnlColumn(TableColumn tablecolumn) {
		CharField charfield = new CharField(255, true);
		tablecolumn.setCellEditor(new DefaultCellEditor(charfield));
		DefaultTableCellRenderer defaulttablecellrenderer = new DefaultTableCellRenderer();
		tablecolumn.setCellRenderer(defaulttablecellrenderer);
	}

	/**
	 * Cached String class, loaded on first use by setUpEditor.
	 */
	static Class stringClass;

	/**
	 * Registers a text-field editor as the table's default for String values; getCellEditorValue
	 * returns the field's text directly.
	 */
	public void setUpEditor() {
		JTextField jtextfield = new JTextField();
		DefaultCellEditor defaultcelleditor = new DefaultCellEditor(jtextfield) {

			public Object getCellEditorValue() {
				return jtextfield.getText();
			}
		};
		jtable
				.setDefaultEditor(
						stringClass == null ? ((StartDB_NewJournal.stringClass = loadClass("java.lang.String")))
								: StartDB_NewJournal.stringClass,
						defaultcelleditor);
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no try
	 * block.
	 */
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

}
