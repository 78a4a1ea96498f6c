package zenvedex;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import org.junit.Test;

/** The shared dialogs come out placed as their layouts say. */
public class DialogLayoutTest
{
    @Test
    public void warningDialogPlacesItsPanelsAbsolutely()
    {
        ShowWarningDlg dlg = new ShowWarningDlg(new JFrame(), "disk full", 0);
        Container panel1 = (Container) dlg.getContentPane().getComponent(0);
        assertEquals(new Rectangle(5, 5, 383, 95), panel1.getComponent(0).getBounds());
        Rectangle buttons = panel1.getComponent(1).getBounds();
        assertEquals(new Rectangle(5, 100, 390, ((JPanel) panel1.getComponent(1)).getPreferredSize().height), buttons);
        dlg.dispose();
    }

    @Test
    public void aboutBoxStacksItsButtonsAtTheBottom()
    {
        AboutBox box = new AboutBox(new JFrame(), ZenveDexDef.ABOUTBOX_JDBATOOL);
        JButton ok = null, home = null;
        for (Component c : all(box.getContentPane()))
            if (c instanceof JButton)
                if (ok == null)
                    ok = (JButton) c;
                else if (home == null)
                    home = (JButton) c;
        assertEquals(7, ok.getX());
        assertEquals(180, ok.getWidth());
        assertEquals(ok.getY() + ok.getHeight() + 5, home.getY());
        Container column = ok.getParent();
        assertEquals(column.getHeight() - column.getInsets().bottom - 5, home.getY() + home.getHeight());
        box.dispose();
    }

    private static java.util.List<Component> all(Container c)
    {
        java.util.List<Component> out = new java.util.ArrayList<>();
        for (Component k : c.getComponents())
        {
            out.add(k);
            if (k instanceof Container)
                out.addAll(all((Container) k));
        }
        return out;
    }
}
