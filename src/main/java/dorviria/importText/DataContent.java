/*
 * Shows rows of sample text in a 12-point monospaced font under a character ruler, and lets the
 * user click positions to mark column breaks, drawn as vertical lines. Breaks are kept as
 * character offsets in the first trueXPosCount entries of trueXPos, and clicking an existing break
 * removes it. getData sorts the breaks and turns them into column widths in characters, taking the
 * gap size space off each column but the last. The panel width is set from the widest row in
 * pixels.
 */
package dorviria.importText;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

public class DataContent extends JPanel {
    /**
     * Fixed room for 251 breaks; clicks beyond that are ignored.
     */
    private int[] trueXPos = new int[251];
    private int trueXPosCount = 0;
    private int width;
    /**
     * Gap in characters between columns, subtracted from column widths and used as the minimum
     * spacing between breaks.
     */
    private int space;
    private int charWidth;
    private String rowDelimiter;
    private String text;

    /**
     * text must be set before measuring, since the character width is taken from its first
     * character and the panel width from its rows. An empty content string would fail at
     * charAt(0).
     */
    public DataContent(String content, String rowDelimiter, int space) {
        this.space = 3;
        this.charWidth = 0;
        this.rowDelimiter = null;
        this.text = null;
        this.rowDelimiter = rowDelimiter;
        this.space = space;
        setContent(content);
        Font font = new Font("Monospaced", Font.PLAIN, 12);
        setFont(font);
        this.charWidth = getFontSize(font);
        this.width = getContentSize(font);
        setPreferredSize(new Dimension(this.width, 100));
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                DataContent.this.this_mouseClicked(e);
            }
        });
        setBackground(Color.white);
    }

    /**
     * Returns the pixel width of the widest row by summing character widths over each segment
     * between delimiters and over the segment after the last one.
     */
    private int getContentSize(Font font) {
        FontMetrics fontM = getFontMetrics(font);
        int max = 0;
        int tmp = 0;
        int i = 0;
        int currentPos = 0;
        String tmpText = this.text;
        int strLen = 0;
        while (true) {
            i = tmpText.indexOf(this.rowDelimiter, currentPos);
            if (i < 0) {
                tmp = 0;
                strLen = tmpText.length();
                for (int x = 0; x < strLen; x++) {
                    tmp += fontM.charWidth(tmpText.charAt(x));
                }
                if (tmp > max) {
                    max = tmp;
                }
                return max;
            }
            tmp = 0;
            String tmpStr = tmpText.substring(currentPos, i);
            strLen = tmpStr.length();
            for (int x = 0; x < strLen; x++) {
                tmp += fontM.charWidth(tmpStr.charAt(x));
            }
            if (tmp > max) {
                max = tmp;
            }
            // tmpText is cut past the delimiter, so the search restarts at its beginning
            if (this.rowDelimiter.length() == 1) {
                // Skips one or two delimiter characters, so only delimiters of length 1 or 2 are
                // handled. For "ab\r\ncde" with "\r\n", the rows measured are "ab" and then "cde".
                tmpText = tmpText.substring(i + 1, tmpText.length());
                currentPos = 0;
            } else {
                tmpText = tmpText.substring(i + 2, tmpText.length());
                currentPos = 0;
            }
        }
    }

    public int[] getData() {
        // Breaks are added in click order, so they are sorted ascending first.
        if (this.trueXPosCount > 1) {
            sort_trueXPos_array();
        }
        // Worked example with space 3, breaks 10 and 25 and a 40-character row: widths are 10-3=7,
        // 25-10-3=12 and 40-25=15.
        int[] ia = new int[this.trueXPosCount + 1];
        int[] trueIA = null;
        for (int i = 0; i < this.trueXPosCount; i++) {
            if (i == 0) {
                ia[i] = this.trueXPos[i] - this.space;
            } else {
                ia[i] = (this.trueXPos[i] - this.trueXPos[i - 1]) - this.space;
            }
        }
        // The last column runs to the row end in characters (width divided by charWidth) and has
        // no gap subtracted; with no breaks the whole row is one column.
        if (this.trueXPosCount != 0) {
            ia[this.trueXPosCount] = (this.width / this.charWidth) - this.trueXPos[this.trueXPosCount - 1];
        } else {
            ia[this.trueXPosCount] = this.width / this.charWidth;
        }
        if (this.trueXPosCount != 0) {
            // A break at the very end leaves a last column of 0, which is dropped from the result.
            if (ia[this.trueXPosCount] == 0) {
                trueIA = new int[ia.length - 1];
                for (int i = 0; i < trueIA.length; i++) {
                    trueIA[i] = ia[i];
                }
                return trueIA;
            }
            trueIA = ia;
        } else {
            trueIA = ia;
        }
        return trueIA;
    }

    /**
     * In a monospaced font one character's width stands for all of them.
     */
    private int getFontSize(Font font) {
        FontMetrics fontM = getFontMetrics(font);
        return fontM.charWidth(this.text.charAt(0));
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Ruler: every fifth position gets its number and a plus sign, the rest a dot. Numbers of
        // two or more digits are shifted 5 pixels left instead of 2 to sit over their mark.
        for (int i = 0; i < this.width; i++) {
            if (i % 5 == 0) {
                if (i >= 10) {
                    g.drawString(new Integer(i).toString(), (i * this.charWidth) - 5, 12);
                } else {
                    g.drawString(new Integer(i).toString(), (i * this.charWidth) - 2, 12);
                }
                g.drawString("+", i * this.charWidth, 24);
            } else {
                g.drawString(".", i * this.charWidth, 24);
            }
        }
        Insets insets = getInsets();
        int currentWidth = (getWidth() - insets.left) - insets.right;
        int currentHeight = (getHeight() - insets.top) - insets.bottom;
        g.drawLine(insets.left, insets.top + 26, insets.right + currentWidth, insets.top + 26);
        String t = this.text;
        int y = insets.top + 40;
        int x = insets.left;
        int i = 0;
        this.rowDelimiter.getBytes();
        t.getBytes();
        int index = t.indexOf(this.rowDelimiter);
        String tmpStr = null;
        // Draws each row that ends with a delimiter, 20 pixels apart starting at y 40. The loop
        // stops when the delimiter is absent or at index 0, so text after the last delimiter is
        // not drawn.
        for (; index > 0; index = t.indexOf(this.rowDelimiter)) {
            tmpStr = t.substring(0, index);
            if (this.rowDelimiter.length() == 1) {
                t = t.substring(index + 1, t.length());
            } else {
                t = t.substring(index + 2, t.length());
            }
            g.drawString(tmpStr, x, y);
            x += tmpStr.length() * this.charWidth;
            y += 20;
            x = insets.left;
        }
        for (int m = 0; m < this.trueXPosCount; m++) {
            g.drawLine(this.trueXPos[m] * this.charWidth, insets.top + 27, this.trueXPos[m] * this.charWidth, currentHeight + insets.bottom);
        }
    }

    /**
     * Counts characters rather than pixels: returns the length of the longest row closed by a one-
     * or two-character delimiter, skipping past each delimiter found.
     */
    private int setComponentWidth() {
        int max = 0;
        int tmp = 0;
        int i = 0;
        int currentPos = 0;
        char[] rowDelimiterArray = this.rowDelimiter.toCharArray();
        char[] cArray = this.text.toCharArray();
        int size = cArray.length;
        for (int j = 0; j < size; j++) {
            if (rowDelimiterArray.length == 1) {
                if (cArray[j] == rowDelimiterArray[0]) {
                    if (j < 0) {
                        tmp = size - currentPos;
                        if (tmp > max) {
                            max = tmp;
                        }
                        return max;
                    }
                    tmp = j - currentPos;
                    if (tmp > max) {
                        max = tmp;
                    }
                    currentPos = j + 1;
                    j++;
                }
            } else if (rowDelimiterArray.length == 2
                    && (cArray[j] == rowDelimiterArray[0] && cArray[j + 1] == rowDelimiterArray[1])) {
                if (j < 0) {
                    tmp = size - currentPos;
                    if (tmp > max) {
                        max = tmp;
                    }
                    return max;
                }
                tmp = j - currentPos;
                if (tmp > max) {
                    max = tmp;
                }
                currentPos = j + 2;
                j++;
                j++;
            }
        }
        return max;
    }

    public void setContent(String text) {
        this.text = text;
    }

    public void sort_trueXPos_array() {
        for (int i = 0; i < this.trueXPosCount; i++) {
            for (int j = i + 1; j < this.trueXPosCount; j++) {
                if (this.trueXPos[i] > this.trueXPos[j]) {
                    int tmp = this.trueXPos[i];
                    this.trueXPos[i] = this.trueXPos[j];
                    this.trueXPos[j] = tmp;
                }
            }
        }
    }

    void this_mouseClicked(MouseEvent e) {
        int xPos = e.getX();
        Insets insets = getInsets();
        int currentWidth = (getWidth() - insets.left) - insets.right;
        // Converts the click to a character offset, rounding up when the remainder exceeds 5
        // pixels; with charWidth 7, x 40 gives 5 and x 41 gives 6.
        int i = xPos % this.charWidth;
        int tmp = xPos / this.charWidth;
        if (i > 5) {
            tmp++;
        }
        for (int m = 0; m < this.trueXPosCount; m++) {
            // A difference below 1 means the same offset, so clicking an existing break removes it
            // and shifts later entries left.
            if (Math.abs(tmp - this.trueXPos[m]) < 1) {
                for (int n = m + 1; n < this.trueXPosCount; n++) {
                    this.trueXPos[n - 1] = this.trueXPos[n];
                }
                this.trueXPosCount--;
                repaint();
                return;
            }
        }
        // A break must lie past offset space, so the first column keeps at least one character
        // after its gap.
        if (tmp < this.space + 1) {
            return;
        }
        for (int m = 0; m < this.trueXPosCount; m++) {
            // A new break must be at least space+1 characters from every existing one, which keeps
            // each column width at least 1 after the gap.
            if (Math.abs(tmp - this.trueXPos[m]) < this.space + 1) {
                return;
            }
        }
        if (this.trueXPosCount >= this.trueXPos.length) {
            return;
        }
        this.trueXPos[this.trueXPosCount] = tmp;
        this.trueXPosCount++;
        repaint();
    }
}
