/*
 * Builds and runs a Swing database monitor window that reads sampled server values, charts and
 * tabulates them, and appends the latest values to rotating log files. After a connection is made,
 * initRangeCombo reads a binary history record from the server. From it, it takes the byte order,
 * daemon state, server time and the sampling ranges offered, then fills the range combo. A range
 * change updates every DataSet item and restarts the dataset timer, while the pause toggle cancels
 * that timer and disables the controls. writeDataIntoFile needs getEveryItem to fill the caption,
 * data and proportion arrays first; then moveFile may rotate Message.log into Message0..N.log, and
 * writing picks the table or list layout and decides when to repeat the caption header. The static
 * frame reference, the PreferencesXml counters (dataRowCount, first_item_time, outputFileCount,
 * max_caption_size) and isDataRefresh are state shared across these steps.
 */
package monitor;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaToggleButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.preference.CorePreferences;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.resource.HelpResourceBundle;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.event.TableModelEvent;

/**
 * Main monitor window; it also receives locale changes so its labels and range entries can be
 * rebuilt in the new language.
 */
public class MonitorFrame extends JFrame implements LocaleChangeListener {

  // ///////////////////////////////////////////////////
  // static 변수
  // ///////////////////////////////////////////////////
  static MonitorFrame frame = null;

  /**
   * Four-byte marker compared with the first four bytes of the history record; a match selects the
   * byte order in which the last byte is least significant.
   */
  static byte[] UDF_HIS_MARK = new String("UHUH").getBytes();

  // ///////////////////////////////////////////////////
  // resource변수
  // ///////////////////////////////////////////////////
  DBAResourceBundle res = new DBAResourceBundle(
      "Monitorproperties.Monitor.MonitorRes", LocaleManager.getLocale());

  /**
   * Maps help ids to help-set target ids; inihelp replaces it with a fresh bundle.
   */
  HelpResourceBundle helpres = new HelpResourceBundle("jdbaproperties.help");

  /**
   * Range combo model, replaced whole in initRangeCombo and localeChanged instead of being edited
   * in place.
   */
  private DefaultComboBoxModel dcm = null;

  // Components
  private JComboBox RangeComboBox = new JComboBox();

  /**
   * Label beside the range combo, disabled together with the other controls while paused.
   */
  private JLabel everyLabel = new JLabel();

  // Buttons and toolBar
  private DbaToggleButton Stop_Button = new DbaToggleButton(
      res.getString("Pause"), 'U',
      new ReflectionAction(this, "Stop_Button_actionPerformed"),
      DBAImageResource.getResource(getClass(), "/monitorimages/stop.gif"));

  /**
   * Opens the properties dialog; disabled while monitoring is paused.
   */
  private DbaButton Properties_Button = new DbaButton(new Dimension(110, 24),
      false, res.getString("Properties"), 'P',
      DBAImageResource.getResource(getClass(), "/monitorimages/porperties.gif"),
      new ReflectionAction(this, "Properties_Button_actionPerformed"));

  // Values
  private Vector colorVector = new Vector();

  /**
   * Byte order of the history record, set in initRangeCombo: true means the first byte of each
   * field is the least significant.
   */
  boolean isHigh = false;

  /**
   * Open connection, or null after Disconnect_MenuItem_actionPerformed.
   */
  DatabaseConnection conn_DatabaseConnection = null;

  /**
   * Recomputed in jbInit from the file separator; picks which LoginDlg constructor connect_DB
   * uses.
   */
  boolean isWindows = true;

  /**
   * Read after the connection attempt and after the login dialog to decide which controls to
   * enable; disconnecting resets it to false.
   */
  boolean isConnect = false;

  /**
   * Four y/n flags with a single 'y' at the position of the selected range index, e.g. index 2
   * gives "nnyn".
   */
  String firstArgument = "ynnn";

  /**
   * Daemon run flag from bytes 8..11 of the history record; zero raises a warning in
   * initRangeCombo.
   */
  int io_daemon_fgRun = 0;

  /**
   * Header size field from bytes 4..7 of the history record.
   */
  int szStructHeader = 0;

  // Menu
  MonitorMenuBar menubar = null;

  // Help
  HelpSet mainHS = null;

  /**
   * Stays null when help loading fails before the broker is created, which makes enableHelpAction
   * return at once.
   */
  DefaultHelpBroker mainHB = null;

  // Preferences
  CorePreferences cp = CorePreferences.getCorePreferences();

  /**
   * Preferences object that also carries the log-writing counters shared by moveFile, writing and
   * writeData.
   */
  PreferencesXml px = PreferencesXml.getPreferencesXml();

  /**
   * Single data source shared by the chart panel and the table panel below.
   */
  DataSet dataset = new DataSet();

  private OuterPanel chartpanel = new OuterPanel(dataset);

  private TablePanel tablepanel = new TablePanel(dataset);

  // variables for writing In the file
  String[] itemDataArray = null;

  /**
   * Parallel to itemDataArray and itemProportionArray: index i describes dataset item i as of the
   * last getEveryItem call.
   */
  String[] itemCaptionArray = null;

  String[] itemProportionArray = null;

  /**
   * Set when moveFile rotates the log, so the next writeData starts the fresh Message.log with a
   * caption block and then clears it.
   */
  boolean isDataRefresh = false;

  public MonitorFrame() {
    // The static reference is assigned before jbInit because the helper methods reach members
    // through frame.
    frame = this;
    // Needed so processWindowEvent sees WINDOW_CLOSING.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * isConnect is expected to be set by the DatabaseConnection constructor through the frame
   * reference. When it stays false, the frame is still built so the user can connect from the menu.
   */
  public MonitorFrame(String dbName, String userID, String password) {
    frame = this;
    // Wait cursor covers the connection attempt made in the DatabaseConnection constructor.
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    DatabaseConnection conn = new DatabaseConnection(dbName, userID, password,
        this);
    setCursor(Cursor.getDefaultCursor());
    frame.conn_DatabaseConnection = conn;
    // Only the buttons are set here; the menu bar does not exist until jbInit, so the menu items
    // are not touched, unlike in connect_DB.
    if (!isConnect) {
      frame.tablepanel.Add_Button.setEnabled(false);
      frame.Stop_Button.setEnabled(false);
    } else {
      frame.initRangeCombo(frame.conn_DatabaseConnection);
      frame.tablepanel.Add_Button.setEnabled(true);
      frame.Stop_Button.setEnabled(true);
    }
    System.gc();
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();
      // Title is set after jbInit because jbInit sets the default title and would overwrite it.
      if (isConnect) {
        setTitle(frame.conn_DatabaseConnection.dbname + " : "
            + frame.conn_DatabaseConnection.username);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * byte array를 integer로 변환하는 함수
   * 
   * @param ba     변환할 byte array
   * @param offset 시작 offset위치
   * @param length 변환할 길이
   * @return integer 형의 변환된 값
   */
  public static int byteArrayToInteger(byte[] ba, int offset, int length, boolean isHigh) {

    // Builds the value one unsigned byte at a time with powers of 256; e.g. bytes {1, 2} give 1 +
    // 2*256 = 513 with isHigh true and 1*256 + 2 = 258 with isHigh false.
    int result = 0;
    int value;

    if (isHigh) {
      for (int i = offset; i < offset + length; i++) {
        value = ba[i];
        // Java bytes are signed, so -1 is mapped back to 255 before weighting.
        if (value < 0) {
          value = 256 + value;
        }
        // The long-to-int cast keeps the low 32 bits, so a four-byte field whose top byte is 128
        // or more comes out as a negative int.
        result += (int) (long) (Math.pow(256, i - offset) * Math.abs(value));
      }
    } else {
      for (int i = (offset + length - 1); i >= offset; i--) {
        value = ba[i];
        if (value < 0) {
          value = 256 + value;
        }
        result += (int) (long) (Math.pow(256, (offset + length) - 1 - i) * Math.abs(value));
      }
    }

    return result;
  }

  /**
   * caption_size값을 설정하는 함수
   */
  public void calculateCaptoinSize() {
    // max_caption_size only grows here; it is never reduced when items are removed.
    int size = frame.dataset.getItemCount();
    DataObject obj = null;
    int curLen = 0;
    // The time heads each row of the column view, so it is sized with the captions.
    frame.px.max_caption_size = Math.max(frame.px.max_caption_size, GuiUt.convertTimeToStr(0).getBytes().length);
    for (int i = 0; i < size; i++) {
      obj = frame.dataset.getItem(i);
      // The +2 covers the brackets getEveryItem puts around each caption; the length is in bytes
      // of the default charset, so multibyte captions count wider than their character count.
      curLen = frame.res.getString(obj.key).getBytes().length + 2;
      if (curLen > frame.px.max_caption_size) {
        frame.px.max_caption_size = curLen;
      }
    }
  }

  /**
   * Connect버튼을 클릭시, 발생하는 event메소드
   */
  public void connect_DB() {

    try {
      // Any current connection and item list are dropped before the login dialog opens.
      Disconnect_MenuItem_actionPerformed(null);
      LoginDlg dlg;
      if (isWindows) {
        dlg = new LoginDlg(this);
      } else {
        dlg = new LoginDlg(this, "", true);
      }
      GuiUt.setCenterLocation(this, dlg);
      // The isConnect check below reads the state left after show() returns.
      dlg.show();
      dlg = null;

      if (!isConnect) {
        frame.tablepanel.Add_Button.setEnabled(false);
        frame.Stop_Button.setEnabled(false);
        menubar.Disconnect_DB_Menuitem.setEnabled(false);
        menubar.Connect_DB_Menuitem.setEnabled(true);
      } else {
        frame.initRangeCombo(frame.conn_DatabaseConnection);
        frame.tablepanel.Add_Button.setEnabled(true);
        frame.Stop_Button.setEnabled(true);
        menubar.Disconnect_DB_Menuitem.setEnabled(true);
        // The Connect item stays enabled in both branches so the user can switch databases.
        menubar.Connect_DB_Menuitem.setEnabled(true);
        if (conn_DatabaseConnection != null) {
          setTitle(conn_DatabaseConnection.dbname + " : "
              + conn_DatabaseConnection.username);
        }
      }
    } catch (OutOfMemoryError oome) {
      GuiUt.showOutOfMemoryErrorDlg(oome);
      setCursor(Cursor.getDefaultCursor());
    }
  }

  /**
   *
   * Disconnect버튼을 클릭시, 발생하는 event메소드
   *
   * @param e ActionEvent
   */
  void Disconnect_MenuItem_actionPerformed(ActionEvent e) {

    // The timer is cancelled before the connection is closed and the reference cleared.
    if (conn_DatabaseConnection != null) {
      dataset.cancelTimer();
      conn_DatabaseConnection.disconnect();
      conn_DatabaseConnection = null;
    }
    isConnect = false;

    setTitle(res.getString("No_database_connected"));

    // 아이템 리스트 clear
    int objectCount = frame.dataset.getItemCount();
    // Items are removed from the last index down, so the indices still to be removed do not shift;
    // the table model is told after each removal.
    if (objectCount > 0) {
      for (int i = objectCount; i > 0; i--) {
        frame.dataset.removeItem(i - 1);
        frame.tablepanel.model
            .fireTableChanged(new TableModelEvent(frame.tablepanel.model));
      }
    }

    // Emptying the combo leaves its selected index at -1, which initRangeCombo handles when it
    // refills it.
    frame.RangeComboBox.removeAllItems();
    frame.tablepanel.Add_Button.setEnabled(false);
    frame.Stop_Button.setEnabled(false);
    menubar.Disconnect_DB_Menuitem.setEnabled(false);
    menubar.Connect_DB_Menuitem.setEnabled(true);
    // Clearing the label also makes getServerTime return an empty string.
    frame.tablepanel.serverTimeLabel.setText("");

    System.gc();
    repaint();

  }

  /**
   * DataObject에서 컬럼명, 데이터, 비율 문자열을 가져오는 함수.
   */
  public void getEveryItem() {

    int size = frame.dataset.getItemCount();
    itemCaptionArray = new String[size];
    itemDataArray = new String[size];
    itemProportionArray = new String[size];

    DataObject obj = null;
    // 가장 최근 값의 인덱스
    int last = 60 - frame.dataset.linepos - 1;
    int[] lastvalue = null;

    for (int i = 0; i < size; i++) {
      obj = frame.dataset.getItem(i);
      lastvalue = obj.getData();
      itemCaptionArray[i] = "[" + frame.res.getString(obj.key) + "]";
      itemProportionArray[i] = obj.proportion.toString();
      if (last < 0) {
        itemDataArray[i] = "";
      }
      else if (obj.keyindex == 31 || obj.keyindex == 32 || obj.keyindex == 33) {
        itemDataArray[i] = (new Integer(lastvalue[last])).toString();
      } else {
        if (lastvalue[last] < 0) {
          itemDataArray[i] = "N/A";
        } else {
          itemDataArray[i] = (new Integer(lastvalue[last])).toString();
        }
      }
    }
  }

  public static boolean isWindows() {
    String fileseparator = System.getProperty("file.separator");
    // A backslash file separator is taken as a Windows system.
    if (fileseparator.equals("\\")) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Exit버튼을 클릭시, 발생하는 event메소드
   * 
   * @param e ActionEvent
   */
  public void jMenuFileExit_actionPerformed(ActionEvent e) {
    exitApplication();
  }

  /**
   * RangeCombobox에서 선택시에 즉, Range를 변경시, 차트와 모든 axis를 새로 업데이트하는 역할
   */
  public void RangeComboBox_actionPerformed(ActionEvent e) {

    // A disabled combo (monitoring paused) ignores the event, which also covers the call made from
    // initRangeCombo while paused.
    if (RangeComboBox.isEnabled() != true) {
      return;
    }

    // The selected index becomes the range; -1 from an empty combo matches no case, so
    // firstArgument keeps its old value.
    dataset.range = (short) RangeComboBox.getSelectedIndex();// index값이 0,1,2,3으로
                                                             // 들어간다...
    switch (dataset.range) {
      case 0:
        firstArgument = "ynnn";
        break;
      case 1:
        firstArgument = "nynn";
        break;
      case 2:
        firstArgument = "nnyn";
        break;
      case 3:
        firstArgument = "nnny";
        break;
    }
    for (int i = 0; i < dataset.getItemCount(); i++) {
      if (frame.px.getExportMonitorItem2ExternalFile()) {
        // Every item is refreshed with update() in either branch, so the export preference does
        // not change this step.
        dataset.getItem(i).update();
      } else {
        dataset.getItem(i).update();
      }
    }
    // The timer is restarted only after all items have been refreshed for the new range.
    dataset.setTimer();
    frame.repaint();
  }

  /**
   * Stop버튼을 클릭시, 발생하는 event메소드
   * 
   * @param e ActionEvent
   */
  public void Stop_Button_actionPerformed(ActionEvent e) {

    // A selected toggle means paused: the timer stops and the controls are disabled; deselecting
    // restarts the timer. The toggle itself stays enabled so monitoring can be resumed.
    if (Stop_Button.isSelected()) {
      dataset.cancelTimer();
      setControllersStatus(false);
    } else {
      dataset.setTimer();
      setControllersStatus(true);
    }
  }

  /**
   * Properties버튼을 클릭시, 발생하는 event메소드 다른 옵션 창을 열어 보고 설정 한다.
   * 
   * @param e ActionEvent
   */
  public void Properties_Button_actionPerformed(ActionEvent e) {

    PropertiesDialog dlg = null;
    // Uses GuiUt.isWindows rather than the isWindows field; on other systems the constructor
    // taking the modality flag is used.
    if (GuiUt.isWindows()) {
      dlg = new PropertiesDialog(frame, dataset);
    } else {
      dlg = new PropertiesDialog(frame, "", true, dataset);
    }
    GuiUt.setCenterLocation(this, dlg);
    dlg.show();
    // Repaint after the dialog returns so changed options show in the chart and table.
    frame.repaint();
  }

  /**
   * file을 복사한 뒤 현재 file을 비우는 함수
   * 
   * @param sFile 현재 file
   * @param dFile 변경할 file
   */
  public void copyFile(File sFile, File dFile) {

    FileInputStream in = null;
    FileOutputStream out = null;

    try {
      // createNewFile does nothing when dFile exists; the output stream then overwrites it from
      // the start.
      dFile.createNewFile();
      in = new FileInputStream(sFile.getAbsolutePath());
      out = new FileOutputStream(dFile.getAbsolutePath());
      byte[] buff = new byte[1024];
      // read returns -1 at end of file, which ends the copy; each block is written with only the
      // byte count actually read.
      for (int read = in.read(buff); read >= 0; read = in.read(buff)) {
        out.write(buff, 0, read);
      }
      in.close();
      out.close();
      // The source is emptied by deleting and recreating it, only after both streams are closed,
      // so a rotated log restarts at zero bytes.
      sFile.delete();
      sFile.createNewFile();

    } catch (IOException ioe) {
      GuiUt.showErrorDlg(this, ioe.getMessage(), null);
    }
  }

  /**
   * 특정 컴포넌트에 hotkey를 지정하는 함수
   * 
   * @param com        hotkey를 지정할 컴포넌트
   * @param helpButton hotkey를 지정할 버튼
   * @param helpId     hotkey의 hs id로 mapID파일에서 확인할 수 있다.
   * @param hs         사용할 HelpSet
   */
  public void enableHelpAction(Component com, JButton helpButton, String helpId, HelpSet hs) {

    if (mainHB == null) {
      return; // main HelpSet initialization failed
    }

    // helpId is translated through helpres into the help-set target id; either target (component
    // key or button) may be null and is then skipped.
    String locale = helpres.getString(helpId);
    if (com != null) {
      mainHB.enableHelpKey(com, locale, hs);
    }

    if (helpButton != null) {
      mainHB.enableHelpOnButton(helpButton, locale, hs);
    }
  }

  /**
   * program끝낼시 질문하는 창을 생성하고, 동의하면 프로그램을 종료시키는 함수
   */
  public void exitApplication() {

    try {
      Toolkit.getDefaultToolkit().beep();
      // Nothing happens unless the user answers yes.
      int reply = GuiUt.showOptionDlg(this, res.getString("Monitor_Exit"),
          res.getString("Do_you_really"));
      if (reply == JOptionPane.YES_OPTION) {
        // reply가 yes일 경우,preferences.xml저장
        // data thread stop
        px.save();
        dataset.cancelTimer();
        Disconnect_MenuItem_actionPerformed(null);
        setVisible(false);
        dispose();
        System.exit(0);
      }
    } catch (Exception e) {
    }
  }

  /**
   * 도움말 언어에 맞는 헬프 셋 파일명을 반환하는 함수
   * 
   * @return 헬프 셋 파일
   */
  public static String getHelpSetFile() {
    String hs = "JDBA2.hs";
    // Only Japanese gets its own help set; every other language, including unlisted ones, keeps
    // the default name.
    switch (LocaleManager.getHelpFileLanguage()) {
      case LocaleManager.ENGLISH:
        hs = "JDBA2.hs";
        break;
      case LocaleManager.CHINESE:
        hs = "JDBA2.hs";
        break;
      case LocaleManager.JAPANESE:
        hs = "JJDBA2.hs";
        break;
    }
    return hs;
  }

  /**
   * server time값을 return하는 함수
   * 
   * @return server time값
   */
  public String getServerTime() {
    // The label text is the server time that writing parses for log timestamps and caption timing;
    // it is empty after a disconnect.
    return frame.tablepanel.serverTimeLabel.getText();
  }

  /**
   * helpset파일을 로딩하는 함수
   */
  private void inihelp() {
    String hs = null;
    try {
      helpres = new HelpResourceBundle("jdbaproperties.help");
      hs = MonitorFrame.getHelpSetFile();
      ClassLoader cl = this.getClass().getClassLoader();
      // The help set is located through this class's loader by file name.
      URL url = HelpSet.findHelpSet(cl, hs);
      mainHS = new HelpSet(cl, url);
      mainHB = (DefaultHelpBroker) mainHS.createHelpBroker();
      // Binds the help key on the root pane to the monitor home topic for the whole window.
      mainHB.enableHelpKey(getRootPane(), helpres.getString("home_Monitor"), null);
    } catch (Exception ex) {
      System.out.println("Help Set " + hs + " not found");
      ex.printStackTrace();
    } catch (ExceptionInInitializerError ex) {
      System.err.println("initialization error:");
      ex.getException().printStackTrace();
    }
  }

  /**
   * RangeCombo박스를 초기화 하는 함수
   * 
   * @param conn DatabaseConnection 객체
   */
  public void initRangeCombo(DatabaseConnection conn) {

    Statement stmt = null;
    ResultSet rs = null;
    try {

      stmt = conn.dbconn.createStatement();
      // The first column of the single result row is a binary record: bytes 0..3 marker, 4..7
      // header size, 8..11 daemon flag, 12..15 server time, 16..19 range count n, then n four-byte
      // range values from byte 20.
      rs = stmt.executeQuery("select SysInfoHistory('n', 'n')");
      rs.next();
      byte[] ba = rs.getBytes(1);
      Vector v = new Vector();

      // HIGH구조인지 LOW구조인지 판별
      if (ba[0] == UDF_HIS_MARK[0] && ba[1] == UDF_HIS_MARK[1]
          && ba[2] == UDF_HIS_MARK[2] && ba[3] == UDF_HIS_MARK[3]) {
        isHigh = false;
      } else {
        isHigh = true;
      }

      int itemCount = MonitorFrame.byteArrayToInteger(ba, 16, 4, isHigh);

      szStructHeader = MonitorFrame.byteArrayToInteger(ba, 4, 4, isHigh);

      io_daemon_fgRun = MonitorFrame.byteArrayToInteger(ba, 8, 4, isHigh);

      int time = MonitorFrame.byteArrayToInteger(ba, 12, 4, isHigh);

      // server time을 넣는다.
      setServerTime(time);

      // With n = 4 the range values are read at offsets 20, 24, 28 and 32.
      for (int i = 20; i < 20 + itemCount * 4; i += 4) {
        int rangeValue = MonitorFrame.byteArrayToInteger(ba, i, 4, isHigh);
        // Only ranges of 5, 120, 3600 and 86400 seconds add an entry; other values are skipped, so
        // a combo index counts recognized entries only.
        switch (rangeValue) {
          case 5:
            v.addElement(res.getString("5_seconds"));
            break;
          case 120:
            v.addElement(res.getString("2_minutes"));
            break;
          case 3600:
            v.addElement(res.getString("a_hour"));
            break;
          case 86400:
            v.addElement(res.getString("a_day"));
            break;
        }
      }
      dcm = new DefaultComboBoxModel(v);
      frame.RangeComboBox.setModel(dcm);
      // setModel fires no action: take the range of the shown entry (a disconnect left it at -1)
      RangeComboBox_actionPerformed(null);

      // 모든 resource들을 close한다.
      DbaObject.close(rs);
      DbaObject.close(stmt);

      // monitor의 daemon process가 실행중인 여부 확인
      if (io_daemon_fgRun == 0) {
        GuiUt.showWarningDlg(this, res.getString("Warning"),
            res.getString("History_daemon_does_not"));
      }

    } catch (SQLException sqle) {
      GuiUt.showSQLException(this, sqle.getMessage(), sqle);
      DbaObject.close(rs);
      DbaObject.close(stmt);
    }
  }

  /**
   * 로그 파일이 지정 크기를 넘으면 로그 파일들을 뒤로 밀어낸다
   */
  private void moveFile(String path) {

    // Compares the size of Message.log against the preferred limit minus a safety margin built
    // from column widths.
    File f1 = new File(path + "Message.log");
    long fileSize = f1.length();
    int itemCount = frame.dataset.getItemCount();

    // 아이템명 변경시 크기차이를 보정한다.
    int mergeSize = frame.px.max_caption_size + 10;

    // fileSize를 감소시킬 사이즈를 지정한다.
    int reduceSize = mergeSize * 3;
    // Example: max_caption_size 20 gives mergeSize 30 and reduceSize 90; with 5 items cReduceSize
    // is 450.
    int cReduceSize = reduceSize * itemCount;

    // The caption allowance is taken from the measured size only in table view.
    if (frame.px.getViewFormat()) {
      if (frame.px.getRepaintCaptionByRow() == true) {
        short everyRow = frame.px.getRepaintCaptionEveryRow();
        // Quotient 1 with remainder 0 holds only when dataRowCount equals everyRow; e.g. everyRow
        // 10 matches at dataRowCount 10 only.
        if (frame.px.dataRowCount / everyRow == 1
            && frame.px.dataRowCount % everyRow == 0) {
          // caption 두 줄과 개행 크기만큼 뺀다.
          fileSize = fileSize - reduceSize * 2 - 4;
        }
        if (frame.px.getViewFormat() == false) {
          int itemLen = itemCaptionArray.length;
          // 해당 롤자수*아이템수
          int ii = frame.px.dataRowCount / itemLen;
          fileSize = fileSize - reduceSize * 2 * ii;
        }
      } else {
        int currentTime = GuiUt.convertStrToTime(frame.getServerTime());
        // In day mode the caption allowance is taken while the caption period, counted in days of
        // 86400 seconds, has not elapsed.
        if ((currentTime - frame.px.first_item_time) < frame.px.getRepaintCaptionEveryDay() * 86400) {
          // caption 두 줄과 개행 크기만큼 뺀다.
          fileSize = fileSize - reduceSize * 2 - 4;
        }
        if (frame.px.getViewFormat() == false) {
          int itemLen = itemCaptionArray.length;
          // 해당 롤자수*아이템수
          int ii = frame.px.dataRowCount / itemLen;
          fileSize = fileSize - reduceSize * 2 * ii;
        }
      }
    }

    // preferences에 있는 filesize
    int size = px.getFileSize() * 1024 * 1024;

    // With the numbers above, rotation starts once the estimated size reaches 1048576 - 450 =
    // 1048126 bytes.
    if (fileSize >= size - cReduceSize) {
      isDataRefresh = true;
      moveLogFiles(path);
      // outputFileCount grows by one per rotation until it reaches the preferred file count, which
      // caps how many numbered files are shifted.
      if (frame.px.outputFileCount < frame.px.getFileCount()) {
        frame.px.outputFileCount++;
      }
    }
  }

  /**
   * Log를 관리하는 함수
   * 
   * @param path file 경로
   */
  private void moveLogFiles(String path) {
    File sFile = null;
    File dFile = null;
    // Example with outputFileCount 2: Message1 is copied to Message2, then Message0 to Message1,
    // then Message.log to Message0, and each source is emptied after its copy.
    if (frame.px.outputFileCount > 0) {
      int fileCount = (frame.px.outputFileCount);
      while (true) {
        if (fileCount > 0) {
          sFile = new File(path + "Message" + (fileCount - 1) + ".log");
          dFile = new File(path + "Message" + fileCount + ".log");
          // 이전 로그 파일을 한 단계 뒤로 밀어낸다.
          copyFile(sFile, dFile);
        } else {
          sFile = new File(path + "Message.log");
          dFile = new File(path + "Message" + fileCount + ".log");
          // At count zero only the last pair is prepared; the copy itself happens after the loop.
          break;
        }
        if (fileCount == 0) {
          break;
        }
        fileCount--;
      }// end of while
    } else {
      // Before any rotation the current log goes straight to Message0.log.
      sFile = new File(path + "Message.log");
      dFile = new File(path + "Message0.log");
    }

    copyFile(sFile, dFile);
    sFile = null;
    dFile = null;
  }

  /**
   * 문자열 뒷부분에 공백이나 '='을 붙여서 아이템명의 차이를 보정하는 함수
   * 
   * @param inStr 문자열
   * @param c     붙일 문자
   */
  private String paddingString(String inStr, char c) {
    // Pads to max_caption_size + 10 bytes; e.g. max 12 and "abc" gives 12 - 3 + 10 = 19 fill
    // characters. The length is measured on the trimmed text, and a longer string gets no padding.
    int restLen = (frame.px.max_caption_size
        - (inStr.trim().getBytes()).length) + 10;
    String retStr = inStr;
    for (int i = 0; i < restLen; i++) {
      retStr += c;
    }
    return retStr;
  }

  /**
   * window이벤트를 처리하는 함수
   * 
   * @param e WindowEvent
   */
  protected void processWindowEvent(WindowEvent e) {
    // Closing the window saves preferences and exits at once, with no confirmation and no
    // disconnect, unlike exitApplication; a save failure is printed and the exit still goes ahead.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      try {
        px.save();
      } catch (Exception ee) {
        ee.printStackTrace();
      }
      System.exit(0);
    }
    super.processWindowEvent(e);
  }

  /**
   * 메인 메뉴와 버튼들을 enable/disable시키는 함수
   * 
   * @param flag enable/disable시킬 값
   */
  public void setControllersStatus(boolean flag) {

    // AddObject Dialog
    this.tablepanel.Add_Button.setEnabled(flag);
    // Object, delete and add buttons follow the same flag, so no items can be changed while
    // paused.
    this.tablepanel.Object_Button.setEnabled(flag);
    this.tablepanel.Delete_Button.setEnabled(flag);

    // JTable
    TablePanel.table.setEnabled(flag);
    this.tablepanel.jScrollPane1.setEnabled(flag);

    everyLabel.setEnabled(flag);
    RangeComboBox.setEnabled(flag);
    Properties_Button.setEnabled(flag);
  }

  /**
   * server time을 설정하는 함수
   * 
   * @param time server time
   */
  public void setServerTime(int time) {

    // The server time is stored as display text; writing converts it back with
    // GuiUt.convertStrToTime.
    frame.tablepanel.serverTimeLabel.setText(GuiUt.utTimeToStr(time));
  }

  /**
   * 해당 file에 알맞은 포맷으로 data를 write하는 함수
   * 
   * @param fileFormat table형태일지, list형태일지를 결정
   */
  private void writeData(FileWriter fw, boolean byRow, boolean overRow, boolean overDay, int currentTime, boolean fileFormat) {
    // byRow selects row-count caption mode, overRow and overDay say a caption is due, and
    // fileFormat true means table layout.
    String time = GuiUt.convertTimeToStr(currentTime);

    int arraySize = itemCaptionArray.length;
    try {
      if (fileFormat) {
        // 테이블 형태
        if (overRow || overDay || frame.isDataRefresh) {
          // logfile(Message0.log ~ MessageN.log)이름이 다음으로 넘어갈때 새로운
          // caption을 위해 실행하자
          frame.px.dataRowCount = 0;
          // The first table column holds the time, so the header starts with a blank padded cell
          // and the separator line has one more cell than there are items.
          fw.write(paddingString("", ' '));
          for (int i = 0; i < arraySize; i++) {
            fw.write(paddingString(itemCaptionArray[i], ' '));
          }
          fw.write("\r\n");
          fw.write(paddingString("=", '='));
          for (int i = 0; i < arraySize; i++) {
            fw.write(paddingString("=", '='));
          }
          fw.write("\r\n");
        }

        fw.write(paddingString(time, ' '));

        for (int i = 0; i < arraySize; i++) {
          fw.write(paddingString(itemDataArray[i], ' '));
        }

        // In table layout dataRowCount counts one per written line in row mode.
        if (byRow) {
          frame.px.dataRowCount++;
        }
        fw.write("\r\n");
      } else { // List형태
        if (overRow || overDay || frame.isDataRefresh) {
          frame.px.dataRowCount = 0;
          fw.write(paddingString(res.getString("Item_Name"), ' '));
          fw.write(paddingString(res.getString("Data"), ' '));
          fw.write(paddingString(res.getString("Time"), ' '));
          fw.write("\r\n");
          fw.write(paddingString("=", '='));
          fw.write(paddingString("=", '='));
          fw.write(paddingString("=", '='));
          fw.write("\r\n");
        }
        // List layout writes one line per item (caption, value, time), and in row mode
        // dataRowCount counts these item lines.
        for (int i = 0; i < arraySize; i++) {
          fw.write(paddingString(itemCaptionArray[i], ' '));
          fw.write(paddingString(itemDataArray[i], ' '));
          fw.write(paddingString(time, ' '));
          if (byRow) {
            ++frame.px.dataRowCount;
            // Reaching exactly everyRow lines mid-batch puts a caption inline. With everyRow 10
            // and 3 items, 10 % 3 = 1, so the caption is written now; with 5 items, 10 % 5 = 0 and
            // the caption is left for the next call, where writing sees dataRowCount 10 and passes
            // overRow.
            if (frame.px.dataRowCount / frame.px.getRepaintCaptionEveryRow() == 1 && frame.px.dataRowCount % frame.px.getRepaintCaptionEveryRow() == 0) {
              // 그 이전아이템수로 나누어 떨어지는 경우에는 caption이 나와야 하므로
              // 제외
              if (frame.px.dataRowCount % arraySize != 0) {
                frame.px.dataRowCount = 0;
                fw.write("\r\n");
                fw.write(paddingString(res.getString("Item_Name"), ' '));
                fw.write(paddingString(res.getString("Data"), ' '));
                fw.write(paddingString(res.getString("Time"), ' '));
                fw.write("\r\n");
                fw.write(paddingString("=", '='));
                fw.write(paddingString("=", '='));
                fw.write(paddingString("=", '='));
              }
            }
          } // if of byRow
          fw.write("\r\n");
        } // for of itemArray
      } // if of fileFormat
      // 날짜 기준일 때 현재 시간을 저장
      if (!byRow) {
        // In day mode the time of each write is stored, so the next elapsed check is measured from
        // this write.
        frame.px.first_item_time = currentTime;
      }
      if (frame.isDataRefresh) {
        frame.isDataRefresh = false;
      }
    } catch (IOException ioe) {
      ioe.printStackTrace();
    }

  }

  /**
   * 파일에 데이터 쓰는 함수
   */
  public void writeDataIntoFile() {

    // getSelectedDirectory()가 null일 경우를 위하여 해당 디렉토리를 설정해준다
    if (frame.px.getSelectedDirectory() == null) {
      // Falls back to the working directory and saves it so later calls find a directory.
      frame.px.updateVariables(PreferencesXml.SELECTED_DIRECTORY,
          System.getProperty("user.dir"));
      frame.px.save();
    }

    String s = frame.px.getSelectedDirectory();
    // A trailing separator is added so the log names can be appended directly.
    if (s.endsWith(frame.px.file_separator) == false) {
      s += frame.px.file_separator;
    }
    File f = new File(s + "Message.log");

    // Must run before moveFile and writing, which read the arrays it fills.
    getEveryItem();

    FileWriter fw = null;

    if (f.exists() == true) {
      try {
        // For an existing log the rotation check runs before the file is opened for appending.
        moveFile(s);
        fw = new FileWriter(s + "Message.log", true);
        writing(fw);
        fw.close();
      } catch (IOException ioe) {
        GuiUt.showErrorDlg(this, ioe.getMessage(), null);
        ioe.printStackTrace();
      }
    } else {
      // For a new log the counters are reset; with first_item_time 0, day mode sees the period as
      // elapsed and starts the file with a caption.
      frame.px.dataRowCount = 0;
      frame.px.first_item_time = 0;
      try {
        f.createNewFile();
        fw = new FileWriter(f.getAbsolutePath(), true);
        // The new file is empty, so rotation happens here only when the limit minus the margin is
        // zero or less.
        moveFile(s);
        writing(fw);
        fw.close();
      } catch (IOException ioe) {
        GuiUt.showErrorDlg(this, ioe.getMessage(), null);
        ioe.printStackTrace();
      }
    }
  }

  /**
   * file에 item data를 write시키는 함수
   */
  private void writing(FileWriter fw) {

    frame.dataset.getItemCount();
    DataObject obj = null;
    String time = frame.getServerTime();
    // The timestamp comes from the server time label, not from the local clock.
    int currentTime = GuiUt.convertStrToTime(time);
    if (frame.px.getViewFormat() == true) {
      // 테이블 형태로 저장
      if (frame.px.getRepaintCaptionByRow() == true) {
        // 저장되는 item의 row 수로 caption을 설정할 것인지 여부(caption의 기준은
        // dataRowCount)
        short everyRow = frame.px.getRepaintCaptionEveryRow();
        // overRow is passed only when dataRowCount equals everyRow exactly.
        if (frame.px.dataRowCount / everyRow == 1
            && frame.px.dataRowCount % everyRow == 0) {
          writeData(fw, true, true, false, currentTime, true);
        } else {
          writeData(fw, true, false, false, currentTime, true);
        }
      } else {
        // Log 파일의 caption 설정 기준을 날짜로 하는 경우.
        if ((currentTime - frame.px.first_item_time) < (frame.px.getRepaintCaptionEveryDay() * 86400)) {
          // 설정된 기간이 지나지 않은 경우
          writeData(fw, false, false, false, currentTime, true);
        } else {
          // 설정된 기간이 경과한 경우 caption과 함께 write한다.
          writeData(fw, false, false, true, currentTime, true);
        }
      }
    } else {
      // 리스트형태로 저장
      if (frame.px.getRepaintCaptionByRow()) {
        short everyRow = frame.px.getRepaintCaptionEveryRow();
        if (frame.px.dataRowCount / everyRow == 1
            && frame.px.dataRowCount % everyRow == 0) {
          writeData(fw, true, true, false, currentTime, false);
        } else {
          writeData(fw, true, false, false, currentTime, false);
        }
      } else {
        if ((currentTime - frame.px.first_item_time) < (frame.px.getRepaintCaptionEveryDay() * 86400)) {
          writeData(fw, false, false, false, currentTime, false);
        } else {
          writeData(fw, false, false, true, currentTime, false);
        }
      }
    }
  }

  private void jbInit() throws Exception {

    // Registers for locale changes so localeChanged can relabel the window.
    LocaleManager.getLocaleManager().addLocaleChangeListener(this);

    JPanel panel2 = new JPanel(new BorderLayout());
    JPanel panel3 = new JPanel(new BorderLayout());
    JSplitPane jSplitPane1 = new JSplitPane();
    JToolBar jToolBar = new JToolBar();
    Container contentPane = getContentPane();

    setSize(new Dimension(640, 520));
    // The frame has a fixed 640x520 size and cannot be resized.
    setResizable(false);
    setTitle(res.getString("Database_monitor"));

    // helpset파일 로딩
    inihelp();

    // 모니터 프레임 이미지 설정
    URL url = getClass()
        .getResource("/monitorimages/monitor.gif");
    if (url != null) {
      setIconImage(this.getToolkit().getImage(url));
    }

    isWindows = MonitorFrame.isWindows();

    frame = this;

    // The menu bar exists only from here on, so connect_DB and Disconnect_MenuItem_actionPerformed
    // need jbInit to have run first.
    menubar = new MonitorMenuBar();
    setJMenuBar(menubar);

    jToolBar.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));

    // The reflection action calls RangeComboBox_actionPerformed by name, so renaming that method
    // breaks the range selection.
    RangeComboBox.addActionListener(
        new ReflectionAction(this, "RangeComboBox_actionPerformed"));

    panel3.setPreferredSize(new Dimension(160, 34));
    everyLabel.setText(res.getString("Every"));

    jToolBar.add(Properties_Button);
    JPanel tmpPanel = new JPanel();
    tmpPanel.setMinimumSize(new Dimension(160, 20));
    jToolBar.add(tmpPanel);
    jToolBar.add(Stop_Button);

    jSplitPane1.setBorder(null);
    jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
    // The chart sits above the table, with the divider 300 pixels from the top.
    jSplitPane1.setDividerLocation(300);
    jSplitPane1.setBottomComponent(tablepanel);
    jSplitPane1.setTopComponent(chartpanel);

    panel3.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    RangeComboBox.setPreferredSize(new Dimension(80, 24));
    panel3.add(RangeComboBox, BorderLayout.CENTER);
    panel3.add(everyLabel, BorderLayout.WEST);

    panel2.add(jToolBar, BorderLayout.WEST);
    panel2.add(panel3, BorderLayout.EAST);

    // ----- Contents -----
    contentPane.add(jSplitPane1, BorderLayout.CENTER);
    contentPane.add(panel2, BorderLayout.NORTH);
  }

  public void localeChanged(LocaleChangeEvent e) {
    // A null event falls back to the current LocaleManager locale.
    if (e == null) {
      res = new DBAResourceBundle("Monitorproperties.Monitor.MonitorRes", LocaleManager.getLocale());
    } else {
      res = new DBAResourceBundle("Monitorproperties.Monitor.MonitorRes", e.getLocale());
    }

    setTitle(res.getString("Database_monitor"));
    Stop_Button.setText(res.getString("Pause"));
    Properties_Button.setText(res.getString("Properties"));

    everyLabel.setText(res.getString("Every"));

    // The combo is refilled with all four range labels in fixed order, whatever ranges the server
    // offered, and the old index is put back; it is -1 when the combo was empty.
    int i = RangeComboBox.getSelectedIndex();
    Vector vv = new Vector();
    vv.addElement(res.getString("5_seconds"));
    vv.addElement(res.getString("2_minutes"));
    vv.addElement(res.getString("a_hour"));
    vv.addElement(res.getString("a_day"));
    dcm = new DefaultComboBoxModel(vv);
    frame.RangeComboBox.setModel(dcm);
    RangeComboBox.setSelectedIndex(i);

    // The connection title replaces the default title set above when a connection is open.
    if (frame.conn_DatabaseConnection != null) {
      setTitle(frame.conn_DatabaseConnection.dbname
          + " : " + frame.conn_DatabaseConnection.username);
    } else {
      setTitle(res.getString("No_database_connected"));
    }

  }

}
