/*
 * Gives one DataSet to a ChartPanel, a VerticalBar and a HorizontalBar, and lays them out in a
 * BorderLayout in the center, west and south positions.
 */
package monitor;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class OuterPanel extends JPanel
{
    private ChartPanel chartpanel = null;
    private DataSet dataset = null;
    private VerticalBar verticalbar = null;
    private HorizontalBar horizontalbar = null;

    public OuterPanel(DataSet dataset)
    {
	// The fields are already null from their declarations. jbInit builds the children only after
	// dataset is stored, because each child is constructed from it.
	chartpanel = null;
	verticalbar = null;
	horizontalbar = null;
	this.dataset = dataset;
	try
	{
	    jbInit();
	} catch(Exception exception)
	{
	    exception.printStackTrace();
	}
    }

    private void jbInit() throws Exception
    {
	setSize(new Dimension(400, 300));
	setMinimumSize(new Dimension(400, 130));
	chartpanel = new ChartPanel(dataset);
	verticalbar = new VerticalBar(dataset);
	horizontalbar = new HorizontalBar(dataset);
	setLayout(new BorderLayout());
	setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
	// BorderLayout uses only the west bar's preferred width (50) and the south bar's preferred
	// height (20), and stretches the other dimension of each.
	verticalbar.setPreferredSize(new Dimension(50, 10));
	horizontalbar.setPreferredSize(new Dimension(10, 20));
	add(chartpanel, "Center");
	add(verticalbar, "West");
	add(horizontalbar, "South");
    }
}
