// Stand-in for com.borland.jbcl.control.GroupBox of Borland's JBCL library (not available): a
// panel framed by an etched border that carries its label; the label takes the panel's font and
// foreground colour.
package com.borland.jbcl.control;

import java.awt.Color;
import java.awt.Font;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class GroupBox extends JPanel
{
	private TitledBorder border;

	public GroupBox()
	{
		this("");
	}

	public GroupBox(String label)
	{
		border = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), label);
		setBorder(border);
	}

	public void setLabel(String label)
	{
		border.setTitle(label);
		revalidate();
		repaint();
	}

	public void setFont(Font font)
	{
		super.setFont(font);
		if (border != null)
			border.setTitleFont(font);
	}

	public void setForeground(Color color)
	{
		super.setForeground(color);
		if (border != null)
			border.setTitleColor(color);
	}
}
