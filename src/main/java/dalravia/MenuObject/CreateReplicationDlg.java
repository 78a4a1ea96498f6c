/*
 * Shows a modal list of two replication options and lets the user confirm one with the OK button
 * or a double click. It records the option's choice number for the caller to read after the dialog
 * closes. The constructors build the OK button first; then jbInit lays out the list and buttons,
 * and getListNode fills the list and preselects an entry. Cancel, or closing the window, leaves
 * choice at -1; OK copies the selected node's choice only when that node is enabled.
 */
package dalravia.MenuObject;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.listCell.DBAListCellRenderer;
import zenvedex.listCell.DBAListNode;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The 'Create Replication' dialog box
 * 
*/

public class CreateReplicationDlg extends JDialog {

	/**
	 * Created in the constructors before jbInit runs, because jbInit places it in the button row
	 * and processWindowEvent gives it focus when the window opens.
	 */
	private DbaButton OK_Button;
	private JList OptionList = new JList();
	/**
	 * Stays -1 unless OK succeeds; -1 is what the caller reads as cancelled, including when the
	 * window is simply closed.
	 */
	private int choice = -1;
	private String table_name = null;
	private String table_owner = null;

	/**
	 * The dialog is made modal here, so showing it blocks the caller until a handler disposes it;
	 * after that getChoice holds the result. Errors from jbInit are printed and the dialog is
	 * still constructed.
	 */
	public CreateReplicationDlg(Frame frame, String tbowner, String tbname) {
		super(frame);
		table_name = null;
		OK_Button =
			new DbaButton(
				new Dimension(80, 20),
				DbFrame.frame.res.getString("OK"),
				'O',
				DBAImageResource.getResource(this.getClass(), "/dbautimages/ok.gif"),
				new ReflectionAction(this, "OK_Button_actionPerformed"));
		setModal(true);
		table_owner = tbowner;
		table_name = tbname;
		try {
			jbInit();
			pack();
			setResizable(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public CreateReplicationDlg(Frame frame) {
		this(frame, null, null);
	}
	
	/**
	 * Same setup as the owner-and-table constructor, except the caller sets modality; the given
	 * title is replaced by the setTitle call in jbInit.
	 */
	public CreateReplicationDlg(Frame frame, String title, boolean modal, String tbowner, String tbname) {
		super(frame, title, modal);
		table_name = null;
		OK_Button =
			new DbaButton(
				new Dimension(80, 20),
				DbFrame.frame.res.getString("OK"),
				'O',
				DBAImageResource.getResource(this.getClass(), "/dbautimages/ok.gif"),
				new ReflectionAction(this, "OK_Button_actionPerformed"));
		table_owner = tbowner;
		table_name = tbname;
		try {
			jbInit();
			pack();
			setResizable(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public CreateReplicationDlg(Frame frame, String title, boolean modal) {
		this(frame, title, modal, null, null);
	}
	/**
	 * Sets the value of choice to -1, so that the calling window knows that the user
	 * cancelled the operation.
	 * @param e ActionEvent object
	 */
	public void Cancel_Button_actionPerformed(ActionEvent e) {
		choice = -1;
		setVisible(false);
		dispose();
	}

	/**
	 * Sets the value of choice to client choice, so the calling dialog box knows what
	 * client choose.
	 * @param e ActionEvent for mouse click on "OK" button
	 */
	public void OK_Button_actionPerformed(ActionEvent e) {
		// If the selection is a disabled DBAListNode, an error is shown and the dialog stays open.
		// Otherwise the selection is cast to CreateObjectListNode and its choice number becomes
		// the result.
		Object object = OptionList.getSelectedValue();
		if (object instanceof DBAListNode) {
			DBAListNode node = (DBAListNode)object;
			if (!node.isEnable()) {
				GuiUt.showErrorDlg(this, node.toString() + " is not enable." , null);
				return;
			}
		}		
		choice = ((CreateObjectListNode) object).choice;
		setVisible(false);
		dispose();
	}

	final void OptionList_mouseClicked(MouseEvent e) {
		// A double click confirms the clicked option exactly like the OK button; the handler gets
		// null because it never reads the event.
		if (e.getClickCount() == 2) {
			OK_Button_actionPerformed(null);
		}
	}

	/**
	 * Gets client choice
	 * @return client choice
	 */
	public int getChoice() {
		return choice;
	}

	/**
	 * Fills the list with two nodes built from codes 13 and 12, and preselects the first so OK has
	 * a selection from the start.
	 */
	private void getListNode() {
		DefaultListModel model = new DefaultListModel();
		model.addElement(new CreateObjectListNode(13));
		model.addElement(new CreateObjectListNode(12));
		OptionList.setModel(model);
		OptionList.setSelectedIndex(0);
	}

	private void jbInit() throws Exception {
		   HelpButton Help_Button = new HelpButton(); 		
		JPanel panel1 = new JPanel();
		JScrollPane jScrollPane1 = new JScrollPane();
		JPanel jPanel1 = new JPanel();
		
		setTitle(DbFrame.frame.res.getString("Create_Replication"));
		panel1.setLayout(new BorderLayout(5, 5));
		
		panel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		DbaButton Cancel_Button =
			new DbaButton(
				new Dimension(80, 20),
				DbFrame.frame.res.getString("Cancel"),
				'C',
				DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"),
				new ReflectionAction(this, "Cancel_Button_actionPerformed"));		
		OptionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		OptionList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				OptionList_mouseClicked(e);
			}
		});
		DbFrame.frame.enableDialogHelp(getRootPane(), Help_Button, "replication.create", null);
		panel1.setPreferredSize(new Dimension(280, 350));
		getContentPane().add(panel1);
		jPanel1.add(OK_Button, null);
		jPanel1.add(Cancel_Button, null);
		jPanel1.add(Help_Button, null);
		getListNode();
		DBAListCellRenderer renderer = new DBAListCellRenderer();
		OptionList.setCellRenderer(renderer);
		jScrollPane1.getViewport().add(OptionList, null);
		panel1.add(jScrollPane1, BorderLayout.CENTER);
		panel1.add(jPanel1, BorderLayout.SOUTH);
		
	}

	/**
	 * event of the window gets focus and OK button gets focus
	 */
	public void processWindowEvent(WindowEvent e) {
		// The base call runs first so the dialog's normal window handling still happens before the
		// focus request.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_OPENED) {
			OK_Button.requestFocus();
		}
	}

}
