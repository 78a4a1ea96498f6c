/*
 * Checks the server manager's main window: it counts SmButton components by walking the content
 * pane, switches the language from the Option menu and back, and saves preferences over a file
 * that cannot be parsed.
 */
package ElreMex;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.Test;

import zenvedex.comp.LocaleRadioMenuItem;
import zenvedex.locale.LocaleManager;

/** The server manager's window: its seven buttons, and a language change from its Option menu. */
public class SmFrameTest {

  /**
   * Counts this component if it is an SmButton, then recurses into each child of a container, so
   * buttons in nested panels are included.
   */
  static int buttons(Component c) {
    int n = (c instanceof SmButton) ? 1 : 0;
    if (c instanceof Container)
      for (int i = 0; i < ((Container) c).getComponentCount(); i++)
        n += buttons(((Container) c).getComponent(i));
    return n;
  }

  @Test
  public void buttonsAndLanguage() throws Exception {
    final SmFrame frame = SmTestUt.start("");
    assertEquals(7, buttons(frame.getContentPane()));
    JMenu language = (JMenu) SmTestUt.get(frame.menubar, "Language_Menuitem");
    final LocaleRadioMenuItem japanese = (LocaleRadioMenuItem) language.getMenuComponent(2);
    final LocaleRadioMenuItem english = (LocaleRadioMenuItem) language.getMenuComponent(0);
    // The click runs on the event thread, and invokeAndWait waits for it so the asserts see the
    // new language.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        japanese.doClick();
      }
    });
    assertEquals(japanese.getLanguageChoice(), LocaleManager.getLanguageChoice());
    // The count is unchanged after the switch.
    assertEquals(7, buttons(frame.getContentPane()));
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        // Puts the language back to English, as checked below.
        english.doClick();
      }
    });
    assertEquals(english.getLanguageChoice(), LocaleManager.getLanguageChoice());
  }

  /** A preferences file that fails to parse is left as it is on save, with the other tools' parts. */
  @Test
  public void saveKeepsAnUnreadablePreferencesFile() throws Throwable {
    final SmFrame frame = SmTestUt.start("");
    // The XML has no closing tag for its root element, so it cannot be parsed.
    String text = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<dravaza language_choice=\"0\"><jdba selected_directory=\"sql\"/>\n";
    // The save runs on the event thread with the frame shown, and the text must come back
    // unchanged.
    assertEquals(text, dalravia.Preferences.PreferencesDlgTest.saveOver(text, () -> SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        frame.setVisible(true);
        frame.px.save();
        frame.setVisible(false);
      }
    })));
  }
}
