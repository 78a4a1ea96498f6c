/*
 * Builds a wizard page that lists backed-up file objects in a table beneath two check boxes, with
 * an image and an instruction text above them. The constructor lays out the components and then
 * fills the table from a file object map derived from the parent wizard's history path. Each map
 * record becomes one row, marked "s" or "u" by its type. Both check box handlers copy the two
 * boxes' states into the table model's sysfo and userfo flags. setTable can replace the rows with
 * full backup file entries, and selecting a cell in column 1 starts editing it.
 */
package zallalix.restore;

import ElreMex.SmFrame;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.FOBackupObject;
import zenvedex.FullBackupFile;
import zenvedex.JRestoreFO;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

public class Panel_restore_fo extends JPanel
{
  /**
   * Table model shared by the table, the loaders and both check box handlers; rows added here
   * appear in the table below.
   */
  FoBackupTableCols foBackupTableCols = new FoBackupTableCols();
  private Wizard_restore parentWizard = null;
  private Vector fullInfoVector = new Vector();
  private int fullBackupListSize;
  private DbaTable table = new DbaTable(foBackupTableCols);
  JCheckBox systemfoCheckBox = new JCheckBox();
  JCheckBox userfoCheckBox = new JCheckBox();

  private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard",LocaleManager.getLocale());

  //Construct the panel
  public Panel_restore_fo(Wizard_restore paraWizard)
  {
    super();

    try
    {
      // Must be set before jbInit, which reads the wizard's sysColor, and before initRestore_Fo,
      // which reads its history path and separator.
      parentWizard = paraWizard;
      jbInit();
      initRestore_Fo();
    }
    catch(Exception ex)
    {
      // A failure in either step is printed and swallowed, so the panel may be left partly built
      // or with an empty table.
      ex.printStackTrace();
    }
  }
 

  /**
   * A negative row or column means nothing is selected, so no edit starts; otherwise the selected
   * cell is opened for editing if it is inside the table.
   */
  void TableSelectionChanged(ListSelectionEvent e) 
  {
    int row = table.getSelectedRow();
    int col = table.getSelectedColumn();

    if((row<0) || (col <0)) return;

    if (row < table.getRowCount() && col < table.getColumnCount())
    {
      table.editCellAt(row, col);
    }
  }

  /**
   * Filled the first time setUpFoRenderer runs and reused after that.
   */
  static Class stringClass;

  static Class classForName(String className) 
  {
    try 
    {
        return Class.forName(className);
    } 
    catch (ClassNotFoundException e) 
    {
        // Turns the checked ClassNotFoundException into an Error so callers need no try block.
        throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Assumes the model has at least three columns, since getColumn throws otherwise; the widths are
   * 40, 250 and 250 pixels.
   */
  private void initColumnSizes(DbaTable table) 
  {
    TableColumn column = null;

    column = table.getColumnModel().getColumn(0);
    column.setPreferredWidth(40);
    column = table.getColumnModel().getColumn(1);
    column.setPreferredWidth(250);
    column = table.getColumnModel().getColumn(2);
    column.setPreferredWidth(250);
  }	

  public void initRestore_Fo()
  {
    // The history path must contain "dmBackup.his", because a result of -1 would make the
    // substring calls below throw.
    int        stri = parentWizard.historyPath.indexOf( "dmBackup.his" );

    // add here dmFomap info
    String dmfomap;
    parentWizard.historyPath.substring(0, stri );

    // The map lives in a sibling folder named "fo" on Windows and "FO" elsewhere. For example,
    // with separator "\", "C:\bk\dmBackup.his" becomes "C:\bk\fo\dmFoMap.his".
    if( SmFrame.isWindows() )
        dmfomap = parentWizard.historyPath.substring(0, stri )+"fo"+parentWizard.fileseparator+"dmFoMap.his";
    else
        dmfomap = parentWizard.historyPath.substring(0, stri )+"FO"+parentWizard.fileseparator+"dmFoMap.his";


    int             rc;
    JRestoreFO      restorefo = new JRestoreFO();

    // If the map cannot be opened, the method returns and leaves the table empty without showing
    // an error.
    rc = restorefo.utOpenFoMap( dmfomap );
    if( rc != 0 )
        return;

    rc = restorefo.getFoBkInfo();

    // The map is closed whatever getFoBkInfo returned, and the records are printed only on
    // success. The loop below still adds whatever restorefo.fo holds.
    restorefo.utCloseFoMap();

    if( rc == 0 )
        restorefo.print();

    FOBackupObject  foBackupObject = null;
    FoBackupRowInfo newRow         = null;

    for( int i = 0 ; i < restorefo.fo.size(); i++ )
    {
        foBackupObject = (FOBackupObject)(restorefo.fo.elementAt(i));
        // type 0 marks a system file object, anything else a user one
        if( foBackupObject.type == 0 )
            newRow         = new FoBackupRowInfo( "s", foBackupObject.bkname.trim(),
                                 foBackupObject.origname.trim() );
        else
            newRow         = new FoBackupRowInfo( "u", foBackupObject.bkname.trim(),
                                 foBackupObject.origname.trim() );
        foBackupTableCols.addValue(newRow);
        // The model fires a change and the table repaints after every single row, not once after
        // the loop.
        foBackupTableCols.fireTableChanged(null);
        table.revalidate();
        table.repaint();
    }
  }

  //Component initialization
  private void jbInit() throws Exception  
  {
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JScrollPane jScrollPane3 = new JScrollPane();
    JPanel jPanel4 = new JPanel();
    JLabel jLabel1 = new JLabel();
    WizardTextPane jTextPane1 = new WizardTextPane( 20, 12 );

    // Uses absolute positions on a 640 by 440 area. The image label fills the box at (0,0), 250 by
    // 150, the text sits to its right and is 390 wide, and the table area starts at y=150.
    setLayout(new XYLayout(640, 440));

    // The instruction text joins four resource strings, with spaces between the last three.
    jTextPane1.setText( res.getString("Restore_File_object")  +
                  res.getString("Restore_fileobject_from")+" "+
                  res.getString("Restore_wizard_open_dm")+" "+
                  res.getString("Please_modify_dmfomap"));
    jTextPane1.setBackground(parentWizard.sysColor);
    jScrollPane1.setBorder(null);
    jPanel1.setLayout(new XYLayout());
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    // The system box starts checked and the user box unchecked.
    systemfoCheckBox.setSelected(true);
    systemfoCheckBox.addActionListener(new ReflectionAction (this, "systemfoCheckBox_actionPerformed"));
    userfoCheckBox.addActionListener(new ReflectionAction (this, "userfoCheckBox_actionPerformed"));
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setLayout( new BorderLayout() );

    // Language choice JAPANESE stacks the check boxes vertically in a taller strip, 55 pixels instead of
    // 32.
    if ( LocaleManager.getLanguageChoice() == LocaleManager.JAPANESE ) 
    {
      jPanel3.setMinimumSize(new Dimension(10, 55));
      jPanel3.setPreferredSize(new Dimension(10, 55));
      jPanel3.setLayout( new VerticalFlowLayout(0,50,0,true,false) );
    } else { 
      jPanel3.setMinimumSize(new Dimension(10, 32));
      jPanel3.setPreferredSize(new Dimension(10, 32));
      jPanel3.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
    }
    systemfoCheckBox.setText(res.getString("Restore_system_fileobj"));
    userfoCheckBox.setText(res.getString("Restore_user_fileobj"));
    jPanel4.setPreferredSize(new Dimension(120, 10));
    add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
    add(jPanel1, new XYConstraints(0, 150, 640, 290));
    jPanel1.add(jPanel2, new XYConstraints(0, 0, 640, 260));
    jPanel2.add(jPanel3, BorderLayout.NORTH);
    jPanel3.add(systemfoCheckBox, null);
    jPanel3.add(userfoCheckBox, null);
    // The 120-pixel spacer panel is added only to the horizontal layout.
    if ( LocaleManager.getLanguageChoice() != LocaleManager.JAPANESE ) 
      jPanel3.add(jPanel4, null);

    jPanel2.add(jScrollPane3, BorderLayout.CENTER);
    jScrollPane3.getViewport().add(table, null);
    add(jLabel1, new XYConstraints(0, 0, 250, 150));
    jScrollPane1.getViewport().add( jTextPane1, null );

    DefaultListModel listModel = new DefaultListModel();

    ImageIcon imgIcon = DBAImageResource.getResource(getClass(),"/svrmgrimages/restorewizard-2.gif");
    // The image is scaled to exactly 250 by 150 to fill the label's box.
    jLabel1.setIcon(new ImageIcon(imgIcon.getImage().getScaledInstance(250,150,Image.SCALE_SMOOTH)));
  
    initColumnSizes(table);
    setUpFoRenderer(table);

    // Add listeners
    table.addColumnSelectionListener(new TableColumnSelectionListener() 
    {
      // Reacts only when column 1 is selected, and skips events that are still adjusting, so an
      // edit starts once per settled selection.
      public void columnSelectionChanged(ListSelectionEvent e) 
      {
        if(table.getSelectedColumn() == 1)
          if(!e.getValueIsAdjusting())
          {
            TableSelectionChanged(e);
          }

      }
    });

    // Row changes trigger the same edit logic, so moving between rows within column 1 also starts
    // editing.
    table.addRowSelectionListener(new ListSelectionListener() 
    {
      public void valueChanged(ListSelectionEvent e) 
      {
        if(table.getSelectedColumn() == 1)
          if(!e.getValueIsAdjusting())
          {
            TableSelectionChanged(e);
          }

      }
    });
  }

  /**
   * Clears the model first. Each element must be a FullBackupFile with non-null fields, or the
   * cast or trim throws. Note that the physical name is passed before the logical name.
   */
  public void setTable(Vector paraVector)
  {
    foBackupTableCols.removeAll();
	
    for(int i = 0 ; i < paraVector.size() ; i++)
    {
      FullBackupFile myFullBackupFile = (FullBackupFile) paraVector.elementAt(i);
      String backupFile = myFullBackupFile.backup_file.trim();
      String logicalFile = myFullBackupFile.logical_file.trim();
      String physicalFile = myFullBackupFile.physical_file.trim();

      FoBackupRowInfo newRow = new FoBackupRowInfo(backupFile, physicalFile, logicalFile);
      foBackupTableCols.addValue(newRow);
    }
 }	 

  private void setUpFoRenderer(DbaTable table)
  {
    // Registers FoRenderer, given this panel, for every String column, and caches the String class
    // in stringClass on the first call.
    table.setDefaultRenderer(( stringClass == null ) ? ( stringClass = classForName("java.lang.String")) : stringClass ,new FoRenderer(this));
  }

  /**
   * Both handlers read both boxes, so a click on either one syncs both model flags.
   */
  public void systemfoCheckBox_actionPerformed(ActionEvent e)
  {
    if(systemfoCheckBox.isSelected())
      foBackupTableCols.sysfo = true;
    else
      foBackupTableCols.sysfo = false;

    if(userfoCheckBox.isSelected())
      foBackupTableCols.userfo = true;
    else
      foBackupTableCols.userfo = false;

    // Ends any active cell edit before the layout is refreshed.
    table.editingStopped (null);

    revalidate();
    repaint();
    return;
  }

  public void userfoCheckBox_actionPerformed(ActionEvent e)
  {
    if(systemfoCheckBox.isSelected())
      foBackupTableCols.sysfo = true;
    else
      foBackupTableCols.sysfo = false;

    if(userfoCheckBox.isSelected())
      foBackupTableCols.userfo = true;
    else
      foBackupTableCols.userfo = false;

    table.editingStopped (null);

    revalidate();
    repaint();
    return;
  }
}
