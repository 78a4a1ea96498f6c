/*
 * A radio menu item that, outside LocaleManager.ENGLISH, always appends its mnemonic in
 * parentheses without checking whether the letter already occurs in the label.
 */
package zenvedex.comp;

import zenvedex.locale.LocaleManager;

import javax.swing.JRadioButtonMenuItem;

public class DbaRadioMenuItem extends JRadioButtonMenuItem {

	public DbaRadioMenuItem() {
		super();
	}
	public DbaRadioMenuItem(String text,char mnemonic,ReflectionAction action) {
		this();
		setText(text);
		setMnemonic(mnemonic);
		this.addActionListener(action);
	}
	public DbaRadioMenuItem(String text,char mnemonic) {
		this();
		setText(text);
		setMnemonic(mnemonic);
	}
	/**
	 * Appends to the current label, so "Grid" with 'G' becomes "Grid(G)", and each further call
	 * adds another suffix.
	 */
	public void setMnemonic(char mnemonic) {
		super.setMnemonic(mnemonic);
		if(LocaleManager.getLanguageChoice() != LocaleManager.ENGLISH ) {
			String text = getText();
			if( text.length() > 0 ) {
				super.setText( text + "(" + mnemonic + ")" );
			}
		}
	}
	/**
	 * With a mnemonic set, empty text still gets the suffix, showing just "(G)".
	 */
	public void setText(String text) {
		if(getMnemonic() == 0 || LocaleManager.getLanguageChoice() == LocaleManager.ENGLISH) {
			super.setText(text);
		} else if(LocaleManager.getLanguageChoice() != LocaleManager.ENGLISH ) {
			char mnemonic = (char)getMnemonic();
			super.setText(text + "(" + mnemonic + ")");
		}
	}
}
