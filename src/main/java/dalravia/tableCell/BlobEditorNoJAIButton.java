/*
 * Provides a table-cell button for large-object columns that opens a popup menu on click to
 * import, export, null out or view the cell's value. The value is a BlobCellObject supplied
 * through setValue, and every menu action reads or changes that one shared object. Its filename
 * field, when set, points at a local file picked for import and takes precedence over the stored
 * row, which is otherwise fetched by oid from the owner-qualified table through a statement on the
 * shared DbFrame connection. Importing relies on the table passed to setTableAndModel to re-open
 * the editor. Viewing copies database content to a temp file and hands its path to
 * WebBrowser.displayURL.
 */
package dalravia.tableCell;

import dalravia.DbFrame;
import dalravia.Table.DataTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.WebBrowser;
import zenvedex.comp.DbaFileChooser;
import zenvedex.comp.DbaMenu;
import zenvedex.comp.DbaMenuItem;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.system.BackupFile;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class BlobEditorNoJAIButton extends JButton implements BlobEditorButtonInterface {
  private BlobEditor editor = null;
  private DataTableModel model = null;
  private BlobCellObject object = null;
  private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.dalravia.ToolRes", LocaleManager.getLocale());
  private JTable table = null;
  /**
   * Each entry is {menu label, mnemonic letter, file extension}. tmpfile_actionPerformed matches
   * the label against the action command, auto_actionPerformed matches the extension against the
   * one reported by the database, and the extension becomes the temp file suffix.
   */
  private Object[] tmpfiles = {
          new String[]{"html", "H", "html"},
          new String[]{"word document", "H", "DOC"},
          new String[]{"pdf document", "P", "PDF"},
          new String[]{"rtf document", "R", "RTF"},
          new String[]{"wav audio", "U", "WAV"},
          new String[]{"avi video", "V", "AVI"},
          new String[]{"ppt document", "T", "PPT"}};

  public BlobEditorNoJAIButton() {
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Asks the database for the stored value's extension through GETEXTNAME and opens the value with
   * the first tmpfiles entry whose extension matches it case-insensitively. For example, a
   * returned " doc " trims to "doc", matches the DOC entry, and showTempFile receives "DOC".
   */
  public void auto_actionPerformed(ActionEvent e) {
    Statement stmt = null;
    ResultSet rs = null;
    String ext = null;
    String s[];
    int i;

    try {
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();

      StringBuffer query = new StringBuffer("SELECT GETEXTNAME(");
      query.append(object.column_name).append(") FROM \"");
      query.append(object.table_owner).append("\".\"");
      query.append(object.table_name).append("\" WHERE oid = '");
      query.append(object.oid).append("'x");

      rs = stmt.executeQuery(query.toString());
      // If no row comes back or the value is null, ext stays null and nothing matches below. Only
      // SQLException is caught here.
      if (rs.next()) ext = rs.getString(1);
      if (ext != null) ext = ext.trim();
      rs.close();
      stmt.close();

      // After the loop, i equals tmpfiles.length when nothing matched. The check after the try
      // relies on that.
      s = null;
      for (i = 0; i < tmpfiles.length; i++) {
        s = (String[]) tmpfiles[i];
        if (ext != null && ext.equalsIgnoreCase(s[2])) break;
      }

    } catch (SQLException sqle) {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(this, null, sqle);
      return;
    }

    // s holds the matched entry only when the loop broke early; otherwise it still holds the last
    // entry, which is why i and not s decides here.
    if (i < tmpfiles.length) {
      showTempFile(s[2]);
    } else {
      GuiUt.showErrorDlg(DbFrame.frame, res.getString("Cannot_find_proper_application_to_view_the_data"), null);
    }
  }

  /*
  gets file from database
  */
  private void copyfile(File dest) {
    Statement stmt = null;
    ResultSet rs = null;
    InputStream in = null;
    OutputStream out = null;

    try {
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();

      StringBuffer query = new StringBuffer();
      query.append("SELECT ").append(object.column_name);
      query.append(" FROM \"").append(object.table_owner).append("\".\"");
      query.append(object.table_name).append("\" WHERE oid = '");
      query.append(object.oid).append("'x");

      rs = stmt.executeQuery(query.toString());

      // A stream is opened only when the row exists. LONG VARCHAR, NCLOB and CLOB are read through
      // getAsciiStream and every other type through getBinaryStream. With no row, in stays null
      // and nothing is written to dest.
      if (rs.next()) {
        if (object.type.equalsIgnoreCase("LONG VARCHAR") || object.type.equalsIgnoreCase("NCLOB") || object.type.equalsIgnoreCase("CLOB")) {
          in = rs.getAsciiStream(1);
        }
        else {
          in = rs.getBinaryStream(1);
        }
      }

      if (in != null) {
        out = new FileOutputStream(dest);

        byte[] buff = new byte[1024];
        int count = 0;

        // Copies in 1024-byte chunks, and a read returning 0 or -1 ends the loop and closes both
        // streams. For example, a 2500-byte value is written as 1024, 1024 and 452 bytes.
        while (true) {
          count = in.read(buff);
          if (count > 0) {
            out.write(buff, 0, count);
          }
          else {
            in.close();
            out.close();
            break;
          }
        }
      }

      rs.close();
      stmt.close();


    } catch (SQLException sqle) {
      // Failures are shown in a dialog and not rethrown, so callers get no indication that the
      // copy did not happen.
      DbaObject.close(rs);
      DbaObject.close(stmt);
      DbaObject.close(in);
      DbaObject.close(out);
      GuiUt.showSQLException(this, null, sqle);

    } catch (IOException ioe) {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      DbaObject.close(in);
      DbaObject.close(out);
      GuiUt.showErrorDlg(DbFrame.frame, ioe.getMessage(), null);
    }
  }

  private void copyfile(String dest) {
    copyfile(new File(dest));
  }

  /**
   * Saves the value to a file the user picks. A pending local filename is copied with
   * BackupFile.copy; otherwise the stored value is streamed out of the database by oid. With
   * neither set, nothing is written.
   */
  public void exportblob_actionPerformed(ActionEvent e) {
    DbaFileChooser chooser = new DbaFileChooser();

    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    chooser.setMultiSelectionEnabled(false);

    DBAResourceBundle res1 = new DBAResourceBundle("jdbaproperties.dalravia.BlobDlgRes", LocaleManager.getLocale());
    int state = chooser.showDialog(this, res1.getString("Save"));

    if (state == JFileChooser.APPROVE_OPTION) {
      if (object.filename != null && object.filename.length() > 0) {
        // On a failed copy, the message template is filled with the source and target paths before
        // it is shown.
        if (!BackupFile.copy(object.filename, chooser.getSelectedFile().getPath())) {
          String s = res.getString("Cannot_export_object_filename");
          String sa[] = {object.filename, chooser.getSelectedFile().getPath()};
          s = GuiUt.mapStringForProperty(s, sa);
          GuiUt.showErrorDlg(DbFrame.frame, s, null);
          return;
        }
      }
      else if (object.oid != null && object.oid.length() > 0) {
        copyfile(chooser.getSelectedFile());
      }
    }
  }

  /*
  returns blob value as Object (BlobCellObject)
  */
  public BlobCellObject getValue() {
    return object;
  }

  /**
   * Records the chosen file on the shared object instead of loading it now. asSystemFileObject is
   * true when reached from "store content" and false from "store file name".
   */
  public void importblob_actionPerformed(boolean asSystemFileObject) {
    DbaFileChooser chooser = new DbaFileChooser();

    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    chooser.setMultiSelectionEnabled(false);

    int state = chooser.showOpenDialog(this);

    if (state == JFileChooser.APPROVE_OPTION) {
      object.filename = chooser.getSelectedFile().getPath();
      object.asSystemFileObject = asSystemFileObject;

      // Row and column are read before editingStopped, because JTable removes the editor there and
      // the editing indexes then return -1. editingStopped writes the editor value into the model,
      // and editCellAt re-opens the same cell so the button shows the new state.
      int row = table.getEditingRow();
      int col = table.getEditingColumn();
      table.editingStopped(null);
      table.editCellAt(row, col);
    }
  }

  private void jbInit() throws Exception {
    this.setBorder(null);

    this.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        this_mouseClicked(e);
      }
    });
  }

  public void setEditor(BlobEditor _editor) {
    editor = _editor;
  }

  public void setTableAndModel(JTable _table, DataTableModel _model) {
    table = _table;
    model = _model;
  }

  /*
  sets blob value as Object (BlobCellObject)
  */
  public void setValue(BlobCellObject _object) {
    object = _object;
    // A null object leaves the previous button text in place.
    if (object != null) this.setText(object.toString());
  }

  public void setnull_actionPerformed(ActionEvent e) {
    // Only marks the shared object. When no filename is set, the next popup disables export, view
    // and set null because of this flag.
    object.isNull = true;
  }

  /**
   * A pending local filename is displayed directly and ext is ignored. Otherwise the stored value
   * is copied into a temp file whose name starts with column_name plus oid and ends in "." plus
   * ext, so "PDF" gives a ".PDF" suffix.
   */
  private void showTempFile(String ext) {
    if (object.filename != null && object.filename.length() > 0) {
      WebBrowser.displayURL(DbFrame.frame, object.filename);
    }
    else if (object.oid != null && object.oid.length() > 0 && !object.isNull) {
      try {
        File f = File.createTempFile(object.column_name + object.oid, "." + ext);
        copyfile(f);
        WebBrowser.displayURL(DbFrame.frame, f.getPath());
      }
      catch (IOException ioe) {
        GuiUt.showErrorDlg(DbFrame.frame, ioe.getMessage(), null);
      }
    }
  }

  public void systemfo_actionPerformed(ActionEvent e) {
    importblob_actionPerformed(true);
  }

  /**
   * Shows the value as read-only text in a non-modal 400x300 dialog, titled with the filename or
   * with the column name.
   */
  public void text_actionPerformed(ActionEvent e) {
    String title = null;
    InputStream in = null;
    Statement stmt = null;
    ResultSet rs = null;
    byte[] ba = null;

    try {

      if (object.filename != null && object.filename.length() > 0) {
        title = object.filename;

        in = new FileInputStream(object.filename);
        int i = in.available();

        // Local files are capped at 10240 bytes, with the size taken from available(). For
        // example, a 50000-byte file raises a warning quoting 50000, and only its first 10240
        // bytes are shown.
        if (i > 10240) {
          String s1 = res.getString("Blob_lenght_is_too_big");
          String s2 = GuiUt.mapStringForProperty(s1, Integer.toString(i));
          GuiUt.showWarningDlg(DbFrame.frame, res.getString("Warning"), s2);

          i = 10240;
        }

        ba = new byte[i];

        in.read(ba);
        in.close();

      } else if (object.oid != null && object.oid.length() > 0) {
        title = object.column_name;

        stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();

        StringBuffer query = new StringBuffer();
        query.append("SELECT ").append(object.column_name);
        query.append(" FROM \"").append(object.table_owner).append("\".\"");
        query.append(object.table_name).append("\" WHERE oid = '");
        query.append(object.oid).append("'x");

        rs = stmt.executeQuery(query.toString());
        // Database content is always read as an ASCII stream and in full, with no size cap.
        if (rs.next()) in = rs.getAsciiStream(1);

        ba = in.readAllBytes();
        in.close();

        rs.close();
        stmt.close();
      }

    } catch (Exception ex) {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      DbaObject.close(in);

      GuiUt.showErrorDlg(DbFrame.frame, ex.getMessage(), null);
      return;
    }

    JScrollPane panel = new JScrollPane();

    // Bytes are decoded with the platform default charset.
    JTextArea area = new JTextArea(new String(ba));
    area.setEditable(false);
    panel.getViewport().add(area);

    JDialog dlg = new JDialog(DbFrame.frame, title, false);
    dlg.getContentPane().add(panel);
    dlg.setSize(400, 300);
    dlg.show();
  }

  /**
   * Rebuilds the popup on every click, so the enabled states follow the current object and the
   * model's editability.
   */
  void this_mouseClicked(MouseEvent e) {

    JPopupMenu menu = new JPopupMenu();

    // FILE columns get an import submenu that chooses between storing the content and storing the
    // file name; other types get a single import item that stores content.
    if (object.type.equalsIgnoreCase("FILE")) {
      DbaMenu importblob = new DbaMenu("import", 'i');

      importblob.add(new DbaMenuItem("store content", 'C', new ReflectionAction(this, "systemfo_actionPerformed")));
      importblob.add(new DbaMenuItem("store file name", 'F', new ReflectionAction(this, "userfo_actionPerformed")));
      menu.add(importblob);

      importblob.setEnabled(model.isEditable);
    } else {
      DbaMenuItem importblob = new DbaMenuItem("import", 'i', new ReflectionAction(this, "systemfo_actionPerformed"));
      menu.add(importblob);
    }

    DbaMenuItem exportblob = new DbaMenuItem("export", 'e', new ReflectionAction(this, "exportblob_actionPerformed"));
    DbaMenuItem setnull = new DbaMenuItem("set null", 'u', new ReflectionAction(this, "setnull_actionPerformed"));

    menu.add(exportblob);
    menu.add(setnull);
    menu.addSeparator();

    DbaMenu viewer_menu = new DbaMenu("View", 'v');

    DbaMenuItem auto = new DbaMenuItem("auto", 'a', new ReflectionAction(this, "auto_actionPerformed"));
    DbaMenuItem text = new DbaMenuItem("text", 't', new ReflectionAction(this, "text_actionPerformed"));

    viewer_menu.add(auto);
    viewer_menu.addSeparator();
    viewer_menu.add(text);

    DbaMenuItem tmp = null;
    String t[] = null;

    viewer_menu.addSeparator();

    // Temp-file viewers are offered only on Windows. They all call tmpfile_actionPerformed, which
    // tells them apart by action command.
    if (DbFrame.isWindows) {
      for (int i = 0; i < tmpfiles.length; i++) {
        t = (String[]) tmpfiles[i];
        viewer_menu.add(new DbaMenuItem(t[0], t[1].charAt(0), new ReflectionAction(this, "tmpfile_actionPerformed")));
      }
    }

    // Export and view need something to read: a local filename, or an oid whose value is not null.
    // Set null additionally requires an editable model.
    if ((object.filename != null && object.filename.length() > 0) ||
            (object.oid != null && object.oid.length() > 0 && !object.isNull)) {
      exportblob.setEnabled(true);
      viewer_menu.setEnabled(true);

      setnull.setEnabled(model.isEditable);
    } else {
      exportblob.setEnabled(false);
      viewer_menu.setEnabled(false);

      setnull.setEnabled(false);
    }

    menu.add(viewer_menu);
    menu.show(e.getComponent(), e.getX(), e.getY());
  }

  /**
   * Finds the entry whose label equals the action command and opens the value with that entry's
   * extension; an unknown command does nothing.
   */
  public void tmpfile_actionPerformed(ActionEvent e) {
    String s = e.getActionCommand();
    String t[] = null;

    for (int i = 0; i < tmpfiles.length; i++) {
      t = (String[]) tmpfiles[i];
      if (s.equals(t[0])) {
        showTempFile(t[2]);
        return;
      }
    }
  }

  public void userfo_actionPerformed(ActionEvent e) {
    importblob_actionPerformed(false);
  }
}
