/*
 * One input row of the parameter dialog: a numbered label, a text field for the value and a combo
 * box that picks how the value is sent. The choices are blank for the typed text, NULL, or
 * Default. Callers read getText and getSelectedItem, and the combo choice decides whether the text
 * is used at all.
 */
package dalravia.StoredCommand;

import dalravia.DbFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

//===========================================================================
// class CommandParamObject
//===========================================================================
public class CommandParamObject extends JPanel
{
	private JComboBox comboBox = null;
	private JTextField comp = null;
	private int parm_order = 0;

	public CommandParamObject( int parm_order )
	{
		setLayout( new BorderLayout() );
		JLabel jLabel3 = new JLabel( DbFrame.frame.res.getString( "PARAMETER" ) + parm_order );
		this.parm_order = parm_order;

		comboBox = new InputChoice( this );
		comp = new JTextField();

		jLabel3.setPreferredSize( new Dimension( 100, 20 ));
		comp.setPreferredSize( new Dimension( 100, 20 ));
		comboBox.setPreferredSize( new Dimension( 80, 19 ));

		comboBox.setMaximumRowCount( 3 );

		add( jLabel3, BorderLayout.WEST );
		add( comp, BorderLayout.CENTER );
		add( comboBox, BorderLayout.EAST );
	}

	private static class InputChoice extends JComboBox
	{
		private final CommandParamObject outer;
		public InputChoice( CommandParamObject outer )
		{
			this.outer = outer;
			this.addItem("  ");
			this.addItem("NULL");
			this.addItem("Default");
			// Index 0 is the two-space blank entry, which the executing code compares against
			// literally to mean the typed text is bound.
			this.setSelectedIndex( 0 );
		}
	}

	public String getSelectedItem()
	{
		return (String)comboBox.getSelectedItem();
	}

	public String getText()
	{
		return comp.getText();
	}

} // class CommandParamObject
