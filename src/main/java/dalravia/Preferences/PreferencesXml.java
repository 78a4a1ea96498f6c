/*
 * Holds the application's user preferences in fields that the constructor first sets to defaults
 * and then overrides from the config file named by CorePreferences.getConfigName.
 * getPreferencesXml and initPreferencesXml create one shared instance on first use. The dialog
 * changes values through updateVariables, keyed by the int constants, and then calls save. Saving
 * pulls the main frame's current geometry from DbFrame.frame, rebuilds the jdba element and
 * rewrites the whole file, so DbFrame.frame must exist whenever save runs.
 */
package dalravia.Preferences;

import dalravia.DbFrame;

import zenvedex.preference.CorePreferences;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;

import org.apache.xalan.xsltc.runtime.DefaultSAXOutputHandler;
import org.apache.xml.utils.TreeWalker;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Preference store backed by the /dravaza/jdba element of the CorePreferences config file. Values
 * start at the constructor defaults and are overridden by whatever attributes the file supplies.
 */
public class PreferencesXml extends CorePreferences {

  /**
   * Keys accepted by updateVariables, one per settable field. Frame size, divider and position
   * have no key: they come from the file or are read from the frame at save time.
   */
  public final static int SHOW_SYSTEM_TABLE = 0;
  public final static int TREEVIEW_REFRESH = 1;
  public final static int SHOW_SQL_SCRIPT = 2;
  public final static int AUTO_REFRESH = 3;
  public final static int AUTO_REFRESH_TIME = 4;
  public final static int NUM_RECORD = 5;
  public final static int POPUP_CONSTRAINT_EDITOR = 6;
  public final static int BLOB_FILE_PATH = 7;
  public final static int SELECTED_DIRECTORY = 8;

  private boolean auto_refresh;
  private int auto_refresh_time;
  private String blobFilePath;
  private int divider_location;
  /**
   * Set from system properties in init(). isWindows is true exactly when the separator is a
   * backslash.
   */
  public String file_separator;
  private int frame_height;
  private int frame_width;
  public boolean isWindows;
  private int num_record;
  public String orString;
  private boolean popup_constraint_editor;
  private Point position;
  private String selected_directory;
  /**
   * Shared instance, created on the first call to either static accessor and then reused.
   */
  private static PreferencesXml self = null;
  private boolean show_sql_script;
  private boolean show_system_table;
  /**
   * Root element of the document, assigned only by save and null until then.
   */
  private Element dravaza;
  private boolean treeview_refresh;
  public String user_dir;

  /**
   * Defaults are assigned before init(), so a missing file or missing attribute leaves them in
   * place. If reading fails part-way, the error is only printed: fields read before the failure
   * keep the file's values, and the rest keep these defaults.
   */
  public PreferencesXml() {
    position = new Point(0, 0);
    show_system_table = false;
    treeview_refresh = false;
    show_sql_script = false;
    auto_refresh = true;
    auto_refresh_time = 10;
    num_record = 50;
    popup_constraint_editor = true;
    blobFilePath = null;
    frame_width = 800;
    frame_height = 600;
    divider_location = 160;
    selected_directory = null;
    dravaza = null;
    orString = null;
    isWindows = true;
    user_dir = null;
    file_separator = null;
    try {
      init();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public boolean getAutoRefresh() {
    return auto_refresh;
  }

  public int getAutoRefreshTime() {
    return auto_refresh_time;
  }

  public String getBlobFilePath() {
    return blobFilePath;
  }

  public int getDividerLocation() {
    return divider_location;
  }

  public int getFrameHeight() {
    return frame_height;
  }

  public int getFrameWidth() {
    return frame_width;
  }

  public Point getLocation() {
    return position;
  }

  public int getNumRecord() {
    return num_record;
  }

  public boolean getPopupConstraintEditor() {
    return popup_constraint_editor;
  }

  /**
   * The first call constructs the instance, which reads the config file; later calls return the
   * same object.
   */
  public static PreferencesXml getPreferencesXml() {
    if (self==null)
      self = new PreferencesXml();
    return self;
  }

  public String getSelectedDirectory() {
    return selected_directory;
  }

  public boolean getShowSqlScript() {
    return show_sql_script;
  }

  public boolean getShowSystemTable() {
    return show_system_table;
  }

  public boolean getTreeviewRefresh() {
    return treeview_refresh;
  }

  /**
   * Returns at once when the file does not exist, keeping all defaults. Otherwise it reads
   * optional attributes from jdba, jdba/frame and jdba/options, skipping any that are absent or
   * empty.
   */
  private void init(String fileName) throws Exception {
    File f = new File(fileName);
    if (!f.exists())
      return;
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setIgnoringElementContentWhitespace(true);
    factory.setNamespaceAware(true);
    // External general and parameter entities are switched off before the config file is parsed.
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    DocumentBuilder builder = factory.newDocumentBuilder();
    Document doc = builder.parse(fileName);
    Transformer serializer = TransformerFactory.newInstance().newTransformer();
    serializer.setOutputProperty("omit-xml-declaration", "yes");
    String temp = null;
    Node node = null;
    resetDOM(doc);
    node = XPathAPI.selectSingleNode(doc, "/dravaza/jdba");
    if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
      temp = ((Element)node).getAttribute("selected_directory");
      if (temp != null && temp.length() > 0) {
        selected_directory = temp;
      }
    }
    node = XPathAPI.selectSingleNode(doc, "/dravaza/jdba/frame");
    if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
      Element elm = (Element)node;
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      int xpos = 0, ypos = 0;
      temp = elm.getAttribute("xpos");
      if (temp != null && temp.length() > 0) {
        xpos = Integer.parseInt(temp);
        // A coordinate outside the screen resets to 0. For example, xpos 2000 on a 1920-wide
        // screen becomes 0, while 1920 itself is kept because the check is strictly greater than.
        if (xpos < 0 || xpos > screenSize.getWidth())
          xpos = 0;
      }
      temp = elm.getAttribute("ypos");
      if (temp != null && temp.length() > 0) {
        ypos = Integer.parseInt(temp);
        if (ypos < 0 || ypos > screenSize.getHeight())
          ypos = 0;
      }
      // position is replaced whenever a frame element exists, so a frame element with neither
      // coordinate gives (0, 0).
      position = new Point(xpos, ypos);
      temp = elm.getAttribute("width");
      if (temp != null && temp.length() > 0) {
        frame_width = Integer.parseInt(temp);
        // Negative sizes fall back to the defaults 800, 600 and 160, but zero is accepted as read.
        if (frame_width < 0)
          frame_width = 800;
      }
      temp = elm.getAttribute("height");
      if (temp != null && temp.length() > 0) {
        frame_height = Integer.parseInt(temp);
        if (frame_height < 0)
          frame_height = 600;
      }
      temp = elm.getAttribute("divider_location");
      if (temp != null && temp.length() > 0) {
        divider_location = Integer.parseInt(temp);
        if (divider_location < 0)
          divider_location = 160;
      }
    }
    node = XPathAPI.selectSingleNode(doc, "/dravaza/jdba/options");
    if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
      temp = ((Element)node).getAttribute("show_system_table");
      // Boolean.valueOf gives true only for the text true, in any letter case; any other text
      // gives false.
      if (temp != null && temp.length() > 0)
        show_system_table = Boolean.valueOf(temp).booleanValue();
      temp = ((Element)node).getAttribute("treeview_refresh");
      if (temp != null && temp.length() > 0)
        treeview_refresh = Boolean.valueOf(temp).booleanValue();
      temp = ((Element)node).getAttribute("show_sql_script");
      if (temp != null && temp.length() > 0)
        show_sql_script = Boolean.valueOf(temp).booleanValue();
      temp = ((Element)node).getAttribute("auto_refresh");
      if (temp != null && temp.length() > 0)
        auto_refresh = Boolean.valueOf(temp).booleanValue();
      temp = ((Element)node).getAttribute("auto_refresh_time");
      if (temp != null && temp.length() > 0) {
        // These two numbers are taken as parsed, with no range check here. Non-numeric text throws
        // and ends the read for every attribute after it.
        auto_refresh_time = Integer.parseInt(temp);
      }
      temp = ((Element)node).getAttribute("num_record");
      if (temp != null && temp.length() > 0) {
        num_record = Integer.parseInt(temp);
      }
      temp = ((Element)node).getAttribute("popup_constraint_editor");
      if (temp != null && temp.length() > 0) {
        popup_constraint_editor = Boolean.valueOf(temp).booleanValue();
      }
      temp = ((Element)node).getAttribute("blob_file_path");
      if (temp != null && temp.length() > 0) {
        blobFilePath = temp;
      }
    }
  }

  /**
   * Platform facts are filled in before the file is read; the file name comes from
   * CorePreferences.
   */
  private void init() throws Exception {
    file_separator = System.getProperty("file.separator");
    user_dir = System.getProperty("user.dir");
    if (file_separator.equals("\\"))
      isWindows = true;
    else
      isWindows = false;
    init(CorePreferences.getConfigName());
  }

  /**
   * Same creation as getPreferencesXml, for callers that only need the store loaded and do not use
   * the instance.
   */
  public static void initPreferencesXml() {
    if (self==null)
      self = new PreferencesXml();
  }

  /**
   * The frame's current size, divider and screen position overwrite any loaded values first.
   * getLocationOnScreen requires the frame to be showing on screen.
   */
  private void save(String fileName) {
    frame_width = DbFrame.frame.getWidth();
    frame_height = DbFrame.frame.getHeight();
    divider_location = DbFrame.frame.getDividerLocation();
    position = DbFrame.frame.getLocationOnScreen();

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
    Element jdba = null;
    File file = new File(fileName);
    // An existing file that fails to parse is left as it is, and nothing is written.
    if (file.exists()) {
      try {
        doc = builder.parse(fileName);
      } catch (Exception pe) {
        pe.printStackTrace();
        return;
      }
    } else {
      doc = builder.newDocument();
    }
    setDOM(doc);
    dravaza = doc.getDocumentElement();
    if (dravaza == null) {
      System.out.println( "CorePreferences fails to save <dravaza>");
    }
    // The jdba element is rebuilt from the fields on each save. Only the old jdba child of dravaza
    // is swapped out, so other children of dravaza survive.
    jdba = doc.createElement("jdba");
    // selected_directory and blob_file_path are written only when non-empty, which matches the
    // read side, where empty attributes are ignored.
    if (selected_directory != null && selected_directory.length() > 0)
      jdba.setAttribute("selected_directory", selected_directory);
    Element frame = doc.createElement("frame");
    frame.setAttribute("width", Integer.toString(frame_width));
    frame.setAttribute("height", Integer.toString(frame_height));
    frame.setAttribute("divider_location", Integer.toString(divider_location));
    frame.setAttribute("xpos", Integer.toString((int)position.getX()));
    frame.setAttribute("ypos", Integer.toString((int)position.getY()));
    Element options = doc.createElement("options");
    String sss = null;
    // Flags are written as the literal text true or false, which the reader turns back into
    // booleans.
    sss = (show_system_table) ? "true" : "false"; options.setAttribute("show_system_table", sss);
    sss = (treeview_refresh) ? "true" : "false"; options.setAttribute("treeview_refresh", sss);
    sss = (show_sql_script) ? "true" : "false"; options.setAttribute("show_sql_script", sss);
    sss = (auto_refresh) ? "true" : "false"; options.setAttribute("auto_refresh", sss);
    options.setAttribute("auto_refresh_time", Integer.toString(auto_refresh_time));
    options.setAttribute("num_record", Integer.toString(num_record));
    sss = (popup_constraint_editor) ? "true" : "false"; options.setAttribute("popup_constraint_editor", sss);
    if (blobFilePath != null && blobFilePath.length() > 0)
      options.setAttribute("blob_file_path", blobFilePath);
    jdba.appendChild(frame);
    jdba.appendChild(options);
    Node orig = null;
    try {
      orig = XPathAPI.selectSingleNode(dravaza, "jdba");
    } catch(Exception ee) {
      ee.printStackTrace();
    }
    // Node type 1 is Node.ELEMENT_NODE, the same check init uses.
    if (orig != null && orig.getNodeType() == 1)
      dravaza.replaceChild(jdba, orig);
    else
      dravaza.appendChild(jdba);

    FileOutputStream out = null;
    try {
      // The file is truncated and the whole document is written back as UTF-8. Any error is only
      // printed, so the caller is not told that the save failed.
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
   * Changes only the in-memory field; nothing reaches the file until save() is called. Boolean
   * keys treat exactly the text true, case-sensitive, as true and anything else as false. Numeric
   * keys parse the text and throw on a non-number, and an unknown key is ignored.
   */
  public void updateVariables(int options, String value) {
    switch(options) {
      case SHOW_SYSTEM_TABLE:
        if (value.equals("true"))
          show_system_table = true;
        else
          show_system_table = false;
        break;
      case TREEVIEW_REFRESH:
        if (value.equals("true"))
          treeview_refresh = true;
        else
          treeview_refresh = false;
        break;
      case SHOW_SQL_SCRIPT:
        if (value.equals("true"))
          show_sql_script = true;
        else
          show_sql_script = false;
        break;
      case AUTO_REFRESH:
        if (value.equals("true"))
          auto_refresh = true;
        else
          auto_refresh = false;
        break;
      case AUTO_REFRESH_TIME:
        auto_refresh_time = Integer.parseInt(value);
        break;
      case NUM_RECORD:
        num_record = Integer.parseInt(value);
        break;
      case POPUP_CONSTRAINT_EDITOR:
        if (value.equals("true"))
          popup_constraint_editor = true;
        else
          popup_constraint_editor = false;
        break;
      case BLOB_FILE_PATH:
        // Path values are stored as given, so save later omits one that is empty or null.
        blobFilePath = value;
        break;
      case SELECTED_DIRECTORY:
        selected_directory = value;
        break;
    }
  }
}
