/*
 * Runs one-shot timed callbacks for Sleeper objects and starts a separate AlarmThread for each
 * request. Each thread sleeps for its delay and then calls wakeUpSleeper, which removes the
 * sleeper from the shared vector and calls wakeUp. A sleeper that cancelAlarm removed earlier is
 * skipped.
 */
package zenvedex.alarm;

import java.util.Vector;

public class Alarm2 {

    private Vector sleepers;

    public Alarm2() {
        sleepers = new Vector();
    }

    public synchronized void cancelAlarm(Sleeper s) {
        int index = sleepers.indexOf(s);
        if (index >= 0) {
            sleepers.removeElementAt(index);
        }
    }


    public synchronized void setAlarm(Sleeper s, long time) {
        if (time == 0) {
            System.out.println("Can't set timer in 0 second");
            return;
        }
        time = time * 1000L;

        sleepers.addElement(s);

        new AlarmThread(this, s, time).start();
    }

    public synchronized void setAlarmMilli(Sleeper s, int time) {
        if (time == 0) {
            System.out.println("Can't set timer in 0 millisecond");
            return;
        }

        sleepers.addElement(s);

        new AlarmThread(this, s, time).start();
    }

    private synchronized void wakeUpSleeper(Sleeper s) {
        int i = sleepers.indexOf(s);
        if (i < 0) {
            return;
        }
        // Only one entry is removed per wake-up, so a sleeper added twice is woken twice, once by
        // each thread.
        sleepers.removeElementAt(i);
        s.wakeUp();
    }

    private static class AlarmThread extends Thread {
        Sleeper s;
        long time = 0L;
        private final Alarm2 alarm;

        AlarmThread(Alarm2 alarm, Sleeper s, long time) {
            this.alarm = alarm;
            this.s = null;
            this.time = 0L;
            this.s = s;
            this.time = time;
        }

        @Override
        public void run() {

            try {
                sleep(time);
            } catch (InterruptedException _ex) {
            }
            // This is reached after a full sleep or after an interrupt, so an interrupted thread
            // still wakes its sleeper, only early.
            alarm.wakeUpSleeper(s);
        }
    }
}
