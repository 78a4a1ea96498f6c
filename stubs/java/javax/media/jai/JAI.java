// Stand-in for javax.media.jai.JAI of Java Advanced Imaging (not available): the operations the
// blob editor uses, done with javax.imageio. "fileload" decodes the image file named by the
// parameter; a codec name ("BMP", "JPEG", "GIF", "TIFF", ...) decodes the image from the
// InputStream given (the format is taken from the data itself).
package javax.media.jai;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public final class JAI
{
	public static RenderedOp create(String opName, Object param)
	{
		BufferedImage image;
		try {
			// Any name but fileload decodes a stream; JAI rejects unknown names.
			if (opName.equalsIgnoreCase("fileload"))
				image = ImageIO.read(new File((String)param));
			else if (param instanceof InputStream)
				image = ImageIO.read((InputStream)param);
			else
				throw new IllegalArgumentException("JAI.create: unsupported operation " + opName);
		}
		catch (IOException e) {
			throw new IllegalArgumentException(opName + ": " + e.getMessage(), e);
		}
		if (image == null)
			throw new IllegalArgumentException(opName + ": not an image in a known format");
		return new RenderedOp(image);
	}
}
