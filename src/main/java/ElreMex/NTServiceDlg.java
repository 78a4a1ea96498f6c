/*
 * Lists the installed services reported by winlib in a modal dialog, and lets the user add or
 * remove one. Install opens AddServiceDlg and re-reads the whole list once its show call returns.
 * Remove asks for confirmation, calls winlib.removeService, and on success deletes only that name
 * from the list model. The Remove button is enabled only while a list entry is selected and is
 * disabled whenever the list becomes empty.
 */
package ElreMex;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.resource.DBAImageResource;
import zenvedex.winlib;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

public class NTServiceDlg extends JDialog {

	/**
	 * Built at declaration, not in jbInit, because the selection listener, the list refresh and
	 * the removal step all toggle its enabled state.
	 */
	private DbaButton Remove_Button = new DbaButton(
		SmFrame.frame.res.getString("Remove"),
		'R', new ReflectionAction(this, "Remove_Button_actionPerformed"));
    private JList ServiceList = new JList();

    public NTServiceDlg(Frame frame) {
        super(frame);
        setModal(true);
        try {
            jbInit();
            pack();
            setResizable(false);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same setup as the one-argument constructor, with the caller setting title and modality.
     */
    public NTServiceDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
            setResizable(false);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public void Close_Button_actionPerformed(ActionEvent e) {
        setVisible(false);
        dispose();
    }

    /**
     * On Windows the dialog is built with the frame alone. Elsewhere it is built with an empty
     * title and modal true. The service list is fetched again after show returns.
     */
    public void Install_Button_actionPerformed(ActionEvent e) {
        AddServiceDlg dlg = null;

		if(SmFrame.isWindows()) {
			dlg = new AddServiceDlg(SmFrame.frame);
		}
		else {
			dlg = new AddServiceDlg(SmFrame.frame, "", true);
		}

		GuiUt.setCenterLocation(this,dlg);
        dlg.show();
        getServiceList();
    }

    /**
     * The selected name is put into the localized question before the prompt is shown. Any reply
     * other than 0 cancels. A non-zero winlib return code is appended to the error text, and only
     * a zero code removes the entry from the list.
     */
    public void Remove_Button_actionPerformed(ActionEvent e) {
		String dbname = (String)ServiceList.getSelectedValue();
		String question = SmFrame.frame.res.getString("Do_you_really_want_to_remove_service");
		String message = GuiUt.mapStringForProperty(question,dbname);
		int reply = GuiUt.showOptionDlg(this,
			SmFrame.frame.res.getString("Delete_Database_Service"), message + " ?");
		if(reply != 0) return;

		winlib w = new winlib();
		int rc = w.removeService(dbname);

		if(rc != 0) {
			GuiUt.showErrorDlg(this, SmFrame.frame.res.getString("Remove_NT_Service_failed") + rc, null);
		}
		else removeServiceDB(dbname);
    }

	public void ServiceList_valueChanged(ListSelectionEvent e) {
        // The button follows the selection, so it is disabled whenever nothing is selected.
        Remove_Button.setEnabled(ServiceList.getSelectedValue() != null);
    }

	/**
	 * winlib fills the Vector with names, and a fresh list model is built from it on return code
	 * 0. On failure, the old model stays and the code is shown with the error.
	 */
	private void getServiceList() {
		ServiceList.removeAll();
		winlib w = new winlib();
		Vector v = new Vector();
		int rc = w.getServiceNames(v);

		if(rc == 0) {
			DefaultListModel model = new DefaultListModel();

			for(int i = 0; i < v.size(); i++) {
				model.addElement(v.elementAt(i));
			}

			ServiceList.setModel(model);
			ServiceList.revalidate();
			ServiceList.repaint();
			// With no services listed there is nothing to select, so Remove is turned off.
			if(ServiceList.getModel().getSize() == 0) Remove_Button.setEnabled(false);
		}
		else {
			GuiUt.showErrorDlg(this, SmFrame.frame.res.getString("Error_get_NT_Service_names") + rc, null);
		}
	}

    /**
     * Buttons are stacked in a column on the right, with the list filling the centre. The list is
     * loaded last and Remove is then disabled, since nothing is selected yet.
     */
    void jbInit() throws Exception {
        JPanel panel1 = new JPanel(new BorderLayout(10,10));
        JPanel jPanel1 = new JPanel(new VerticalFlowLayout());
        JScrollPane jScrollPane1 = new JScrollPane();
        JLabel jLabel1 = new JLabel();
		DbaButton Close_Button = new DbaButton(
			SmFrame.frame.res.getString("Close"), 'C',
			new ReflectionAction(this, "Close_Button_actionPerformed"));
		SmHelpButton help_Button = new SmHelpButton();
		DbaButton Install_Button = new DbaButton(SmFrame.frame.res.getString("Install"), 'I',new ReflectionAction(this, "Install_Button_actionPerformed"));

		Close_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"));
		Install_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dttimages/add_SQL.gif"));
		Remove_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dttimages/none.gif"));

		SmFrame.frame.enableDialogHelp(getRootPane(), help_Button, "NTServiceDlgHelpIDInformation", null);

        this.setTitle(SmFrame.frame.res.getString("NT_Service"));
        ServiceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        ServiceList.addListSelectionListener(new ReflectionListSelection(this, "ServiceList_valueChanged"));
        panel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel1.setPreferredSize(new Dimension(400, 300));
        jLabel1.setText(SmFrame.frame.res.getString("Installed_Services"));
        this.getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.EAST);
        jPanel1.add(Install_Button, null);
        jPanel1.add(Remove_Button, null);
        jPanel1.add(Close_Button, null);
        jPanel1.add(help_Button, null);
        panel1.add(jScrollPane1,BorderLayout.CENTER);
        panel1.add(jLabel1, BorderLayout.NORTH);
        jScrollPane1.getViewport().add(ServiceList, null);

		getServiceList();
		Remove_Button.setEnabled(false);
    }

	/**
	 * Expects the DefaultListModel set by getServiceList. The name is dropped locally instead of
	 * querying winlib again.
	 */
	private void removeServiceDB(String dbname) {
		DefaultListModel dlm = (DefaultListModel)ServiceList.getModel();

		dlm.removeElement(dbname);
		ServiceList.revalidate();
		ServiceList.repaint();
		if(ServiceList.getModel().getSize() == 0) Remove_Button.setEnabled(false);
	}
}
