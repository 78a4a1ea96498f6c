/*
 * Turns an XML Schema file into a tree of element and attribute nodes. load parses the schema with
 * a namespace-aware DOM, files its top-level element, complexType, group and attributeGroup
 * declarations by name into tables, and follows include and redefine links into other files.
 * getTree then calls buildElement for each global element; buildElement and addContent walk the
 * declarations recursively, resolving type, ref and base names through the tables by local name
 * only. The shared path vector holds the declarations being expanded, so recursive definitions
 * end.
 */
package com.dravaza.xml.treeBuilder;

import com.dravaza.xml.node.AbstractXmlMutableTreeNode;
import com.dravaza.xml.node.AttributeNode;
import com.dravaza.xml.node.ElementNode;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Builds the tree of the documents an XML Schema describes: under a nameless root, each global
 * element with the attributes and child elements of its type (named or anonymous complex types,
 * sequence / choice / all, group and attributeGroup references, extension of a base type,
 * element and attribute references, included schemas). Elements take the target namespace.
 */
public class XSDParser
{
    /**
     * Only children in this namespace are treated as schema constructs.
     */
    private static final String XS = "http://www.w3.org/2001/XMLSchema";

    /**
     * This and the next three tables map the name attribute to a top-level declaration; a later
     * declaration of the same name, also from an included file, replaces the earlier one.
     */
    private Hashtable elements = new Hashtable();
    private Hashtable types = new Hashtable();
    private Hashtable groups = new Hashtable();
    private Hashtable attributeGroups = new Hashtable();
    /**
     * Global elements in document order; those of an included file come at the place of its
     * include.
     */
    private Vector globalElements = new Vector();
    /**
     * Canonical paths of files already read, so repeated or circular includes load each file once.
     */
    private Vector loaded = new Vector();
    /** declarations being expanded, so a recursive content stops */
    private Vector path = new Vector();

    public static AbstractXmlMutableTreeNode getTree(String filename) throws Exception
    {
        XSDParser parser = new XSDParser();
        Element schema = parser.load(new File(filename));
        // DOM getAttribute gives an empty string for a missing attribute, which is turned into
        // null here.
        String targetNamespace = schema.getAttribute("targetNamespace");
        if (targetNamespace.length() == 0)
            targetNamespace = null;

        ElementNode root = new ElementNode("");
        for (int i = 0; i < parser.globalElements.size(); i++)
            root.add(parser.buildElement((Element) parser.globalElements.elementAt(i)));
        root.organize(targetNamespace);
        return root;
    }

    private Element load(File file) throws Exception
    {
        // The file is marked before parsing, so an include leading back to it is skipped.
        loaded.addElement(file.getCanonicalPath());
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element schema = factory.newDocumentBuilder().parse(file).getDocumentElement();
        for (Node n = schema.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (!isXs(n))
                continue;
            Element c = (Element) n;
            String ln = c.getLocalName();
            String name = c.getAttribute("name");
            if (ln.equals("element"))
            {
                elements.put(name, c);
                globalElements.addElement(c);
            }
            else if (ln.equals("complexType"))
                types.put(name, c);
            else if (ln.equals("group"))
                groups.put(name, c);
            else if (ln.equals("attributeGroup"))
                attributeGroups.put(name, c);
            else if (ln.equals("include") || ln.equals("redefine"))
            {
                // schemaLocation is resolved against the directory of the including file.
                File f = new File(file.getParentFile(), c.getAttribute("schemaLocation"));
                if (!loaded.contains(f.getCanonicalPath()))
                    load(f);
            }
        }
        return schema;
    }

    private static boolean isXs(Node n)
    {
        return n.getNodeType() == Node.ELEMENT_NODE && XS.equals(n.getNamespaceURI());
    }

    /** "tns:name" -> "name" */
    private static String local(String qname)
    {
        // indexOf gives -1 without a colon, so the whole name is returned; "tns:item" gives
        // "item".
        return qname.substring(qname.indexOf(':') + 1);
    }

    private ElementNode buildElement(Element decl)
    {
        ElementNode node = new ElementNode(decl.getAttribute("name"));
        // The declaration is already being expanded further up the tree, so the node is returned
        // without content.
        if (path.contains(decl))
            return node;
        path.addElement(decl);
        String type = decl.getAttribute("type");
        // A named type is looked up without its prefix; built-in types such as xs:string are not
        // in the table, so such elements get no children.
        if (type.length() > 0)
        {
            Element t = (Element) types.get(local(type));
            if (t != null)
                addContent(node, t);
        }
        else
            addContent(node, decl);
        path.removeElement(decl);
        return node;
    }

    /**
     * Adds to node the attributes and elements declared inside e.
     */
    private void addContent(ElementNode node, Element e)
    {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (!isXs(n))
                continue;
            Element c = (Element) n;
            String ln = c.getLocalName();
            String ref = c.getAttribute("ref");
            if (ln.equals("element"))
            {
                // A ref is resolved to its global declaration; an unknown ref still yields a
                // childless node named by the ref's local part.
                Element decl = (ref.length() > 0) ? (Element) elements.get(local(ref)) : c;
                String name = (decl != null) ? decl.getAttribute("name") : local(ref);
                // Skipped when node.search already finds an element node of that name under this
                // node, so each name is added once.
                if (node.search(null, name, ElementNode.class) != null)
                    continue;
                node.add(decl != null ? buildElement(decl) : new ElementNode(name));
            }
            else if (ln.equals("attribute"))
            {
                String name = (ref.length() > 0) ? local(ref) : c.getAttribute("name");
                // Attributes with neither name nor ref are skipped, and a name already found is
                // not added again.
                if (name.length() > 0 && node.search(null, name, AttributeNode.class) == null)
                    node.add(new AttributeNode(name));
            }
            else if ((ln.equals("group") || ln.equals("attributeGroup")) && ref.length() > 0)
            {
                Hashtable table = ln.equals("group") ? groups : attributeGroups;
                Element g = (Element) table.get(local(ref));
                // A group reached again through itself is skipped; its path entry is removed
                // afterwards, so using the same group elsewhere still expands it.
                if (g != null && !path.contains(g))
                {
                    path.addElement(g);
                    addContent(node, g);
                    path.removeElement(g);
                }
            }
            else if (ln.equals("extension"))
            {
                // Base type content is added before the extension's own; the base resolves only to
                // complexTypes in the table.
                Element base = (Element) types.get(local(c.getAttribute("base")));
                if (base != null && !path.contains(base))
                {
                    path.addElement(base);
                    addContent(node, base);
                    path.removeElement(base);
                }
                // Recursing into the extension element adds its own sequence, choice and
                // attributes.
                addContent(node, c);
            }
            else if (ln.equals("complexType") || ln.equals("sequence") || ln.equals("choice")
                    || ln.equals("all") || ln.equals("complexContent")
                    || ln.equals("simpleContent") || ln.equals("restriction"))
            {
                // These wrappers carry no names, so their content is added straight to the same
                // node; a restriction is walked as its own content, without its base.
                addContent(node, c);
            }
        }
    }
}
