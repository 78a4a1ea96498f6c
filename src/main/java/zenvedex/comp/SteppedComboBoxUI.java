package zenvedex.comp;

import java.awt.Rectangle;

import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 * Combo box UI whose popup takes SteppedComboBox.getPopupSize(), so the list can be wider than
 * the box.
 */
public class SteppedComboBoxUI extends MetalComboBoxUI
{
	protected ComboPopup createPopup()
	{
		return new BasicComboPopup(comboBox)
		{
			protected Rectangle computePopupBounds(int px, int py, int pw, int ph)
			{
				// The popup only ever gets wider than the box, never narrower. Combo boxes that
				// are not SteppedComboBox keep the default bounds.
				if (comboBox instanceof SteppedComboBox)
					pw = Math.max(pw, ((SteppedComboBox) comboBox).getPopupSize().width);
				return super.computePopupBounds(px, py, pw, ph);
			}
		};
	}
}
