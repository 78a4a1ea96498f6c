/*
 * Modal dialog that asks for the values of a stored command's input parameters. It shows one
 * numbered CommandParamObject row per parameter in a scrolling panel. Because it is modal, show()
 * blocks until OK or Cancel disposes it. The caller then checks getResult and, when that is 0,
 * reads getParameters, whose rows are in parameter order.
 */
package dalravia.StoredCommand;

import com.borland.jbcl.layout.VerticalFlowLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

//===========================================================================
// class GetParameterDlg
//===========================================================================
public class GetParameterDlg extends JDialog
{
	/**
	 * Stays 2 unless OK is pressed, so cancelling or closing the window reads as not confirmed.
	 */
	private int result = 2;
	private int num_parm = 0;
	private DbaButton OK_Button = new DbaButton(
					new Dimension(80,20),DbFrame.frame.res.getString("OK"), 'O',
					DBAImageResource.getResource(this.getClass(),"/dbautimages/ok.gif"),
					new ReflectionAction( this, "OK_Button_actionPerformed" ));
	/**
	 * Element i holds the row for parameter i+1, as filled by jbInit.
	 */
	private Vector parameters = new Vector();

	// Construct the dialog
	public GetParameterDlg(Frame frame, int num_parm)
	{
        super(frame);
		// This constructor sets modality itself; the other constructor takes it as an argument.
		this.setModal( true );
		this.num_parm = num_parm;

		try
		{
		    jbInit();
		    pack();
		    this.setResizable( false );
   	    }
   	    catch (Exception ex)
   	    {
		    ex.printStackTrace();
		}
	}

	public GetParameterDlg( Frame frame, String title, boolean modal, int num_parm )
	{
		super( frame, title, modal );
		this.num_parm = num_parm;

		try
		{
		    jbInit();
		    pack();
		    this.setResizable( false );
   	    }
   	    catch (Exception ex)
   	    {
		    ex.printStackTrace();
		}
	}

	public void Cancel_Button_actionPerformed( ActionEvent e )
	{
		this.setVisible(false);
		this.dispose();
	}

	public void OK_Button_actionPerformed( ActionEvent e )
	{
		// Set before dispose, so the value is ready when the blocked show() returns to the caller.
		result = 0;
		this.setVisible(false);
		this.dispose();
	}

	public Vector getParameters()
	{
		return this.parameters;
	}

	public int getResult()
	{
		return this.result;
	}

    private void jbInit() throws Exception
    {
		HelpButton Help_Button = new HelpButton();
		JPanel panel1 = new JPanel();
		JPanel jPanel1 = new JPanel();
		JPanel jPanel2 = new JPanel();
	    JScrollPane jScrollPane1 = new JScrollPane();

		panel1.setLayout(new BorderLayout());
		DbaButton Cancel_Button = new DbaButton(new Dimension(80,20), DbFrame.frame.res.getString("Cancel"), 'C',
											DBAImageResource.getResource( this.getClass(), "/dbautimages/cancel.gif" ),
										    new ReflectionAction( this, "Cancel_Button_actionPerformed" ));
		DbFrame.frame.enableDialogHelp(this.getRootPane(), Help_Button, "storedcommand.list.execute",null);
		jPanel2.setLayout( new VerticalFlowLayout() );
		// Rows are numbered from 1 to match the parameter labels; num_parm must be set before
		// jbInit runs, which both constructors do.
		for( int i = 1; i <= num_parm; i++ )
		{
			CommandParamObject obj = new CommandParamObject( i );
			parameters.addElement( obj );
			jPanel2.add( obj, null );
		}

		jScrollPane1.setPreferredSize(new Dimension(400,400));
		this.getContentPane().add(panel1);
		panel1.add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(OK_Button, null);
		jPanel1.add(Cancel_Button, null);
		jPanel1.add(Help_Button,null);
		panel1.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jPanel2, null);
	}

    public void processWindowEvent(WindowEvent e)
    {
 	    super.processWindowEvent(e);
	    // Focus moves to OK only once the window has opened.
	    if(e.getID() ==WindowEvent.WINDOW_OPENED)
	    {
			OK_Button.requestFocus();
		}
    }

} // class GetParameterDlg
