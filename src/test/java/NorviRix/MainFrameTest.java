/*
 * Writes a dmconfig.ini with a common-option section and two database sections, builds the frame,
 * and drives its menus: new, delete and save-as of sections and the file, and the language choice.
 * Each test gets a fresh file and frame from open and close; jobs that open modal dialogs go
 * through withDialogs, which answers them in turn.
 */
package NorviRix;

import static NorviRix.ConfigTestKit.field;
import static NorviRix.ConfigTestKit.frame;
import static NorviRix.ConfigTestKit.press;
import static NorviRix.ConfigTestKit.read;
import static NorviRix.ConfigTestKit.select;
import static NorviRix.ConfigTestKit.withDialogs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import zenvedex.comp.LocaleRadioMenuItem;
import zenvedex.locale.LocaleManager;
import zenvedex.textField.CharField;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import startup.ToolInfo;

/** The configuration tool's file jobs, through the menus of the frame norvirix builds. */
public class MainFrameTest
{
	private MainFrame f;

	@Before
	public void open() throws Exception
	{
		// DM_COMMON_OPTION is expected to stay out of the tree, so listsTheDatabaseSections counts
		// two children.
		ConfigTestKit.write("[DM_COMMON_OPTION]", "DB_TEST = 1", "[SAMPLE]", "DB_USRID = ALICE", "[other]",
				"DB_DBDIR = o");
		f = frame();
	}

	@After
	public void close() throws Exception
	{
		f.dispose();
		ConfigTestKit.restore();
	}

	private DmConfigMenuBar menus()
	{
		return (DmConfigMenuBar) f.getJMenuBar();
	}

	@Test
	public void listsTheDatabaseSections()
	{
		assertEquals(2, f.dmconfigNode.getChildCount());
		// other comes first though SAMPLE precedes it in the file.
		assertEquals("other", f.dmconfigNode.getChildAt(0).toString());
		assertEquals("SAMPLE", f.dmconfigNode.getChildAt(1).toString());
	}

	@Test
	public void newSectionRefusesATakenNameAndAddsAnother() throws Exception
	{
		// The first name, sample, clashes with SAMPLE ignoring case, so the refusal dialog is
		// answered with OK and the name dialog comes back for new1, which is stored upper-cased.
		withDialogs(() -> menus().NewSection_Menuitem.doClick(),
				d -> name(d, "sample"), press("OK"), d -> name(d, "new1"));
		assertTrue(read().contains("[NEW1]"));
		assertEquals("NEW1", f.tree.getLastSelectedPathComponent().toString());
		// The existing SAMPLE section must survive the rewrite.
		assertTrue(read().contains("DB_USRID = ALICE"));
	}

	/**
	 * Fills the private name field and runs the OK handler directly, since this reply already runs
	 * on the event thread inside withDialogs.
	 */
	private static void name(JDialog d, String name)
	{
		((CharField) field(d, "sectionName_TextField")).setText(name);
		((NewSectionDlg) d).ok_Button_actionPerformed(null);
	}

	@Test
	public void deleteSectionRemovesItFromTheFile() throws Exception
	{
		select(f, "other");
		withDialogs(() -> menus().DeleteSection_Menuitem.doClick(), press("OK"));
		assertFalse(read().toLowerCase().contains("[other]"));
		assertTrue(read().contains("DB_USRID = ALICE"));
		assertEquals(1, f.dmconfigNode.getChildCount());
	}

	@Test
	public void saveAsCopiesTheFile() throws Exception
	{
		File copy = File.createTempFile("saveas", ".ini");
		// Only a free name is wanted; the file is deleted so the save creates it.
		copy.delete();
		withDialogs(() -> f.SaveAs_Menuitem_actionPerformed(null), d -> {
			JFileChooser c = chooser(d);
			c.setSelectedFile(copy);
			c.approveSelection();
		});
		assertEquals(read(), new String(Files.readAllBytes(copy.toPath())));
		copy.delete();
	}

	private static JFileChooser chooser(Container c)
	{
		for (Component k : c.getComponents()) {
			JFileChooser j = k instanceof JFileChooser ? (JFileChooser) k
					: k instanceof Container ? chooser((Container) k) : null;
			if (j != null)
				return j;
		}
		return null;
	}

	@Test
	public void languageChoiceIsKept() throws Exception
	{
		// The tool's XML settings file sits beside dmconfig.ini.
		File xml = new File(ConfigTestKit.ini().getParentFile(), ToolInfo.getToolConfigName());
		language(2);
		assertEquals(Locale.JAPAN, LocaleManager.getLocale());
		assertTrue(new String(Files.readAllBytes(xml.toPath())).contains("language_choice=\"2\""));
		language(0);
		assertTrue(new String(Files.readAllBytes(xml.toPath())).contains("language_choice=\"0\""));
	}

	/**
	 * Walks the items of each submenu and clicks, on the event thread, the one whose language
	 * choice matches.
	 */
	private void language(int choice) throws Exception
	{
		JMenuBar bar = menus();
		for (int i = 0; i < bar.getMenuCount(); i++)
			for (Component m : bar.getMenu(i).getMenuComponents())
				if (m instanceof JMenu)
					for (Component k : ((JMenu) m).getMenuComponents())
						if (((LocaleRadioMenuItem) k).getLanguageChoice() == choice)
							javax.swing.SwingUtilities.invokeAndWait(((LocaleRadioMenuItem) k)::doClick);
	}
}
