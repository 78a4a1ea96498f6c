/*
 * Builds a path input from a CharField with a "..." button at its east edge. Every constructor
 * chains into the one taking a FileFilter array, which stores the settings and calls jbInit to lay
 * out the two parts and hook up their listeners. Pressing the button creates a new chooser from
 * the stored settings, shows it, and writes the chosen path into the text field. That step, and
 * each key release in the field, calls the single stored ActionListener with a null event. The
 * last chooser is kept in chooser, so getFileFilter can report the filter chosen there.
 */
package zenvedex.textField;

import zenvedex.GuiUt;
import zenvedex.comp.DbaFileChooser;
import zenvedex.comp.LockedJFileChooser;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

/**
 * ファイルパステキストフィールド（参照ボタンつき）
 *
 */
public class FilePathField extends JPanel {
    // テキストフィールド
    CharField File_Path = new CharField(255, true);
    // ファイルパス選択ダイアログを呼び出すボタン
    public JButton Browse_Button = new JButton();
    // ファイルパス選択ダイアログ
    DbaFileChooser chooser = null;
    // ディレクトリのみ選択かどうか
    boolean isDirectorlyOnly = false;
    // 選択ダイアログの親コンポーネント
    private Component parent_comp = null;
    // ボタンの文字列
    private String button_text = null;
    // ファイルパスフィールドのデフォルトの値（ファイルパス）
    private String default_dir = null;
    // 選択ダイアログのディレクトリを固定するかどうか
    private boolean islocked = false;
    // ファイルパス選択ダイアログの拡張子フィルタ
    private FileFilter[] filter = null;
    // テキストフィールドのリスナー
    ActionListener listener = null;
    // ファイルセパレータ
    String fileseparator = System.getProperty("file.separator");

    /**
     * コンストラクタ
     *
     * @param comp 親コンポーネント
     * @param default_dir デフォルトの値（ファイルパス）
     * @param text 選択ダイアログの「決定」ボタンの文字列
     * @param isDirectoryOnly ディレクトリのみ選択かどうか
     * @param islocked 選択ダイアログのディレクトリを固定するかどうか
     * @param filter ファイルパス選択ダイアログの拡張子フィルタ
     */
    public FilePathField(Component comp, String default_dir, String text, boolean isDirectoryOnly, boolean islocked, FileFilter[] filter) {
        // All other constructors end here. An exception from jbInit is only printed, which leaves
        // the panel built only as far as it got.
        this.parent_comp = comp;
        this.default_dir = default_dir;
        this.button_text = text;
        this.isDirectorlyOnly = isDirectoryOnly;
        this.islocked = islocked;
        this.filter = filter;
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * コンストラクタ
     *
     * @param comp 親コンポーネント
     * @param default_dir デフォルトの値（ファイルパス）
     * @param text 選択ダイアログの「決定」ボタンの文字列
     * @param isDirectoryOnly ディレクトリのみ選択かどうか
     * @param islocked 選択ダイアログのディレクトリを固定するかどうか
     * @param afilter ファイルパス選択ダイアログの拡張子フィルタ
     */
    public FilePathField(Component comp, String default_dir, String text, boolean isDirectoryOnly, boolean islocked, FileFilter afilter) {
        // The array constructor runs first with no filters, and afilter is then wrapped in a
        // one-element array. A null afilter leaves filter null, so no filter is added to the
        // chooser.
        this(comp, default_dir, text, isDirectoryOnly, islocked, (FileFilter[]) null);
        if (afilter != null) {
            this.filter = new FileFilter[1];
            this.filter[0] = afilter;
        }
    }

    /**
     * コンストラクタ
     *
     * @param comp 親コンポーネント
     * @param isDirectoryOnly ディレクトリのみ選択かどうか
     */
    public FilePathField(Component comp, boolean isDirectoryOnly) {
        this(comp, null, null, isDirectoryOnly, false, (FileFilter) null);
    }

    /**
     * コンストラクタ
     *
     * @param comp 親コンポーネント
     * @param default_dir デフォルトの値（ファイルパス）
     * @param text 選択ダイアログの「決定」ボタンの文字列
     * @param isDirectoryOnly ディレクトリのみ選択かどうか
     */
    public FilePathField(Component comp, String default_dir, String text, boolean isDirectoryOnly) {
        this(comp, default_dir, text, isDirectoryOnly, false, (FileFilter) null);
    }

    /**
     * コンストラクタ
     *
     * @param comp 親コンポーネント
     * @param isDirectoryOnly ディレクトリのみ選択かどうか
     * @param filter ファイルパス選択ダイアログの拡張子フィルタ
     */
    public FilePathField(Component comp, boolean isDirectoryOnly, FileFilter[] filter) {
        this(comp, null, null, isDirectoryOnly, false, filter);
    }

    /**
     * コンストラクタ
     *
     * @param comp 親コンポーネント
     * @param isDirectoryOnly ディレクトリのみ選択かどうか
     * @param afilter ファイルパス選択ダイアログの拡張子フィルタ
     */
    public FilePathField(Component comp, boolean isDirectoryOnly, FileFilter afilter) {
        this(comp, null, null, isDirectoryOnly, false, afilter);
    }

    /**
     * コンストラクタ
     *
     * @param isDirectoryOnly ディレクトリのみ選択かどうか
     * @param filter ファイルパス選択ダイアログの拡張子フィルタ
     */
    public FilePathField(boolean isDirectoryOnly, FileFilter[] filter) {
        this(null, null, null, isDirectoryOnly, false, filter);
    }

    /**
     * コンストラクタ
     *
     * @param isDirectoryOnly ディレクトリのみ選択かどうか
     */
    public FilePathField(boolean isDirectoryOnly) {
        this(null, null, null, isDirectoryOnly, false, (FileFilter) null);
    }

    /**
     * 参照ボタンのリスナー
     *
     * @param e ActionEvent
     */
    void Browse_Button_actionPerformed(ActionEvent e) {
        new DBAResourceBundle("dbautproperties.zenvedex.Res", LocaleManager.getLocale());

        // A new chooser is made on every press, so the stored settings are applied again each
        // time. The last chooser stays in chooser for getFileFilter, even after a cancel.
        chooser = null;
        if (islocked == true) {
            // The locked chooser is built from default_dir. jbInit disables the button when
            // islocked is set and default_dir is null.
            chooser = new LockedJFileChooser(default_dir);
        }
        else {
            chooser = new DbaFileChooser();
        }
        if (filter != null) {
            int size = filter.length;
            for (int i = 0; i < size; i++) {
                chooser.addChoosableFileFilter(filter[i]);
            }
        }
        chooser.setLocale(LocaleManager.getLocale());
        String path = File_Path.getText();
        // The current text is used as the start directory only when the separator appears after
        // its first character. With '/', the text "/home/a.txt" has it at index 0 and falls back,
        // while "C:\data" with '\' has it at index 2. A bare file name, as written below when its
        // parent equals default_dir, also falls back to default_dir.
        if (path != null && path.length() > 0 && path.indexOf(fileseparator) > 0) {
            chooser.setCurrentDirectory(path);
        }
        else if (default_dir != null) {
            chooser.setCurrentDirectory(default_dir);
        }
        else {
            chooser.setCurrentDirectory(System.getProperty("user.dir"));
        }
        if (isDirectorlyOnly == true) {
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        }
        chooser.setMultiSelectionEnabled(false);
        chooser.setFileHidingEnabled(false);
        // 選択ダイアログの「決定」ボタンの文字列が未設定の場合、「開く」に設定
        if (button_text == null) {
            // The default is stored in the field, so later dialogs keep "Open" until setButtonText
            // changes it.
            button_text = "Open";
        }
        int state = chooser.showDialog(this.parent_comp, button_text);
        DbaFileChooser dialogChooser = chooser;
        // Any result other than approve leaves the text unchanged and notifies no listener.
        if (state != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File f = chooser.getSelectedFile();
        if (f == null) {
            return;
        }
        if (f.getPath() == null) {
            return;
        }
        // A path of 255 characters or more is refused: the text stays as it was and the listener
        // is not called. With no parent component, the message goes to standard output instead.
        if (f.getPath().length() > 254) {
            // ファイルパスは255以上の場合、エラーにする
            if (parent_comp != null) {
                GuiUt.showErrorDlg(this.parent_comp, "File path is longer than 254.", null);
            }
            else {
                System.out.println("File path is longer than 254.");
            }
        }
        else {
            if (isDirectorlyOnly == true) {
                File_Path.setText(f.getPath());
                // Putting the caret at 0 keeps the start of a long path in view.
                File_Path.setCaretPosition(0);
            }
            else {
                // When the chosen file's parent equals default_dir by exact string match, only the
                // name is stored. For example, with default_dir "/data", the file "/data/a.csv"
                // gives "a.csv", while "/data/sub/a.csv" keeps the full path.
                String pathname = f.getParent();
                if (pathname.equals(default_dir)) {
                    File_Path.setText(f.getName());
                    File_Path.setCaretPosition(0);
                }
                else {
                    File_Path.setText(f.getPath());
                    File_Path.setCaretPosition(0);
                }
            }
            // The listener gets a null event, both here and on key release, so it must read the
            // state through getText rather than from the event.
            if (listener != null) {
                listener.actionPerformed(null);
            }
        }
    }

    /**
     * テキストフィールドのキーリリースイベントリスナー
     *
     * @param e KeyEvent
     */
    void File_Path_keyReleased(KeyEvent e) {
        // Fires on every key release, including keys that change no text, such as the arrows.
        if (listener != null) {
            listener.actionPerformed(null);
        }
    }

    /**
     * ActionListenerの追加
     *
     * @param l ActionListener
     */
    public void addActionListener(ActionListener l) {
        // Replaces the single stored listener instead of adding another one. Passing null stops
        // notifications.
        listener = l;
    }

    /**
     * 選択ダイアログのファイルフィルタ名の取得
     *
     * @return 選択ダイアログのファイルフィルタ名
     */
    public String getFileFilter() {
        // Returns an empty string until the button has been pressed once. After that, it returns
        // the description of the filter selected in the last dialog.
        String filterName = "";
        if (chooser != null && chooser.getFileFilter() != null) {
            filterName = chooser.getFileFilter().getDescription();
        }
        return filterName;
    }

    /**
     * テキストフィールドのテキストを取得
     *
     * @return テキストフィールドのテキスト
     */
    public String getText() {
        return File_Path.getText();
    }

    /**
     * 初期化
     *
     * @throws Exception Exception
     */
    private void jbInit() throws Exception {
        File_Path.setCaretPosition(0);
        this.setLayout(new BorderLayout());
        Browse_Button.setMargin(new Insets(2, 2, 2, 2));
        Browse_Button.setText("...");
        Browse_Button.setPreferredSize(new Dimension(22, 22));
        Browse_Button.setBorder(BorderFactory.createRaisedBevelBorder());
        Browse_Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Browse_Button_actionPerformed(e);
            }
        });
        File_Path.setBorder(null);
        File_Path.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                File_Path_keyReleased(e);
            }
        });
        this.add(File_Path, BorderLayout.CENTER);
        this.add(Browse_Button, BorderLayout.EAST);
        // Without default_dir, a locked field starts with its button disabled. A later
        // setEnabled(true) enables it again.
        if (islocked == true && default_dir == null) {
            Browse_Button.setEnabled(false);
        }
    }

    /**
     * 選択ダイアログの「決定」ボタンの文字列を設定
     *
     * @param text 選択ダイアログの「決定」ボタンの文字列
     */
    public void setButtonText(String text) {
        button_text = text;
    }

    /**
     * コンポーネントのEnabled状態を設定
     * 参照ボタンも同様に設定する
     *
     * @param enable コンポーネントのEnabled状態
     */
    public void setEnabled(boolean enable) {
        // Sets both children as well, so it overrides the button state chosen in jbInit.
        super.setEnabled(enable);
        File_Path.setEnabled(enable);
        Browse_Button.setEnabled(enable);
    }

    /**
     * テキストフィールドのテキスト設定
     *
     * @param text テキスト
     */
    public void setText(String text) {
        // Sets the text directly. The listener is not called, because only a key release or a
        // dialog choice triggers it.
        File_Path.setText(text);
    }

    /**
     * テキストフィールドの背景色を設定
     *
     * @param color
     */
    public void setTextBackground(Color color) {
        File_Path.setBackground(color);
    }
}
