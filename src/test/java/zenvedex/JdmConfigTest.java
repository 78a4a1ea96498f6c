/*
 * Runs JdmConfig against a copy of the sample dmconfig.ini placed in the folder it resolves.
 * copySample checks that this folder is DM_CONFIG, or else the working directory. It keeps any
 * existing file's bytes and copies the sample over it; restore writes those bytes back or deletes
 * the file, so every test starts from the sample. The tests read keys with their types and
 * defaults, create and write a section, check the lock an r+ open holds, and delete keys and
 * sections.
 */
package zenvedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zenvedex.system.IniFile;

/** dmconfig.ini (the sample, copied into the DM_CONFIG folder) read and written through JdmConfig. */
public class JdmConfigTest
{
	/**
	 * Resolved path of dmconfig.ini; saved holds its earlier bytes, or null when there was no
	 * file.
	 */
	private File ini;
	private byte[] saved;

	@Before
	public void copySample() throws Exception
	{
		ini = new File(new JdmConfig().filePath("dmconfig.ini"));
		String dir = System.getenv("DM_CONFIG");
		assertEquals(new File(dir != null ? dir : System.getProperty("user.dir")).getCanonicalFile(),
				ini.getParentFile().getCanonicalFile());
		saved = ini.isFile() ? Files.readAllBytes(ini.toPath()) : null;
		ini.getParentFile().mkdirs();
		Files.copy(Paths.get("stubs/dmconfig.ini"), ini.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	@After
	public void restore() throws Exception
	{
		if (saved != null)
			Files.write(ini.toPath(), saved);
		else
			ini.delete();
	}

	@Test
	public void readsTheSampleAsTheLoginDialogsDo()
	{
		assertEquals(Arrays.asList("SAMPLE"), JdmConfig.getDatabaseNames("dmconfig.ini", false, false));
		// The sample has one section, and the lower-case name still finds it, so lookups ignore
		// case.
		assertEquals("SYSADM", JdmConfig.getDefaultUser("sample"));
		assertTrue(new JdmConfig().isTerminalServer("SAMPLE"));

		JdmConfig config = new JdmConfig();
		assertEquals(0, config.fileOpen("dmconfig.ini", "SAMPLE", "r"));
		assertEquals("SYSADM", config.getPara("db_paswd", ZenveDexDef.CHAR_TYP));
		String_array journals = (String_array)config.getPara("DB_JNFIL", ZenveDexDef.MSTR_TYP);
		// DB_JNFIL reads as a list of size eight whose text is just SAMPLE.JNL.
		assertEquals(8, journals.size());
		assertEquals("SAMPLE.JNL", journals.toString());
		assertNull(config.getPara("DB_SVADR", ZenveDexDef.CHAR_TYP));
		// keys the section leaves out answer the server's default; the optional numbers stay absent
		assertEquals(Integer.valueOf(32), config.getPara("DB_MAXCO", ZenveDexDef.INT_TYP));
		assertEquals(Integer.valueOf(0), config.getPara("DB_BKZIP", ZenveDexDef.INT_TYP));
		Logical_file usr = (Logical_file)config.getPara("DB_USRDB", ZenveDexDef.FILE_TYP);
		assertEquals("SAMPLE.DB 200", usr.getFilename() + " " + usr.getPagenum());
		assertNull(config.getPara("DB_NBUFS", ZenveDexDef.INT_TYP));
		config.fileClose();
		assertNotEquals(0, config.fileOpen("dmconfig.ini", "NODB", "r"));
	}

	@Test
	public void writesASectionAsTheConfigurationToolDoes()
	{
		JdmConfig config = new JdmConfig();
		assertEquals(0, config.create("dmconfig.ini", "NEWDB"));
		// Section names are compared without case, so newdb clashes with NEWDB.
		assertNotEquals(0, config.create("dmconfig.ini", "newdb"));

		assertEquals(0, config.fileOpen("dmconfig.ini", "NEWDB", "r+"));
		// Another instance is refused r+ with -1, even for a different section, while this one
		// holds the file open r+.
		assertEquals(-1, new JdmConfig().fileOpen("dmconfig.ini", "SAMPLE", "r+"));
		config.insertPara("db_ptnum", "2345", ZenveDexDef.INT_TYP);
		config.insertPara("db_fltdb", Boolean.TRUE, ZenveDexDef.BOOLEAN_TYP);
		config.insertPara("db_bkdir", new String_array(new String[] {"/bk one", "100", "/bk2", "200"}), ZenveDexDef.MSTR_TYP);
		config.insertPara("db_usrdb", new Logical_file("my data.db", 200, 5), ZenveDexDef.FILE_TYP);
		config.insertPara("LOG1", "/data/phys.f", ZenveDexDef.CHAR_TYP);
		config.insertPara("db_bktim", "2024/01/31 08:00:00", ZenveDexDef.RVAL_TYP);
		config.fileClose();

		config.fileOpen("dmconfig.ini", "newdb", "r");
		assertEquals(Integer.valueOf(2345), config.getPara("DB_PTNUM", ZenveDexDef.INT_TYP));
		assertEquals(Boolean.TRUE, config.getPara("DB_FLTDB", ZenveDexDef.BOOLEAN_TYP));
		assertEquals("/bk one,100,/bk2,200", config.getPara("DB_BKDIR", ZenveDexDef.MSTR_TYP).toString());
		Logical_file file = (Logical_file)config.getPara("DB_USRDB", ZenveDexDef.FILE_TYP);
		assertEquals("my data.db 200 5", file.getFilename() + " " + file.getPagenum() + " " + file.getOffset());
		// an IVF entry is no user file (no pages): only its plain value is read
		assertNull(config.getPara("log1", ZenveDexDef.FILE_TYP));
		assertEquals("/data/phys.f", config.getPara("log1", ZenveDexDef.CHAR_TYP));
		assertEquals("2024/01/31 08:00:00", config.getPara("DB_BKTIM", ZenveDexDef.RVAL_TYP));
		config.fileClose();

		IniFile file2 = new IniFile(ini.getPath());
		assertEquals(Arrays.asList("SAMPLE", "NEWDB"), Arrays.asList(file2.getSubjects()));
		// A file name containing a space is written in quotes, followed by its page count and
		// offset.
		assertTrue(Arrays.asList(file2.getValues("NEWDB")).contains("\"my data.db\" 200 5"));
	}

	@Test
	public void aReadOnlyCloseKeepsAnotherInstancesWriteLock()
	{
		JdmConfig config = new JdmConfig();
		assertEquals(0, config.fileOpen("dmconfig.ini", "SAMPLE", "r+"));
		JdmConfig.getDBDir("SAMPLE");
		// The result is kept and asserted only after fileClose, so the lock is released even when
		// the assertion fails; the static getDBDir read in between must not drop the lock.
		int rc = new JdmConfig().fileOpen("dmconfig.ini", "SAMPLE", "r+");
		config.fileClose();
		assertEquals(-1, rc);
	}

	@Test
	public void deletesKeysAndWholeSections()
	{
		JdmConfig config = new JdmConfig();
		config.fileOpen("dmconfig.ini", "SAMPLE", "r+");
		assertEquals(0, config.procDelete("DB_JNFIL", 0));
		assertEquals(0, config.procDelete("DB_NOKEY", 0));
		// With the key deleted, the read falls back to the default value.
		assertEquals("SAMPLE.JNL", config.getPara("DB_JNFIL", ZenveDexDef.MSTR_TYP).toString()); // the default again
		// an empty name clears the section (the server manager's "create database" does this)
		assertEquals(0, config.procDelete("", 0));
		config.fileClose();
		// After the empty-name delete, the section no longer lists among the database names and
		// keeps no lines.
		assertEquals(new Vector(), JdmConfig.getDatabaseNames("dmconfig.ini", false, false));
		assertFalse(new IniFile(ini.getPath()).getLines("SAMPLE").size() > 0);
	}
}
