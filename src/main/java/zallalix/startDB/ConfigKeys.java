package zallalix.startDB;

/**
 * Plain holder for server settings, one String per key; null means the key was not set.
 */
public class ConfigKeys
{
    /* ------------------------------------------------------ Instructions.db params ------- */
    /* --- 1) [DATABASE] --- */
    String DB_SMODE  = null; /* server Manager Mode              */
    String DB_PTNUM  = null; /* Database Port Number             */
    String DB_ITIMO  = null; /* Idle Connection TimeOut          */
    String DB_MAXCO  = null; /* Max Concurrent Connection        */
    String DB_SVLOG  = null; /* Start Server with Logging option */
    String DB_NETEC  = null; /* Server Network Encryption        */
    String DB_ERMRV  = null; /* In High level Error              */
    String DB_ERMSV  = null; /* Out High level Error             */
    String DB_NBUFS  = null; /* #Data Buffers level Error        */
    String DB_NJNLB  = null; /* #Journal Buffers                 */
    String DB_SCASZ  = null; /* Scratch Area Size                */
    /**
     * Fixed at 8 slots; callers must stay within indexes 0 to 7.
     */
    String DB_TPFIL [] = new String[8]; /* Tempfile Location from Ins. db   */

    /* --- 2) [Extension Parameters] --- */

    String DB_FODIR  = null; /* FO root directory                */
    String DB_USRFO  = null; /* Create User FO                   */
    String DB_DAIFM  = null; /* Data I/O Format                  */
    String DB_DAOFM  = null; /* Data Output Format               */
    String DB_TMIFM  = null; /* TIME Input Format                */
    String DB_TMOFM  = null; /* TIME Output Format               */
    String DB_STROP  = null; /* STROP THE DATABASE               */
    String DB_RMPAD  = null; /* High level Remote Pad in         */
    String DB_SQLST  = null; /* High level Sql pad in            */
    String DB_BKSVR  = null; /* BKS in High level Vm             */
    String DB_BKDIR  = null; /* BK in High level Backup dir      */
    String DB_BKODR  = null; /* Order Num Backup Object          */
    String DB_FBKTM  = null; /* Full Backup Card Time            */
    String DB_FBKTV  = null; /* Full Backup Card Interval        */
    String DB_BMODE  = null; /* In Type ( Full or INC )          */
    String DB_BKFOM  = null; /* In Type ( include Fo )           */
    String DB_BKTIM  = null; /* Restore in Time                  */
    String DB_BKITV  = null; /* Log BK Interval                  */
    String DB_BKFUL  = null; /* Full Restore                     */
    String DB_BKFRM  = null; /* Full Restore file                */
    String DB_ATRMD  = null; /* Always Open Remote Pad in        */
    String RP_LGDIR  = null; /* Roll Forward Area                */
    String DB_ETRPT  = null; /* Event Trap Table                 */
    String DB_SPDIR  = null; /* Oracle Dir Storage Procedure     */
    String DB_SPLOG  = null; /* Oracle Storage Procedure Logging */
    String DB_SPINC  = null; /* Oracle Storage Procedure Include */
    String RP_BTIME  = null; /* HP-UX Time in Roll-forward mode  */
    String RP_ITERV  = null; /* HP-UX Interval ReTime CardNo     */
    String RP_RETRY  = null; /* HP-UX ReTime CardNo              */
    String RP_PRIMY  = null; /* HP-UX Won't ReUse Internal TPNo  */
    String RP_PTNUM  = null; /* HP-UX Roll-forward Database Port */
    String DB_STSVR  = null; /* Storage Server		     */
    String DB_IOSVR  = null; /* IO Replication Server	     */

    /* --- 3-1) [DB Root]            --- */
    String DB_DBDIR         ; /* High level Database Datadir    */
    /* --- 3-2) [svr name]           --- */
    String DB_SVADR = null; /* High level database Server name  */
    /**
     * These fields also default to null, and the constructor sets them to null again.
     */
    String DB_UMODE         ; /* Data Unit Mode                 */
    String RP_CLEAR         ; /* Database Clear Flag            */
    /* --- 4-1) [Journal Log Files]  --- */
    String DB_JNLSZ         ; /* journal Log file Size          */
    /**
     * Another fixed 8-slot array; see DB_TPFIL.
     */
    String [] DB_JNFIL = new String[8]; /* journal Log file Info          */
    /* --- 4-2) [ Force Log Files ]  --- */
    String DB_FORCS         ; /* Log Force State                */
    /* --- 5) [ Sub Archive ]        --- */
    String DB_FOSUB         ; /* Sub Archive Use                */

    /* --- 6) [distribution]         --- */
    String DD_DDBMD         ; /* Propagation Mode               */
    String DD_GTSVR         ; /* Global Information Server name */
    String DD_CTIMO         ; /* Connection Timeout             */
    String DD_LTIMO         ; /* Lock Timeout                   */
    String DD_GTITV         ; /* GTS Write Interval             */
    /* --- 7) [Remote Server Addr]   --- */
    String [] RP_SLADR = new String[8]; /* Remote Server Port Address     */
    /* ------------------------------------------------------ End of Instructions.db ------- */


    /* ------------------------------------------------------ Default Param    ------- */

    public ConfigKeys()
    {
        // All these assignments repeat the field initialisers, so a fresh object always starts
        // with every key null.
        DB_SMODE  = null; /* server Manager Mode              */
        DB_PTNUM  = null; /* Database Port Number             */
        DB_ITIMO  = null; /* Idle Connection TimeOut          */
        DB_MAXCO  = null; /* Max Concurrent Connection        */
        DB_SVLOG  = null; /* Start Server with Logging option */
        DB_NETEC  = null; /* Server Network Encryption        */
        DB_ERMRV  = null; /* In High level Error              */
        DB_ERMSV  = null; /* Out High level Error             */
        DB_NBUFS  = null; /* #Data Buffers level Error        */
        DB_NJNLB  = null; /* #Journal Buffers level Error     */
        DB_SCASZ  = null; /* Scratch Area Size                */

        DB_FODIR  = null; /* FO root directory                */
        DB_USRFO  = null; /* Create User FO                   */
        DB_DAIFM  = null; /* Data I/O Format                  */
        DB_DAOFM  = null; /* Data Output Format               */
        DB_TMIFM  = null; /* TIME Input Format                */
        DB_TMOFM  = null; /* TIME Output Format               */
        DB_STROP  = null; /* STROP THE DATABASE               */
        DB_RMPAD  = null; /* High level Remote Pad in         */
        DB_SQLST  = null; /* High level Sql pad in            */
        DB_BKSVR  = null; /* BKS in High level Vm             */
        DB_BKDIR  = null; /* BK in High level Backup dir      */
        DB_BKODR  = null; /* Order Num Backup Object          */
        DB_FBKTM  = null; /* Full Backup Card Time            */
        DB_FBKTV  = null; /* Full Backup Card Interval        */
        DB_BMODE  = null; /* In Type ( Full or INC )          */
        DB_BKFOM  = null; /* In Type ( include Fo )           */
        DB_BKTIM  = null; /* Restore in Time                  */
        DB_BKITV  = null; /* Log BK Interval                  */
        DB_BKFUL  = null; /* Full Restore                     */
        DB_BKFRM  = null; /* Full Restore file                */
        DB_ATRMD  = null; /* Always Open Remote Pad in        */
        RP_LGDIR  = null; /* Roll Forward Area                */
        DB_ETRPT  = null; /* Event Trap Table                 */
        DB_SPDIR  = null; /* Oracle Dir Storage Procedure     */
        DB_SPLOG  = null; /* Oracle Storage Procedure Logging */
        DB_SPINC  = null; /* Oracle Storage Procedure Include */
        RP_BTIME  = null; /* HP-UX Time in Roll-forward mode  */
        RP_ITERV  = null; /* HP-UX Interval ReTime CardNo     */
        RP_RETRY  = null; /* HP-UX ReTime CardNo              */
        RP_PRIMY  = null; /* HP-UX Won't ReUse Internal TPNo  */
        RP_PTNUM  = null; /* HP-UX Roll-forward Database Port */
        // DB_DBDIR and DB_SVADR are not reset here, but they are still null through the default
        // field value.
        DB_UMODE  = null;
        DB_FORCS  = null;
        RP_CLEAR  = null;
        DB_JNLSZ  = null;

        DB_FOSUB  = null;
        DB_STSVR  = null;
        DB_IOSVR  = null;

        DD_CTIMO  = null;
        DD_DDBMD  = null;
        DD_GTITV  = null;
        DD_GTSVR  = null;
        DD_LTIMO  = null;

        // Fresh arrays are created here, replacing those made by the field initialisers, so no two
        // instances share them at construction.
        DB_TPFIL    = new String[8];
        RP_SLADR    = new String[8];
        DB_JNFIL    = new String[8];
    }

    /**
     * Returns a shallow copy: Strings are immutable, but the three arrays are shared with the
     * copy.
     */
    public ConfigKeys duplicate()
    {
        ConfigKeys d = new ConfigKeys();

        d.DB_SMODE  = DB_SMODE  ; /* server Manager Mode              */
        // The copy points at the same array, so writing an element through either object changes
        // both.
        d.DB_TPFIL  = DB_TPFIL  ; /* Tempfile Location from Ins. db   */
        d.DB_ATRMD  = DB_ATRMD  ; /* Always Open Remote Pad in        */
        d.DB_BKDIR  = DB_BKDIR  ; /* BK in High level Backup dir      */
        d.DB_BKFRM  = DB_BKFRM  ; /* Full Restore file                */
        d.DB_BKFUL  = DB_BKFUL  ; /* Full Restore                     */
        d.DB_BKITV  = DB_BKITV  ; /* Log BK Interval                  */
        d.DB_BKODR  = DB_BKODR  ; /* Order Num Backup Object          */
        d.DB_BKSVR  = DB_BKSVR  ; /* BKS in High level Vm             */
        d.DB_BKTIM  = DB_BKTIM  ; /* Restore in Time                  */
        d.DB_BMODE  = DB_BMODE  ; /* In Type ( Full or INC )          */
        d.DB_BKFOM  = DB_BKFOM  ; /* In Type ( include Fo )           */
        d.DB_DAIFM  = DB_DAIFM  ; /* Data I/O Format                  */
        d.DB_DAOFM  = DB_DAOFM  ; /* Data Output Format               */
        d.DB_DBDIR  = DB_DBDIR  ; /* High level Database Datadir      */
        d.DB_ETRPT  = DB_ETRPT  ; /* Event Trap Table                 */
        d.DB_FBKTM  = DB_FBKTM  ; /* Full Backup Card Time            */
        d.DB_FBKTV  = DB_FBKTV  ; /* Full Backup Card Interval        */
        d.DB_FODIR  = DB_FODIR  ; /* FO root directory                */
        d.DB_FORCS  = DB_FORCS  ;
        d.DB_ITIMO  = DB_ITIMO  ; /* Idle Connection TimeOut          */
        // Shared array, like DB_TPFIL; to copy it independently, clone it first.
        d.DB_JNFIL  = DB_JNFIL  ; /* journal Log file Info            */
        d.DB_JNLSZ  = DB_JNLSZ  ;
        d.RP_LGDIR  = RP_LGDIR  ; /* Roll Forward Area                */
        d.DB_MAXCO  = DB_MAXCO  ; /* Max Concurrent Connection        */
        d.DB_NBUFS  = DB_NBUFS  ; /* #Data Buffers level Error        */
        d.DB_NETEC  = DB_NETEC  ; /* Server Network Encryption        */
        d.DB_NJNLB  = DB_NJNLB  ; /* #Journal Buffers level Error     */
        d.DB_PTNUM  = DB_PTNUM  ; /* Database Port Number             */
        d.RP_CLEAR  = RP_CLEAR  ;
        d.DB_SCASZ  = DB_SCASZ  ; /* Scratch Area Size                */
        d.DB_SPDIR  = DB_SPDIR  ; /* Oracle Dir Storage Procedure     */
        d.DB_SPLOG  = DB_SPLOG  ; /* Oracle Storage Procedure Logging */
        d.DB_SPINC  = DB_SPINC  ; /* Oracle Storage Procedure Include */
        d.DB_SQLST  = DB_SQLST  ; /* High level Sql pad in            */
        d.DB_STROP  = DB_STROP  ; /* STROP THE DATABASE               */
        d.DB_RMPAD  = DB_RMPAD  ; /* High level Remote Pad in         */
        d.DB_SVADR  = DB_SVADR  ; /* High level database Server name  */
        d.DB_SVLOG  = DB_SVLOG  ; /* Start Server with Logging option */
        d.DB_TMIFM  = DB_TMIFM  ; /* TIME Input Format                */
        d.DB_TMOFM  = DB_TMOFM  ; /* TIME Output Format               */
        d.DB_UMODE  = DB_UMODE  ;
        d.DB_USRFO  = DB_USRFO  ; /* Create User FO                   */
        d.RP_BTIME  = RP_BTIME  ; /* HP-UX Time in Roll-forward mode  */
        d.RP_ITERV  = RP_ITERV  ; /* HP-UX Interval ReTime CardNo     */
        d.RP_PRIMY  = RP_PRIMY  ; /* HP-UX Won't ReUse Internal TPNo  */
        d.RP_PTNUM  = RP_PTNUM  ;
        d.RP_RETRY  = RP_RETRY  ; /* HP-UX ReTime CardNo              */
        // Shared array as well; to keep the copy independent, clone all three arrays.
        d.RP_SLADR  = RP_SLADR  ; /* Remote Server Port Address       */
        d.DB_FOSUB  = DB_FOSUB  ; /* Sub Achive Use                   */
        d.DB_STSVR  = DB_STSVR  ; /* DB Storage Server                */
        d.DB_IOSVR	= DB_IOSVR ; /* Replication Server	      */
        d.DD_CTIMO  = DD_CTIMO  ;
        d.DD_DDBMD  = DD_DDBMD  ;
        d.DD_GTITV  = DD_GTITV  ;
        d.DD_GTSVR  = DD_GTSVR  ;
        d.DD_LTIMO  = DD_LTIMO  ;

        // Any field added to the class must also be copied here, or the copy will keep it null.
        d.DB_ERMRV  = DB_ERMRV  ;
        d.DB_ERMSV  = DB_ERMSV  ;
        return d;
    }

};
