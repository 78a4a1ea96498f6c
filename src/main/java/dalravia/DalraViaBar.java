/*
 * Builds a fixed toolbar of five icon buttons: connect, create, statistics, refresh and help.
 * Their clicks go to handlers on the shared DbFrame.frame instance. Tooltips are read from the
 * frame's resource bundle when the bar is built, and read again from it on every locale change
 * event. Connect, statistics and refresh are wired through ReflectionAction by method name. Create
 * reacts to a mouse release instead. The help button gets no listener until setHelpButton is
 * called.
 */
package dalravia;

import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.help.CSH;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JToolBar;

public class DalraViaBar extends JToolBar implements LocaleChangeListener {
    private JButton connectButton = new JButton();    
    private JButton statisticButton = new JButton();
    private JButton createObjectButton = new JButton();
    private JButton refreshButton = new JButton();
    JButton helpButton = new JButton();
    private DBAResourceBundle res;
    /**
     * Holds the help listener that is currently on helpButton, so setHelpButton can remove it
     * before adding a replacement. It stays null until the first call with first set to true.
     */
    private ActionListener cshListener_menuitem;

    public DalraViaBar() {        
        // DbFrame.frame must already exist, because the resource bundle is taken from it before
        // any button is set up.
        this.res = DbFrame.frame.getResourceBundle();
        this.cshListener_menuitem = null;
        this.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
        this.setFloatable(false);
        this.setBorder(BorderFactory.createEtchedBorder());

        connectButton.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/database_connect.gif"));
        connectButton.setToolTipText(res.getString("Connect_Database"));

        statisticButton.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/update_statistics_24.gif"));
        statisticButton.setToolTipText(res.getString("Update_Statistics"));

        createObjectButton.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/create_24.gif"));
        createObjectButton.setToolTipText(res.getString("Create_"));

        refreshButton.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/refresh24.gif"));
        refreshButton.setToolTipText(res.getString("Refresh"));

        helpButton.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/About24.gif"));
        helpButton.setToolTipText(res.getString("Help"));

        
        this.addSeparator();
        this.add(connectButton);                
        this.add(createObjectButton);
        this.add(statisticButton);
        this.add(refreshButton);
        this.add(helpButton);
        
        // The strings name the public handler methods declared below, so renaming a handler also
        // means changing its string here.
        connectButton.addActionListener(new ReflectionAction(this,"connectButton_actionPerformed"));
        statisticButton.addActionListener(new ReflectionAction(this,"statisticButton_actionPerformed"));
        refreshButton.addActionListener(new ReflectionAction(this,"refreshButton_actionPerformed"));

        // The create button listens for a mouse release, not an action event, so pressing it with
        // the keyboard does not reach createObjectButton_mouseReleased.
        createObjectButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                createObjectButton_mouseReleased(e);
            }
        });
    }        

    public void connectButton_actionPerformed(ActionEvent e) {
        DbFrame.frame.Connect_MenuItem_actionPerformed(e);
    }


    public void createObjectButton_mouseReleased(MouseEvent e) {
        // Returns without forwarding to the frame when the create button is selected or disabled.
        if (createObjectButton.isSelected()) return;
        if (!createObjectButton.isEnabled()) return;
        DbFrame.frame.createObjectButton_mouseReleased(e);
    }

    /**
     * With freeze true, the create, statistics and refresh buttons are disabled; connect and help
     * are left as they are. setToolBarButtonEnable does the same thing with the opposite sense of
     * its argument.
     */
    public void freezeMenuitem(boolean freeze) {
        createObjectButton.setEnabled(!freeze);
        statisticButton.setEnabled(!freeze);
        refreshButton.setEnabled(!freeze);
    }

    public void localeChanged(LocaleChangeEvent e) {
        // The bundle comes from the frame, not from the event, so the frame must already hold the
        // new locale's bundle when this listener runs.
        this.res = DbFrame.frame.getResourceBundle();
        this.connectButton.setToolTipText(res.getString("Connect_Database"));
        this.statisticButton.setToolTipText(res.getString("Update_Statistics"));
        this.createObjectButton.setToolTipText(res.getString("Create_"));
        this.refreshButton.setToolTipText(res.getString("Refresh"));
        this.helpButton.setToolTipText(res.getString("Help"));
    }

    public void refreshButton_actionPerformed(ActionEvent e) {
        DbFrame.frame.Refresh_menuitem_actionPerformed(e);
    }

    /**
     * With first true, one help listener is added. With first false, the listener stored by the
     * previous call is removed and replaced by one built on the frame's current help broker. When
     * the frame has no broker, the button is only disabled and any listener already attached stays
     * on it.
     */
    public void setHelpButton(boolean first) {
        if (DbFrame.frame.mainHB != null) {
            this.helpButton.setEnabled(true);
            if (first) {
                this.cshListener_menuitem = new CSH.DisplayHelpFromSource(DbFrame.frame.mainHB);
                this.helpButton.addActionListener(this.cshListener_menuitem);
            }
            else {
                this.helpButton.removeActionListener(this.cshListener_menuitem);
                this.cshListener_menuitem = new CSH.DisplayHelpFromSource(DbFrame.frame.mainHB);
                this.helpButton.addActionListener(this.cshListener_menuitem);
            }
        }
        else {
            this.helpButton.setEnabled(false);
        }
    }

    public void setToolBarButtonEnable(boolean enable) {
        this.createObjectButton.setEnabled(enable);
        this.statisticButton.setEnabled(enable);
        this.refreshButton.setEnabled(enable);
    }

    public void statisticButton_actionPerformed(ActionEvent e) {
        DbFrame.frame.Update_Statistics_MenuItem_actionPerformed(e);
    }

}
