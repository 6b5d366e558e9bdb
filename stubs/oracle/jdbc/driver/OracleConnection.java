// Stand-in for the JDBC driver's oracle.jdbc.driver.OracleConnection: a connection to the database.
package oracle.jdbc.driver;

import java.sql.Connection;

public interface OracleConnection extends Connection
{
}
