/*
 * Makes a list that is both a drag source and a drop target for move operations on its
 * DefaultListModel, which every model access casts to. A drag starts from the selected value,
 * passed as is when it is Transferable or as a StringSelection of its toString. drop() reads the
 * data in the configured flavor and either moves the item to the drop point (reorder) or appends
 * it. dragDropEnd() on the source side then removes the selected item, unless the drop was a
 * reorder. The dragging and orderchange flags carry state between these source and target
 * callbacks of the same list.
 */
package zenvedex.comp;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/****************************************************************/
/**
 *
 * DragNDrogList:
 * <DL>
 * <DD> It is a JList which can also drag and drop objects
 * </DL>
 */
/********************************************************************/
public class DragNDrogList extends JList implements DNDComponentInterface
    , DropTargetListener, DragSourceListener, DragGestureListener {

    private boolean    enabled;
    /**
     * Flavor that drop() asks the incoming data for; null means DataFlavor.stringFlavor.
     */
    private DataFlavor dataFlavor;
    private DragSource dragSource;
    private DropTarget dropTarget = null;
    /**
     * Only one listener is kept; it is called with a null event after each accepted drop.
     */
    private ActionListener listener;
    /**
     * Set by drop() when the drop reordered this list, so dragDropEnd() knows the item has already
     * been moved; dragDropEnd() resets it.
     */
    private boolean        orderchange;
    /** True while a drag started from this list is in progress. */
    private boolean        dragging;

 /**********************************************************************/
    public DragNDrogList() {
        dragSource = null;
        orderchange = false;
        listener    = null;
        enabled = false;
        dataFlavor  = null;
        // Registers this list as its own drop target, so drops arrive at drop().
        dropTarget = new DropTarget(this,this);
        dragSource = new DragSource();

        // The recognizer calls dragGestureRecognized() when the user starts a move gesture on this
        // list.
        dragSource.createDefaultDragGestureRecognizer(this,
                                                      DnDConstants.ACTION_MOVE,
                                                      this) ;
}
 /**********************************************************************/
 /**********************************************************************/
    public void addActionListener(ActionListener _listener) {
        // Replaces any earlier listener rather than adding to it.
        listener = _listener;
    }
 /**********************************************************************/
 /**********************************************************************/
   public void addElement(Object _s) {
       ((DefaultListModel)getModel()).addElement(_s);
   }
 /**********************************************************************/
 /**********************************************************************/
    public void dragDropEnd(DragSourceDropEvent _dsde) {
        // a successful move to another list removes the item here,
        // a reorder within this list has already been handled in drop()
        if(_dsde.getDropSuccess() && !orderchange)
           removeElement();
        // Both flags are reset after every drag, successful or not, so the next drop is judged
        // afresh.
        orderchange = false;
        dragging = false;
    }
 /**********************************************************************/
 /**********************************************************************/
    public void dragEnter (DragSourceDragEvent _e) {}
 /**********************************************************************/
 /**********************************************************************/
    public void dragEnter(DropTargetDragEvent _dtde) {
      // Any drag is accepted as a move on entry; whether the data's flavor is supported is checked
      // only in drop().
      _dtde.acceptDrag(DnDConstants.ACTION_MOVE);
    }
 /**********************************************************************/
 /**********************************************************************/
    public void dragExit(DragSourceEvent e) {}
 /**********************************************************************/
 /**********************************************************************/
    public void dragExit(DropTargetEvent e) {}
 /**********************************************************************/
 /**********************************************************************/
    public void dragGestureRecognized(DragGestureEvent _dgE) {

      // getSelectedValue() gives the lowest selected index's value, so only one item is dragged
      // even when several are selected.
      Object selected = getSelectedValue() ;

      if (selected != null) {
       // Set before the drag starts so that a drop onto this same list can be recognised as
       // internal.
       dragging = true;
       // Items that are Transferable carry their own flavors; anything else is sent as its string
       // form, which matches the default string flavor used in drop().
       if (selected instanceof Transferable)
         dragSource.startDrag(_dgE,
                              DragSource.DefaultMoveDrop, (Transferable)selected,this);  // start our drag..
         else {
          StringSelection text =
          new StringSelection (selected.toString()) ;
            dragSource.startDrag(_dgE,
                                 DragSource.DefaultMoveDrop, text,this);  // start our drag..
          }
      } else
       System.out.println ("nothing was selected") ;
   }
 /**********************************************************************/
 /**********************************************************************/
    public void dragOver (DragSourceDragEvent _e) {}
 /**********************************************************************/
 /**********************************************************************/
    public void dragOver(DropTargetDragEvent e) {}
 /**********************************************************************/
 /**********************************************************************/
    public void drop(DropTargetDropEvent _dtE) {

        try {
            Transferable tr = _dtE.getTransferable();
            DataFlavor df ; //universal data format component
            // With no flavor set, only string data is accepted.
            if (dataFlavor==null)
                df = DataFlavor.stringFlavor ;
            else
                df=dataFlavor ;

            // Unsupported data is rejected, so dragDropEnd() on the source sees no success and
            // removes nothing.
            if (tr.isDataFlavorSupported(df)) {
                _dtE.acceptDrop(DnDConstants.ACTION_MOVE);
                Object o = tr.getTransferData (df);//get data to drag

                // A drop counts as a reorder only when the dropped data equals the selected value
                // here and the drag started from this list.
                Object s = getSelectedValue(); //get selected item from the list.

                // locationToIndex gives -1 when the list is empty, which makes the drop append
                // instead of reorder.
                int index = locationToIndex(_dtE.getLocation()) ; //get drop point location
                int selectedindex = getSelectedIndex();

                // A reorder needs all of these: the drag began here, something is selected, the
                // dropped data equals that selection, and the drop point maps to a row.
                if ( dragging && (s!=null) && (o!=null) && (o.equals(s)) && index>=0) {
                    // The copy is inserted first, then the old entry is removed; inserting shifts
                    // the old entry one place down when it sat after the drop index.
                    insertElementAt(o,index);

                    // Example: [A,B,C,D] with C (index 2) dropped on index 0 gives [C,A,B,C,D], so
                    // the old C is now at 3 and is removed, giving [C,A,B,D]. With A (index 0)
                    // dropped on index 2 it gives [A,B,A,C,D] and index 0 is removed, giving
                    // [B,A,C,D].
                    if (selectedindex>index)
                       removeElementAt(selectedindex+1);
                    else
                       removeElementAt(selectedindex); //remove dragged value from the list.
                    // Tells dragDropEnd() not to remove the selected item a second time.
                    orderchange = true;
                } else {
                    // Data from another list, or data that does not match the selection, is
                    // appended at the end.
                    addElement(o);
                    orderchange = false;
                }
                // Reporting success lets the source's dragDropEnd() remove the item from the list
                // it came from.
                _dtE.getDropTargetContext().dropComplete(true);
                if (listener != null) {
                  // The listener receives null as its event, so it must not read the event.
                  listener.actionPerformed(null);
                }
            } else {
                // Rejecting here also covers drops whose data flavor this list is not set to read.
                _dtE.rejectDrop();
            }
        } catch (IOException exception) {
            // Read failures are logged and the drop is rejected, so the source keeps its item.
            exception.printStackTrace();
            System.err.println( "Exception" + exception.getMessage());
            _dtE.rejectDrop();
        } catch (UnsupportedFlavorException ufException ) {
            ufException.printStackTrace();
            System.err.println( "Exception" + ufException.getMessage());
            _dtE.rejectDrop();
        }
    }
 /**********************************************************************/
 /**********************************************************************/
    public void dropActionChanged(DragSourceDragEvent e) {}
 /**********************************************************************/
 /**********************************************************************/
    public void dropActionChanged(DropTargetDragEvent e) {}
 /**********************************************************************/
 /**********************************************************************/
    public void insertElementAt(Object _s,int _index) {
        ((DefaultListModel)getModel()).insertElementAt(_s,_index);
    }
 /**********************************************************************/
 /**********************************************************************/
    public void removeElement() {
        ((DefaultListModel)getModel()).removeElement(getSelectedValue());
    }
 /**********************************************************************/
 /**********************************************************************/
   public void removeElementAt(int _index) {
      ((DefaultListModel)getModel()).removeElementAt(_index);
   }
 /**********************************************************************/
 /**********************************************************************/
    public void setDataFlavor(DataFlavor _df) {
        // Passing null restores the default string flavor.
        dataFlavor = _df ;
    }
} //class ends.
/*****************************************************************************/
/*****************************************************************************/
