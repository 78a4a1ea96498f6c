/*
 * Collects an XML file's DTD-level structure. The constructor loads the native dmdttut library
 * that backs getSchema(byte[]), and the byte-array methods record the header and the elements.
 * startElement and endElement track curelm as the open element, using the parent link on each
 * XmlElement. Afterwards, getSchema(String) makes child lists point at the element objects stored
 * in elements.
 */
package dorviria.importXML;

import java.util.Vector;

  public class XmlDTD {

  public String name = null;
  public String sysid = null;
  public String publicid = null;

  /**This indicates whether the DTD opened contained an internal subset which was used*/
  public int has_internal_subset = 0;

  public Vector elements = new Vector();

  /**
   * Element currently open: startElement descends into the new element, endElement returns to its
   * parent, and it is null outside any element.
   */
  public XmlElement curelm = null;

  public void print(int indent) {

    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < indent; ++i) {
      sb.append("  ");
    }
    int size = elements.size();
    for (int i = 0; i < size; i++) {
      ( (XmlElement) elements.elementAt(i)).print(indent + 1);
    }
  }

  public XmlDTD() {
    try {
      // A failed load is printed rather than thrown, so construction succeeds and the failure only
      // surfaces as an UnsatisfiedLinkError when the native getSchema is called.
      System.loadLibrary("dmdttut");
    }
    catch (UnsatisfiedLinkError e) {
      System.out.println("java.library.path=" +
                         System.getProperty("java.library.path"));
      System.out.println("error loadlibrary dmdttut =" + e.getMessage());
    }
  }

  public void initDTD(byte[] na, byte[] sysi,
                      byte[] pub, int has_int_subset) {
    // new String(byte[]) decodes with the platform default charset.
    name = new String(na);
    sysid = new String(sysi);
    publicid = new String(pub);
    has_internal_subset = has_int_subset;
  }

  public XmlElement addElement(byte[] name,
                               int eltype, int conttype) {
    XmlElement elm = new XmlElement(new String(name), eltype, conttype);
    elements.addElement(elm);
    return elm;

  }

  public XmlElement startElement(byte[] name,
                                 int eltype, int conttype) {
    // Elements are unique by name: a name seen before reuses the stored object, and only its
    // parent is moved to the current element.
    XmlElement elm = searchElement(new String(name));
    if (elm == null) {
      elm = new XmlElement(new String(name), eltype, conttype, curelm);
      elements.addElement(elm);
    }
    else {
      elm.parent = curelm;
    }

    if (curelm != null) {
      curelm.addChild(elm);
    }

    curelm = elm;
    return curelm;
  }

  public XmlElement searchElement(String name) {
    XmlElement elm = null;
    int size = elements.size();
    for (int i = 0; i < size; i++) {
      elm = (XmlElement) elements.elementAt(i);
      if (elm.name.equals(name)) {
        return elm;
      }
    }
    return null;
  }

  /**
   * The name argument is not read; closing moves to the current element's parent.
   */
  public void endElement(byte[] name) {
    if (curelm != null) {
      curelm = curelm.parent;
    }
  }

  public String toString() {
    return "name=" + name +
        " sysid=" + sysid +
        " publicid=" + publicid +
        " has_internal_subset=" + has_internal_subset;
  }

  public int getSchema(String filename) {
    // filename.getBytes() encodes with the platform default charset; a nonzero native result is
    // returned unchanged.
    int rc = getSchema(filename.getBytes());
    if (rc != 0) {
      return rc;
    }
    int size = elements.size();
    int num_child = 0;
    XmlElement childelm = null;
    // This local curelm shadows the field, so the loop below leaves the field untouched.
    XmlElement curelm = null;
    XmlElement tempelm = null;
    // Each child reference is replaced by the element stored in elements under the same name, so
    // equal names share one object and its child list.
    for (int i = 0; i < size; i++) {
      curelm = (XmlElement) elements.elementAt(i);
      num_child = curelm.child.size();
      for (int j = 0; j < num_child; j++) {
        childelm = (XmlElement) curelm.child.elementAt(j);
        tempelm = searchElement(childelm.name);
        if (tempelm != null) {
          curelm.child.setElementAt(tempelm, j);
        }
      }
    }

    return rc;
  }

  native public int getSchema(byte[] filename);
}
