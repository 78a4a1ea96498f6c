/*
 * The second wizard page, where the user picks the procedure language: ESQL/C, which is selected
 * by default, or Java. jbInit builds a button bar, a description area and the radio choice, and
 * passes them to the inherited setImage, setButtonBar, setTextArea and setContent. Next builds or
 * reuses the follow-on page that matches the selected language. Previous hands back the page that
 * created this one. Both directions go through the dialog's Next method.
 */
package wizard.storedprocedure;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class CreateProcedureWizardPanel2  extends AbstractWizardPanel {
    CreateProcedureWizardDlg parentDlg = null;
    /**
     * Last follow-on page built; it is replaced whenever its type no longer matches the selected
     * radio button.
     */
    AbstractWizardPanel next = null;
    /**
     * Page that created this one; Previous returns to it unchanged.
     */
    AbstractWizardPanel previous = null;
    DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard",LocaleManager.getLocale());
    /**
     * Read after res is initialised; it is also used as the heading of the description area.
     */
    String title = res.getString("Create_Procedure_Step2_title");

    DbaButton cancel_Button = new DbaButton();
    DbaButton next_Button = new DbaButton();
    DbaButton previous_Button = new DbaButton();
    HelpButton help_Button = new HelpButton();
    /**
     * Kept as fields because the Next handler reads their state; the labels are literal text, not
     * resource strings.
     */
    JRadioButton esql_Button = new JRadioButton("ESQL/C");
    JRadioButton java_Button = new JRadioButton("Java");

    /**
     * The dialog and previous page are stored before jbInit; an exception during the build is
     * printed, and the page may be left partly built.
     */
    public CreateProcedureWizardPanel2(CreateProcedureWizardDlg dlg, AbstractWizardPanel previous) {
        super(true);
        try {
            parentDlg = dlg;
            this.previous = previous;
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void cancel_Button_actionPerformed(ActionEvent e) {
        parentDlg.dispose();
    }
    public String getTitle() {
        return title;
    }
    void jbInit() throws Exception {
        DbFrame.frame.enableDialogHelp(this, help_Button,
                                   "wizard.create.storedprocedure", null);
        // Handler names are strings, so the methods below must keep these exact names.
        previous_Button.addActionListener(new ReflectionAction(this,"previous_Button_actionPerformed"));
        cancel_Button.addActionListener(new ReflectionAction(this,"cancel_Button_actionPerformed"));
        next_Button.addActionListener(new ReflectionAction(this,"next_Button_actionPerformed"));
        cancel_Button.setMnemonic('C');
        cancel_Button.setText(res.getString("Cancel"));
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        next_Button.setMnemonic('N');
        next_Button.setText(res.getString("Next_"));
        previous_Button.setMnemonic('P');
        previous_Button.setText(res.getString("_Previous"));
        previous_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/previous.gif"));
        next_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/next.gif"));
        cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/cancelwizard.gif"));
        help_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/help.gif"));
        // panel des boutons
        JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel4.add(previous_Button);
        panel4.add(next_Button);
        panel4.add(new EmptyPanel());
        panel4.add(cancel_Button);
        panel4.add(help_Button);
        // l'area de text descriptive dans la dialog

        WizardTextArea area1 = new WizardTextArea(title,
                                                  res.getString("Create_Procedure_Step2_Description"));
        JPanel panel6 = new JPanel(new BorderLayout());
        JPanel panel61 = new JPanel(new BorderLayout());
        JPanel panel611 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel label1 = new JLabel(res.getString("language_type") );
        panel611.add(esql_Button);
        panel611.add(java_Button);
        // The group makes the choices exclusive, and ESQL/C is preselected, so exactly one is
        // always on; the Next handler relies on this when it treats anything other than ESQL/C as
        // Java.
        ButtonGroup bg = new ButtonGroup();
        bg.add(esql_Button);
        bg.add(java_Button);
        esql_Button.setSelected(true);
        // An etched outline with 10 px of inner padding on every side around the language choice.
        panel61.setBorder(BorderFactory.createCompoundBorder(BorderFactory.
            createEtchedBorder(Color.white,
                               new Color(165, 163, 151)),
                               BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        panel61.add(label1, BorderLayout.NORTH);
        panel61.add(panel611, BorderLayout.CENTER);
        // The language choice is placed at the bottom of the content area.
        panel6.add(panel61, BorderLayout.SOUTH);

        // panel des textes privées relatif à la dialog spécifique à l'utilisation
        setImage(DBAImageResource.getResource(this.getClass(),
                                          "/jdbaimages/storedprocedurewizard.gif"));
        setButtonBar(panel4);
        setTextArea(area1);
        setContent(panel6);
    }
    public void next_Button_actionPerformed(ActionEvent e) {
        // Example: pick Java and press Next (a Java page is built), go back, pick ESQL/C and press
        // Next; the cached Java page fails the instanceof test and is replaced by a new ESQL/C
        // page. Switching back to Java then builds a fresh Java page, so entries on the earlier
        // one are lost.
        if(esql_Button.isSelected()) {
            if(next==null || !(next instanceof CreateECProcedureWizardPanel)) {
                next = new CreateECProcedureWizardPanel(parentDlg, this);
            }
        } else {
            if(next==null || !(next instanceof CreateJavaProcedureWizardPanel)) {
                next = new CreateJavaProcedureWizardPanel(parentDlg, this);
            }
        }
        parentDlg.Next(next);
    }
    public void previous_Button_actionPerformed(ActionEvent e) {
        // Going back uses the same dialog method as going forward, just with the stored previous
        // page.
        parentDlg.Next(previous);
    }
}
