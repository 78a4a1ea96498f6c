/*
 * A three-step modal wizard that collects a destination database, a destination table with the
 * columns to replicate, and data-initialization options, then turns them into one SyncRowInfo.
 * Each step's panel is stored in the panels vector at its zero-based index, and cur_step holds the
 * one-based number of the visible step. Next checks the visible panel, builds or reuses the
 * following panel and swaps it into jPanel1; on the third step the same button acts as Finish and
 * hands the new row to the parent vector. Previous swaps the earlier panel back in, and setHelpId
 * attaches the help topic for the panel being shown.
 */
package wizard.sync;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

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
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;

/**
 * <p>Title: 同步表配置向导</p>
 * <br>在此对话框中，用户需要依次指定：
 * <br> 1、同步关系所属的目的数据库、用户
 * <br> 2、与目标表之间同步复制的表
 * <br> 3、是否在生成同步复制关系之后初始化目标表的数据
 */
public class Wizard_syncdest extends JDialog
{
    /**
     * Holds the visible step panel at (0, 0, 640, 440) and the four buttons on the row at y = 450,
     * so switching steps means removing one panel from here and adding another.
     */
    private JPanel jPanel1 = new JPanel();
    private DbaButton Cancel_Button = new DbaButton();
    DbaButton Next_Button = new DbaButton();
    private DbaButton Previous_Button = new DbaButton();
    /**
     * Index 0 holds Panel_syncdest1, 1 holds Panel_syncdest2 and 2 holds Panel_syncdest3. Entries
     * stay here when the user goes back, which lets Previous show them again.
     */
    private Vector panels = new Vector();
    /**
     * After jbInit this is 1 while panel 0 is shown, so panels.elementAt(cur_step - 1) is always
     * the visible panel.
     */
    int cur_step = 0;
    DBAResourceBundle res = new DBAResourceBundle(
            "jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());

    private String table_owner = "", table_name = "";
    /**
     * Receives the result on Finish. When it is null, Finish builds no row and the dialog stays
     * open.
     */
    private Vector parentVector = null;

    /**
     * Finish reads both vectors at the selected index of Panel_syncdest2's table combo, so they
     * must stay aligned entry for entry with that combo's items.
     */
    Vector selectedOwnerNameVector = new Vector(); //包含所有用户的向量
    Vector selectedTableNameVector = new Vector(); //包含所有表名称的向量

    private HelpButton help_Button = new HelpButton();

    Color sysColor;

    /**
     * Passes empty owner and table names and gets a modal dialog through the four-argument
     * constructor.
     */
    public Wizard_syncdest(Frame frame, Vector copyToVector)
    {
        this(frame, "", "", copyToVector);
    }

    /**
     * The caller picks the title and modality. An exception from jbInit is only printed, so the
     * dialog may be shown half built.
     */
    public Wizard_syncdest(Frame frame, String title, boolean modal,
                           String to_user, String table_name, Vector copyToVector)
    {
        super(frame, title, modal);
        try
        {
            table_owner = to_user;
            this.table_name = table_name;
            parentVector = copyToVector;
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Always modal; the title is set later by jbInit from the resource bundle.
     */
    public Wizard_syncdest(Frame frame, String to_user, String table_name, Vector copyToVector)
    {
        super(frame);
        setModal(true);
        try
        {
            table_owner = to_user;
            this.table_name = table_name;
            parentVector = copyToVector;
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Closes without touching parentVector, so cancelling never adds a row.
     */
    public void Cancel_Button_actionPerformed(ActionEvent e)
    {
        setVisible(false);
        panels.removeAllElements(); //从向量panels中移去所有组件并将其大小设置为零。

        dispose();
    }

    /**
     * Handles both Next and Finish. Every path except Finish ends by updating Previous and the
     * help topic and then incrementing cur_step, so a failed check decrements cur_step first to
     * stay on the same step.
     */
    public void Next_Button_actionPerformed(ActionEvent e)
    {
        JPanel cur_panel = (JPanel) panels.elementAt(cur_step - 1);        
        Panel_syncdest2 syncdest2 = null;
        // The third panel is visible only after step 2 relabelled this button Finish, so reaching
        // this branch means the user clicked Finish.
        if(cur_panel instanceof Panel_syncdest3){ //此处执行创建同步关系，效果与finish一致
            Panel_syncdest1 syncdest1 = (Panel_syncdest1)panels.elementAt(0);   //源-目的数据库选择
            syncdest2 = (Panel_syncdest2)panels.elementAt(1);    // 表及列的选择
            Panel_syncdest3 syncdest3 = (Panel_syncdest3)panels.elementAt(2);// 数据初始化选项
            String projectCol = "";
            String tmpStr = "";
            ListModel model = syncdest2.jList2.getModel();
            // Joins the chosen columns in list order, each passed through GuiUt.getIDString. For
            // example, two entries ID and NAME give "ID, NAME" (assuming getIDString returns them
            // unchanged).
            for (int i = 0; i < model.getSize(); i++)
            {
                tmpStr = ((ShowPKImage) model.getElementAt(i)).toString();
                if (i == 0)
                    projectCol = GuiUt.getIDString(tmpStr);
                else
                    projectCol += ", " + GuiUt.getIDString(tmpStr);
            }
            String options = "";
            // Both boxes give " CLEAR AND FLUSH DATA ", only clear gives " CLEAR DATA ", only
            // flush gives " FLUSH DATA ", and neither leaves the empty string. The padding spaces
            // let the clause be spliced into other text.
            if (syncdest3.clearCheckBox.isSelected()
                    && syncdest3.flushCheckBox.isSelected())
                options = " CLEAR AND FLUSH DATA ";
            else if (syncdest3.clearCheckBox.isSelected()
                    && !syncdest3.flushCheckBox.isSelected())
                options = " CLEAR DATA ";
            else if (!syncdest3.clearCheckBox.isSelected()
                    && syncdest3.flushCheckBox.isSelected())
                options = " FLUSH DATA ";

            if (parentVector != null) //把新建的SyncRowInfo交给父向导
            {
                String dbname=null;
                // The combo may hold DblinkObject items, which supply their name, or plain
                // Strings, which are used as they are.
                Object tmp=syncdest1.databaseSessionLinkName_ComboBox.getSelectedItem();
                if(tmp instanceof DblinkObject)
                	dbname=((DblinkObject)tmp).name;
                else
                	dbname=(String)tmp;
                	 
                // A non-empty parent vector is read as holding a Panel_sync5 at index 4, and the
                // row goes into its table model followed by a change event so the table redraws.
                // An empty parent vector simply gets the row appended.
                if (parentVector.size() > 0)
                {
                    Panel_sync5 tmpSync5 = (Panel_sync5) parentVector.elementAt(4);
                    SyncRowInfo newRow = new SyncRowInfo(dbname,
                            selectedOwnerNameVector.elementAt(
                                    syncdest2.tableName_ComboBox.getSelectedIndex()).
                            toString().trim(),
                            selectedTableNameVector.elementAt(
                                    syncdest2.tableName_ComboBox.getSelectedIndex()).
                            toString().trim(), projectCol, options);
                    tmpSync5.jSyncTableCols.addValue(newRow);
                    tmpSync5.jSyncTableCols.fireTableChanged(new TableModelEvent(
                            tmpSync5.jSyncTableCols));
                }
                else
                {
                    SyncRowInfo newRow = new SyncRowInfo(dbname,
                            selectedOwnerNameVector.elementAt(
                                    syncdest2.tableName_ComboBox.getSelectedIndex()).
                            toString().trim(),
                            selectedTableNameVector.elementAt(
                                    syncdest2.tableName_ComboBox.getSelectedIndex()).
                            toString().trim(), projectCol, options);
                    parentVector.addElement(newRow);
                }
                setVisible(false);
                panels.removeAllElements(); //从向量panels中移去所有组件并将其大小设置为零。
                dispose();
            }
            // Returns before the step bookkeeping, since the dialog is finished.
            return;
        }

        switch (cur_step)
        {
            case 1://从向量panels中获得下标为cur_step-1的第一个源数据库选择组件
                Panel_syncdest1 syncdest1 = null;
                syncdest1 = (Panel_syncdest1) panels.elementAt(cur_step - 1);
                // Index 0 of the database combo counts as no remote database chosen. The decrement
                // cancels the increment at the end, so step 1 stays visible.
                if(syncdest1.databaseSessionLinkName_ComboBox.getSelectedIndex()==0){
                	GuiUt.showInformationDlg(this, res.getString("Please_select_a_remote_db"));
                	cur_step--;
                	break;
                }
                

                //用(Panel_syncdest1) panels.elementAt(cur_step-1)构造Panel_syncdest2
                syncdest2 = new Panel_syncdest2(this,
                                                (Panel_syncdest1) panels.elementAt(
                        cur_step - 1));

                // If the new panel sets isException, it is thrown away and the user stays on step
                // 1.
                if (syncdest2.isException)
                {
                    cur_step--; //回到前一步

                }
                else //目的数据库&用户选择成功。
                {
                    // Panel_syncdest2 is rebuilt each time the user leaves step 1, so a changed
                    // database choice takes effect. Any older instance at index 1 is replaced
                    // rather than added a second time.
                    if (panels.size() == cur_step) //panels.size()为该向量中的组件数，cur_step为1，说明syncdest2对象尚未添加
                        panels.add(cur_step, syncdest2);
                    else
                    {
                        panels.removeElementAt(cur_step); //如果已存在syncdest2，移去旧的.
                        panels.insertElementAt(syncdest2, cur_step); //然后将该对象插入集合
                    }
                    jPanel1.remove( (Panel_syncdest1) panels.elementAt(cur_step - 1));
                    jPanel1.add( (Panel_syncdest2) panels.elementAt(cur_step),
                                new XYConstraints(0, 0, 640, 440)); //显示新板块

                    this.setTitle(res.getString(
                            "Create_Synchronous_Table_Replication_Select_Distination_Columns"));
                }
                break;
            case 2:
                syncdest2 = (Panel_syncdest2) panels.elementAt(cur_step-1 );
                // Blocks the step while the table combo is empty or no replicated columns have
                // been moved into jList2.
                if (syncdest2.tableName_ComboBox.getModel().getSize() == 0)
                {
                    GuiUt.showInformationDlg(this,
                                         res.getString("Can_not_get_table_name"));
                    cur_step--; //回到前一步

                }
                else if (syncdest2.jList2.getModel().getSize() == 0)
                {
                    GuiUt.showInformationDlg(this,
                                         res.getString(
                            "Please_select_some_columns_to_be_replicated"));
                    cur_step--; //回到前一步

                }
                else
                {
                    // Panel_syncdest3 is created only the first time, so its checkbox states
                    // survive going back and forward again.
                    if (panels.size() == cur_step) //生成第三个panel(Panel_syncdest3)
                        panels.add(cur_step, new Panel_syncdest3(this));
                    jPanel1.remove( (Panel_syncdest2) panels.elementAt(cur_step - 1));
                    jPanel1.add( (Panel_syncdest3) panels.elementAt(cur_step),
                                new XYConstraints(0, 0, 640, 440)); //显示新板块

                    this.setTitle(res.getString(
                            "Create_Synchronous_Table_Replication_Data_Initialization"));
                    // From here the next click hits the Finish branch above. Previous restores the
                    // Next label.
                    Next_Button.setText(res.getString("Finish")); //完成

                    Next_Button.setIcon(DBAImageResource.getResource(getClass(),
                    "/dbautimages/finish.gif"));
                    Next_Button.setMnemonic('F');
                }
                break;
        }
        // cur_step still holds the pre-increment value here. A failed step 1 check gives 0, which
        // disables Previous; a successful step 1 gives 1, which enables it, and cur_step then
        // becomes 2.
        if (cur_step > 0)
            Previous_Button.setEnabled(true);
        else
            Previous_Button.setEnabled(false);
        jPanel1.revalidate();
        jPanel1.repaint();
        // Before the increment, cur_step equals the zero-based index of the panel now shown.
        setHelpId(cur_step); 
        cur_step++;
    }

    /**
     * Decrements to the one-based number of the step being returned to. From step 3 (cur_step 3 to
     * 2), panel 2 is removed and panel 1 shown with help index 1. From step 2 (2 to 1), panel 0 is
     * shown and Previous is disabled.
     */
    public void Previous_Button_actionPerformed(ActionEvent e)
    {
        cur_step--;
        setHelpId(cur_step -1); 
        if (cur_step == 1)
        {
            jPanel1.remove( (Panel_syncdest2) panels.elementAt(cur_step));
            jPanel1.add( (Panel_syncdest1) panels.elementAt(cur_step - 1),
                        new XYConstraints(0, 0, 640, 440));
            Previous_Button.setEnabled(false);
            Next_Button.setEnabled(true);
            this.setTitle(res.getString(
                    "Create_Synchronous_Table_Replication_Select_Distination_Database"));
        }
        else if (cur_step == 2)
        {
            jPanel1.remove( (Panel_syncdest3) panels.elementAt(cur_step));
            jPanel1.add( (Panel_syncdest2) panels.elementAt(cur_step - 1),
                        new XYConstraints(0, 0, 640, 440));
            this.setTitle(res.getString(
                    "Create_Synchronous_Table_Replication_Select_Distination_Columns"));
        }
        // Going back always leaves the last step, so the Finish label and icon are reset to Next.
        Next_Button.setText(res.getString("Next_"));
        Next_Button.setIcon(DBAImageResource.getResource(getClass(),
        "/jdbaimages/next.gif"));
        Next_Button.setMnemonic('N');
        jPanel1.revalidate();
        jPanel1.repaint();
    }

    //Component initialization
    void jbInit() throws Exception
    {
    	// Builds a fixed 640x480 layout and shows the first step. It must run before any button
    	// handler, because it fills panels and sets cur_step to 1.
    	getContentPane().setLayout(new BorderLayout());
        sysColor = UIManager.getColor(new UIManager());
        setSize(new Dimension(640, 480));

        setTitle(res.getString(
                "Create_Synchronous_Table_Replication_Select_Distination_Database"));
        jPanel1.setLayout(new XYLayout(640, 480));
        jPanel1.setPreferredSize(new Dimension(640, 480));
        jPanel1.setMaximumSize(new Dimension(640, 480));
        jPanel1.setMinimumSize(new Dimension(640, 480));
        // The handlers are attached by their method names given as strings, so renaming a public
        // handler method needs the matching string changed here.
        Next_Button.addActionListener(new ReflectionAction(this,
                "Next_Button_actionPerformed"));
        Previous_Button.addActionListener(new ReflectionAction(this,
                "Previous_Button_actionPerformed"));
        Cancel_Button.addActionListener(new ReflectionAction(this,
                "Cancel_Button_actionPerformed"));
        Cancel_Button.setMnemonic('C');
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
        // cur_step is 0 only on this first build. The first panel is placed, Previous starts
        // disabled, and cur_step becomes 1.
        if (cur_step == 0)
        {
            panels.add(cur_step, new Panel_syncdest1(this, "", ""));
            jPanel1.add( (Panel_syncdest1) panels.elementAt(cur_step),
                        new XYConstraints(0, 0, 640, 440));
            Previous_Button.setEnabled(false);
            setHelpId(cur_step); 
            cur_step++;
        }

        help_Button.setIcon(DBAImageResource.getResource(getClass(),
        "/jdbaimages/help.gif"));        
        getContentPane().add(jPanel1, BorderLayout.NORTH);
        // The buttons share jPanel1 with the step panel. Their y of 450 sits below the panel's
        // 440-pixel height, so removing and adding step panels never covers them.
        jPanel1.add(Cancel_Button,
                    new XYConstraints(462, 450, -1, -1));
        jPanel1.add(Previous_Button,
                    new XYConstraints(246, 450, -1, -1));
        jPanel1.add(Next_Button,
                    new XYConstraints(337, 450, -1, -1));
        jPanel1.add(help_Button,
        		new XYConstraints(552,450, -1, -1));
    }

    /**
	 * 根据当前向导页面设置相关的HelpID
	 * @param step int 当前向导页面编号（从0起）
	 */
	void setHelpId(int step) {
		final String itemIDs[] = new String[]{
				"Wizard_syncdest_StepOneHelpIDInformation",
				"Wizard_syncdest_StepTwoHelpIDInformation", 
				"Wizard_syncdest_StepThreeHelpIDInformation",
		};
		// Indices outside the three known steps are ignored and leave the previous help topic in
		// place.
		if (step < 0 || step >= itemIDs.length)
			return;
		// Attaches the chosen help topic to this dialog's root pane and help button through the
		// shared DbFrame.frame, which must already exist when a step changes.
		DbFrame.frame.enableDialogHelp(getRootPane(),help_Button,itemIDs[step],null);
	}
}
