/*
 * Shows a modal confirmation dialog that asks whether to rebuild one named IVF text index and lets
 * the user pick an incremental or a full rebuild. The caller builds it, makes it visible, and
 * reads result and fullrb once the modal call returns. Both button handlers only hide the dialog,
 * so those fields stay readable afterwards. The OK button is built in the constructor before
 * jbInit lays out the panels. The full radio button is a field because the OK handler reads it
 * after layout has finished.
 */
package dalravia.IVFTextIndex;

import com.borland.jbcl.layout.VerticalFlowLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class RebuildIVFTextIndexDlg extends JDialog {
    private DbaButton OK_Button;
    /**
     * Kept as a field, unlike the incremental button, because OK_Button_actionPerformed reads its
     * state; the two share one ButtonGroup, so when this is not selected the choice is
     * incremental.
     */
    private JRadioButton full = new JRadioButton(DbFrame.frame.res.getString("Full_rebuild"));
    /**
     * True only after OK was pressed while the full option was selected; it stays false on cancel
     * or when the window is closed without a button.
     */
    boolean fullrb;
    private String name = null;
    private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
    /**
     * Set true by OK and false by Cancel; the caller checks it to learn whether to rebuild at all.
     */
    boolean result = false;
    
    /**
     * Convenience form with no parent frame, an empty title and modal on, so setVisible(true)
     * blocks until a button hides the dialog.
     */
    public RebuildIVFTextIndexDlg(String name) {
        this(null, "", true, name);
    }

    public RebuildIVFTextIndexDlg(Frame parent, String title, boolean model, String name) {
        super(parent, title, model);
        fullrb = false;
        // Created before jbInit because jbInit adds it to the button panel; the handler is named
        // here by a string, so renaming OK_Button_actionPerformed needs the same change in this
        // string.
        OK_Button = new DbaButton(new Dimension(80, 20), DbFrame.frame.res.getString("OK"), 'O', DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"), new ReflectionAction(this, "OK_Button_actionPerformed"));
        
        this.name = name;
        
        try {
            jbInit();
            pack();
            this.setResizable(false);
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Hides without disposing, so the caller can still read result after the modal show returns.
     */
    public void Cancel_Button_actionPerformed(ActionEvent e) {
        result = false;
        setVisible(false);
    }

    public void OK_Button_actionPerformed(ActionEvent e) {
        result = true;
        fullrb = full.isSelected();
        setVisible(false);
    }
    
    void jbInit()throws Exception {
        // create panel which used to include all components
        JPanel panel1 = new JPanel(new BorderLayout(10, 10));
        JPanel buttonpanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        JPanel content = new JPanel(new BorderLayout());
        JPanel option = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 0, true, false));
        panel1.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
        this.getContentPane().add(panel1);
        JTextArea ta;

        // create button for this dialog
        DbaButton Cancel_Button = new DbaButton(new Dimension(80, 20), DbFrame.frame.res.getString("Cancel"), 'C', DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        HelpButton Help_Button = new HelpButton();
        JRadioButton incremental = new JRadioButton(DbFrame.frame.res.getString("Incremental_rebuild"));
        
        TitledBorder tb = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(134, 134, 134)), DbFrame.frame.res.getString("Rebuild_Option"));
        option.setBorder(BorderFactory.createCompoundBorder(tb, BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        
        buttonpanel.add(OK_Button);
        buttonpanel.add(Cancel_Button);
        buttonpanel.add(Help_Button);
        
        ButtonGroup bg = new ButtonGroup();
        bg.add(full);
        bg.add(incremental);
        option.add(incremental);
        option.add(full);
        
        
        content.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 10));
        
        // The localized prompt gets name substituted in through GuiUt.mapStringForProperty, and
        // then a space and a question mark are appended.
        ta = new JTextArea(GuiUt.mapStringForProperty(DbFrame.frame.res.getString("Do_you_want_to_rebuild_ivf_text_index"), name) + " ?");
        ta.setBackground(UIManager.getColor("Button.background"));
        ta.setLineWrap(true);

        // Word wrapping is used only for language choice ENGLISH. Other choices wrap at any character.
        if (LocaleManager.getLanguageChoice() == LocaleManager.ENGLISH){
            ta.setWrapStyleWord(true);
        }
        else 
            ta.setWrapStyleWord(false);
        // The fixed preferred size makes pack() size the dialog around a 300 by 80 text box
        // whatever the message length; longer text wraps inside it.
        ta.setPreferredSize(new Dimension(300, 80));
        
        content.add(ta, BorderLayout.NORTH);
        content.add(option, BorderLayout.CENTER);
        
        // Incremental is the default, so pressing OK without touching the options leaves fullrb
        // false.
        incremental.setSelected(true);
        
        // Binds the root pane and the help button to the help topic key given here.
        DbFrame.frame.enableDialogHelp(this.getRootPane(), Help_Button, "ivf_TextIndex_Rebuild_Index", null);
        
        panel1.add(buttonpanel, BorderLayout.SOUTH);
        panel1.add(content, BorderLayout.CENTER);
        panel1.add(new JLabel(DBAImageResource.getResource(getClass(), "/dbautimages/information.gif")), BorderLayout.WEST);
    }
    
    @Override
    public void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        // Once the window has opened, keyboard focus moves to OK so the dialog can be confirmed
        // without clicking.
        if (e.getID() == WindowEvent.WINDOW_OPENED) 
            OK_Button.requestFocus();
    }
}
