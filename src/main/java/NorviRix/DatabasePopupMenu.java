/*
 * Context menu with a single Delete Section entry, labelled from the NorviRixRes bundle in the
 * locale current at construction. Its listener is a ReflectionAction built from this menu and the
 * handler's method name, and the handler forwards to the shared MainFrame.frame.
 */
package NorviRix;

import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class DatabasePopupMenu extends JPopupMenu {
	private JMenuItem DeleteSection_Menu;
	private DBAResourceBundle res;

	public DatabasePopupMenu() {
		res = new DBAResourceBundle("configproperties.NorviRixRes", LocaleManager.getLocale());
		DeleteSection_Menu = new JMenuItem();
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void DeleteSection_Menu_actionPerformed(ActionEvent e) {
		MainFrame.frame.DeleteSection_Menu_actionPerformed(e);
	}

	private void jbInit() throws Exception {
		DeleteSection_Menu.setText(res.getString("Delete_Section"));
		DeleteSection_Menu.addActionListener(new ReflectionAction(this, "DeleteSection_Menu_actionPerformed"));
		add(DeleteSection_Menu);
	}
}
