/*
 * Wizard page that asks for the new group's name in one text field and keeps the parent wizard's
 * Next button in step with it. Each key release checks the field again. An empty field disables
 * Next, any other text enables it, and Enter runs the wizard's Next action when the button is
 * enabled. The parent wizard is stored before the layout is built, because building reads its
 * resource bundle and its Next button.
 */
package wizard.group;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Panel_group2 extends JPanel {

         CharField groupName_TextField = new CharField(128,true);
       /**
        * Set by the constructor before jbInit runs; both jbInit and the key handler dereference
        * it.
        */
       private Wizard_group parentWizard = null;

       /**
        * An exception from building the layout is printed and swallowed, so the constructor
        * returns normally with the panel possibly only partly built.
        */
       public Panel_group2(Wizard_group paraWizard) {
              try {
				parentWizard = paraWizard;
				jbInit();
         }
       catch (Exception ex) {
              ex.printStackTrace();
            }
       }
              /**
               * Only the exact empty string counts as no name, so a name made only of spaces still
               * enables Next. The enable state is updated before the Enter check, so Enter in an
               * empty field does nothing, while Enter after one typed character advances with a
               * null event.
               */
              void groupName_TextField_keyReleased(KeyEvent e) {
             if (groupName_TextField.getText().equalsIgnoreCase("")) {
                 parentWizard.Next_Button.setEnabled(false);
             }
             else {
                 parentWizard.Next_Button.setEnabled(true);
             }
              if (e.getKeyCode()==KeyEvent.VK_ENTER && parentWizard.Next_Button.isEnabled()) {
                  parentWizard.Next_Button_actionPerformed(null);
              }
         }


                private void jbInit() throws Exception {
           JScrollPane  jScrollPane1 = new JScrollPane();
           WizardTextPane  jTextPane1 = new WizardTextPane(20,12);
           JPanel  jPanel1 = new JPanel();
           JPanel  jPanel2 = new JPanel();
           JLabel  jLabel2 = new JLabel();
           JLabel  jLabel1 = new JLabel();
           // Absolute 640 by 440 layout: a picture at the top left, help text below it, and a
           // bevelled panel on the right holding the labelled name field near its bottom.
           setLayout(new XYLayout(640,440));
           jTextPane1.setText(new String(parentWizard.res.getString("Name_the_group")));
           jScrollPane1.setBorder(null);
           jPanel1.setLayout(new XYLayout());
           jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
           jPanel2.setBorder(BorderFactory.createEtchedBorder());
           jPanel2.setLayout(new XYLayout());
           jLabel2.setText(parentWizard.res.getString("Group_Name"));
           groupName_TextField.setMaximumSize(new Dimension(4,20));
           // Listening on key release rather than key press means the field's text already
           // includes the typed character when it is checked.
           groupName_TextField.addKeyListener(new KeyAdapter() {
                  public void keyReleased(KeyEvent e) {
                 groupName_TextField_keyReleased(e);
              }
           });
           jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
           add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
           add(jPanel1, new XYConstraints(250, 0, 390, 440));
           jPanel1.add(jPanel2, new XYConstraints(14, 360, 361, 56));
           jPanel2.add(groupName_TextField, new XYConstraints(12, 24, 333, 17));
           jPanel2.add(jLabel2, new XYConstraints(12, 5, -1, -1));
           add(jLabel1, new XYConstraints(0, 0, 250, 150));
           jScrollPane1.getViewport().add(jTextPane1, null);
           // "Next" is only available once a group name has been entered
           if (groupName_TextField.getText().equalsIgnoreCase("")) {
                parentWizard.Next_Button.setEnabled(false);
            }
            else {
                parentWizard.Next_Button.setEnabled(true);
            }
          ImageIcon imgIcon;
          imgIcon =  DBAImageResource.getResource(this.getClass(),"/jdbaimages/groupwizard-2.gif");
          jLabel1.setIcon(imgIcon);

         }



}
