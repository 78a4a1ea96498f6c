package zenvedex.resource;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads the tools' images from the class path. An image that is not there gives a blank
 * placeholder, never null; each call returns its own ImageIcon, since callers may change it.
 */
public class DBAImageResource
{
	public static ImageIcon getResource(Class cls, String name)
	{
		// A name without a leading '/' is resolved in cls's package.
		URL url = cls.getResource(name);
		if (url != null)
			return new ImageIcon(url);
		// A 16x16 ARGB image starts fully transparent, so the placeholder shows as blank space.
		return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
	}
}
