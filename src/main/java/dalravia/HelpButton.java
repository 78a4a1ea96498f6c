/*
 * A help button that opens context help through the frame's help broker, with its label and
 * tooltip taken from the frame's resource bundle. res is read during field initialization, so
 * DbFrame.frame must exist first. With no broker the button is created disabled and gets no
 * listener.
 */
package dalravia;

import zenvedex.comp.DbaButton;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Dimension;

import javax.help.CSH;
import javax.help.DefaultHelpBroker;

public class HelpButton extends DbaButton {
    DefaultHelpBroker broker;
    DBAResourceBundle res = DbFrame.frame.res;
    public HelpButton() {
        this( new Dimension(80, 20) );
    }

    public HelpButton(Dimension d) {        
        super(d, true);
        this.broker = DbFrame.frame.mainHB;
        broker = broker;
        this.setText(res.getString("Help"));
        this.setMnemonic('H');
        this.setIcon( DBAImageResource.getResource(this.getClass(), "/dbautimages/help.gif") );
        this.setToolTipText(res.getString("Help"));

        if (broker == null){
            this.setEnabled(false);
        }
        else{
            super.addActionListener(new CSH.DisplayHelpFromSource(broker));
        }
    }
}
