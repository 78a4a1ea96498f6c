package datatransfer;

import zenvedex.comp.DbaButton;
import zenvedex.resource.DBAImageResource;

import java.awt.Dimension;

import javax.help.CSH;

/**
 * Help button of the wizard pages: opens context help from its source through the frame's help
 * broker, or stays disabled when the frame has none.
 */
public class HelpButton extends DbaButton {

  public HelpButton() {
    super(new Dimension(80, 20));
    // DataTransferFrame.frame must already exist when a button is built.
    setText(DataTransferFrame.frame.res.getString("Help"));
    setMnemonic('H');
    setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/help.gif"));

    // Without a help broker the button stays disabled and gets no listener.
    if(DataTransferFrame.frame.mainHB == null) setEnabled(false);
    else super.addActionListener(new CSH.DisplayHelpFromSource(DataTransferFrame.frame.mainHB));
  }
}
