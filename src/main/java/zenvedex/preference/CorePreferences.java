/*
 * Loads and stores a small set of user preferences (language choice, login database name, login
 * id) that are kept in static fields and persisted as attributes of a single dravaza root element
 * in an XML file beside dmconfig.ini. The first getCorePreferences or initCorePreferences call
 * builds the shared instance, and its constructor reads the file through init, so the static
 * getters return the file's values only after that call. Static setters change the fields in
 * memory and save writes them back. setDOM, resetDOM and updateAttributes move the same values
 * between the fields and a DOM document supplied by the caller.
 */
package zenvedex.preference;

import zenvedex.JdmConfig;
import zenvedex.locale.LocaleManager;

import java.io.File;
import java.io.FileOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;

import org.apache.xalan.xsltc.runtime.DefaultSAXOutputHandler;
import org.apache.xml.utils.TreeWalker;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import startup.ToolInfo;

public class CorePreferences 
{
/**
 * Option codes accepted by updateAttributes; they are instance fields but also compile-time
 * constants, so they can serve as switch labels.
 */
public final int LANGUAGE_CHOICE = 0; 
public final int LOGIN_DB_NAME = 1;
public final int LOGIN_ID_NAME = 2;

/**
 * Holds the system default until init or resetDOM finds a language_choice attribute.
 */
private static short language_choice = LocaleManager.getDefaultSystemLanguage();
private static String login_db_name = "";
private static String login_id_name = "";


public static final String CONFIGNAME = ToolInfo.getToolConfigName();

/**
 * Any failure while locating or reading the file is swallowed, leaving the static defaults in
 * place.
 */
public CorePreferences() 
{
	try { init(); }catch (Exception e) {}
}
public void createRootElement(Document doc) {
	Element dravaza;
	dravaza = doc.createElement("dravaza");
	doc.appendChild(dravaza);
	
}
public Document  createXmlDocument(DocumentBuilder builder)
{
	Document doc = null;
	doc = builder.newDocument();
	createRootElement(doc);
	return doc;
	
	
	
}
/**
 * When getWinInstallPath returns an empty string, the resulting name is relative to the working
 * directory.
 */
public static String getConfigName()
{
	String p = getWinInstallPath();
	return(p + CONFIGNAME);

	
	
}
/**
 * Lazily creates the shared instance; the first call triggers the file read in the constructor,
 * and later calls return the same object.
 */
public static CorePreferences getCorePreferences() 
{
	if ( self == null ) self = new CorePreferences();
	return self;
}
private static CorePreferences self = null;
public static short getLanguageChoice()
{
	return language_choice;
}
public static String getLoginDbName()
{
	return login_db_name;
}
public static String getLoginIdName()
{
	return login_id_name;
}
//********************************************************
public static String getWinInstallPath()
//********************************************************
{
String		fs;
int		i;
String	s;

	// Returns the directory of the dmconfig.ini path from JdmConfig, including the trailing
	// separator: "/opt/app/dmconfig.ini" gives "/opt/app/".
	fs = System.getProperty("file.separator");
	
	JdmConfig dmconf = new JdmConfig();
	s = dmconf.filePath("dmconfig.ini");
	
	i = s.lastIndexOf(fs);
	// A separator at index 0, or none at all, yields "", so "/dmconfig.ini" gives "".
	if (i > 0) return(s.substring(0,i+1));

	return("");
	
}
/**
 * Reads the dravaza attributes from the file into the static fields; an absent or empty attribute
 * leaves the current value unchanged.
 */
private void init(String s) 
{
	// A missing file is not an error: the method returns and every field keeps its current value.
	File f = new File(s);
	if ( !f.exists() ) 
		return;
	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	factory.setIgnoringElementContentWhitespace(true);
	factory.setNamespaceAware(true);
	DocumentBuilder builder = null;
	Document doc = null;
	try 
	{
		builder = factory.newDocumentBuilder();
		doc = builder.parse(s);
		Transformer serializer = TransformerFactory.newInstance().newTransformer();
		serializer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
	}
	
	catch (Exception e2) 
	{
		// On a parse failure an empty document with only the dravaza root is built instead.
		doc = createXmlDocument(builder);
		e2.printStackTrace();
	}

	String tmp = null;
	Node node = null;
	try 
	{
		node = XPathAPI.selectSingleNode(doc, "/dravaza");
		if ( node != null && node.getNodeType() == Node.ELEMENT_NODE) 
		{
		 	Element elm = (Element) node;
			
			// The two login names are read before language_choice, so a non-numeric language value
			// throws only after they are assigned; only the language keeps its old value, and the
			// catch below just logs.
			tmp = elm.getAttribute("login_db_name");
			if ( tmp != null && tmp.length() > 0 ) 
				login_db_name = tmp;

			tmp = elm.getAttribute("login_id_name");
			if ( tmp != null && tmp.length() > 0 ) 
				login_id_name = tmp;   

			tmp = elm.getAttribute("language_choice");
			if ( tmp != null && tmp.length() > 0 ) {
				// Negative numbers are clamped to zero, so "-3" becomes 0, while values above
				// 32767 make parseShort throw.
				language_choice = Short.parseShort(tmp);
				if(language_choice < 0)
					language_choice = 0;
			}
		
		
			   
		} else {
			doc = createXmlDocument(builder);
		}
	}
	catch (Exception ee) 
	{
		doc = createXmlDocument(builder);
		ee.printStackTrace();
	}
	
	return;
	
}
private void init() throws Exception
{
	// The path is the install directory plus CONFIGNAME, the same one getConfigName and save use.
	String p = getWinInstallPath();
	init(p + CONFIGNAME);
}
//**********************************************************
public static void initCorePreferences()
//**********************************************************
{
	// Performs the same lazy creation as getCorePreferences, for callers that need only the
	// loading side effect.
	if ( self == null ) 
		self = new CorePreferences();
	
}
public void resetDOM(Document doc) {
	
	String temp= null;
	Node node = null;
	try {
		// Unlike init, this reads language_choice first and does not clamp it, so an unparsable
		// value aborts before the login names are read, and a negative value is kept as is.
		node = XPathAPI.selectSingleNode(doc, "/dravaza");
		if ( node != null && node.getNodeType() == Node.ELEMENT_NODE) {
			temp = ((Element)node).getAttribute("language_choice");
			if ( temp != null && temp.length() > 0 ) {
				language_choice = Short.parseShort(temp);
			}	
			
			temp = ((Element) node).getAttribute("login_db_name");
			if(temp!= null && temp.length() > 0)
				login_db_name = temp;
			
			temp = ((Element)node).getAttribute("login_id_name");
			if(temp!= null && temp.length() > 0)
				login_id_name = temp;
		 
			   
		}
	}
	catch (Exception e) {
		e.printStackTrace();
	}
	// Runs even after a failed read, so the locale is always reset to whatever language_choice
	// holds at that point.
	LocaleManager.getLocaleManager(getLanguageChoice()).resetLocale(getLanguageChoice());
	
}
/**
 * Writes to the same path that init reads from.
 */
public void save() throws Exception
{	save(getConfigName()); 
	
}
private void save(String s) throws Exception
{
Element dravaza_element;

	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	factory.setIgnoringElementContentWhitespace(true);
	factory.setNamespaceAware(true);
	DocumentBuilder builder = factory.newDocumentBuilder();

	
	Document doc=null;
	dravaza_element=null;
	File f = new File(s);
	if ( f.exists() ) { // file exists

		// An existing file is parsed so that its other content survives; a parse error propagates
		// to the caller.
		doc = builder.parse(s);
		
		
		NodeList nl = doc.getElementsByTagName("dravaza");
		// When the file holds no dravaza element, dravaza_element stays null and the setAttribute
		// below throws.
		if(nl.getLength() > 0)
			dravaza_element = (Element)nl.item(0);
   		

		
	} else {	//create new document

		
		doc = builder.newDocument();

		dravaza_element = doc.createElement("dravaza");
		doc.appendChild(dravaza_element);
		
			 
	}

	// language_choice is always written, but null or empty login names are skipped, so a name
	// already stored in the file stays there.
	dravaza_element.setAttribute("language_choice",Short.toString(language_choice));
	
    if ( login_db_name != null && login_db_name.length() > 0)
    	dravaza_element.setAttribute("login_db_name", login_db_name);
    
    if ( login_id_name != null && login_id_name.length() > 0)
    	dravaza_element.setAttribute("login_id_name", login_id_name);
   
	    
	// FileOutputStream truncates the file, and the whole document is streamed back as UTF-8 by
	// walking the DOM into a SAX output handler.
	FileOutputStream fos = new FileOutputStream(f);
	DefaultSAXOutputHandler eSaxOp = new DefaultSAXOutputHandler(fos,"UTF-8");
    TreeWalker tw = new TreeWalker(eSaxOp);
    tw.traverse(doc);
    fos.close();
     
   
}
/**
 * Writes the current static values into the given document, creating dravaza or replacing a
 * different root element with it.
 */
public void setDOM(Document doc) {
	Element dravaza = null;
	Element root = doc.getDocumentElement();
	// An empty document gets a new root, and a root with another name is replaced, which drops its
	// whole subtree.
	if (root==null) {
		
		dravaza = doc.createElement("dravaza");
		doc.appendChild(dravaza);
		
		
	} else if (!root.getNodeName().equals("dravaza")) {
		
		dravaza = doc.createElement("dravaza");
		doc.replaceChild(dravaza,root);
		
	} else {
		dravaza = root;
	}
	
	// The attribute rules match save: the language is always written and the names only when they
	// are non-empty.
	dravaza.setAttribute("language_choice", Short.toString(language_choice));
	
    if ( login_db_name != null && login_db_name.length() > 0)
    	dravaza.setAttribute("login_db_name", login_db_name);
    
    if ( login_id_name != null && login_id_name.length() > 0)
    	dravaza.setAttribute("login_id_name", login_id_name);
   
	
	
}
/**
 * No validation is done here; save and setDOM write the value as given.
 */
public static void setLanguageChoice(short lang)
{
	
	language_choice = lang;

	
}
/**
 * A null or empty name is kept in memory but never written by save or setDOM.
 */
public static void setLoginDbName(String s)
{
	login_db_name =s;

		
}
public static void setLoginIdName(String s)
{	
	login_id_name = s;

	
}
/**
 * When fileExist is true, value is written to the document and the field; when false, a new
 * detached dravaza element is filled from the fields and value is ignored.
 */
public void updateAttributes(Document doc, String value, int option, boolean fileExist)
{
	Element dravaza = null;
	
	if(fileExist){
		
		NodeList nl = doc.getElementsByTagName("dravaza");
		// Without a dravaza element the attribute calls below throw on null.
		if(nl.getLength() > 0)
			dravaza = (Element)nl.item(0);
	}
	else{
		dravaza = doc.createElement("dravaza");
	
	}
	
	// Codes other than 0, 1 and 2 fall to default and change nothing.
	switch(option)
	{
	case LANGUAGE_CHOICE:{
		if(fileExist){
			if(value != null && value.length() > 0 ){	
					
				// The attribute is set before parsing, so a value such as "abc" stays in the
				// document while parseShort throws out of the method and the field is left
				// unchanged.
				dravaza.setAttribute("language_choice", value);
				language_choice = Short.parseShort(value);
			}
		}else{
			dravaza.setAttribute("language_choice",Short.toString(language_choice));
		}
		
		break;
	}
		
	case LOGIN_DB_NAME:{
		if(fileExist){
			if(value != null && value.length() > 0 ){	
				
				dravaza.setAttribute("login_db_name", value);
				login_db_name = value;
			}
			
			
		}else{
			if ( login_db_name != null && login_db_name.length()> 0)
				dravaza.setAttribute("login_db_name", login_db_name);
		}
		
	break;	
	}
	
	case LOGIN_ID_NAME:{
		if(fileExist){
			if(value!= null && value.length() > 0){
				dravaza.setAttribute("login_id_name", value);
				login_id_name = value;
			}

		}else{
			if(login_id_name != null && login_id_name.length() > 0)
				dravaza.setAttribute("login_id_name", login_id_name);
		}
		
		break;
	}
		
	
	default:
		break;
	
	}
}

}	// end of the class
