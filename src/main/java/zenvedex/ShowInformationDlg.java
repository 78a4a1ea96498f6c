/*
 * Shows an information dialog with an icon, msg in a read-only text pane and a single OK button.
 * Each constructor creates OK_Button after super and the res field initializer have run, stores
 * msg, then calls jbInit and pack. OK hides and disposes the dialog, and no value records how it
 * was closed.
 */
package zenvedex;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class ShowInformationDlg extends JDialog 
{

	private DbaButton OK_Button = null;
	private DBAResourceBundle res = new DBAResourceBundle("dbautproperties.zenvedex.Res", LocaleManager.getLocale());

	private String msg = null;

	public ShowInformationDlg(JDialog comp, String msg) 
	{
		super(comp);
		
		// OK_Button must exist before jbInit, which adds it to the button panel. It is kept in a
		// field because processWindowEvent uses it.
		OK_Button = new DbaButton(new Dimension(80, 20), res.getString("OK"), 'O', DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"), new ReflectionAction(this, "OK_Button_actionPerformed") );
		     
		// Only the two constructors without a modal flag force modality.
		setModal(true);
		this.msg = msg;
		try {
			jbInit();
			pack();
			setResizable(false);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	} 

	public ShowInformationDlg(Frame frame, String msg) 
	{
		super(frame);
		
		OK_Button = new DbaButton(new Dimension(80, 20), res.getString("OK"), 'O', DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"), new ReflectionAction(this, "OK_Button_actionPerformed") );

		setModal(true);
		this.msg = msg;
		try {
			jbInit();
			pack();
			setResizable(false);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public ShowInformationDlg(JDialog comp, String title, boolean modal, String msg) 
	{
		super(comp, title, modal);
		
		OK_Button = new DbaButton(new Dimension(80, 20), res.getString("OK"), 'O', DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"), new ReflectionAction(this, "OK_Button_actionPerformed") );
		
		this.msg = msg;
		try {
			jbInit();
			pack();
			setResizable(false);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public ShowInformationDlg(Frame frame, String title, boolean modal, String msg) 
	{
		super(frame, title, modal);
		
		OK_Button = new DbaButton(new Dimension(80, 20), res.getString("OK"), 'O', DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"), new ReflectionAction(this, "OK_Button_actionPerformed") );
		
		this.msg = msg;
		try {
			jbInit();
			pack();
			setResizable(false);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public void OK_Button_actionPerformed(ActionEvent e)
	{
		// Hiding first ends the wait in a modal caller's setVisible(true). Then dispose frees the
		// window's native resources.
		setVisible(false);
		dispose();
	}
	
	void jbInit() throws Exception
	{
		JPanel panel1 = new JPanel(new BorderLayout(5, 5));
		JPanel panel2 = new JPanel(new BorderLayout(5, 5));
		JPanel buttonpanel  = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JPanel msgpanel = new JPanel(new VerticalFlowLayout(1));
		JLabel imagelabel = new JLabel(DBAImageResource.getResource(getClass(), "/dbautimages/information.gif"));
		JScrollPane jScrollPane1 = new JScrollPane();
		JTextPane MessageArea = new JTextPane();
		// Replaces any title given to a constructor, since jbInit runs after super.
		this.setTitle(res.getString("Information"));
		MessageArea.setBackground(UIManager.getColor(new UIManager()));
		MessageArea.setBorder(null);
		MessageArea.setEditable(false);
		buttonpanel.add(OK_Button, null);
		jScrollPane1.setBorder(null);
		jScrollPane1.getViewport().add(MessageArea, null);
		MessageArea.setText(msg);
		// The 15-pixel top inset pushes the text down from the pane's top edge.
		MessageArea.setBorder(BorderFactory.createEmptyBorder(15, 1, 1, 1));
		msgpanel.add(jScrollPane1, null);
		imagelabel.setHorizontalAlignment(SwingConstants.CENTER);
		panel1.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		// The height stays at 120 whatever the message length, so longer text relies on the scroll
		// pane placed in the centre.
		panel1.setPreferredSize(new Dimension(400, 120));
		panel1.add(imagelabel, BorderLayout.WEST);
		panel1.add(buttonpanel, BorderLayout.SOUTH);
		panel1.add(jScrollPane1, BorderLayout.CENTER);
		getContentPane().add(panel1);
	}

	public void processWindowEvent(WindowEvent e) 
	{
		super.processWindowEvent(e);
		// When the window opens, OK receives focus.
		if (e.getID() == WindowEvent.WINDOW_OPENED)
			OK_Button.requestFocus();
	}

}
