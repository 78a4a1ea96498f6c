/*
 * Shows an error dialog with msg in a read-only text pane and OK and More Info buttons. Each
 * constructor builds OK_Button after super returns, when the res field initializer has already
 * run, then stores msg and moreinfo and calls jbInit and pack. More Info opens a further dialog
 * through GuiUt.showErrorDlg with moreinfo as its message. OK hides and disposes this dialog.
 */
package zenvedex;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dialog;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;

public class ShowErrorDlg extends JDialog
{

	private DbaButton OK_Button = null;
	private DBAResourceBundle res = new DBAResourceBundle("dbautproperties.zenvedex.Res", LocaleManager.getLocale());

	private String msg = null;
	/**
	 * Text for the More Info dialog. A null or empty value disables that button.
	 */
	private String moreinfo = null;

	public ShowErrorDlg(Frame frame, String msg, String moreinfo)
	{
		super(frame);
		
		OK_Button = new DbaButton(new Dimension(80, 20), res.getString("OK"), 'O', DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"), new ReflectionAction(this, "OK_Button_actionPerformed") );
		
		// Only the two constructors without a modal flag force modality. The others take it from
		// the caller.
		setModal(true);
		this.msg = msg;
		this.moreinfo = moreinfo;
		try {
			jbInit();
			pack();
			setResizable(false);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public ShowErrorDlg(Dialog frame, String msg, String moreinfo)
	{
		super(frame);
		
		OK_Button = new DbaButton(new Dimension(80, 20), res.getString("OK"), 'O', DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"), new ReflectionAction(this, "OK_Button_actionPerformed") );

		setModal(true);
		this.msg = msg;
		this.moreinfo = moreinfo;
		try {
			jbInit();
			pack();
			setResizable(false);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public ShowErrorDlg(Frame parent, String title, boolean modal, String msg, String moreinfo)
	{
		super(parent, title, modal);
		
		OK_Button = new DbaButton(new Dimension(80, 20), res.getString("OK"), 'O', DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"), new ReflectionAction(this, "OK_Button_actionPerformed") );
		
		this.msg = msg;
		this.moreinfo = moreinfo;
		try {
			jbInit();
			pack();
			setResizable(false);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public ShowErrorDlg(Dialog parent, String title, boolean modal, String msg, String moreinfo)
	{
		super(parent, title, modal);
		
		OK_Button = new DbaButton(new Dimension(80, 20), res.getString("OK"), 'O', DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"), new ReflectionAction(this, "OK_Button_actionPerformed") );

		this.msg = msg;
		this.moreinfo = moreinfo;
		try {
			jbInit();
			pack();
			setResizable(false);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public void More_Button_actionPerformed(ActionEvent e)
	{
		GuiUt.showErrorDlg(this, moreinfo, null);
	}
	
	public void OK_Button_actionPerformed(ActionEvent e)
	{
		setVisible(false);
		// dispose releases the window's native resources once it is hidden.
		dispose();
	}

	void jbInit() throws Exception
	{
		JPanel buttonpanel  = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JLabel imagelabel = new JLabel(DBAImageResource.getResource(getClass(), "/dbautimages/error.gif"));
		DbaButton More_Button = new DbaButton(new Dimension(80, 20), res.getString("More_Info"), 'M', DBAImageResource.getResource(getClass(), "/dbautimages/combodown.gif"), new ReflectionAction(this, "More_Button_actionPerformed") );

		JTextPane MessageArea = new JTextPane();
		
		JScrollPane jScrollPane2 = new JScrollPane();
		JPanel jPanel4 = new JPanel(new BorderLayout());
		// The title comes from the Error resource and replaces any title passed to a constructor,
		// since jbInit runs after super.
		this.setTitle(res.getString("Error"));
		MessageArea.setBackground(UIManager.getColor(new UIManager()));
		MessageArea.setBorder(null);
		MessageArea.setEditable(false);
		// With no horizontal bar, long lines must fit the pane's width instead of scrolling
		// sideways.
		jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane2.setBorder(null);
		jPanel4.add(jScrollPane2, BorderLayout.CENTER);
		jScrollPane2.getViewport().add(MessageArea, null);
		buttonpanel.add(OK_Button, null);
		buttonpanel.add(More_Button, null);
		MessageArea.setText( msg );
		// About 50 bytes per 30-pixel line plus 50, clamped to 120..400. A 120-byte msg gives
		// 30*(2+1)+50 = 140. A 10-byte msg gives 80 and is raised to 120. From 550 bytes on the
		// value passes 400 and is capped. Counting bytes in the default charset makes multibyte
		// characters weigh more. A null msg throws here, and the constructor catches it before
		// pack.
		int preferred_h = 30 * ((msg.getBytes().length/50) + 1) + 50;
		preferred_h = preferred_h < 120 ? 120 : preferred_h;
		preferred_h = preferred_h > 400 ? 400 : preferred_h;
		JPanel mainPanel = new JPanel( new BorderLayout(10,10) );
		mainPanel.setPreferredSize(new Dimension(400, preferred_h));
		mainPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		mainPanel.add(imagelabel, BorderLayout.WEST);
		mainPanel.add(jPanel4, BorderLayout.CENTER);
		mainPanel.add(buttonpanel, BorderLayout.SOUTH);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		if( moreinfo == null || moreinfo.length() == 0 )
			More_Button.setEnabled(false);
	}

	public void processWindowEvent(WindowEvent e)
	{
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_OPENED)
			OK_Button.requestFocus();
	}

}
