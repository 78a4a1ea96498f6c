/*
 * Builds a summary tree from a DOM element in which attribute children come first. Child elements
 * with the same namespace and local name share one node, and each later occurrence adds its new
 * attributes and new child elements to it through merge. organize then walks the finished tree and
 * gives a prefix from the root's shared table to each namespaced element and to attributes outside
 * the xml and xmlns namespaces.
 */
package com.dravaza.xml.node;

import com.dravaza.tree.AbstractDmMutableTreeNode;

import zenvedex.resource.DBAImageResource;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ElementNode extends AbstractXmlMutableTreeNode {

  private String localname = null;
  private String namespace = null;
  private String prefix = null;

	private static ImageIcon icon = null;
	private static String imagefilename = "/images/tree/xml/element.gif";
	
  /**
   * For example, <a><b x="1"/><b y="2"/></a> yields a node for a with a single b holding both x
   * and y.
   */
  public ElementNode(Element elm) {
    // Root
    namespace = elm.getNamespaceURI();
    localname = elm.getLocalName();
    prefix = elm.getPrefix();

    // Attributes -- AttributeNode
    NamedNodeMap attrs = elm.getAttributes();
    Attr attr = null;
    String ns = null;
    String l = null;
    int size = attrs.getLength();
    for (int i=0; i<size; i++) {
      attr = (Attr) attrs.item(i);
      ns = attr.getNamespaceURI();
      // Namespace declarations in the xmlns namespace do not become attribute nodes.
      if (ns != null) {
        if ( ns.equals("http://www.w3.org/2000/xmlns/") ) {
          continue;
        }
      }
      add(new AttributeNode(attr));
    }
    // Elements -- ElementNode
    ElementNode another = null;
    Node node = elm.getFirstChild();
    while (node != null) {
      // Only element children count; text, comments and other node types are dropped.
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        another = (ElementNode)search(node.getNamespaceURI(), node.getLocalName(), ElementNode.class);
        if (another == null) {
          add(new ElementNode((Element)node));
        }
        else {
          another.merge((Element)node);
        }
      }

      node = node.getNextSibling();
    }
  }

  public ElementNode(String name) {
    localname = name;
  }

  // --- Method for MutableTreeNode ---
  public void add(DefaultMutableTreeNode node) {
    // Attributes are inserted before the first element child, so they stay ahead of elements in
    // arrival order. Adding @y to [@x, b] gives [@x, @y, b].
    if (node instanceof AttributeNode) {
      int i = getLastAttrPosition();
      super.insert(node, i);
    }
    else {
      super.add(node);
    }
  }

	  public ImageIcon getImageIcon() {
		  if (icon == null) {
			icon = DBAImageResource.getResource(getClass(), imagefilename);
		  }
		  return icon;
	  }

  /**
   * Returns the index of the first ElementNode child, or the child count when there is none.
   */
  public int getLastAttrPosition() {
	int i;
    int size = getChildCount();
    for (i=0; i<size; i++) {
      if (getChildAt(i) instanceof ElementNode) {
        break;
      }
    }
    return i;
  }

  public String getLocalName() {
    return localname;
  }

  public String getText() {
	// Returns null for a nameless node, so getXPath leaves it out of the path.
	if (localname == null || localname.length() == 0) {
		return null;
	}
    if (prefix != null) {
      return (prefix + ":" + localname);
    }
    else {
      return localname;
    }
  }

  /**
   * Joins the texts of every node from the root down with '/', skipping null or empty ones.
   */
  public String getXPath() {
    TreeNode[] path = getPath();
    StringBuffer sb = new StringBuffer();
    String temp = null;
    int size = path.length;

    for (int i=0; i<size; i++) {
      temp = ((AbstractDmMutableTreeNode) path[i]).getText();
      if ((temp != null) && (temp.length() > 0)) {
        sb.append('/');
        sb.append(temp);
      }
    }

    return sb.toString();
  }

  public boolean isSame(String ns, String lname) {
    return ((namespace != null && namespace.equals(ns) || namespace == null && ns == null) &&
            localname.equals(lname));
  }

  public void merge(Element elm) {
    // Attributes
    NamedNodeMap attrs = elm.getAttributes();
    Attr attr = null;
    String ns = null;
    String lname = null;
    int size = attrs.getLength();
    for (int i=0; i<size; i++) {
      attr = (Attr) attrs.item(i);
      ns = attr.getNamespaceURI();
      lname = attr.getLocalName();
      // An attribute already present with the same namespace and name is not added twice.
      if (search(ns, lname, AttributeNode.class) != null) {
        continue;
      }
      if (ns != null) {
        if ( ns.equals("http://www.w3.org/2000/xmlns/") ) {
          continue;
        }
      }
      add(new AttributeNode(attr));
    }
    // Child node - ElementNode
    ElementNode lastmatch = null;
    ElementNode temp = null;
    // Children are walked from last to first, so a new element can be inserted just before the
    // nearest later sibling already in the tree. Merging b, c, d into [b, d]: d matches, c goes
    // before d giving [b, c, d] and becomes the anchor, then b matches. With no later match seen
    // yet, the new node is appended.
    Node node = elm.getLastChild();
    while (node != null) {
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        ns = node.getNamespaceURI();
        lname = node.getLocalName();
        temp = (ElementNode)search(ns, lname, ElementNode.class);
        if (temp != null) {
          lastmatch = temp;
        }
        else {
          ElementNode newNode = new ElementNode((Element)node);
          if (lastmatch != null) {
            insert(newNode, getIndex(lastmatch));
            lastmatch = newNode;
          }
          else {
            add(newNode);
          }
        }
      }

      node = node.getPreviousSibling();
    }
  }

  public void organize() {
    if (namespace != null) {
      prefix = getPrefixByNamespace(prefix, namespace);
    }
    AbstractXmlMutableTreeNode temp = null;
    int size = getChildCount();
    for (int i=0; i<size; i++) {
      temp = (AbstractXmlMutableTreeNode)getChildAt(i);
      temp.organize();
    }
  }

  public void organize(String targetNamespace) {
    // Elements without a namespace permanently take targetNamespace, and the same target is passed
    // to every child.
    if (namespace == null) {
      namespace = targetNamespace;
    }
    if (namespace != null) {
      prefix = getPrefixByNamespace(prefix, namespace);
    }
    AbstractXmlMutableTreeNode temp = null;
    int size = getChildCount();
    for (int i=0; i<size; i++) {
      temp = (AbstractXmlMutableTreeNode)getChildAt(i);
      temp.organize(targetNamespace);
    }
  }

  /**
   * Compares local names ignoring case, over attribute and element children alike, so "Item" finds
   * a child named "item". The loop ends with null when nothing matches.
   */
  public AbstractXmlMutableTreeNode searchChild(String name) {
    if (getChildCount() == 0) {
      return null;
    }
    AbstractXmlMutableTreeNode child = (AbstractXmlMutableTreeNode)getFirstChild();
    while (child != null) {
      if ( child.getLocalName().compareToIgnoreCase(name) == 0 ) {
        break;
      }
      child = (AbstractXmlMutableTreeNode)child.getNextSibling();
    }
    return child;
  }

}
