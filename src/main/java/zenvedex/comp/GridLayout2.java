/*
 * Lays out components row by row in a grid. grid() works out the numbers of rows and columns.
 * size() fills in per-column widths and per-row heights and adds gaps and insets to get the total
 * size. layoutContainer scales those widths and heights to the container's actual size. All three
 * public entry points hold the tree lock while they read the components.
 */
package zenvedex.comp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;

/**
 * GridLayout whose columns and rows take the preferred width and height of their widest and
 * tallest component instead of equal cells; space beyond the preferred size is shared out in
 * proportion. rows <= 0 means as many rows as the components need.
 */
public class GridLayout2 extends GridLayout
{
	public GridLayout2(int rows, int cols, int hgap, int vgap)
	{
		// A non-positive row count is stored as 0, meaning the rows follow from the column count.
		super(rows > 0 ? rows : 0, cols, hgap, vgap);
	}

	/**
	 * Returns {rows, cols}, each at least 1. With fixed rows the given column count is ignored: 7
	 * components in 3 rows give ceil(7/3) = 3 columns. With rows 0 and 2 columns, the same 7 give
	 * 4 rows.
	 */
	private int[] grid(Container parent)
	{
		int n = parent.getComponentCount();
		int rows = getRows();
		int cols = getColumns();
		if (rows > 0)
			cols = (n + rows - 1) / rows;
		else
			rows = (n + cols - 1) / cols;
		return new int[] {Math.max(rows, 1), Math.max(cols, 1)};
	}

	/**
	 * Fills widths and heights in place, and callers reuse them. Component i sits in row i / cols
	 * and column i % cols. The total adds insets plus one gap fewer than there are columns or
	 * rows.
	 */
	private Dimension size(Container parent, int[] widths, int[] heights, boolean preferred)
	{
		int cols = widths.length;
		int n = parent.getComponentCount();
		for (int i = 0; i < n; i++)
		{
			Component c = parent.getComponent(i);
			Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
			int r = i / cols, col = i % cols;
			if (widths[col] < d.width)
				widths[col] = d.width;
			if (heights[r] < d.height)
				heights[r] = d.height;
		}
		Insets in = parent.getInsets();
		int w = in.left + in.right + (cols - 1) * getHgap();
		int h = in.top + in.bottom + (heights.length - 1) * getVgap();
		for (int i = 0; i < widths.length; i++)
			w += widths[i];
		for (int i = 0; i < heights.length; i++)
			h += heights[i];
		return new Dimension(w, h);
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		synchronized (parent.getTreeLock())
		{
			int[] g = grid(parent);
			return size(parent, new int[g[1]], new int[g[0]], true);
		}
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		synchronized (parent.getTreeLock())
		{
			int[] g = grid(parent);
			return size(parent, new int[g[1]], new int[g[0]], false);
		}
	}

	public void layoutContainer(Container parent)
	{
		synchronized (parent.getTreeLock())
		{
			int n = parent.getComponentCount();
			if (n == 0)
				return;
			int[] g = grid(parent);
			int[] widths = new int[g[1]];
			int[] heights = new int[g[0]];
			Dimension pref = size(parent, widths, heights, true);
			Insets in = parent.getInsets();
			// Gaps and insets do not stretch; only the remaining content space is scaled.
			int hgaps = (widths.length - 1) * getHgap() + in.left + in.right;
			int vgaps = (heights.length - 1) * getVgap() + in.top + in.bottom;
			// Scale factor = available content width / preferred content width. For example, 300 /
			// 200 gives 1.5, so every column grows by half. A factor below 1 shrinks the columns.
			// A preferred content size of 0 keeps factor 1. Casting to int truncates, so a few
			// pixels may be left over.
			double sw = (pref.width - hgaps) > 0
					? (double) (parent.getWidth() - hgaps) / (pref.width - hgaps) : 1.0;
			double sh = (pref.height - vgaps) > 0
					? (double) (parent.getHeight() - vgaps) / (pref.height - vgaps) : 1.0;
			for (int i = 0; i < widths.length; i++)
				widths[i] = (int) (widths[i] * sw);
			for (int i = 0; i < heights.length; i++)
				heights[i] = (int) (heights[i] * sh);
			int y = in.top;
			for (int r = 0; r < heights.length; r++)
			{
				int x = in.left;
				for (int c = 0; c < widths.length; c++)
				{
					int i = r * widths.length + c;
					// Cells after the last component stay empty but still advance x.
					if (i < n)
						parent.getComponent(i).setBounds(x, y, widths[c], heights[r]);
					x += widths[c] + getHgap();
				}
				y += heights[r] + getVgap();
			}
		}
	}
}
