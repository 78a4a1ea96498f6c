/*
 * Describes a table or view by owner and name, with column attributes kept as strings, and builds
 * through toString the label a combo box shows. The label depends on isIncludeView, isView and
 * whether the owner equals loginUserName ignoring case. Each name part already wrapped in double
 * quotes is used as it stands; any other part passes through GuiUt.getIDString before being
 * joined.
 */
package zenvedex.infoObject;

import zenvedex.GuiUt;

public class TableInfoObject implements ComboBoxObject
{
	public String owner = "";
	public String name = "";
	/**
	 * These column attributes stay empty strings unless the nine-argument constructor supplies
	 * them.
	 */
	public String precision = "";
	public String scale = "";
	public String type = "";
	public String nullable = "";
	boolean isView = false;
	/**
	 * When false, toString drops the (View)/(Table) prefix and the login-user check; the
	 * no-argument constructor sets it false, so such an object with empty owner and name shows as
	 * "".
	 */
	boolean isIncludeView = true;
	public String loginUserName = "";

	public TableInfoObject(
		String owner,
		String name,
		boolean isView,
		boolean isIncludeView,
		String type,
		String precision,
		String scale,
		String nullable,
		String loginUserName)
	{
		this.owner = owner;
		this.name = name;
		this.isView = isView;
		this.isIncludeView = isIncludeView;
		this.type = type;
		this.precision = precision;
		this.scale = scale;
		this.nullable = nullable ;
		this.loginUserName = loginUserName;
	}

	public TableInfoObject()
	{
		isIncludeView = false;
	}

	public TableInfoObject(
		String owner,
		String name,
		boolean isView,
		boolean isIncludeView,
		String loginUserName)
	{
		this.owner = owner;
		this.name = name;
		this.isView = isView;
		this.isIncludeView = isIncludeView;
		this.loginUserName = loginUserName;
	}

	public String getName()
	{
		return name;
	}

	public String getNullable()
	{
		return nullable;
	}

	public String getOwner()
	{
		return owner;
	}

	public String getPrecision()
	{
		return precision;
	}

	public String getScale()
	{
		return scale;
	}

	public String getType()
	{
		return type;
	}

	public boolean isView()
	{
		return isView;
	}

	public void setValue(String str)
	{
		// Only the name changes; owner and flags keep their values for toString.
		name = str;
	}

	public String toString()
	{
		// With prefixes on, owner is compared without a null check, so owner must be non-null
		// here.
		if(isIncludeView)
		{
			if(isView)
			{
				// An owner equal to the login user, ignoring case, is left out: owner "SCOTT",
				// login "scott", name "EMP" gives "(View)" plus the getIDString form of EMP.
				if(owner.equalsIgnoreCase(loginUserName))
				{
					if(name.startsWith("\"") && name.endsWith("\""))
						return "(View)" + name;
					else
						return "(View)" + GuiUt.getIDString(name);
				}
				else
				{
					String owner1 = "";
					if(owner.startsWith("\"") && owner.endsWith("\""))
						owner1 = owner;
					else
						owner1 = GuiUt.getIDString(owner);

					String name1 = "";
					if(name.startsWith("\"") && name.endsWith("\""))
						name1 = name;
					else
						name1 = GuiUt.getIDString(name);

					// Any other owner is shown as owner.name, each part either kept quoted or
					// passed through getIDString.
					return "(View)" + owner1 + "." + name1;
				}
			}
			else
			{
				if(owner.equalsIgnoreCase(loginUserName))
				{
					if(name.startsWith("\"") && name.endsWith("\""))
						return "(Table)" + name;
					else
						return "(Table)" + GuiUt.getIDString(name);
				}
				else
				{
					String owner1 = "";
					if(owner.startsWith("\"") && owner.endsWith("\""))
						owner1 = owner;
					else
						owner1 = GuiUt.getIDString(owner);

					String name1 = "";
					if(name.startsWith("\"") && name.endsWith("\""))
						name1 = name;
					else
						name1 = GuiUt.getIDString(name);

					return "(Table)" + owner1 + "." + name1;
				}
			}
		}
		else
		{
			// Without prefixes, null or empty parts are tolerated: both empty gives "", no owner
			// gives only the name, no name gives only the owner, and both present give owner.name.
			if(owner == null || owner.length() == 0)
			{
				if(name == null || name.length() == 0)
					return "";
				else if(name.startsWith("\"") && name.endsWith("\""))
					return name;
				else
					return GuiUt.getIDString(name);
			}
			else if(name == null || name.length() == 0)
			{
				if(owner.startsWith("\"") && owner.endsWith("\""))
					return owner;
				else
					return GuiUt.getIDString(owner);
			}
			else
			{
				String owner1 = "";
				if(owner.startsWith("\"") && owner.endsWith("\""))
					owner1 = owner;
				else
					owner1 = GuiUt.getIDString(owner);

				String name1 = "";
				if(name.startsWith("\"") && name.endsWith("\""))
					name1 = name;
				else
					name1 = GuiUt.getIDString(name);
				return owner1 + "." + name1;
			}
		}
	}
}
