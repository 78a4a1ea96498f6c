/*
 * Builds an undecorated window that shows a picture chosen by the tool code, sizes it to that
 * picture, centres it on the screen and makes it visible within the constructor, so creating one
 * is enough to show it. Nothing here hides or disposes of it.
 */
package zenvedex;

import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * Window shown, centred, while a tool builds its main frame; tool is one of the
 * ZenveDexDef.ABOUTBOX_ constants and picks the tool's about picture.
 */
public class SplashWindow extends JWindow
{
	public SplashWindow(int tool)
	{
		super();
		String image;
		// Any code other than the four listed falls back to the general tool picture.
		switch (tool)
		{
			case ZenveDexDef.ABOUTBOX_JSERVERMANAGER:
				image = "/dbautimages/JServer_Manager_about.jpg";
				break;
			case ZenveDexDef.ABOUTBOX_JCONFIGURATIONTOOL:
				image = "/dbautimages/JConfiguration_Tool_about.jpg";
				break;
			case ZenveDexDef.ABOUTBOX_DATATRANSFERTOOL:
				image = "/dbautimages/Data_Transfer_Tool_about.jpg";
				break;
			case ZenveDexDef.ABOUTBOX_DATABASEMONITOR:
				image = "/dbautimages/Database_Monitor_about.jpg";
				break;
			default:
				image = "/dbautimages/JDBATool_about.jpg";
				break;
		}
		ImageIcon icon = DBAImageResource.getResource(getClass(), image);
		JLabel label = new JLabel(icon);
		label.setBorder(BorderFactory.createRaisedBevelBorder());
		getContentPane().add(label, BorderLayout.CENTER);
		// pack must come before centring, because getSize only holds the picture's size after it.
		// For example, on a 1920 by 1080 screen a 500 by 300 window is placed at 710, 390.
		pack();
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = getSize();
		setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 2);
		setVisible(true);
	}
}
