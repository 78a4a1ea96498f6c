/*
 * Wraps one stored-procedure parameter: its JDBC type picks an input widget in getComponent, and
 * that type plus the parameter position drive every CallableStatement call. setParameter binds the
 * widget's value as input and registerParameter declares the slot as an output. getReturnValue
 * reads the slot back once the statement has run, so the JDBC order is bind or register, execute,
 * then read. Each SQLException is shown in an error dialog rather than thrown, so callers never
 * see a failure directly.
 */
package dalravia.StoredProcedure;

import dalravia.DbFrame;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.textField.BinaryField;
import zenvedex.textField.BlobField;
import zenvedex.textField.CharField;
import zenvedex.textField.DbaTextField;
import zenvedex.textField.DoubleField;
import zenvedex.textField.FloatField;
import zenvedex.textField.IntegerField;
import zenvedex.textField.SmallintField;

import java.awt.Component;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class ParamObject {

  Component comp = null;
  private short in_out;
  String name;
  /**
   * 1-based position of the parameter in the call, passed as the index to every get, set and
   * register call.
   */
  private int parm_order = 0;
  /**
   * java.sql.Types code that selects both the widget and the getter or setter used.
   */
  private short type;
  String type_name;

  public ParamObject(String name, short in_out, short type, String type_name, int parm_order) {
    this.name = name;
    this.type_name = type_name;
    this.in_out = in_out;
    this.type = type;
    this.parm_order = parm_order;
    // Builds the widget at construction so comp is set before setParameter casts it.
    getComponent();
  }

  public void getComponent() {
    // DECIMAL shares DoubleField with DOUBLE and BIGINT shares IntegerField with INTEGER. Any
    // unlisted type falls back to a CharField, matching the string handling in the default cases
    // of the other two methods.
    switch(type) {
      case Types.DECIMAL :
        comp = new DoubleField();
        break;
      case Types.CHAR:
      case Types.VARCHAR:
        comp = new CharField();
        break;
      case Types.SMALLINT :
        comp = new SmallintField();
        break;
      case Types.INTEGER :
      case Types.BIGINT :
        comp = new IntegerField();
        break;
      case Types.REAL :
      case Types.FLOAT:
        comp = new FloatField();
        break;
      case Types.DOUBLE :
        comp = new DoubleField();
        break;
      case Types.BINARY:
        comp = new BinaryField();
        break;
      case Types.LONGVARCHAR:
      case Types.LONGVARBINARY:
        comp = new BlobField();
        break;
      default:
        comp = new CharField();
        break;
    }
  }

  /**
   * Returns null when the slot held SQL NULL, when the type is LONGVARCHAR or LONGVARBINARY, or
   * when reading fails.
   */
  public Object getReturnValue(CallableStatement cstmt) {
    Object obj = null;
    try {
      switch(type) {
        case Types.BIGINT:
        case Types.INTEGER:
          int i = cstmt.getInt(parm_order);
          // Primitive getters return 0 for SQL NULL, so wasNull is what tells a real 0 from a
          // missing value. For an INTEGER at position 3 holding NULL, getInt(3) gives 0 and obj
          // stays null.
          if(!cstmt.wasNull())
            obj = new Integer(i);
          break;
        case Types.FLOAT:
        case Types.REAL:
          float f = cstmt.getFloat(parm_order);
          if(!cstmt.wasNull())
            obj = new Float(f);
          break;
        case Types.DECIMAL :
        case Types.DOUBLE:
          double d = cstmt.getDouble(parm_order);
          if(!cstmt.wasNull())
            obj = new Double(d);
          break;
        case Types.SMALLINT:
          short s = cstmt.getShort(parm_order);
          if(!cstmt.wasNull())
            obj = new Short(s);
          break;
        case Types.LONGVARCHAR:
        case Types.LONGVARBINARY:
          break;
        default:
          obj = cstmt.getString(parm_order);
          break;
      }
    } catch (SQLException e) {
      GuiUt.showErrorDlg(DbFrame.frame, e.getMessage(), null);
    }
    return obj;
  }

  public void registerParameter(CallableStatement cstmt) {
    try {
      // Registers with the same Types code that the getter switch keys on, so the value read back
      // matches the declared type.
      cstmt.registerOutParameter(parm_order, type);
    } catch (SQLException e) {
      GuiUt.showErrorDlg(DbFrame.frame, e.getMessage(), null);
    }
  }

  public void setParameter(CallableStatement cstmt) {
    try {
      switch(type) {
        case Types.BIGINT:
        case Types.INTEGER:
          // The cast must match what the widget chosen in getComponent returns. A null field value
          // is bound as SQL NULL of this type.
          Integer i = (Integer)((DbaTextField)comp).getValue();
          if(i == null) {
            cstmt.setNull(parm_order, type);
          } else {
            cstmt.setInt(parm_order, i.intValue());
          }
          break;
        case Types.FLOAT:
        case Types.REAL:
          Float f = (Float)((DbaTextField)comp).getValue();
          if(f == null) {
            cstmt.setNull(parm_order, type);
          } else {
            cstmt.setFloat(parm_order, f.floatValue());
          }
          break;
        case Types.DECIMAL :
        case Types.DOUBLE:
          Double d = (Double)((DbaTextField)comp).getValue();
          if(d == null) {
            cstmt.setNull(parm_order, type);
          } else {
            cstmt.setDouble(parm_order, d.doubleValue());
          }
          break;
        case Types.SMALLINT:
          Short s = (Short)((DbaTextField)comp).getValue();
          if(s == null) {
            cstmt.setNull(parm_order, type);
          } else {
            cstmt.setShort(parm_order, s.shortValue());
          }
          break;
        case Types.LONGVARCHAR:
        case Types.LONGVARBINARY:
          // For these long types the field holds a file path: the file's bytes are streamed in as
          // the parameter value, and an empty path binds NULL.
          String filename = (String)((DbaTextField)comp).getValue();
          if(filename.length() == 0) {
            cstmt.setNull(parm_order, type);
          } else {
            FileInputStream in = null;
            try {
              in = new FileInputStream(filename);
              // available() on a freshly opened file gives its size, which is used as the stream
              // length.
              cstmt.setBinaryStream(parm_order, in, in.available());
            } catch (IOException ioe) {
              // On a read failure the stream is closed and this method leaves the parameter
              // unbound.
              DbaObject.close(in);
              GuiUt.showErrorDlg(DbFrame.frame, ioe.getMessage(), null);
            }
          }
          break;
        default:
          // CHAR, VARCHAR and every unlisted type are bound as strings; a null field value becomes
          // SQL NULL.
          String str = (String)((DbaTextField)comp).getValue();
          if(str == null) {
            cstmt.setNull(parm_order, type);
          } else {
            cstmt.setString(parm_order, str);
          }
          break;
      }
    } catch (SQLException e) {
      GuiUt.showErrorDlg(DbFrame.frame, e.getMessage(), null);
    }
  }

}
