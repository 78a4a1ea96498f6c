package dalravia.User;

/**
 * Permission objects in the Permission table of gui user
 */
public class PermissionObject
{
   /**
    * Type codes for the type field; any value not handled in a switch below is formatted like a
    * table.
    */
   public static final int TABLE=0;
   public static final int COLUMN=1;
   public static final int VIEW=2;
   public static final int COMMAND=3;
   public static final int PROCEDURE=4;

   public int type;
   public String module;
   public String owner;
   public String name;
   public String column;

  /**
   * Constructor
   * Permission objects in the Permission table of gui user
   * @param type      type of the object (Table/Column/View/Command/Procedure)
   * @param module    name of the module
   * @param owner     owner of the object
   * @param name      name of the object
   * @param column    name of the column
   */
   public PermissionObject( int type, String module, String owner, String name, String column )
   {
      this.type = type;
      this.module = module;
      this.owner = owner;
      this.name = name;
      this.column = column;
   }

  /**
   * Return the SQL object name
   * @return    SQL object name
   */
   public String getSQLObject()
   {
      String displayString;
      switch(type)
      {
         // Column names are not quoted here, unlike the other types, and include the column part.
         case COLUMN :
            displayString = owner + "." + name + "." + column;
            break;
         case COMMAND :
            // Each name part is quoted separately, e.g. owner A and name B give COMMAND "A"."B".
            displayString = "COMMAND \"" + owner + "\".\"" + name + "\"";
            break;
         case PROCEDURE :
            // Procedures are qualified by module, owner and name, e.g. PROCEDURE "M"."A"."B".
            displayString = "PROCEDURE \"" + module + "\".\"" + owner + "\".\"" + name + "\"";
            break;
         default :
            // TABLE and VIEW share this form, "owner"."name".
            displayString = "\"" + owner + "\".\"" + name + "\"";
            break;
      }
      return displayString;
   }

  /**
   * Return the owner and Name of the object
   * @return    owner.object
   */
   public String toString()
   {
      // Display form with no quotes or type keywords; COMMAND shows as owner.name here.
      String displayString;
      switch(type)
      {
         case COLUMN :
            displayString = owner + "." + name + "." + column;
            break;
         case PROCEDURE :
            displayString = module + "." + owner + "." + name;
            break;
         default :
            displayString = owner + "." + name;
            break;
      }
      return displayString;
   }

}
