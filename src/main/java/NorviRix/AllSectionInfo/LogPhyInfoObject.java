package NorviRix.AllSectionInfo;

/**
 * An IVF entry as loaded from the section (logical name, physical file), kept to find the rows
 * removed or changed before a save.
 */
public class LogPhyInfoObject
{
  private String logName;
  private String phyName;

  /**
   * Both names are set only here, so the object keeps the loaded values while table rows are
   * edited.
   */
  public LogPhyInfoObject(String logName, String phyName)
  {
    this.logName = logName;
    this.phyName = phyName;
  }

  public String getLogName()
  {
    return this.logName;
  }

  public String getPhyName()
  {
    return this.phyName;
  }
}
