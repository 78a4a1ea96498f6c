/*
 * Builds the standard Help button, with its label and icon taken from the monitor frame's
 * resources.
 */
package monitor;

import zenvedex.comp.DbaButton;
import zenvedex.resource.DBAImageResource;

import java.awt.Dimension;

import javax.help.CSH;

public class HelpButton extends DbaButton {

  public HelpButton() {
    this(new Dimension(80, 20));
  }

  public HelpButton(Dimension d) {
    super(d);
    setText(MonitorFrame.frame.res.getString("Help"));
    setMnemonic('H');
    setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/help.gif"));

    // With no help broker on the frame the button is disabled; otherwise a click shows JavaHelp
    // for the source component's help ID.
    if(MonitorFrame.frame.mainHB == null) setEnabled(false);
    else super.addActionListener(new CSH.DisplayHelpFromSource(MonitorFrame.frame.mainHB));
  }
}
