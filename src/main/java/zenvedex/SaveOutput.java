package zenvedex;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Sends System.out and System.err to a log file.
 */
public class SaveOutput
{
	public static void start(String file) throws IOException
	{
		// The file is overwritten, not appended to. Autoflush writes each println to the file at
		// once.
		PrintStream ps = new PrintStream(new FileOutputStream(file), true);
		// Both streams share one PrintStream, so output and errors interleave in the log.
		System.setOut(ps);
		System.setErr(ps);
	}
}
