/*
 * Starts the data transfer tool. It sets the Metal look and feel and the toolbar UI class before
 * any component exists, loads the locale from the core preferences and sets up the fonts. Then it
 * shows a centred DataTransferFrame.
 */
import zenvedex.GuiUt;
import zenvedex.locale.LocaleManager;
import zenvedex.preference.CorePreferences;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalLookAndFeel;

import datatransfer.DataTransferFrame;

public class jdatatransfer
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
            // When Metal is unsupported, only the trace is printed and startup goes on with the
            // default look and feel.
            ule.printStackTrace();
        }
        UIManager.put("ToolBarUI", "zenvedex.lookandfeel.DmxttToolBarUI");

        LocaleManager.getLocaleManager(CorePreferences.getCorePreferences().getLanguageChoice());
        GuiUt.initFont();

        // The frame packs itself and is not resizable; it is centred on the screen.
        DataTransferFrame frame = new DataTransferFrame();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = frame.getSize();
        // A 1920x1080 screen and an 800x600 frame give (560, 240).
        frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        frame.setVisible(true);
    }
}
