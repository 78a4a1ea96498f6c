/*
 * Modal confirmation dialog that asks whether to rebuild a named text index and offers a choice
 * between incremental and full rebuild. The caller shows the dialog and, once it is hidden, reads
 * the public fields: result records whether OK or Cancel was pressed, and fullrb records the
 * option chosen on OK. Both buttons hide the dialog, and neither disposes it.
 */
package dalravia.TextIndex;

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

public class RebuildTextIndexDlg extends JDialog
{
    private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
    private JRadioButton full=null;
    /**
     * Captured from the Full button only when OK is pressed; otherwise it keeps its previous
     * value.
     */
    public boolean fullrb=false;

    private JRadioButton incremental = null;

    private String name=null;

    /**
     * Set true by OK and false by Cancel; closing the window leaves it unchanged.
     */
    public boolean result=false;

    /**
     * Uses no owner frame, an empty title and modal mode; name is inserted into the prompt.
     */
    public RebuildTextIndexDlg(String name)
    {
	this(null,"", true, name);
    }


    public RebuildTextIndexDlg(Frame frame, String title, boolean modal, String name)
    {
	super(frame, title, modal);
	// Stored before jbInit runs, because jbInit builds the prompt text from it.
	this.name=name;

	try
	    {
		jbInit();
		// pack sizes the dialog to the layout that jbInit built, so it must come after jbInit.
		pack();
	     	setResizable(false);
	    }
	catch(Exception ex)
	    {
		ex.printStackTrace();
	    }

    }

    public void Cancel_Button_actionPerformed(ActionEvent e)
    {
	result=false;
	setVisible(false);
    }

    public void OK_Button_actionPerformed(ActionEvent e)
    {
	result=true;
	// Read before hiding, since for a modal dialog setVisible(false) hands control back to the
	// caller that reads fullrb.
	fullrb = full.isSelected();
	setVisible(false);
    }

    void jbInit() throws Exception
    {
	JPanel panel1 = new JPanel(new BorderLayout(10,10));
	JPanel buttonpanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
	JPanel content = new JPanel(new BorderLayout());
	JPanel option = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 0, true, false));

	panel1.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
	getContentPane().add(panel1);

	DbaButton OK_Button = new DbaButton(new Dimension(80,20),res.getString("OK"),'O',DBAImageResource.getResource(
		      getClass(),"/dbautimages/ok.gif"),
		      new ReflectionAction(this,"OK_Button_actionPerformed"));

	DbaButton Cancel_Button = new DbaButton(new Dimension(80,20),res.getString("Cancel"),'C',DBAImageResource.getResource(
		      getClass(),"/dbautimages/cancel.gif"),
		      new ReflectionAction(this,"Cancel_Button_actionPerformed"));

  HelpButton Help_Button = new HelpButton();

	full = new JRadioButton(res.getString("Full_rebuild"));
	incremental = new JRadioButton(res.getString("Incremental_rebuild"));

	option.setBorder(BorderFactory.createCompoundBorder(new TitledBorder(
				new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(134, 134, 134)),
				res.getString("Rebuild_Option")),BorderFactory.createEmptyBorder(5, 5, 5, 5)));

	buttonpanel.add(OK_Button);
	buttonpanel.add(Cancel_Button);
  buttonpanel.add(Help_Button);
	// The group makes the two options exclusive; incremental is listed first and is selected by
	// default further down.
	ButtonGroup bg = new ButtonGroup();
	bg.add(full);
	bg.add(incremental);
	option.add(incremental);
	option.add(full);

	content.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 10));

	//set the info

	JTextArea ta = new JTextArea(new StringBuffer().append(
		  GuiUt.mapStringForProperty(res.getString("Do_you_want_to_rebuild_text_index"),this.name)).append(" ?").toString());
	ta.setBackground(UIManager.getColor("Button.background"));
	ta.setLineWrap(true);
	// Word wrapping is used only when the language choice is ENGLISH. Otherwise lines break at
	// any character.
	ta.setWrapStyleWord(LocaleManager.getLanguageChoice()==LocaleManager.ENGLISH);
	// The fixed preferred size keeps the wrapped prompt at 300 by 80 pixels whatever the length of
	// the text.
	ta.setPreferredSize(new Dimension(300,80));
	content.add(ta,BorderLayout.NORTH);
	content.add(option,BorderLayout.CENTER);

	//set the default
	incremental.setSelected(true);

	// Ties the dialog's help to the topic key TextIndex_Rebuild_Index through the Help button and
	// the root pane.
	DbFrame.frame.enableDialogHelp(this.getRootPane(), Help_Button, "TextIndex_Rebuild_Index", null); 

	panel1.add(buttonpanel, BorderLayout.SOUTH);
	panel1.add(content, BorderLayout.CENTER);
	panel1.add(new JLabel(DBAImageResource.getResource(
		      getClass(),"/dbautimages/information.gif")), BorderLayout.WEST);

    }

 }
