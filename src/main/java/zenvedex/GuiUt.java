/*
 * Static helpers for a Swing database tool: time and integer conversions through dbalib, SQL
 * identifier quoting and right-trimming, filling '%' placeholders in message text, a global font
 * setup in UIManager, and a family of dialog launchers. Each dialog launcher picks a constructor
 * by owner type (null or Frame, or JDialog) and by platform through isWindows, centres the dialog
 * on its owner with setCenterLocation, shows it and reads its result. The only shared mutable
 * state is the cached Java version and the out-of-memory dialog, which initOutOfMemoryErrorDlg
 * must build before showOutOfMemoryErrorDlg can display it. startTool launches a separate process.
 */
package zenvedex;

import zenvedex.editorPanel.SQLTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

public final class GuiUt
{
	/**
	 * Public, mutable version label; nothing in this class reads it.
	 */
	public static String JDK13 = "1.3";
    /**
     * Out-of-memory dialog built ahead of time by initOutOfMemoryErrorDlg and only shown by
     * showOutOfMemoryErrorDlg; stays null until the first init call, and each later init call
     * replaces it.
     */
    private static ShowSimpleErrorDlg dlg = null;
    /**
     * Lazily filled cache of the java.version property.
     */
    private static String javaversion = null;

    public static int convertByteArrayToInt(byte[] bytearray)
    {
        // dbalib writes the decoded value into slot 0 of the one-element array; no return code is
        // checked here.
        dbalib lib = new dbalib();
        int[] intarray = new int[1];
        lib.ByteArrayToInt(intarray,bytearray);
        return intarray[0];
    }

    public static String convertIntervalToStr(int second)
    {
        dbalib lib = new dbalib();
        // The 100-byte buffer receives the formatted text; trim drops the trailing zero bytes and
        // blanks left in it.
        byte[] buffer = new byte[100];
        int rc = lib.IntervalToTimeStr(second, buffer);
        // A nonzero return code falls back to the plain decimal seconds, so 90 becomes "90".
        if (rc == 0) return (new String(buffer)).trim();
        return new String (second+"");
    }

    public static int convertStrToInterval(String str)
    {
        if (str == null) return 0;
        dbalib lib = new dbalib();
        int[] ibuffer = new int[1];
        int rc =  lib.TimeStrToInterval(ibuffer,str.getBytes());
        // Null input and any string dbalib rejects with a nonzero code both give 0, so 0 cannot be
        // told apart from a failed parse.
        if (rc == 0) {
            return ibuffer[0];
        }
        return 0;
    }

    /**
     * Same contract as convertStrToInterval but through TimeStrToInt: null or a nonzero code gives
     * 0.
     */
    public static int convertStrToTime(String str)
    {
        if (str == null) return 0;
        dbalib lib = new dbalib();
        int[] ibuffer = new int[1];
        int rc =  lib.TimeStrToInt(ibuffer,str.getBytes());
        if (rc == 0) {
            return ibuffer[0];
        }
        return 0;
    }

    /**
     * Formats through IntToTimeStr with the same 100-byte buffer and decimal fallback as
     * convertIntervalToStr.
     */
    public static String convertTimeToStr(int second)
    {
        dbalib lib = new dbalib();
        byte[] buffer = new byte[100];
        int rc = lib.IntToTimeStr(second, buffer);
        if (rc == 0) return (new String(buffer)).trim();
        return new String (second+"");
    }

    public static Font getDefaultFont()
    {
    	// Returns whatever UIManager holds under Label.font, which after initFont is the shrunken
    	// FontUIResource.
    	return (Font)UIManager.get("Label.font");
    }

    public static FontMetrics getFontMetrics()
    {
        // A new JFrame is created on each call only to obtain font metrics; returns null when no
        // Label.font is set.
        JFrame jfm = new JFrame();
        Font defaultFont = (Font)UIManager.get("Label.font");
        if (defaultFont == null) return null;
        return jfm.getFontMetrics(defaultFont);
    }

    /**
     * Turns a name into an SQL identifier, double-quoting it unless it is a plain word of ASCII
     * letters with digits allowed after the first character; str must be non-null. Examples:
     * "EMP1" stays as is, while "1EMP" and "emp_no" come back wrapped in double quotes.
     */
    public static String getIDString(String str)
    {
        String s = null;

        // Only trailing blanks are removed; leading ones stay, so " x" keeps its blank and is
        // quoted by the space test below. An all-blank string is kept as is and quoted when it
        // contains a space.
        if (str.trim().length() > 0){
            s = rightTrim(str);
        }else{
            s = str;
        }

        if (s.indexOf(' ') >= 0){
            return "\"" + s + "\"" ;
        }

        int size = s.length();
        char[] ar = new char[size];
        s.getChars(0,size,ar,0);

	for(int i=0; i<size; i++) {
            // '[' and '{' are the characters right after 'Z' and 'z', so these bounds cover
            // exactly A–Z and a–z.
            if (!((ar[i] >= 'A' && ar[i] < '[') 
                || (ar[i] >= 'a' && ar[i] < '{'))){

                if (i > 0) {
                    if  (ar[i] >= '0' && ar[i] <= '9') continue;
                }
                
                s = "\"" + s + "\"";
                break;
            }

        }
        // The keyword test sees s as left by the loop, so a name quoted there is checked in its
        // quoted form.
        if (SQLTextPane.isKeyword(s)) {
            return "\"" + s + "\"";
        }
        return s;
    }

    public static String getJavaVersion()
    {
        // Read once from java.version and reused on later calls.
        if (javaversion == null) {
            javaversion=System.getProperty("java.version");
        }
        return javaversion;
    }

    public static Object getNewInstance(String clsname,Class[] paramtypes,Object[] paramvalues)
    {
        Class cls;
        Constructor ctr;
        
        try {
            // Needs a public constructor whose parameter types match paramtypes; any failure,
            // including an exception thrown by that constructor, is printed and yields null.
            cls = Class.forName(clsname);
            ctr = cls.getConstructor(paramtypes);
            return ctr.newInstance(paramvalues);
        }catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
            System.out.println(cnfe.getMessage());
        }catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(ex.getMessage());
        }
        return null;
    } 

    public static void initFont()
    {
		UIManager.put("Label.foreground",Color.black);
		// Starts from 12-point plain Dialog; the loop below lowers the size one point per pass,
		// keeping name and style.
		Font defaultFont  = new Font("Dialog", Font.PLAIN, 12);
		// Component is abstract, so this private subclass only supplies an instance that can hand
		// out FontMetrics without opening a window.
		MyComponent cmp = new MyComponent();
		FontMetrics fm = cmp.getFontMetrics(defaultFont);	
		// Probe text is A–Z followed by a–z, 52 characters; 65 and 97 are the codes of 'A' and
		// 'a'.
		char[] checkstr = new char[52];
	
		for(int i=0; i<26; i++) {
			checkstr[i] = (char)(i+65);
			checkstr[i+26]=(char)(i+97);
		}

		// shrink the font until the whole alphabet fits into 380 pixels
		while(true)
		{
			int width = fm.charsWidth(checkstr, 0, checkstr.length);
			if (width <= 380) break;
			defaultFont  = new Font(defaultFont.getName(), Font.PLAIN, defaultFont.getSize()-1 );
			fm = cmp.getFontMetrics(defaultFont);	
		}
		
		// Wrapping in FontUIResource marks the font as a look-and-feel default, which components
		// created afterwards pick up from these keys and which a look-and-feel change may replace.
		FontUIResource fontUIRes = new FontUIResource(defaultFont);
	// One shared instance goes under every key; components already built keep their fonts until
	// their UI is updated.
	UIManager.put("Text.font",fontUIRes);
        UIManager.put("TextField.font",fontUIRes);
        UIManager.put("TextArea.font",fontUIRes);
        UIManager.put("TextPane.font",fontUIRes);
        UIManager.put("List.font",fontUIRes);
        UIManager.put("Table.font",fontUIRes);
        UIManager.put("ComboBox.font",fontUIRes);
        UIManager.put("CheckBox.font",fontUIRes);
        UIManager.put("RadioButton.font",fontUIRes);
        UIManager.put("Button.font",fontUIRes);
        UIManager.put("Label.font",fontUIRes);
        UIManager.put("MenuComponent.font",fontUIRes);
        UIManager.put("Menu.font",fontUIRes);
        UIManager.put("MenuBar.font",fontUIRes);
        UIManager.put("MenuItem.font",fontUIRes);
        UIManager.put("RadioButtonMenuItem.font",fontUIRes);
        UIManager.put("ToolTip.font",fontUIRes);
        UIManager.put("ToggleButton.font",fontUIRes);
        UIManager.put("TitledBorder.font",fontUIRes);
        UIManager.put("PopupMenu.font",fontUIRes);
        UIManager.put("TableHeader.font",fontUIRes);
        UIManager.put("PasswordField.font",fontUIRes);
        UIManager.put("ToolBar.font",fontUIRes);
        UIManager.put("MenuBar.font",fontUIRes);
        UIManager.put("Panel.font",fontUIRes);
        UIManager.put("ProgressBar.font",fontUIRes);
        UIManager.put("TextPane.font",fontUIRes);
        UIManager.put("OptionPane.font",fontUIRes);
        UIManager.put("ScrollPane.font",fontUIRes);
        UIManager.put("EditorPane.font",fontUIRes);
        UIManager.put("ColorChooser.font",fontUIRes);
        UIManager.put("TabbedPane.font",fontUIRes);
    }
    
    public static void initOutOfMemoryErrorDlg(Component comp,String msg,String moreinfo)
    {
    	// Owners that are neither null, Frame nor Dialog get an ownerless dialog; on other
    	// platforms the constructor also takes an empty string and true.
    	if (isWindows()) {
    		if (comp == null || comp instanceof Frame) {
    			dlg = new ShowSimpleErrorDlg((Frame)comp,msg);
			} else if (comp instanceof Dialog) {
				dlg = new ShowSimpleErrorDlg((Dialog)comp,msg);
			} else {
				dlg = new ShowSimpleErrorDlg((Frame)null,msg);
			}
    	} else {
			if (comp == null || comp instanceof Frame) {
				dlg = new ShowSimpleErrorDlg((Frame)comp,"",true,msg);
			} else if (comp instanceof Dialog) {
				dlg = new ShowSimpleErrorDlg((Dialog)comp,"",true,msg);
			} else {
				dlg = new ShowSimpleErrorDlg((Frame)null,"",true,msg);
			}
    	}
    }
    
    public static boolean isWindows()
    {
        // Delegates to WebBrowser.isWindowsPlatform; every dialog launcher here branches on it.
        return WebBrowser.isWindowsPlatform();
    }

    /**
     * Replaces the first '%' in sourceStr with replaceStr, with a blank on each side when addspace
     * is set. Example: "Drop % now" with "T" gives "Drop  T  now" padded and "Drop T now"
     * unpadded. Without '%', replaceStr is appended after one blank; a null source yields
     * replaceStr alone.
     */
    public static String mapStringForProperty(String sourceStr,String replaceStr,boolean addspace)
    {
        int index;
        String returnStr = null;

        if (sourceStr == null)  return replaceStr;
        index = sourceStr.indexOf("%");
        if (index < 0) {
            returnStr = sourceStr + " " + replaceStr;
        } else if (addspace) {
            returnStr = sourceStr.substring(0,index)+" " + replaceStr + " " + sourceStr.substring(index+1,sourceStr.length());
        } else {
            returnStr = sourceStr.substring(0,index) + replaceStr + sourceStr.substring(index+1,sourceStr.length());
        }

        return returnStr;
    }

    public static String mapStringForProperty(String sourceStr,String replaceStr)
    {
        // Padded form of the three-argument version.
        return (mapStringForProperty(sourceStr,replaceStr,true));
    }

    /**
     * Each element fills the next remaining '%' with padding, left to right: "% to %" with
     * {"a","b"} becomes " a  to %" and then " a  to  b ". Elements beyond the placeholders are
     * appended after a blank; v must be non-null.
     */
    public static String mapStringForProperty(String sourceStr,String[] v)
    {
        String final_str = sourceStr;
        int size = v.length;

        for (int i = 0; i < size; i++){
            final_str = mapStringForProperty(final_str,v[i]);
        }
	
        return final_str;
    }

    /**
     * Same left-to-right filling as the array version; every element must be a String or the cast
     * throws.
     */
    public static String mapStringForProperty(String sourceStr,Vector v)
    {
        String final_str = sourceStr;
        int size = v.size();

        for (int i = 0; i < size; i++){
            final_str = mapStringForProperty(final_str,(String)v.elementAt(i));
        }
    	
        return final_str;
    }

    /**
     * Debug aid: prints "str=" and then the default-charset bytes as signed decimals without
     * separators; for null only the prefix is printed, with no line break.
     */
    public static void printByte(String str)
    {

        byte[] b;
        int i;

        System.out.print("str=");
        if (str == null) return;

        b = str.getBytes();

        int size = b.length;

        for (i=0; i < size; i++){
            System.out.print(b[i]);
        }

        System.out.println("");

    }

    /**
     * Drops trailing characters up to blank while keeping leading ones: "  ab  " trims to "ab",
     * found at index 2, so the result is "  ab". Null and all-blank input come back unchanged.
     */
    public static String rightTrim(String str)
    {
        if (str == null || str.trim().length() == 0) return str;
        String tmp = str.trim();
        // The first occurrence of the trimmed text is where the leading blanks end, since no
        // earlier position starts with a non-blank character.
        int i = str.indexOf(tmp);
        if (i == 0)
        {
            return tmp;
        }else if (i > 0){
            return str.substring(0,i+tmp.length());
        }else{
            return str;
        }

    }

    /**
     * Centres child's preferred size over parent's current bounds, then clamps to the screen.
     * Example: parent 800x600 at (100,50) and child 400x300 give (300,200). A null parent leaves
     * the child where it is.
     */
    public static void setCenterLocation(Component parent,Component child)
    {
        if (parent == null) {
            return;
        }

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension childSize = child.getPreferredSize();
        Dimension parentSize = parent.getSize();
        Point loc =  parent.getLocation();
	
        int x = (parentSize.width - childSize.width)/2 + loc.x;
        // The right and bottom clamps run before the zero clamps, so a child larger than the
        // screen ends at 0.
        if (x+childSize.width > screenSize.width) {
            x =  screenSize.width - childSize.width;
        }
        if (x < 0) {
            x = 0;
        }
        int y = (parentSize.height - childSize.height)/2 + loc.y;
        if (y+childSize.height > screenSize.height) {
            y =  screenSize.height - childSize.height;
        }
        if (y < 0) {
            y = 0;
        }

        child.setLocation(x,y);
    }

    /**
     * Returns 1 without showing anything when comp is not null, a Frame or a JDialog; otherwise
     * returns the dialog's result read after show returns. option needs at least one slot, which
     * receives getOption.
     */
    public static int showDropOptionsDlg(Component comp,String title,String msg,int[] option)
    {
		ShowDropOptionsDlg dlg=null;
	
		// The Windows constructors take no title, so it is set afterwards; elsewhere the title
		// goes to the constructor together with true.
		if (isWindows()) {
	    	if (comp == null || comp instanceof Frame) {
				dlg = new ShowDropOptionsDlg((Frame)comp,msg,0);
			} else if (comp instanceof JDialog) {
				dlg = new ShowDropOptionsDlg((JDialog)comp,msg,0);			
			}
	    	if (dlg!=null && title!=null) dlg.setTitle(title);
		} else {
			if (comp == null || comp instanceof Frame) {
				dlg = new ShowDropOptionsDlg((Frame)comp, title, true, msg, 0);
			} else if (comp instanceof JDialog) {
				dlg = new ShowDropOptionsDlg((JDialog)comp, title, true, msg, 0);
			}
		}
	
		if (dlg==null) return 1;
		setCenterLocation(comp,dlg);
		dlg.show();
		int result = dlg.result;
		option[0] = dlg.getOption();
		// Result and option are read before dispose releases the dialog.
		dlg.dispose();
		return result;
    }

    /**
     * Shows nothing for an owner that is not null, a Frame or a JDialog, and returns no result.
     */
    public static void showErrorDlg(Component comp,String msg,String moreinfo)
    {
        ShowErrorDlg dlg = null;

        if (isWindows()) {
            if (comp == null) {
                dlg = new ShowErrorDlg((Frame)null,msg,moreinfo);
            }else if (comp instanceof Frame) {
                dlg = new ShowErrorDlg((Frame)comp,msg,moreinfo);
            }else if (comp instanceof JDialog) {
                dlg = new ShowErrorDlg((JDialog)comp,msg,moreinfo);
            }
        }else{
            if (comp == null) {
                dlg = new ShowErrorDlg((Frame)null,"",true,msg,moreinfo);
            }else if (comp instanceof Frame) {
                dlg = new ShowErrorDlg((Frame)comp,"",true,msg,moreinfo);
            }else if (comp instanceof JDialog) {
                dlg = new ShowErrorDlg((JDialog)comp,"",true,msg,moreinfo);
            }
        }

        if (dlg==null) return;
        setCenterLocation(comp,dlg);
        dlg.show();
    }

    public static void showInformationDlg(Component comp,String msg)
    {
		ShowInformationDlg dlg = null;
	
		if (isWindows()) {
	    	// The null test and the type tests are separate ifs; a null comp fails both instanceof
	    	// checks, so the dialog built here is kept.
	    	if (comp == null) {
				dlg = new ShowInformationDlg((Frame)null,msg);
	    	}
	    	if (comp instanceof Frame) {
				dlg = new ShowInformationDlg((Frame)comp,msg);
	    	} else if (comp instanceof JDialog) {
				dlg = new ShowInformationDlg((JDialog)comp,msg);
	    	}
		} else {
	    	if (comp == null) {
				dlg = new ShowInformationDlg((Frame)null,"",true,msg);
	    	}
	    	if (comp instanceof Frame) {
				dlg = new ShowInformationDlg((Frame)comp,"",true,msg);
	   	 	} else if (comp instanceof JDialog) {
				dlg = new ShowInformationDlg((JDialog)comp,"",true,msg);
	    	}
		}
 
		if (dlg==null) return;
		setCenterLocation(comp,dlg);
		dlg.show();
    }

    /**
     * Same flow as showOptionDlg except that 1 instead of 0 is passed to ShowOptionsDlg.
     */
    public static int showOption3Dlg(Component comp,String title,String msg)
    {
		ShowOptionsDlg dlg = null;
	
	    if (isWindows()) {
	    	if (comp == null || comp instanceof Frame) {
				dlg = new ShowOptionsDlg((Frame)comp,msg,1);
	    	} else if (comp instanceof JDialog) {
				dlg = new ShowOptionsDlg((JDialog)comp,msg,1);
			}	
	    	if (dlg!=null && title!=null) dlg.setTitle(title);
		} else {
	    	if (comp == null || comp instanceof Frame) {
				dlg = new ShowOptionsDlg((Frame)comp,title,true,msg,1);
	    	} else if (comp instanceof JDialog) {
				dlg = new ShowOptionsDlg((JDialog)comp,title,true,msg,1);
	    	}
		}
	
		if (dlg==null) return 1;
		setCenterLocation(comp,dlg);
		dlg.show();
		int result=dlg.result;
		dlg.dispose();
		return result;
    }

    /**
     * Returns 1 when no dialog fits the owner type, else the dialog's result field read after show
     * returns.
     */
    public static int showOptionDlg(Component comp,String title,String msg)
    {
        ShowOptionsDlg dlg = null;

        if (isWindows()) {
            if (comp == null || comp instanceof Frame) {
                dlg = new ShowOptionsDlg((Frame)comp,msg,0);
            } else if (comp instanceof JDialog) {
                dlg = new ShowOptionsDlg((JDialog)comp,msg,0);
            }
            if (dlg != null && title != null) dlg.setTitle(title);
        }else{
            if (comp == null || comp instanceof Frame) {
                dlg = new ShowOptionsDlg((Frame)comp,title,true,msg,0);
            } else if (comp instanceof JDialog) {
                dlg = new ShowOptionsDlg((JDialog)comp,title,true,msg,0);
            }
        }

		if (dlg == null) return 1;
        setCenterLocation(comp,dlg);
        dlg.show();
        int result = dlg.result;
        dlg.dispose();
        return result;
    }

    public static void showOutOfMemoryErrorDlg(OutOfMemoryError e)
    {
    	// The stack trace is printed first; without a prior initOutOfMemoryErrorDlg call only a
    	// message follows.
    	if (e != null) e.printStackTrace();
    	if (dlg == null) {
    		System.out.println("no out of memory error dialog has been created");
    		return;
    	}
    	// The prebuilt dialog is centred on its own parent and kept rather than disposed, so later
    	// calls show the same instance.
    	setCenterLocation(dlg.getParent(),dlg);
    	dlg.show();
    }

    /**
     * Same owner, platform and title handling as showOptionDlg; 1 when the owner type is
     * unsupported.
     */
    public static int showRetryOptionsDlg(Component comp,String title,String msg)
    {
		ShowRetryOptionsDlg dlg = null;
	
		if (isWindows()) {
	    	if (comp == null || comp instanceof Frame) {
				dlg = new ShowRetryOptionsDlg((Frame)comp,msg,0);
	    	} else if (comp instanceof JDialog) {
				dlg = new ShowRetryOptionsDlg((JDialog)comp,msg,0);
	    	}
	    	if (dlg!=null && title!=null) dlg.setTitle(title);
		} else {
	    	if (comp == null || comp instanceof Frame) {
				dlg = new ShowRetryOptionsDlg((Frame)comp,title,true,msg,0);
	    	} else if (comp instanceof JDialog) {
				dlg = new ShowRetryOptionsDlg((JDialog)comp,title,true,msg,0);
			}
		}
	
		if (dlg==null) return 1;
		setCenterLocation(comp,dlg);
		dlg.show();
		int result=dlg.result;
		dlg.dispose();
		return result;
    }

    public static void showSQLException(Component comp,String msg,SQLException e)
    {
        new DBAResourceBundle("dbautproperties.zenvedex.Res", LocaleManager.getLocale());
        Component mycomp = comp;
        String mainmsg=null,moremsg="";
        SQLException sqle = e;

        // Collects the message of each SQLException along the getNextException chain, one per
        // line.
        while (sqle != null) {
            moremsg += sqle.getMessage() + "\n";
            sqle = sqle.getNextException();
        }

        // With a null or empty msg the chain text becomes the main message and no detail is
        // passed; otherwise msg is the main text and the chain is the detail.
        if (msg==null || msg.length()==0) {
            mainmsg = moremsg;
            moremsg = null;
        }else{
            mainmsg = msg;
        }

        GuiUt.showErrorDlg(comp,mainmsg,moremsg);
    }

    /**
     * Same owner, platform and title handling as showOptionDlg; 1 when the owner type is
     * unsupported.
     */
    public static int showWarningDlg(Component comp,String title,String msg)
    {
		ShowWarningDlg dlg = null;
	
		if (isWindows()) {
	    	if (comp == null || comp instanceof Frame) {
				dlg = new ShowWarningDlg((Frame)comp,msg,0);
	    	} else if (comp instanceof JDialog) {
				dlg = new ShowWarningDlg((JDialog)comp,msg,0);
			}
	    	if (dlg!=null && title!=null) dlg.setTitle(title);
		} else {
			if (comp == null || comp instanceof Frame) {
				dlg = new ShowWarningDlg((Frame)comp,title,true,msg,0);
			} else if (comp instanceof JDialog) {
				dlg = new ShowWarningDlg((JDialog)comp,title,true,msg,0);
			}
	    }
		
		if (dlg==null) return 1;
		setCenterLocation(comp,dlg);
		dlg.show();
		int result=dlg.result;
		dlg.dispose();
		return result;
    }

    /**
     * Drops trailing blanks, then doubles each single quote (byte 39) so the text fits in an SQL
     * string literal: "O'Neil " becomes "O''Neil". varName must be non-null.
     */
    public static String singleQuoteHandle(String varName)
    {
        String tmp = rightTrim(varName);
        byte[] source = tmp.getBytes();
        // Sized for the worst case where every byte is a quote.
        byte[] dest = new byte[2*source.length];
        int j=0,length=source.length;

		for (int i=0; i < length; i++){
	    	if (source[i] == 39) dest[j++]=39;
	    	dest[j++]=source[i];
		}
	
		return new String(dest,0,j);
    }

    /**
     * On Windows, launches tool with the javaw of the running JRE. The classpath is the four jars
     * in the working directory, joined with ';', and the endorsed directory sits under it.
     * Elsewhere the tool string runs as given. The tool string splits at blanks; each of args
     * follows as one argument of its own, as given. A failing launch is only printed.
     */
    public static void startTool(String tool, String... args)
    {
        try {
            Runtime    rxrun;
            System.out.println("tool string is = " + tool);

            String cmd;
            if (isWindows()) {
                String home=System.getProperty("java.home");
                String fileseparator=System.getProperty("file.separator");
                String userdir=System.getProperty("user.dir");
                System.out.println("userdir = " + userdir);
                String exefile=home+fileseparator+"bin"+fileseparator+"javaw";
                if(exefile.indexOf(' ')>0) {
                    exefile="\""+exefile+"\"";
                }
                String[] jars={"startup.jar","dmjdbc20.jar","jhelp.jar","jtools.jar"};
                String tmp=null,classpath="";
                int length=jars.length;
                for(int i=0; i<length; i++) {
                    tmp=userdir+fileseparator+jars[i];
                    if(tmp.indexOf(' ')>=0) {
                        tmp="\""+tmp+"\"";
                    }
                    if(classpath.length()==0) {
                        classpath=tmp;
                    }else{
                        classpath=classpath+";"+tmp;
                    }
                }
                // The resulting command reads javaw, then -classpath with the joined jars, then
                // -Djava.endorsed.dirs pointing at the endorsed folder under user.dir, then tool.
                cmd=exefile+" -classpath " + classpath+" -Djava.endorsed.dirs="+userdir+fileseparator+"endorsed" +" "+tool;
            }else{
                cmd = tool;
            }

            System.out.println(cmd);
            rxrun=Runtime.getRuntime();
            StringTokenizer st=new StringTokenizer(cmd);
            // Sized for the tokens of cmd plus all of args; the loop fills the front and arraycopy
            // fills the last args.length slots.
            String[] cmdarray=new String[st.countTokens()+args.length];
            for(int i=0; st.hasMoreTokens(); i++)
                cmdarray[i]=st.nextToken();
            System.arraycopy(args,0,cmdarray,cmdarray.length-args.length,args.length);
            rxrun.exec(cmdarray);
        }catch (IOException ex) {
            System.out.println("Error start " + tool + ": " + ex.getMessage());
        }
    }

    /**
     * Same buffer and decimal fallback as convertTimeToStr, through dbalib's utTimeToStr.
     */
    public static String utTimeToStr(int second)
    {
        dbalib lib = new dbalib();
        byte[] buffer = new byte[100];
        int rc = lib.utTimeToStr(second, buffer);
        if (rc == 0) return (new String(buffer)).trim();
        return new String (second+"");
    }

    // MyComponent for font selection
    private static class MyComponent extends Component 
    {
	MyComponent() {}
    }

}
