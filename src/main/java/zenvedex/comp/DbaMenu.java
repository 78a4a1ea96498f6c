/*
 * A menu whose label, outside LocaleManager.ENGLISH, gets its mnemonic appended in parentheses
 * whenever that letter does not occur in the text in either case. For example, "Datei" with 'F'
 * shows "Datei(F)".
 */
package zenvedex.comp;

import zenvedex.locale.LocaleManager;

import javax.swing.JMenu;

public class DbaMenu extends JMenu {

	/**
	 * setText runs while the mnemonic is still 0, so it stores the plain text, and setMnemonic
	 * then adds the suffix.
	 */
	public DbaMenu(String text,char mnemonic) {
		this();
		setText(text);
		setMnemonic(mnemonic);
	}
	public DbaMenu() {
		super();
	}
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
	 * When a mnemonic is set outside ENGLISH, empty text is ignored and the previous label stays.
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
