/*
 * Builds and maintains a Swing tree of database objects inside a scroll pane, filled from system
 * catalog queries over the connection held in DbFrame.conn_DatabaseConnection. initDatabaseTree
 * must run first: it creates a root named after the database, a fixed set of category nodes and
 * the listeners, and every other method dereferences the tree and model it creates. Ten categories
 * start with a placeholder child and are filled lazily when expanded; each refresh clears a
 * category node, runs the matching fill query and notifies the model, then sets that category's
 * loaded flag. The open methods load a category if needed and select a named object in it. After a
 * create or drop, the pane rebuilds the affected lists and select() finds and reselects a node
 * equivalent to the one selected before. removeTree detaches listeners and resets all state.
 */
package dalravia;

import dalravia.TreeNode.CommandTreeNode;
import dalravia.TreeNode.DBATreeCellRenderer;
import dalravia.TreeNode.DBATreeNode;
import dalravia.TreeNode.DatabaseTreeNode;
import dalravia.TreeNode.DummyTreeNode;
import dalravia.TreeNode.GroupTreeNode;
import dalravia.TreeNode.ProcedureTreeNode;
import dalravia.TreeNode.ReplicationTreeNode;
import dalravia.TreeNode.RootTreeNode;
import dalravia.TreeNode.ScheduleTreeNode;
import dalravia.TreeNode.TableSpaceTreeNode;
import dalravia.TreeNode.TableSubTreeNode;
import dalravia.TreeNode.TableTreeNode;
import dalravia.TreeNode.TriggerTreeNode;
import dalravia.TreeNode.UserTreeNode;
import dalravia.TreeNode.ViewTreeNode;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaTree;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.metal.MetalTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class DbaTreePane extends JScrollPane {
    /**
     * Per-category loaded flags: set true by the matching refresh method and cleared by
     * removeTree; the open methods and tree_treeWillExpand read them to decide whether a category
     * must be queried before use.
     */
    private boolean isTablespaceLoaded = false;
    private boolean isTableLoaded = false;
    private boolean isViewLoaded = false;
    private boolean isTriggerLoaded = false;
    private boolean isProcedureLoaded = false;
    private boolean isCommandLoaded = false;
    private boolean isReplicationLoaded = false;
    private boolean isScheduleLoaded = false;
    private boolean isUserLoaded = false;
    private boolean isGroupLoaded = false;
    /**
     * Null until initDatabaseTree runs and null again after removeTree; almost every method
     * dereferences it without a check.
     */
    public DbaTree tree = null;
    private DefaultTreeModel treeModel=null;
    private TreeSelectionListener tslistener=null;
	private TreeWillExpandListener twelistener=null;
	private MouseAdapter treeMouseAdapter=null;
	
	/**
	 * Category nodes created by initDatabaseTree and nulled by removeTree; the fill methods add
	 * rows straight under them, so a refresh before initDatabaseTree would fail on a null node.
	 */
	private DBATreeNode databaseNode=null;
	private DBATreeNode tableSpaceNode=null;
	private DBATreeNode tableNode=null;
	private DBATreeNode viewNode=null;
	private DBATreeNode domainNode=null;
	private DBATreeNode userNode=null;
	private DBATreeNode groupNode=null;
	private DBATreeNode synonymNode=null;
	private DBATreeNode commandNode=null;
	private DBATreeNode procNode=null;
	private DBATreeNode dbmonitorNode=null;
	private DBATreeNode dblinkNode=null;
	private DBATreeNode scheduleNode=null;
	private DBATreeNode replicationNode=null;
	private DBATreeNode indexNode=null;
	private DBATreeNode tindexNode=null;
	private DBATreeNode foreignkeyNode=null;
	private DBATreeNode triggerNode=null;
	private DBATreeNode ivftindexNode=null;
	private DBATreeNode schemaNode=null;
	private DBATreeNode aclNode=null;
	
	/**
	 * Builds nothing; the tree, model and listeners only exist once initDatabaseTree has been
	 * called.
	 */
	public DbaTreePane() {
		
	}

	/**
	 * Nothing happens when no row is selected. Otherwise the new table is appended only if the
	 * table list is already loaded; if it is not, the next expansion queries it anyway. The
	 * placeholder child gives the node an expand handle, and tree_treeWillExpand treats a table
	 * node with exactly one child as not yet expanded.
	 */
	public void addTable( String table_owner, String table_name) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
		if ( node == null)
			return;

		if ( isTableLoaded) {			
			TableTreeNode tbnode = new TableTreeNode( table_owner, table_name, "TABLE");
			tbnode.add( new DummyTreeNode());
			treeModel.insertNodeInto( tbnode, tableNode, tableNode.getChildCount());
		}

		// When the selected node is the table category (type 1, the type tableNode is built with),
		// the selection handler runs again so the displayed list includes the new row.
		if ( node instanceof DatabaseTreeNode && ((DatabaseTreeNode)node).getType() == 1) {
			tree_valueChanged( null);
			return;
		}
	}

	public void addTablespace( String tsname) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();

		// A null selection is harmless here because instanceof below is false for null; the insert
		// depends only on the loaded flag.
		if ( isTablespaceLoaded) {
			treeModel.insertNodeInto( new TableSpaceTreeNode( tsname), tableSpaceNode, tableSpaceNode.getChildCount());
		}

		if ( node instanceof DatabaseTreeNode && ((DatabaseTreeNode)node).getType() == 0) {
			tree_valueChanged( null);
			return;
		}
	}

	public void addView( String view_owner, String view_name) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();

		if ( isViewLoaded) {
			treeModel.insertNodeInto( new ViewTreeNode( view_owner, view_name), viewNode, viewNode.getChildCount());
		}

		if ( node instanceof DatabaseTreeNode && ((DatabaseTreeNode)node).getType() == 2) {
			tree_valueChanged( null);
			return;
		}
	}

	/**
	 * The selection is read before the refresh because the refresh replaces every child node;
	 * select() then looks up a fresh node with the same names, falling back to the category when
	 * the dropped object is gone.
	 */
	public void afterDropObject( int type) {
		DBATreeNode node = (DBATreeNode)tree.getLastSelectedPathComponent();

		switch ( type) {
		case DatabaseTreeNode.TABLESPACE:
			refreshTableSpaceTree();
			break;
		case DatabaseTreeNode.TABLE:
			refreshTableTree();
			break;
		case DatabaseTreeNode.VIEW:
			refreshViewTree();
			break;
		case DatabaseTreeNode.USER:
			refreshUserTree();
			break;
		case DatabaseTreeNode.GROUP:
			refreshGroupTree();
			break;
		case DatabaseTreeNode.COMMAND:
			refreshCommandTree();
			break;
		case DatabaseTreeNode.PROCEDURE:
			refreshProcedureTree();
			break;
		case DatabaseTreeNode.SCHEDULE:
			refreshScheduleTree();
			break;
		default:
		}
		
		select( node);
	}

	public void afterDropReplication( String owner, String name) {
		DBATreeNode node = (DBATreeNode)tree.getLastSelectedPathComponent();
		// The parent is taken before the refresh, while the old node is still attached to the tree.
		DBATreeNode parent = (node == null) ? null : (DBATreeNode)node.getParent();
		
		// The global replication list is rebuilt first, then the owning table's sub-tree;
		// getTableSubTreeNode already rebuilds that sub-tree. If the table is not in the loaded
		// table list, p is null, and the call below takes its non-table branch and rebuilds the
		// global list a second time.
		refreshReplicationTree();
		DBATreeNode p = getTableSubTreeNode( owner, name, Integer.toString( TableSubTreeNode.REPLICATION));
		refreshReplicationTree( p);
		
		select( node, parent);
	}

	public void afterDropTrigger( String owner, String name) {
		DBATreeNode node = (DBATreeNode)tree.getLastSelectedPathComponent();
		// The parent is kept so select() can tell whether the trigger was shown under a table's
		// sub-node or in the global trigger category.
		DBATreeNode parent = (node == null) ? null : (DBATreeNode)node.getParent();
		
		refreshTriggerTree();
		DBATreeNode p = getTableSubTreeNode( owner, name, Integer.toString( TableSubTreeNode.TRIGGER));
		if ( p != null) {
			refreshTriggerTree( p);
		}
		
		select( node, parent);
	}

	/**
	 * Null is accepted so callers can pass the result of getTreeNode without checking it; only the
	 * children go, the node keeps its place in the tree.
	 */
	private void cleanTree( DefaultMutableTreeNode curNode) {
		if ( curNode != null)
			curNode.removeAllChildren();

		System.gc();
	}

	/**
	 * Appends one node per stored command to commandNode; the caller must clear the node first or
	 * rows are duplicated. Only rows with STATUS other than 0 and CMDTYPE 0 are listed. On success
	 * the result set and statement are closed and nulled; on SQLException both are closed and a
	 * dialog is shown, and rows added before the error stay in the tree.
	 */
	private void fillCommandTree() {
		Statement stmt = null;
		ResultSet rs = null;

		try {
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();

			String query = "select MODULENAME, CMDOWNER, CMDNAME, NUM_PARM from SYSTEM.SYSCMDINFO where STATUS != 0 and CMDTYPE = 0 order by MODULENAME, CMDOWNER, CMDNAME";
			rs = stmt.executeQuery( query);
			while ( rs.next()) {
				// Owner and name have trailing blanks removed so they compare equal to the plain
				// names passed to openCommandTree; the module name is kept as returned.
				commandNode.add( new CommandTreeNode( rs.getString(1), GuiUt.rightTrim( rs.getString(2)), GuiUt.rightTrim( rs.getString(3)), rs.getInt(4)));
			}

			rs.close(); stmt.close(); rs = null; stmt = null;

		} catch( SQLException sqle) {
			DbaObject.close( rs); DbaObject.close( stmt);
			GuiUt.showSQLException( this, null, sqle);
		}
	}

	/**
	 * Same pattern as the command fill: one GroupTreeNode per row, sorted by name, appended to
	 * groupNode.
	 */
	private void fillGroupTree() {
		Statement stmt = null;
		ResultSet rs = null;

		try {
			stmt  = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();

			String query = "select GROUP_NAME from SYSAUTHGROUP order by GROUP_NAME";
			rs = stmt.executeQuery( query);
			while ( rs.next()) {
				groupNode.add( new GroupTreeNode( rs.getString(1)));
			}

			rs.close(); stmt.close(); rs = null; stmt = null;

		} catch ( SQLException sqle) {
			DbaObject.close( rs);DbaObject.close( stmt);
			GuiUt.showSQLException( this, null, sqle);
		}
	}

	/**
	 * Rows are ordered by owner then name, not by module, although the module is the first value
	 * passed to each node.
	 */
	private void fillProcedureTree() {
		Statement stmt = null;
		ResultSet rs = null;
		
		try {
			String query = "select MODULENAME, PROC_OWNER, PROC_NAME from SYSTEM.SYSPROCINFO order by PROC_OWNER, PROC_NAME";
			stmt  = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			rs = stmt.executeQuery( query);
			while ( rs.next()) {
				procNode.add( new ProcedureTreeNode( GuiUt.rightTrim(rs.getString(1)), GuiUt.rightTrim(rs.getString(2)), GuiUt.rightTrim(rs.getString(3))));
			}

			rs.close(); stmt.close(); rs = null; stmt = null;

		} catch ( SQLException sqle) {
			DbaObject.close( rs);DbaObject.close( stmt);
			GuiUt.showSQLException( this, null, sqle);
		}
	}

	/**
	 * Fills the global replication category; each node gets replicationNode as its parent
	 * argument, unlike the per-table fill, which passes the table node.
	 */
	private void fillReplicationTree() {
		Statement stmt = null;
		ResultSet rs = null;

		try {
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();

			String query = "select REPLICATION_NAME, TYPE, TABLE_OWNER, TABLE_NAME, PROJECT from SYSTEM.SYSPUBLISH order by REPLICATION_NAME";
			rs = stmt.executeQuery( query);

			while ( rs.next()) {
				// Column order differs from the constructor order: name, table owner and table
				// name are trimmed columns 1, 3 and 4, while the type (column 2) and project
				// (column 5) are passed untrimmed.
				replicationNode.add( new ReplicationTreeNode( GuiUt.rightTrim(rs.getString(1)), GuiUt.rightTrim(rs.getString(3)), GuiUt.rightTrim(rs.getString(4)), rs.getString(2), rs.getString(5), replicationNode));
			}

			rs.close(); stmt.close(); rs = null; stmt = null;

		} catch ( SQLException sqle) {
			DbaObject.close( rs);DbaObject.close( stmt);
			GuiUt.showSQLException( this, null, sqle);
		}
	}

	/**
	 * Fills the REPLICATION sub-node of one table, found by the sub-node's type number as a
	 * string. It relies on fillTableSubTree having created that sub-node; refreshTableSubTree only
	 * calls this for tables whose owner is not SYSTEM, since those are the only ones that get it.
	 */
	private void fillReplicationTree( TableTreeNode table_node) {
		TableSubTreeNode replication_node = (TableSubTreeNode)getTreeNode( table_node, Integer.toString( TableSubTreeNode.REPLICATION), null, null);
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try {
			// Owner and name are bound as parameters, so names containing quotes need no escaping.
			String query = "select REPLICATION_NAME, TYPE, TABLE_OWNER, TABLE_NAME, PROJECT from SYSTEM.SYSPUBLISH where TABLE_OWNER = ? "
				+ "and TABLE_NAME = ? "
				+ "order by REPLICATION_NAME";
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement( query);
			stmt.setString( 1, table_node.getTableOwner());
			stmt.setString( 2, table_node.getTableName());
			rs = stmt.executeQuery();

			while ( rs.next()) {
				replication_node.add( new ReplicationTreeNode( GuiUt.rightTrim(rs.getString(1)), GuiUt.rightTrim(rs.getString(3)), GuiUt.rightTrim(rs.getString(4)), rs.getString(2), rs.getString(5), table_node));
			}

			rs.close(); stmt.close(); rs = null; stmt = null;

		} catch ( SQLException sqle) {
			DbaObject.close( rs);DbaObject.close( stmt);
			GuiUt.showSQLException( this, null, sqle);
		}
	}

	/**
	 * One ScheduleTreeNode per destination server name from SYSTEM.SYSTRPDEST, sorted by name.
	 */
	private void fillScheduleTree() {
		Statement stmt = null;
		ResultSet rs = null;

		try {
			String query = "select SVRNAME from SYSTEM.SYSTRPDEST order by SVRNAME";
			stmt  = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			rs = stmt.executeQuery( query);
			while ( rs.next()) {
				scheduleNode.add( new ScheduleTreeNode( rs.getString(1)));
			}

			rs.close(); stmt.close(); rs = null; stmt = null;

		} catch ( SQLException sqle) {
			DbaObject.close( rs);DbaObject.close( stmt);
			GuiUt.showSQLException( this, null, sqle);
		}
	}

	private void fillTableSpaceTree() {
		Statement stmt = null;
		ResultSet rs = null;
		
		try {
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();

			// No ORDER BY here, so tablespaces appear in whatever order the catalog returns them.
			String query = "select TS_NAME from SYSTEM.SYSTABLESPACE";
			rs = stmt.executeQuery( query);
			while ( rs.next()) {
				tableSpaceNode.add( new TableSpaceTreeNode( rs.getString(1)));
			}

			rs.close(); stmt.close(); rs = null; stmt = null;

		} catch ( SQLException sqle) {
			DbaObject.close( rs);DbaObject.close( stmt);

			GuiUt.showSQLException( this, null, sqle);
		}
	}

	/**
	 * Adds the per-table sub-category nodes in a fixed order; later lookups find them by their
	 * type number as a string, never by position.
	 */
	private void fillTableSubTree( TableTreeNode parent_node) {
        parent_node.add( new TableSubTreeNode(TableSubTreeNode.INDEX, parent_node));

        // system tables only get the first sub-node
        if ( parent_node.getTableOwner().equalsIgnoreCase("SYSTEM")) {
        	return;
        }

        parent_node.add( new TableSubTreeNode(TableSubTreeNode.TEXT_INDEX, parent_node));
        parent_node.add( new TableSubTreeNode(TableSubTreeNode.IVF_TEXT_INDEX, parent_node));
        parent_node.add( new TableSubTreeNode(TableSubTreeNode.FOREIGN_KEY, parent_node));
        parent_node.add( new TableSubTreeNode(TableSubTreeNode.TRIGGER, parent_node));
        parent_node.add( new TableSubTreeNode(TableSubTreeNode.REPLICATION, parent_node));
	}

	/**
	 * Fills the table category, giving every table a placeholder child so it can be expanded into
	 * sub-nodes later.
	 */
	private void fillTableTree() {
		Statement stmt = null;
		ResultSet rs = null;

		try {
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();

			// With the system-table option on, the query also returns 'SYSTEM TABLE' rows and
			// sorts by type first; since 'SYSTEM TABLE' sorts before 'TABLE', all system tables
			// are listed ahead of user tables.
			boolean insystbl = getOption("INSYSTBL");
	        String query = "";
	        if ( !insystbl) {
	         	query = "select TABLE_OWNER,TABLE_NAME, TABLE_TYPE from SYSTEM.SYSTABLE where TABLE_TYPE = 'TABLE' ORDER BY TABLE_OWNER, TABLE_NAME";
	        } else {
	        	query = "select TABLE_OWNER,TABLE_NAME, TABLE_TYPE from SYSTEM.SYSTABLE where TABLE_TYPE in ('TABLE','SYSTEM TABLE') ORDER BY TABLE_TYPE, TABLE_OWNER, TABLE_NAME";
	        }
			rs = stmt.executeQuery( query);
			DefaultMutableTreeNode newNode = null;
			String table_owner = null; String table_name = null; String table_type = null;
			while ( rs.next()) {
				// Only the type is trimmed here; owner and name are stored as returned, unlike the
				// view fill.
				table_owner	= rs.getString(1); table_name = rs.getString(2); table_type = rs.getString(3).trim();
				newNode = new TableTreeNode( table_owner, table_name, table_type);
				newNode.add( new DummyTreeNode());
				tableNode.add( newNode);
			}

			rs.close(); stmt.close(); rs = null; stmt = null;

		} catch ( SQLException sqle) {
			DbaObject.close( rs);DbaObject.close( stmt);

			GuiUt.showSQLException( this, null, sqle);
		}
	}

	/**
	 * Fills the global trigger category with every trigger whose RESERVE1 is not 1, sorted by
	 * trigger name only, so triggers of different tables are interleaved.
	 */
	private void fillTriggerTree() {
		Statement stmt = null;
		ResultSet rs = null;
		try {
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();

			String query = "select TBOWNER, TBNAME, TRIGNAME from SYSTEM.SYSTRIGGER where RESERVE1 != 1 order by TRIGNAME";
			rs = stmt.executeQuery( query);
			while ( rs.next()) {
				triggerNode.add( new TriggerTreeNode( rs.getString(1), rs.getString(2), rs.getString(3)));
			}

			rs.close(); stmt.close(); rs = null; stmt = null;

		} catch ( SQLException sqle) {
			DbaObject.close( rs); DbaObject.close( stmt);
			GuiUt.showSQLException( this, null, sqle);
		}
	}

	/**
	 * Per-table trigger fill: same filter as the global list but restricted to one owner and
	 * table, and each node gets the table node instead of owner and table strings.
	 */
	private void fillTriggerTree( TableTreeNode table_node) {
		TableSubTreeNode trigger_node = (TableSubTreeNode)getTreeNode( table_node, Integer.toString( TableSubTreeNode.TRIGGER), null, null);
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try {
			String query = "select TRIGNAME from SYSTEM.SYSTRIGGER where RESERVE1 != 1 and TBOWNER = ? and TBNAME = ? order by TRIGNAME";
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement( query);
			stmt.setString( 1, table_node.getTableOwner());
			stmt.setString( 2, table_node.getTableName());
			rs = stmt.executeQuery();

			while ( rs.next()) {
				trigger_node.add( new TriggerTreeNode( rs.getString(1), table_node));
			}

			rs.close(); stmt.close(); rs = null; stmt = null;

		} catch ( SQLException sqle) {
			DbaObject.close( rs); DbaObject.close( stmt);
			GuiUt.showSQLException( this, null, sqle);
		}
	}

	private void fillUserTree() {
		Statement stmt = null;
		ResultSet rs = null;

		try {
			String query = "select USER_NAME from SYSAUTHUSER order by USER_NAME";
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			rs = stmt.executeQuery( query);
			while ( rs.next()) {
				userNode.add( new UserTreeNode( rs.getString(1)));
			}

			rs.close(); stmt.close(); rs = null; stmt = null;

		} catch( SQLException sqle) {
			DbaObject.close( rs); DbaObject.close( stmt);
			GuiUt.showSQLException( this, null, sqle);
		}
	}

	/**
	 * As with tables, the system-table option widens the query to 'SYSTEM VIEW' rows and sorts by
	 * type first, putting system views before ordinary views.
	 */
	private void fillViewTree() {
		Statement stmt = null;
		ResultSet rs = null;

		try {
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();

			boolean insystbl = getOption("INSYSTBL");
	        String query = "";
	        if ( !insystbl) {
                query = "select TABLE_OWNER, TABLE_NAME from SYSTEM.SYSTABLE where TABLE_TYPE = 'VIEW' ORDER BY TABLE_OWNER, TABLE_NAME";
	        } else {
	        	query = "select TABLE_OWNER, TABLE_NAME from SYSTEM.SYSTABLE where TABLE_TYPE in ('VIEW','SYSTEM VIEW') ORDER BY TABLE_TYPE, TABLE_OWNER, TABLE_NAME";
	        }
			rs = stmt.executeQuery( query);
			while ( rs.next()) {
				viewNode.add( new ViewTreeNode( GuiUt.rightTrim(rs.getString(1)), GuiUt.rightTrim(rs.getString(2))));
			}

			rs.close(); stmt.close(); rs = null; stmt = null;

		} catch( SQLException sqle) {
			DbaObject.close( rs);DbaObject.close( stmt);
			GuiUt.showSQLException( this, null, sqle);
		}
	}

    /**
     * Sets the freeze flag on a node and, depth first, on every descendant; recursion depth equals
     * the depth of the tree below the node.
     */
    private void freezeTreeNode(DBATreeNode object, boolean isFreeze) {
   		object.setFreeze( isFreeze);
       	if (object.getChildCount() > 0) {   		
            for (DBATreeNode child=(DBATreeNode)object.getFirstChild();
            		child!=null;
            		child = (DBATreeNode)child.getNextSibling()) {
       			freezeTreeNode( child, isFreeze);
            }
       	}
    }

	/**
	 * Disabling the tree also blocks context menus, because tree_mousePressed returns at once when
	 * the tree is disabled.
	 */
	public void freezeTreeSelection( boolean isFreeze) {
		tree.setEnabled( !isFreeze);
		freezeTreeNode( (DBATreeNode)treeModel.getRoot(), isFreeze);
	}
	
	/**
	 * Only the keyword INSYSTBL is recognised, read from the frame's preferences; any other
	 * keyword gives false, and a null keyword throws NullPointerException from equals.
	 */
	public boolean getOption( String option_keyword) {
		if ( option_keyword.equals("INSYSTBL")) {
			return DbFrame.frame.px.getShowSystemTable();
		}
		
		return false;
	}
	
	/**
	 * Finds a table by owner and name in the loaded table list, rebuilds its sub-tree from the
	 * database, then returns the sub-node whose type string matches. Returns null when the table
	 * is not in the list, for example when the table category has never been loaded.
	 */
	private DBATreeNode getTableSubTreeNode( String table_owner, String table_name, String type) {
		DBATreeNode p = getTreeNode( tableNode, table_owner, table_name, null);
		if ( p != null) {
			refreshTableSubTree( (TableTreeNode)p);
			return getTreeNode( p, type, null, null);
		}
		return null;			
	}

	/**
	 * Linear scan of the direct children; the first child whose isFound accepts the three strings
	 * wins, so with duplicate matches the earlier one is returned. For example
	 * getTreeNode(tableNode, "APP", "ORDERS", null) stops at the first child that matches APP and
	 * ORDERS. Returns null for a null parent, a parent without children, or no match.
	 */
	private DBATreeNode getTreeNode( DBATreeNode parent, String s1, String s2, String s3) {
		DBATreeNode dtnode = null;
		if ( parent == null || parent.getChildCount() <= 0 ) {
			return dtnode;
		}
		
		for ( DBATreeNode child = (DBATreeNode)parent.getFirstChild();
			child != null;
			child = (DBATreeNode)child.getNextSibling()) {
			if ( child.isFound( s1, s2, s3 )) {
				dtnode = child;
				break;
			}
		}
		return dtnode;
	}

	public void initDatabaseTree() {
		DatabaseConnection conn_DatabaseConnection = DbFrame.conn_DatabaseConnection;
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// Only these three flags are reset here; removeTree clears all ten.
		isTableLoaded = isTablespaceLoaded = isViewLoaded = false;

		databaseNode = new RootTreeNode( conn_DatabaseConnection.dbname);
		tableSpaceNode = new DatabaseTreeNode( 0);
		tableNode = new DatabaseTreeNode( 1);
		viewNode = new DatabaseTreeNode( 2);
		indexNode = new DatabaseTreeNode( 12);
		tindexNode = new DatabaseTreeNode( 13);
		foreignkeyNode = new DatabaseTreeNode( 14);
		triggerNode = new DatabaseTreeNode( 15);
		domainNode = new DatabaseTreeNode( 11);
		userNode = new DatabaseTreeNode( 8);
		groupNode = new DatabaseTreeNode( 9);
		synonymNode = new DatabaseTreeNode( 10);
		commandNode = new DatabaseTreeNode( 16);
		procNode = new DatabaseTreeNode( 17);
		dbmonitorNode  = new DatabaseTreeNode( 7);
		dblinkNode = new DatabaseTreeNode( 18);
		scheduleNode = new DatabaseTreeNode( 19);
		replicationNode = new DatabaseTreeNode( 20);
		ivftindexNode = new DatabaseTreeNode( 21);
		schemaNode = new DatabaseTreeNode( 22);
		aclNode = new DatabaseTreeNode( 23);

		// The order of these adds is the order the categories appear under the root.
		databaseNode.add( tableSpaceNode);
		databaseNode.add( tableNode);
		databaseNode.add( viewNode);
		databaseNode.add( indexNode);
		databaseNode.add( tindexNode);
		databaseNode.add( ivftindexNode);
		databaseNode.add( foreignkeyNode);
		databaseNode.add( triggerNode);
		databaseNode.add( commandNode);
		databaseNode.add( procNode);
		databaseNode.add( dblinkNode);
		databaseNode.add( scheduleNode);
		databaseNode.add( replicationNode);
		databaseNode.add( domainNode);
		databaseNode.add( synonymNode);
		databaseNode.add( userNode);
		databaseNode.add( groupNode);
		databaseNode.add( schemaNode);
		databaseNode.add( aclNode);
		databaseNode.add( dbmonitorNode);

		// Placeholder children make these ten categories expandable, so expanding one fires
		// tree_treeWillExpand, which replaces the placeholder with real rows. Categories without
		// one are shown as leaves.
		tableSpaceNode.add( new DummyTreeNode());
		tableNode.add( new DummyTreeNode());
		viewNode.add( new DummyTreeNode());
		triggerNode.add( new DummyTreeNode());
		procNode.add( new DummyTreeNode());
		commandNode.add( new DummyTreeNode());
		replicationNode.add( new DummyTreeNode());
		scheduleNode.add( new DummyTreeNode());
		userNode.add( new DummyTreeNode());
		groupNode.add( new DummyTreeNode());

		// The monitor category gets four fixed child nodes instead of a query-backed list.
		dbmonitorNode.add( new DatabaseTreeNode( 5));
		dbmonitorNode.add( new DatabaseTreeNode( 3));
		dbmonitorNode.add( new DatabaseTreeNode( 4));
		dbmonitorNode.add( new DatabaseTreeNode( 6));

		treeModel = new DefaultTreeModel( databaseNode);
		tree = new DbaTree( treeModel);
		TreeUI treeUI = tree.getUI();
		// Custom plus and minus icons are set only under the Metal look and feel; other UIs keep
		// their own icons.
		if ( treeUI instanceof javax.swing.plaf.metal.MetalTreeUI) {
			MetalTreeUI mTreeUI = (MetalTreeUI)treeUI;
			ImageIcon icon = DBAImageResource.getResource(getClass(), "/jdbaimages/minus.gif");
			mTreeUI.setExpandedIcon( icon);
			icon = DBAImageResource.getResource(getClass(), "/jdbaimages/plus.gif");
			mTreeUI.setCollapsedIcon( icon);
		}

		tree.putClientProperty("JTree.lineStyle", "Angled");
		tree.setShowsRootHandles( true);

        // A category whose query returned no rows becomes a leaf once the placeholder is removed;
        // this listener collapses such a path so it is not left in the expanded state.
        TreeExpansionListener telistener = new TreeExpansionListener() {
            public void treeCollapsed(TreeExpansionEvent e) {}
            public void treeExpanded(TreeExpansionEvent e) {
            	TreePath p = e.getPath();
            	if ( tree.getModel().isLeaf( p.getLastPathComponent())) {
                	tree.collapsePath( p);            		
            	}
            }
        };

		twelistener = new TreeWillExpandListener() {
			public void treeWillCollapse( TreeExpansionEvent e) {}
			public void treeWillExpand( TreeExpansionEvent e) throws ExpandVetoException {		
				// The wait cursor is shown on the main frame while the expansion handler may be
				// running database queries.
				DbFrame.frame.setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
				tree_treeWillExpand( e);
				DbFrame.frame.setCursor(Cursor.getDefaultCursor());
			}        
        }; 

		tslistener = new TreeSelectionListener() {
			public void valueChanged( TreeSelectionEvent e) {
				DbFrame.frame.setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
				tree_valueChanged( e);
				DbFrame.frame.setCursor(Cursor.getDefaultCursor());
			}
		};
		
		// Only mousePressed is handled; tree_mousePressed decides whether the press opens a
		// context menu.
		treeMouseAdapter = new MouseAdapter() {
			public void mousePressed( MouseEvent e) {
				tree_mousePressed( e);
			}
		};
		
		tree.addTreeExpansionListener( telistener);
		tree.addTreeWillExpandListener( twelistener);
		tree.addMouseListener( treeMouseAdapter);
		tree.addTreeSelectionListener( tslistener);
		tree.setCellRenderer( new DBATreeCellRenderer());
		// Single selection: select() and the drop and creation handlers read just the last
		// selected node.
		tree.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION);

		getViewport().add( tree, null);
		// Row 0 is the root; expanding it shows the categories, and selecting it fires the
		// selection listener so the root's view is displayed at once.
		TreePath aTreePath = tree.getPathForRow( 0);
		tree.expandPath( aTreePath);
		tree.setSelectionPath( aTreePath);

		setCursor(Cursor.getDefaultCursor());
	}
	
	/**
	 * Loads the command list if it has never been loaded, then selects the matching command, or
	 * the command category when no node matches.
	 */
	public void openCommandTree( String owner, String name) {
		DbFrame.frame.setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
		
		if ( !isCommandLoaded) {
			refreshCommandTree();
		}

		openTreeNode( commandNode, owner, name, null);
        
		DbFrame.frame.setCursor(Cursor.getDefaultCursor());
	}

	public void openGroupTree( String group) {
		DbFrame.frame.setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
		
		if ( !isGroupLoaded) {
			refreshGroupTree();
		}

		openTreeNode( groupNode, group, null, null);

		DbFrame.frame.setCursor(Cursor.getDefaultCursor());
	}

	public void openProcedureTree( String module, String owner, String name) {
		DbFrame.frame.setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));

		if ( !isProcedureLoaded) {
			refreshProcedureTree();
		}

		openTreeNode( procNode, module, owner, name);
        
		DbFrame.frame.setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Passing replicationNode, which is not a TableTreeNode, makes refreshReplicationTree rebuild
	 * the global replication list.
	 */
	public void openReplicationTree( String table_owner, String table_name, String name) {
		DbFrame.frame.setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
		
		if ( !isReplicationLoaded) {
			refreshReplicationTree( replicationNode);
		}

		openTreeNode( replicationNode, table_owner, table_name, name);

		DbFrame.frame.setCursor(Cursor.getDefaultCursor());
	}

	public void openScheduleTree( String dbname) {
		DbFrame.frame.setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));

		if ( !isScheduleLoaded) {
			refreshScheduleTree();
		}

		openTreeNode( scheduleNode, dbname, null, null);

		DbFrame.frame.setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * makeVisible expands the ancestors, which can fire tree_treeWillExpand and lazily load them;
	 * setSelectionPath then fires the selection listener, which displays the object.
	 */
	private void openSelectedTreeNode( DBATreeNode selected) {
		TreePath path = new TreePath( selected.getPath());
		tree.makeVisible( path);
		tree.scrollPathToVisible( path);
		tree.setSelectionPath( path);        	
	}
	
	/**
	 * Does not load the table list: if the table is absent nothing is selected. If the table's
	 * sub-node of the given type is not found, rpnode is null, and openTreeNode then finds nothing
	 * and selects nothing.
	 */
	public void openTableObjectTree( String table_owner, String table_name, String object_name, int type) {
		DbFrame.frame.setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
		
		DBATreeNode dtnode = getTreeNode( tableNode, table_owner, table_name, null);

		if ( dtnode != null) {
			DBATreeNode rpnode = getTreeNode( dtnode, Integer.toString( type), null, null);
		
			openTreeNode( rpnode, table_owner, table_name, object_name);
		}

		DbFrame.frame.setCursor(Cursor.getDefaultCursor());
	}

	public void openTableTree( String table_owner, String table_name) {
		DbFrame.frame.setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));

		if ( !isTableLoaded) {
			refreshTableTree();
		}

		openTreeNode( tableNode, table_owner, table_name, null);

		DbFrame.frame.setCursor(Cursor.getDefaultCursor());
	}

	public void openTablespaceTree( String ts_name) {
		DbFrame.frame.setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));

		if ( !isTablespaceLoaded) {
			refreshTableSpaceTree();
		}

		openTreeNode( tableSpaceNode, ts_name, null, null);

		DbFrame.frame.setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Falls back to selecting the parent when no child matches; does nothing when the parent
	 * itself is null.
	 */
	public void openTreeNode( DBATreeNode parent, String s1, String s2, String s3) {
		DBATreeNode selected = getTreeNode( parent, s1, s2, s3);		
		if ( selected == null) {
			selected = parent;
		}
		
		if ( selected != null) {
			openSelectedTreeNode( selected);
		}
	}

	public void openTriggerTree( String table_owner, String table_name, String trigger_name) {
		DbFrame.frame.setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));

		if ( !isTriggerLoaded) {
			refreshTriggerTree();
		}

		openTreeNode( triggerNode, table_owner, table_name, trigger_name);

		DbFrame.frame.setCursor(Cursor.getDefaultCursor());
	}

	public void openUserTree( String user) {
		DbFrame.frame.setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));

		if ( !isUserLoaded) {
			refreshUserTree();
		}

		openTreeNode( userNode, user, null, null);

		DbFrame.frame.setCursor(Cursor.getDefaultCursor());
	}

	public void openViewTree( String view_owner, String view_name) {
		DbFrame.frame.setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));

		if ( !isViewLoaded) {
			refreshViewTree();
		}

		openTreeNode( viewNode, view_owner, view_name, null);

		DbFrame.frame.setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * The choice codes are their own numbering, not category type numbers: for example 7 refreshes
	 * users while the user category node has type 8. Codes 5, 12 and 13 refresh two lists, and
	 * unknown codes refresh nothing but still reselect.
	 */
	public void refreshAfterCreation( int choice) {
		DBATreeNode node = (DBATreeNode)tree.getLastSelectedPathComponent();
		
		switch ( choice) {
		case 1:
			refreshTableTree();
			break;
		case 5:
			refreshTableTree();
			refreshTriggerTree();
			break;
		case 6:
			refreshViewTree();
			break;
		case 7:
			refreshUserTree();
			break;
		case 8:
			refreshGroupTree();
			break;
		case 14:
			refreshCommandTree();
			break;
		case 15:
			refreshProcedureTree();
			break;
		case 11:
			refreshScheduleTree();
			break;
		case 12:
			refreshTableTree();
			refreshReplicationTree();
			break;
		case 13:
			refreshTableTree();
			refreshReplicationTree();
			break;
		case 0:
			refreshTableSpaceTree();
			break;
		default:
		}
		
		// The node read before the refresh is detached by now; select() uses its names to find and
		// select the new equivalent node.
		select( node);
	}

	/**
	 * Does nothing without a connection. Otherwise it clears the category, refills it, and calls
	 * nodeStructureChanged so the JTree drops its cached rows. The loaded flag is set even when
	 * the fill hit an SQLException, because the fill method catches that itself; an
	 * OutOfMemoryError is reported in a dialog.
	 */
	public void refreshCommandTree() {
		try {
			if ( DbFrame.conn_DatabaseConnection == null ) {
				return;
			}

			cleanTree( commandNode);
			fillCommandTree();
			treeModel.nodeStructureChanged( commandNode);
			isCommandLoaded = true;

		} catch ( OutOfMemoryError oome) {
			GuiUt.showOutOfMemoryErrorDlg(oome);
		}
	}

	public void refreshGroupTree() {
		try {
			if ( DbFrame.conn_DatabaseConnection == null ) {
				return;
			}

			cleanTree( groupNode);
			fillGroupTree();
			treeModel.nodeStructureChanged( groupNode);
			isGroupLoaded = true;
        
		} catch ( OutOfMemoryError oome) {
			GuiUt.showOutOfMemoryErrorDlg(oome);
		}		
	}

	public void refreshProcedureTree() {
		try {
			if ( DbFrame.conn_DatabaseConnection == null ) {
				return;
			}

			cleanTree( procNode);
			fillProcedureTree();
			treeModel.nodeStructureChanged( procNode);
			isProcedureLoaded = true;

		} catch ( OutOfMemoryError oome) {
			GuiUt.showOutOfMemoryErrorDlg(oome);
		}		
	}

	/**
	 * With a table node, only that table's REPLICATION sub-node is cleared and refilled; any other
	 * node, including null or the root, rebuilds the global replication category.
	 */
	public void refreshReplicationTree( DefaultMutableTreeNode parent_node) {
		try {
			if ( DbFrame.conn_DatabaseConnection == null ) {
				return;
			}

			if ( parent_node instanceof TableTreeNode) {
				DBATreeNode node = getTreeNode( (TableTreeNode)parent_node, Integer.toString( TableSubTreeNode.REPLICATION), null, null);
				cleanTree( node);
				fillReplicationTree( (TableTreeNode)parent_node);
				treeModel.nodeStructureChanged( node);
			} else {
				refreshReplicationTree();
			}
			
		} catch ( OutOfMemoryError oome) {
			GuiUt.showOutOfMemoryErrorDlg(oome);
		}
	}

	/**
	 * Unlike the other refresh methods, this one has no connection check and no OutOfMemoryError
	 * handler; callers such as the parameterised version provide those.
	 */
	public void refreshReplicationTree() {
		cleanTree( replicationNode);
		fillReplicationTree();
		treeModel.nodeStructureChanged( replicationNode);
		isReplicationLoaded = true;
	}

	public void refreshScheduleTree() {
		try {
			if ( DbFrame.conn_DatabaseConnection == null ) {
				return;
			}

			cleanTree( scheduleNode);
			fillScheduleTree();
			treeModel.nodeStructureChanged( scheduleNode);
			isScheduleLoaded = true;

		} catch ( OutOfMemoryError oome) {
			GuiUt.showOutOfMemoryErrorDlg(oome);
		}		
	}

	public void refreshTableSpaceTree() {
		try {
			if ( DbFrame.conn_DatabaseConnection == null ) {
				return;
			}

			// The wait cursor is set on this pane, not on the frame as the open methods do.
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			cleanTree( tableSpaceNode);
			fillTableSpaceTree();
			treeModel.nodeStructureChanged( tableSpaceNode);
			setCursor(Cursor.getDefaultCursor());
			isTablespaceLoaded = true;

		} catch ( OutOfMemoryError oome) {
			GuiUt.showOutOfMemoryErrorDlg(oome);
		}		
	}

	/**
	 * Rebuilds one table's children: clearing removes the placeholder or the old sub-nodes, then
	 * the fixed sub-category nodes are added again. Triggers and replications are queried only for
	 * tables whose owner is not SYSTEM, since only those get the TRIGGER and REPLICATION
	 * sub-nodes.
	 */
	public void refreshTableSubTree( TableTreeNode parent_node) {
		try {
			if ( DbFrame.conn_DatabaseConnection == null ) {
				return;
			}

			cleanTree( parent_node);
			fillTableSubTree( parent_node);

	        if ( !parent_node.getTableOwner().equalsIgnoreCase("SYSTEM")) {
	            fillTriggerTree( parent_node);
	            fillReplicationTree( parent_node);
	        }

			treeModel.nodeStructureChanged( parent_node);			

		} catch ( OutOfMemoryError oome) {
			GuiUt.showOutOfMemoryErrorDlg(oome);
		}
	}

	/**
	 * Every table node is recreated with a fresh placeholder, so any table sub-trees expanded
	 * earlier are discarded and load again on their next expansion.
	 */
	public void refreshTableTree() {
		try {
			if ( DbFrame.conn_DatabaseConnection == null ) {
				return;
			}

			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			cleanTree( tableNode);
			fillTableTree();
			treeModel.nodeStructureChanged( tableNode);
			setCursor(Cursor.getDefaultCursor());
			isTableLoaded = true;

		} catch ( OutOfMemoryError oome) {
			GuiUt.showOutOfMemoryErrorDlg(oome);
		}
	}

	public void refreshTree() {
		try {
			if ( DbFrame.conn_DatabaseConnection == null ) {
				return;
			}

			// Selection and parent are captured before the rebuild, since every refresh below
			// replaces the nodes they refer to.
			DBATreeNode node = (DBATreeNode)tree.getLastSelectedPathComponent();
			DBATreeNode parent = (node == null) ? null : (DBATreeNode)node.getParent();

			// Refreshes all ten lazily loaded categories, marking each as loaded even if it was
			// never expanded.
			refreshTableSpaceTree();
	        refreshTableTree();
	        refreshViewTree();
	        refreshCommandTree();
	        refreshGroupTree();
	        refreshProcedureTree();
	        // The root is not a TableTreeNode, so this rebuilds the global replication category.
	        refreshReplicationTree( databaseNode);
	        refreshScheduleTree();
	        refreshTriggerTree();
	        refreshUserTree();
			
			select( node, parent);

		} catch ( OutOfMemoryError oome) {
			GuiUt.showOutOfMemoryErrorDlg(oome);
		}
	}

	/**
	 * Table nodes get only their TRIGGER sub-node rebuilt; any other node rebuilds the global
	 * trigger category.
	 */
	public void refreshTriggerTree( DefaultMutableTreeNode parent_node) {
		if ( DbFrame.conn_DatabaseConnection == null ) {
			return;
		}

		try {
			if ( parent_node instanceof TableTreeNode) {
				DBATreeNode node = getTreeNode( (TableTreeNode)parent_node, Integer.toString( TableSubTreeNode.TRIGGER), null, null);
				cleanTree( node);
				fillTriggerTree( (TableTreeNode)parent_node);
				treeModel.nodeStructureChanged( node);
			} else {
				refreshTriggerTree();
			}
			
		} catch ( OutOfMemoryError oome) {
			GuiUt.showOutOfMemoryErrorDlg(oome);
		}
	}

	/**
	 * Clears and refills the global trigger category and marks it loaded; it checks no connection
	 * itself.
	 */
	public void refreshTriggerTree() {
		cleanTree( triggerNode);
		fillTriggerTree();
		treeModel.nodeStructureChanged( triggerNode);
		isTriggerLoaded = true;
	}

	public void refreshUserTree() {
		try {
			if ( DbFrame.conn_DatabaseConnection == null ) {
				return;
			}
			cleanTree( userNode);
			fillUserTree();
			treeModel.nodeStructureChanged( userNode);
			isUserLoaded = true;

		} catch ( OutOfMemoryError oome) {
			GuiUt.showOutOfMemoryErrorDlg(oome);
		}
	}

	public void refreshViewTree() {
		try {
			if ( DbFrame.conn_DatabaseConnection == null ) {
				return;
			}

			cleanTree( viewNode);
			fillViewTree();
			treeModel.nodeStructureChanged( viewNode);
			isViewLoaded = true;

		} catch ( OutOfMemoryError oome) {
			GuiUt.showOutOfMemoryErrorDlg(oome);
		}
	}

	public void removeTree() {
		// The viewport is emptied even when no tree exists, so the pane is blank after this call
		// either way.
		getViewport().removeAll();

		if ( tree == null) {
			return;
		}

		// Locale listeners that are trees or tree nodes are unregistered from the shared
		// LocaleManager so the discarded tree is no longer notified of locale changes.
		for ( Enumeration enumeration=LocaleManager.getLocaleManager().getLocaleChangedListener().elements(); enumeration.hasMoreElements(); )
		{
			LocaleChangeListener obj = (LocaleChangeListener)enumeration.nextElement();

			if ( obj instanceof DbaTree || obj instanceof DBATreeNode)
			{
				LocaleManager.getLocaleManager().removeLocaleChangeListener( obj);				
			}
		}
		
		tree.removeTreeSelectionListener( tslistener);
		tree.removeMouseListener( treeMouseAdapter);
		tree.removeTreeWillExpandListener( twelistener);
		tree.removeAll();
		// After this, methods that use tree or treeModel fail until initDatabaseTree builds a new
		// tree.
		tree = null;
		
		treeModel = null;
		tslistener = null;
		twelistener = null;
		treeMouseAdapter = null;
		databaseNode = null;
		tableSpaceNode = null;
		tableNode = null;
		viewNode = null;
		domainNode = null;
		userNode = null;
		groupNode = null;
		synonymNode = null;
		commandNode = null;
		procNode = null;
		dbmonitorNode = null;
		dblinkNode = null;
		scheduleNode = null;
		replicationNode = null;
		indexNode = null;
		tindexNode = null;
		foreignkeyNode = null;
		triggerNode = null;
		ivftindexNode = null;
		schemaNode = null;
		aclNode = null;
		isTablespaceLoaded = false;
		isTableLoaded = false;
		isViewLoaded = false;
		isTriggerLoaded = false;
		isProcedureLoaded = false;
		isCommandLoaded = false;
		isReplicationLoaded = false;
		isScheduleLoaded = false;
		isUserLoaded = false;
		isGroupLoaded = false;
	}

	/**
	 * Reselects, after a rebuild, the node equivalent to the old one: it dispatches on the old
	 * node's class and looks it up again by the names it stores. For triggers and replications, a
	 * parent that is a TableSubTreeNode means the node sat under a table's sub-node, so the
	 * table's sub-tree is rebuilt and searched. Otherwise the global category is searched. A null
	 * node matches no branch and nothing is selected.
	 */
	private void select( DBATreeNode node, DBATreeNode parent) {
		
        if (node instanceof TableSpaceTreeNode) {
        	openTablespaceTree( ((TableSpaceTreeNode)node).getTableSpaceName());
        }
        else if (node instanceof TableTreeNode) {
        	openTableTree( ((TableTreeNode)node).getTableOwner(), ((TableTreeNode)node).getTableName());
        }
        else if (node instanceof TableSubTreeNode) {
    		// A selected sub-category node is reselected by rebuilding its table's sub-tree and
    		// matching on the sub-node type; if the table no longer exists, the table category is
    		// selected instead.
    		DBATreeNode p = getTreeNode( tableNode, ((TableSubTreeNode)node).getTableOwner(), ((TableSubTreeNode)node).getTableName(), null);
        	if ( p != null) {
        		refreshTableSubTree( (TableTreeNode)p);
        		openTreeNode( p, Integer.toString( ((TableSubTreeNode)node).getType()), null, null);
        	} else {
        		openSelectedTreeNode( tableNode);
        	}
        }
        else if (node instanceof ViewTreeNode) {
        	openViewTree( ((ViewTreeNode)node).getViewOwner(), ((ViewTreeNode)node).getViewName());
        }
        else if (node instanceof TriggerTreeNode) {
        	if ( parent != null && parent instanceof TableSubTreeNode) {
        		DBATreeNode p = getTableSubTreeNode( ((TriggerTreeNode)node).getTableOwner(), ((TriggerTreeNode)node).getTableName(), Integer.toString( TableSubTreeNode.TRIGGER));
        		openTreeNode( p, ((TriggerTreeNode)node).getTableOwner(), ((TriggerTreeNode)node).getTableName(), ((TriggerTreeNode)node).getTriggerName());
        	} else {
        		openTriggerTree( ((TriggerTreeNode)node).getTableOwner(), ((TriggerTreeNode)node).getTableName(), ((TriggerTreeNode)node).getTriggerName());
        	}
        }
        else if (node instanceof CommandTreeNode) {
        	openCommandTree( ((CommandTreeNode)node).getOwner(), ((CommandTreeNode)node).getName());
        }
        else if (node instanceof ProcedureTreeNode) {
        	openProcedureTree( ((ProcedureTreeNode)node).getModuleName(), ((ProcedureTreeNode)node).getProcOwner(), ((ProcedureTreeNode)node).getProcName());
        }
        else if (node instanceof ScheduleTreeNode) {
         	openScheduleTree( ((ScheduleTreeNode)node).getRemoteDB());
        }
        else if (node instanceof ReplicationTreeNode) {
        	if ( parent != null && parent instanceof TableSubTreeNode) {
        		DBATreeNode p = getTableSubTreeNode( ((ReplicationTreeNode)node).getTableOwner(), ((ReplicationTreeNode)node).getTableName(), Integer.toString( TableSubTreeNode.REPLICATION));
        		openTreeNode( p, ((ReplicationTreeNode)node).getTableOwner(), ((ReplicationTreeNode)node).getTableName(), ((ReplicationTreeNode)node).getReplicationName());
        	} else {
        		openReplicationTree( ((ReplicationTreeNode)node).getTableOwner(), ((ReplicationTreeNode)node).getTableName(), ((ReplicationTreeNode)node).getReplicationName());
        	}
        }
        else if (node instanceof UserTreeNode) {
         	openUserTree( ((UserTreeNode)node).getName());
        }
        else if (node instanceof GroupTreeNode) {
         	openGroupTree( ((GroupTreeNode)node).getName());
        }
        else if (node instanceof DatabaseTreeNode) {
    		// A category or root node was not replaced by the refresh, so only its display is
    		// redrawn.
    		tree_valueChanged( null);
        }
	}

	private void select( DBATreeNode node) {
		select( node, null);
	}

	/**
	 * Handles the context menu on right click.
	 */
	void tree_mousePressed( MouseEvent e) {
		if ( !tree.isEnabled()) {
			return;
		}

		try {
			// Only an exact BUTTON3_MASK passes, so a right click made with Shift or Ctrl held
			// down opens no menu.
			if ( e.getModifiers() != MouseEvent.BUTTON3_MASK) {
				return;
			}
			
			TreePath path = tree.getPathForLocation( e.getX(), e.getY());
			if ( path != null) {
				DBATreeNode node = (DBATreeNode)path.getLastPathComponent();
				if ( node != null) {
					// The clicked row is selected first, which fires the selection handler, so the
					// menu acts on the row that was clicked rather than on the previous selection.
					tree.setSelectionPath( path);
					node.displayMenu( e);
				}
			}
		} catch ( OutOfMemoryError oome) {
			GuiUt.showOutOfMemoryErrorDlg(oome);
		}
	}

    /**
     * Runs before a node expands and never vetoes the expansion. A table node is loaded on demand;
     * a category node is loaded the first time, and again on each expansion when the tree-view
     * refresh preference is on. Afterwards the status bar shows the category's resource message
     * with the child count substituted, e.g. "42" after 42 tables load.
     */
    void tree_treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
   		try {
   			DBAResourceBundle res = DbFrame.frame.res;
   			String s = null;
 	        TreePath path = e.getPath();
	        DBATreeNode node = (DBATreeNode)path.getLastPathComponent();
	        if (node == null) {
	        	return;
	        }
	        // a single child is the placeholder node: load the table's sub-nodes now
	        if ((node instanceof TableTreeNode) && node.getChildCount() == 1) {
	            refreshTableSubTree( (TableTreeNode)node);
        		return;
	        }
	        if (!(node instanceof DatabaseTreeNode)) {
        		return;
        	}
        	
	        int type = ((DatabaseTreeNode)node).getType();

	        // These type numbers are the ones initDatabaseTree passes to the DatabaseTreeNode
	        // constructors, e.g. 1 for tableNode and 2 for viewNode.
	        if (type == 1) {
        		if ( !DbFrame.frame.px.getTreeviewRefresh() && isTableLoaded) {
	        		return;
	        	}
	        	refreshTableTree();
	        	s = res.getString("Tables_in_the_tree");
	        }
	        else if (type == 2) {
        		if ( !DbFrame.frame.px.getTreeviewRefresh() && isViewLoaded) {
	        		return;
	        	}
	            refreshViewTree();
   	        	s = res.getString("Views_in_the_tree");
	        }
	        else if (type == 0) {
        		if ( !DbFrame.frame.px.getTreeviewRefresh() && isTablespaceLoaded) {
	        		return;
	        	}
	            refreshTableSpaceTree();
	        	s = res.getString("Tablespaces_in_the_tree");
	        }
	        else if (type == 15) {
        		if ( !DbFrame.frame.px.getTreeviewRefresh() && isTriggerLoaded) {
	        		return;
	        	}
	            refreshTriggerTree();
        		s = res.getString("Triggers_in_the_tree");
	        }
	        else if (type == 17) {
        		if ( !DbFrame.frame.px.getTreeviewRefresh() && isProcedureLoaded) {
	        		return;
	        	}
	            refreshProcedureTree();
	        	s = res.getString("Stored_procedures_in_the_tree");
	        }
	        else if (type == 20) {
        		if ( !DbFrame.frame.px.getTreeviewRefresh() && isReplicationLoaded) {
	        		return;
	        	}
	            // The category node is not a TableTreeNode, so this rebuilds the global
	            // replication list.
	            refreshReplicationTree( node);
        		s = res.getString("Replications_in_the_tree");
	        }
	        else if (type == 19) {
        		if ( !DbFrame.frame.px.getTreeviewRefresh() && isScheduleLoaded) {
	        		return;
	        	}
	            refreshScheduleTree();
       	        s = res.getString("Schedule_in_the_tree");
	        }
	        else if (type == 16) {
        		if ( !DbFrame.frame.px.getTreeviewRefresh() && isCommandLoaded) {
	        		return;
	        	}
	            refreshCommandTree();
	        	s = res.getString("Stored_commands_in_the_tree");
	        }
	        else if (type == 8) {
        		if ( !DbFrame.frame.px.getTreeviewRefresh() && isUserLoaded) {
	        		return;
	        	}
	            refreshUserTree();
       	        s = res.getString("Users_in_the_tree");
	        }
	        else if (type == 9) {
        		if ( !DbFrame.frame.px.getTreeviewRefresh() && isGroupLoaded) {
	        		return;
	        	}
	            refreshGroupTree();
	        	s = res.getString("Groups_in_the_tree");          
	        }
	        // s stays null for category types not listed above and for non-category nodes, so the
	        // status text is left unchanged for them.
	        if ( s != null) {
	        	s = GuiUt.mapStringForProperty(s, Integer.toString(node.getChildCount()));
	        	DbFrame.frame.setStatusDisc(s );
	        }
        } catch ( OutOfMemoryError oome) {
            GuiUt.showOutOfMemoryErrorDlg(oome);    	
        }
   }

    /**
     * The event argument is never read: the node comes from the tree's current selection, which is
     * why other methods call this with null to redisplay the selected node.
     */
    public void tree_valueChanged(TreeSelectionEvent e) {
		try {
			DbFrame.frame.setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));

	        DBATreeNode node = (DBATreeNode)tree.getLastSelectedPathComponent();
	
	        System.out.println( "node=" + node);
	        
	        // When a view is selected, the frame's open table result set is closed before the view
	        // is displayed.
	        if ( node instanceof ViewTreeNode && DbFrame.frame.tableRS != null) {	        	  
	              DbaObject.close( DbFrame.frame.tableRS);
	        }
	        
	        // With nothing selected the method returns before touching the status bar or help ID.
	        if ( node == null) {
	            return;
	        }
	
	        DbFrame.frame.setStatusDisc("  ");
	        // The help ID follows the selected node, so context help matches the object now shown.
	        DbFrame.frame.setHelpID( this, node.getHelpID());
	        
            node.displayObject();

            DbFrame.frame.setCursor(Cursor.getDefaultCursor());

		} catch ( OutOfMemoryError oome) {
			GuiUt.showOutOfMemoryErrorDlg(oome);
 		}
    }
}
