/*
 * Loads the startup options, chosen directory and main window position from the shared XML config
 * when the single instance is built, keeps them in memory, and writes them back on save. The
 * constructor runs init(), which reads the platform properties and then parses the config file, so
 * getters return either values from the file or the zero and null defaults. updateVariables
 * changes the in-memory values, and save() rebuilds the <jsvrmgr> section from them, taking the
 * window position from the live main frame. The inherited resetDOM and setDOM are called on the
 * whole parsed document when loading and saving.
 */
package ElreMex;

import zenvedex.preference.CorePreferences;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;

import org.apache.xalan.xsltc.runtime.DefaultSAXOutputHandler;
import org.apache.xml.utils.TreeWalker;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Holds the four startup option settings, the chosen directory and the main window position, read
 * from and written to the <jsvrmgr> element under <dravaza> in the shared config file named by
 * CorePreferences.getConfigName().
 */
public class PreferencesXml extends CorePreferences{
	/**
	 * Each option holds whatever short the file or updateVariables supplies; no range is checked
	 * beyond what Short.parseShort accepts, -32768 to 32767.
	 */
	private short start_database_option;
	private short start_database_ask_again_option;
	private short create_database_option;
	private short create_database_ask_again_option;	
	
	/**
	 * Indexes accepted by updateVariables, each picking the field it sets; SELECTED_DIRECTORY
	 * stores its string without parsing.
	 */
	public static final int START_DATABASE_OPTION = 0;
	public static final int START_DATABASE_ASK_AGAIN_OPTION = 1;
	public static final int CREATE_DATABASE_OPTION = 2;
	public static final int CREATE_DATABASE_ASK_AGAIN_OPTION = 3;
	public static final int SELECTED_DIRECTORY = 4;
	
	/**
	 * Starts at the top-left corner and changes only when a <frame> element is read or save()
	 * runs.
	 */
	private Point position = new Point(0, 0);
	private String selected_directory;		
	/**
	 * Lazily created single instance shared by getPreferencesXml and initPreferencesXml.
	 */
	private static PreferencesXml self = null;
	private Element dravaza=null;
	
	public String orString = null;		
	/**
	 * init() recomputes this from the file separator, so the true set here lasts only until
	 * construction finishes.
	 */
	public boolean isWindows = true;
	public String user_dir = null;
	public String file_separator = null;
		
	public PreferencesXml() {
		start_database_option = 0;
		start_database_ask_again_option = 0;
		create_database_option = 0;
		create_database_ask_again_option = 0;
		selected_directory = null;
		dravaza = null;
		orString = null;
		isWindows = true;
		user_dir = null;
		file_separator = null;
		// Any failure in init, such as a number that will not parse, is printed and swallowed;
		// settings read before the failure keep their file values while the rest keep the defaults
		// set above.
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public short getCreateDatabaseAskAgainOptionSetting() {
		return create_database_ask_again_option;
	}

	public short getCreateDatabaseOptionSetting() {
		return create_database_option;
	}

	public Point getLocation() {
		return position;
	}

	/**
	 * The first call builds the instance and so loads the file; later calls return the same object
	 * without reloading.
	 */
	public static PreferencesXml getPreferencesXml() {
		if ( self == null )
			self = new PreferencesXml();
		
		return self;
	}
	
	public String getSelectedDirectory() {
		return selected_directory;
	}
	
	public short getStartDatabaseAskAgainOptionSetting() {
		return start_database_ask_again_option;
	}

	public short getStartDatabaseOptionSetting() {
		return start_database_option;
	}
	
	// Keeps the parser from resolving external entities; parsers that lack the features are left as they are
	private static void disableExternalEntities(DocumentBuilderFactory factory) {
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}
	
	private void init(String fileName) throws Exception{			
		
		File f = new File(fileName);
		// A missing config file is not an error: every setting keeps its default until save()
		// creates the file.
		if (!f.exists()) {
		    return;			 
		}
		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setIgnoringElementContentWhitespace(true);
	    factory.setNamespaceAware( true );
		disableExternalEntities(factory);
		DocumentBuilder builder = factory.newDocumentBuilder();
		// A parse failure propagates out of init and ends in the constructor's catch, leaving all
		// defaults.
		Document doc = builder.parse ( fileName );	
		
		TransformerFactory tranFactory = TransformerFactory.newInstance();
    	Transformer serializer = tranFactory.newTransformer();
	    serializer.setOutputProperty( OutputKeys.OMIT_XML_DECLARATION, "yes" );	    
	    	    
		String temp = null;		
		Node node = null;
				        
		resetDOM(doc);
		
		node = XPathAPI.selectSingleNode (doc, "/dravaza/jsvrmgr");
		if (node != null && node.getNodeType () == Node.ELEMENT_NODE) {			

			// DOM getAttribute yields an empty string for an absent attribute, so the length check
			// keeps the null default instead of storing an empty directory.
			temp = ((Element)node).getAttribute("selected_directory");			
			if ( temp != null && temp.length() > 0 )
				selected_directory = temp;			
		}
		
		node = XPathAPI.selectSingleNode (doc, "/dravaza/jsvrmgr/frame");
		if (node != null && node.getNodeType () == Node.ELEMENT_NODE) {			
			
			Element elm = (Element)node;			
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			
			int xpos = 0, ypos = 0;
			
			temp = elm.getAttribute("xpos");
			// A value outside the current screen falls back to 0 for that axis only. On a
			// 1920-pixel-wide screen, xpos 2500 or -10 becomes 0, while 1920 itself is kept
			// because the test is strictly greater than the width.
			if ( temp != null && temp.length() > 0 ) {
				xpos = Integer.parseInt(temp);
				if ( xpos < 0 || xpos > screenSize.getWidth() )
					xpos = 0;
			}
			
			temp = elm.getAttribute("ypos");
			if ( temp != null && temp.length() > 0 ) {
				ypos = Integer.parseInt(temp);
				if ( ypos < 0 || ypos > screenSize.getHeight() )
					ypos = 0;
			}			
																					
			// The point is replaced only after both axes parse; a bad ypos throws before this line
			// and leaves the previous position.
			position = new Point( xpos, ypos );
		}
		
		node = XPathAPI.selectSingleNode (doc, 
			"/dravaza/jsvrmgr/options");
		if (node != null && node.getNodeType () == Node.ELEMENT_NODE) {			

			temp = ((Element)node).getAttribute("start_database_option");					
			
			if ( temp != null && temp.length() > 0 )
				start_database_option = Short.parseShort(temp);
			
			temp = ((Element)node).getAttribute("start_database_ask_again_option");
			if ( temp != null && temp.length() > 0 )
				start_database_ask_again_option = Short.parseShort(temp);
			
			temp = ((Element)node).getAttribute("create_database_option");			
			if ( temp != null && temp.length() > 0 )
				create_database_option = Short.parseShort(temp);
			
			temp = ((Element)node).getAttribute("create_database_ask_again_option");
			if ( temp != null && temp.length() > 0 )
				create_database_ask_again_option = Short.parseShort(temp);			
		}		
	}
	
	private void init() throws Exception {
		
		file_separator = System.getProperty("file.separator");
		user_dir = System.getProperty("user.dir");
		
		// A backslash separator is taken to mean Windows; any other separator clears the flag.
		if ( file_separator.equals("\\")) isWindows = true;
		else isWindows = false;		
		
		// The platform fields above are set before the file is read, so they hold even when the
		// file is absent or fails to parse.
		init(CorePreferences.getConfigName());									
	}

	/**
	 * Creates the instance only if none exists; unlike getPreferencesXml it returns nothing, for
	 * callers that only need the file loaded.
	 */
	public static void initPreferencesXml() {		
		if (self == null) self = new PreferencesXml();
	}

	/**
	 * Replaces only the <jsvrmgr> child of the root and keeps every other section of the shared
	 * file. An unreadable existing file is left as it is and nothing is written.
	 */
	private void save(String fileName) {
		
		// The saved position is the main frame's current on-screen location, overwriting the value
		// read at startup; getLocationOnScreen requires the frame to be showing.
		position = SmFrame.frame.getLocationOnScreen();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setIgnoringElementContentWhitespace(true);
	    factory.setNamespaceAware( true );
		disableExternalEntities(factory);
		DocumentBuilder builder = null;
		
		try{
			builder = factory.newDocumentBuilder();
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		Document doc = null;
		Element jsvrmgr = null;
		
		File file = new File(fileName);
		
		// A missing file starts a fresh document, whereas an existing one is parsed so its other
		// sections survive the rewrite.
		if ( !file.exists() ) {
			doc = builder.newDocument();			
		} else {
			try {
				doc = builder.parse(fileName);
			}
			catch (Exception pe) {
					pe.printStackTrace();
					return;
			}
		}
		
		setDOM(doc);	
		dravaza = doc.getDocumentElement();
		
		// setDOM has given a new or empty document its <dravaza> root, so the message is not
		// expected.
		if ( dravaza == null ) {
			
			System.out.println("CorePreferences fails to save <dravaza>");
		}
		
		// The section is rebuilt from the fields alone, so any child of the old <jsvrmgr> other
		// than frame and options is dropped.
		jsvrmgr = doc.createElement("jsvrmgr");					
		
		// Omitting the attribute for a null or empty directory matches the loader, which then
		// leaves selected_directory null.
		if (selected_directory != null && selected_directory.length() > 0 )
			jsvrmgr.setAttribute("selected_directory", selected_directory);

		Element frame = doc.createElement("frame");						
		frame.setAttribute("xpos", Integer.toString( (int) position.getX()));
		frame.setAttribute("ypos", Integer.toString( (int) position.getY()));		
		
		Element options = doc.createElement("options");
		options.setAttribute("start_database_option", Short.toString(start_database_option));
		options.setAttribute("start_database_ask_again_option", Short.toString(start_database_ask_again_option));
		options.setAttribute("create_database_option", Short.toString(create_database_option));
		options.setAttribute("create_database_ask_again_option", Short.toString(create_database_ask_again_option));
		
		jsvrmgr.appendChild(frame);
		jsvrmgr.appendChild(options);
		
		Node orig = null;
		try {
			// The relative path finds the first <jsvrmgr> child directly under the root; replacing
			// it in place keeps its spot among sibling sections, and only a file without one gets
			// it appended at the end.
			orig = XPathAPI.selectSingleNode(dravaza, "jsvrmgr" );
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		
		if ( orig != null && orig.getNodeType () == Node.ELEMENT_NODE )
			dravaza.replaceChild(jsvrmgr, orig);
		else
			dravaza.appendChild(jsvrmgr);
		
		FileOutputStream out = null;
		try {
			
			// Opening the stream truncates the file; the TreeWalker then sends the whole document
			// as SAX events to the handler, which writes UTF-8.
			out = new FileOutputStream(file);
			DefaultSAXOutputHandler handler = new DefaultSAXOutputHandler(out, "UTF-8");
			TreeWalker tw = new TreeWalker(handler);
			tw.traverse(doc);
			out.close();
		} catch (Exception exc) {
			exc.printStackTrace();			
		}
	}
	
	public void save() {
		save(CorePreferences.getConfigName());							
	}
		
	/**
	 * Changes only the in-memory value; nothing reaches the file until save(). For example
	 * updateVariables(CREATE_DATABASE_OPTION, "1") sets create_database_option to 1, an index
	 * outside 0 to 4 is ignored, and option values that are not numeric make Short.parseShort
	 * throw.
	 */
	public void updateVariables(int options, String value) {
		
		switch ( options )
		{
		case START_DATABASE_OPTION: 	
			start_database_option = Short.parseShort(value);
			break;
		case START_DATABASE_ASK_AGAIN_OPTION: 	
			start_database_ask_again_option = Short.parseShort(value);
			break;
		case CREATE_DATABASE_OPTION:
			create_database_option = Short.parseShort(value);
			break;
		case CREATE_DATABASE_ASK_AGAIN_OPTION:
			create_database_ask_again_option = Short.parseShort(value);
			break;
		case SELECTED_DIRECTORY:
			selected_directory = value;
			break;		
		}
	}
}
