// Stand-in for com.borland.jbcl.layout.VerticalFlowLayout of Borland's JBCL library (not
// available): lays the components out top to bottom at their preferred heights, vgap apart and
// hgap/vgap in from the edges. The column sits at the TOP, MIDDLE or BOTTOM of the container
// (any other value is TOP); hfill stretches every component to the container's width, vfill
// stretches the last one down to the bottom. Without hfill, components that do not fit start a
// new column to the right.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

public class VerticalFlowLayout implements LayoutManager, Serializable
{
	public static final int TOP = 0;
	public static final int MIDDLE = 1;
	public static final int BOTTOM = 2;

	private int align;
	private int hgap;
	private int vgap;
	private boolean hfill;
	private boolean vfill;

	public VerticalFlowLayout()
	{
		this(TOP, 5, 5, true, false);
	}

	public VerticalFlowLayout(int align)
	{
		this(align, 5, 5, true, false);
	}

	public VerticalFlowLayout(int align, int hgap, int vgap, boolean hfill, boolean vfill)
	{
		this.align = align;
		this.hgap = hgap;
		this.vgap = vgap;
		this.hfill = hfill;
		this.vfill = vfill;
	}

	public void addLayoutComponent(String name, Component comp)
	{
	}

	public void removeLayoutComponent(Component comp)
	{
	}

	public Dimension preferredLayoutSize(Container target)
	{
		return layoutSize(target, true);
	}

	public Dimension minimumLayoutSize(Container target)
	{
		return layoutSize(target, false);
	}

	private Dimension layoutSize(Container target, boolean preferred)
	{
		synchronized (target.getTreeLock()) {
			Dimension dim = new Dimension(0, 0);
			boolean first = true;
			int count = target.getComponentCount();
			for (int i = 0; i < count; i++) {
				Component c = target.getComponent(i);
				if (!c.isVisible())
					continue;
				Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
				dim.width = Math.max(dim.width, d.width);
				if (!first)
					dim.height += vgap;
				dim.height += d.height;
				first = false;
			}
			Insets insets = target.getInsets();
			dim.width += insets.left + insets.right + hgap * 2;
			dim.height += insets.top + insets.bottom + vgap * 2;
			return dim;
		}
	}

	public void layoutContainer(Container target)
	{
		synchronized (target.getTreeLock()) {
			Insets insets = target.getInsets();
			int maxwidth = target.getWidth() - (insets.left + insets.right + hgap * 2);
			int maxheight = target.getHeight() - (insets.top + insets.bottom + vgap * 2);
			int count = target.getComponentCount();
			int last = -1;
			for (int i = 0; i < count; i++)
				if (target.getComponent(i).isVisible())
					last = i;

			int x = insets.left + hgap;
			int used = 0;       // height taken in the current column
			int colwidth = 0;
			int start = 0;
			for (int i = 0; i < count; i++) {
				Component c = target.getComponent(i);
				if (!c.isVisible())
					continue;
				Dimension d = c.getPreferredSize();
				if (hfill)
					d.width = maxwidth;
				int top = used == 0 ? 0 : used + vgap;
				if (!hfill && used > 0 && top + d.height > maxheight) {
					placeColumn(target, start, i, x, insets.top + vgap, maxheight - used);
					x += colwidth + hgap;
					used = 0;
					top = 0;
					colwidth = 0;
					start = i;
				}
				if (vfill && i == last)
					d.height = Math.max(d.height, maxheight - top);
				c.setSize(d.width, d.height);
				used = top + d.height;
				colwidth = Math.max(colwidth, d.width);
			}
			placeColumn(target, start, count, x, insets.top + vgap, maxheight - used);
		}
	}

	private void placeColumn(Container target, int from, int to, int x, int y, int spare)
	{
		if (spare > 0) {
			if (align == MIDDLE)
				y += spare / 2;
			else if (align == BOTTOM)
				y += spare;
		}
		for (int i = from; i < to; i++) {
			Component c = target.getComponent(i);
			if (!c.isVisible())
				continue;
			c.setLocation(x, y);
			y += c.getHeight() + vgap;
		}
	}
}
