/*
 * Starts the server manager, with all the work done in the constructor. Standard output and error
 * are sent to a temp log file. The look and feel, the toolbar UI, the locale and the fonts are
 * then set up in that order. Finally an SmFrame is shown at its saved location, or centred when
 * none is saved.
 */
import ElreMex.SmFrame;

import zenvedex.GuiUt;
import zenvedex.locale.LocaleManager;
import zenvedex.preference.CorePreferences;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalLookAndFeel;

//----------------------------------
// jsvrmgr Main Class: the server manager
//----------------------------------
public class jsvrmgr
{
    public jsvrmgr()
    {
        try
        {
            // Output goes to a new javatool*.log temp file, as in jdba and jmonitor.
            PrintStream logPS = new PrintStream(new FileOutputStream(File.createTempFile("javatool",".log")));
            // Both streams share one PrintStream, so normal output and errors interleave in the
            // same file.
            System.setOut(logPS);
            System.setErr(logPS);
        }
        catch( IOException ioe )
        {
            // This trace goes to the console's error stream, because setErr was never reached.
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
        // The ToolBarUI key is mapped before SmFrame is built, so its toolbars use that delegate.
        UIManager.put("ToolBarUI", "zenvedex.lookandfeel.DmxttToolBarUI");

        LocaleManager.getLocaleManager(CorePreferences.getCorePreferences().getLanguageChoice());
        GuiUt.initFont();

        // SmFrame packs itself; a saved location of (0,0) counts as none and centres the frame.
        SmFrame frame = new SmFrame();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = frame.getSize();
        if( frame.px.getLocation().getX() == 0 && frame.px.getLocation().getY() == 0 )
            frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        else
            frame.setLocation(frame.px.getLocation());
        frame.setVisible(true);
    }

    //Main method
    public static void main(String args[])
    {
        // Everything happens in the constructor, and the instance itself is not kept.
        new jsvrmgr();
    }
}
