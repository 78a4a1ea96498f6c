/*
 * Context menu with a single New Section entry, labelled from the NorviRixRes bundle in the locale
 * current at construction and drawn with Preferences.font. Choosing it opens a NewSectionDlg over
 * MainFrame.frame, centered and modal, the same way the menu bar's New Section item does.
 */
package NorviRix;

import NorviRix.Preferences.Preferences;

import zenvedex.GuiUt;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class DmConfigPopupMenu extends JPopupMenu {
	private JMenuItem NewSection_Menu;
	private DBAResourceBundle res;

	public DmConfigPopupMenu() {
		res = new DBAResourceBundle("configproperties.NorviRixRes", LocaleManager.getLocale());
		NewSection_Menu = new JMenuItem();
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void NewSection_Menu_actionPerformed(ActionEvent e) {
		NewSectionDlg dlg = new NewSectionDlg(MainFrame.frame);
		GuiUt.setCenterLocation(MainFrame.frame, dlg);
		dlg.setModal(true);
		// show() on the modal dialog blocks until the dialog is closed.
		dlg.show();
	}

	private void jbInit() throws Exception {
		this.setFont(Preferences.font);
		NewSection_Menu.setText(res.getString("New_Section"));
		NewSection_Menu.addActionListener(new ReflectionAction(this, "NewSection_Menu_actionPerformed"));
		add(NewSection_Menu);
	}
}
