/*
 * Describes one user-defined function read from a DOM element. The constructor keeps the node, and
 * init reads its flag attributes, takes its text as the name, and takes the description and
 * example from the sibling elements that follow it. checkTypeRange maps a column's SQL type name
 * to a type code, and the isApplied accessors tell whether the function accepts that kind of
 * column. UdfFunctionsBuilder switches on the code and checks the matching flag. toString returns
 * the name, which is what lists of these objects display.
 */
package dalravia.Qbe;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class UdfFunctionInfo {

  String name = null;

  String description = null;

  String example = null;

  /**
   * Each flag starts true, but init overwrites it from the node's attribute: "1" means true and
   * any other value means false.
   */
  boolean isAggregate = true;

  boolean isAppliedCol = true;

  boolean isBinary = true;

  boolean isString = true;

  boolean isBlob = true;

  boolean isClob = true;

  boolean isFile = true;

  boolean isInt = true;

  boolean isNumeric = true;

  boolean isDate = true;

  boolean isTimeStamp = true;

  boolean isTime = true;

  Node selfNode = null;

  /**
   * Type codes returned by checkTypeRange. They must keep the same values as the final constants
   * in UdfFunctionsBuilder, whose switch compares against these results.
   */
  short BINARY = 0;

  short STRING = 1;

  short DATE = 2;

  short NUMERIC = 3;

  short FILE = 4;

  short INTEGER = 5;

  short BLOB = 6;

  short CLOB = 7;

  short TIME = 8;

  short TIMESTAMP = 9;

  public UdfFunctionInfo(Node fatherNode) {
    selfNode = fatherNode;
    init();
  }

  /**
   * Matching ignores case, and any type not listed (for example "boolean") falls through to
   * STRING, so unknown types are treated as text columns. For example, "SMALLINT" gives INTEGER
   * and "long varchar" gives CLOB. The type must not be null, since equalsIgnoreCase is called on
   * it.
   */
  short checkTypeRange(String type) {
    if ((type.equalsIgnoreCase("oid"))
        || (type.equalsIgnoreCase("binary"))) {
      return BINARY;
    }

    else if ((type.equalsIgnoreCase("char"))
        || (type.equalsIgnoreCase("ncahr"))
        || (type.equalsIgnoreCase("nvarchar"))
        || (type.equalsIgnoreCase("varchar"))) {
      return STRING;

    }

    else if ((type.equalsIgnoreCase("date"))) {
      return DATE;

    }

    else if ((type.equalsIgnoreCase("decimal"))
        || (type.equalsIgnoreCase("double"))
        || (type.equalsIgnoreCase("real"))) {
      return NUMERIC;

    }

    else if ((type.equalsIgnoreCase("file"))) {
      return FILE;

    } else if ((type.equalsIgnoreCase("integer"))
        || (type.equalsIgnoreCase("smallint"))
        || (type.equalsIgnoreCase("serial"))) {
      return INTEGER;

    } else if ((type.equalsIgnoreCase("long varbinary"))
        || (type.equalsIgnoreCase("blob"))) {
      return BLOB;

    } else if ((type.equalsIgnoreCase("long varchar"))
        || (type.equalsIgnoreCase("clob"))
        || (type.equalsIgnoreCase("nclob"))) {
      return CLOB;

    } else if ((type.equalsIgnoreCase("time"))) {
      return TIME;

    } else if ((type.equalsIgnoreCase("timestamp"))) {
      return TIMESTAMP;

    }
    else {
      return STRING;
    }
  }

  /**
   * Returns the attribute's name at index 0 and its value at index 1. It returns null when the
   * node has no attributes or lacks the one asked for.
   */
  public String[] getNodeAttributes(Node nn, String attName) {
    String[] values = new String[2];

    if (nn.hasAttributes()) {

      NamedNodeMap attrMap = nn.getAttributes();

      Attr attr = (Attr) attrMap.getNamedItem(attName);

      if (attr != null) {
        values[0] = attr.getName();

        values[1] = attr.getValue(); // attribute 的值
      }
      else {
        values = null;
      }
    }
    else {
      values = null;
    }

    return values;
  }

  /**
   * Every flag attribute read below must be present on the node. A missing one makes
   * getNodeAttributes return null, the index into the result throws, and construction fails.
   */
  private void init() {
    String[] attrValues = null;

    attrValues = getNodeAttributes(selfNode, "isAppliedCol");
    if (attrValues[1].equals("1")) {
      isAppliedCol = true;
    }
    else {
      isAppliedCol = false;
    }

    attrValues = getNodeAttributes(selfNode, "isAggregate");
    if (attrValues[1].equals("1")) {
      isAggregate = true;
    }
    else {
      isAggregate = false;
    }

    attrValues = getNodeAttributes(selfNode, "isBinary");
    if (attrValues[1].equals("1")) {
      isBinary = true;
    }
    else {
      isBinary = false;
    }

    attrValues = getNodeAttributes(selfNode, "isString");
    if (attrValues[1].equals("1")) {
      isString = true;
    }
    else {
      isString = false;
    }

    attrValues = getNodeAttributes(selfNode, "isBlob");
    if (attrValues[1].equals("1")) {
      isBlob = true;
    }
    else {
      isBlob = false;
    }

    attrValues = getNodeAttributes(selfNode, "isClob");
    if (attrValues[1].equals("1")) {
      isClob = true;
    }
    else {
      isClob = false;
    }

    attrValues = getNodeAttributes(selfNode, "isFile");
    if (attrValues[1].equals("1")) {
      isFile = true;
    }
    else {
      isFile = false;
    }

    attrValues = getNodeAttributes(selfNode, "isInt");
    if (attrValues[1].equals("1")) {
      isInt = true;
    } else {
      isInt = false;
    }

    attrValues = getNodeAttributes(selfNode, "isNumeric");
    if (attrValues[1].equals("1")) {
      isNumeric = true;
    }else {
      isNumeric = false;
    }

    attrValues = getNodeAttributes(selfNode, "isDate");
    if (attrValues[1].equals("1")) {
      isDate = true;
    }else {
      isDate = false;
    }

    attrValues = getNodeAttributes(selfNode, "isTimeStamp");
    if (attrValues[1].equals("1")) {
      isTimeStamp = true;
    }else {
      isTimeStamp = false;
    }

    attrValues = getNodeAttributes(selfNode, "isTime");
    if (attrValues[1].equals("1")) {
      isTime = true;
    }else {
      isTime = false;
    }

    /*
        name 是本节点的文本, description 和 example 是其后的兄弟节点
     */
    if (selfNode.getFirstChild() != null && selfNode.getFirstChild().getNodeValue() != null) {
      //获得name的值
      name = selfNode.getFirstChild().getNodeValue().trim(); //eg AVG
    }

    // The description and example are searched among all later siblings, not among children.
    // Non-element nodes are skipped, and if either element repeats, the last one wins. The name
    // stays null when the node's first child has no value.
    Node des_or_exam_node = selfNode.getNextSibling(); //遇到的node,**可能是**description和example节点

    while (des_or_exam_node != null) {
      if (des_or_exam_node.getNodeType() == Node.ELEMENT_NODE) {
        if (des_or_exam_node.getNodeName().equals("description")) {
          //获得description的值
          if (des_or_exam_node.getFirstChild() != null && des_or_exam_node.getFirstChild().getNodeValue() != null) {
            description = des_or_exam_node.getFirstChild().getNodeValue().trim(); //eg The AVG function returns the arithmetic mean of a set of numbers.
          }
        }
        else if (des_or_exam_node.getNodeName().equals("example")) {
          if (des_or_exam_node.getFirstChild() != null && des_or_exam_node.getFirstChild().getNodeValue() != null) {
            //获得example的值
            example = des_or_exam_node.getFirstChild().getNodeValue().trim();  // eg AVGDEPOSITS
          }
        }
      }

      des_or_exam_node = des_or_exam_node.getNextSibling();
    } //~ end of while loop.

  }

  boolean isAggregate() {
    return isAggregate;
  }

  boolean isAppliedBinary() {
    return isBinary;
  }

  boolean isAppliedBolb() {
    return isBlob;
  }

  boolean isAppliedClob() {
    return isClob;
  }

  boolean isAppliedCol() {
    return isAppliedCol;
  }

  boolean isAppliedDate() {
    return isDate;
  }

  boolean isAppliedFile() {
    return isFile;
  }

  boolean isAppliedInt() {
    return isInt;
  }

  boolean isAppliedNumeric() {
    return isNumeric;
  }

  boolean isAppliedString() {
    return isString;
  }

  boolean isAppliedTime() {
    return isTime;
  }

  boolean isAppliedTimeStamp() {
    return isTimeStamp;
  }

  /**
   * Returns null when the node had no text, since name is only set from a non-null first child
   * value.
   */
  public String toString() {
    return name;
  }
}
