/*
 * Loads the user-defined function definitions for the current language into the parent dialog's
 * udf_ht table and answers which of them fit a given column. The constructor runs init, which
 * parses a locale-specific XML resource and builds one UdfFunctionInfo per element under /root.
 * The list methods then enumerate udf_ht, so they see only what init stored there.
 * getSuitableFunctionList filters by column type through UdfFunctionInfo.checkTypeRange and the
 * per-function flags, then sorts the result.
 */
package dalravia.Qbe;

import zenvedex.locale.LocaleManager;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class UdfFunctionsBuilder {
  private QbeContainerDlg parentDlg = null;

  /**
   * Declared final so they can serve as case labels; their values mirror UdfFunctionInfo's type
   * codes.
   */
  final short BINARY   = 0;
  final short STRING   = 1;
  final short DATE     = 2;
  final short NUMERIC  = 3;
  final short FILE     = 4;
  final short INTEGER  = 5;
  final short BLOB     = 6;
  final short CLOB     = 7;
  final short TIME     = 8;
  final short TIMESTAMP    = 9;

  public UdfFunctionsBuilder(QbeContainerDlg parentDlg) {
    this.parentDlg = parentDlg;
    init();
  }

  /**
   * Returns every aggregate in udf_ht's enumeration order, unsorted and regardless of any column.
   */
  Vector getAggregateFunctionList() {
    Vector result = new Vector(); //UdfFunctionInfo
    UdfFunctionInfo ufi = null;
    for (Enumeration enumer = parentDlg.udf_ht.elements(); enumer.hasMoreElements(); ) {
      ufi = (UdfFunctionInfo) enumer.nextElement();

      if (ufi.isAggregate) {
        result.add(ufi);
      }
    }

    return result;
  }

  /*
   *  Returned list is sorted with UdfCompare
   */
  Vector getSuitableFunctionList(ColumnInfo ci, boolean isSelectAllColumn, boolean showAggregateColumn) {
    // Builds three groups. The first holds functions whose flag fits the column type. The second
    // holds column-independent functions (isAppliedCol false), but only when isSelectAllColumn is
    // true. The third holds aggregates, but only when showAggregateColumn is true. Aggregate is
    // tested first, so an aggregate never reaches the type check. For example, a varchar column
    // maps to STRING, and a non-aggregate function is kept only if its isString flag is set.
    Vector result = new Vector(); //UdfFunctionInfo

    Vector unappliedList = new Vector();
    Vector aggregateList = new Vector();

    UdfFunctionInfo ufi = null;
    short type = -1;

    for (Enumeration enumer = parentDlg.udf_ht.elements(); enumer.hasMoreElements(); ) {
      ufi = (UdfFunctionInfo) enumer.nextElement();

      //  1 check aggregate
      if (ufi.isAggregate) {
        if (showAggregateColumn) {
          aggregateList.add(ufi);
        }
      }

      else {

      //  2 check isAppliedCol
        if (ufi.isAppliedCol == false) {
          if (isSelectAllColumn) {
            unappliedList.add(ufi);
          }

        }

        else {

        //  3 Check Every Function
          type = ufi.checkTypeRange(ci.type);
          // The switch covers all ten codes that checkTypeRange can return. ci.type must not be
          // null, or checkTypeRange throws.
          switch (type) {
            case BINARY:
              if (ufi.isBinary) {
                result.add(ufi);
              }

              break;
            case STRING:
              if (ufi.isString) {
                result.add(ufi);
               }

              break;
            case DATE:
              if (ufi.isDate) {
                result.add(ufi);
              }

              break;
            case NUMERIC:
              if (ufi.isNumeric) {
                result.add(ufi);
              }

              break;
            case FILE:
              if (ufi.isFile) {
                result.add(ufi);
              }

              break;
            case INTEGER:
              if (ufi.isInt) {
                result.add(ufi);
              }

              break;
            case BLOB:
                if (ufi.isBlob) {
                  result.add(ufi);
                }
              break;

            case CLOB:
              if (ufi.isClob) {
                result.add(ufi);
              }

              break;

            case TIME:
             if (ufi.isTime) {
               result.add(ufi);
             }
             break;

            case TIMESTAMP:
              if (ufi.isTimeStamp) {
                result.add(ufi);
              }

              break;

          }}

      }}

      // The groups are appended and then sorted as a whole, so the final order comes from
      // UdfCompare alone, not from the grouping.
      int len = unappliedList.size();

      for (int i = 0; i < len; i++) {
        result.add(unappliedList.elementAt(i));

      }// end of for

      len = aggregateList.size();

      for (int i = 0; i < len; i++) {
        result.add(aggregateList.elementAt(i));

      }// end of for

      //  增加排序方法

      Object[] objects = result.toArray();

      Arrays.sort(objects, new UdfCompare());
      //  end 增加排序方法

      Vector sortV = new Vector();

      for (int i = 0; i < objects.length; i++) {
        sortV.add(objects[i]);
      }

      return sortV;
  }

  /**
   * Any parse or lookup failure is printed and swallowed, and udf_ht keeps whatever entries were
   * added before it, possibly none.
   */
  private void init() {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

    factory.setIgnoringElementContentWhitespace(true);
    // Skips white space in element content
    factory.setNamespaceAware(true);

    try{
      // no external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

      DocumentBuilder builder = factory.newDocumentBuilder();

      Document document = null;

      // The language choice picks the file suffix; for example, choice 3 yields
      // /dalravia/Qbe/udfdef_zh_CN.xml, and an unknown choice falls back to en_US. The resource is
      // looked up through this class.
      String udf_def_file = "/dalravia/Qbe/udfdef";
      // 0 English, 1 Taiwanese, 2 Japanese, 3 Chinese
      switch(LocaleManager.getLanguageChoice()){
        case 0:
          udf_def_file += "_en_US.xml";
          break;
        case 1:
          udf_def_file += "_zh_TW.xml";
          break;
        case 2:
          udf_def_file += "_ja_JP.xml";
          break;
        case 3:
          udf_def_file += "_zh_CN.xml";
          break;
        default:
          udf_def_file += "_en_US.xml";
      }
      document = builder.parse(getClass().
                               getResourceAsStream(udf_def_file));

      Node search_node = null;
      Node udf_node = null;
      Node udf_desc_node = null;

      search_node = XPathAPI.selectSingleNode(document, "/root");

      //遍历 root 的子节点
      udf_node = search_node.getFirstChild();
      UdfFunctionInfo ufi = null;
      while (udf_node != null) {
        if (udf_node.getNodeType() == Node.ELEMENT_NODE) {

//          查找ELEMENT_NODE节点

          udf_desc_node = udf_node.getFirstChild();

          // Skips non-element children to reach the first element, which becomes the function's
          // node. A function element with no element child runs off the end and throws, which ends
          // the whole load.
          while (udf_desc_node.getNodeType() != Node.ELEMENT_NODE) {
            udf_desc_node = udf_desc_node.getNextSibling();
          }

          ufi = new UdfFunctionInfo(udf_desc_node);

          // Entries are keyed by function name; both list methods read functions back from this
          // table, not from the builder.
          parentDlg.udf_ht.put(ufi.name, ufi);
        }

        udf_node = udf_node.getNextSibling();
      }
    } //  end try
    catch (Exception ee) {
      ee.printStackTrace();
    }

  }

}
