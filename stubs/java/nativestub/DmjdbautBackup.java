// Stand-in for the part of the native library dmjdbaut (zenvedex.dbalib) that the backup and
// restore jobs call: the backup history file, the backup file name format, the licence language
// code and the mail test. stubs/native/dmjdbaut/backup.c forwards each native to the static method
// of the same name and parameters here (parameters follow what JBackupHistory and JdmConfig pass).
// 0 = success.
//
// The history of a database is the file dmBackup.his in its backup directory (the first entry of
// DB_BKDIR, else DB_DBDIR/backup) unless the caller names the file. One line per backed-up file,
// fields separated by tabs:
//   F  type(1 off-line, 2 on-line)  phase(1 first, 0, 2 last file of a full backup)  time  physical file  logical name  backup file
//   I  type(3, 4)  backup id  time  journal file  backup file
// Times are "yyyy/MM/dd HH:mm:ss". A full backup is the run of F lines from a phase-1 line on.
package nativestub;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DmjdbautBackup
{
	static final String TIME_FORMAT = "yyyy/MM/dd HH:mm:ss";

	private static final class History
	{
		File file;
		boolean writable;
		/** the (index, cursor) of the last GetFullBackupData call */
		int dataIndex = -1, dataNext = 0;
	}

	private static final Map<Long, History> handles = new HashMap<Long, History>();
	private static long lastHandle = 0;

	static String str(byte[] b)
	{
		return Dmjsvrut.str(b);
	}

	/** The history file: the one named, else dmBackup.his in the database's backup directory. */
	public static File historyFile(String db, String file)
	{
		if (file != null && file.trim().length() > 0)
			return new File(file.trim()).getAbsoluteFile();
		return new File(backupDir(db), "dmBackup.his");
	}

	/** The first directory of DB_BKDIR, else DB_DBDIR/backup; null without a section. */
	public static File backupDir(String db)
	{
		Map<String, String> sect = Dmjdbaut.readSection(db);
		if (sect == null)
			return null;
		String bkdir = sect.get("DB_BKDIR");
		if (bkdir != null && bkdir.trim().length() > 0) {
			String first = bkdir.trim();
			first = first.startsWith("\"") ? first.substring(1, Math.max(1, first.indexOf('"', 1))) : first.split("\\s+")[0];
			return Dmjdbaut.resolvePath(first);
		}
		return new File(Dmjsvrut.dbDir(db), "backup");
	}

	private static History open(long[] h)
	{
		return (h == null || h.length == 0) ? null : handles.get(Long.valueOf(h[0]));
	}

	private static List<String[]> lines(History hs)
	{
		List<String[]> list = new ArrayList<String[]>();
		if (!hs.file.isFile())
			return list;
		try (BufferedReader in = new BufferedReader(new FileReader(hs.file))) {
			String line;
			while ((line = in.readLine()) != null)
				if (line.length() > 0)
					list.add(line.split("\t", -1));
		}
		catch (IOException e) {
			System.out.println("dmBackup.his: " + e.getMessage());
		}
		return list;
	}

	/** The full backups: for each, the list of its F lines. */
	private static List<List<String[]>> fullBackups(History hs)
	{
		List<List<String[]>> sets = new ArrayList<List<String[]>>();
		List<String[]> set = null;
		for (String[] l : lines(hs)) {
			if (!l[0].equals("F") || l.length < 7)
				continue;
			if (l[2].equals("1") || set == null) {
				set = new ArrayList<String[]>();
				sets.add(set);
			}
			set.add(l);
		}
		return sets;
	}

	public static synchronized int OpenBackupHistory(long[] h, byte[] dbname, byte[] file, byte[] flag)
	{
		String db = str(dbname).trim();
		if (h == null || h.length == 0 || Dmjdbaut.readSection(db) == null && str(file).trim().length() == 0)
			return -1;
		History hs = new History();
		hs.file = historyFile(db, str(file));
		hs.writable = str(flag).trim().equals("1");
		if (hs.writable) {
			hs.file.getParentFile().mkdirs();
			try {
				hs.file.createNewFile();
			}
			catch (IOException e) {
				return -2;
			}
		}
		else if (!hs.file.isFile())
			return -3;
		h[0] = ++lastHandle;
		handles.put(Long.valueOf(h[0]), hs);
		return 0;
	}

	public static synchronized int CloseBackupHistory(long[] h)
	{
		if (open(h) == null)
			return -1;
		handles.remove(Long.valueOf(h[0]));
		h[0] = 0;
		return 0;
	}

	public static synchronized int BackupHistoryFilePath(byte[] dbname, byte[] file, byte[] flag, byte[] path)
	{
		File f = historyFile(str(dbname).trim(), str(file));
		return Dmjsvrut.put(path, 0, f.getPath()) ? 0 : -4;
	}

	/** Registers one backed-up file (called as JBackupHistory.setBackupData passes it). */
	public static synchronized int SetBackupData(long[] h, int bkid, int type, byte[] dbfile, byte[] logical, byte[] bkfile, int phase)
	{
		History hs = open(h);
		if (hs == null || !hs.writable)
			return -1;
		String time = new SimpleDateFormat(TIME_FORMAT).format(new Date());
		String line = (type == 1 || type == 2)
			? "F\t" + type + "\t" + phase + "\t" + time + "\t" + str(dbfile).trim() + "\t" + str(logical).trim() + "\t" + str(bkfile).trim()
			: "I\t" + type + "\t" + bkid + "\t" + time + "\t" + str(dbfile).trim() + "\t" + str(bkfile).trim();
		try (Writer out = new FileWriter(hs.file, true)) {
			out.write(line + System.lineSeparator());
			return 0;
		}
		catch (IOException e) {
			return -7;
		}
	}

	public static synchronized int GetFullBackupList(long[] h, int[] count)
	{
		History hs = open(h);
		if (hs == null)
			return -1;
		count[0] = fullBackups(hs).size();
		return 0;
	}

	/** "n online|offline full backup: time   files" of the index-th full backup (from 1). */
	public static synchronized int GetFullBackupListInfo(long[] h, int index, byte[] out)
	{
		History hs = open(h);
		if (hs == null)
			return -1;
		List<List<String[]>> sets = fullBackups(hs);
		if (index < 1 || index > sets.size())
			return -2;
		List<String[]> set = sets.get(index - 1);
		String[] first = set.get(0);
		String s = index + " " + (first[1].equals("1") ? "offline" : "online") + " full backup: "
			+ first[3] + "   " + set.size() + " files";
		return Dmjsvrut.put(out, 0, s) ? 0 : -4;
	}

	/** The next file of the index-th full backup at each call: logical name, backup file,
	 *  physical file; nonzero after the last one. */
	public static synchronized int GetFullBackupData(long[] h, int index, byte[] logical, byte[] bkfile, byte[] physical)
	{
		History hs = open(h);
		if (hs == null)
			return -1;
		if (hs.dataIndex != index) {
			hs.dataIndex = index;
			hs.dataNext = 0;
		}
		List<List<String[]>> sets = fullBackups(hs);
		if (index < 1 || index > sets.size() || hs.dataNext >= sets.get(index - 1).size()) {
			hs.dataIndex = -1;
			return -2;
		}
		String[] l = sets.get(index - 1).get(hs.dataNext++);
		Dmjsvrut.put(logical, 0, l[5]);
		Dmjsvrut.put(bkfile, 0, l[6]);
		Dmjsvrut.put(physical, 0, l[4]);
		return 0;
	}

	static long time(String s)
	{
		try {
			return new SimpleDateFormat(TIME_FORMAT).parse(s.trim()).getTime();
		}
		catch (java.text.ParseException e) {
			return Long.MIN_VALUE;
		}
	}

	/** The bkid-th incremental backup (from 1) taken at or after the full backup time btime: its
	 *  backup file and its time. Backup ids count from the full backup, as cistart answers 0 for
	 *  it; the ids the server gave (third field) go on across full backups. */
	public static synchronized int GetIncBackupData(long[] h, int bkid, byte[] btime, byte[] file, byte[] time)
	{
		History hs = open(h);
		if (hs == null)
			return -1;
		long after = time(str(btime));
		int n = 0;
		for (String[] l : lines(hs)) {
			if (l[0].equals("I") && l.length >= 6 && time(l[3]) >= after && ++n == bkid) {
				Dmjsvrut.put(file, 0, l[5]);
				Dmjsvrut.put(time, 0, l[3]);
				return 0;
			}
		}
		return -2;
	}

	private static final Pattern FIELD = Pattern.compile("%(\\d*)([FNB])");

	/** The backup name of a journal after DB_BKFRM (default "%2F%4N%4B.jnl"): %nF the full backup
	 *  id, %nB the backup id (both zero-padded to n digits), %nN the first n characters of the
	 *  database name. */
	public static synchronized int getFormatBackupName(byte[] dbname, int dblen, int bkid, byte[] journal, byte[] out, int fullid)
	{
		String db = new String(dbname, 0, Math.min(dblen, dbname.length)).trim();
		String format = Dmjdbaut.getValue(db, "DB_BKFRM");
		if (format == null || format.trim().length() == 0)
			format = "%2F%4N%4B.jnl";
		Matcher m = FIELD.matcher(format.trim());
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			int n = m.group(1).length() == 0 ? 0 : Integer.parseInt(m.group(1));
			String v;
			if (m.group(2).equals("N"))
				v = db.length() > n && n > 0 ? db.substring(0, n) : db;
			else
				v = String.format(n > 0 ? "%0" + n + "d" : "%d", m.group(2).equals("F") ? fullid : bkid);
			m.appendReplacement(sb, Matcher.quoteReplacement(v));
		}
		m.appendTail(sb);
		return Dmjsvrut.put(out, 0, sb.toString()) ? 0 : -4;
	}

	/** The licence look-up: there is no licence on this system, so it refuses. */
	public static int getLicLCode()
	{
		return -1;
	}

	/** Sends a test mail through the SMTP server DB_ERMSV ("host[:port]") of the section to the
	 *  receivers DB_ERMRV; 0 when the server accepted it. */
	public static synchronized int utMailTest(byte[] section, byte[] tool, byte[] subject, byte[] body)
	{
		String sect = str(section).trim();
		String server = Dmjdbaut.getValue(sect, "DB_ERMSV");
		String rcpt = Dmjdbaut.getValue(sect, "DB_ERMRV");
		if (server == null || rcpt == null || server.trim().length() == 0 || rcpt.trim().length() == 0)
			return -1;
		String host = server.trim();
		int port = 25;
		if (host.lastIndexOf(':') > 0) {
			port = Integer.parseInt(host.substring(host.lastIndexOf(':') + 1));
			host = host.substring(0, host.lastIndexOf(':'));
		}
		String[] to = rcpt.trim().split("[\\s,;]+");
		try (Socket s = new Socket(host, port)) {
			s.setSoTimeout(10000);
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
			PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream()), true);
			if (!reply(in, '2'))
				return -2;
			String from = str(tool).trim().replace(' ', '_') + "@" + java.net.InetAddress.getLocalHost().getHostName();
			String[] cmds = new String[3 + to.length];
			cmds[0] = "HELO " + java.net.InetAddress.getLocalHost().getHostName();
			cmds[1] = "MAIL FROM:<" + from + ">";
			for (int i = 0; i < to.length; i++)
				cmds[2 + i] = "RCPT TO:<" + to[i] + ">";
			cmds[cmds.length - 1] = "DATA";
			for (int i = 0; i < cmds.length; i++) {
				out.print(cmds[i] + "\r\n");
				out.flush();
				if (!reply(in, i == cmds.length - 1 ? '3' : '2'))
					return -3;
			}
			out.print("Subject: " + str(subject).trim() + "\r\nTo: " + String.join(", ", to) + "\r\n\r\n"
				+ str(body).trim() + "\r\n.\r\n");
			out.flush();
			boolean ok = reply(in, '2');
			out.print("QUIT\r\n");
			out.flush();
			return ok ? 0 : -4;
		}
		catch (IOException | RuntimeException e) {
			System.out.println("utMailTest: " + e.getMessage());
			return -5;
		}
	}

	/** Reads an SMTP reply (all its lines); true if it starts with the expected digit. */
	private static boolean reply(BufferedReader in, char digit) throws IOException
	{
		String line;
		do {
			line = in.readLine();
			if (line == null)
				return false;
		} while (line.length() > 3 && line.charAt(3) == '-');
		return line.length() > 0 && line.charAt(0) == digit;
	}
}
