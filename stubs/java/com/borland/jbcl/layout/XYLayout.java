// Stand-in for com.borland.jbcl.layout.XYLayout of Borland's JBCL library (not available):
// places each component at the absolute position and size of its XYConstraints (a width or
// height below 0 takes the component's preferred one). The container's preferred size is the
// width/height given to the layout, or, where that is 0, the extent of the components.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Hashtable;

public class XYLayout implements LayoutManager2, Serializable
{
	private int width;
	private int height;
	private Hashtable info = new Hashtable();
	private static final XYConstraints defaultConstraints = new XYConstraints(0, 0, -1, -1);

	public XYLayout()
	{
	}

	public XYLayout(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public void addLayoutComponent(String name, Component component)
	{
	}

	public void addLayoutComponent(Component component, Object constraints)
	{
		if (constraints instanceof XYConstraints)
			info.put(component, ((XYConstraints)constraints).clone());
	}

	public void removeLayoutComponent(Component component)
	{
		info.remove(component);
	}

	public Dimension preferredLayoutSize(Container target)
	{
		return getLayoutSize(target, true);
	}

	public Dimension minimumLayoutSize(Container target)
	{
		return getLayoutSize(target, false);
	}

	public Dimension maximumLayoutSize(Container target)
	{
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public float getLayoutAlignmentX(Container target)
	{
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container target)
	{
		return 0.5f;
	}

	public void invalidateLayout(Container target)
	{
	}

	public void layoutContainer(Container target)
	{
		synchronized (target.getTreeLock()) {
			Insets insets = target.getInsets();
			int count = target.getComponentCount();
			for (int i = 0; i < count; i++) {
				Component component = target.getComponent(i);
				if (component.isVisible()) {
					Rectangle r = getComponentBounds(component, true);
					component.setBounds(insets.left + r.x, insets.top + r.y, r.width, r.height);
				}
			}
		}
	}

	Rectangle getComponentBounds(Component component, boolean preferred)
	{
		XYConstraints constraints = (XYConstraints)info.get(component);
		if (constraints == null)
			constraints = defaultConstraints;
		Rectangle r = new Rectangle(constraints.x, constraints.y, constraints.width, constraints.height);
		if (r.width < 0 || r.height < 0) {
			Dimension d = preferred ? component.getPreferredSize() : component.getMinimumSize();
			if (r.width < 0)
				r.width = d.width;
			if (r.height < 0)
				r.height = d.height;
		}
		return r;
	}

	Dimension getLayoutSize(Container target, boolean preferred)
	{
		Dimension dim = new Dimension(0, 0);
		if (width <= 0 || height <= 0) {
			int count = target.getComponentCount();
			for (int i = 0; i < count; i++) {
				Component component = target.getComponent(i);
				if (component.isVisible()) {
					Rectangle r = getComponentBounds(component, preferred);
					dim.width = Math.max(dim.width, r.x + r.width);
					dim.height = Math.max(dim.height, r.y + r.height);
				}
			}
		}
		if (width > 0)
			dim.width = width;
		if (height > 0)
			dim.height = height;
		Insets insets = target.getInsets();
		dim.width += insets.left + insets.right;
		dim.height += insets.top + insets.bottom;
		return dim;
	}
}
