package dalravia.User;

/**
 * This class is for changing the password
 */
public class PasswordStr
{
  /**
   * user name
   */
   public String user;

  /**
   * entered password
   */
   public String password = "";

  /**
   * flag, if the password is entered
   */
   public boolean updated = false;

  /**
   * Constructor
   * This class is for changing the password
   * @param user     user name
   */
   public PasswordStr (String user)
   {
      // The password starts empty and updated false until a caller sets them.
      this.user = user;
   }

  /**
   * return the replacement character for password
   * @return    replacement character for password
   */
   public String toString()
   {
      // Always returns a fixed mask, so displaying or logging this object never shows the stored
      // password.
      return new String ("******");
   }
}
