/*
 * Gives empty bodies to the column add, remove, move and margin callbacks of
 * TableColumnModelListener, so a subclass only has to write columnSelectionChanged.
 */
package zenvedex.comp;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

/**
 * Column model listener for DbaTable.addColumnSelectionListener that only reacts to column
 * selection changes.
 */
public abstract class TableColumnSelectionListener implements TableColumnModelListener
{
	public void columnAdded(TableColumnModelEvent e) {}
	public void columnRemoved(TableColumnModelEvent e) {}
	public void columnMoved(TableColumnModelEvent e) {}
	public void columnMarginChanged(ChangeEvent e) {}
	public abstract void columnSelectionChanged(ListSelectionEvent e);
}
