package dalravia.Qbe;

import java.util.Comparator;

/**
 * Orders the QBE functions alphabetically by name.
 */
public class UdfCompare implements Comparator {

  public int compare(Object o1, Object o2) {
    // Case is ignored, so "Abs" and "abs" compare equal; names must not be null.
    return ((UdfFunctionInfo) o1).name.compareToIgnoreCase(((UdfFunctionInfo) o2).name);
  }
}
