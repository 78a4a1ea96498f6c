/*
 * Application launcher that sends standard output and error to a temporary log file, sets the
 * Metal look and feel, applies the saved language and loads fonts, then builds and places the main
 * DbFrame behind a splash window. After the frame is visible it either connects with the database,
 * user and password from the command line or runs the Connect menu action. Each startup phase is
 * timed and its elapsed time is printed to the log.
 */
import dalravia.DbFrame;

import zenvedex.GuiUt;
import zenvedex.SplashWindow;
import zenvedex.Stopwatch;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleManager;
import zenvedex.preference.CorePreferences;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalLookAndFeel;

//----------------------------------
// jdba Main Class
//---------------------------------- 
public class jdba
{
    /**
     * False keeps the frame's preset size by validating it; true packs it to its preferred size.
     */
    public boolean packFrame = false;
    private SplashWindow sw;

    public jdba(String dbname, String usrname, String password)
    {
        try
        {
            // From here on every print and stack trace goes to a new javatool*.log file in the
            // temp directory, not the console.
            PrintStream logPS = new PrintStream(new FileOutputStream(File.createTempFile("javatool",".log")));
            System.setOut(logPS);
            System.setErr(logPS);
        }
        catch( IOException ioe )
        {
            ioe.printStackTrace();
        }
        System.out.println("init * -> " + new Date());
        try
        {
            UIManager.setLookAndFeel(new MetalLookAndFeel());
        }
        catch( UnsupportedLookAndFeelException ue )
        {
            ue.printStackTrace();
        }
        UIManager.put("ToolBarUI", "zenvedex.lookandfeel.DmxttToolBarUI");
        Stopwatch watch = new Stopwatch();

        watch.reset().start();
        CorePreferences preferences = CorePreferences.getCorePreferences();
        LocaleManager localeManager = LocaleManager.getLocaleManager(preferences.getLanguageChoice());
        // Firing a locale change lets listeners pick up the language from the saved preferences
        // before any window is built.
        LocaleChangeEvent event = new LocaleChangeEvent(this, LocaleManager.getLocale());

        localeManager.localeChanged(event);
        System.out.println("jdba Preferences.initialPreferences() = " + watch.stop().getElapsedTime());

        watch.reset().start();
        GuiUt.initFont();
        System.out.println("initFont() = " + watch.stop().getElapsedTime());

        //Validate frames that have preset sizes
        //Pack frames that have useful preferred size info, e.g. from their layout
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        watch.reset().start();
        // The splash is shown while DbFrame is constructed and is disposed just before the frame
        // appears.
        sw = new SplashWindow(0);

        DbFrame frame = new DbFrame();

        if( packFrame )
            frame.pack();
        else
            frame.validate();
        Dimension frameSize = frame.getSize();

        // The size is capped at the screen so the centre point cannot go negative: a 1400x900
        // frame on a 1280x1024 screen is treated as 1280x900 and centred at (0, 62).
        if( frameSize.height > screenSize.height )
            frameSize.height = screenSize.height;
        if( frameSize.width > screenSize.width )
            frameSize.width = screenSize.width;
        frame.setDefaultCenterLocation(new Point((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2));
        // A location of (0, 0) from frame.px is taken as no stored position and the centred
        // default is used; any other location is reused.
        if( frame.px.getLocation().getX() == 0 && frame.px.getLocation().getY() == 0 )
            frame.setLocation(frame.getDefaultCenterLocation());
        else
            frame.setLocation(frame.px.getLocation());
        sw.setVisible(false);
        sw.dispose();
        frame.setVisible(true);

        System.out.println("finish * -> " + new Date());
        System.out.println("DbFrame() = " + watch.stop().getElapsedTime());
        // The no-argument constructor passes null here and gets the Connect menu action; a
        // database name triggers autoConnect with the given user and password.
        if( dbname == null )
            frame.Connect_MenuItem_actionPerformed(null);
        else
            frame.autoConnect(dbname, usrname, password);
        frame.validate();
        frame.repaint();
    }

    public jdba()
    {
        this(null, null, null);
    }

    //Main method
    public static void main(String args[])
    {
        String dbname, usrname, password;

        dbname = "";
        usrname = "";
        password = "";
        try
        {
            // Flags are read only at fixed positions: -d at index 0, -u at 2 and -p at 4, each
            // followed by its value, as in '-d mydb -u usr -p pw'. A flag in another position is
            // ignored, and a final flag without a value throws ArrayIndexOutOfBoundsException,
            // which the catch below prints.
            for( int i = 0; i < args.length; i++ )
            {
                if( i == 0 )
                    if( args[i].equalsIgnoreCase("-d") )
                        dbname = args[i + 1];
                if( i == 2 )
                    if( args[i].equalsIgnoreCase("-u") )
                        usrname = args[i + 1];
                if( i == 4 )
                    if( args[i].equalsIgnoreCase("-p") )
                        password = args[i + 1];
            }
            // Without -d the user and password are dropped and the Connect menu action runs
            // instead.
            if( dbname.length() > 0 )
                new jdba(dbname, usrname, password);
            else
                new jdba();
        }
        catch( OutOfMemoryError oome )
        {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch to be
            // printed.
            oome.printStackTrace();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }
}
