// Stand-in for the JDBC driver's oracle.sql.ORADataFactory: makes an ORAData from a Datum.
package oracle.sql;

import java.sql.SQLException;

public interface ORADataFactory
{
  ORAData create(Datum d, int sqlType) throws SQLException;
}
