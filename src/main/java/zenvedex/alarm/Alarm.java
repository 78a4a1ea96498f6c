/*
 * Runs timed callbacks for Sleeper objects on one background AlarmThread, which the constructor
 * starts. setAlarm takes seconds and setAlarmMilli takes milliseconds; each registers the sleeper
 * in the shared sleepers vector, hands it and the delay to the thread, and interrupts the thread
 * so its wait restarts. The thread sleeps in a loop, and each time a sleep finishes it asks
 * wakeUpSleeper to call wakeUp. That call happens only while the sleeper is still registered, so
 * cancelAlarm silences it.
 */
package zenvedex.alarm;

import java.util.Vector;

public class Alarm {

    private AlarmThread alarmThread = null;
    /**
     * Registered sleepers. Only cancelAlarm removes entries, so a sleeper stays live and is woken
     * again after every further interval.
     */
    private Vector sleepers = new Vector();

    public Alarm() {
        alarmThread = new AlarmThread(this);
        alarmThread.start();
    }

    public synchronized void cancelAlarm(Sleeper s) {
        int index = sleepers.indexOf(s);
        if (index >= 0)
            sleepers.removeElementAt(index);
    }


    public synchronized void setAlarm(Sleeper s, long time) {
        if (time == 0) {
            System.out.println("Can't set timer in 0 second");
            return;
        }

        // Converts seconds to milliseconds, for example 5 becomes 5000.
        time = time * 1000L;

        sleepers.addElement(s);
        // The thread tracks one sleeper at a time, so a later call replaces it, though earlier
        // sleepers stay in the vector.
        alarmThread.setSleeper(s);
        alarmThread.setTime(time);
        // Interrupting cuts short the current sleep and restarts the wait with the new time.
        alarmThread.interrupt();
    }

    public synchronized void setAlarmMilli(Sleeper s, int time) {
        if (time == 0) {
            System.out.println("Can't set timer in 0 millisecond");
            return;
        }

        sleepers.addElement(s);
        alarmThread.setSleeper(s);
        alarmThread.setTime(time);
        alarmThread.interrupt();
    }

    private synchronized void wakeUpSleeper(Sleeper s) {
        int index = sleepers.indexOf(s);
        if (index < 0) {
            return;
        }
        s.wakeUp();
    }

    private static class AlarmThread extends Thread {
        Sleeper s;
        long sleeptime;
        private final Alarm alarm;

        AlarmThread(Alarm alarm) {
            this.alarm = alarm;
            s = null;
            // Until an alarm is set, the thread wakes every 5000 ms with no sleeper, and
            // wakeUpSleeper finds no match and returns.
            sleeptime = 5000L;
        }

        AlarmThread(Alarm aThis, Sleeper s, long time) {
            alarm = aThis;
            this.s = null;
            sleeptime = 5000L;
            this.s = s;
            sleeptime = time;
        }

        @Override
        public void run() {
            for (;;) {

                try {
                    sleep(sleeptime);
                } catch (InterruptedException _ex) {
                    continue;
                }
                alarm.wakeUpSleeper(s);
            }
        }

        public void setSleeper(Sleeper s) {
            this.s = s;
        }

        public void setTime(long time) {
            sleeptime = time;
        }
    }
}
