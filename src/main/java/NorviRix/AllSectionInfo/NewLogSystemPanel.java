/*
 * Builds a Swing panel that shows eleven logging settings as label-and-control rows: seven combo
 * boxes of localized options, three integer range fields and one path field. After construction,
 * addComponents and setSectionInfo hand the same controls to outside collections, each under a key
 * and a ConfigItem style. localeChanged reloads the shared resource bundle and then re-reads every
 * label and option text from it. When built for run-time setting, the first combo box gates the
 * others: its index 0 disables the remaining ten rows, both on selection and in setEnabled.
 */
package NorviRix.AllSectionInfo;

import NorviRix.ConfigFilePathField;
import NorviRix.Preferences.Preferences;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.resource.HelpResourceBundle;
import zenvedex.textField.IntegerRangeField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class NewLogSystemPanel extends DbaPanel implements LocaleChangeListener {
    // Must be initialized before the combo boxes, whose options read it
    private DBAResourceBundle   res                 = new DBAResourceBundle("configproperties.NorviRixRes", LocaleManager.getLocale());
    /**
     * Seven options. In run-time mode this is the only control that stays tied to the enabled
     * state directly, and its index 0 turns the other rows off.
     */
    private SteppedComboBox lgsvrComboBox       = new SteppedComboBox(new Option[] {
            new Option("lgsvr_option_0"), new Option("lgsvr_option_1"), new Option("lgsvr_option_2"), new Option("lgsvr_option_3"), new Option("lgsvr_option_4"), new Option("lgsvr_option_5"), new Option("lgsvr_option_6")});
    private SteppedComboBox lgerrComboBox       = new SteppedComboBox(new Option[] {
            new Option("lgerr_option_0"), new Option("lgerr_option_1"), new Option("lgerr_option_2"), new Option("lgerr_option_3"), new Option("lgerr_option_4")});
    private IntegerRangeField     lgstmTextField      = new IntegerRangeField(65535, 1);
    private SteppedComboBox lgsysComboBox       = new SteppedComboBox(new Option[] {
            new Option("lgsys_option_0"), new Option("lgsys_option_1"), new Option("lgsys_option_2")});
    private IntegerRangeField     lgfszTextField      = new IntegerRangeField(1500, 10);
    private IntegerRangeField     lgfnoTextField      = new IntegerRangeField(255, 2);
    private SteppedComboBox lgsqlComboBox       = new SteppedComboBox(new Option[] {
            new Option("lgsql_option_0"), new Option("lgsql_option_1"), new Option("lgsql_option_2")});
    private SteppedComboBox lgplnComboBox       = new SteppedComboBox(new Option[] {
            new Option("lgpln_option_0"), new Option("lgpln_option_1")});
    private SteppedComboBox lgparComboBox       = new SteppedComboBox(new Option[] {
            new Option("lgpar_option_0"), new Option("lgpar_option_1"), new Option("lgpar_option_2")});
    private SteppedComboBox lglckComboBox       = new SteppedComboBox(new Option[] {
            new Option("lglck_option_0"), new Option("lglck_option_1")});
    private ConfigFilePathField lgdirTextField      = new ConfigFilePathField(true);
    /**
     * Labels stay null until jbInit creates them. They are kept as fields so that localeChanged
     * and setOtherOptions can reach them, so both methods need jbInit to have completed.
     */
    private JLabel          jlbDB_LGSVR         = null;
    private JLabel          jlbDB_LGERR         = null;
    private JLabel          jlbDB_LGSTM         = null;
    private JLabel          jlbDB_LGSYS         = null;
    private JLabel          jlbDB_LGFSZ         = null;
    private JLabel          jlbDB_LGFNO         = null;
    private JLabel          jlbDB_LGSQL         = null;
    private JLabel          jlbDB_LGPLN         = null;
    private JLabel          jlbDB_LGPAR         = null;
    private JLabel          jlbDB_LGLCK         = null;
    private JLabel          jlbDB_LGDIR         = null;
    /**
     * Only created when fromRunTimeSetting is false, so it stays null in run-time mode, which is
     * why localeChanged checks it before use.
     */
    private JLabel              jlbHeader           = null;
    /**
     * Chooses the compact layout, leaves out the header, wires the first combo's listener and
     * makes setEnabled keep the other rows off while that combo is at index 0.
     */
    private boolean             fromRunTimeSetting  = false;

    /**
     * The flag is stored before jbInit because jbInit reads it to choose the layout. Any exception
     * from jbInit is printed and swallowed, so the constructor still returns a panel that may be
     * only partly built.
     */
    public NewLogSystemPanel(HelpResourceBundle helpres, String helpid, boolean fromRunTimeSetting) {
        super(helpres, helpid);
        this.fromRunTimeSetting = fromRunTimeSetting;
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Defaults to the non-run-time layout, with the header and wider spacing.
     */
    public NewLogSystemPanel(HelpResourceBundle helpres, String helpid) {
        this(helpres, helpid, false);
    }

    /**
     * Appends one ConfigItem per control, in the same order as the grid rows. Keys have no "db_"
     * prefix and defaults are null. The three integer fields use the slider style and the
     * directory uses the file style.
     */
    public void addComponents(Vector ht) {
        ht.add(new ConfigItem("lgsvr", lgsvrComboBox, null, ConfigItem.COMPSTYLE_COMBOBOX));
        ht.add(new ConfigItem("lgerr", lgerrComboBox, null, ConfigItem.COMPSTYLE_COMBOBOX));
        ht.add(new ConfigItem("lgstm", lgstmTextField, null, ConfigItem.COMPSTYLE_SLIDER));
        ht.add(new ConfigItem("lgsys", lgsysComboBox, null, ConfigItem.COMPSTYLE_COMBOBOX));
        ht.add(new ConfigItem("lgfsz", lgfszTextField, null, ConfigItem.COMPSTYLE_SLIDER));
        ht.add(new ConfigItem("lgfno", lgfnoTextField, null, ConfigItem.COMPSTYLE_SLIDER));
        ht.add(new ConfigItem("lgsql", lgsqlComboBox, null, ConfigItem.COMPSTYLE_COMBOBOX));
        ht.add(new ConfigItem("lgpln", lgplnComboBox, null, ConfigItem.COMPSTYLE_COMBOBOX));
        ht.add(new ConfigItem("lgpar", lgparComboBox, null, ConfigItem.COMPSTYLE_COMBOBOX));
        ht.add(new ConfigItem("lglck", lglckComboBox, null, ConfigItem.COMPSTYLE_COMBOBOX));
        ht.add(new ConfigItem("lgdir", lgdirTextField, null, ConfigItem.COMPSTYLE_FILE));
    }

    /**
     * Each item is cast to Option, so only combo boxes built from Option arrays may be passed
     * here. Each Option re-reads the enclosing res, so this must run after res has been replaced.
     */
    private void comboBoxLocaleChanged(JComboBox comboBox) {
        int size = comboBox.getItemCount();

        for(int i = 0;i < size;i++) {
            comboBox.getItemAt(i);

            ((Option)comboBox.getItemAt(i)).localeChanged();
        }
    }

    /**
     * The grid is declared as 11 rows by 2 columns and filled with one label and then one control
     * per row. Adding or removing a setting means changing that row count. Run-time mode uses a
     * vertical gap of 2 instead of 5, a top inset of 5 instead of 10, and a fixed preferred size
     * of 400x295.
     */
    private void jbInit() throws Exception {
        setLayout(new VerticalFlowLayout(0, 0, 0, true, false));
        setBorder(BorderFactory.createEtchedBorder());

        if (fromRunTimeSetting == false) {
            jlbHeader = new JLabel(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
            jlbHeader.setFont(Preferences.bigFont);
            add(jlbHeader);
        }

        JPanel jp0 = new JPanel(new GridLayout(11, 2, 0, fromRunTimeSetting ? 2 : 5));

        jp0.setBorder(BorderFactory.createEmptyBorder(fromRunTimeSetting ? 5 : 10, 15, 0, 20));
        if (fromRunTimeSetting) jp0.setPreferredSize(new Dimension(400, 295));
        // Create and layout jlbDB_LGSVR and lgsvrComboBox
        jp0.add(jlbDB_LGSVR = new JLabel(res.getString("DB_LGSVR")));
        jp0.add(lgsvrComboBox);

        if (fromRunTimeSetting) {
            // The string must match the public method lgsvrComboBox_actionPerformed below. A
            // rename that is not reflected here would not show up as a compile error.
            lgsvrComboBox.addActionListener(new ReflectionAction(this, "lgsvrComboBox_actionPerformed"));
        }

        // Create and layout jlbDB_LGERR and lgerrComboBox
        jp0.add(jlbDB_LGERR = new JLabel(res.getString("DB_LGERR")));
        jp0.add(lgerrComboBox);

        // Create and layout jlbDB_LGSTM and lgstmTextField
        jp0.add(jlbDB_LGSTM = new JLabel(res.getString("DB_LGSTM")));
        lgstmTextField.setPreferredSize(new Dimension(100, 22));

        // GridLayout stretches each component to fill its cell. Wrapping the field in a
        // left-aligned FlowLayout panel lets it keep its 100x22 preferred size. The same pattern
        // is repeated for the other two integer fields.
        JPanel tempP = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

        tempP.add(lgstmTextField);
        tempP.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jp0.add(tempP);

        // Create and layout jlbDB_LGSYS and lgsysComboBox
        jp0.add(jlbDB_LGSYS = new JLabel(res.getString("DB_LGSYS")));
        jp0.add(lgsysComboBox);

        // Create and layout jlbDB_LGFSZ and lgfszTextField
        jp0.add(jlbDB_LGFSZ = new JLabel(res.getString("DB_LGFSZ")));
        lgfszTextField.setPreferredSize(new Dimension(100, 22));
        tempP = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        tempP.add(lgfszTextField);
        tempP.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jp0.add(tempP);

        // Create and layout jlbDB_LGFNO and lgfnoTextField
        jp0.add(jlbDB_LGFNO = new JLabel(res.getString("DB_LGFNO")));
        lgfnoTextField.setPreferredSize(new Dimension(100, 22));
        tempP = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        tempP.add(lgfnoTextField);
        tempP.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jp0.add(tempP);

        // Create and layout jlbDB_LGSQL and lgsqlComboBox
        jp0.add(jlbDB_LGSQL = new JLabel(res.getString("DB_LGSQL")));
        jp0.add(lgsqlComboBox);

        // Create and layout jlbDB_LGPLN and lgplnComboBox
        jp0.add(jlbDB_LGPLN = new JLabel(res.getString("DB_LGPLN")));
        jp0.add(lgplnComboBox);

        // Create and layout jlbDB_LGPAR and lgparComboBox
        jp0.add(jlbDB_LGPAR = new JLabel(res.getString("DB_LGPAR")));
        jp0.add(lgparComboBox);

        // Create and layout jlbDB_LGLCK and lglckComboBox
        jp0.add(jlbDB_LGLCK = new JLabel(res.getString("DB_LGLCK")));
        jp0.add(lglckComboBox);

        // Create and layout jlbDB_LGDIR and lgdirTextField
        jp0.add(jlbDB_LGDIR = new JLabel(res.getString("DB_LGDIR")));
        jp0.add(lgdirTextField);
        add(jp0);
    }

    /**
     * Only registered in run-time mode. Index 0 disables the ten other rows and any other index
     * enables them, whatever state setEnabled last applied.
     */
    public void lgsvrComboBox_actionPerformed(ActionEvent e) {
        if (lgsvrComboBox.getSelectedIndex() == 0)
            setOtherOptions(false);
        else
            setOtherOptions(true);
    }

    /**
     * A null event falls back to the global LocaleManager locale. res is replaced first because
     * the Option objects and the label texts below all read it. Only the seven combo boxes have
     * option texts to refresh; the integer fields and the path field keep their contents.
     */
    public void localeChanged(LocaleChangeEvent e) {
        if (e == null) {
            res = new DBAResourceBundle("configproperties.NorviRixRes", LocaleManager.getLocale());
        } else {
            res = new DBAResourceBundle("configproperties.NorviRixRes", e.getLocale());
        }

        comboBoxLocaleChanged(lgerrComboBox);
        comboBoxLocaleChanged(lglckComboBox);
        comboBoxLocaleChanged(lgparComboBox);
        comboBoxLocaleChanged(lgplnComboBox);
        comboBoxLocaleChanged(lgsqlComboBox);
        comboBoxLocaleChanged(lgsvrComboBox);
        comboBoxLocaleChanged(lgsysComboBox);
        jlbDB_LGSVR.setText(res.getString("DB_LGSVR"));
        jlbDB_LGERR.setText(res.getString("DB_LGERR"));
        jlbDB_LGSTM.setText(res.getString("DB_LGSTM"));
        jlbDB_LGSYS.setText(res.getString("DB_LGSYS"));
        jlbDB_LGFSZ.setText(res.getString("DB_LGFSZ"));
        jlbDB_LGFNO.setText(res.getString("DB_LGFNO"));
        jlbDB_LGSQL.setText(res.getString("DB_LGSQL"));
        jlbDB_LGPLN.setText(res.getString("DB_LGPLN"));
        jlbDB_LGPAR.setText(res.getString("DB_LGPAR"));
        jlbDB_LGLCK.setText(res.getString("DB_LGLCK"));
        jlbDB_LGDIR.setText(res.getString("DB_LGDIR"));

        if (jlbHeader != null) jlbHeader.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
    }

    /**
     * The first label and combo always follow newValue. The rest follow it unless run-time mode is
     * on and the first combo is at index 0. Example: in run-time mode with index 0,
     * setEnabled(true) enables lgsvrComboBox but leaves the other ten rows disabled.
     */
    public void setEnabled(boolean newValue) {
        super.setEnabled(newValue);
        jlbDB_LGSVR.setEnabled(newValue);
        lgsvrComboBox.setEnabled(newValue);

        if (fromRunTimeSetting && lgsvrComboBox.getSelectedIndex() == 0)
            setOtherOptions(false);
        else
            setOtherOptions(newValue);
    }

    /**
     * Covers every row except the first label and combo, so it can gate the others without
     * disabling the control that re-enables them.
     */
    private void setOtherOptions(boolean flag) {
        jlbDB_LGERR.setEnabled(flag);
        jlbDB_LGSTM.setEnabled(flag);
        jlbDB_LGSYS.setEnabled(flag);
        jlbDB_LGFSZ.setEnabled(flag);
        jlbDB_LGFNO.setEnabled(flag);
        jlbDB_LGSQL.setEnabled(flag);
        jlbDB_LGPLN.setEnabled(flag);
        jlbDB_LGPAR.setEnabled(flag);
        jlbDB_LGLCK.setEnabled(flag);
        jlbDB_LGDIR.setEnabled(flag);
        lgdirTextField.setEnabled(flag);
        lgerrComboBox.setEnabled(flag);
        lgfnoTextField.setEnabled(flag);
        lgfszTextField.setEnabled(flag);
        lglckComboBox.setEnabled(flag);
        lgparComboBox.setEnabled(flag);
        lgplnComboBox.setEnabled(flag);
        lgsqlComboBox.setEnabled(flag);
        lgstmTextField.setEnabled(flag);
        lgsysComboBox.setEnabled(flag);
    }

    /**
     * Registers the same eleven controls as addComponents, but under "db_"-prefixed keys and with
     * string defaults. For example, "3" is given for lgerrComboBox and "100" for lgfszTextField.
     */
    public void setSectionInfo(AllSectionInfo allSectionInfo) {
        allSectionInfo.add("db_lgsvr", lgsvrComboBox, "0", ConfigItem.COMPSTYLE_COMBOBOX);
        allSectionInfo.add("db_lgerr", lgerrComboBox, "3", ConfigItem.COMPSTYLE_COMBOBOX);
        allSectionInfo.add("db_lgstm", lgstmTextField, "5", ConfigItem.COMPSTYLE_SLIDER);
        allSectionInfo.add("db_lgsys", lgsysComboBox, "0", ConfigItem.COMPSTYLE_COMBOBOX);
        allSectionInfo.add("db_lgfsz", lgfszTextField, "100", ConfigItem.COMPSTYLE_SLIDER);
        allSectionInfo.add("db_lgfno", lgfnoTextField, "20", ConfigItem.COMPSTYLE_SLIDER);
        allSectionInfo.add("db_lgsql", lgsqlComboBox, "2", ConfigItem.COMPSTYLE_COMBOBOX);
        allSectionInfo.add("db_lgpln", lgplnComboBox, "0", ConfigItem.COMPSTYLE_COMBOBOX);
        allSectionInfo.add("db_lgpar", lgparComboBox, "0", ConfigItem.COMPSTYLE_COMBOBOX);
        allSectionInfo.add("db_lglck", lglckComboBox, "0", ConfigItem.COMPSTYLE_COMBOBOX);
        allSectionInfo.add("db_lgdir", lgdirTextField, "", ConfigItem.COMPSTYLE_FILE);
    }

    /**
     * Option is an inner, non-static class, so it reads the enclosing panel's res. For that reason
     * the combo boxes above can only be built after res is set. The id is kept as the resource key
     * so that the text can be reloaded on locale change.
     */
    public class Option {
        String id  = null;
        String msg = null;

        Option(String id) {
            this.id  = id;
            this.msg = res.getString(id);
        }

        /**
         * Only updates msg. Whatever displays the option picks up the new text the next time it
         * calls toString.
         */
        public void localeChanged() {
            this.msg = res.getString(id);
        }

        /**
         * Returns the cached localized text rather than the id, and this is what a combo box with
         * a default renderer shows for the item.
         */
        public String toString() {
            return msg;
        }
    }
}
