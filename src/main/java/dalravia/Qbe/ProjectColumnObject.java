/*
 * Pairs a prefix operator with either a ColumnInfo or a free projection value; toString joins the
 * prefix to the column's text, or to the value when no column is set.
 */
package dalravia.Qbe;

public class ProjectColumnObject {
	ColumnInfo ci = null;
	String prefexOperator = null;
	String projectValue = null;
	
	public ProjectColumnObject(ColumnInfo ci, String prefixOperator){
		this.ci = ci;
		this.prefexOperator = prefixOperator;
	}
	
	String getProjectValue(){
		return projectValue;
	}
	
	void setProjectValue(String projectValue){
		this.projectValue = projectValue;
	}

	public String toString(){
		if (ci==null) return prefexOperator+projectValue;
		else
			return prefexOperator+ci.toString();
	}

}
