/*
 * Represents one table column as a draggable tree node in a query-by-example builder and turns it
 * into SQL expression text. A per-instance popup lets the user pick an aggregate (stored in
 * aggregateSetting), attach or edit a projection function through UdfFunctionDlg (stored in
 * project_ufs), or fill project_oa through ColumnProjectDlg. Separate function settings are kept
 * for the left and right sides of WHERE and HAVING. toString builds the table-alias-qualified
 * column name and then uses the options value to pick which of these settings to apply, through
 * getUdfStr and getAggregateStr. Callers therefore set options with setOptions before reading
 * toString for a given clause.
 */
package dalravia.Qbe;

import dalravia.DbFrame;
import dalravia.Qbe.treetable.AbstractDmMutableTreeNode;

import zenvedex.GuiUt;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;

public class ColumnInfo extends AbstractDmMutableTreeNode implements Transferable
{
	/**
	 * aliasName starts equal to columnName (set in the constructor); isHaveColumnAliasName reports
	 * an alias only once the two differ, ignoring case.
	 */
	String columnName = null;
	String aliasName = null;

	// first phase
	static final int NONE     = -1;
	static final int AVG      = 0;
	static final int COUNT    = 1;
	static final int MAX      = 2;
	static final int MIN      = 3;
	static final int SUM      = 4;
	/**
	 * NONE is -1, outside the AVG..SUM range, so getAggregateStr handles it in its default branch
	 * and returns its input unchanged.
	 */
	int aggregateSetting      = NONE;

	// second phase
	static final int NORMAL   = 0;
	static final int PROJECT  = 1;
	static final int LEFT_WHERE  = 2;
	static final int RIGHT_WHERE = 3;
	static final int LEFT_HAVING = 4;
	static final int RIGHT_HAVING = 5;
	/**
	 * Defaults to 0, which is NORMAL, so toString yields only the qualified column name until
	 * setOptions picks a clause.
	 */
	int            options;

	/**
	 * Created per instance with the locale current at construction time; it supplies the popup's
	 * menu labels.
	 */
	DBAResourceBundle res = new DBAResourceBundle( "jdbaproperties.wizard.ResWizard", LocaleManager.getLocale() );

	JPopupMenu     popup      = new JPopupMenu();
	JRadioButton   none_radiobutton         = new JRadioButton( res.getString("no_aggregate_function") );
	JRadioButton   avg_radiobutton          = new JRadioButton( "AVG" );
	JRadioButton   count_radiobutton        = new JRadioButton( "COUNT" );
	JRadioButton   max_radiobutton          = new JRadioButton( "MAX" );
	JRadioButton   min_radiobutton          = new JRadioButton( "MIN" );
	JRadioButton   sum_radiobutton          = new JRadioButton( "SUM" );
	JMenuItem      add_udf_menuitem         = new JMenuItem();
	JMenuItem      remove_udf_menuitem      = new JMenuItem();
	JMenuItem      modify_udf_menuitem      = new JMenuItem();
	JMenuItem      operation_menuitem       = new JMenuItem();

	// y (PROJECT)
	UdfFunctionSetting  project_ufs    = null;
	/**
	 * Only this field is set and read for the column's prefix text; nothing in this class
	 * interprets it.
	 */
	Vector         projectVector       = new Vector();
	String         prefixProjectColStr = null;
	/**
	 * Filled from the ColumnProjectDlg list model when that dialog returns 0 and set back to null
	 * on any other result; getProjectStr reads it.
	 */
	Object[]        project_oa = null;
	
	// x (WHERE)
	UdfFunctionSetting  where_left_ufs    = null;
	UdfFunctionSetting  where_right_ufs   = null;

	// z (HAVING)
	UdfFunctionSetting  having_left_ufs   = null;
	UdfFunctionSetting  having_right_ufs  = null;


	/**
	 * A JVM-local object flavor: a drag inside the same JVM hands over this very ColumnInfo
	 * reference rather than a copy, which is what getTransferData returns.
	 */
	public static final DataFlavor COLUMNINFO_FLAVOR = new DataFlavor( DataFlavor.javaJVMLocalObjectMimeType, "ColumnInfo" );
	/**
	 * Static, so every instance returns the same array from getTransferDataFlavors.
	 */
	static DataFlavor flavors[]       = { COLUMNINFO_FLAVOR };
	
	private static String imagefilename = "/jdbaimages/column.gif";
	/**
	 * Static and loaded lazily by getImageIcon, so all columns share one icon once the first
	 * request has loaded it.
	 */
	private static ImageIcon icon = null;

	private TableInfo ti = null;
	String type = null;

	/**
	 * type must not be null, since it is compared with equalsIgnoreCase here and again in
	 * showPopup. The column setting item is enabled only for the character, date, numeric and
	 * timestamp types listed below: for example "VARCHAR" enables it, while "blob" leaves it
	 * disabled.
	 */
	public ColumnInfo( TableInfo ti, String columnName, String type, boolean isProjection )
	{
		this.ti = ti;
		this.columnName = columnName;
		this.aliasName = this.columnName;
		this.type = type;
		
		// Each listener gets this object and a handler name as a string; the public methods below
		// carry exactly these names, so renaming one means changing the string too.
		none_radiobutton.addActionListener( new ReflectionAction( this, "none_radiobutton_actionPerformed" ) );
		avg_radiobutton.addActionListener( new ReflectionAction( this, "avg_radiobutton_actionPerformed" ) );
		count_radiobutton.addActionListener( new ReflectionAction( this, "count_radiobutton_actionPerformed" ) );
		max_radiobutton.addActionListener( new ReflectionAction( this, "max_radiobutton_actionPerformed" ) );
		min_radiobutton.addActionListener( new ReflectionAction( this, "min_radiobutton_actionPerformed" ) );
		sum_radiobutton.addActionListener( new ReflectionAction( this, "sum_radiobutton_actionPerformed" ) );
		
		add_udf_menuitem.addActionListener( new ReflectionAction( this, "add_udf_menuitem_actionPerformed" ) );
		remove_udf_menuitem.addActionListener( new ReflectionAction( this, "remove_udf_menuitem_actionPerformed" ) );
		modify_udf_menuitem.addActionListener( new ReflectionAction( this, "modify_udf_menuitem_actionPerformed" ) );
				
		operation_menuitem.addActionListener( new ReflectionAction( this, "operation_menuitem_actionPerformed" ) );

		add_udf_menuitem.setText( res.getString( "add_udf" ) );
		remove_udf_menuitem.setText( res.getString( "remove_udf" ) );
		modify_udf_menuitem.setText( res.getString( "modify_udf" ) );
		
		operation_menuitem.setText( res.getString( "columninfo_setting" ) );
		
		// Popup layout: the six aggregate radio buttons, a separator, the add/modify/remove
		// function items, another separator, then the column setting item.
		popup.add( none_radiobutton );
		popup.add( avg_radiobutton );
		popup.add( count_radiobutton );
		popup.add( max_radiobutton );
		popup.add( min_radiobutton );
		popup.add( sum_radiobutton );
		
		popup.addSeparator();
		popup.add( add_udf_menuitem );
		popup.add( modify_udf_menuitem );
		popup.add( remove_udf_menuitem );
		
		popup.addSeparator();
		popup.add( operation_menuitem );
		
		if( this.type.equalsIgnoreCase("char")
			|| this.type.equalsIgnoreCase("nchar")
			|| this.type.equalsIgnoreCase("nvarchar")
			|| this.type.equalsIgnoreCase("varchar")
			|| this.type.equalsIgnoreCase("date")
			|| this.type.equalsIgnoreCase("decimal")
			|| this.type.equalsIgnoreCase("double")
			|| this.type.equalsIgnoreCase("real")
			|| this.type.equalsIgnoreCase("integer")
			|| this.type.equalsIgnoreCase("smallint")
			|| this.type.equalsIgnoreCase("serial")
			|| this.type.equalsIgnoreCase("timestamp")
		)
		{
			operation_menuitem.setEnabled( true );
		}
		else
		{
			operation_menuitem.setEnabled( false );
		}
	}

	/**
	 * Offers the functions that QbeContainerDlg.ufb reports as suitable for this column. The
	 * dialog's result is read right after show(), so the code depends on show() returning only
	 * once the dialog has closed. A result of 0 stores the chosen setting as project_ufs and
	 * switches options to PROJECT, so the next toString applies it.
	 */
	public void add_udf_menuitem_actionPerformed( ActionEvent e )
	{
		Vector v = QbeContainerDlg.ufb.getSuitableFunctionList( this, true, false );
		
		UdfFunctionDlg udfDlg = null;
		
		if( DbFrame.isWindows )
		{
			udfDlg = new UdfFunctionDlg( DbFrame.frame, this, v );
		}
		else
		{
			udfDlg = new UdfFunctionDlg( DbFrame.frame, "", true, this, v );
		}
		
		udfDlg.setSize( 750, 600 );
		GuiUt.setCenterLocation( DbFrame.frame, udfDlg );
		udfDlg.show();

		if( udfDlg.getResult() == 0 )
		{
			setUdfFunctionSetting( udfDlg.getUdfFunctionSetting() );
			setOptions( PROJECT );
			udfDlg.dispose();
		}
	}

	/**
	 * Each radio handler records its aggregate and hides the popup; the buttons' selected state is
	 * rebuilt from aggregateSetting the next time showPopup runs.
	 */
	public void avg_radiobutton_actionPerformed( ActionEvent e )
	{
		setAggregateSetting( AVG );
		popup.setVisible( false );
	}
	
	public void count_radiobutton_actionPerformed( ActionEvent e )
	{
		setAggregateSetting( COUNT );
		popup.setVisible( false );
	}

	public int getAggregateSetting()
	{
		return aggregateSetting;
	}
	
	/**
	 * Wraps inStr in the chosen aggregate. Example: with aggregateSetting MAX and inStr "T.C" the
	 * result is "MAX(T.C)"; with NONE, or any value outside 0..4, "T.C" comes back unchanged.
	 */
	public String getAggregateStr( String inStr )
	{
		String s = "";
		
		switch( aggregateSetting )
		{
			case AVG:
				s = "AVG(" + inStr + ")";
				break;
			case COUNT:
				s = "COUNT(" + inStr + ")";
				break;
			case MAX:
				s = "MAX(" + inStr + ")";
				break;
			case MIN:
				s = "MIN(" + inStr + ")";
				break;
			case SUM:
				s = "SUM(" + inStr + ")";
				break;
			default:
				s = inStr;
				break;
		}
		
		return s;
	}
	
	public String getAliasName()
	{
		return aliasName;
	}
	
	/**
	 * Builds the same qualified name that toString starts from. getUdfStr compares these strings,
	 * ignoring case, to tell whether a function operand is this column.
	 */
	public String getColumnInfo()
	{
		String s = GuiUt.getIDString( getTableInfo().getTableAliasName() ) + "." + GuiUt.getIDString( columnName );
		
		return s;
	}
	
	public String getColumnName()
	{
		return columnName;
	}
	
	public UdfFunctionSetting getHavingLeftUdfFunctionSetting()
	{
		return having_left_ufs;
	}
	
	public UdfFunctionSetting getHavingRightUdfFunctionSetting()
	{
		return having_right_ufs;
	}
	
	/**
	 * Loads the icon on the first call only; later calls return the cached static instance.
	 */
	public ImageIcon getImageIcon()
	{
		if( icon == null )
		{
			icon = DBAImageResource.getResource( getClass(), imagefilename );
		}
		
		return icon;
	}
	
	public String getPrefixProjectCol()
	{
		return prefixProjectColStr;
	}
	
	/**
	 * Concatenates each element's toString with no separator between them. project_oa must already
	 * be set through the column setting dialog, because a null array fails when its length is
	 * read.
	 */
	private String getProjectStr()
	{
		int i;
		int size = project_oa.length;
		String content = "";
		Object obj = null;
		
		for( i=0; i<size; i++ )
		{
			obj = project_oa[ i ];
			
			if( obj instanceof ProjectColumnObject )
			{
				content += ( (ProjectColumnObject)obj ).toString();
			}
			else
			{
				content += obj.toString();
			}
		}
		
		return content;
	}
	
	public TableInfo getTableInfo()
	{
		return ti;
	}
	
	public String getText()
	{
		return aliasName;
	}
	
	/**
	 * Only COLUMNINFO_FLAVOR is served; any other flavor raises UnsupportedFlavorException, in
	 * line with isDataFlavorSupported.
	 */
	public Object getTransferData( DataFlavor df ) throws UnsupportedFlavorException, IOException
	{
		if( df.equals( COLUMNINFO_FLAVOR ) )
		{
			return this;
		}
		else
		{
			throw new UnsupportedFlavorException( df );
		}
	}

	public DataFlavor[] getTransferDataFlavors()
	{
		return flavors;
	}
	
	public String getType()
	{
		return type;
	}
	
	public UdfFunctionSetting getUdfFunctionSetting()
	{
		return project_ufs;
	}

	/**
	 * ss is the qualified column text. A function without arguments simply wraps the aggregated
	 * column: for a function named F with SUM selected, "T.C" becomes "F(SUM(T.C))". Functions
	 * with arguments are matched by exact, case-sensitive name, and each branch places the
	 * aggregated column where that function's syntax expects it.
	 */
	public String getUdfStr( String ss, UdfFunctionSetting ufs )
	{
		String s = ss;

		if( !ufs.hasArgument )
		{
			s = ufs.getUdfName() + "(" + getAggregateStr(s) + ")";
		}
		else
		{
			if( ufs.getUdfName().equals( "HMS" ) )
			{
				// The result is two comma-separated expressions rather than a nested call. For
				// example, with arguments 1, 2, 3 and MAX selected it gives "HMS(1,2,3),MAX(T.C)".
				s = ufs.getUdfName() + "(" + Integer.toString( ufs.getFirstIntArg() ) + "," + Integer.toString( ufs.getSecondIntArg() ) + "," + Integer.toString( ufs.getThirdIntArg() ) + ")" + "," + getAggregateStr(s);
			}
			else if( ufs.getUdfName().equals( "SPACE" ) )
			{
				s = ufs.getUdfName() + "(" + Integer.toString( ufs.getFirstIntArg() ) + ")," + getAggregateStr(s);
			}
			else if( ufs.getUdfName().equals( "ADD_DAYS" ) || ufs.getUdfName().equals( "ADD_HOURS" ) || ufs.getUdfName().equals( "ADD_MINS" ) || ufs.getUdfName().equals( "ADD_MONTHS" ) || ufs.getUdfName().equals( "ADD_SECS" )|| ufs.getUdfName().equals( "ADD_YEARS" ) )
			{
				// The column comes first and the integer second. Example: ADD_DAYS with a first
				// int argument of 7 and no aggregate turns "T.C" into "ADD_DAYS(T.C,7)".
				s = ufs.getUdfName() + "(" + getAggregateStr(s) + "," + Integer.toString( ufs.getFirstIntArg() )+ ")";
			}
			else if( ufs.getUdfName().equals( "FTOA" ) )
			{
				s = ufs.getUdfName() + "(" + getAggregateStr(s) + "," + Integer.toString( ufs.getFirstIntArg() ) + ",'" + ufs.getFirstComboStrArg() + "')";
			}
			else if( ufs.getUdfName().equals( "HIGHLIGHT" ) || ufs.getUdfName().equals( "HTMLHIGHLIGHT" ) )
			{
				s = ufs.getUdfName() + "(" + getAggregateStr(s) + ",'" + ufs.getFirstStrArg() + "'," + ufs.getFirstComboIntArg() + ",'" + ufs.getSecondStrArg() + "','" + ufs.getThirdStrArg() + "')";
			}
			else if( ufs.getUdfName().equals( "HITCOUNT" ) )
			{
				s = ufs.getUdfName() + "(" + getAggregateStr(s) + ",'" + ufs.getFirstStrArg() + "'," + ufs.getFirstComboIntArg() +")";
			}
			else if( ufs.getUdfName().equals( "HITPOS" ) )
			{
				s = ufs.getUdfName() + "(" + getAggregateStr(s) + ",'" + ufs.getFirstStrArg() + "'," + ufs.getFirstComboIntArg() + "," + ufs.getSecondComboIntArg() + "," + ufs.getThirdComboIntArg() + ")";
			}
			else if( ufs.getUdfName().equals( "LEFT" ) || ufs.getUdfName().equals( "RIGHT" ) )
			{
				s = ufs.getUdfName() + "(" + getAggregateStr(s) + "," + ufs.getFirstIntArg() + ")";
			}
			else if( ufs.getUdfName().equals( "LOCATE" ) )
			{
				// LOCATE takes the quoted search string first and the column second, followed by
				// the integer argument.
				s = ufs.getUdfName() + "('" + ufs.getFirstStrArg() + "'," + getAggregateStr(s) + "," + ufs.getFirstIntArg() + ")";
			}
			else if( ufs.getUdfName().equals( "NEXT_DAY" ) )
			{
				s = ufs.getUdfName() + "(" + getAggregateStr(s) + ",'" + ufs.getFirstComboStrArg() + "')";
			}
			else if( ufs.getUdfName().equals( "POSITION" ) )
			{
				// Uses the keyword form rather than a comma: a search string x gives "POSITION('x'
				// in T.C)".
				s = ufs.getUdfName() + "('" + ufs.getFirstStrArg() + "' in " + getAggregateStr(s) + ")";
			}
			else if( ufs.getUdfName().equals( "REPEAT" ) )
			{
				s = ufs.getUdfName() + "(" + getAggregateStr(s) + "," + ufs.getFirstIntArg() + ")";
			}
			else if( ufs.getUdfName().equals( "REPLACE" ) )
			{
				s = ufs.getUdfName() + "(" + getAggregateStr(s) + ",'" + ufs.getFirstStrArg() + "','" + ufs.getSecondStrArg() + "')";
			}
			else if( ufs.getUdfName().equals( "SUBBLOB" ) || ufs.getUdfName().equals( "SUBBLOBTOBIN" ) || ufs.getUdfName().equals( "SUBBLOBTOCHAR" ) || ufs.getUdfName().equals( "SUBSTRING" ) )
			{
				s = ufs.getUdfName() + "(" + getAggregateStr(s) + "," + ufs.getFirstIntArg() + "," + ufs.getSecondIntArg() + ")";
			}
			else if( ufs.getUdfName().equals( "TIMESTAMPADD" ) )
			{
				// The quoted interval comes first and the column last, so this branch's order is
				// reversed compared with ADD_*.
				s = ufs.getUdfName() + "('" + ufs.getFirstComboStrArg() + "'," + ufs.getFirstIntArg() + "," + getAggregateStr(s) + ")";
			}
			else if( ufs.getUdfName().equals( "TRIM" ) )
			{
				// The combo string is written unquoted in front of the quoted trim characters,
				// giving the form "TRIM(<combo> 'c' from T.C)".
				s = ufs.getUdfName() + "(" + ufs.getFirstComboStrArg() + " '" + ufs.getFirstStrArg() + "' from " + getAggregateStr(s) + ")";
			}
			else if( ufs.getUdfName().equals( "ATAN2" ) || ufs.getUdfName().equals( "HYPOT" ) || ufs.getUdfName().equals( "LDEXP" ) || ufs.getUdfName().equals( "MOD" ) || ufs.getUdfName().equals( "POW" ) )
			{
				// ss is not used in this branch: each operand is either another ColumnInfo's
				// qualified name or a double constant. The aggregate is applied only to an operand
				// that is this same column. Example: first operand null with a double of 2.0,
				// second operand this column and SUM selected gives "POW(2.0,SUM(T.C))".
				s = ufs.getUdfName() + "(";
				
				if( ufs.getFirstObj() != null )
				{
					if( getColumnInfo().equalsIgnoreCase(((ColumnInfo)ufs.getFirstObj()).getColumnInfo() ) )
					{
						s += getAggregateStr(((ColumnInfo)ufs.getFirstObj()).getColumnInfo()) + ",";
					}
					else
					{
						s += ((ColumnInfo)ufs.getFirstObj()).getColumnInfo() + ",";
					}
				}
				else
				{
					s += Double.toString( ufs.getFirstComboDoubleArg() ) + ",";
				}
				
				if( ufs.getSecondObj() != null )
				{
					if( getColumnInfo().equalsIgnoreCase(((ColumnInfo)ufs.getSecondObj()).getColumnInfo() ) )
					{
						s += getAggregateStr(((ColumnInfo)ufs.getSecondObj()).getColumnInfo()) + ")";
					}
					else
					{
						s += ((ColumnInfo)ufs.getSecondObj()).getColumnInfo() + ")";
					}
				}
				else
				{
					s += Double.toString( ufs.getSecondComboDoubleArg() ) + ")";
				}
			}
			else if( ufs.getUdfName().equals( "CONCAT" ) || ufs.getUdfName().equals( "DAYS_BETWEEN" ) || ufs.getUdfName().equals( "SECS_BETWEEN" ) )
			{
				// Works like the two-operand numeric branch, except that constant operands are
				// written as single-quoted strings rather than as doubles.
				s = ufs.getUdfName() + "(";
				
				if( ufs.getFirstObj() != null )
				{
					if( getColumnInfo().equalsIgnoreCase(((ColumnInfo)ufs.getFirstObj()).getColumnInfo() ) )
					{
						s += getAggregateStr(((ColumnInfo)ufs.getFirstObj()).getColumnInfo()) + ",";
					}
					else
					{
						s += ((ColumnInfo)ufs.getFirstObj()).getColumnInfo() + ",";
					}
				}
				else
				{
					s += "'" + ufs.getFirstComboStrArg() + "',";
				}
				
				if( ufs.getSecondObj() != null )
				{
					if( getColumnInfo().equalsIgnoreCase(((ColumnInfo)ufs.getSecondObj()).getColumnInfo() ) )
					{
						s += getAggregateStr(((ColumnInfo)ufs.getSecondObj()).getColumnInfo()) + ")";
					}
					else
					{
						s += ((ColumnInfo)ufs.getSecondObj()).getColumnInfo() + ")";
					}
				}
				else
				{
					s += "'" + ufs.getSecondComboStrArg() + "')";
				}
			}			
			else if( ufs.getUdfName().equals( "CURDATE" ) || ufs.getUdfName().equals( "CURTIME" ) || ufs.getUdfName().equals( "DATABASE" ) || ufs.getUdfName().equals( "NOW" ) || ufs.getUdfName().equals( "PI" ) || ufs.getUdfName().equals( "USER" ) )
			{
				// Niladic functions get empty parentheses and are followed by the aggregated
				// column as a second expression, for example "NOW(),T.C".
				s = ufs.getUdfName() + "()," + getAggregateStr(s);
			}			
			else if( ufs.getUdfName().equals( "CURRENT_DATE" ) || ufs.getUdfName().equals( "CURRENT_TIME" ) || ufs.getUdfName().equals( "CURRENT_TIMESTAMP" ) || ufs.getUdfName().equals( "CURRENT_USER" ) )
			{
				// These are written without parentheses, again followed by a comma and the
				// aggregated column.
				s = ufs.getUdfName() + "," + getAggregateStr(s);
			}			
			else if( ufs.getUdfName().equals( "INSERT" ) )
			{
				// Four arguments: a column or quoted string, two integers, then another column or
				// quoted string. Again, ss itself is not used.
				s = ufs.getUdfName() + "(";
				
				// first field
				if( ufs.getFirstObj() == null )
				{
					s += "'" + ufs.getFirstComboStrArg() + "',";
				}
				else
				{
					if( getColumnInfo().equalsIgnoreCase(((ColumnInfo)ufs.getFirstObj()).getColumnInfo() ) )
					{
						s += getAggregateStr(((ColumnInfo)ufs.getFirstObj()).getColumnInfo()) + ",";
					}
					else
					{
						s += ((ColumnInfo)ufs.getFirstObj()).getColumnInfo() + ",";
					}
				}
				
				// second, third
				s += Integer.toString( ufs.getFirstIntArg() ) + "," + Integer.toString( ufs.getSecondIntArg() ) + ",";
				
				// fourth field
				if( ufs.getSecondObj() == null )
				{
					s += "'" + ufs.getSecondComboStrArg() + "')";
				}
				else
				{
					if( getColumnInfo().equalsIgnoreCase(((ColumnInfo)ufs.getSecondObj()).getColumnInfo() ) )
					{
						s += getAggregateStr(((ColumnInfo)ufs.getSecondObj()).getColumnInfo()) + ")";
					}
					else
					{
						s += ((ColumnInfo)ufs.getSecondObj()).getColumnInfo() + ")";
					}
				}
			}
			else if( ufs.getUdfName().equals( "MDY" ) )
			{
				// Each of the three parts is a raw string argument, written without quotes, when
				// one is present, and otherwise a combo integer. The column text ss does not
				// appear in the output unless one of those strings names it.
				s = ufs.getUdfName() + "(";
				
				if( ufs.getFirstStrArg() != null )
				{
					s += ufs.getFirstStrArg() + ",";
				}
				else
				{
					s += Integer.toString( ufs.getFirstComboIntArg() ) + ",";
				}
				
				if( ufs.getSecondStrArg() != null )
				{
					s += ufs.getSecondStrArg() + ",";
				}
				else
				{
					s += Integer.toString( ufs.getSecondComboIntArg() ) + ",";
				}
				
				if( ufs.getThirdStrArg() != null )
				{
					s += ufs.getThirdStrArg() + ")";
				}
				else
				{
					s += Integer.toString( ufs.getThirdComboIntArg() ) + ")";
				}
			}
			else if( ufs.getUdfName().equals( "TIMESTAMPDIFF" ) )
			{
				// The quoted interval comes first, then two operands, each of which is either a
				// column (aggregated only if it is this column) or a quoted string.
				s = ufs.getUdfName() + "('" + ufs.getFirstComboStrArg() + "',";
				
				// second
				if( ufs.getSecondObj() == null )
				{
					s += "'" + ufs.getSecondComboStrArg() + "',";
				}
				else
				{
					if( getColumnInfo().equalsIgnoreCase(((ColumnInfo)ufs.getSecondObj()).getColumnInfo() ) )
					{
						s += getAggregateStr(((ColumnInfo)ufs.getSecondObj()).getColumnInfo()) + ",";
					}
					else
					{
						s += ((ColumnInfo)ufs.getSecondObj()).getColumnInfo() + ",";
					}
				}
				
				// third
				if( ufs.getThirdObj() == null )
				{
					s += "'" + ufs.getThirdComboStrArg() + "')";
				}
				else
				{
					if( getColumnInfo().equalsIgnoreCase(((ColumnInfo)ufs.getThirdObj()).getColumnInfo() ) )
					{
						s += getAggregateStr(((ColumnInfo)ufs.getThirdObj()).getColumnInfo()) + ")";
					}
					else
					{
						s += ((ColumnInfo)ufs.getThirdObj()).getColumnInfo() + ")";
					}
				}
			}
		}
		
		// If hasArgument is true but the name matches no branch, ss is returned as passed in,
		// without the aggregate.
		return s;
	}
	
	public UdfFunctionSetting getWhereLeftUdfFunctionSetting()
	{
		return where_left_ufs;
	}
	
	public UdfFunctionSetting getWhereRightUdfFunctionSetting()
	{
		return where_right_ufs;
	}
	
	public boolean isDataFlavorSupported(DataFlavor df)
	{
		return df.equals( COLUMNINFO_FLAVOR );
	}
	
	/**
	 * Compares the names ignoring case, so a column "id" with the alias "ID" counts as having no
	 * alias.
	 */
	public boolean isHaveColumnAliasName()
	{
		if( columnName.equalsIgnoreCase( aliasName ) )
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	public void max_radiobutton_actionPerformed( ActionEvent e )
	{
		setAggregateSetting( MAX );
		popup.setVisible( false );
	}

	public void min_radiobutton_actionPerformed( ActionEvent e )
	{
		setAggregateSetting( MIN );
		popup.setVisible( false );
	}
	
	/**
	 * Unlike the add handler, this preloads the dialog with the current setting's ufi when one
	 * exists, and it leaves options unchanged on acceptance.
	 */
	public void modify_udf_menuitem_actionPerformed( ActionEvent e )
	{
		Vector v = QbeContainerDlg.ufb.getSuitableFunctionList( this, true, false );
		
		UdfFunctionDlg udfDlg = null;
		
		if( DbFrame.isWindows )
		{
			udfDlg = new UdfFunctionDlg( DbFrame.frame, this, v );
		}
		else
		{
			udfDlg = new UdfFunctionDlg( DbFrame.frame, "", true, this, v );
		}
		
		udfDlg.setSize( 750, 600 );
		GuiUt.setCenterLocation( DbFrame.frame, udfDlg );
		
		if( project_ufs != null )
		{
			udfDlg.setUFI( project_ufs.ufi );
		}
		
		udfDlg.show();

		if( udfDlg.getResult() == 0 )
		{
			setUdfFunctionSetting( udfDlg.getUdfFunctionSetting() );
			udfDlg.dispose();
		}
	}

	public void none_radiobutton_actionPerformed( ActionEvent e )
	{
		setAggregateSetting( NONE );
		popup.setVisible( false );
	}

	/**
	 * Any result other than 0 sets project_oa back to null, so cancelling also discards the list
	 * that was accepted earlier.
	 */
	public void operation_menuitem_actionPerformed( ActionEvent e )
	{
		ColumnProjectDlg cpDlg = null;
		
		if( DbFrame.isWindows )
		{
			cpDlg = new ColumnProjectDlg( DbFrame.frame, this );
		}
		else
		{
			cpDlg = new ColumnProjectDlg( DbFrame.frame, "", true, this );
		}
		
		cpDlg.setSize( 500, 350 );
		GuiUt.setCenterLocation( DbFrame.frame, cpDlg );
		cpDlg.show();
		
		if( cpDlg.getResult() == 0 )
		{
			project_oa = cpDlg.listModel.toArray();
		}
		else
		{
			project_oa = null;
		}
	}

	/**
	 * Clears only the projection function; the WHERE/HAVING settings and the options value stay as
	 * they were.
	 */
	public void remove_udf_menuitem_actionPerformed( ActionEvent e )
	{
		project_ufs = null;
	}

	public void setAggregateSetting( int value )
	{
		aggregateSetting = value;
	}
	
	public void setAliasName( String in )
	{
		aliasName = in;
	}
	
	public void setHavingLeftUdfFuncitonSetting( UdfFunctionSetting ufs )
	{
		having_left_ufs = ufs;
	}
	
	public void setHavingRightUdfFuncitonSetting( UdfFunctionSetting ufs )
	{
		having_right_ufs = ufs;
	}
	
	/**
	 * Values outside NORMAL..RIGHT_HAVING fall into the default branch, so the previous options
	 * value is kept.
	 */
	public void setOptions( int options )
	{
		switch( options )
		{
			case NORMAL:
				this.options = NORMAL;
				break;
			case PROJECT:
				this.options = PROJECT;
				break;
			case LEFT_WHERE:
				this.options = LEFT_WHERE;
				break;
			case RIGHT_WHERE:
				this.options = RIGHT_WHERE;
				break;
			case LEFT_HAVING:
				this.options = LEFT_HAVING;
				break;
			case RIGHT_HAVING:
				this.options = RIGHT_HAVING;
				break;
			default:
				break;
		}
	}
	
	public void setPrefixProjectCol( String s )
	{
		prefixProjectColStr = s;
	}

	public void setUdfFunctionSetting( UdfFunctionSetting ufs )
	{
		project_ufs = ufs;
	}
	
	public void setWhereLeftUdfFuncitonSetting( UdfFunctionSetting ufs )
	{
		where_left_ufs = ufs;
	}
	
	public void setWhereRightUdfFuncitonSetting( UdfFunctionSetting ufs )
	{
		where_right_ufs = ufs;
	}

	/**
	 * AVG and SUM are offered only for the numeric types listed here, and MAX/MIN are hidden for
	 * large-object and file types; COUNT and the no-aggregate button are always visible. The
	 * visibility is recomputed on every call from type.
	 */
	public void showPopup( MouseEvent e )
	{
		if( type.equalsIgnoreCase("double")
			|| type.equalsIgnoreCase("real")
			|| type.equalsIgnoreCase("decimal")
			|| type.equalsIgnoreCase("smallint")
			|| type.equalsIgnoreCase("integer")
			|| type.equalsIgnoreCase("serial") )
		{
			avg_radiobutton.setVisible( true );
			sum_radiobutton.setVisible( true );
		}
		else
		{
			avg_radiobutton.setVisible( false );
			sum_radiobutton.setVisible( false );
		}
		
		if( type.equalsIgnoreCase("blob")
			|| type.equalsIgnoreCase("clob")
			|| type.equalsIgnoreCase("long varbinary")
			|| type.equalsIgnoreCase("long varchar")
			|| type.equalsIgnoreCase("nclob")
			|| type.equalsIgnoreCase("file") )
		{
			max_radiobutton.setVisible( false );
			min_radiobutton.setVisible( false );
		}
		else
		{
			max_radiobutton.setVisible( true );
			min_radiobutton.setVisible( true );
		}

		// Each case sets all six radio buttons explicitly, so that exactly the one matching
		// aggregateSetting shows as selected. In every case, add is enabled only when no
		// projection function exists, while modify and remove are enabled only when one does.
		switch( aggregateSetting )
		{
			case AVG:
				none_radiobutton.setSelected( false );
				avg_radiobutton.setSelected( true );
				count_radiobutton.setSelected( false );
				max_radiobutton.setSelected( false );
				min_radiobutton.setSelected( false );
				sum_radiobutton.setSelected( false );
				
				if( project_ufs != null )
				{
					add_udf_menuitem.setEnabled( false );
					modify_udf_menuitem.setEnabled( true );
					remove_udf_menuitem.setEnabled( true );
				}
				else
				{
					add_udf_menuitem.setEnabled( true );
					modify_udf_menuitem.setEnabled( false );
					remove_udf_menuitem.setEnabled( false );
				}
				
				break;
			case COUNT:
				none_radiobutton.setSelected( false );
				avg_radiobutton.setSelected( false );
				count_radiobutton.setSelected( true );
				max_radiobutton.setSelected( false );
				min_radiobutton.setSelected( false );
				sum_radiobutton.setSelected( false );
				
				// For COUNT on large-object or file types, all three function items are disabled,
				// whether or not a function is set.
				if( type.equalsIgnoreCase("blob")
					|| type.equalsIgnoreCase("clob")
					|| type.equalsIgnoreCase("long varbinary")
					|| type.equalsIgnoreCase("long varchar")
					|| type.equalsIgnoreCase("nclob")
					|| type.equalsIgnoreCase("file") )
				{
					add_udf_menuitem.setEnabled( false );
					modify_udf_menuitem.setEnabled( false );
					remove_udf_menuitem.setEnabled( false );
				}
				else if( project_ufs != null )
				{
					add_udf_menuitem.setEnabled( false );
					modify_udf_menuitem.setEnabled( true );
					remove_udf_menuitem.setEnabled( true );
				}
				else
				{
					add_udf_menuitem.setEnabled( true );
					modify_udf_menuitem.setEnabled( false );
					remove_udf_menuitem.setEnabled( false );
				}
				
				break;
			case MAX:
				none_radiobutton.setSelected( false );
				avg_radiobutton.setSelected( false );
				count_radiobutton.setSelected( false );
				max_radiobutton.setSelected( true );
				min_radiobutton.setSelected( false );
				sum_radiobutton.setSelected( false );
				
				if( project_ufs != null )
				{
					add_udf_menuitem.setEnabled( false );
					modify_udf_menuitem.setEnabled( true );
					remove_udf_menuitem.setEnabled( true );
				}
				else
				{
					add_udf_menuitem.setEnabled( true );
					modify_udf_menuitem.setEnabled( false );
					remove_udf_menuitem.setEnabled( false );
				}
				
				break;
			case MIN:
				none_radiobutton.setSelected( false );
				avg_radiobutton.setSelected( false );
				count_radiobutton.setSelected( false );
				max_radiobutton.setSelected( false );
				min_radiobutton.setSelected( true );
				sum_radiobutton.setSelected( false );
				
				if( project_ufs != null )
				{
					add_udf_menuitem.setEnabled( false );
					modify_udf_menuitem.setEnabled( true );
					remove_udf_menuitem.setEnabled( true );
				}
				else
				{
					add_udf_menuitem.setEnabled( true );
					modify_udf_menuitem.setEnabled( false );
					remove_udf_menuitem.setEnabled( false );
				}
				
				break;
			case SUM:
				none_radiobutton.setSelected( false );
				avg_radiobutton.setSelected( false );
				count_radiobutton.setSelected( false );
				max_radiobutton.setSelected( false );
				min_radiobutton.setSelected( false );
				sum_radiobutton.setSelected( true );
				
				if( project_ufs != null )
				{
					add_udf_menuitem.setEnabled( false );
					modify_udf_menuitem.setEnabled( true );
					remove_udf_menuitem.setEnabled( true );
				}
				else
				{
					add_udf_menuitem.setEnabled( true );
					modify_udf_menuitem.setEnabled( false );
					remove_udf_menuitem.setEnabled( false );
				}
				
				break;
			// NONE, or any value outside AVG..SUM, selects the no-aggregate button.
			default:
				none_radiobutton.setSelected( true );
				avg_radiobutton.setSelected( false );
				count_radiobutton.setSelected( false );
				max_radiobutton.setSelected( false );
				min_radiobutton.setSelected( false );
				sum_radiobutton.setSelected( false );
				
				add_udf_menuitem.setEnabled( true );
				modify_udf_menuitem.setEnabled( false );
				remove_udf_menuitem.setEnabled( false );
				
				if( project_ufs != null )
				{
					add_udf_menuitem.setEnabled( false );
					modify_udf_menuitem.setEnabled( true );
					remove_udf_menuitem.setEnabled( true );
				}
				else
				{
					add_udf_menuitem.setEnabled( true );
					modify_udf_menuitem.setEnabled( false );
					remove_udf_menuitem.setEnabled( false );
				}
				
				break;
		}
		
		// Opens the popup at the mouse position inside the component that received the event.
		popup.show( e.getComponent(), e.getX(), e.getY() );
	}

	public void sum_radiobutton_actionPerformed( ActionEvent e )
	{
		setAggregateSetting( SUM );
		popup.setVisible( false );
	}
	
	/**
	 * Starts from the qualified column name and, depending on options, applies one clause's
	 * function. Example: with PROJECT, no project_ufs and COUNT selected, the result is "COUNT(" +
	 * qualified name + ")". In the WHERE/HAVING cases, a null setting leaves the plain name
	 * without any aggregate. A non-null setting still goes through getUdfStr, which applies
	 * aggregateSetting.
	 */
	public String toString()
	{
		String s = GuiUt.getIDString( getTableInfo().getTableAliasName() ) + "." + GuiUt.getIDString( columnName );
		
		switch( options )
		{
			case NORMAL:
				break;
			case PROJECT:
				if( project_ufs != null )
				{
					s = getUdfStr( s, project_ufs );
				}
				else
				{
					s = getAggregateStr(s);
				}
				break;
			case LEFT_WHERE:
				if( where_left_ufs != null )
				{
					s = getUdfStr( s, where_left_ufs );
				}
				break;
			case RIGHT_WHERE:
				if( where_right_ufs != null )
				{
					s = getUdfStr( s, where_right_ufs );
				}
				break;
			case LEFT_HAVING:
				if( having_left_ufs != null )
				{
					s = getUdfStr( s, having_left_ufs );
				}
				break;
			case RIGHT_HAVING:
				if( having_right_ufs != null )
				{
					s = getUdfStr( s, having_right_ufs );
				}
				break;
			default:
				break;
		}
		
		return s;
	}
}
