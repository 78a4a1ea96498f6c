/*
 * Tree node for one XML attribute, built from a DOM Attr or a bare name. It is shown as
 * prefix:name and addressed by an "@" step after its parent elements' path. organize assigns its
 * prefix through the root's namespace table.
 */
package com.dravaza.xml.node;

import com.dravaza.tree.AbstractDmMutableTreeNode;

import zenvedex.resource.DBAImageResource;

import javax.swing.ImageIcon;
import javax.swing.tree.TreeNode;

import org.w3c.dom.Attr;

public class AttributeNode extends AbstractXmlMutableTreeNode {

	/**
	 * Shared by all attribute nodes and loaded on first use.
	 */
	private static ImageIcon icon = null;
	private static String imagefilename = "/images/tree/xml/attribute.gif";
	  private String localname = null;
	  private String namespace = null;
	  private String prefix = null;
	  public AttributeNode(Attr attr) {
	    localname = attr.getLocalName();
	    namespace = attr.getNamespaceURI();
	    prefix = attr.getPrefix();
	  }

	  public AttributeNode(String name) {
	    localname = name;
	  }

	  public ImageIcon getImageIcon() {
		  if (icon == null) {
			icon = DBAImageResource.getResource(getClass(), imagefilename);
		  }
		  return icon;
	  }


	  public String getLocalName() {
	    return localname;
	  }

	  public String getText() {
	    if (prefix != null) {
	      return (prefix + ":" + localname);
	    }
	    else {
	      return localname;
	    }
	  }

	  public String getXPath() {
	    TreeNode[] path = getPath();
	    StringBuffer sb = new StringBuffer();
	    String temp = null;
	    int size = path.length - 1;

	    for (int i=0; i<size; i++) {
	      temp = ((AbstractDmMutableTreeNode) path[i]).getText();
	      if ((temp != null) && (temp.length() > 0)) {
	        sb.append('/');
	        sb.append(((AbstractDmMutableTreeNode) path[i]).getText());
	      }
	    }
	    sb.append("/@");
	    sb.append(((AbstractDmMutableTreeNode) path[size]).getText());

	    return sb.toString();
	  }

	  /**
	   * Matches when both namespaces are null or equal, and the local names are equal.
	   */
	  public boolean isSame(String ns, String lname) {
	    return ((namespace != null && namespace.equals(ns) || namespace == null && ns == null) &&
	            localname.equals(lname));
	  }

	  /**
	   * Attributes in the xml and xmlns namespaces keep their prefix unchanged.
	   */
	  public void organize() {
	    if (namespace != null) {
	      if (namespace.compareTo("http://www.w3.org/XML/1998/namespace") == 0) {

	      }
	      else if (namespace.compareTo("http://www.w3.org/2000/xmlns/") == 0) {

	      }
	      else {
	        prefix = getPrefixByNamespace(prefix, namespace);
	      }
	    }
	  }

	  /**
	   * The target namespace is not applied, so attributes without a namespace stay without one.
	   */
	  public void organize(String targetNamespace) {
	    organize();
	  }
	
}
