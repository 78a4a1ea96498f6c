/*
 * Third page of the tape-restore wizard: it shows the database name and backup time taken from the
 * wizard's dmTape. It also lists file entries from the wizard's tapeFileVector in a two-column
 * table. The constructor builds the components and then fills them, so dmTape and tapeFileVector
 * must be populated before this page is created. Only the second column can be edited. When the
 * selection lands on a cell of that column, by row or by column, editing starts at once.
 */
package zallalix.taperestore;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.DbaTable;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Dimension;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class Panel_taperestore3 extends JPanel {
    private Wizard_taperestore parentWizard = null;
    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard",
            LocaleManager.getLocale());
    /**
     * The platform's path separator, used by getJournalFileName to split off the last path
     * element.
     */
    private String fileseparator = System.getProperty("file.separator");
    TapeRestoreTableModel model = new TapeRestoreTableModel();
    private DbaTable jTable1 = new DbaTable(model);
    private JLabel jLabel3 = new JLabel();
    private JLabel jLabel5 = new JLabel();

    public Panel_taperestore3(Wizard_taperestore paraWizard) {
        try {
            parentWizard = paraWizard;
            jbInit();
            initRestore3();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The index checks skip the -1 values reported when nothing is selected, and indexes past the
     * table's current size.
     */
    void TableSelectionChanged(ListSelectionEvent e) {
        int row = jTable1.getSelectedRow();
        int col = jTable1.getSelectedColumn();
        if (row < 0 || col < 0) return;
        if (row >= jTable1.getRowCount() || col >= jTable1.getColumnCount())
            return;
        jTable1.editCellAt(row, col);
    }

    /**
     * Returns the text after the last separator; with no separator lastIndexOf gives -1, so the
     * whole string is returned. On Unix, "/bak/j01.log" gives "j01.log".
     */
    public String getJournalFileName(String inStr) {
        int last = inStr.lastIndexOf(fileseparator);
        int length = inStr.length();
        String cutRStr = new String(inStr.substring(last + 1, length));
        return cutRStr;
    }

    public void initRestore3() {
        jLabel3.setText(parentWizard.dmTape.getDBName().trim());
        jLabel5.setText(parentWizard.dmTape.getTimeStamp().trim());
        // Stops at size-3, so the last two elements of tapeFileVector are never shown. With 5
        // elements rows 0..2 are added; with fewer than 3, none are. Each element must be an
        // Object[] matching the two columns.
        for (int i = 0; i <= parentWizard.tapeFileVector.size() - 3; i++) {
            Object[] obj = (Object[])parentWizard.tapeFileVector.elementAt(i);
            model.addValue(obj);
            // The model's addValue fires no table event, so the table is revalidated and repainted
            // after each row to show it.
            jTable1.revalidate();
            jTable1.repaint();
        }
    }

    private void jbInit() throws Exception {
        JScrollPane jScrollPane1 = new JScrollPane();
        JPanel jPanel1 = new JPanel();
        JLabel jLabel2 = new JLabel();
        JLabel jLabel4 = new JLabel();
        JLabel jLabel1 = new JLabel();
        JScrollPane jScrollPane2 = new JScrollPane();
        WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
        setLayout(new XYLayout(640, 440));
        setPreferredSize(new Dimension(640, 440));
        jTextPane1.setText(res.getString("Restore_Full_Backup_of_Database_Files"));
        jTextPane1.setBackground(parentWizard.sysColor);
        jScrollPane1.setBorder(null);
        jPanel1.setLayout(new XYLayout());
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jScrollPane2.setBorder(null);
        jLabel2.setText(res.getString("Database_Name"));
        jLabel3.setText("");
        jLabel4.setText(res.getString("Backup_Time"));
        jLabel5.setText("");
        jPanel1.add(jScrollPane2, new XYConstraints(0, 65, 640, 225));
        jPanel1.add(jLabel2, new XYConstraints(25, 7, -1, -1));
        jPanel1.add(jLabel3, new XYConstraints(134, 7, -1, -1));
        jPanel1.add(jLabel4, new XYConstraints(45, 32, -1, -1));
        jPanel1.add(jLabel5, new XYConstraints(133, 33, -1, -1));
        jScrollPane2.getViewport().add(jTable1, null);
        jScrollPane1.getViewport().add(jTextPane1, null);
        add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
        add(jPanel1, new XYConstraints(0, 150, 640, 290));
        add(jLabel1, new XYConstraints(0, 0, 250, 150));
        
        ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/svrmgrimages/restorewizard-2.gif");
        jLabel1.setIcon(new ImageIcon(imgIcon.getImage().getScaledInstance(250, 150, Image.SCALE_AREA_AVERAGING)));

        // Listening to both column and row selection makes a move in either direction start
        // editing. Events are acted on only when the selection is in column 1 and has stopped
        // adjusting, so editing begins once per move.
        jTable1.addColumnSelectionListener(new TableColumnSelectionListener() {
            public void columnSelectionChanged(ListSelectionEvent e) {
                if (jTable1.getSelectedColumn() != 1)
                    return;
                if (!e.getValueIsAdjusting())
                    TableSelectionChanged(e);
            }
        });
        jTable1.addRowSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (jTable1.getSelectedColumn() != 1)
                    return;
                if (!e.getValueIsAdjusting())
                    TableSelectionChanged(e);
            }
        });
    }

}
