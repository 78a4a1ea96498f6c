/*
 * Supplies a plain-text editor kit that is also its own view factory, so every element is shown by
 * a word-wrapping ColorView.
 */
package zenvedex.editorPanel;

import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

public class ColorEditorKit extends DefaultEditorKit implements ViewFactory
{

    public View create(Element e)
    {
        return new ColorView(e, true);
    }


    public ViewFactory getViewFactory()
    {
        return this;
    }
}
