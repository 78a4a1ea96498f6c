package zenvedex.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import javax.swing.ImageIcon;

import org.junit.Test;

public class DBAImageResourceTest
{
    @Test
    public void absentImageIsBlankPlaceholderOfItsOwn()
    {
        ImageIcon a = DBAImageResource.getResource(getClass(), "/jdbaimages/none.gif");
        ImageIcon b = DBAImageResource.getResource(getClass(), "/jdbaimages/none.gif");
        assertEquals(16, a.getIconWidth());
        assertEquals(0, ((java.awt.image.BufferedImage) a.getImage()).getRGB(3, 3));
        assertNotSame(a.getImage(), b.getImage());   // greying one (tree nodes do) leaves the other
    }

    @Test
    public void shippedImageLoads()
    {
        ImageIcon i = DBAImageResource.getResource(getClass(), "/monitorimages/monitor.gif");
        assertEquals(java.awt.MediaTracker.COMPLETE, i.getImageLoadStatus());
        assertEquals(16, new ImageIcon(getClass().getResource("/configimages/logo16.gif")).getIconHeight());
    }
}
