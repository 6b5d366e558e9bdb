// Stand-in for the JDBC driver's oracle.jdbc.OracleCallableStatement: a CallableStatement that
// binds and returns ORAData values and BFILEs.
package oracle.jdbc;

import java.sql.CallableStatement;
import java.sql.SQLException;

import oracle.sql.BFILE;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;

public interface OracleCallableStatement extends CallableStatement
{
  void setORAData(int index, ORAData value) throws SQLException;

  ORAData getORAData(int index, ORADataFactory factory) throws SQLException;

  BFILE getBFILE(int index) throws SQLException;
}
