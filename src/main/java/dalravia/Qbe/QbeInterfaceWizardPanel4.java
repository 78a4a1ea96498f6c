/*
 * Builds the WHERE-clause step of a query-by-example wizard. The user picks a left operand, an
 * operator and a right operand, adds the resulting condition to an ordered list, then combines
 * conditions with AND, OR, NOT and brackets. listModel holds a flat token sequence that mixes
 * ConditionInfoObject entries with the plain strings "(", ")", "AND", "OR" and "NOT". After every
 * edit, previewWhere joins those tokens into the read-only preview pane. Construction lays out the
 * panel, binds handlers by method name, seeds join conditions from key links between the selected
 * tables, and fills the operand combos from QbeContainerDlg. Next copies the tokens into the
 * parent dialog's wheres and resets column options before moving on.
 */
package dalravia.Qbe;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.ComboEditorField;
import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.comp.SteppedComboBox;
import zenvedex.comp.WizardTextPane;
import zenvedex.editorPanel.SQLTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;

/**
 * Qbe Designer where part panel.
 *
 */
public class QbeInterfaceWizardPanel4 extends AbstractWizardPanel {

    /**
     * Loaded once per panel with the locale current at construction; every label, tooltip and
     * button text below reads from it, so a later locale change does not reach this panel.
     */
    DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
    String title = res.getString("Create_Qbe_Wizard_Step4_title");
    /**
     * Owning wizard dialog. It supplies selected_tables for the join seeding, receives the token
     * array in wheres, and performs page switches through Next.
     */
    QbeContainerDlg parentDlg = null;
    /**
     * Created lazily on the first Next and then reused, so the GroupBy page keeps its state when
     * the user steps back here and forward again.
     */
    AbstractWizardPanel next = null;
    AbstractWizardPanel previous = null;
    DbaButton cancel_Button = new DbaButton();
    DbaButton next_Button = new DbaButton();

    DbaButton previous_Button = new DbaButton();
    HelpButton help_Button = new HelpButton();
    /**
     * Bottom button bar with a fixed 640x28 XY layout; jbInit places each button at an absolute x
     * offset on row y=6.
     */
    private JPanel jPanel1 = new JPanel(new XYLayout(640, 28));
    /**
     * After initLeftRightComboBox, index 0 is a blank string and every higher index is a
     * ColumnInfo. Index 0 or -1 means typed free text; above 0 means a column. All handlers depend
     * on this split.
     */
    SteppedComboBox leftComboBox = new SteppedComboBox();
    SteppedComboBox rightComboBox = new SteppedComboBox();
    /**
     * Its items are rebuilt by the initOperatorComboBoxBy* methods whenever a column is chosen on
     * either side, so the offered operators follow that column's type.
     */
    SteppedComboBox operatorComboBox = new SteppedComboBox();
    DbaButton add_Button = new DbaButton(new Dimension(72, 20));
    DbaButton up_Button = new DbaButton();
    DbaButton down_Button = new DbaButton();
    DbaButton remove_Button = new DbaButton();
    DbaButton and_Button = new DbaButton();
    DbaButton or_Button = new DbaButton();
    DbaButton addLeftBracket_Button = new DbaButton();
    DbaButton addRightBracket_Button = new DbaButton();
    DbaButton not_Button = new DbaButton();
    DbaButton addRightLeftBracket_Button = new DbaButton();
    DbaButton removeRightLeftBracket_Button = new DbaButton();
    /**
     * The four UDF buttons are 20x20 squares beside each combo. A side's pair is enabled only
     * while a column, not typed text, is chosen on that side.
     */
    DbaButton udfLeftSetting_Button = new DbaButton(new Dimension(20, 20));
    DbaButton udfRightSetting_Button = new DbaButton(new Dimension(20, 20));
    DbaButton removeUdfLeftSetting_Button = new DbaButton(new Dimension(20, 20));
    DbaButton removeUdfRightSetting_Button = new DbaButton(new Dimension(20, 20));
    JLabel leftLabel = new JLabel(res.getString("Create_Qbe_Wizard_Step4_TableColumn"));
    JLabel operatorLabel = new JLabel(res.getString("Operator"));
    JLabel rightLabel = new JLabel(res.getString("Create_Qbe_Wizard_Step4_TableColumn"));
    /**
     * Shows listModel in single-selection mode. The selected index is the insertion point for
     * every add, connective and bracket handler.
     */
    JList condList = new JList();
    /**
     * Flat token list making up the WHERE clause; next_Button_actionPerformed copies it to
     * parentDlg.wheres as an array.
     */
    DefaultListModel listModel = new DefaultListModel();
    JLabel previewLabel = new JLabel(res.getString("Preview"));
    SQLTextPane previewEditorPane = new SQLTextPane();
    /**
     * Receives the operator text captured just before setOperatorComboBox rebuilds the operator
     * list on a column choice.
     */
    String operatorStr = "=";

    /**
     * References must be stored before jbInit, because jbInit calls initPkFk, which reads
     * parentDlg.selected_tables. Any exception is only printed, leaving the panel as far as jbInit
     * got.
     */
    public QbeInterfaceWizardPanel4(QbeContainerDlg dlg, AbstractWizardPanel previous) {
        try {
            parentDlg = dlg;
            this.previous = previous;
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts "(" at the selected index, pushing the selected token down and moving the selection
     * onto the new bracket. Index 0 and no selection (-1) both put it at the top. Example: [(, c1,
     * )] with c1 at 1 becomes [(, (, c1, )] with index 1 selected.
     */
    public void addLeftBracket_Button_actionPerformed(ActionEvent e) {
        int index = this.condList.getSelectedIndex();
        if (index > 0) {
            this.listModel.insertElementAt("(", index);
            this.condList.setSelectedIndex(index);
        } else {
            this.listModel.insertElementAt("(", 0);
            this.condList.setSelectedIndex(0);
        }
        this.previewEditorPane.setText(this.previewWhere());
    }

    /**
     * Inserts ")" just after the selected token and selects it. With no selection, index+1 is 0,
     * so the bracket goes to the top. Example: [(, c1] with c1 at 1 becomes [(, c1, )] with index
     * 2 selected.
     */
    public void addRightBracket_Button_actionPerformed(ActionEvent e) {
        int index = this.condList.getSelectedIndex();
        listModel.add(index + 1, ")");
        this.condList.setSelectedIndex(index + 1);
        this.previewEditorPane.setText(this.previewWhere());
    }

    /**
     * Sets a flag on the selected condition itself instead of adding separate bracket tokens.
     * Precondition: the selection is a ConditionInfoObject, which condList_valueChanged guarantees
     * by enabling this button only then. The list is revalidated and repainted by hand because
     * mutating an element fires no model event.
     */
    public void addRightLeftBracket_Button_actionPerformed(ActionEvent e) {
        ConditionInfoObject cio = (ConditionInfoObject) condList.getSelectedValue();
        cio.setIncludeBrackets(true);
        removeRightLeftBracket_Button.setEnabled(true);
        addRightLeftBracket_Button.setEnabled(false);
        this.condList.revalidate();
        this.condList.repaint();
        this.previewEditorPane.setText(this.previewWhere());
    }

    /**
     * The first condition in an empty list is wrapped as "(", cio, ")" with the condition at index
     * 1 selected. Later conditions are inserted right after the selection with no connective, so
     * AND or OR must be added separately; with no selection they go to the top.
     */
    public void add_Button_actionPerformed(ActionEvent e) {
        int size = this.listModel.size();
        ConditionInfoObject cio = getAddConditionInfoObject();
        if (size <= 0) {
            this.listModel.addElement("(");
            this.listModel.addElement(cio);
            this.listModel.addElement(")");
            this.condList.setSelectedIndex(1);
        } else {
            int selected_index = this.condList.getSelectedIndex();
            this.listModel.add(selected_index + 1, cio);
            this.condList.setSelectedIndex(selected_index + 1);
        }
        this.previewEditorPane.setText(previewWhere());
    }

    /**
     * After a condition, or after a bracket or NOT, AND is inserted behind it and selected. A
     * selected AND or OR is replaced in place: AND is inserted at its index and the old token, now
     * at index+1, is removed. Example: [c1, OR, c2] with OR at 1 gives [c1, AND, OR, c2], then
     * [c1, AND, c2].
     */
    public void and_Button_actionPerformed(ActionEvent e) {
        int index = this.condList.getSelectedIndex();
        Object selected_obj = this.condList.getSelectedValue();
        if (selected_obj instanceof ConditionInfoObject) {
            this.listModel.insertElementAt("AND", index + 1);
            this.condList.setSelectedIndex(index + 1);
        } else if (index >= 0) {
            String selected_str = selected_obj.toString().trim();
            if (!selected_str.equals("AND") && !selected_str.equals("OR")) {
                this.listModel.insertElementAt("AND", index + 1);
                this.condList.setSelectedIndex(index + 1);
            } else {
                this.listModel.insertElementAt("AND", index);
                this.listModel.removeElementAt(index + 1);
            }
        } else {
            this.listModel.add(0, "AND");
            this.condList.setSelectedIndex(0);
        }
        this.previewEditorPane.setText(this.previewWhere());
    }

    /**
     * Closes the whole wizard; nothing built on this page is copied to wheres.
     */
    public void cancel_Button_actionPerformed(ActionEvent e) {
        this.parentDlg.dispose();
    }

    /**
     * Recomputes which list-editing buttons apply to the current selection and list size.
     */
    public void condList_valueChanged(ListSelectionEvent e) {
        int size = this.condList.getModel().getSize();
        int index = this.condList.getSelectedIndex();

        // A list of 0 or 1 tokens disables Up, Down and both bracket-pair buttons whatever is
        // selected, so a lone condition cannot be given its own brackets here.
        if (size <= 1) {
            this.up_Button.setEnabled(false);
            this.down_Button.setEnabled(false);
            this.addRightLeftBracket_Button.setEnabled(false);
            this.removeRightLeftBracket_Button.setEnabled(false);
        } else {
            // Down needs a token after the selection. Example: size 3, index 2 gives 3 <= 2,
            // false, so Down is disabled; index 1 enables it.
            if (index >= 0 && index + 1 <= size - 1) {
                this.down_Button.setEnabled(true);
            } else {
                this.down_Button.setEnabled(false);
            }
            // Up needs a token before the selection, so index 0 and no selection (-1) both disable
            // it.
            if (index - 1 >= 0) {
                this.up_Button.setEnabled(true);
            } else {
                this.up_Button.setEnabled(false);
            }

            // The bracket-pair buttons apply only to condition objects, and exactly one of the two
            // is enabled, matching the condition's current flag.
            Object obj = this.condList.getSelectedValue();
            if (obj instanceof ConditionInfoObject) {
                ConditionInfoObject cio = (ConditionInfoObject) obj;
                if (cio.isIncludeBrackets()) {
                    this.addRightLeftBracket_Button.setEnabled(false);
                    this.removeRightLeftBracket_Button.setEnabled(true);
                } else {
                    this.addRightLeftBracket_Button.setEnabled(true);
                    this.removeRightLeftBracket_Button.setEnabled(false);
                }
            } else {
                this.addRightLeftBracket_Button.setEnabled(false);
                this.removeRightLeftBracket_Button.setEnabled(false);
            }
        }
        // Remove needs only a selection. This test sits outside the size check so a one-token list
        // can still be emptied.
        if (index > -1) {
            this.remove_Button.setEnabled(true);
        } else {
            this.remove_Button.setEnabled(false);
        }
    }

    /**
     * Swaps the selected token with the next one and keeps it selected. Precondition: a next token
     * exists, which condList_valueChanged ensures. The higher index is removed first so the lower
     * index still points at the selected token. Example: [a, b, c] with a selected gives [b, a, c]
     * with index 1 selected.
     */
    public void down_Button_actionPerformed(ActionEvent e) {
        int index = this.condList.getSelectedIndex();
        Object selected_obj = this.condList.getSelectedValue();
        Object next_obj = this.listModel.getElementAt(index + 1);
        this.listModel.removeElementAt(index + 1);
        this.listModel.removeElementAt(index);
        this.listModel.insertElementAt(next_obj, index);
        this.listModel.insertElementAt(selected_obj, index + 1);
        this.condList.setSelectedIndex(index + 1);
        this.previewEditorPane.setText(this.previewWhere());
    }

    /**
     * Builds a condition from the three combos. Each side passes either its trimmed text (index 0
     * or -1) or its ColumnInfo (index above 0), with null in the other slot. Argument order is
     * operator, left text, right text, left column, right column. Example: left column chosen and
     * "10" typed on the right takes the third branch and gives (op, null, "10", leftCol, null).
     */
    private ConditionInfoObject getAddConditionInfoObject() {
        ConditionInfoObject cio = null;
        if (leftComboBox.getSelectedIndex() <= 0 && rightComboBox.getSelectedIndex() <= 0) {
            cio = new ConditionInfoObject(operatorComboBox.getSelectedItem().toString().trim(), leftComboBox.getSelectedItem().toString().trim(), rightComboBox.getSelectedItem().toString().trim(), null, null);
        } else if (this.leftComboBox.getSelectedIndex() <= 0 && rightComboBox.getSelectedIndex() > 0) {
            cio = new ConditionInfoObject(operatorComboBox.getSelectedItem().toString().trim(), leftComboBox.getSelectedItem().toString().trim(), null, null, (ColumnInfo) rightComboBox.getSelectedItem());
        } else if (this.leftComboBox.getSelectedIndex() > 0 && rightComboBox.getSelectedIndex() <= 0) {
            cio = new ConditionInfoObject(operatorComboBox.getSelectedItem().toString().trim(), null, rightComboBox.getSelectedItem().toString().trim(), (ColumnInfo) leftComboBox.getSelectedItem(), null);
        } else {
            cio = new ConditionInfoObject(operatorComboBox.getSelectedItem().toString().trim(), null, null, (ColumnInfo) leftComboBox.getSelectedItem(), (ColumnInfo) rightComboBox.getSelectedItem());
        }
        return cio;
    }

    /**
     * Wizard page title, read from the bundle when the panel was created.
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * init may show condition combo left and right box.
     */
    public void initLeftRightComboBox() {
        // Both models start from the shared column arrays on QbeContainerDlg. Inserting a blank at
        // index 0 makes "no column, free text" the starting state, and both combos stay editable
        // so a literal value can be typed.
        DefaultComboBoxModel left_dcbm = new DefaultComboBoxModel(QbeContainerDlg.clone_where_left_selected_columns);
        DefaultComboBoxModel right_dcbm = new DefaultComboBoxModel(QbeContainerDlg.clone_where_right_selected_columns);
        left_dcbm.insertElementAt("", 0);
        right_dcbm.insertElementAt("", 0);

        leftComboBox.setModel(left_dcbm);
        rightComboBox.setModel(right_dcbm);
        leftComboBox.setSelectedIndex(0);
        rightComboBox.setSelectedIndex(0);
        leftComboBox.setEditable(true);
        rightComboBox.setEditable(true);

    }

    /**
     * Full starting operator list shown before any column is picked: six comparisons, four
     * arithmetic operators, concatenation and the two null tests.
     */
    private void initOperatorComboBox() {
        operatorComboBox.addItem("=");
        operatorComboBox.addItem(">");
        operatorComboBox.addItem("<");
        operatorComboBox.addItem(">=");
        operatorComboBox.addItem("<=");
        operatorComboBox.addItem("<>");
        operatorComboBox.addItem("+");
        operatorComboBox.addItem("-");
        operatorComboBox.addItem("*");
        operatorComboBox.addItem("/");
        operatorComboBox.addItem("||");
        operatorComboBox.addItem("is null");
        operatorComboBox.addItem("is not null");
    }

    /**
     * Rebuild pattern shared by the four initOperatorComboBoxBy* methods: remember the current
     * operator, refill, then restore it if it is still offered, else fall back to "=" at index 0.
     * The flag is the isLeft argument of setOperatorComboBox. A left-column choice adds
     * type-specific predicates, while a right-column choice leaves only the eleven common
     * operators. For large-object types the extra predicates are just the null tests.
     */
    private void initOperatorComboBoxByBlob(boolean b) {
        String item = this.operatorComboBox.getSelectedItem().toString().trim();
        // Between this clear and the first addItem the combo is empty;
        // operatorComboBox_actionPerformed returns early on an empty combo, which covers that
        // state.
        this.operatorComboBox.removeAllItems();
        operatorComboBox.addItem("=");
        operatorComboBox.addItem(">");
        operatorComboBox.addItem("<");
        operatorComboBox.addItem(">=");
        operatorComboBox.addItem("<=");
        operatorComboBox.addItem("<>");
        operatorComboBox.addItem("+");
        operatorComboBox.addItem("-");
        operatorComboBox.addItem("*");
        operatorComboBox.addItem("/");
        operatorComboBox.addItem("||");
        if (b) {
            operatorComboBox.addItem("is null");
            operatorComboBox.addItem("is not null");
        }
        DefaultComboBoxModel cbmodel = (DefaultComboBoxModel) this.operatorComboBox.getModel();
        // Example: "like" chosen, then a blob column picked on the left. "like" is not in the
        // rebuilt list, so index 0, "=", is selected.
        if (cbmodel.getIndexOf(item) >= 0) {
            this.operatorComboBox.setSelectedItem(item);
        } else {
            this.operatorComboBox.setSelectedIndex(0);
        }
    }

    /**
     * Used for column types that match none of the other three groups. A left choice adds the null
     * tests plus in and not in.
     */
    private void initOperatorComboBoxByCommon(boolean b) {
        String item = this.operatorComboBox.getSelectedItem().toString().trim();
        this.operatorComboBox.removeAllItems();
        operatorComboBox.addItem("=");
        operatorComboBox.addItem(">");
        operatorComboBox.addItem("<");
        operatorComboBox.addItem(">=");
        operatorComboBox.addItem("<=");
        operatorComboBox.addItem("<>");
        operatorComboBox.addItem("+");
        operatorComboBox.addItem("-");
        operatorComboBox.addItem("*");
        operatorComboBox.addItem("/");
        operatorComboBox.addItem("||");
        if (b) {
            operatorComboBox.addItem("is null");
            operatorComboBox.addItem("is not null");
            operatorComboBox.addItem("in");
            operatorComboBox.addItem("not in");
        }
        DefaultComboBoxModel cbmodel = (DefaultComboBoxModel) this.operatorComboBox.getModel();
        if (cbmodel.getIndexOf(item) >= 0) {
            this.operatorComboBox.setSelectedItem(item);
        } else {
            this.operatorComboBox.setSelectedIndex(0);
        }
    }

    /**
     * Numeric types. A left choice adds between, not between, the null tests, in and not in, so
     * range tests appear only for this group.
     */
    private void initOperatorComboBoxByNumeric(boolean b) {
        String item = this.operatorComboBox.getSelectedItem().toString().trim();
        this.operatorComboBox.removeAllItems();
        operatorComboBox.addItem("=");
        operatorComboBox.addItem(">");
        operatorComboBox.addItem("<");
        operatorComboBox.addItem(">=");
        operatorComboBox.addItem("<=");
        operatorComboBox.addItem("<>");
        operatorComboBox.addItem("+");
        operatorComboBox.addItem("-");
        operatorComboBox.addItem("*");
        operatorComboBox.addItem("/");
        operatorComboBox.addItem("||");
        if (b) {
            operatorComboBox.addItem("between");
            operatorComboBox.addItem("not between");
            operatorComboBox.addItem("is null");
            operatorComboBox.addItem("is not null");
            operatorComboBox.addItem("in");
            operatorComboBox.addItem("not in");
        }
        DefaultComboBoxModel cbmodel = (DefaultComboBoxModel) this.operatorComboBox.getModel();
        if (cbmodel.getIndexOf(item) >= 0) {
            this.operatorComboBox.setSelectedItem(item);
        } else {
            this.operatorComboBox.setSelectedIndex(0);
        }
    }

    /**
     * Character types. A left choice adds the null tests, in and not in, and the like, match and
     * contain families with their negations.
     */
    private void initOperatorComboBoxByString(boolean b) {
        String item = this.operatorComboBox.getSelectedItem().toString().trim();
        this.operatorComboBox.removeAllItems();
        operatorComboBox.addItem("=");
        operatorComboBox.addItem(">");
        operatorComboBox.addItem("<");
        operatorComboBox.addItem(">=");
        operatorComboBox.addItem("<=");
        operatorComboBox.addItem("<>");
        operatorComboBox.addItem("+");
        operatorComboBox.addItem("-");
        operatorComboBox.addItem("*");
        operatorComboBox.addItem("/");
        operatorComboBox.addItem("||");
        if (b) {
            operatorComboBox.addItem("is null");
            operatorComboBox.addItem("is not null");
            operatorComboBox.addItem("in");
            operatorComboBox.addItem("not in");
            operatorComboBox.addItem("like");
            operatorComboBox.addItem("not like");
            operatorComboBox.addItem("match");
            operatorComboBox.addItem("not match");
            operatorComboBox.addItem("contain");
            operatorComboBox.addItem("not contain");
        }
        DefaultComboBoxModel cbmodel = (DefaultComboBoxModel) this.operatorComboBox.getModel();
        if (cbmodel.getIndexOf(item) >= 0) {
            this.operatorComboBox.setSelectedItem(item);
        } else {
            this.operatorComboBox.setSelectedIndex(0);
        }
    }

    /**
     * Fills the condition list with join conditions between selected tables linked by foreign keys.
     */
    public void initPkFk() {
        // getBeDependedOn is called on every selected table before the next loop reads any table's
        // fkInfos; its return value is discarded.
        int size = this.parentDlg.selected_tables.size();
        for (int i = 0; i < size; i++) {
            ((TableInfo) this.parentDlg.selected_tables.elementAt(i)).getBeDependedOn();
        }
        int size2 = 0;
        PkFkInfo pfi = null;
        TableInfo selected_ti = null;
        TableInfo fk_ti = null;
        TableInfo ti = null;
        // For each key link of each selected table whose other table is also selected, appends
        // "(", a join condition, ")" and "AND". Links to tables that are not selected are skipped,
        // because searchFkTableInSelectedTables returns null for them.
        for (int i = 0; i < size; i++) {
            selected_ti = (TableInfo) this.parentDlg.selected_tables.elementAt(i);
            size2 = selected_ti.fkInfos.size();
            if (size2 > 0) {
                for (int j = 0; j < size2; j++) {
                    pfi = (PkFkInfo) selected_ti.fkInfos.elementAt(j);
                    ti = searchFkTableInSelectedTables(pfi.fk_tbl_owner, pfi.fk_tbl_name);
                    if (ti != null) {
                        this.listModel.addElement("(");
                        // Join condition built from the link's pk_col_order and fk_col_order, the
                        // scanned table, then the matched table, two nulls and operator "=".
                        ConditionInfoObject cio = new ConditionInfoObject(pfi.pk_col_order, pfi.fk_col_order, selected_ti, ti, null, null, "=");
                        this.listModel.addElement(cio);
                        this.listModel.addElement(")");
                        this.listModel.addElement("AND");
                    }
                }
            }
        }
        // Every join leaves a trailing AND, so the last one is dropped. Example: two links give
        // [(, j1, ), AND, (, j2, ), AND], trimmed to end at ")".
        if (this.listModel.size() > 0) {
            Object obj = this.listModel.getElementAt(this.listModel.size() - 1);
            if (obj instanceof String) {
                String s = obj.toString();
                if (s.equals("AND")) {
                    this.listModel.removeElementAt(this.listModel.size() - 1);
                }
            }
        }
        // Selecting index 0 fires condList_valueChanged, whose listener jbInit registers before
        // calling this method, so button states are set. An empty list fires no selection event,
        // so the buttons are disabled directly.
        this.condList.setModel(this.listModel);
        if (this.listModel.getSize() > 0) {
            this.condList.setSelectedIndex(0);
        } else {
            this.setButtonStatus(false);
        }
    }

    /**
     * Builds the page layout, binds handlers, then seeds the conditions and fills the combos.
     * Listeners are registered before initPkFk so its initial selection updates the buttons. The
     * UDF buttons are disabled last because both combos start on the blank entry.
     */
    void jbInit() throws Exception {
        this.setBorder(null);

        JPanel jPanel2 = new JPanel(new BorderLayout());
        // Center area with fixed coordinates: picture label at (0,0) 250x150, description pane at
        // (250,0) 390x150, and the operand and list area at (0,150) 640x270.
        JPanel centerPanel = new JPanel(new XYLayout(640, 430));
        JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
        JPanel tablePanel = new JPanel(new BorderLayout());
        JPanel previewPanel = new JPanel(new BorderLayout());
        JPanel panel3 = new JPanel(new BorderLayout());
        JPanel panel4 = new JPanel(new BorderLayout());
        JPanel panel31 = new JPanel(new GridLayout(1, 2));
        JPanel panel41 = new JPanel(new GridLayout(1, 2));
        JScrollPane scroll = new JScrollPane();

        previewEditorPane.setEditable(false);
        JPanel rightTopButtonPanel = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 1, 0, true, false));
        JPanel rightBottomButtonPanel = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 1, 0, true, false));
        JPanel rightAllPanel = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 1, 0, true, true));
        JPanel rightAllPanelx = new JPanel(new BorderLayout());

        rightTopButtonPanel.setBorder(BorderFactory.createEtchedBorder());
        rightBottomButtonPanel.setBorder(BorderFactory.createEtchedBorder());
        rightAllPanel.add(rightTopButtonPanel);
        rightAllPanel.add(rightBottomButtonPanel);
        rightAllPanel.setPreferredSize(new Dimension(150, 210));
        JPanel mostEastPanel = new JPanel();
        mostEastPanel.setPreferredSize(new Dimension(20, 210));
        rightAllPanelx.add(mostEastPanel, BorderLayout.EAST);
        rightAllPanelx.add(rightAllPanel, BorderLayout.CENTER);
        
        JLabel jLabel1 = new JLabel();
        JScrollPane jScrollPane1 = new JScrollPane();
        WizardTextPane jTextPane1 = new WizardTextPane(20, 12);

        // This XY layout is replaced by BorderLayout further down before anything is added to the
        // panel itself, so the bottom bar and center area end up in BorderLayout SOUTH and CENTER.
        this.setLayout(new XYLayout(640, 480));
        jTextPane1.setText(res.getString("Create_Qbe_Wizard_Step4_Decription1") + res.getString("Create_Qbe_Wizard_Step4_Decription2") + "   " + res.getString("Create_Qbe_Wizard_Step4_Decription3") + "   " + res.getString("Create_Qbe_Wizard_Step4_Decription4"));
        jScrollPane1.setBorder(null);
        udfLeftSetting_Button.setToolTipText(this.res.getString("Add_UDF"));
        udfRightSetting_Button.setToolTipText(this.res.getString("Add_UDF"));
        removeUdfLeftSetting_Button.setToolTipText(this.res.getString("Remove_UDF"));
        removeUdfRightSetting_Button.setToolTipText(this.res.getString("Remove_UDF"));
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        centerPanel.add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
        centerPanel.add(jPanel2, new XYConstraints(0, 150, 640, 270));
        centerPanel.add(jLabel1, new XYConstraints(0, 0, 250, 150));
        jScrollPane1.getViewport().add(jTextPane1, null);
        ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(), "/jdbaimages/qbe/qbewizard-2.gif");
        jLabel1.setIcon(imgIcon);
        JPanel topLeftPanel = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 0, true, false));
        JPanel topMiddlePanel = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 0, true, false));
        JPanel topRightPanel = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 0, true, false));
        JPanel addPanel = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 0, true, false));

        leftComboBox.setPreferredSize(new Dimension(180, 20));
        operatorComboBox.setPreferredSize(new Dimension(80, 20));
        rightComboBox.setPreferredSize(new Dimension(180, 20));
        // ComboEditorField editors are cast back to that type when the key listeners are attached,
        // so both combos must keep this editor type.
        leftComboBox.setEditor(new ComboEditorField());
        rightComboBox.setEditor(new ComboEditorField());

        JLabel emptyLabel = new JLabel("   ");
        panel31.add(udfLeftSetting_Button);
        panel31.add(removeUdfLeftSetting_Button);
        panel3.add(panel31, BorderLayout.EAST);
        panel3.add(leftComboBox, BorderLayout.CENTER);
        topLeftPanel.add(leftLabel);
        topLeftPanel.add(panel3);
        topMiddlePanel.add(operatorLabel);
        topMiddlePanel.add(operatorComboBox);
        topRightPanel.add(rightLabel);
        panel41.add(udfRightSetting_Button);
        panel41.add(removeUdfRightSetting_Button);
        panel4.add(panel41, BorderLayout.EAST);
        panel4.add(rightComboBox, BorderLayout.CENTER);
        topRightPanel.add(panel4);
        addPanel.add(emptyLabel);
        addPanel.add(add_Button);
        topPanel.add(topLeftPanel);
        topPanel.add(topMiddlePanel);
        topPanel.add(topRightPanel);
        topPanel.add(addPanel);
        scroll.getViewport().add(condList);
        // Single selection keeps getSelectedIndex a single, unambiguous insertion point for all
        // token handlers.
        this.condList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JPanel mostWestPanel = new JPanel();
        mostWestPanel.setPreferredSize(new Dimension(10, 220));
        previewPanel.setPreferredSize(new Dimension(455, 90));
        previewPanel.add(previewLabel, BorderLayout.NORTH);
        JScrollPane scroll1 = new JScrollPane();
        scroll1.getViewport().add(previewEditorPane);
        previewPanel.add(scroll1, BorderLayout.CENTER);
        tablePanel.add(mostWestPanel, BorderLayout.WEST);
        tablePanel.add(rightAllPanelx, BorderLayout.EAST);
        JPanel panelx = new JPanel(new BorderLayout());
        panelx.add(previewPanel, BorderLayout.SOUTH);
        panelx.add(scroll, BorderLayout.CENTER);
        tablePanel.add(panelx, BorderLayout.CENTER);

        jPanel2.add(topPanel, BorderLayout.NORTH);
        jPanel2.add(tablePanel, BorderLayout.CENTER);
        this.setLayout(new BorderLayout());
        DbFrame.frame.enableDialogHelp(this, help_Button, "qbe.wizard", null);

        // ReflectionAction binds by method name string. Renaming a handler without updating its
        // string silently unbinds it, with no compile error; each target named here is declared
        // public.
        previous_Button.addActionListener(new ReflectionAction(this, "previous_Button_actionPerformed"));
        cancel_Button.addActionListener(new ReflectionAction(this, "cancel_Button_actionPerformed"));
        next_Button.addActionListener(new ReflectionAction(this, "next_Button_actionPerformed"));
        add_Button.addActionListener(new ReflectionAction(this, "add_Button_actionPerformed"));

        up_Button.addActionListener(new ReflectionAction(this, "up_Button_actionPerformed"));
        down_Button.addActionListener(new ReflectionAction(this, "down_Button_actionPerformed"));
        remove_Button.addActionListener(new ReflectionAction(this, "remove_Button_actionPerformed"));
        and_Button.addActionListener(new ReflectionAction(this, "and_Button_actionPerformed"));
        or_Button.addActionListener(new ReflectionAction(this, "or_Button_actionPerformed"));
        addLeftBracket_Button.addActionListener(new ReflectionAction(this, "addLeftBracket_Button_actionPerformed"));
        addRightBracket_Button.addActionListener(new ReflectionAction(this, "addRightBracket_Button_actionPerformed"));
        addRightLeftBracket_Button.addActionListener(new ReflectionAction(this, "addRightLeftBracket_Button_actionPerformed"));
        removeRightLeftBracket_Button.addActionListener(new ReflectionAction(this, "removeRightLeftBracket_Button_actionPerformed"));
        not_Button.addActionListener(new ReflectionAction(this, "not_Button_actionPerformed"));
        leftComboBox.addActionListener(new ReflectionAction(this, "leftComboBox_actionPerformed"));
        rightComboBox.addActionListener(new ReflectionAction(this, "rightComboBox_actionPerformed"));
        // The list selection listener is bound the same way, by method name, through
        // ReflectionListSelection.
        condList.addListSelectionListener(new ReflectionListSelection(this, "condList_valueChanged"));
        operatorComboBox.addActionListener(new ReflectionAction(this, "operatorComboBox_actionPerformed"));

        udfLeftSetting_Button.addActionListener(new ReflectionAction(this, "udfLeftSetting_Button_actionPerformed"));
        udfRightSetting_Button.addActionListener(new ReflectionAction(this, "udfRightSetting_Button_actionPerformed"));
        removeUdfLeftSetting_Button.addActionListener(new ReflectionAction(this, "removeUdfLeftSetting_Button_actionPerformed"));
        removeUdfRightSetting_Button.addActionListener(new ReflectionAction(this, "removeUdfRightSetting_Button_actionPerformed"));

        cancel_Button.setMnemonic('C');
        cancel_Button.setText(res.getString("Cancel"));
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        next_Button.setMnemonic('N');
        next_Button.setText(res.getString("Next_"));
        previous_Button.setMnemonic('P');
        previous_Button.setText(res.getString("_Previous"));
        remove_Button.setMnemonic('R');
        remove_Button.setText(res.getString("Remove"));
        up_Button.setMnemonic('U');
        up_Button.setText(res.getString("Up"));
        down_Button.setMnemonic('D');
        down_Button.setText(res.getString("Down"));
        rightTopButtonPanel.add(up_Button);
        rightTopButtonPanel.add(down_Button);
        rightTopButtonPanel.add(remove_Button);
        rightBottomButtonPanel.add(and_Button);
        rightBottomButtonPanel.add(or_Button);
        rightBottomButtonPanel.add(not_Button);
        rightBottomButtonPanel.add(addLeftBracket_Button);
        rightBottomButtonPanel.add(addRightBracket_Button);
        rightBottomButtonPanel.add(addRightLeftBracket_Button);
        rightBottomButtonPanel.add(removeRightLeftBracket_Button);
        add_Button.setMnemonic('A');
        add_Button.setText(res.getString("Add"));

        previous_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/previous.gif"));
        next_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/next.gif"));
        cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/cancelwizard.gif"));
        help_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/help.gif"));
        add_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/qbe/add.gif"));
        up_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/qbe/up.gif"));
        down_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/qbe/down.gif"));
        remove_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/qbe/remove.gif"));
        and_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/qbe/addand.gif"));
        or_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/qbe/addor.gif"));
        addLeftBracket_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/qbe/addleftbracket.gif"));
        addRightBracket_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/qbe/addrightbracket.gif"));
        not_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/qbe/addnot.gif"));
        addRightLeftBracket_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/qbe/addcouplebrackets.gif"));
        removeRightLeftBracket_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/qbe/removecouplebrackets.gif"));

        udfLeftSetting_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/qbe/import.gif"));

        udfRightSetting_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/qbe/import.gif"));

        removeUdfLeftSetting_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/qbe/export.gif"));

        removeUdfRightSetting_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/qbe/export.gif"));

        // Bottom bar order by x: Previous at 242, Next at 333, Cancel at 458, Help at 548.
        this.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(cancel_Button, new XYConstraints(458, 6, -1, -1));
        jPanel1.add(previous_Button, new XYConstraints(242, 6, -1, -1));
        jPanel1.add(next_Button, new XYConstraints(333, 6, -1, -1));
        jPanel1.add(help_Button, new XYConstraints(548, 6, -1, -1));
        this.add(centerPanel, BorderLayout.CENTER);

        // initPkFk seeds the list before the operand combos are filled; the operator list is then
        // filled with its full starting set.
        initPkFk();
        initLeftRightComboBox();
        initOperatorComboBox();
        ((ComboEditorField) rightComboBox.getEditor()).addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                rightComboBox_keyReleased(e);
            }
        });
        ((ComboEditorField) leftComboBox.getEditor()).addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                leftComboBox_keyReleased(e);
            }
        });

        // Both combos start at the blank entry, so no column is available yet for a UDF setting.
        this.udfLeftSetting_Button.setEnabled(false);
        this.udfRightSetting_Button.setEnabled(false);
        this.removeUdfLeftSetting_Button.setEnabled(false);
        this.removeUdfRightSetting_Button.setEnabled(false);

    }

    /**
     * First sets editability and the left UDF buttons. A column makes the combo non-editable and
     * shows Add or Remove UDF depending on whether a left UDF is already set; blank or typed text
     * makes it editable and turns both UDF buttons off. Then it decides whether Add is enabled.
     */
    public void leftComboBox_actionPerformed(ActionEvent e) {
        int index = this.leftComboBox.getSelectedIndex();
        if (index <= 0) {
            this.leftComboBox.setEditable(true);
            this.udfLeftSetting_Button.setEnabled(false);
            this.removeUdfLeftSetting_Button.setEnabled(false);
        } else {
            this.leftComboBox.setEditable(false);
            ColumnInfo sci = (ColumnInfo) this.leftComboBox.getSelectedItem();
            if (sci.getWhereLeftUdfFunctionSetting() != null) {
                this.udfLeftSetting_Button.setEnabled(false);
                this.removeUdfLeftSetting_Button.setEnabled(true);
            } else {
                this.udfLeftSetting_Button.setEnabled(true);
                this.removeUdfLeftSetting_Button.setEnabled(false);
            }
        }
        String leftStr = "";
        String rightStr = "";
        // Add is enabled only when both sides have something: a chosen column or non-blank typed
        // text. A right side that is disabled because the operator takes none counts as given.
        if (this.leftComboBox.getSelectedIndex() <= 0) {
            Object lobj = this.leftComboBox.getSelectedItem();
            if (lobj != null) {
                leftStr = lobj.toString();
            }
            // Non-blank typed left text. A right side at index 0 also needs non-blank text. A
            // right column, or typed right text (index -1), goes to the else branch and enables
            // Add.
            if (leftStr.trim().length() > 0 && lobj != null) {
                if (this.rightComboBox.getSelectedIndex() == 0) {
                    rightStr = this.rightComboBox.getSelectedItem().toString();
                    if (rightStr.trim().length() <= 0) {
                        this.add_Button.setEnabled(false);
                    } else {
                        this.add_Button.setEnabled(true);
                    }
                } else {
                    this.add_Button.setEnabled(true);
                }
            } else {
                this.add_Button.setEnabled(false);

            }
        } else {
            // A chosen left column narrows the operators to its type with isLeft true, which is
            // where the type-specific predicates such as like or between come from.
            operatorStr = operatorComboBox.getSelectedItem().toString();
            setOperatorComboBox(((ColumnInfo) this.leftComboBox.getSelectedItem()).getType(), true);
            if (this.rightComboBox.getSelectedIndex() <= 0 && this.rightComboBox.isEnabled()) {
                Object robj = this.rightComboBox.getSelectedItem();
                if (robj != null) {
                    rightStr = this.rightComboBox.getSelectedItem().toString().trim();
                }
                if (rightStr.length() > 0 && robj != null) {
                    this.add_Button.setEnabled(true);
                } else {
                    this.add_Button.setEnabled(false);
                }
            } else {
                this.add_Button.setEnabled(true);
            }
        }

    }

    /**
     * Runs on every key release in the left editor; arrow, Home and End are skipped because they
     * do not change the text. It reads the live editor text instead of the selected item, so Add
     * follows typing before the combo commits the text. Lengths here are not trimmed, so typed
     * spaces count as text.
     */
    void leftComboBox_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_HOME || e.getKeyCode() == KeyEvent.VK_END) {
            return;
        }
        String leftStr = this.leftComboBox.getEditor().getItem().toString();
        int rightIndex = this.rightComboBox.getSelectedIndex();
        if (rightIndex <= 0) {
            String rightStr = this.rightComboBox.getEditor().getItem().toString();
            if (rightStr.length() <= 0) {
                this.add_Button.setEnabled(false);
            } else if (leftStr.length() > 0) {
                this.add_Button.setEnabled(true);
            } else {
                this.add_Button.setEnabled(false);
            }
        } else {
            // With a right column chosen, only the left text decides Add.
            this.add_Button.setEnabled(leftStr.length() > 0);
        }
        if (leftStr.length() > 0) {
            this.leftComboBox.getEditor().setItem(leftStr);
        }
    }

    /**
     * Copies the tokens as an array into the parent dialog, so edits made after this do not reach
     * wheres until Next is pressed again.
     */
    public void next_Button_actionPerformed(ActionEvent e) {
        this.parentDlg.wheres = this.listModel.toArray();
        int len = QbeContainerDlg.selected_columns.length;
        // Every selected column gets option NORMAL when going forward and option PROJECT when going
        // back. The UDF dialogs set LEFT_WHERE for the left side and RIGHT_WHERE for the right side.
        for (int i = 0; i < len; i++) {
            ((ColumnInfo) QbeContainerDlg.selected_columns[i]).setOptions(ColumnInfo.NORMAL);
        }
        // The GroupBy page gets this panel as its previous page, so stepping back returns to the
        // same instance and its listModel.
        if (next == null) {
            this.next = new QbeInterfaceWizardPanel_GroupBy(this.parentDlg, this);
        }
        this.parentDlg.Next(next);
    }

    /**
     * Inserts NOT before the selected token, at its index, and selects it. With no selection it
     * goes to the top. Example: [(, c1, )] with c1 selected gives [(, NOT, c1, )] with index 1
     * selected.
     */
    public void not_Button_actionPerformed(ActionEvent e) {
        int index = this.condList.getSelectedIndex();
        if (index >= 0) {
            this.listModel.add(index, "NOT");
            this.condList.setSelectedIndex(index);
        } else {
            this.listModel.add(0, "NOT");
            this.condList.setSelectedIndex(0);
        }
        this.previewEditorPane.setText(this.previewWhere());
    }

    /**
     * Returns early while the combo is empty, as during a rebuild, since getSelectedItem would
     * give nothing to compare.
     */
    public void operatorComboBox_actionPerformed(ActionEvent e) {
        if (this.operatorComboBox.getItemCount() == 0) {
            return;
        }
        String s = operatorComboBox.getSelectedItem().toString();
        // Operators that take no right operand, or a special one, first reset the right combo to
        // its blank entry.
        if (s.equalsIgnoreCase("is null") || s.equalsIgnoreCase("is not null") || s.equalsIgnoreCase("in") || s.equalsIgnoreCase("not in") || s.equalsIgnoreCase("like") || s.equalsIgnoreCase("match") || s.equalsIgnoreCase("contain")
                || s.equalsIgnoreCase("between") || s.equalsIgnoreCase("not like") || s.equalsIgnoreCase("not match") || s.equalsIgnoreCase("not contain") || s.equalsIgnoreCase("not between")) {
            this.rightComboBox.setSelectedIndex(0);
            // in, like, between and similar keep the right side enabled. After the reset it is
            // blank, so Add stays disabled until a value is typed.
            if (!s.equalsIgnoreCase("is null") && !s.equalsIgnoreCase("is not null")) {
                this.rightComboBox.setEnabled(true);
                if (this.rightComboBox.getSelectedIndex() == 0 && this.rightComboBox.getSelectedItem().toString().length() == 0) {
                    this.add_Button.setEnabled(false);
                } else {
                    this.add_Button.setEnabled(true);
                }
            } else {
                // is null and is not null need no right operand, so the right combo is disabled
                // and Add is enabled without checking the left side.
                this.rightComboBox.setEnabled(false);
                this.add_Button.setEnabled(true);
            }
        } else {
            // Plain operators re-enable the right side. Blank or typed right text turns off the
            // right UDF buttons and enables Add only for non-empty text; a right column shows its
            // UDF state and enables Add.
            this.rightComboBox.setEnabled(true);
            if (this.rightComboBox.getSelectedIndex() <= 0) {
                this.udfRightSetting_Button.setEnabled(false);
                this.removeUdfRightSetting_Button.setEnabled(false);
                if (this.rightComboBox.getSelectedIndex() == 0 && this.rightComboBox.getSelectedItem().toString().length() == 0) {
                    this.add_Button.setEnabled(false);
                } else {
                    this.add_Button.setEnabled(true);
                }
            } else {
                ColumnInfo sci = (ColumnInfo) this.rightComboBox.getSelectedItem();
                if (sci.getWhereRightUdfFunctionSetting() != null) {
                    this.udfRightSetting_Button.setEnabled(false);
                    this.removeUdfRightSetting_Button.setEnabled(true);
                } else {
                    this.udfRightSetting_Button.setEnabled(true);
                    this.removeUdfRightSetting_Button.setEnabled(false);
                }
                this.add_Button.setEnabled(true);
            }
        }
    }

    /**
     * Same placement rules as AND: after a condition, bracket or NOT, OR is inserted and selected;
     * an existing AND or OR is replaced in place; with no selection it goes to the top.
     */
    public void or_Button_actionPerformed(ActionEvent e) {
        int index = this.condList.getSelectedIndex();
        Object selected_obj = this.condList.getSelectedValue();
        if (selected_obj instanceof ConditionInfoObject) {
            this.listModel.insertElementAt("OR", index + 1);
            this.condList.setSelectedIndex(index + 1);
        } else if (index >= 0) {
            String selected_str = selected_obj.toString().trim();
            if (!selected_str.equals("AND") && !selected_str.equals("OR")) {
                this.listModel.insertElementAt("OR", index + 1);
                this.condList.setSelectedIndex(index + 1);
            } else {
                this.listModel.insertElementAt("OR", index);
                this.listModel.removeElementAt(index + 1);
            }
        } else {
            this.listModel.add(0, "OR");
            this.condList.setSelectedIndex(0);
        }
        this.previewEditorPane.setText(this.previewWhere());
    }

    /**
     * Joins every token with a space on each side, writing conditions through getWhereClause and
     * other tokens through toString. Example: [(, c, ), AND] gives " ( " + " c " + " ) " + " AND
     * ", so neighbouring tokens are two spaces apart. An empty list gives "".
     */
    private String previewWhere() {
        Object[] oa = this.listModel.toArray();
        int size = oa.length;
        String whereStr = "";
        if (size > 0) {
            Object obj = null;
            for (int i = 0; i < size; i++) {
                obj = oa[i];
                if (obj instanceof ConditionInfoObject) {
                    whereStr += " " + ((ConditionInfoObject) obj).getWhereClause() + " ";
                } else {
                    whereStr += " " + obj.toString() + " ";
                }
            }
            return whereStr;
        }
        return whereStr;
    }

    /**
     * Going back sets every selected column's option to PROJECT and does not copy the tokens to
     * wheres. They stay in this panel's listModel for a later return.
     */
    public void previous_Button_actionPerformed(ActionEvent e) {
        int len = QbeContainerDlg.selected_columns.length;
        for (int i = 0; i < len; i++) {
            ((ColumnInfo) QbeContainerDlg.selected_columns[i]).setOptions(ColumnInfo.PROJECT);
        }
        this.parentDlg.Next(previous);
    }

    /**
     * Inverse of the bracket-pair add: clears the flag on the selected condition and repaints by
     * hand, since the model fires no event for the change.
     */
    public void removeRightLeftBracket_Button_actionPerformed(ActionEvent e) {
        ConditionInfoObject cio = (ConditionInfoObject) condList.getSelectedValue();
        cio.setIncludeBrackets(false);
        removeRightLeftBracket_Button.setEnabled(false);
        addRightLeftBracket_Button.setEnabled(true);
        this.condList.revalidate();
        this.condList.repaint();
        this.previewEditorPane.setText(this.previewWhere());
    }

    /**
     * Clears the left UDF setting on the ColumnInfo currently chosen in the left combo;
     * precondition: a column is selected, as this button is enabled only then.
     */
    public void removeUdfLeftSetting_Button_actionPerformed(ActionEvent e) {
        ColumnInfo sci = (ColumnInfo) this.leftComboBox.getSelectedItem();
        sci.setWhereLeftUdfFuncitonSetting(null);
        this.removeUdfLeftSetting_Button.setEnabled(false);
        this.udfLeftSetting_Button.setEnabled(true);
        this.leftComboBox.revalidate();
        this.leftComboBox.repaint();
    }

    /**
     * Right-side counterpart: clears the right UDF setting on the ColumnInfo chosen in the right
     * combo.
     */
    public void removeUdfRightSetting_Button_actionPerformed(ActionEvent e) {
        ColumnInfo sci = (ColumnInfo) this.rightComboBox.getSelectedItem();
        sci.setWhereRightUdfFuncitonSetting(null);
        this.removeUdfRightSetting_Button.setEnabled(false);
        this.udfRightSetting_Button.setEnabled(true);
        this.rightComboBox.revalidate();
        this.rightComboBox.repaint();
    }

    /**
     * Removes the selected token and reselects so that editing can continue. Precondition: a
     * selection exists, as Remove is enabled only then.
     */
    public void remove_Button_actionPerformed(ActionEvent e) {
        int index = this.condList.getSelectedIndex();
        this.listModel.removeElementAt(index);
        int size = this.condList.getModel().getSize();
        if (size > 1) {
            // After removing the last token, index equals the new size, so the new last token is
            // selected. Example: size 4, remove index 3, new size 3, select 2. Otherwise the token
            // that slid up into the same index is selected.
            if (index == size) {
                this.condList.setSelectedIndex(size - 1);
            } else {
                this.condList.setSelectedIndex(index);
            }
        } else {
            if (size == 1) {
                this.condList.setSelectedIndex(0);
            } else {
                // The list is now empty, and no selection event follows, so the list-editing
                // buttons are disabled directly.
                this.setButtonStatus(false);
            }
        }
        this.previewEditorPane.setText(this.previewWhere());
    }

    /**
     * Mirror of leftComboBox_actionPerformed for the right side: sets editability and the right
     * UDF buttons, then decides Add. A right column rebuilds the operators with isLeft false,
     * leaving only the eleven common ones.
     */
    public void rightComboBox_actionPerformed(ActionEvent e) {
        int index = this.rightComboBox.getSelectedIndex();
        if (index <= 0) {
            this.rightComboBox.setEditable(true);
            this.udfRightSetting_Button.setEnabled(false);
            this.removeUdfRightSetting_Button.setEnabled(false);
        } else {
            this.rightComboBox.setEditable(false);
            ColumnInfo sci = (ColumnInfo) this.rightComboBox.getSelectedItem();
            if (sci.getWhereRightUdfFunctionSetting() != null) {
                this.udfRightSetting_Button.setEnabled(false);
                this.removeUdfRightSetting_Button.setEnabled(true);
            } else {
                this.udfRightSetting_Button.setEnabled(true);
                this.removeUdfRightSetting_Button.setEnabled(false);
            }
        }

        String leftStr = "";
        String rightStr = "";
        if (this.rightComboBox.getSelectedIndex() <= 0) {
            Object robj = this.rightComboBox.getSelectedItem();
            if (robj != null) {
                rightStr = robj.toString();
            }
            if (rightStr.trim().length() > 0 && robj != null) {
                // Typed right text with a left side at index 0 also needs non-blank left text.
                // Typed left text (index -1) or a left column enables Add.
                if (this.leftComboBox.getSelectedIndex() == 0) {
                    leftStr = this.leftComboBox.getSelectedItem().toString();
                    if (leftStr.trim().length() <= 0) {
                        this.add_Button.setEnabled(false);
                    } else {
                        this.add_Button.setEnabled(true);
                    }
                } else {
                    this.add_Button.setEnabled(true);
                }
            } else {
                this.add_Button.setEnabled(false);
            }
        } else {
            operatorStr = operatorComboBox.getSelectedItem().toString();
            setOperatorComboBox(((ColumnInfo) this.rightComboBox.getSelectedItem()).getType(), false);
            if (this.leftComboBox.getSelectedIndex() <= 0) {
                Object lobj = this.leftComboBox.getSelectedItem();
                if (lobj != null) {
                    leftStr = this.leftComboBox.getSelectedItem().toString().trim();
                }
                if (leftStr.length() > 0 && lobj != null) {
                    this.add_Button.setEnabled(true);
                } else {
                    this.add_Button.setEnabled(false);
                }
            } else {
                this.add_Button.setEnabled(true);
            }
        }
    }

    /**
     * Mirror of leftComboBox_keyReleased: reads the live right editor text untrimmed, skips
     * navigation keys, and, when a left column is chosen, lets the right text alone decide Add.
     */
    void rightComboBox_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_HOME || e.getKeyCode() == KeyEvent.VK_END) {
            return;
        }
        String rightStr = this.rightComboBox.getEditor().getItem().toString();
        int leftIndex = this.leftComboBox.getSelectedIndex();
        if (leftIndex <= 0) {
            String leftStr = this.leftComboBox.getEditor().getItem().toString();
            if (leftStr.length() <= 0) {
                this.add_Button.setEnabled(false);
            } else if (rightStr.length() > 0) {
                this.add_Button.setEnabled(true);
            } else {
                this.add_Button.setEnabled(false);
            }
        } else {
            this.add_Button.setEnabled(rightStr.length() > 0);
        }
        if (rightStr.length() > 0) {
            this.rightComboBox.getEditor().setItem(rightStr);
        }
    }

    /**
     * Linear search of the selected tables by exact, case-sensitive schema and table name; the
     * first match is returned. Example: no match in three tables leaves ti set at i=2, then reset
     * to null, so null is returned; an empty list also gives null.
     */
    public TableInfo searchFkTableInSelectedTables(String schemaName, String tableName) {
        int size = this.parentDlg.selected_tables.size();
        TableInfo ti = null;
        for (int i = 0; i < size; i++) {
            ti = ((TableInfo) this.parentDlg.selected_tables.elementAt(i));
            if (ti.getSchemaName().equals(schemaName) && ti.getTableName().equals(tableName)) {
                return ti;
            }
            if (i == size - 1) {
                ti = null;
            }
        }
        return ti;
    }

    /**
     * Switches only Up, Down, Remove and the bracket-pair buttons; Add, AND, OR, NOT and the
     * single brackets are left as they are.
     */
    private void setButtonStatus(boolean flag) {
        this.up_Button.setEnabled(flag);
        this.down_Button.setEnabled(flag);
        this.remove_Button.setEnabled(flag);
        this.addRightLeftBracket_Button.setEnabled(flag);
        this.removeRightLeftBracket_Button.setEnabled(flag);
    }

    /**
     * Groups the column type name case-insensitively. Example: "VARCHAR" uses the string list,
     * "real" the numeric list, "clob" the large-object list, and "date", matching none of them,
     * the common list.
     */
    private void setOperatorComboBox(String type, boolean isLeft) {
        if (type.equalsIgnoreCase("char") || type.equalsIgnoreCase("nchar") || type.equalsIgnoreCase("nvarchar") || type.equalsIgnoreCase("varchar")) {
            initOperatorComboBoxByString(isLeft);
        } else if (type.equalsIgnoreCase("integer") || type.equalsIgnoreCase("smallint") || type.equalsIgnoreCase("serial") || type.equalsIgnoreCase("decimal") || type.equalsIgnoreCase("double") || type.equalsIgnoreCase("real")) {
            initOperatorComboBoxByNumeric(isLeft);
        } else if (type.equalsIgnoreCase("blob") || type.equalsIgnoreCase("clob") || type.equalsIgnoreCase("nclob") || type.equalsIgnoreCase("file") || type.equalsIgnoreCase("long varchar") || type.equalsIgnoreCase("long varbinary")) {
            initOperatorComboBoxByBlob(isLeft);
        } else {
            initOperatorComboBoxByCommon(isLeft);
        }
    }

    /**
     * Asks the shared function source for functions suited to the left column (both flags false),
     * then shows the selection dialog centered on the main frame. getResult is read as soon as
     * show returns. Result 0 stores the chosen setting on the column, sets its option to
     * LEFT_WHERE and swaps the left UDF buttons.
     */
    public void udfLeftSetting_Button_actionPerformed(ActionEvent e) {
        Vector v = QbeContainerDlg.ufb.getSuitableFunctionList((ColumnInfo) this.leftComboBox.getSelectedItem(), false, false);
        UdfFunctionDlg udfDlg = null;
        if (DbFrame.isWindows) {
            udfDlg = new UdfFunctionDlg(DbFrame.frame, (ColumnInfo) this.leftComboBox.getSelectedItem(), v);
        } else {
            udfDlg = new UdfFunctionDlg(DbFrame.frame, "", true, (ColumnInfo) this.leftComboBox.getSelectedItem(), v);
        }
        udfDlg.setSize(750, 600);
        GuiUt.setCenterLocation(DbFrame.frame, udfDlg);
        udfDlg.show();
        if (udfDlg.getResult() == 0) {
            ((ColumnInfo) this.leftComboBox.getSelectedItem()).setWhereLeftUdfFuncitonSetting(udfDlg.getUdfFunctionSetting());
            ((ColumnInfo) this.leftComboBox.getSelectedItem()).setOptions(ColumnInfo.LEFT_WHERE);
            udfDlg.dispose();
            this.removeUdfLeftSetting_Button.setEnabled(true);
            this.udfLeftSetting_Button.setEnabled(false);
        }
    }

    /**
     * Right-side counterpart. It centers the dialog over the wizard dialog rather than the main
     * frame, and on result 0 sets RIGHT_WHERE and the right UDF setting.
     */
    public void udfRightSetting_Button_actionPerformed(ActionEvent e) {
        Vector v = QbeContainerDlg.ufb.getSuitableFunctionList((ColumnInfo) this.rightComboBox.getSelectedItem(), false, false);
        UdfFunctionDlg udfDlg = null;
        if (DbFrame.isWindows) {
            udfDlg = new UdfFunctionDlg(DbFrame.frame, (ColumnInfo) this.rightComboBox.getSelectedItem(), v);
        } else {
            udfDlg = new UdfFunctionDlg(DbFrame.frame, "", true, (ColumnInfo) this.rightComboBox.getSelectedItem(), v);
        }
        udfDlg.setSize(750, 600);
        GuiUt.setCenterLocation(this.parentDlg, udfDlg);
        udfDlg.show();
        if (udfDlg.getResult() == 0) {
            ((ColumnInfo) this.rightComboBox.getSelectedItem()).setWhereRightUdfFuncitonSetting(udfDlg.getUdfFunctionSetting());
            ((ColumnInfo) this.rightComboBox.getSelectedItem()).setOptions(ColumnInfo.RIGHT_WHERE);
            udfDlg.dispose();
            this.removeUdfRightSetting_Button.setEnabled(true);
            this.udfRightSetting_Button.setEnabled(false);

        }
    }

    /**
     * Swaps the selected token with the one before it and keeps it selected; precondition: index
     * is at least 1. The higher index is removed first so index-1 still points at the previous
     * token. Example: [a, b, c] with b selected gives [b, a, c] with index 0 selected.
     */
    public void up_Button_actionPerformed(ActionEvent e) {
        int index = this.condList.getSelectedIndex();
        Object selected_obj = this.condList.getSelectedValue();
        Object previous_obj = this.listModel.getElementAt(index - 1);
        this.listModel.removeElementAt(index);
        this.listModel.removeElementAt(index - 1);
        this.listModel.insertElementAt(selected_obj, index - 1);
        this.listModel.insertElementAt(previous_obj, index);
        this.condList.setSelectedIndex(index - 1);
        this.previewEditorPane.setText(this.previewWhere());
    }
}
