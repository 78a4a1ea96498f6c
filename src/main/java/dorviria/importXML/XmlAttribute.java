/*
 * Holds one XML attribute, either as a declaration (type, default, required flag) or as a
 * name/value pair; toString prints every field.
 */
package dorviria.importXML;

public class XmlAttribute {

  public XmlAttribute(String name, String type, String dflt, int isrequired) {
    this.name = name;
    this.type = type;
    this.dflt = dflt;
    this.isrequired = isrequired;
  }

  /**
   * This form leaves type, dflt and isrequired at their defaults.
   */
  public XmlAttribute(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public String name = null;
  public String value = null;
  private String type = null;
  public String dflt = null;

  private int isrequired = 0;

  public String toString() {
    return "name=" + name +
        " value=" + value +
        " type=" + type +
        " dflt=" + dflt +
        " is required=" + isrequired;
  }
}
