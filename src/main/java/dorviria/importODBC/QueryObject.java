/*
 * Holds a query's SQL text; it displays as "Query" plus its index.
 */
package dorviria.importODBC;

public class QueryObject {
  private int i = 0;
  String queryData = "";

  public QueryObject( String s, int i )
  {
    queryData = s;
    this.i = i;
  }
  public String toString()
  {
    return "Query" + i;
  }
}
