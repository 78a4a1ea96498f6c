/*
 * Draws a pie chart of a usage share. It shows a title, a pink-shaded slice for the used part, a
 * gray-shaded slice for the rest, and then the total text and the used percentage beside the pie.
 * The constructor turns the percentage into a slice angle once. paint draws only from the stored
 * fields.
 */
package dalravia;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;

import javax.swing.JPanel;

public class GraphicPanel extends JPanel {

    /**
     * Angle of the used slice in whole degrees. start stays 0, so the used slice begins at the
     * three o'clock position and runs counterclockwise, as Arc2D angles do.
     */
    private int extent  = 0;
    private int start   = 0;
    private String used = "";
    private String title = "";
    private String total = "";
    //Construct the panel
    public GraphicPanel(String title, String total, String used, float ratio) {
        try {
            this.title = title;
            this.total = total;
            this.used  = used;
            // ratio is a percentage. For example, 25 gives 360*25/100 = 90 degrees, and intValue
            // truncates, so 12.9 gives 46.44, which becomes 46.
            Float temp = new Float((360*ratio)/100);
            extent = temp.intValue();
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    //Component initialization
    private void jbInit() throws Exception  {
        this.setMaximumSize(new Dimension(400, 400));
        this.setPreferredSize(new Dimension(240, 160));
        this.setLayout(new FlowLayout());
    }
    // Paint the panel
    public void paint(Graphics g) {
        super.paint(g);
        Graphics2D g2 = (Graphics2D) g;
        final GradientPaint redtowhite= new GradientPaint(10,75,Color.white,100,75,Color.pink);
        final GradientPaint graytowhite= new GradientPaint(10,75,Color.gray,100,75,Color.white);
        // A zero angle is raised to one degree and stored, so a 0 percent share still shows a thin
        // used slice.
        if (extent == 0) extent = 1;
        
        g.drawString(title, 10, 30);
        g2.setPaint(redtowhite);
        // Both slices share the 90 by 90 box at (10,40). The second slice starts where the first
        // ends and covers the remaining 360 - extent degrees, so together they fill the circle.
        g2.fill(new Arc2D.Double(10,40,90,90,start, extent, Arc2D.PIE));
        g2.setPaint(graytowhite);
        g2.fill(new Arc2D.Double(10,40,90,90,start+extent, (360-extent), Arc2D.PIE));
        // Outlines are drawn after both fills, with a 2 pixel black stroke, so the borders lie on
        // top of the shading.
        g2.setStroke(new BasicStroke((float)2.0));
        g2.setColor(Color.black);
        g2.draw(new Arc2D.Double(10,40,90,90,start, extent, Arc2D.PIE));
        g2.draw(new Arc2D.Double(10,40,90,90,start+extent, (360-extent), Arc2D.PIE));

        g.drawString(total, 100, 65);
        // Keeps one digit after the first '.', e.g. "37.56" shows "37.5 %". Without a '.', used
        // is shown whole.
        int dot = used.indexOf(".");
        String shown = (dot < 0) ? used : used.substring(0, Math.min(dot + 2, used.length()));
        g.drawString("" + shown + " %", 100, 85);
    }
    
}
