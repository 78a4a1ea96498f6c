/*
 * Application menu bar with File, Option and Help menus whose labels come from the NorviRixRes
 * bundle and are reloaded when the locale changes. Most item handlers forward to the shared
 * MainFrame.frame, but New Section opens a modal NewSectionDlg centered on that frame. The
 * constructor creates every menu and item, and jbInit then assembles them, registers the bar as a
 * LocaleChangeListener and connects the Help item to JavaHelp when Preferences.mainHB is set.
 * Preferences.font and mainHB are therefore read at build time.
 */
package NorviRix;

import NorviRix.Preferences.Preferences;

import zenvedex.GuiUt;
import zenvedex.comp.DbaMenu;
import zenvedex.comp.DbaMenuItem;
import zenvedex.comp.LocaleRadioMenuItem;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleDisplayObject;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.help.CSH;
import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

public class DmConfigMenuBar extends JMenuBar implements LocaleChangeListener {
	private DBAResourceBundle res;
	private DbaMenu File_Menu;
	private DbaMenu Help_Menu;
	private DbaMenu Option_Menu;
	DbaMenuItem NewSection_Menuitem;
	DbaMenuItem DeleteSection_Menuitem;
	DbaMenuItem Help_Menuitem;
	private DbaMenuItem SaveAs_Menuitem;
	private DbaMenu Language_Menuitem;
	private DbaMenuItem Exit_Menuitem;
	private DbaMenuItem DBMakerHomePage_Menuitem;
	private DbaMenuItem About_Menuitem;
	/**
	 * The JavaHelp listener currently attached to the Help item, kept so it can be removed before
	 * a new one is added.
	 */
	private ActionListener cshListener = null;

	public DmConfigMenuBar() {
		res = new DBAResourceBundle("configproperties.NorviRixRes", LocaleManager.getLocale());
		File_Menu = new DbaMenu(res.getString("File"), 'F');
		SaveAs_Menuitem = new DbaMenuItem(res.getString("Save_As"), 'S', new ReflectionAction(this, "SaveAs_Menuitem_actionPerformed"), KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
		NewSection_Menuitem = new DbaMenuItem(res.getString("New_Section"), 'N', new ReflectionAction(this, "NewSection_Menuitem_actionPerformed"), KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
		DeleteSection_Menuitem = new DbaMenuItem(res.getString("Delete_Section"), 'D', new ReflectionAction(this, "DeleteSection_Menuitem_actionPerformed"), KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));
		Exit_Menuitem = new DbaMenuItem(res.getString("Exit"), 'X', new ReflectionAction(this, "Exit_Menuitem_actionPerformed"), KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK));
		Help_Menu = new DbaMenu(res.getString("Help"), 'H');
		// VK_F1 gives "F1" as key text, which is then parsed back into a keystroke.
		Help_Menuitem = new DbaMenuItem(res.getString("Help"), 'E', KeyStroke.getKeyStroke(KeyEvent.getKeyText(KeyEvent.VK_F1)));
		DBMakerHomePage_Menuitem = new DbaMenuItem(res.getString("DBMaker_HomePage"), 'D', new ReflectionAction(this, "DBMakerHomePage_Menuitem_actionPerformed"));
		About_Menuitem = new DbaMenuItem(res.getString("About"), 'A', new ReflectionAction(this, "About_Menuitem_actionPerformed"));
		Option_Menu = new DbaMenu(res.getString("Option"), 'O');
		Language_Menuitem = new DbaMenu(res.getString("Language"), 'L');
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void About_Menuitem_actionPerformed(ActionEvent e) {
		MainFrame.frame.About_MenuItem_actionPerformed(e);
	}

	public void DBMakerHomePage_Menuitem_actionPerformed(ActionEvent e) {
		MainFrame.frame.DBMakerHomePage_MenuItem_actionPerformed(e);
	}

	public void DeleteSection_Menuitem_actionPerformed(ActionEvent e) {
		MainFrame.frame.DeleteSection_Menu_actionPerformed(e);
	}

	public void Exit_Menuitem_actionPerformed(ActionEvent e) {
		MainFrame.frame.checkBeforeExit();
	}

	public void NewSection_Menuitem_actionPerformed(ActionEvent e) {
		// The dialog is centered before it is made modal and shown, and show() on a modal dialog
		// blocks until it closes.
		NewSectionDlg dlg = new NewSectionDlg(MainFrame.frame);
		GuiUt.setCenterLocation(MainFrame.frame, dlg);
		dlg.setModal(true);
		dlg.show();
	}

	public void SaveAs_Menuitem_actionPerformed(ActionEvent e) {
		MainFrame.frame.SaveAs_Menuitem_actionPerformed(e);
	}

	private void jbInit() throws Exception {
		LocaleManager.getLocaleManager().addLocaleChangeListener(this);

		this.setFont(Preferences.font);
		Option_Menu.setFont(Preferences.font);
		Language_Menuitem.setFont(Preferences.font);
		// Without a help broker the Help item stays disabled; otherwise CSH.DisplayHelpFromSource
		// shows help for the source component through mainHB.
		if (Preferences.mainHB == null) {
			Help_Menuitem.setEnabled(false);
		} else {
			Help_Menuitem.removeActionListener(cshListener);
			cshListener = new CSH.DisplayHelpFromSource(Preferences.mainHB);
			Help_Menuitem.addActionListener(cshListener);
		}
		File_Menu.add(NewSection_Menuitem);
		File_Menu.add(DeleteSection_Menuitem);
		File_Menu.addSeparator();
		File_Menu.add(SaveAs_Menuitem);
		File_Menu.addSeparator();
		File_Menu.add(Exit_Menuitem);

		Help_Menu.add(Help_Menuitem);
		Help_Menu.addSeparator();
		Help_Menu.add(DBMakerHomePage_Menuitem);
		Help_Menu.addSeparator();
		Help_Menu.add(About_Menuitem);

		this.add(File_Menu);

		this.add(Option_Menu);
		Option_Menu.add(Language_Menuitem);
		// The radio items returned by LocaleDisplayObject are added to the Language submenu in
		// array order.
		int size = LocaleDisplayObject.getLocaleRadioMenuItems().length;
		LocaleRadioMenuItem[] items = LocaleDisplayObject.getLocaleRadioMenuItems();
		for (int i = 0; i < size; i++) {
			Language_Menuitem.add(items[i]);
		}

		this.add(Help_Menu);
		LocaleManager.getLocaleManager().addLocaleChangeListener(this);
	}

	/**
	 * A null event falls back to LocaleManager's current locale. Each label listed below is
	 * reloaded from a fresh bundle, and the Help item is only enabled or disabled here, keeping
	 * whatever listener jbInit attached.
	 */
	public void localeChanged(LocaleChangeEvent e) {
		if (e == null) {
			res = new DBAResourceBundle("configproperties.NorviRixRes", LocaleManager.getLocale());
		} else {
			res = new DBAResourceBundle("configproperties.NorviRixRes", e.getLocale());
		}
		File_Menu.setText(res.getString("File"));
		SaveAs_Menuitem.setText(res.getString("Save_As"));
		NewSection_Menuitem.setText(res.getString("New_Section"));
		DeleteSection_Menuitem.setText(res.getString("Delete_Section"));
		Exit_Menuitem.setText(res.getString("Exit"));
		Help_Menu.setText(res.getString("Help"));
		Help_Menuitem.setText(res.getString("Help"));
		About_Menuitem.setText(res.getString("About"));
		Option_Menu.setText(res.getString("Option"));
		Language_Menuitem.setText(res.getString("Language"));
		DBMakerHomePage_Menuitem.setText(res.getString("DBMaker_HomePage"));
		if (Preferences.mainHB == null) {
			Help_Menuitem.setEnabled(false);
		} else {
			Help_Menuitem.setEnabled(true);
		}
	}
}
