/*
 * Holds one monitored series: a key chosen from DbmainDef.keys, its drawing color, line width and
 * scale, and the latest history values fetched from the server. update runs a SysInfoHistory query
 * over the frame's shared connection and decodes the returned bytes with
 * MonitorFrame.byteArrayToInteger in the frame's byte order. It then replaces t with a new array;
 * getData returns that same array, and clear zeroes it in place.
 */
package monitor;

import zenvedex.DbaObject;
import zenvedex.GuiUt;

import java.awt.Color;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DataObject{
    /**
     * Range codes used by DataSet.range, getAscNumber and setTimer.
     */
    static final short  SEC5  = 0;
    static final short  MIN2  = 1;
    static final short  HOUR1 = 2;
    static final short  DAY1  = 3;

    String key;
    int keyindex=0;
    int linewidth;

    Color  color=null;
    ProportionObject proportion=null;

    byte[] dataByteArray=null;

    int[]  t=null;

    public DataObject(int keyindex, Color color, int linewidth){
        this.keyindex = keyindex;
        // Key is copied from the keys table here, so code that later changes keyindex must also
        // reset key, as AddItemDialog does.
        this.key    = DbmainDef.keys[keyindex].key;

        this.color = color;
        this.linewidth = linewidth;
    }

    /**
     * Needs a prior successful update, since t stays null until then.
     */
    public void clear(){
        for(int i=0; i<t.length; i++){
            t[i]=0;
        }
    }

    public int[] getData(){
        return t;
    }

    /**
     * After reporting an SQLException it returns false and leaves t unchanged; DataSet.wakeUp ends
     * its round on that result. On success, the server time is read from offset 12 and the value
     * count from offset 60, each as four bytes in the order given by isHigh.
     */
    public boolean update(){
        Statement stmt=null;
        ResultSet rs=null;

        int time=0,number=0;

        String timee=null;

        try{
            stmt = MonitorFrame.frame.conn_DatabaseConnection.dbconn.createStatement();

            String s="select SysInfoHistory('"
                     + MonitorFrame.frame.firstArgument
                     + "','"
                     + DbmainDef.keys[keyindex].getSecondArgumentString()
                     + "')";

            rs= stmt.executeQuery(s);
            rs.next();

            dataByteArray = rs.getBytes(1);

            DbaObject.close(rs);
            DbaObject.close(stmt);
        }catch(SQLException sqle){
            System.out.println("server down = " + sqle.getErrorCode());
            GuiUt.showSQLException(MonitorFrame.frame,sqle.getMessage(),sqle);
            DbaObject.close(rs);
            DbaObject.close(stmt);
            return false;
        }

        time = MonitorFrame.byteArrayToInteger(dataByteArray,12,4, MonitorFrame.frame.isHigh);

        GuiUt.convertStrToTime(timee);

        MonitorFrame.frame.setServerTime(time);

        number = MonitorFrame.byteArrayToInteger(dataByteArray,60,4, MonitorFrame.frame.isHigh);

        t = new int[number];

        int j=0;
        int x=0;

        // history values start at byte 76; for keys 31-33 they are divided by 1024
        if (keyindex==31 ||
            keyindex==32 ||
            keyindex==33){
            // Reads sixty four-byte values at offsets 76, 80, up to 312. Integer division
            // truncates, so a reading of 3000 is stored as 2.
            for(int i=76; i<316; i=i+4){
                t[j++] = MonitorFrame.byteArrayToInteger(dataByteArray,i,4, MonitorFrame.frame.isHigh)/1024;
            }
        }else{
            for(int i=76; i<316; i=i+4){
                x = MonitorFrame.byteArrayToInteger(dataByteArray,i,4, MonitorFrame.frame.isHigh);
                // Any negative reading is stored as -1 (for example, -7 becomes -1), while zero
                // and positive values pass through unchanged.
                if(x<0){
                    t[j++] = -1;
                }else{
                    t[j++] = x;
                }
            }
        }
        return true;
    }
}
