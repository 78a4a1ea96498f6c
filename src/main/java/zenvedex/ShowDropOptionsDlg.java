/*
 * Shows a modal dialog with a message, three radio choices (default, restrict, cascade), an OK
 * button, an optional No button and a Cancel button. Each constructor stores msg and _options,
 * then builds the layout in jbInit and packs. The button handlers set result and hide the dialog,
 * and OK also records the selected choice, so the caller reads result and getOption once the modal
 * show returns.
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
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class ShowDropOptionsDlg extends JDialog 
{

/**
 * Values returned by getOption, one for each radio button.
 */
static final int DROP_OPTION_DEFAULT = 0;
static final int DROP_OPTION_RESTRICT = 1;
static final int DROP_OPTION_CASCADE = 2;

	private DBAResourceBundle res = new DBAResourceBundle("dbautproperties.zenvedex.Res", LocaleManager.getLocale());

	private String msg = null;
	/**
	 * Only the value 1 adds the No button. Any other value shows just OK and Cancel.
	 */
	private int options = 0;
	private DbaButton OK_Button = new DbaButton(new Dimension(80, 20), res.getString("OK"), 'O', DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"), new ReflectionAction(this, "OK_Button_actionPerformed") );
	/**
	 * 0 after OK, 1 after No, 2 after Cancel. Starting at 1 means that closing the window another
	 * way, such as its close box under JDialog's default hide-on-close, reads the same as No.
	 */
	int result = 1;
	/**
	 * Changes only in OK_Button_actionPerformed, so after No or Cancel it keeps its earlier value.
	 */
	private int option = DROP_OPTION_DEFAULT;
	
	private JRadioButton defaultButton = new JRadioButton(res.getString("default"));
	private JRadioButton restrictButton = new JRadioButton(res.getString("restrict"));
	private JRadioButton cascadeButton = new JRadioButton(res.getString("cascade"));

	public ShowDropOptionsDlg(JDialog frame, String msg, int _options) 
	{
		super(frame);
		setModal(true);
		this.msg = msg;
		options = _options;
		
		// A literal title, not a resource string, unlike the button and radio labels.
		setTitle("Options");
		try {
			jbInit();
			pack();
			setResizable(false);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public ShowDropOptionsDlg(Frame frame, String msg, int _options) 
	{
		super(frame);
		setModal(true);
		this.msg = msg;
		options = _options;
		
		setTitle("Options");
		try {
			jbInit();
			pack();
			setResizable(false);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public ShowDropOptionsDlg(JDialog parent, String title, boolean modal, String msg, int _options) 
	{
		super(parent, title, modal);
		this.msg = msg;
		options = _options;
		try {
			jbInit();
			pack();
			setResizable(false);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public ShowDropOptionsDlg(Frame frame, String title, boolean modal, String msg, int _options) 
	{
		super(frame, title, modal);
		this.msg = msg;
		options = _options;
		try {
			jbInit();
			pack();
			setResizable(false);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public void Cancel_Button_actionPerformed(ActionEvent e)
	{
		result = 2;
		setVisible(false);
	}
	
	public void NO_Button_actionPerformed(ActionEvent e)
	{
		result = 1;
		setVisible(false);
	}
	
	public void OK_Button_actionPerformed(ActionEvent e)
	{
		result = 0;
		// defaultButton starts selected and the group keeps one button selected, so one of these
		// branches always matches.
		if( defaultButton.isSelected() )
			option = DROP_OPTION_DEFAULT;
		else if( restrictButton.isSelected() )
		    option = DROP_OPTION_RESTRICT;
		else if( cascadeButton.isSelected() )
		    option = DROP_OPTION_CASCADE;
		setVisible(false);
	}
	
	public int getOption()
	{
		return option;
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
		// No and Cancel stay local because only OK_Button is used after construction.
		DbaButton NO_Button = new DbaButton(new Dimension(80, 20), res.getString("No"), 'N', DBAImageResource.getResource(getClass(), "/dbautimages/none.gif"), new ReflectionAction(this, "NO_Button_actionPerformed") );
		DbaButton Cancel_Button = new DbaButton(new Dimension(80, 20), res.getString("Cancel"), 'C', DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this, "Cancel_Button_actionPerformed") );

		MessageArea.setBackground(UIManager.getColor(new UIManager()));
		MessageArea.setBorder(null);
		MessageArea.setEditable(false);
		buttonpanel.add(OK_Button, null);
		if( options == 1 )
		  buttonpanel.add(NO_Button, null);
		buttonpanel.add(Cancel_Button, null);
		jScrollPane1.setBorder(null);
		jScrollPane1.getViewport().add(MessageArea, null);
		MessageArea.setText(msg);
		MessageArea.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		msgpanel.add(MessageArea, null);
		JPanel optpanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		ButtonGroup bg = new ButtonGroup();
		bg.add(defaultButton);
		bg.add(restrictButton);
		bg.add(cascadeButton);
		// Preselecting default means that pressing OK without touching the choices gives
		// DROP_OPTION_DEFAULT.
		defaultButton.setSelected(true);
		optpanel.add(defaultButton);
		optpanel.add(restrictButton);
		optpanel.add(cascadeButton);
		msgpanel.add(optpanel);
		imagelabel.setHorizontalAlignment(SwingConstants.CENTER);
		panel1.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		// Allows about 40 characters per 15-pixel line. A 100-character msg gives 100/40+1 = 3, so
		// the preferred height is 15*3+100 = 145. A null msg throws here, and the constructor
		// catches it and skips pack.
		int height = (msg.length() / 40) + 1;
		panel1.setPreferredSize(new Dimension(400, 15 * height + 100));
		panel1.add(imagelabel, BorderLayout.WEST);
		panel1.add(buttonpanel, BorderLayout.SOUTH);
		panel1.add(msgpanel, BorderLayout.CENTER);
		getContentPane().add(panel1);

	}

	public void processWindowEvent(WindowEvent e) 
	{
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_OPENED)
			OK_Button.requestFocus();
	}

}
