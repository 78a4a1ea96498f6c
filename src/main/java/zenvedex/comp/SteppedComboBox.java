/*
 * Combo box whose popup can be wider than the box: the width is the widest item's text plus 20
 * pixels, and getPopupSize() never returns less than the box's own width. The custom UI is
 * installed in every constructor. One internal ReflectionAction is registered on the real listener
 * list and runs this_actionPerformed, which sets the tooltip to the selected text and then
 * forwards the event to the single listener given through addActionListener().
 */
package zenvedex.comp;

import zenvedex.GuiUt;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/****************************************************************/
/**
 *
 * SteppedComboBox:<br>
 * <DL>
 * <DD> A combobox whose popup can be wider than the box itself
 * </DL>
 *
 * @see SteppedComboBoxUI
 */
/********************************************************************/

public class SteppedComboBox extends JComboBox {

    /**
     * The single outside listener; this_actionPerformed forwards each event to it.
     */
    private ActionListener listener = null;
    /**
     * Popup width in pixels; values below 1 mean "use the box width".
     */
    protected int popupWidth;

    public SteppedComboBox(Vector items) {
        super(items);
        setUI(new SteppedComboBoxUI());
        // Measured after the items are in place, so the widest one is found.
        popupWidth = initPreferredWidth();
        // Uses the superclass method because the override below only stores the listener and never
        // registers it.
        super.addActionListener(new ReflectionAction(this,
                "this_actionPerformed"));
    }

    public SteppedComboBox(Object items[]) {
        super(items);
        setUI(new SteppedComboBoxUI());
        popupWidth = initPreferredWidth();
        super.addActionListener(new ReflectionAction(this,
                "this_actionPerformed"));
    }

    public SteppedComboBox(ComboBoxModel aModel) {
        super(aModel);
        setUI(new SteppedComboBoxUI());
        popupWidth = initPreferredWidth();
        super.addActionListener(new ReflectionAction(this,
                "this_actionPerformed"));
    }

    public SteppedComboBox() {
        super();
        setUI(new SteppedComboBoxUI());
        // An empty box has no text to measure, so the popup falls back to the box width.
        popupWidth = 0;
        super.addActionListener(new ReflectionAction(this,
                "this_actionPerformed"));
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void addActionListener(ActionListener _l) {
        listener = _l;
    }

    public Dimension getPopupSize() {
        Dimension size = getSize();
        // The wider of popupWidth and the box width wins and is stored back, e.g. popupWidth 120
        // with a 150-pixel box becomes 150 for good.
        if (popupWidth < 1 || popupWidth < size.width)
            popupWidth = size.width;
        return new Dimension(popupWidth, size.height);
    }

    private int initPreferredWidth() {
        int maxwidth = 0, curwidth = 0;
        int size = getItemCount();
        // Widths are measured with the font metrics from GuiUt, not with this box's own font.
        FontMetrics fm = GuiUt.getFontMetrics();

        char ca[] = null;

        for (int i = 0; i < size; i++) {
            ca = getItemAt(i).toString().toCharArray();
            curwidth = fm.charsWidth(ca, 0, ca.length);
            maxwidth = (curwidth > maxwidth) ? curwidth : maxwidth;
        }
        // Example: items 60 and 95 pixels wide give 95 + 20 = 115.
        return maxwidth + 20;
    }

    public void setModel(ComboBoxModel aModel) {
        super.setModel(aModel);
        // The width is measured again whenever the model is replaced.
        popupWidth = initPreferredWidth();
    }

    public void this_actionPerformed(ActionEvent e) {
        Object obj = getSelectedItem();
        // A null selection leaves the tooltip as it was; a blank or whitespace-only item clears
        // it.
        if (obj != null) {
            if (obj.toString().trim().length() > 0)
                setToolTipText(getSelectedItem().toString());
            else
                setToolTipText(null);
        }

        // The event is forwarded after the tooltip update, so the listener sees the new tooltip.
        if (listener != null)
            listener.actionPerformed(e);
    }

}
