/*
 * Opens the editor for section SAMPLE in its connection mode, checks which detail tabs are enabled
 * and that the stored password is shown, then saves a new one and reads it back through JdmConfig.
 */
package NorviRix;

import static NorviRix.ConfigTestKit.press;
import static NorviRix.ConfigTestKit.withDialogs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import NorviRix.AllSectionInfo.DetailInfo;

import zenvedex.JdmConfig;
import zenvedex.ZenveDexDef;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** The editor as the admin tool's login dialog opens it (Setup): the connection tabs only. */
public class MainDlgTest
{
	/**
	 * Puts dmconfig.ini back as it was before ConfigTestKit.write replaced it.
	 */
	@After
	public void close() throws Exception
	{
		ConfigTestKit.restore();
	}

	@Test
	public void loginSetupSavesThePasswordTheLoginReads() throws Exception
	{
		ConfigTestKit.write("[SAMPLE]", "DB_USRID = SYSADM", "DB_PASWD = OLD");
		MainDlg[] dlg = new MainDlg[1];
		SwingUtilities.invokeAndWait(() -> dlg[0] = new MainDlg(null, "", true, (short) 0, "SAMPLE", "connection"));
		DetailInfo di = (DetailInfo) dlg[0].detailParent.getComponent(1);
		assertTrue(di.isEnabledAt(3));
		assertFalse(di.isEnabledAt(4));
		assertEquals("OLD", new String(di.dbPaswdPasswordField.getPassword()));

		di.dbPaswdPasswordField.setText("NEWPW");
		// The save opens a modal dialog; withDialogs clicks its OK on the event thread and waits
		// for the click handler to finish.
		withDialogs(() -> dlg[0].detailParent.saveButton.doClick(), press("OK"));
		assertFalse(dlg[0].isDisplayable());
		// read back as the login dialogs read it
		JdmConfig config = new JdmConfig();
		config.fileOpen("dmconfig.ini", "SAMPLE", "r");
		assertEquals("NEWPW", config.getPara("DB_PASWD", ZenveDexDef.CHAR_TYP));
		config.fileClose();
	}
}
