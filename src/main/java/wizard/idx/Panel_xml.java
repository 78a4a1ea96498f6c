/*
 * Wizard step that turns an XML, DTD or XSD file into a node tree and builds the indexed
 * expression for an XML index. Building the panel runs a catalog query that fills the column combo
 * with the target table's XMLTYPE and XMLFILETYPE columns, so the wizard's tnObj must already be
 * set. When the path field fires, the file is parsed by its extension, fully expanded and shown
 * for single selection. check() requires a loaded tree and a selected node. next() then writes
 * "udf(column, 'xpath', namespaces or NULL)" into the wizard's indexColumns and hands over one
 * reused Panel_idx4, whose unique checkbox follows the chosen function.
 */
package wizard.idx;

import com.dravaza.tree.DmTree;
import com.dravaza.ut.textField.FilePathField;
import com.dravaza.xml.node.AbstractXmlMutableTreeNode;
import com.dravaza.xml.treeBuilder.DTDHandler;
import com.dravaza.xml.treeBuilder.XSDParser;
import com.dravaza.xml.treeBuilder.XmlTreeBuilder;

import dalravia.DbFrame;
import dalravia.TableNameObject;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaFileFilter;
import zenvedex.comp.GridLayout2;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class Panel_xml extends AbstractWizardPanel {
   /**
    * Filled once in jbInit from getColumnName; its selected item becomes the first argument of the
    * generated function call.
    */
   private JComboBox columnComboBox = null;
   private AbstractWizardPanel next;
   private Wizard_idx parentWizard;
   private AbstractWizardPanel previous;
   /**
    * Stays null until a file parses, and is set back to null when a later parse fails; check()
    * treats null as "no schema loaded".
    */
   private DmTree tree;
   private JScrollPane treePanel;
   /**
    * The item order matters, because next() tests index 0 ("extract") to switch off uniqueness.
    */
   private JComboBox udfComboBox = new JComboBox(new String[] { "extract", "extractValue" });
   private FilePathField xmlField = null;

   public Panel_xml(Wizard_idx paraWizard) {
      this(paraWizard, null);
   }

   public Panel_xml(Wizard_idx parent, AbstractWizardPanel previous) {
      // Fields are reset before the try block, so if jbInit throws, the exception is only printed
      // and the panel is left partly built.
      this.parentWizard = null;

      this.treePanel = new JScrollPane();

      this.tree = null;

      this.previous = null;

      this.next = null;

      try {
         this.parentWizard = parent;

         this.previous = previous;

         jbInit();
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   /**
    * Picks the parser from the lower-cased file name, so "Books.XSD" becomes "books.xsd" and goes
    * to XSDParser, while any suffix other than dtd or xsd goes to XmlTreeBuilder. Any exception is
    * printed and yields null.
    */
   private DmTree buildTree(String filename) {
      DmTree t = null;
      AbstractXmlMutableTreeNode node = null;

      String temp = filename.toLowerCase();

      try {
         if (temp.endsWith("dtd")) { // dtd
            node = DTDHandler.getTree(filename);

            t = new DmTree(node);

            // DTD and XSD trees hide their root row; the XML branch leaves the root visible.
            t.setRootVisible(false);
         }
         else if (temp.endsWith("xsd")) { // xsd
            node = XSDParser.getTree(filename);

            t = new DmTree(node);

            t.setRootVisible(false);
         }
         else { // xml

            node = XmlTreeBuilder.getTree(filename);

            t = new DmTree(node);
         }

         return t;
      }
      catch (Exception e1) {
         System.out.println(e1.getMessage());
         e1.printStackTrace();

         return null;
      }
   }

   public boolean check() {// 验证
      // xml schema
      if (tree == null) {
         GuiUt.showWarningDlg(parentWizard, parentWizard.res.getString("Warning"), parentWizard.res.getString("Please_xml_schema"));
         return false;
      }

      // xml node.
      if (tree.getSelectionPath() == null) { // 未选择文件中的任何内容
         GuiUt.showWarningDlg(parentWizard, parentWizard.res.getString("Warning"), parentWizard.res.getString("Please_select_node"));
         return false;
      }

      return true;
   }

   /**
    * Expand tree to max level.
    * 
    * @param tree
    *           Tree to expand
    * @param max
    *           Maximum level
    * @param cur
    *           Current level
    */

   private void expandTree(JTree tree, int max, int cur) {
      // Each pass expands rows 0 to count-1 of the current row list, which reveals new child rows.
      // Recursion continues while the row count changes, so rows pushed past count in one pass are
      // reached in a later pass. Example: 3 rows grow to 7, so it recurses; the next pass leaves 7
      // rows, and it stops.
      if (cur >= max)
         return;

      int count = tree.getRowCount();

      for (int i = 0; i < count; i++)
         tree.expandRow(i);

      if (tree.getRowCount() != count)
         expandTree(tree, max, cur + 1);
   }

   /**
    * Returns the table's XML-typed column names in column order, trimmed. On SQLException it shows
    * the error and returns whatever was collected, often an empty vector, which leaves the combo
    * empty.
    */
   private Vector getColumnName() {// for 1st col as item in cmobox;
      Vector v = new Vector(); // 存放所(xmltype)字段的名字
      TableNameObject tnObj = parentWizard.tnObj; // 所选表的整体概况
      PreparedStatement stmt = null;
      ResultSet rs = null;

      try {
         String queryStr = new StringBuffer().append("select COLUMN_NAME from SYSTEM.SYSCOLUMN ")
               .append(" where TABLE_NAME = ?").append(" and TABLE_OWNER = ?")
               .append(" and (TYPE_NAME = 'XMLTYPE' or TYPE_NAME = 'XMLFILETYPE' )")
               .append(" order by COLUMN_ORDER").toString(); // 列序

         // The query runs on the shared application connection, with owner and table name bound as
         // parameters.
         stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(queryStr);

         stmt.setString(1, tnObj.name);

         stmt.setString(2, tnObj.owner);

         rs = stmt.executeQuery();

         while (rs.next()) {
            v.addElement(rs.getString(1).trim());
         }

         rs.close();

         stmt.close();

         return v;
      }
      catch (SQLException qtne) {
         GuiUt.showSQLException(this, null, qtne);

         System.out.println(qtne.getMessage());
         // On the success path the result set and statement are closed above, so the helper closes
         // them only on the error path.
         DbaObject.close(rs);
         DbaObject.close(stmt);

         return v;
      }
   }

   public String getHelpId() {
      return "Wizard_idx_xmlHelpIDInformation";
   }

   public String getTitle() {
      return parentWizard.res.getString("XML_index");
   }

   private void jbInit() throws Exception {
      DBAResourceBundle res = parentWizard.res;

      // The column list is queried before any component is built, so a slow or failing query
      // delays the whole panel.
      columnComboBox = new JComboBox(getColumnName());

      xmlField = new FilePathField(this, null, new FileFilter[] { new DbaFileFilter("xml", res.getString("XML_Document_Type")), // "XML documents (*.xml)"
            new DbaFileFilter("dtd", res.getString("DTD_Document_dtd_")), // "DTD documents (*.dtd)"
            new DbaFileFilter("xsd", res.getString("XSD_Document_xsd_")) // "XSD documents (*.xsd)"
            });
      xmlField.setPreferredSize(new Dimension(200, 22));
      // The string names the public handler xmlField_actionPerformed defined below; keep the two
      // in step.
      xmlField.addActionListener(new ReflectionAction(this, "xmlField_actionPerformed"));
      xmlField.setBorder(BorderFactory.createEtchedBorder());

      JLabel imgLabel = new JLabel(DBAImageResource.getResource(getClass(), "/jdbaimages/idxwizard-2.gif"));
      imgLabel.setBorder(BorderFactory.createLoweredBevelBorder());

      WizardTextPane jTextPane1 = new WizardTextPane(20, 12, res.getString("create_xml_index_desc"));

      // 左边
      JPanel left = new JPanel(new BorderLayout()); // 靠左

      left.add(imgLabel, BorderLayout.NORTH);

      left.add(jTextPane1, BorderLayout.CENTER);

      // 右边
      JPanel content = new JPanel(new BorderLayout()); // 靠右

      // |----3X2的的图层,居北
      JPanel top = new JPanel(new GridLayout2(3, 2, 5, 5));

      top.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0)); // 边框为空白的

      top.add(new JLabel(res.getString("xml_column"))); // xml 字段

      top.add(columnComboBox);

      top.add(new JLabel(res.getString("schema_dtd_xml"))); // XML Schema / DTD / XML

      top.add(xmlField);

      top.add(new JLabel(res.getString("xml_udf"))); // xml udf

      top.add(udfComboBox);

      // |----
      content.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));

      content.add(top, BorderLayout.NORTH);

      content.add(treePanel, BorderLayout.CENTER);

      // 层面
      setPreferredSize(new Dimension(640, 440));

      setLayout(new BorderLayout());

      add(left, BorderLayout.WEST);

      add(content, BorderLayout.CENTER);
   }

   /**
    * Relies on check() having passed, because tree and its selection path are dereferenced without
    * null checks. Example: extractValue, column DOC, XPath /a/b and namespaces {urn:x -> p} give
    * extractValue(DOC, '/a/b', 'p="urn:x" '), with a trailing space inside the quotes.
    */
   public AbstractWizardPanel next() {
      String txt = null;
      TreePath ps = tree.getSelectionPath(); // selected node

      // builds: udf(xml column, 'xpath', namespaces or NULL)
      txt = (String) udfComboBox.getSelectedItem();

      txt += "(";

      txt += (String) columnComboBox.getSelectedItem();

      txt += ", '";

      txt += ((AbstractXmlMutableTreeNode) (ps.getLastPathComponent())).getXPath();

      txt += "', ";

      // The table keeps all namespaces (namespace -> prefix) under this node.
      Hashtable ns = ((AbstractXmlMutableTreeNode) (ps.getLastPathComponent())).getNamespaces();

      // A node without a namespace table yields the SQL literal NULL as the third argument. With
      // several namespaces, their order follows Hashtable enumeration, which is not defined.
      if (ns != null) {
         txt += "'";

         Enumeration e = ns.keys();

         String prefix = null;
         String namespace = null;

         while (e.hasMoreElements()) {
            namespace = (String) e.nextElement();// key

            prefix = (String) ns.get(namespace);// value

            txt += (prefix + "=\"" + namespace + "\" ");
         }

         txt += "'";
      }
      else {
         txt += "NULL"; // no have namespace
      }

      txt += ")";

      parentWizard.indexColumns = txt;

      // Created once and reused, so the next panel keeps its entries when the user goes back and
      // forward again.
      if (next == null)
         next = new Panel_idx4(parentWizard, this);

      // Choosing "extract" forces uniqueness off and locks it. Choosing the other function only
      // re-enables the box and leaves its earlier state unchanged.
      if (udfComboBox.getSelectedIndex() == 0) {
         // 如果选的是extract udf，必须去掉uniqueness复选框
         ((Panel_idx4) next).unique_CheckBox.setEnabled(false);
         ((Panel_idx4) next).unique_CheckBox.setSelected(false);
      }
      else {
         ((Panel_idx4) next).unique_CheckBox.setEnabled(true);
      }

      return next;
   }

   public AbstractWizardPanel previous() {
      return previous;
   }

   /**
    * An empty field is ignored. A failed parse sets tree to null, so check() asks for a schema
    * even though the previous tree stays in the viewport.
    */
   public void xmlField_actionPerformed(ActionEvent e) {
      if (xmlField.isEmpty())
         return; // 空输入

      // build the tree
      tree = buildTree(xmlField.getText().trim());

      if (tree == null)
         return; // file could not be parsed

      // expand this tree to all level
      expandTree(tree, Integer.MAX_VALUE, 1);

      // set selectionmode
      tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION); // 设置，单一选择

      // Adding to the viewport replaces its current view, so a newly parsed tree takes the place
      // of the old one.
      treePanel.getViewport().add(tree);

   }

} // end Panel_xml
