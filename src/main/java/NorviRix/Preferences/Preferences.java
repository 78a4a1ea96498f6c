package NorviRix.Preferences;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.HelpResourceBundle;
import zenvedex.system.IniFile;

import java.awt.Font;
import java.util.Vector;

import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.swing.UIManager;

//==================================================================
public class Preferences 
{
	/**
	 * Set again by every getOSInformation call from the file separator, so the initial true holds
	 * only until that first call.
	 */
	public static boolean isWindows = true;     // flag for System type. Default is NT

	public static String dmConfigPath = "";			// full path of dmconfig.ini
	/**
	 * Stays empty if the config path does not contain "dmconfig.ini"; initialPrefereces then calls
	 * getOSInformation again on each call.
	 */
	public static String osString = "";				// directory of dmconfig.ini, ending with the separator

	private static IniFile iniFile = null; // .ini file object
	public static String selectedSection = "dmconfig.ini"; 	 // currently selected section
	public static String behavior = "normal";           // Default behavior

	public static  Font font = null;
	public static int fontSize = 12;
	
	public static Font bigFont = null;

	public static int initStateValue = 0; 

	public static int stateValue = 0;

	/** Help set*/
	public static HelpSet mainHS = null;
	public static DefaultHelpBroker mainHB = null;
	public static HelpResourceBundle helpres = new HelpResourceBundle("configproperties.help");
//--------------------------------------------------------------------------
	public static void clearIniFile()
	{
		// The next getIniFile call builds a fresh IniFile from the current config path.
		iniFile = null;
	}

//--------------------------------------------------------------------------
	public static String getHelpSetName()
	{
		String ret="JConfiguration_Tool.hs";
		// Help file language JAPANESE selects the JJ-prefixed help set; every other value falls back to
		// the default name.
		switch ( LocaleManager.getHelpFileLanguage() ) 
		{
			case LocaleManager.JAPANESE:
				ret="JJConfiguration_Tool.hs";
				break;
			default:
				ret="JConfiguration_Tool.hs";
				break;
		}
		return ret;
	}

//--------------------------------------------------------------------------
	public static IniFile getIniFile()
	{
		// Created lazily on first use and cached until clearIniFile resets it.
		if ( iniFile == null ) {
			iniFile = new IniFile(getOSInformation());
		}
		return iniFile;
	}

//--------------------------------------------------------------------------
	public static String getOSInformation()
	{
		// A backslash separator is taken to mean Windows; any other separator clears isWindows.
		String currentOSType = System.getProperty("file.separator");
		if ( currentOSType.equals("\\") ) 	isWindows = true;
		else	isWindows = false;

		JdmConfig config = new JdmConfig();
		dmConfigPath = config.filePath("dmconfig.ini");

		int index = dmConfigPath.indexOf("dmconfig.ini");
		// For a path like C:\dm\dmconfig.ini this keeps "C:\dm\", including the trailing
		// separator.
		if ( index >= 0 ) osString = dmConfigPath.substring(0, index);
		else 	 System.out.println("error config.filePath=" + dmConfigPath);

		return dmConfigPath;
	}

//--------------------------------------------------------------------------
	public static void initialPrefereces() 
	{
		if(osString == null || osString.length() == 0) getOSInformation();

		// Must run before the Label.font lookup below, which reads the font that GuiUt sets up; a
		// null result there fails at getSize.
		GuiUt.initFont();		// init static font in GUIUtiltities
		
		font = (Font) UIManager.get("Label.font");	// get the font size
		fontSize = font.getSize();
		// Only the face name is reused; the big font is always bold italic at 15 points, whatever
		// fontSize is.
		bigFont = new Font(font.getName(),Font.BOLD | Font.ITALIC,15);	// get a bigger Item Panel title font
	}

//---------------------------------------------------------------------------------------
// Sorts the section names alphabetically (ignoring case), leaving out
// _DMTRACE_ and DM_COMMON_OPTION
	public static Vector sortSections(Vector allSubjects)
	{
		// Names are copied as trimmed strings, so the input Vector is left unchanged and the
		// exact-match removals below see no padding.
		Vector tmpVector = new Vector();	// use to remove _DMTRACE_ and DM_COMMON_OPTION from
		for ( int loopCount = 0; loopCount < allSubjects.size(); loopCount ++) 
			tmpVector.addElement( allSubjects.elementAt(loopCount).toString().trim() );
		
		// remove _DMTRACE_
		tmpVector.removeElement("_DMTRACE_");	
		// remove DM_COMMON_OPTION
		tmpVector.removeElement("DM_COMMON_OPTION");

		// Bubble sort: each pass moves the largest remaining name to position x-1, so order is
		// case-insensitive and ties keep their input order.
		for(int x = tmpVector.size(); x >= 1; x--)
			for(int y=1; y<x; y++)
				if( (tmpVector.elementAt(y-1).toString().trim()).compareToIgnoreCase(tmpVector.elementAt(y).toString().trim()) > 0 ){
					Object tmp = tmpVector.elementAt(y-1);
					Object curr = tmpVector.elementAt(y);
					// Swaps the neighbours by removing and reinserting each one, which keeps the
					// Vector the same size at every step.
					tmpVector.removeElementAt(y-1);
					tmpVector.insertElementAt(curr, y-1);
					tmpVector.removeElementAt(y);
					tmpVector.insertElementAt(tmp, y);
				}
		return tmpVector;
	}

//---------------------------------------------------------------------------------------
}
