package dorviria.importODBC;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.DataSource;
import zenvedex.SunCommonDatabaseConnection;
import zenvedex.DravazaCommonDatabaseConnection;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;
import zenvedex.winlib;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/*****************************************************************************
 * This class sets up the second page of the ImportODBC wizard
 */
public class ChooseSource
    extends AbstractWizardPanel
{
  /** Reference to the wizard dialog */
  private odbcDialog                 odbcdlg                = null;
  /** Previous panel in the wizard */
  private AbstractWizardPanel        previous               = null;
  /** The next panel in the wizard */
  private AbstractWizardPanel        nextPanel              = null;
  /** User name field */
  private CharField                  userName_Field         = new CharField(128);
  /** Password Field */
  private CharPasswordField          password_Field         = new CharPasswordField(16);
  /** The ODBC combo box */
  private SteppedComboBox            odbcCombo              = new SteppedComboBox();
  /** Flag set to true if data source is ODBC,
   * false if it comes from the ODBC.INI file */
  private boolean                    isDSN                  = true;
  /** The panel title */
  private String                     title;

  /** The button panels buttons */
  private DbaButton      next_Button;

  /** sets up the resource file for internationalization */
  private DBAResourceBundle res = new DBAResourceBundle( "dttproperties.Import.dtt_ImportOdbcRes",LocaleManager.getLocale() );


  /** Constructor
   * @param dialog reference to the wizard dialog
   * @param previous_Panel reference to previously visible panel
   */
  public ChooseSource(final odbcDialog dialog, final AbstractWizardPanel previous_Panel)
  {
    this.title = this.res.getString("Page_title_Choosesource");
    this.next_Button  = new DbaButton(res.getString("Next"), 'N', new ReflectionAction(this, "next_Button_actionPerformed"));

    try
    {
      this.odbcdlg = dialog;
      this.previous = previous_Panel;
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

  }//End Constructor

  // assigns a Dsn name from the odbc.ini or enumerates
  // all known Dsn on a system or all known odbc systems
  public void assignRemoteDB()
  {
    Vector vecDB = new Vector();
    int return_code = 0;

    if ( DataTransferFrame.isWindows() ) // windows and supports odbc
    {
      winlib Lwin = new winlib();
      return_code = Lwin.getDataSourceNames(vecDB);
      // The blank entry at index 0 stands for "nothing chosen or a typed name", so index 0 never
      // holds a listed data source and searchInDSN starts its scan at 1.
      vecDB.insertElementAt("", 0);
      this.isDSN = true;
    }
    else
    {
        // always from odbc.ini
      vecDB = this.odbcdlg.dataSource;
      // Off Windows the dialog's own vector becomes the model, so entries typed into the combo can
      // change that shared list.
      this.isDSN = false;
    }

    ComboBoxModel model = null;

    // A nonzero return code discards the enumerated names and falls back to the dialog's data
    // source list, which has no blank first entry.
    if( return_code != 0 )
    {
      model = new DefaultComboBoxModel(this.odbcdlg.dataSource );
    }
    else
    {
      model = new DefaultComboBoxModel( vecDB );
    }
    this.odbcCombo.setModel(model);

  }

 /** Called when the Back button is pressed
  * @param e ActionEvent
  */
  public void back_Button_actionPerformed(ActionEvent e)
  {
    this.odbcdlg.setTitle(this.res.getString("Frame_title") + " - " + this.res.getString( "Page_title_Welcome_to_ImportOdbc"));
    this.odbcdlg.Next(this.previous);
  }

 /** Called when the Cancel button is pressed
  * @param e ActionEvent
  */
  public void cancel_Button_actionPerformed(ActionEvent e)
  {
    // A connection that exists but is no longer connected is left in place; it is only disposed
    // along with the dialog.
    if ( this.odbcdlg.sourceConnection != null )
    {
        if ( this.odbcdlg.sourceConnection.isConnected() )
        {
        this.odbcdlg.sourceConnection.disconnect();
        this.odbcdlg.sourceConnection = null;
        }
    }
    if ( this.odbcdlg.destinationConnection != null )
    {
        if ( this.odbcdlg.destinationConnection.isConnected() )
        {
        this.odbcdlg.destinationConnection.disconnect();
        this.odbcdlg.destinationConnection = null;
        }
    }

    this.odbcdlg.dispose();

  }

  public String getTitle()
  {
      return( this.title );
  }

  //Initialize the layout of this wizard panel
  void jbInit() throws Exception
  {

    // Create the button panels buttons & panels

    DbaButton back_Button = new DbaButton(this.res.getString("Previous"), 'P', new ReflectionAction(this, "back_Button_actionPerformed"));
    DbaButton cancel_Button = new DbaButton(this.res.getString("Cancel"), 'C', new ReflectionAction(this, "cancel_Button_actionPerformed"));
    HelpButton help_Button = new HelpButton();
    JPanel    space_Panel = new JPanel();

    JPanel    buttc_Panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel    cont_Panel          = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel    uf_Panel            = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel    nf_Panel            = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel    pw_Panel            = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JLabel    database_lbl        = new JLabel(this.res.getString("Database"));
    JLabel    user_lbl            = new JLabel(this.res.getString("User_name"));
    JLabel    pw_lbl              = new JLabel(this.res.getString("Password"));
    WizardTextArea txt_Area = new WizardTextArea(this.title,this.res.getString("Please_choose_theOdbc"));

 // set values that depend on requests/flags

    odbcCombo.setEditable(true);
    this.next_Button.setHorizontalTextPosition(SwingConstants.LEFT);

 // set the icons, patterns, and colors
    back_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/previous.gif"));
    this.next_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/next.gif"));
    cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"));

//    Set fixed panel sizes

    space_Panel.setPreferredSize (new Dimension (80, 0));
    space_Panel.setBorder(null);
    database_lbl.setPreferredSize(new Dimension(100, 20));
    user_lbl.setPreferredSize(new Dimension(100, 20));
    pw_lbl.setPreferredSize(new Dimension(100, 20));
    odbcCombo.setPreferredSize(new Dimension(253, 20));
    userName_Field.setBorder(BorderFactory.createLoweredBevelBorder());
    password_Field.setBorder(BorderFactory.createLoweredBevelBorder());

    userName_Field.setPreferredSize(new Dimension(253, 20));
    password_Field.setPreferredSize(new Dimension(253, 20));

    // The model is filled before the listeners are attached, so loading it does not run
    // odbcCombo_actionPerformed.
    assignRemoteDB();

    odbcCombo.setMaximumRowCount(6);
    this.userName_Field.addKeyListener(new KeyAdapter(){
      public void keyReleased(KeyEvent e){
        userName_Field_keyReleased(e);
      }
    });
    this.password_Field.addKeyListener(new KeyAdapter(){
      public void keyReleased(KeyEvent e){
        password_Field_keyReleased(e);
      }
    });
    odbcCombo.addKeyListener(new KeyAdapter(){
      public void keyReleased(KeyEvent e){
        odbcCombo_keyPressed(e);
      }
    });
    odbcCombo.addActionListener(new ReflectionAction(this,"odbcCombo_actionPerformed"));

 // Add controls to their panels

    buttc_Panel.add(back_Button);
    buttc_Panel.add(this.next_Button);
    buttc_Panel.add(space_Panel);
    buttc_Panel.add(cancel_Button);
    buttc_Panel.add(help_Button);

    uf_Panel.add(database_lbl);
    uf_Panel.add(odbcCombo);
    nf_Panel.add(user_lbl);
    nf_Panel.add(userName_Field);
    pw_Panel.add(pw_lbl);
    pw_Panel.add(password_Field);

    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    cont_Panel = new JPanel(verticalFlowLayout1);
    cont_Panel.add(uf_Panel);
    cont_Panel.add(nf_Panel);
    cont_Panel.add(pw_Panel);

    setImage (DBAImageResource.getResource(this.getClass(), "/dttimages/ImportODBC.jpg"));
    setButtonBar(buttc_Panel);
    setTextArea(txt_Area);
    setContent(cont_Panel);
    DataTransferFrame.frame.enableDialogHelp(this, help_Button, "wizard_ImportODBC_ChooseSource", null);
    // Next starts disabled and is enabled only by the key handlers or by picking one of the listed
    // file-based drivers.
    this.next_Button.setEnabled(false);

  }//End  jbInit()

  /** Called when the Next button is pressed
   * @param e ActionEvent
   */
  public void next_Button_actionPerformed(ActionEvent e)
  {

    // Both the early return on a failed connect and the normal end restore the default cursor.
    setCursor(Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
// new connection clears the nextPanel and begins a new search
// in destinationDB and tableSeection too.
    if( !this.odbcdlg.sourceDbName.equals( this.odbcCombo.getSelectedItem().toString().trim()) || !this.odbcdlg.sourceUserID.equals( this.userName_Field.getText()) )
    {
      // Clearing the cached panel forces a new connection and a new DestinationDB panel, which
      // drops any choices made on the later pages.
      this.nextPanel = null;
      if ( this.odbcdlg.sourceConnection != null )
      {
            if ( this.odbcdlg.sourceConnection.isConnected() )
                this.odbcdlg.sourceConnection.disconnect();
      }
    }

    // Any existing connection is closed before a new one is always built; the old one is never
    // reused.
    if( this.nextPanel == null)
    {
      if ( this.odbcdlg.sourceConnection != null )
      {
        if ( this.odbcdlg.sourceConnection.isConnected() )
            this.odbcdlg.sourceConnection.disconnect();
      }

      // always create a new connection, we don't use the old one
      if ( this.isDSN )
      {
        this.odbcdlg.sourceConnection = new
            SunCommonDatabaseConnection(
                this.odbcCombo.getSelectedItem().toString().trim(),
                this.userName_Field.getText(),
                new String(this.password_Field.getPassword()),
                this.odbcdlg);

        // An index of 0 or less means the text was typed or the blank entry is chosen. The typed
        // name is matched case-insensitively against the list so that the lookup below can see a
        // DataSource.
        if ( this.odbcCombo.getSelectedIndex() <= 0 )
        {
          int pos = 0;
          if ( (pos = searchInDSN(this.odbcCombo.getSelectedItem().toString().trim())) > 0 )
          {
            this.odbcCombo.setSelectedIndex(pos);
          }
        }

        // Get an instance of a DataSource
        Object dSLC =  this.odbcCombo.getSelectedItem();
        // If DataSource is initialized, use it; otherwise suppose it's DBMaker
        if ( dSLC instanceof DataSource )
        {

            DataSource dSL = (DataSource) this.odbcCombo.getSelectedItem();

            // set the isDBMaker flag according the driver brand name

            // Get the description of the data source
            String description = dSL.getDescription();

            // Set the default brand name
            String brandName = "DBMaker";
            // This is the length of the default brand name, so regionMatches compares the whole
            // name at offset 0. For example, a 7-character name matches a description starting
            // with those 7 characters.
            int brandNameLength = 7;

            // distinguish DBMaker and DBMaster
            if ( !LocaleManager.getIsDBMaker() )
            {
              // The alternate brand name has 8 characters. The length must stay equal to the
              // name's length, or only a prefix of the name is compared.
              brandNameLength = 8;
              brandName = "DBMaster";
            }

            // Make sure that the brand name appears in the first location of the description for the best match
            if (description.regionMatches (0, brandName, 0, brandNameLength))
            {
              this.odbcdlg.isDBMaker = true;
            }
               // Search the brand name in the description to give DBMaker a second chance
            else if ( description.indexOf(brandName) >= 0 )
            {
              this.odbcdlg.isDBMaker = true;
            }
                // Search the string 'Oracle' in the description to give Oracle a chance
            else if ( description.indexOf("Oracle") >= 0 )
            {
              this.odbcdlg.isDBMaker = false;
            }
                // Check whether the description starts with 'SQL Server'
            else if ( description.regionMatches (0, "SQL Server", 0, "SQL Server".length()))
            {
              this.odbcdlg.isDBMaker = false;
            }
            // No luck on matching anything
            else
            {
              // Any description with no recognised marker is treated as a non-brand database.
              this.odbcdlg.isDBMaker = false;
            }
         }
         else
         {
             // A typed name that matches no listed entry leaves a plain String selected, and such
             // a source is treated as the brand database.
             this.odbcdlg.isDBMaker = true;
         }
      }
      else
      {
        this.odbcdlg.sourceConnection = new
            DravazaCommonDatabaseConnection(
                this.odbcCombo.getSelectedItem().toString().trim(),
                this.userName_Field.getText(),
                new String(this.password_Field.getPassword()),
                this.odbcdlg);
        this.odbcdlg.isDBMaker = true;
      }
      // When the connection fails, sourceConnection is cleared and the page stays open. The stored
      // name and user are left unchanged, so the next press of Next tries to connect again.
      if ( !this.odbcdlg.sourceConnection.isConnected() )
      {
        this.odbcdlg.sourceConnection = null;
        setCursor(Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
        return;
      }
      // The source name and user are stored only after a successful connect, so the check at the
      // top of this method sees a change against the last working source.
      this.odbcdlg.sourceDbName = this.odbcCombo.getSelectedItem().toString().trim();
      this.odbcdlg.sourceUserID = this.userName_Field.getText();
      this.odbcdlg.sourcePasswd = new String(this.password_Field.getPassword());

       // This panel is kept and reused on later Next presses while the source and user stay the
       // same, so going back and forward again keeps the later pages' state.
       nextPanel = new DestinationDB(this.odbcdlg,this);
    }
    this.odbcdlg.Next(this.nextPanel);

    this.setCursor(Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
  }//End next_Button_actionPerformed(...);

  // this method searches for user input in the ODBC-Sources-Combo
  // if the user entered a name, we then search it in the DSN
  // if found, we mark this as the selected Item
  public void odbcCombo_actionPerformed(ActionEvent event)
  {

   // The index is read before editability is switched and then selected again, so the user's
   // choice stays selected after the switch.
   int index = odbcCombo.getSelectedIndex();

   // A listed source cannot be edited; the blank entry or typed text keeps the combo editable.
   if ( odbcCombo.getSelectedIndex() <= 0 )
        odbcCombo.setEditable(true);
   else
   {
        odbcCombo.setEditable(false);
        odbcCombo.setSelectedIndex(index);
   }

    if ( DataTransferFrame.isWindows() )
    {
          DataSource dSL;
          // Only a position above 0 is cast to DataSource, so the cast relies on every listed
          // entry past the blank one being a DataSource.
          int pos = searchInDSN(this.odbcCombo.getSelectedItem().toString().trim());
          this.odbcdlg.isVFPDriver = false;
          this.odbcdlg.isExcelDriver = false;

          if ( pos > 0 )
          {
            dSL = (DataSource) this.odbcCombo.getItemAt(pos);
            String cmpStr = dSL.getDescription();
            // For these drivers Next is enabled as soon as the source is picked, without waiting
            // for a user name.
            if ( cmpStr.indexOf("Access") >= 0 || cmpStr.indexOf("dBase") >= 0 || cmpStr.indexOf("FoxPro") >= 0 || cmpStr.indexOf("Excel") >= 0)
               this.next_Button.setEnabled(true);

            // if it's Visual FoxPro driver, set isVFPDriver
            // to true
            if (cmpStr.indexOf("FoxPro") >= 0)
               this.odbcdlg.isVFPDriver = true;

            // Support for Excel driver
            if ( cmpStr.indexOf("Excel") >= 0)
               this.odbcdlg.isExcelDriver = true;

          }
        }

  }

 /** Executed when a key is pressed
  * This routine trys to find a word in the dropdown list closest match
  * to what the user is typing. Auto Complete feature.
  */
  void odbcCombo_keyPressed(KeyEvent e)
  {
    int max_elem, curLen, i;

    String curValue = this.odbcCombo.getSelectedItem().toString().trim();

    curLen = curValue!=null?curValue.length():0;

    // Navigation and deletion keys skip auto-completion, so the user can edit the text without it
    // being overwritten by a match.
    if ( e.getKeyCode() == KeyEvent.VK_UP ||
         e.getKeyCode() == KeyEvent.VK_DOWN ||
         e.getKeyCode() == KeyEvent.VK_LEFT ||
         e.getKeyCode() == KeyEvent.VK_RIGHT ||
         e.getKeyCode() == KeyEvent.VK_SHIFT ||
         e.getKeyCode() == KeyEvent.VK_DELETE ||
                 e.getKeyCode() == KeyEvent.VK_BACK_SPACE )
      {
            return;
      }
      if ( curLen > 0 )
      {
              max_elem = this.odbcCombo.getItemCount();
        // The first entry that starts with the typed text wins. This match is case-sensitive,
        // unlike searchInDSN.
        for ( i = 0 ; i < max_elem ; i++ )
            {
                String item = this.odbcCombo.getItemAt(i).toString().trim();
          if ( item.startsWith(curValue) )
          {
            this.odbcCombo.setSelectedIndex(i);
                    break;
          }
        }
      }
      //
      // now for the buttons, we have to decide
      //
      if ( this.odbcCombo.getSelectedItem().toString().trim().length() <= 0 )
      {
        this.next_Button.setEnabled(false);
        return;
      }
      // With no user name, the button keeps whatever state it already had.
      if ( this.userName_Field.getText().length() <= 0 )
      {
        return;
      }
      //
      // here, we know there are Characters in the ODBC combo AND the user name field
      //
      this.next_Button.setEnabled(true);
    // Enter moves on only after the source and user name checks above have passed.
    if ( e.getKeyCode() == KeyEvent.VK_ENTER )
      {
            next_Button_actionPerformed(null);
      }
      return;
    }//End odbcCombo_keyPressed(KeyEvent e)


 /** Executed when a key is released
  * if <enter> then go on to next step
  */
  void password_Field_keyReleased(KeyEvent e)
  {
    // The password may be empty; Enter moves on once a source and a user name are present.
    if (  this.odbcCombo.getSelectedItem().toString().trim().length() == 0 || this.userName_Field.getText().length() == 0  )
    {
      return;
    }
    if ( e.getKeyCode() == KeyEvent.VK_ENTER )
    {
          next_Button_actionPerformed(null);
    }
    return;
  }//End password_Field_keyReleased(KeyEvent e)


  // searches on item in the global ComboBox which has all DSN
  // is used on ODBC source component and returns the position
  // if the item is found.
   private int searchInDSN( String inStr)
   {
    int i = 0;
    int item_position = 0;

    // The search returns 0 when nothing matches, so callers must treat 0 as "not found" rather
    // than as the blank entry.
    for ( i = 1 ; i < this.odbcCombo.getItemCount() ; i++ )
    {
       String item = this.odbcCombo.getItemAt(i).toString().trim();
       if (inStr.equalsIgnoreCase( item ))
       {
          item_position = i;
          break;
       }
          item_position = 0;
    }
    return( item_position );

  }

 /** Executed when a key is released
  * enables the Next button while a user name is entered;
  * <enter> goes on to the next step
  */
  void userName_Field_keyReleased(KeyEvent e)
  {
    // The Next button follows only the user name field here; the source combo is not checked.
    if (  this.userName_Field.getText().length() > 0 )
    {
      this.next_Button.setEnabled(true);
      if ( e.getKeyCode() == KeyEvent.VK_ENTER )
      {
          next_Button_actionPerformed(null);
      }
      else
       {
          return;
      }
    }
    else
    {
      this.next_Button.setEnabled(false);
    }
    return;
   }//End userName_Field_keyReleased(KeyEvent e)

}//End class ChooseSource
