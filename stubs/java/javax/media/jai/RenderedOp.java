// Stand-in for javax.media.jai.RenderedOp of Java Advanced Imaging (not available): the image an
// operation of javax.media.jai.JAI produced, here already decoded.
package javax.media.jai;

import java.awt.image.BufferedImage;

public class RenderedOp extends BufferedImage
{
	RenderedOp(BufferedImage image)
	{
		super(image.getColorModel(), image.getRaster(), image.isAlphaPremultiplied(), null);
	}
}
