/*
 * Declares element removal by index or without one, appending, and insertion at an index.
 */
package zenvedex.comp;

public interface DNDComponentInterface {

    void removeElementAt(int i);

    void removeElement();

    void addElement(Object obj);

    void insertElementAt(Object obj, int i);
}
