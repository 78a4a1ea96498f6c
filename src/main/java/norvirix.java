/*
 * Starts the configuration tool. It sets the Metal look and feel, loads the locale from the core
 * preferences and runs the preference setup. Then it builds MainFrame and centres it, treating a
 * frame larger than the screen as screen-sized.
 */
import NorviRix.MainFrame;
import NorviRix.Preferences.Preferences;

import zenvedex.locale.LocaleManager;
import zenvedex.preference.CorePreferences;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalLookAndFeel;

//----------------------------------
// norvirix Main Class: the configuration tool
//----------------------------------
public class norvirix
{
    //Main method
    public static void main(String args[])
    {
        try
        {
            UIManager.setLookAndFeel(new MetalLookAndFeel());
        }
        catch( UnsupportedLookAndFeelException ule )
        {
            ule.printStackTrace();
        }

        // The locale is loaded before the preferences and the frame, so their text is built in the
        // chosen language.
        LocaleManager.getLocaleManager(CorePreferences.getCorePreferences().getLanguageChoice());
        // MainFrame needs the fonts and the dmconfig.ini path set up before it is built.
        Preferences.initialPrefereces();

        MainFrame frame = new MainFrame();
        frame.validate();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = frame.getSize();

        // getSize returns a copy, so the frame itself keeps its size. The clamp only keeps the
        // location from going negative: a 1400-high frame on a 1080-high screen is placed at y 0,
        // not y -160.
        if( frameSize.height > screenSize.height )
        {
            frameSize.height = screenSize.height;
        }
        if( frameSize.width > screenSize.width )
        {
            frameSize.width = screenSize.width;
        }
        frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        frame.setVisible(true);
    }
}
