/*
 * Dialog that shows the index-creation wizard panels one at a time in a fixed 640x480 layout,
 * moving through each panel's next() and previous(). Panels write their choices into the
 * package-private fields, and combineSqlString assembles those fields into a CREATE INDEX
 * statement. Next validates the current panel, swaps in its successor, closes the dialog when
 * there is none, and relabels the button Finish on a final panel. Previous restores the Next label
 * and shows the predecessor.
 */
package wizard.idx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;
import dalravia.TableNameObject;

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
import java.util.Stack;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class Wizard_idx extends JDialog {
   private DbaButton Cancel_Button;

   DbaButton Next_Button;

   private DbaButton Previous_Button;

   private AbstractWizardPanel current;

   /**
    * When null, combineSqlString leaves out the fillfactor clause.
    */
   Integer fillfactor; // --索引的-填充因子

   private HelpButton help_Button;

   /**
    * Raw text placed between the parentheses of the statement, such as the function expression
    * that Panel_xml builds.
    */
   String indexColumns; // --different from columns (dplyed in the JTable)

   String indexName;

   private boolean isMoreTimes; // not used

   boolean isUnique; // --不可接受重复主键

   boolean isXmlIndex; // XML索引-is

   JPanel jPanel1;

   private Stack next;

   String ownerName;

   private Stack previous;

   boolean rebuild; // --重新分配

   DBAResourceBundle res = new DBAResourceBundle(
      "jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
      
   Color sysColor;

   String tableName;

   /**
    * Its owner and name qualify the indexed table, and Panel_xml queries its columns, so it must
    * be set before either is used.
    */
   TableNameObject tnObj;// --target table

   String tsName;

   public Wizard_idx(Frame frame) {
      this(frame, "", "");
    }
    
   public Wizard_idx(Frame frame, String owner, String name) {

      // All fields are initialized before jbInit, because jbInit calls next() and so creates and
      // shows the first panel.
      super(frame);

      jPanel1 = new JPanel();

      Cancel_Button = new DbaButton();

      Next_Button = new DbaButton();

      Previous_Button = new DbaButton();

      help_Button = new HelpButton();

      previous = new Stack();

      next = new Stack();

      isMoreTimes = false;

      ownerName = "";

      tableName = "";

      tnObj = null;

      isXmlIndex = false;

      isUnique = false;

      indexName = null;

      indexColumns = null;

      tsName = null;

      fillfactor = null;

      rebuild = false;

      current = null;

      try {

         ownerName = owner;

         tableName = name;

         jbInit();

         pack();

         setResizable(false);
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   public Wizard_idx(Frame frame, String title, boolean modal, String owner,
         String name) {

      // Same setup as the other constructor; the given title is replaced by the first panel's
      // title in setPanel.
      super(frame, title, modal);

      jPanel1 = new JPanel();

      Cancel_Button = new DbaButton();

      Next_Button = new DbaButton();

      Previous_Button = new DbaButton();

      help_Button = new HelpButton();

      previous = new Stack();

      next = new Stack();

      isMoreTimes = false;

      ownerName = "";

      tableName = "";

      tnObj = null;

      isXmlIndex = false;

      isUnique = false;

      indexName = null;

      indexColumns = null;

      tsName = null;

      fillfactor = null;

      rebuild = false;

      current = null;

      try {

         ownerName = owner;

         tableName = name;

         jbInit();

         pack();

         setResizable(false);
         
      }

      catch (Exception ex) {

         ex.printStackTrace();

      }

   }

   public void Cancel_Button_actionPerformed(ActionEvent e) {
      this.setVisible(false);
      this.dispose();
   }

   /**
    * check() runs first, so an invalid panel keeps the wizard where it is. next() reassigns
    * current, and when it returns null the dialog closes.
    */
   void Next_Button_actionPerformed(ActionEvent e) {
      // checks if input field is empty etc.
      if (!current.check())
         return;

      // if it is the end represented by next() -- return.
      if (next() == null) {
         this.setVisible(false);
         this.dispose();
      }

      // The null test is needed because next() may just have set current to null.
      if (current != null && current.isFinal()) { // 结束
         Next_Button.setText(res.getString("Finish"));

         Next_Button.setIcon(DBAImageResource.getResource(getClass(),
               "/dbautimages/finish.gif"));

         Next_Button.setMnemonic('F');
      }
   }

   public void Previous_Button_actionPerformed(ActionEvent e) {
      Next_Button.setEnabled(true);

      if (current == null) // 还没激活，就退出
         return;

      // Leaving a final panel restores the Next label, icon and mnemonic set in jbInit.
      if (current.isFinal()) { // 生成索引语句
         Next_Button.setMnemonic('N');

         Next_Button.setText(res.getString("Next_"));

         Next_Button.setIcon(DBAImageResource.getResource(getClass(),
               "/jdbaimages/next.gif"));
      }

      jPanel1.remove(current);

      // The predecessor becomes current and is shown. Previous is disabled for a panel without one
      // (see setPanel), so this does not get null through the button.
      setPanel(current = current.previous()); // 上一层
   }

   // combine create index string
   public String combineSqlString() {
      // Example: isUnique true, fillfactor 80 and tsName TS give "create unique index <IX> on
      // <owner>.<table> (<indexColumns>)  IN TS fillfactor 80". The identifiers go through
      // GuiUt.getIDString, but tsName is appended as given.
      boolean sign = false;

      String sqlString = "create ";

      if (isUnique) {// --索引的-Uniqueness
         sqlString += "unique ";
      }

      sqlString += "index ";

      sqlString += GuiUt.getIDString(indexName);

      sqlString += " on " + GuiUt.getIDString(tnObj.owner) + "."
            + GuiUt.getIDString(tnObj.name);

      sqlString += " (";

      sqlString += (indexColumns);

      sqlString += ") ";

      sqlString += " IN " + tsName;

      if (fillfactor != null) {// --索引的-填充因子
         sqlString += (" fillfactor " + fillfactor.intValue());
      }

      return sqlString;
   }

   /**
    * Listeners and labels are set before next() shows the first panel. The buttons are placed at
    * y=450, below the 640x440 area where setPanel puts panels.
    */
   void jbInit() throws Exception {
      this.getContentPane().setLayout(new BorderLayout());

      this.setSize(new Dimension(450, 350));

      sysColor = UIManager.getColor(new UIManager());

      jPanel1.setLayout(new XYLayout(640, 480));

      jPanel1.setPreferredSize(new Dimension(640, 480));

      jPanel1.setMaximumSize(new Dimension(640, 480));

      jPanel1.setMinimumSize(new Dimension(640, 480));

      Next_Button.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            Next_Button_actionPerformed(e);
         }
      });

      Previous_Button.addActionListener(new ReflectionAction(this,
            "Previous_Button_actionPerformed"));

      Cancel_Button.addActionListener(new ReflectionAction(this,
            "Cancel_Button_actionPerformed"));

      Cancel_Button.setMnemonic('C');// c is mnemonic

      Cancel_Button.setText(res.getString("Cancel"));

      Next_Button.setHorizontalTextPosition(SwingConstants.LEFT);

      Next_Button.setMnemonic('N');

      Next_Button.setText(res.getString("Next_"));

      Previous_Button.setMnemonic('P');

      Previous_Button.setText(res.getString("_Previous"));

      Previous_Button.setIcon(DBAImageResource.getResource(getClass(),
            "/jdbaimages/previous.gif"));

      Next_Button.setIcon(DBAImageResource.getResource(getClass(),
            "/jdbaimages/next.gif"));

      Cancel_Button.setIcon(DBAImageResource.getResource(getClass(),
            "/jdbaimages/cancelwizard.gif"));

      next();

      help_Button.setIcon(DBAImageResource.getResource(getClass(),
            "/jdbaimages/help.gif"));

      this.getContentPane().add(jPanel1, BorderLayout.NORTH);

      jPanel1.add(Cancel_Button, new XYConstraints(462, 450, -1, -1));

      jPanel1.add(Previous_Button, new XYConstraints(246, 450, -1, -1));

      jPanel1.add(Next_Button, new XYConstraints(337, 450, -1, -1));

      jPanel1.add(help_Button, new XYConstraints(552, 450, -1, -1));
   }

   // 取得下一个画面
   private AbstractWizardPanel next() { 
      // it is current
      if (current == null) {
         current = new Panel_idx1(this);
      }
      else {
         jPanel1.remove(current);

         current = current.next();
      }

      setPanel(current);

      return current;
   }

   void setHelpId(String id) { // set the help_button's id
      // Links the help button and this dialog's root pane to the given help id.
      DbFrame.frame.enableDialogHelp(this.getRootPane(), help_Button, id, null);
   }

   private void setPanel(AbstractWizardPanel p) {
      // revalidate and repaint are needed after swapping children so the new panel is laid out and
      // drawn. Previous is enabled only when the panel reports a predecessor.
      if (p != null) {
         jPanel1.add(p, new XYConstraints(0, 0, 640, 440));

         setHelpId(p.getHelpId()); // 设置帮助的功能目录

         setTitle(p.getTitle()); // 设置大标题

         jPanel1.revalidate();

         jPanel1.repaint();

         Previous_Button.setEnabled(p.previous() != null);
      }
   }

}
