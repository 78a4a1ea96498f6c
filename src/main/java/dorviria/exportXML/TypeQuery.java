/*
 * Wizard page where the user types the SQL query to export; Next stays disabled until the text
 * area holds text. On Next, a query that differs from the last accepted one is prepared and run on
 * the shared connection inside a transaction that is rolled back. The result metadata gives a row
 * tag name built from the source table names, and a column list stored in exx.objA. An XmlName
 * page is built and cached, and it is reused while the query text stays the same. A SQL error
 * shows a message and keeps the user on this page.
 */
package dorviria.exportXML;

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
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class TypeQuery extends AbstractWizardPanel {
    private ExXmlDialog exx=null;
    /**
     * Cached next page; it is reset to null whenever the trimmed text differs from exx.queryStr,
     * which forces the metadata to be read again.
     */
    private AbstractWizardPanel next1=null;
    private AbstractWizardPanel previous=null;

    private DBAResourceBundle res=new DBAResourceBundle("dttproperties.Export.dtt_ExportXmlRes",LocaleManager.getLocale());
    private SQLTextPane sql_TextPane= new SQLTextPane();
    private String title=res.getString("Page_title_TypeQuery");

    /**
     * Kept as a field because the key listener toggles its enabled state.
     */
    private DbaButton next_Button=new DbaButton(res.getString("Next"),'N',new ReflectionAction(this,"next_Button_actionPerformed"));

    public TypeQuery(ExXmlDialog exx,AbstractWizardPanel previous)	{

	try	{
	    this.exx=exx;
	    this.previous=previous;

	    jbInit();
	}
	catch (Exception e)	{
	    e.printStackTrace();
	}
    }

    public void back_Button_actionPerformed(ActionEvent e){

	exx.Next(previous);
    }

    public void cancel_Button_actionPerformed(ActionEvent e){
	if(exx.connection!=null && exx.connection.isConnected)
	    exx.connection.disconnect();

	exx.dispose();
    }


    public String getTitle(){
	return title;
    }

    void jbInit()throws Exception	{
	DbaButton back_Button=new DbaButton(res.getString("Previous"),'P',new ReflectionAction(this,"back_Button_actionPerformed"));
	DbaButton cancel_Button=new DbaButton(res.getString("Cancel"),'C',new ReflectionAction(this,"cancel_Button_actionPerformed"));
	HelpButton help_Button=new HelpButton();

	JPanel panel4=new JPanel(new FlowLayout(FlowLayout.RIGHT));
	JPanel panel6=new JPanel(new VerticalFlowLayout());
	JPanel panel7=new JPanel();
	JPanel panel8=new JPanel(new FlowLayout(FlowLayout.LEFT));


	WizardTextArea area1=new WizardTextArea(title,res.getString("Youcan_write_a_SQLquery"));

	JLabel jlabel3=new JLabel(res.getString("SQL_query"));


	next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
	back_Button.setIcon(DBAImageResource.getResource(this.getClass(),"/dbautimages/previous.gif"));
	next_Button.setIcon(DBAImageResource.getResource(this.getClass(),"/dbautimages/next.gif"));
	cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(),"/dbautimages/cancel.gif"));

	panel7.setPreferredSize(new Dimension(80,0));
	panel7.setBorder(null);

	sql_TextPane.setPreferredSize(new Dimension(0,250));
	sql_TextPane.setBorder(BorderFactory.createLoweredBevelBorder());
	sql_TextPane.addKeyListener(new java.awt.event.KeyAdapter()	{
	    public void keyReleased(KeyEvent e)	{
		sql_TextPane_keyReleased(e);
	    }
	});

	panel4.add(back_Button);
	panel4.add(next_Button);
	panel4.add(panel7);
	panel4.add(cancel_Button);
	panel4.add(help_Button);

	panel8.add(jlabel3);
	JScrollPane scroll=new JScrollPane();
	scroll.getViewport().add(sql_TextPane);

	panel6.add(panel8);
	panel6.add(scroll);

	setImage(DBAImageResource.getResource(this.getClass(),"/dttimages/ExportXML.jpg"));
	setButtonBar(panel4);
	setTextArea(area1);
	setContent(panel6);
	DataTransferFrame.frame.enableDialogHelp(this, help_Button,    "wizard_ExportXml_TypeQuery",null);
	next_Button.setEnabled(false);
    }

    public void next_Button_actionPerformed(ActionEvent e){
	if(exx.queryStr==null||!exx.queryStr.equals(sql_TextPane.getText().trim()))
	    next1=null;

	if(next1==null){
	    PreparedStatement pstmt=null;
	    ResultSet rs=null;
	    ResultSetMetaData rsmd=null;
	    String ss=null;
	    try	{
		String s=sql_TextPane.getText().trim();
		// Autocommit is switched off before executing, and the work is rolled back afterwards, so
		// nothing the query did is committed. Autocommit is then restored.
		pstmt=exx.connection.getDbConnection().prepareStatement(s) ;
		exx.connection.setAutoCommit(false);
		rs=pstmt.executeQuery();
		if(rs!=null)	{
		    rsmd=rs.getMetaData();
		    int col_count = rsmd.getColumnCount();

		    // Source table name of each result column, in column order.
		    String []sA=new String[col_count];// tagname use  table  name
		    for(int i=1; i<=col_count; i++)
			sA[i-1]=rsmd.getTableName(i);

		    Vector v=new Vector();
		    v.add(sA[0]);
		    ss=sA[0];

		    // Joins distinct table names with '_' in order of first appearance: tables EMP, EMP,
		    // DEPT give "EMP_DEPT".
		    for(int i=1; i<col_count; i++)  {
			if(v.indexOf(sA[i])==-1){
			    ss=ss+"_"+sA[i];
			    v.add(sA[i]);
			}
		    }

		    // Empty table names, such as computed columns, leave a stray '_' at either end. One is
		    // trimmed from each end, so "", "EMP" gives "_EMP", which becomes "EMP".
		    if(ss.startsWith("_"))
			ss=ss.substring(1,ss.length());
		    if(ss.endsWith("_"))
			ss=ss.substring(0,ss.length()-1);
		    exx.rowTagName=ss;
		    exx.objA=null;
		    exx.objA=new Object[col_count];
		    // These column names become the rows of the ReplaceTag table.
		    for(int i=1; i<=col_count; i++) {
			exx.objA[i-1]=rsmd.getColumnName(i);
		    }

		    rs.close();
		}
		pstmt.close();
		exx.connection.getDbConnection().rollback();
		exx.connection.setAutoCommit(true);

	    }   catch (SQLException sqle) {
		// The statement is closed, the transaction rolled back and autocommit restored. The return
		// skips building the next page, so next1 stays null.
		GuiUt.showErrorDlg(exx,sqle.getMessage(),null);
		DbaObject.close(pstmt);
		DbaObject.rollback(exx.connection.getDbConnection());
		DbaObject.setAutoCommit(exx.connection.getDbConnection(), true);
		return ;
	    }

	    next1=new XmlName(exx,this);
	}
	// The query is saved only after it has run without error, and the saved value is what the
	// cache check above compares against.
	exx.queryStr=sql_TextPane.getText().trim();
	exx.Next(next1);
    }

    void sql_TextPane_keyReleased(KeyEvent e) {
	// Checks the untrimmed text, so text made only of whitespace still enables Next.
	if(sql_TextPane.getText().length()>0)
	    next_Button.setEnabled(true);
	else
	    next_Button.setEnabled(false);
    }
}
