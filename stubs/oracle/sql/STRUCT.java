// Stand-in for the JDBC driver's oracle.sql.STRUCT: one object value, with its SQL type name,
// the connection it belongs to and its attribute values in declaration order.
package oracle.sql;

import java.sql.Connection;

public class STRUCT extends Datum
{
  private final String typeName;
  private final Connection connection;
  private final Object[] attributes;

  public STRUCT(String typeName, Connection connection, Object[] attributes)
  {
    this.typeName = typeName;
    this.connection = connection;
    this.attributes = attributes;
  }

  public String getSQLTypeName()
  {
    return typeName;
  }

  public Connection getJavaSqlConnection()
  {
    return connection;
  }

  public Object[] getAttributes()
  {
    return attributes;
  }
}
