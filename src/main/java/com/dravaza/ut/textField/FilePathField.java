/*
 * Combines a text field holding a file path with a small "..." button that opens a file chooser,
 * so a path can be typed or picked. The constructor records the dialog parent, the approve-button
 * text and the filters, then jbInit lays out the two parts and wires the key, focus and button
 * handlers. An approved choice is written into the field. Enter, Tab, leaving the field and an
 * approved choice each call the one stored action listener with a null event, so that listener
 * must accept null.
 */
package com.dravaza.ut.textField;

import zenvedex.comp.DbaFileChooser;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

public class FilePathField extends JPanel {

  /**
   * Read once per instance and used only to decide whether the typed text should become the
   * chooser's starting directory.
   */
  String fileseparator = System.getProperty("file.separator");

  /**
   * File path text field
   */
  private CharField     File_Path = new CharField(255, true);

  /**
   * Browse button
   */
  private JButton       Browse_Button = new JButton();

  /**
   * Button Text
   */
  private String        buttonText = null;

  /**
   * Parent
   */
  private Component     parent = null;

  /**
   * File filters
   */
  private FileFilter[]  filter = null;

  /**
   * Action event listener
   */
  ActionListener        listener = null;

  /**
   * Only one property change listener is kept, and it is called with a null event for keys other
   * than Enter and Tab.
   */
  private PropertyChangeListener pclistener = null;

  /**
   * File selection mode
   */
  private int                mode = JFileChooser.FILES_ONLY;

  /**
   * @param comp parent component of the file chooser dialog, or null for this panel
   * @param txtButton text of the chooser's approve button
   * @param file_filter file filters offered by the chooser
   */
  public FilePathField(Component comp, String txtButton, FileFilter[] file_filter) {
    // With no parent given, the dialog is placed relative to this panel itself.
    parent = (comp == null) ? this : comp;
    buttonText = txtButton;

    filter = file_filter;
    // Exceptions from jbInit are printed and not rethrown.
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Button Browse pressed
   * 
   * @param e
   */
  public void Browse_Button_actionPerformed(ActionEvent e) {
    DBAResourceBundle res = new DBAResourceBundle("utproperties.Res",LocaleManager.getLocale());
    DbaFileChooser fch = new DbaFileChooser();

    // When filters are given, all of them are offered and the first is preselected.
    if (filter != null) {
      int size = filter.length;
      for (int i = 0; i < size; i++) {
        fch.addChoosableFileFilter(filter[i]);
      }
      fch.setFileFilter(filter[0]);
    }
    fch.setLocale(LocaleManager.getLocale());

    String path = File_Path.getText();
    // The chooser starts at the typed text only if the separator occurs past the first character,
    // as in "C:\dir\a.txt" (index 2). A bare "a.txt" gives -1, so the chooser's default directory
    // is kept.
    if( (path != null) && (path.length() > 0) && (path.indexOf(fileseparator) > 0) ) {
      fch.setCurrentDirectory(path);
    }

    // A mode set through setFileSelectionMode takes effect at the next browse.
    fch.setFileSelectionMode(mode);
    fch.setMultiSelectionEnabled(false);
    fch.setFileHidingEnabled(false);

    // The localized default is stored into buttonText, so later browses reuse it until
    // setButtonText replaces it.
    if (buttonText == null) {
      buttonText = res.getString("Open");
    }
    int state = fch.showDialog(parent, buttonText);
    if (state != JFileChooser.APPROVE_OPTION)
      return;
    File f = fch.getSelectedFile();
    if ((f == null) || (f.getPath() == null)) {
      return;
    }
    // A path over 254 characters is only reported on the console and the field keeps its old text,
    // yet the listener below still fires.
    if (f.getPath().length() > 254) {
      System.out.println("File path is longer than 254.");
    } else {
      File_Path.setText(f.getPath());
      File_Path.setCaretPosition(0);
    }
    if (listener != null) {
      listener.actionPerformed(null);
    }
  }

  /**
   * Key released on File_Path: ENTER/TAB fires the action listener,
   * other keys fire the property change listener
   * 
   * @param e
   */
  void File_Path_keyReleased(KeyEvent e) {
    if ((e.getKeyCode() == KeyEvent.VK_ENTER) || (e.getKeyCode() == KeyEvent.VK_TAB)) {
      if (listener != null) {
        listener.actionPerformed(null);
      }
    }
    else {
      if (pclistener != null) {
        pclistener.propertyChange(null);
      }
      return;
    }
  }

  /**
   * Replaces any earlier listener rather than adding to a list.
   */
  public void addActionListener(ActionListener l) {
    listener = l;
  }

  /**
   * The panel's own registration is not used. The listener is stored for key events and attached
   * to the inner field, so it also receives that field's property changes.
   */
  public void addPropertyChangeListener(PropertyChangeListener pclistener) {
    this.pclistener = pclistener;
    File_Path.addPropertyChangeListener(pclistener);
  }

  public String getText() {
    return File_Path.getText();
  }

  /**
   * Whitespace-only text counts as empty, so "  " returns true.
   */
  public boolean isEmpty() {
    String txt = File_Path.getText();
    if ((txt == null) || (txt.trim().length() == 0)) {
      return true;
    }
    else {
      return false;
    } 
  }

  /**
   * @throws Exception
   */
  private void jbInit() throws Exception {
    File_Path.setCaretPosition(0);
    Browse_Button.setMargin(new Insets(2, 2, 2, 2));
    Browse_Button.setText("...");
    Browse_Button.setPreferredSize(new Dimension(20, 20));
    // Browse clicks go to Browse_Button_actionPerformed, which is named here as a string for
    // ReflectionAction.
    Browse_Button.addActionListener(new ReflectionAction(this, "Browse_Button_actionPerformed"));
    File_Path.setBorder(null);
    File_Path.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        File_Path_keyReleased(e);
      }
    });
    
    // Leaving the field also notifies the action listener, so typed edits are reported even
    // without Enter or Tab.
    File_Path.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        if (listener != null) {
          listener.actionPerformed(null);
        }
      }
    });

    // The field takes all spare width in CENTER, while the 20x20 button sits at the east edge.
    this.setLayout(new BorderLayout());
    this.add(File_Path, BorderLayout.CENTER);
    this.add(Browse_Button, BorderLayout.EAST);
  }

  /**
   * Clears the listener only when the same object is passed; any other argument is ignored.
   */
  public void removeActionListener(ActionListener l) {
    if (listener == l) {
      listener = null;
    }
  }

  public void requestFocus() {
    File_Path.requestFocus();
  }

  /**
   * @param txtButton The buttonText to set.
   */
  public void setButtonText(String txtButton) {
    buttonText = txtButton;
  }

  /**
   * Swing does not pass the enabled state down to children, so the field and the button are set
   * explicitly.
   */
  public void setEnabled(boolean enable) {
    super.setEnabled(enable);
    File_Path.setEnabled(enable);
    Browse_Button.setEnabled(enable);
  }

  /**
   * Expects a JFileChooser selection mode constant.
   */
  public void setFileSelectionMode(int mode) {
    this.mode = mode;
  }

  public void setText(String file) {
    File_Path.setText(file);
  }
}
