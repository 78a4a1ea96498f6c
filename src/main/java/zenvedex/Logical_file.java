/*
 * Holds a file name and a page number, with an optional logical name and an integer offset where
 * -1 means no offset, and offers no setters.
 */
package zenvedex;

public class Logical_file 
{
	private String logical_name = null;
	private String fname = null;
	private String pagenum = null;
	private int offset = -1;
	
	public Logical_file(String logical_name, String fname, String pagenum, int offset)
	{
		this.logical_name = logical_name;
		this.fname = fname;
		this.pagenum = pagenum;
		this.offset = offset;
	}

	/**
	 * A null, empty or unparseable offset string leaves offset at -1.
	 */
	public Logical_file(String logical_name, String fname, String pagenum, String offset)
	{
		this.logical_name = logical_name;
		this.fname = fname;
		this.pagenum = pagenum;
		if (offset != null && offset.length() > 0) {
			try {
				this.offset = Integer.parseInt(offset);
			} catch (Exception e) {
				this.offset = -1;
			}
		}
	}
	
	public Logical_file(String fname, String pagenum)
	{
		this(null, fname, pagenum, -1);
	}
	
	/**
	 * The int page number is stored as its decimal string.
	 */
	public Logical_file(String fname, int pagenum)
	{
		this(null, fname, Integer.toString(pagenum), -1);
	}

	public Logical_file(String fname, int pagenum, int offset)
	{
		this(null, fname, Integer.toString(pagenum), offset);
	}

	public String getFilename()
	{
		return fname;
	}
	
	public String getLogicalName()
	{
		return logical_name;
	}

	public int getOffset()
	{
		return offset;
	}
	
	public String getPagenum()
	{
		return pagenum;
	}
	
	public String toString()
	{
		if (offset >= 0) {
			return new StringBuffer().append(fname).append(" ").append(offset).append(" ").
			    	append(pagenum).toString();
		}
		else {
			return new StringBuffer().append(fname).append(" ").append(pagenum).toString();
		}
	}
}
