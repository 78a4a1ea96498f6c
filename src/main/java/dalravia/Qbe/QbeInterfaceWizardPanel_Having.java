/*
 * Builds the HAVING step of a query-by-example wizard. The user picks or types a left operand, an
 * operator and a right operand, adds them as a condition, and arranges conditions in a list with
 * AND, OR, NOT and brackets. listModel is the shared state: every editing handler changes it and
 * then rewrites the read-only SQL preview through previewWhere. The combo and list handlers enable
 * the Add, move, remove, bracket and UDF buttons only when the current selection supports them,
 * and choosing a column rebuilds the operator list for that column's type. Next copies the list
 * into the container dialog's having array, and Previous goes back to the earlier panel.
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
import java.awt.event.KeyEvent;
import java.awt.event.KeyAdapter;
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

public class QbeInterfaceWizardPanel_Having extends AbstractWizardPanel {
	/**
	 * Owning wizard dialog. It supplies selected_tables and selected_columns, receives the
	 * finished having array, and drives navigation through Next.
	 */
	QbeContainerDlg parentDlg = null;
	/**
	 * Created on the first Next and then reused, so the following step keeps its state when the
	 * user goes back and forward again.
	 */
	AbstractWizardPanel next = null;
	/**
	 * Panel passed to the constructor; Previous returns to it.
	 */
	AbstractWizardPanel previous = null;
	String title;
	DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard",LocaleManager.getLocale());

	DbaButton cancel_Button = new DbaButton();
	DbaButton next_Button = new DbaButton();
	DbaButton previous_Button = new DbaButton();
	HelpButton help_Button = new HelpButton();
	private JPanel jPanel1 = new JPanel(new XYLayout(640, 28));	
	
	SteppedComboBox leftComboBox = new SteppedComboBox();
	SteppedComboBox rightComboBox = new SteppedComboBox();
	SteppedComboBox operatorComboBox = new SteppedComboBox();
	
	DbaButton add_Button = new DbaButton(new Dimension(72,20)); 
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
	DbaButton udfLeftSetting_Button = new DbaButton(new Dimension(20,20));
	DbaButton udfRightSetting_Button = new DbaButton(new Dimension(20,20));
	DbaButton removeUdfLeftSetting_Button = new DbaButton(new Dimension(20,20));
	DbaButton removeUdfRightSetting_Button = new DbaButton(new Dimension(20,20));

	
	JLabel leftLabel = new JLabel(res.getString("Create_Qbe_Wizard_Step4_TableColumn")); 
	JLabel operatorLabel = new JLabel(res.getString("Operator"));
	JLabel rightLabel = new JLabel(res.getString("Create_Qbe_Wizard_Step4_TableColumn")); 
	/**
	 * Shows listModel, which holds plain Strings ("(", ")", "AND", "OR", "NOT") mixed with
	 * ConditionInfoObject entries. Handlers tell the two apart with instanceof.
	 */
	JList condList = new JList();
	/**
	 * Ordered HAVING expression, one token or condition per element. previewWhere joins it in
	 * order, and next_Button_actionPerformed hands the same order to the dialog.
	 */
	DefaultListModel listModel = new DefaultListModel();
	JLabel previewLabel = new JLabel(res.getString("Preview"));
	SQLTextPane previewEditorPane = new SQLTextPane();
	/**
	 * Set to the current operator text just before a column choice rebuilds the operator list. It
	 * starts as "=".
	 */
	String operatorStr = "=";
	public QbeInterfaceWizardPanel_Having(QbeContainerDlg dlg,AbstractWizardPanel pan) {
		title = res.getString("Create_Qbe_Wizard_Having_Clause_title");
		try {
			parentDlg = dlg;
			previous = pan;
			// Any exception from building the UI is only printed, so the panel can be left partly
			// built with no error reaching the caller.
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addLeftBracket_Button_actionPerformed(ActionEvent e) {
		// A selection at index 0 and no selection (-1) both take the else branch and put "(" at
		// the front. Any other selection gets the bracket inserted before it.
		int index = condList.getSelectedIndex();
		if( index > 0){
			listModel.insertElementAt("(" ,index);
			// The selection moves onto the new bracket, which pushed the old element one place
			// down.
			condList.setSelectedIndex(index);
		}else{
			listModel.insertElementAt("(" , 0);
			condList.setSelectedIndex(0);
		}
		previewEditorPane.setText(previewWhere());
	}
	
	public void addRightBracket_Button_actionPerformed(ActionEvent e) {	   
		// With nothing selected, index is -1, so ")" goes in at position 0.
		int index = condList.getSelectedIndex();
		listModel.add(index + 1 ,")");
		condList.setSelectedIndex(index + 1 );
		previewEditorPane.setText(previewWhere());
	}
	
	public void addRightLeftBracket_Button_actionPerformed(ActionEvent e) {	   
		// The cast holds only because condList_valueChanged enables this button just while a
		// ConditionInfoObject is selected.
		ConditionInfoObject cio = (ConditionInfoObject) condList.getSelectedValue();
		cio.setIncludeBrackets(true);
		removeRightLeftBracket_Button.setEnabled(true);
		addRightLeftBracket_Button.setEnabled(false);
		// Only a flag inside the element changed and the model fires no event, so the list is
		// revalidated and repainted to redraw the cell.
		condList.revalidate();
		condList.repaint();		
		previewEditorPane.setText(previewWhere());
	}
	
	public void add_Button_actionPerformed(ActionEvent e) {
		int size = listModel.size();
		ConditionInfoObject cio = getAddConditionInfoObject();
		// On an empty list the first condition is wrapped as "(", condition, ")", and the
		// condition at index 1 is selected. Later additions are not joined automatically; the user
		// inserts AND or OR separately.
		if(size <=0){			
			listModel.addElement("(");			
			listModel.addElement(cio);
			listModel.addElement(")");
			condList.setSelectedIndex(1);
		}else{
			// With no selection this is -1, so the condition goes in at index 0.
			int selected_index = condList.getSelectedIndex();
			listModel.add(selected_index+1, cio);
			condList.setSelectedIndex(selected_index +1);			
		}
		previewEditorPane.setText(previewWhere());
	}
	
	public void and_Button_actionPerformed(ActionEvent e) {	   
		int index = condList.getSelectedIndex();  
		Object selected_obj = condList.getSelectedValue();
		// After a condition, AND is inserted behind it and selected.
		if( selected_obj instanceof ConditionInfoObject){
			listModel.insertElementAt("AND" ,index + 1);
			condList.setSelectedIndex(index + 1 );
		}else if(index >= 0){
			String selected_str = selected_obj.toString().trim();
			// When AND or OR is selected, AND is inserted at that spot and the connector, pushed
			// to index + 1, is removed, which replaces it in place. Example: [c1, OR, c2] with
			// index 1 gives [c1, AND, c2].
			if (selected_str.equals("AND") || selected_str.equals("OR")){
				listModel.insertElementAt("AND" , index);
				listModel.removeElementAt(index + 1);
			}else{
				// Any other selected token, such as a bracket or NOT, gets AND inserted after it.
				listModel.insertElementAt("AND" ,index + 1);
				condList.setSelectedIndex(index + 1 );
			}			
		}else{
			// With no selection, AND goes to the front of the list.
			listModel.add(0 , "AND");
			condList.setSelectedIndex(0);
		}
		previewEditorPane.setText(previewWhere());
	}

	public void cancel_Button_actionPerformed(ActionEvent e) {
		// Cancel closes the whole container dialog, not just this step.
		parentDlg.dispose();
	}

	/**
	 * Recomputes which list-editing buttons apply to the current selection after every selection
	 * change.
	 */
	public void condList_valueChanged(ListSelectionEvent e) {
		int size = condList.getModel().getSize();		
		int index = condList.getSelectedIndex();
		// With zero or one element, moving makes no sense, and the bracket-pair buttons are turned
		// off even when the single element is a condition.
		if( size <= 1){
			up_Button.setEnabled(false);
			down_Button.setEnabled(false);
			addRightLeftBracket_Button.setEnabled(false);
			removeRightLeftBracket_Button.setEnabled(false);
		}else{
			// Down needs an element after the selection. Example: with size 3, index 2 fails (3 <=
			// 2 is false) while index 1 passes.
			if( index >= 0 && index +1 <= size - 1){
			   down_Button.setEnabled(true);
			}else{
				down_Button.setEnabled(false);
			}			
			// Up needs an element before the selection, so index 0 and no selection (-1) disable
			// it.
			if( index - 1 >= 0){
				up_Button.setEnabled(true);
			}else{
				up_Button.setEnabled(false);
			}				
			Object obj = condList.getSelectedValue();
			// Only a condition can be wrapped or unwrapped. Exactly one of the two bracket-pair
			// buttons is enabled, according to its includeBrackets flag.
			if (obj instanceof ConditionInfoObject ){
				ConditionInfoObject cio = (ConditionInfoObject) obj;
				if(cio.isIncludeBrackets()){
					addRightLeftBracket_Button.setEnabled(false);
					removeRightLeftBracket_Button.setEnabled(true);
				}else{
					addRightLeftBracket_Button.setEnabled(true);
					removeRightLeftBracket_Button.setEnabled(false);
				}
			}else{
				addRightLeftBracket_Button.setEnabled(false);
				removeRightLeftBracket_Button.setEnabled(false);
			}			
		}
		// Remove depends only on whether anything is selected, whatever the list size.
		if( index > -1){
			remove_Button.setEnabled(true);
		}else{
			remove_Button.setEnabled(false);
		}
	}
	
	public void down_Button_actionPerformed(ActionEvent e) {
		// Relies on condList_valueChanged, which enables Down only when an element exists at index
		// + 1.
		int index = condList.getSelectedIndex();  
		Object selected_obj = condList.getSelectedValue();
		Object next_obj = listModel.getElementAt(index + 1);
		// The higher index is removed first so that index still points at the selected element.
		// Example: [A,B,C] at index 0 becomes [C] after both removals, then [B,C], then [B,A,C],
		// and the selection follows A to index 1.
		listModel.removeElementAt(index + 1);
		listModel.removeElementAt(index);
		listModel.insertElementAt(next_obj ,index);
		listModel.insertElementAt(selected_obj ,index + 1);
		condList.setSelectedIndex(index + 1 );
		previewEditorPane.setText(previewWhere());
	}
		
	/**
	 * Builds the condition from the three combos. Selected index 0 (the blank entry) or -1 (typed
	 * text) means a free-text operand, passed as its trimmed string with a null column. A chosen
	 * column is passed as its ColumnInfo with a null string. The four branches cover each
	 * combination of the two sides.
	 */
	private ConditionInfoObject getAddConditionInfoObject(){
		ConditionInfoObject cio = null;		
		if(leftComboBox.getSelectedIndex() <= 0 && rightComboBox.getSelectedIndex() <= 0){
		   cio = new ConditionInfoObject(operatorComboBox.getSelectedItem().toString().trim(),
					leftComboBox.getSelectedItem().toString().trim() , rightComboBox.getSelectedItem().toString().trim() , 
					null , null);
	    }else if(leftComboBox.getSelectedIndex() <= 0 && rightComboBox.getSelectedIndex() > 0){
		    cio = new ConditionInfoObject(operatorComboBox.getSelectedItem().toString().trim(),
					leftComboBox.getSelectedItem().toString().trim() , null , 
							null , (ColumnInfo)rightComboBox.getSelectedItem());
	    }else if(leftComboBox.getSelectedIndex() > 0 && rightComboBox.getSelectedIndex() <= 0){
		    cio = new ConditionInfoObject(operatorComboBox.getSelectedItem().toString().trim(),
							null , rightComboBox.getSelectedItem().toString().trim() , 
							(ColumnInfo)leftComboBox.getSelectedItem() , null);
	    }else{
		    cio = new ConditionInfoObject(operatorComboBox.getSelectedItem().toString().trim(),
							null , null, 
							(ColumnInfo)leftComboBox.getSelectedItem() , (ColumnInfo)rightComboBox.getSelectedItem());
	    }
		return cio;
	}
	
	public String getTitle() {
		return title;
	}

	public void initLeftRightComboBox(){
		// Both combos are filled from the container dialog's static having column lists.
		DefaultComboBoxModel left_dcbm = new DefaultComboBoxModel(QbeContainerDlg.clone_having_left_selected_columns);
		DefaultComboBoxModel right_dcbm = new DefaultComboBoxModel(QbeContainerDlg.clone_having_right_selected_columns);
		// The blank entry at index 0 is the marker every handler tests with getSelectedIndex() <=
		// 0, meaning no column is chosen and the text is typed.
		left_dcbm.insertElementAt("" ,0);
		right_dcbm.insertElementAt("" ,0);
		leftComboBox.setModel(left_dcbm);
		rightComboBox.setModel(right_dcbm);
		leftComboBox.setSelectedIndex(0);			
		rightComboBox.setSelectedIndex(0);
		// Editable so an operand can be typed instead of chosen. leftComboBox_actionPerformed and
		// rightComboBox_actionPerformed turn editing off while a column is selected.
		leftComboBox.setEditable(true);
		rightComboBox.setEditable(true);
	}
	
	/**
	 * Initial 13 operators, shown before any column is chosen.
	 */
	private void initOperatorComboBox(){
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
	 * The four initOperatorComboBoxBy methods share one pattern: save the current operator text,
	 * rebuild the list from the 11 common operators plus extras for the type, then select the
	 * saved operator again if it is still offered, otherwise "=" at index 0. The extras are added
	 * only when b is true, that is, when the left combo triggered the rebuild.
	 */
	private void initOperatorComboBoxByBlob(boolean b){
		String item = operatorComboBox.getSelectedItem().toString().trim();
		operatorComboBox.removeAllItems();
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
		if(b){
			operatorComboBox.addItem("is null");
			operatorComboBox.addItem("is not null");
		}
		// Example: with "like" selected, choosing a blob column on the left rebuilds a list
		// without "like", so getIndexOf returns -1 and "=" is selected.
		DefaultComboBoxModel cbmodel = (DefaultComboBoxModel)operatorComboBox.getModel();
		if(cbmodel.getIndexOf(item)>=0){
		  operatorComboBox.setSelectedItem(item);
		}else{
		  operatorComboBox.setSelectedIndex(0);
		}						
	}
	
	private void initOperatorComboBoxByCommon(boolean b){
		String item = operatorComboBox.getSelectedItem().toString().trim();
		operatorComboBox.removeAllItems();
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
		if(b){
			operatorComboBox.addItem("is null");
			operatorComboBox.addItem("is not null");
			// With b true, a general type gets 15 operators: the 11 common ones plus the null
			// tests and in / not in.
			operatorComboBox.addItem("in");
			operatorComboBox.addItem("not in");
		}
		DefaultComboBoxModel cbmodel = (DefaultComboBoxModel)operatorComboBox.getModel();
		if(cbmodel.getIndexOf(item)>=0){
		  operatorComboBox.setSelectedItem(item);
		}else{
		  operatorComboBox.setSelectedIndex(0);
		}				
	}
       
	private void initOperatorComboBoxByNumeric(boolean b){
		String item = operatorComboBox.getSelectedItem().toString().trim();
		operatorComboBox.removeAllItems();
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
		if(b){
			// With b true, a numeric type gets 17 operators, adding between forms, null tests and
			// in forms.
			operatorComboBox.addItem("between");
			operatorComboBox.addItem("not between");
			operatorComboBox.addItem("is null");
			operatorComboBox.addItem("is not null");
			operatorComboBox.addItem("in");
			operatorComboBox.addItem("not in");
		}
		DefaultComboBoxModel cbmodel = (DefaultComboBoxModel)operatorComboBox.getModel();
		if(cbmodel.getIndexOf(item)>=0){
		  operatorComboBox.setSelectedItem(item);
		}else{
		  operatorComboBox.setSelectedIndex(0);
		}	
	}
	
	private void initOperatorComboBoxByString(boolean b){
		String item = operatorComboBox.getSelectedItem().toString().trim();
		operatorComboBox.removeAllItems();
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
		// With b true, a string type gets 21 operators: the 11 common ones plus null tests, in,
		// like, match and contain, each with its not form.
		if(b){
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
		DefaultComboBoxModel cbmodel = (DefaultComboBoxModel)operatorComboBox.getModel();
		if(cbmodel.getIndexOf(item)>=0){
		  operatorComboBox.setSelectedItem(item);
		}else{
		  operatorComboBox.setSelectedIndex(0);
		}		
	}
	
	/**
	 * Pre-fills the list with one join condition per foreign-key link between two of the selected
	 * tables, each written as "(", condition, ")", "AND".
	 */
	public void initPkFk(){
		int size = parentDlg.selected_tables.size();
	
		// getBeDependedOn is called on every selected table before any fkInfos are read; its
		// return value is not kept.
		for(int i = 0 ; i < size ; i++){ 
			((TableInfo) parentDlg.selected_tables.elementAt(i)).getBeDependedOn() ;			
		}
		int size2 = 0;
		
		PkFkInfo pfi = null;
		TableInfo selected_ti = null;
		TableInfo fk_ti = null;
		TableInfo ti = null;
		for(int i = 0 ; i < size ; i ++){			
			selected_ti = (TableInfo) parentDlg.selected_tables.elementAt(i);
			size2 = selected_ti.fkInfos.size();
			if (size2 > 0){
				for(int j = 0 ; j < size2 ; j++){					
					pfi = (PkFkInfo) selected_ti.fkInfos.elementAt(j);
					// A link produces a condition only when the table on its other end is also
					// among the selected tables.
					ti = searchFkTableInSelectedTables(pfi.fk_tbl_owner , pfi.fk_tbl_name);
					if( ti != null ){						
						listModel.addElement("(");						
						// The condition pairs the pk and fk column orders of the two tables with a
						// fixed "=" operator.
						ConditionInfoObject cio = new ConditionInfoObject(pfi.pk_col_order,pfi.fk_col_order ,selected_ti,ti,null,null,"=");
						listModel.addElement(cio);
						listModel.addElement(")");
						listModel.addElement("AND");						
					}					
				}
			}		
		}
		// drop the trailing AND left by the loop
		if (listModel.size() > 0 ){
		  	// Only a String "AND" is removed. A trailing condition or bracket stays. Example: two
		  	// links give "(", c1, ")", "AND", "(", c2, ")" once the last AND is removed.
		  	Object obj = listModel.getElementAt(listModel.size() - 1);
		  	if(obj instanceof String){
		  		String s = obj.toString();
		  	    if(s.equals("AND") ){
		  	    	listModel.removeElementAt(listModel.size() - 1);
		  	    }
		  	}
		}
		// The first element is selected when the list is non-empty. Otherwise the
		// selection-dependent buttons are switched off directly, because no selection event will
		// run condList_valueChanged.
		condList.setModel(listModel);
		if (condList.getModel().getSize() > 0 ){
	       condList.setSelectedIndex(0);
		}else{
		   setButtonStatus(false);
		}
	 }
	
	/**
	 * Lays out the step and wires every handler. The first XYLayout is replaced near the end by a
	 * BorderLayout, with the button bar in the south and centerPanel in the centre.
	 */
	void jbInit() throws Exception {
		this.setBorder(null);		
		JPanel jPanel2 = new JPanel(new BorderLayout());
		JPanel centerPanel = new JPanel(new XYLayout(640, 430));
		JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
		JPanel tablePanel = new JPanel(new BorderLayout());
		JPanel previewPanel = new JPanel(new BorderLayout());

		JPanel panel3 = new JPanel(new BorderLayout());
		JPanel panel31 = new JPanel(new GridLayout(1,2));		
		
		JPanel panel4 = new JPanel(new BorderLayout());
		JPanel panel41 = new JPanel(new GridLayout(1,2));
		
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
		rightAllPanel.setPreferredSize(new Dimension(150,210));
		JPanel mostEastPanel = new JPanel();
		mostEastPanel.setPreferredSize(new Dimension(20,210));		
		rightAllPanelx.add(mostEastPanel , BorderLayout.EAST);
		rightAllPanelx.add(rightAllPanel  , BorderLayout.CENTER);
		
		JLabel jLabel1 = new JLabel();
		
		JScrollPane jScrollPane1 = new JScrollPane();
		
    	WizardTextPane jTextPane1 = new WizardTextPane(20,12);
		setLayout(new XYLayout(640, 480));
		
    	jTextPane1.setText(res.getString("Create_Qbe_Wizard_Having_Clause_Decription1") +
				res.getString("Create_Qbe_Wizard_Having_Clause_Decription2") +"   "+
				res.getString("Create_Qbe_Wizard_Having_Clause_Decription3") +"   "+
				res.getString("Create_Qbe_Wizard_Having_Clause_Decription4"));  
    	jScrollPane1.setBorder(null);
						
		udfLeftSetting_Button.setToolTipText(res.getString("Add_UDF"));
		udfRightSetting_Button.setToolTipText(res.getString("Add_UDF"));
		removeUdfLeftSetting_Button.setToolTipText(res.getString("Remove_UDF"));
		removeUdfRightSetting_Button.setToolTipText(res.getString("Remove_UDF"));
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
				
		// The XY constraints place the illustration on the left and the description on the right
		// in the top 150 pixels, with the editing area below them.
		centerPanel.add(jScrollPane1,  new XYConstraints(250, 0, 390, 150));
		centerPanel.add(jPanel2,  new XYConstraints(0, 150, 640, 270));
		centerPanel.add(jLabel1,  new XYConstraints(0, 0, 250, 150));
		jScrollPane1.getViewport().add(jTextPane1, null);
		
		ImageIcon  imgIcon = DBAImageResource.getResource(getClass(),"/jdbaimages/qbe/qbewizard-2.gif");
		jLabel1.setIcon(imgIcon);
		
		JPanel topLeftPanel = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 0, true, false));
		JPanel topMiddlePanel = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 0, true, false));
		JPanel topRightPanel = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 0, true, false));
		JPanel addPanel = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 0, true, false));
		leftComboBox.setPreferredSize(new Dimension(180,20));
		operatorComboBox.setPreferredSize(new Dimension(80,20));
		rightComboBox.setPreferredSize(new Dimension(180,20));
		leftComboBox.setEditor(new ComboEditorField());
		rightComboBox.setEditor(new ComboEditorField());
		JLabel emptyLabel = new JLabel("   ");
		panel31.add(udfLeftSetting_Button);
		panel31.add(removeUdfLeftSetting_Button);
		panel3.add(panel31 , BorderLayout.EAST);			
		panel3.add(leftComboBox , BorderLayout.CENTER);
	
		topLeftPanel.add(leftLabel);
		topLeftPanel.add(panel3);
		topMiddlePanel.add(operatorLabel);
		topMiddlePanel.add(operatorComboBox);
		topRightPanel.add(rightLabel);
		panel41.add(udfRightSetting_Button);
		panel41.add(removeUdfRightSetting_Button);		
		panel4.add(panel41 , BorderLayout.EAST);
		panel4.add(rightComboBox, BorderLayout.CENTER);
		topRightPanel.add(panel4);
		addPanel.add(emptyLabel);
		addPanel.add(add_Button);
		topPanel.add(topLeftPanel);
		topPanel.add(topMiddlePanel);
		topPanel.add(topRightPanel);
		topPanel.add(addPanel);
		scroll.getViewport().add(condList);		
		// Single selection is assumed by every handler, since each one works from one
		// getSelectedIndex value.
		condList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JPanel mostWestPanel = new JPanel();
		mostWestPanel.setPreferredSize(new Dimension(10,220));
		
		previewPanel.setPreferredSize(new Dimension(455,90));
		previewPanel.add(previewLabel , BorderLayout.NORTH);
		JScrollPane scroll1 = new JScrollPane();
		scroll1.getViewport().add(previewEditorPane);
		previewPanel.add(scroll1 , BorderLayout.CENTER);
				
		tablePanel.add(mostWestPanel , BorderLayout.WEST);
		tablePanel.add(rightAllPanelx , BorderLayout.EAST);
		JPanel panelx = new JPanel(new BorderLayout());
		panelx.add(previewPanel , BorderLayout.SOUTH);
		panelx.add(scroll , BorderLayout.CENTER);
		tablePanel.add(panelx , BorderLayout.CENTER);
		
		jPanel2.add(topPanel , BorderLayout.NORTH);
		jPanel2.add(tablePanel , BorderLayout.CENTER);
		
		
		setLayout(new BorderLayout());

        DbFrame.frame.enableDialogHelp(this, help_Button, "qbe.wizard",null);
	    // Each listener gets this panel and a handler's method name as a string. These strings
	    // must match the public handler method names below, so renaming a handler means updating
	    // the string here.
	    previous_Button.addActionListener(new ReflectionAction(this,"previous_Button_actionPerformed"));   
		cancel_Button.addActionListener(new ReflectionAction(this,"cancel_Button_actionPerformed"));
		next_Button.addActionListener(new ReflectionAction(this,"next_Button_actionPerformed"));  
		add_Button.addActionListener(new ReflectionAction(this,"add_Button_actionPerformed")); 		
		up_Button.addActionListener(new ReflectionAction(this,"up_Button_actionPerformed"));
		down_Button.addActionListener(new ReflectionAction(this,"down_Button_actionPerformed"));
		remove_Button.addActionListener(new ReflectionAction(this,"remove_Button_actionPerformed"));
		and_Button.addActionListener(new ReflectionAction(this,"and_Button_actionPerformed"));
		or_Button.addActionListener(new ReflectionAction(this,"or_Button_actionPerformed"));
		addLeftBracket_Button.addActionListener(new ReflectionAction(this,"addLeftBracket_Button_actionPerformed"));
		addRightBracket_Button.addActionListener(new ReflectionAction(this,"addRightBracket_Button_actionPerformed"));
		addRightLeftBracket_Button.addActionListener(new ReflectionAction(this,"addRightLeftBracket_Button_actionPerformed"));
		removeRightLeftBracket_Button.addActionListener(new ReflectionAction(this,"removeRightLeftBracket_Button_actionPerformed"));
		not_Button.addActionListener(new ReflectionAction(this,"not_Button_actionPerformed"));	
		leftComboBox.addActionListener(new ReflectionAction(this,"leftComboBox_actionPerformed"));
		rightComboBox.addActionListener(new ReflectionAction(this,"rightComboBox_actionPerformed"));
		condList.addListSelectionListener(new ReflectionListSelection(this,"condList_valueChanged"));		
		operatorComboBox.addActionListener(new ReflectionAction(this,"operatorComboBox_actionPerformed"));
		udfLeftSetting_Button.addActionListener(new ReflectionAction(this,"udfLeftSetting_Button_actionPerformed"));
		udfRightSetting_Button.addActionListener(new ReflectionAction(this,"udfRightSetting_Button_actionPerformed"));
		removeUdfLeftSetting_Button.addActionListener(new ReflectionAction(this,"removeUdfLeftSetting_Button_actionPerformed"));
		removeUdfRightSetting_Button.addActionListener(new ReflectionAction(this,"removeUdfRightSetting_Button_actionPerformed"));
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
		previous_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/previous.gif"));
		next_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/next.gif"));
		cancel_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/cancelwizard.gif"));
		help_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/help.gif"));		
		add_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/qbe/add.gif"));
		up_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/qbe/up.gif"));
		down_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/qbe/down.gif"));
		remove_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/qbe/remove.gif"));
		and_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/qbe/addand.gif"));
		or_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/qbe/addor.gif"));
		addLeftBracket_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/qbe/addleftbracket.gif"));
		addRightBracket_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/qbe/addrightbracket.gif"));
		not_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/qbe/addnot.gif"));
		addRightLeftBracket_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/qbe/addcouplebrackets.gif"));
		removeRightLeftBracket_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/qbe/removecouplebrackets.gif")); 
		udfLeftSetting_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/qbe/import.gif")); 
		udfRightSetting_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/qbe/import.gif")); 
		removeUdfLeftSetting_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/qbe/export.gif")); 
		removeUdfRightSetting_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/qbe/export.gif")); 
		
		
		this.add(jPanel1, BorderLayout.SOUTH);
		
		jPanel1.add(cancel_Button, new XYConstraints(458, 6, -1, -1));
		jPanel1.add(previous_Button, new XYConstraints(242, 6, -1, -1));
		jPanel1.add(next_Button, new XYConstraints(333, 6, -1, -1));
		jPanel1.add(help_Button,  new XYConstraints(548, 6, -1, -1));
		this.add(centerPanel, BorderLayout.CENTER);
						
		// Same empty-list handling as at the end of initPkFk: with nothing to select, the list
		// buttons start disabled.
		condList.setModel(listModel);
		if (condList.getModel().getSize() > 0 ){
		   condList.setSelectedIndex(0);
		}else{
		   setButtonStatus(false);
		}
		// The combos are filled after their listeners are attached, so the selections made here
		// already run the combo handlers.
		initLeftRightComboBox();
		initOperatorComboBox();
		
		// Editing in an editable combo does not by itself fire the combo's action handler, so key
		// releases in both editors re-check whether Add can be enabled while the user types.
		ComboEditorField editorField = (ComboEditorField)rightComboBox.getEditor();
		editorField.addKeyListener(new KeyAdapter() {
  		  public void keyPressed(KeyEvent e) {
  		  }
  		  public void keyReleased(KeyEvent e)  {
  		    rightComboBox_keyReleased(e); 			    
  		  }
  		  public void keyTyped(KeyEvent e){
  		  }
  		});
		editorField = (ComboEditorField)leftComboBox.getEditor();
		editorField.addKeyListener(new KeyAdapter() {
  		  public void keyPressed(KeyEvent e) {
  		  }
  		  public void keyReleased(KeyEvent e)  {
  		    leftComboBox_keyReleased(e); 			    
  		  }
  		  public void keyTyped(KeyEvent e){
  		  }
  		});
		// Both combos start on the blank entry, so there is no column to attach a UDF to yet.
		udfLeftSetting_Button.setEnabled(false);
		udfRightSetting_Button.setEnabled(false);
		removeUdfLeftSetting_Button.setEnabled(false);
		removeUdfRightSetting_Button.setEnabled(false);
	}
	/**
	 * Choosing a column locks the combo against typing, and the UDF buttons then show whether a
	 * HAVING UDF is already set on it. Add is enabled only when both sides are non-blank, whether
	 * typed or chosen, or when a left column is chosen and the right combo is disabled because the
	 * operator takes no right operand. operatorStr is saved before the operator list is rebuilt
	 * for the column's type.
	 */
	public void leftComboBox_actionPerformed(ActionEvent e) {   
		int index = leftComboBox.getSelectedIndex();
		if(index <= 0){
			leftComboBox.setEditable(true);
			udfLeftSetting_Button.setEnabled(false);
			removeUdfLeftSetting_Button.setEnabled(false);
		}else{
			leftComboBox.setEditable(false);
			ColumnInfo sci = (ColumnInfo)leftComboBox.getSelectedItem();
			if (sci.getHavingLeftUdfFunctionSetting() != null){
				udfLeftSetting_Button.setEnabled(false);
				removeUdfLeftSetting_Button.setEnabled(true);
			}else{
				udfLeftSetting_Button.setEnabled(true);
				removeUdfLeftSetting_Button.setEnabled(false);
			}
		}
		String leftStr = "";
		String rightStr = "";
		if(leftComboBox.getSelectedIndex() <= 0){
			Object lobj = leftComboBox.getSelectedItem();
			if (lobj!=null){
			   leftStr = leftComboBox.getSelectedItem().toString();
			}
		    if(leftStr.trim().length() > 0 && lobj!=null){
				if(rightComboBox.getSelectedIndex() == 0){
					rightStr = rightComboBox.getSelectedItem().toString();
					if(rightStr.trim().length() <= 0){
		               add_Button.setEnabled(false);
				    }else{
					   add_Button.setEnabled(true);					
				    }
				}else{					
				    add_Button.setEnabled(true);
				}
			}else{
				add_Button.setEnabled(false);
			}
		}else{  			
			operatorStr = operatorComboBox.getSelectedItem().toString();  
			setOperatorComboBox(((ColumnInfo)(leftComboBox.getSelectedItem())).getType(),true);								
			if(rightComboBox.getSelectedIndex() <= 0 && rightComboBox.isEnabled()){
				Object robj = rightComboBox.getSelectedItem();
				if (robj!=null){
   					rightStr = rightComboBox.getSelectedItem().toString().trim();
				}
			    if(rightStr.length() > 0 && robj!=null){
					add_Button.setEnabled(true);					
				}else{
					add_Button.setEnabled(false);
				}
			}else{				
				add_Button.setEnabled(true);
			}			
		}		
	} 
	
	void leftComboBox_keyReleased(KeyEvent e) {
		// ignore caret movement keys (left, right, home, end)
		if(e.getKeyCode() == 37 || e.getKeyCode() == 39 || 
		        e.getKeyCode() == 36 || e.getKeyCode() == 35){
		    return;
		}
        // Reads the editor's live text rather than the selected item, since typed text has not
        // been committed yet. The length is not trimmed here, so spaces alone count as text.
        String leftStr = leftComboBox.getEditor().getItem().toString();
	    int rightIndex = rightComboBox.getSelectedIndex();
	    // When the right side is also free text, Add needs both editors non-empty. When a right
	    // column is chosen, only the left text matters.
	    if (rightIndex <= 0){
	        String rightStr = rightComboBox.getEditor().getItem().toString();
	        if (rightStr.length() <= 0){
	            add_Button.setEnabled(false);
	        } else if(leftStr.length() > 0){
	            add_Button.setEnabled(true);
	        }else{
		        add_Button.setEnabled(false);
		    }
        }else{
            add_Button.setEnabled(leftStr.length() > 0);          		        
        }
        // The typed text is written back into the editor when it is non-empty.
        if(leftStr.length() > 0){        
   		   leftComboBox.getEditor().setItem(leftStr);		  
        }
		
	}
	
	public void next_Button_actionPerformed(ActionEvent e) {
		// The container receives a snapshot array of the list, in display order, each time Next is
		// pressed.
		parentDlg.having=listModel.toArray();
		if(next==null){
			next = new QbeInterfaceWizardPanel5(parentDlg,this);
		}
	    parentDlg.Next(next);
	}
	
	public void not_Button_actionPerformed(ActionEvent e) {
		int index = condList.getSelectedIndex();  
		if(index >= 0){
			// NOT is inserted before the selected element, which moves down one place, and the
			// selection moves to NOT.
			listModel.add(index , "NOT");
			condList.setSelectedIndex(index );
		}else{
			listModel.add(0 , "NOT");
		    condList.setSelectedIndex(0);
		}
		previewEditorPane.setText(previewWhere());
	}
	
	public void operatorComboBox_actionPerformed(ActionEvent e) {
		// Returns early when the list is empty, as it is midway through the
		// removeAllItems-then-addItem rebuilds done by the initOperatorComboBoxBy methods.
		if (operatorComboBox.getItemCount() == 0) return;
		String s = operatorComboBox.getSelectedItem().toString();				
		if(s.equalsIgnoreCase("is null") || s.equalsIgnoreCase("is not null") ||
		   s.equalsIgnoreCase("in") || s.equalsIgnoreCase("not in") || 
		   s.equalsIgnoreCase("like") || s.equalsIgnoreCase("match") ||
		   s.equalsIgnoreCase("contain") || s.equalsIgnoreCase("between") || 
		   s.equalsIgnoreCase("not like") || s.equalsIgnoreCase("not match") ||
		   s.equalsIgnoreCase("not contain") || s.equalsIgnoreCase("not between") 
		){
			// These operators take a special right operand or none at all, so the right side is
			// reset to the blank entry.
			rightComboBox.setSelectedIndex(0);
			// The null tests take no right operand, so the right combo is disabled and Add is
			// enabled straight away.
			if(s.equalsIgnoreCase("is null") || s.equalsIgnoreCase("is not null")){
				rightComboBox.setEnabled(false);
				add_Button.setEnabled(true);
			}else{
				rightComboBox.setEnabled(true);
				// Right after the reset to the blank entry, this test is true, so Add stays
				// disabled until a right operand is typed or chosen.
				if(rightComboBox.getSelectedIndex() == 0 && rightComboBox.getSelectedItem().toString().length() == 0){
					add_Button.setEnabled(false);
				}else{
					add_Button.setEnabled(true);
				}
			}
		}else{		   
			// A plain operator needs an ordinary right operand, so the right combo is re-enabled,
			// for example after a null test had disabled it.
			rightComboBox.setEnabled(true);
			// For a typed or blank right side there is no column, so both right UDF buttons are
			// off and Add depends on whether any text is present.
			if(rightComboBox.getSelectedIndex() <= 0){
				udfRightSetting_Button.setEnabled(false);
				removeUdfRightSetting_Button.setEnabled(false);
				if(rightComboBox.getSelectedIndex() == 0 && rightComboBox.getSelectedItem().toString().length() == 0){
					add_Button.setEnabled(false);
				}else{
					add_Button.setEnabled(true);
				}
		    }else{
			   // For a chosen right column, exactly one right UDF button is enabled, according to
			   // whether it already has a HAVING right UDF setting. Add is always enabled here.
			   ColumnInfo sci = (ColumnInfo)rightComboBox.getSelectedItem();
		       if (sci.getHavingRightUdfFunctionSetting() != null){
		       	   udfRightSetting_Button.setEnabled(false);
		       	   removeUdfRightSetting_Button.setEnabled(true);
		       }else{
		           udfRightSetting_Button.setEnabled(true);
		           removeUdfRightSetting_Button.setEnabled(false);		    
		       }
		       add_Button.setEnabled(true);				
            }     
					   
		}		
	}

	/**
	 * Same insertion rules as and_Button_actionPerformed, with OR: it goes after a condition or
	 * other token, replaces a selected AND or OR in place, or goes to the front when nothing is
	 * selected.
	 */
	public void or_Button_actionPerformed(ActionEvent e) {
		int index = condList.getSelectedIndex();   
		Object selected_obj = condList.getSelectedValue();
		if( selected_obj instanceof ConditionInfoObject){
			listModel.insertElementAt("OR" ,index + 1);
			condList.setSelectedIndex(index + 1 );
		}else if(index >= 0){
			String selected_str = selected_obj.toString().trim();
			if (selected_str.equals("AND") || selected_str.equals("OR")){
				listModel.insertElementAt("OR" , index);
				listModel.removeElementAt(index + 1);
			}else{
				listModel.insertElementAt("OR" ,index + 1);
				condList.setSelectedIndex(index + 1 );
			}			
		}else{
			listModel.add(0 , "OR");
			condList.setSelectedIndex(0);
		}
		previewEditorPane.setText(previewWhere());
	}
	
	/**
	 * Builds the preview text by wrapping every element in one space on each side, so adjacent
	 * tokens end up two spaces apart. Example: "(", c, ")" gives " (  " + c.getWhereClause() + "
	 * ) ". An empty list gives the empty string.
	 */
	private String previewWhere(){
		Object oa[] = listModel.toArray();
		int size = oa.length;
		String whereStr = "";
		if (size > 0){
			Object obj = null;		
			for(int i = 0 ; i < size ; i++){
				obj = oa[i];
				if( obj instanceof ConditionInfoObject){
					whereStr = whereStr+ " "+ ((ConditionInfoObject)obj).getWhereClause() + " ";
				}else{
					whereStr = whereStr+ " "+ obj.toString() + " ";
				}
			}
			return whereStr;
		}
		return whereStr;
	}
	
	/**
	 * Resets options to NORMAL on every selected column before going back. The UDF handlers set
	 * options to LEFT_HAVING (left) or RIGHT_HAVING (right).
	 */
	public void previous_Button_actionPerformed(ActionEvent e) {
		int len = parentDlg.selected_columns.length;
		for(int i = 0; i < len ; i ++){
			((ColumnInfo)parentDlg.selected_columns[i]).setOptions(ColumnInfo.NORMAL);
		}		
		// Navigation goes back to the panel given to the constructor.
		parentDlg.Next(
			    previous);
	}	
	
	public void removeRightLeftBracket_Button_actionPerformed(ActionEvent e){
		// Same cast precondition as addRightLeftBracket_Button_actionPerformed: the button is
		// enabled only while a condition with brackets is selected.
		ConditionInfoObject cio = (ConditionInfoObject) condList.getSelectedValue();
		cio.setIncludeBrackets(false);
		removeRightLeftBracket_Button.setEnabled(false);
		addRightLeftBracket_Button.setEnabled(true);
		condList.revalidate();
		condList.repaint();		
		previewEditorPane.setText(previewWhere());
	}
	
	public void removeUdfLeftSetting_Button_actionPerformed(ActionEvent e) {
		// Reachable only while a column with a left UDF is selected, which is when
		// leftComboBox_actionPerformed enables this button.
		ColumnInfo sci = (ColumnInfo)leftComboBox.getSelectedItem();
		sci.setHavingLeftUdfFuncitonSetting(null);
		removeUdfLeftSetting_Button.setEnabled(false);
		udfLeftSetting_Button.setEnabled(true);
		leftComboBox.revalidate();
		leftComboBox.repaint();	
	}
	
	public void removeUdfRightSetting_Button_actionPerformed(ActionEvent e) {
		ColumnInfo sci = (ColumnInfo)rightComboBox.getSelectedItem();
		// Only the right-hand UDF setting is cleared. The column's options value is left as it
		// was.
		sci.setHavingRightUdfFuncitonSetting(null);
		removeUdfRightSetting_Button.setEnabled(false);
		udfRightSetting_Button.setEnabled(true);
		rightComboBox.revalidate();
		rightComboBox.repaint();
	}
		
	public void remove_Button_actionPerformed(ActionEvent e) {
		// Remove is enabled only while something is selected, so index is at least 0.
		int index = condList.getSelectedIndex();
		listModel.removeElementAt(index);
		int size = condList.getModel().getSize();
		if ( size > 1){
			// When the last element was removed, index now equals the new size, and the new last
			// element is selected. Otherwise the same index selects the element that moved up into
			// the gap. Example: removing index 2 of [ (, c, ) ] leaves size 2, so index 1 is
			// selected.
			if ( index == size ){
				condList.setSelectedIndex( size - 1 );
			}else{
				condList.setSelectedIndex( index );
			}
		}else if ( size == 1){
			condList.setSelectedIndex( 0 );
		}else{
		    // An empty list fires no selection event, so the list buttons are switched off here
		    // directly.
		    setButtonStatus(false);
		}
		previewEditorPane.setText(previewWhere());
	}
	
	/**
	 * Mirrors leftComboBox_actionPerformed for the right side: choosing a column locks editing and
	 * sets the right UDF buttons, and the Add rule is the same with the two sides swapped.
	 */
	public void rightComboBox_actionPerformed(ActionEvent e) {
		int index = rightComboBox.getSelectedIndex();
		if(index <= 0){
			rightComboBox.setEditable(true);
			udfRightSetting_Button.setEnabled(false);
			removeUdfRightSetting_Button.setEnabled(false);
		}else{
			rightComboBox.setEditable(false);
		    ColumnInfo sci = (ColumnInfo)rightComboBox.getSelectedItem();
		    if (sci.getHavingRightUdfFunctionSetting() != null){
		    	udfRightSetting_Button.setEnabled(false);
		  		removeUdfRightSetting_Button.setEnabled(true);
		   }else{
			 udfRightSetting_Button.setEnabled(true);
			 removeUdfRightSetting_Button.setEnabled(false);
		   }
		}
		String leftStr = "";
		String rightStr = "";
		if(rightComboBox.getSelectedIndex() <= 0){
			Object robj = rightComboBox.getSelectedItem();
			if(robj !=null){
				rightStr = robj.toString();
			}else{
				rightStr = "";
			}
			if(rightStr.trim().length() > 0 && robj!= null){
				if(leftComboBox.getSelectedIndex() == 0){
					leftStr = leftComboBox.getSelectedItem().toString();
					if(leftStr.trim().length() <= 0){
		                add_Button.setEnabled(false);
				    }else{
					    add_Button.setEnabled(true);					
				    }
				}else{
				    add_Button.setEnabled(true);
				}
			}else{
				add_Button.setEnabled(false);
		    }
		}else{ 
			// Passing false rebuilds the operator list without the type-specific extras, leaving
			// only the 11 common operators, with the current operator kept if it is among them.
			operatorStr = operatorComboBox.getSelectedItem().toString(); 
			setOperatorComboBox(((ColumnInfo)(rightComboBox.getSelectedItem())).getType(),false);
			// With a right column chosen, Add needs non-blank left text unless a left column is
			// chosen too.
			if(leftComboBox.getSelectedIndex() <= 0){
				Object lobj = leftComboBox.getSelectedItem();
				if(lobj != null){
					leftStr = lobj.toString().trim();
				}else{
					leftStr = "";
				}
				if(leftStr.length() > 0 && lobj != null){
					add_Button.setEnabled(true);					
				}else{
					add_Button.setEnabled(false);
			    }
		    }else{
				add_Button.setEnabled(true);
		    }
		}		
	}	
	
	 void rightComboBox_keyReleased(KeyEvent e) {
		// ignore caret movement keys (left, right, home, end)
		if(e.getKeyCode() == 37 || e.getKeyCode() == 39 || 
		        e.getKeyCode() == 36 || e.getKeyCode() == 35){
		    return;
		}
		// Mirrors leftComboBox_keyReleased with the two sides swapped, again reading live editor
		// text without trimming.
		String rightStr = rightComboBox.getEditor().getItem().toString();
        int leftIndex = leftComboBox.getSelectedIndex();
		 if (leftIndex <= 0){
		        String leftStr = leftComboBox.getEditor().getItem().toString();
                if (leftStr.length() <= 0){
                    add_Button.setEnabled(false);
                }else if(rightStr.length() > 0){
                    add_Button.setEnabled(true);
                }else{
                    add_Button.setEnabled(false);
                }
         }else{
              add_Button.setEnabled( rightStr.length() > 0);          		        
         
         }
         if(rightStr.length() > 0){        
    		   rightComboBox.getEditor().setItem(rightStr);	
         }
	}		
	 
	 /**
	  * Linear search of the selected tables by exact, case-sensitive schema and table name,
	  * returning the first match or null.
	  */
	 public TableInfo searchFkTableInSelectedTables(String schemaName,String tableName){
		 int size = parentDlg.selected_tables.size();
		 TableInfo ti = null;
		 for(int i = 0 ; i < size ; i++){
			 ti = (TableInfo)parentDlg.selected_tables.elementAt(i); 
			 // A match breaks out before the last-index check, so a match on the final table is
			 // still returned.
			 if( ti.getSchemaName().equals(schemaName) && ti.getTableName().equals(tableName)){
				 break;
			 }								
			 // Reaching the last table without a match clears ti. An empty list skips the loop,
			 // and ti stays null.
			 if( i == size - 1){
				ti = null;
			}						
		 }
		 return ti;
	 }
	 
	/**
	 * Toggles only the selection-dependent list buttons. The AND, OR, NOT and single-bracket
	 * buttons stay enabled, since they also work with no selection.
	 */
	private void setButtonStatus(boolean flag){
		up_Button.setEnabled(flag);
		down_Button.setEnabled(flag);
		remove_Button.setEnabled(flag);
		addRightLeftBracket_Button.setEnabled(flag);
		removeRightLeftBracket_Button.setEnabled(flag);
	}
	
	/**
	 * Picks the operator set from the column type name, compared case-insensitively. Example:
	 * "VARCHAR" on the left gives 21 operators, and a type not listed here falls to the common
	 * set. isLeft decides whether the type-specific extras are added.
	 */
	private void setOperatorComboBox(String type,boolean isLeft){
		if(type.equalsIgnoreCase("char") || type.equalsIgnoreCase("nchar")
		 || type.equalsIgnoreCase("nvarchar")
		 || type.equalsIgnoreCase("varchar")){
			initOperatorComboBoxByString(isLeft);
		}else if(type.equalsIgnoreCase("integer") || type.equalsIgnoreCase("smallint")
		 || type.equalsIgnoreCase("serial")
		 || type.equalsIgnoreCase("decimal")
		 || type.equalsIgnoreCase("double")	 
		 || type.equalsIgnoreCase("real")){
			initOperatorComboBoxByNumeric(isLeft);
		}else if(type.equalsIgnoreCase("blob") || type.equalsIgnoreCase("clob")
		 || type.equalsIgnoreCase("nclob")
		 || type.equalsIgnoreCase("file")
		 || type.equalsIgnoreCase("long varchar")
		 || type.equalsIgnoreCase("long varbinary")){
			initOperatorComboBoxByBlob(isLeft);
		}else{
			initOperatorComboBoxByCommon(isLeft);
		}		
	}
	
	public void udfLeftSetting_Button_actionPerformed(ActionEvent e) {
		UdfFunctionDlg udfDlg = null;
		// The UDF choices offered are those the function list finds suitable for the selected left
		// column.
		Vector v = QbeContainerDlg.ufb.getSuitableFunctionList((ColumnInfo)leftComboBox.getSelectedItem(),false,true);
		// Only the dialog constructor differs by platform. Size, centring and result handling are
		// the same either way.
		if(DbFrame.isWindows){
		    udfDlg = new UdfFunctionDlg(DbFrame.frame,(ColumnInfo)leftComboBox.getSelectedItem(),v);
		}else{
			udfDlg = new UdfFunctionDlg(DbFrame.frame,"",true,(ColumnInfo)leftComboBox.getSelectedItem(),v);
		}
		udfDlg.setSize(750,600);
		GuiUt.setCenterLocation(DbFrame.frame,udfDlg);
		   udfDlg.show();
		   // Only a result of 0 stores the chosen setting, marks the column LEFT_HAVING and swaps
		   // the UDF buttons. Any other result leaves the column unchanged.
		   if(udfDlg.getResult() == 0){
	    	((ColumnInfo)leftComboBox.getSelectedItem()).setHavingLeftUdfFuncitonSetting(udfDlg.getUdfFunctionSetting());
	    	((ColumnInfo)leftComboBox.getSelectedItem()).setOptions(ColumnInfo.LEFT_HAVING);
	    	udfDlg.dispose();
	    	removeUdfLeftSetting_Button.setEnabled(true);
	    	udfLeftSetting_Button.setEnabled(false);
		}
	}
	
	public void udfRightSetting_Button_actionPerformed(ActionEvent e) {	   
		UdfFunctionDlg udfDlg = null;
		// Same flow as the left UDF handler, except the dialog is centred over the wizard dialog
		// rather than the main frame, and the column is marked RIGHT_HAVING.
		Vector v = QbeContainerDlg.ufb.getSuitableFunctionList((ColumnInfo)rightComboBox.getSelectedItem(),false,true);
		if(DbFrame.isWindows){
			udfDlg = new UdfFunctionDlg(DbFrame.frame,(ColumnInfo)rightComboBox.getSelectedItem(),v);
		}else{
			udfDlg = new UdfFunctionDlg(DbFrame.frame,"",true,(ColumnInfo)rightComboBox.getSelectedItem(),v);
		}
		udfDlg.setSize(750,600);
		GuiUt.setCenterLocation(parentDlg,udfDlg);
		   udfDlg.show();
		   if(udfDlg.getResult() == 0){
	    	((ColumnInfo)rightComboBox.getSelectedItem()).setHavingRightUdfFuncitonSetting(udfDlg.getUdfFunctionSetting());
	    	((ColumnInfo)rightComboBox.getSelectedItem()).setOptions(ColumnInfo.RIGHT_HAVING);
	    	udfDlg.dispose();
	    	removeUdfRightSetting_Button.setEnabled(true);
	    	udfRightSetting_Button.setEnabled(false);
		}	
	}
		
	public void up_Button_actionPerformed(ActionEvent e) {
		// Relies on condList_valueChanged, which enables Up only when index - 1 >= 0.
		int index = condList.getSelectedIndex();  
		Object selected_obj = condList.getSelectedValue();
		Object previous_obj = listModel.getElementAt(index - 1);
		// Removing the selected element before its predecessor keeps index - 1 valid. Example:
		// [A,B,C] at index 2 becomes [A,B], then [A], then [A,C], then [A,C,B], and the selection
		// moves to C at index 1.
		listModel.removeElementAt(index);
		listModel.removeElementAt(index - 1);
		listModel.insertElementAt(selected_obj ,index - 1);
		listModel.insertElementAt(previous_obj ,index);
		condList.setSelectedIndex(index - 1 );
		previewEditorPane.setText(previewWhere());
	}

}
