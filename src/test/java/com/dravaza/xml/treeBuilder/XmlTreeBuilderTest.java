/*
 * Builds trees with XmlTreeBuilder, DTDHandler and XSDParser from temporary files and checks the
 * shape of each tree, the XPath of chosen nodes and the namespace map the root holds. child walks
 * down by child index, so each assertion path depends on the order the builders give children.
 */
package com.dravaza.xml.treeBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dravaza.xml.node.AbstractXmlMutableTreeNode;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

/** The index wizard's XML page: a tree from an XML, DTD or XSD file, and the XPath of a node. */
public class XmlTreeBuilderTest
{
    /**
     * Writes text to a temp file with the given extension, deleted at JVM exit, and returns its
     * path.
     */
    private static String file(String ext, String text) throws Exception
    {
        File f = File.createTempFile("tree", "." + ext);
        f.deleteOnExit();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        return f.getPath();
    }

    private static AbstractXmlMutableTreeNode child(AbstractXmlMutableTreeNode n, int... idx)
    {
        for (int i : idx)
            n = (AbstractXmlMutableTreeNode) n.getChildAt(i);
        return n;
    }

    @Test
    public void xmlSameNamesFoldAndNamespacesGetPrefixes() throws Exception
    {
        AbstractXmlMutableTreeNode root = XmlTreeBuilder.getTree(file("xml",
                "<b:lib xmlns:b='urn:b'><b:book id='1'><title/></b:book><b:book lang='en'/></b:lib>"));
        // The two b:book elements fold into one child.
        assertEquals(1, root.getChildCount());
        AbstractXmlMutableTreeNode book = child(root, 0);
        // The folded node gathers the attributes of both books, id from the first and lang from
        // the second.
        assertEquals(3, book.getChildCount());              // id, lang, title
        assertEquals("/b:lib/b:book/@lang", child(book, 1).getXPath());
        assertEquals("/b:lib/b:book/title", child(book, 2).getXPath());
        // The root's namespace map is keyed by URI.
        assertEquals("urn:b", root.getNamespaces().keys().nextElement());
    }

    @Test
    public void dtdRootsAttributesAndRecursion() throws Exception
    {
        AbstractXmlMutableTreeNode root = DTDHandler.getTree(file("dtd",
                "<!ELEMENT list (item|list)*>\n<!ELEMENT item (#PCDATA)>\n"
                + "<!ATTLIST item id ID #REQUIRED kind CDATA #IMPLIED>"));
        assertEquals(1, root.getChildCount());              // only list is a root
        // item is list's first child; its attributes keep the ATTLIST order, so kind is at index
        // 1.
        AbstractXmlMutableTreeNode item = child(root, 0, 0);
        assertEquals("/list/item/@kind", child(item, 1).getXPath());
        assertEquals(0, child(root, 0, 1).getChildCount());  // list inside list stops
        // A DTD gives no namespace map.
        assertNull(root.getNamespaces());
    }

    @Test
    public void xsdTypesRefsExtensionAndTargetNamespace() throws Exception
    {
        AbstractXmlMutableTreeNode root = XSDParser.getTree(file("xsd",
                "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema' xmlns:t='urn:t' targetNamespace='urn:t'>"
                + "<xs:complexType name='Base'><xs:sequence><xs:element ref='t:note'/></xs:sequence>"
                + "<xs:attribute name='id'/></xs:complexType>"
                + "<xs:element name='note' type='xs:string'/>"
                + "<xs:element name='doc'><xs:complexType><xs:complexContent><xs:extension base='t:Base'>"
                + "<xs:sequence><xs:element name='doc' type='xs:string'/></xs:sequence>"
                + "</xs:extension></xs:complexContent></xs:complexType></xs:element></xs:schema>"));
        assertEquals(2, root.getChildCount());              // note, doc
        AbstractXmlMutableTreeNode doc = child(root, 1);
        // The target namespace prefix t shows as a, and doc's extension of Base puts Base's
        // attribute id first, then Base's note by reference, then doc's own element.
        assertEquals("/a:doc/@id", child(doc, 0).getXPath());
        assertEquals("/a:doc/a:note", child(doc, 1).getXPath());
        assertEquals("/a:doc/a:doc", child(doc, 2).getXPath());
        // The target namespace maps to prefix a.
        assertEquals("a", root.getNamespaces().get("urn:t"));
    }
}
