/*
 * Third wizard step, which lets the user move columns of the chosen table into a selection with a
 * DbaListChooser. getColumnNames queries the system column catalogue for the table and owner that
 * the second step stored in the dialog and fills the chooser's left list. The second step also
 * calls it again after clearing both lists when a different table is chosen. Next is enabled only
 * while the chooser reports a selection. Next stores that selection in the dialog and then builds
 * or refreshes the fourth step.
 */
package wizard.tidx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;
import dalravia.TableNameObject;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaListChooser;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class TidxWizardPanel3 extends AbstractWizardPanel {
	DbaButton cancel_Button = new DbaButton();
	DbaButton next_Button = new DbaButton();
	DbaButton previous_Button = new DbaButton();
	HelpButton help_Button = new HelpButton();
	TidxWizardDlg parentDlg=null;
	AbstractWizardPanel next = null;
	AbstractWizardPanel previous = null;
	DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
	String title= res.getString("Signature_Step3_title");
	private TableNameObject tnobj = null;
	/**
	 * Package-visible so the second step can empty its lists and reset it when the chosen table
	 * changes.
	 */
	DbaListChooser listChooser = new DbaListChooser();
	private JPanel jPanel1;

	public TidxWizardPanel3(TidxWizardDlg dlg, AbstractWizardPanel previous) {
		jPanel1 = new JPanel(new XYLayout(640, 44));
		try  {
			parentDlg=dlg;
			this.previous=previous;
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void cancel_Button_actionPerformed(ActionEvent e) {
		parentDlg.dispose();
	}

	public void getColumnNames(TableNameObject tableNameObject) {
		// Owner and table name come from the dialog's shared selection and are bound as parameters
		// rather than pasted into the SQL text.
		String ownerName = tableNameObject.owner;
		String tableName = tableNameObject.name;
		PreparedStatement stmt =null;
		ResultSet rs = null;
		try {
			// only columns of the listed character and long data types
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(
				"select COLUMN_NAME, TYPE_NAME from SYSTEM.SYSCOLUMN " +
				"where TABLE_NAME = ? "
				+ "and TABLE_OWNER = ? and DATA_TYPE in (1,-1,-4,12,-8,-9,-10)");
			stmt.setString(1, tableName);
			stmt.setString(2, ownerName);
			rs = stmt.executeQuery();
			Vector v = new Vector();
			
			while (rs.next() ) {
				// Each row becomes a ColumnObject holding the column name and type name, with
				// padding trimmed. An empty result gives an empty left list.
				v.add(new ColumnObject(rs.getString(1).trim(), rs.getString(2).trim()));
				
			}
			// The list is handed over only after all rows have been read, so a failure part way
			// through leaves the left list as it was.
			listChooser.setLeftList(v);

			rs.close();
			stmt.close();
		} catch (SQLException qtne) {
			// A database error is shown in a dialog owned by the wizard and printed. The statement
			// and result set are then closed here because the normal closes above were skipped.
			GuiUt.showSQLException(parentDlg,null,qtne);
			System.out.println (qtne.getMessage());
			DbaObject.close(rs);
			DbaObject.close(stmt);
		}
	}

	public String getTitle() {
		return title;
	}

	void jbInit() throws Exception {
		setBorder(null);
		JPanel jPanel2 = new JPanel(new BorderLayout());
		JPanel centerPanel = new JPanel(new com.borland.jbcl.layout.XYLayout(640, 480));
		JLabel jLabel1 = new JLabel();
		JScrollPane jScrollPane1 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12);

			// A layout constraint that ends up 440 high, while the picture and the text share the
			// top 150 pixels and the chooser the 280 below.
			setLayout(new com.borland.jbcl.layout.XYLayout(640, 440));
		jTextPane1.setText(res.getString("Signature_Step3_Description1") );
		jScrollPane1.setBorder(null);
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		centerPanel.add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
		centerPanel.add(jPanel2,  new XYConstraints(0, 150, 640, 280));
		centerPanel.add(jLabel1,  new XYConstraints(0, 0, 250, 150));
		jScrollPane1.getViewport().add(jTextPane1, null);

		ImageIcon imgIcon = DBAImageResource.getResource(getClass(),"/jdbaimages/tidxwizard-2.gif");
		jLabel1.setIcon(imgIcon);
		jPanel2.add(listChooser,  BorderLayout.CENTER);
		centerPanel.setBorder(null);
		// Each chooser action reruns setNextButton, so moving columns in or out keeps Next in step
		// with whether anything is selected.
		listChooser.addActionListener( new ReflectionAction(this, "setNextButton"));
		next_Button.setEnabled( false );
		setLayout(new BorderLayout());
		DbFrame.frame.enableDialogHelp(this, help_Button,"Wizard_tidx", null);

		previous_Button.addActionListener(
			 new ReflectionAction(this, "previous_Button_actionPerformed"));
		cancel_Button.addActionListener(
			 new ReflectionAction(this, "cancel_Button_actionPerformed"));
		next_Button.addActionListener(
			 new ReflectionAction(this, "next_Button_actionPerformed"));

		cancel_Button.setMnemonic('C');
		cancel_Button.setText(res.getString("Cancel"));
		next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		next_Button.setMnemonic('N');
		next_Button.setText(res.getString("Next_"));
		previous_Button.setMnemonic('P');
		previous_Button.setText(res.getString("_Previous"));
		previous_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/previous.gif"));
		next_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/next.gif"));
		cancel_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/cancelwizard.gif"));
		help_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/help.gif"));
		add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(cancel_Button, new XYConstraints(458, 13, -1, -1));
		jPanel1.add(previous_Button, new XYConstraints(242, 13, -1, -1));
		jPanel1.add(next_Button, new XYConstraints(333, 13, -1, -1));
		jPanel1.add(help_Button, new XYConstraints(548, 13, -1, -1));
		add(centerPanel, BorderLayout.CENTER);

		// Needs parentDlg.selectedTableNameObject to be set already; the second step assigns it
		// before constructing this panel, and the constructor sets parentDlg before calling
		// jbInit.
		this.getColumnNames(parentDlg.selectedTableNameObject);
		listChooser.setDataFlavor(ColumnObject.COLUMNOBJECT_FLAVOR);
	}

	public void next_Button_actionPerformed(ActionEvent e) {
		// The selection is stored before the fourth step is built or refreshed, so that step sees
		// the current choice, not the one from an earlier pass.
		parentDlg.selected_columns = listChooser.getSelection();
		if(next==null) {
			next = new TidxWizardPanel4(parentDlg, this);
		}
		else {
			((TidxWizardPanel4)next).getOrderColumnNames();
		}
		parentDlg.Next(next);
	}

	public void previous_Button_actionPerformed(ActionEvent e) {
		// Shows the second step again. Changing the table there clears this step's lists on the
		// next Next.
		parentDlg.Next(previous);
	}

	public void setNextButton(ActionEvent e) {
		// Checked on every chooser action event. For example, moving the last selected column back
		// to the left list disables Next.
		if ( ! listChooser.isSelection() )
			next_Button.setEnabled(false);
		else next_Button.setEnabled(true);
	}
}
