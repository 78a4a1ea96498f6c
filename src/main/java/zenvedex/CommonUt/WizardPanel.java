/*
 * Contract for a wizard page: its title, initial focus component and initResult flag.
 */
package zenvedex.CommonUt;

import java.awt.Component;

public interface WizardPanel {
  public abstract Component getFocusComponent();
  public abstract String getTitle();
  public abstract boolean initResult();

}
