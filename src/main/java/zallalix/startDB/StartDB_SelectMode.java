/*
 * Implements the wizard page where the user picks a configured database and one of five start
 * modes, then moves to a page for that mode. The constructor fills the database combo box from
 * dmconfig.ini and calls jbInit, which builds the layout and preselects the radio button matching
 * the start mode already held in the dialog's origkeys. Picking a non-empty database enables Next
 * and resets the dialog's working keys from origkeys. Next reads that database's section of
 * dmconfig.ini into origkeys, and into keys for many entries. It then records the chosen mode and
 * hands the dialog the page for that mode, rebuilding it only when the mode or database changed
 * since the last Next.
 */
package zallalix.startDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.String_array;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.ZenveDexDef;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class StartDB_SelectMode extends AbstractWizardPanel
{
    /**
     * Start mode chosen on the last completed Next; compared with the new choice to decide whether
     * the next page must be rebuilt.
     */
    private int choice;

    /**
     * Index 0 holds an empty entry, so no database is chosen at first and Next stays disabled.
     */
    private SteppedComboBox databaseNameComboBox = new SteppedComboBox();
    private JRadioButton troubleShootingRadioButton;
    private JRadioButton normalModeRadioButton;
    private JRadioButton primaryDbModeRadioButton;

    private JRadioButton slavDbModeRadioButton;
    private JRadioButton readOnlyModeRadioButton;

    private String title;
    /**
     * Kept as a field, unlike the other buttons, because the combo box handler enables and
     * disables it.
     */
    private DbaButton next_Button;

    /**
     * Database name of the last completed Next; null until then, so the first Next never matches
     * it.
     */
    private String tempDBName = null;
    /**
     * Page built by the last Next, handed to the dialog again when neither mode nor database
     * changed.
     */
    private AbstractWizardPanel next;

    private DBAResourceBundle res =
        new DBAResourceBundle(
            "svrmgrproperties.svrmgr.StartDBRes",
            LocaleManager.getLocale());

    /**
     * Wizard dialog whose fields (keys, origkeys, DBName, startMode) carry the state shared
     * between pages.
     */
    private StartDBDialog dlg = null;
    /**
     * Page shown again when Previous is pressed.
     */
    private AbstractWizardPanel previous = null;

    public StartDB_SelectMode(StartDBDialog dlg, AbstractWizardPanel previous)
    {
        // Set before jbInit runs, because jbInit passes the title to the wizard text area.
        title = res.getString("Select_Database_and");

        troubleShootingRadioButton =
            new JRadioButton(res.getString("Trouble_shooting"));
        // Normal mode starts selected; jbInit selects it again and may then override it from
        // DB_SMODE.
        normalModeRadioButton = new JRadioButton(res.getString("Normal_mode"), true);
        primaryDbModeRadioButton = new JRadioButton(res.getString("Primary_DB_mode"));
        slavDbModeRadioButton = new JRadioButton(res.getString("Slave_DB_mode"));
        readOnlyModeRadioButton = new JRadioButton(res.getString("Read_Only_mode_radio"));

        // The handler is named as a string, so renaming next_Button_actionPerformed means changing
        // this string too.
        next_Button =
            new DbaButton(
                new Dimension(80, 20),
                res.getString("Next"),
                'N',
                DBAImageResource.getResource(getClass(), "/dbautimages/next.gif"),
                new ReflectionAction(this, "next_Button_actionPerformed"));

        try
        {
            // Both references must be stored before jbInit, which reads dlg.origkeys.
            this.dlg = dlg;
            this.previous = previous;
            // Each database name found in dmconfig.ini becomes one combo box entry.
            Vector vc = JdmConfig.getDatabaseNames("dmconfig.ini", false, false);
            DefaultComboBoxModel model = new DefaultComboBoxModel(vc);
            // The blank first entry is the "nothing chosen" state that the combo box handler tests
            // for.
            model.insertElementAt("", 0);
            databaseNameComboBox.setModel(model);
            databaseNameComboBox.setMaximumRowCount(6);
            // Selecting index 0 here happens before jbInit adds the action listener, so it does
            // not trigger databaseNameComboBox_actionPerformed.
            databaseNameComboBox.setSelectedIndex(0);
            jbInit();
        }
        catch (Exception e)
        {
            // A failure is only printed, leaving the page possibly half built.
            e.printStackTrace();
        }
    }

    public void back_Button_actionPerformed(ActionEvent e)
    {
        // Going back shows the stored previous page instead of building a new one.
        dlg.Next(previous);
    }

    public void cancel_Button_actionPerformed(ActionEvent e)
    {
        dlg.dispose();
    }

    /**
     * Runs on each combo box selection; a non-empty name enables Next, the blank entry disables
     * it.
     */
    public void databaseNameComboBox_actionPerformed(ActionEvent e)
    {
        if (databaseNameComboBox.getSelectedItem().toString().length()>0)
            {
            next_Button.setEnabled(true);
                // Every time a database is picked, the working keys are replaced by a duplicate of
                // origkeys, so values edited on later pages start again from origkeys.
                dlg.keys = dlg.origkeys.duplicate();
            }
        else
                next_Button.setEnabled(false);
            }

    /**
     * Maps the selected radio button to a StartDBDialog mode constant, falling back to NORMALMODE
     * if none is selected.
     */
    private int getChoice()
    {
        if (troubleShootingRadioButton.isSelected())
            return StartDBDialog.SAFEMODE;
        else if (normalModeRadioButton.isSelected())
            return StartDBDialog.NORMALMODE;
        else if (primaryDbModeRadioButton.isSelected())
            return StartDBDialog.PRIMARYMODE;
        else if (slavDbModeRadioButton.isSelected())
            return StartDBDialog.SLAVEMODE;
        else if (readOnlyModeRadioButton.isSelected())
            return StartDBDialog.READONLYMODE;
        else
            return StartDBDialog.NORMALMODE;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * Builds the page: a row with the database label and combo box, a separator, then each mode's
     * radio button followed by its description, plus the Previous, Next, Cancel and Help bar. It
     * must run after the constructor has set dlg, because it ends by reading
     * dlg.origkeys.DB_SMODE.
     */
    void jbInit() throws Exception
    {
        JPanel startDBSelectMode;
        JTextArea normalModeInfoArea;
        JTextArea primaryDbModeInfoArea;
        JTextArea slavDbModeInfoArea;
        JTextArea readOnlyModeInfoArea;
        JTextArea troubleShootingRadioInfoArea;
        JLabel databaseNameLabel;
        WizardTextArea startDBSelectModeTextArea;
        ButtonGroup startDBSelectModeButtonGroup;
        SmHelpButton help_Button;
        DbaButton back_Button;
        DbaButton cancel_Button;

        JPanel startDBSelectModeButtons;
        startDBSelectMode = new JPanel(new FlowLayout(FlowLayout.LEFT));

        troubleShootingRadioInfoArea = new JTextArea(res.getString("Startup_for_solving"));
        normalModeInfoArea = new JTextArea(res.getString("Startup_system"));
        primaryDbModeInfoArea = new JTextArea(res.getString("Starting_database_as"));
        slavDbModeInfoArea = new JTextArea(res.getString("Starting_database_as1"));
        readOnlyModeInfoArea = new JTextArea(res.getString("Read_Only_mode"));

        databaseNameLabel =
            new JLabel(res.getString("Database_name_") + " :");

        startDBSelectModeTextArea = new WizardTextArea(title, res.getString("There_are_five"));

        startDBSelectModeButtonGroup = new ButtonGroup();

        help_Button = new SmHelpButton();

        back_Button =
            new DbaButton(
                new Dimension(80, 20),
                res.getString("Previous"),
                'P',
                DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"),
                new ReflectionAction(this, "back_Button_actionPerformed"));

        cancel_Button =
            new DbaButton(
                new Dimension(80, 20),
                res.getString("Cancel"),
                'C',
                DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"),
                new ReflectionAction(this, "cancel_Button_actionPerformed"));

        databaseNameLabel.setPreferredSize(new Dimension(100, 20));
        databaseNameComboBox.setPreferredSize(new Dimension(200, 20));

        normalModeInfoArea.setLineWrap(true);
        normalModeInfoArea.setWrapStyleWord(true);
        normalModeInfoArea.setEditable(false);
        // Read-only description areas take the button background so they read as labels, not input
        // fields.
        normalModeInfoArea.setBackground(UIManager.getColor("Button.background"));

        primaryDbModeInfoArea.setLineWrap(true);
        primaryDbModeInfoArea.setWrapStyleWord(true);
        primaryDbModeInfoArea.setEditable(false);
        primaryDbModeInfoArea.setBackground(UIManager.getColor("Button.background"));

        slavDbModeInfoArea.setLineWrap(true);
        slavDbModeInfoArea.setWrapStyleWord(true);
        slavDbModeInfoArea.setEditable(false);
        slavDbModeInfoArea.setBackground(UIManager.getColor("Button.background"));

        readOnlyModeInfoArea.setLineWrap(true);
        readOnlyModeInfoArea.setWrapStyleWord(true);
        readOnlyModeInfoArea.setEditable(false);
        readOnlyModeInfoArea.setBackground(UIManager.getColor("Button.background"));

        troubleShootingRadioInfoArea.setLineWrap(true);
        troubleShootingRadioInfoArea.setWrapStyleWord(true);
        troubleShootingRadioInfoArea.setEditable(false);
        troubleShootingRadioInfoArea.setBackground(UIManager.getColor("Button.background"));

        // Grouping makes the five mode buttons mutually exclusive.
        startDBSelectModeButtonGroup.add(troubleShootingRadioButton);
        startDBSelectModeButtonGroup.add(normalModeRadioButton);
        startDBSelectModeButtonGroup.add(primaryDbModeRadioButton);
        startDBSelectModeButtonGroup.add(slavDbModeRadioButton);
        startDBSelectModeButtonGroup.add(readOnlyModeRadioButton);

        troubleShootingRadioButton.setPreferredSize(new Dimension(140, 20));
        normalModeRadioButton.setPreferredSize(new Dimension(140, 20));
        primaryDbModeRadioButton.setPreferredSize(new Dimension(140, 20));
        slavDbModeRadioButton.setPreferredSize(new Dimension(140, 20));
        readOnlyModeRadioButton.setPreferredSize(new Dimension(140, 20));

        // Swaps the mode buttons to a bold SansSerif font at their current size; skipped if the
        // look and feel gives no font.
        Font font = troubleShootingRadioButton.getFont();
        if (font != null)
        {
            font = new Font("SansSerif", Font.BOLD, font.getSize());
            troubleShootingRadioButton.setFont(font);
            normalModeRadioButton.setFont(font);
            primaryDbModeRadioButton.setFont(font);
            slavDbModeRadioButton.setFont(font);
            readOnlyModeRadioButton.setFont(font);
        }

        normalModeRadioButton.setSelected(true);

        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);

        // Registered only after the model is set and index 0 selected, so setup does not fire the
        // handler.
        databaseNameComboBox.addActionListener(
            new ReflectionAction(this, "databaseNameComboBox_actionPerformed"));

        startDBSelectModeButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        startDBSelectModeButtons.add(back_Button);
        startDBSelectModeButtons.add(next_Button);
        // An empty panel separates Previous and Next from Cancel and Help.
        startDBSelectModeButtons.add(new EmptyPanel());
        startDBSelectModeButtons.add(cancel_Button);
        startDBSelectModeButtons.add(help_Button);
        // A 630-by-2 etched panel draws a horizontal rule between the database row and the mode
        // list.
        JPanel panel_empty = new JPanel();
        panel_empty.setBorder(BorderFactory.createEtchedBorder());
        panel_empty.setPreferredSize(new Dimension(630, 2));
        normalModeInfoArea.setBorder(
            BorderFactory.createEmptyBorder(0, 15, 0, 0));
        primaryDbModeInfoArea.setBorder(
            BorderFactory.createEmptyBorder(0, 15, 0, 0));
        slavDbModeInfoArea.setBorder(
            BorderFactory.createEmptyBorder(0, 15, 0, 0));
        readOnlyModeInfoArea.setBorder(
            BorderFactory.createEmptyBorder(0, 15, 0, 0));
        troubleShootingRadioInfoArea.setBorder(
            BorderFactory.createEmptyBorder(0, 15, 0, 0));
        startDBSelectMode.add(databaseNameLabel);
        startDBSelectMode.add(databaseNameComboBox);

        // Stacks the parts vertically; this display order (normal, primary, slave, read-only,
        // trouble shooting) differs from the order the buttons were added to the group.
        JPanel panel = new JPanel(new VerticalFlowLayout());
        panel.add(startDBSelectMode);
        panel.add(panel_empty);
        panel.add(normalModeRadioButton);
        panel.add(normalModeInfoArea);
        panel.add(primaryDbModeRadioButton);
        panel.add(primaryDbModeInfoArea);
        panel.add(slavDbModeRadioButton);
        panel.add(slavDbModeInfoArea);
        panel.add(readOnlyModeRadioButton);
        panel.add(readOnlyModeInfoArea);
        panel.add(troubleShootingRadioButton);
        panel.add(troubleShootingRadioInfoArea);



        // Image, button bar, text area and content are the slots AbstractWizardPanel lays out for
        // every wizard page.
        setImage(
            DBAImageResource.getResource(getClass(), "/svrmgrimages/StartDB.jpg"));
        setButtonBar(startDBSelectModeButtons);
        setTextArea(startDBSelectModeTextArea);
        setContent(panel);

        // Binds the Help button and the page to the "wizard_StartDB_SelectMode" help topic.
        SmFrame.frame.enableDialogHelp(
            this,
            help_Button,
            "wizard_StartDB_SelectMode",
            null);

        // Next stays disabled until a non-empty database is picked.
        next_Button.setEnabled(false);

        // Preselects the radio button for the DB_SMODE code already in origkeys: "6" read-only,
        // "2" trouble shooting, "1" normal, "4" primary, "5" slave. Any other code leaves normal
        // mode selected.
        if (dlg.origkeys.DB_SMODE != null)
        {
            if (dlg.origkeys.DB_SMODE.equals("6"))
                readOnlyModeRadioButton.setSelected(true);
            else if (dlg.origkeys.DB_SMODE.equals("2"))
                troubleShootingRadioButton.setSelected(true);
            else if (dlg.origkeys.DB_SMODE.equals("1"))
                normalModeRadioButton.setSelected(true);
            else if (dlg.origkeys.DB_SMODE.equals("4"))
                primaryDbModeRadioButton.setSelected(true);
            else if (dlg.origkeys.DB_SMODE.equals("5"))
                slavDbModeRadioButton.setSelected(true);
        }
    }

    /**
     * Loads the chosen database's configuration into the dialog, then moves to the page for the
     * chosen mode. Entries copied only to origkeys keep the file value for comparison; entries
     * copied to both origkeys and keys also seed the working values later pages edit.
     */
    public void next_Button_actionPerformed(ActionEvent e)
    {

        // The combo box holds strings, so the selected item is cast straight to String.
        dlg.DBName = (String) databaseNameComboBox.getSelectedItem();

        Integer tmp = null;
        String stg = null;
        JdmConfig jdmconfig = new JdmConfig();
        // Opens the dmconfig.ini section named by DBName for reading; every getPara below reads
        // from it until fileClose.
        jdmconfig.fileOpen("dmconfig.ini", dlg.DBName, "r");
        dlg.origkeys.DB_DBDIR = (String) jdmconfig.getPara("DB_DBDIR", ZenveDexDef.CHAR_TYP);
        // DB_SMODE is copied here only when present and is read again unconditionally near the
        // end.
        tmp = (Integer) jdmconfig.getPara("DB_SMODE", ZenveDexDef.INT_TYP);
        if (tmp != null)
            dlg.origkeys.DB_SMODE = tmp.toString();

        dlg.origkeys.DB_SVADR = (String) jdmconfig.getPara("DB_SVADR", ZenveDexDef.CHAR_TYP);

        tmp = (Integer) jdmconfig.getPara("DB_PTNUM", ZenveDexDef.INT_TYP);
        if (tmp != null)
            dlg.origkeys.DB_PTNUM = tmp.toString();

        tmp = (Integer) jdmconfig.getPara("DB_ITIMO", ZenveDexDef.INT_TYP);
        dlg.origkeys.DB_ITIMO = tmp.toString();

        tmp = (Integer) jdmconfig.getPara("DB_MAXCO", ZenveDexDef.INT_TYP);
        dlg.origkeys.DB_MAXCO = tmp.toString();

        tmp = (Integer) jdmconfig.getPara("DB_SVLOG", ZenveDexDef.INT_TYP);
        dlg.origkeys.DB_SVLOG = tmp.toString();

        tmp = (Integer) jdmconfig.getPara("DB_NETEC", ZenveDexDef.INT_TYP);
        dlg.origkeys.DB_NETEC = tmp.toString();

        dlg.origkeys.DB_IOSVR = (String) jdmconfig.getPara("DB_IOSVR", ZenveDexDef.CHAR_TYP);
        // A missing DB_IOSVR defaults to "1"; DB_STSVR below gets the same default.
        if (dlg.origkeys.DB_IOSVR == null)
            dlg.origkeys.DB_IOSVR = "1";

        tmp = (Integer) jdmconfig.getPara("DB_STSVR", ZenveDexDef.INT_TYP);
        if (tmp != null)
            dlg.origkeys.DB_STSVR = tmp.toString();
        else
            dlg.origkeys.DB_STSVR = "1";

        dlg.origkeys.DB_ERMRV = (String) jdmconfig.getPara("DB_ERMRV", ZenveDexDef.CHAR_TYP);

        dlg.origkeys.DB_ERMSV = (String) jdmconfig.getPara("DB_ERMSV", ZenveDexDef.CHAR_TYP);

        dlg.origkeys.DB_NBUFS = (String) jdmconfig.getPara("DB_NBUFS", ZenveDexDef.CHAR_TYP);

        dlg.origkeys.DB_NJNLB = (String) jdmconfig.getPara("DB_NJNLB", ZenveDexDef.CHAR_TYP);

        dlg.origkeys.DB_SCASZ = (String) jdmconfig.getPara("DB_SCASZ", ZenveDexDef.CHAR_TYP);

        tmp = (Integer) jdmconfig.getPara("DB_USRFO", ZenveDexDef.INT_TYP);
        dlg.origkeys.DB_USRFO = tmp.toString();
        dlg.keys.DB_USRFO = tmp.toString();

        dlg.origkeys.DB_FODIR = (String) jdmconfig.getPara("DB_FODIR", ZenveDexDef.CHAR_TYP);
        dlg.keys.DB_FODIR = dlg.origkeys.DB_FODIR;

        // Multi-string entries come back as String_array; its content array is stored as-is in
        // both origkeys and keys.
        String_array str_a = (String_array) jdmconfig.getPara("DB_TPFIL", ZenveDexDef.MSTR_TYP);
        if (str_a != null)
        {
            dlg.origkeys.DB_TPFIL = str_a.content;
            dlg.keys.DB_TPFIL = str_a.content;
        }
        String[] tpfil = dlg.origkeys.DB_TPFIL;

        // DB_FOSUB falls back to "500" when absent.
        tmp = (Integer) jdmconfig.getPara("DB_FOSUB", ZenveDexDef.INT_TYP);
        if (tmp != null)
        {
            dlg.origkeys.DB_FOSUB = tmp.toString();
            dlg.keys.DB_FOSUB = tmp.toString();
        }
        else
        {
            dlg.origkeys.DB_FOSUB = "500";
            dlg.keys.DB_FOSUB = "500";
        }

        // Each of the four date and time format entries falls back to a fixed pattern when absent:
        // "yyyy-mm-dd" for dates, "hh:mm:ss" for times.
        stg = (String) jdmconfig.getPara("DB_DAIFM", ZenveDexDef.CHAR_TYP);
        if (stg != null)
        {
            dlg.origkeys.DB_DAIFM = stg;
            dlg.keys.DB_DAIFM = stg;
        }
        else
        {
            dlg.origkeys.DB_DAIFM = "yyyy-mm-dd";
            dlg.keys.DB_DAIFM = "yyyy-mm-dd";
        }

        stg = (String) jdmconfig.getPara("DB_DAOFM", ZenveDexDef.CHAR_TYP);
        if (stg != null)
        {
            dlg.origkeys.DB_DAOFM = stg;
            dlg.keys.DB_DAOFM = stg;
        }
        else
        {
            dlg.origkeys.DB_DAOFM = "yyyy-mm-dd";
            dlg.keys.DB_DAOFM = "yyyy-mm-dd";
        }

        stg = (String) jdmconfig.getPara("DB_TMIFM", ZenveDexDef.CHAR_TYP);
        if (stg != null)
        {
            dlg.origkeys.DB_TMIFM = stg;
            dlg.keys.DB_TMIFM = stg;
        }
        else
        {
            dlg.origkeys.DB_TMIFM = "hh:mm:ss";
            dlg.keys.DB_TMIFM = "hh:mm:ss";
        }

        stg = (String) jdmconfig.getPara("DB_TMOFM", ZenveDexDef.CHAR_TYP);
        if (stg != null)
        {
            dlg.origkeys.DB_TMOFM = stg;
            dlg.keys.DB_TMOFM = stg;
        }
        else
        {
            dlg.origkeys.DB_TMOFM = "hh:mm:ss";
            dlg.keys.DB_TMOFM = "hh:mm:ss";
        }

        tmp = (Integer) jdmconfig.getPara("DB_STROP", ZenveDexDef.INT_TYP);
        dlg.origkeys.DB_STROP = tmp.toString();
        dlg.keys.DB_STROP = tmp.toString();

        tmp = (Integer) jdmconfig.getPara("DB_RMPAD", ZenveDexDef.INT_TYP);
        dlg.origkeys.DB_RMPAD = tmp.toString();
        dlg.keys.DB_RMPAD = tmp.toString();

        tmp = (Integer) jdmconfig.getPara("DB_SQLST", ZenveDexDef.INT_TYP);
        dlg.origkeys.DB_SQLST = tmp.toString();
        dlg.keys.DB_SQLST = tmp.toString();

        tmp = (Integer) jdmconfig.getPara("DB_BKSVR", ZenveDexDef.INT_TYP);
        dlg.origkeys.DB_BKSVR = tmp.toString();

        tmp = (Integer) jdmconfig.getPara("DB_BKFOM", ZenveDexDef.INT_TYP);
        dlg.origkeys.DB_BKFOM = tmp.toString();
        dlg.keys.DB_BKFOM = tmp.toString();

        dlg.origkeys.DB_BKDIR = (String) jdmconfig.getPara("DB_BKDIR", ZenveDexDef.CHAR_TYP);

        dlg.origkeys.DB_BKODR = (String) jdmconfig.getPara("DB_BKODR", ZenveDexDef.CHAR_TYP);
        dlg.keys.DB_BKODR = dlg.origkeys.DB_BKODR;

        // RVAL_TYP entries are also returned as String here.
        dlg.origkeys.DB_FBKTM = (String) jdmconfig.getPara("DB_FBKTM", ZenveDexDef.RVAL_TYP);
        dlg.keys.DB_FBKTM = dlg.origkeys.DB_FBKTM;

        dlg.origkeys.DB_FBKTV = (String) jdmconfig.getPara("DB_FBKTV", ZenveDexDef.CHAR_TYP);
        dlg.keys.DB_FBKTV = dlg.origkeys.DB_FBKTV;

        tmp = (Integer) jdmconfig.getPara("DB_BMODE", ZenveDexDef.INT_TYP);
        dlg.origkeys.DB_BMODE = tmp.toString();
        dlg.keys.DB_BMODE = tmp.toString();

        dlg.origkeys.DB_BKTIM = (String) jdmconfig.getPara("DB_BKTIM", ZenveDexDef.RVAL_TYP);
        dlg.keys.DB_BKTIM = dlg.origkeys.DB_BKTIM;

        dlg.origkeys.DB_BKITV = (String) jdmconfig.getPara("DB_BKITV", ZenveDexDef.CHAR_TYP);
        dlg.keys.DB_BKITV = dlg.origkeys.DB_BKITV;

        tmp = (Integer) jdmconfig.getPara("DB_BKFUL", ZenveDexDef.INT_TYP);
        dlg.origkeys.DB_BKFUL = tmp.toString();
        dlg.keys.DB_BKFUL = tmp.toString();

        // When DB_BKFRM is absent, only origkeys gets the "%2F%4N%4B.jnl" default; keys keeps its
        // current value.
        stg = (String) jdmconfig.getPara("DB_BKFRM", ZenveDexDef.CHAR_TYP);
        if (stg != null)
        {
            dlg.origkeys.DB_BKFRM = stg;
            dlg.keys.DB_BKFRM = stg;
        }
        else
            dlg.origkeys.DB_BKFRM = "%2F%4N%4B.jnl";

        tmp = (Integer) jdmconfig.getPara("DB_ATRMD", ZenveDexDef.INT_TYP);
        dlg.origkeys.DB_ATRMD = tmp.toString();
        dlg.keys.DB_ATRMD = tmp.toString();

        // RP_LGDIR, when absent, is built from DB_DBDIR. For example, with DB_DBDIR "/data/db1"
        // and separator "/", it becomes "/data/db1/TRPLOG".
        stg = (String) jdmconfig.getPara("RP_LGDIR", ZenveDexDef.CHAR_TYP);
        if (stg != null)
        {
            dlg.origkeys.RP_LGDIR = stg;
            dlg.keys.RP_LGDIR = stg;
        }
        else
        {
            String separator = System.getProperty("file.separator");
            dlg.origkeys.RP_LGDIR = dlg.origkeys.DB_DBDIR + separator + "TRPLOG";
            dlg.keys.RP_LGDIR = dlg.origkeys.DB_DBDIR + separator + "TRPLOG";
        }

        tmp = (Integer) jdmconfig.getPara("DB_ETRPT", ZenveDexDef.INT_TYP);
        dlg.origkeys.DB_ETRPT = tmp.toString();
        dlg.keys.DB_ETRPT = tmp.toString();

        // The three DB_SP entries change origkeys and keys only when present; otherwise both keep
        // their earlier values.
        stg = (String) jdmconfig.getPara("DB_SPDIR", ZenveDexDef.CHAR_TYP);
        if (stg != null)
        {
            dlg.origkeys.DB_SPDIR = stg;
            dlg.keys.DB_SPDIR = stg;
        }

        stg = (String) jdmconfig.getPara("DB_SPLOG", ZenveDexDef.CHAR_TYP);
        if (stg != null)
        {
            dlg.origkeys.DB_SPLOG = stg;
            dlg.keys.DB_SPLOG = stg;
        }

        stg = (String) jdmconfig.getPara("DB_SPINC", ZenveDexDef.CHAR_TYP);
        if (stg != null)
        {
            dlg.origkeys.DB_SPINC = stg;
            dlg.keys.DB_SPINC = stg;
        }

        // Clears eight slots of the slave address array, which is then replaced by the file's
        // array when RP_SLADR exists.
        for (int i = 0; i < 8; i++)
            dlg.origkeys.RP_SLADR[i] = null;
        str_a = (String_array) jdmconfig.getPara("RP_SLADR", ZenveDexDef.MSTR_TYP);
        if (str_a != null)
            dlg.origkeys.RP_SLADR = str_a.content;

        dlg.origkeys.RP_BTIME = (String) jdmconfig.getPara("RP_BTIME", ZenveDexDef.RVAL_TYP);

        // RP_ITERV defaults to "1-00:00:00", and DD_GTITV below to "0-00:10:00".
        stg = (String) jdmconfig.getPara("RP_ITERV", ZenveDexDef.CHAR_TYP);
        if (stg != null)
        {
            dlg.origkeys.RP_ITERV = stg;
            dlg.keys.RP_ITERV = stg;
        }
        else
        {
            dlg.origkeys.RP_ITERV = "1-00:00:00";
            dlg.keys.RP_ITERV = "1-00:00:00";
        }

        tmp = (Integer) jdmconfig.getPara("RP_RETRY", ZenveDexDef.INT_TYP);
        dlg.origkeys.RP_RETRY = tmp.toString();
        dlg.keys.RP_RETRY = tmp.toString();

        dlg.origkeys.RP_PRIMY = (String) jdmconfig.getPara("RP_PRIMY", ZenveDexDef.CHAR_TYP);

        tmp = (Integer) jdmconfig.getPara("RP_PTNUM", ZenveDexDef.INT_TYP);
        dlg.origkeys.RP_PTNUM = tmp.toString();
        dlg.keys.RP_PTNUM = tmp.toString();

        tmp = (Integer) jdmconfig.getPara("DB_UMODE", ZenveDexDef.INT_TYP);
        dlg.origkeys.DB_UMODE = tmp.toString();

        tmp = (Integer) jdmconfig.getPara("DB_FORCS", ZenveDexDef.INT_TYP);
        dlg.origkeys.DB_FORCS = tmp.toString();

        tmp = (Integer) jdmconfig.getPara("RP_CLEAR", ZenveDexDef.INT_TYP);
        dlg.origkeys.RP_CLEAR = tmp.toString();

        // Overwrites the conditional DB_SMODE value read earlier.
        tmp = (Integer) jdmconfig.getPara("DB_SMODE", ZenveDexDef.INT_TYP);
        dlg.origkeys.DB_SMODE = tmp.toString();

        dlg.origkeys.DB_JNLSZ = (String) jdmconfig.getPara("DB_JNLSZ", ZenveDexDef.CHAR_TYP);
        tmp = (Integer) jdmconfig.getPara("DD_DDBMD", ZenveDexDef.INT_TYP);

        dlg.origkeys.DD_DDBMD = tmp.toString();
        dlg.keys.DD_DDBMD = tmp.toString();

        tmp = (Integer) jdmconfig.getPara("DD_GTSVR", ZenveDexDef.INT_TYP);
        dlg.origkeys.DD_GTSVR = tmp.toString();
        dlg.keys.DD_GTSVR = tmp.toString();

        tmp = (Integer) jdmconfig.getPara("DD_CTIMO", ZenveDexDef.INT_TYP);
        dlg.origkeys.DD_CTIMO = tmp.toString();
        dlg.keys.DD_CTIMO = tmp.toString();

        tmp = (Integer) jdmconfig.getPara("DD_LTIMO", ZenveDexDef.INT_TYP);
        dlg.origkeys.DD_LTIMO = tmp.toString();
        dlg.keys.DD_LTIMO = tmp.toString();

        stg = (String) jdmconfig.getPara("DD_GTITV", ZenveDexDef.CHAR_TYP);
        if (stg != null)
        {
            dlg.origkeys.DD_GTITV = stg;
            dlg.keys.DD_GTITV = stg;
        }
        else
        {
            dlg.origkeys.DD_GTITV = "0-00:10:00";
            dlg.keys.DD_GTITV = "0-00:10:00";
        }

        str_a = (String_array) jdmconfig.getPara("DB_JNFIL", ZenveDexDef.MSTR_TYP);
        if (str_a != null)
            dlg.origkeys.DB_JNFIL = str_a.content;
        // The file is closed before validation, so an early return below leaves nothing open.
        jdmconfig.fileClose();

        // Without DB_DBDIR the database counts as not found: an error dialog appears and the page
        // stays, but the values already read remain in origkeys.
        if (dlg.origkeys.DB_DBDIR == null)
        {
            GuiUt.showErrorDlg(
                dlg,
                res.getString("Can_t_find_database"),
                "");
            return;
        }

        // startMode is set only after the database has been validated, so a failed Next leaves it
        // unchanged.
        dlg.startMode = getChoice();

        // Each mode's DB_SMODE code goes into keys, not origkeys, so the value read from the file
        // is kept for comparison.
        dlg.keys.DB_SMODE = new String[] {"2", "1", "4", "5", "6"}[dlg.startMode];

        // The next page is rebuilt only when the mode or the database changed
        if (dlg.startMode == choice)
        {
            // Same mode but a different database still needs a new page, because that page was
            // built from the other database's values.
            if (!dlg.DBName.equals(tempDBName))
                switch (dlg.startMode)
                {
                    // Trouble shooting, primary and slave get their own pages, while normal and
                    // read-only share the server setting page.
                    case StartDBDialog.SAFEMODE :
                        next = new StartDB_SolveProblem(dlg, this);
                        break;
                    case StartDBDialog.NORMALMODE :
                        next = new StartDB_ServerSetting(dlg, this);
                        break;
                    case StartDBDialog.PRIMARYMODE :
                        next = new StartDB_PrimaryDBJBS(dlg, this);
                        break;
                    case StartDBDialog.SLAVEMODE :
                        next = new StartDB_StartSlaveDB(dlg, this);
                        break;
                    case StartDBDialog.READONLYMODE :
                        next = new StartDB_ServerSetting(dlg, this);

                }
        }
        else
            switch (dlg.startMode)
            {
                // Mode changed since the last Next, so a page is always built for the new mode.
                case StartDBDialog.SAFEMODE :
                    next = new StartDB_SolveProblem(dlg, this);
                    break;
                case StartDBDialog.NORMALMODE :
                    next = new StartDB_ServerSetting(dlg, this);
                    break;
                case StartDBDialog.PRIMARYMODE :
                    next = new StartDB_PrimaryDBJBS(dlg, this);
                    break;
                case StartDBDialog.SLAVEMODE :
                    next = new StartDB_StartSlaveDB(dlg, this);
                    break;
                case StartDBDialog.READONLYMODE :
                    next = new StartDB_ServerSetting(dlg, this);
                    break;
            }

        // Shows the chosen page: rebuilt here, or the one kept from the last Next when mode and
        // database are unchanged.
        dlg.Next(next);

        // Recorded only after a successful transition, so the next visit compares against what was
        // actually shown.
        choice = dlg.startMode;

        tempDBName = dlg.DBName;
    }
}
