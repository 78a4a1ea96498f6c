/*
 * Windows API constant values mirrored as Java ints: open-file dialog option flags, registry root
 * keys and the string value type, service start types, and show-window commands.
 */
package zenvedex;

//Windows definitions
public class WinDef {

    /**
     * Each OFN_ flag is a distinct bit, so options combine with bitwise OR; OFN_HIDEREADONLY |
     * OFN_FILEMUSTEXIST is 0x00001004.
     */
    public static final int OFN_READONLY                = 0x00000001;
    public static final int OFN_OVERWRITEPROMPT         = 0x00000002;
    public static final int OFN_HIDEREADONLY            = 0x00000004;
    public static final int OFN_NOCHANGEDIR             = 0x00000008;
    public static final int OFN_SHOWHELP                = 0x00000010;
    public static final int OFN_ENABLEHOOK              = 0x00000020;
    public static final int OFN_ENABLETEMPLATE          = 0x00000040;
    public static final int OFN_ENABLETEMPLATEHANDLE    = 0x00000080;
    public static final int OFN_NOVALIDATE              = 0x00000100;
    public static final int OFN_ALLOWMULTISELECT        = 0x00000200;
    public static final int OFN_EXTENSIONDIFFERENT      = 0x00000400;
    public static final int OFN_PATHMUSTEXIST           = 0x00000800;
    public static final int OFN_FILEMUSTEXIST           = 0x00001000;
    public static final int OFN_CREATEPROMPT            = 0x00002000;
    public static final int OFN_SHAREAWARE              = 0x00004000;
    public static final int OFN_NOREADONLYRETURN        = 0x00008000;
    public static final int OFN_NOTESTFILECREATE        = 0x00010000;
    public static final int OFN_NONETWORKBUTTON         = 0x00020000;
    public static final int OFN_NOLONGNAMES             = 0x00040000;
    public static final int OFN_EXPLORER                = 0x00080000;
    public static final int OFN_NODEREFERENCELINKS      = 0x00100000;
    public static final int OFN_LONGNAMES               = 0x00200000;
    public static final int OFN_ENABLEINCLUDENOTIFY     = 0x00400000;
    public static final int OFN_ENABLESIZING            = 0x00800000;

//info on Windows Registry

    public static final int HKEY_LOCAL_MACHINE = 0x80000002;

    /**
     * Like HKEY_LOCAL_MACHINE, this has the high bit set, so the Java int is negative: -2147483647
     * here and -2147483646 for the local-machine key. Compare by exact value, never by sign or
     * size.
     */
    public static final int HKEY_CURRENT_USER = 0x80000001;

    public static final int REG_SZ = 1; //String value.


//service data ------------------------------------------------

    public static final int SERVICE_AUTO_START      = 0x00000002;
    /**
     * The value 3 shares a bit with 2, so the start types are chosen one at a time rather than
     * combined.
     */
    public static final int SERVICE_DEMAND_START    = 0x00000003;
    
    /**
     * Show-window commands are likewise single values, not flags.
     */
    public static final int SW_SHOWNOACTIVATE = 4;
    public static final int SW_SHOWMINIMIZED = 2;

}
