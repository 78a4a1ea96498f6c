package zenvedex;

/**
 * Measures elapsed wall-clock time in milliseconds for the start-up log.
 */
public class Stopwatch
{
	private long startTime = 0;
	private long stopTime = 0;
	private boolean running = false;

	public Stopwatch reset()
	{
		// After reset the elapsed time is 0 until start.
		startTime = 0;
		stopTime = 0;
		running = false;
		return this;
	}

	public Stopwatch start()
	{
		startTime = System.currentTimeMillis();
		running = true;
		return this;
	}

	public Stopwatch stop()
	{
		stopTime = System.currentTimeMillis();
		running = false;
		return this;
	}

	/**
	 * While running, the time since start; after stop, the time between start and stop.
	 */
	public long getElapsedTime()
	{
		// Started at 1000 and stopped at 1250 gives 250. Stop without start gives the clock time
		// itself.
		if (running)
			return System.currentTimeMillis() - startTime;
		return stopTime - startTime;
	}
}
