/*
 * A fixed-size dialog that runs a wizard, showing one AbstractWizardPanel page at a time inside a
 * single border-layout panel. The constructor builds the first page with this dialog as its owner,
 * and Next swaps in whichever page follows. The other fields hold the choices the pages collect;
 * several of them are static, so every dialog instance shares them.
 */
package dalravia.Qbe;

import dalravia.Qbe.treetable.QbeTreeTable;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class QbeContainerDlg extends JDialog { 
	/**
	 * Static, so their contents outlive a single dialog and are shared with any other instance;
	 * the static block below resets them to null when the class loads.
	 */
	static Object [] 
	clone_having_left_selected_columns,
	clone_having_right_selected_columns,
    clone_where_left_selected_columns ,
    clone_where_right_selected_columns; 
   private DBAResourceBundle res = 
			new DBAResourceBundle("jdbaproperties.dalravia.ToolRes",
			LocaleManager.getLocale());
	private AbstractWizardPanel current = null;
	Vector  selected_tables = new Vector();
	QbeTreeTable qbeTreeTable = null;
	Object [] wheres = null;
	Object [] order_by_columns = null;
	Object [] group_by_columns = null;
	Object [] having = null;
	Hashtable udf_ht = new Hashtable();
	boolean isDistinct =false;
	boolean star_char =false;
	static Object [] selected_columns = null;
	private JPanel self = new JPanel(new BorderLayout(10,0));
    static UdfFunctionsBuilder ufb = null;

	static{

		clone_where_right_selected_columns = null;
		clone_where_left_selected_columns = null;
		clone_having_left_selected_columns = null;
		clone_having_right_selected_columns = null;

	}

public QbeContainerDlg(Frame parent, boolean modal) {
	super(parent, modal);
		setSize(640,480);
	    setResizable(false);
		// The first page goes through Next, which also sets the title.
		Next(new QbeInterfaceWizardPanel1(this));	
	  getContentPane().add(self);
	  self.add(current,BorderLayout.CENTER);
}
	
/**
 * Replaces the shown wizard page with the given panel.
 */
public void Next(AbstractWizardPanel panel) {
	self.removeAll();
	current = panel;
	// The title joins the wizard's resource string with the current page's own title.
	this.setTitle(res.getString("Create_Qbe_Wizard") + " "+ panel.getTitle());
	self.add(current,BorderLayout.CENTER);
	current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	// Revalidate and repaint are needed because children change while the dialog may already be
	// showing.
	self.revalidate();
	self.repaint();
	current.grabFocus();
}
}
