/*
 * A help button that takes its label and JavaHelp broker from whichever main frame exists,
 * checking SmFrame first and DbFrame second. With neither frame the button is left without text or
 * icon, and with a frame but no broker it is shown disabled. Otherwise a click shows
 * context-sensitive help for the component that was clicked.
 */
package ElreMex;

import dalravia.DbFrame;

import zenvedex.comp.DbaButton;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Dimension;

import javax.help.CSH;
import javax.help.DefaultHelpBroker;

public class SmHelpButton extends DbaButton {
    
    private DefaultHelpBroker broker;
    private DBAResourceBundle res = null;
    
    public SmHelpButton() {
        this (new Dimension(80,20));
    }
    
    public SmHelpButton(Dimension d) {
        super (d);
        broker = null;
        
        if (SmFrame.frame != null) {
            res = SmFrame.frame.res;
            broker = SmFrame.frame.mainHB;
        } else if (DbFrame.frame != null) {
            res = DbFrame.frame.res;
            broker = DbFrame.frame.mainHB;
        } else {
            return;
        }
        
        setText(res.getString("Help"));
        setMnemonic('H');
        setToolTipText(res.getString("Help"));
        setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/help.gif"));
        
        if (broker == null) {
            setEnabled(false);
            return;
        }
        super.addActionListener(
        new CSH.DisplayHelpFromSource(broker));
    }
}
