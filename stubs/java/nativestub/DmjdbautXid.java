// Stand-in for the XA part of the native library dmjdbaut (zenvedex.dbalib): getXID lays out the
// 140-byte buffer of a pending global transaction (a row of SYSTEM.SYSPENDTRANX) that the driver's
// setOption(1413 commit / 1414 abort) takes: the id's 128 data bytes first (the part setOption
// matches against GLBTRANXID), then the format id, the global transaction id length and the
// branch qualifier length, each a 4-byte big-endian int. stubs/native/dmjdbaut/xid.c forwards here.
package nativestub;

import java.nio.ByteBuffer;

public class DmjdbautXid {

    /** buffer: out, 140 bytes; formatID, gtrid length, bqual length; gxid: the GLBTRANXID bytes */
    public static void getXID(byte[] buffer, int formatID, int gtridLength, int bqualLength, byte[] gxid) {
        ByteBuffer b = ByteBuffer.wrap(buffer);
        b.put(gxid, 0, Math.min(128, gxid.length));
        b.position(128);
        b.putInt(formatID).putInt(gtridLength & 0xFF).putInt(bqualLength & 0xFF);
    }
}
