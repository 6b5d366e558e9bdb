// Stand-in for the JDBC driver's oracle.sql.REF: points at one object value.
package oracle.sql;

import java.sql.Connection;

public class REF extends Datum
{
  private STRUCT value;

  public REF(STRUCT value)
  {
    this.value = value;
  }

  public STRUCT getSTRUCT()
  {
    return value;
  }

  public void setValue(STRUCT value)
  {
    this.value = value;
  }

  public Connection getJavaSqlConnection()
  {
    return value.getJavaSqlConnection();
  }
}
