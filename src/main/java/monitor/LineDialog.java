/*
 * Modal dialog for choosing a plotted line's width, color and scale. jbInit fills a line combo
 * with four sample DataObjects, one per width from 1 to 4, matching the index linewidth - 1 used
 * to preselect. It also preselects the color and scale of the DataObject passed in. Picking a
 * color recolors every sample so the line combo previews it. OK leaves the chosen sample in result
 * with the chosen scale and color; Cancel leaves result null.
 */
package monitor;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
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
import javax.swing.JPanel;

public class LineDialog extends JDialog {
  private JComboBox line_ComboBox = null;
  private JComboBox colorCombo;
  private JComboBox proportionCombo;
  private DefaultComboBoxModel model2 = new DefaultComboBoxModel();
  /**
   * Last color picked; it is copied onto each sample line when the color combo changes.
   */
  private Color color = Color.red;

  /**
   * Set by OK to the selected sample line, not to current; null before OK and after Cancel.
   */
  DataObject result = null;
  DataObject current = null;
  private DBAResourceBundle res = new DBAResourceBundle("Monitorproperties.Monitor.MonitorRes", LocaleManager.getLocale());  

  public LineDialog(Frame frame, DataObject obj) {
    super(frame);
    current = obj;
    line_ComboBox = new JComboBox();
    colorCombo = new JComboBox(new Object[]{Color.gray, Color.darkGray, Color.pink, Color.white, Color.orange,
                                    Color.red,  Color.blue, Color.yellow, Color.magenta, Color.black, Color.green,
                                    Color.cyan, Color.lightGray, new Color(170, 170, 0), new Color(54, 133, 54), new Color(170, 0, 170)});
    // Ten scale choices, where the localized auto entry carries the factor 5.0. Their order has to
    // match ProportionObject.getValueIndex, because jbInit selects by that index.
    proportionCombo = new JComboBox(new Object[] {
      new ProportionObject(" 1 : 0.0001 ", 0.0001),
      new ProportionObject(" 1 : 0.001 ", 0.001),
      new ProportionObject(" 1 : 0.01 ", 0.01),
      new ProportionObject(" 1 : 0.1 ", 0.1),
      new ProportionObject(" 1 : 1 ", 1.0),
      new ProportionObject(" 1 : 10 ", 10.0), 
      new ProportionObject(" 1 : 100 ", 100.0),
      new ProportionObject(" 1 : 1000 ", 1000.0),
      new ProportionObject(" 1 : 10000 ", 10000.0),
      new ProportionObject(res.getString("auto"), 5.0)
    });
 
    setModal(true);
    try  {
      jbInit();
      pack();
      setResizable(false);
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Same setup as the other constructor, except that title and modality come from the arguments
   * instead of modal being forced on.
   */
  public LineDialog(Frame frame, String title, boolean modal, DataObject obj) {
    super(frame, title, modal);
    line_ComboBox = new JComboBox();
    current = obj;
    colorCombo = new JComboBox(new Object[]{Color.gray, Color.darkGray, Color.pink, Color.white, Color.orange,
                                    Color.red,  Color.blue, Color.yellow, Color.magenta, Color.black, Color.green,
                                    Color.cyan, Color.lightGray, new Color(170, 170, 0), new Color(54, 133, 54), new Color(170, 0, 170)});
    proportionCombo = new JComboBox(new Object[] {
      new ProportionObject(" 1 : 0.0001 ", 0.0001),
      new ProportionObject(" 1 : 0.001 ", 0.001),
      new ProportionObject(" 1 : 0.01 ", 0.01),
      new ProportionObject(" 1 : 0.1 ", 0.1),
      new ProportionObject(" 1 : 1 ", 1.0),
      new ProportionObject(" 1 : 10 ", 10.0), 
      new ProportionObject(" 1 : 100 ", 100.0),
      new ProportionObject(" 1 : 1000 ", 1000.0),
      new ProportionObject(" 1 : 10000 ", 10000.0),
      new ProportionObject(res.getString("auto"), 5.0)
    });
    try  {
      jbInit();
      pack();
      setResizable(false);
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public void Cancel_Button_actionPerformed(ActionEvent e) {
    this.setVisible(false);
    result = null;
  }

  /**
   * Scale and color are stored on the sample object, so result carries the chosen sample's line
   * width together with these two choices.
   */
  public void OK_Button_actionPerformed(ActionEvent e) {
    result = (DataObject) model2.getSelectedItem();
    result.proportion = (ProportionObject) proportionCombo.getSelectedItem();
    result.color = (Color) colorCombo.getSelectedItem();
    this.setVisible(false);
  }

  public void colorCombo_actionPerformed(ActionEvent e) {
    color = (Color) colorCombo.getSelectedItem();

    // Every sample gets the new color, not just the selected one, so after the repaint all four
    // entries of the line combo render in it.
    int size = model2.getSize();
    DataObject obj = null;

    for(int i=0; i<size; i++) {
      obj = (DataObject) model2.getElementAt(i);
      obj.color = color;
    }
    line_ComboBox.repaint();
  }

  void jbInit() throws Exception {
    HelpButton Help_Button = new HelpButton();
    DbaButton Cancel_Button = new DbaButton(res.getString("Cancel"),
              'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));
    DbaButton OK_Button     = new DbaButton(res.getString("OK"),
              'O', new ReflectionAction(this, "OK_Button_actionPerformed"));

    JPanel panel1 = new JPanel();
    JPanel jPanel4 = new JPanel();    JPanel jPanel2 = new JPanel();

    panel1.setLayout(new BorderLayout());

    this.setTitle(res.getString("Line_Style"));

    MonitorFrame.frame.enableHelpAction(this.getRootPane(), Help_Button, 
      "monitor_LineDialog", null); 

    OK_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/ok.gif"));
    Cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"));

    panel1.setPreferredSize(new Dimension(300,150));

    jPanel2.setLayout(new GridLayout(3,2, 10, 3));
    jPanel2.setBorder(BorderFactory.createEmptyBorder(5,5,0,5));

    colorCombo.addActionListener(new ReflectionAction(LineDialog.this, "colorCombo_actionPerformed"));
    line_ComboBox.setPreferredSize(new Dimension(80,23));
    line_ComboBox.setRenderer(new LineRenderer());
    line_ComboBox.setModel(model2);

    getContentPane().add(panel1);
    panel1.add(jPanel4,BorderLayout.SOUTH);
    jPanel4.add(OK_Button, null); jPanel4.add(Cancel_Button, null); jPanel4.add(Help_Button, null);
    panel1.add(jPanel2, BorderLayout.NORTH);
    jPanel2.add(new JLabel(res.getString("LineDlg_Line")));    jPanel2.add(line_ComboBox); 
    jPanel2.add(new JLabel(res.getString("LineDlg_Color"))); jPanel2.add(colorCombo);
    jPanel2.add(new JLabel(res.getString("LineDlg_Scale")));      jPanel2.add(proportionCombo);

    // The samples start in current's color and must be added before line_ComboBox.setSelectedIndex
    // runs, since that index has to fall within the four entries.
    color = current.color;
    model2.addElement(new DataObject(0, color, 1));
    model2.addElement(new DataObject(0, color, 2));
    model2.addElement(new DataObject(0, color, 3));
    model2.addElement(new DataObject(0, color, 4));
 
    colorCombo.setRenderer(new ColorRenderer());
    // Width 1 maps to entry 0 and width 4 to entry 3. Width 0 gives -1, which clears the
    // selection. A width above 4 or below 0 makes setSelectedIndex throw IllegalArgumentException,
    // which the constructor catches and prints.
    line_ComboBox.setSelectedIndex(current.linewidth - 1);
    colorCombo.setSelectedItem(color);
    // getValueIndex has to return 0 to 9 to point into the ten scale entries.
    proportionCombo.setSelectedIndex(current.proportion.getValueIndex());
  }
}
