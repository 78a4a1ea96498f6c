package zenvedex.system;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * A [section] KEY = value file such as dmconfig.ini, edited as its lines. Sections are looked up
 * ignoring case; lines starting with ';' or '#' are comments. With writeThrough every change is
 * saved at once, otherwise saveFile writes it.
 */
public class IniFile
{
	private String path;
	private boolean writeThrough;
	/**
	 * The whole file is kept as lines, so comments and layout survive a write.
	 */
	private Vector lines = new Vector();
	/** section names, in file order */
	private Vector subjects = new Vector();
	/** index in lines of each section's header line */
	private Vector starts = new Vector();

	public IniFile(String path)
	{
		this(path, false);
	}

	public IniFile(String path, boolean writeThrough)
	{
		this.path = path;
		this.writeThrough = writeThrough;
		loadFile();
		parseLines();
	}

	/**
	 * Reads the file again; a file that cannot be read gives no lines.
	 */
	public void loadFile()
	{
		lines = new Vector();
		File f = new File(path);
		// A missing file gives no lines and no sections; the first write creates it.
		if (!f.exists())
			return;
		try
		{
			BufferedReader in = new BufferedReader(new FileReader(f));
			String s;
			while ((s = in.readLine()) != null)
				lines.addElement(s);
			in.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void parseLines()
	{
		subjects = new Vector();
		starts = new Vector();
		for (int i = 0; i < lines.size(); i++)
		{
			String s = ((String) lines.elementAt(i)).trim();
			// A header needs '[' first and a ']' after it. Text after ']' is ignored and the name
			// is trimmed. Lines before the first header belong to no section.
			if (s.startsWith("[") && s.indexOf(']') > 0)
			{
				subjects.addElement(s.substring(1, s.indexOf(']')).trim());
				starts.addElement(new Integer(i));
			}
		}
	}

	private int findSubject(String subject)
	{
		for (int i = 0; i < subjects.size(); i++)
		{
			if (((String) subjects.elementAt(i)).equalsIgnoreCase(subject))
				return i;
		}
		return -1;
	}

	/** line range [from, to) of section i, header included */
	private int[] range(int i)
	{
		int from = ((Integer) starts.elementAt(i)).intValue();
		// A section runs up to the next header, or to the end of the file.
		int to = (i + 1 < starts.size()) ? ((Integer) starts.elementAt(i + 1)).intValue() : lines.size();
		return new int[] {from, to};
	}

	public String[] getSubjects()
	{
		String[] a = new String[subjects.size()];
		subjects.copyInto(a);
		return a;
	}

	/** key (part 0) or value (part 1) of each KEY = value line of the section */
	private String[] getItems(String subject, int part)
	{
		Vector v = new Vector();
		int i = findSubject(subject);
		if (i >= 0)
		{
			int[] r = range(i);
			// The lines after the header are split at the first '=', so "A = b=c" gives key "A"
			// and value "b=c". Keys that repeat are all returned, in order.
			for (int k = r[0] + 1; k < r[1]; k++)
			{
				String s = ((String) lines.elementAt(k)).trim();
				int eq = s.indexOf('=');
				if (s.length() == 0 || s.startsWith(";") || s.startsWith("#") || eq < 0)
					continue;
				v.addElement(part == 0 ? s.substring(0, eq).trim() : s.substring(eq + 1).trim());
			}
		}
		String[] a = new String[v.size()];
		v.copyInto(a);
		return a;
	}

	public String[] getVariables(String subject)
	{
		return getItems(subject, 0);
	}

	public String[] getValues(String subject)
	{
		return getItems(subject, 1);
	}

	/**
	 * The section's lines, its [header] first; empty when there is no such section.
	 */
	public Vector getLines(String subject)
	{
		Vector v = new Vector();
		int i = findSubject(subject);
		if (i >= 0)
		{
			int[] r = range(i);
			for (int k = r[0]; k < r[1]; k++)
				v.addElement(lines.elementAt(k));
		}
		return v;
	}

	/**
	 * Appends the lines (e.g. a section got by getLines) at the end of the file.
	 */
	public void addLines(Vector v)
	{
		for (int i = 0; i < v.size(); i++)
			lines.addElement(v.elementAt(i).toString());
		changed();
	}

	/**
	 * Removes the section and its lines; 0 when done, -1 when there is no such section.
	 */
	public int deleteSubject(String subject)
	{
		int i = findSubject(subject);
		if (i < 0)
			return -1;
		int[] r = range(i);
		// Removing from the end keeps the lower indices valid while the loop runs.
		for (int k = r[1] - 1; k >= r[0]; k--)
			lines.removeElementAt(k);
		// The starts indices are stale after the removal, so changed() parses the lines again.
		changed();
		return 0;
	}

	/**
	 * Renames section oldName to newName; 0 when done, -1 when oldName is not there or newName is
	 * taken by another section.
	 */
	public int renameSubject(String oldName, String newName)
	{
		int i = findSubject(oldName);
		int j = findSubject(newName);
		// j == i allows a rename that only changes the case.
		if (i < 0 || (j >= 0 && j != i))
			return -1;
		// The header line is rewritten whole, so indentation and any text after ']' are dropped.
		lines.setElementAt("[" + newName + "]", ((Integer) starts.elementAt(i)).intValue());
		// Without writeThrough the result is always 0.
		return changed() ? 0 : -1;
	}

	private boolean changed()
	{
		parseLines();
		// The lines are parsed again before any write, so starts matches lines even when the write
		// fails.
		if (writeThrough)
			return write(path);
		return true;
	}

	private boolean write(String file)
	{
		try
		{
			PrintWriter out = new PrintWriter(new FileWriter(file));
			for (int i = 0; i < lines.size(); i++)
				out.println((String) lines.elementAt(i));
			out.close();
			// PrintWriter does not throw on write errors; checkError reports them after close.
			return !out.checkError();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public void saveFile()
	{
		// The result of the write is not returned here.
		write(path);
	}

	public void saveAsFile(String file)
	{
		write(file);
	}
}
