/*
 * Base for XML tree nodes that share one namespace-to-prefix table, kept on the tree root, and
 * that express their position as XPath strings. getPrefixByNamespace forwards to the root, which
 * fills the table and invents a free prefix when one clashes. getXPath(String) turns this node's
 * absolute path into one relative to another path. Subclasses supply the absolute path, the name
 * matching used by search, and organize.
 */
package com.dravaza.xml.node;

import com.dravaza.tree.AbstractDmTransferableTreeNode;

import java.util.Hashtable;

abstract public class AbstractXmlMutableTreeNode extends AbstractDmTransferableTreeNode {

  private Hashtable namespaces = null;

  public AbstractXmlMutableTreeNode() {
    super();
  }
  abstract public String getLocalName();

  /**
   * The root must be an AbstractXmlMutableTreeNode. The result stays null until a prefix has been
   * requested somewhere in the tree.
   */
  public Hashtable getNamespaces() {
    AbstractXmlMutableTreeNode root = (AbstractXmlMutableTreeNode)getRoot();
    if (root != null) {
      return root.namespaces;
    }
    else {
      return null;
    }
  }

  /**
   * Returns the index of the last '/' inside the common start of both strings. "/a/b/c" and "/a/x"
   * share "/a/", giving 2.
   */
  private int getPathCompare(String s1, String s2) {
    char[] a1 = s1.toCharArray();
    char[] a2 = s2.toCharArray();
    int size1 = a1.length;
    int size2 = a2.length;
    int ret = 0;
    for (int i=0; i<size1 && i<size2; i++) {
      if (a1[i] != a2[i]) {
        break;
      }
      if (a1[i] == '/') {
        ret = i;
      }
    }
    return ret;
  }
  public String getPrefixByNamespace(String p, String ns) {
    // Root
    AbstractXmlMutableTreeNode root = (AbstractXmlMutableTreeNode) getRoot();
    if ((root != null) && (! root.equals(this))) {
      return root.getPrefixByNamespace(p, ns);
    }

    if (namespaces == null) {
      namespaces = new Hashtable();
    }
    String value = (String)namespaces.get(ns);
    if (value == null) {
      // An existing mapping for ns wins over p. A p that is missing, or already used by another
      // namespace, is replaced by a generated prefix.
      if ( ((p != null)&&(namespaces.containsValue(p))) || (p == null)) {
        value = getProperPrefix(p);
      }
      else {
        value = p;
      }
      namespaces.put(ns, value);
    }
    return value;
  }

  /**
   * Given p, tries p1, p2 and so on: "ns" taken along with "ns1" yields "ns2". Without p, tries a
   * to z, then a1 to z1, then a2 to z2, until one is unused.
   */
  private String getProperPrefix(String p) {
    String value = null;
    if (p != null) {
      value = p;
      int index = 1;
      while (namespaces.containsValue(value = p+index)) {
        index++;
      }
      return value;
    }
    // Search a - z
    boolean found = false;
    for (char ch = 'a'; ch <= 'z'; ch++) {
      if (! namespaces.containsValue(value = String.valueOf(ch))) {
        found = true;
        break;
      }
    }
    if (! found) { // Can't find a - z
      int index = 1;
      while (! found) { // Search a1 - z1, then a2 - z2, to find it.
        for (char ch = 'a'; ch <= 'z'; ch++) {
          if (! namespaces.containsValue(value = String.valueOf(ch)+index)) {
            found = true;
            break;
          }
        }
        index++;
      }
    }

    return value;
  }
  private int getSlashCount(String s) {
    char[] a = s.toCharArray();
    int size = a.length;
    int ret = 0;
    for (int i=0; i<size; i++) {
      if (a[i] == '/') {
        ret++;
      }
    }
    return ret;
  }
  public String getXPath(String p) {
    String c = getXPath();
    if (c.compareTo(p) == 0) {
      return ".";
    }
    // A p of "/a/b" with this path "/a/b/c/d" gives "c/d". The slash check keeps "/a/bc" from
    // counting as under "/a/b".
    if (c.startsWith(p) && c.charAt(p.length()) == '/') {
      return c.substring(p.length()+1);
    }
    // Otherwise the result climbs to the shared ancestor. For p "/a/b/c" against "/a/x/y" the
    // shared part ends at index 2, and the two slashes in "/b/c" give "../../x/y". With nothing
    // shared past the leading slash, the absolute path is returned.
    int pos = getPathCompare(p, c);
    if (pos > 0) {
      StringBuffer sb = new StringBuffer();
      int level = getSlashCount(p.substring(pos));
      for (int i=0; i< level; i++) {
        sb.append("../");
      }
      sb.append(c.substring(pos+1));
      return sb.toString();
    }

    return c;
  }
  public String getXPath(AbstractXmlMutableTreeNode parent) {
    return getXPath(parent.getXPath());
  }
  abstract public String getXPath();
  abstract public boolean isSame(String ns, String lname);
  abstract public void organize(String targetNamespace);
  abstract public void organize();
  /**
   * Only direct children whose class equals cls exactly are checked, so subclasses do not match.
   * Returns the first hit, or null.
   */
  public AbstractXmlMutableTreeNode search(String ns, String lname, Class cls) {
    AbstractXmlMutableTreeNode temp = null;
    int size = getChildCount();
    for (int i=0; i<size; i++) {
      temp = (AbstractXmlMutableTreeNode)getChildAt(i);
      if ( (temp.getClass() == cls) && (temp.isSame(ns, lname)) ) {
        return temp;
      }
    }
    return null;
  }

}
