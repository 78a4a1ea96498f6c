/*
 * Small panel holding a ".." button. Clicking it loads the held ColumnMapTransfer into that
 * transfer's own detail dialog and shows the dialog. setObject must be called before any click, as
 * cmt starts null.
 */
package dorviria.importODBC;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.comp.ReflectionAction;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class ButtonField extends JPanel {

    JButton button = new JButton("..");
    ColumnMapTransfer cmt = null;
    private odbcDialog parent = null;

    public ButtonField( odbcDialog parent) {
        this.parent=parent;
        button.setPreferredSize(new Dimension(15,15));
        button.setBorder(BorderFactory.createRaisedBevelBorder());
        this.setLayout(new VerticalFlowLayout(1,25,0,false,false));
        this.add(button);

        button.addActionListener(new ReflectionAction(this,"button_actionPerformed"));
    }
    public void button_actionPerformed(ActionEvent e) {
    	    	    	
        // The content is set before show so the dialog opens on this cell's transfer.
        cmt.ddlg.setContent(cmt);
        cmt.ddlg.show();
    }
    public void setObject(ColumnMapTransfer cmt){
        this.cmt = cmt;
    }
}
