/*
 * Second wizard page, where the user names the trigger and picks the table it belongs to. The
 * constructor right-trims the preset owner and table name and then builds the page. The build
 * fills the combo with the connection's table list and preselects the entry whose owner and name
 * match the preset. The Next button is kept enabled only while the trigger name is non-empty, and
 * Enter in that field moves the wizard forward. getTableNames is a separate builder that reads the
 * system catalog directly and fills the combo with display strings, recording each owner and table
 * in the wizard's vectors.
 */
package wizard.trigger;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.LoginDlg;
import dalravia.TableNameObject;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * これは、ウィザードの２番目のパネルです。
 */
public class Panel_trg2 extends JPanel
{
        /** テーブルオーナー名
        */
	private String ownerName;
        /** テーブル名
        */
	private String tableName;
        /** テーブルオーナー名
        */
	private String table_owner;
        /** テーブル名
        */
	private String table_name;

        /**
        * トリガ名
        */
	CharField triggerName_TextField = new CharField(128, true);
        /**
        * テーブル名コンボボックス
        */
	JComboBox tableName_ComboBox = new JComboBox();


        /** 親ウィンドウ
        */
	public Wizard_trg parentWizard = null;

        /**
        * この本パネルを生成します。
        * @param paraWizard Wizardのthis
        */
	public Panel_trg2(Wizard_trg paraWizard, String table_owner, String table_name)
	{
		try
		{
			// Trailing blanks are removed so the equals comparisons against the listed owners and
			// names can match.
			this.table_owner = GuiUt.rightTrim(table_owner);
			this.table_name = GuiUt.rightTrim(table_name);
			parentWizard = paraWizard;
			// jbInit comes last because it reads table_owner, table_name and parentWizard.
			jbInit();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
        /**
        * テーブルオーナー名、テーブル名を取得します。
        */
	private void getTableNames()
	{
		Statement stmt = null;
                ResultSet rs = null;

		try
		{
			Vector v = new Vector();

		        if(parentWizard.ownerVector.size() > 0)
		        {
		                parentWizard.removeAll();
		        }
		        if(parentWizard.tableVector.size() > 0)
		        {
		                parentWizard.removeAll();
		        }

		        int startdot = 0;
                        int selectedidx = 0;
			// Only rows of type TABLE are listed, ordered by owner and then by name, so the combo
			// follows that same order.
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			rs = stmt.executeQuery("select TABLE_NAME, TABLE_OWNER from SYSTEM.SYSTABLE where TABLE_TYPE = 'TABLE' order by TABLE_OWNER, TABLE_NAME");
                        String item  = "";
			while(rs.next())
			{
	        	        ownerName = GuiUt.rightTrim(rs.getString(2));
	        	        tableName = GuiUt.rightTrim(rs.getString(1));

                                // A dot after the first character means the table name itself
                                // contains a dot, so it is quoted below to keep it from being read
                                // as owner.table; a dot at index 0 gives 0 and is not quoted.
                                startdot = tableName.indexOf(".");

				parentWizard.ownerVector.addElement(ownerName);
				parentWizard.tableVector.addElement(tableName);

                                item = "";
	                        // Tables owned by the logged-in user are shown without an owner: for
	                        // example A.B becomes "A.B" and T stays T, while another owner O gives
	                        // O."A.B" or O.T.
	                        if(ownerName.equals(LoginDlg.loginUserName))
	                        {
                                        if(startdot > 0)
                                        {
        					item = '\"' + tableName + '\"';
                                        }
                                        else
                                        {
        					item = tableName;
                                        }
				}
				else
				{
                                        if(startdot > 0)
                                        {
	        				item = ownerName + ".\"" + tableName + '\"';
  	                                }
  	                                else
  	                                {
  	        				item = ownerName + "." + tableName;
  	                                }
				}
				v.add(item);

	        	        // selectedidx follows the last matching row, and stays 0, the first item,
	        	        // when no row matches.
	        	        if(ownerName.equals(table_owner) && tableName.equals(table_name))
	                        {
                                	selectedidx = v.size() - 1;
	                        }
			}
			ComboBoxModel cbm = new DefaultComboBoxModel(v);
			tableName_ComboBox.setModel(cbm);
	        	tableName_ComboBox.setSelectedIndex(selectedidx);

			// On success both are closed here; on an SQLException the catch closes them after the
			// error is shown.
			rs.close();
			stmt.close();
		}
		catch(SQLException qtne)
		{
			GuiUt.showSQLException(parentWizard, null, qtne);
                        DbaObject.close(rs);
                        DbaObject.close(stmt);

		}
	}

	private void jbInit() throws Exception
	{
		JLabel jLabel2 = new JLabel();
		JPanel jPanel1 = new JPanel();
		JScrollPane jScrollPane1 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(20,12);
		JLabel jLabel3 = new JLabel();
		JLabel jLabel1 = new JLabel();

	        setLayout(new XYLayout(640,440));
		jLabel2.setText(parentWizard.res.getString("Trigger_Name_"));
		triggerName_TextField.setMaximumSize(new Dimension(4, 20));

		// The listener re-checks the Next button on every key release, so typing or deleting
		// characters updates it at once.
		triggerName_TextField.addKeyListener
		(
		        new KeyAdapter()
		        {
		                public void keyReleased(KeyEvent e)
		                {
					triggerName_TextField_keyReleased(e);
		                }
		        }
		);

		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
	        jPanel1.setLayout(new XYLayout());
	        jTextPane1.setText(parentWizard.res.getString("Name_the_trigger"));
	        jScrollPane1.setBorder(null);
                jLabel3.setText(parentWizard.res.getString("Table_Name_X"));
	        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
	        jLabel1.setText("jLabel1");
        	add(jPanel1, new XYConstraints(250, 0, 390, 440));
	        jPanel1.add(triggerName_TextField, new XYConstraints(15, 399, 355, 22));
	        jPanel1.add(jLabel2, new XYConstraints(15, 380, -1, -1));
		jPanel1.add(tableName_ComboBox, new XYConstraints(15, 347, 355, 22));
        	jPanel1.add(jLabel3, new XYConstraints(15, 328, -1, -1));
        	add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
        	add(jLabel1, new XYConstraints(0, 0, 250, 150));
        	jScrollPane1.getViewport().add(jTextPane1, null);

 		// The connection's list holds TableNameObject entries, which the loop below casts in order
 		// to compare owner and name.
 		Vector v = DbFrame.conn_DatabaseConnection.getTableNames();
 		DefaultComboBoxModel cbModel = new DefaultComboBoxModel(v);
		tableName_ComboBox.setModel(cbModel);

		TableNameObject tableObj = null;
                // A DefaultComboBoxModel built from a non-empty vector already selects its first
                // element, so a preset table that is not found leaves the first table selected.
                if(table_name != null && table_name.length() > 0)
                {
                     for(int i = 0; i < v.size(); i++)
                     {
                                tableObj = (TableNameObject)v.elementAt(i);

                                if(table_name.equals(tableObj.name) && table_owner.equals(tableObj.owner))
                                {
                                     tableName_ComboBox.setSelectedIndex(i);
                                     break;
                                }
                     }
                }
                else if(v.size() > 0)
                {
                 	tableName_ComboBox.setSelectedIndex(0);
		}

		// Only an empty string disables Next; a name made only of blanks counts as non-empty and
		// enables it.
		if((triggerName_TextField.getText()).equalsIgnoreCase(""))
            	{
            		parentWizard.Next_Button.setEnabled(false);
            	}
            	else
            	{
             		parentWizard.Next_Button.setEnabled(true);
             	}
		ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/triggerwizard-2.gif");
		jLabel1.setIcon(imgIcon);

	}

	/**
	 * The button state is refreshed before the Enter check; Enter calls the wizard's Next handler
	 * with a null event, so that handler must not rely on its argument.
	 */
	void triggerName_TextField_keyReleased(KeyEvent e)
	{
		if((triggerName_TextField.getText()).equalsIgnoreCase(""))
        	{
        		parentWizard.Next_Button.setEnabled(false);
        	}
        	else
        	{
        		parentWizard.Next_Button.setEnabled(true);
        	}

		if(e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			parentWizard.Next_Button_actionPerformed(null);
   		}

	}
}
