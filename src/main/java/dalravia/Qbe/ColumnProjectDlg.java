/*
 * Builds a modal dialog for composing a projected-column expression as an ordered list. The list
 * starts with the column being edited, or with its stored project_oa entries, and the user appends
 * entries that pair an operator with either a selected column of the same type family or typed
 * text. init lays out the controls and fills the column combo through sieveColumns and
 * buildMatchSelectedColumns. It fills the operator combo from the edited column's type, then seeds
 * the list. Add, Up, Down and Remove edit the shared listModel and refresh the preview from
 * getPreviewContent, while condList_valueChanged keeps row 0 fixed; OK and Cancel only set result,
 * which getResult reports.
 */
package dalravia.Qbe;

import com.borland.jbcl.layout.VerticalFlowLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.ComboEditorField;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.comp.SteppedComboBox;
import zenvedex.editorPanel.SQLTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;

/**
 * Dialog state is shared by all handlers: listModel is the ordered expression whose row 0 is the
 * base column, and sieveVector1 backs the column combo's choices.
 */
public class ColumnProjectDlg extends JDialog
{
    /**
     * Labels, button text and the title are looked up in this wizard bundle for the current
     * LocaleManager locale; the field initializer runs before the constructor bodies, so they can
     * already call res.
     */
    DBAResourceBundle res = new DBAResourceBundle(
	    "jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());

    /**
     * The ten codes BINARY through TIMESTAMP are set to 0 through 9 in the constructors, the same
     * numbers buildMatchSelectedColumns switches on and sieveColumns passes as literals.
     */
    final short BINARY;
    DbaButton add_Button;

    final short BLOB;
    ColumnInfo ci;
    final short CLOB;
    JList condList;
    final short DATE;
    DbaButton down_Button;
    final short FILE;
    final short INTEGER;
    SteppedComboBox leftColComboBox;
    JLabel leftLabel;
    DefaultListModel listModel;
    final short NUMERIC;
    SteppedComboBox operatorComboBox1;
    JLabel operatorLabel1;
    SQLTextPane previewEditorPane;
    JLabel previewLabel;
    DbaButton remove_Button;
    /**
     * Holds 0 after OK and 2 at construction and after Cancel; getResult hands it to the caller.
     */
    int result;
    final short STRING;
    final short TIME;
    final short TIMESTAMP;
    /**
     * Holds the selected columns of the same type family as ci; sieveColumns rebuilds it and wraps
     * it as the column combo's model.
     */
    private Vector sieveVector1;
    DbaButton up_Button;
    private DbaButton OK_Button;

    /**
     * Builds the controls, sets the type codes and the starting result, then stores ci and runs
     * init. ci must be stored before init, because init reads its type and project_oa.
     */
    public ColumnProjectDlg(Frame frame,ColumnInfo ci){
        super(frame);

        this.OK_Button = new DbaButton(
                new Dimension(80,20),
                res.getString("OK"),
                'O',
                DBAImageResource.getResource(this.getClass(),"/dbautimages/ok.gif"),
                new ReflectionAction(this,"OK_Button_actionPerformed"));
        this.add_Button = new DbaButton();
        this.up_Button = new DbaButton();
        this.down_Button = new DbaButton();
        this.remove_Button = new DbaButton();
        this.leftColComboBox = new SteppedComboBox();
        this.operatorComboBox1 = new SteppedComboBox();
        this.leftLabel = new JLabel(this.res.getString("Create_Qbe_Wizard_Step4_TableColumn"));
        this.operatorLabel1 = new JLabel(this.res.getString("Operator"));
        this.condList = new JList();
        this.listModel = new DefaultListModel();
        this.previewLabel = new JLabel(this.res.getString("Preview"));
        this.previewEditorPane = new SQLTextPane();
        this.ci = null;
        this.sieveVector1 = new Vector();
        this.BINARY = 0;
        this.STRING = 1;
        this.DATE = 2;
        this.NUMERIC = 3;
        this.FILE = 4;
        this.INTEGER = 5;
        this.BLOB = 6;
        this.CLOB = 7;
        this.TIME = 8;
        this.TIMESTAMP = 9;
        // Starting at 2 means a dialog closed without pressing OK reports the same result as
        // Cancel.
        this.result = 2;
        setModal(true);
        try{
            this.ci = ci;
            // Any exception from init, including one raised by a null ci, is caught and printed
            // here, so the constructor still returns a dialog.
            init();
            pack();
            setResizable(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Does the same setup as the two-argument constructor but passes a title to the superclass.
     */
    public ColumnProjectDlg(Frame frame, String title, boolean modal, ColumnInfo ci)
    {
            super(frame, title, true);

        this.OK_Button = new DbaButton(
                new Dimension(80, 20),
                res.getString("OK"),
                'O',
                DBAImageResource.getResource(this.getClass(),
                "/dbautimages/ok.gif"),
                new ReflectionAction(this,
                "OK_Button_actionPerformed"));

            this.add_Button = new DbaButton();
            this.up_Button = new DbaButton();
            this.down_Button = new DbaButton();
            this.remove_Button = new DbaButton();

            this.leftColComboBox = new SteppedComboBox();
            this.operatorComboBox1 = new SteppedComboBox();

            this.leftLabel = new JLabel(this.res.getString("Create_Qbe_Wizard_Step4_TableColumn"));
            this.operatorLabel1 = new JLabel(this.res.getString("Operator"));

            this.condList = new JList();
            this.listModel = new DefaultListModel();
            this.previewLabel = new JLabel(this.res.getString("Preview"));
            this.previewEditorPane = new SQLTextPane();

            this.ci = null;
            this.sieveVector1 = new Vector();

            this.BINARY = 0;

            this.STRING = 1;

            this.DATE = 2;

            this.NUMERIC = 3;

            this.FILE = 4;

            this.INTEGER = 5;

            this.BLOB = 6;

            this.CLOB = 7;

            this.TIME = 8;

            this.TIMESTAMP = 9;

            this.result = 2;
        try
        {
            // As in the other constructor, ci is needed before init reads its type and entries.
            this.ci = ci;
            init();

            pack();
            setResizable(false);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Cancel records 2 and disposes of the dialog, whereas OK only hides it.
     */
    public void Cancel_Button_actionPerformed(ActionEvent e)
    {
        this.result = 2;
        dispose();
    }

    /**
     * Hiding a modal dialog returns control to the code that showed it, which can then read 0 from
     * getResult.
     */
    public void OK_Button_actionPerformed(ActionEvent e)
    {
        this.result = 0;
        setVisible(false);
    }

    /**
     * Inserts a new entry directly below the selected row and selects it, then refreshes the
     * preview.
     */
    public void add_Button_actionPerformed(ActionEvent e)
    {
        int selectedIndex = this.condList.getSelectedIndex();
        // With no selection the insert goes after row 0, so the base column always stays first.
        if (selectedIndex == -1)
            selectedIndex = 0;
        this.condList.setSelectedIndex(selectedIndex);
        Object projectColumn = null;
        // Index 0 is the blank item sieveColumns puts first, where the user types free text; that
        // text becomes the project value of an entry with no column. Index -1 also lands here.
        if (this.leftColComboBox.getSelectedIndex() <= 0)
        {
            projectColumn = new ProjectColumnObject(null, this.operatorComboBox1.getSelectedItem().toString().trim());
            ((ProjectColumnObject)projectColumn).setProjectValue(this.leftColComboBox.getSelectedItem().toString().trim());
        }
        else
        {
            // Any later index holds a ColumnInfo taken from sieveVector1, so the cast holds.
            projectColumn = new ProjectColumnObject((ColumnInfo)this.leftColComboBox.getSelectedItem(), this.operatorComboBox1.getSelectedItem().toString().trim());
        }
        // Example: rows [ci, A] with row 0 selected become [ci, new, A], and row 1 becomes the
        // selection.
        this.listModel.add(selectedIndex + 1, projectColumn);
        this.condList.setSelectedIndex(selectedIndex + 1);
        this.previewEditorPane.setText(getPreviewContent());

        // At least one entry besides the base column now exists, so confirming is allowed.
        this.OK_Button.setEnabled(true);

    }

    /**
     * Appends to sieveVector1 each column of QbeContainerDlg.selected_columns whose type name is
     * in the family given by choice, compared case-insensitively. It does not clear the vector
     * first; sieveColumns does that before calling.
     */
    private void buildMatchSelectedColumns(short choice)
    {
        int length = QbeContainerDlg.selected_columns.length;
        ColumnInfo column = null;
        for (int i = 0; i < length; i++)
        {
            column = (ColumnInfo)QbeContainerDlg.selected_columns[i];
            // Each case ends in its own break, so listing 8 and 9 between 2 and 3 changes nothing;
            // a choice with no case adds no columns.
            switch (choice)
            {
            case 0:
                if (column.type.equalsIgnoreCase("binary"))
                    this.sieveVector1.add(column);
                break;
            case 1:
                if ((column.type.equalsIgnoreCase("char")) ||
                    (column.type.equalsIgnoreCase("nchar")) ||
                    (column.type.equalsIgnoreCase("nvarchar")) ||
                    (column.type.equalsIgnoreCase("varchar")))
                {
                    this.sieveVector1.add(column);
                    break;
                }
                break;
            case 2:
                if (column.type.equalsIgnoreCase("date"))
                    this.sieveVector1.add(column);
                break;
            case 8:
                if (column.type.equalsIgnoreCase("time"))
                    this.sieveVector1.add(column);
                break;
            case 9:
                if (column.type.equalsIgnoreCase("timestamp"))
                    this.sieveVector1.add(column);
                break;
            case 3:
                if ((column.type.equalsIgnoreCase("decimal")) ||
                    (column.type.equalsIgnoreCase("double")) ||
                    (column.type.equalsIgnoreCase("real")))
                {
                    this.sieveVector1.add(column);
                    break;
                }
                break;
            case 4:
                if (column.type.equalsIgnoreCase("file"))
                    this.sieveVector1.add(column);
                break;
            case 5:
                if ((column.type.equalsIgnoreCase("integer")) ||
                    (column.type.equalsIgnoreCase("smallint")) ||
                    (column.type.equalsIgnoreCase("serial")))
                {
                    this.sieveVector1.add(column);
                    break;
                }
                break;
            case 6:
                if ((column.type.equalsIgnoreCase("blob")) ||
                    (column.type.equalsIgnoreCase("long varbinary")))
                {
                    this.sieveVector1.add(column);
                    break;
                }
                break;
            case 7:
                if ((column.type.equalsIgnoreCase("clob")) ||
                    (column.type.equalsIgnoreCase("nclob")) ||
                    (column.type.equalsIgnoreCase("long varchar")))
                {
                    this.sieveVector1.add(column);
                    break;
                }
                break;
            }
        }
    }

    /**
     * Keeps row 0, the base column, fixed: selecting it disables Remove, Up and Down, and the
     * checks below prevent moving any row above it.
     */
    public void condList_valueChanged(ListSelectionEvent e)
    {
        int size = this.condList.getModel().getSize();
        int index = this.condList.getSelectedIndex();
        if (this.condList.getSelectedIndex() == 0)
        {
            this.remove_Button.setEnabled(false);
            this.up_Button.setEnabled(false);
            this.down_Button.setEnabled(false);
            return;
        }
        // Down needs a selection and a row below it. Index 0 was already handled above, so the
        // inner index==0 test never changes the result.
        if (index >= 0 && index + 1 <= size - 1)
        {
            if (index == 0)
                this.down_Button.setEnabled(false);
            else
                this.down_Button.setEnabled(true);
        }
        else
            this.down_Button.setEnabled(false);
        // Up needs index 2 or more, so the row above is never row 0. Example: index 1 gives 0,
        // which is below 1, so Up is off.
        if (index - 1 >= 1)
            this.up_Button.setEnabled(true);
        else
            this.up_Button.setEnabled(false);
        // Any row after 0 can be removed; no selection (-1) disables Remove.
        if (index > 0)
            this.remove_Button.setEnabled(true);
        else
            this.remove_Button.setEnabled(false);
    }

    /**
     * Swaps the selected row with the one below by removing both and reinserting them in reverse
     * order. It relies on Down being enabled only when a row below exists. Example: [ci, A, B, C]
     * with index 2 becomes [ci, A, C, B], and the selection follows to 3.
     */
    public void down_Button_actionPerformed(ActionEvent e)
    {
        int index = this.condList.getSelectedIndex();
        Object selectedObj = this.condList.getSelectedValue();
        Object nextObj = this.listModel.getElementAt(index + 1);
        this.listModel.removeElement(selectedObj);
        this.listModel.removeElement(nextObj);
        this.listModel.insertElementAt(nextObj, index);
        this.listModel.insertElementAt(selectedObj, index + 1);
        this.condList.setSelectedIndex(index + 1);
        this.previewEditorPane.setText(getPreviewContent());
    }

    /**
     * Concatenates the toString of every list row in order, with no separator, so the preview
     * shows the base column's text followed by each added entry; an empty list yields "".
     */
    private String getPreviewContent()
    {
        Object[] elements = this.listModel.toArray();
        int size = elements.length;
        String content = "";
        Object obj = null;
        for (int i = 0; i < size; i++)
        {
            obj = elements[i];
            if ((obj instanceof ProjectColumnObject))
                content = content + ((ProjectColumnObject)obj).toString();
            else
                content = content + obj.toString();
        }
        return content;
    }

    public int getResult()
    {
        return this.result;
    }

    /**
     * Lays out three areas. The top strip holds operator, column combo and Add; the centre holds
     * the list with the preview below and Up, Down and Remove at its right. OK, Cancel and Help
     * sit at the bottom. It then fills both combos and seeds the list.
     */
    void init()
            throws Exception
    {
           JPanel topPanel       = new JPanel(new FlowLayout(FlowLayout.LEFT,10, 5));
           JPanel clientPanel    = new JPanel(new FlowLayout(FlowLayout.LEFT,10, 5));
           JPanel addPanel       = new JPanel(new FlowLayout(FlowLayout.LEFT,10, 5));
           JScrollPane scroll    = new JScrollPane();

           //左边控件集合
           JPanel topLeftPanel   = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 0, true, false));

           //中间控件集合
           JPanel topLeftMiddlePanel   = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 0, true, false));
           JPanel addPanel1      = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 0, true, false));

           JPanel topRightPanel  = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 0, true, false));

           JPanel rightTopButtonPanel = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 1, 0, true, false));

           JPanel tablePanel = new JPanel(new BorderLayout());

           JPanel previewPanel = new JPanel(new BorderLayout());

           this.leftColComboBox.setPreferredSize(new Dimension(180,20));
           this.operatorComboBox1.setPreferredSize(new Dimension(180,20));

           this.leftColComboBox.setEditor(new ComboEditorField());
           // These blank labels sit above the Add button so that it lines up with the combos under
           // their labels.
           JLabel emptyLabel  = new JLabel("   ");
           JLabel emptyLabel1 = new JLabel("   ");

           JPanel buttonPanel = new JPanel();

           HelpButton Help_Button = new HelpButton();

           DbaButton Cancel_Button = new DbaButton(
                   new Dimension(80,20),
                   res.getString("Cancel"),
                   'C',
                   DBAImageResource.getResource(this.getClass(),"/dbautimages/cancel.gif"),
                   new ReflectionAction(this,"Cancel_Button_actionPerformed"));
           JPanel rightAllPanel = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 1, 0, true, true));

            setTitle(res.getString("projected_column_operation"));
            // Connects the Help button and the dialog's root pane to the qbe.wizard help topic.
            DbFrame.frame.enableDialogHelp(getRootPane(),Help_Button,"qbe.wizard",null);

            Cancel_Button.setMnemonic('C');
            Cancel_Button.setText(res.getString("Cancel"));
            remove_Button.setText(res.getString("Remove"));
            up_Button.setMnemonic('U');
            up_Button.setText(res.getString("Up"));
            down_Button.setMnemonic('D');
            down_Button.setText(res.getString("Down"));
            add_Button.setMnemonic('A');
            add_Button.setText(res.getString("Add"));

            add_Button.setIcon(    DBAImageResource.getResource(this.getClass(), "/jdbaimages/qbe/add.gif"));
            up_Button.setIcon(     DBAImageResource.getResource(this.getClass(), "/jdbaimages/qbe/up.gif"));
            down_Button.setIcon(   DBAImageResource.getResource(this.getClass(), "/jdbaimages/qbe/down.gif"));
            remove_Button.setIcon( DBAImageResource.getResource(this.getClass(), "/jdbaimages/qbe/remove.gif"));

            // Each string names a handler method of this class; renaming a handler means changing
            // its string here too.
            leftColComboBox.addActionListener(new ReflectionAction(this,"leftColComboBox_actionPerformed"));
            add_Button.addActionListener(new ReflectionAction(this,"add_Button_actionPerformed"));
            remove_Button.addActionListener(new ReflectionAction(this,"remove_Button_actionPerformed"));
            up_Button.addActionListener(new ReflectionAction(this,"up_Button_actionPerformed"));
            down_Button.addActionListener(new ReflectionAction(this,"down_Button_actionPerformed"));
            condList.addListSelectionListener(new ReflectionListSelection(this,"condList_valueChanged"));
            ((ComboEditorField)this.leftColComboBox.getEditor()).addKeyListener(new KeyAdapter()
            {
                public void keyReleased(KeyEvent e)
                {
                    leftColComboBox_keyReleased(e);
                }
            });

            buttonPanel.add(OK_Button);
            buttonPanel.add(Cancel_Button);
            buttonPanel.add(Help_Button);

            topLeftPanel.add(this.leftLabel);
            topLeftPanel.add(this.leftColComboBox);

            topLeftMiddlePanel.add(operatorLabel1);
            topLeftMiddlePanel.add(this.operatorComboBox1);

            addPanel1.add(emptyLabel);
            addPanel1.add(this.add_Button);

            // The operator group is added before the column group, so the operator appears to the
            // left of the column it applies to.
            topPanel.add(topLeftMiddlePanel);
            topPanel.add(topLeftPanel);
            topPanel.add(addPanel1);


            scroll.getViewport().add(this.condList);
            // 0 is ListSelectionModel.SINGLE_SELECTION; the Up, Down and Remove handlers act on
            // one selected index.
            condList.setSelectionMode(0);

            rightTopButtonPanel.add(up_Button);
            rightTopButtonPanel.add(down_Button);
            rightTopButtonPanel.add(remove_Button);

            JPanel rightAllPanelx = new JPanel(new BorderLayout());

            rightTopButtonPanel.setBorder(BorderFactory.createEtchedBorder());

            rightAllPanel.add(rightTopButtonPanel);
            rightAllPanel.setPreferredSize(new Dimension(150,210));

            JPanel mostEastPanel = new JPanel();
            mostEastPanel.setPreferredSize(new Dimension(20,210));

            rightAllPanelx.add(mostEastPanel,BorderLayout.EAST);
            rightAllPanelx.add(rightAllPanel,BorderLayout.CENTER);

            JPanel mostWestPanel = new JPanel();
            mostWestPanel.setPreferredSize(new Dimension(10,220));

            previewPanel.setPreferredSize(new Dimension(200,90));
            previewPanel.add(this.previewLabel,BorderLayout.NORTH);
            JScrollPane scroll1 = new JScrollPane();
            scroll1.getViewport().add(this.previewEditorPane);
            previewPanel.add(scroll1,BorderLayout.CENTER);

            tablePanel.add(mostWestPanel,BorderLayout.WEST);
            tablePanel.add(rightAllPanelx,BorderLayout.EAST);

            JPanel panelx = new JPanel(new java.awt.BorderLayout());
            panelx.add(previewPanel,BorderLayout.SOUTH);
            panelx.add(scroll,BorderLayout.CENTER);

            tablePanel.add(panelx,BorderLayout.CENTER);

            // Both combos are filled from ci.type, so they can only be built once ci is set.
            initColumnComboBox();
            initOperatorComboBox();

            getContentPane().add(topPanel,BorderLayout.NORTH);
            getContentPane().add(buttonPanel,BorderLayout.SOUTH);
            getContentPane().add(tablePanel,BorderLayout.CENTER);

            // Entries saved by an earlier edit are reloaded and OK is enabled at once. Otherwise
            // the list holds only ci, and OK stays off until Add puts in a second row.
            if((this.ci.project_oa != null) && (this.ci.project_oa.length > 0))
            {
                int size = this.ci.project_oa.length;
                for (int index = 0; index < size; index++)
                {
                    this.listModel.addElement(this.ci.project_oa[index]);
                }
                this.OK_Button.setEnabled(true);
            }
            else
            {
                this.listModel.addElement(this.ci);
                this.OK_Button.setEnabled(false);
            }

            this.condList.setModel(this.listModel);
            // Selecting row 0 fires condList_valueChanged, so Up, Down and Remove start disabled.
            this.condList.setSelectedIndex(0);
            this.previewEditorPane.setText(getPreviewContent());


        // After the dialog is built, each column in QbeContainerDlg.selected_columns gets the
        // PROJECT option.
        int lenn = QbeContainerDlg.selected_columns.length;
        for(int i=0;i<lenn ;i++){
            ((ColumnInfo)QbeContainerDlg.selected_columns[i]).setOptions( ColumnInfo.PROJECT );
        }
    }

    /**
     * The column combo's contents come from sieveColumns.
     */
    private void initColumnComboBox()
    {
        DefaultComboBoxModel columnModel = new DefaultComboBoxModel();
        columnModel.addElement(this.ci);
        sieveColumns();
    }

    /**
     * Offers "||" for the char family and + - * / for date, decimal, double, real, integer,
     * smallint, serial and timestamp. Any other type, such as time, blob or file, leaves the
     * operator combo empty.
     */
    private void initOperatorComboBox()
    {
        this.operatorComboBox1.removeAllItems();
        if (this.ci.getType().equalsIgnoreCase("binary")) {}
        if ((this.ci.type.equalsIgnoreCase("char")) ||
            (this.ci.type.equalsIgnoreCase("nchar")) ||
            (this.ci.type.equalsIgnoreCase("nvarchar")) ||
            (this.ci.type.equalsIgnoreCase("varchar")))
            this.operatorComboBox1.addItem("||");
        if ((this.ci.type.equalsIgnoreCase("date")) ||
            (this.ci.type.equalsIgnoreCase("decimal")) ||
            (this.ci.type.equalsIgnoreCase("double")) ||
            (this.ci.type.equalsIgnoreCase("real")) ||
            (this.ci.type.equalsIgnoreCase("integer")) ||
            (this.ci.type.equalsIgnoreCase("smallint")) ||
            (this.ci.type.equalsIgnoreCase("serial")) ||
            (this.ci.type.equalsIgnoreCase("timestamp")))
        {

            this.operatorComboBox1.addItem("+");
            this.operatorComboBox1.addItem("-");
            this.operatorComboBox1.addItem("*");
            this.operatorComboBox1.addItem("/");
        }

    }

    /**
     * The combo can be edited only on the blank first item or with no selection. Add is enabled
     * for any real column, but for the blank item only once non-blank text is selected.
     */
    public void leftColComboBox_actionPerformed(ActionEvent e)
    {
        int index = this.leftColComboBox.getSelectedIndex();
        if (index <= 0)
            this.leftColComboBox.setEditable(true);
        else
            this.leftColComboBox.setEditable(false);

        Object selected = null;
        String text = "";
        if (index <= 0)
        {
            selected = this.leftColComboBox.getSelectedItem();
            if (selected != null)
                text = selected.toString().trim();
            if ((text.length() > 0) && (selected != null))
                this.add_Button.setEnabled(true);
            else
                this.add_Button.setEnabled(false);
        }
        else
        {
            this.add_Button.setEnabled(true);
        }
    }

    /**
     * Writes the typed text back into the editor when it is not empty, and enables Add only while
     * the text has at least one character.
     */
    void leftColComboBox_keyReleased(KeyEvent e)
    {
        // Ignore cursor navigation keys (left, right, home, end)
        if ((e.getKeyCode() == 37) ||
            (e.getKeyCode() == 39) ||
            (e.getKeyCode() == 36) ||
            (e.getKeyCode() == 35))
            return;
        String leftStr = this.leftColComboBox.getEditor().getItem().toString();
        if (leftStr.length() > 0)
            this.leftColComboBox.getEditor().setItem(leftStr);
        this.add_Button.setEnabled(leftStr.length() > 0);
    }

    /**
     * Removes the selected row, then selects the row now at the same position, or the new last
     * row. It disables OK once only one row is left.
     */
    public void remove_Button_actionPerformed(ActionEvent e)
    {
        int index = this.condList.getSelectedIndex();
        this.listModel.removeElementAt(index);
        int size = this.condList.getModel().getSize();
        if (size > 1)
        {
            // index equal to the new size means the removed row was last. Example: [ci, A, B] with
            // index 2 removed leaves size 2, so row 1 is selected.
            if (index == size)
                this.condList.setSelectedIndex(size - 1);
            else
                this.condList.setSelectedIndex(index);
        }
        else if (size == 1)
        {
            this.condList.setSelectedIndex(0);
            this.OK_Button.setEnabled(false);
        }
        else
        {
            // With the list empty, nothing is left to move or remove.
            setButtonStatus(false);
        }
        this.previewEditorPane.setText(getPreviewContent());
    }

    private void setButtonStatus(boolean flag)
    {
        this.up_Button.setEnabled(flag);
        this.down_Button.setEnabled(flag);
        this.remove_Button.setEnabled(flag);
    }

    /**
     * Rebuilds the column choices by clearing sieveVector1 and mapping ci's type name to a family
     * code for buildMatchSelectedColumns. It then installs the result with a blank editable first
     * item. Example: a varchar ci gives code 1, so every selected char, nchar, nvarchar and
     * varchar column is offered after "".
     */
    private void sieveColumns()
    {
        this.sieveVector1.removeAllElements();
        if (this.ci.getType().equalsIgnoreCase("binary"))
            buildMatchSelectedColumns((short)0);
        if ((this.ci.type.equalsIgnoreCase("char")) ||
            (this.ci.type.equalsIgnoreCase("nchar")) ||
            (this.ci.type.equalsIgnoreCase("nvarchar")) ||
            (this.ci.type.equalsIgnoreCase("varchar")))
            buildMatchSelectedColumns((short)1);

        if (this.ci.type.equalsIgnoreCase("date"))
            buildMatchSelectedColumns((short)2);
        if ((this.ci.type.equalsIgnoreCase("decimal")) ||
            (this.ci.type.equalsIgnoreCase("double")) ||
            (this.ci.type.equalsIgnoreCase("real")))
            buildMatchSelectedColumns((short)3);
        if (this.ci.type.equalsIgnoreCase("file"))
            buildMatchSelectedColumns((short)4);
        if ((this.ci.type.equalsIgnoreCase("integer")) ||
            (this.ci.type.equalsIgnoreCase("smallint")) ||
            (this.ci.type.equalsIgnoreCase("serial")))
            buildMatchSelectedColumns((short)5);

        if ((this.ci.type.equalsIgnoreCase("blob")) ||
            (this.ci.type.equalsIgnoreCase("long varbinary")))
            buildMatchSelectedColumns((short)6);
        if ((this.ci.type.equalsIgnoreCase("clob")) ||
            (this.ci.type.equalsIgnoreCase("nclob")) ||
            (this.ci.type.equalsIgnoreCase("long varchar")))
            buildMatchSelectedColumns((short)7);

        if (this.ci.type.equalsIgnoreCase("time"))
            buildMatchSelectedColumns((short)8);
        if (this.ci.type.equalsIgnoreCase("timestamp"))
            buildMatchSelectedColumns((short)9);

        this.leftColComboBox.setModel(new DefaultComboBoxModel(this.sieveVector1));
        // This blank item at index 0 is what add_Button and leftColComboBox_actionPerformed treat
        // as the typed-value choice.
        this.leftColComboBox.insertItemAt("",0);
        this.leftColComboBox.setSelectedIndex(0);
        this.leftColComboBox.setEditable(true);
    }

    /**
     * Mirrors down_Button_actionPerformed, swapping the selected row with the one above. Up is
     * enabled only from index 2, so the row above is at least row 1. Example: [ci, A, B] with
     * index 2 becomes [ci, B, A], and row 1 is then selected.
     */
    public void up_Button_actionPerformed(ActionEvent e)
    {
        int index = this.condList.getSelectedIndex();
        Object selectedObj = this.condList.getSelectedValue();
        Object previousObj = this.listModel.getElementAt(index - 1);
        this.listModel.removeElement(selectedObj);
        this.listModel.removeElement(previousObj);
        this.listModel.insertElementAt(selectedObj, index - 1);
        this.listModel.insertElementAt(previousObj, index);
        this.condList.setSelectedIndex(index - 1);
        this.previewEditorPane.setText(getPreviewContent());
    }

}
