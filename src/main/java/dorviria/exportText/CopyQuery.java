/*
 * Wizard page that asks whether to export a whole table or the result of a SQL query, using two
 * mutually exclusive radio buttons with the table option preselected. On Next it records the
 * choice in the dialog's flow1 field and moves to either a TableView or a SqlQueryTypeDirectory
 * page. Each of those is created on first use and then reused, so going back and forward shows the
 * same page object with its state. Back returns to the page that created this one, and Cancel
 * disconnects a live connection and closes the dialog.
 */
package dorviria.exportText;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class CopyQuery extends AbstractWizardPanel
{
    private ExTextDialog ext = null;
    /**
     * Created lazily on the first Next with the table option and reused afterwards.
     */
    private AbstractWizardPanel tableViewPanel = null;
    /**
     * Created lazily on the first Next with the query option and reused afterwards.
     */
    private AbstractWizardPanel sqlQueryPanel = null;
    private AbstractWizardPanel previous = null;
    private DBAResourceBundle res =new DBAResourceBundle(
                            "dttproperties.Export.dtt_ExportTextRes", LocaleManager.getLocale());
    private JRadioButton tableCopy_RadioButton = new JRadioButton(res.getString("Table_name"), true);
    private JRadioButton sqlQuery_RadioButton =  new JRadioButton(res.getString("SQL_query"));
    private String title = res.getString("Table_or_query");

    public CopyQuery(ExTextDialog ext, AbstractWizardPanel previous)
    {
        try {
            this.ext = ext;
            this.previous = previous;
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void back_Button_actionPerformed(ActionEvent e)
    {
        ext.Next(previous);
    }

    public void cancel_Button_actionPerformed(ActionEvent e)
    {
        if(ext.connection != null && ext.connection.isConnected) {
            ext.connection.disconnect();
        }
        ext.dispose();
    }

    public String getTitle()
    {
        return title;
    }

    void jbInit()
        throws Exception
    {
        DbaButton back_Button = new DbaButton(res.getString("Previous"),
                                        'P', new ReflectionAction(this,"back_Button_actionPerformed"));
        DbaButton cancel_Button = new DbaButton(res.getString("Cancel"),
                                        'C', new ReflectionAction(this,"cancel_Button_actionPerformed"));
        DbaButton next_Button = new DbaButton(res.getString("Next"),
                                        'N', new ReflectionAction(this,"next_Button_actionPerformed"));
        HelpButton help_Button = new HelpButton();
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JPanel contentPanel = new JPanel(new VerticalFlowLayout());
        JPanel spacerPanel = new JPanel();
        WizardTextArea textArea = new WizardTextArea(title, res.getString("You_can_choose_table"));
        JLabel tableLabel = new JLabel();
        JLabel copyFromLabel = new JLabel(res.getString("Copy_from"));
        // Grouping makes the two radio buttons mutually exclusive, so exactly one stays selected.
        ButtonGroup group = new ButtonGroup();

        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);

        back_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"));
        next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/next.gif"));
        cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));

        spacerPanel.setPreferredSize(new Dimension(80, 0));
        spacerPanel.setBorder(null);

        group.add(tableCopy_RadioButton);
        group.add(sqlQuery_RadioButton);

        buttonPanel.add(back_Button);
        buttonPanel.add(next_Button);
        buttonPanel.add(spacerPanel);
        buttonPanel.add(cancel_Button);
        buttonPanel.add(help_Button);

        contentPanel.add(copyFromLabel);
        contentPanel.add(tableCopy_RadioButton);
        contentPanel.add(sqlQuery_RadioButton);

        setImage(DBAImageResource.getResource(getClass(), "/dttimages/ExportText.jpg"));
        setButtonBar(buttonPanel);
        setTextArea(textArea);
        setContent(contentPanel);

        DataTransferFrame.frame.enableDialogHelp(this,help_Button,"wizard_ExportText_CopyQuery",null);
    }

    /**
     * flow1 is true for the table branch and false for the query branch; it is set on every Next,
     * so switching branches overwrites it. Both following pages receive this page as previous, so
     * their Back leads here.
     */
    public void next_Button_actionPerformed(ActionEvent e)
    {
        if(tableCopy_RadioButton.isSelected()) {
            if(tableViewPanel == null) {
                tableViewPanel = new TableView(ext, this);
            }
            ext.flow1 = true;
            ext.Next(tableViewPanel);
        }
        else {
            if(sqlQueryPanel == null) {
                sqlQueryPanel = new SqlQueryTypeDirectory(ext, this);
            }
            ext.flow1 = false;
            ext.Next(sqlQueryPanel);
        }
    }
}
