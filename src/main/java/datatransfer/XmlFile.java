package datatransfer;

import dorviria.importXML.XmlElement;

import java.io.File;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a whole XML document (e.g. an import batch file) into a tree of XmlElement, whose root is
 * root: each element gets its attributes, its children and its trimmed text.
 */
public class XmlFile {
  public XmlElement root = null;
  private String fileName;

  public XmlFile(String fileName) {
    this.fileName = fileName;
  }

  /**
   * Returns 0 when the file was parsed, nonzero otherwise.
   */
  public int getFileContent() {
    // Cleared first, so a failed parse leaves root null.
    root = null;
    try {
      SAXParserFactory.newInstance().newSAXParser().parse(new File(fileName), new DefaultHandler() {
        XmlElement current = null;

        public void startElement(String uri, String local, String qName, Attributes atts) {
          // Elements are named by their qualified name, with no namespace handling.
          XmlElement elm = new XmlElement(qName, 0, 0, current, false);
          for (int i = 0; i < atts.getLength(); i++)
            elm.addAttribute(atts.getQName(i).getBytes(), atts.getValue(i).getBytes());
          if (current == null)
            root = elm;
          else
            current.addChild(elm);
          current = elm;
        }

        public void characters(char[] ch, int start, int length) {
          // Text can arrive in several chunks; each chunk is appended and trimmed only at the end
          // tag.
          current.addData(new String(ch, start, length));
        }

        public void endElement(String uri, String local, String qName) {
          current.trimData();
          // Climbs back to the parent, which is null after the root closes.
          current = current.parent;
        }
      });
    }
    catch (Exception e) {
      e.printStackTrace();
      return 1;
    }
    // 1 if parsing threw or no element was read.
    return root == null ? 1 : 0;
  }
}
