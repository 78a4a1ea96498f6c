package com.dravaza.xml.treeBuilder;

import com.dravaza.xml.node.AbstractXmlMutableTreeNode;
import com.dravaza.xml.node.ElementNode;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Builds the element / attribute tree of an XML document; elements of the same name under one
 * parent are folded into one node (see ElementNode).
 */
public class XmlTreeBuilder
{
    public static AbstractXmlMutableTreeNode getTree(String filename) throws Exception
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace-aware, so the DOM nodes carry namespace URIs and local names.
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(new File(filename));
        ElementNode root = new ElementNode(doc.getDocumentElement());
        // The folding of same-named siblings happens here, after the DOM tree is copied.
        root.organize();
        return root;
    }
}
