/*
 * Modal chooser for one of eight backup modes. jbInit builds the OK, Cancel and help buttons plus
 * a list that getListNode fills with labelled icons. OK or a double-click stores the selected row
 * index in choice and disposes the dialog; Cancel stores -1. The caller shows the dialog, which
 * blocks while modal, then reads getChoice and compares the result with the public constants.
 */
package ElreMex;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.listCell.DBAListCellRenderer;
import zenvedex.resource.DBAImageResource;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

//------------------------------------------------------------------------------------
public class BackupRestoreOptionsDlg extends JDialog 
{
	private JList OptionList = new JList();

	/**
	 * These values are row indexes into the list built by getListNode, so their order must match
	 * the order of the addElement calls there.
	 */
	public static final int REMOTE_ONLINE_FULL_BACKUP = 0;
	public static final int ONLINE_FULL_BACKUP = 1;
	public static final int ONLINE_FULL_BACKUP_TO_TAPE = 2;
	public static final int OFFLINE_FULL_BACKUP = 3;
	public static final int OFFLINE_FULL_BACKUP_TO_TAPE = 4;
	public static final int REMOTE_INCREMENTAL_BACKUP = 5;
	public static final int INCREMENTAL_BACKUP = 6;
	public static final int INCREMENTAL_BACKUP_TO_CURRENT = 7;

	/**
	 * -1 means no backup was chosen; it stays -1 until OK is pressed.
	 */
	private int choice = -1;

	/**Construct the dialog*/
	public BackupRestoreOptionsDlg(Frame frame) 
	{
		super(frame);
		setModal(true);
		try 
		{
			jbInit();
			pack();
			this.setResizable(false);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**Construct the dialog*/
	public BackupRestoreOptionsDlg(Frame parent, String title, boolean modal) 
	{
		super(parent, title, modal);
		try 
		{
			jbInit();
			pack();
			this.setResizable(false);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/** Close the dialog on a button event.*/
	public void Cancel_Button_actionPerformed(ActionEvent e) 
	{
		// Reset so that a cancelled dialog never reports an earlier choice.
		choice = -1;
		setVisible(false);
		this.dispose();
	}
//----------------------------------------------------------------------------------
	/** Close the dialog on a button event.*/
	public void OK_Button_actionPerformed(ActionEvent e) 
	{
		// JList returns -1 when no row is selected, the same value Cancel leaves; with several
		// rows selected it returns the smallest index.
		choice = OptionList.getSelectedIndex();
		setVisible(false);
		this.dispose();
	}
//----------------------------------------------------------------------------------
	public void OptionList_mouseClicked(MouseEvent e) 
	{
		// A double-click acts as OK; passing null works because OK ignores its argument.
		if( e.getClickCount() == 2 ) OK_Button_actionPerformed(null);
	}
//----------------------------------------------------------------------------------
	public int getChoice()
	{
		// Meaningful once the modal dialog has closed; e.g. after OK on the third row it returns
		// 2, ONLINE_FULL_BACKUP_TO_TAPE.
		return choice;
	}
//----------------------------------------------------------------------------------
	private void getListNode()
	{
		DefaultListModel model = new DefaultListModel();
		// Row 0, REMOTE_ONLINE_FULL_BACKUP. It shares its icon with row 1, and rows 5 and 6 also
		// share one, so only the text tells those rows apart.
		model.addElement(
			new BackupRestoreListNode(SmFrame.frame.res.getString("On_line_FB_byServer"), 
			  DBAImageResource.getResource(getClass(), "/svrmgrimages/online_full_backup.gif") ));
		model.addElement(
			new BackupRestoreListNode ( SmFrame.frame.res.getString("On_Line_Full_Backup"), 
			  DBAImageResource.getResource(getClass(), "/svrmgrimages/online_full_backup.gif") ));
		model.addElement(
			new BackupRestoreListNode( SmFrame.frame.res.getString("On_Line_Full_Backup_To_Tape"), 
			  DBAImageResource.getResource(getClass(), "/svrmgrimages/online_full_backup_to_tape.gif") ));
		model.addElement(
			new BackupRestoreListNode( SmFrame.frame.res.getString("Off_Line_Full_Backup"), 
			  DBAImageResource.getResource(getClass(), "/svrmgrimages/offline_full_backup.gif") ));
		model.addElement(
			new BackupRestoreListNode( SmFrame.frame.res.getString("Off_Line_Full_Backup_To_Tape"), 
			  DBAImageResource.getResource(getClass(), "/svrmgrimages/offline_full_backup_to_tape.gif")  ));
		model.addElement(
			new BackupRestoreListNode ( SmFrame.frame.res.getString("Incremental_backup_by_backupServer"), 
			  DBAImageResource.getResource(getClass(), "/svrmgrimages/incremental_backup.gif")  ));
		model.addElement(
			new BackupRestoreListNode( SmFrame.frame.res.getString("Incremental_Backup"), 
			  DBAImageResource.getResource(getClass(), "/svrmgrimages/incremental_backup.gif")  ));
		model.addElement(
			new BackupRestoreListNode ( SmFrame.frame.res.getString("Incremental_Backup_to_current"), 
			  DBAImageResource.getResource(getClass(), "/svrmgrimages/incremental_backup_current.gif")  ));
		
		OptionList.setModel(model);
		// Because row 0 is preselected, pressing OK without clicking a row returns
		// REMOTE_ONLINE_FULL_BACKUP.
		OptionList.setSelectedIndex(0);
	}
//----------------------------------------------------------------------------------
	/** Component initialization.*/
	void jbInit() throws Exception 
	{
		SmHelpButton help_Button = new SmHelpButton();
		// The handlers are named by string, so these strings must follow any rename of the two
		// methods.
		DbaButton Cancel_Button = new DbaButton(SmFrame.frame.res.getString("Cancel"),
			'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));
		DbaButton OK_Button = new DbaButton(SmFrame.frame.res.getString("OK"),
			'O', new ReflectionAction(this, "OK_Button_actionPerformed"));

		OK_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"));
		Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));

		JPanel panel1 = new JPanel();
		JScrollPane jScrollPane1 = new JScrollPane();
		JPanel jPanel1 = new JPanel();
		
		SmFrame.frame.enableDialogHelp(this.getRootPane(), help_Button, "BackupRestoreOptionsDlgHelpIDInforamtion", null);
		this.setTitle(SmFrame.frame.res.getString("Backup"));
		panel1.setLayout(new XYLayout());
		OptionList.addMouseListener(new java.awt.event.MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				OptionList_mouseClicked(e);
			}
		});

		this.getContentPane().add(panel1);
		jPanel1.add(OK_Button, null);
		jPanel1.add(Cancel_Button, null);
		jPanel1.add(help_Button, null);

		getListNode();
		DBAListCellRenderer renderer = new DBAListCellRenderer();
		OptionList.setCellRenderer(renderer);
		jScrollPane1.getViewport().add(OptionList, null);

		// XYLayout uses absolute positions: the list fills a 280 by 210 area at the top, and the
		// button row starts at y=210 just below it.
		panel1.add(jScrollPane1,   new XYConstraints(0,0, 280, 210));
		panel1.add(jPanel1, new XYConstraints(0,210, 280, -1));

	}
//----------------------------------------------------------------------------------
}
