/*
 * Wraps a ResourceBundle for one base name and locale so that lookups never fail: if the bundle
 * cannot be loaded or a key is missing, getString and getTitle return the key itself. getString
 * also rebrands the text when LocaleManager.getIsDBMaker() is false.
 */
package zenvedex.resource;

import zenvedex.locale.LocaleManager;

import java.util.Locale;
import java.util.ResourceBundle;

public class DBAResourceBundle
{
public ResourceBundle res = null;
String resource;
Locale locale = null;

public DBAResourceBundle(String resource, Locale locale)
{
	try {
		this.locale = locale;
		this.resource = resource;
		// On failure res stays null, which makes both getters return the key.
		res = ResourceBundle.getBundle(resource, locale);
	} catch (Exception e)
	{
		System.out.println("Can't get resource file " + resource + " " + locale.toString());
	}
}
public String getString(String variable)
{
	if(res == null)
		return variable;
	String str = "";
	try
	{
		str = res.getString(variable);
		if(!LocaleManager.getIsDBMaker())
		{
			// Only the first "DBMaker" is replaced, and idx + 7 skips its seven characters, so
			// "Open DBMaker log" becomes "Open DBMaster log".
			int idx = str.indexOf("DBMaker");
			if(idx >= 0)
			{
				String tmp = str.substring(0, idx);
				tmp = tmp.concat("DBMaster");
				tmp = tmp + str.substring(idx + 7, str.length());
				str = tmp;
			}
		}
	} catch (Exception e)
	{
		System.out.println("get \""+variable+"\" resource from " + resource + " " + locale.toString() + " file : " + e.getMessage());
		str = variable;
	}
	return str;
}
public String getTitle(String variable)
{
	if(res == null)
		return variable;
	String str = "";
	try
	{
		str = res.getString(variable);
		if(!locale.getCountry().equals(Locale.ENGLISH))
			str = " " + str + " ";
	} catch (Exception e)
	{
		System.out.println("get \""+variable+"\" resource failed: "+e.getMessage());
		str = variable;
	}
	return str;
}
}
