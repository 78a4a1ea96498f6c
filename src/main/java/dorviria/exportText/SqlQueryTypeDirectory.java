/*
 * Wizard step where the user types a free SQL query for text export. Any text in the pane enables
 * Next. Next runs the trimmed query on the dialog's connection with auto-commit off, then rolls
 * back and restores auto-commit. On an SQLException it shows the message and stays on this step;
 * otherwise it stores the query in ext.queryStr and moves to a TextName step, which is kept in
 * next1 and reused while the query text is unchanged. Previous returns to the panel passed in, and
 * Cancel disconnects an open connection before disposing the dialog.
 */
package dorviria.exportText;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.editorPanel.SQLTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class SqlQueryTypeDirectory extends AbstractWizardPanel
{
	private ExTextDialog ext = null;
    
	private DBAResourceBundle res = new DBAResourceBundle(
	    "dttproperties.Export.dtt_ExportTextRes", 
	        LocaleManager.getLocale());
    
	private String title = res.getString("Query_export");

    /**
     * Cached following step. It is cleared whenever the query text no longer matches ext.queryStr,
     * so a changed query is run again and gets a fresh TextName.
     */
    private AbstractWizardPanel next1 = null;
    private AbstractWizardPanel previous = null;
	private DbaButton next_Button;
	private SQLTextPane sql_TextPanel = new SQLTextPane();

//*****************Constructor*******************************************
	public SqlQueryTypeDirectory(ExTextDialog ext,AbstractWizardPanel previous)
	{
		// Built before jbInit because jbInit adds it to the button bar and disables it, and the
		// key handler later toggles it; its handler is named by a string rather than given as a
		// listener object.
		next_Button = new DbaButton(
		    res.getString("Next"), 
		    'N', 
		    new ReflectionAction(this,"next_Button_actionPerformed")
			);
		try
		{
			this.ext = ext;
			this.previous = previous;
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}	
	}
//*********************Constructors End**********************************

//*********************Button Action*************************************
	public void back_Button_actionPerformed(ActionEvent e)
	{
		ext.Next(previous);
	}

	public void cancel_Button_actionPerformed(ActionEvent e)
	{
		//disconnect connection
		if((ext.connection != null) && (ext.connection.isConnected)) 
			ext.connection.disconnect();

		ext.dispose();
	}

	public String getTitle()
	{
		return title;
	}

	void jbInit() throws Exception
	{
	    DbaButton back_Button = new DbaButton(res.getString("Previous"), 'P',
	        new ReflectionAction(this,"back_Button_actionPerformed"));
	    
		DbaButton cancel_Button = new DbaButton(res.getString("Cancel"), 'C',
	        new ReflectionAction(this,"cancel_Button_actionPerformed"));
		
	    HelpButton help_Button = new HelpButton();
        JPanel jPanel0 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel jPanel1 = new JPanel(new VerticalFlowLayout());
		JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel jPanel3 = new JPanel(); //button space
		WizardTextArea jScrollPane1 = new WizardTextArea(title, res.getString("You_can_write_SQL"));
		JLabel jLabel3   = new JLabel(res.getString("SQL_query"));
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		back_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"));
		next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/next.gif"));
		cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));
		// Empty 80-pixel-wide panel that separates Previous and Next from Cancel and Help in the
		// right-aligned button bar.
		jPanel3.setPreferredSize(new Dimension(80,0));
		jPanel3.setBorder(null);
		jLabel3.setPreferredSize(new Dimension(100,15));
		sql_TextPanel.setPreferredSize(new Dimension(0,250));
		sql_TextPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		sql_TextPanel.addKeyListener(new java.awt.event.KeyAdapter() 
		{
		   public void keyReleased(KeyEvent e) 
		   {
		   	  sql_TextPanel_keyReleased(e);
		   } 
		} );
		jPanel0.add(back_Button, null);
		jPanel0.add(next_Button, null);
		jPanel0.add(jPanel3, null);
		jPanel0.add(cancel_Button, null);
		jPanel0.add(help_Button, null);
		jPanel2.add(jLabel3, null);
		jPanel1.add(jPanel2, null);
		
		JScrollPane jScrollPane2 = new JScrollPane();
        jScrollPane2.getViewport().add(sql_TextPanel);
    	jPanel1.add(jScrollPane2);
        
        setImage(DBAImageResource.getResource(this.getClass(), "/dttimages/ExportText.jpg"));
	    setButtonBar(jPanel0);
        setTextArea(jScrollPane1);
	    setContent(jPanel1);
	    
	    DataTransferFrame.frame.enableDialogHelp(this, help_Button, "wizard_ExportText_SqlQueryTypeDirectory", null);
	    
		// Next starts disabled; only a key release that leaves text in the SQL pane enables it.
		next_Button.setEnabled(false);
	}

	public void next_Button_actionPerformed(ActionEvent e)
	{
		//Check the query first
        if (ext.queryStr == null || !ext.queryStr.equals(sql_TextPanel.getText().trim()))
			next1 = null;
			
		// A null next1 means a first visit or changed text, so the query must be run before moving
		// on. After going back with the query unchanged, this block is skipped and the existing
		// TextName panel is shown again without re-running the query.
		if (next1 == null)
		{
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			try
			{
				// Auto-commit is turned off so the statement runs inside a transaction that the
				// rollback below undoes; the query is run here only to check it.
				ext.connection.getDbConnection().setAutoCommit(false);
				String s = sql_TextPanel.getText().trim();
				pstmt = ext.connection.getDbConnection().prepareStatement(s);
				rs = pstmt.executeQuery();
				pstmt.close();
				ext.connection.getDbConnection().rollback();
				ext.connection.getDbConnection().setAutoCommit(true);
			}
			catch(SQLException sqle)
			{
				// On failure the result and statement are closed, the transaction is rolled back
				// and auto-commit is restored before returning. The connection is left as it was,
				// and the user stays on this step to correct the query.
				GuiUt.showErrorDlg(ext, sqle.getMessage(), null);
				DbaObject.close(rs);
				DbaObject.close(pstmt);
				DbaObject.rollback(ext.connection.getDbConnection());
				DbaObject.setAutoCommit(ext.connection.getDbConnection(), true);
				return;
			}
			next1 = new TextName(ext, this);	
		} 
		
		// Reached only after a successful run or with unchanged text, so a query that just failed
		// is never stored.
		ext.queryStr = sql_TextPanel.getText().trim();
		ext.Next(next1);
	}

	void sql_TextPanel_keyReleased(KeyEvent e)
	{
		// Length is taken from the untrimmed text, so any character, spaces included, enables
		// Next; the trimmed text is what gets run.
		if (sql_TextPanel.getText().length() > 0)
			this.next_Button.setEnabled(true);
		else
			this.next_Button.setEnabled(false);
	}
}
