/*
 * Provides the editable part of a combo box through a CharField, with the listener methods passing
 * straight through to that field. setItem shows an item's toString text, or empty text for null,
 * while getItem returns the field's current text as a String rather than the object last set.
 */
package zenvedex;

import zenvedex.textField.CharField;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;

import javax.swing.ComboBoxEditor;

public class ComboEditorField implements ComboBoxEditor
{
	private CharField aCharField = new CharField(32, true);

	private Object    curItem = null;

	public ComboEditorField()
	{
	}

	public void addActionListener(ActionListener l)
	{
		aCharField.addActionListener(l);
	}

	public void addKeyListener(KeyAdapter l)
	{
		aCharField.addKeyListener(l);
	}

	public Component getEditorComponent()
	{
		return aCharField;
	}

	public Object getItem()
	{
		Object retVal = aCharField.getText();
		 
		return retVal;
	}

	/**
	 * Despite its name, this overload removes a key listener, the counterpart of addKeyListener.
	 */
	public void removeActionListener(KeyAdapter l)
	{
		aCharField.removeKeyListener(l);
	}

	public void removeActionListener(ActionListener l)
	{
		aCharField.removeActionListener(l);
	}

	public void selectAll()
	{
		aCharField.selectAll();
	}

	public void setItem(Object anObject)
	{
		curItem = anObject;

		if (curItem != null)
		{
			String str = curItem.toString();
			aCharField.setText(str);
		}
		else
		{
			aCharField.setText("");
		}
	}
}
