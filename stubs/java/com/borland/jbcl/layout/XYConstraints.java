// Stand-in for com.borland.jbcl.layout.XYConstraints of Borland's JBCL library (not available):
// the position and size of one component in an XYLayout; a width or height below 0 means the
// component's preferred width or height.
package com.borland.jbcl.layout;

import java.io.Serializable;

public class XYConstraints implements Cloneable, Serializable
{
	int x;
	int y;
	int width;
	int height;

	public XYConstraints(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public Object clone()
	{
		return new XYConstraints(x, y, width, height);
	}
}
