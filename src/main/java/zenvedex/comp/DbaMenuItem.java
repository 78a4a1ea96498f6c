package zenvedex.comp;

import zenvedex.locale.LocaleManager;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class DbaMenuItem extends JMenuItem {
	public DbaMenuItem(String text,char mnemonic, KeyStroke accelerator) {
		this();
		setText(text);
		setMnemonic(mnemonic);
		setAccelerator(accelerator);
	}
	public DbaMenuItem(String text,char mnemonic) {
		this();
		setText(text);
		// '@' means no mnemonic, so the label is left without an appended suffix.
		if(mnemonic != '@') setMnemonic(mnemonic);
	}
	public DbaMenuItem(String text,char mnemonic,ReflectionAction action, KeyStroke accelerator) {
		this();
		setText(text);
		setMnemonic(mnemonic);
		this.addActionListener(action);
		this.setAccelerator(accelerator);
	}
	public DbaMenuItem(String text,char mnemonic,ReflectionAction action) {
		this();
		setText(text);
		setMnemonic(mnemonic);
		this.addActionListener(action);
	}
	public DbaMenuItem() {
		super();
	}
	/**
	 * Outside language choice ENGLISH, a mnemonic absent from the label is appended in parentheses,
	 * e.g. "Open" with 'Q' shows "Open(Q)"; one present in either case leaves the text alone.
	 */
	public void setMnemonic(char mnemonic) {
		super.setMnemonic(mnemonic);
		if(LocaleManager.getLanguageChoice() != LocaleManager.ENGLISH ) {
			String text = getText();
			String upper_t = text.toUpperCase();
			String lower_t = text.toLowerCase();
		
			if( text.length() > 0 && (upper_t.indexOf(mnemonic) < 0 && lower_t.indexOf(mnemonic) < 0) ) {
				super.setText( text + "(" + mnemonic + ")" );
			}
		}
	}
	/**
	 * Same rule as setMnemonic applied when the text changes; empty text is skipped while a
	 * mnemonic is set outside language choice ENGLISH.
	 */
	public void setText(String text) {
		if(getMnemonic() == 0 || LocaleManager.getLanguageChoice() == LocaleManager.ENGLISH) {
			super.setText(text);
		} else if(LocaleManager.getLanguageChoice() != LocaleManager.ENGLISH ) {
			char mnemonic = (char)getMnemonic();
			String upper_t = text.toUpperCase();
			String lower_t = text.toLowerCase();
			if( text.length() > 0 && (upper_t.indexOf(mnemonic) < 0 && lower_t.indexOf(mnemonic) < 0) ) {
				super.setText(text + "(" + mnemonic + ")");
			} else if(text.length() > 0){
				super.setText(text);
			}
		}
	}
}
