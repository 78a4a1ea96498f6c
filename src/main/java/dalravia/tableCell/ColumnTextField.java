/*
 * Text field whose value is its plain text, backed by a document that keeps a reference to the
 * field and passes each insertion straight to PlainDocument.
 */
package dalravia.tableCell;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class ColumnTextField extends JTextField
{
	private  Toolkit toolkit = Toolkit.getDefaultToolkit();


	/**
	 * JTextField calls this while it is being constructed, so every instance is backed by a
	 * TableTextDocument.
	 */
	protected Document createDefaultModel()
	{
		return new TableTextDocument(this);
	}

	public String getValue(){
		String retVal = "";
		retVal = this.getText();
		return retVal;
	}

	public void setValue(String object){
		this.setText(object);
	}


	protected static class TableTextDocument extends PlainDocument
	{
		private final ColumnTextField textField;

		protected TableTextDocument(ColumnTextField _textField)
		{
			textField = _textField;
		}

		public void insertString(int offs, String text, AttributeSet attr) throws BadLocationException
		{
        	super.insertString(offs, text, attr);
		}
	}
}
