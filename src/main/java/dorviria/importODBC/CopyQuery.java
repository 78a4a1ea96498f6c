/*
 * Shows the wizard page where the user picks how source rows are copied: from a table, from an SQL
 * query, or as set out in a batch XML file. Next builds the matching follow-on page
 * (SourceTableView or SqlQueryStatement), caches it in one of three fields, and hands it to
 * odbcdlg.Next. Back returns to the page passed into the constructor. State shared with other
 * pages lives on odbcdlg: flowType records the path last taken, batchFileName and xmlFile hold the
 * loaded batch file, isLoadSuccess says whether loading passed, and two connections are closed by
 * Cancel.
 */
package dorviria.importODBC;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;
import datatransfer.XmlFile;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaFileFilter;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.FilePathField;

import dorviria.importXML.XmlElement;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class CopyQuery extends AbstractWizardPanel {
	
	private odbcDialog odbcdlg = null;
	private AbstractWizardPanel previous = null;
	private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportOdbcRes",LocaleManager.getLocale());
	private String title = res.getString("Page_title_tablequery");
	

    private JRadioButton tableCopy_RadioButton = new JRadioButton(res.getString("Table"), true);
	private JRadioButton sqlQuery_RadioButton = new JRadioButton(res.getString("SQL_query"));
	private JRadioButton loadBatch_RadioButton = new JRadioButton(res.getString("Batch_file"));
    private FilePathField loadBatch_FilePathField = null;

	/**
	 * Cached follow-on pages: next1 for table copy, next2 for SQL query, next3 for the batch file.
	 * Reusing them keeps what the user entered on those pages across Back and Next; they are
	 * rebuilt only after next_Button_actionPerformed sets them to null.
	 */
	private AbstractWizardPanel next1 = null;
	private AbstractWizardPanel next2 = null;
	private AbstractWizardPanel next3 = null;
    
	/**
	 * Any exception from building the controls is printed and swallowed, so the page can exist
	 * with its layout only partly built.
	 */
	public CopyQuery(odbcDialog odbcdlg, AbstractWizardPanel previous) {
		try {
			this.odbcdlg = odbcdlg;
			this.previous = previous;
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void back_Button_actionPerformed(ActionEvent e) {
		odbcdlg.Next(previous);
	}

	/**
	 * Closes whichever of the source and destination connections is still open and nulls its
	 * field, so no later check sees a closed connection, then disposes the whole wizard dialog.
	 */
	public void cancel_Button_actionPerformed(ActionEvent e) {
		// added for disconnect connection
		if (odbcdlg.sourceConnection != null && odbcdlg.sourceConnection.isConnected())
		{
		    odbcdlg.sourceConnection.disconnect();
			odbcdlg.sourceConnection = null;
		}
		if (odbcdlg.destinationConnection != null && odbcdlg.destinationConnection.isConnected())
		{
		    odbcdlg.destinationConnection.disconnect();
			odbcdlg.destinationConnection = null;
		}
		odbcdlg.dispose();
	}

	public String getTitle() {
		return this.title;
	}
	/**
	 * Builds the button bar, the three radio buttons in one ButtonGroup with table copy selected
	 * at start, and the batch path field, then installs them through setImage, setButtonBar,
	 * setTextArea and setContent. Each handler is passed to ReflectionAction by its method name as
	 * a string.
	 */
	void jbInit() throws Exception {
		DbaButton back_Button = new DbaButton(res.getString("Previous"), 'P', new ReflectionAction(
				this, "back_Button_actionPerformed"));
		DbaButton cancel_Button = new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(
				this, "cancel_Button_actionPerformed"));
		DbaButton next_Button = new DbaButton(res.getString("Next"), 'N', new ReflectionAction(
				this, "next_Button_actionPerformed"));
		
		HelpButton help_Button = new HelpButton();
		JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel panel6 = new JPanel(new VerticalFlowLayout());
		JPanel panel7 = new JPanel();
		JPanel panel8 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel panel9 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel panel10 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel panel11 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel panel12 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		WizardTextArea area1 = new WizardTextArea(title, res.getString("Specify_whether_you"));
		JLabel jlabel3 = new JLabel(res.getString("Copy_from"));
		ButtonGroup group = new ButtonGroup();
        loadBatch_FilePathField = new FilePathField(odbcdlg, true);
        loadBatch_FilePathField = new FilePathField(odbcdlg, false,new DbaFileFilter("xml","XML Files (*.xml)"));


		// control set up
		next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		back_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"));
		next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/next.gif"));
		cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));
		panel7.setPreferredSize(new Dimension(80, 0));
		panel7.setBorder(null);
		group.add(tableCopy_RadioButton);
        group.add(sqlQuery_RadioButton);
        group.add(loadBatch_RadioButton);
        loadBatch_FilePathField.setPreferredSize(new Dimension(350,20));
		loadBatch_FilePathField.setBorder(BorderFactory.createLoweredBevelBorder());
        
        // listeners
        tableCopy_RadioButton.addActionListener(new ReflectionAction(
				this, "tableCopy_RadioButton_actionPerformed"));
        sqlQuery_RadioButton.addActionListener(new ReflectionAction(
				this, "sqlQuery_RadioButton_actionPerformed"));
        loadBatch_RadioButton.addActionListener(new ReflectionAction(
				this, "loadBatch_RadioButton_actionPerformed"));
				
				
		// packing
		panel4.add(back_Button);
		panel4.add(next_Button);
		panel4.add(panel7);
		panel4.add(cancel_Button);
		panel4.add(help_Button);
		panel10.add(loadBatch_RadioButton);
		panel10.add(loadBatch_FilePathField);
		panel11.add(tableCopy_RadioButton);
		panel12.add(sqlQuery_RadioButton);
		
        panel6.add(jlabel3);
        panel6.add(panel11);
        panel6.add(panel12);
        panel6.add(panel10);
		panel6.add(panel10);
		
		this.setImage(DBAImageResource.getResource(getClass(), "/dttimages/ImportODBC.jpg"));
		this.setButtonBar(panel4);
		this.setTextArea(area1);
		this.setContent(panel6);
		
		DataTransferFrame.frame.enableDialogHelp(this, help_Button,
				"wizard_ImportODBC_CopyQuery", null);
        // Table copy starts selected, so the path field starts disabled; only the batch radio
        // button enables it.
        loadBatch_FilePathField.setEnabled(false);
	}
	public void loadBatch_RadioButton_actionPerformed(ActionEvent e) {
		loadBatch_FilePathField.setEnabled(true);
	}
	/**
	 * Shows a wait cursor while routing to the page for the selected option; every early return
	 * restores the default cursor first.
	 */
	public void next_Button_actionPerformed(ActionEvent e) {
		
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        // flow types: 0 = table copy, 1 = SQL query, 2 = batch file
        // if user change selected radio button , set  change pointer to null.
		if(odbcdlg.flowType == 0 && !tableCopy_RadioButton.isSelected())
			next1 = null;
		if(odbcdlg.flowType == 1 && !sqlQuery_RadioButton.isSelected())
			next2 = null;
		if(odbcdlg.flowType == 2 && !loadBatch_RadioButton.isSelected())
			next3 = null;
							
		
		// if 'Tabel Copy' is selected.
		if(tableCopy_RadioButton.isSelected()){
			if(next1 == null){
				next1 = new SourceTableView(odbcdlg,(AbstractWizardPanel)this,false);
				
			}
			// flowType is written after the page is built, so the checks above compare against
			// this choice on the next click.
			odbcdlg.flowType = 0;
			odbcdlg.Next(next1);
		}else if(sqlQuery_RadioButton.isSelected()){
			
		
			// if 'Query' is selected.
			if(next2 == null){
				next2 = new SqlQueryStatement(odbcdlg,(AbstractWizardPanel)this,false);
				
			}
			odbcdlg.flowType = 1;
			odbcdlg.Next(next2);
		}else {
			
			
			// if 'Load batch file' is selected.
			
			if(GuiUt.isWindows()) {
    			if(!loadBatch_FilePathField.getText().trim().equalsIgnoreCase(odbcdlg.batchFileName))
    			next3 = null;
    		}
    		else if(!loadBatch_FilePathField.getText().trim().equals(odbcdlg.batchFileName))
    			next3=null;
			
			if(next3 == null){
	            String fileName = loadBatch_FilePathField.getText().trim();
				String ss = null;
				// The name must be longer than four characters and end in .xml in any case.
				// "a.xml" passes, while ".xml" alone or "data.txt" shows the warning and stays on
				// this page.
				if (fileName.length() > 4) {
					ss = fileName.substring(fileName.length() - 4, fileName.length());
				} else {
					GuiUt.showWarningDlg(CopyQuery.this.odbcdlg, res.getString("Warning"),
							res.getString("ErrMsg_Please_select_a_xmlfile"));
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					return;
				}
				if (!ss.equalsIgnoreCase(".xml")) {
					GuiUt.showWarningDlg(CopyQuery.this.odbcdlg, res.getString("Warning"),
							res.getString("ErrMsg_Please_select_a_xmlfile"));
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					return;
				}
				// Existence is checked before parsing, so a missing path gets its own message
				// naming the file.
				File f = new File(fileName);
				if (!f.exists()) {
					GuiUt.showWarningDlg(CopyQuery.this.odbcdlg, res.getString("Warning"),
							res.getString("Mesasge_File") + " " + fileName + " "
									+ res.getString("Message_does_not_exist"));
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					return;
				} 
	            
	            
                int dataType = 0;        
                // The parsed file is stored on odbcdlg before the checks below, so later pages
                // read it from there. Any nonzero return code stops here with an error dialog.
                this.odbcdlg.xmlFile = new XmlFile(loadBatch_FilePathField.getText().trim());
                int rc = this.odbcdlg.xmlFile.getFileContent();
        
                if (rc != 0) {       
                    GuiUt.showErrorDlg(this.odbcdlg,res.getString("Message_Xml_parser_cannot_parse") + " "+ loadBatch_FilePathField.getText().trim()+"." +
                                              			     res.getString("Message_please_check_your_xml_file"),null);
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    return; 
                } 
                
                // get style attribute
                String xmlStyle = this.odbcdlg.xmlFile.root.getAttributeValue("STYLE");
                if(xmlStyle == null || !xmlStyle.equalsIgnoreCase("IMPORT_ODBC")) {
                    GuiUt.showErrorDlg(this.odbcdlg,res.getString("Message_xml_file") + " " + 
                                                    loadBatch_FilePathField.getText().trim() + " " + res.getString("Message_has_abnormal_style_format"),null);
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));                                                    
                    return; 
                }
                
                // get data type 
                XmlElement element = this.odbcdlg.xmlFile.root.searchElement("TRANSFER_SETTING");
                if(element == null) {
                    GuiUt.showErrorDlg(this.odbcdlg,res.getString("Message_xml_file") + " " + 
                                                    loadBatch_FilePathField.getText().trim() + " " + res.getString("Message_cannot_get_transfer_setting_tab_name"),null);
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));                                
                    return; 
                }          
            
                String xmlType = element.getAttributeValue("TYPE");
                // TYPE must be TABLE_TYPE, QUERY_TYPE or BATCH_TYPE, ignoring case. TABLE_TYPE
                // sets dataType to 0 and BATCH_TYPE leaves it at 0, so both open SourceTableView;
                // only QUERY_TYPE opens SqlQueryStatement.
                if(xmlType == null || !(xmlType.equalsIgnoreCase("TABLE_TYPE")) && !(xmlType.equalsIgnoreCase("QUERY_TYPE")) && !(xmlType.equalsIgnoreCase("BATCH_TYPE"))) {
                    GuiUt.showErrorDlg(this.odbcdlg,res.getString("Message_xml_file") + " " + 
                                                    loadBatch_FilePathField.getText().trim() + " " + res.getString("Message_has_abnormal_type_format"),null);
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));                                
                    return;
                }   
            
                if(xmlType.equalsIgnoreCase("TABLE_TYPE")){ 
                    dataType = 0 ; 
                }
                else if(xmlType.equalsIgnoreCase("QUERY_TYPE")){  
                    dataType = 1 ;
                }
                // Set only after every check passes. The page built here gets true as its last
                // argument, unlike the pages built for the other two options.
                odbcdlg.isLoadSuccess = true;
                if(dataType == 0){
                    next3 = new SourceTableView(odbcdlg,(AbstractWizardPanel)this,true);
                }		
			    else if(dataType == 1){
				    next3 = new SqlQueryStatement(odbcdlg,(AbstractWizardPanel)this,true);
			    }	
			}
			// flowType and batchFileName are recorded even when next3 was reused, so the path
			// comparison above works on the next click. The page is shown only while isLoadSuccess
			// is true; otherwise next3 is dropped.
			odbcdlg.flowType = 2;
			odbcdlg.batchFileName = loadBatch_FilePathField.getText().trim();
			if (odbcdlg.isLoadSuccess){
				odbcdlg.Next(next3);
			}
			else {
                    next3 = null;
            }
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	/**
	 * Choosing table or SQL query disables the path field again; the typed path is kept.
	 */
	public void sqlQuery_RadioButton_actionPerformed(ActionEvent e) {
		loadBatch_FilePathField.setEnabled(false);
	}
	public void tableCopy_RadioButton_actionPerformed(ActionEvent e) {
		loadBatch_FilePathField.setEnabled(false);
	}
	
}
