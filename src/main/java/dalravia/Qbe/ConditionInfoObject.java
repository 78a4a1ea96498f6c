/*
 * Holds one join or filter condition for the query builder and renders it in two forms. toString
 * returns the text shown to the user and, as a side effect, rebuilds where_clause, the SQL
 * fragment that getWhereClause later reads. The second constructor describes a key join between
 * two tables, matched column by column through two parallel vectors. The first constructor
 * describes a comparison between columns, typed text, or both. Because where_clause is rebuilt
 * only inside toString, toString must run before getWhereClause yields a condition.
 */
package dalravia.Qbe;

import java.util.Vector;

public class ConditionInfoObject {
	
	  /**
	   * Parallel vectors of ColumnInfo: element i of the primary-key list pairs with element i of
	   * the foreign-key list. A non-null pk_col_order selects the key-join form in toString.
	   */
	  Vector pk_col_order=null,fk_col_order=null;
	  TableInfo pk_ti=null,fk_ti=null;
	  ColumnInfo left_ci=null,right_ci=null;
	  String operator=null,leftCond=null,rightCond=null;
	  boolean includeBrackets=false;
	  String where_clause="";

    public ConditionInfoObject(String ope, String left_cond,String right_cond,ColumnInfo l_ci, ColumnInfo r_ci) {
      operator=ope;
      leftCond=left_cond;
      rightCond=right_cond;
      left_ci=l_ci;
      right_ci=r_ci;
    }
    public ConditionInfoObject(Vector pko,Vector ref_fko,TableInfo pt,TableInfo fkt,ColumnInfo lci,ColumnInfo rci,String opr) {
      pk_col_order=pko;
      fk_col_order=ref_fko;
      pk_ti=pt;
      fk_ti=fkt;
      right_ci=rci;
      left_ci=lci;
			operator=opr;
    }
    /**
     * Returns the fragment left by the latest toString, wrapped in parentheses when
     * includeBrackets is set; the wrapped text is written back into where_clause.
     */
    public String getWhereClause(){
      if(includeBrackets)
        where_clause="("+where_clause+")";
  		return where_clause;
  	}
  	
  	public boolean isIncludeBrackets(){
  		return includeBrackets;
  	}
  	
  	public void setIncludeBrackets(boolean include){
  		includeBrackets=include;
  	}
    
    public String toString()
    {
      String displayStr="", left="",right="";
  		ColumnInfo pk_ci=null, fk_ci=null;
  		//create string to be used as where condition in final query
  		where_clause="";
  	  if (pk_col_order!=null){
  	    int size1 = pk_col_order.size();
  	    int size2 = fk_col_order.size();
  	    // Multi-column keys, e.g. alias P with columns a,b against alias F with columns x,y and
  	    // operator "=": display becomes P(a,b) = F(x,y) and where_clause becomes P.a=F.x AND
  	    // P.b=F.y. The loop runs over the primary-key size, so the foreign-key vector needs at
  	    // least as many entries.
  	    if (pk_col_order.size()>1)
  	    {
  	      for (int i=0;i<size1;i++)
  	        {
  			      pk_ci=(ColumnInfo)pk_col_order.elementAt(i);
  			      fk_ci=(ColumnInfo)fk_col_order.elementAt(i);
  				    left=left+pk_ci.getColumnName()+",";
    					right+=fk_ci.getColumnName()+",";
  					//define additional where clause buffer for building sql query
  		  		where_clause=where_clause+pk_ti.getTableAliasName()+"."+pk_ci.getColumnName()+operator+fk_ti.getTableAliasName()+"."+fk_ci.getColumnName()+" AND ";
  		      }
  		    	// Drops the trailing comma from each column list.
  		    	left=left.substring(0,left.length()-1);
  		    	right=right.substring(0,right.length()-1);
  		  		//remove the last "AND"
  					where_clause=where_clause.substring(0,where_clause.length()-5);
  		      displayStr=pk_ti.getTableAliasName()+"("+left+") "+operator+" "+fk_ti.getTableAliasName()+"("+right+")";
  			}
  		  else
  			{
  			  // Single-column key: the display and SQL text are the same alias.column pair, with
  			  // the operator written without surrounding spaces.
  			  pk_ci=(ColumnInfo)pk_col_order.elementAt(0);
  			  fk_ci=(ColumnInfo)fk_col_order.elementAt(0);
  			  displayStr=pk_ti.getTableAliasName()+"."+pk_ci.getColumnName()+operator+fk_ti.getTableAliasName()+"."+fk_ci.getColumnName();
					//define additional where clause buffer for building sql query
		  		where_clause=where_clause+pk_ti.getTableAliasName()+"."+pk_ci.getColumnName()+operator+fk_ti.getTableAliasName()+"."+fk_ci.getColumnName();
      	}
    	}
      else if (left_ci!=null && right_ci!=null) //left_ci and right_ci are both selected
        {
          // ColumnInfo values are concatenated through their own toString, and from here on the
          // display and SQL text are identical.
          displayStr=left_ci+" "+operator+" "+right_ci;
          where_clause=displayStr;
        }
      else if (left_ci!=null && right_ci==null && rightCond!=null)
        {
          displayStr= left_ci+" "+operator+" "+rightCond;
          where_clause=displayStr;
        }
      else if (left_ci==null && right_ci!=null && leftCond!=null)
        {
          displayStr=leftCond+" "+operator+" "+right_ci;
          where_clause=displayStr;
        }
      else
        {
          // Fallback when neither column-versus-text pattern matches: both sides are taken as
          // text.
          displayStr = leftCond +" "+operator+" "+ rightCond;
          where_clause=displayStr;
        }
      // Only the display string is bracketed here; the SQL fragment gets its brackets in
      // getWhereClause.
      if(includeBrackets)
	 			displayStr="("+displayStr+")";
      return displayStr;
    }

}
