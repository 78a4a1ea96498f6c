/*
 * Runs a modal Swing dialog in which the user picks one function, from a list handed in by the
 * caller, to apply to a single query column, and fills in that function's extra arguments.
 * Choosing a function in the top combo runs udfFunctionComboBox_actionPerformed, which turns the
 * function name into a numeric layout code. setApplyColUdfFunctionObjects then refills one shared
 * panel with reused labels, integer fields, text fields and combos. For the two- and three-operand
 * functions, sieveColumns loads the generic combos with those entries of the static
 * QbeContainerDlg.selected_columns array whose types the function accepts. OK checks the arguments
 * of the chosen function, stores OK_OPTION and hides the dialog, while Cancel stores CANCEL_OPTION
 * and disposes it. Once the modal call returns, the caller reads getResult and then
 * getUdfFunctionSetting, which copies the current widget values into a UdfFunctionSetting.
 */
package dalravia.Qbe;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.IntegerField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * UDF function define dialog class.
 */

public class UdfFunctionDlg extends JDialog {
  /**
   * Resource bundle for every caption, label and error message in the dialog. It is declared
   * before OK_Button because field initializers run in declaration order, and the button's caption
   * is read from this bundle.
   */
  DBAResourceBundle res = new DBAResourceBundle(
          "jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
  /**
   * Built while the fields are initialized, before any constructor body runs. ReflectionAction
   * receives the handler as a method name string, so the compiler never checks that string against
   * OK_Button_actionPerformed. Renaming the method needs a matching change here.
   */
  private DbaButton OK_Button = new DbaButton(new Dimension(80, 20),res.getString("OK"),'O',
          DBAImageResource.getResource(getClass(),"/dbautimages/ok.gif"),
          new ReflectionAction(this, "OK_Button_actionPerformed"));
  /**
   * Codes 0 to 9 that sieveColumns passes to buildMatchSelectedColumns to choose one group of
   * column type names. Final fields with constant initializers are compile-time constants, and
   * that is what lets them serve as case labels in that switch.
   */
  final short BINARY = 0;
  final short STRING = 1;
  final short DATE = 2;
  final short NUMERIC = 3;
  final short FILE = 4;
  final short INTEGER = 5;
  final short BLOB = 6;
  final short CLOB = 7;
  final short TIME = 8;
  final short TIMESTAMP = 9;
  CharField charField1;
  CharField charField2;
  CharField charField3;
  /**
   * Column the function is being chosen for. init reads its columnName and type, so it must be
   * assigned before init runs.
   */
  ColumnInfo ci = null;
  JTextArea descriptionTextPane;
  JTextArea exampleTextPane;
  SteppedComboBox ftoaSteppedComboBox;
  SteppedComboBox genericSteppedComboBox1;
  SteppedComboBox genericSteppedComboBox2;
  SteppedComboBox genericSteppedComboBox3;
  SteppedComboBox highlightSteppedComboBox;
  SteppedComboBox hitposSteppedComboBox;
  IntegerField intField1;
  IntegerField intField2;
  IntegerField intField3;
  JLabel label1;
  JLabel label2;
  JLabel label3;
  JLabel label4;
  /**
   * Entries for udfFunctionComboBox. The selection handler casts every chosen item to
   * UdfFunctionInfo, so each element must be one.
   */
  Vector matchFunctionVector = null;
  Object[] next_day_oa;
  SteppedComboBox next_day_steppedComboBox;
  /**
   * Panel below the function chooser that holds the argument widgets of the current function.
   * setApplyColUdfFunctionObjects empties it and refills it on each selection.
   */
  JPanel noneApplyColPanel;
  Object[] oa1;
  Object[] oa2;
  Object[] oa3;
  /**
   * JOptionPane code that the caller reads through getResult once the modal dialog returns. It
   * starts as CANCEL_OPTION, and only the OK and Cancel handlers change it.
   */
  int result;
  /**
   * Function currently chosen in udfFunctionComboBox, or null until the first selection event.
   * sieveColumns and getUdfFunctionSetting dereference it without a null check.
   */
  UdfFunctionInfo selected_ufi;
  /**
   * Column lists behind the three generic combos. sieveColumns clears and refills all three
   * together, and buildMatchSelectedColumns adds every matching column to each, so the lists hold
   * the same columns.
   */
  Vector sieveVector1;
  Vector sieveVector2;
  Vector sieveVector3;
  /**
   * Background colour given to the two read-only description and example text areas in init.
   */
  Color sysColor = UIManager.getColor(new UIManager());
  Object[] timestampadd_oa;
  SteppedComboBox timestampadd_steppedComboBox;
  Object[] timestampdiff_oa;
  SteppedComboBox timestampdiff_steppedComboBox;
  Object[] trim_oa;
  SteppedComboBox trim_steppedComboBox;
  /**
   * Stays null until init builds the chooser from matchFunctionVector.
   */
  SteppedComboBox udfFunctionComboBox = null;
  /**
   * Function passed to setUFI. It is stored here, while the selection that drives the layout and
   * the result is kept in selected_ufi.
   */
  UdfFunctionInfo ufi = null;

  /**
   * Creates a modal dialog for the given column and its matching functions.
   * @param frame Frame
   * @param ci ColumnInfo
   * @param v Vector
   */
  public UdfFunctionDlg(Frame frame,ColumnInfo ci,Vector v) {
    // super(frame) on its own gives a non-modal dialog. setModal(true) below makes
    // setVisible(true) block the caller until OK hides the dialog or Cancel disposes it.
    super(frame);
    // Every widget is created here, before init, because init and the layout cases only add these
    // instances to panels. The same instances serve all function layouts, so a value typed for one
    // function can remain after switching unless that layout clears it.
    descriptionTextPane = new JTextArea();
    exampleTextPane = new JTextArea();
    label1 = new JLabel("label1");;
    label2 = new JLabel("label2");;
    label3 = new JLabel("label3");;
    label4 = new JLabel("label4");;
    intField1 = new IntegerField(true);
    intField2 = new IntegerField(true);
    intField3 = new IntegerField(true);
    charField1 = new CharField();
    charField2 = new CharField();
    charField3 = new CharField();
    // Options for the FTOA format combo, the HIGHLIGHT-family 0/1 combo and the HITPOS combo. The
    // last two hold only digit strings, because getUdfFunctionSetting converts their selections
    // with Integer.parseInt.
    oa1 = new Object[]{"f", "e"};
    oa2 = new Object[]{"0", "1"};
    oa3 = new Object[]{"0", "1", "2", "3"};
    timestampdiff_oa = new Object[]{
            "f","s","m","h","d","w","m","q","y"};
    // Weekday names for NEXT_DAY. getUdfFunctionSetting passes the chosen name on as a plain
    // string.
    next_day_oa = new Object[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    // Unit codes that fill the combo shown by both the TIMESTAMPADD layout (code 25) and the
    // TIMESTAMPDIFF layout (code 37).
    timestampadd_oa = new Object[]{
            "f", "s", "m", "h", "D", "W", "M", "Q", "Y"};
    trim_oa = new Object[]{"leading", "trailing", "both"};
    ftoaSteppedComboBox = new SteppedComboBox(oa1);
    highlightSteppedComboBox = new SteppedComboBox(oa2);
    hitposSteppedComboBox = new SteppedComboBox(oa3);
    next_day_steppedComboBox = new SteppedComboBox(next_day_oa);
    timestampadd_steppedComboBox = new SteppedComboBox(timestampadd_oa);
    trim_steppedComboBox = new SteppedComboBox(trim_oa);
    timestampdiff_steppedComboBox = new SteppedComboBox(timestampdiff_oa);
    // These combos start with no items. sieveColumns gives them new models each time a
    // column-operand function is picked.
    genericSteppedComboBox1 = new SteppedComboBox();
    genericSteppedComboBox2 = new SteppedComboBox();
    genericSteppedComboBox3 = new SteppedComboBox();
    // Default outcome. Closing the dialog from its title bar runs neither handler, so the caller
    // still reads CANCEL_OPTION.
    result = JOptionPane.CANCEL_OPTION;
    selected_ufi = null;
    udfFunctionComboBox = null;
    // Left-aligned flow layout, so the argument widgets appear in the order each layout case adds
    // them and wrap as space runs out.
    noneApplyColPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    sieveVector1 = new Vector();
    sieveVector2 = new Vector();
    sieveVector3 = new Vector();
    ufi = null;
    setModal(true);
    try {
      // ci and v are stored before init, because init reads ci.columnName and ci.type and builds
      // the chooser from v. A null ci makes init throw, and the catch below only prints the
      // exception.
      this.ci = ci;
      this.matchFunctionVector = v;
      init();
      // pack runs once, while init has left the argument panel empty with code 0.
      // setApplyColUdfFunctionObjects only repaints and revalidates that panel, so every later
      // argument layout has to fit this fixed, non-resizable size.
      pack();
      this.setResizable(false);
    }
    catch (Exception exception) {
      // Any exception from init or pack is printed and then swallowed, so the constructor still
      // returns, possibly with a partly built dialog.
      exception.printStackTrace();
    }
  }

  /**
   * Creates a titled dialog for the given column and its matching functions.
   * The dialog is always modal; the modal argument is ignored.
   * @param frame Frame
   * @param title String
   * @param modal boolean
   * @param ci ColumnInfo
   * @param v Vector
   */
  public UdfFunctionDlg(Frame frame, String title, boolean modal,ColumnInfo ci,Vector v) {
    // The title passed in here is overwritten, because init calls setTitle with the localized
    // title.
    super(frame, title, true);
    // The field set-up below repeats the first constructor step for step, so a change to one must
    // be made in the other as well.
    descriptionTextPane = new JTextArea();
    exampleTextPane = new JTextArea();
    label1 = new JLabel("label1");;
    label2 = new JLabel("label2");;
    label3 = new JLabel("label3");;
    label4 = new JLabel("label4");;
    intField1 = new IntegerField(true);
    intField2 = new IntegerField(true);
    intField3 = new IntegerField(true);
    charField1 = new CharField();
    charField2 = new CharField();
    charField3 = new CharField();
    oa1 = new Object[]{"f", "e"};
    oa2 = new Object[]{"0", "1"};
    oa3 = new Object[]{"0", "1", "2", "3"};
    timestampdiff_oa = new Object[]{
            "f", "s", "m", "h", "d", "w", "m", "q", "y"};
    next_day_oa = new Object[]
                  {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday",
                  "Friday", "Saturday"};
    timestampadd_oa = new Object[]{
	  "f", "s", "m", "h", "D", "W", "M", "Q", "Y"};
    trim_oa = new Object[]{"leading", "trailing", "both"};
    ftoaSteppedComboBox = new SteppedComboBox(oa1);
    highlightSteppedComboBox = new SteppedComboBox(oa2);
    hitposSteppedComboBox = new SteppedComboBox(oa3);
    next_day_steppedComboBox = new SteppedComboBox(next_day_oa);
    timestampadd_steppedComboBox = new SteppedComboBox(timestampadd_oa);
    trim_steppedComboBox = new SteppedComboBox(trim_oa);
    timestampdiff_steppedComboBox = new SteppedComboBox(timestampdiff_oa);
    genericSteppedComboBox1 = new SteppedComboBox();
    genericSteppedComboBox2 = new SteppedComboBox();
    genericSteppedComboBox3 = new SteppedComboBox();
    result = JOptionPane.CANCEL_OPTION;
    selected_ufi = null;
    udfFunctionComboBox = null;
    noneApplyColPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    sieveVector1 = new Vector();
    sieveVector2 = new Vector();
    sieveVector3 = new Vector();
    ufi = null;
    // Runs the same sequence as the first constructor: store the column and the function list,
    // build the layout, pack once and fix the size.
    try {
      this.ci = ci;
      this.matchFunctionVector = v;
      init();
      pack();
      this.setResizable(false);
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }


  /**
   * Stores CANCEL_OPTION even when an earlier OK click had stored OK_OPTION and then failed a
   * check. dispose also ends the modal wait in the caller.
   */
  public void Cancel_Button_actionPerformed(ActionEvent e) {
    result = JOptionPane.CANCEL_OPTION;
    dispose();
  }

  /**
   * Validates the chosen function's arguments by its trimmed name, compared with equalsIgnoreCase.
   * Each branch checks only the widgets its layout shows. A failed check shows an error and
   * returns with the dialog still open. A function with no branch here, such as HITPOS, NEXT_DAY
   * or CURDATE, passes straight to setVisible(false) at the end.
   */
  public void OK_Button_actionPerformed(ActionEvent e) {
    String udfName = null;

    // With nothing chosen the handler still reaches the hide at the end, so OK then acts like
    // Cancel from the caller's point of view.
    if (udfFunctionComboBox.getSelectedItem() == null) {
      result = JOptionPane.CANCEL_OPTION;
    }
    else {
      // OK_OPTION is stored before any check runs. After a failed check it stays stored while the
      // dialog remains open, until a later OK or Cancel replaces it.
      result = JOptionPane.OK_OPTION;
      udfName = udfFunctionComboBox.getSelectedItem().toString().trim();
      // HMS needs all three integer fields. For example, hours "5" with minutes left blank shows
      // the minutes message and returns before seconds is checked.
      if (udfName.equalsIgnoreCase("HMS")) {
        if (intField1.getText().trim().length() == 0) {
          GuiUt.
                  showErrorDlg(this,
                               res.getString(
                                       "Please_input_hours_value"),
                               null);
          return;
        }
        if (intField2.getText().trim().length() == 0) {
          GuiUt.
                  showErrorDlg(this,
                               res.getString("Please_input_minutes_value"),
                               null);
          return;
        }
        if (intField3.getText().trim().length() == 0) {
          GuiUt.
                  showErrorDlg(this,
                               res.getString(
                                       "Please_input_seconds_value"),
                               null);
          return;
        }
      }
      else if (udfName.equalsIgnoreCase("SPACE")) {
          // SPACE uses only intField1, which its layout (code 2) clears when it is shown.
          if (intField1.getText().trim().length() == 0) {
          GuiUt.
                  showErrorDlg(this,
                               res.getString(
                                       "Please_input_number_of_space_value"),
                               null);
          return;
        }
      }
      else if (udfName.equalsIgnoreCase("ADD_DAYS") ||
               udfName.equalsIgnoreCase("ADD_HOURS") ||
               udfName.equalsIgnoreCase("ADD_MINS") ||
               udfName.equalsIgnoreCase("ADD_MONTHS") ||
               udfName.equalsIgnoreCase("ADD_SECS") ||
               udfName.equalsIgnoreCase("ADD_YEARS")) {
          // All six ADD_ functions share intField1 under different labels (codes 3 to 8), so one
          // emptiness check covers them all.
          if (intField1.getText().trim().length() == 0) {
          GuiUt.
                  showErrorDlg(this,
                               res.getString("Please_input_udf_argument_value"),
                               null);
          return;
        }
      }
      else if (udfName.equalsIgnoreCase("FTOA")) {
          // Only the digit count is checked. The format combo always has one of its two options
          // selected.
          if (intField1.getText().trim().length() == 0) {
          GuiUt.
                  showErrorDlg(this,
                               res.getString(
                                       "Please_input_number_of_digits_after_the_decimal_value"),
                               null);
          return;
        }
      }
      else if (udfName.equalsIgnoreCase("HIGHLIGHT") ||
               udfName.equalsIgnoreCase("HTMLHIGHLIGHT")) {
          // HIGHLIGHT and HTMLHIGHLIGHT need the pattern and both wrapper strings. The 0/1 combo
          // always has a value, so it is not checked.
          if (charField1.getText().trim().length() == 0 ||
              charField2.getText().trim().length() == 0 ||
              charField3.getText().trim().length() == 0) {
          GuiUt.
                  showErrorDlg(this,
                               res.getString(
                                       "Please_input_enough_argument_value_of_udf"),
                               null);
          return;
        }
      }
      else if (udfName.equalsIgnoreCase("HITCOUNT")) {
          // HITCOUNT needs only the pattern. Its 0/1 combo is shared with the HIGHLIGHT layouts.
          if (charField1.getText().trim().length() == 0) {
          GuiUt.
                  showErrorDlg(this,
                               res.getString(
                                       "Please_input_highlight_pattern_value"),
                               null);
          return;
        }
      }
      else if (udfName.equalsIgnoreCase("LEFT") ||
               udfName.equalsIgnoreCase("RIGHT")) {
          // LEFT and RIGHT share one layout shape with a single character count in intField1.
          if (intField1.getText().trim().length() == 0) {
          GuiUt.
                  showErrorDlg(this,
                               res.getString(
                                       "Please_input_number_of_characters_to_extract_value"),
                               null);
          return;
        }
      }
      else if (udfName.equalsIgnoreCase("LOCATE")) {
          // The position is checked before the string, so when both are blank the user is told
          // about the position first, even though the LOCATE layout shows the string field first.
          if (intField1.getText().trim().length() == 0) {
          GuiUt.
                  showErrorDlg(this,
                               res.getString(
                                       "Please_input_position_in_searched_string_to_start_searching_value"),
                               null);
          return;
        }
          if (charField1.getText().trim().length() == 0) {
          GuiUt.
                  showErrorDlg(this,
                               res.getString(
                                       "Please_input_string_to_locate_value"),
                               null);
          return;
        }
      }
      else if (udfName.equalsIgnoreCase("POSITION")) {
          // POSITION only needs the search string in charField1.
          if (charField1.getText().trim().length() == 0) {
          GuiUt.
                  showErrorDlg(this,
                               res.getString(
                                       "Please_input_string_to_locate_value"),
                               null);
          return;
        }
      }
      else if (udfName.equalsIgnoreCase("REPEAT")) {
          // REPEAT only needs the repeat count in intField1.
          if (intField1.getText().trim().length() == 0) {
          GuiUt.
                  showErrorDlg(this,
                               res.getString(
                                       "Please_input_number_times_to_repeat_string_value"),
                               null);
          return;
        }
      }
      else if (udfName.equalsIgnoreCase("REPLACE")) {
          // Both the text to replace and its replacement must be non-blank, and they are checked
          // in that order.
          if (charField1.getText().trim().length() == 0) {
          GuiUt.
                  showErrorDlg(this,
                               res.getString(
                                       "Please_input_string_to_replace_value"),
                               null);
          return;
        }
          if (charField2.getText().trim().length() == 0) {
          GuiUt.
                  showErrorDlg(this,
                               res.getString(
                                       "Please_input_string_to_replace_with_value"),
                               null);
          return;
        }
      }
      else if (udfName.equalsIgnoreCase("SUBBLOB") ||
               udfName.equalsIgnoreCase("SUBBLOBTOBIN") ||
               udfName.equalsIgnoreCase("SUBBLOBTOCHAR") ||
               udfName.equalsIgnoreCase("SUBSTRING")) {
          // The four substring-style functions all need a start position in intField1 and a length
          // in intField2.
          if (intField1.getText().trim().length() == 0 ||
              intField2.getText().trim().length() == 0) {
          GuiUt.
                  showErrorDlg(this,
                               res.getString(
                                       "Please_input_enough_udf_arguments_value"),
                               null);
          return;
        }
      }
      else if (udfName.equalsIgnoreCase("TIMESTAMPADD")) {
          // Only the interval count is checked, because the unit combo always has a selection.
          if (intField1.getText().trim().length() == 0) {
          GuiUt.
                  showErrorDlg(this,
                               res.getString(
                                       "Please_input_number_of_unit_intervals_to_add_value"),
                               null);
          return;
        }
      }
      else if (udfName.equalsIgnoreCase("TRIM")) {
          // TRIM checks only the pattern. The trim rule combo always has one of its three options
          // selected.
          if (charField1.getText().trim().length() == 0) {
          GuiUt.showErrorDlg(this,
                             res.getString(
                                     "Please_input_be_trimed_pattern_value"),
                             null);
          return;
        }
      }
      else if (udfName.equalsIgnoreCase("ATAN2")) {
          // After sieveColumns each generic combo has a blank entry at index 0. Its selected item
          // is therefore never null, and the blank entry's text is empty. That makes an empty
          // trimmed string mean that neither a column nor a typed value was given.
          if ( (genericSteppedComboBox1.getSelectedItem().toString().trim().
                length() == 0) ||
              (genericSteppedComboBox2.getSelectedItem().toString()
               .trim().length() == 0)) {
          GuiUt.
                  showErrorDlg(this,
                               res.getString(
                                       "Please_input_enough_udf_arguments_value"),
                               null);
          return;
        }
	  // An index of 0 or less means typed text (index -1) or the blank row, and the blank row was
	  // already rejected above. Typed text must therefore parse as a double: "1e3" passes, while
	  // "abc" shows the numerator error. A chosen column has an index of 1 or more and skips the
	  // parse.
	  if (genericSteppedComboBox1.getSelectedIndex() <= 0) {
	      String s = genericSteppedComboBox1.getSelectedItem().toString().
		      trim();
	      try {
                  Double.parseDouble(s);
	      } catch (Exception ee) {
	          GuiUt.showErrorDlg(this,
	                             res.getString(
	                                   "Please_input_correct_decimal_value_for_numrator"),
	                             null);
	          return;
	      }
	  }
	  // Same rule for the denominator. A typed value must parse as a double, while a column picked
	  // from the list is accepted as it is.
	  if (genericSteppedComboBox2.getSelectedIndex() <= 0) {
	      String s = genericSteppedComboBox2.getSelectedItem().toString().
		      trim();
	      try {
                  Double.parseDouble(s);
	      } catch (Exception ee) {
	          GuiUt.showErrorDlg(this,
	                             res.getString(
	                                   "Please_input_correct_decimal_value_for_denominator"),
	                             null);
	          return;
	      }
	  }
      }
      else if (udfName.equalsIgnoreCase("CONCAT")) {
	  // CONCAT requires only the first operand, so the second generic combo may be left on its
	  // blank row.
	  if (genericSteppedComboBox1.getSelectedItem().toString().
		  trim().
		  length() == 0) {
          GuiUt.
                  showErrorDlg(this,
                               res.getString(
                                       "Please_input_enough_udf_arguments_value"),
                               null);
          return;
        }
      }
      else if (udfName.equalsIgnoreCase("DAYS_BETWEEN") ||
	       udfName.equalsIgnoreCase("SECS_BETWEEN") ||
	       udfName.equalsIgnoreCase("TIMESTAMPDIFF")) {
	  // These three functions are checked only for two non-blank operands. Typed text is passed on
	  // without parsing.
	  if ( (genericSteppedComboBox1.getSelectedItem().toString().
		  trim().length() == 0) ||
	      (genericSteppedComboBox2.getSelectedItem().toString()
	       .trim().
		  length() == 0)) {
          GuiUt.
                  showErrorDlg(this,
                               res.getString(
                                       "Please_input_enough_udf_arguments_value"),
                               null);
          return;
        }
      }
      else if (udfName.equalsIgnoreCase("HYPOT") ||
               udfName.equalsIgnoreCase("MOD") ||
               udfName.equalsIgnoreCase("POW")) {
	  // The rule is the same as for ATAN2, but the messages are generic: both operands must be
	  // present, and any typed operand must parse as a double.
	  if ( (genericSteppedComboBox1.getSelectedItem().toString().
		  trim().length() == 0) ||
	      (genericSteppedComboBox2.getSelectedItem().toString()
	       .trim().
		  length() == 0)) {
          GuiUt.
                  showErrorDlg(this,
                               res.getString(
                                       "Please_input_enough_udf_arguments_value"),
                               null);
          return;
        }
	  if (genericSteppedComboBox1.getSelectedIndex() <= 0) {
	      String s = genericSteppedComboBox1.getSelectedItem().toString().
		      trim();
	      try {
                  Double.parseDouble(s);
	      } catch (Exception ee) {
	          GuiUt.showErrorDlg(this,
	                             res.getString(
	                                   "Please_input_correct_decimal_value"),
	                             null);
	          return;
	      }
	  }
	  if (genericSteppedComboBox2.getSelectedIndex() <= 0) {
	      String s = genericSteppedComboBox2.getSelectedItem().toString().
		      trim();
	      try {
                  Double.parseDouble(s);
	      } catch (Exception ee) {
	          GuiUt.showErrorDlg(this,
	                             res.getString(
	                                   "Please_input_correct_decimal_value"),
	                             null);
	          return;
	      }
	  }
      }
      else if (udfName.equalsIgnoreCase("INSERT")) {
	  // INSERT needs both generic combos and both integer fields. Typed combo text is not parsed,
	  // because getUdfFunctionSetting keeps it as a string.
	  if ( (genericSteppedComboBox1.getSelectedItem().toString().
		  trim().length() == 0) ||
	      (genericSteppedComboBox2.getSelectedItem().toString()
	       .trim().
		  length() == 0) || (intField1.getText().trim().
				     length() == 0) ||
	     (intField2.getText().trim().length() == 0) ) {
          GuiUt.
                  showErrorDlg(this,
                               res.getString(
                                       "Please_input_enough_udf_arguments_value"),
                               null);
          return;
        }
      }
      else if (udfName.equalsIgnoreCase("LDEXP")) {
	  // LDEXP needs both operands. The mantissa follows the double rule, and the exponent follows
	  // the integer rule checked below.
	  if ( (genericSteppedComboBox1.getSelectedItem().toString().
		  trim().length() == 0) ||
	      (genericSteppedComboBox2.getSelectedItem().toString()
	       .trim().
		  length() == 0)) {
          GuiUt.
                  showErrorDlg(this,
                               res.getString(
                                       "Please_input_enough_udf_arguments_value"),
                               null);
          return;
        }
	  if (genericSteppedComboBox1.getSelectedIndex() <= 0) {
	      String s = genericSteppedComboBox1.getSelectedItem().toString().
		      trim();
	      try {
                  Double.parseDouble(s);
	      } catch (Exception ee) {
	          GuiUt.showErrorDlg(this,
	                             res.getString(
	                                   "Please_input_correct_decimal_value"),
	                             null);
	          return;
	      }
	  }
	  // A typed exponent must parse as an int. "3" passes, while "3.0" and "1e2" show the integer
	  // error.
	  if (genericSteppedComboBox2.getSelectedIndex() <= 0) {
	      String s = genericSteppedComboBox2.getSelectedItem().toString().
		      trim();
	      try {
                  Integer.parseInt(s);
	      } catch (Exception ee) {
	          GuiUt.showErrorDlg(this,
	                             res.getString(
	                                   "Please_input_correct_integer_value"),
	                             null);
	          return;
	      }
	  }
      }
      else if (udfName.equalsIgnoreCase("MDY")) {
	  // MDY needs all three generic combos, which its layout (code 33) shows in the order month,
	  // day, year.
	  if ( (genericSteppedComboBox1.getSelectedItem().toString().
		  trim().length() == 0) ||
	      (genericSteppedComboBox2.getSelectedItem().toString()
	       .trim().
		  length() == 0) || (genericSteppedComboBox3.getSelectedItem()
				     .toString().trim().
				     length() == 0)) {
          GuiUt.
                  showErrorDlg(this,
                               res.getString(
                                       "Please_input_enough_udf_arguments_value"),
                               null);
          return;
        }
	  // Each typed MDY part must parse as an int, because getUdfFunctionSetting converts typed
	  // parts with Integer.parseInt. For example, "12" passes and "12a" is rejected.
	  if (genericSteppedComboBox1.getSelectedIndex() <= 0) {
	      String s = genericSteppedComboBox1.getSelectedItem().toString().
		      trim();
	      try {
                  Integer.parseInt(s);
	      } catch (Exception ee) {
	          GuiUt.showErrorDlg(this,
	                             res.getString(
	                                   "Please_input_correct_integer_value"),
	                             null);
	          return;
	      }
	  }
	  if (genericSteppedComboBox2.getSelectedIndex() <= 0) {
	      String s = genericSteppedComboBox2.getSelectedItem().toString().
		      trim();
	      try {
                  Integer.parseInt(s);
	      } catch (Exception ee) {
	          GuiUt.showErrorDlg(this,
	                             res.getString(
	                                   "Please_input_correct_integer_value"),
	                             null);
	          return;
	      }
	  }
	  if (genericSteppedComboBox3.getSelectedIndex() <= 0) {
	      String s = genericSteppedComboBox3.getSelectedItem().toString().
		      trim();
	      try {
                  Integer.parseInt(s);
	      } catch (Exception ee) {
	          GuiUt.showErrorDlg(this,
	                             res.getString(
	                                   "Please_input_correct_integer_value"),
	                             null);
	          return;
	      }
	  }
      }
    }
    // Reached after all checks pass or when nothing was chosen. Hiding instead of disposing still
    // ends the modal wait, and it leaves the widgets in place for getUdfFunctionSetting to read.
    this.setVisible(false);
  }

  /**
   * Appends to all three sieve vectors each selected query column whose type name, ignoring case,
   * belongs to the group chosen by choice. The ten groups share no type name, so one sieveColumns
   * pass adds each column at most once. With choice NUMERIC and columns typed "Decimal", "INTEGER"
   * and "real", the Decimal and real columns are added, while INTEGER waits for the INTEGER group.
   */
  private void buildMatchSelectedColumns(short choice) {
    int length = QbeContainerDlg.selected_columns.length;
    ColumnInfo ci = null;
    for (int i = 0; i < length; i++) {
      // Every entry of QbeContainerDlg.selected_columns must be a ColumnInfo. This local ci hides
      // the ci field, which is the column the dialog was opened for.
      ci = (ColumnInfo) QbeContainerDlg.selected_columns[i];
      switch (choice) {
        case BINARY:
          // The same column goes into all three vectors, so each generic combo is offered an
          // identical list.
          if (ci.type.equalsIgnoreCase("binary")) {
            sieveVector1.add(ci);
	    sieveVector2.add(ci);
	    sieveVector3.add(ci);
          }
          break;
        case STRING:
          if (ci.type.equalsIgnoreCase("char") ||
              ci.type.equalsIgnoreCase("nchar") ||
              ci.type.equalsIgnoreCase("nvarchar") ||
              ci.type.equalsIgnoreCase("varchar")) {
            sieveVector1.add(ci);
	    sieveVector2.add(ci);
	    sieveVector3.add(ci);
          }
          break;
        case DATE:
          if (ci.type.equalsIgnoreCase("date")) {
            sieveVector1.add(ci);
	    sieveVector2.add(ci);
	    sieveVector3.add(ci);
          }
          break;
        case NUMERIC:
          if (ci.type.equalsIgnoreCase("decimal") ||
              ci.type.equalsIgnoreCase("double") ||
              ci.type.equalsIgnoreCase("real")) {
            sieveVector1.add(ci);
	    sieveVector2.add(ci);
	    sieveVector3.add(ci);
          }
          break;
        case FILE:
          if (ci.type.equalsIgnoreCase("file")) {
            sieveVector1.add(ci);
	    sieveVector2.add(ci);
	    sieveVector3.add(ci);
          }
          break;
        case INTEGER:
          if (ci.type.equalsIgnoreCase("integer") ||
              ci.type.equalsIgnoreCase("smallint") ||
              ci.type.equalsIgnoreCase("serial")) {
            sieveVector1.add(ci);
	    sieveVector2.add(ci);
	    sieveVector3.add(ci);
          }
          break;
        case BLOB:
          if (ci.type.equalsIgnoreCase("blob") ||
              ci.type.equalsIgnoreCase("long varbinary")) {
            sieveVector1.add(ci);
	    sieveVector2.add(ci);
	    sieveVector3.add(ci);
          }
          break;
        case CLOB:
          if (ci.type.equalsIgnoreCase("clob") ||
              ci.type.equalsIgnoreCase("nclob") ||
              ci.type.equalsIgnoreCase("long varchar")) {
            sieveVector1.add(ci);
	    sieveVector2.add(ci);
	    sieveVector3.add(ci);
          }
          break;
        case TIME:
          if (ci.type.equalsIgnoreCase("time")) {
            sieveVector1.add(ci);
	    sieveVector2.add(ci);
	    sieveVector3.add(ci);
          }
          break;
        // TIMESTAMP has no break and runs into the empty default, so the fall-through adds nothing
        // more.
        case TIMESTAMP:
          if (ci.type.equalsIgnoreCase("timestamp")) {
            sieveVector1.add(ci);
	    sieveVector2.add(ci);
	    sieveVector3.add(ci);
          }
	  default :{}
      }
    }
  }

  /**
   * Index 0 is the blank row that sieveColumns inserts. Choosing it makes the combo editable so a
   * literal can be typed. Any other index, including -1 for a typed entry, turns editing off.
   */
  public void genericSteppedComboBox1_actionPerformed(ActionEvent e) {
    if (genericSteppedComboBox1.getSelectedIndex() == 0) {
      genericSteppedComboBox1.setEditable(true);
    } else{
	genericSteppedComboBox1.setEditable(false);
    }
  }

  /**
   * Same rule as genericSteppedComboBox1_actionPerformed, applied to the second operand combo.
   */
  public void genericSteppedComboBox2_actionPerformed(ActionEvent e) {
    if (genericSteppedComboBox2.getSelectedIndex() == 0) {
      genericSteppedComboBox2.setEditable(true);
    } else{
	genericSteppedComboBox2.setEditable(false);
    }
  }

  /**
   * Same rule again, for the third combo, which only the MDY layout shows.
   */
  public void genericSteppedComboBox3_actionPerformed(ActionEvent e) {
    if (genericSteppedComboBox3.getSelectedIndex() == 0) {
      genericSteppedComboBox3.setEditable(true);
    } else{
	genericSteppedComboBox3.setEditable(false);
    }
  }

  /**
   * Returns the last value stored by the OK or Cancel handler, or CANCEL_OPTION if neither ran.
   */
  int getResult() {
    return result;
  }

  /**
   * Builds a new UdfFunctionSetting for selected_ufi from the current widget values. The
   * constructor flag is true for every name with a branch below and false for any other name.
   * Names are compared case-sensitively, and selected_ufi must not be null, so this belongs after
   * a function has been chosen and OK has passed.
   */
  public UdfFunctionSetting getUdfFunctionSetting() {
    UdfFunctionSetting ufs = null;

    String functionName = selected_ufi.name;
    if (functionName.equals("HMS")) {
      ufs = new UdfFunctionSetting(selected_ufi,true);
      // Integer values are copied only when the field returns a non-null value, and the cast
      // expects getValue to return an Integer.
      if (intField1.getValue() != null) {
        ufs.setFirstIntArg( (Integer) intField1.getValue());
      }
      if (intField2.getValue() != null) {
        ufs.setSecondIntArg( (Integer) intField2.getValue());
      }
      if (intField3.getValue() != null) {
        ufs.setThirdIntArg( (Integer) intField3.getValue());
      }
    }
    else if (functionName.equals("SPACE")) {
      ufs = new UdfFunctionSetting(selected_ufi,true);
      if (intField1.getValue() != null) {
        ufs.setFirstIntArg( (Integer) intField1.getValue());
      }
    }
    else if (functionName.equals("ADD_DAYS") ||
             functionName.equals("ADD_HOURS") ||
             functionName.equals("ADD_MINS") ||
             functionName.equals("ADD_MONTHS") ||
             functionName.equals("ADD_SECS") ||
             functionName.equals("ADD_YEARS")) {
      ufs = new UdfFunctionSetting(selected_ufi,true);
      if (intField1.getValue() != null) {
        ufs.setFirstIntArg( (Integer) intField1.getValue());
      }
    }
    else if (functionName.equals("FTOA")) {
      ufs = new UdfFunctionSetting(selected_ufi,true);
      if (intField1.getValue() != null) {
        ufs.setFirstIntArg( (Integer) intField1.getValue());
      }
      // The chosen FTOA format is stored as its option string.
      ufs.setFirstComboStrArg(ftoaSteppedComboBox.getSelectedItem().toString());
    }
    else if (functionName.equals("HIGHLIGHT") ||
             functionName.equals("HTMLHIGHLIGHT")) {
      ufs = new UdfFunctionSetting(selected_ufi,true);
      ufs.setFirstStrArg(charField1.getText());
      ufs.setSecondStrArg(charField2.getText());
      ufs.setThirdStrArg(charField3.getText());
      // The HIGHLIGHT-family combo holds only "0" and "1", so parseInt always succeeds here and
      // stores 0 or 1.
      ufs.setFirstComboIntArg(Integer.parseInt(highlightSteppedComboBox.
          getSelectedItem().toString()));
    }
    else if (functionName.equals("HITCOUNT")) {
      ufs = new UdfFunctionSetting(selected_ufi,true);
      ufs.setFirstStrArg(charField1.getText());
      // HITCOUNT reads the same shared 0/1 combo as the highlight functions.
      ufs.setFirstComboIntArg(Integer.parseInt(highlightSteppedComboBox.
          getSelectedItem().toString()));
    }
    else if (functionName.equals("HITPOS")) {
      // HITPOS has no check in OK_Button_actionPerformed, so its pattern may be empty and its
      // integer may be null. The null guard on intField1 covers the second case. The nth-pattern
      // value goes in the second combo-int slot and the return-position code in the third.
      ufs = new UdfFunctionSetting(selected_ufi,true);
      ufs.setFirstStrArg(charField1.getText());
      ufs.setFirstComboIntArg(Integer.parseInt(highlightSteppedComboBox.
          getSelectedItem().toString()));
      if (intField1.getValue() != null) {
        ufs.setSecondComboIntArg( (Integer) intField1.getValue());
      }
      ufs.setThirdComboIntArg(Integer.parseInt(hitposSteppedComboBox.
          getSelectedItem().toString()));
    }
    else if (functionName.equals("LEFT")) {
      ufs = new UdfFunctionSetting(selected_ufi,true);
      if (intField1.getValue() != null) {
        ufs.setFirstIntArg( (Integer) intField1.getValue());
      }
    }
    else if (functionName.equals("LOCATE")) {
      ufs = new UdfFunctionSetting(selected_ufi,true);
      if (intField1.getValue() != null) {
        ufs.setFirstIntArg( (Integer) intField1.getValue());
      }
      ufs.setFirstStrArg(charField1.getText());
    }
    else if (functionName.equals("NEXT_DAY")) {
      ufs = new UdfFunctionSetting(selected_ufi,true);
      // Stores the weekday name exactly as it appears in next_day_oa.
      ufs.setFirstComboStrArg(next_day_steppedComboBox.getSelectedItem().toString());
    }
    else if (functionName.equals("POSITION")) {
      ufs = new UdfFunctionSetting(selected_ufi,true);
      ufs.setFirstStrArg(charField1.getText());
    }
    else if (functionName.equals("REPEAT")) {
      ufs = new UdfFunctionSetting(selected_ufi,true);
      if (intField1.getValue() != null) {
        ufs.setFirstIntArg( (Integer) intField1.getValue());
      }
    }
    else if (functionName.equals("REPLACE")) {
      // Both REPLACE strings are copied as typed, without trimming, although OK checked their
      // trimmed lengths.
      ufs = new UdfFunctionSetting(selected_ufi,true);
      ufs.setFirstStrArg(charField1.getText());
      ufs.setSecondStrArg(charField2.getText());
    }
    else if (functionName.equals("RIGHT")) {
      ufs = new UdfFunctionSetting(selected_ufi,true);
      if (intField1.getValue() != null) {
        ufs.setFirstIntArg( (Integer) intField1.getValue());
      }
    }
    else if (functionName.equals("SUBBLOB") ||
             functionName.equals("SUBBLOBTOBIN") ||
             functionName.equals("SUBBLOBTOCHAR") ||
             functionName.equals("SUBSTRING")) {
      ufs = new UdfFunctionSetting(selected_ufi,true);
      // Start position and length go into the first and second integer slots, matching intField1
      // and intField2 in layouts 21 to 24.
      if (intField1.getValue() != null) {
        ufs.setFirstIntArg( (Integer) intField1.getValue());
      }
      if (intField2.getValue() != null) {
        ufs.setSecondIntArg( (Integer) intField2.getValue());
      }
    }
    else if (functionName.equals("TIMESTAMPADD")) {
      ufs = new UdfFunctionSetting(selected_ufi,true);
      if (intField1.getValue() != null) {
        ufs.setFirstIntArg( (Integer) intField1.getValue());
      }
      // The count comes from intField1 and the unit code from the shared timestampadd combo.
      ufs.setFirstComboStrArg(timestampadd_steppedComboBox.getSelectedItem().toString());
    }
    else if (functionName.equals("TRIM")) {
      ufs = new UdfFunctionSetting(selected_ufi,true);
      ufs.setFirstStrArg(charField1.getText());
      ufs.setFirstComboStrArg(trim_steppedComboBox.getSelectedItem().toString());
    }
    else if (functionName.equals("ATAN2") ||
	     functionName.equals("HYPOT") ||
	     functionName.equals("LDEXP") ||
	     functionName.equals("MOD") ||
	     functionName.equals("POW")) {
      ufs = new UdfFunctionSetting(selected_ufi, true);
      // Index -1 means the user typed a value, which is parsed into a double. For HYPOT, MOD and
      // POW, OK has already checked that it parses. Any other index stores the selected item
      // itself: a ColumnInfo from the sieved list, or the empty string when the blank row is still
      // chosen. For example, typed "2.5" stores 2.5, while a column picked at index 3 is stored as
      // that column object.
      if (genericSteppedComboBox1.getSelectedIndex() == -1) {
	  ufs.setFirstComboDoubleArg(Double.parseDouble(genericSteppedComboBox1.getSelectedItem().toString()));
      } else {
          ufs.setFirstObj(genericSteppedComboBox1.getSelectedItem());
      }
      if (genericSteppedComboBox2.getSelectedIndex() == -1) {
	  ufs.setSecondComboDoubleArg(Double.parseDouble(genericSteppedComboBox2.getSelectedItem().toString()));
      } else {
          ufs.setSecondObj(genericSteppedComboBox2.getSelectedItem());
      }
    }
    else if (functionName.equals("CONCAT") ||
	     functionName.equals("DAYS_BETWEEN") ||
	     functionName.equals("SECS_BETWEEN")) {
      ufs = new UdfFunctionSetting(selected_ufi, true);
      // For these functions typed text is kept as a string without parsing, and a picked column is
      // stored as its object.
      if (genericSteppedComboBox1.getSelectedIndex() == -1) {
	  ufs.setFirstComboStrArg(genericSteppedComboBox1.getSelectedItem().toString());
      } else {
          ufs.setFirstObj(genericSteppedComboBox1.getSelectedItem());
      }
      if (genericSteppedComboBox2.getSelectedIndex() == -1) {
	  ufs.setSecondComboStrArg(genericSteppedComboBox2.getSelectedItem().toString());
      } else {
          ufs.setSecondObj(genericSteppedComboBox2.getSelectedItem());
      }
    }
    else if (functionName.equals("INSERT")) {
      ufs = new UdfFunctionSetting(selected_ufi, true);
      // INSERT stores its two operands by the same typed-or-column rule, plus the start position
      // and length from the two integer fields.
      if (genericSteppedComboBox1.getSelectedIndex() == -1) {
	  ufs.setFirstComboStrArg(genericSteppedComboBox1.getSelectedItem().toString());
      } else {
          ufs.setFirstObj(genericSteppedComboBox1.getSelectedItem());
      }
      if (genericSteppedComboBox2.getSelectedIndex() == -1) {
	  ufs.setSecondComboStrArg(genericSteppedComboBox2.getSelectedItem().toString());
      } else {
          ufs.setSecondObj(genericSteppedComboBox2.getSelectedItem());
      }
      if (intField1.getValue() != null) {
        ufs.setFirstIntArg( (Integer) intField1.getValue());
      }
      if (intField2.getValue() != null) {
        ufs.setSecondIntArg( (Integer) intField2.getValue());
      }
    }
    else if (functionName.equals("MDY")) {
      ufs = new UdfFunctionSetting(selected_ufi, true);
      // Typed MDY parts are converted with Integer.parseInt. OK has already checked that they
      // parse, so typed "12" stores 12, while a picked column is stored as an object.
      if (genericSteppedComboBox1.getSelectedIndex() == -1) {
	  ufs.setFirstComboIntArg(Integer.parseInt(genericSteppedComboBox1.getSelectedItem().toString()));
      } else {
          ufs.setFirstObj(genericSteppedComboBox1.getSelectedItem());
      }
      if (genericSteppedComboBox2.getSelectedIndex() == -1) {
	  ufs.setSecondComboIntArg(Integer.parseInt(genericSteppedComboBox2.getSelectedItem().toString()));
      } else {
          ufs.setSecondObj(genericSteppedComboBox2.getSelectedItem());
      }
      if (genericSteppedComboBox3.getSelectedIndex() == -1) {
	  ufs.setThirdComboIntArg(Integer.parseInt(genericSteppedComboBox3.getSelectedItem().toString()));
      } else {
          ufs.setThirdObj(genericSteppedComboBox3.getSelectedItem());
      }
    }
    else if (functionName.equals("TIMESTAMPDIFF")) {
      ufs = new UdfFunctionSetting(selected_ufi, true);
      // TIMESTAMPDIFF moves its operands one slot down: the first combo fills the second slot and
      // the second combo fills the third, so that the unit set below can take the first slot.
      if (genericSteppedComboBox1.getSelectedIndex() == -1) {
	  ufs.setSecondComboStrArg(genericSteppedComboBox1.getSelectedItem().toString());
      } else {
          ufs.setSecondObj(genericSteppedComboBox1.getSelectedItem());
      }
      if (genericSteppedComboBox2.getSelectedIndex() == -1) {
	  ufs.setThirdComboStrArg(genericSteppedComboBox2.getSelectedItem().toString());
      } else {
          ufs.setThirdObj(genericSteppedComboBox2.getSelectedItem());
      }
      // Reads the unit from the combo shown for this function, the timestampadd combo.
      ufs.setFirstComboStrArg(timestampadd_steppedComboBox.getSelectedItem().toString());
    }
    else if (functionName.equals("CURDATE") ||
	     functionName.equals("CURTIME") ||
	     functionName.equals("DATABASE") ||
	     functionName.equals("NOW") ||
	     functionName.equals("PI") ||
	     functionName.equals("USER") ||
	     functionName.equals("CURRENT_DATE") ||
	     functionName.equals("CURRENT_TIME") ||
	     functionName.equals("CURRENT_TIMESTAMP") ||
	     functionName.equals("CURRENT_USER")) {
	// These functions take no extra arguments, so no widget is read and only the true flag is set.
	ufs = new UdfFunctionSetting(selected_ufi, true);
    }
    else {
      // Any name without a branch gets the false flag and no arguments.
      ufs = new UdfFunctionSetting(selected_ufi,false);
    }
    return ufs;
  }

  /**
   * Builds the whole layout. Column details and the function chooser with its argument panel go in
   * the north, description and example text in the centre, and buttons in the south. It needs ci
   * and matchFunctionVector to be set first.
   */
  void init() throws Exception {

    JPanel buttonPanel = new JPanel();
    HelpButton Help_Button = new HelpButton();
    DbaButton Cancel_Button = new DbaButton(new Dimension(80, 20),res.getString("Cancel"),'C',
            DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"),
            new ReflectionAction(this, "Cancel_Button_actionPerformed"));
    this.setTitle(res.getString("Choose_udf_function_title"));
    // Registers the help button through the static DbFrame.frame, which must be set before the
    // dialog is built. Otherwise the exception ends init inside the constructor's catch.
    DbFrame.frame.enableDialogHelp(getRootPane(), Help_Button, "qbe.wizard", null);
    buttonPanel.add(OK_Button);
    buttonPanel.add(Cancel_Button);
    buttonPanel.add(Help_Button);

    JLabel colNameLabel1 = new JLabel(res.getString("udf_column_name"));
    JLabel colTypeLabel1 = new JLabel(res.getString("udf_column_type"));
    JLabel colNameLabel2 = new JLabel(ci.columnName);
    JLabel colTypeLabel2 = new JLabel(ci.type);
    JPanel colNamePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    colNamePanel.add(colNameLabel1);
    colNamePanel.add(colNameLabel2);
    JPanel colTypePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    colTypePanel.add(colTypeLabel1);
    colTypePanel.add(colTypeLabel2);
    JPanel colPanel = new JPanel(new GridLayout(2, 1));
    colPanel.add(colNamePanel);
    colPanel.add(colTypePanel);

    JLabel matchUdfFunctionLabel = new JLabel(res.getString(
        "udf_match_function_name"));
    // The chooser lists matchFunctionVector in the order given, and each item's toString is what
    // the user sees and what OK compares.
    udfFunctionComboBox = new SteppedComboBox(matchFunctionVector);
    udfFunctionComboBox.setPreferredSize(new Dimension(320, 22));
    // The selection is cleared before the listener is attached, so no event reaches
    // udfFunctionComboBox_actionPerformed, which dereferences the selection. The dialog opens with
    // no function chosen.
    udfFunctionComboBox.setSelectedIndex( -1);
    udfFunctionComboBox.addActionListener(new ReflectionAction(this,
        "udfFunctionComboBox_actionPerformed"));
    // Each generic combo gets its listener once, here. Listeners stay attached when sieveColumns
    // later replaces the combo models.
    genericSteppedComboBox1.addActionListener(new ReflectionAction(this,
        "genericSteppedComboBox1_actionPerformed"));
    genericSteppedComboBox2.addActionListener(new ReflectionAction(this,
        "genericSteppedComboBox2_actionPerformed"));
    genericSteppedComboBox3.addActionListener(new ReflectionAction(this,
        "genericSteppedComboBox3_actionPerformed"));
    JPanel matchFunctionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    matchFunctionPanel.add(matchUdfFunctionLabel);
    matchFunctionPanel.add(udfFunctionComboBox);

    // Fixed widths for the shared text fields. The first is wider because it holds the main
    // pattern or string in most layouts.
    charField1.setPreferredSize(new Dimension(90, 20));
    charField2.setPreferredSize(new Dimension(50, 20));
    charField3.setPreferredSize(new Dimension(50, 20));
    // Code 0 leaves the argument panel empty until a function is chosen.
    setApplyColUdfFunctionObjects(0);

    // GridLayout gives the chooser row and the argument row equal height within the north area.
    JPanel udfPanel = new JPanel(new GridLayout(2, 1));
    udfPanel.add(matchFunctionPanel);
    udfPanel.add(noneApplyColPanel);

    JPanel northPanel = new JPanel(new GridLayout(2, 1));
    northPanel.add(colPanel);
    northPanel.add(udfPanel);

    JPanel descriptionPanel = new JPanel(new BorderLayout());
    JScrollPane descriptionScroll = new JScrollPane();
    JLabel descriptionLabel = new JLabel(res.getString("udf_description"));
    // Both text areas are read-only. The selection handler fills them from the chosen function's
    // description and example.
    descriptionTextPane.setBackground(sysColor);
    descriptionTextPane.setEditable(false);
    descriptionScroll.getViewport().add(descriptionTextPane);
    descriptionPanel.add(descriptionLabel, BorderLayout.NORTH);
    descriptionPanel.add(descriptionScroll, BorderLayout.CENTER);

    JPanel examplePanel = new JPanel(new BorderLayout());
    JScrollPane exampleScroll = new JScrollPane();
    JLabel exampleLabel = new JLabel(res.getString("udf_example"));
    exampleTextPane.setBackground(sysColor);
    exampleTextPane.setEditable(false);
    exampleScroll.getViewport().add(exampleTextPane);
    examplePanel.add(exampleLabel, BorderLayout.NORTH);
    examplePanel.add(exampleScroll, BorderLayout.CENTER);

    JPanel centerPanel = new JPanel(new GridLayout(2, 1));
    centerPanel.add(descriptionPanel);
    centerPanel.add(examplePanel);

    // North holds the column and function rows, centre holds the description and example split
    // evenly, and south holds the buttons.
    getContentPane().add(northPanel, BorderLayout.NORTH);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    getContentPane().add(centerPanel, BorderLayout.CENTER);

    // Every selected query column has its options reset to NORMAL each time this dialog is built.
    int lenn = QbeContainerDlg.selected_columns.length;
    for (int i = 0; i < lenn; i++) {
      ((ColumnInfo) QbeContainerDlg.selected_columns[i]).setOptions(ColumnInfo.NORMAL);
    }
  }

  /**
   * Rebuilds the argument panel for the chosen function layout;
   * 0 clears it, the other codes follow udfFunctionComboBox_actionPerformed.
   */
  private void setApplyColUdfFunctionObjects(int choice) {
    // Every case starts with removeAll, so widgets from the previous layout are detached before
    // the shared instances are added again in the new order.
    switch (choice) {
      case 0: {
        noneApplyColPanel.removeAll();
        break;
      }
      // HMS does not clear its three integer fields, so values left from an earlier layout are
      // still shown.
      case 1: {
        noneApplyColPanel.removeAll();
        label1.setText(res.getString("udf_hours"));
        label2.setText(res.getString("udf_minutes"));
        label3.setText(res.getString("udf_seconds"));
        noneApplyColPanel.add(label1);
        noneApplyColPanel.add(intField1);
        noneApplyColPanel.add(label2);
        noneApplyColPanel.add(intField2);
        noneApplyColPanel.add(label3);
        noneApplyColPanel.add(intField3);
        break;
      }
      // Codes 2 to 8 differ only in label text. Each shows intField1 after clearing it.
      case 2: {
        noneApplyColPanel.removeAll();
        label1.setText(res.getString("number_of_space"));
        intField1.setText("");
        noneApplyColPanel.add(label1);
        noneApplyColPanel.add(intField1);
        break;
      }
      case 3: {
        noneApplyColPanel.removeAll();
        label1.setText(res.getString("number_of_days_to_add"));
        intField1.setText("");
        noneApplyColPanel.add(label1);
        noneApplyColPanel.add(intField1);
        break;
      }
      case 4: {
        noneApplyColPanel.removeAll();
        label1.setText(res.getString("number_of_hours_to_add"));
        intField1.setText("");
        noneApplyColPanel.add(label1);
        noneApplyColPanel.add(intField1);
        break;
      }
      case 5: {
        noneApplyColPanel.removeAll();
        label1.setText(res.getString("number_of_minutes_to_add"));
        intField1.setText("");
        noneApplyColPanel.add(label1);
        noneApplyColPanel.add(intField1);
        break;
      }
      case 6: {
        noneApplyColPanel.removeAll();
        label1.setText(res.getString("number_of_months_to_add"));
        intField1.setText("");
        noneApplyColPanel.add(label1);
        noneApplyColPanel.add(intField1);
        break;
      }
      case 7: {
        noneApplyColPanel.removeAll();
        label1.setText(res.getString("number_of_seconds_to_add"));
        intField1.setText("");
        noneApplyColPanel.add(label1);
        noneApplyColPanel.add(intField1);
        break;
      }
      case 8:{
	noneApplyColPanel.removeAll();
	label1.setText(res.getString("number_of_years_to_add"));
	intField1.setText("");
	noneApplyColPanel.add(label1);
	noneApplyColPanel.add(intField1);
	break;
      }
      // FTOA clears the digit count but keeps the format combo's previous selection.
      case 9:{
	noneApplyColPanel.removeAll();
	label1.setText(res.getString("number_of_digits_after_the_decimal"));
	label2.setText(res.getString("format_to_return_the_number_in"));
	intField1.setText("");
	noneApplyColPanel.add(label1);
	noneApplyColPanel.add(intField1);
	noneApplyColPanel.add(label2);
	noneApplyColPanel.add(ftoaSteppedComboBox);
	break;
      }
      // HIGHLIGHT shows pattern, sensitivity, before string and after string, and clears all three
      // text fields.
      case 10:{
	noneApplyColPanel.removeAll();
	label1.setText(res.getString("udf_highlight_pattern"));
	label2.setText(res.getString("udf_secsitive"));
	label3.setText(res.getString("udf_before_pattern"));
	label4.setText(res.getString("udf_after_pattern"));
	charField1.setText("");
	charField2.setText("");
	charField3.setText("");
	noneApplyColPanel.add(label1);
	noneApplyColPanel.add(charField1);
	noneApplyColPanel.add(label2);
	noneApplyColPanel.add(highlightSteppedComboBox);
	noneApplyColPanel.add(label3);
	noneApplyColPanel.add(charField2);
	noneApplyColPanel.add(label4);
	noneApplyColPanel.add(charField3);
	break;
      }
      case 11:{
	noneApplyColPanel.removeAll();
	label1.setText(res.getString("udf_highlight_pattern"));
	label2.setText(res.getString("udf_secsitive"));
	charField1.setText("");
	noneApplyColPanel.add(label1);
	noneApplyColPanel.add(charField1);
	noneApplyColPanel.add(label2);
	noneApplyColPanel.add(highlightSteppedComboBox);
	break;
      }
      // HITPOS adds an nth-pattern integer and a return-position combo to the HITCOUNT widgets. It
      // clears the pattern and the integer but not the two combos.
      case 12:{
	noneApplyColPanel.removeAll();
	label1.setText(res.getString("udf_highlight_pattern"));
	label2.setText(res.getString("udf_secsitive"));
	label3.setText(res.getString("udf_the_nth_pattern"));
	label4.setText(res.getString("udf_return_position"));
	charField1.setText("");
	intField1.setText("");
	noneApplyColPanel.add(label1);
	noneApplyColPanel.add(charField1);
	noneApplyColPanel.add(label2);
	noneApplyColPanel.add(highlightSteppedComboBox);
	noneApplyColPanel.add(label3);
	noneApplyColPanel.add(intField1);
	noneApplyColPanel.add(label4);
	noneApplyColPanel.add(hitposSteppedComboBox);
	break;
      }
      // HTMLHIGHLIGHT uses exactly the same widgets and order as HIGHLIGHT in case 10.
      case 13:{
	noneApplyColPanel.removeAll();
	label1.setText(res.getString("udf_highlight_pattern"));
	label2.setText(res.getString("udf_secsitive"));
	label3.setText(res.getString("udf_before_pattern"));
	label4.setText(res.getString("udf_after_pattern"));
	charField1.setText("");
	charField2.setText("");
	charField3.setText("");
	noneApplyColPanel.add(label1);
	noneApplyColPanel.add(charField1);
	noneApplyColPanel.add(label2);
	noneApplyColPanel.add(highlightSteppedComboBox);
	noneApplyColPanel.add(label3);
	noneApplyColPanel.add(charField2);
	noneApplyColPanel.add(label4);
	noneApplyColPanel.add(charField3);
	break;
      }
      case 14:{
	noneApplyColPanel.removeAll();
	label1.setText(res.getString("number_of_characters_to_extract"));
	intField1.setText("");
	noneApplyColPanel.add(label1);
	noneApplyColPanel.add(intField1);
	break;
      }
      case 15:{
	noneApplyColPanel.removeAll();
	label1.setText(res.getString("udf_string_to_locate"));
	label2.setText(res.getString("position_in_searched_string_to_start_searching"));
	charField1.setText("");
	intField1.setText("");
	noneApplyColPanel.add(label1);
	noneApplyColPanel.add(charField1);
	noneApplyColPanel.add(label2);
	noneApplyColPanel.add(intField1);
	break;
      }
      // NEXT_DAY shows only the weekday combo, and its selection carries over between openings of
      // this layout.
      case 16:{
	noneApplyColPanel.removeAll();
	label1.setText(res.getString("weekday_the_date_will_fall_on"));
	noneApplyColPanel.add(label1);
	noneApplyColPanel.add(next_day_steppedComboBox);
	break;
      }
      // POSITION places label2 after the string field with no widget after it.
      case 17:{
	noneApplyColPanel.removeAll();
	label1.setText(res.getString("udf_string_to_locate"));
	label2.setText(res.getString("udf_in"));
	charField1.setText("");
	noneApplyColPanel.add(label1);
	noneApplyColPanel.add(charField1);
	noneApplyColPanel.add(label2);
	break;
      }
      case 18:{
	noneApplyColPanel.removeAll();
	label1.setText(res.getString("number_of_times_repeat_string"));
	intField1.setText("");
	noneApplyColPanel.add(label1);
	noneApplyColPanel.add(intField1);
	break;
      }
      case 19:{
	noneApplyColPanel.removeAll();
	label1.setText(res.getString("string_to_replace"));
	label2.setText(res.getString("string_to_replace_with"));
	charField1.setText("");
	charField2.setText("");
	noneApplyColPanel.add(label1);
	noneApplyColPanel.add(charField1);
	noneApplyColPanel.add(label2);
	noneApplyColPanel.add(charField2);
	break;
      }
      case 20:{
	noneApplyColPanel.removeAll();
	label1.setText(res.getString("number_of_characters_to_extract"));
	intField1.setText("");
	noneApplyColPanel.add(label1);
	noneApplyColPanel.add(intField1);
	break;
      }
      // SUBBLOB asks for a byte count, while codes 22 to 24 below ask for a character count. All
      // of them use the same two integer fields.
      case 21:{
	noneApplyColPanel.removeAll();
	label1.setText(res.getString("position_of_begin_extracting"));
	label2.setText(res.getString("number_of_bytes_to_extract"));
	intField1.setText("");
	intField2.setText("");
	noneApplyColPanel.add(label1);
	noneApplyColPanel.add(intField1);
	noneApplyColPanel.add(label2);
	noneApplyColPanel.add(intField2);
	break;
      }
      case 22:
      case 23:
      case 24:{
	noneApplyColPanel.removeAll();
	label1.setText(res.getString("position_of_begin_extracting"));
	label2.setText(res.getString("number_of_characters_to_extract"));
	intField1.setText("");
	intField2.setText("");
	noneApplyColPanel.add(label1);
	noneApplyColPanel.add(intField1);
	noneApplyColPanel.add(label2);
	noneApplyColPanel.add(intField2);
	break;
      }
      // TIMESTAMPADD puts the unit combo before the count field. The count is cleared, but the
      // unit selection is kept.
      case 25:{
	noneApplyColPanel.removeAll();
	label1.setText(res.getString("unit_interval_to_add"));
	label2.setText(res.getString("number_of_unit_intervals_to_add"));
	intField1.setText("");
	noneApplyColPanel.add(label1);
	noneApplyColPanel.add(timestampadd_steppedComboBox);
	noneApplyColPanel.add(label2);
	noneApplyColPanel.add(intField1);
	break;
      }
      case 26:{
	noneApplyColPanel.removeAll();
	label1.setText(res.getString("trim_rule"));
	label2.setText(res.getString("be_trimed_pattern"));
	charField1.setText("");
	noneApplyColPanel.add(label1);
	noneApplyColPanel.add(trim_steppedComboBox);
	noneApplyColPanel.add(label2);
	noneApplyColPanel.add(charField1);
	break;
      }
      // Codes 27 to 37 call sieveColumns, which dereferences selected_ufi. They are reached only
      // from the selection handler after selected_ufi is assigned.
      case 27:{
	noneApplyColPanel.removeAll();
	label1.setText(res.getString("numrator"));
	label2.setText(res.getString("denominator"));
	sieveColumns();
	noneApplyColPanel.add(label1);
	noneApplyColPanel.add(genericSteppedComboBox1);
	noneApplyColPanel.add(label2);
	noneApplyColPanel.add(genericSteppedComboBox2);
	break;
      }
      case 28:{
	noneApplyColPanel.removeAll();
	label1.setText(res.getString("place_at_the_beginning_of_the_result"));
	label2.setText(res.getString("place_at_the_end_of_the_result"));
	sieveColumns();
	noneApplyColPanel.add(label1);
	noneApplyColPanel.add(genericSteppedComboBox1);
	noneApplyColPanel.add(label2);
	noneApplyColPanel.add(genericSteppedComboBox2);
	break;
      }
      case 29:{
	noneApplyColPanel.removeAll();
	label1.setText(res.getString("first_date_of_calculation"));
	label2.setText(res.getString("second_date_of_calculation"));
	sieveColumns();
	noneApplyColPanel.add(label1);
	noneApplyColPanel.add(genericSteppedComboBox1);
	noneApplyColPanel.add(label2);
	noneApplyColPanel.add(genericSteppedComboBox2);
	break;
      }
      case 30:{
	noneApplyColPanel.removeAll();
	label1.setText(res.getString("length_of_one_leg_of_the_triangle"));
	label2.setText(res.getString("length_of_the_other_leg_of_the_triangle"));
	sieveColumns();
	noneApplyColPanel.add(label1);
	noneApplyColPanel.add(genericSteppedComboBox1);
	noneApplyColPanel.add(label2);
	noneApplyColPanel.add(genericSteppedComboBox2);
	break;
      }
      // INSERT order is source combo, start position, length, then the combo for the text to
      // insert. getUdfFunctionSetting reads them back from the same widgets.
      case 31:{
	noneApplyColPanel.removeAll();
	label1.setText(res.getString("udf_be_inserted"));
	label2.setText(res.getString("udf_start_position"));
	label3.setText(res.getString("udf_character_length"));
	label4.setText(res.getString("udf_insert"));
	sieveColumns();
	intField1.setText("");
	intField2.setText("");
	noneApplyColPanel.add(label1);
	noneApplyColPanel.add(genericSteppedComboBox1);
	noneApplyColPanel.add(label2);
        noneApplyColPanel.add(intField1);
	noneApplyColPanel.add(label3);
        noneApplyColPanel.add(intField2);
	noneApplyColPanel.add(label4);
	noneApplyColPanel.add(genericSteppedComboBox2);
	break;
      }
      case 32:{
	noneApplyColPanel.removeAll();
	label1.setText(res.getString("mantissa_x_from_the_equation"));
	label2.setText(res.getString("exponent_n_from_the_equation"));
	sieveColumns();
	noneApplyColPanel.add(label1);
	noneApplyColPanel.add(genericSteppedComboBox1);
	noneApplyColPanel.add(label2);
	noneApplyColPanel.add(genericSteppedComboBox2);
	break;
      }
      // MDY is the only layout that shows the third generic combo, in the order month, day, year.
      case 33:{
	noneApplyColPanel.removeAll();
	label1.setText(res.getString("month"));
	label2.setText(res.getString("day"));
	label3.setText(res.getString("year"));
	sieveColumns();
	noneApplyColPanel.add(label1);
	noneApplyColPanel.add(genericSteppedComboBox1);
	noneApplyColPanel.add(label2);
	noneApplyColPanel.add(genericSteppedComboBox2);
	noneApplyColPanel.add(label3);
	noneApplyColPanel.add(genericSteppedComboBox3);
	break;
      }
      case 34:{
	noneApplyColPanel.removeAll();
	label1.setText(res.getString("dividend"));
	label2.setText(res.getString("divisor"));
	sieveColumns();
	noneApplyColPanel.add(label1);
	noneApplyColPanel.add(genericSteppedComboBox1);
	noneApplyColPanel.add(label2);
	noneApplyColPanel.add(genericSteppedComboBox2);
	break;
      }
      case 35:{
	noneApplyColPanel.removeAll();
	label1.setText(res.getString("number_of_raise_to_power"));
	label2.setText(res.getString("power_of_raise_number"));
	sieveColumns();
	noneApplyColPanel.add(label1);
	noneApplyColPanel.add(genericSteppedComboBox1);
	noneApplyColPanel.add(label2);
	noneApplyColPanel.add(genericSteppedComboBox2);
	break;
      }
      case 36:{
	noneApplyColPanel.removeAll();
	label1.setText(res.getString("fisrt_time_of_calculation"));
	label2.setText(res.getString("second_time_of_calculation"));
	sieveColumns();
	noneApplyColPanel.add(label1);
	noneApplyColPanel.add(genericSteppedComboBox1);
	noneApplyColPanel.add(label2);
	noneApplyColPanel.add(genericSteppedComboBox2);
	break;
      }
      // TIMESTAMPDIFF shows the shared timestampadd unit combo, not timestampdiff_steppedComboBox.
      // getUdfFunctionSetting reads the unit from the same widget.
      case 37:{
	noneApplyColPanel.removeAll();
	label1.setText(res.getString("unit_interval"));
	label2.setText(res.getString("fisrt_timestamp"));
	label3.setText(res.getString("second_timestamp"));
	sieveColumns();
	noneApplyColPanel.add(label1);
	noneApplyColPanel.add(timestampadd_steppedComboBox);
	noneApplyColPanel.add(label2);
	noneApplyColPanel.add(genericSteppedComboBox1);
	noneApplyColPanel.add(label3);
	noneApplyColPanel.add(genericSteppedComboBox2);
	break;
      }
      // An unrecognised code leaves the panel empty, the same as code 0.
      default: {
	noneApplyColPanel.removeAll();
        break;
      }
    }
    // Repaint and revalidate make the removed widgets disappear and lay out the new ones inside
    // the panel's existing size.
    noneApplyColPanel.repaint();
    noneApplyColPanel.revalidate();
  }

  /**
   * Setting the chooser's selection fires its action listener, which rebuilds the argument panel
   * and the text areas as if the user had picked the function. A null ufi is stored but leaves the
   * selection unchanged.
   */
  public void setUFI(UdfFunctionInfo ufi) {
    this.ufi = ufi;
    if (ufi != null) {
      udfFunctionComboBox.setSelectedItem(ufi);
    }
  }

  /**
   * Rebuilds the operand lists for the chosen function. Columns are grouped by type in the order
   * of the checks below, and within each group they follow selected_columns. For example, if a
   * function accepts strings and integers and the columns are a (varchar), b (integer), c (date)
   * and d (char), the list is a, d, b.
   */
  private void sieveColumns() {
    sieveVector1.removeAllElements();
    sieveVector2.removeAllElements();
    sieveVector3.removeAllElements();
    if (selected_ufi.isAppliedBinary()) {
      buildMatchSelectedColumns( BINARY);
    }
    if (selected_ufi.isAppliedString()) {
      buildMatchSelectedColumns( STRING);
    }
    if (selected_ufi.isAppliedDate()) {
      buildMatchSelectedColumns( DATE);
    }
    if (selected_ufi.isAppliedNumeric()) {
      buildMatchSelectedColumns( NUMERIC);
    }
    if (selected_ufi.isAppliedFile()) {
      buildMatchSelectedColumns( FILE);
    }
    if (selected_ufi.isAppliedInt()) {
      buildMatchSelectedColumns( INTEGER);
    }
    if (selected_ufi.isAppliedBolb()) {
      buildMatchSelectedColumns( BLOB);
    }
    if (selected_ufi.isAppliedClob()) {
      buildMatchSelectedColumns( CLOB);
    }
    if (selected_ufi.isAppliedTime()) {
      buildMatchSelectedColumns( TIME);
    }
    if (selected_ufi.isAppliedTimeStamp()) {
      buildMatchSelectedColumns( TIMESTAMP);
    }
    // New models are installed on every call, so any operand chosen under the previous function is
    // dropped.
    genericSteppedComboBox1.setModel(new DefaultComboBoxModel(sieveVector1));
    genericSteppedComboBox2.setModel(new DefaultComboBoxModel(sieveVector2));
    genericSteppedComboBox3.setModel(new DefaultComboBoxModel(sieveVector3));
    // The blank entry at index 0 stands for a typed literal. Selecting it fires the combo
    // listener, which also turns editing on, and the explicit setEditable calls below do so
    // regardless.
    genericSteppedComboBox1.insertItemAt("",0);
    genericSteppedComboBox1.setSelectedIndex(0);
    genericSteppedComboBox2.insertItemAt("",0);
    genericSteppedComboBox2.setSelectedIndex(0);
    genericSteppedComboBox3.insertItemAt("",0);
    genericSteppedComboBox3.setSelectedIndex(0);
    // All three combos open editable, so a literal can be typed at once without first choosing the
    // blank row.
    genericSteppedComboBox1.setEditable(true);
    genericSteppedComboBox2.setEditable(true);
    genericSteppedComboBox3.setEditable(true);
  }

  /**
   * Maps the chosen function's exact, case-sensitive name to a layout code. For example, MOD gives
   * 34, a dividend and divisor pair of sieved column combos, and any name not listed gives code 0
   * with an empty panel. The cast needs a UdfFunctionInfo, and a null selection would fail at the
   * first name comparison.
   */
  public void udfFunctionComboBox_actionPerformed(ActionEvent e) {
    selected_ufi = (UdfFunctionInfo) udfFunctionComboBox.getSelectedItem();
    if (selected_ufi.name.equals("HMS")) {
      setApplyColUdfFunctionObjects(1);
    }
    else if (selected_ufi.name.equals("SPACE")) {
      setApplyColUdfFunctionObjects(2);
    }
    else if (selected_ufi.name.equals("ADD_DAYS")) {
      setApplyColUdfFunctionObjects(3);
    }
    else if (selected_ufi.name.equals("ADD_HOURS")) {
      setApplyColUdfFunctionObjects(4);
    }
    else if (selected_ufi.name.equals("ADD_MINS")) {
      setApplyColUdfFunctionObjects(5);
    }
    else if (selected_ufi.name.equals("ADD_MONTHS")) {
      setApplyColUdfFunctionObjects(6);
    }
    else if (selected_ufi.name.equals("ADD_SECS")) {
      setApplyColUdfFunctionObjects(7);
    }
    else if (selected_ufi.name.equals("ADD_YEARS")) {
      setApplyColUdfFunctionObjects(8);
    }
    else if (selected_ufi.name.equals("FTOA")) {
      setApplyColUdfFunctionObjects(9);
    }
    else if (selected_ufi.name.equals("HIGHLIGHT")) {
      setApplyColUdfFunctionObjects(10);
    }
    else if (selected_ufi.name.equals("HITCOUNT")) {
      setApplyColUdfFunctionObjects(11);
    }
    else if (selected_ufi.name.equals("HITPOS")) {
      setApplyColUdfFunctionObjects(12);
    }
    else if (selected_ufi.name.equals("HTMLHIGHLIGHT")) {
      setApplyColUdfFunctionObjects(13);
    }
    else if (selected_ufi.name.equals("LEFT")) {
      setApplyColUdfFunctionObjects(14);
    }
    else if (selected_ufi.name.equals("LOCATE")) {
      setApplyColUdfFunctionObjects(15);
    }
    else if (selected_ufi.name.equals("NEXT_DAY")) {
      setApplyColUdfFunctionObjects(16);
    }
    else if (selected_ufi.name.equals("POSITION")) {
      setApplyColUdfFunctionObjects(17);
    }
    else if (selected_ufi.name.equals("REPEAT")) {
      setApplyColUdfFunctionObjects(18);
    }
    else if (selected_ufi.name.equals("REPLACE")) {
      setApplyColUdfFunctionObjects(19);
    }
    else if (selected_ufi.name.equals("RIGHT")) {
      setApplyColUdfFunctionObjects(20);
    }
    else if (selected_ufi.name.equals("SUBBLOB")) {
      setApplyColUdfFunctionObjects(21);
    }
    else if (selected_ufi.name.equals("SUBBLOBTOBIN")) {
      setApplyColUdfFunctionObjects(22);
    }
    else if (selected_ufi.name.equals("SUBBLOBTOCHAR")) {
      setApplyColUdfFunctionObjects(23);
    }
    else if (selected_ufi.name.equals("SUBSTRING")) {
      setApplyColUdfFunctionObjects(24);
    }
    else if (selected_ufi.name.equals("TIMESTAMPADD")) {
      setApplyColUdfFunctionObjects(25);
    }
    else if (selected_ufi.name.equals("TRIM")) {
      setApplyColUdfFunctionObjects(26);
    }
    else if (selected_ufi.name.equals("ATAN2")) {
      // Names from ATAN2 onward map to codes 27 to 37, whose layouts fill the generic combos from
      // the sieved columns.
      setApplyColUdfFunctionObjects(27);
    }
    else if (selected_ufi.name.equals("CONCAT")) {
      setApplyColUdfFunctionObjects(28);
    }
    else if (selected_ufi.name.equals("DAYS_BETWEEN")) {
      setApplyColUdfFunctionObjects(29);
    }
    else if (selected_ufi.name.equals("HYPOT")) {
      setApplyColUdfFunctionObjects(30);
    }
    else if (selected_ufi.name.equals("INSERT")) {
      setApplyColUdfFunctionObjects(31);
    }
    else if (selected_ufi.name.equals("LDEXP")) {
      setApplyColUdfFunctionObjects(32);
    }
    else if (selected_ufi.name.equals("MDY")) {
      setApplyColUdfFunctionObjects(33);
    }
    else if (selected_ufi.name.equals("MOD")) {
      setApplyColUdfFunctionObjects(34);
    }
    else if (selected_ufi.name.equals("POW")) {
      setApplyColUdfFunctionObjects(35);
    }
    else if (selected_ufi.name.equals("SECS_BETWEEN")) {
      setApplyColUdfFunctionObjects(36);
    }
    else if (selected_ufi.name.equals("TIMESTAMPDIFF")) {
      setApplyColUdfFunctionObjects(37);
    }
    else {
      setApplyColUdfFunctionObjects(0);
    }
    // The description and example are shown for every function, including those with no argument
    // widgets.
    descriptionTextPane.setText(selected_ufi.description);
    exampleTextPane.setText(selected_ufi.example);
  }

}
