/*
 * Builds and runs the main window of a configuration tool for an INI file: a split pane with a
 * section tree on the left and, on the right, either a picture panel (root selected) or a detail
 * editor for one section. Selecting a tree node goes through the shared selection model to
 * tree_valueChanged, which reloads and parses the INI file, stores the section name in
 * Preferences.selectedSection, switches the New/Delete menu items and swaps the right-hand
 * component. The detail editor pair detailInfo/detailParent is created on the first section
 * selection and reused afterwards. Closing the window, deleting a section and switching sections
 * each offer to save pending changes first. Help support sits in static Preferences fields and is
 * skipped wherever the help broker is null.
 */
package NorviRix;

import NorviRix.AllSectionInfo.DetailInfo;
import NorviRix.AllSectionInfo.DetailParent;
import NorviRix.Preferences.Preferences;

import zenvedex.AboutBox;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.WebBrowser;
import zenvedex.comp.DbaPanel;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.resource.HelpResourceBundle;
import zenvedex.system.IniFile;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.metal.MetalTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * <p>class description: This is main frame of dmconfig JConfiguration_Tool
 *
 */
public class MainFrame extends JFrame implements LocaleChangeListener {
    /**
     * Caches the Class object that initHelpSet looks up by name, so the lookup through
     * classForName happens only on the first call.
     */
    static Class mainFrameClass;
    private DefaultMutableTreeNode curNode;
    /**
     * Sorted section names from the last refreshTree call; it is replaced wholesale there rather
     * than updated in place.
     */
    private Vector dataSource = new Vector();
  /**
   * Editor for the selected section; it stays null until the first non-root node is selected, and
   * is then reused for every later section.
   */
  public DetailInfo detailInfo;
  public DetailParent detailParent;
  private JScrollPane jScrollPane1 = new JScrollPane();
  /**
   * Static handle to the single window, set in the constructor before jbInit runs, so code reached
   * during construction (for example the selection handler) can already use it.
   */
  public static MainFrame frame=null;
  private JScrollPane jScrollPane2 = new JScrollPane();
  public JTree tree = null;
  /**
   * Root node of the tree, labelled with the INI file name; its children are the section or
   * database names.
   */
  public DefaultMutableTreeNode dmconfigNode = null;
  private DefaultMutableTreeNode sectionNode = null;
  public DefaultTreeModel treeModel = null;
  private DmConfigMenuBar menubar = null;
  /**
   * Right-hand panel holding the tool's picture, shown whenever the root node is selected.
   */
  private JPanel imagePanel = new JPanel();

    /**
     * Resource bundle for the current locale; localeChanged replaces it, so strings looked up
     * later follow the newly chosen language.
     */
    private DBAResourceBundle res =
        new DBAResourceBundle(
            "configproperties.NorviRixRes",
            LocaleManager.getLocale());


    public MainFrame() {
      super();
    // Window events must be enabled so that the overridden processWindowEvent receives
    // WINDOW_CLOSING even though no window listener is registered.
    this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      frame = this;
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  void About_MenuItem_actionPerformed(ActionEvent e) {
        // display the about dialog
        AboutBox dlg;

        // The windows test checks the file separator, and each branch uses a different AboutBox
        // constructor; both dialogs are centered on this frame and shown modally.
        if(isWindows()) {
            dlg = new AboutBox(this, 2);
        }
        else {
            dlg = new AboutBox(this, "", true, 2);
        }

        GuiUt. setCenterLocation(this, dlg);
        dlg.setModal(true);
        dlg.show();
    }

    void DBMakerHomePage_MenuItem_actionPerformed(ActionEvent e) {
        //display the product homepage for the chosen language
        if (LocaleManager.getLanguageChoice() == LocaleManager.CHINESE) {
            WebBrowser.displayURL(this.frame, "http://www.vendor-tw.example");
        } else if(LocaleManager.getLanguageChoice() == LocaleManager.ENGLISH
                  || LocaleManager.getLanguageChoice() == LocaleManager.CHINA) {
            WebBrowser.displayURL(this.frame, "http://www.vendor.example");
        } else {
            WebBrowser.displayURL(this.frame, "http://www.vendor-jp.example");
        }
    }

  void DeleteSection_Menu_actionPerformed(ActionEvent e) {
      DefaultMutableTreeNode myNode = (DefaultMutableTreeNode) tree.
        getLastSelectedPathComponent();
      int result = 0;

      // Asks for confirmation; nothing is changed unless the answer is YES, and any other reply
      // leaves both the INI file and the tree as they were.
      result = GuiUt.showOptionDlg(frame,
                                   res.getString("Question"),
                                   res.getString("Are_you_want_to_delete"));
      if (result == JOptionPane.YES_OPTION) {
        // While isDelete is true, the selection changes caused by removing the node and
        // reselecting row 0 reach tree_valueChanged without offering to save the section that is
        // being deleted.
        isDelete = true;
        IniFile iniFile = Preferences.getIniFile();
        // The section is removed from the INI file and the file is saved before the tree node is
        // removed, so the selection handler that runs next reads a file without it.
        iniFile.deleteSubject(myNode.toString());
        iniFile.saveFile();
        treeModel.removeNodeFromParent(myNode);
        treeModel.reload(dmconfigNode);
        // Row 0 is the root, so after a delete the right side goes back to the picture panel and
        // the Delete item is disabled.
        tree.setSelectionRow(0);
        isDelete = false;
      }
    }

    void SaveAs_Menuitem_actionPerformed(ActionEvent e) {
        // The chooser starts in the configured INI directory, or in the working directory when
        // that path is null or empty.
        String curDir = Preferences.dmConfigPath;
        if(curDir == null || curDir.length() == 0) {
            curDir = System.getProperty("user.dir");
        }
        JFileChooser chooser = new JFileChooser(curDir);

        int state = chooser.showDialog(this, res.getString("Save_As"));
        chooser.setMultiSelectionEnabled(false);
        chooser.setFileHidingEnabled(false);
        chooser.setEnabled(false);
        File file = chooser.getSelectedFile();

        if(file != null && state == JFileChooser.APPROVE_OPTION) {
            // An existing file is only overwritten after an explicit YES; any other reply,
            // including closing the dialog, ends the method without writing anything.
            if(file.exists()) { // ask if we should overwrite this file
               int reply = GuiUt.showOptionDlg(this, res.getString("Warning"),
                 res.getString("File_already") + " " + file + " " +
                 res.getString("Already_exits_overwrite_it"));
               if(reply != JOptionPane.YES_OPTION)
                 return;
            }

            // Edits still open in the detail editor are stopped and saved before the INI file is
            // reloaded, parsed and written in full to the chosen absolute path.
            if (detailInfo != null) {
                detailInfo.editingStopped();
                detailParent.saveChange();
            }

            IniFile iniFile = Preferences.getIniFile();
            iniFile.loadFile();
            iniFile.parseLines();
            iniFile.saveAsFile(file.getAbsolutePath());
        }
    }

    /**
     * checkBeforeExit method is for checking that if any data has been changed
     * before exiting the dmConfig JConfiguration_Tool
     *
     */
  public void checkBeforeExit() {

    //check database section has been changed
    try {
      int result = 0;

      // With no detail editor there is nothing to save; exitApplication ends the JVM, so the lines
      // after this check are not reached in that case.
      if (frame.detailInfo == null) {
        frame.exitApplication();
      }

      // The three-button dialog gives YES (save, then exit), NO (exit without saving) and a third
      // result that matches neither branch, so the window stays open.
      if (frame.scanChanged(frame.detailInfo)) {
        result = GuiUt.showOption3Dlg(frame,
                                      res.getString("Question"),
                                      res.getString("Are_you_want_to_save"));
        if (result == JOptionPane.YES_OPTION) {
          frame.detailParent.saveChange();
          frame.exitApplication();
        }
        else if (result == JOptionPane.NO_OPTION) {
          frame.exitApplication();
        }
      }
      else {
        frame.exitApplication();
      }
    }
    catch (Exception ex) {
      // Any exception during the check or the save is reduced to its message on standard output,
      // and the application then keeps running.
      System.out.println(ex.getMessage());
    }
}

    /**
     * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so the
     * lookup can sit inside an expression without its own try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException notFound) {
            throw new NoClassDefFoundError(notFound.getMessage());
        }
    }

  /**
   * Hides and disposes the frame before System.exit(0); anything thrown on the way is ignored.
   */
  public void exitApplication() {
    try {

      setVisible(false);
      dispose();
      System.exit(0);
    }
    catch (Exception e) {
      ;
    }
  }

    public void initHelpSet(){
        String helpsetName = null;

        try {
            // Both help fields are cleared first, so if any later step throws they stay null and
            // every help call elsewhere, each guarded by a null check, is skipped.
            Preferences.mainHS = null;
            Preferences.mainHB = null;

            Preferences.helpres = new HelpResourceBundle("configproperties.help");
            // Lazily fills mainFrameClass and uses its class loader to find the help set named by
            // Preferences; for example, a name that is not found makes findHelpSet return null and
            // the HelpSet constructor likely fail into the catch below.
            ClassLoader cl = ((mainFrameClass == null) ? (mainFrameClass = classForName("NorviRix.MainFrame")) :
              mainFrameClass).getClassLoader();
            helpsetName =  Preferences.getHelpSetName();
            URL url = HelpSet.findHelpSet(cl, helpsetName);
            Preferences.mainHS = new HelpSet(cl,url);
            Preferences.mainHB = (DefaultHelpBroker)Preferences.mainHS.createHelpBroker();
            // F1 on the root pane opens the help topic whose id comes from the help bundle key
            // "home"; tree_valueChanged later points it at section-specific topics.
            Preferences.mainHB.enableHelpKey(
                getRootPane(),
                Preferences.helpres.getString("home"), null);

        }  catch (Exception ex) {
            System.out.println( "Help Set "+ helpsetName + " not found" );
            ex.printStackTrace();
        }
    catch (ExceptionInInitializerError ex) {
      // ExceptionInInitializerError is an Error, not an Exception, so it needs its own catch; its
      // wrapped cause is the one printed.
      System.err.println("initialization error:");
      ex.getException().printStackTrace();
   }
    }

  /**
   * initTree method is for getting section information stored in ini file
   * and init the tree by the information above
   *
   */

  public void initTree() {
      // Builds the tree model: a root labelled with the INI file name and one child per database
      // name; the listener on tsmodel must already be in place, because selecting row 0 at the end
      // fires it.
      dmconfigNode = new DefaultMutableTreeNode("dmconfig.ini");
      treeModel = new DefaultTreeModel(dmconfigNode);
      tree = new JTree(treeModel);

      TreeUI treeUI = tree.getUI();
      // The popup logic runs on mouse release, although the handler's name says pressed.
      tree.addMouseListener(new MouseAdapter() {
          public void mouseReleased(MouseEvent e) {
              tree_mousePressed(e);
          }
      });
      //adjust the display attributes of jtree
      if (treeUI instanceof MetalTreeUI) {
          MetalTreeUI mTreeUI = (MetalTreeUI)treeUI;
          ImageIcon icon = DBAImageResource.getResource(this.getClass(),
              "/configimages/minus.gif");
          mTreeUI.setExpandedIcon(icon);
          icon = DBAImageResource.getResource(this.getClass(),
                                              "/configimages/plus.gif");
          mTreeUI.setCollapsedIcon(icon);
      }

      tree.getClientProperty("JTree.lineStyle");
      tree.putClientProperty("JTree.lineStyle","Angled");
      // Setting any tooltip text, even an empty one, registers the tree with the Swing tooltip
      // manager, so per-node tooltips can appear.
      tree.setToolTipText("");

      //adjust the display icon of tree nodes
      ImageIcon icon = DBAImageResource.getResource(this.getClass(),
          "/configimages/host.gif");
      ImageIcon iconleaf = DBAImageResource.getResource(this.getClass(),
          "/configimages/database.gif");
      // Root and other branch nodes show the host icon whether open or closed; sections are leaves
      // and show the database icon.
      DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
      renderer.setClosedIcon(icon);
      renderer.setOpenIcon(icon);
      renderer.setLeafIcon(iconleaf);
      tree.setCellRenderer(renderer);

      tree.setShowsRootHandles(true);
      jScrollPane1.getViewport().add(tree);
      // Database names are read from the INI file by JdmConfig; the two false arguments are passed
      // as they stand.
      Vector dbNames = JdmConfig.getDatabaseNames("dmconfig.ini", false, false);

      Enumeration nameEnum = dbNames.elements();

      while (nameEnum.hasMoreElements()) {
          // Each child is made with allowsChildren false, so it can never hold nodes and always
          // renders as a leaf.
          dmconfigNode.add(new DefaultMutableTreeNode(nameEnum.nextElement(),
              false));
      }

      // Single selection keeps getLastSelectedPathComponent pointing at exactly one node, which
      // every handler in the frame relies on.
      tsmodel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      tree.setSelectionModel(tsmodel);
      TreePath aTreePath;
      // Row 0 is the root; expanding it shows all sections, and selecting it fires
      // tree_valueChanged, which puts the picture panel on the right.
      aTreePath = tree.getPathForRow(0);
      tree.expandPath(aTreePath);
      tree.setSelectionPath(aTreePath);
      return;
  }

    public static boolean isWindow9X() {
        // True only for the exact os.name "Windows 95"; any other value, such as "Windows 98",
        // gives false.
        String detailOSType = System.getProperty("os.name");
        if(detailOSType.equals("Windows 95"))
          return true;

        return false;
    }

    public static boolean isWindowNT() {
        String detailOSType = System.getProperty("os.name");
        // True only for the three exact os.name values listed; the comparison is case-sensitive.
        if(detailOSType.equals("Windows NT") ||
           detailOSType.equals("Windows 2000") ||
           detailOSType.equals("Windows XP")
          )
          return true;

        return false;
    }

  public static boolean isWindows() {
    // Treats a backslash file separator as the sign of Windows, whatever os.name says.
    String fileseparator = System.getProperty("file.separator");
    if (fileseparator.equals("\\"))
    {
      return true;
    }
    return false;
  }

  /**
   * Set only for the duration of a section delete, to keep the selection handler from offering a
   * save for the removed section.
   */
  public boolean isDelete = false;

  private JSplitPane jSplitPane1 = new JSplitPane();
  private void jbInit() throws Exception {
    JLabel imageLabel = new JLabel();
    // Registers this frame for locale events, so localeChanged updates the title and the menu bar.
    LocaleManager.getLocaleManager().addLocaleChangeListener(this);

    //set intended window icon
    URL url = getClass().getResource("/configimages/logo16.gif");

    if(url != null)
        setIconImage( getToolkit().getImage(url) );

    //init helpsystem
    initHelpSet();
    menubar = new DmConfigMenuBar();
    this.setJMenuBar(menubar);

    this.setResizable(false);
    this.getContentPane().setLayout(new BorderLayout());
    this.setTitle(res.getString("JConfiguration_Tool"));
    Dimension d2 = java.awt.Toolkit.getDefaultToolkit().getScreenSize();

    // A screen exactly 640 pixels wide gets the small layout: frame 580x470, tree pane 122 wide
    // and right side 480 wide; any other width gives 782x570 with 172 plus 610. pack() at the end
    // resizes the frame from these preferred sizes.
    if(d2.getWidth() == 640) {
      this.setSize(new Dimension(580, 470));
    }
    else {
      this.setSize(new Dimension(782, 570));
    }

    jSplitPane1.setBorder(null);
    jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());

    jScrollPane1.setAutoscrolls(true);

    jScrollPane2.setBorder(BorderFactory.createLoweredBevelBorder());

    if(d2.getWidth() == 640) {
      jScrollPane2.setPreferredSize(new Dimension(480, 470));
    }
    else {
      jScrollPane2.setPreferredSize(new Dimension(610, 570));
    }

    jScrollPane2.setAutoscrolls(true);
    imagePanel.setLayout(new BorderLayout());


    imagePanel.add(imageLabel, BorderLayout.CENTER);
    // The selection listener goes on tsmodel before initTree installs that model, so the initial
    // root selection already reaches tree_valueChanged; a wait cursor is shown while the handler
    // reloads the INI file.
    tsmodel.addTreeSelectionListener(new TreeSelectionListener() {
        public void valueChanged(TreeSelectionEvent e) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            tree_valueChanged(e);
            setCursor(Cursor.getDefaultCursor());
        }
    } );


      // initTree puts the tree into jScrollPane1, so this call must come before that scroll pane
      // becomes the split pane's left side.
      initTree();
      if(d2.getWidth() == 640) { 
      jScrollPane1.setPreferredSize(new Dimension(122, 470));
      imagePanel.setPreferredSize(new Dimension(480, 470));
      }
      else {
        imagePanel.setPreferredSize(new Dimension(610, 570));
        jScrollPane1.setPreferredSize(new Dimension(172, 570));
      }

    jSplitPane1.setRightComponent(imagePanel);

    jSplitPane1.setLeftComponent(jScrollPane1);
    ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/configimages/JConfiguration_Tool.jpg");
    imageLabel.setIcon(imgIcon);
    imageLabel.revalidate();
    imageLabel.repaint();
    jScrollPane2.revalidate();
    jScrollPane2.repaint();

    this.getContentPane().add(jSplitPane1, BorderLayout.CENTER);

    pack();
  }

  /**
   * LocaleChanged method is for accept the localechangeevent
   * and reset res resourcebundle to new locale instance
   *
   */

    public void localeChanged(LocaleChangeEvent e) {
        // A null event falls back to the locale manager's current locale; otherwise the locale
        // carried by the event is used.
        if ( e == null ) {
            res =
                new DBAResourceBundle(
                    "configproperties.NorviRixRes",
                    LocaleManager.getLocale());
        } else {
            res =
                new DBAResourceBundle(
                    "configproperties.NorviRixRes",
                    e.getLocale());
        }

        setTitle(res.getString("JConfiguration_Tool"));
        // The same event, which may be null, is passed to the menu bar, which updates its own
        // labels.
        menubar.localeChanged(e);
    }


  //Overridden so we can exit on System Close
  public void processWindowEvent(WindowEvent e) {
    // super is not called, so a close request never hides or disposes the frame by default; the
    // window only goes away when checkBeforeExit reaches exitApplication.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      checkBeforeExit();
    }
  }

  /**
   * refreshTree method is for get section information from ini file
   * and modify tree
   *
   */

  public void refreshTree()
  {
      String[] subjects;
      DefaultMutableTreeNode newNode = null;

      // Rebuilds the children of the root from the INI file's section names after sorting them
      // with Preferences.sortSections; an empty subjects array leaves the root with no children.
      dmconfigNode.removeAllChildren();

      subjects = Preferences.getIniFile().getSubjects();
      dataSource.removeAllElements();
      Vector myVector = new Vector(subjects.length);

      for(int k=0, count=subjects.length; k<count; k++) {
          myVector.addElement(subjects[k]);
      }

      dataSource = Preferences.sortSections(myVector);

      for ( int i=0; i < dataSource.size(); ++i ) {
          // Sections are added as leaf nodes, the same as those made by initTree.
          newNode = new DefaultMutableTreeNode(dataSource.elementAt(i),false);
          dmconfigNode.add(newNode); //add a node to previous node
     }
 }

  /**
   * scanChanged method stops editing and checks whether the detail information has been changed
   * @return boolean
   *
   */
  public boolean scanChanged(DetailInfo myDetailInfo) {
       // Editing is stopped first, so a cell that is still being edited counts in isChanged.
       detailInfo.editingStopped();
       return(myDetailInfo.isChanged());
  }

    public void setHelpMenuitem(String id) {
        // Does nothing when help could not be loaded.
        if (Preferences.mainHB == null)
            return;
        Preferences.mainHB.enableHelp(
            menubar.Help_Menuitem,
            id,
            null);
    }

  void tree_mousePressed(MouseEvent e) {
    // The mask must equal BUTTON3_MASK exactly, so a right click with a modifier key held, such as
    // Shift, shows no popup.
    if (e.getModifiers() == InputEvent.BUTTON3_MASK) {
      TreePath path = tree.getPathForLocation(e.getX(), e.getY());
      if (path == null) {
          return;
      }

      DefaultMutableTreeNode node = (DefaultMutableTreeNode) (path.
          getLastPathComponent());
      if(node == null) {
        path = null;
        return;
      }

      // The clicked node is selected before the popup opens, so its actions apply to the node
      // under the mouse; this can also fire tree_valueChanged.
      tree.setSelectionPath(path);

      // The root gets the popup for the whole file; any section node gets the popup for a single
      // database.
      if(node.isRoot()) {
        DmConfigPopupMenu popmenu=new DmConfigPopupMenu() ;
        popmenu.show(e.getComponent() , e.getX(), e.getY()) ;
      } else {
        DatabasePopupMenu popmenu = new DatabasePopupMenu();
        popmenu.show(e.getComponent(), e.getX(), e.getY());
      }
    }

    return;
  }


    void tree_valueChanged(TreeSelectionEvent e) {
        DbaPanel p;
        // The INI file is reloaded and parsed on every selection change, so the detail editor
        // always reads what is currently on disk.
        IniFile iniFile = Preferences.getIniFile();
        iniFile.loadFile();
        iniFile.parseLines();

        // When the previous selection was the root (name compared ignoring case), there is no
        // section editor with edits to keep, so no save prompt is shown; the else branch below
        // offers one.
        if ( Preferences.selectedSection.equalsIgnoreCase("dmconfig.ini") ) {

            curNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
            if(curNode == null) {
                return;
            }
            // The section name is stored before the detail editor is built or reloaded.
            Preferences.selectedSection = curNode.toString();

            // Root: only New is enabled, and the right side goes back to the picture panel with
            // the default help topic.
            if ( curNode.isRoot() ) {
                menubar.NewSection_Menuitem.setEnabled(true);
                menubar.DeleteSection_Menuitem.setEnabled(false);
                jScrollPane2.getViewport().removeAll();

                jSplitPane1.setRightComponent(imagePanel);
                if ( Preferences.mainHB != null ) {
                    Preferences.mainHB.enableHelpKey(
                        getRootPane(),
                        Preferences.helpres.getString("home"), null);
                    Preferences.mainHB.enableHelpOnButton(menubar.Help_Menuitem,
                      Preferences.helpres.getString("home"), null);

                }

            } else {
                menubar.NewSection_Menuitem.setEnabled(false);
                menubar.DeleteSection_Menuitem.setEnabled(true);
                // First section ever shown: the editor and its parent are created, the help ids
                // come from the editor's first tab, and Save is disabled while the editor reports
                // an error.
                if (detailInfo == null) {
                    detailInfo = new DetailInfo(this,Preferences.behavior);
                    detailParent = new DetailParent(this,detailInfo);
                    p = (DbaPanel) detailInfo.getComponentAt(0);
                    if ( Preferences.mainHB != null ) {
                        Preferences.mainHB.enableHelpKey(
                            frame.getRootPane(),
                            p.getHelpIDString(), null);
                    }
                    frame.setHelpMenuitem(p.getHelpIDString());
                    if ( detailInfo.isError ) {
                        detailParent.saveButton.setEnabled(false);
                    }
                    else {
                        detailParent.saveButton.setEnabled(true);
                    }

                  detailParent.add(detailInfo, BorderLayout.CENTER);

                  jSplitPane1.setRightComponent(jScrollPane2);
                  jScrollPane2.getViewport().removeAll();

                  jScrollPane2.getViewport().add(detailParent,null);
                  detailInfo.repaint();
                  detailInfo.revalidate();
                  detailParent.repaint();
                  detailParent.revalidate();

                }
                else {
                    p = (DbaPanel)detailInfo.getComponentAt(0);
                    if ( Preferences.mainHB != null ) {
                        Preferences.mainHB.enableHelpKey(
                            frame.getRootPane(),
                            p.getHelpIDString(), null);
                    }
                    frame.setHelpMenuitem(p.getHelpIDString());
                    // Reused editor: both column tables are emptied before initExistDetailInfo
                    // fills them again, so columns of the previous section are not carried over.
                    detailInfo.jUDFNTableCols.removeAll();
                    detailInfo.ivfTableCols.removeAll();
                    detailInfo.initExistDetailInfo();
                    if(detailInfo.isError)
                        detailParent.saveButton.setEnabled(false);
                    else
                        detailParent.saveButton.setEnabled(true);

                    jSplitPane1.setRightComponent(jScrollPane2);
                    jScrollPane2.getViewport().removeAll();
                    jScrollPane2.getViewport().add(detailParent, null);
                    detailInfo.repaint();
                    detailInfo.revalidate();
                    detailParent.repaint();
                    detailParent.revalidate();
                }
            }
            jScrollPane2.revalidate();
            jScrollPane2.repaint();
            this.repaint();
        } else {
            // Leaving a section offers to save it, unless a delete is in progress; the check uses
            // detailInfo from the previous selection, before curNode is updated.
            if ((scanChanged(detailInfo)) && (isDelete==false)) {
                int result = GuiUt.showOptionDlg(frame,
                                                 res.getString("Question"),
                                                 res.getString(
                    "Are_you_want_to_save"));
                if (result == JOptionPane.YES_OPTION) {
                    detailParent.saveChange();
                }
            }
            // A null selection, such as during a removal, leaves the stored section name and the
            // panels unchanged.
            curNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

            if(curNode == null) {
                return;
            }

            Preferences.selectedSection = curNode.toString();

            if ( curNode.isRoot() ) {
                menubar.NewSection_Menuitem.setEnabled(true);
                menubar.DeleteSection_Menuitem.setEnabled(false);

                jScrollPane2.getViewport().removeAll();

                jSplitPane1.setRightComponent(imagePanel);
                jScrollPane2.revalidate();
                jScrollPane2.repaint();
                if ( Preferences.mainHB != null ) {
                    Preferences.mainHB.enableHelpKey(
                        getRootPane(),
                        Preferences.helpres.getString("home"), null);
                    Preferences.mainHB.enableHelpOnButton(menubar.Help_Menuitem,
                      Preferences.helpres.getString("home"), null);

                }
                this.repaint();
            } else {
                // Switching from one section to another reuses the existing editor: its help ids
                // are taken from its first tab, its tables are emptied and reloaded, and Save
                // follows its error flag.
                p = (DbaPanel)detailInfo.getComponentAt(0);
                if ( Preferences.mainHB != null ) {
                    Preferences.mainHB.enableHelpKey(
                        frame.getRootPane(),
                        p.getHelpIDString(), null);
                }
                frame.setHelpMenuitem(p.getHelpIDString());
                menubar.NewSection_Menuitem.setEnabled(false);
                menubar.DeleteSection_Menuitem.setEnabled(true);
                detailInfo.jUDFNTableCols.removeAll();
                detailInfo.ivfTableCols.removeAll();
                detailInfo.initExistDetailInfo();
                if(detailInfo.isError)
                    detailParent.saveButton.setEnabled(false);
                else
                    detailParent.saveButton.setEnabled(true);

                jSplitPane1.setRightComponent(jScrollPane2);
                jScrollPane2.getViewport().removeAll();
                jScrollPane2.getViewport().add(detailParent, null);
                detailInfo.repaint();
                detailInfo.revalidate();
                detailParent.repaint();
                detailParent.revalidate();
                jScrollPane2.revalidate();
                jScrollPane2.repaint();
                this.repaint();
            }
        }
    }

    /**
     * Shared single-selection model; although declared last, it is set up with the other field
     * initializers before the constructor body runs, so jbInit and initTree can use it.
     */
    private DefaultTreeSelectionModel tsmodel = new DefaultTreeSelectionModel();

}
