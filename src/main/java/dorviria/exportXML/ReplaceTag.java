/*
 * One page of the XML export wizard, where the user can rename the root element, the row element
 * and each column's element before running the export. jbInit fills the fields and the table from
 * state on the shared ExXmlDialog, so objA, rowTagName and dbName must be set before this page is
 * built. On Execute, next_Button_actionPerformed turns the dialog's option booleans into flag bits
 * and an option string, and rebuilds the query with column aliases when flow1 is set. It then
 * calls dttlib.utDmXmlExport. A return code of zero closes the dialog; any other code shows a
 * LogDialog and reopens the connection.
 */
package dorviria.exportXML;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;
import datatransfer.XmlFormat;
import datatransfer.dttlib;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.DravazaCommonDatabaseConnection;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import dorviria.importODBC.LogDialog;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;

public class ReplaceTag extends AbstractWizardPanel {

    /**
     * Both fields are created with a length argument of 128, which matches the truncation of the
     * default row tag name in jbInit.
     */
    private CharField costomizedRootTagName_TextField;
    private CharField costomizedTableTagName_TextField;

    /**
     * Shared wizard dialog; its public fields carry the connection, the query and the option state
     * between pages.
     */
    private ExXmlDialog exx=null;
    private String []header;
    private JTable jtable;
    private AbstractWizardPanel next1=null;
    private AbstractWizardPanel previous=null;
    /**
     * One row per source column: column 0 is the source column name and column 1 is the
     * replacement tag, where an empty string means keep the source name.
     */
    private ReplaceTagModel replaceTagTableModel;

    private DBAResourceBundle res=new DBAResourceBundle("dttproperties.Export.dtt_ExportXmlRes",LocaleManager.getLocale());
    private String title=res.getString("Page_title_CustomizedElementName");

    public ReplaceTag(ExXmlDialog exx,AbstractWizardPanel previous)	{
	costomizedRootTagName_TextField=new CharField(128);
	costomizedTableTagName_TextField=new CharField(128);
	header =new String[]{res.getString("Source_Column"),res.getString("Replace_Tag_Name")};
	replaceTagTableModel=new ReplaceTagModel(header);
	jtable=new JTable(replaceTagTableModel);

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
	// Commits any cell still being edited into the model, so a half-typed replacement name is not
	// lost when the user goes back.
	jtable.editingStopped(null);
	exx.Next(previous);
    }
    public void cancel_Button_actionPerformed(ActionEvent e){
	// Closes the connection only if one is open, then disposes the whole dialog.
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
	DbaButton next_Button=new DbaButton(res.getString("Execute"),'E',new ReflectionAction(this,"next_Button_actionPerformed"));
	HelpButton help_Button=new HelpButton();

	JPanel panel4=new JPanel(new FlowLayout(FlowLayout.RIGHT));
	JPanel panel6=new JPanel(new VerticalFlowLayout());
	JPanel panel7=new JPanel();
	JPanel panel8=new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel panel9=new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel panel10=new JPanel(new BorderLayout());
	JPanel panel11=new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));

	WizardTextArea area1=new WizardTextArea(title,res.getString("Element_can_change_by"));

	JLabel jlabel3=new JLabel(res.getString("Root_tag_name"));
	JLabel jlabel4=new JLabel(res.getString("Table_tag_name"));
	JLabel jlabel5=new JLabel(res.getString("Column_tag_name"));

	JScrollPane jscroll2= new JScrollPane(jtable);

	next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
	next_Button.setIcon(DBAImageResource.getResource(this.getClass(),"/dbautimages/execute.gif"));
	back_Button.setIcon(DBAImageResource.getResource(this.getClass(),"/dbautimages/previous.gif"));
	cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(),"/dbautimages/cancel.gif"));

	// Empty spacer panel 80 pixels wide that separates Previous/Execute from Cancel/Help.
	panel7.setPreferredSize(new Dimension(80,0));
	panel7.setBorder(null);

	jscroll2.setBorder(BorderFactory.createLineBorder(null));
	jscroll2.setPreferredSize(new Dimension(0,150));
	jscroll2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

	jlabel3.setPreferredSize(new Dimension(160,20));
	jlabel4.setPreferredSize(new Dimension(160,20));
	jlabel5.setPreferredSize(new Dimension(160,20));

	costomizedRootTagName_TextField.setPreferredSize(new Dimension(250,20));
	costomizedRootTagName_TextField.setBorder(BorderFactory.createLoweredBevelBorder());

	costomizedTableTagName_TextField.setPreferredSize(new Dimension(250,20));
	costomizedTableTagName_TextField.setBorder(BorderFactory.createLoweredBevelBorder());

	jtable.setBorder(BorderFactory.createLoweredBevelBorder());
	jtable.setRowHeight(19);

	panel4.add(back_Button);
	panel4.add(next_Button);
	panel4.add(panel7);
	panel4.add(cancel_Button);
	panel4.add(help_Button);

	panel8.add(jlabel3);
	panel8.add(costomizedRootTagName_TextField);

	panel9.add(jlabel4);
	panel9.add(costomizedTableTagName_TextField);

	panel6.add(panel8);
	panel6.add(panel9);
	panel6.add(jlabel5);
	panel6.add(jscroll2);

	setImage(DBAImageResource.getResource(this.getClass(),"/dttimages/ExportXML.jpg"));
	setButtonBar(panel4);
	setTextArea(area1);
	setContent(panel6);
	DataTransferFrame.frame.enableDialogHelp(this, help_Button,    "wizard_ExportXml_ReplaceTag",null);

	// The default root tag is the database name with each '@' replaced by '_', for example
	// "sales@host" becomes "sales_host".
	exx.rootName=exx.dbName.replace('@','_');
	costomizedRootTagName_TextField.setText(exx.rootName);

	// The default row tag is cut to its first 128 characters to fit the field.
	if(exx.rowTagName.length()>128)
	    costomizedTableTagName_TextField.setText(exx.rowTagName.substring(0,128));
	else
	    costomizedTableTagName_TextField.setText(exx.rowTagName);

	// Column 1, the replacement name, gets a CharField editor; column 0 keeps the table's default
	// editor.
	setUpCharEditor(1,new CharField(128,true));
	// The table is cleared first, then gets one row per entry of exx.objA with an empty
	// replacement.
	replaceTagTableModel.removeAll();

	for(int i=0;i<exx.objA.length;i++)
	    replaceTagTableModel.addValue(new Object[]{exx.objA[i],""});

	// Outside flow1 the aliases are never put into the query, so the table is shown but cannot be
	// edited.
	if(!exx.flow1)
	    jtable.setEnabled(false);
    }

    public void next_Button_actionPerformed(ActionEvent e){

	// The connection is closed before the export runs; if the export fails, a new one is created
	// below.
	if(exx.connection!=null && exx.connection.isConnected)
	    exx.connection.disconnect();

	jtable.editingStopped(null);

	dttlib  lib=new dttlib();
	XmlFormat format=new XmlFormat();
	// Flags start at zero. Each enabled option ORs in one bit and appends a keyword followed by
	// ';'. noschemadtd only appends a keyword and sets no bit.
	format.flags=0;
	exx.optionStr="";

	if(!exx.asElement){
	    format.flags|=dttlib.DT_COLUMN_AS_ATTRIBUTE;
	    exx.optionStr=exx.optionStr+"column_as_attribute;";
	}

	if(exx.createTempFile){
	    format.flags|=dttlib.DT_EXPORT_BLOB;
	    exx.optionStr=exx.optionStr+"blob_in_separate_file;";
	}

	if(exx.linkFileNameToFileType){
	    format.flags|=dttlib.DT_MAP_FILE_TO_SQL_FO_FILE;
	    exx.optionStr=exx.optionStr+"file_type_as_link;";
	}


	if(exx.uppercaseTagName){
	    format.flags|=dttlib.DT_UPPERCASE_TAGNAME;
	    exx.optionStr=exx.optionStr+"capitalize_tag_name;";
	}

	if(exx.noschemadtd){
	    exx.optionStr=exx.optionStr+"no_schema_dtd;";
	}

	// Drops the final separator, so "column_as_attribute;capitalize_tag_name;" becomes
	// "column_as_attribute;capitalize_tag_name". An empty string stays empty.
	if(exx.optionStr.endsWith(";"))
	    exx.optionStr=exx.optionStr.substring(0,exx.optionStr.length()-1);

	System.out.println(" exx.optionStr = "+exx.optionStr);


	exx.rootName=exx.dbName.replace('@','_');
	// The trimmed custom names win; a blank field falls back to the default root or row name.
	if(costomizedRootTagName_TextField.getText().trim().length()!=0)
	    format.rowsettag=costomizedRootTagName_TextField.getText().trim().getBytes();
	else
	    format.rowsettag=exx.rootName.getBytes();
	if(costomizedTableTagName_TextField.getText().trim().length()!=0)
	    format.rowtag=costomizedTableTagName_TextField.getText().trim().getBytes();
	else
	    format.rowtag=exx.rowTagName.getBytes();

	if(exx.flow1){
	    // rebuild the query, using the replacement tag names as column aliases
	    exx.queryStr="select ";

	    // Each column goes through GuiUt.getIDString and gets " as <replacement>" only when its
	    // replacement is non-blank. The last column ends with a space instead of ", ". For columns
	    // A and B, with B renamed to bee, this gives "select id(A), id(B) as id(bee) from ...",
	    // where id() is GuiUt.getIDString.
	    for(int i=0;i<exx.objA.length;i++){

		if(i+1==exx.objA.length){
		    if(replaceTagTableModel.getValueAt(i,1).toString().trim().length()==0){

			exx.queryStr=exx.queryStr+GuiUt.getIDString(exx.objA[i].toString().trim())+" ";

		    }else{
			exx.queryStr=exx.queryStr+GuiUt.getIDString(exx.objA[i].toString().trim())+" as "+
			    GuiUt.getIDString(replaceTagTableModel.getValueAt(i,1).toString().trim())+" ";
		    }


		}else{

		    if(replaceTagTableModel.getValueAt(i,1).toString().trim().length()==0){

			exx.queryStr=exx.queryStr+GuiUt.getIDString(exx.objA[i].toString().trim())+", ";

		    }else{
			exx.queryStr=exx.queryStr+GuiUt.getIDString(exx.objA[i].toString().trim())+" as "+
			    GuiUt.getIDString(replaceTagTableModel.getValueAt(i,1).toString().trim())+", ";
		    }


		}
	    }

	    // Owner and table names are wrapped in double quotes directly, not passed through
	    // getIDString. In the other branch, objectStr is the user's own query as typed.
	    exx.queryStr=exx.queryStr+"from \""+exx.flow1_ownerName+"\".\""+exx.flow1_tableName+"\"";
	    exx.objectStr=exx.queryStr;
	}else
	    exx.objectStr=exx.queryStr;

	// A non-blank custom row tag is added to the object string after a '#' separator.
	if(costomizedTableTagName_TextField.getText().trim().length()!=0)
	    exx.objectStr=exx.objectStr+"#"+costomizedTableTagName_TextField.getText().trim();

	// db_tag is only replaced when the root field is non-blank; otherwise it keeps the value
	// already on the dialog.
	if(costomizedRootTagName_TextField.getText().trim().length()!=0)
	    exx.db_tag=costomizedRootTagName_TextField.getText().trim();

	System.out.println(" exx.objectStr = "+exx.objectStr);

	// Each column tag is the trimmed replacement if it is non-blank, else the source column name.
	// szcolumntag holds the count of these tags.
	String []sa=new String[replaceTagTableModel.getRowCount()];
	format.szcolumntag=replaceTagTableModel.getRowCount();

	for(int i=0;i<replaceTagTableModel.getRowCount();i++){
	    if(replaceTagTableModel.getValueAt(i,1).toString().trim().length()==0){
		sa[i]=replaceTagTableModel.getValueAt(i,0).toString().trim();
	    }else{
		sa[i]=replaceTagTableModel.getValueAt(i,1).toString().trim();
	    }
	}
	format.columntag=sa;

	// The export runs synchronously on the event thread, so the wait cursor stays until it
	// returns.
	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	int rc;

	// Every string goes to the library as bytes in the platform default charset. Errors are logged
	// to ErrExportXml.Log.
	rc=lib.utDmXmlExport(exx.dbName.getBytes(),exx.userID.getBytes(),exx.passwd.getBytes(),
	    exx.fileName.getBytes(),exx.xmlHeader.getBytes(),exx.db_tag.getBytes(),exx.objectStr.getBytes(),exx.optionStr.getBytes(),
	    new String("ErrExportXml.Log").getBytes(),format);

	setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));


	// rc 0 means success: the page reports the database and file, then closes the dialog.
	if(rc==0){
	    GuiUt.showInformationDlg(exx,res.getString("Frmo_database")+" "+
		exx.dbName+" "+res.getString("Export_xml_file")+
		" "+exx.fileName+" "+res.getString("successfully"));
	    exx.dispose();

	}else{
	    // On failure, the log dialog is shown and a fresh connection is built, so the user can
	    // change settings and try again without reopening the wizard.
	    LogDialog logdlg=new LogDialog(exx,true);
	    logdlg.show();


	    exx.connection=null;
	    exx.connection=new DravazaCommonDatabaseConnection(
		exx.dbName,
		exx.userID,
		exx.passwd,
		exx);

	}

    }

    /**
     * Installs a DefaultCellEditor on the given column that returns field.getValue() rather than
     * the default editor value, so the model stores whatever CharField reports.
     */
    public void setUpCharEditor(int index,final CharField f){
	final CharField field=f;
	DefaultCellEditor editor=new DefaultCellEditor(field)	{
		public Object getCellEditorValue(){
		    return field.getValue();
		}
	    };
	TableColumn column=jtable.getColumnModel().getColumn(index);
	column.setCellEditor(editor);
    }
}
