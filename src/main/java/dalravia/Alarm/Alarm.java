package dalravia.Alarm;

import java.util.Vector;

/**
 * Lets callers schedule a one-shot wakeUp call on a Sleeper after a delay in seconds, each on its
 * own thread.
 */
public class Alarm 
{
	private Vector sleepers = new Vector();


	/**
	 * The sleeper must be registered, or indexOf returns -1 and removeElementAt throws.
	 */
	public synchronized void cancelAlarm(Sleeper s)
  	{
		int index = sleepers.indexOf(s);
		sleepers.removeElementAt(index);
	}

	/**
	 * time is in seconds. A zero delay is rejected without registering anything.
	 */
	public synchronized void setAlarm (Sleeper s, long time)
 	{
		if(time == 0)
 		{
			System.out.println("Can't set timer in 0 second");
			return;
		}
		// seconds to milliseconds
		time = time * 1000;
		
		// set up a thread that will call
    	// wakeup(s) after the time has passed.
		sleepers.addElement(s);
		new AlarmThread(this, s, time).start();
  	}

  	/**
  	 * Runs on the AlarmThread once the delay has passed. It wakes the sleeper only if it is still
  	 * registered.
  	 */
  	private synchronized void wakeUpSleeper(Sleeper s)
   	{
		int index = sleepers.indexOf(s);
		if(index < 0) // wasn't in the vector, then the alarm must've been cancelled
			return;
		sleepers.removeElementAt(index);
		s.wakeUp();
  	}
  	// The AlarmThread is just a way to cause a proper
  	// amount of time to pass before waking up a Sleeper.
  	private static class AlarmThread extends Thread 
  	{
		final private Alarm alarm;
		Sleeper s = null;
		long time = 0;

		AlarmThread(Alarm alarm, Sleeper s, long time)
		{
			this.alarm = alarm;
			this.s = s;
			this.time = time;
		}

		public void run() 
		{
			// An interrupt ends the wait early, and the sleeper is still woken.
			try { Thread.sleep(time);  }
			catch(InterruptedException ex) {}
			alarm.wakeUpSleeper(s);
		}
  	}
}
