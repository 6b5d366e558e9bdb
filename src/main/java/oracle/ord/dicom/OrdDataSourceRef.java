/*
 * Wraps an Oracle REF that points at an ORDSYS.ORDDATASOURCE object so JDBC can read and write it
 * as an ORAData or CustomDatum value. One shared instance acts as the factory. create wraps a
 * fetched REF in a new instance, and cast converts another ORAData through that factory. getValue
 * and setValue then read or overwrite the target object through the held REF.
 */
package oracle.ord.dicom;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.jdbc.driver.OracleConnection;
import oracle.sql.CustomDatum;
import oracle.sql.CustomDatumFactory;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.REF;
import oracle.sql.STRUCT;

/** OrdDataSourceRef is a type whose values are pointers to
	 * OrdDataSource type values.
*/
public class OrdDataSourceRef implements ORAData, ORADataFactory, CustomDatum
{
  public static final String _SQL_BASETYPE = "ORDSYS.ORDDATASOURCE";
  public static final int _SQL_TYPECODE = OracleTypes.REF;
  /**
   * The wrapped reference, set only by create; the shared factory instance leaves it null.
   */
  REF _ref;
  private static final OrdDataSourceRef _OrdDataSourceRefFactory =
    new OrdDataSourceRef();

  /** getORADataFactory returns the shared OrdDataSourceRef factory.
	      * @return ORADataFactory
	 */
  public static ORADataFactory getORADataFactory()
  { return _OrdDataSourceRefFactory; }

  /** getFactory returns the CustomDatumFactory for OrdDataSourceRef.
	      * @return CustomDatumFactory
		   */
  public static CustomDatumFactory getFactory()
  { return _OrdDataSourceRefCustomDatumFactory; }

  static private final CustomDatumFactory _OrdDataSourceRefCustomDatumFactory =
    new CustomDatumFactory()
  {
    public CustomDatum create(Datum d, int sqlType) throws SQLException
    {
      // The legacy CustomDatum path delegates to the ORAData factory, so both paths yield the same
      // wrapper type.
      return (CustomDatum)OrdDataSourceRef.getORADataFactory().create(d,sqlType);
    }
  };

  OrdDataSourceRef() {}

  /**
   * Both toDatum overloads ignore the connection and return the held REF unchanged, which is why
   * cast can pass null.
   */
  public Datum toDatum(Connection conn) throws SQLException
  { return _ref; }

  public Datum toDatum(OracleConnection conn) throws SQLException
  { return _ref; }

  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    // A SQL NULL REF maps to a Java null rather than to a wrapper holding null.
    if (d==null) return null;
    OrdDataSourceRef c = new OrdDataSourceRef();
    // Throws ClassCastException if the datum is not a REF; sqlType is not consulted.
    c._ref = (REF)d;
    return c;
  }

  static OrdDataSourceRef cast(ORAData obj) throws SQLException
  {
    if (obj==null) return null;
    try
    {
      return (OrdDataSourceRef)getORADataFactory().create(obj.toDatum(null),_SQL_TYPECODE);
    }
    catch(Exception e)
    {
      // Any failure, including a ClassCastException from create, is rethrown as an SQLException
      // naming the source class.
      throw new SQLException("Unable to convert " + obj.getClass().getName()
                             + " to OrdDataSourceRef: " + e.toString());
    }
  }

  OrdDataSource getValue() throws SQLException
  { return (OrdDataSource)OrdDataSource.getORADataFactory().create(_ref.getSTRUCT(),_SQL_TYPECODE); }

  /**
   * Converts the object to a STRUCT on the REF's own connection and writes it to the referenced
   * object.
   */
  void setValue(OrdDataSource o) throws SQLException
  { _ref.setValue((STRUCT)o.toDatum(_ref.getJavaSqlConnection())); }

}
