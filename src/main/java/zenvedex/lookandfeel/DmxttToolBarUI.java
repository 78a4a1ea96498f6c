package zenvedex.lookandfeel;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalToolBarUI;

/**
 * Tool bar UI the tools register by class name under "ToolBarUI".
 */
public class DmxttToolBarUI extends MetalToolBarUI
{
	/**
	 * UIManager calls this static factory by reflection; each tool bar gets its own UI.
	 */
	public static ComponentUI createUI(JComponent c)
	{
		return new DmxttToolBarUI();
	}
}
