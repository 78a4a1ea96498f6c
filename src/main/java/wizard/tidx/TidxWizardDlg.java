/*
 * Dialog that hosts the text index wizard one panel at a time and holds fields for the choices the
 * steps gather. The constructor builds the holder panel, then shows the first step through Next.
 * Next swaps the visible panel and sets the dialog title from that step.
 */
package wizard.tidx;

import dalravia.TableNameObject;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class TidxWizardDlg extends JDialog
{
	//*******************************************************************************
	//			variable declaration
	//*******************************************************************************

	JPanel self;
	AbstractWizardPanel current = null;
	DBAResourceBundle res= new DBAResourceBundle("jdbaproperties.wizard.ResWizard",LocaleManager.getLocale());

	Object[] selected_columns = null;
	TableNameObject oldSelectedTableNameObject = null;

	TableNameObject selectedTableNameObject;

	/**
	 * Starting values: total text size 500, scale 40, ordering off and ascending direction.
	 */
	int totalTextSize = 500;

	int scale = 40;

	boolean isOrder = false;
	boolean isAscending = true;

	ColumnObject orderColumnObject = null;

	String indexName = null;
  //*******************************************************************************
	//			constructor
	/**
	 *
	 * @param parent  dialog와 연관 frame
	 * @param modal, boolean
	 */
	//*******************************************************************************
	public TidxWizardDlg(Frame parent,
						 boolean modal)
	{
		super(parent, modal);

		selectedTableNameObject = null;
		// Must exist before Next on the following line runs, because Next clears and fills this
		// panel.
		self = new JPanel(new BorderLayout(10, 0));
		setSize(640,500);
		Next(new TidxWizardPanel1(this));

		// parentpanel 에  WizardPanel1 를 추가.
		getContentPane().add(self);
		self.add(current, BorderLayout.CENTER);
	}
  //*******************************************************************************
	//			Next()
	/**
	 *	Next(AbstractWizardPanel wp) : move to next step
	 * @param wp
	 */
	//*******************************************************************************

	public void Next(AbstractWizardPanel wp)
	{
		// Only one step panel is shown at a time; the previous one is removed, not hidden.
		self.removeAll();
		current = wp;
		// The title is the fixed wizard name, a space, then the step's own title.
		setTitle(this.res.getString("Create_Signature_Text_Index_Wizard")+" " + current.getTitle());
		self.add(current, BorderLayout.CENTER);
		current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		// The swap changes the children of a panel that may already be showing, so layout and
		// painting are redone here.
		self.revalidate();
		self.repaint();
		current.grabFocus();

	}



}
