/*
 * Models one node of a parsed XML tree or declaration. Each element keeps its name, a type and
 * quant number, a parent link, accumulated character data, and ordered vectors of XmlAttribute and
 * child XmlElement objects. The decl_only flag is fixed at construction. In declaration mode,
 * attributes and children are de-duplicated by exact name; in document mode, every added attribute
 * or child is kept. Lookups scan the vectors linearly, and print walks the tree recursively only
 * for document nodes.
 */
package dorviria.importXML;

import zenvedex.SqlTypeDef;

import java.util.Vector;

public class XmlElement {

    public int type = 0;

    public Vector attribute;
    public Vector child;
    public String name;
    public int    quant;
    public XmlElement parent;
    public String data="";

    /**
     * True for declaration nodes. Both shorter constructors pass true, so only the five-argument
     * constructor can build a document node that accepts duplicates.
     */
    private boolean decl_only=true;

    public XmlElement(String name, int type, int quant, XmlElement parent,boolean f){
        child     = new Vector();
        attribute = new Vector();
        this.name = name;
        this.type = type;
        this.quant = quant;
        this.parent = parent;
        decl_only = f;
    }
    public XmlElement(String name, int type, int quant, XmlElement parent){
        this(name,type,quant,parent,true);
    }
    public XmlElement(String name, int type, int quant){
        this(name,type,quant,null,true);
    }

    /**
     * Declaration form: name, type, default and a required flag, with byte arrays decoded using
     * the platform default charset. In declaration mode a later attribute with exactly the same
     * name (case-sensitive, via searchAttribute) is dropped, so the first declaration wins.
     */
    public void addAttribute(byte[] name, byte[] type, byte[] dflt, int isrequired){
        if(decl_only && searchAttribute(new String(name)) !=null)
            return;
        attribute.addElement(
            new XmlAttribute(
                new String(name),
                new String(type),
                new String(dflt),
                isrequired));
    }

    public void addAttribute(byte[] name, byte[] value){
        attribute.addElement(
            new XmlAttribute(
            new String(name),
            new String(value)));
    }

    /**
     * Builds a declaration-mode child with a null parent and appends it without the duplicate
     * check that addChild(XmlElement) applies.
     */
    public void addChild(byte[] name, int type, int quant){
        XmlElement elm =new XmlElement(new String(name),type,quant);
        child.addElement(elm);
    }

    public void addChild(XmlElement elm){
        if(decl_only && searchElement(elm)!=null)
            return;
        child.addElement(elm);
    }
    public void addData(String s){
        data=data+s;
    }

    /**
     * Matches case-insensitively, unlike searchAttribute. An attribute with no value yields its
     * default, and a missing attribute yields null.
     */
    public String getAttributeValue(String name){
        int size = attribute.size();
        XmlAttribute a = null;

        for(int i=0; i<size; i++){
            a = (XmlAttribute)attribute.elementAt(i);
            if(a.name.equalsIgnoreCase(name)){
                if(a.value==null)
                    return a.dflt;
                return a.value;
            }
        }

        return null;
    }

    /**
     * Returns the mapped database type of the first TYPE attribute (in any case) whose default
     * starts with "SQL_". For example, a default of "SQL_INTEGER" is passed to SqlTypeDef, while a
     * TYPE default of "CDATA", or no TYPE at all, gives "char".
     */
    public String getType(){
        int size = attribute.size();
        XmlAttribute a = null;

        for(int i=0; i<size; i++){
            a = (XmlAttribute)attribute.elementAt(i);
            if(a.name.equalsIgnoreCase("TYPE")){
                if(a.dflt.indexOf("SQL_")==0){
                    return  SqlTypeDef.getDBMakerDbType(a.dflt);
                }
            }
        }

        return "char";
    }

    public void print(int indent){
        StringBuffer sb = new StringBuffer();

        for(int i=0; i<indent; i++){
            sb.append("  ");
        }

        String space=sb.toString();

        // Each indent unit adds two spaces; data, when present, follows the name after an arrow.
        if(data.length()>0){
            System.out.println(space + name + "-->" + data);
        }else{
            System.out.println(space + name);
        }


        if(attribute.size()>0)
            System.out.println(sb.toString() + "Attribute:(" + attribute.size() + ")");

        for(int i=0; i<attribute.size(); i++){
            System.out.println(space + attribute.elementAt(i).toString());
        }

        // Children are printed, two indent units deeper, only for document nodes.
        for(int i=0; i<child.size(); i++){
            if(decl_only)
                ((XmlElement)child.elementAt(i)).toString();
            else
                ((XmlElement)child.elementAt(i)).print(indent+2);
        }

    }

    public XmlAttribute searchAttribute(String name){
        XmlAttribute attr = null;
        int size = attribute.size();

        for(int i=0; i<size; i++){
            attr = (XmlAttribute)attribute.elementAt(i);
            if(attr.name.equals(name))
                return attr;
        }

        return null;
    }

    public XmlElement searchElement(String name){
        int size = child.size();
        XmlElement celm = null;

        for(int i=0; i<size; i++){
            celm = (XmlElement)child.elementAt(i);
            if(celm.name.equals(name))
                return celm;
        }

        return null;
    }
    private XmlElement searchElement(XmlElement elm){
        int size = child.size();
        XmlElement celm = null;

        for(int i=0; i<size; i++){
            celm = (XmlElement)child.elementAt(i);
            if(celm.name.equals(elm.name))
                return celm;
        }

        return null;
    }

    public String toString(){
        return name;
    }

    /**
     * Trims the whole accumulated text, so it belongs after all addData pieces are in.
     */
    public void trimData(){
        data=data.trim();
    }

}
