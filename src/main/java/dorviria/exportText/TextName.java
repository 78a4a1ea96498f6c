/*
 * Wizard step that asks for the path of the text file to write. Next trims the entered path,
 * rejects an empty one and makes sure it ends in .txt. It then writes the result back to the field
 * and to ext.fileName and checks that its parent directory exists before moving to a FileFormat
 * step. That step is kept in next1 and reused unless the stored name differs from the field,
 * compared ignoring case on Windows and exactly elsewhere. Previous returns to the panel passed
 * in, and Cancel disconnects an open connection before disposing the dialog.
 */
package dorviria.exportText;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.FilePathField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class TextName extends AbstractWizardPanel
{
	private ExTextDialog ext = null;
    
	private DBAResourceBundle res = new DBAResourceBundle(
	    "dttproperties.Export.dtt_ExportTextRes", 
	        LocaleManager.getLocale());
    
	private String title = res.getString("Name_the_textfile");
	
	/**
	 * Cached FileFormat step, dropped when the file name changes or the directory check fails.
	 */
	private AbstractWizardPanel next1 = null;
	private AbstractWizardPanel previous = null;
	private DbaButton next_Button;

	private FilePathField filePath_TextField = null;

//**************************Constructor**************************************************************
	public TextName(ExTextDialog ext,AbstractWizardPanel previous)
	{
		// Created before jbInit, which places it in the button bar and disables it.
		next_Button = new DbaButton(
		    res.getString("Next"), 
		    'N', 
		    new ReflectionAction(this,"next_Button_actionPerformed")
		    );
		filePath_TextField = null;
		try
		{
			this.ext = ext;
			this.previous = previous;
			this.title = title;
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
//**************************Constructor end***********************************************************
	//************************Button Actions**************************************************************

	public void back_Button_actionPerformed(ActionEvent e)
	{
		ext.Next(previous);
	}

	public void cancel_Button_actionPerformed(ActionEvent e)
	{
		//disconnect connection
		if( (ext.connection != null) && (ext.connection.isConnected) ) 
			ext.connection.disconnect();

		ext.dispose();
	}
	//*******************************Button Actions end*****************************************************
	void filePath_TextField_keyReleased(KeyEvent e)
	{
		// The event argument is not used, which lets the field's listener pass null. Length is
		// taken untrimmed, so spaces alone enable Next, and Next then rejects an all-space name.
		if (filePath_TextField.getText().length() > 0)
			this.next_Button.setEnabled(true);
		else
			this.next_Button.setEnabled(false);
	}

	public String getTitle()
	{
		return title;
	}

	void jbInit() throws Exception
	{
	    DbaButton back_Button = new DbaButton(res.getString("Previous"), 'P',
	        new ReflectionAction(this,"back_Button_actionPerformed"));
	    
		DbaButton cancel_Button = new DbaButton(res.getString("Cancel"), 'C',
	        new ReflectionAction(this,"cancel_Button_actionPerformed"));
 
	    HelpButton help_Button = new HelpButton();

		JPanel jPanel0 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel jPanel1 = new JPanel(new VerticalFlowLayout());
		JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel jPanel3 = new JPanel();

		WizardTextArea jScrollPane1 = new WizardTextArea(title, res.getString("Specify_a_name"));
		JScrollPane jScrollPane2 = new JScrollPane(jScrollPane1);
		JLabel jLabel3 = new JLabel(res.getString("text_file"));
		filePath_TextField = new FilePathField(ext, false);

        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		back_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/previous.gif"));
		next_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/next.gif"));
		cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"));
		jPanel3.setPreferredSize(new Dimension(80,0));
		jPanel3.setBorder(null);
		filePath_TextField.setPreferredSize(new Dimension(250,20));
		filePath_TextField.setBorder(BorderFactory.createLoweredBevelBorder());

		jPanel0.add(back_Button, null);
		jPanel0.add(next_Button, null);
		jPanel0.add(jPanel3, null);
		jPanel0.add(cancel_Button, null);
		jPanel0.add(help_Button, null);
		jPanel2.add(jLabel3, null);
		jPanel2.add(filePath_TextField, null);
		jPanel1.add(jPanel2, null);
        
		setImage(DBAImageResource.getResource(this.getClass(), "/dttimages/ExportText.jpg"));
	    setButtonBar(jPanel0);
        setTextArea(jScrollPane1);
	    setContent(jPanel1);
        
	    DataTransferFrame.frame.enableDialogHelp(this, help_Button, "wizard_ExportText_TextName", null);
	    
		next_Button.setEnabled(false);

		// The field calls this listener on Enter, on each key release and after Browse, so typing
		// enables Next, which starts disabled.
		filePath_TextField.addActionListener(new ActionListener()
		{
			public void actionPerformed (ActionEvent e) 
			{
				filePath_TextField_keyReleased(null);
			}
		});

	}

	public void next_Button_actionPerformed(ActionEvent e)
	{
		// With no name stored yet, next1 is left as it is, which is null on the first visit.
		if (ext.fileName != null)
		{
			if(GuiUt.isWindows())
			{
				if (!ext.fileName.equalsIgnoreCase(filePath_TextField.getText().trim()))
					next1 = null;
			}
			else
			{
				if (!ext.fileName.equals(filePath_TextField.getText().trim()))
					next1 = null;	
			}
		}
		String s = filePath_TextField.getText().trim();
		if (s.length() == 0)
		{
			GuiUt.showErrorDlg(ext, res.getString("Text_file_name_or_file_path_cannot_be_all_spaces"), null);
			return;
		}
  
		String ss = null;
		// Names of four characters or fewer always get .txt added, so abc becomes abc.txt. Longer
		// names are tested on their last four characters, ignoring case.
		if (s.length() <= 4)
		  s += ".txt";
		else
		{
		  ss = s.substring(s.length() - 4, s.length());
		  // Adding .txt to a name of 252 or more characters would make it at least 256 long, so
		  // such a name must already end in .txt. Below that length, appending keeps the result at
		  // most 255, so a 251-character name becomes 255.
		  if (s.length() >= 252)
		  {
			if (!ss.equalsIgnoreCase(".txt"))
			{
				GuiUt.showErrorDlg(ext, res.getString("The_file_extension_is_not_txt_and_file_path_length_is_over_251"), null);
				return;
			}
		  }
		  else 
		  {
			if (!ss.equalsIgnoreCase(".txt"))
			  s += ".txt";
		  }
		}

		// The normalized name is stored and shown in the field before the directory check, so a
		// failed check still leaves it there for editing.
		ext.fileName = s;
		filePath_TextField.setText(s);
  
		//check if the directory part exists
		File f = new File(ext.fileName);
		// getParent is null for a bare name such as out.txt, which skips the check; otherwise only
		// the existence of the parent path is tested.
		String path = f.getParent();
		if (path != null)
		{
		  File file = new File(path);
		  if (!file.exists())
		  {
			GuiUt.showErrorDlg(ext, res.getString("Directory") + " " + file.getPath() + " " + res.getString("Does_not_exist"), null);
			// Dropping the cached step makes the next successful press build a fresh FileFormat.
			next1 = null;
			return;
		  }
		}		

		// A new FileFormat is built on the first visit or after the name changed; otherwise the
		// same panel object is shown again.
		if (next1 == null)
		{
			next1 = new FileFormat(ext, this);
		} 
		ext.Next(next1);
	}
}
