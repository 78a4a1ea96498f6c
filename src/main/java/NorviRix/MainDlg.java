/*
 * Modal dialog that hosts the section configuration UI: a DetailInfo panel inside a DetailParent,
 * placed in the content pane. The constructors that take a database name and behavior store them
 * in Preferences and call Preferences.initialPrefereces before jbInit, because jbInit reads
 * Preferences.behavior and the help settings; the title-only constructor skips that setup. jbInit
 * also publishes the instance in the static maindlg and loads the JavaHelp set. A help failure is
 * printed and the panels are still built.
 */
package NorviRix;

import NorviRix.AllSectionInfo.DetailInfo;
import NorviRix.AllSectionInfo.DetailParent;
import NorviRix.Preferences.Preferences;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.net.URL;

import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class MainDlg extends JDialog {
	/**
	 * Class object for this dialog, resolved on first use in jbInit and cached afterwards.
	 */
	static Class mainDlgClass;
	public DetailParent detailParent = null;
	public static MainDlg maindlg = null;
	private DBAResourceBundle res = new DBAResourceBundle("configproperties.NorviRixRes", LocaleManager.getLocale());

	public MainDlg() {
		this(null, "", false);
	}

	public MainDlg(Frame frame, short paraLanguage, String paraDatabaseName, String paraBehavior) {
		super(frame);
		setModal(true);
		try {
			Preferences.selectedSection = paraDatabaseName;
			Preferences.behavior = paraBehavior;
			Preferences.initialPrefereces();
			jbInit();
			pack();
			this.setResizable(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public MainDlg(Frame frame, String title, boolean modal, short paraLanguage, String paraDatabaseName,
			String paraBehavior) {
		super(frame, title, modal);
		try {
			Preferences.selectedSection = paraDatabaseName;
			Preferences.behavior = paraBehavior;
			Preferences.initialPrefereces();
			jbInit();
			pack();
			this.setResizable(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public MainDlg(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit();
			pack();
			this.setResizable(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// The checked ClassNotFoundException is rethrown as the unchecked NoClassDefFoundError
			// with the same message.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	void jbInit() throws Exception {
		JPanel panel = new JPanel();
		maindlg = this;
		panel.setLayout(new BorderLayout());
		getContentPane().add(panel, BorderLayout.CENTER);

		try {
			ClassLoader cl = (mainDlgClass == null ? (mainDlgClass = classForName("NorviRix.MainDlg"))
					: mainDlgClass).getClassLoader();

			// The help set is found through this class's loader under the name from Preferences,
			// and the broker is then bound to the root pane's help key with the "home" ID from
			// helpres.
			URL helpUrl = HelpSet.findHelpSet(cl, Preferences.getHelpSetName());
			Preferences.mainHS = new HelpSet(cl, helpUrl);
			Preferences.mainHB = new DefaultHelpBroker(Preferences.mainHS);
			Preferences.mainHB.enableHelpKey(this.getRootPane(), Preferences.helpres.getString("home"), null);

		} catch (Exception ex) {
			System.out.println(new StringBuffer().append("Error Message is : ").append(ex.getMessage()).toString());
		} catch (ExceptionInInitializerError ex) {
			System.err.println("initialization error:");
			ex.getException().printStackTrace();
		}

		DetailInfo detailInfo = new DetailInfo(this, Preferences.behavior);
		detailParent = new DetailParent(this, detailInfo);
		detailParent.add(detailInfo, BorderLayout.CENTER);
		panel.add(detailParent, null);
		detailInfo.repaint();
		detailInfo.revalidate();
		detailParent.repaint();
		detailParent.revalidate();
	}
}
