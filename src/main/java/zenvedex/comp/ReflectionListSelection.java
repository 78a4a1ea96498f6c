package zenvedex.comp;

import java.lang.reflect.Method;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Binds a list selection to a named public method of the target taking a ListSelectionEvent,
 * the way ReflectionAction binds an action.
 */
public class ReflectionListSelection implements ListSelectionListener
{
	private Object target;
	private String methodname;

	public ReflectionListSelection(Object _target, String _methodname)
	{
		target = _target;
		methodname = _methodname;
	}

	public void valueChanged(ListSelectionEvent e)
	{
		try
		{
			// The method is looked up on every event. It must be public and take exactly
			// ListSelectionEvent. Failures are printed, not thrown, so the list keeps working.
			Method m = target.getClass().getMethod(methodname,
					new Class[] {ListSelectionEvent.class});
			m.invoke(target, new Object[] {e});
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			System.out.println("target=" + target + " methodname=" + methodname);
		}
	}
}
