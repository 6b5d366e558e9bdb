// Stand-in for the JDBC driver's oracle.sql.ORAData: a Java object that turns itself into a Datum.
package oracle.sql;

import java.sql.Connection;
import java.sql.SQLException;

public interface ORAData
{
  Datum toDatum(Connection c) throws SQLException;
}
