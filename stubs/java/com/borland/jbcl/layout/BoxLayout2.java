// Stand-in for com.borland.jbcl.layout.BoxLayout2 of Borland's JBCL library (not available): a
// javax.swing.BoxLayout (a row, X_AXIS) that can be made before its container is known; it binds
// to the container it is first asked to lay out.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.io.Serializable;
import javax.swing.BoxLayout;

public class BoxLayout2 implements LayoutManager2, Serializable
{
	private int axis = BoxLayout.X_AXIS;
	private BoxLayout box;

	public BoxLayout2()
	{
	}

	private BoxLayout box(Container target)
	{
		if (box == null)
			box = new BoxLayout(target, axis);
		return box;
	}

	public void addLayoutComponent(String name, Component comp)
	{
	}

	public void addLayoutComponent(Component comp, Object constraints)
	{
	}

	public void removeLayoutComponent(Component comp)
	{
	}

	public Dimension preferredLayoutSize(Container target)
	{
		return box(target).preferredLayoutSize(target);
	}

	public Dimension minimumLayoutSize(Container target)
	{
		return box(target).minimumLayoutSize(target);
	}

	public Dimension maximumLayoutSize(Container target)
	{
		return box(target).maximumLayoutSize(target);
	}

	public float getLayoutAlignmentX(Container target)
	{
		return box(target).getLayoutAlignmentX(target);
	}

	public float getLayoutAlignmentY(Container target)
	{
		return box(target).getLayoutAlignmentY(target);
	}

	public void invalidateLayout(Container target)
	{
		box(target).invalidateLayout(target);
	}

	public void layoutContainer(Container target)
	{
		box(target).layoutContainer(target);
	}
}
