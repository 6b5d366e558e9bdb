/*
 * Wraps an Oracle REF to an ORDSYS.ORDDICOM object for JDBC, with the same factory, cast and
 * dereference pattern as the data source reference type.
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

public class OrdDicomRef implements ORAData, ORADataFactory, CustomDatum
{
  public static final String _SQL_BASETYPE = "ORDSYS.ORDDICOM";
  public static final int _SQL_TYPECODE = OracleTypes.REF;
  REF _ref;
  private static final OrdDicomRef _OrdDicomRefFactory =
    new OrdDicomRef();

  public static ORADataFactory getORADataFactory()
  { return _OrdDicomRefFactory; }

  public static CustomDatumFactory getFactory()
  { return _OrdDicomRefCustomDatumFactory; }

  static private final CustomDatumFactory _OrdDicomRefCustomDatumFactory =
    new CustomDatumFactory()
  {
    public CustomDatum create(Datum d, int sqlType) throws SQLException
    {
      return (CustomDatum)OrdDicomRef.getORADataFactory().create(d,sqlType);
    }
  };

  OrdDicomRef() {}

  public Datum toDatum(Connection conn) throws SQLException
  { return _ref; }

  public Datum toDatum(OracleConnection conn) throws SQLException
  { return _ref; }

  /**
   * Returns null for a null datum, otherwise a new wrapper holding the datum cast to REF; sqlType
   * is not consulted.
   */
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    if (d==null) return null;
    OrdDicomRef c = new OrdDicomRef();
    c._ref = (REF)d;
    return c;
  }

  static OrdDicomRef cast(ORAData obj) throws SQLException
  {
    if (obj==null) return null;
    try
    {
      // Goes through the given object's datum, so an ORAData whose toDatum accepts a null
      // connection and yields a REF can be cast.
      return (OrdDicomRef)getORADataFactory().create(obj.toDatum(null),_SQL_TYPECODE);
    }
    catch(Exception e)
    {
      throw new SQLException("Unable to convert " + obj.getClass().getName() + " to OrdDicomRef: " + e.toString());
    }
  }

  /**
   * Dereferences the REF to its STRUCT and builds an OrdDicom through the shared OrdDicom factory.
   */
  OrdDicom getValue() throws SQLException
  { return (OrdDicom)OrdDicom.getORADataFactory().create(_ref.getSTRUCT(),_SQL_TYPECODE); }

  /**
   * Converts the OrdDicom on the REF's connection and stores it at the referenced location,
   * replacing the target object.
   */
  void setValue(OrdDicom o) throws SQLException
  { _ref.setValue((STRUCT)o.toDatum(_ref.getJavaSqlConnection())); }

}
