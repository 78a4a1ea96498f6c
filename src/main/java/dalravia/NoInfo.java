/*
 * Placeholder tab that shows a localized under-construction label in a panel titled with the
 * "Not_available" resource text.
 */
package dalravia;

import zenvedex.comp.DbaPanel;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.resource.DBAResourceBundle;

import javax.swing.JLabel;

public class NoInfo extends DbaTabbedPane implements LocaleChangeListener {

	 private JLabel jLabel1;

      private DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres,"home");
      public NoInfo() {
        jLabel1 = new JLabel();
        try {
          jbInit();
        }
        catch(Exception e) {
          e.printStackTrace();
        }
      }

      private void jbInit() throws Exception {
      	DBAResourceBundle res = DbFrame.frame.getResourceBundle();
        jLabel1.setText(res.getString("Under_Construction"));

        add(jPanel1,res.getString("Not_available"));
        jPanel1.add(jLabel1, null);
      }

	/**
	 * Does nothing, so after a locale change the label and tab title keep the text set at
	 * construction.
	 */
	public void localeChanged(LocaleChangeEvent e) {
  }

    }
