package dorviria.importText;

import dalravia.Table.SchemaType;

import dorviria.importODBC.odbcDialog;
import dorviria.importXML.ImXmlDialog;

import java.sql.Connection;

import javax.swing.JDialog;

/**
 * The column type combo of the import wizards: the admin tool's SchemaType (basic types and the
 * domains, whose names isDomainType remembers), read through the destination connection of the
 * wizard dialog.
 */
public class SchemaTypes extends SchemaType {

  public SchemaTypes(JDialog dlg) {
    // The lookup is a static helper because the argument to super must be computed before the
    // object exists.
    super(getConnection(dlg));
  }

  private static Connection getConnection(JDialog dlg) {
    if (dlg instanceof ImTextDialog)
      return ((ImTextDialog) dlg).connection.getDbConnection();
    if (dlg instanceof ImXmlDialog)
      return ((ImXmlDialog) dlg).connection.getDbConnection();
    // Every dialog that is neither ImTextDialog nor ImXmlDialog is cast to odbcDialog; any other
    // type throws ClassCastException.
    return ((odbcDialog) dlg).destinationConnection.getDbConnection();
  }
}
