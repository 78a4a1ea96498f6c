/*
 * Lets the user set the column widths of a fixed-width text import by clicking breaks on sample
 * rows, then moves the wizard on. The sample rows come from the dialog's schema text when the page
 * is built, and DataContent turns the clicks into widths. Next writes the widths into the shared
 * format and asks the schema to read the file with them. Only on a zero result does it go on to
 * the destination page, which is kept and reused while the widths stay the same; Back returns to
 * the page passed in.
 */
package dorviria.importText;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Fixed-width page of the text import wizard: the user clicks the column breaks on the sample
 * rows; Next stores the widths in the format and reads the columns of the file by them.
 */
public class SpecifyColLength extends AbstractWizardPanel {
    private ImTextDialog imt;
    private AbstractWizardPanel previous;
    /**
     * Cached destination page: null until Next first gets a zero result, and reset whenever the
     * widths change so that a new page is built.
     */
    private AbstractWizardPanel next1 = null;
    private DataContent dataContent;
    private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportTextRes", LocaleManager.getLocale());
    private String title = this.res.getString("Page_title_SpecifyColLength");

    /**
     * previous is stored before jbInit runs; any exception while building is only printed, which
     * leaves the page partly built.
     */
    public SpecifyColLength(ImTextDialog imt, AbstractWizardPanel previous) {
        try {
            this.imt = imt;
            this.previous = previous;
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void back_Button_actionPerformed(ActionEvent e) {
        this.imt.Next(this.previous);
    }

    public void cancel_Button_actionPerformed(ActionEvent e) {
        if (this.imt.connection != null && this.imt.connection.isConnected) {
            this.imt.connection.disconnect();
        }
        this.imt.dispose();
    }

    public String getTitle() {
        return this.title;
    }

    void jbInit() throws Exception {
        // Each handler is named by a string here, so renaming one of the public action methods
        // means changing its string too.
        DbaButton back_Button = new DbaButton(new Dimension(80, 20), true, this.res.getString("Previous"), 'P', DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"), new ReflectionAction(this, "back_Button_actionPerformed"));
        DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true, this.res.getString("Cancel"), 'C', DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this, "cancel_Button_actionPerformed"));
        DbaButton next_Button = new DbaButton(new Dimension(80, 20), true, this.res.getString("Next"), 'N', DBAImageResource.getResource(getClass(), "/dbautimages/next.gif"), new ReflectionAction(this, "next_Button_actionPerformed"));
        HelpButton help_Button = new HelpButton();
        JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JPanel panel6 = new JPanel(new BorderLayout());
        JPanel panel7 = new JPanel();
        WizardTextArea textArea = new WizardTextArea(this.title, this.res.getString("Click_to_set_column_break"));
        // The sample text is copied once here, so schema.text must already hold the rows when this
        // page is built; a later change to schema.text is not seen by this page.
        this.dataContent = new DataContent(this.imt.schema.text, this.imt.rowDelimiter, this.imt.separateGapNumber);
        JScrollPane scrollPane = new JScrollPane(this.dataContent);
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        // An empty 80-pixel spacer that separates Back and Next from Cancel and Help.
        panel7.setPreferredSize(new Dimension(80, 0));
        panel7.setBorder(null);
        panel4.add(back_Button);
        panel4.add(next_Button);
        panel4.add(panel7);
        panel4.add(cancel_Button);
        panel4.add(help_Button);
        panel6.add(scrollPane, BorderLayout.CENTER);
        setImage(DBAImageResource.getResource(getClass(), "/dttimages/ImportText.jpg"));
        setButtonBar(panel4);
        setTextArea(textArea);
        setContent(panel6);
        DataTransferFrame.frame.enableDialogHelp(this, help_Button, "wizard_ImportText_SpecifyColLength", null);
    }

    /**
     * The widths go into the format; a change of widths drops the cached next page.
     */
    public void next_Button_actionPerformed(ActionEvent e) {
        // Comparing the new widths with the stored ones decides reuse: {5,10} again keeps the
        // destination page, while {5,12} drops it. A first run with no stored widths also counts
        // as a change.
        int[] widths = this.dataContent.getData();
        if (!Arrays.equals(widths, this.imt.format.collen)) {
            this.next1 = null;
        }
        // The widths are stored before getSchema because it reads them from the format. On failure
        // they stay stored, and next1 may already be null, so the following Next builds a new
        // page.
        this.imt.format.collen = widths;
        if (this.imt.schema.getSchema(this.imt.sourceFileName.getBytes(), this.imt.format) != 0) {
            GuiUt.showErrorDlg(this.imt, new StringBuffer().append(this.res.getString("Canont_parse")).append(this.imt.sourceFileName).append("!").toString(), null);
            return;
        }
        if (this.next1 == null) {
            this.next1 = new DestinationDataSource(this.imt, this);
        }
        this.imt.Next(this.next1);
    }
}
