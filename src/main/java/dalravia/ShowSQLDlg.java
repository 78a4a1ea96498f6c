/*
 * Shows SQL text in a dialog with OK, Cancel and Help buttons and a box to stop showing it.
 * createDlg builds the dialog, the caller shows it and then reads getResult, and getSQLText gives
 * the editor's current text. OK sets the result to 0 and can turn off the SHOW_SQL_SCRIPT
 * preference; Cancel only records 2.
 */
package dalravia;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.Preferences.PreferencesXml;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.editorPanel.SQLTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ShowSQLDlg extends JDialog {
    /**
     * Field initializers run in order, so res is ready before OK_Button reads its label from it.
     */
    private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
    private JCheckBox Donot_Show_SQL_CheckBox = new JCheckBox();
    private DbaButton OK_Button  = new DbaButton(new Dimension(
					80, 20), res.getString("OK"), 'O',
					DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"),
					new ReflectionAction(this, "OK_Button_actionPerformed"));

    private SQLTextPane  editor = new SQLTextPane();
    /**
     * Copied into the editor by jbInit, so each constructor sets it before calling jbInit.
     */
    private String sqltext="";
	/**
	* Value 0 - OK
	*       2 - Cancel
	*/
    private int result = 2;
	public ShowSQLDlg(Frame parent,String title, boolean modal,String sqltext) {
		super(parent,title,modal);
        if (title==null || title.length()==0)
            setTitle(res.getString("SQL_Command"));

		try {
			this.sqltext = sqltext;
			jbInit();
			pack();
			setResizable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always modal and always titled with the SQL_Command resource text.
	 */
	public ShowSQLDlg(Frame parent,String sqltext) {
		super(parent);
		setModal(true);
		setTitle(res.getString("SQL_Command"));
		try {
			this.sqltext = sqltext;
			jbInit();
			pack();
			setResizable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Hiding the dialog returns control to whoever called setVisible(true) on this modal dialog.
	 */
	public void Cancel_Button_actionPerformed(ActionEvent e) {
		result = 2;
		setVisible(false);
	}

	/**
	 * Ticking the box stores "false" in setting SHOW_SQL_SCRIPT and saves it at once; a failed save
	 * is only printed, and the dialog still closes with OK.
	 */
	public void OK_Button_actionPerformed(ActionEvent e) {
		if (Donot_Show_SQL_CheckBox.isSelected()) {
			DbFrame.frame.px.updateVariables(PreferencesXml.SHOW_SQL_SCRIPT,"false");
			try{
				DbFrame.frame.px.save();
			}catch(Exception ee){
				ee.printStackTrace();
			}
		}
		result = 0;
		setVisible(false);
	}
		/**
		 * On Windows the parent-and-text constructor is used. Elsewhere the full constructor is
		 * called with an empty title, which falls back to SQL_Command, and with modal set to true.
		 * Both paths give a modal dialog with the same title.
		 */
		public static ShowSQLDlg  createDlg(String query){
			if (DbFrame.isWindows)
				return new ShowSQLDlg(DbFrame.frame,query);
			else
				return new ShowSQLDlg(DbFrame.frame,"",true,query);
	}
        /**
         * Stays 2 unless OK was pressed, so closing the window from its frame also counts as
         * Cancel.
         */
        public int getResult(){
		return result;
	}
	/**
	 * Returns what the editor holds now, not the text that was passed to the constructor.
	 */
	public String getSQLText(){
		return editor.getText();
	}
	/**
	 * Puts the editor in the centre, the buttons at the bottom and the check box under the editor,
	 * then centres the dialog on the main frame. The constructors call pack and setResizable
	 * afterwards.
	 */
	void jbInit()  throws Exception {
		HelpButton Help_Button = new HelpButton();
		JPanel panel1 = new JPanel();
		JPanel jPanel1 = new JPanel();
		JScrollPane jScrollPane1 = new JScrollPane();
		JPanel jPanel2 = new JPanel();
		JPanel jPanel3 = new JPanel();
		panel1.setLayout(new BorderLayout(5, 5));
		DbaButton  Cancel_Button =new DbaButton(new Dimension(
									80, 20), res.getString("Cancel"), 'C',
									DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"),
									new ReflectionAction(this, "Cancel_Button_actionPerformed"));
		DbFrame.frame.enableDialogHelp(getRootPane(), Help_Button, "showsqldlg",null);
		panel1.setMaximumSize(new Dimension(400, 300));
		panel1.setPreferredSize(new Dimension(400, 300));
		editor.setText(sqltext);
		editor.setBackground(Color.lightGray);
		jPanel2.setLayout(new BorderLayout(5, 5));
		jPanel3.setPreferredSize(new Dimension(10, 30));
		jPanel3.setLayout(new XYLayout());
		Donot_Show_SQL_CheckBox.setText(res.getString("do_not_show_SQL"));

		getContentPane().add(panel1);
		panel1.add(jPanel1,BorderLayout.SOUTH);
		jPanel1.add(OK_Button, null);
		jPanel1.add(Cancel_Button, null);
		jPanel1.add(Help_Button,null);
		panel1.add(jPanel2,BorderLayout.CENTER);
		jPanel2.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(editor, null);
		jPanel2.add(jPanel3, BorderLayout.SOUTH);
		jPanel3.add(Donot_Show_SQL_CheckBox, new XYConstraints(8, 4, -1, -1));
		GuiUt.setCenterLocation(DbFrame.frame,this);
	}

	 /**
	  * Gives the OK button the focus when the dialog opens.
	  */
	 public void processWindowEvent(WindowEvent e){
		 super.processWindowEvent(e);
		 if (e.getID() == WindowEvent.WINDOW_OPENED)
				 OK_Button.requestFocus();
	 }
	}
