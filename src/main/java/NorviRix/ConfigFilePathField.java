/*
 * Path entry widget: a text field with a '...' button that opens a file chooser and writes the
 * chosen path into the field. The constructor flag limits the chooser to directories or to files,
 * and a non-empty key string switches the button to a LockedJFileChooser that starts in a folder
 * under the installation directory. setInitValue records the loaded path, isChanged compares the
 * trimmed text against it, and save deletes the key for blank text or stores the text as a
 * character value.
 */
package NorviRix;

import NorviRix.Preferences.Preferences;

import zenvedex.JdmConfig;
import zenvedex.ZenveDexDef;
import zenvedex.comp.DbaFileChooser;
import zenvedex.comp.LockedJFileChooser;
import zenvedex.comp.ReflectionAction;
import zenvedex.dbalib;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

public class ConfigFilePathField extends JPanel implements ConfigComponent
{
    JButton Browse_Button = new JButton();
    CharField File_Path = new CharField(255, true);
    /**
     * Picks DIRECTORIES_ONLY over FILES_ONLY in both chooser branches.
     */
    boolean isDirectorlyOnly = false;
    public String initStr = null;
    /**
     * Empty means normal browsing; non-empty selects the locked chooser and also hides the button
     * when no install directory is found.
     */
    String orderStr = "";
    String shareddir = "";
    String fileseparator = System.getProperty("file.separator");

    public ConfigFilePathField(boolean isDirectoryOnly)
    {
        this(isDirectoryOnly, "");
    }

    public ConfigFilePathField(boolean isDirectoryOnly, String inStr)
    {
        isDirectorlyOnly = isDirectoryOnly;
        orderStr = inStr;
        try
        {
            jbInit();
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }
    }

    public void Browse_Button_actionPerformed(ActionEvent e)
    {
        DBAResourceBundle res = new DBAResourceBundle("configproperties.NorviRixRes", LocaleManager.getLocale());
        // Start-folder fallback: key string, the database directory for the selected preferences
        // section, the install directory, then the working directory, each null or empty result
        // moving on to the next. Only the DbaFileChooser branch reads curDir.
        String curDir = orderStr;

        if( curDir == null || curDir.length() == 0 )
            curDir = JdmConfig.getDBDir(Preferences.selectedSection);
        if( curDir == null || curDir.length() == 0 )
            curDir = getInstDir();
        if( curDir == null || curDir.length() == 0 )
            curDir = System.getProperty("user.dir");

        if( orderStr.length() != 0 )
        {
            String s = null;

            // Only 'db_order' and 'db_stpwd', in any case, map to a start folder under shared; any
            // other key leaves s null.
            if( orderStr.equalsIgnoreCase("db_order") )
                s = getInstDir() + "shared" + fileseparator + "codeorder";
            else if( orderStr.equalsIgnoreCase("db_stpwd") )
                s = getInstDir() + "shared" + fileseparator + "stopword";
            LockedJFileChooser chooser = new LockedJFileChooser();

            chooser.setCurrentDirectory(s);
            chooser.setMultiSelectionEnabled(false);
            chooser.setFileHidingEnabled(false);
            int state;

            if( isDirectorlyOnly )
            {
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                state = chooser.showDialog(this, res.getString("Select_Path"));
            }
            else
            {
                chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                state = chooser.showDialog(this, res.getString("Select_File"));
            }
            if( state == JFileChooser.APPROVE_OPTION )
            {
                File f = chooser.getSelectedFile();

                if( f != null )
                    File_Path.setText(f.getPath());
            }
        }
        else
        {
            DbaFileChooser chooser = new DbaFileChooser();
            String path = File_Path.getText();

            // Browsing resumes from the path already typed; with an empty field it starts from the
            // fallback folder chosen above.
            if( path != null && path.length() > 0 )
                chooser.setCurrentDirectory(path);
            else
                chooser.setCurrentDirectory(curDir);
            chooser.setMultiSelectionEnabled(false);
            chooser.setFileHidingEnabled(false);
            int state;

            if( isDirectorlyOnly )
            {
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                File file = chooser.getCurrentDirectory();

                // In directory mode a typed file path would leave the chooser pointing at a file,
                // so it steps up to the parent folder first.
                if( !file.isDirectory() )
                    file = file.getParentFile();
                chooser.setCurrentDirectory(file);
                state = chooser.showDialog(this, res.getString("Select_Path"));
            }
            else
            {
                chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                state = chooser.showDialog(this, res.getString("Select_File"));
            }
            if( state == JFileChooser.APPROVE_OPTION )
            {
                File f = chooser.getSelectedFile();

                if( f != null )
                    File_Path.setText(f.getPath());
            }
        }
    }

    public void addKeyListener(KeyListener l)
    {
        // Listeners go on the inner text field, where the key events arrive.
        File_Path.addKeyListener(l);
    }

    public String getInstDir()
    {
        dbalib lib = new dbalib();
        byte[] ba = new byte[255];
        // utInstDir fills a 255-byte buffer and returns 0 on success; trim strips trailing NUL
        // bytes as well as spaces, since both are at or below U+0020.
        int rc = lib.utInstDir(ba);
        boolean b = true;

        if( rc == 0 )
            return (new String(ba)).trim();
        return null;
    }

    public String getText()
    {
        return File_Path.getText();
    }

    public boolean isChanged()
    {
        String curStr = File_Path.getText().trim();

        if( curStr == null )
            return false;
        // Before setInitValue runs initStr is null, so any text, even empty, counts as changed;
        // afterwards only a trimmed difference counts, so 'dir ' and 'dir' are equal.
        if( curStr.equals(initStr) )
            return false;
        return true;
    }

    public boolean isEmpty()
    {
        String txt = File_Path.getText();

        // Whitespace-only text counts as empty, matching how save treats it.
        if( txt == null || txt.trim().length() == 0 )
            return true;
        return false;
    }

    private void jbInit() throws Exception
    {
        this.setLayout(new BorderLayout());
        Browse_Button.setBorder(BorderFactory.createRaisedBevelBorder());
        Browse_Button.setMaximumSize(new Dimension(19, 23));
        Browse_Button.setMinimumSize(new Dimension(22, 22));
        Browse_Button.setPreferredSize(new Dimension(22, 22));
        Browse_Button.setMargin(new Insets(2, 2, 2, 2));
        Browse_Button.setText("...");
        Browse_Button.addActionListener(new ReflectionAction(this, "Browse_Button_actionPerformed"));
        this.add(File_Path, BorderLayout.CENTER);
        this.add(Browse_Button, BorderLayout.EAST);
        // The locked chooser builds its start folder from the install directory, so without one
        // the button is disabled and hidden.
        if( orderStr.length() != 0 && getInstDir() == null )
        {
            Browse_Button.setEnabled(false);
            Browse_Button.setVisible(false);
        }
        File_Path.setBorder(BorderFactory.createLoweredBevelBorder());
    }

    public int save(JdmConfig config, String keyword)
    {
        int rc = 0;
        // Blank text deletes the key instead of storing an empty value; the config call's return
        // code is passed straight back.
        String txt = getText().trim();

        if( txt.length() == 0 )
            rc = config.procDelete(keyword, 0);
        else
            rc = config.insertPara(keyword, txt, ZenveDexDef.CHAR_TYP);
        return rc;
    }

    public void setEnabled(boolean b)
    {
        // Disabling the panel is passed on to the text field and the button, since Swing does not
        // disable child components itself.
        super.setEnabled(b);
        File_Path.setEnabled(b);
        Browse_Button.setEnabled(b);
    }

    public void setInitValue(Object str)
    {
        // Null is ignored, keeping the previous initial value and text; the field shows the raw
        // string while initStr keeps it trimmed.
        if( str != null )
        {
            initStr = ((String)str).trim();
            File_Path.setText((String)str);
        }
    }

    public void setText(String str)
    {
        File_Path.setText(str);
    }

    public void setToolTipText(String str)
    {
        super.setToolTipText(str);
        File_Path.setToolTipText(str);
    }
}
