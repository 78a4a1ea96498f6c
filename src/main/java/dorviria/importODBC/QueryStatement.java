/*
 * Provides the single page of the query dialog, where the user types an SQL statement to import
 * from the ODBC source. OK stays disabled until the text has non-blank content. On OK the
 * statement is test-executed on the source connection held by odbcDialog. If that run yields a
 * result set, the statement is appended as a new row of the query table model in the given
 * SqlQueryStatement. Cancel, a successful OK and an OK with blank text all close the hosting
 * QueryStatementDlg.
 */
package dorviria.importODBC;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.editorPanel.SQLTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class QueryStatement extends AbstractWizardPanel {

  private DbaButton next_Button;
  private QueryStatementDlg oid        = null;
  private odbcDialog        odbcdlg    = null;
  private DBAResourceBundle res        = new DBAResourceBundle("dttproperties.Import.dtt_ImportOdbcRes", LocaleManager.getLocale());
  private SQLTextPane       queryStringTextPanel = new SQLTextPane();
  private SqlQueryStatement sqs     = null;
  private String            title      = res.getString("Page_title_SQLStatement");

  /**
   * Construct the panel
   */
  public QueryStatement( QueryStatementDlg oid, odbcDialog odbcdlg, SqlQueryStatement sqs )
  {
    // Created before jbInit, because both jbInit and the key listener use this field.
    this.next_Button = new DbaButton( res.getString("OK"),'O',new ReflectionAction(this,"next_Button_actionPerformed"));
    try
    {
      this.oid = oid;
      this.odbcdlg   = odbcdlg;
      this.sqs      = sqs;
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Cancel button ActionPerformed
   * @param e ActionEvent
   */
  public void cancel_Button_actionPerformed( ActionEvent e )
  {
    oid.setVisible(false);
    oid.dispose();
  }

  /**
   * @return String
   */
  public String getTitle()
  {
    return title;
  }

  /**
   * Initialize the components in the panel
   */
  void jbInit() throws Exception
  {
    DbaButton    cancel_Button        = new DbaButton( res.getString("Cancel"),'C',new ReflectionAction(this,"cancel_Button_actionPerformed"));
    HelpButton help_Button         = new HelpButton();
    JPanel            panel4               = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel            panel6               =  new JPanel(new VerticalFlowLayout());
    JPanel            panel7               = new JPanel();
    JPanel            panel12            =  new JPanel(new FlowLayout(FlowLayout.LEFT));
    WizardTextArea    area1                = new WizardTextArea(title, res.getString("A_sql_select"));
    JLabel            jlabel3              = new JLabel(res.getString("SQL_query"));

    next_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/ok.gif"));
    cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"));

    panel7.setPreferredSize(new Dimension(80,0));
    panel7.setBorder(null);
    queryStringTextPanel.setPreferredSize(new Dimension(0, 150));
    queryStringTextPanel.setBorder(BorderFactory.createLoweredBevelBorder());
    queryStringTextPanel.addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        queryStringTextPanel_keyReleased(e);
      }
    });


    panel4.add(next_Button);
    panel4.add(cancel_Button);
        panel4.add(help_Button);
    panel4.add(panel7);

    JScrollPane scroll = new JScrollPane();
    scroll.setPreferredSize(new Dimension(0, 150));
    scroll.getViewport().add(queryStringTextPanel);
    panel6.add(jlabel3);
    panel6.add(scroll);

    setImage(DBAImageResource.getResource(this.getClass(), "/dttimages/ImportODBC.jpg"));
    setButtonBar(panel4);
    setTextArea(area1);
    setContent(panel6);
    DataTransferFrame.frame.enableDialogHelp(this,help_Button,"wizard_ImportODBC_QueryStatement",null);
    // OK starts disabled because the text pane starts empty; the key listener enables it once
    // non-blank text is typed.
    next_Button.setEnabled(false);

  }

  /**
   * OK button ActionPerformed. Checks the query and adds it to the query table
   * @param e ActionEvent
   */
  public void next_Button_actionPerformed(ActionEvent e) {
    // Blank text skips validation and just closes the dialog without adding a row.
    if ((queryStringTextPanel.getText().trim().length() != 0)) {

        boolean b = true;
        PreparedStatement pstmt = null;
        // For drivers other than Excel, auto-commit is turned off so that any changes made by the
        // test run are rolled back. Auto-commit is then restored afterwards.
        try {
            //Set autocommit
            if (!odbcdlg.isExcelDriver) {
                odbcdlg.sourceConnection.getDbConnection().setAutoCommit(false);
            }
            String s = queryStringTextPanel.getText().trim();

            pstmt = odbcdlg.sourceConnection.getDbConnection().prepareStatement(s);
            // execute returns true only when the statement produces a result set. An UPDATE, for
            // example, yields false and is rejected below as not being a select.
            b = pstmt.execute();
            pstmt.close();
            if (!odbcdlg.isExcelDriver) {
                odbcdlg.sourceConnection.getDbConnection().rollback();
                odbcdlg.sourceConnection.getDbConnection().setAutoCommit(true);
            }
        } catch (SQLException sqle) {
            // On a database error the message is shown, and then the DbaObject helpers close the
            // statement, roll back and restore auto-commit, whatever the driver. b is forced to
            // false so the warning is shown as well.
            GuiUt.showErrorDlg(oid, sqle.getMessage(), null);
            DbaObject.close(pstmt);

            DbaObject.rollback(odbcdlg.sourceConnection.getDbConnection());
            DbaObject.setAutoCommit(odbcdlg.sourceConnection.getDbConnection(), true);
            b = false;
        }

        // Returning here keeps the dialog open so the user can correct the statement.
        if (!b) {
          GuiUt.showWarningDlg( odbcdlg, res.getString("Warning"),
                                res.getString("This_select_statement") );
          return;
        }
        else {
          // The new row's index is the current row count, so with two rows already present the new
          // query is labelled Query2. Both branches compute the same value.
          int rowCount = sqs.sqlQueryModel.getRowCount();
          QueryObject qo = null;
          if (rowCount == 0)
            qo = new QueryObject( queryStringTextPanel.getText().trim(), 0 );
          else
            qo = new QueryObject( queryStringTextPanel.getText().trim(), rowCount);

           // A row holds the query, the first destination combo entry as the default target table,
           // and no column mapping yet.
           Object oa[] = { qo,
                           sqs.destinationCombo.getItemAt(0),
                           null };
          sqs.sqlQueryModel.addValue( oa );
        }
    }
    oid.setVisible(false);
    oid.dispose();
}

  /**
   * Enables OK only when the trimmed text is non-empty, so whitespace alone keeps it disabled.
   */
  void queryStringTextPanel_keyReleased(KeyEvent e )
  {
    next_Button.setEnabled( queryStringTextPanel.getText().trim().length() > 0 );
  }
}
