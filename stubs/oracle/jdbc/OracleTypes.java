// Stand-in for the JDBC driver's oracle.jdbc.OracleTypes: the SQL type codes that the library uses.
package oracle.jdbc;

import java.sql.Types;

public class OracleTypes
{
  public static final int STRUCT = Types.STRUCT;
  public static final int REF = Types.REF;
  public static final int BLOB = Types.BLOB;
  public static final int OPAQUE = 2007;
  /** A code of this stand-in's own, apart from those of java.sql.Types. */
  public static final int BFILE = 3000;
}
