/*
 * Tests the configuration editor's detail tabs against a config file written fresh before each
 * test and restored after it. The fixture holds a SAMPLE section with user, journal, user-file and
 * IVF keys, plus an empty OTHER section, and SAMPLE is selected before each test. withDialogs runs
 * an action and answers the dialogs it opens with the handlers given, in order. The written file
 * is then read back to check what the save produced.
 */
package NorviRix.AllSectionInfo;

import static NorviRix.ConfigTestKit.field;
import static NorviRix.ConfigTestKit.press;
import static NorviRix.ConfigTestKit.read;
import static NorviRix.ConfigTestKit.select;
import static NorviRix.ConfigTestKit.withDialogs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import NorviRix.ConfigTestKit;
import NorviRix.ConfigTimeIntervalObject;
import NorviRix.MainFrame;

import zenvedex.textField.CharField;
import zenvedex.textField.IntegerRangeField;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A section's keys on the editor's tabs, their edits saved, and the rules the tabs apply. */
public class DetailInfoTest
{
	private MainFrame f;
	private DetailInfo di;

	@Before
	public void open() throws Exception
	{
		// The journal list has a quoted name with a space, USR1 pairs a quoted file name with a
		// page count, and IVF2's value is two words.
		ConfigTestKit.write("[SAMPLE]", "DB_USRID = ALICE", "DB_JNFIL = a.jnl \"b c.jnl\"", "DB_SECUR = 1",
				"USR1 = \"u 1.db\" 50", "IVF1 = /tmp/ivf1", "IVF2 = f.db many", "[OTHER]");
		f = ConfigTestKit.frame();
		select(f, "SAMPLE");
		di = f.detailInfo;
	}

	@After
	public void close() throws Exception
	{
		f.dispose();
		ConfigTestKit.restore();
	}

	private void save() throws Exception
	{
		// The save button shows a dialog, answered with OK.
		withDialogs(() -> f.detailParent.saveButton.doClick(), press("OK"));
	}

	@Test
	public void showsTheSectionOnTheTabs()
	{
		assertEquals("ALICE", ((CharField) field(di, "dbUsridTextField")).getText());
		assertEquals("a.jnl", di.jJnlTableCols.getValueAt(0, 0));
		assertEquals("b c.jnl", di.jJnlTableCols.getValueAt(1, 0));
		// The row after the last journal is left empty for a new name.
		assertEquals("", di.jJnlTableCols.getValueAt(2, 0));
	}

	@Test
	public void otherKeysAreUserFilesWhenFileAndPagesElseIvfPaths()
	{
		assertEquals(1, di.jUDFNTableCols.getRowCount());
		assertEquals("usr1", di.jUDFNTableCols.getValueAt(0, 0));
		assertEquals("u 1.db", di.jUDFNTableCols.getValueAt(0, 1));
		// The page count 50 sits in column 3.
		assertEquals("50", di.jUDFNTableCols.getValueAt(0, 3));
		// db_secur and the keys of the tabs are reserved: neither kind of row
		assertEquals(2, di.ivfTableCols.getRowCount());
		assertEquals("ivf1", di.ivfTableCols.getValueAt(0, 0));
		// IVF2's two words stay together as one path value.
		assertEquals("f.db many", di.ivfTableCols.getValueAt(1, 1));
	}

	@Test
	public void savesTheEditsOfEveryTab() throws Exception
	{
		withDialogs(() -> {
			((CharField) field(di, "dbUsridTextField")).setText("BOB");
			di.dbBmodeRadioButton2.doClick();
			di.jJnlTableCols.setValueAt("c.jnl", 2, 0);
			((IntegerRangeField) field(field(di, "logSystemPane"), "lgfszTextField")).setValue(300);
			((CharField) field(di, "dbErmrvTextField")).setText("127.0.0.1");
			di.bkMoreButton.doClick();
		}, d -> {
			((BkDirDlg) d).model.setValueAt("/tmp/bk 1", 0, 0);
			((BkDirDlg) d).model.setValueAt("100", 0, 1);
			((BkDirDlg) d).OK_Button_actionPerformed(null);
		});
		withDialogs(() -> di.newButton_actionPerformed(null), d -> {
			((CharField) field(d, "logName_TextField")).setText("USR2");
			((NorviRix.ConfigFilePathField) field(d, "phyName_TextField")).setText("u2.db");
			((IntegerRangeField) field(d, "pageSize_TextField")).setValue(30);
			((UDFNDlg) d).ok_Button_actionPerformed(null);
		});
		withDialogs(() -> {
			di.ivfTable.setRowSelectionInterval(0, 0);
			di.ivfRemoveButton_actionPerformed(null);
			di.ivfNewButton_actionPerformed(null);
		}, d -> {
			((CharField) field(d, "logName_TextField")).setText("IVF3");
			((CharField) field(d, "phyName_TextField")).setText("/tmp/ivf3");
			((IVFDlg) d).ok_Button_actionPerformed(null);
		});
		save();
		String ini = read();
		// Each edit on a tab must appear as its own line, and the untouched DB_SECUR and USR1
		// lines must survive the save.
		for (String line : new String[] {"DB_USRID = BOB", "DB_BMODE = 1", "DB_JNFIL = a.jnl \"b c.jnl\" c.jnl",
				"DB_LGFSZ = 300", "DB_ERMRV = 127.0.0.1", "DB_BKDIR = \"/tmp/bk 1\" 100", "USR2 = u2.db 30",
				"IVF3 = /tmp/ivf3", "DB_SECUR = 1", "USR1 = \"u 1.db\" 50"})
			assertTrue(line, ini.contains(line + "\n"));
		// IVF1 was removed from the table before saving, so its key must be gone.
		assertFalse(ini.contains("IVF1"));
	}

	@Test
	public void anotherSectionGetsFileNamesOfItsOwn() throws Exception
	{
		select(f, "OTHER");
		// OTHER has no DB_JNFIL, so its first journal is named after the section.
		assertEquals("OTHER.JNL", di.jJnlTableCols.getValueAt(0, 0));
		di.jJnlTableCols.setValueAt("x.jnl", 1, 0);
		save();
		assertTrue(read().contains("DB_JNFIL = OTHER.JNL x.jnl\n"));
	}

	@Test
	public void numbersAreKeptInTheirRange() throws Exception
	{
		IntegerRangeField port = field(di, "rpPtnumTextField");
		SwingUtilities.invokeAndWait(() -> {
			// 80 is below the field's range; losing focus clamps it, and the save writes 1025.
			port.Value_Field.setText("80");
			for (FocusListener l : port.Value_Field.getFocusListeners())
				l.focusLost(new FocusEvent(port.Value_Field, FocusEvent.FOCUS_LOST));
		});
		save();
		assertTrue(read().contains("RP_PTNUM = 1025\n"));
	}

	@Test
	public void intervalShowsTheTimeItIsBuiltWith() throws Exception
	{
		ConfigTimeIntervalObject[] o = new ConfigTimeIntervalObject[1];
		SwingUtilities.invokeAndWait(() -> o[0] = new ConfigTimeIntervalObject(24855, 0, "3", "01:30:00"));
		// The day count and the time are joined by a hyphen: "3" and "01:30:00" give "3-01:30:00".
		assertEquals("3-01:30:00", o[0].getValue());
		// A value just built by the constructor does not count as changed.
		assertFalse(o[0].isChanged());
	}

	@Test
	public void journalListRefusesATakenName() throws Exception
	{
		// a.jnl is already in row 0, so the edit is refused with a dialog and row 2 stays empty.
		withDialogs(() -> di.jJnlTableCols.setValueAt("a.jnl", 2, 0), press("OK"));
		assertEquals("", di.jJnlTableCols.getValueAt(2, 0));
	}

	@Test
	public void backupListRefusesAnOrderWithoutDirectory() throws Exception
	{
		// An order of 5 with no directory is refused; the error is answered with OK and the list
		// closed with Cancel, leaving the field empty.
		withDialogs(() -> di.bkMoreButton.doClick(), d -> {
			((BkDirDlg) d).model.setValueAt("5", 0, 1);
			((BkDirDlg) d).OK_Button_actionPerformed(null);
		}, press("OK"), d -> ((BkDirDlg) d).Cancel_Button_actionPerformed(null));
		assertEquals("", di.dbBkdirTextField.getText());
	}

	@Test
	public void unreadableListStopsSaving() throws Exception
	{
		// The file is rewritten with an unclosed quote in DB_JNFIL while the editor is open, and
		// changing the tree selection makes it read the broken value.
		ConfigTestKit.write("[SAMPLE]", "DB_JNFIL = \"open.jnl", "[OTHER]");
		SwingUtilities.invokeAndWait(() -> f.tree.setSelectionRow(0));
		withDialogs(() -> f.tree.setSelectionRow(2), press("OK"));
		assertTrue(di.isError);
		// The error flag also disables saving.
		assertFalse(f.detailParent.saveButton.isEnabled());
	}

	@Test
	public void mailTestPutsTheFileBack() throws Exception
	{
		((CharField) field(di, "dbErmrvTextField")).setText("127.0.0.1");
		((CharField) field(di, "dbErmsvTextField")).setText("127.0.0.1:1");
		String before = read();
		withDialogs(() -> di.testSenderButton.doClick(), press("OK"));
		// Sending the test mail must leave the config file exactly as it was.
		assertEquals(before, read());
	}
}
