// Stand-in for the native library dmjdbaut (zenvedex.dbalib), the part the tools' starts and
// dmconfig.ini need: stubs/native/dmjdbaut/dbalib.c forwards each native to the static method of
// the same name and parameters here. Byte arrays come in without a terminating NUL (their length
// counts); results are written NUL-padded into the caller's buffers; 0 = success.
//
// dmconfig.ini is the file named "dmconfig.ini" in the directory given by the environment
// variable DM_CONFIG (default: the current directory). It holds one [SECTION] per database with
// "KEY = value" lines; sections and keys are matched ignoring case. The public static methods at
// the top (configDir .. setValue) are for the other stand-ins that read or write it.
package nativestub;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class Dmjdbaut
{
	// ---------------------------------------------------------------- API for other stand-ins

	/** The folder holding dmconfig.ini: $DM_CONFIG, else the current directory. */
	public static File configDir()
	{
		String dir = System.getenv("DM_CONFIG");
		if (dir == null || dir.length() == 0)
			dir = System.getProperty("user.dir");
		return new File(dir).getAbsoluteFile().toPath().normalize().toFile();
	}

	/** The dmconfig.ini every tool uses. */
	public static File configFile()
	{
		return configFile("dmconfig.ini");
	}

	/** A file name as the tools pass it: a bare name lies in configDir(), a path is taken as is. */
	public static File configFile(String name)
	{
		File f = new File(name);
		if (!f.isAbsolute() && f.getParent() == null)
			f = new File(configDir(), name);
		return f.getAbsoluteFile().toPath().normalize().toFile();
	}

	/** A path read from dmconfig.ini (e.g. DB_DBDIR): a relative one is against configDir(). */
	public static File resolvePath(String path)
	{
		File f = new File(path);
		if (!f.isAbsolute())
			f = new File(configDir(), path);
		return f.toPath().normalize().toFile();
	}

	/** The section names of dmconfig.ini in file order. */
	public static synchronized List<String> sections()
	{
		return sectionNames(read(configFile()));
	}

	/** The keys and values of a section of dmconfig.ini (keys ignore case, values as written),
	 *  or null if there is no such section. */
	public static synchronized Map<String, String> readSection(String section)
	{
		List<String> lines = read(configFile());
		int head = findSection(lines, section);
		if (head < 0)
			return null;
		Map<String, String> map = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		for (int i = head + 1; i < sectionEnd(lines, head); i++) {
			String key = keyOf(lines.get(i));
			if (key != null && !map.containsKey(key))
				map.put(key, valueOf(lines.get(i)));
		}
		return map;
	}

	/** A value of dmconfig.ini with the quotes around a single quoted value removed; null if the
	 *  section or key is absent. */
	public static synchronized String getValue(String section, String key)
	{
		return unquote(get(configFile(), section, key));
	}

	/** Sets (value null: removes) a key of dmconfig.ini, adding the section if it is absent. */
	public static synchronized void setValue(String section, String key, String value)
	{
		File file = configFile();
		if (findSection(read(file), section) < 0)
			procCreate(file.getPath().getBytes(), section.getBytes());
		if (value == null)
			delete(file, section, key);
		else
			put(file, section, key, value);
	}

	// ---------------------------------------------------------------- the ini file

	private static final class Open
	{
		File file;
		String section;
	}

	private static final Map<Long, Open> handles = new HashMap<Long, Open>();
	private static long lastHandle = 0;

	private static List<String> read(File file)
	{
		List<String> lines = new ArrayList<String>();
		if (!file.isFile())
			return lines;
		try (BufferedReader in = new BufferedReader(new FileReader(file))) {
			String line;
			while ((line = in.readLine()) != null)
				lines.add(line);
		}
		catch (IOException e) {
			System.out.println("dmjdbaut: " + e.getMessage());
		}
		return lines;
	}

	private static boolean write(File file, List<String> lines)
	{
		try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
			for (int i = 0; i < lines.size(); i++)
				out.println(lines.get(i));
			return !out.checkError();
		}
		catch (IOException e) {
			System.out.println("dmjdbaut: " + e.getMessage());
			return false;
		}
	}

	private static String sectionOf(String line)
	{
		String s = line.trim();
		if (s.startsWith("[") && s.indexOf(']') > 0)
			return s.substring(1, s.indexOf(']')).trim();
		return null;
	}

	private static String keyOf(String line)
	{
		String s = line.trim();
		int eq = s.indexOf('=');
		if (eq <= 0 || s.startsWith(";") || s.startsWith("#") || s.startsWith("["))
			return null;
		return s.substring(0, eq).trim();
	}

	private static String valueOf(String line)
	{
		return line.substring(line.indexOf('=') + 1).trim();
	}

	private static List<String> sectionNames(List<String> lines)
	{
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < lines.size(); i++) {
			String name = sectionOf(lines.get(i));
			if (name != null)
				names.add(name);
		}
		return names;
	}

	private static int findSection(List<String> lines, String section)
	{
		for (int i = 0; i < lines.size(); i++) {
			String name = sectionOf(lines.get(i));
			if (name != null && name.equalsIgnoreCase(section.trim()))
				return i;
		}
		return -1;
	}

	private static int sectionEnd(List<String> lines, int head)
	{
		int i = head + 1;
		while (i < lines.size() && sectionOf(lines.get(i)) == null)
			i++;
		return i;
	}

	private static int findKey(List<String> lines, int head, String key)
	{
		for (int i = head + 1; i < sectionEnd(lines, head); i++) {
			String k = keyOf(lines.get(i));
			if (k != null && k.equalsIgnoreCase(key.trim()))
				return i;
		}
		return -1;
	}

	private static String get(File file, String section, String key)
	{
		List<String> lines = read(file);
		int head = findSection(lines, section);
		if (head < 0)
			return null;
		int at = findKey(lines, head, key);
		return at < 0 ? null : valueOf(lines.get(at));
	}

	private static int put(File file, String section, String key, String value)
	{
		List<String> lines = read(file);
		int head = findSection(lines, section);
		if (head < 0)
			return -2;
		int at = findKey(lines, head, key);
		if (at >= 0) {
			lines.set(at, keyOf(lines.get(at)) + " = " + value);
		}
		else {
			at = sectionEnd(lines, head);
			while (at > head + 1 && (lines.get(at - 1)).trim().length() == 0)
				at--;
			lines.add(at, key.trim().toUpperCase() + " = " + value);
		}
		return write(file, lines) ? 0 : -7;
	}

	private static int delete(File file, String section, String key)
	{
		List<String> lines = read(file);
		int head = findSection(lines, section);
		if (head < 0)
			return -2;
		if (key.trim().length() == 0) {
			// an empty key removes the whole section
			lines.subList(head, sectionEnd(lines, head)).clear();
			while (lines.size() > 0 && lines.get(lines.size() - 1).trim().length() == 0)
				lines.remove(lines.size() - 1);
		}
		else {
			int at;
			while ((at = findKey(lines, head, key)) >= 0)
				lines.remove(at);
		}
		return write(file, lines) ? 0 : -7;
	}

	/** Splits a value at blanks; double quotes group an entry with blanks. Null if a quote is
	 *  left open. */
	private static List<String> tokens(String value)
	{
		List<String> list = new ArrayList<String>();
		int i = 0, n = value.length();
		while (true) {
			while (i < n && Character.isWhitespace(value.charAt(i)))
				i++;
			if (i >= n)
				return list;
			StringBuffer sb = new StringBuffer();
			while (i < n && !Character.isWhitespace(value.charAt(i))) {
				char c = value.charAt(i++);
				if (c == '"') {
					int close = value.indexOf('"', i);
					if (close < 0)
						return null;
					sb.append(value, i, close);
					i = close + 1;
				}
				else
					sb.append(c);
			}
			list.add(sb.toString());
		}
	}

	private static String quote(String s)
	{
		for (int i = 0; i < s.length(); i++)
			if (Character.isWhitespace(s.charAt(i)))
				return "\"" + s + "\"";
		return s;
	}

	private static String unquote(String value)
	{
		if (value != null && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")
				&& value.indexOf('"', 1) == value.length() - 1)
			return value.substring(1, value.length() - 1);
		return value;
	}

	// ---------------------------------------------------------------- byte buffers

	/** The text of a caller's bytes, up to its length or a NUL. */
	private static String str(byte[] b)
	{
		return b == null ? "" : str(b, 0, b.length);
	}

	private static String str(byte[] b, int off, int len)
	{
		int end = off;
		while (end < off + len && b[end] != 0)
			end++;
		return new String(b, off, end - off);
	}

	/** Puts s NUL-padded into buf[off, off+size); false if it does not fit. */
	private static boolean put(byte[] buf, int off, int size, String s)
	{
		size = Math.max(0, Math.min(size, buf.length - off));
		byte[] b = s.getBytes();
		if (b.length > size)
			return false;
		Arrays.fill(buf, off, off + size, (byte)0);
		System.arraycopy(b, 0, buf, off, b.length);
		return true;
	}

	private static Open open(long[] h)
	{
		if (h == null || h.length == 0)
			return null;
		return handles.get(Long.valueOf(h[0]));
	}

	/** The value of key in the handle's section; for an absent key the server's default, or null. */
	private static String value(long[] h, byte[] key)
	{
		Open o = open(h);
		if (o == null)
			return null;
		String v = get(o.file, o.section, str(key));
		return v != null ? v : serverDefault(o.section, str(key).trim().toUpperCase());
	}

	/** The settings the server uses when the section leaves them out, as the configuration tool
	 *  states them (NorviRix DetailInfo); the optional numbers (DB_NBUFS, DB_GCMXW, DB_FOSUB,
	 *  DB_IFMEM) stay absent, as the tool's "default" choice needs; DB_BKFUL 0 is "back up
	 *  whenever the journal has data", as the start wizard reads it. */
	private static final String[] DEFAULTS = {
		"DB_ATCMT 1", "DB_FORCS 0", "DB_USRFO 0", "DB_BKCMP 1", "DB_BKSVR 0", "DB_NETEC 0", "DD_DDBMD 0",
		"DD_GTSVR 1", "DB_TURBO 0", "DB_ATRMD 0", "DB_FOTYP 1", "DB_IDCAP 1", "DB_SVLOG 0", "RP_CLEAR 0",
		"DB_DIFCO 1", "DB_IOSVR 1", "DB_RMPAD 0", "DB_STROP 0", "DB_BMODE 0", "DB_SMODE 1", "DB_CBMOD 2",
		"DB_UMODE 1", "DB_LCODE 0", "DB_BROWS 1", "DB_SQLST 1", "DB_FORUX 0", "DB_BFRSZ 32", "DB_EXTNP 20",
		"DB_SCASZ 200", "DB_MAXCO 32", "DB_NJNLB 64", "DB_CTIMO 5", "DB_DTCLT 0", "DB_LETPT 50",
		"DB_LETRP 32767", "DD_CTIMO 5", "DD_LTIMO 5", "DB_STRSZ 255", "DB_JNLSZ 1000", "RP_PTNUM 23001",
		"RP_RETRY 0", "DB_ITIMO 0", "DB_ETRPT 0", "RP_RESET 0", "DB_BKFOM 0", "DB_GCCHK 20", "DB_GCWTM 10",
		"DB_STSVR 1", "DB_STACL 0", "DB_BKZIP 0", "DB_ISOLV 1", "DB_BKRTS 1", "DB_CTBLM 1", "DB_WSORT 0",
		"DB_NETZC 0", "DB_FLTDB 1", "DB_BKFUL 0",
	};

	/** The default of an absent key: DEFAULTS, or the files named after the database as the
	 *  server manager's Create dialog names them. */
	private static String serverDefault(String section, String key)
	{
		for (int i = 0; i < DEFAULTS.length; i++)
			if (DEFAULTS[i].startsWith(key + " "))
				return DEFAULTS[i].substring(key.length() + 1);
		String name = section.toUpperCase();
		if (key.equals("DB_DBFIL"))
			return name + ".SDB";
		if (key.equals("DB_BBFIL"))
			return name + ".SBB";
		if (key.equals("DB_JNFIL"))
			return name + ".JNL";
		if (key.equals("DB_USRDB"))
			return name + ".DB 200";
		if (key.equals("DB_USRBB"))
			return name + ".BB 3";
		if (key.equals("DB_TPFIL"))
			return "";
		return null;
	}

	// ---------------------------------------------------------------- dbalib natives

	public static synchronized int procFilePath(byte[] id, byte[] respath)
	{
		return put(respath, 0, respath.length, configFile(str(id)).getPath()) ? 0 : -4;
	}

	/** Opens a section (h[0] = handle); "r" needs the section, "r+" adds it if it is absent. */
	public static synchronized int procFileOpen(long[] h, byte[] scratch, byte[] file, byte[] section, byte[] mode)
	{
		if (h == null || h.length == 0)
			return -1;
		h[0] = 0;
		Open o = new Open();
		o.file = configFile(str(file));
		o.section = str(section).trim();
		if (findSection(read(o.file), o.section) < 0) {
			if (str(mode).indexOf('+') < 0)
				return o.file.isFile() ? -2 : -1;
			int rc = procCreate(o.file.getPath().getBytes(), o.section.getBytes());
			if (rc != 0)
				return rc;
		}
		h[0] = ++lastHandle;
		handles.put(Long.valueOf(h[0]), o);
		return 0;
	}

	public static synchronized int procFileClose(long[] h)
	{
		if (open(h) == null)
			return -1;
		handles.remove(Long.valueOf(h[0]));
		h[0] = 0;
		return 0;
	}

	/** Appends [section] to the file (made if absent); nonzero if the section is there already. */
	public static synchronized int procCreate(byte[] file, byte[] section)
	{
		File f = configFile(str(file));
		String name = str(section).trim();
		List<String> lines = read(f);
		if (name.length() == 0 || findSection(lines, name) >= 0)
			return 1;
		if (lines.size() > 0 && (lines.get(lines.size() - 1)).trim().length() > 0)
			lines.add("");
		lines.add("[" + name + "]");
		return write(f, lines) ? 0 : -7;
	}

	/** The section names in 128-byte slots; count[0] (in: slots) gets the number written. */
	public static synchronized int procFileScan(byte[] file, byte[] names, int[] count)
	{
		File f = configFile(str(file));
		if (!f.isFile())
			return -1;
		List<String> list = sectionNames(read(f));
		int cap = Math.min(count[0], names.length / 128);
		int n = Math.min(cap, list.size());
		Arrays.fill(names, (byte)0);
		for (int i = 0; i < n; i++) {
			String name = list.get(i);
			byte[] b = name.getBytes();
			System.arraycopy(b, 0, names, i * 128, Math.min(b.length, 128));
		}
		count[0] = n;
		return 0;
	}

	/** Removes a key of the open section; an empty key removes the whole section. */
	public static synchronized int procDelete(long[] h, byte[] key, int index)
	{
		Open o = open(h);
		if (o == null)
			return -1;
		int rc = delete(o.file, o.section, str(key));
		return rc == -2 ? 0 : rc;
	}

	/** A string value; MSTR (0xD100) fills 256-byte slots with the entries of the list. */
	public static synchronized int procGetPara(long[] h, byte[] key, byte[] data, int type, int size)
	{
		String v = value(h, key);
		if (v == null)
			return open(h) == null ? -1 : -3;
		if (type == 0xD100) {
			List<String> list = tokens(v);
			int slots = Math.min(size, data.length) / 256;
			if (list == null || list.size() > slots)
				return -5;
			Arrays.fill(data, 0, slots * 256, (byte)0);
			for (int i = 0; i < list.size(); i++)
				if (!put(data, i * 256, 256, list.get(i)))
					return -4;
			return 0;
		}
		return put(data, 0, size, unquote(v)) ? 0 : -4;
	}

	public static synchronized int procGetParaInt(long[] h, byte[] key, int[] data, int type)
	{
		String v = value(h, key);
		if (v == null)
			return open(h) == null ? -1 : -3;
		try {
			data[0] = Integer.parseInt(unquote(v).trim());
			return 0;
		}
		catch (NumberFormatException e) {
			return -6;
		}
	}

	/** A number, or a date-time "yyyy/mm/dd hh:mm:ss" as seconds (TimeStrToInt). */
	public static synchronized int procGetParaLong(long[] h, byte[] key, long[] data, int type)
	{
		String v = value(h, key);
		if (v == null)
			return open(h) == null ? -1 : -3;
		v = unquote(v).trim();
		try {
			data[0] = Long.parseLong(v);
			return 0;
		}
		catch (NumberFormatException e) {
			Long t = parseTime(v);
			if (t == null)
				return -6;
			data[0] = t.longValue();
			return 0;
		}
	}

	/** A file entry "file pages [offset]": fails unless pages (and offset) are integers. */
	public static synchronized int procGetParaFile(long[] h, byte[] key, byte[] file, byte[] pages, int[] offset)
	{
		String v = value(h, key);
		if (v == null)
			return open(h) == null ? -1 : -3;
		List<String> list = tokens(v);
		if (list == null || list.size() < 2 || list.size() > 3)
			return -6;
		try {
			Long.parseLong(list.get(1));
			offset[0] = list.size() == 3 ? Integer.parseInt(list.get(2)) : -1;
		}
		catch (NumberFormatException e) {
			return -6;
		}
		if (!put(file, 0, file.length, list.get(0)) || !put(pages, 0, pages.length, list.get(1)))
			return -4;
		return 0;
	}

	/** A list of "host[:port]" entries: hosts in 256-byte slots, ports beside them (0 if none). */
	public static synchronized int procGetParaAdrArray(long[] h, byte[] key, byte[] addr, int[] ports)
	{
		String v = value(h, key);
		if (v == null)
			return open(h) == null ? -1 : -3;
		List<String> list = tokens(v);
		if (list == null || list.size() > Math.min(ports.length, addr.length / 256))
			return -5;
		Arrays.fill(addr, (byte)0);
		Arrays.fill(ports, 0);
		try {
			for (int i = 0; i < list.size(); i++) {
				String s = list.get(i);
				int colon = s.lastIndexOf(':');
				if (colon > 0) {
					ports[i] = Integer.parseInt(s.substring(colon + 1));
					s = s.substring(0, colon);
				}
				if (!put(addr, i * 256, 256, s))
					return -4;
			}
		}
		catch (NumberFormatException e) {
			return -6;
		}
		return 0;
	}

	/** Sets a key to the text of data[0, len); MSTR (0xD100): len 256-byte slots, a list. */
	public static synchronized int procInsert(long[] h, byte[] key, byte[] data, int type, int len)
	{
		Open o = open(h);
		if (o == null)
			return -1;
		String v;
		if (type == 0xD100) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; data != null && i < len && (i + 1) * 256 <= data.length; i++) {
				String s = str(data, i * 256, 256).trim();
				if (s.length() > 0)
					sb.append(sb.length() > 0 ? " " : "").append(quote(s));
			}
			v = sb.toString();
		}
		else
			v = data == null ? "" : str(data, 0, Math.min(len, data.length)).trim();
		return put(o.file, o.section, str(key), v);
	}

	public static synchronized int procInsertInt(long[] h, byte[] key, int data, int type)
	{
		Open o = open(h);
		if (o == null)
			return -1;
		return put(o.file, o.section, str(key), Integer.toString(data));
	}

	/** Sets a file entry: file (quoted if it has blanks), pages, and the offset unless it is -1. */
	public static synchronized int procInsertFile(long[] h, byte[] key, byte[] file, byte[] pages, int offset)
	{
		Open o = open(h);
		if (o == null)
			return -1;
		String v = quote(str(file).trim()) + " " + str(pages).trim() + (offset >= 0 ? " " + offset : "");
		return put(o.file, o.section, str(key), v);
	}

	/** Splits a list (as in dmconfig.ini) into 256-byte slots of out; count[0] = entries, valid[0]
	 *  = 0 if the text is no such list. */
	public static synchronized int utSplitStr2StrArray(byte[] source, int[] count, byte[] out, int[] valid)
	{
		List<String> list = tokens(str(source));
		valid[0] = 0;
		count[0] = 0;
		if (list == null || list.size() > out.length / 256)
			return -5;
		Arrays.fill(out, (byte)0);
		for (int i = 0; i < list.size(); i++)
			if (!put(out, i * 256, 256, list.get(i)))
				return -4;
		count[0] = list.size();
		valid[0] = 1;
		return 0;
	}

	/** 1 if name is not an identifier: a letter or '_' first, then letters, digits, '_', '$', '#';
	 *  at most 128 characters. */
	public static synchronized int utchkid(byte[] name, int len)
	{
		String s = str(name);
		if (s.length() == 0 || s.length() > 128)
			return 1;
		if (!Character.isLetter(s.charAt(0)) && s.charAt(0) != '_')
			return 1;
		for (int i = 1; i < s.length(); i++) {
			char c = s.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_' && c != '$' && c != '#')
				return 1;
		}
		return 0;
	}

	/** The install folder (the one holding dmconfig.ini), ending in a separator. */
	public static synchronized int utInstDir(byte[] dir)
	{
		return put(dir, 0, dir.length, configDir().getPath() + File.separator) ? 0 : -4;
	}

	// ---------------------------------------------------------------- times and intervals

	private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
	private static final Pattern TIME = Pattern.compile("(\\d{1,4})[/-](\\d{1,2})[/-](\\d{1,2})(?:\\s+(.*))?");
	private static final Pattern CLOCK = Pattern.compile("([\\d ]*):([\\d ]*)(?::([\\d ]*))?");
	private static final Pattern INTERVAL = Pattern.compile("(?:(\\d+)\\s*-)?\\s*(.*)");

	/** Seconds of "hh:mm[:ss]" (blank fields 0), or -1. */
	private static int clock(String s)
	{
		Matcher m = CLOCK.matcher(s.trim());
		if (!m.matches())
			return -1;
		int[] f = new int[3];
		for (int i = 0; i < 3; i++) {
			String g = m.group(i + 1);
			g = g == null ? "" : g.trim();
			if (g.indexOf(' ') >= 0)
				return -1;
			f[i] = g.length() == 0 ? 0 : Integer.parseInt(g);
		}
		if (f[0] > 23 || f[1] > 59 || f[2] > 59)
			return -1;
		return f[0] * 3600 + f[1] * 60 + f[2];
	}

	/** Local date-time "yyyy/mm/dd [hh:mm:ss]" as seconds since 1970, or null. */
	private static Long parseTime(String s)
	{
		Matcher m = TIME.matcher(unquote(s.trim()));
		if (!m.matches())
			return null;
		int sec = m.group(4) == null ? 0 : clock(m.group(4));
		if (sec < 0)
			return null;
		try {
			LocalDateTime t = LocalDateTime.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
					Integer.parseInt(m.group(3)), sec / 3600, sec / 60 % 60, sec % 60);
			return Long.valueOf(t.atZone(ZoneId.systemDefault()).toEpochSecond());
		}
		catch (RuntimeException e) {
			return null;
		}
	}

	public static synchronized int TimeStrToInt(int[] res, byte[] timestr)
	{
		Long t = parseTime(str(timestr));
		if (t == null || t.longValue() != t.intValue())
			return -1;
		res[0] = t.intValue();
		return 0;
	}

	public static synchronized int IntToTimeStr(int time, byte[] res)
	{
		String s = TIME_FORMAT.format(Instant.ofEpochSecond(time).atZone(ZoneId.systemDefault()));
		return put(res, 0, res.length, s) ? 0 : -4;
	}

	public static synchronized int utTimeToStr(int time, byte[] res)
	{
		return IntToTimeStr(time, res);
	}

	/** "d-hh:mm:ss" (blank time fields 0) as seconds. */
	public static synchronized int TimeStrToInterval(int[] res, byte[] timestr)
	{
		Matcher m = INTERVAL.matcher(str(timestr).trim());
		if (!m.matches() || m.group(1) == null && m.group(2).length() == 0)
			return -1;
		int sec = m.group(2).length() == 0 ? 0 : clock(m.group(2));
		if (sec < 0)
			return -1;
		long total = (m.group(1) == null ? 0 : Long.parseLong(m.group(1))) * 86400L + sec;
		if (total > Integer.MAX_VALUE)
			return -1;
		res[0] = (int)total;
		return 0;
	}

	public static synchronized int IntervalToTimeStr(int interval, byte[] res)
	{
		if (interval < 0)
			return -1;
		String s = (interval / 86400) + "-" + String.format("%02d:%02d:%02d", interval / 3600 % 24,
				interval / 60 % 60, interval % 60);
		return put(res, 0, res.length, s) ? 0 : -4;
	}

	/** The first 4 bytes as an int in the machine's byte order. */
	public static synchronized void ByteArrayToInt(int[] res, byte[] bytes)
	{
		if (bytes != null && bytes.length >= 4)
			res[0] = ByteBuffer.wrap(bytes, 0, 4).order(ByteOrder.nativeOrder()).getInt();
	}

	// ---------------------------------------------------------------- zip

	/** Compresses infile into outfile (gzip). */
	public static int zip(byte[] infile, byte[] outfile)
	{
		try (InputStream in = new FileInputStream(str(infile));
				OutputStream out = new GZIPOutputStream(new FileOutputStream(str(outfile)))) {
			in.transferTo(out);
			return 0;
		}
		catch (IOException e) {
			System.out.println("zip: " + e.getMessage());
			return -1;
		}
	}

	/** Extracts the gzip file infile into outfile. */
	public static int unzip(byte[] infile, byte[] outfile)
	{
		try (InputStream in = new GZIPInputStream(new FileInputStream(str(infile)));
				OutputStream out = new FileOutputStream(str(outfile))) {
			in.transferTo(out);
			return 0;
		}
		catch (IOException e) {
			System.out.println("unzip: " + e.getMessage());
			return -1;
		}
	}
}
