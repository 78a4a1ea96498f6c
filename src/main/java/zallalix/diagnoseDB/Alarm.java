/*
 * Schedules one-shot callbacks. Each setAlarm or setAlarmMilli call registers the sleeper in a
 * shared list and starts its own thread. That thread sleeps, then calls wakeUp only if the sleeper
 * is still listed, so calling cancelAlarm before expiry suppresses the callback.
 */
package zallalix.diagnoseDB;

import zenvedex.alarm.Sleeper;

import java.util.Vector;

public class Alarm
{
	private Vector sleepers = new Vector();

	public synchronized void cancelAlarm(Sleeper s)
	{
		int idx = sleepers.indexOf(s);
		if(idx >= 0)
			sleepers.removeElementAt(idx);
	}
	
	public synchronized void setAlarm(Sleeper s, long millis)
	{
		
		if (millis == 0)
		{
			System.out.println("Can't set timer in 0 second");
			return;
		}
		
		// The delay is given in seconds here, so 10 becomes 10000 ms; setAlarmMilli skips this
		// scaling.
		millis = millis * 1000;
		sleepers.addElement(s);
		(new AlarmThread(this, s, millis)).start();
	}
	
	public synchronized void setAlarmMilli(Sleeper s, int milli)
	{
		if (milli == 0)
		{
			System.out.println("Can't set timer in 0 millisecond");
			return;
		}
		
		sleepers.addElement(s);
		(new AlarmThread(this, s, milli)).start();
	}

	private synchronized void wakeUpSleeper(Sleeper s)
	{
		int idx = sleepers.indexOf(s);
		if(idx < 0)
			return;
		s.wakeUp();
	}

	private static class AlarmThread extends Thread
	{
		private final Alarm alarm;
	
		Sleeper s;
		AlarmThread(Alarm alarm, Sleeper s, long millis)
		{
			this.alarm = alarm;
			this.s = null;
			time = 0L;
			this.s = s;
			time = millis;
		}

		public void run()
		{
			try
			{
				Thread.sleep(time);
			}
			catch(InterruptedException e) { }
			alarm.wakeUpSleeper(s);
		}
		
		long time;
	}

}
