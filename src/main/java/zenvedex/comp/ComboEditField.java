/*
 * Text field with a drop-down button; pressing the button replaces both with a combo box that
 * fills the panel. Picking a combo entry writes its text into the field. Index 0 also restores the
 * field and button layout, while other entries leave the combo showing. In table mode the choice
 * is kept in tio as a TableInfoObject, which ComboEditor reads along with field and combo;
 * otherwise the single registered listener is notified.
 */
package zenvedex.comp;

import zenvedex.infoObject.TableInfoObject;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ComboEditField extends JPanel {

    /**
     * Package-visible so ComboEditor can read the text and the selection directly.
     */
    JTextField field = new JTextField();
    JComboBox combo = new JComboBox();
    private JButton button = new JButton();

    private JDialog parent = null;
    private String owner = null;
    private String name = null;
    private Vector v = null;
    TableInfoObject tio = null;
    private boolean isTable = true;
    private ActionListener listener = null;

    public ComboEditField(JDialog parent, boolean isTable) {
        this.parent = parent;
        this.isTable = isTable;
        ImageIcon icon = DBAImageResource.getResource(getClass(), "/dbautimages/combodown.gif");
        button.setPreferredSize(new Dimension(20, 12));
        button.setMaximumSize(new Dimension(20, 12));
        button.setMinimumSize(new Dimension(20, 12));
        button.setSize(new Dimension(20, 12));
        button.setBorder(BorderFactory.createRaisedBevelBorder());
        setLayout(new BorderLayout(0, 0));
        add(button, "East");
        add(field, "Center");
        setPreferredSize(new Dimension(260, 22));
        button.setIcon(icon);
        field.setBorder((javax.swing.border.Border) (null));
        // Handlers are looked up by name through ReflectionAction.
        button.addActionListener(new ReflectionAction(this, "button_ActionListener"));
        combo.addActionListener(new ReflectionAction(this, "combo_ActionListener"));
    }

    public void addActionListener(ActionListener listener) {
        // Only one listener is kept, and a later call replaces the earlier one.
        this.listener = listener;
    }

    public void button_ActionListener(ActionEvent e) {
        removeAll();
        // removeAll has taken out the field and button, and with no constraint BorderLayout puts
        // the combo in the center.
        add(combo);
        revalidate();
        repaint();
    }

    public void combo_ActionListener(ActionEvent e) {

        if (isTable) {
            // Index 0 is the entry that returns to free typing. tio becomes a blank
            // TableInfoObject and the field gets that entry's text.
            if (combo.getSelectedIndex() == 0) {
                tio = new TableInfoObject("", "", false, false, "");
                String s = combo.getSelectedItem().toString().trim();
                field.setText(s);
                removeAll();
                add(field, "Center");
                add(button, "East");
                revalidate();
                repaint();
            }
            else {
                // Every entry after index 0 must be a TableInfoObject, or this cast fails.
                tio = (TableInfoObject) combo.getSelectedItem();
                owner = tio.getOwner();
                name = tio.getName();
                field.setText(tio.toString().trim());
            }
        }
        else {
            if (combo.getSelectedIndex() == 0) {
                String s = combo.getSelectedItem().toString().trim();
                field.setText(s);
                removeAll();
                add(field, "Center");
                add(button, "East");
            }
            else {
                field.setText(combo.getSelectedItem().toString().trim());
            }
            revalidate();
            repaint();
            if (listener != null) {
                // The listener gets a null event, so it must not read the event argument. Only the
                // non-table branch reaches this call.
                listener.actionPerformed(null);
            }
        }
    }

    public String getText() {
        return field.getText();
    }

    public void setComboItems(Vector v) {
        this.v = v;
        ComboBoxModel cbm = new DefaultComboBoxModel(v);
        combo.setModel(cbm);
    }

    public void setObject(TableInfoObject tio) {
        this.tio = tio;
        field.setText(tio.toString());
    }

    public void setText(String text) {
        field.setText(text);
    }
}
