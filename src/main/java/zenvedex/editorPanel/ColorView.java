/*
 * Paints a word-wrapping plain-text view one token at a time. Each token takes its colour from the
 * shared static keywords table, or from SQLTextPane's string-literal colour while inside single
 * quotes. Both paint paths split the text on SQL punctuation and spaces, keep the delimiters as
 * tokens, and reuse one Segment as a moving window over the fetched text. SQLTextPane fills the
 * table, and it must be filled before anything is painted.
 */
package zenvedex.editorPanel;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;
import javax.swing.text.WrappedPlainView;

public class ColorView extends WrappedPlainView
{

    /**
     * Maps upper-case tokens to colours; every ColorView shares this table and SQLTextPane assigns
     * it.
     */
    public static Hashtable keywords = null;

    /**
     * Scratch segment reused by both paint methods; its offset and count are moved for each token
     * to pick what gets drawn.
     */
    private Segment line = new Segment();

    public ColorView(Element e, boolean wordWrap)
    {
        super(e, wordWrap);
    }

    public ColorView(Element e)
    {
        super(e);
    }

    protected void drawLine(int lineIndex, Graphics g, int x, int y)
    {
        try
        {
            Element lineElement = getElement().getElement(lineIndex);
            int start = lineElement.getStartOffset();
            int end = lineElement.getEndOffset();
            // Line text without the trailing newline
            getDocument().getText(start, end - (start + 1), line);
            // Delimiters come back as tokens, so a=b yields a, = and b, and every character of the
            // line is drawn exactly once.
            StringTokenizer str = new StringTokenizer(line.toString(), " ;=><()\',", true);
            int offset = 0;
            boolean in_quote = false;
            Color c = null;
            String t = null;
            // Draw token by token: quoted text as string literal, others by keyword table
            while (str.hasMoreTokens())
            {
                t = str.nextToken();
                if (t.equals("\'"))
                {
                    in_quote = !in_quote;
                }
                if (in_quote)
                {
                    c = SQLTextPane.STRING_LITERAL_COLOR;
                }
                else
                {
                    c = (Color) keywords.get(t.toUpperCase());
                    if (c == null)
                        c = Color.black;
                }
                g.setColor(c);
                // Narrow the segment to this token; drawTabbedText draws count chars starting at
                // offset and returns the x just after them, where the next token starts.
                line.count = t.length();
                x = Utilities.drawTabbedText(line, x, y, g, this, offset);
                line.offset += t.length();
                offset += t.length();
            }
        }
        catch (BadLocationException ble)
        {
            ble.printStackTrace();
        }
    }

    /**
     * Also splits on tab and newline, so SELECT followed by a tab still yields the token SELECT;
     * the quote state starts off on each call, and the returned x is where drawing ended.
     */
    protected int drawUnselectedText(Graphics g, int x, int y, int start, int end)
                throws BadLocationException
    {
        getDocument().getText(start, end - start, line);
        StringTokenizer str = new StringTokenizer(line.toString(), " ;=><()\',\n\t", true);
        int offset = 0;
        boolean in_quote = false;
        Color c = null;
        String t = null;
        while (str.hasMoreTokens())
        {
            t = str.nextToken();
            if (t.equals("\'"))
            {
                in_quote = !in_quote;
            }
            if (in_quote)
            {
                c = SQLTextPane.STRING_LITERAL_COLOR;
            }
            else
            {
                c = (Color) keywords.get(t.toUpperCase());
                if (c == null)
                {
                    c = Color.black;
                }
            }
            g.setColor(c);
            line.count = t.length();
            x = Utilities.drawTabbedText(line, x, y, g, this, offset);
            line.offset += t.length();
            offset += t.length();
        }
        return x;
    }
}
