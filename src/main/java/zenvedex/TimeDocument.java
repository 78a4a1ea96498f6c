/*
 * A Swing document for a text component holding an eight-character time mask HH:MM:SS, with colons
 * at offsets 2 and 5. insertString overlays typed text onto the current text instead of shifting
 * it, rejecting the result with a beep unless the colons stay put, every other character is a
 * digit or space, and hours, minutes and seconds are in range. It then zero-pads finished fields
 * and moves the caret past colons. remove never shortens the text but puts back the matching
 * characters of emptyTime, and inserting text equal to initString replaces the whole content.
 */
package zenvedex;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public class TimeDocument extends PlainDocument {

    public static final String emptyTime="  :  :  ";
    public static final String zeroTime="00:00:00";
    /**
     * Public and static, so changing it changes which string every TimeDocument treats as a full
     * reset.
     */
    public static String initString = emptyTime;
    private int  newOffset;
    private static int sep1=2;
    private static int sep2=5; 
    private JTextComponent textComponent;

    public TimeDocument(JTextComponent tc) {
        textComponent = tc;
    }

    /**
     * Left-pads with zeros up to siz characters, so ("7", 2) gives "07"; a string already siz or
     * longer is returned unchanged.
     */
    private String addZero(String s, int siz) {
        int i, count;
        int s_size = s.length();
        if(s_size >=siz) return s;
        StringBuffer sb = new StringBuffer(siz);
        count = siz - s_size;
        for (i=0; i < count; i++) 
            sb.append('0');
        sb.append(s);
        return (sb.toString());
    }

    /**
     * Selects the hour digits (of a filled field), so typing starts there.
     */
    public void selectDefaultField(JTextField tf) {
        tf.setCaretPosition(0);
        // Math.min keeps the selection inside a document shorter than two characters.
        tf.moveCaretPosition(Math.min(sep1, tf.getDocument().getLength()));
    }

    private boolean atSeparator(int offset) {
        return offset == sep1 || offset == sep2;   
    }

    private void errorOut(String s) {
        System.out.println("**This beep is from TimeDocrment --> " + s);
        Toolkit.getDefaultToolkit().beep();

    }

    // insertString is invoked when text is added to the component
    public void insertString(  int offset, String  s, AttributeSet attributeSet ) 
                                         throws BadLocationException {
        String new_s, t;
        int length = s.length();

        if(!s.equals(initString)) {
            t = textComponent.getText();
            // Overwrite, not insert: typing "4" at offset 3 over "12:34:56" gives "12:" + "4" +
            // "4:56" = "12:44:56".
            new_s = t.substring(0,offset) + 
            s + 
            (t.length() > offset + length ? 
                t.substring(offset + length) : "");
            // Anything reaching past the eighth character is refused.
            if(offset + length > 8) {
                errorOut(new_s);
                return;
            }

            if(new_s.equals(emptyTime)) {
                super.remove(0, 8);                
                super.insertString(0, new_s,attributeSet);
                return;
            }

            char[] ca = new_s.toCharArray();

            if(ca[sep1] == ':' && ca[sep2] == ':') {
                for(int i = 0; i < 8; i++) {
                    if(i != sep1 && i != sep2) {
                        // 32 is the space character, which stands for an unfilled digit.
                        if(!Character.isDigit(ca[i]) && ca[i] != 32) {
                            errorOut(new_s); 
                            return;
                        }                        
                    }
                }

                String hour = new_s.substring(0, 2);
                int ihour=0;
                if(hour.trim().length() > 0 ) {                    
                    ihour = Integer.parseInt(hour.trim());
                    // Hour 24 is allowed, but the minute and second checks below refuse anything
                    // other than zero with it, so 24:00:00 passes and 24:01:00 does not. Blank
                    // fields count as 0.
                    if(ihour > 24) {
                        errorOut(new_s);
                        return;
                    }                    
                }                

                String min = new_s.substring(3, 5);
                int imin=0;
                if(min.trim().length() > 0) {
                    imin = Integer.parseInt(min.trim());
                    if((imin > 0 && ihour == 24) || imin > 59) {
                        errorOut(new_s);
                        return;
                    } 
                }                
                String sec = new_s.substring(6, 8);
                int isec=0;
                if(sec.trim().length() > 0) {
                    isec = Integer.parseInt(sec.trim());
                    if((isec > 0 && ihour == 24)|| isec > 59){
                        errorOut(new_s);
                        return;
                    } 
                }
                // A field is zero-padded once the edit has reached past it. Typing "5" at offset 3
                // over "9 :  :  " ends at 4, so the hour becomes "09" while the minutes stay "5 ",
                // and the text is rebuilt as "09:5 :  ".
                if(offset + length >= 3) {
                    hour = addZero(Integer.toString(ihour), 2);
                }
                if(offset + length >= 6) {
                    min = addZero(Integer.toString(imin), 2);
                }
                if(offset + length >= 8) {
                    sec = addZero(Integer.toString(isec), 2);
                }

                // Edits confined to the hour field overwrite only their own characters, while
                // later edits rewrite all eight so the padding shows. The super calls bypass this
                // override's checks.
                if(offset + length >= 3) {
                    super.remove(0, 8);
                    new_s = hour+ ':' + min + ':' + sec;
                    super.insertString(0, new_s,attributeSet);
                } else {
                    super.remove(offset, length);
                    super.insertString(offset, s, attributeSet);
                } 
                // A caret landing on a colon skips it, so finishing at offset 2 puts the caret at
                // 3.
                if(atSeparator(offset + length)) 
                    textComponent.setCaretPosition(offset + length + 1);
                else 
                    textComponent.setCaretPosition(offset + length); 
            
            } else {
                errorOut(new_s);
                return;
            }            
        } else {
            // Reset path: clears the current text and inserts s as a whole.
            int len = textComponent.getText().length();
            if(len > 0)
                super.remove(offset, len);
            super.insertString(offset, s,attributeSet);

        }

    } // end of insertString

    /**
     * Deleting a colon clears the digit before it instead, like a backspace over the separator.
     * Other deletions are refilled from the same span of emptyTime, so colons in a multi-character
     * deletion come back. For a backspace (offset before the caret) the caret moves back, onto the
     * colon's offset when one precedes it. For a forward delete it moves forward, stepping over a
     * colon, or to 0 once the whole field is blank.
     */
    public void remove(int offset, int length) throws BadLocationException {

        if(length == 0 ) return;
 
        if(atSeparator( offset) ) {
            super.remove(offset - 1, 1);
            super.insertString(offset - 1, " ", null);
            textComponent.setCaretPosition(offset - 1);
        } else {
            int p0 = textComponent.getCaretPosition();            
            super.remove(offset, length);
            super.insertString( offset, emptyTime.substring(offset, offset + length), null);
            if(offset < p0) {
                if(atSeparator(offset - 1))
                    textComponent.setCaretPosition(offset - 1);
                else
                    textComponent.setCaretPosition(offset);
            } else {
                if(atSeparator( offset + 1)){
                    textComponent.setCaretPosition(offset + 2);
                } 
                else if(textComponent.getText().equals(emptyTime)) {
                    textComponent.setCaretPosition(0);
                } else {
                    textComponent.setCaretPosition(offset + 1);
                }
            }
        } 

    }
}
