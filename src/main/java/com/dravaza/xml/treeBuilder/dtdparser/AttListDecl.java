/*
 * Holds the attributes declared for one named element, in the order they were added, and checks
 * that element name against a string by exact, case-sensitive comparison.
 */
package com.dravaza.xml.treeBuilder.dtdparser;

import com.dravaza.xml.node.AttributeNode;

import java.util.Enumeration;
import java.util.Vector;

public class AttListDecl
{
	private String name = null;
	private Vector attributes = new Vector();
		
	public AttListDecl (String name)
	{
		this.name = name;
	}
	
	public void addAttribute(AttributeNode attribute)
	{
		attributes.add(attribute);
	}
	
	public Enumeration getAttributes ()
	{
		return attributes.elements();
	}
	
	public boolean isEqual(String h)
	{
		return (name.compareTo(h) == 0 );
	}
}
