/*
 * Builds the wizard page where the user picks which tables to check in a database repair. jbInit
 * lays out the page, then getTableList reads every user and system table into a
 * SelectedTableModel. The system tables are then hidden from the grid, and the "check all system
 * tables" box stands in for them. On Next, the chosen tables and their distinct tablespaces are
 * written into the dialog's checktable_model and checkcatalog_model. The page then moves to a
 * CheckRelatedTablespace page, which is built once and reused.
 */
package zallalix.diagnoseDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

public class RepairedTable extends AbstractWizardPanel 
{
    public RepairedTable(RepairTableDialog redlg,AbstractWizardPanel previous)
    {  
       try
       {   
           // The field initializers for res, title, redlg and previous run before this body, so
           // jbInit can already read the resource bundle and title.
           this.redlg = redlg;
           this.previous = previous;
           jbInit();
       }
       catch(Exception e)
       {
          e.printStackTrace();
       }
    }

    public void back_Button_actionPerformed(ActionEvent e)
    {
    	// Goes back to the panel passed in as previous; jbInit disables this button when previous
    	// is null.
    	redlg.Next(previous);
    }

    public void cancel_Button_actionPerformed(ActionEvent e)
    {
    	redlg.dispose();
    }

    /**
     * Clears the Include flag (column 0) on every row shown, then fires one whole-table change so
     * the grid redraws.
     */
    public void falseButton_actionPerformed(ActionEvent e)
    {
        // This will cause the table model to generate a table change event 
        int rowCount = model.getRowCount() ;
        for(int row=0; row < rowCount; row++)
        {
        	model.setValueAt(Boolean.FALSE, row, 0);
        }
        model.fireTableChanged(new TableModelEvent(model));
    }
    private RepairTableDialog redlg=null;
    private AbstractWizardPanel previous=null;
    /**
     * Fills the model with one row per table from the catalog query; a failure is reported to the
     * user rather than thrown, so rows read before it stay in the model.
     */
    private void getTableList()
    {
        Statement stmt = null;
        ResultSet rs=null;
        String query = null;
        try{
            stmt = redlg.conn.getDbConnection().createStatement();
            query = "select TABLE_OWNER, TABLE_NAME, TS_NAME, TABLE_TYPE from SYSTEM.SYSTABLE where TABLE_TYPE in ('TABLE','SYSTEM TABLE') ORDER BY TABLE_TYPE, TABLE_OWNER, TABLE_NAME";
            rs = stmt.executeQuery(query);
            Object onerow[] = null;
            String type=null;
            while( rs.next())
            {
                // Each row has five cells: the Include flag, owner, name, tablespace and a system
                // flag in the TYPE slot, which has no header and is read only by the model.
                onerow = new Object[5]; 
                onerow[0] = Boolean.FALSE;
                // Trailing blanks are cut from owner, name and tablespace, so "T1   " is shown and
                // later compared as "T1".
                onerow[1] = GuiUt.rightTrim(rs.getString(1));
                onerow[2] = GuiUt.rightTrim(rs.getString(2));
                onerow[3] = GuiUt.rightTrim(rs.getString(3));
                type = rs.getString(4).trim();
                // The query returns only TABLE and SYSTEM TABLE rows, so any type other than
                // "TABLE" is marked as a system table.
                onerow[4] = type.equals("TABLE") ? Boolean.FALSE : Boolean.TRUE; 
                // SelectedTableModel.addValue also files the row into its systables or usertables
                // list, depending on the flag just set.
                model.addValue(onerow); 
            }
            rs.close();
            stmt.close();
        }catch(SQLException sqle){
            // Closes what was opened before showing the error, because the normal close calls
            // above are skipped when the query or a read fails.
            DbaObject.close(rs);
            DbaObject.close(stmt);           
            GuiUt.showSQLException(redlg, null, sqle);
	     sqle.printStackTrace();
        }
    }
    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.DiagnoseRes",LocaleManager.getLocale());
    private String title = res.getString("wizard_title4");
    public String getTitle()
    {
        return title;
    }
    
    JCheckBox checkAllSystemTable_CheckBox;
    void jbInit() throws Exception
    {        
        checkAllSystemTable_CheckBox = new JCheckBox(res.getString("Check_all_system_tables"));
        DbaButton back_Button = new DbaButton(res.getString("Previous"), 'P',new ReflectionAction(this, "back_Button_actionPerformed"));
        DbaButton cancel_Button = new DbaButton(res.getString("Cancel"), 'C',new ReflectionAction(this, "cancel_Button_actionPerformed"));
        DbaButton next_Button = new DbaButton(res.getString("Next"), 'N',new ReflectionAction(this, "next_Button_actionPerformed"));
        DbaButton trueButton = new DbaButton( res.getString("All"), 'A', new ReflectionAction(this, "trueButton_actionPerformed"));
        DbaButton falseButton = new DbaButton(res.getString("None"), 'O',new ReflectionAction(this, "falseButton_actionPerformed"));
        SmHelpButton help_Button = new SmHelpButton();

        // Only four headers are given, so the fifth cell of each row (the system flag) has no
        // column of its own.
        model = new SelectedTableModel(new String[]{res.getString("Include"),res.getString("Owner"),res.getString("Table_Name"),res.getString("Tablespace")});
        jtable = new JTable(model);
        
 
        WizardTextArea area1 = new WizardTextArea(title,res.getString("Please_choose_tables_which"));
        JScrollPane jscroll2 = new JScrollPane(jtable);
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        back_Button.setIcon(DBAImageResource.getResource(this.getClass(),
                                                           "/dbautimages/previous.gif"));
        next_Button.setIcon(DBAImageResource.getResource(this.getClass(),
                                                           "/dbautimages/next.gif"));
        cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(),
                                                           "/dbautimages/cancel.gif"));
        
        
        
        jtable.setBorder(null);
        jscroll2.setBorder(BorderFactory.createLoweredBevelBorder());
        jscroll2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        checkAllSystemTable_CheckBox.setSelected(false);
        JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel4.add(next_Button);
        panel4.add(new EmptyPanel());
        panel4.add(cancel_Button);
        panel4.add(help_Button);
     
        JPanel panel8 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel panel9 = new JPanel(new BorderLayout());
        panel8.add(trueButton);
        panel8.add(falseButton);
        panel9.add(jscroll2,BorderLayout.CENTER);
        panel9.add(panel8,BorderLayout.SOUTH);
        
        JPanel panel6 = new JPanel(new BorderLayout(0,0));
        panel6.add(panel9,BorderLayout.CENTER); 
        panel6.add(checkAllSystemTable_CheckBox,BorderLayout.SOUTH);
        

    

        setImage(DBAImageResource.getResource(this.getClass(), "/svrmgrimages/DiagnoseDB.jpg"));
        setButtonBar(panel4);
        setTextArea(area1);
        setContent(panel6);
        SmFrame.frame.enableDialogHelp(this,help_Button,"wizard_DiagnoseDB_RepairedTable",null);
        // Keeps the Include checkbox column narrow.
        TableColumn col = jtable.getColumnModel().getColumn(SelectedTableModel.SELECT);
        col.setPreferredWidth(20);
        // This has to run after the model is created and before setSysTables(false); otherwise
        // there would be no rows to strip.
        getTableList(); 
        // Removes the system rows from the grid. They stay in model.systables, which the Next
        // handler reads when the checkbox is ticked.
        model.setSysTables(false);
        model.fireTableChanged(new TableModelEvent(model));
        // There is nothing to go back to without a previous panel.
        back_Button.setEnabled(previous != null);
        checkAllSystemTable_CheckBox.setSelected(true);
    }
    
    private JTable jtable;
    private SelectedTableModel model;

    private AbstractWizardPanel next1 =null;
    public void next_Button_actionPerformed(ActionEvent e)
    {
      
      // Both target lists are emptied first, so going Back and then Next again does not add the
      // same tables twice.
      redlg.checktable_model.removeAll();
      redlg.checkcatalog_model.removeAll();
      
      // Collects each tablespace once, in the order it is first met.
      Vector cv= new Vector();
      Object onerow[]=null;
      Boolean isSelected= null;
      Boolean isSystem =null;
      String ts= null;
      boolean select= checkAllSystemTable_CheckBox.isSelected();
      // When ticked, every system table is queued even though none of them is shown in the grid.
      if(checkAllSystemTable_CheckBox.isSelected())
      {
    	  int size = model.systables.size();
    	  for(int i=0; i< size; i++)
    	  {
    		  onerow=(Object[])model.systables.elementAt(i);
    		  ts= (String)onerow[3];
    		  redlg.checktable_model.addValue  (new Object[]{new Integer(0), onerow[1], onerow[2],"",ts});
    		  if(cv.indexOf(ts)<0)
    			  cv.addElement(ts);
    	  }
      }
      // Only rows still shown are scanned here, meaning user tables, and only those with Include
      // ticked are queued.
      int size = model.getRowCount();
    for(int i=0; i< size; i++)
      {
    	 onerow=(Object[])model.getRowValue(i);
    	 isSelected = (Boolean)onerow[0];
    	 isSystem =(Boolean)onerow[4];
      	 ts= (String)onerow[3];
    	 if (isSelected)
      	 {    
    	    redlg.checktable_model.addValue  (new Object[]{new Integer(0), onerow[1], onerow[2],"",ts});
    	    if(cv.indexOf(ts)<0)
      		   cv.addElement(ts);
      	 }
    	
      }
      // For example, tables in tablespaces A, B and A leave cv holding A and B, so two catalog
      // rows are added.
      size = cv.size();
      for(int i=0; i< size; i++)
      {
	        redlg.checkcatalog_model.addValue  (new Object[]{new Integer(0), cv.elementAt(i),""});
      }
      // Created only on the first Next; later clicks return to the same instance.
      if( next1 == null)
        next1 = new CheckRelatedTablespace(redlg);
      redlg.Next(next1);
    }

    /**
     * Sets Include on every row shown, then fires one whole-table change so the grid redraws.
     */
    public void trueButton_actionPerformed(ActionEvent e)
    {
        // This will cause the table model to generate a table change event 
        int rowCount = model.getRowCount() ;
        for(int row=0; row < rowCount; row++)
        {
          model.setValueAt(Boolean.TRUE, row, 0); 
         }
        model.fireTableChanged(new TableModelEvent(model));
    }
   

}
