/*
 * Runs a five-page modal wizard that collects the settings for a replication schedule, builds a
 * "create schedule" SQL statement from them and executes it over DbFrame.conn_DatabaseConnection.
 * The pages live in the panels vector in display order, with index 0 to 4 holding Panel_schedule1
 * to Panel_schedule5, and cur_step holds the one-based number of the page on screen. The Next
 * handler validates the visible page, builds the following page the first time it is reached and
 * reuses it afterwards, and swaps it into jPanel1. Previous steps back without discarding later
 * pages, so their inputs survive. On the last page Next becomes Finish, and a successful execution
 * closes and disposes the dialog.
 */
package wizard.schedule;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class Wizard_schedule extends JDialog {
  DBAResourceBundle     res              =
    new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
  DbaButton             Cancel_Button    = new DbaButton();
  DbaButton             Next_Button      = new DbaButton();
  DbaButton             Previous_Button  = new DbaButton();
  /**
   * Holds the wizard pages in step order. Later code casts by fixed index (1 for Panel_schedule2,
   * 2 for Panel_schedule3, 3 for Panel_schedule4), so pages must only be appended in this order.
   */
  private Vector        panels           = new Vector();
  /**
   * One-based number of the page on screen once jbInit has run (1 for the introduction page). It
   * is 0 only before the first page is added.
   */
  private int           cur_step         = 0;
  private Vector        remoteDBDriverVector;
  JPanel                jPanel1          = new JPanel();
  Color                 sysColor         = UIManager.getColor(new UIManager());
  /**
   * Set when Next revisits the remote-database page from the introduction, so that the Next
   * listener in jbInit re-evaluates whether Next may stay enabled. The listener clears it right
   * after.
   */
  private boolean       isMoreTimes      = false;
  /**
   * Selects which checkbox rules apply in the Next handler and in combineSqlString, for example
   * whether express replication and the stop-on-error option take effect.
   */
  boolean               isDBMaker        = true;
  HelpButton            help_Button      = new HelpButton();

  public Wizard_schedule(Frame frame, String title, boolean modal) {
    super(frame, title, modal);

    // A failure in jbInit is only printed. The dialog is still constructed, packed and locked to
    // its packed size.
    try {
      jbInit();
      this.pack();
      this.setResizable(false);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  public Wizard_schedule(Frame frame) {
    super(frame);

    try {
      jbInit();
      this.pack();
      this.setResizable(false);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Hides the dialog, drops every page reference and releases its window resources. Nothing is
   * executed.
   */
  public void Cancel_Button_actionPerformed(ActionEvent e) {
    setVisible(false);
    panels.removeAllElements();
    this.dispose();
  }

  /**
   * Advances one page. Invariant on entry: panels.elementAt(cur_step - 1) is the page on screen.
   * Each failed check decrements cur_step, so the common swap at the end re-adds the same page and
   * increments cur_step back, leaving the wizard where it was.
   */
  void Next_Button_actionPerformed(ActionEvent e) {
    JPanel cur_panel = (JPanel) panels.elementAt(cur_step - 1);

    // On the review page Next acts as Finish. The current text of the editor pane is executed, not
    // a regenerated statement. The dialog closes only when executeSQL returns true; otherwise it
    // stays on the review page.
    if (cur_panel instanceof Panel_schedule5) {
      Panel_schedule5 tmpSchedule5 = (Panel_schedule5) cur_panel;

      String s = tmpSchedule5.jEditorPane1.getText().trim();
      if (DbFrame.conn_DatabaseConnection.executeSQL(this,
          s, false) == true) {
        GuiUt.showInformationDlg(this,
                                 res.getString("The_schedule_is_created_successful"));
        setVisible(false);
        panels.removeAllElements();
        this.dispose();
      }
    } else {
      // Equal size means the following page has never been built, so it is created here. Otherwise
      // the else branch reuses the page kept from an earlier pass and only refreshes titles and
      // dependent state.
      if (panels.size() == cur_step) {
        if (cur_step == 1) {
          panels.add(cur_step, new Panel_schedule2(this));
          setTitle(res.getString("Create_Schedule_Wizard_Select_the_Remote_Database_Name"));
        } else if (cur_step == 2) {
          Panel_schedule2 schedule2 = (Panel_schedule2) panels.elementAt(cur_step - 1);

          // A remote database typed in by the user is checked against existing schedules. A
          // duplicate name keeps the wizard on this page with a warning.
          if (schedule2.userCheckBox.isSelected()) {
            if (DbFrame.conn_DatabaseConnection.isScheduleExist(
                schedule2.userRemoteDBNameTextField.getText().trim()) == true) {
              GuiUt.showWarningDlg(this, res.getString("Warning"),
                                   schedule2.userRemoteDBNameTextField.getText().
                                   trim() + " " + res.getString("already_exist"));
              cur_step--;
            } else {
              panels.add(cur_step, new Panel_schedule3(this));
              setTitle(res.getString("Create_Schedule_Wizard_Start_Time_of_Replicating_and_Replicating_Period"));
            }
          } else {
            panels.add(cur_step, new Panel_schedule3(this));
            setTitle(res.getString("Create_Schedule_Wizard_Start_Time_of_Replicating_and_Replicating_Period"));
          }
        } else if (cur_step == 3) {
          Panel_schedule3 schedule3 = (Panel_schedule3) panels.elementAt(cur_step - 1);

          if (validatePanel3(schedule3) == false) {
            cur_step--;
          } else {
            // Panel_schedule4 receives the remote-database page at index 1 so it can read that
            // page's choices.
            panels.add(cur_step,
                       new Panel_schedule4(this,
                                           (Panel_schedule2) panels.elementAt(1)));
            setTitle(res.getString("Create_Schedule_Wizard_Retry_Times_and_the_Period_Seconds_of_Next_Retry"));
          }
        } else if (cur_step == 4) {
          Panel_schedule4 tmpSchedule4 = (Panel_schedule4) panels.elementAt(3);

          if (validatePanel4(tmpSchedule4) == false) {
            cur_step--;
          } else {
            // The review page is filled from combineSqlString, and the Next button is relabelled
            // as Finish with its own icon and mnemonic.
            Panel_schedule5 tmpSchedule5 = new Panel_schedule5(this);
            tmpSchedule5.jEditorPane1.setText(combineSqlString());

            panels.add(cur_step, tmpSchedule5);
            Next_Button.setText(res.getString("Finish"));
            Next_Button.setIcon(DBAImageResource.getResource(
                                    getClass(), "/dbautimages/finish.gif"));
            Next_Button.setMnemonic('F');
            setTitle(res.getString("Create_Schedule_Wizard_Final_Review"));
          }
        }
      } else {
        // Flags the revisit so the Next listener checks the required fields of the remote-database
        // page that already exists.
        if (cur_step == 1) {
          setTitle(res.getString("Create_Schedule_Wizard_Select_the_Remote_Database_Name"));
          isMoreTimes = true;
        } else if (cur_step == 2) {
          Panel_schedule2 schedule2 = (Panel_schedule2) panels.elementAt(cur_step -
              1);

          if (schedule2.userCheckBox.isSelected()) {
            if (DbFrame.conn_DatabaseConnection.isScheduleExist(
                schedule2.userRemoteDBNameTextField.getText().trim()) == true) {
              GuiUt.showWarningDlg(this, res.getString("Warning"),
                                   schedule2.userRemoteDBNameTextField.getText().
                                   trim() + " " + res.getString("already_exist"));
              cur_step--;
            } else {
              setTitle(res.getString("Create_Schedule_Wizard_Start_Time_of_Replicating_and_Replicating_Period"));
            }
          } else {
            setTitle(res.getString("Create_Schedule_Wizard_Start_Time_of_Replicating_and_Replicating_Period"));
          }
        } else if (cur_step == 3) {
          // On a revisit Panel_schedule4 already exists, so its checkboxes are reconciled here
          // with the current choices. Without isDBMaker the schema checkbox is forced on and
          // locked; with it, selecting express replication clears and disables stop-on-error.
          Panel_schedule2 tmpSchedule2 = (Panel_schedule2) panels.elementAt(1);
          Panel_schedule3 tmpSchedule3 = (Panel_schedule3) panels.elementAt(2);
          Panel_schedule4 tmpSchedule4 = (Panel_schedule4) panels.elementAt(3);

          if (validatePanel3(tmpSchedule3) == false) {
            cur_step--;
          } else {
            if (isDBMaker == false) {
              tmpSchedule4.checkSchemaCheckBox.setSelected(true);
              tmpSchedule4.checkSchemaCheckBox.setEnabled(false);
              tmpSchedule4.stopErrorCheckBox.setEnabled(true);
            } else {
              tmpSchedule4.checkSchemaCheckBox.setEnabled(true);
              if (tmpSchedule2.expressCheckBox.isSelected()) {
                tmpSchedule4.stopErrorCheckBox.setSelected(false);
                tmpSchedule4.stopErrorCheckBox.setEnabled(false);
              } else {
                tmpSchedule4.stopErrorCheckBox.setEnabled(true);
              }
            }

            setTitle(res.getString("Create_Schedule_Wizard_Retry_Times_and_the_Period_Seconds_of_Next_Retry"));
          }
        } else if (cur_step == 4) {
          Panel_schedule4 tmpUser4 = (Panel_schedule4) panels.elementAt(cur_step -
              1);

          if (validatePanel4(tmpUser4) == false) {
            cur_step--;
          } else {
            // The kept review page gets a freshly generated statement, so any manual edits made to
            // it on an earlier pass are replaced.
            Panel_schedule5 tmpUser5 = (Panel_schedule5) panels.elementAt(cur_step);
            tmpUser5.jEditorPane1.setText(combineSqlString());

            Next_Button.setText(res.getString("Finish"));
            Next_Button.setIcon(DBAImageResource.getResource(
                                    getClass(), "/dbautimages/finish.gif"));
            Next_Button.setMnemonic('F');
            setTitle(res.getString("Create_Schedule_Wizard_Final_Review"));
          }
        }
      }

      // swap the previous step's panel for the current one
      jPanel1.remove((JPanel) panels.elementAt(cur_step - 1));
      // The new page occupies the top 640 by 440 area, leaving the row at y 450 for the buttons.
      // The help id is set from the zero-based page index before cur_step moves to the page's
      // one-based number.
      jPanel1.add((JPanel) panels.elementAt(cur_step),
                  new XYConstraints(0, 0, 640, 440));
      Previous_Button.setEnabled(true);
      jPanel1.revalidate();
      jPanel1.repaint();
      setHelpId(cur_step);
      cur_step++;
    }
  }

  /**
   * Steps back one page. After the decrement, cur_step is the one-based number of the page to
   * show, so the page at index cur_step is removed and the one at cur_step - 1 is restored. Pages
   * ahead stay in panels for reuse. For example, leaving the review page with cur_step 5 sets it
   * to 4, removes Panel_schedule5 and shows Panel_schedule4.
   */
  public void Previous_Button_actionPerformed(ActionEvent e) {
    cur_step--;
    setHelpId(cur_step - 1);
    if (cur_step == 1) {
      jPanel1.remove((Panel_schedule2) panels.elementAt(cur_step));
      jPanel1.add((Panel_schedule1) panels.elementAt(cur_step - 1),
                  new XYConstraints(0, 0, 640, 440));
      // Back on the introduction page there is no earlier page to go to.
      Previous_Button.setEnabled(false);
      Next_Button.setEnabled(true);
      setTitle(res.getString("Create_Schedule_Wizard_Introduction"));
    } else if (cur_step == 2) {
      jPanel1.remove((Panel_schedule3) panels.elementAt(cur_step));
      jPanel1.add((Panel_schedule2) panels.elementAt(cur_step - 1),
                  new XYConstraints(0, 0, 640, 440));
      setTitle(res.getString("Create_Schedule_Wizard_Select_the_Remote_Database_Name"));
    } else if (cur_step == 3) {
      jPanel1.remove((Panel_schedule4) panels.elementAt(cur_step));
      jPanel1.add((Panel_schedule3) panels.elementAt(cur_step - 1),
                  new XYConstraints(0, 0, 640, 440));
      setTitle(res.getString("Create_Schedule_Wizard_Start_Time_of_Replicating_and_Replicating_Period"));
    } else if (cur_step == 4) {
      jPanel1.remove((Panel_schedule5) panels.elementAt(cur_step));
      jPanel1.add((Panel_schedule4) panels.elementAt(cur_step - 1),
                  new XYConstraints(0, 0, 640, 440));
      setTitle(res.getString("Create_Schedule_Wizard_Retry_Times_and_the_Period_Seconds_of_Next_Retry"));
    }

    // Leaving any page, including the review page, restores the Next label, icon and mnemonic that
    // Finish replaced.
    Next_Button.setText(res.getString("Next_"));
    Next_Button.setIcon(DBAImageResource.getResource(
                            getClass(), "/jdbaimages/next.gif"));

    Next_Button.setMnemonic('N');
    jPanel1.revalidate();
    jPanel1.repaint();
  }

  /**
   * Builds the statement from pages 2 to 4 by appending clauses in a fixed order: replication
   * kind, quoted remote database with an optional driver, start date and time, interval, retry
   * settings, stop on error, the schema-check option and the credentials. Example: remote database
   * REMOTE1 of type Oracle, 2 days with interval time 00:00:00, and 3 retries after 10 seconds
   * gives create schedule for replication to "REMOTE1" ( ORACLE ) begin at <date> <time> every 2
   * days retry 3 times after 10 seconds identified by followed by the user name.
   */
  private String combineSqlString() {
    Panel_schedule2 tmpSchedule2 = (Panel_schedule2) panels.elementAt(1);
    Panel_schedule3 tmpSchedule3 = (Panel_schedule3) panels.elementAt(2);
    Panel_schedule4 tmpSchedule4 = (Panel_schedule4) panels.elementAt(3);
    String sqlString = "create schedule for ";

    // Express replication is emitted only when isDBMaker is set and the express checkbox is both
    // enabled and selected. Every other case yields plain replication.
    if (isDBMaker) {
      if (tmpSchedule2.expressCheckBox.isEnabled()) {
        if (tmpSchedule2.expressCheckBox.isSelected()) {
          sqlString = sqlString + "express replication to ";
        } else {
          sqlString = sqlString + "replication to ";
        }
      } else {
        sqlString = sqlString + "replication to ";
      }
    } else
      sqlString = sqlString + "replication to ";

    String tmpStr;
    String dbbrand = "DBMASTER";

    // dbbrand matches the fallback of mapDatabaseDriver, so a remote database of the local product
    // type gets no driver suffix, while ORACLE or MICROSOFT is appended in parentheses.
    if (LocaleManager.getIsDBMaker() == true) {
      dbbrand = "DBMAKER";
    }

    // The remote name comes from the free-text field when the user checkbox is selected, otherwise
    // from the name combo box. In both cases the type combo box beside it picks the driver.
    if (tmpSchedule2.userCheckBox.isSelected()) {
      tmpStr = mapDatabaseDriver(tmpSchedule2.userRemoteDBTypeComboBox.
                                 getSelectedItem().toString().trim());
      if (tmpStr.equals(dbbrand)) {
        sqlString = sqlString + "\"" +
            tmpSchedule2.userRemoteDBNameTextField.getText().trim() + "\"";
      } else {
        sqlString = sqlString + "\"" +
            tmpSchedule2.userRemoteDBNameTextField.getText().trim() + "\"" +
            " ( " + tmpStr + " )";
      }
    } else {
      tmpStr = mapDatabaseDriver(tmpSchedule2.remoteDBTypeComboBox.
                                 getSelectedItem().toString().trim());
      if (tmpStr.equals(dbbrand)) {
        sqlString = sqlString + "\"" +
            tmpSchedule2.remoteDBNameComboBox.getSelectedItem().toString().
            trim() + "\"";
      } else {
        sqlString = sqlString + "\"" +
            tmpSchedule2.remoteDBNameComboBox.getSelectedItem().toString().
            trim() + "\"" + " ( " + tmpStr + " )";
      }
    }
    sqlString = sqlString + " begin at " +
        tmpSchedule3.startDateTextField.getText().trim()
        + " " + tmpSchedule3.startTimeTextField.getText().trim() + " every ";
    // A nonzero day count emits N days, followed by "and" plus the time only when the time is not
    // 00:00:00. With zero days the time field alone is the interval, for example every 01:00:00.
    if (tmpSchedule3.everyDaysTextField.getInt() != 0) {
      sqlString = sqlString + tmpSchedule3.everyDaysTextField.getValue().toString()
          + " days ";
      if (!tmpSchedule3.everyTimesTextField.getText().trim().equals("00:00:00")) {
        sqlString = sqlString + "and " + tmpSchedule3.everyTimesTextField.getText().trim() +
            " ";
      }
    } else
      sqlString = sqlString + tmpSchedule3.everyTimesTextField.getText().trim() + " ";

    // The retry delay is written only when the retry count is nonzero, so a delay with zero
    // retries is dropped.
    if (tmpSchedule4.retryTimesTextField.getValue().intValue() != 0) {
      sqlString = sqlString + "retry " +
          tmpSchedule4.retryTimesTextField.getValue().toString().trim() +
          " times ";
      if (tmpSchedule4.retrySecondsTextField.getValue().intValue() != 0) {
        sqlString = sqlString + "after " +
            tmpSchedule4.retrySecondsTextField.getValue().toString().trim() +
            " seconds ";
      }
    }
    // Under isDBMaker, stop on error is suppressed while express replication is selected. This
    // matches the revisit path of the Next handler, which disables that checkbox in the same case.
    if (isDBMaker) {
      if (!tmpSchedule2.expressCheckBox.isSelected()) {
        if (tmpSchedule4.stopErrorCheckBox.isSelected()) {
          sqlString = sqlString + "stop on error ";
        }
      }
    } else {
      if (tmpSchedule4.stopErrorCheckBox.isSelected()) {
        sqlString = sqlString + "stop on error ";
      }
    }

    if (tmpSchedule4.checkSchemaCheckBox.isSelected()) {
      sqlString = sqlString + "with no check ";
    }
    sqlString = sqlString + "identified by " +
        GuiUt.getIDString(tmpSchedule2.userName_TextField.getText());
    // The password is appended only when it is non-empty, so an empty password leaves just the
    // user name after identified by.
    if (tmpSchedule2.Password.getPassword().length > 0) {
      sqlString += " " +
          GuiUt.getIDString(new String(tmpSchedule2.Password.getPassword()));
    }
    return sqlString;
  }

  /**
   * Lays out jPanel1 with absolute XYLayout coordinates, wires the buttons and shows the
   * introduction page. It must run before any navigation, because it is what sets cur_step to 1.
   */
  void jbInit() throws Exception {
    this.getContentPane().setLayout(new BorderLayout());
    this.setSize(new Dimension(640, 480));
    this.setTitle(res.getString("Create_Schedule_Wizard_Introduction"));
    jPanel1.setLayout(new XYLayout(640, 480));

    jPanel1.setPreferredSize(new Dimension(640, 480));
    jPanel1.setMaximumSize(new Dimension(640, 480));
    jPanel1.setMinimumSize(new Dimension(640, 480));
    // Next uses an anonymous listener so that, after the step logic runs, the isMoreTimes check
    // can enable or disable Next based on the remote-database page now at cur_step - 1.
    Next_Button.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Next_Button_actionPerformed(e);

        if (isMoreTimes) {
          Panel_schedule2 mySchedule2 =
              (Panel_schedule2) panels.elementAt(cur_step - 1);

          // With a user-entered database, both the user name and the database name are required;
          // otherwise only the user name is.
          if (mySchedule2.userCheckBox.isSelected()) {
            if (mySchedule2.userName_TextField.getText().length() == 0 ||
                mySchedule2.userRemoteDBNameTextField.getText().length() == 0) {
              Next_Button.setEnabled(false);
            } else {
              Next_Button.setEnabled(true);
            }
          } else {
            if (mySchedule2.userName_TextField.getText().equalsIgnoreCase("")) {
              Next_Button.setEnabled(false);
            } else {
              Next_Button.setEnabled(true);
            }
          }
          isMoreTimes = false;
        }
      }
    });


    // ReflectionAction is given the handler method name as text, so any rename of
    // Previous_Button_actionPerformed or Cancel_Button_actionPerformed must be matched here.
    Previous_Button.addActionListener(new ReflectionAction(this,
        "Previous_Button_actionPerformed"));

    Cancel_Button.addActionListener(new ReflectionAction(this,
        "Cancel_Button_actionPerformed"));


    Cancel_Button.setMnemonic('C');
    Cancel_Button.setText(res.getString("Cancel"));
    Next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    Next_Button.setMnemonic('N');
    Next_Button.setText(res.getString("Next_"));
    Previous_Button.setMnemonic('P');
    Previous_Button.setText(res.getString("_Previous"));
    Previous_Button.setIcon(DBAImageResource.getResource(
                                getClass(), "/jdbaimages/previous.gif"));
    Next_Button.setIcon(DBAImageResource.getResource(
                            getClass(), "/jdbaimages/next.gif"));
    Cancel_Button.setIcon(DBAImageResource.getResource(
                              getClass(), "/jdbaimages/cancelwizard.gif"));

    // Only on the first call is Panel_schedule1 placed at index 0 and shown, after which cur_step
    // becomes 1.
    if (cur_step == 0) {
      panels.add(cur_step, new Panel_schedule1(this));
      jPanel1.add((Panel_schedule1) panels.elementAt(cur_step),
                  new XYConstraints(0, 0, 640, 440));
      Previous_Button.setEnabled(false);
      setHelpId(cur_step);
      cur_step++;
    }

    help_Button.setIcon(DBAImageResource.getResource(
                            getClass(), "/jdbaimages/help.gif"));


    this.getContentPane().add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(Cancel_Button, new XYConstraints(462, 450, -1, -1));
    jPanel1.add(Previous_Button, new XYConstraints(246, 450, -1, -1));
    jPanel1.add(Next_Button, new XYConstraints(337, 450, -1, -1));
    jPanel1.add(help_Button, new XYConstraints(552, 450, -1, -1));

    Next_Button.setEnabled(true);
  }

  /**
   * Converts through a Long wrapper and trims the result, so 42 becomes "42".
   */
  String longIntToString(long inputLong) {
    Long objectLong = new Long(inputLong);
    String s = objectLong.toString().trim();

    return s;
  }

  /**
   * Maps the selected type label to the driver keyword. "Oracle" becomes ORACLE, "Microsoft SQL
   * Server" becomes MICROSOFT, and every other label becomes DBMAKER or DBMASTER according to
   * LocaleManager.getIsDBMaker().
   */
  private String mapDatabaseDriver(String inStr) {
    if (inStr.equals("Oracle")) {
      return("ORACLE");

    } else {
      if (inStr.equals("Microsoft SQL Server")) {
        return("MICROSOFT");
      }
    }
    String dbbrand = "DBMASTER";
    if (LocaleManager.getIsDBMaker()) {
      dbbrand = "DBMAKER";
    }

    return(dbbrand);
  }

  /**
   * Takes a zero-based page index and passes the matching help id, the root pane and help_Button
   * to DbFrame.frame.enableDialogHelp. Indexes outside 0 to 4 are ignored.
   */
  void setHelpId(int step) {
    final String[] ids = {
        "Wizard_schedule_StepOneHelpIDInformation",
        "Wizard_schedule_StepTwoHelpIDInformation",
        "Wizard_schedule_StepThreeHelpIDInformation",
        "Wizard_schedule_StepFourHelpIDInformation",
        "Wizard_schedule_StepFiveHelpIDInformation"
    };

    if (!(step >= 0 && step < ids.length)) {
      return;
    }
    DbFrame.frame.enableDialogHelp( this.getRootPane(), help_Button, ids[step], null);
  }

  /**
   * Parses with the Long(String) constructor, so non-numeric or out-of-range text throws
   * NumberFormatException.
   */
  long stringToLongInt(String inputStr) {
    Long objectLong = new Long(inputStr);
    long lint = objectLong.longValue();

    return lint;
  }

  /**
   * Returns the trimmed text after the first closing parenthesis, so "(x) abc" gives "abc".
   * Without a parenthesis, indexOf yields -1 and the whole string is only trimmed.
   */
  private String truncateStr(String inStr) {
    inStr = inStr.substring(inStr.indexOf(")") + 1, inStr.length());
    inStr = inStr.trim();

    return(inStr);
  }

  /**
   * Shows an error dialog and returns false on the first failing check. It checks first for a null
   * day count, then for a start date whose text is exactly the blank pattern of spaces and
   * slashes.
   */
  private boolean validatePanel3(Panel_schedule3 panel3) {
    if (panel3.everyDaysTextField.getValue() == null) {
      GuiUt.showErrorDlg(this,
                         GuiUt.mapStringForProperty(res.getString(
          "Invalid_interval_format"), panel3.everyDaysTextField.getStringValue(),
                                                    false), null);
      return(false);
    }
    if (panel3.startDateTextField.getText().equals("    /  /  ")) {
      GuiUt.showErrorDlg(this,
                         GuiUt.mapStringForProperty(res.getString(
          "Invalid_date_time_format"), panel3.startDateTextField.getText(),
                                                    false), null);

      return(false);
    }

    return(true);
  }

  /**
   * Rejects a null retry count first, then a null retry delay. Each failure shows its own error
   * message with the raw field text.
   */
  private boolean validatePanel4(Panel_schedule4 panel4) {
    if (panel4.retryTimesTextField.getValue() == null) {
      GuiUt.showErrorDlg(this,
                         GuiUt.mapStringForProperty(res.getString(
          "Invalid_retry"), panel4.retryTimesTextField.getStringValue(), false),
                         null);

      return(false);
    }
    if (panel4.retrySecondsTextField.getValue() == null) {
      GuiUt.showErrorDlg(this,
                         GuiUt.mapStringForProperty(res.getString(
          "Invalid_seconds_between_retries"),
                                                    panel4.
                                                    retrySecondsTextField.
                                                    getStringValue(), false),
                         null);

      return(false);
    }

    return(true);
  }

}
