package oracle.ord.im;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

import static java.sql.Types.INTEGER;
import static java.sql.Types.VARCHAR;

/**
 * Java mapping of the database object type ORDSYS.ORDIMAGE, with eight attributes held in a
 * MutableStruct: the source (an ORDSYS.ORDSOURCE value whose first attribute is the local content
 * BLOB), height, width, contentLength, fileFormat, contentFormat, compressionFormat and mimeType.
 */
public class OrdImage implements ORAData, ORADataFactory {
  public static final String _SQL_NAME = "ORDSYS.ORDIMAGE";
  protected MutableStruct _struct;

  /**
   * One SQL type per attribute, in the order named above; only the source is a STRUCT.
   */
  protected static int[] _sqlType = { OracleTypes.STRUCT, INTEGER, INTEGER, INTEGER,
      VARCHAR, VARCHAR, VARCHAR, VARCHAR };

  /**
   * The source has no Java mapping here, so every entry stays null and it stays a STRUCT.
   */
  protected static ORADataFactory[] _factory = new ORADataFactory[8];

  /**
   * The instance handed out as the factory; create always returns a new OrdImage rather than this
   * one.
   */
  protected static final OrdImage _OrdImageFactory = new OrdImage();

  public static ORADataFactory getORADataFactory() {
    return _OrdImageFactory;
  }

  /**
   * All eight attributes start null. Code outside the package gets instances only through the
   * factory's create.
   */
  OrdImage() {
    _struct = new MutableStruct(new Object[8], _sqlType, _factory);
  }

  public Datum toDatum(Connection c) throws SQLException {
    return _struct.toDatum(c, _SQL_NAME);
  }

  public ORAData create(Datum d, int sqlType) throws SQLException {
    // A SQL NULL gives a null result rather than an object.
    if (d == null)
      return null;
    OrdImage o = new OrdImage();
    // create does not check the STRUCT's type name; toDatum always names the result
    // ORDSYS.ORDIMAGE.
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }

  /**
   * This image takes the other image's attributes; the struct is shared, not copied.
   */
  public void copyStruct(OrdImage image) {
    _struct = image._struct;
  }
}
