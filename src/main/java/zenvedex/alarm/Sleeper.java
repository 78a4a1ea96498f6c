/*
 * Callback for the alarm classes; the constants are in seconds, the unit setAlarm expects.
 */
package zenvedex.alarm;

public interface Sleeper {

    long ONE_MINUTE = 60L;
    long ONE_SECOND = 1L;

    void wakeUp();

}
