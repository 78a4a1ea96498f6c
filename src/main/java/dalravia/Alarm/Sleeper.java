package dalravia.Alarm;

/**
 * Objects that can be woken by Alarm.setAlarm.
 */
public interface Sleeper 
{
	 // 60 seconds in a minute
  	public static final long ONE_MINUTE = 60;

  	// 1 second
  	public static final long ONE_SECOND = 1;
  	
	/**
	 * called to wake a sleeping thread
	 */
  	public void wakeUp();
}
