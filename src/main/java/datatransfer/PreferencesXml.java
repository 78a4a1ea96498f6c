/*
 * Keeps one process-wide preferences object for the data transfer tool. getPreferencesXml creates
 * it on the first call, and its constructor loads the saved option if the config file exists. The
 * option stays 0 until it is loaded or until updateVariables sets it from a string. save lets
 * CorePreferences write its part first, then parses the file again, swaps in a new <jdatatransfer>
 * subtree and writes the whole document back as UTF-8.
 */
package datatransfer;

import zenvedex.preference.CorePreferences;

import java.io.File;
import java.io.FileOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xalan.xsltc.runtime.DefaultSAXOutputHandler;
import org.apache.xml.utils.TreeWalker;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Holds the import-from-ODBC table option (1 create, 2 delete, 3 append, 4 replace), read from and
 * written to the <jdatatransfer> element under <dravaza> in the shared config file named by
 * CorePreferences.getConfigName().
 */
public class PreferencesXml extends CorePreferences {
	/**
	 * Key that updateVariables switches on, not a value of the option itself.
	 */
	public static final int IMPORT_ODBC_OPTION = 0;

	/**
	 * Stays 0 when nothing was read or set; the file stores it as a decimal string.
	 */
	private short import_odbc_option = 0;
	private static PreferencesXml self = null;

	public PreferencesXml() {
		try {
			init(CorePreferences.getConfigName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the single instance lazily; later calls return the same object even if the file has
	 * changed since.
	 */
	public static PreferencesXml getPreferencesXml() {
		if ( self == null )
			self = new PreferencesXml();
		return self;
	}

	public short getImportOdbcOptionSetting() {
		return import_odbc_option;
	}

	private void init(String fileName) throws Exception {
		// With no config file yet, the default of 0 is kept instead of failing.
		if (!new File(fileName).exists())
			return;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setIgnoringElementContentWhitespace(true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.parse(fileName);
		resetDOM(doc);
		// This is an absolute path, so a document whose root is not <dravaza> yields no node and
		// keeps the default.
		Node node = XPathAPI.selectSingleNode(doc, "/dravaza/jdatatransfer/options");
		if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
			String temp = ((Element)node).getAttribute("import_odbc_option");
			// An empty or absent attribute keeps the default; a non-numeric value throws
			// NumberFormatException, which the constructor's catch prints.
			if ( temp != null && temp.length() > 0 )
				import_odbc_option = Short.parseShort(temp);
		}
	}

	/**
	 * Writes the shared attributes, then replaces only the <jdatatransfer> child of the root.
	 */
	public void save() throws Exception {
		// This must run first, because it writes the file that is parsed again below, so its
		// shared attributes survive the rewrite.
		super.save();
		String fileName = CorePreferences.getConfigName();
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		Document doc = builder.parse(fileName);
		Element dravaza = doc.getDocumentElement();

		Element dtt = doc.createElement("jdatatransfer");
		Element options = doc.createElement("options");
		options.setAttribute("import_odbc_option", Short.toString(import_odbc_option));
		dtt.appendChild(options);

		// The path is relative to the root, so only a direct child is replaced, and everything
		// under the old element is dropped.
		Node orig = XPathAPI.selectSingleNode(dravaza, "jdatatransfer");
		if ( orig != null && orig.getNodeType() == Node.ELEMENT_NODE )
			dravaza.replaceChild(dtt, orig);
		else
			dravaza.appendChild(dtt);

		FileOutputStream out = new FileOutputStream(new File(fileName));
		try {
			TreeWalker tw = new TreeWalker(new DefaultSAXOutputHandler(out, "UTF-8"));
			tw.traverse(doc);
		} finally {
			out.close();
		}
	}

	/**
	 * Unknown keys are ignored; the value must parse as a short, e.g. "3" selects append.
	 */
	public void updateVariables(int options, String value) {
		switch ( options ) {
		case IMPORT_ODBC_OPTION:
			import_odbc_option = Short.parseShort(value);
			break;
		}
	}
}
