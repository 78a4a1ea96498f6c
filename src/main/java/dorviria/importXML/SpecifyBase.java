/*
 * Wizard page that parses the chosen XML file into an element tree and lets the user pick the base
 * element and whether columns are treated as attributes. The constructor runs jbInit, which calls
 * initTree. initTree asks XmlDTD.getSchema for the structure and builds a JTree whose nodes hold
 * XmlElement objects. Deeper levels are filled lazily: placeholder nodes are swapped out by
 * tree_treeWillExpand when a node opens. initTreeResult reports whether setup worked, and
 * SourceXmlName checks it before showing this page. On Next, the selection and the checkbox are
 * written to imx, and the cached DestinationDataSource page is reused or rebuilt.
 */
package dorviria.importXML;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.metal.MetalTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class SpecifyBase extends AbstractWizardPanel {

  private ImXmlDialog imx = null;
  private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportXmlRes",
      LocaleManager.getLocale());
  private String title = res.getString("Page_title_specifybase");
  private AbstractWizardPanel previous = null;
  private AbstractWizardPanel next = null;
  private JTree tree = null;
  private JCheckBox columnAsAttribute_CheckBox = new JCheckBox(res.getString(
      "Column_as_attribute"), false);
  private DefaultMutableTreeNode rootNode = null;
  /**
   * leafNode and tmpNode are scratch references reused while building nodes; they hold no lasting
   * state.
   */
  private DefaultMutableTreeNode leafNode = null;
  private DefaultMutableTreeNode tmpNode = null;
  private DefaultTreeModel treeModel = null;
  private DefaultTreeSelectionModel tsmodel = new DefaultTreeSelectionModel();
  /**
   * Read by SourceXmlName after construction; false when initTree returned false or jbInit threw.
   */
  boolean initTreeResult = true;
  private JScrollPane jScrollPane1 = new JScrollPane();

  /**
   * Building the page parses imx.sourceFileName, so the caller must set it first.
   */
  public SpecifyBase(ImXmlDialog imx, AbstractWizardPanel previous) {
    super();
    try {
      this.imx = imx;
      this.previous = previous;
      jbInit();
    }
    catch (Exception e) {
      initTreeResult = false;
      e.printStackTrace();
    }
  }

  public void back_Button_actionPerformed(ActionEvent e) {
    imx.Next(previous);
  }

  public void cancel_Button_actionPerformed(ActionEvent e) {
    if (imx.connection != null && imx.connection.isConnected == true) {
      imx.connection.disconnect();
    }
    imx.dispose();
  }

  public String getTitle() {
    return title;
  }

  /**
   * Returns false after showing an error dialog when the parser returns nonzero; the tree and
   * imx.selectedBaseElement are then left unset.
   */
  public boolean initTree() {
    // A fresh XmlDTD replaces imx.dtd on each call, so the element model comes from this page's
    // own parse.
    imx.dtd = new XmlDTD();
    int result = 0;
    result = imx.dtd.getSchema(imx.sourceFileName);
    if (result != 0) { //0正确,1为 不能启动解析程序

      GuiUt.showErrorDlg(imx,
                         res.getString("Xml_parser_connot") + " " +
                         imx.sourceFileName + " " +
                         res.getString("Please_check_your"),
                         null);
      return false;
    }
    // The tree's root is the element registered under the DTD's name; only its direct children are
    // added at this point.
    XmlElement xmlElement = imx.dtd.searchElement(imx.dtd.name);
    rootNode = new DefaultMutableTreeNode(xmlElement);
    XmlElement element = null;
    XmlElement tempElement = null;
    for (int i = 0; i < xmlElement.child.size(); i++) {
      tempElement = (XmlElement) xmlElement.child.elementAt(i);
      leafNode = new DefaultMutableTreeNode(tempElement, true);
      rootNode.add(leafNode);

      //看看有没有子节点 有的话 提供一个展开子节点占位
      if (tempElement.child.size() > 0) {
        tmpNode = new DefaultMutableTreeNode("", true);
        leafNode.add(tmpNode);
      }
    }

    //产生树
    treeModel = new DefaultTreeModel(rootNode);
    tree = new JTree(treeModel);

    TreeUI treeUI = tree.getUI();
    // The custom plus and minus icons are set only when the Metal tree UI is active; other
    // look-and-feels keep their own icons.
    if (treeUI instanceof MetalTreeUI) {
      MetalTreeUI mTreeUI = (MetalTreeUI) treeUI;
      ImageIcon icon = DBAImageResource.getResource(getClass(),
                                                    "/configimages/minus.gif");
      mTreeUI.setExpandedIcon(icon);
      icon = DBAImageResource.getResource(getClass(),
                                          "/configimages/plus.gif");
      mTreeUI.setCollapsedIcon(icon);
    }

    tree.getClientProperty("JTree.lineStyle");
    // The Metal JTree.lineStyle client property set to Angled draws connecting lines between
    // parents and children.
    tree.putClientProperty("JTree.lineStyle", "Angled");

    ImageIcon icon = DBAImageResource.getResource(getClass(),
                                                  "/dttimages/tree.gif");
    DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
    renderer.setClosedIcon(icon);
    renderer.setOpenIcon(icon);
    renderer.setLeafIcon(icon);
    tree.setCellRenderer(renderer);
    tree.setShowsRootHandles(true);
    tree.addTreeWillExpandListener(new TreeWillExpandListener() {
      public void treeWillCollapse(TreeExpansionEvent e) {

      }

      public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
        tree_treeWillExpand(e);
      }
    });
    jScrollPane1.getViewport().add(tree, null);
    // Single-tree-path selection, so getSelectionPath in next_Button_actionPerformed
    // reflects the one chosen node.
    tsmodel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    tree.setSelectionModel(tsmodel);

    //默认选中第一个
    TreePath aTreePath = tree.getPathForRow(0);
    tree.expandPath(aTreePath);
    tree.setSelectionPath(aTreePath);
    imx.selectedBaseElement = aTreePath.toString().
        substring(1, aTreePath.toString().length() - 1);
    return true;
  }

  void jbInit() throws Exception {
    DbaButton next_Button = new DbaButton(new Dimension(80, 20),
                                          true,
                                          res.getString("Next"),
                                          'N',
                                          DBAImageResource.getResource(
        getClass(), "/dbautimages/next.gif"),
                                          new ReflectionAction(this,
        "next_Button_actionPerformed"));
    DbaButton back_Button = new DbaButton(new Dimension(80, 20),
                                          true,
                                          res.getString("Previous"),
                                          'P',
                                          DBAImageResource.getResource(
        getClass(), "/dbautimages/previous.gif"),
                                          new ReflectionAction(this,
        "back_Button_actionPerformed"));
    DbaButton cancel_Button = new DbaButton(new Dimension(80, 20),
                                            true,
                                            res.getString("Cancel"),
                                            'C',
                                            DBAImageResource.getResource(
        getClass(), "/dbautimages/cancel.gif"),
                                            new ReflectionAction(this,
        "cancel_Button_actionPerformed"));
    HelpButton help_Button = new HelpButton();

    JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel panel6 = new JPanel(new BorderLayout());
    JPanel panel7 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

    JPanel panel8 = new JPanel();
    WizardTextArea area1 = new WizardTextArea(title,
                                              res.getString("Xml_file_has"));

    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    panel8.setPreferredSize(new Dimension(80, 0));
    panel8.setBorder(null);

    jScrollPane1.setAutoscrolls(true);
    initTreeResult = initTree();
    jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());

    panel4.add(back_Button);
    panel4.add(next_Button);
    panel4.add(panel8);
    panel4.add(cancel_Button);
    panel4.add(help_Button);

    panel6.add(columnAsAttribute_CheckBox, BorderLayout.NORTH);
    panel6.add(jScrollPane1, BorderLayout.CENTER);
    this.setImage(DBAImageResource.getResource(getClass(),
                                               "/dttimages/ImportXML.jpg"));
    this.setButtonBar(panel4);
    this.setTextArea(area1);
    this.setContent(panel6);

    //帮助
    DataTransferFrame.frame.enableDialogHelp(this, help_Button,
                                             "wizard_ImportXml_SpecifyBase",
                                             null);

  }

  public void next_Button_actionPerformed(ActionEvent e) {

    TreePath tp = tree.getSelectionPath();
    DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) tp.
        getLastPathComponent();
    // A node is a leaf only when its element has no child elements, since only such nodes get no
    // placeholder. Choosing one is refused unless columns are treated as attributes.
    if (dmtn.isLeaf() && columnAsAttribute_CheckBox.isSelected() == false) {
      GuiUt.showErrorDlg(imx,
                         res.getString("The_base_element") + " " +
                         dmtn.toString() + " " +
                         res.getString("Is_a_leaf"),
                         null);
      return;

    }
    //判断turnpath 如果异地 next置空 baseElement置空 如果同地 判断attribute 如果不同 置空下级
    if (dmtn.toString() != imx.selectedBaseElement) {
      next = null;
      imx.baseElement = "";
      imx.selectedBaseElement = dmtn.toString();
    }
    else {
      imx.baseElement = "";
      setBaseElement(tp.toString());
    }
    // imx.asAttribute still holds the value from the previous Next here, so toggling the checkbox
    // since then forces a new destination page; the field is updated only after this comparison.
    if (columnAsAttribute_CheckBox.isSelected() != imx.asAttribute) {
      next = null;
    }

    // Whenever the destination page is rebuilt, an open connection on imx is closed first;
    // DestinationDataSource then gets this page as its previous page.
    if (next == null) {
      setBaseElement(tp.toString());

      if (imx.connection != null && imx.connection.isConnected == true) {
        imx.connection.disconnect();
      }

      next = new DestinationDataSource(imx, this);
    }
    if (columnAsAttribute_CheckBox.isSelected() == true) {
      imx.asAttribute = true;
    }
    else {
      imx.asAttribute = false;
    }
    imx.Next(next);
  }

  //因为当选有子节点的节点时  其是以 [ .. ,..,..]的方式返回的
  void setBaseElement(String s) {
    int index = 0;
    imx.baseElement = "";
    s = s.substring(1, s.length() - 1);
    while ( (index = s.indexOf(",")) > 0) {
      imx.baseElement += s.substring(0, index).trim();
      imx.baseElement += " ";
      s = s.substring(index + 1, s.length());
    }
    imx.baseElement += s;
  }

  //展开时用真实子节点替换占位节点
  void tree_treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {

    // Runs before every expansion, including the root's at startup. All children of the node are
    // dropped and rebuilt from its XmlElement, and each child with children of its own gets a
    // fresh placeholder.
    TreePath path = e.getPath();
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.
        getLastPathComponent();
    if (node == null) {
      return;
    }
    node.removeAllChildren();

    XmlElement xmlElement = (XmlElement) node.getUserObject();
    XmlElement tempElement = null;
    XmlElement element = null;
    for (int i = 0; i < xmlElement.child.size(); i++) {
      element = (XmlElement) xmlElement.child.elementAt(i);
      tmpNode = new DefaultMutableTreeNode(element, true);
      node.add(tmpNode);

      if (element.child.size() > 0) {
        tmpNode.add(new DefaultMutableTreeNode("", true));
      }
    }
    // Nodes are changed directly rather than through treeModel's notification methods, so the tree
    // is revalidated and repainted to show them.
    tree.revalidate();
    tree.repaint();

  }
}
