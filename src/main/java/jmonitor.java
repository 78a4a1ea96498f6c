/*
 * Launcher for the monitor window: redirects output and errors to a temporary log file, sets the
 * Metal look and feel with a custom toolbar UI and toggle-button colour, applies the saved
 * language and fonts, then builds a MonitorFrame behind a splash window and centres it on screen.
 * Command-line arguments are taken by position as database, user and password; with none, the
 * frame is built without them and connect_DB runs after it is shown.
 */
import zenvedex.GuiUt;
import zenvedex.SplashWindow;
import zenvedex.locale.LocaleManager;
import zenvedex.preference.CorePreferences;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalLookAndFeel;

import monitor.MonitorFrame;

public class jmonitor
{
    public boolean packFrame = false;
    private SplashWindow sw;

    // Constructor for datamonitor database auto connect
    public jmonitor(String dbName, String userID, String password)
    {
        try
        {
            PrintStream logPS = new PrintStream(new FileOutputStream(File.createTempFile("javatool",".log")));
            System.setOut(logPS);
            System.setErr(logPS);
        }
        catch( IOException ioe )
        {
            ioe.printStackTrace();
        }

        try
        {
            UIManager.setLookAndFeel(new MetalLookAndFeel());
        }
        catch( UnsupportedLookAndFeelException ule )
        {
            ule.printStackTrace();
        }

        UIManager.put("ToolBarUI", "zenvedex.lookandfeel.DmxttToolBarUI");

        // Selected toggle buttons are drawn in light grey, RGB 220, 220, 220.
        UIManager.put("ToggleButton.select", new Color(220, 220, 220));

        CorePreferences cp = CorePreferences.getCorePreferences();
        // Only the call matters here: the returned manager and the preferences object are not used
        // afterwards.
        LocaleManager.getLocaleManager(cp.getLanguageChoice());
        cp = null;

        GuiUt.initFont();
        //Validate frames that have preset sizes
        //Pack frames that have useful preferred size info, e.g. from their layout

        MonitorFrame frame = null;
        sw = new SplashWindow(4);
        if( dbName != null )
            frame = new MonitorFrame(dbName, userID, password);
        else
            frame = new MonitorFrame();

        if( packFrame )
        {
            frame.pack();
        }
        else
        {
            frame.validate();
        }
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = frame.getSize();

        // The size is capped at the screen before centring, so a 1400x900 frame on a 1280x1024
        // screen lands at (0, 62) instead of off-screen.
        if( frameSize.height > screenSize.height )
        {
            frameSize.height = screenSize.height;
        }
        if( frameSize.width > screenSize.width )
        {
            frameSize.width = screenSize.width;
        }
        frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

        //Close the splash screen
        sw.setVisible(false);
        sw.dispose();
        //Show the frame
        frame.setVisible(true);
        // Only the no-argument path prompts for a connection here; the credential constructor gets
        // no connect_DB call.
        if( dbName == null )
            frame.connect_DB();
        frame.validate();
        frame.repaint();
    }

    // Constructor for datamonitor menu connect
    public jmonitor()
    {
        this(null, null, null);
    }

    //Main method
    public static void main(String args[])
    {
        String dbName = "";
        String userID = "";
        String password = "";
        String arg = "";

        // Arguments are positional: index 0 is the database, 1 the user, and every later one
        // overwrites the password, so 'db usr pw extra' leaves the password as 'extra'.
        for( int i = 0; i < args.length; i++ )
            if( i == 0 )
            {
                dbName = args[i];
            }
            else if( i == 1 )
            {
                userID = args[i];
            }
            else
            {
                password = args[i];
            }
        // Any argument at all, even just a database name, takes the credential constructor with an
        // empty user and password.
        if( args.length == 0 )
            new jmonitor();
        else
            new jmonitor(dbName, userID, password);
    }
}
