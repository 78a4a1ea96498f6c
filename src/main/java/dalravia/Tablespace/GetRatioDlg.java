/*
 * Modal prompt for a sample ratio between 1 and 100. The outcome is exposed through getResult and
 * getRatio. OK accepts an empty field or an integer in range, stores the text, sets the result to
 * 0 and hides the dialog. Any other text shows an error and leaves the dialog open. Cancel stores
 * null and sets the result to 2, and neither button disposes the dialog.
 */
package dalravia.Tablespace;

import com.borland.jbcl.layout.VerticalFlowLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class GetRatioDlg extends JDialog
{
    private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
    private JTextField Sample_Ratio = new JTextField();
    private String ratiostr = null;

    /**
     * Starts at 2, the same value Cancel sets, so closing the window without pressing either
     * button reads the same as Cancel.
     */
    private int result = 2;

    public GetRatioDlg(Frame frame) {
        super(frame);
        setModal(true);
        try
        {
            jbInit();
            pack();
            setResizable(false); } catch (Exception e) {
            e.printStackTrace(); }
    }

    public GetRatioDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try
        {
            jbInit();
            pack();
            setResizable(false); } catch (Exception e) {
            e.printStackTrace(); }
    }

    public void Cancel_Button_actionPerformed(ActionEvent e) {
        this.result = 2;
        this.ratiostr = null;
        setVisible(false); }

    public void OK_Button_actionPerformed(ActionEvent e) {
        // The text is stored before it is validated, so after a rejected attempt getRatio returns
        // that invalid text while the result keeps its earlier value.
        this.ratiostr = this.Sample_Ratio.getText();
        // An empty field counts as valid: the result becomes 0 and getRatio returns an empty
        // string rather than null.
        if (this.ratiostr.length() == 0) {
            this.result = 0;
            setVisible(false);
            return;
        }
        try {
            // Non-numeric text, or a number too large for an int, makes the Integer constructor
            // throw. The catch below sends that case to the same error message as an out-of-range
            // number. For example, 50 is accepted, while 0, 150 and -5 parse but fail the range
            // test.
            Integer ii = new Integer(this.ratiostr);

            if ((ii.intValue() >= 1) && (ii.intValue() <= 100)) {
                this.result = 0;
                setVisible(false);
                return;
            }
        }
        catch (Exception ee) {
            // not a number: falls through to the error message
        }
        // Reached only for text that is not an integer from 1 to 100. The dialog stays visible for
        // another try.
        GuiUt.showErrorDlg(DbFrame.frame, this.res.getString("Sample_ratio_should_be_between_1_and_100"), null); }

    public String getRatio() {
        return this.ratiostr; }

    public int getResult()
    {
        return this.result;
    }

    void jbInit()
            throws Exception
    {
        HelpButton Help_Button = new HelpButton();
        JPanel panel1 = new JPanel();
        JPanel jPanel1 = new JPanel();
        JPanel jPanel2 = new JPanel();

        panel1.setLayout(new VerticalFlowLayout());

        jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel1.setLayout(new GridLayout());
        DbaButton Cancel_Button = new DbaButton(new Dimension(80, 20), 
                this.res.getString("Cancel"), 'C', DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this, "Cancel_Button_actionPerformed"));

        DbaButton OK_Button = new DbaButton(new Dimension(80, 20), 
                this.res.getString("OK"), 'O', DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"), new ReflectionAction(this, "OK_Button_actionPerformed"));

        DbFrame.frame.enableDialogHelp(this.rootPane, Help_Button, "tablespace.info.updatestatistics", null);
        getContentPane().add(panel1);
        panel1.add(jPanel1, null);

        // The label shows the accepted range 1 to 100 that OK_Button_actionPerformed enforces.
        jPanel1.add(new JLabel(new StringBuffer().append(this.res.getString("Sample_Ratio")).append("(1~100): ").toString()), null);

        jPanel1.add(this.Sample_Ratio, null);
        panel1.add(jPanel2, null);
        jPanel2.add(OK_Button, null);
        jPanel2.add(Cancel_Button, null);
        jPanel2.add(Help_Button, null);
    }
}
