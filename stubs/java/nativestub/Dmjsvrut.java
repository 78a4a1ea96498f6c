// Stand-in for the native library dmjsvrut (zenvedex.svrmgrlib): stubs/native/dmjsvrut/svrmgrlib.c
// forwards each native the server manager calls to the static method of the same name and
// parameters here. Parameters follow what the Java callers pass (JdmTape, JRestore, JRestoreFO,
// RenameStatus), not the names in svrmgrlib.java. Byte arrays come in without a terminating NUL;
// results are written NUL-padded into the caller's buffers; 0 = success.
//
// - The database server's state: a started database has the file <DB_DBDIR>/<NAME>.server (made by
//   the dmserver stand-in in stubs/bin, removed when the server is terminated).
// - Rename (utDbRename): renames the database's own files <DB_DBDIR>/<OLD>.* to <NEW>.*, and the
//   entries of its section that name them.
// - Restore engine (cistart, cirollover, cishut): checks that the database is stopped, then rolls
//   it forward: each incremental backup or journal given, in order, is a copy of the database's
//   journal (see dbmaker.sql.JdbcOdbcJournal); its transactions after those the restored database's
//   own journal holds, up to the first committed after DB_RTIME of its section (yyyy/MM/dd HH:mm:ss;
//   empty: no limit), are run on the database through the driver, each as one transaction (the
//   driver starts it, logged in as DB_USRID, DB_PASWD of its section, and adds them to that journal
//   with the replay's commit times), then it is stopped again. A journal that does not begin with
//   the restored one (commit times aside) is refused. The incremental backups applied are counted
//   (their backup ids).
// - File-object map (utOpenFoMap ..): a text file, first line "db fodir time count", then one line
//   "type backupfile originalfile" per file object (type 0 = system, 1 = user).
// - Tape: the tape device is a plain file of that name. A tape holds a header (database name, time
//   stamp, backup type, number of files) and then per file its logical name, physical name, size
//   and bytes.
package nativestub;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Dmjsvrut
{
	// ---------------------------------------------------------------- shared helpers

	static String str(byte[] b)
	{
		if (b == null)
			return "";
		int end = 0;
		while (end < b.length && b[end] != 0)
			end++;
		return new String(b, 0, end);
	}

	static boolean put(byte[] buf, int off, String s)
	{
		if (buf == null)
			return false;
		byte[] b = s.getBytes();
		int size = buf.length - off;
		Arrays.fill(buf, off, buf.length, (byte)0);
		System.arraycopy(b, 0, buf, off, Math.min(b.length, Math.max(0, size - 1)));
		return b.length < size;
	}

	/** The database's directory (DB_DBDIR), or null if dmconfig.ini has no such section. */
	public static File dbDir(String db)
	{
		Map<String, String> sect = Dmjdbaut.readSection(db);
		if (sect == null)
			return null;
		String dir = sect.get("DB_DBDIR");
		if (dir == null || dir.trim().length() == 0)
			return Dmjdbaut.configDir();
		return Dmjdbaut.resolvePath(unquote(dir.trim()));
	}

	static String unquote(String s)
	{
		return (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) ? s.substring(1, s.length() - 1) : s;
	}

	/** The file that marks a started database: <DB_DBDIR>/<NAME>.server. */
	public static File serverFile(String db)
	{
		File dir = dbDir(db);
		return dir == null ? null : new File(dir, db.trim().toUpperCase() + ".server");
	}

	public static boolean isStarted(String db)
	{
		File f = serverFile(db);
		return f != null && f.exists();
	}

	private static final Map<Long, Object> handles = new HashMap<Long, Object>();
	private static long lastHandle = 0;

	static synchronized long handle(Object o)
	{
		handles.put(Long.valueOf(++lastHandle), o);
		return lastHandle;
	}

	static synchronized Object handle(long[] h)
	{
		return (h == null || h.length == 0) ? null : handles.get(Long.valueOf(h[0]));
	}

	static synchronized void release(long[] h)
	{
		if (h != null && h.length > 0) {
			handles.remove(Long.valueOf(h[0]));
			h[0] = 0;
		}
	}

	// ---------------------------------------------------------------- rename

	/** Renames the database's files <OLD>.* in its directory to <NEW>.*; the database must be
	 *  stopped and no file of the new name may exist. */
	public static synchronized int utDbRename(byte[] oldName, byte[] newName)
	{
		String from = str(oldName).trim().toUpperCase(), to = str(newName).trim().toUpperCase();
		File dir = dbDir(from);
		if (dir == null || to.length() == 0)
			return -1;
		if (isStarted(from))
			return -2;
		File[] files = dir.listFiles();
		if (files == null)
			return -1;
		List<File[]> moves = new ArrayList<File[]>();
		for (int i = 0; i < files.length; i++) {
			String n = files[i].getName();
			if (n.toUpperCase().startsWith(from + ".")) {
				File target = new File(dir, to + n.substring(from.length()));
				if (target.exists())
					return -3;
				moves.add(new File[] {files[i], target});
			}
		}
		for (int i = 0; i < moves.size(); i++)
			if (!moves.get(i)[0].renameTo(moves.get(i)[1]))
				return -4;
		// the section's entries that name the database's files <OLD>.* (DB_DBFIL, DB_JNFIL, DB_USRDB ..)
		// follow them, also those this stand-in keeps inside <OLD>.mv.db (the .SDB, .SBB, .BB files)
		Map<String, String> sect = Dmjdbaut.readSection(from);
		for (Map.Entry<String, String> e : sect.entrySet()) {
			String v = e.getValue().replaceAll("(?i)(?<![\\w.])" + java.util.regex.Pattern.quote(from) + "(?=\\.\\w)",
					java.util.regex.Matcher.quoteReplacement(to));
			if (!v.equals(e.getValue()))
				Dmjdbaut.setValue(from, e.getKey(), v);
		}
		return 0;
	}

	// ---------------------------------------------------------------- restore engine

	private static final class Recovery
	{
		String db;
		int bkid;
		File journal;
		/** the lines of the database's journal: its data holds what they did */
		List<String> done = new ArrayList<String>();
	}

	/** The database's journal: the first file of DB_JNFIL (default <NAME>.JNL) in its directory. */
	static File journalFile(String db)
	{
		String jnl = Dmjdbaut.getValue(db, "DB_JNFIL");
		jnl = jnl == null ? "" : jnl.replace("\"", "").trim();
		String f = jnl.length() > 0 ? jnl.split("\\s+")[0] : db.trim().toUpperCase() + ".JNL";
		return new File(f).isAbsolute() ? new File(f) : new File(dbDir(db), f);
	}

	static void property(String key, String value)
	{
		if (value == null)
			System.clearProperty(key);
		else
			System.setProperty(key, value);
	}

	/** Runs the lines of the journal f that the database lacks; null, or what went wrong. */
	static String rollForward(Recovery r, File f) throws IOException
	{
		List<String> lines = Files.readAllLines(f.toPath(), java.nio.charset.StandardCharsets.UTF_8);
		int common = Math.min(lines.size(), r.done.size());
		for (int i = 0; i < common; i++) // a replay journals its own commit times
			if (!lines.get(i).equals(r.done.get(i)) && !(lines.get(i).startsWith("-- commit ") && r.done.get(i).startsWith("-- commit ")))
				return "Journal file " + f + " does not follow the restored database's journal";
		if (lines.size() == common)
			return null;
		// the database runs for the roll-forward, and stops again after it
		String user = Dmjdbaut.getValue(r.db, "DB_USRID"), pw = Dmjdbaut.getValue(r.db, "DB_PASWD");
		String rtime = Dmjdbaut.getValue(r.db, "DB_RTIME"); // as the restore wizard writes it: yyyy/MM/dd HH:mm:ss
		rtime = rtime == null ? "" : rtime.trim();
		String mode = System.getProperty("DM_CONNECT_MODE"), stop = System.getProperty("DM_DISCONNECT_MODE");
		System.setProperty("DM_CONNECT_MODE", "START_DB");
		try {
			Class.forName("dbmaker.sql.JdbcOdbcDriver");
			try (java.sql.Connection c = java.sql.DriverManager.getConnection("jdbc:dbmaker:" + r.db,
					user == null || user.trim().length() == 0 ? "SYSADM" : user.trim(), pw == null ? "" : pw.trim());
				 java.sql.Statement st = c.createStatement()) {
				System.setProperty("DM_DISCONNECT_MODE", "TERMINATE_DB");
				c.setAutoCommit(false); // each transaction of the journal is one of the replay
				for (int i = common, begin = common; i < lines.size(); i++) {
					if (!lines.get(i).startsWith("-- commit "))
						continue;
					if (rtime.length() > 0 && lines.get(i).substring(10).compareTo(rtime) > 0)
						break; // committed after the restore time, as are all that follow
					for (String line : lines.subList(begin, i)) {
						int tab = line.indexOf('\t');
						if (!line.startsWith("--") && tab >= 0) {
							c.setSchema(line.substring(0, tab));
							st.execute(java.util.regex.Pattern.compile("\\\\([nr\\\\])").matcher(line.substring(tab + 1)).replaceAll(
								m -> m.group(1).equals("n") ? "\n" : m.group(1).equals("r") ? "\r" : "\\\\"));
						}
					}
					c.commit(); // the driver adds them to the database's journal
					r.done.addAll(lines.subList(begin, i + 1));
					begin = i + 1;
				}
			}
		}
		catch (ClassNotFoundException | java.sql.SQLException e) {
			return "Journal file " + f + ", line " + (r.done.size() + 1) + ": " + e.getMessage();
		}
		finally {
			property("DM_CONNECT_MODE", mode);
			property("DM_DISCONNECT_MODE", stop);
		}
		return null;
	}

	/** Begins the roll-forward of a stopped database (called as JRestore.start does). */
	public static synchronized int cistart(long[] h, byte[] dbname, byte[] usrname, int[] secid, int rip, int[] bkid, byte[] errmsg)
	{
		String db = str(dbname).trim();
		File dir = dbDir(db);
		if (dir == null) {
			put(errmsg, 0, "Database " + db + " is not in dmconfig.ini");
			return -1;
		}
		if (isStarted(db)) {
			put(errmsg, 0, "Database " + db + " is running; stop it before restoring");
			return -2;
		}
		if (!dir.isDirectory()) {
			put(errmsg, 0, "Database directory " + dir + " does not exist");
			return -3;
		}
		Recovery r = new Recovery();
		r.db = db;
		r.journal = journalFile(db);
		try {
			if (r.journal.isFile())
				r.done = Files.readAllLines(r.journal.toPath(), java.nio.charset.StandardCharsets.UTF_8);
		}
		catch (IOException e) {
			put(errmsg, 0, "Journal file " + r.journal + " can not be read");
			return -5;
		}
		h[0] = handle(r);
		bkid[0] = 0;
		if (secid != null && secid.length > 0)
			secid[0] = 0;
		return 0;
	}

	/** Rolls forward the count journal files of jnlnames (256-byte slots), in order; each must be
	 *  readable. Incremental backups (rip 1) advance the backup id. */
	public static synchronized int cirollover(long[] h, byte[] dbname, int rip, byte[] jnlnames, int count, int[] bkid, byte[] errmsg)
	{
		Object o = handle(h);
		if (!(o instanceof Recovery)) {
			put(errmsg, 0, "Restore is not started");
			return -1;
		}
		Recovery r = (Recovery)o;
		for (int i = 0; i < count; i++) {
			String name = new String(jnlnames, i * 256, 256).trim();
			File f = new File(name);
			if (!f.isFile() || !f.canRead()) {
				put(errmsg, 0, "Journal file " + name + " can not be read");
				return -5;
			}
			String err;
			try {
				err = rollForward(r, f);
			}
			catch (IOException e) {
				err = "Journal file " + name + " can not be read: " + e.getMessage();
			}
			if (err != null) {
				put(errmsg, 0, err);
				return -6;
			}
			if (rip == 1)
				r.bkid++;
		}
		bkid[0] = r.bkid;
		return 0;
	}

	public static synchronized int cishut(long[] h, int flag, byte[] errmsg)
	{
		if (!(handle(h) instanceof Recovery)) {
			put(errmsg, 0, "Restore is not started");
			return -1;
		}
		release(h);
		return 0;
	}

	// ---------------------------------------------------------------- file-object map

	private static final class FoMap
	{
		String db = "", dir = "", time = "";
		List<String[]> items = new ArrayList<String[]>();
		int next = 0;
	}

	public static synchronized int utOpenFoMap(long[] h, byte[] file)
	{
		File f = new File(str(file));
		if (!f.isFile())
			return -1;
		FoMap m = new FoMap();
		try (BufferedReader in = new BufferedReader(new FileReader(f))) {
			String[] head = (in.readLine() + "").trim().split("\\s+");
			if (head.length >= 3) {
				m.db = head[0];
				m.dir = head[1];
				m.time = head[2];
			}
			String line;
			while ((line = in.readLine()) != null) {
				String[] it = line.trim().split("\\s+", 3);
				if (it.length == 3)
					m.items.add(it);
			}
		}
		catch (IOException e) {
			return -1;
		}
		h[0] = handle(m);
		return 0;
	}

	public static synchronized void utCloseFoMap(long[] h)
	{
		release(h);
	}

	public static synchronized void utGetFoBkInfo(long[] h, byte[] db, byte[] dir, byte[] time, int[] num)
	{
		Object o = handle(h);
		if (!(o instanceof FoMap))
			return;
		FoMap m = (FoMap)o;
		put(db, 0, m.db);
		put(dir, 0, m.dir);
		put(time, 0, m.time);
		num[0] = m.items.size();
	}

	public static synchronized int utGetNextFo(long[] h, int[] type, byte[] bkname, byte[] origname)
	{
		Object o = handle(h);
		if (!(o instanceof FoMap) || ((FoMap)o).next >= ((FoMap)o).items.size())
			return -1;
		FoMap m = (FoMap)o;
		String[] it = m.items.get(m.next++);
		try {
			type[0] = Integer.parseInt(it[0]);
		}
		catch (NumberFormatException e) {
			type[0] = 1;
		}
		put(bkname, 0, it[1]);
		put(origname, 0, it[2]);
		return 0;
	}

	// ---------------------------------------------------------------- tape

	static final int ERR_NO_TAPE = 10001, ERR_BAD_TAPE = 10003, ERR_IO = 10004, ERR_NO_FILE = 10005, ERR_STATE = 10006;
	private static final String MAGIC = "DMTAPE1";

	private static final class TapeFile
	{
		String logical, physical, target;
		long size;
	}

	private static final class Tape
	{
		File device;
		String db = "", time = "";
		int type;
		boolean writing;
		File part;
		DataOutputStream out;
		String pendingLogical, pendingPhysical;
		List<TapeFile> files = new ArrayList<TapeFile>();
		int next = 0;
	}

	public static synchronized int utLoadBackupTape(byte[] device, long[] h)
	{
		File dev = new File(str(device)).getAbsoluteFile();
		return dev.getParentFile() != null && dev.getParentFile().isDirectory() ? 0 : ERR_NO_TAPE;
	}

	public static synchronized int utEjectTape(byte[] device, long[] h)
	{
		return 0;
	}

	/** Called as JdmTape.beginBackupTape(devname, dbname, type) passes it. */
	public static synchronized int utBeginBackupTape(long[] h, byte[] device, byte[] dbname, int type)
	{
		Tape t = new Tape();
		t.device = new File(str(device)).getAbsoluteFile();
		if (t.device.getParentFile() == null || !t.device.getParentFile().isDirectory())
			return ERR_NO_TAPE;
		t.db = str(dbname).trim();
		t.type = type;
		t.time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
		t.writing = true;
		try {
			t.part = File.createTempFile("tape", ".part");
			t.out = new DataOutputStream(new FileOutputStream(t.part));
		}
		catch (IOException e) {
			return ERR_IO;
		}
		h[0] = handle(t);
		return 0;
	}

	public static synchronized int utPrepareTapeFile(long[] h, byte[] logical, byte[] physical)
	{
		Object o = handle(h);
		if (!(o instanceof Tape) || !((Tape)o).writing)
			return ERR_STATE;
		Tape t = (Tape)o;
		t.pendingLogical = str(logical).trim();
		t.pendingPhysical = str(physical).trim();
		return new File(t.pendingPhysical).isFile() ? 0 : ERR_NO_FILE;
	}

	/** Copies the prepared file onto the tape; offset[0] counts the bytes written. */
	public static synchronized int utWriteToTape(long[] h, long[] offset)
	{
		Object o = handle(h);
		if (!(o instanceof Tape) || ((Tape)o).pendingPhysical == null)
			return ERR_STATE;
		Tape t = (Tape)o;
		File f = new File(t.pendingPhysical);
		try (InputStream in = new FileInputStream(f)) {
			t.out.writeUTF(t.pendingLogical);
			t.out.writeUTF(t.pendingPhysical);
			t.out.writeLong(f.length());
			long n = in.transferTo(t.out);
			if (offset != null && offset.length > 0)
				offset[0] += n;
		}
		catch (IOException e) {
			return ERR_IO;
		}
		t.files.add(new TapeFile());
		t.pendingPhysical = null;
		return 0;
	}

	/** Writes the tape: the header, then the files written. */
	public static synchronized int utEndBackupTape(long[] h)
	{
		Object o = handle(h);
		if (!(o instanceof Tape) || !((Tape)o).writing)
			return ERR_STATE;
		Tape t = (Tape)o;
		release(h);
		try {
			t.out.close();
			try (DataOutputStream out = new DataOutputStream(new FileOutputStream(t.device));
				 InputStream in = new FileInputStream(t.part)) {
				out.writeUTF(MAGIC);
				out.writeUTF(t.db);
				out.writeUTF(t.time);
				out.writeInt(t.type);
				out.writeInt(t.files.size());
				in.transferTo(out);
			}
			return 0;
		}
		catch (IOException e) {
			return ERR_IO;
		}
		finally {
			t.part.delete();
		}
	}

	/** Reads the header and the file list of the tape. */
	public static synchronized int utBeginRestoreTape(long[] h, byte[] device, int type)
	{
		Tape t = new Tape();
		t.device = new File(str(device)).getAbsoluteFile();
		if (!t.device.isFile())
			return ERR_NO_TAPE;
		try (DataInputStream in = new DataInputStream(new FileInputStream(t.device))) {
			if (!MAGIC.equals(in.readUTF()))
				return ERR_BAD_TAPE;
			t.db = in.readUTF();
			t.time = in.readUTF();
			t.type = in.readInt();
			int count = in.readInt();
			for (int i = 0; i < count; i++) {
				TapeFile f = new TapeFile();
				f.logical = in.readUTF();
				f.physical = in.readUTF();
				f.size = in.readLong();
				in.skipNBytes(f.size);
				t.files.add(f);
			}
		}
		catch (EOFException e) {
			return ERR_BAD_TAPE;
		}
		catch (IOException e) {
			return ERR_IO;
		}
		h[0] = handle(t);
		return 0;
	}

	private static Tape reading(long[] h)
	{
		Object o = handle(h);
		return (o instanceof Tape && !((Tape)o).writing) ? (Tape)o : null;
	}

	public static synchronized int utGetFileCount(long[] h, int[] count)
	{
		Tape t = reading(h);
		if (t == null)
			return ERR_STATE;
		count[0] = t.files.size();
		return 0;
	}

	public static synchronized int utGetNextFile(long[] h, byte[] logical, byte[] physical, int[] size)
	{
		Tape t = reading(h);
		if (t == null || t.next >= t.files.size())
			return ERR_NO_FILE;
		TapeFile f = t.files.get(t.next++);
		put(logical, 0, f.logical);
		put(physical, 0, f.physical);
		size[0] = (int)Math.min(Integer.MAX_VALUE, f.size);
		return 0;
	}

	public static synchronized int utGetDBName(long[] h, byte[] db)
	{
		Tape t = reading(h);
		return (t != null && put(db, 0, t.db)) ? 0 : ERR_STATE;
	}

	public static synchronized int utGetTimeStamp(long[] h, byte[] time)
	{
		Tape t = reading(h);
		return (t != null && put(time, 0, t.time)) ? 0 : ERR_STATE;
	}

	public static synchronized int utGetBackupType(long[] h, int[] type)
	{
		Tape t = reading(h);
		if (t == null)
			return ERR_STATE;
		type[0] = t.type;
		return 0;
	}

	/** Sets where a tape file is restored to: the first file of that logical name still unset. */
	public static synchronized int utSetTapeFile(long[] h, byte[] logical, byte[] target)
	{
		Tape t = reading(h);
		if (t == null)
			return ERR_STATE;
		String name = str(logical).trim();
		for (int i = 0; i < t.files.size(); i++) {
			TapeFile f = t.files.get(i);
			if (f.target == null && f.logical.equals(name)) {
				f.target = str(target).trim();
				return 0;
			}
		}
		return ERR_NO_FILE;
	}

	/** Restores every tape file that has a target; offset[0] counts the bytes read. */
	public static synchronized int utReadFromTape(long[] h, long[] offset)
	{
		Tape t = reading(h);
		if (t == null)
			return ERR_STATE;
		try (DataInputStream in = new DataInputStream(new FileInputStream(t.device))) {
			in.readUTF();
			in.readUTF();
			in.readUTF();
			in.readInt();
			in.readInt();
			for (int i = 0; i < t.files.size(); i++) {
				TapeFile f = t.files.get(i);
				in.readUTF();
				in.readUTF();
				in.readLong();
				if (f.target == null || f.target.length() == 0) {
					in.skipNBytes(f.size);
					continue;
				}
				File dest = new File(f.target);
				if (dest.getParentFile() != null)
					dest.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(dest)) {
					byte[] buf = new byte[65536];
					long left = f.size;
					while (left > 0) {
						int n = in.read(buf, 0, (int)Math.min(buf.length, left));
						if (n < 0)
							throw new EOFException();
						out.write(buf, 0, n);
						left -= n;
					}
				}
				if (offset != null && offset.length > 0)
					offset[0] += f.size;
			}
			return 0;
		}
		catch (IOException e) {
			return ERR_IO;
		}
	}

	public static synchronized int utEndRestoreTape(long[] h)
	{
		if (reading(h) == null)
			return ERR_STATE;
		release(h);
		return 0;
	}

	public static synchronized int utGetTapeError(int err, byte[] msg)
	{
		String s;
		switch (err) {
			case ERR_NO_TAPE: s = "No tape in the device (the tape device file does not exist)"; break;
			case ERR_BAD_TAPE: s = "The tape holds no backup"; break;
			case ERR_IO: s = "Tape read/write error"; break;
			case ERR_NO_FILE: s = "No such file on the tape"; break;
			case ERR_STATE: s = "The tape is not opened for this operation"; break;
			default: s = "Tape error " + err;
		}
		put(msg, 0, s);
		return 0;
	}
}
