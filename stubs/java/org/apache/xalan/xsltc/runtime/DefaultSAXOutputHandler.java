// Stand-in for org.apache.xalan.xsltc.runtime.DefaultSAXOutputHandler of Apache Xalan (not in
// the xalan 2.7.3 jars): a SAX ContentHandler and LexicalHandler that writes the events it gets
// (e.g. from org.apache.xml.utils.TreeWalker) as an XML document to an OutputStream in the given
// encoding. The text is flushed to the stream at endDocument.
package org.apache.xalan.xsltc.runtime;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.ext.LexicalHandler;

public class DefaultSAXOutputHandler implements ContentHandler, LexicalHandler
{
	private Writer writer;
	private String encoding;
	private boolean startTagOpen = false;
	private boolean inCDATA = false;
	private StringBuffer prefixMappings = new StringBuffer();

	public DefaultSAXOutputHandler(OutputStream out, String encoding) throws IOException
	{
		this.encoding = encoding;
		writer = new BufferedWriter(new OutputStreamWriter(out, encoding));
	}

	private void write(String s) throws SAXException
	{
		try {
			writer.write(s);
		}
		catch (IOException e) {
			throw new SAXException(e);
		}
	}

	private void closeStartTag() throws SAXException
	{
		if (startTagOpen) {
			write(">");
			startTagOpen = false;
		}
	}

	private static String escape(String s, boolean attribute)
	{
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append(attribute ? "&quot;" : "\""); break;
				case '\n': sb.append(attribute ? "&#10;" : "\n"); break;
				case '\t': sb.append(attribute ? "&#9;" : "\t"); break;
				case '\r': sb.append("&#13;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public void setDocumentLocator(Locator locator)
	{
	}

	public void startDocument() throws SAXException
	{
		write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n");
	}

	public void endDocument() throws SAXException
	{
		closeStartTag();
		write("\n");
		try {
			writer.flush();
		}
		catch (IOException e) {
			throw new SAXException(e);
		}
	}

	public void startPrefixMapping(String prefix, String uri)
	{
		prefixMappings.append(prefix.length() == 0 ? " xmlns" : " xmlns:" + prefix)
			.append("=\"").append(escape(uri, true)).append('"');
	}

	public void endPrefixMapping(String prefix)
	{
	}

	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException
	{
		closeStartTag();
		String name = qName != null && qName.length() > 0 ? qName : localName;
		StringBuffer sb = new StringBuffer("<").append(name);
		String mappings = prefixMappings.toString();
		prefixMappings.setLength(0);
		if (atts != null) {
			for (int i = 0; i < atts.getLength(); i++) {
				String aname = atts.getQName(i);
				if (aname == null || aname.length() == 0)
					aname = atts.getLocalName(i);
				// a namespace declaration may come both as a mapping and as an attribute
				if (mappings.indexOf(" " + aname + "=") >= 0)
					continue;
				sb.append(' ').append(aname).append("=\"").append(escape(atts.getValue(i), true)).append('"');
			}
		}
		write(sb.append(mappings).toString());
		startTagOpen = true;
	}

	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		String name = qName != null && qName.length() > 0 ? qName : localName;
		if (startTagOpen) {
			write("/>");
			startTagOpen = false;
		}
		else
			write("</" + name + ">");
	}

	public void characters(char[] ch, int start, int length) throws SAXException
	{
		closeStartTag();
		String s = new String(ch, start, length);
		write(inCDATA ? s : escape(s, false));
	}

	public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException
	{
		characters(ch, start, length);
	}

	public void processingInstruction(String target, String data) throws SAXException
	{
		closeStartTag();
		write("<?" + target + (data != null && data.length() > 0 ? " " + data : "") + "?>");
	}

	public void skippedEntity(String name) throws SAXException
	{
		closeStartTag();
		write("&" + name + ";");
	}

	public void startDTD(String name, String publicId, String systemId)
	{
	}

	public void endDTD()
	{
	}

	public void startEntity(String name)
	{
	}

	public void endEntity(String name)
	{
	}

	public void startCDATA() throws SAXException
	{
		closeStartTag();
		write("<![CDATA[");
		inCDATA = true;
	}

	public void endCDATA() throws SAXException
	{
		write("]]>");
		inCDATA = false;
	}

	public void comment(char[] ch, int start, int length) throws SAXException
	{
		closeStartTag();
		write("<!--" + new String(ch, start, length) + "-->");
	}
}
