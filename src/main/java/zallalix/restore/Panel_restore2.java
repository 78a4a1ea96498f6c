/*
 * A wizard page that picks the configuration file to restore from, lists the databases it defines
 * and derives a history file path for the chosen one. Each key release in the file field rebuilds
 * the database list. Choosing a non-blank database enables the wizard's Next button and fills the
 * history field from that database's DB_BKDIR, or from DB_DBDIR plus "backup" when DB_BKDIR is
 * absent. The public getters return the current field values, which Panel_restore3 reads when it
 * initialises.
 */
package zallalix.restore;

import ElreMex.SmFrame;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.JdmConfig;
import zenvedex.comp.DbaFileFilter;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.DateTimeField;
import zenvedex.textField.FilePathField;
import zenvedex.ZenveDexDef;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class Panel_restore2 extends JPanel 
{
	private FilePathField BK_ConfigFile;

	/**
	 * Every model built here puts a two-space placeholder at index 0, and that placeholder means
	 * no database is selected.
	 */
	SteppedComboBox DatabaseNames_ComboBox;

	private FilePathField HistoryFile_Field;

	private DateTimeField Restore_Time;

	private Wizard_restore parentWizard;
	
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard", (LocaleManager.getLocale()));


	/**
	 * Any exception from building the page is printed and not thrown, so a half-built panel can
	 * still be returned.
	 */
	public Panel_restore2(Wizard_restore paraWizard)
	{
	  BK_ConfigFile = new FilePathField(parentWizard, false, new DbaFileFilter("ini","Ini Files (*.ini)"));
	  DatabaseNames_ComboBox = new SteppedComboBox();
	  HistoryFile_Field = new FilePathField(parentWizard, false, new DbaFileFilter("his","History Files (*.his)"));
	  Restore_Time = new DateTimeField();
		try
		{
			// This must come before jbInit, which reads sysColor, Next_Button and configPath from
			// the wizard.
			parentWizard = paraWizard;
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}


	/**
	 * Runs on every key release, so the list follows the typed path. If the text does not name an
	 * existing file, the list stays empty and the history field keeps its old text.
	 */
	void BK_ConfigFile_keyReleased(KeyEvent e)
	{
		String name = BK_ConfigFile.getText();
		DefaultComboBoxModel model = (DefaultComboBoxModel) DatabaseNames_ComboBox.getModel();
		// The old model is emptied first, so a path that does not exist still clears the previous
		// database list.
		if(model.getSize() > 0)
			model.removeAllElements();
		File f = new File(name);
		if(f.exists())
		{
			Vector v = JdmConfig.getDatabaseNames(name, true);
			// The blank first entry makes nothing look selected, and
			// DatabaseNames_ComboBox_actionPerformed treats it as no database.
			v.insertElementAt( new String("  "),0 );
			model = new DefaultComboBoxModel(v);
			DatabaseNames_ComboBox.setModel(model);
			// The history path belongs to one database, so it is cleared until a new database is
			// picked.
			HistoryFile_Field.setText("");
		}
	}

	/**
	 * This handler is registered by name through ReflectionAction in jbInit, so renaming it breaks
	 * the wiring.
	 */
	public void DatabaseNames_ComboBox_actionPerformed(ActionEvent e)
	{
		String name = ((String)DatabaseNames_ComboBox.getSelectedItem());
		// The selection is null when the model is empty, as after a path that does not exist.
		if( (name == null) || name.equals("  ") || name.length() == 0 )
		{
			parentWizard.Next_Button.setEnabled(false);
		}
		else
		{
			parentWizard.Next_Button.setEnabled(true);
			setHistoryText(name);
		}
	}

	public String getBkIniFile()
	{
		return BK_ConfigFile.getText();
	}

	public String getDatabaseName()
	{
		// This can return the two-space placeholder or null, so callers must check for both.
		String n = (String)DatabaseNames_ComboBox.getSelectedItem();
		return n ;
	}

	public String getHistoryFile()
	{
		return HistoryFile_Field.getText();
	}
	public String getRestoreTime()
	{
		// The value's text form is trimmed, so callers get it without surrounding spaces.
		String s = Restore_Time.getValue().toString().trim();
		
		return s;
	}

    /**
     * The file field, the wizard's configPath and the database list all start from the main
     * frame's config file. The restore time starts at the current moment.
     */
    public void initDlg()
    {
    	String filename = SmFrame.frame.configfilename;
    	parentWizard.configPath = filename;
        BK_ConfigFile.setText(filename);
        Vector dataSource = JdmConfig.getDatabaseNames(filename, true);
         
        dataSource.insertElementAt( new String("  "),0 );
        DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel( dataSource);
        DatabaseNames_ComboBox.setModel(comboBoxModel);
        HistoryFile_Field.setText("");

		Calendar now = Calendar.getInstance();
	    // This pattern matches the format hint shown next to the time field, so the first value is
	    // already in the expected form.
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	    String dateTimeString = sdf.format(now.getTime());
	    Restore_Time.setInitValue(dateTimeString);
	}




	/**
	 * Builds a fixed layout of a 250x150 picture, the description text beside it and a
	 * 290-pixel-high area below holding three titled groups. It then loads data through initDlg
	 * and selects the placeholder.
	 */
	private void jbInit() throws Exception
	{
		XYLayout panel3Layout = new XYLayout(640,440);
		JScrollPane jScrollPane1 = new JScrollPane();
		JLabel jLabel4 = new JLabel();
		WizardTextPane jTextPane1 = new WizardTextPane(20,12);
		JLabel jLabel6 = new JLabel();
		JLabel jLabel1 = new JLabel();
		JPanel jPanel4 = new JPanel();
		JPanel jPanel3 = new JPanel();
		JLabel jLabel3 = new JLabel();
		JLabel jLabel5 = new JLabel();
		JPanel jPanel2 = new JPanel();
		JLabel jLabel2 = new JLabel();
		JPanel jPanel1 = new JPanel();

		this.setLayout(panel3Layout);
		this.setPreferredSize(new Dimension(640, 440));
		this.setSize(new Dimension(571, 528));
		jTextPane1.setText(res.getString("Restore_a_Database"));
		jTextPane1.setBackground(parentWizard.sysColor);
		jScrollPane1.setBorder(null);
		jPanel1.setLayout(new XYLayout());
		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel2.setLayout(new XYLayout());
		jLabel2.setText(res.getString("Restore_Configuration_From"));
		BK_ConfigFile.addKeyListener(new KeyAdapter()
		{
			public void keyReleased(KeyEvent e)
			{
				BK_ConfigFile_keyReleased(e);
			}
		});
		BK_ConfigFile.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel3.setLayout(new XYLayout());
		jLabel3.setText(res.getString("Database_Name_"));
		jLabel4.setText(res.getString("Get_History_File_From"));
		HistoryFile_Field.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel4.setLayout(new XYLayout());
		jLabel5.setText(res.getString("Restore_Time_"));
		jLabel6.setText("yyyy/mm/dd hh:mm:ss");
		DatabaseNames_ComboBox.addActionListener(new ReflectionAction(this, "DatabaseNames_ComboBox_actionPerformed"));
		jPanel2.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(134, 134, 134)), res.getString("Restore_Dmconfig_ini")));
		jPanel3.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(134, 134, 134)), res.getString("Select_To_Be_Restore_Database")));
		jPanel4.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(134, 134, 134)), res.getString("Set_Restore_Time")));
		this.add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
		this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
		this.add(jPanel1, new XYConstraints(0, 150, 640, 290));
		jPanel1.add(jPanel2, new XYConstraints(33, 3, 566, 81));
		jPanel2.add(jLabel2, new XYConstraints(14, 0, 364, -1));
		jPanel2.add(BK_ConfigFile, new XYConstraints(16, 19, 400, -1));
		jPanel1.add(jPanel4, new XYConstraints(33, 214, 566, 64));
		jPanel4.add(jLabel5, new XYConstraints(13, 4, 85, -1));
		jPanel4.add(Restore_Time, new XYConstraints(99, 4, 200, -1));
		jPanel4.add(jLabel6, new XYConstraints(304, 6, 141, 20));
		jPanel1.add(jPanel3, new XYConstraints(33, 87, 566, 122));
		jPanel3.add(DatabaseNames_ComboBox, new XYConstraints(14, 17, 236, 20));
		jPanel3.add(jLabel3, new XYConstraints(14, 0, 141, -1));
		jPanel3.add(HistoryFile_Field, new XYConstraints(15, 63, 400, -1));
		jPanel3.add(jLabel4, new XYConstraints(15, 47, 163, -1));
		jScrollPane1.getViewport().add(jTextPane1, null);

		// Next stays off until DatabaseNames_ComboBox_actionPerformed sees a real database name.
		parentWizard.Next_Button.setEnabled(false);
		ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(), "/svrmgrimages/restorewizard-2.gif");
      	// The image is scaled to the 250x150 area that jLabel1 takes in the layout.
      	imgIcon = new ImageIcon(imgIcon.getImage().getScaledInstance(250,150,Image.SCALE_SMOOTH)); 
      	jLabel1.setIcon(imgIcon);
		initDlg();
		// Index 0 is the blank placeholder, so the page opens with no database chosen and Next
		// still disabled.
		DatabaseNames_ComboBox.setSelectedIndex(0);
	}
	/**
	 * For example, with no DB_BKDIR and DB_DBDIR "/db", the history field becomes
	 * "/db/backup/dmBackup.his". If neither key is set, the field gets just the separator followed
	 * by dmBackup.his.
	 */
	public void setHistoryText(String dbName)
	{
		
		if (! (dbName.equals("  ")|| dbName.length() == 0)  )
		{
			{
				String name = BK_ConfigFile.getText();
				String fileseparator = System.getProperty("file.separator");
				JdmConfig config = new JdmConfig();
				// This opens the section for dbName in the file named by the config field. A
				// nonzero code means the open failed, and the history field is left unchanged.
				int rc = config.fileOpen(name, dbName, "r");
				if(rc != 0)
				{
					System.out.println("file open error");
					return;
				}
				String db_bkdir = (String) config.getPara("DB_BKDIR",ZenveDexDef.CHAR_TYP);
				if(db_bkdir==null)
				{
					// no backup directory configured: fall back to <dbdir>/backup
					String db_dbdir = (String)config.getPara("DB_DBDIR",ZenveDexDef.CHAR_TYP);
					if(db_dbdir==null)
					{
						System.out.println("Can't find dbdir");
						db_bkdir=new String("");
					}
					else
					{
						if(db_dbdir.endsWith(fileseparator))
							db_bkdir=db_dbdir+"backup"; 
						else
							db_bkdir=db_dbdir+fileseparator+"backup";
					}
				}
				// Adding the separator only when it is missing keeps the path from getting a
				// doubled separator.
				if(db_bkdir.endsWith(fileseparator))
				{
			        HistoryFile_Field.setText(db_bkdir+"dmBackup.his");
				}
				else
				{
					HistoryFile_Field.setText(db_bkdir+fileseparator+"dmBackup.his");
				}
				// The file is closed only on this path, after a successful open.
				config.fileClose();
			}
		}

	}

}
