package NorviRix;

import static org.junit.Assert.assertNotNull;

import NorviRix.Preferences.Preferences;

import zenvedex.JdmConfig;
import zenvedex.locale.LocaleManager;
import zenvedex.preference.CorePreferences;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * What the configuration tool's tests share: a dmconfig.ini of their own (the one JdmConfig
 * finds), the frame built as norvirix builds it, and answers to the modal dialogs the jobs open.
 */
public class ConfigTestKit
{
	/**
	 * The file as it was before the first write; null means nothing is held for restore.
	 */
	private static byte[] saved;
	private static boolean existed;

	public static File ini()
	{
		return new File(new JdmConfig().filePath("dmconfig.ini"));
	}

	/** Replaces dmconfig.ini with the given lines (the first call keeps the old file for restore). */
	public static void write(String... lines) throws Exception
	{
		File f = ini();
		// Only the first write keeps the original, so later writes in the same test do not replace
		// the copy.
		if (saved == null) {
			existed = f.isFile();
			saved = existed ? Files.readAllBytes(f.toPath()) : new byte[0];
		}
		f.getParentFile().mkdirs();
		// The lines are joined with \n plus a closing newline, in the platform charset.
		Files.write(f.toPath(), (String.join("\n", lines) + "\n").getBytes());
		// Called after every change to the file.
		Preferences.clearIniFile();
	}

	public static String read() throws Exception
	{
		return new String(Files.readAllBytes(ini().toPath()));
	}

	public static void restore() throws Exception
	{
		// If there was no file before, the one the test made is deleted.
		if (existed)
			Files.write(ini().toPath(), saved);
		else
			ini().delete();
		// Cleared so the next test's first write saves a fresh copy.
		saved = null;
		Preferences.clearIniFile();
	}

	/** The frame as norvirix builds it, with the root selected. */
	public static MainFrame frame() throws Exception
	{
		MainFrame[] f = new MainFrame[1];
		SwingUtilities.invokeAndWait(() -> {
			// Set on the event thread before the frame is built, because MainFrame's constructor
			// runs there too.
			Preferences.selectedSection = "dmconfig.ini";
			Preferences.behavior = "normal";
			LocaleManager.getLocaleManager(CorePreferences.getCorePreferences().getLanguageChoice());
			Preferences.initialPrefereces();
			f[0] = new MainFrame();
		});
		return f[0];
	}

	/** Selects a section in the tree, as a click on it does. */
	public static void select(MainFrame f, String section) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < f.dmconfigNode.getChildCount(); i++) {
				DefaultMutableTreeNode n = (DefaultMutableTreeNode) f.dmconfigNode.getChildAt(i);
				if (n.toString().equals(section))
					f.tree.setSelectionPath(new TreePath(n.getPath()));
			}
		});
	}

	/**
	 * Runs action on the event thread; each modal dialog it opens in turn gets the next reply (on
	 * the event thread). Returns when the action is over.
	 */
	@SafeVarargs
	public static void withDialogs(Runnable action, Consumer<JDialog>... replies) throws Exception
	{
		boolean[] done = new boolean[1];
		// invokeLater, not invokeAndWait: the action blocks in the modal dialog, and this thread
		// must stay free to find and answer it.
		SwingUtilities.invokeLater(() -> {
			try {
				action.run();
			}
			finally {
				done[0] = true;
			}
		});
		JDialog last = null;
		for (Consumer<JDialog> reply : replies) {
			JDialog d = null;
			// The poll runs up to 200 × 50 ms = 10 s; d == last skips the dialog just answered
			// while it is still showing; the poll stops early once the action ends.
			for (int i = 0; i < 200 && (d == null || d == last) && !done[0]; i++) {
				Thread.sleep(50);
				d = null;
				// the newest modal dialog showing is the one on top
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal())
						d = (JDialog) w;
			}
			// This fails when the action ended or 10 s passed with no new dialog.
			assertNotNull("no dialog came up", d);
			JDialog dlg = last = d;
			// The reply is queued and runs inside the modal dialog's own event loop.
			SwingUtilities.invokeLater(() -> reply.accept(dlg));
		}
		// Waits up to 10 s more for the action to end.
		for (int i = 0; i < 200 && !done[0]; i++)
			Thread.sleep(50);
		// An empty invokeAndWait lets every event queued before it run first.
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** A reply that clicks the button labelled text. */
	public static Consumer<JDialog> press(String text)
	{
		return d -> button(d, text).doClick();
	}

	public static AbstractButton button(Container c, String text)
	{
		// Depth first, first match wins; returns null when no button matches.
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
				return (AbstractButton) k;
			if (k instanceof Container) {
				AbstractButton b = button((Container) k, text);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	/** A field of the editor that it keeps private. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name)
	{
		try {
			// getDeclaredField looks only in the object's own class, not its superclasses.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(o);
		}
		catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
