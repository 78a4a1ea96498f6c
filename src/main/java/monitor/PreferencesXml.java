/*
 * Holds the monitor window's settings (frame position, view format, caption repaint rules, export
 * options and export directory) and keeps them in the shared configuration XML under
 * /dravaza/jmonitor. The constructor reads two system properties and then the file named by
 * CorePreferences.getConfigName, so a new instance starts with the field defaults, overwritten by
 * whatever attributes the file holds. Callers change values through updateVariables and persist
 * them with save. save rewrites only the jmonitor element and writes the rest of the document back
 * as it was read. A shared instance is created lazily by getPreferencesXml or initPreferencesXml.
 */
package monitor;

import zenvedex.preference.CorePreferences;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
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

/*
 * This class saves DBAMonitor specific preferences, such as position, view format...
 */
public class PreferencesXml extends CorePreferences {
	/**
	 * Ids passed to updateVariables to pick which setting a string value replaces; ids 0 to 7 each
	 * map to exactly one case there.
	 */
	public static final int REPAINT_CAPTION_EVERY_ROW = 1;
	public static final int REPAINT_CAPTION_EVERY_DAY = 2;
	public static final int EXPORT_MONITOR_ITEM_TO_EXTERNAL_FILE = 4;
	public static final int REPAINT_CAPTION_BY_ROW = 5;
	public static final int FILE_SIZE = 6;
	public static final int FILE_COUNT = 7;
	public static final int VIEW_FORMAT = 0;
	public static final int SELECTED_DIRECTORY = 3;
	public static final int FILE_SIZE_LIMITATION = 512 * 1024;
	public static final int MAX_FILE_SIZE_GAP = 10;

	/**
	 * The defaults below stay in force when the configuration file is missing or lacks the
	 * matching attribute.
	 */
	private boolean export_monitor_item_to_external_file = true;
	private short file_count = 10; //num of files
	private short file_size = 1; //file size limitation
	private Point position = new Point(0, 0);
	private boolean repaint_caption_by_row = true; //repaint caption based on rows
	private short repaint_caption_every_day = 2; //num of days
	private short repaint_caption_every_row = 25; //num of rows
	private String selected_directory = null; // user's selected export directory
	/**
	 * Root element of the document last handled by save, used there to find and replace the
	 * jmonitor child.
	 */
	private Element dravaza = null;
	public String orString = null;
	/**
	 * Set by init, which makes it true only when the platform file separator is a backslash.
	 */
	public boolean isWindows = true;
	public String user_dir = null;
	public String file_separator = null;

	/**
	 * 86400 seconds per day times 2 gives 172800 seconds, that is two days.
	 */
	public int max_seconds = 86400 * 2; //max # of seconds displayed on monitor items
	public int first_item_time = 0; // set the 1st monitor item time in seconds
	public short outputFileCount = 0; // # of data points output in a file
	public short dataRowCount = 0; // # of data points in 1st monitor item data.
	public int max_caption_size = 0; // constraint monitor caption's size

	/**
	 * Shared instance handed out by getPreferencesXml; it stays null until the first call to that
	 * method or to initPreferencesXml.
	 */
	private static PreferencesXml self = null;
	private boolean view_format = false; // session item for monitor display format

	/**
	 * Any failure while loading, such as malformed XML or a non-numeric attribute, is printed and
	 * the object is still built. Fields read before the failure keep the file's values, and the
	 * rest keep their defaults.
	 */
	public PreferencesXml() {
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * return true if monitor item values need to export to external file
	 * 
	 * @return
	 */
	public boolean getExportMonitorItem2ExternalFile() {
		return this.export_monitor_item_to_external_file;
	}

	public short getFileCount() {
		return this.file_count;
	}

	public short getFileSize() {
		return this.file_size;
	}

	public Point getLocation() {
		return position;
	}

	public static PreferencesXml getPreferencesXml() {
		if (self == null) {
			self = new PreferencesXml();
		}
		return self;
	}

	/**
	 * return always repaint caption based on rows?
	 * 
	 * @return
	 */
	public boolean getRepaintCaptionByRow() {
		return this.repaint_caption_by_row;
	}

	/**
	 * Return the number of days that monitor caption will be repainted.
	 * 
	 * @return short
	 */
	public short getRepaintCaptionEveryDay() {
		return this.repaint_caption_every_day;
	}

	/**
	 * Return the number of rows that monitor caption will be repainted.
	 * 
	 * @return short
	 */
	public short getRepaintCaptionEveryRow() {
		return this.repaint_caption_every_row;
	}

	public String getSelectedDirectory() {
		return this.selected_directory;
	}

	/**
	 * Return the monitor view format.
	 * 
	 * @return boolean
	 */
	public boolean getViewFormat() {
		return this.view_format;
	}

	/**
	 * Load the monitor preferences from the given configuration file.
	 * 
	 * @throws Exception
	 */
	private void init(String fileName) throws Exception {
		// A missing file is not an error: every field keeps its default.
		File f = new File(fileName);
		if (!f.exists()) {
			return;
		}

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setIgnoringElementContentWhitespace(true);
		factory.setNamespaceAware(true);
		// Loading of external general and parameter entities is switched off for this parse.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.parse(fileName);

		Transformer serializer = TransformerFactory.newInstance().newTransformer();
		serializer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

		String temp = null;
		Node node = null;
		// The parsed document is passed to the base class before the jmonitor values are read from
		// it.
		this.resetDOM(doc);

		// getAttribute returns an empty string for an absent attribute, so empty values are
		// skipped and the field default survives.
		node = XPathAPI.selectSingleNode(doc, "/dravaza/jmonitor");
		if ((node != null) && (node.getNodeType() == Node.ELEMENT_NODE)) {
			temp = ((Element) node).getAttribute("selected_directory");
			if ((temp != null) && (temp.length() > 0)) {
				this.selected_directory = temp;
			}
		}

		node = XPathAPI.selectSingleNode(doc, "/dravaza/jmonitor/frame");
		if ((node != null) && (node.getNodeType() == Node.ELEMENT_NODE)) {
			Element elm = (Element) node;
			// Each coordinate is checked against the current screen size. A value below zero or
			// beyond the width or height falls back to 0; for example, xpos 2500 on a
			// 1920-pixel-wide screen becomes 0. A non-numeric value throws NumberFormatException
			// out of init.
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			int xpos = 0;
			int ypos = 0;
			temp = elm.getAttribute("xpos");
			if ((temp != null) && (temp.length() > 0)) {
				xpos = Integer.parseInt(temp);
				if ((xpos < 0) || (xpos > screenSize.getWidth())) {
					xpos = 0;
				}
			}

			temp = elm.getAttribute("ypos");
			if ((temp != null) && (temp.length() > 0)) {
				ypos = Integer.parseInt(temp);
				if ((ypos < 0) || (ypos > screenSize.getHeight())) {
					ypos = 0;
				}
			}
			// position is replaced only when a frame element exists; otherwise it stays at (0, 0).
			position = new Point(xpos, ypos);
		}

		node = XPathAPI.selectSingleNode(doc, "/dravaza/jmonitor/options");
		if ((node != null) && (node.getNodeType() == Node.ELEMENT_NODE)) {
			temp = ((Element) node).getAttribute("view_format");
			if ((temp != null) && (temp.length() > 0)) {
				// new Boolean gives true only for the text "true" in any letter case, so any other
				// text, such as "yes", gives false.
				view_format = new Boolean(temp).booleanValue();
			}

			temp = ((Element) node).getAttribute("repaint_caption_by_row");
			if ((temp != null) && (temp.length() > 0)) {
				this.repaint_caption_by_row = new Boolean(temp).booleanValue();
			}

			temp = ((Element) node).getAttribute("repaint_caption_every_row");
			if ((temp != null) && (temp.length() > 0)) {
				// Short.parseShort throws on text that is not a whole number or lies outside
				// -32768 to 32767, which ends loading of the remaining options.
				this.repaint_caption_every_row = Short.parseShort(temp);
			}

			temp = ((Element) node).getAttribute("repaint_caption_every_day");
			if ((temp != null) && (temp.length() > 0)) {
				this.repaint_caption_every_day = Short.parseShort(temp);
			}

			temp = ((Element) node).getAttribute("export_monitor_item_to_external_file");
			if ((temp != null) && (temp.length() > 0)) {
				this.export_monitor_item_to_external_file = new Boolean(temp).booleanValue();
			}

			temp = ((Element) node).getAttribute("file_count");
			if ((temp != null) && (temp.length() > 0)) {
				this.file_count = Short.parseShort(temp);
			}

			temp = ((Element) node).getAttribute("file_size");
			if ((temp != null) && (temp.length() > 0)) {
				this.file_size = Short.parseShort(temp);
			}
		}
	}

	private void init() throws Exception {
		file_separator = System.getProperty("file.separator");
		user_dir = System.getProperty("user.dir");
		if (file_separator.equals("\\")) {
			isWindows = true;
		} else {
			isWindows = false;
		}

		// The configuration file is read only after the separator and working directory have been
		// set.
		init(CorePreferences.getConfigName());
	}

	public static void initPreferencesXml() {
		if (self == null) {
			self = new PreferencesXml();
		}
	}

	private void save(String fileName) {
		// The saved position is the frame's current screen location, so the monitor frame must be
		// showing when save runs.
		position = MonitorFrame.frame.getLocationOnScreen();

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setIgnoringElementContentWhitespace(true);
		factory.setNamespaceAware(true);

		DocumentBuilder builder = null;
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder = factory.newDocumentBuilder();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Document doc = null;
		Element jmonitor = null;

		// An existing file is reparsed so that sections other than jmonitor are written back
		// unchanged; otherwise an empty document is started.
		File file = new File(fileName);
		if (file.exists()) {
			try {
				// An unreadable or malformed file is left as it is, and the save is given up.
				doc = builder.parse(fileName);
			} catch (Exception pe) {
				pe.printStackTrace();
				return;
			}
		} else {
			doc = builder.newDocument();
		}

		this.setDOM(doc);
		dravaza = doc.getDocumentElement();
		// If the document still has no root element, later appendChild calls on dravaza will throw.
		if (dravaza == null) {
			System.out.println("CorePreferences fails to save <dravaza>");
		}

		// A new jmonitor element is built on every save with all frame and option attributes.
		// selected_directory is written only when it is non-empty.
		jmonitor = doc.createElement("jmonitor");
		if ((selected_directory != null) && (selected_directory.length() > 0)) {
			jmonitor.setAttribute("selected_directory", selected_directory);
		}

		Element frame = doc.createElement("frame");
		frame.setAttribute("xpos", Integer.toString((int) position.getX()));
		frame.setAttribute("ypos", Integer.toString((int) position.getY()));

		Element options = doc.createElement("options");
		options.setAttribute("export_monitor_item_to_external_file",
				this.export_monitor_item_to_external_file ? "true" : "false");
		options.setAttribute("view_format", view_format ? "true" : "false");
		options.setAttribute("repaint_caption_every_row", Short.toString(this.repaint_caption_every_row));
		options.setAttribute("repaint_caption_every_day", Short.toString(this.repaint_caption_every_day));
		options.setAttribute("repaint_caption_by_row", this.repaint_caption_by_row ? "true" : "false");
		options.setAttribute("file_count", Integer.toString(this.file_count));
		options.setAttribute("file_size", Integer.toString(this.file_size));

		jmonitor.appendChild(frame);
		jmonitor.appendChild(options);

		// An existing jmonitor child of the root is replaced in place, so a save does not add a
		// second section when one is already present. Without one, the new element is appended.
		Node orig = null;
		try {
			orig = XPathAPI.selectSingleNode(dravaza, "jmonitor");
		} catch (Exception ee) {
			ee.printStackTrace();
		}

		if ((orig != null) && (orig.getNodeType() == Node.ELEMENT_NODE)) {
			dravaza.replaceChild(jmonitor, orig);
		} else {
			dravaza.appendChild(jmonitor);
		}

		/* Serialize DOM */
		FileOutputStream out = null;
		// The whole document is written over the file in UTF-8 by walking the DOM into a SAX
		// output handler. Any error is printed and not rethrown.
		try {
			out = new FileOutputStream(file);
			DefaultSAXOutputHandler handler = new DefaultSAXOutputHandler(out, "UTF-8");
			TreeWalker tw = new TreeWalker(handler);
			tw.traverse(doc);
			out.close();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Writes to the same configuration file that the constructor read.
	 */
	public void save() {
		save(CorePreferences.getConfigName());
	}

	/**
	 * Sets one setting from its text form, chosen by the ids above; for example,
	 * updateVariables(FILE_COUNT, "5") sets file_count to 5. Unknown ids are ignored, and a
	 * non-numeric or out-of-range number throws NumberFormatException to the caller. The change
	 * reaches the file only on the next save.
	 */
	public void updateVariables(int var, String val) {
		switch (var) {
			case VIEW_FORMAT:
				this.view_format = new Boolean(val).booleanValue();
				break;
			case REPAINT_CAPTION_EVERY_ROW:
				this.repaint_caption_every_row = Short.parseShort(val);
				break;
			case REPAINT_CAPTION_EVERY_DAY:
				this.repaint_caption_every_day = Short.parseShort(val);
				break;
			case SELECTED_DIRECTORY:
				// The directory is taken as given, even null or empty; save leaves it out of the
				// file in those cases.
				this.selected_directory = val;
				break;
			case EXPORT_MONITOR_ITEM_TO_EXTERNAL_FILE:
				this.export_monitor_item_to_external_file = new Boolean(val).booleanValue();
				break;
			case REPAINT_CAPTION_BY_ROW:
				this.repaint_caption_by_row = new Boolean(val).booleanValue();
				break;
			case FILE_SIZE:
				this.file_size = Short.parseShort(val);
				break;
			case FILE_COUNT:
				this.file_count = Short.parseShort(val);
				break;
			default:
				break;
		}
	}
}
