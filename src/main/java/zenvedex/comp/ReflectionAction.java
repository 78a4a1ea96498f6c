/*
 * ActionListener that calls a public method, named by a string, on a target object, passing the
 * ActionEvent. While the call runs, a Component target shows the wait cursor, and the cursor is
 * reset afterwards. Failures in lookup or in the call are printed instead of thrown, and
 * OutOfMemoryError is reported through a GuiUt dialog.
 */
package zenvedex.comp;

import zenvedex.GuiUt;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

/****************************************************************/
/**
 *
 * ReflectionAction:
 * <DL>
 * <DD> Binds a target with a named method of that target
 * </DL>
 */
/********************************************************************/
public class ReflectionAction  implements ActionListener {

    /**
     * Remembers the target component so its cursor can be reset after the call.
     */
    Component jc = null ;

    private String methodname = "" ;
    private Object target = "" ;

/**********************************************************************/
    public   ReflectionAction(Object _target, String _methodname) {

        target = _target ;
        methodname = _methodname ;
    }
/**********************************************************************/
/**********************************************************************/
    public void actionPerformed(ActionEvent e) {

        // Only Component targets get the wait cursor; other targets are called with no cursor
        // change.
        if (target instanceof Component) {
            jc = (Component) target ;
            jc.setCursor(Cursor.getPredefinedCursor(
                    Cursor.WAIT_CURSOR)) ;
        }

        try {

            // The parameter type is the event's runtime class, or ActionEvent when the event is
            // null. getMethod matches parameter types exactly, so the target must declare a public
            // method with exactly that type.
            Class argTypes[]={e!=null?e.getClass():Class.forName("java.awt.event.ActionEvent")};
            // getMethod finds only public methods, inherited ones included.
            Method m = target.getClass().getMethod(
                    methodname,argTypes);

            //call the method;
            Object params[] = { e} ;
            // An exception thrown by the called method arrives wrapped in
            // InvocationTargetException and is handled by the Exception branch below.
            m.invoke(target,params) ;

        } catch ( OutOfMemoryError oome) {
            // Out-of-memory is an Error, not an Exception, so it needs its own branch to reach the
            // dialog.
            GuiUt.showOutOfMemoryErrorDlg(oome) ;
        } catch (Exception ex) {
            //something gone wrong
            ex.printStackTrace() ;
            System.out.println("target=" + target + " methodname=" + methodname) ;
            System.out.println(ex.getMessage() );
        }
        // Runs after both success and caught failure, so the wait cursor does not stay on.
        if (jc != null)
            jc.setCursor(Cursor.getPredefinedCursor(
                    Cursor.DEFAULT_CURSOR)) ;
    }    //actionPerformed()
/**********************************************************************/
/**********************************************************************/
}
