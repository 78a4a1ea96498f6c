// Stand-in for javax.media.jai.widget.ScrollingImagePanel of Java Advanced Imaging (not
// available): a scroll pane of the given size showing the image.
package javax.media.jai.widget;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.RenderedImage;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class ScrollingImagePanel extends JScrollPane
{
	public ScrollingImagePanel(RenderedImage im, int width, int height)
	{
		// The cast needs an Image; JAI's panel shows any RenderedImage.
		super(new JLabel(new ImageIcon((Image)im)));
		setPreferredSize(new Dimension(width, height));
	}
}
