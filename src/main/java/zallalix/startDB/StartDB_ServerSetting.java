/*
 * Builds a wizard page that fills its fields and check boxes from dlg.origkeys when constructed,
 * and copies their current values into dlg.keys only when the user moves forward. Back returns to
 * the page that created this one without copying anything. Next copies and goes on to a
 * StartDB_DBCCA page, built once and then reused. Last copies and jumps to a new Finish_Startup
 * page. Cancel disposes of the dialog. The buttons reach their handlers by method name through
 * ReflectionAction, so the handlers must stay public and keep these names.
 */
package zallalix.startDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.IntegerRangeField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Wizard page of the normal and read-only modes for the server's own settings: server address
 * (DB_SVADR), port (DB_PTNUM), idle timeout (DB_ITIMO), maximum connections (DB_MAXCO) and the
 * switches DB_SVLOG, DB_NETEC, DB_STSVR, DB_IOSVR. Reads dlg.origkeys, writes dlg.keys.
 */
public class StartDB_ServerSetting extends AbstractWizardPanel {
    /**
     * Shared wizard dialog: its keys object receives this page's values, and its Next method
     * switches the shown page.
     */
    private StartDBDialog dlg = null;
    /**
     * previous is the page Back returns to; next is created on the first Next and kept, so going
     * forward again shows the same page object with whatever state it holds.
     */
    private AbstractWizardPanel previous = null, next = null;
    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.StartDBRes", LocaleManager.getLocale());
    private CharField dbSvadrField = new CharField(255, true);
    private IntegerRangeField dbPtnumField = new IntegerRangeField(65535, 0, true);
    private IntegerRangeField dbItimoField = new IntegerRangeField(Integer.MAX_VALUE, 0);
    private IntegerRangeField dbMaxcoField = new IntegerRangeField(Integer.MAX_VALUE, 1);
    private JCheckBox dbSvlogCheckBox = new JCheckBox();
    private JCheckBox dbNetecCheckBox = new JCheckBox();
    private JCheckBox dbStsvrCheckBox = new JCheckBox();
    private JCheckBox dbIosvrCheckBox = new JCheckBox();
    /**
     * Field initializers run in textual order, so res must stay declared above title; moved below
     * it, res would still be null here.
     */
    private String title = res.getString("Server_Setting");

    /**
     * dlg must be assigned before jbInit, which reads dlg.origkeys; an exception while building is
     * only printed, leaving the page partly built.
     */
    public StartDB_ServerSetting(StartDBDialog dlg, AbstractWizardPanel previous) {
        try {
            this.dlg = dlg;
            this.previous = previous;
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setKeys is not called here, so edits made on this page are not copied into dlg.keys when
     * going back.
     */
    public void back_Button_actionPerformed(ActionEvent e) {
        dlg.Next(previous);
    }

    public void cancel_Button_actionPerformed(ActionEvent e) {
        dlg.dispose();
    }

    /**
     * Copies the values first so the next page works from this page's current settings.
     */
    public void next_Button_actionPerformed(ActionEvent e) {
        setKeys();
        if (next == null)
            next = new StartDB_DBCCA(dlg, this);
        dlg.Next(next);
    }

    /**
     * Makes a new Finish_Startup page on every call, skipping the pages that Next would lead
     * through.
     */
    public void finish_Button_actionPerformed(ActionEvent e) {
        setKeys();
        dlg.Next(new Finish_Startup(dlg, this));
    }

    public String getTitle() {
        return title;
    }

    /**
     * The address is trimmed, the numeric fields give their values as strings, and each check box
     * becomes "1" when ticked and "0" otherwise, so a ticked logging box stores DB_SVLOG = "1".
     */
    void setKeys() {
        dlg.keys.DB_SVADR = dbSvadrField.getText().trim();
        dlg.keys.DB_PTNUM = dbPtnumField.getStringValue();
        dlg.keys.DB_ITIMO = dbItimoField.getStringValue();
        dlg.keys.DB_MAXCO = dbMaxcoField.getStringValue();
        dlg.keys.DB_SVLOG = dbSvlogCheckBox.isSelected() ? "1" : "0";
        dlg.keys.DB_NETEC = dbNetecCheckBox.isSelected() ? "1" : "0";
        dlg.keys.DB_STSVR = dbStsvrCheckBox.isSelected() ? "1" : "0";
        dlg.keys.DB_IOSVR = dbIosvrCheckBox.isSelected() ? "1" : "0";
    }

    /**
     * Builds one labelled line: the label text is the bundle value plus " :", at 160 by 20, next
     * to the component at 200 by 20, with no gap between them; it resizes the component passed in.
     */
    private JPanel row(String label, java.awt.Component c) {
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        JLabel l = new JLabel(res.getString(label) + " :");
        l.setPreferredSize(new Dimension(160, 20));
        c.setPreferredSize(new Dimension(200, 20));
        p.add(l);
        p.add(c);
        return p;
    }

    /**
     * Builds the buttons, content and help first and loads the stored values last.
     */
    void jbInit() throws Exception {
        WizardTextArea wizardTextArea1 = new WizardTextArea(title, res.getString("Server_Setting_desc"), true);
        // Each ReflectionAction names the public handler method it calls; the names must match the
        // methods above.
        DbaButton back_Button = new DbaButton(new Dimension(80, 20), res.getString("Previous"), 'P',
            DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"),
            new ReflectionAction(this, "back_Button_actionPerformed"));
        DbaButton next_Button = new DbaButton(new Dimension(80, 20), res.getString("Next"), 'N',
            DBAImageResource.getResource(getClass(), "/dbautimages/next.gif"),
            new ReflectionAction(this, "next_Button_actionPerformed"));
        DbaButton finish_Button = new DbaButton(new Dimension(80, 20), res.getString("Last"), 'L',
            DBAImageResource.getResource(getClass(), "/dbautimages/last.gif"),
            new ReflectionAction(this, "finish_Button_actionPerformed"));
        DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), res.getString("Cancel"), 'C',
            DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"),
            new ReflectionAction(this, "cancel_Button_actionPerformed"));
        SmHelpButton help_Button = new SmHelpButton();
        // Places the text on the left of the icon for the two forward buttons.
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        finish_Button.setHorizontalTextPosition(SwingConstants.LEFT);

        JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        southPanel.add(back_Button);
        southPanel.add(next_Button);
        southPanel.add(finish_Button);
        southPanel.add(cancel_Button);
        southPanel.add(help_Button);

        dbSvlogCheckBox.setText(res.getString("Start_server_with_logging"));
        dbNetecCheckBox.setText(res.getString("Network_encryption"));
        dbStsvrCheckBox.setText(res.getString("Start_statistics_server"));
        dbIosvrCheckBox.setText(res.getString("Start_IO_server"));

        JPanel panelContainer = new JPanel(new VerticalFlowLayout());
        panelContainer.add(row("Server_address", dbSvadrField));
        panelContainer.add(row("Port_number", dbPtnumField));
        panelContainer.add(row("Idle_timeout", dbItimoField));
        panelContainer.add(row("Max_connections", dbMaxcoField));
        panelContainer.add(dbSvlogCheckBox);
        panelContainer.add(dbNetecCheckBox);
        panelContainer.add(dbStsvrCheckBox);
        panelContainer.add(dbIosvrCheckBox);

        this.setImage(DBAImageResource.getResource(getClass(), "/svrmgrimages/StartDB.jpg"));
        this.setButtonBar(southPanel);
        this.setContent(panelContainer);
        this.setTextArea(wizardTextArea1);
        // Ties the help button to this page's help key.
        SmFrame.frame.enableDialogHelp(this, help_Button, "wizard_StartDB_ServerSetting", null);

        // A null address becomes empty text; each check box is ticked only when its stored value
        // is exactly "1", so null or any other value leaves it unticked.
        dbSvadrField.setText(dlg.origkeys.DB_SVADR == null ? "" : dlg.origkeys.DB_SVADR);
        dbPtnumField.setInitValue(dlg.origkeys.DB_PTNUM);
        dbItimoField.setInitValue(dlg.origkeys.DB_ITIMO);
        dbMaxcoField.setInitValue(dlg.origkeys.DB_MAXCO);
        dbSvlogCheckBox.setSelected("1".equals(dlg.origkeys.DB_SVLOG));
        dbNetecCheckBox.setSelected("1".equals(dlg.origkeys.DB_NETEC));
        dbStsvrCheckBox.setSelected("1".equals(dlg.origkeys.DB_STSVR));
        dbIosvrCheckBox.setSelected("1".equals(dlg.origkeys.DB_IOSVR));
    }
}
