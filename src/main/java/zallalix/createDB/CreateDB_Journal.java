/*
 * Journal page of the create-database wizard: the user names journal files in a one-column,
 * eight-row table and enters a journal file size, and both are stored in the shared
 * CreateDBDialog. jbInit lays out the page, then restores values the dialog already holds
 * (DB_JNFil, DB_JNLsz), or else puts DBName plus ".JNL" in the first row. Selecting a cell, by row
 * or by column, opens its editor at once. Next commits the open edit, rejects duplicate names,
 * copies the rows and size into the dialog and shows the cached language page. Previous also
 * commits the edit before returning to the page that created this one.
 */
package zallalix.createDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.IntegerRangeField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class CreateDB_Journal extends AbstractWizardPanel{

    private CreateDBDialog dlg = null;
    private AbstractWizardPanel next = null;
    private AbstractWizardPanel previous = null;
    /**
     * Journal size input; jbInit sets it to "1000" first and replaces that with dlg.DB_JNLsz when
     * the dialog already has a size.
     */
    private IntegerRangeField jnlFileSizeIntegerRangeField = new IntegerRangeField(0);
    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.CreateDBRes", LocaleManager.getLocale());
    private String title = res.getString("Create_Database_Journal");
    private String[] header = {res.getString("Journal_File")};
    /**
     * The model has one column, and its rows are read back by index in
     * next_Button_actionPerformed.
     */
    private JournalTableModel model = new JournalTableModel(header);
    private DbaTable jtable = new DbaTable(model);
    /**
     * Kept as a field, unlike the other buttons, because DB_Journal enables and disables it.
     */
    private DbaButton next_Button = new DbaButton(new Dimension(80, 20),
                                                  true,
                                                  res.getString("Next"),
                                                  'N',
                                                  DBAImageResource.getResource(this.getClass(),"/dbautimages/next.gif"),
                                                  new ReflectionAction(this,"next_Button_actionPerformed"));
    
    public CreateDB_Journal(CreateDBDialog dlg, AbstractWizardPanel prev){
        try {
            this.dlg = dlg;
            this.previous = prev;
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Enables Next only while the size field yields a value; the size field's action listener
     * calls this with a null event, so the event is not read.
     */
    public void DB_Journal(KeyEvent e) {
        next_Button.setEnabled(jnlFileSizeIntegerRangeField.getValue() != null);
    }

    /**
     * Both the row and the column selection listeners call this, so moving the selection either
     * way starts editing; a row or column of -1 means nothing is selected and is skipped.
     */
    public void TableSelectionChanged(ListSelectionEvent e) {
        int row = jtable.getSelectedRow();
        int col = jtable.getSelectedColumn();
        if(row >=0 && col >=0) { 
            jtable.editCellAt(row,col);
        }
    }

    public void back_Button_actionPerformed(ActionEvent e) {
        // JTable.editingStopped copies the editor's value into the model and removes the editor,
        // so text still being typed is not lost when leaving the page.
        jtable.editingStopped(null);
        dlg.Next(previous); 
    }

    public void cancel_Button_actionPerformed(ActionEvent e) {
        dlg.dispose();
    }

    /**
     * Turns the checked ClassNotFoundException into an Error; used here only to resolve
     * java.lang.String for setUpEditor.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * An empty operand always yields -1, never 0, so blank rows never count as duplicates.
     * Otherwise the comparison ignores case, e.g. "db.jnl" against "DB.JNL" gives 0 and is treated
     * as a duplicate.
     */
    private int compare2Strings(String oper1, String oper2){
        if(oper1.compareTo("") == 0 || oper2.compareTo("") == 0){
            return -1;
        }else{
            return oper1.compareToIgnoreCase(oper2);
        }
    }

    public String getTitle(){
        return title;
    }

    void jbInit() throws Exception {

        // Default size shown until jbInit finds a size already stored in the dialog.
        jnlFileSizeIntegerRangeField.setInitValue("1000");

        DbaButton back_Button = new DbaButton(new Dimension(80, 20),
                                true,
                                res.getString("Previous"),
                                'P',
                                DBAImageResource.getResource(this.getClass(),"/dbautimages/previous.gif"),
                                new ReflectionAction(this,"back_Button_actionPerformed"));

        DbaButton cancel_Button = new DbaButton(new Dimension(80, 20),
                                                true,
                                                res.getString("Cancel"),
                                                'C',
                                                DBAImageResource.getResource(this.getClass(),"/dbautimages/cancel.gif"),
                                                new ReflectionAction(this,"cancel_Button_actionPerformed"));

        SmHelpButton help_Button = new SmHelpButton();

        //buttonPanel
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JPanel journalSizePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
        //contentPanel
        JPanel contentPanel = new JPanel(new VerticalFlowLayout());
        JPanel journalPanel = new JPanel(new VerticalFlowLayout(1));
        //checkboxPanel
        JPanel checkboxPanel = new JPanel(new VerticalFlowLayout(1));

        //systemJournalLabel
        JLabel systemJournalLabel = new JLabel(res.getString("System_journal_file_sysjnl"));
        //journalSizeLabel
        JLabel journalSizeLabel = new JLabel(new StringBuffer().append(res.getString("Journal_file_size")).append(" :").toString());

        //textArea
        WizardTextArea textArea = new WizardTextArea(title,
                new StringBuffer()
                .append(res.getString("Journal_files_provide"))
                .append(res.getString("database_and_the"))
                .append(res.getString("Journal_entries_are"))
                .append(res.getString("After_all_journal")).toString());

        // A column-specific editor takes precedence in JTable over the per-class default installed
        // later by setUpEditor, so column 0 is edited with this CharField.
        setJnlColumn(jtable.getColumnModel().getColumn(0));

        jnlFileSizeIntegerRangeField.setPreferredSize(new Dimension(140,20));

        systemJournalLabel.setPreferredSize(new Dimension(180, 15));
        journalSizeLabel.setPreferredSize(new Dimension(220, 15));
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);

        jtable.addColumnSelectionListener(new TableColumnSelectionListener(){
                    public void columnSelectionChanged(ListSelectionEvent e){
                        TableSelectionChanged(e);
                    }
        });
        jtable.addRowSelectionListener( new ListSelectionListener(){
                    public void valueChanged(ListSelectionEvent e){
                        TableSelectionChanged(e);
                    }
        });
        JPanel tablePanel = new JPanel(new BorderLayout());
        tablePanel.setBorder(BorderFactory.createLoweredBevelBorder());
        tablePanel.add(jtable,BorderLayout.CENTER);
        // The table always has eight rows; blank ones stay "" and are saved as such, so DB_JNFil
        // always receives eight entries.
        for(int i=0; i<8; i++){
            String[] data = {""};
            model.addValue(data);
        }

        buttonPanel.add(back_Button);
        buttonPanel.add(next_Button);
        buttonPanel.add(new EmptyPanel());
        buttonPanel.add(cancel_Button);
        buttonPanel.add(help_Button);

        contentPanel = new JPanel(new VerticalFlowLayout(0,10,10,true,false));
        contentPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.
                                                                  createEtchedBorder(Color.white,
                                                          new Color(148, 145, 140)),
                                                          BorderFactory.
                                                          createEmptyBorder(10, 10, 10,
                                                                            10)));

        journalSizePanel.setBorder(BorderFactory.createEmptyBorder(5,0,0,0));

        contentPanel.add(systemJournalLabel);
        contentPanel.add(tablePanel);
        journalSizePanel.add(journalSizeLabel);
        journalSizePanel.add(jnlFileSizeIntegerRangeField);
        contentPanel.add(journalSizePanel);

        this.setImage(DBAImageResource.getResource(this.getClass(),"/svrmgrimages/CreateDB.jpg"));
        this.setButtonBar(buttonPanel);
        this.setTextArea(textArea);
        this.setContent(contentPanel);

        setUpEditor();

        // Restores values already in the dialog so a newly built page shows earlier input. The
        // loop writes one row per stored name, starting at row 0.
        if(dlg.DB_JNLsz!=null){
            jnlFileSizeIntegerRangeField.setInitValue(dlg.DB_JNLsz);
        }
        if(dlg.DB_JNFil!=null){
            for(int rowcount = 0; rowcount < dlg.DB_JNFil.length; rowcount++){
                model.setValueAt(dlg.DB_JNFil[rowcount],rowcount,0);
            }
        }else{
            // Default first journal name, e.g. DBName "SALES" gives "SALES.JNL"; the other seven
            // rows stay blank.
            model.setValueAt(new StringBuffer().append(dlg.DBName).append(".JNL").toString(),0,0);
        }

        // Re-checks whether Next may be enabled whenever the size field fires an action.
        jnlFileSizeIntegerRangeField.addActionListener( new java.awt.event.ActionListener()  {
                public void actionPerformed(ActionEvent e)  {
                    DB_Journal(null);
                }
            });

        // Makes the size field show a grey hint text. Gaining focus clears the hint and switches
        // to black text; losing focus with an empty field puts the hint value back in grey, and
        // text equal to the hint is flagged as hint again.
        jnlFileSizeIntegerRangeField.Value_Field.addFocusListener(new FocusListener(){
            public void focusGained(FocusEvent e){
                if(((CharField)e.getComponent()).hasHint()){
                    ((CharField)e.getComponent()).setText("");
                    ((CharField)e.getComponent()).setHint(false);
                    ((CharField)e.getComponent()).setForeground(Color.black);
                }
            }

            public void focusLost(FocusEvent e){
                if(((CharField)e.getComponent()).getText().equals("")){
                    ((CharField)e.getComponent()).setText(jnlFileSizeIntegerRangeField.getHintValue());
                    ((CharField)e.getComponent()).setHint(true);
                    ((CharField)e.getComponent()).setForeground(new Color(153,153,153));
                }else if(((CharField)e.getComponent()).getText().equals(jnlFileSizeIntegerRangeField.getHintValue())){
                    ((CharField)e.getComponent()).setHint(true);
                    ((CharField)e.getComponent()).setForeground(new Color(153,153,153));
                }
            }
        });

        SmFrame.frame.enableDialogHelp(this, help_Button, "wizard_CreateDB_Journal", null);
    }

    public void next_Button_actionPerformed(ActionEvent e)  {

        // Commits the cell being edited before the rows are read; otherwise the last typed name
        // would still be in the editor and not in the table.
        jtable.editingStopped(null);

        int size = jtable.getRowCount();

        //check if duplicates exist
        for(int i=0; i<size; i++){
            for(int j = i+1; j<size;j++){
                if(compare2Strings((String)jtable.getValueAt(i,0),((String)jtable.getValueAt(j,0))) == 0){
                    GuiUt.showErrorDlg(dlg,res.getString("Duplicate_journal"),"");
                    return;
                }
            }
        }

        // Allocated once with the table's row count; later visits overwrite the same array in
        // place.
        if(dlg.DB_JNFil == null) dlg.DB_JNFil = new String[size];
        for(int i=0; i<size; i++){
            dlg.DB_JNFil[i] = (String)model.getValueAt(i,0);
        }
        // The size is stored as the field's string value, not as a number.
        dlg.DB_JNLsz = jnlFileSizeIntegerRangeField.getStringValue();

        // The language page is created once and reused, so it keeps its state between visits.
        if(next == null) next = new CreateDB_Language(dlg,this);
        dlg.Next(next);

    }

    /**
     * Column 0 gets a CharField editor (255 as passed) and a plain renderer.
     */
    private void setJnlColumn(TableColumn col) {
        CharField jnlField = new CharField(255, true);

        col.setCellEditor(new DefaultCellEditor(jnlField));
        DefaultTableCellRenderer renderer =
                new DefaultTableCellRenderer();
        col.setCellRenderer(renderer);
    }

    /**
     * Registers a default editor for String cells whose value is the raw text of a JTextField.
     */
    public void setUpEditor() {
        final JTextField field = new JTextField();

        DefaultCellEditor editor =
                new DefaultCellEditor(field) {
            public Object getCellEditorValue() {
                return field.getText();
            }
        };

        // Resolves String.class once through classForName and caches it in stringClass for later
        // calls.
        jtable.setDefaultEditor( (stringClass == null)?
                                (stringClass = classForName("java.lang.String")):
                                stringClass, editor);
    }
    /**
     * Filled on the first call to setUpEditor; it stays null until then.
     */
    static Class stringClass;  // will be initialized to String.class;
}
