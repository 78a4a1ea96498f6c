/*
 * Builds the wizard page where the user picks how exported rows and columns are separated, then
 * copies that choice into the owning dialog. Two exclusive radio buttons choose delimited mode
 * (column delimiter, text and binary qualifiers, binary padding) or fixed-field mode (a space-gap
 * count), and setObjectStatus enables only the controls of the chosen mode. Next validates the
 * input, writes it into public fields of the dialog, sets the row delimiter in both modes, and
 * moves on to an AdvancedSetting page that is cached until the mode changes. Previous returns to
 * the page given to the constructor, and Cancel disconnects and disposes the dialog.
 */
package dorviria.exportText;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.infoObject.CommonDelimiterObject;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.IntegerField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class FileFormat extends AbstractWizardPanel { 
    private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Export.dtt_ExportTextRes", LocaleManager.getLocale());        
    private String title = res.getString("Text_file_formt_set");
    /**
     * Owning dialog; its public fields receive every setting made on this page.
     */
    private ExTextDialog exx = null;
    /**
     * next1 caches the AdvancedSetting page, and previous is the page that Previous returns to.
     */
    private AbstractWizardPanel next1 = null,previous = null;
    /**
     * Each entry pairs a label shown in the combo box with the trueStr value that Next copies into
     * the dialog.
     */
    private CommonDelimiterObject[] columnDelimiter = {new CommonDelimiterObject("Semicolon",";"),
                                               new CommonDelimiterObject("Comma",","),
                                               new CommonDelimiterObject("Vertical Bar","|")};
    /**
     * Index 0 is the default row delimiter on Windows and index 1 on other systems, as chosen at
     * the end of jbInit.
     */
    private CommonDelimiterObject[] rowDelimiter = {new CommonDelimiterObject("{CR}{LF}","\r\n"),
                                             new CommonDelimiterObject("{LF}","\n"),
                                             new CommonDelimiterObject("{CR}","\r"),  
                                             new CommonDelimiterObject("{Semicolon}",";"),
                                             new CommonDelimiterObject("{Comma}",","),
                                             new CommonDelimiterObject("{Tab}","\t"),
                                             new CommonDelimiterObject("{Vertical Bar}","|"),
                                             new CommonDelimiterObject("{Semicolon}{LF}",";\n"),
                                             new CommonDelimiterObject("{Comma}{LF}",",\n")};
    /**
     * Entry 0 has a null trueStr and stands for no qualifier; both qualifier combo boxes are built
     * from this array, yet each keeps its own selection.
     */
    private CommonDelimiterObject[] textBinaryQualifier = {new CommonDelimiterObject("",null),
                                                    new CommonDelimiterObject("Single Quote", "\'"),
                                                    new CommonDelimiterObject("Double Quote", "\"")};
    private JComboBox columnDelimiter_ComboBox = new JComboBox(columnDelimiter);
    private JComboBox rowDelimiter_ComboBox = new JComboBox(rowDelimiter);
    private JComboBox textQualifier_ComboBox = new JComboBox(textBinaryQualifier);
    private JComboBox binaryQualifier_ComboBox = new JComboBox(textBinaryQualifier);
    private CharField binaryPadding_TextField = new CharField(1,true);                                            
    private IntegerField fixedColumnSizeSpaceGap_TextField = new IntegerField(1,true,true);
    private JLabel jlabel3 = new JLabel(res.getString("column_delimiter"));
    private JLabel jlabel5 = new JLabel(res.getString("Text_qulifier"));
    private JLabel jlabel6 = new JLabel(res.getString("Binary_qualifier"));
    private JLabel jlabel7 = new JLabel(res.getString("Binary_padding"));
    private JLabel jlabel8 = new JLabel(res.getString("Number_of_separate"));
    private JRadioButton columnDelimiter_RadioButton = new JRadioButton(res.getString("Column_delimiter"),true);
    private JRadioButton fixedField_RadioButton = new JRadioButton(res.getString("Fixed_field"));
    
    public FileFormat(ExTextDialog exx,AbstractWizardPanel previous) { 
        try { 
            this.exx = exx;
            this.previous = previous;
            this.jbInit();
        } catch (Exception e) { 
            e.printStackTrace(); 
        }
    } 
    
    public void back_Button_actionPerformed(ActionEvent e) {
          exx.Next(previous);
    }
    
    /**
     * Padding is enabled only while a binary qualifier other than entry 0 is chosen; switching
     * back to delimited mode through setObjectStatus re-enables it regardless.
     */
    public void binaryQualifier_ComboBox_actionPerformed(ActionEvent e) {
        if(binaryQualifier_ComboBox.getSelectedIndex() != 0)  
            binaryPadding_TextField.setEnabled(true);
        else                                             
            binaryPadding_TextField.setEnabled(false);
    }
    
    public void cancel_Button_actionPerformed(ActionEvent e) {                                    
        if(exx.connection != null && exx.connection.isConnected) { 
            exx.connection.disconnect();
        }
        exx.dispose();
    }
    
    /**
     * Runs when the delimited-mode radio button is clicked; false means delimited mode in
     * setObjectStatus.
     */
    public void columnDelimiter_RadioButton_actionPerformed(ActionEvent e) {
          setObjectStatus(false);
    }
    
    public void fixedField_RadioButton_actionPerformed(ActionEvent e) {
          setObjectStatus(true);
    }
    
    public String getTitle() {
        return title;
    }
    
    void jbInit() throws Exception {
        DbaButton back_Button = new DbaButton(res.getString("Previous"), 'P', new ReflectionAction(this, "back_Button_actionPerformed"));
        DbaButton cancel_Button = new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this, "cancel_Button_actionPerformed"));
        DbaButton next_Button = new DbaButton(res.getString("Next"), 'N', new ReflectionAction(this, "next_Button_actionPerformed"));
        HelpButton help_Button = new HelpButton(); 
        JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // panel6 is the page content: the row-delimiter line above the titled box panel14, which
        // holds the radio row and panel11 with delimited options on the left and the fixed-field
        // option on the right.
        JPanel panel6 = new JPanel(new VerticalFlowLayout(0,0,0,true,false));
        JPanel panel7 = new JPanel(new GridLayout(1,2,20,5));
        JPanel panel8 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel panel9 = new JPanel(new VerticalFlowLayout());
        JPanel panel9_1 = new JPanel(new XYLayout());
        JPanel panel9_2 = new JPanel(new XYLayout());
        JPanel panel9_3 = new JPanel(new XYLayout());
        JPanel panel9_4 = new JPanel(new XYLayout());
        JPanel panel10 = new JPanel(new VerticalFlowLayout(FlowLayout.LEFT));
        JPanel panel10_1 = new JPanel(new XYLayout());
        JPanel panel11 = new JPanel(new GridLayout(1,2,5,5));
        JPanel panel12 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
        JPanel panel13 = new JPanel();
        JPanel panel14 = new JPanel(new VerticalFlowLayout(0,0,6,true,false));
        JLabel jlabel4 = new JLabel(res.getString("Row_delimeter"));
        ButtonGroup group = new ButtonGroup();
        WizardTextArea area1 = new WizardTextArea(title, res.getString("Select_whether_text"));
        Border border1 = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148,145,140));
        TitledBorder titledBorder1 = new TitledBorder(border1,res.getString("Column_format_setting"));
        Border border2 = BorderFactory.createCompoundBorder(titledBorder1, BorderFactory.createEmptyBorder(5, 3, 0, 3));
        
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT); 
        back_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"));
        next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/next.gif")); 
        cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif")); 
        
        // Empty 80-pixel spacer between Previous/Next and Cancel/Help in the button bar.
        panel13.setPreferredSize(new Dimension(80, 0));
        panel13.setBorder(null);
        panel14.setBorder(border2);
        fixedColumnSizeSpaceGap_TextField.setMinimumSize(new Dimension(30, 20));
        panel10_1.setLayout(new XYLayout());
        panel9_4.setLayout(new XYLayout());
        panel9_1.setLayout(new XYLayout());
        panel9_2.setLayout(new XYLayout());
        panel9_3.setLayout(new XYLayout());
        // Adding both radio buttons to one group makes them exclusive; the delimited one starts
        // selected because its constructor was given true.
        group.add(columnDelimiter_RadioButton);
        group.add(fixedField_RadioButton);
        panel9.setBorder(BorderFactory.createEtchedBorder());
        panel10.setBorder(BorderFactory.createEtchedBorder());
        jlabel3.setPreferredSize(new Dimension(110, 20));
        jlabel4.setPreferredSize(new Dimension(100, 20));
        jlabel5.setPreferredSize(new Dimension(110, 20));
        jlabel6.setPreferredSize(new Dimension(110, 20));
        jlabel7.setPreferredSize(new Dimension(120, 20));
        jlabel8.setPreferredSize(new Dimension(165, 20));
        binaryPadding_TextField.setPreferredSize(new Dimension(25, 20));
        fixedColumnSizeSpaceGap_TextField.setPreferredSize(new Dimension(30, 20));
        binaryPadding_TextField.setBorder(BorderFactory.createLoweredBevelBorder());  
        fixedColumnSizeSpaceGap_TextField.setBorder(BorderFactory.createLoweredBevelBorder());
        columnDelimiter_ComboBox.setPreferredSize(new Dimension(100, 20));
        rowDelimiter_ComboBox.setPreferredSize(new Dimension(150, 20));
        textQualifier_ComboBox.setPreferredSize(new Dimension(100, 20));
        binaryQualifier_ComboBox.setPreferredSize(new Dimension(100, 20));
        columnDelimiter_RadioButton.setPreferredSize(new Dimension(150, 15));
        fixedField_RadioButton.setPreferredSize(new Dimension(150, 15));
        panel10.setPreferredSize(new Dimension(230, 110));
                                             //加检听器
        columnDelimiter_RadioButton.addActionListener(new ReflectionAction(this, "columnDelimiter_RadioButton_actionPerformed"));
        // The handlers switch the enabled controls, and the binary-qualifier listener toggles the
        // padding field whenever its selection changes.
        fixedField_RadioButton.addActionListener(new ReflectionAction(this, "fixedField_RadioButton_actionPerformed"));
        binaryQualifier_ComboBox.addActionListener(new ReflectionAction(this, "binaryQualifier_ComboBox_actionPerformed"));
    
        panel4.add(back_Button); 
        panel4.add(next_Button); 
        panel4.add(panel13); 
        panel4.add(cancel_Button); 
        panel4.add(help_Button); 
        panel7.add(columnDelimiter_RadioButton);
        panel7.add(fixedField_RadioButton);
        panel8.add(jlabel4);
        panel8.add(rowDelimiter_ComboBox);
        // Labels are 110 pixels wide at x 0, so each control is placed at x 120 to line up in a
        // column to their right.
        panel9_1.add(jlabel5, new XYConstraints(0,0,-1,-1));
        panel9_1.add(textQualifier_ComboBox, new XYConstraints(120,0,-1,-1));
        panel9_2.add(jlabel6, new XYConstraints(0,0,-1,-1));
        panel9_2.add(binaryQualifier_ComboBox, new XYConstraints(120,0,-1,-1));
        panel9_3.add(jlabel7, new XYConstraints(0,0,-1,-1));
        panel9_3.add(binaryPadding_TextField, new XYConstraints(120,0,-1,-1));
        panel9_4.add(jlabel3, new XYConstraints(0,0,-1,-1));
        panel9_4.add(columnDelimiter_ComboBox, new XYConstraints(120,0,-1,-1));
        panel9.add(panel9_4);
        panel9.add(panel9_1);
        panel9.add(panel9_2);
        panel9.add(panel9_3);
        panel10_1.add(jlabel8, new XYConstraints(0,0,-1,-1));
        // jlabel8 is 165 pixels wide, so the gap field starts at x 180 with a fixed width of 30.
        panel10_1.add(fixedColumnSizeSpaceGap_TextField, new XYConstraints(180,1,30,-1));
        panel10.add(panel10_1);
        panel11.add(panel9);
        panel11.add(panel10);
        panel14.add(panel7);
        panel14.add(panel11);
        panel6.add(panel8);
        panel6.add(panel14);

        setImage(DBAImageResource.getResource(getClass(), "/dttimages/ExportText.jpg")); 
        setButtonBar(panel4); 
        setTextArea(area1); 
        setContent(panel6, false);
        DataTransferFrame.frame.enableDialogHelp(this, help_Button, "wizard_ExportText_FileFormat", null);
        
        //设置默认单选按钮
        fixedColumnSizeSpaceGap_TextField.setEnabled(false);
        jlabel8.setEnabled(false);
        fixedColumnSizeSpaceGap_TextField.setText("3");
        // Padding starts disabled because the binary qualifier starts at entry 0; the row
        // delimiter below then defaults to {CR}{LF} when GuiUt.isWindows() is true, and to {LF}
        // otherwise.
        binaryPadding_TextField.setEnabled(false);
        
        //设置默认行分隔符
        if(GuiUt.isWindows())
            rowDelimiter_ComboBox.setSelectedIndex(0);
        else
            rowDelimiter_ComboBox.setSelectedIndex(1);
    }
    
    /**
     * The dialog's isColumnDelimiter holds the mode saved by the last successful Next. If the
     * current radio choice differs, the cached AdvancedSetting page is dropped and rebuilt. For
     * example, if the user goes Next in delimited mode, comes back and picks fixed field, then
     * false differs from true and a new page is created.
     */
    public void next_Button_actionPerformed(ActionEvent e) {
          //返回上一指令时，已进行的选择失效
          if(columnDelimiter_RadioButton.isSelected() != exx.isColumnDelimiter)
              next1 = null;

          if (columnDelimiter_RadioButton.isSelected()) {
              // Only trueStr is stored, so the dialog gets the separator text rather than the
              // label shown to the user.
              exx.columnDelimiter = ((CommonDelimiterObject)columnDelimiter_ComboBox.getSelectedItem()).trueStr;
                                                       
              // Index 0 means no qualifier.
              if(textQualifier_ComboBox.getSelectedIndex() > 0) 
                  exx.textQualifier = ((CommonDelimiterObject)textQualifier_ComboBox.getSelectedItem()).trueStr;
              else
                  exx.textQualifier = null;
              
              if(binaryQualifier_ComboBox.getSelectedIndex() > 0) 
                  exx.binaryQualifier = ((CommonDelimiterObject)binaryQualifier_ComboBox.getSelectedItem()).trueStr;
              else
                  exx.binaryQualifier = null;
              
              // An empty padding field leaves the dialog's binaryPadding as it was. A single space
              // is refused with an error dialog, and the page stays open without storing any of
              // this step's settings in the mode flag or row delimiter.
              if(binaryPadding_TextField.getText().length() > 0) {
                  if(binaryPadding_TextField.getText().equals(" ")) {
                      GuiUt.showErrorDlg(exx,res.getString("Binary_padding_character"), null);
                      return;
                  } else 
                      exx.binaryPadding = binaryPadding_TextField.getText();
              }
              exx.isColumnDelimiter = true;
          }else {
              // Fixed-field mode needs a non-blank gap; otherwise an error is shown and the user
              // stays on this page.
              if (fixedColumnSizeSpaceGap_TextField.getText().trim().length() == 0) {
                  GuiUt.showErrorDlg(exx,res.getString("The_separate_space"), null);
                  return;
              }
              
              // The trimmed text is parsed with new Integer, which throws NumberFormatException
              // for text that is not a whole number.
              Integer objI=new Integer(fixedColumnSizeSpaceGap_TextField.getText().trim());
              exx.separateGapNumber=objI;
              exx.isColumnDelimiter = false;
              // Delimited-mode settings are cleared so later steps see fixed-field mode with no
              // delimiter, qualifiers or padding left over from an earlier pass.
              exx.columnDelimiter = null;
              exx.textQualifier = null;
              exx.binaryQualifier = null;
              exx.binaryPadding = null;
          }
          // The row delimiter applies in both modes and is stored only after validation has
          // passed.
          exx.rowDelimiter = ((CommonDelimiterObject)rowDelimiter_ComboBox.getSelectedItem()).trueStr;
          if(next1 == null)
              next1 = new AdvancedSetting(exx, this);  
          exx.Next(next1);
    }
    
    /**
     * true selects fixed-field mode: the gap field and its label are enabled, and the delimiter,
     * qualifier and padding controls and their labels are disabled; false does the reverse.
     */
    private void setObjectStatus(boolean b) { 
        columnDelimiter_ComboBox.setEnabled(!b);
        textQualifier_ComboBox.setEnabled(!b);
        binaryQualifier_ComboBox.setEnabled(!b); 
        binaryPadding_TextField.setEnabled(!b);  
        fixedColumnSizeSpaceGap_TextField.setEnabled(b);
        jlabel3.setEnabled(!b);                 
        jlabel5.setEnabled(!b);
        jlabel6.setEnabled(!b);
        jlabel7.setEnabled(!b);
        jlabel8.setEnabled(b);
    }
}
