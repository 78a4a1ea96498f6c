/*
 * Turns a DTD file into a tree of element and attribute nodes. getTree feeds the DTD to a SAX
 * parser as the external subset of a stub document. The parser calls elementDecl and
 * attributeDecl, which fill the three fields with element names in declaration order, each
 * element's content model and the attribute lists per element. After parsing, getTree picks the
 * top-level elements and build expands each one recursively, using a path vector to stop inside
 * elements already being expanded.
 */
package com.dravaza.xml.treeBuilder;

import com.dravaza.xml.node.AbstractXmlMutableTreeNode;
import com.dravaza.xml.node.AttributeNode;
import com.dravaza.xml.node.ElementNode;
import com.dravaza.xml.treeBuilder.dtdparser.AttListDecl;

import java.io.File;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.ext.DeclHandler;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds the tree of the documents a DTD describes: under a nameless root, each element that no
 * other element contains, with its attributes and, following its content model, its child
 * elements (an element is not expanded again inside itself).
 */
public class DTDHandler extends DefaultHandler implements DeclHandler
{
    /**
     * Element names in order of first declaration; a name declared twice keeps its first place.
     */
    private Vector elementNames = new Vector();
    /**
     * Element name to content model string; a later declaration of the same name replaces the
     * earlier model.
     */
    private Hashtable models = new Hashtable();
    /**
     * One AttListDecl per element name, created by attributeDecl for the first attribute declared
     * for that element.
     */
    private Vector attLists = new Vector();

    public static AbstractXmlMutableTreeNode getTree(String filename) throws Exception
    {
        DTDHandler handler = new DTDHandler();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setValidating(false);
        SAXParser parser = factory.newSAXParser();
        // Registering as declaration handler is what makes the parser report element and attribute
        // declarations; the handler passed to parse receives only the content events.
        parser.setProperty("http://xml.org/sax/properties/declaration-handler", handler);
        // The DTD is read as the external subset of a one-element document.
        String uri = new File(filename).toURI().toString();
        parser.parse(new InputSource(new StringReader(
                "<!DOCTYPE dtd SYSTEM \"" + uri + "\"><dtd/>")), handler);

        ElementNode root = new ElementNode("");
        // Starts with every declared element and removes each one named in another element's
        // model; a self-reference is dropped from the children first, so an element whose model
        // names itself can still be top-level.
        Vector tops = new Vector(handler.elementNames);
        for (Enumeration e = handler.models.keys(); e.hasMoreElements(); )
        {
            String name = (String) e.nextElement();
            Vector children = getChildNames((String) handler.models.get(name));
            children.removeElement(name);
            tops.removeAll(children);
        }
        // When every element is contained by another, for example a contains b and b contains a,
        // nothing is left, so the first declared element becomes the only top.
        if (tops.isEmpty() && !handler.elementNames.isEmpty())
            tops.addElement(handler.elementNames.firstElement());
        for (int i = 0; i < tops.size(); i++)
            root.add(handler.build((String) tops.elementAt(i), new Vector()));
        return root;
    }

    /**
     * Element names of a content model such as "(#PCDATA|b)*" or "(a,(b|c)+,d?)", in order.
     */
    private static Vector getChildNames(String model)
    {
        Vector v = new Vector();
        // The delimiters strip grouping, choice, sequence and occurrence characters, so
        // "(a,(b|c)+,d?)" yields the tokens a, b, c, d.
        StringTokenizer st = new StringTokenizer(model, "()|,?*+ \t\r\n");
        while (st.hasMoreTokens())
        {
            String s = st.nextToken();
            // Keywords are skipped and repeats kept once, so "(#PCDATA|b|b)*" gives just b.
            if (!s.equals("#PCDATA") && !s.equals("EMPTY") && !s.equals("ANY") && !v.contains(s))
                v.addElement(s);
        }
        return v;
    }

    private ElementNode build(String name, Vector path)
    {
        ElementNode node = new ElementNode(name);
        // Attributes are added before the recursion check, so an element cut off as recursive
        // still shows its attributes.
        for (int i = 0; i < attLists.size(); i++)
        {
            AttListDecl decl = (AttListDecl) attLists.elementAt(i);
            if (!decl.isEqual(name))
                continue;
            for (Enumeration e = decl.getAttributes(); e.hasMoreElements(); )
                node.add(new AttributeNode(((AttributeNode) e.nextElement()).getLocalName()));
        }
        // The name already on the path means this is inside its own expansion; for a with model
        // (a|b)*, the inner a comes back here as a node with attributes and no children, which
        // ends the recursion.
        if (path.contains(name))
            return node;
        path.addElement(name);
        String model = (String) models.get(name);
        if (model != null)
        {
            Vector children = getChildNames(model);
            for (int i = 0; i < children.size(); i++)
                node.add(build((String) children.elementAt(i), path));
        }
        // The name comes off the path on the way out, so only ancestors block an element and the
        // same element still expands under other parents.
        path.removeElement(name);
        return node;
    }

    public void elementDecl(String name, String model)
    {
        if (!elementNames.contains(name))
            elementNames.addElement(name);
        models.put(name, model);
    }

    public void attributeDecl(String eName, String aName, String type, String mode, String value)
    {
        AttListDecl decl = null;
        // Looks for the existing list of eName; the loop condition stops at the first match.
        for (int i = 0; i < attLists.size() && decl == null; i++)
        {
            if (((AttListDecl) attLists.elementAt(i)).isEqual(eName))
                decl = (AttListDecl) attLists.elementAt(i);
        }
        if (decl == null)
        {
            decl = new AttListDecl(eName);
            attLists.addElement(decl);
        }
        // A repeated declaration of the same attribute for the same element is ignored and the
        // first one kept.
        for (Enumeration e = decl.getAttributes(); e.hasMoreElements(); )
        {
            if (((AttributeNode) e.nextElement()).getLocalName().equals(aName))
                return;
        }
        decl.addAttribute(new AttributeNode(aName));
    }

    /**
     * Entity declarations are part of DeclHandler but play no part in the tree, so this and the
     * next method do nothing.
     */
    public void internalEntityDecl(String name, String value)
    {
    }

    public void externalEntityDecl(String name, String publicId, String systemId)
    {
    }
}
