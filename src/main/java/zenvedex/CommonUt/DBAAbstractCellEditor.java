package zenvedex.CommonUt;

import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.table.TableCellEditor;

/**
 * Base of the tools' table cell editors: subclasses give getCellEditorValue and
 * getTableCellEditorComponent; editing starts on the set number of mouse clicks (2 unless
 * setClickCountToStart says otherwise) or at once for any other event.
 */
public abstract class DBAAbstractCellEditor extends AbstractCellEditor implements TableCellEditor
{
	protected int clickCountToStart = 2;

	/**
	 * A count of 1 or less starts editing on a single click.
	 */
	public void setClickCountToStart(int count)
	{
		clickCountToStart = count;
	}

	public boolean isCellEditable(EventObject e)
	{
		// Fewer clicks than clickCountToStart do not start editing; key and other events start it
		// at once.
		if (e instanceof MouseEvent)
			return ((MouseEvent) e).getClickCount() >= clickCountToStart;
		return true;
	}
}
