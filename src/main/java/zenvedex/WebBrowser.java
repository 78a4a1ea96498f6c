/*
 * Opens a web address or a local file through java.awt.Desktop, showing any failure in an error
 * dialog, and tells whether the JVM reports a Windows system.
 */
package zenvedex;

import java.awt.Component;
import java.awt.Desktop;
import java.io.File;
import java.net.URI;

/**
 * Opens a web address, or a local file, in the system's browser.
 */
public class WebBrowser
{
	public static void displayURL(Component parent, String url)
	{
		try
		{
			URI uri;
			// An existing path becomes a file URI; any other string is parsed as a URI, and a
			// malformed one throws and ends in the error dialog.
			File f = new File(url);
			if (f.exists())
				uri = f.toURI();
			else
				uri = new URI(url);
			if (!Desktop.isDesktopSupported()
					|| !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
				throw new UnsupportedOperationException("no system browser");
			Desktop.getDesktop().browse(uri);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			GuiUt.showErrorDlg(parent, e.toString() + " : " + url, null);
		}
	}

	public static boolean isWindowsPlatform()
	{
		// os.name is checked for null before matching.
		String os = System.getProperty("os.name");
		return os != null && os.startsWith("Windows");
	}
}
