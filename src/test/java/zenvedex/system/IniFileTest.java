/*
 * Writes ini text to temporary files and checks how IniFile reads sections, keys and values and
 * how renames and deletes reach the file. It also checks how JdmConfig.restoreSection moves a
 * section from one file into another.
 */
package zenvedex.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import zenvedex.JdmConfig;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

/** dmconfig.ini read and written through IniFile, as the config tool, login and wizards do. */
public class IniFileTest
{
    private static String ini(String text) throws Exception
    {
        File f = File.createTempFile("dmconfig", ".ini");
        f.deleteOnExit();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        return f.getPath();
    }

    /**
     * Comment lines and blank lines are skipped, and keys may be written with or without blanks
     * around the equals sign.
     */
    private static final String TEXT = "; sample\n[DM_COMMON_OPTION]\nDB_BFRSZ = 32\n"
            + "[DB1]\nDB_DBDIR = /tmp/db1\n; note\nDB_USRDB = \"u.db\" 200\n\n[db2]\nDB_PTNUM=23002\n";

    @Test
    public void readsSectionsKeysAndValues() throws Exception
    {
        IniFile f = new IniFile(ini(TEXT), false);
        assertArrayEquals(new String[] {"DM_COMMON_OPTION", "DB1", "db2"}, f.getSubjects());
        // Section names are matched without case; the comment inside DB1 is not a key.
        assertArrayEquals(new String[] {"DB_DBDIR", "DB_USRDB"}, f.getVariables("db1"));
        assertArrayEquals(new String[] {"/tmp/db1", "\"u.db\" 200"}, f.getValues("DB1"));
        assertEquals(0, f.getVariables("nosuch").length);
        // A missing file gives no sections rather than an error.
        assertEquals(0, new IniFile(ini(TEXT) + ".absent").getSubjects().length);
    }

    @Test
    public void renameWritesThroughDeleteWaitsForSave() throws Exception
    {
        String p = ini(TEXT);
        IniFile f = new IniFile(p, true);
        // With this instance, renameSubject writes to disk at once, as a fresh IniFile then sees
        // DB3; a taken name or a missing section returns -1.
        assertEquals(0, f.renameSubject("db2", "DB3"));
        assertEquals(-1, f.renameSubject("DB3", "db1"));   // name taken
        assertEquals(-1, f.renameSubject("db2", "DB4"));   // gone
        assertArrayEquals(new String[] {"23002"}, new IniFile(p).getValues("DB3"));

        IniFile g = new IniFile(p);
        // deleteSubject only changes this instance: the file still lists three sections until
        // saveFile.
        g.deleteSubject("DB1");
        assertEquals(3, new IniFile(p).getSubjects().length);
        g.saveFile();
        assertArrayEquals(new String[] {"DM_COMMON_OPTION", "DB3"}, new IniFile(p).getSubjects());
    }

    @Test
    public void restoreSectionCopiesOrReplacesIt() throws Exception
    {
        String src = ini("[DB1]\nDB_DBDIR = /new\n");
        String dst = ini(TEXT);
        JdmConfig c = new JdmConfig();
        assertEquals(0, c.restoreSection(src, dst, "DB1", false));
        IniFile d = new IniFile(dst);
        // The old DB1 is dropped from its place and the source's copy is appended at the end with
        // only the source's keys; a section the source lacks returns -1.
        assertArrayEquals(new String[] {"DM_COMMON_OPTION", "db2", "DB1"}, d.getSubjects());
        assertArrayEquals(new String[] {"/new"}, d.getValues("DB1"));
        assertEquals(-1, c.restoreSection(src, dst, "DB9", false));
    }
}
