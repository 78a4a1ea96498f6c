/*
 * Runs a six-step modal dialog that gathers the settings for a synchronous table replication,
 * builds a "create replication" SQL statement from them and executes it through
 * DatabaseConnection.executeSQL. Pages Panel_sync1 to Panel_sync6 are kept in the panels vector at
 * indexes 0 to 5 and swapped in and out of one fixed-size XYLayout panel, with cur_step one past
 * the index of the page on screen. The Next handler builds each page on its first forward visit
 * and reuses it afterwards, and it validates the current page and offsets its own step increment
 * when a check fails. When the table chosen on page two changes, flags make the later pages clear
 * their where clause and destination rows. The last page shows the combined SQL, and Finish
 * executes it.
 */
package wizard.sync;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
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
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class Wizard_sync extends JDialog {
  private DbaButton cancel_Button = new DbaButton();
  DbaButton next_Button = new DbaButton();
  private DbaButton previous_Button = new DbaButton();
  /**
   * Wizard pages in step order, Panel_sync1 at index 0 through Panel_sync6 at index 5. A page is
   * added only on its first forward visit, so the size shows how far the user has ever reached;
   * combineSqlString and the revisit branches read fixed indexes 1 to 4.
   */
  Vector panels = new Vector();
  DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
  /**
   * After each handler returns, this is one more than the index of the page on screen: 1 on the
   * first page after jbInit and 6 on the review page.
   */
  private int cur_step = 0;
  /**
   * Set when Next returns from page one to an already built page two. The Next listener then
   * enables Next only if the replication name field is non-empty, and clears the flag.
   */
  private boolean isMoreTimes = false;
  /**
   * Default owner and table handed to Panel_sync2 and Panel_sync4; the single-Frame constructor
   * passes empty strings.
   */
  private String table_owner = "", table_name = "";
  /**
   * Owner and name lists read at the table combo box's selected index, so both need an entry for
   * every combo item.
   */
  Vector thisDBTableOwnerVector = new Vector();
  Vector thisDBTableNameVector = new Vector();
  /**
   * Combo index of the table that the current Panel_sync3 was built for; a different index on a
   * later step-two pass triggers a rebuild.
   */
  private int selectedIndex = 0;
  Color sysColor;
  /**
   * Set when the table changes on a later step-two pass, so the next revisit of step four clears
   * the Panel_sync5 rows once; a first build of Panel_sync5 resets it.
   */
  private boolean isTableInfoChanged = false;
  /**
   * Set together with isTableInfoChanged, so the next revisit of step three empties the
   * Panel_sync4 where clause once.
   */
  private boolean isWhereClauseStale = false;
  private HelpButton help_Button = new HelpButton();
  /**
   * Content host with a fixed 640 by 480 XYLayout: the current page fills the top 440 pixels and
   * the buttons sit in a row at y 450.
   */
  private JPanel jPanel1 = new JPanel();

  /**
   * Delegates with empty owner and table names, which gives a modal dialog whose title is set by
   * jbInit.
   */
  public Wizard_sync(Frame frame) {
    this(frame, "", "");
  }

  /**
   * Exceptions from building the UI are printed and swallowed, so a failure leaves a partly built
   * dialog, unpacked and still resizable, instead of reaching the caller.
   */
  public Wizard_sync(Frame frame, String title, boolean modal, String ownertemp, String nametemp) {
    super(frame, title, modal);
    try {
      table_owner = ownertemp;
      table_name = nametemp;
      jbInit();
      this.pack();
      this.setResizable(false);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Same setup as the five-argument constructor, but always modal and with no title argument.
   */
  public Wizard_sync(Frame frame, String ownertemp, String nametemp) {
    super(frame);
    this.setModal(true);
    try {
      table_owner = ownertemp;
      table_name = nametemp;
      jbInit();
      this.pack();
      this.setResizable(false);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Hides the dialog, drops every page reference and disposes it; nothing is sent to the database.
   */
  public void cancel_Button_actionPerformed(ActionEvent e) {
    this.setVisible(false);
    panels.removeAllElements();
    this.dispose();
  }

  /**
   * Builds the statement from pages two to five at fixed indexes, so all of them must already
   * exist; only the step-five branches of Next call it. Its shape is: create replication NAME with
   * primary as "owner"."table" ( columns ) [where CLAUSE ] replicate to targets.
   */
  public String combineSqlString() {
    Panel_sync2 myTidx2 = (Panel_sync2) panels.elementAt(1);
    Panel_sync3 myTidx3 = (Panel_sync3) panels.elementAt(2);
    Panel_sync4 myTidx4 = (Panel_sync4) panels.elementAt(3);
    Panel_sync5 myTidx5 = (Panel_sync5) panels.elementAt(4);

    String sqlString = "create replication ";
    sqlString = sqlString
            + myTidx2.replicationName_CharField.getText().trim()
            + " with primary as ";
    // Owner and table are looked up at the same combo index and each is wrapped in double quotes
    // before being joined by a dot.
    sqlString =
            sqlString
                    + "\""
                    + thisDBTableOwnerVector.elementAt(myTidx2.table_ComboBox
                            .getSelectedIndex()).toString().trim() + "\"";
    sqlString = sqlString + ".";
    sqlString =
            sqlString
                    + "\""
                    + thisDBTableNameVector.elementAt(myTidx2.table_ComboBox
                            .getSelectedIndex()).toString().trim() + "\"";

    String tmpStr = "";
    String str = "";
    ListModel myList = myTidx3.target_List.getModel();
    // Each chosen column goes through GuiUt.getIDString and the results are joined with a comma
    // and a space; with items a and b the list reads getIDString(a), getIDString(b).
    for (int i = 0; i < myTidx3.target_List.getModel().getSize(); i++) {
      str = ((ShowPKImage) myList.getElementAt(i)).toString();
      if (i == 0) {
        tmpStr = GuiUt.getIDString(str);
      } else {
        tmpStr = tmpStr + ", " + GuiUt.getIDString(str);
      }
    }

    sqlString = sqlString + " ( " + tmpStr + " ) ";

    // The where part is added only when the editor holds any text; that text is trimmed and
    // followed by a space.
    if (myTidx4.jEditorPane1.getText().length() != 0)
      sqlString = sqlString + "where " + myTidx4.jEditorPane1.getText().trim()
              + " ";

    sqlString = sqlString + "replicate to ";

    tmpStr = "";
    // Each destination row adds db : "c1"."c2" ( c3 ) c4 from table columns 0 to 4, and rows are
    // separated by a comma and a space. For example, a row 0 value (1)db@lk becomes "db"@"lk".
    for (int i = 0; i < myTidx5.jSyncTableCols.getRowCount(); i++) {

      // Only the first row passes through rebuildTargetDbName after refineDBName, so only that
      // row gets its name@link parts quoted; later rows keep the column 0 text as typed apart from
      // refineDBName.
      if (i == 0) {
        tmpStr = tmpStr
                + rebuildTargetDbName(refineDBName(myTidx5.jSyncTableCols
                        .getValueAt(i, 0).toString().trim()))
                + " : \""
                + myTidx5.jSyncTableCols.getValueAt(i, 1).toString().trim()
                + "\".";
        tmpStr = tmpStr + "\""
                + myTidx5.jSyncTableCols.getValueAt(i, 2).toString().trim()
                + "\" ( "
                + myTidx5.jSyncTableCols.getValueAt(i, 3).toString().trim()
                + " ) "
                + myTidx5.jSyncTableCols.getValueAt(i, 4).toString().trim();
      } else {
        tmpStr = tmpStr
                + ", "
                + refineDBName(myTidx5.jSyncTableCols.getValueAt(i, 0)
                        .toString().trim())
                + " : \""
                + myTidx5.jSyncTableCols.getValueAt(i, 1).toString().trim()
                + "\".";

        tmpStr = tmpStr + "\""
                + myTidx5.jSyncTableCols.getValueAt(i, 2).toString().trim()
                + "\" ( "
                + myTidx5.jSyncTableCols.getValueAt(i, 3).toString().trim()
                + " ) "
                + myTidx5.jSyncTableCols.getValueAt(i, 4).toString().trim();
      }

    }
    sqlString = sqlString + tmpStr;

    return sqlString;
  }

  /**
   * Sets up the fixed layout, the button labels, mnemonics and icons, and installs page one,
   * leaving cur_step at 1.
   */
  void jbInit() throws Exception {
    this.getContentPane().setLayout(new BorderLayout());
    sysColor = UIManager.getColor(new UIManager());
    this.setSize(new Dimension(640, 480));
    this.setTitle(res
            .getString("Create_Synchronous_Table_Replication_Introduction"));
    jPanel1.setLayout(new XYLayout(640, 480));
    jPanel1.setPreferredSize(new Dimension(640, 480));
    jPanel1.setMaximumSize(new Dimension(640, 480));
    jPanel1.setMinimumSize(new Dimension(640, 480));
    // Next runs the step logic first. If that pass set isMoreTimes, it then checks the reused page
    // two: after the increment cur_step is 2, so index cur_step - 1 is Panel_sync2.
    next_Button.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        next_Button_actionPerformed(e);
        if (isMoreTimes) {
          Panel_sync2 myTidx2 = (Panel_sync2) panels.elementAt(cur_step - 1);
          if (myTidx2.replicationName_CharField.getText().equalsIgnoreCase("")) {
            next_Button.setEnabled(false);
          } else {
            next_Button.setEnabled(true);
          }
          isMoreTimes = false;
        }
      }
    });

    // Previous and Cancel name their handlers by string, so the compiler will not catch a rename
    // of those public methods.
    previous_Button.addActionListener(new ReflectionAction(this,
            "previous_Button_actionPerformed"));
    cancel_Button.addActionListener(new ReflectionAction(this,
            "cancel_Button_actionPerformed"));

    cancel_Button.setMnemonic('C');
    cancel_Button.setText(res.getString("Cancel"));

    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);

    next_Button.setMnemonic('N');
    next_Button.setText(res.getString("Next_"));

    previous_Button.setMnemonic('P');
    previous_Button.setText(res.getString("_Previous"));

    previous_Button.setIcon(DBAImageResource.getResource(this.getClass(),
            "/jdbaimages/previous.gif"));
    next_Button.setIcon(DBAImageResource.getResource(this.getClass(),
            "/jdbaimages/next.gif"));
    cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(),
            "/jdbaimages/cancelwizard.gif"));

    // cur_step is still 0 during construction, so page one always goes to index 0, Previous starts
    // disabled, and help id 0 is set before cur_step moves to 1.
    if (cur_step == 0)
    {
      panels.add(cur_step, new Panel_sync1(this));
      jPanel1.add((Panel_sync1) panels.elementAt(cur_step), new XYConstraints(
              0, 0, 640, 440));
      previous_Button.setEnabled(false);
      setHelpId(cur_step);
      cur_step++;
    }
    help_Button.setIcon(DBAImageResource.getResource(this.getClass(),
            "/jdbaimages/help.gif"));

    this.getContentPane().add(jPanel1, BorderLayout.NORTH);

    // Button positions are absolute pixel offsets in the 640-wide layout, and -1 keeps each
    // button's natural size.
    jPanel1.add(cancel_Button, new XYConstraints(462, 450, -1, -1));
    jPanel1.add(previous_Button, new XYConstraints(246, 450, -1, -1));
    jPanel1.add(next_Button, new XYConstraints(337, 450, -1, -1));
    jPanel1.add(help_Button, new XYConstraints(552, 450, -1, -1));
    next_Button.setEnabled(true);

  }

  /**
   * The page on screen is panels[cur_step - 1]. When panels.size() equals cur_step the next page
   * has never been built, so it is created and appended; otherwise the stored page is shown again.
   * A failed check decrements cur_step, so the shared increment at the end leaves the wizard on
   * the same page.
   */
  void next_Button_actionPerformed(ActionEvent e) {
    JPanel cur_panel = (JPanel) panels.elementAt(cur_step - 1);
    // On the review page Finish runs the current editor text rather than a fresh combineSqlString
    // result. The early return skips the step increment, so if execution fails the dialog stays on
    // the review page.
    if (cur_panel instanceof Panel_sync6) {
      Panel_sync6 myTidx6 = (Panel_sync6) cur_panel;
      String s = myTidx6.jEditorPane1.getText().trim();
      boolean isSuc = DatabaseConnection.executeSQL(this, s, false);
      if (isSuc) {
        GuiUt
                .showInformationDlg(this, res
                        .getString("Synchronour_Table_Replication_is_created_successfully"));
        this.setVisible(false);
        panels.removeAllElements();
        this.dispose();

      }
      return;
    } else {
      if (panels.size() == cur_step) {
        if (cur_step == 1) {
          panels.add(cur_step, new Panel_sync2(this, table_owner, table_name));
          jPanel1.remove((Panel_sync1) panels.elementAt(cur_step - 1));
          jPanel1.add((Panel_sync2) panels.elementAt(cur_step),
                  new XYConstraints(0, 0, 640, 440));

          this
                  .setTitle(res
                          .getString("Create_Synchronous_Table_Replication_Name_the_Replication_Name"));
        } else if (cur_step == 2) {
          Panel_sync2 myTidx2 = (Panel_sync2) panels.elementAt(cur_step - 1);
          // Stops on a name that isSynchronousExist reports for the chosen owner and table. For
          // example, cur_step drops from 2 to 1 and the final increment brings it back to 2, so
          // page two stays on screen; because no page was added, the next try is again a first
          // visit.
          if (DbFrame.conn_DatabaseConnection.isSynchronousExist(
                  myTidx2.replicationName_CharField.getText().trim(),
                  thisDBTableOwnerVector.elementAt(
                          myTidx2.table_ComboBox.getSelectedIndex()).toString()
                          .trim(),
                  thisDBTableNameVector.elementAt(
                          myTidx2.table_ComboBox.getSelectedIndex()).toString()
                          .trim())) {

            GuiUt.showWarningDlg(this, res.getString("Warning"), myTidx2.replicationName_CharField.getText().trim() + " " + res.getString("already_exist"));
            cur_step--;
          } else {
            // Records which table Panel_sync3 was built for, so later passes can compare against
            // it.
            selectedIndex = myTidx2.table_ComboBox.getSelectedIndex();
            panels.add(cur_step, new Panel_sync3(this, myTidx2));
            jPanel1.remove((Panel_sync2) panels.elementAt(cur_step - 1));
            jPanel1.add((Panel_sync3) panels.elementAt(cur_step),
                    new XYConstraints(0, 0, 640, 440));

            this.setTitle(res.getString("Create_Synchronous_Table_Replication_Select_Source_Columns_to_be_Replicated"));

          }

        } else if (cur_step == 3) {
          Panel_sync3 myTidx3 = (Panel_sync3) panels.elementAt(2);
          // An empty target list keeps the user on page three.
          if (myTidx3.target_List.getModel().getSize() == 0) {

            GuiUt.showInformationDlg(this, res.getString("Please_select_some_columns_to_be_replicated"));
            cur_step--;
          } else {
            panels.add(cur_step, new Panel_sync4(this, table_owner,
                    table_name));
            // A freshly built Panel_sync4 holds no text from an older table, so any flag left over
            // from an earlier table change is dropped.
            isWhereClauseStale = false;
            jPanel1.remove((Panel_sync3) panels.elementAt(cur_step - 1));
            jPanel1.add((Panel_sync4) panels.elementAt(cur_step),
                    new XYConstraints(0, 0, 640, 440));
            this.setTitle(res
                    .getString("Create_Synchronous_Table_Replication_Where_Clause"));
          }
        } else if (cur_step == 4) {
          Panel_sync5 myTidx5 = new Panel_sync5(this);
          panels.add(cur_step, myTidx5);
          isTableInfoChanged = false;
          jPanel1.remove((Panel_sync4) panels.elementAt(cur_step - 1));
          jPanel1.add((Panel_sync5) panels.elementAt(cur_step),
                  new XYConstraints(0, 0, 640, 440));
          this
                  .setTitle(res
                          .getString("Create_Synchronous_Table_Replication_Select_Distination_Columns_to_accept_replicating"));

        } else if (cur_step == 5) {
          Panel_sync5 myTidx5 = (Panel_sync5) panels.elementAt(4);
          // Ends any cell edit on jTable1 before the rows of jSyncTableCols are counted and read.
          myTidx5.jTable1.editingStopped(null);
          if (myTidx5.jSyncTableCols.getRowCount() == 0) {

            GuiUt.showInformationDlg(this, res.getString("Please_add_some_remote_db_information"));
            cur_step--;
          } else {
            Panel_sync6 myTidx6 = new Panel_sync6(this);
            // The SQL is generated once, when the review page is built, from the current values of
            // pages two to five.
            myTidx6.jEditorPane1.setText(combineSqlString());
            panels.add(cur_step, myTidx6);
            jPanel1.remove((Panel_sync5) panels.elementAt(cur_step - 1));
            jPanel1.add((Panel_sync6) panels.elementAt(cur_step),
                    new XYConstraints(0, 0, 640, 440));

            // Next becomes Finish on the review page; previous_Button_actionPerformed restores the
            // Next label, icon and mnemonic.
            next_Button.setText(res.getString("Finish"));
            next_Button.setIcon(DBAImageResource.getResource(this.getClass(),
                    "/dbautimages/finish.gif"));
            next_Button.setMnemonic('F');
            this
                    .setTitle(res
                            .getString("Create_Synchronous_Table_Replication_Final_review"));

          }
        }
      } else {
        if (cur_step == 1) {
          jPanel1.remove((Panel_sync1) panels.elementAt(cur_step - 1));
          jPanel1.add((Panel_sync2) panels.elementAt(cur_step),
                  new XYConstraints(0, 0, 640, 440));

          this
                  .setTitle(res
                          .getString("Create_Synchronous_Table_Replication_Name_the_Replication_Name"));
          isMoreTimes = true;
        } else if (cur_step == 2) {
          Panel_sync2 myTidx2 = (Panel_sync2) panels.elementAt(1);
          // The duplicate check repeats on every pass through page two, because the name or table
          // may have changed since the last pass.
          if (DbFrame.conn_DatabaseConnection.isSynchronousExist(
                  myTidx2.replicationName_CharField.getText().trim(),
                  thisDBTableOwnerVector.elementAt(
                          myTidx2.table_ComboBox.getSelectedIndex()).toString()
                          .trim(),
                  thisDBTableNameVector.elementAt(
                          myTidx2.table_ComboBox.getSelectedIndex()).toString()
                          .trim())) {
            GuiUt.showWarningDlg(this, res.getString("Warning"), myTidx2.replicationName_CharField.getText().trim() + " " + res.getString("already_exist"));
            cur_step--;
          } else {
            // When a different table is picked, Panel_sync3 is replaced at index 2 and
            // isWhereClauseStale and isTableInfoChanged cause the later where clause and destination
            // rows to be cleared once.
            if (myTidx2.table_ComboBox.getSelectedIndex() != selectedIndex) // to check if they select a different table
            {
              // The new Panel_sync3 replaces the old one in place at index 2 so later indexes keep
              // their pages. Page two is showing, so the old page is not attached to jPanel1 at
              // this point.
              Panel_sync3 myTidx3 = new Panel_sync3(this, myTidx2);
              panels.removeElementAt(2);
              panels.insertElementAt(myTidx3, 2);
              selectedIndex = myTidx2.table_ComboBox.getSelectedIndex();
              isTableInfoChanged = true;
              isWhereClauseStale = true;
            } else
              isTableInfoChanged = false;
            jPanel1.remove((Panel_sync2) panels.elementAt(cur_step - 1));
            jPanel1.add((Panel_sync3) panels.elementAt(cur_step),
                    new XYConstraints(0, 0, 640, 440));
            this
                    .setTitle(res
                            .getString("Create_Synchronous_Table_Replication_Select_Source_Columns_to_be_Replicated"));

          }

        } else if (cur_step == 3) {
          Panel_sync3 myTidx3 = (Panel_sync3) panels.elementAt(2);
          if (myTidx3.target_List.getModel().getSize() == 0) {
            GuiUt.showInformationDlg(this, res.getString("Please_select_some_columns_to_be_replicated"));
            cur_step--;
          } else {
            Panel_sync2 myTidx2 = (Panel_sync2) panels.elementAt(1);
            // Uses up the flag set when page two switched tables, so the where clause written for
            // the old table is cleared once.
            if (isWhereClauseStale) // to check if in panel 2 selected table has
            // been changed from table selected of the
            // second time
            {
              Panel_sync4 myTidx4 = (Panel_sync4) panels.elementAt(3);
              myTidx4.jEditorPane1.setText("");
              isWhereClauseStale = false;
            }
            jPanel1.remove((Panel_sync3) panels.elementAt(cur_step - 1));
            jPanel1.add((Panel_sync4) panels.elementAt(cur_step),
                    new XYConstraints(0, 0, 640, 440));
            this
                    .setTitle(res
                            .getString("Create_Synchronous_Table_Replication_Where_Clause"));
          }
        } else if (cur_step == 4) {
          Panel_sync2 myTidx2 = (Panel_sync2) panels.elementAt(1);
          // Uses up the flag set when page two switched tables, so the destination rows entered
          // for the old table are cleared once.
          if (isTableInfoChanged) // to check if in panel 2 selected table has
          // been changed from table selected of the
          // second time
          {

            Panel_sync5 myTidx5 = (Panel_sync5) panels.elementAt(4);
            myTidx5.jSyncTableCols.removeAll();
            isTableInfoChanged = false;
          }
          jPanel1.remove((Panel_sync4) panels.elementAt(cur_step - 1));
          jPanel1.add((Panel_sync5) panels.elementAt(cur_step),
                  new XYConstraints(0, 0, 640, 440));
          this
                  .setTitle(res
                          .getString("Create_Synchronous_Table_Replication_Select_Distination_Columns_to_accept_replicating"));

        } else if (cur_step == 5) {
          Panel_sync5 myTidx5 = (Panel_sync5) panels.elementAt(4);
          myTidx5.jTable1.editingStopped(null);
          if (myTidx5.jSyncTableCols.getRowCount() == 0) {
            GuiUt.showInformationDlg(this, res.getString("Please_add_some_remote_db_information"));
            cur_step--;
          } else {
            Panel_sync6 myTidx6 = new Panel_sync6(this);
            myTidx6.jEditorPane1.setText(combineSqlString());
            // The review page is rebuilt on every pass and replaces the old one at index 5, so its
            // SQL reflects any changes made on pages two to five.
            panels.removeElementAt(cur_step);
            panels.insertElementAt(myTidx6, cur_step);
            jPanel1.remove((Panel_sync5) panels.elementAt(cur_step - 1));
            jPanel1.add((Panel_sync6) panels.elementAt(cur_step),
                    new XYConstraints(0, 0, 640, 440));

            next_Button.setText(res.getString("Finish"));
            next_Button.setIcon(DBAImageResource.getResource(this.getClass(),
                    "/dbautimages/finish.gif"));
            next_Button.setMnemonic('F');
            this
                    .setTitle(res
                            .getString("Create_Synchronous_Table_Replication_Final_review"));

          }
        }
      }
    }
    // Runs for every pass except the review page, including failed checks. The panel swap needs
    // revalidate and repaint to appear, and help follows the page index held in cur_step before
    // the increment.
    previous_Button.setEnabled(true);

    jPanel1.revalidate();
    jPanel1.repaint();
    setHelpId(cur_step);
    cur_step++;
  }

  /**
   * Decrementing first makes cur_step the index of the page being left and cur_step - 1 the page
   * to show. For example, from page three cur_step goes from 3 to 2, Panel_sync3 at index 2 is
   * removed and Panel_sync2 at index 1 is added. Pages are only detached, so their inputs remain
   * for the next forward pass.
   */
  public void previous_Button_actionPerformed(ActionEvent e) {
    cur_step--;
    setHelpId(cur_step - 1);

    if (cur_step == 1) {
      jPanel1.remove((Panel_sync2) panels.elementAt(cur_step));
      jPanel1.add((Panel_sync1) panels.elementAt(cur_step - 1),
              new XYConstraints(0, 0, 640, 440));

      // Page one has nothing before it, and Next is re-enabled in case the listener disabled it
      // for an empty name.
      previous_Button.setEnabled(false);
      next_Button.setEnabled(true);
      this.setTitle(res
              .getString("Create_Synchronous_Table_Replication_Introduction"));

    } else if (cur_step == 2) {
      jPanel1.remove((Panel_sync3) panels.elementAt(cur_step));
      jPanel1.add((Panel_sync2) panels.elementAt(cur_step - 1),
              new XYConstraints(0, 0, 640, 440));
      this
              .setTitle(res
                      .getString("Create_Synchronous_Table_Replication_Name_the_Replication_Name"));

    } else if (cur_step == 3) {
      jPanel1.remove((Panel_sync4) panels.elementAt(cur_step));
      jPanel1.add((Panel_sync3) panels.elementAt(cur_step - 1),
              new XYConstraints(0, 0, 640, 440));
      this.setTitle(res.getString("Create_Synchronous_Table_Replication_Select_Source_Columns_to_be_Replicated"));

    } else if (cur_step == 4) {
      Panel_sync5 myTidx5 = (Panel_sync5) panels.elementAt(cur_step);
      // Ends any open cell edit in the Panel_sync5 table before that page is taken off screen.
      myTidx5.jTable1.editingStopped(null);
      jPanel1.remove(myTidx5);
      jPanel1.add((Panel_sync4) panels.elementAt(cur_step - 1),
              new XYConstraints(0, 0, 640, 440));
      this
              .setTitle(res
                      .getString("Create_Synchronous_Table_Replication_Where_Clause"));

    } else if (cur_step == 5) {
      jPanel1.remove((Panel_sync6) panels.elementAt(cur_step));
      jPanel1.add((Panel_sync5) panels.elementAt(cur_step - 1),
              new XYConstraints(0, 0, 640, 440));
      this.setTitle(res.getString("Create_Synchronous_Table_Replication_Select_Distination_Columns_to_accept_replicating"));

    }

    // Restores the Next look on every step, which undoes the Finish change when leaving the review
    // page.
    next_Button.setText(res.getString("Next_"));
    next_Button.setIcon(DBAImageResource.getResource(this.getClass(),
            "/jdbaimages/next.gif"));
    next_Button.setMnemonic('N');
    jPanel1.revalidate();
    jPanel1.repaint();
  }

  /**
   * Wraps the parts before and after the first @ each in double quotes, so db@lk becomes
   * "db"@"lk"; a name with no @ is returned unchanged.
   */
  private String rebuildTargetDbName(String dbname) {
    int index = dbname.indexOf("@");
    if (index >= 0) {
      dbname = ("\"" + dbname.substring(0, index) + "\"" + "@" + "\""
              + dbname.substring(index + 1, dbname.length()) + "\"");
    }
    return dbname;
  }

  /**
   * Drops everything up to and including the first closing parenthesis, so (1)db@lk becomes db@lk.
   * Because the caller trims before this call, (1) db keeps its leading space as " db". Text
   * without a parenthesis is returned unchanged.
   */
  String refineDBName(String inStr) {
    if (inStr.indexOf(")") >= 0) {
      inStr = inStr.substring(inStr.indexOf(")") + 1, inStr.length());
    }
    return inStr;
  }

  /**
   * Maps a page index from 0 to 5 to its help id and registers that id with this dialog's help
   * button; any other index is ignored.
   */
  void setHelpId(int step) {
    String[] ids = { "Wizard_sync_StepOneHelpIDInformation",
            "Wizard_sync_StepTwoHelpIDInformation",
            "Wizard_sync_StepThreeHelpIDInformation",
            "Wizard_sync_StepFourHelpIDInformation",
            "Wizard_sync_StepFiveHelpIDInformation",
            "Wizard_sync_StepSixHelpIDInformation" };

    if (step >= 0 && step < ids.length) {
      DbFrame.frame.enableDialogHelp(getRootPane(), help_Button, ids[step],
              null);
    }

  }

}
