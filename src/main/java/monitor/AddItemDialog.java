/*
 * Modal dialog for choosing one monitor item to add. The user picks a key from a list of
 * DbmainDef.keys, a line width, a color and a scale. After OK the chosen settings sit in the
 * package-visible result field as a DataObject; after Cancel result is null. The line combo holds
 * four DataObject prototypes, one per width, and the color combo rewrites the color of all four so
 * each line is drawn in the chosen color. OK stays disabled until a list entry whose KeyObject is
 * enabled is selected, which ties the dialog to DataSet, where adding or removing an item clears
 * or sets that flag.
 */
package monitor;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.listCell.DBAListCellRenderer;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

public class AddItemDialog extends JDialog{

    /**
     * Created in the constructors because it needs the resource bundle text, and list_valueChanged
     * later enables or disables it.
     */
    private DbaButton OK_Button;
    private JComboBox colorCombo;
    private JComboBox proportionCombo;
    /**
     * Holds the four line-width DataObject prototypes. OK hands out whichever one is selected, so
     * the returned object is one of these instances with its key, index and scale filled in.
     */
    private DefaultComboBoxModel lineDefaultComboBoxModel = new DefaultComboBoxModel();
    private JComboBox line_ComboBox = new JComboBox();

    /**
     * Field initializers run before the constructor body, so the bundle is ready for the button
     * and combo labels built there.
     */
    private DBAResourceBundle res = new DBAResourceBundle(
        "Monitorproperties.Monitor.MonitorRes",
        LocaleManager.getLocale());

    private JList  list;
    /**
     * Starts null; jbInit treats null as red, and colorCombo_actionPerformed overwrites it with
     * each pick.
     */
    private Color  color=null;
    /**
     * Read by the caller after the modal dialog closes: a filled DataObject after OK, and null
     * after Cancel or if neither button was used.
     */
    DataObject  result=null;

    /**
     * Builds the key list and both combos before jbInit, because jbInit places these components
     * and selects their defaults. Any exception from jbInit is only printed.
     */
    public AddItemDialog(Frame frame){
        super(frame);
        OK_Button = new DbaButton(res.getString("OK"), 'O',new ReflectionAction(this,"OK_Button_actionPerformed"));

        list = new JList(DbmainDef.keys);


        // Sixteen entries. Black (index 9) matches DataSet's default background and index 14
        // matches its default gridline, so init_colorComboDefaultItem skips both unless those
        // settings were changed.
        colorCombo = new JComboBox(new Object[]{
                                    Color.gray,
                                    Color.darkGray,
                                    Color.pink,
                                    Color.white,
                                    Color.orange,
                                    Color.red,
                                    Color.blue,
                                    Color.yellow,

                                    Color.magenta,
                                    Color.black,
                                    Color.green,
                                    Color.cyan,
                                    Color.lightGray,
                                    new Color(0xaa,0xaa, 0),
                                    new Color(0x36,0x85, 0x36),
                                    new Color(0xaa,0, 0xaa)});

        // Each entry pairs a label with a factor. The last one, labelled by the "auto" resource
        // text, carries 5.0; it is index 9, the default that jbInit selects.
        proportionCombo = new JComboBox(new Object[]{
                                                     new ProportionObject(" 1 : 0.0001 ",0.0001),
                                                     new ProportionObject(" 1 : 0.001 ",0.001),
                                                     new ProportionObject(" 1 : 0.01 ",0.01),
                                                     new ProportionObject(" 1 : 0.1 ",0.1),
                                                     new ProportionObject(" 1 : 1 ",1.0),
                                                     new ProportionObject(" 1 : 10 ",10.0),
                                                     new ProportionObject(" 1 : 100 ",100.0),
                                                     new ProportionObject(" 1 : 1000 ",1000.0),
                                                     new ProportionObject(" 1 : 10000 ",10000.0),
                                                     new ProportionObject(res.getString("auto"),5.0)
                                                     });


        setModal(true);
        try {
            jbInit();
            this.pack();
            this.setResizable(false);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Same construction as the one-argument constructor, except that modality comes from the
     * caller; the passed title is replaced when jbInit calls setTitle.
     */
    public AddItemDialog(Frame frame, String title, boolean modal){
        super(frame, title, modal);
        OK_Button = new DbaButton(res.getString("OK"), 'O',new ReflectionAction(this,"OK_Button_actionPerformed"));

        list = new JList(DbmainDef.keys);

        colorCombo = new JComboBox(new Object[]{
                                    Color.gray,
                                    Color.darkGray,
                                    Color.pink,
                                    Color.white,
                                    Color.orange,
                                    Color.red,
                                    Color.blue,
                                    Color.yellow,

                                    Color.magenta,
                                    Color.black,
                                    Color.green,
                                    Color.cyan,
                                    Color.lightGray,
                                    new Color(0xaa,0xaa, 0),
                                    new Color(0x36,0x85, 0x36),
                                    new Color(0xaa,0, 0xaa)});

        proportionCombo = new JComboBox(new Object[]{
            new ProportionObject(" 1 : 0.0001 ",0.0001),
            new ProportionObject(" 1 : 0.001 ",0.001),
            new ProportionObject(" 1 : 0.01 ",0.01),
            new ProportionObject(" 1 : 0.1 ",0.1),
            new ProportionObject(" 1 : 1 ",1.0),
            new ProportionObject(" 1 : 10 ",10.0),
            new ProportionObject(" 1 : 100 ",100.0),
            new ProportionObject(" 1 : 1000 ",1000.0),
            new ProportionObject(" 1 : 10000 ",10000.0),
            new ProportionObject(res.getString("auto"),5.0)
           });

        try {
            jbInit();
            this.pack();
            this.setResizable(false);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Leaves result null so the caller can tell a cancelled dialog from a confirmed one.
     */
    public void Cancel_Button_actionPerformed(ActionEvent e) {
        setVisible(false);
        result = null;
    }
    /**
     * OK is enabled only when list_valueChanged sees a non-negative index with an enabled key, so
     * a selection exists here. The selected line prototype is returned itself, with key fields
     * taken from the list. For example, selecting the fourth list row sets keyindex 3 and key
     * DbmainDef.keys[3].key.
     */
    public void OK_Button_actionPerformed(ActionEvent e) {
        result = (DataObject)lineDefaultComboBoxModel.getSelectedItem();
        result.keyindex = list.getSelectedIndex();
        result.key = DbmainDef.keys[result.keyindex].key;
        result.proportion = (ProportionObject)proportionCombo.getSelectedItem();
        setVisible(false);
    }
    /**
     * Applies the picked color to all four line prototypes. The repainted line combo then shows
     * each width in that color, and OK returns an object already carrying it.
     */
    public void colorCombo_actionPerformed(ActionEvent e) {
        color = (Color)colorCombo.getSelectedItem();

        int size = lineDefaultComboBoxModel.getSize();
        DataObject obj=null;
        for(int i=0; i<size; i++){
            obj = (DataObject)lineDefaultComboBoxModel.getElementAt(i);
            obj.color = color;
        }

        line_ComboBox.repaint();
    }
    /**
     * Colors are compared by getRGB, so equal colors held in different Color instances still
     * match. With default settings and no items, index 15 (0xaa,0,0xaa) is taken at once. If an
     * item already uses that color, index 14 is skipped as the default gridline and index 13
     * (0xaa,0xaa,0) is tried next.
     */
    void init_colorComboDefaultItem(){
        int combo_size = colorCombo.getModel().getSize();
        int data_size = MonitorFrame.frame.dataset.getItemCount();

        Color  color_obj = null;
        DataObject data_obj = null;
        int i=0;
        // pick the last color that is neither background, grid line nor used by an existing item
        for(i=combo_size-1; i>=0; i--){
            color_obj = (Color)colorCombo.getItemAt(i);

            if(color_obj.getRGB() == MonitorFrame.frame.dataset.background.getRGB())
                continue;
            if(color_obj.getRGB() == MonitorFrame.frame.dataset.gridline.getRGB())
                continue;

            if(data_size>0){
                boolean b=false;
                for(int j=0; j<data_size; j++){
                    data_obj = MonitorFrame.frame.dataset.getItem(j);
                    if(color_obj.getRGB() == data_obj.color.getRGB()){
                        b=true;
                        break;
                    }
                }
                if(b)
                    continue;
            }

            break;
        }
        // When the loop runs past index 0, every entry was excluded and i is -1, so red is
        // selected even though it may already be in use.
        if(i<0)
            colorCombo.setSelectedItem(Color.red);
        else
            colorCombo.setSelectedIndex(i);
    }
    /**
     * Order matters here. Color defaults to red before the four line prototypes are created with
     * it. The line model is installed before init_colorComboDefaultItem, whose selection can
     * recolor those prototypes through the color listener added earlier. OK starts disabled
     * because no list entry is selected yet.
     */
    void jbInit() throws Exception {
        if(color==null)
            color=Color.red;


        HelpButton Help_Button = new HelpButton();
        DbaButton Cancel_Button = new DbaButton(res.getString("Cancel"),
                                                'C',
                                                new ReflectionAction(this,"Cancel_Button_actionPerformed"));

        JPanel panel1 = new JPanel();
        JPanel jPanel1 = new JPanel();
        JPanel scrollParentPanel = new JPanel();
        JScrollPane scrollpanel = new JScrollPane();
        JPanel jPanel2 = new JPanel();
        JPanel jPanel3 = new JPanel();
        JPanel jPanel3_Grid = new JPanel();
        JPanel jPanel4 = new JPanel();
        // Overrides any title passed to the three-argument constructor.
        setTitle(res.getString("Add_Item"));
        panel1.setLayout(new BorderLayout());
        jPanel1.setLayout(new BorderLayout());
        jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel2.setLayout(new VerticalFlowLayout());
        jPanel2.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

        line_ComboBox.setPreferredSize(new Dimension(80,23));

        OK_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/ok.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"));

        list.addListSelectionListener(new ReflectionListSelection(this,"list_valueChanged"));
        colorCombo.addActionListener(new ReflectionAction(this,"colorCombo_actionPerformed"));
        colorCombo.setRenderer(new ColorRenderer());



        this.getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.CENTER);
        scrollParentPanel.setPreferredSize(new Dimension(260,150));
        jPanel1.add(scrollParentPanel,BorderLayout.WEST);
        scrollParentPanel.setLayout(new BorderLayout());
        scrollParentPanel.add(new JLabel(res.getString("Monitor_Item")),BorderLayout.NORTH);
        scrollParentPanel.add(scrollpanel, BorderLayout.CENTER);
        scrollpanel.getViewport().add(list, null);
        jPanel1.add(jPanel2, BorderLayout.CENTER);
        jPanel3.setLayout(new BorderLayout());
        // Three rows of label and combo pairs: line, color and scale.
        jPanel3_Grid.setLayout(new GridLayout(3,2,2,2));
        jPanel3.add(jPanel3_Grid,BorderLayout.CENTER);

        jPanel3_Grid.add(new JLabel(res.getString("Line")));
        jPanel3_Grid.add(line_ComboBox);
        jPanel3_Grid.add(new JLabel(res.getString("Color")));
        jPanel3_Grid.add(colorCombo);
        jPanel3_Grid.add(new JLabel(res.getString("Scale")));
        jPanel3_Grid.add(proportionCombo);

        jPanel2.add(jPanel3, null);
        panel1.add(jPanel4, BorderLayout.SOUTH);
        jPanel4.add(OK_Button, null);
        jPanel4.add(Cancel_Button, null);

        jPanel4.add(Help_Button, null);

        list.setCellRenderer(new DBAListCellRenderer());
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        line_ComboBox.setRenderer(new LineRenderer());
        // Key index 0 is only a placeholder, since OK_Button_actionPerformed replaces index and
        // key with the list selection. Widths run from 1 to 4.
        lineDefaultComboBoxModel.addElement(new DataObject(0,color,1));
        lineDefaultComboBoxModel.addElement(new DataObject(0,color,2));
        lineDefaultComboBoxModel.addElement(new DataObject(0,color,3));
        lineDefaultComboBoxModel.addElement(new DataObject(0,color,4));

        line_ComboBox.setModel(lineDefaultComboBoxModel);

        OK_Button.setEnabled(false);

        init_colorComboDefaultItem();

        // Index 9 is the "auto" scale entry, and line index 1 is the width-2 prototype.
        proportionCombo.setSelectedIndex(9);
        line_ComboBox.setSelectedIndex(1);

        // Needs MonitorFrame.frame to be set, as init_colorComboDefaultItem already did through
        // its dataset.
        MonitorFrame.frame.enableHelpAction(this.getRootPane(),Help_Button,"monitor_AddItemDialog",null);
    }
    /**
     * A key whose isEnable flag was cleared by DataSet.addItem cannot be confirmed. It becomes
     * selectable again after DataSet.removeItem sets the flag back.
     */
    public void list_valueChanged(ListSelectionEvent e) {
        if(list.getSelectedIndex()<0){
            OK_Button.setEnabled(false);
        }else{
            KeyObject obj = (KeyObject)list.getSelectedValue();
            OK_Button.setEnabled(obj.isEnable);
        }
    }
}
