/*
 * A two-list chooser panel where items move from the left list to the right one and back, using
 * four buttons or a double-click, and getSelection reads back what sits on the right. Each move
 * copies the selected entries, in index order, to the end of the other model, removes them from
 * the source from back to front, refreshes which buttons are enabled, and then calls the single
 * stored listener with a null event. Both lists must hold a DefaultListModel, because every move
 * and query casts to it. The constructor installs empty models, and setLeftList and the empty
 * methods replace them.
 */
package zenvedex.comp;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DbaListChooser extends JPanel {
	private DbaButton Add_All_Button = new DbaButton(new Dimension(100,24),true);
	private DbaButton Add_Button = new DbaButton(new Dimension(100,24),true);
	private DbaButton Remove_All_Button = new DbaButton(new Dimension(100,24),true);
	private DbaButton Remove_Button = new DbaButton(new Dimension(100,24),true);
	private DragNDrogList leftlist = new DragNDrogList();
	private DragNDrogList rightlist = new DragNDrogList();
	private ActionListener listener = null;
	/**
	 * Used as the horizontal internal padding (ipadx) of both scroll panes, so it widens each
	 * list's minimum size by this many pixels.
	 */
	int listwidth = 160;
	/**
	 * Supplies the localized button labels looked up in jbInit.
	 */
	private DBAResourceBundle res = new DBAResourceBundle("dbautproperties.zenvedex.Res", LocaleManager.getLocale());

	/**
	 * A layout failure is only printed, so the panel can come back partly built.
	 */
	public DbaListChooser(int listwidth){
		super();
		try {
			this.listwidth = listwidth;
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public DbaListChooser() {
		this(160);
	}
	
	/**
	 * Selects every left index and reuses the single-item move; the listener therefore fires once
	 * inside that call and once more here.
	 */
	public void Add_All_Button_actionPerformed(ActionEvent e) {
		leftlist.setSelectionInterval(0,leftlist.getModel().getSize()-1);
		Add_Button_actionPerformed(e);
		if(listener != null) listener.actionPerformed(null);
	}
	/**
	 * getSelectedIndices is ascending, so removal runs from the highest index down; with selection
	 * {1,3}, removing 1 first would shift the old 3 to 2 and remove the wrong item.
	 */
	public void Add_Button_actionPerformed(ActionEvent e) {
		int[] selected = leftlist.getSelectedIndices();
		DefaultListModel lmodel = (DefaultListModel)leftlist.getModel();
		DefaultListModel rmodel = (DefaultListModel)rightlist.getModel();
		int length = selected.length;
		for(int i=0;i<length;i++) { // add to right list in same order
			rmodel.addElement(lmodel.getElementAt(selected[i]));
		}
		for(int i=length-1;i>=0;i--) {
			lmodel.removeElementAt(selected[i]);
		}
		setButtonStatus();
		if(listener != null) listener.actionPerformed(null);
	}
	/**
	 * Mirror of Add_All: selects the whole right list, moves it and notifies a second time.
	 */
	public void Remove_All_Button_actionPerformed(ActionEvent e) {
		rightlist.setSelectionInterval(0,rightlist.getModel().getSize()-1);
		Remove_Button_actionPerformed(e);
		if(listener != null) listener.actionPerformed(null);
	}
	/**
	 * Same copy-then-reverse-removal scheme as Add_Button, in the other direction.
	 */
	public void Remove_Button_actionPerformed(ActionEvent e) {
		int[] selected = rightlist.getSelectedIndices();
		DefaultListModel rmodel = (DefaultListModel)rightlist.getModel();
		DefaultListModel lmodel = (DefaultListModel)leftlist.getModel();
		int length = selected.length;
		for(int i=0;i<length;i++) { // add to left list in same order
			lmodel.addElement(rmodel.getElementAt(selected[i]));
		}
		for(int i=length-1;i>=0;i--) {
			rmodel.removeElementAt(selected[i]);
		}
		setButtonStatus();
		if(listener != null) listener.actionPerformed(null);
	}
	/**
	 * Only one listener is kept; a later call replaces the field used by the move and selection
	 * handlers, and the new listener is also handed to the right list.
	 */
	public void addActionListener(ActionListener listener) {
		this.listener = listener;
		if(this.listener != null) rightlist.addActionListener(this.listener);
	}
	public void emptyLeftList() {
		leftlist.setModel(new DefaultListModel());
		setButtonStatus();
	}
	public void emptyRightList() {
		rightlist.setModel(new DefaultListModel());
		setButtonStatus();
	}
	/**
	 * Returns the right list's entries in their displayed order, which is the order they were
	 * moved in.
	 */
	public Object[] getSelection() {
		DefaultListModel rmodel = (DefaultListModel)rightlist.getModel();
		return rmodel.toArray();
	}
	public boolean isSelection() {
		DefaultListModel rmodel = (DefaultListModel)rightlist.getModel();
		if(rmodel.size() > 0) return true;
		return false;
	}
	/**
	 * Grid columns are 0 for the left list, 1 for the button column and 2 for the right list, all
	 * with weight 1.0, so extra space is shared evenly. The final setButtonStatus disables all
	 * four buttons while both lists start empty.
	 */
	private void jbInit() throws Exception {
		JScrollPane jScrollPane1 = new JScrollPane();
		JPanel jPanel1 = new JPanel();
		JScrollPane jScrollPane2 = new JScrollPane();
		this.setLayout(new GridBagLayout());
		jPanel1.setLayout(new VerticalFlowLayout(1));
		JPanel panel3 = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JPanel panel2 = new JPanel(new VerticalFlowLayout(1));
		leftlist.setModel(new DefaultListModel());
		rightlist.setModel(new DefaultListModel());
		Add_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		Add_All_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		Add_Button.setText(res.getString("Add"));
		Add_All_Button.setText(res.getString("Add_All"));
		Remove_Button.setText(res.getString("Remove"));
		Remove_All_Button.setText(res.getString("Remove_All"));
		Add_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/add.gif"));
		Add_All_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/add_all.gif"));
		Remove_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/remove.gif"));
		Remove_All_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/remove_all.gif"));
		Add_Button.addActionListener(new ReflectionAction(this, "Add_Button_actionPerformed"));
		Remove_Button.addActionListener(new ReflectionAction(this, "Remove_Button_actionPerformed"));
		Add_All_Button.addActionListener(new ReflectionAction(this, "Add_All_Button_actionPerformed"));
		Remove_All_Button.addActionListener(new ReflectionAction(this, "Remove_All_Button_actionPerformed"));
		
		leftlist.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				leftlist_valueChanged(e);
			}
		});
		rightlist.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				rightlist_valueChanged(e);
			}
		});
		
		leftlist.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				leftlist_mouseClicked(e);
			}
		});
		rightlist.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				rightlist_mouseClicked(e);
			}
		});
		this.add(jScrollPane1,    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), listwidth, 0));
		jScrollPane1.getViewport().add(leftlist);
		this.add(jPanel1,    new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		panel2.add(Add_Button, null);
		panel2.add(Remove_Button, null);
		panel2.add(Add_All_Button, null);
		panel2.add(Remove_All_Button, null);
		panel3.add(panel2, null);
		jPanel1.add(panel3, null);
		this.add(jScrollPane2,    new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), listwidth, 0));
		jScrollPane2.getViewport().add(rightlist);
		setButtonStatus();	}
	/**
	 * Single clicks are ignored; on a double-click the first click has already selected the row,
	 * so the normal Add path moves it.
	 */
	void leftlist_mouseClicked(MouseEvent e) {
		if(e.getClickCount() < 2) return;
		Add_Button_actionPerformed(null);
	}
	/**
	 * Every selection change on either list re-evaluates the buttons and notifies the listener.
	 */
	void leftlist_valueChanged(ListSelectionEvent e) {
		setButtonStatus();
		if(listener != null) listener.actionPerformed(null);
	}
	void rightlist_mouseClicked(MouseEvent e) {
		if(e.getClickCount() < 2) return;
		Remove_Button_actionPerformed(null);
	}
	void rightlist_valueChanged(ListSelectionEvent e) {
		setButtonStatus();
		if(listener != null) listener.actionPerformed(null);
	}
	/**
	 * Single-item buttons need a selection and the All buttons need a non-empty list, so buttons
	 * stay consistent after every move, reset or model swap.
	 */
	private void setButtonStatus() {
		Add_Button.setEnabled(! leftlist.getSelectionModel().isSelectionEmpty());
		Add_All_Button.setEnabled(leftlist.getModel().getSize() > 0);
		Remove_Button.setEnabled(! rightlist.getSelectionModel().isSelectionEmpty());
		Remove_All_Button.setEnabled(rightlist.getModel().getSize() > 0);
	}
	/**
	 * Both lists get the same flavor, so drag and drop between them uses one data type.
	 */
	public void setDataFlavor(DataFlavor flavor) {
		leftlist.setDataFlavor(flavor);
		rightlist.setDataFlavor(flavor);
	}
	/**
	 * An empty Vector returns early and keeps the current left contents, unlike the array overload
	 * below, where an empty array clears the list.
	 */
	public void setLeftList(Vector items) {
		if(items.size() == 0) return;
		DefaultListModel lmodel = new DefaultListModel();
		int size = items.size();
		for(int i=0;i<size;i++) lmodel.addElement(items.elementAt(i));
		leftlist.setModel(lmodel);
		setButtonStatus();
	}
	/**
	 * Only null is ignored here; elements are copied into a fresh model rather than appended to
	 * the old one.
	 */
	public void setLeftList(Object[] items) {
		if(items == null) return;
		DefaultListModel lmodel = new DefaultListModel();
		int size = items.length;
		for(int i=0;i<size;i++) lmodel.addElement(items[i]);
		leftlist.setModel(lmodel);
		setButtonStatus();
	}
}
