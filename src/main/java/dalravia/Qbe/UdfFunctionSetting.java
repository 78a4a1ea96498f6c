/*
 * Holds the argument values picked for one user-defined function, alongside the UdfFunctionInfo it
 * applies to. Values live in typed slots, up to three per kind, split between combo-box choices
 * and text-field input, and each slot has a plain getter and setter. Nothing converts between
 * slots, so a caller must read back the same slot it wrote. Slots start as 0, 0.0 or null until
 * they are set.
 */
package dalravia.Qbe;

public class UdfFunctionSetting {
  UdfFunctionInfo ufi = null;

  /**
   * Set only by the constructor.
   */
  boolean hasArgument = false;

  //  ComboArgument 可以为 String,   Integer,   double.
  //有参数的函数:
  //String或者为Double,使用 ComboStrArg, ComboDoubleArg,
  //其它为int(Date,Time,Timestamp,Integer都是int)
  String firstComboStrArg = null;

  String secondComboStrArg = null;

  String thirdComboStrArg = null;

  //numeric
  int firstComboIntArg = 0;

  int secondComboIntArg = 0;

  int thirdComboIntArg = 0;

  //double
  double firstComboDoubleArg = 0.00;

  /**
   * Only first and second double combo slots exist; there is no third.
   */
  double secondComboDoubleArg = 0.00;

  //文本输入框，可以为String,  Integer,  double
  //numeric
  int    firstIntArg    = 0;
  int    secondIntArg   = 0;
  int    thirdIntArg    = 0;

  //string
  String firstStrArg    = null;
  String secondStrArg   = null;
  String thirdStrArg    = null;

  //Java Object
  Object firstObj  = null;
  Object secondObj = null;
  Object thirdObj  = null;

  public UdfFunctionSetting(UdfFunctionInfo ufi, boolean myHasArgument) {
    this.ufi = ufi;
    hasArgument = myHasArgument;
  }

  double getFirstComboDoubleArg() {
    return firstComboDoubleArg;
  }

  int getFirstComboIntArg() {
    return firstComboIntArg;
  }

  String getFirstComboStrArg() {
    return firstComboStrArg;
  }

  int getFirstIntArg() {
    return firstIntArg;
  }

  Object getFirstObj() {
    return firstObj;
  }

  String getFirstStrArg() {
    return firstStrArg;
  }

  double getSecondComboDoubleArg() {
    return secondComboDoubleArg;
  }

  int getSecondComboIntArg() {
    return secondComboIntArg;
  }

  String getSecondComboStrArg() {
    return secondComboStrArg;
  }

  int getSecondIntArg() {
    return secondIntArg;
  }

  Object getSecondObj() {
    return secondObj;
  }

  String getSecondStrArg() {
    return secondStrArg;
  }

  int getThirdComboIntArg() {
    return thirdComboIntArg;
  }

  String getThirdComboStrArg() {
    return thirdComboStrArg;
  }

  int getThirdIntArg() {
    return thirdIntArg;
  }

  Object getThirdObj() {
    return thirdObj;
  }

  String getThirdStrArg() {
    return thirdStrArg;
  }

  /**
   * Reads the name straight from the info's field. It returns null both when no info was given and
   * when the info's node had no name text.
   */
  public String getUdfName() {
    if (ufi != null) {
      return ufi.name;
    } else
      return null;
  }

  void setFirstComboDoubleArg(double value) {
    firstComboDoubleArg = value;
  }

  void setFirstComboIntArg(int value) {
    firstComboIntArg = value;
  }

  void setFirstComboStrArg(String value) {
    firstComboStrArg = value;
  }

  void setFirstIntArg(int value) {
    firstIntArg = value;
  }

  void setFirstObj(Object obj) {
    firstObj = obj;
  }

  void setFirstStrArg(String value) {
    firstStrArg = value;
  }

  void setSecondComboDoubleArg(double value) {
    secondComboDoubleArg = value;
  }

  void setSecondComboIntArg(int value) {
    secondComboIntArg = value;
  }

  void setSecondComboStrArg(String value) {
    secondComboStrArg = value;
  }

  void setSecondIntArg(int value) {
    secondIntArg = value;
  }

  void setSecondObj(Object obj) {
    secondObj = obj;
  }

  void setSecondStrArg(String value) {
    secondStrArg = value;
  }

  void setThirdComboIntArg(int value) {
    thirdComboIntArg = value;
  }

  void setThirdComboStrArg(String value) {
    thirdComboStrArg = value;
  }

  void setThirdIntArg(int value) {
    thirdIntArg = value;
  }

  void setThirdObj(Object obj) {
    thirdObj = obj;
  }

  void setThirdStrArg(String value) {
    thirdStrArg = value;
  }
}
