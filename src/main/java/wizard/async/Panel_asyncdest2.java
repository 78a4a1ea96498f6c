/*
 * Builds the wizard page where the user picks a destination table and moves its columns between a
 * source list and a destination list. jbInit lays out the page, reads table metadata from the
 * DBMaker connection or the other connection, as isDBMaker says, and assignTableName fills the
 * table combo together with the wizard's parallel owner and table vectors, all three with a blank
 * entry at index 0. Choosing a table loads its columns, each flagged as primary key or not, into
 * the source list. The add, remove, add-all and remove-all buttons and double-clicks move items
 * across, and the selection handlers keep the buttons' enabled state in step with both lists.
 */
package wizard.async;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.Index.IndexList;
import dalravia.Table.PrimaryKeyVector;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.comp.WizardTextPane;
import zenvedex.listCell.DBAListCellRenderer;
import zenvedex.resource.DBAImageResource;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;

// Destination Table & Column Selection

@SuppressWarnings("serial")
public class Panel_asyncdest2 extends JPanel
{ 
	/**
	 * Columns of the chosen table not yet picked; getColumnName replaces its model on each table
	 * choice.
	 */
	private JList sourceList               = new JList();  
    private JButton addButton              = new JButton();         
    private JButton removeButton           = new JButton();          
    private JButton addAllButton           = new JButton();          
    private JButton removeAllButton        = new JButton();          
    /**
     * Picked columns, package-visible; the move helpers cast its model to DefaultListModel, so any
     * model put here must be one.
     */
    JList destinationList                  = new JList();   
    private Wizard_asyncdest parentWizard      = null;
    /**
     * Primary-key column names filled by IndexList.getIndexKeys on the DBMaker path and matched
     * against each column name.
     */
    private PrimaryKeyVector pkInfoVector      = new PrimaryKeyVector();
    /**
     * Entries are owner.table strings whose index matches the wizard's owner and table vectors.
     */
    JComboBox tableName_ComboBox           = new JComboBox();
   
    public Panel_asyncdest2(Wizard_asyncdest paraWizard)
    {  
		try
        {  
			parentWizard = paraWizard; 
            jbInit();
        }
        catch(Exception ex)
        { 	
			ex.printStackTrace(); 
        }
    }
    
    // Move all columns to the destination list
    
    public void addAllButton_actionPerformed(ActionEvent e)
	{
		destinationList.clearSelection();
		// Selects every source item so the shared move helper moves them all; the source is empty
		// afterwards, so below only remove-all can come back on.
		sourceList.setSelectionInterval(0, sourceList.getModel().getSize()-1); // Select all items
		addListToOtherList();
		sourceList.clearSelection();
		addButton.setEnabled(false);
		removeButton.setEnabled(false);
		addAllButton.setEnabled(false);
		removeAllButton.setEnabled(false);
		
		if (destinationList.getModel().getSize() > 0)
			removeAllButton.setEnabled(true);
    }

    // Move selected columns to the destination list
    
    public void addButton_actionPerformed(ActionEvent e)
    {
        addListToOtherList();
		
		// Add-all stays on only while source items remain; remove-all is turned on because moved
		// items now sit in the destination.
		if (sourceList.getModel().getSize() > 0 )
			addAllButton.setEnabled(true);
			
		removeAllButton.setEnabled(true);
    }

    //	Jlist Source to Destination
    
    private void addListToOtherList()
    {
        int[]              selected   = sourceList.getSelectedIndices();
        DefaultListModel   model      = (DefaultListModel)sourceList.getModel();
        DefaultListModel   otherModel = (DefaultListModel)destinationList.getModel();

		Vector v = new Vector();
		
		// Walks selected indices from highest to lowest so removing one does not shift those still
		// to be removed; e.g. selecting [1, 3] removes item 3 then item 1, giving v = [item3,
		// item1].
		for (int i = selected.length-1; i >= 0; i--)
		{
            v.addElement(model.elementAt(selected[i]));
			model.removeElementAt(selected[i]);
        }
		
		// Appending v backwards restores the source order: for v = [item3, item1] the destination
		// gains item1, then item3, at its end.
		for(int i = v.size()-1; i>= 0; i--)	
			otherModel.addElement(v.elementAt(i));
		
        destinationList.setModel(otherModel);
        destinationList.revalidate();
        destinationList.repaint();
        sourceList.setModel(model);
        sourceList.revalidate();
        sourceList.repaint();
		// Both selections are cleared and the single-item buttons disabled, since the moved
		// indices no longer apply.
		sourceList.clearSelection();
		destinationList.clearSelection();
		removeButton.setEnabled(false);
        addButton.setEnabled(false);
    }

    // Get Table name
    
    private void assignTableName(DatabaseMetaData paraDatabaseMetaData)
    {
		ResultSet dbmdrs = null;
		Vector v = new Vector();
               
		try
        {
			// Clears the combo and both wizard vectors first so repeated calls do not keep stale
			// entries.
			if(tableName_ComboBox.getItemCount() > 0)
				tableName_ComboBox.removeAllItems();
			
			parentWizard.selectedOwnerNameVector.removeAllElements();
			parentWizard.selectedTableNameVector.removeAllElements();
		
            // Null catalog, schema, name pattern and types ask for every table the driver reports;
            // rows whose TABLE_TYPE is not TABLE, such as views, are dropped below.
            dbmdrs = paraDatabaseMetaData.getTables(null, null, null, null);
		
            while (dbmdrs.next())
			{
                String owner=dbmdrs.getString(2);
                // A null schema becomes an empty owner, so a table EMP with no owner is listed as
                // .EMP.
                owner = (owner == null) ? "" : owner.trim();
                String table=dbmdrs.getString(3).trim();
                String tableType=dbmdrs.getString(4).trim();
	
                if(tableType.equals("TABLE"))
				{
                    // E.g. owner SYSADM and table EMP give SYSADM.EMP, added at the same index in
                    // the combo list and in both wizard vectors.
                    String s = (new StringBuffer()).append(owner).append(".").append(table).toString();
                    parentWizard.selectedOwnerNameVector.addElement(owner);
                    parentWizard.selectedTableNameVector.addElement(table);
                    v.add(s);
                }
            }
				
			dbmdrs.close();
			// Inserting the blank at index 0 in all three keeps them aligned: combo index i maps
			// to owner and table element i, which getColumnName relies on.
			v.insertElementAt(" ", 0);
			parentWizard.selectedOwnerNameVector.insertElementAt(" ", 0);
			parentWizard.selectedTableNameVector.insertElementAt(" ", 0);
			ComboBoxModel cbm = new DefaultComboBoxModel(v);
			tableName_ComboBox.setModel(cbm);
       }
       catch (SQLException exc)
       { 	
        	GuiUt.showSQLException(parentWizard,null,exc);
        	DbaObject.close(dbmdrs);
       }
    }

    // Move to source list by double clicked
    
    void destinationList_mouseClicked(MouseEvent e)
    {
        // A double-click moves the clicked row back, since the first click of the pair has
        // selected it.
        if(e.getClickCount() == 2)
			removeOtherListToList();
    }
	
	public void destinationList_valueChanged(ListSelectionEvent e)
    {
        // Clearing the other list's selection first keeps a selection in only one list at a time;
        // that clear fires sourceList_valueChanged, whose button settings the lines below then
        // override.
        if (!destinationList.isSelectionEmpty()) sourceList.clearSelection();
		
		if (destinationList.getModel().getSize() > 0)
        {
            // Remove and remove-all follow whether the destination holds any items, not whether
            // one is selected; add goes off because the source selection was just cleared.
            removeButton.setEnabled(true);
			removeAllButton.setEnabled(true);
           	
			if (sourceList.getModel().getSize() > 0)
			{
				addAllButton.setEnabled(true);
				addButton.setEnabled(false);
            }
        }
        else
		{
			removeButton.setEnabled(false);
			removeAllButton.setEnabled(false);
			
			if(sourceList.getModel().getSize() > 0)
			{
				addButton.setEnabled(false);
				addAllButton.setEnabled(true);
            }
        }
	}
	
    //  Get Column name
	
	private void getColumnName()
	{
   		DefaultListModel listModel = new DefaultListModel();
        Statement         stmt     = null; 
        ResultSet         rs       = null;
		
		try
        {
			String   tb_owner;
			String   tb_name;
			String   colname;
			
            // Columns and key flags come from the DBMaker system catalog on this path and from
            // standard JDBC metadata on the other.
            if (parentWizard.isDBMaker) //	Get the column name when DBMaker is selected
            {
                // The combo index picks owner and table from the wizard vectors, which line up
                // because of the shared blank at index 0.
                tb_owner =(String)parentWizard.selectedOwnerNameVector.elementAt(tableName_ComboBox.getSelectedIndex());
				tb_name  =(String)parentWizard.selectedTableNameVector.elementAt(tableName_ComboBox.getSelectedIndex());

				IndexList.getIndexKeys(parentWizard.DBMakerConnection, pkInfoVector, (short)3, "PRIMARYKEY", tb_owner, tb_name);
                
				String s = "select COLUMN_NAME from SYSTEM.SYSCOLUMN where TABLE_NAME = ? and TABLE_OWNER = ? order by COLUMN_ORDER";

				PreparedStatement pstmt = parentWizard.DBMakerConnection.prepareStatement(s);
				// Kept in stmt so the catch block can close it if a later step fails.
				stmt = pstmt;
				pstmt.setString(1, tb_name);
				pstmt.setString(2, tb_owner);

				rs = pstmt.executeQuery();

                colname=null;

                while(rs.next())
				{
                    // Right-trimmed before the lookup so padded catalog values still match the key
                    // names.
                    colname=GuiUt.rightTrim(rs.getString(1));
                    boolean b = pkInfoVector.indexOf(colname) >= 0;
					listModel.addElement(new ShowPKImage(colname, b));
                }
				
				rs.close(); 
				stmt.close();
            }
			else
            {
                DatabaseMetaData dbmd = parentWizard.notDBMakerConnection.getMetaData();
					
                // Standard JDBC metadata: column 4 of both getPrimaryKeys and getColumns is
                // COLUMN_NAME; owner and table are trimmed before being passed as schema and
                // table.
                rs = dbmd.getPrimaryKeys(null, 
				                         parentWizard.selectedOwnerNameVector.elementAt(tableName_ComboBox.getSelectedIndex()).toString().trim(),
					  					 parentWizard.selectedTableNameVector.elementAt(tableName_ComboBox.getSelectedIndex()).toString().trim());

                Vector pkVector = new Vector();
                while(rs.next())
				{
                    String pkname=rs.getString(4).trim(); 
					pkVector.addElement(pkname);
                }
				
				rs.close();
 
                rs = dbmd.getColumns(null, 
				                     parentWizard.selectedOwnerNameVector.elementAt(tableName_ComboBox.getSelectedIndex()).toString().trim(),
					  				 parentWizard.selectedTableNameVector.elementAt(tableName_ComboBox.getSelectedIndex()).toString().trim(), null);

                while(rs.next())
				{
                    colname=GuiUt.rightTrim(rs.getString(4));
					
					// Flags the column as key when its name is among the primary-key names read
					// above.
					if(pkVector.indexOf(colname) >= 0)
						listModel.addElement(new ShowPKImage(colname, true));
					else
						listModel.addElement(new ShowPKImage(colname, false));
                }

				rs.close();
            }
        }
		catch(SQLException qce)
        {
			GuiUt.showSQLException(parentWizard,null,qce);
			DbaObject.close(stmt);
			DbaObject.close(rs);
        }
		
        // Runs after the try, so on a failure the list shows the columns read before the error, or
        // none.
        sourceList.setModel(listModel);
    }

    //	GUI
    
    private void jbInit() throws Exception
    {   
		//	Default GUI Components
        
		JPanel         jPanel1      = new JPanel();
        JLabel         jLabel1      = new JLabel();
        JLabel         jLabel2      = new JLabel();
        JScrollPane    jScrollPane1 = new JScrollPane();
        WizardTextPane jTextPane1   = new WizardTextPane(18, 12, parentWizard.res.getString("Select_the_Destination_Table_and"));
        JScrollPane    jScrollPane2 = new JScrollPane();
        JScrollPane    jScrollPane3 = new JScrollPane();

	    // Set Default Layout
        
		setLayout(new XYLayout(640, 440));
		
		jScrollPane1.setBorder(null);
		jScrollPane2.setAutoscrolls(true);
		jScrollPane3.setAutoscrolls(true);
		jScrollPane3.setBorder(BorderFactory.createEtchedBorder());
		// Each move button starts disabled; the selection and table handlers turn them on once
		// there is something to move.
		addButton.setEnabled( false );
		addButton.setMaximumSize( new Dimension( 90, 20 ) );
		addButton.setMinimumSize( new Dimension( 90, 20 ) );
		addButton.setPreferredSize( new Dimension( 90, 20 ) );
        addButton.setMargin( new Insets( 0, 0, 0, 0 ) );
        addButton.setText(parentWizard.res.getString("add_"));
        // Handlers are given by method name as strings, so these names must match the public
        // methods below.
        addButton.addActionListener(new ReflectionAction(this, "addButton_actionPerformed" ) );
        removeButton.setMaximumSize( new Dimension( 90, 20 ) );
        removeButton.setMinimumSize( new Dimension( 90, 20 ) );
        removeButton.setPreferredSize( new Dimension( 90, 20 ) );
        removeButton.setMargin( new Insets( 0, 0, 0, 0 ) );
        removeButton.setText(parentWizard.res.getString("_remove"));
        removeButton.addActionListener(new ReflectionAction(this, "removeButton_actionPerformed" ) );
        removeButton.setEnabled( false );
		addAllButton.setEnabled( false );
		addAllButton.setMaximumSize( new Dimension( 90, 20 ) );
		addAllButton.setMinimumSize( new Dimension( 90, 20 ) );
		addAllButton.setPreferredSize( new Dimension( 90, 20 ) );
        addAllButton.setMargin( new Insets( 0, 0, 0, 0 ) );
        addAllButton.setText(parentWizard.res.getString("add_all_"));
        addAllButton.addActionListener(new ReflectionAction(this, "addAllButton_actionPerformed" ) );
        removeAllButton.setMaximumSize( new Dimension( 90, 20 ) );
        removeAllButton.setMinimumSize( new Dimension( 90, 20 ) );
        removeAllButton.setPreferredSize( new Dimension( 90, 20 ) );
        removeAllButton.setMargin( new Insets( 0, 0, 0, 0 ) );
        removeAllButton.setText(parentWizard.res.getString("_remove_all"));
        removeAllButton.addActionListener(new ReflectionAction(this, "removeAllButton_actionPerformed" ) );
        removeAllButton.setEnabled( false );
		jPanel1.setLayout(new XYLayout());

		// Double-clicks in either list move the selected rows across, as the add and remove
		// buttons do.
		sourceList.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				sourceList_mouseClicked(e);
			}
		});
        destinationList.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                destinationList_mouseClicked(e);
            }
        });
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		sourceList.addListSelectionListener(new ReflectionListSelection(this,"sourceList_valueChanged"));
        destinationList.addListSelectionListener(new ReflectionListSelection(this, "destinationList_valueChanged"));
		jLabel2.setText(parentWizard.res.getString("Table_Name"));
		tableName_ComboBox.setPreferredSize(new Dimension(128, 20));
		tableName_ComboBox.addActionListener(new ReflectionAction(this, "tableName_ComboBox_actionPerformed" ) );
		
		this.add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
        this.add(jPanel1, new XYConstraints(0, 190, 640, 250));
        jPanel1.add(addButton, new XYConstraints(275, 35, -1, -1));
        jPanel1.add(removeButton, new XYConstraints(275, 70, -1, -1));
        jPanel1.add(addAllButton, new XYConstraints(275, 120, -1, -1));
        jPanel1.add(removeAllButton, new XYConstraints(275, 155, -1, -1));
        jPanel1.add(jScrollPane2, new XYConstraints(0, 0, 260, 290));
        jPanel1.add(jScrollPane3, new XYConstraints(380, 0, 260, 290));
        this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
        this.add(jLabel2, new XYConstraints(12, 161, -1, -1));
        this.add(tableName_ComboBox, new XYConstraints(91, 161, 261, -1));
        jScrollPane3.getViewport().add(destinationList, null);
        jScrollPane2.getViewport().add(sourceList, null);
        jScrollPane1.getViewport().add(jTextPane1, null);
	    
		// The destination gets a DefaultListModel before any move helper casts it.
		DefaultListModel model = new DefaultListModel();
		destinationList.setModel(model);

        // Table names come from whichever connection isDBMaker marks as the one in use.
        if(parentWizard.isDBMaker)
        {
            DatabaseMetaData dbmd = parentWizard.DBMakerConnection.getMetaData();
            assignTableName(dbmd);
        }
        else
        {
			DatabaseMetaData dbmd = parentWizard.notDBMakerConnection.getMetaData();
            assignTableName(dbmd);
		}
	
        // The combo's listener is already attached, so choosing the blank entry runs the index-0
        // branch of tableName_ComboBox_actionPerformed, leaving both lists empty and every button
        // off.
        tableName_ComboBox.setSelectedIndex(0);
        ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(), "/jdbaimages/asyncwizard-2.gif");
        jLabel1.setIcon( imgIcon );
        // One renderer instance draws both lists.
        DBAListCellRenderer renderer = new DBAListCellRenderer();
        sourceList.setCellRenderer(renderer);
        destinationList.setCellRenderer( renderer );
    }
	
    //	Move all columns back from the destination list
    
    public void removeAllButton_actionPerformed(ActionEvent e)
	{
		sourceList.clearSelection();
		// Selects every destination item so the shared helper moves them all back; afterwards only
		// add-all can come back on, and only if the source has items.
		destinationList.setSelectionInterval(0, destinationList.getModel().getSize()-1);
		removeOtherListToList();
		destinationList.clearSelection();
		addButton.setEnabled(false);
		removeButton.setEnabled(false);
		addAllButton.setEnabled(false);
		removeAllButton.setEnabled(false);
	
        if(sourceList.getModel().getSize() > 0)
			addAllButton.setEnabled(true);
	}

    public void removeButton_actionPerformed(ActionEvent e)
    {
    	removeOtherListToList();
	
        if (destinationList.getModel().getSize() > 0)
			removeAllButton.setEnabled(true);
	
        // Items just moved back make the source non-empty, so add-all is turned on.
        addAllButton.setEnabled(true);
    }

    //	Move selected columns from the destination list back to the source list
    
    private void removeOtherListToList()
    {
        int [] selected              = destinationList.getSelectedIndices();
        DefaultListModel otherModel  = (DefaultListModel)destinationList.getModel();
        DefaultListModel model       = (DefaultListModel)sourceList.getModel();
		Vector v = new Vector();
		
        // Same high-to-low removal and reversed append as addListToOtherList, so returned items
        // keep their relative order at the end of the source list.
        for(int i = selected.length-1; i >= 0; i--)
		{
			v.addElement(otherModel.elementAt(selected[i]));
		    otherModel.removeElementAt(selected[i]);
        }
		
        for(int i = v.size()-1; i>= 0; i--)
			model.addElement(v.elementAt(i));
			
        sourceList.setModel(model);
        sourceList.revalidate();
        sourceList.repaint();
        destinationList.setModel(otherModel);
        destinationList.revalidate();
        destinationList.repaint();
        destinationList.clearSelection();
        sourceList.clearSelection();
        addButton.setEnabled( false );
		removeButton.setEnabled(false);
	}
	
    // Move to destination list by double clicked
    
    void sourceList_mouseClicked(MouseEvent e)
    
	{
        // A double-click moves the clicked source row to the destination.
        if(e.getClickCount() == 2)
			addListToOtherList();
    }
	
	
    public void sourceList_valueChanged(ListSelectionEvent e)
    {    
    	// Mirrors destinationList_valueChanged: add and add-all follow whether the source holds
    	// items, and remove goes off because the destination selection was just cleared.
    	if (!sourceList.isSelectionEmpty()) destinationList.clearSelection();
	
        if(sourceList.getModel().getSize() > 0)
        {
            addButton.setEnabled(true);
            addAllButton.setEnabled(true);
	   
            if (destinationList.getModel().getSize() > 0)
			{
				removeAllButton.setEnabled(true);
            	removeButton.setEnabled(false);
			}
        }
        else
		{
			addButton.setEnabled(false);
			addAllButton.setEnabled(false);
			
			if (destinationList.getModel().getSize() > 0)
			{
				removeButton.setEnabled( false );
				removeAllButton.setEnabled( true );
			}
        }
    }

    public void tableName_ComboBox_actionPerformed(ActionEvent e)
	{
	    // Index 0 is the blank placeholder: both lists get one shared empty model and every button
	    // is turned off.
	    if(tableName_ComboBox.getSelectedIndex() == 0)
		{
			DefaultListModel model = new DefaultListModel();
			sourceList.setModel( model );
			destinationList.setModel( model );
			addButton.setEnabled( false );
			removeButton.setEnabled( false );
			addAllButton.setEnabled(false);
			removeAllButton.setEnabled(false);
            return;
        }
		
		// A new table drops any earlier picks: the destination is emptied before getColumnName
		// reloads the source.
		DefaultListModel model = new DefaultListModel();
		destinationList.setModel( model );
		getColumnName();
		if(sourceList.getModel().getSize() > 0)
			addAllButton.setEnabled(true);
		
        if(destinationList.getModel().getSize() > 0)
			removeAllButton.setEnabled(false);
	
	    addButton.setEnabled(false);
        removeButton.setEnabled(false);
   }
}
