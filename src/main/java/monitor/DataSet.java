package monitor;

import zenvedex.GuiUt;
import zenvedex.alarm.Alarm;
import zenvedex.alarm.Sleeper;

import java.awt.Color;
import java.util.Vector;

/**
 * Keeps the DataObject series shown by the monitor, together with chart settings: colors, grid
 * width, value range and the time range code. The private Alarm is handed this object as its
 * Sleeper, and setTimer chooses the period from range. Each wakeUp refreshes every item from the
 * server in order, then exports if enabled and repaints MonitorFrame.frame. addItem and removeItem
 * also toggle the key's isEnable flag, which AddItemDialog reads.
 */
public class DataSet implements Sleeper{

    Color background=Color.black;
    Color gridline=(new Color(0x36,0x85,0x36));

    int    gridwidth=10;
    int    rangehi=100,rangelow=0;

    int    linepos=0;
    /**
     * Holds one of DataObject.SEC5, MIN2, HOUR1 or DAY1. Any other value leaves no alarm after
     * setTimer, because the old one is cancelled first.
     */
    short  range=0;

    private Alarm clock=null;
    private Vector v = new Vector(5);

    public DataSet(){
        clock = new Alarm();
    }

    public void addItem(DataObject obj){
        KeyObject kobj = DbmainDef.keys[obj.keyindex];
        kobj.isEnable = false;
        v.addElement(obj);
    }

    public void cancelTimer(){
        clock.cancelAlarm(this);
    }

    public void clearData(){
        DataObject obj = null;
        int size = v.size();

        for(int i=0; i<size; i++){
            obj = (DataObject)v.elementAt(i);
            obj.clear();
        }
    }

    /**
     * SEC5 gives 5 and MIN2 gives 2; HOUR1, DAY1 and any other code give 1.
     */
    public int getAscNumber(){
        switch(range)
        {
        case   DataObject.SEC5:
            return 5;

        case   DataObject.MIN2:
            return 2;

        case   DataObject.HOUR1:

        case   DataObject.DAY1:

            return 1;

        default:
            return 1;
        }
    }

    public DataObject getItem(int index){
        return (DataObject)v.elementAt(index);
    }

    public int getItemCount(){
        return v.size();
    }

    public Vector getItemVector(){
        return v;
    }

    /**
     * Sets the key's isEnable flag back so the dialog offers that key again. An index out of range
     * throws from the Vector before any flag changes.
     */
    public void removeItem(int index){
        DataObject obj = (DataObject)v.elementAt(index) ;
        KeyObject kobj = DbmainDef.keys[obj.keyindex];
        kobj.isEnable = true;
        v.removeElementAt(index);
    }

    /**
     * Cancels the current alarm, then sets 5, 120, 3600 or 86400 (60*60*24) for SEC5, MIN2, HOUR1
     * and DAY1 respectively.
     */
    public void setTimer(){
        clock.cancelAlarm(this);
        if(range==DataObject.SEC5){
            clock.setAlarm(this,5);
        }else if(range==DataObject.MIN2){
            clock.setAlarm(this,120);
        }else if(range==DataObject.HOUR1){
            clock.setAlarm(this,60*60);
        }else if(range==DataObject.DAY1){
            clock.setAlarm(this,60*60*24);
        }
    }

    /**
     * Synchronized, so two rounds on this object cannot run at once. A failed update ends the
     * round immediately: later items keep their old data, and neither export nor repaint happens.
     */
    public synchronized void wakeUp(){

        int size = v.size();
        DataObject obj=null;

        for(int i=0; i<size; i++){
            obj = (DataObject)v.elementAt(i);
            if(!obj.update()){
                return;
            }
        }

        if(MonitorFrame.frame!=null){

            // first_item_time is set only while it is still 0, from the server time the updates
            // just passed to setServerTime.
            if(MonitorFrame.frame.px.getExportMonitorItem2ExternalFile() &&
               MonitorFrame.frame.px.first_item_time == 0){
                MonitorFrame.frame.px.first_item_time = GuiUt.convertStrToTime(MonitorFrame.frame.getServerTime());
            }

            // Nothing is written when the set is empty.
            if(MonitorFrame.frame.px.getExportMonitorItem2ExternalFile() && size>0){
                MonitorFrame.frame.writeDataIntoFile();
            }

            MonitorFrame.frame.repaint();
        }
    }
};
