/*
 * Checks that GridLayout2 sizes each column to its widest cell and each row to its tallest, and
 * stretches columns in proportion to their preferred widths.
 */
package zenvedex.comp;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class GridLayout2Test
{
    private static JLabel label(int w, int h)
    {
        JLabel l = new JLabel();
        l.setPreferredSize(new Dimension(w, h));
        return l;
    }

    @Test
    public void columnsAndRowsTakeTheirOwnSizes()
    {
        JPanel p = new JPanel(new GridLayout2(-1, 2, 5, 5));
        p.add(label(40, 10));
        p.add(label(100, 20));
        p.add(label(60, 30));
        // Column widths are max(40, 60) = 60 and 100, row heights 20 and 30, plus one 5 gap each
        // way.
        assertEquals(new Dimension(60 + 5 + 100, 20 + 5 + 30), p.getPreferredSize());
        // 325 minus the 5 gap leaves 320, twice 160: the columns become 120 and 200, so the second
        // column starts at 125. The height is unchanged, so the second row starts at 20 + 5.
        p.setSize(325, 55);                 // twice the preferred width: shared in proportion
        p.doLayout();
        assertEquals(0, p.getComponent(1).getY());
        assertEquals(120 + 5, p.getComponent(1).getX());
        assertEquals(200, p.getComponent(1).getWidth());
        assertEquals(25, p.getComponent(2).getY());
    }
}
