package wizard.acl;

/**
 * One user of the access list: [0] user name, [1] whether the user is chosen.
 */
public class CreateAclRowInfo {

   /**
    * Two columns only; an index outside 0..1 throws ArrayIndexOutOfBoundsException.
    */
   Object[] data = new Object[2];

   public CreateAclRowInfo(String userName) {
      data[0] = userName;
      // Every user starts unchosen.
      data[1] = Boolean.FALSE;
   }

   public Object getValueAt(int index) {
      return data[index];
   }

   public void setValueAt(Object value, int index) {
      data[index] = value;
   }
}
