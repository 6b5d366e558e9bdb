/*
 * Java mapping for the database object type ORDSYS.ORDDATASOURCE. Its five attribute values live
 * in a MutableStruct, and toDatum and the factory methods convert between that struct and a driver
 * STRUCT. A connection comes from one of three places: a direct setConnection or constructor
 * argument, a DataSource (set directly or through a JNDI lookup), or the STRUCT the value was read
 * from. The underscore-prefixed methods run anonymous PL/SQL blocks that call the object's
 * database methods on that connection. When a DataSource is set, each of them retries once on a
 * fresh connection before rethrowing the first error.
 */
package oracle.ord.dicom;

import java.lang.reflect.Method;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;

import javax.sql.DataSource;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.jdbc.driver.OracleConnection;
import oracle.jpub.runtime.MutableStruct;
import oracle.sql.CustomDatum;
import oracle.sql.CustomDatumFactory;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

import static java.sql.Types.BLOB;
import static java.sql.Types.DATE;
import static java.sql.Types.INTEGER;
import static java.sql.Types.TIMESTAMP;
import static java.sql.Types.VARCHAR;

/**
 * Acts both as the value type and, through one shared instance, as its own ORAData and CustomDatum
 * factory.
 */
public class OrdDataSource implements ORAData, ORADataFactory, CustomDatum {
  /**
   * Key under which init registers the factory in _map, type name for NULL binds and OUT
   * registrations, and the name handed to toDatum.
   */
  public static final String _SQL_NAME = "ORDSYS.ORDDATASOURCE";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;
  /**
   * The connection every wrapper call runs on. It is reused until closeConnection, release or
   * toDatum with another connection replaces it.
   */
  protected Connection __conn = null;
  /**
   * While this is non-null, closeConnection really closes __conn and the wrapper methods make
   * their single retry.
   */
  protected javax.sql.DataSource __dataSource = null;
  /**
   * Holds the attribute values indexed by the _ATTR constants; setValueFrom shares this reference
   * between two instances rather than copying it.
   */
  protected MutableStruct _struct;
 
  /**
   * Sets the DataSource used to obtain connections.  Any current connection and
   * DataSource are released first.
   */
  void setDataSource(javax.sql.DataSource datasource) throws java.sql.SQLException {
      // release closes a connection drawn from the old DataSource and also drops a connection set
      // directly, so the next getConnection draws from the new DataSource.
      release();
      __dataSource = datasource;
  }

  /** 
   * Convenience method to set the dataSource by JNDI. The string location is prepended with
   * java:comp/env/.  This can be used in web applications and ejb installations. 
   */
  void setDataSourceLocation(String location) throws java.sql.SQLException {
      try {
          // InitialContext is reached by reflection, so this class has no compile-time reference
          // to javax.naming.
          Class InitialContextClass = Class.forName("javax.naming.InitialContext");
          Object InitialContextObject = InitialContextClass.newInstance();
          
          Method lookup = InitialContextClass.getMethod("lookup", new Class[] { String.class });
          // For location "jdbc/ord" the name looked up is "java:comp/env/jdbc/ord"; a result that
          // is not a DataSource fails the cast and lands in the catch below.
          DataSource ds = (DataSource)lookup.invoke(InitialContextObject, new Object[] {"java:comp/env/" + location});
          setDataSource(ds);
      } catch (Exception e) {
          // Every failure (class not found, lookup error, bad cast) becomes a SQLException that
          // keeps only the original message.
          throw new java.sql.SQLException("Error initializing DataSource at " + location + ": " + e.getMessage());
      }
      
  }

  /**
   * Obtains a connection.  If a connection has been set directly with setConnection(), that one will
   * be used.  Otherwise, if a DataSource has been set with setDataSource, it will be used to
   * get a connection.  If neither is set, null will be returned.
   */
  Connection getConnection() throws java.sql.SQLException {
      if (__conn != null) {
          return __conn;
      }
      if (__dataSource != null) {
          // The connection is cached, so later calls return the same one until closeConnection or
          // release clears it.
          __conn = __dataSource.getConnection();
      }
      return __conn;
  }

  /** 
   * If a connection has been set as a result of getConnection(), it will be closed and the 
   * connection will be set to null.  This method only acts if the datasource is set.
   */
  void closeConnection() {
    // Without a DataSource nothing is closed or cleared, so a connection given by setConnection or
    // a constructor survives this call.
    if (__dataSource != null) {
        try {
            if (__conn != null) {
                __conn.close();
            }
        } catch (SQLException e) {
            // silently ignore
        }
        // Cleared even when close failed, so the next getConnection asks the DataSource for a new
        // connection.
        __conn = null;
    }
  }
  
  /**
   * Closes a connection taken from the DataSource, then nulls the connection and dataSource objects.
   */
  void release() throws java.sql.SQLException {
      closeConnection();
      // Needed when no DataSource is set, because closeConnection then leaves __conn untouched;
      // the connection is dropped without being closed.
      __conn = null;
      __dataSource = null;
  } 
  
  /** 
   * Sets the __conn instance variable.
   */
  void setConnection (Connection connection) throws java.sql.SQLException {
      // The previous connection is not closed. If a DataSource is still set, a later
      // closeConnection or retry will close this connection too.
      __conn = connection;
  }

  /**
   * Index of each attribute in _struct; it matches the position in _sqlType and in the value array
   * built by _init_struct.
   */
  static final int _ATTR_LOCALDATA = 0;

  static final int _ATTR_SRCTYPE = 1;

  static final int _ATTR_SRCLOCATION = 2;

  static final int _ATTR_SRCNAME = 3;

  static final int _ATTR_UPDATETIME = 4;

  /**
   * JDBC type per attribute index: one BLOB, three VARCHARs and a DATE, in the order of the _ATTR
   * constants.
   */
  protected static int[] _sqlType = { BLOB, VARCHAR, VARCHAR, VARCHAR,
      DATE };

  /**
   * All five entries stay null; none of the attributes is itself an object type that needs a
   * factory.
   */
  protected static ORADataFactory[] _factory = new ORADataFactory[5];

  /**
   * The shared instance that init registers in _map and that getORADataFactory hands to the
   * driver; createFromFactory casts it back to call createExact.
   */
  protected static final OrdDataSource _OrdDataSourceFactory = new OrdDataSource();

  public static ORADataFactory getORADataFactory() {
    return _OrdDataSourceFactory;
  }

  static public CustomDatumFactory getFactory() {
      return _OrdDataSourceCustomDatumFactory;
  }

  /**
   * Adapts the ORAData factory to the CustomDatumFactory interface; the cast holds because create
   * yields null or an OrdDataSource, which implements CustomDatum.
   */
  protected static final CustomDatumFactory _OrdDataSourceCustomDatumFactory = new CustomDatumFactory() {
      public CustomDatum create(Datum d, int sqlType) throws SQLException {
          return (CustomDatum) getORADataFactory().create(d, sqlType);
      }
  };

  /**
   * Maps SQL type names to factories. createFromFactory adds schema-qualified names here once it
   * has resolved them through their unqualified form.
   */
  protected static Hashtable _map = new Hashtable();

  protected static boolean _initialized = false;

  /**
   * Synchronized, so concurrent first callers register the factory only once; the flag keeps later
   * calls from doing anything.
   */
  protected static synchronized void init() {
    if (!_initialized) {
      _initialized = true;
      _map.put(_SQL_NAME, getORADataFactory());
    }
  }

  /**
   * When init is true, it builds a struct whose five value slots all start as null.
   */
  protected void _init_struct(boolean init) {
    if (init)
      _struct = new MutableStruct(new Object[5], _sqlType, _factory);
  }

  OrdDataSource() {
    _init_struct(true);
  }

  /**
   * Without a DataSource, closeConnection will never close this connection.
   */
  OrdDataSource(Connection conn) {
      _init_struct(true);
      this.__conn = conn;
  }

  /**
   * Each value goes through its setter into _struct; no database call is made here.
   */
  OrdDataSource(java.sql.Blob localdata, String srctype,
      String srclocation, String srcname, java.sql.Timestamp updatetime)
      throws SQLException {
    _init_struct(true);
    setLocaldata(localdata);
    setSrctype(srctype);
    setSrclocation(srclocation);
    setSrcname(srcname);
    setUpdatetime(updatetime);
  }

  public Datum toDatum(Connection c) throws SQLException {
      // Moving to a different connection closes a DataSource connection and drops the DataSource.
      // Example: DataSource set, __conn = A, toDatum(B) closes A and leaves __conn = B with no
      // DataSource, so later wrapper calls no longer retry.
      if (__conn != c) {
          release();
      }
      __conn = c;
      return _struct.toDatum(c, _SQL_NAME);
  }

  /**
   * Same connection switch as the Connection overload, for callers holding the driver's
   * OracleConnection type.
   */
  public Datum toDatum(OracleConnection c)
      throws SQLException {
      if (__conn != c) {
          release();
      }
      __conn = c;
      return _struct.toDatum(c, _SQL_NAME);
  }

  /**
   * With no target object, a null datum yields null and any other datum goes through the registry,
   * giving a new instance.
   */
  public ORAData create(Datum d, int sqlType) throws SQLException {
    return create(null, d, sqlType);
  }

  /**
   * Context goes first because setContextFrom calls release, which must not act on the connection
   * taken from o.
   */
  void setFrom(OrdDataSource o) throws SQLException {
      setContextFrom(o);
      setValueFrom(o);
  }
  
  /**
   * Only o's connection is taken, not its DataSource, so this object afterwards has no DataSource
   * and never closes or retries on that connection.
   */
  protected void setContextFrom(OrdDataSource o) throws SQLException {
      release();
      this.__conn = o.__conn;
  }
  
  protected void setValueFrom(OrdDataSource o) {
      // Both objects now share one struct, so a setter called on either one changes the values
      // seen by both.
      this._struct = o._struct;
  }
  
  protected ORAData create(OrdDataSource o, Datum d, int sqlType)
      throws SQLException {
      // A null datum stands for SQL NULL: the target, if any, releases its connection and no
      // object is returned.
      if (d == null) {
          if (o != null) {
              o.release();
          }
          return null;
      }
      if (o == null)
          return createFromFactory("OrdDataSource", d, sqlType);
      // The target's values and connection are replaced by those of the STRUCT; its old connection
      // is not released first.
      o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
      o.__conn = ((STRUCT)d).getJavaSqlConnection();
      return o;
  }

  /**
   * Always builds a fresh instance. Taking the STRUCT's connection lets wrapper calls on the
   * result run on the session the value was read from.
   */
  protected ORAData createExact(Datum d, int sqlType) throws SQLException {
      OrdDataSource o;
      o = new OrdDataSource();
      o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
      o.__conn = ((STRUCT) d).getJavaSqlConnection();
      return o;
  }

  protected ORAData createFromFactory(String factoryClassName, Datum d,
      int sqlType) throws SQLException {
    Object factory;

    // Lookup uses the type name the STRUCT reports, not _SQL_NAME, so a mismatched name fails here
    // instead of building a wrong mapping.
    String fullName = ((STRUCT) d).getSQLTypeName();

    init();
    factory = _map.get(fullName);
    // indexOf finds the first dot: "A.B.C" is retried as "B.C", and a hit is cached under "A.B.C"
    // so later lookups need one get.
    if (factory == null) {
      // handle the case where the full name has the form <schema>.<object>
      // but the factory is registered as just <object>
      int dot;

      dot = fullName.indexOf(".");
      if (dot >= 0) {
        factory = _map.get(fullName.substring(dot + 1));
        if (factory != null)
          _map.put(fullName, factory);
      }
      if (factory == null) {
        throw new SQLException("Unable to convert a " + fullName + " to a "
            + factoryClassName + " or a subclass of " + factoryClassName);
      }
    }
    
    // The cast holds because every value put into _map here is the shared _OrdDataSourceFactory
    // instance.
    return ((OrdDataSource)factory).createExact(d, sqlType);
  }

  /**
   * Getters and setters here only read and write the local struct with no database round trip,
   * unlike the underscore-prefixed methods, which ask the database.
   */
  Blob getLocaldata() throws SQLException {
    return (Blob) _struct.getAttribute(_ATTR_LOCALDATA);
  }

  void setLocaldata(java.sql.Blob c) throws SQLException {
    _struct.setAttribute(_ATTR_LOCALDATA, c);
  }

  String getSrctype() throws SQLException {
    return (String) _struct.getAttribute(_ATTR_SRCTYPE);
  }

  void setSrctype(String c) throws SQLException {
    _struct.setAttribute(_ATTR_SRCTYPE, c);
  }

  String getSrclocation() throws SQLException {
    return (String) _struct.getAttribute(_ATTR_SRCLOCATION);
  }

  void setSrclocation(String c) throws SQLException {
    _struct.setAttribute(_ATTR_SRCLOCATION, c);
  }

  String getSrcname() throws SQLException {
    return (String) _struct.getAttribute(_ATTR_SRCNAME);
  }

  void setSrcname(String c) throws SQLException {
    _struct.setAttribute(_ATTR_SRCNAME, c);
  }

  Timestamp getUpdatetime() throws SQLException {
    return (Timestamp) _struct.getAttribute(_ATTR_UPDATETIME);
  }

  void setUpdatetime(Timestamp c) throws SQLException {
    _struct.setAttribute(_ATTR_UPDATETIME, c);
  }

  // member wrapper functions
  Blob _getBlob() throws SQLException {
    java.sql.Blob result = null;
    OrdDataSource self_n = this;
    OracleCallableStatement __j_s = null;
    try {
      // :2 carries this object into the block and :1 receives GETBLOB's return value;
      // getConnection may draw a connection from the DataSource here.
      __j_s = (OracleCallableStatement) getConnection().prepareCall(
          "BEGIN :1 := :2 .GETBLOB(); END;");
      __j_s.registerOutParameter(1, BLOB);
      if (self_n == null)
        __j_s.setNull(2, OrdDataSource._SQL_TYPECODE,
            OrdDataSource._SQL_NAME);
      else
        __j_s.setORAData(2, self_n);
      __j_s.executeUpdate();
      result = __j_s.getBlob(1);
    } catch (SQLException e) {
      // If a DataSource is set, try the call once more; if that fails as well,
      // the original error is thrown.
      try {
        // The failed statement is closed before a second one is prepared, so the retry does not
        // leave it open.
        if (__j_s != null) __j_s.close();
        // A second attempt is made only when a DataSource is set. The failed connection is closed
        // first, so getConnection() takes a fresh one from the DataSource.
        if (__dataSource == null) {
            throw e;
        }
        // Closing and clearing __conn makes getConnection draw a fresh connection for the retry.
        closeConnection();
        __j_s = (OracleCallableStatement) getConnection().prepareCall(
                "BEGIN :1 := :2 .GETBLOB(); END;");
        __j_s.registerOutParameter(1, BLOB);
        if (self_n == null)
          __j_s.setNull(2, OrdDataSource._SQL_TYPECODE,
              OrdDataSource._SQL_NAME);
        else
          __j_s.setORAData(2, self_n);
        __j_s.executeUpdate();
        result = __j_s.getBlob(1);
      } catch (SQLException e1) {
        if (__j_s != null) __j_s.close();
        // e, not e1, is rethrown, so the caller sees why the first attempt failed.
        throw e;
      }
    
    } finally {
        // Runs on every path, including after a catch block already closed the statement; any
        // exception raised here is dropped so it cannot replace the result or the SQLException in
        // flight.
        try {
            __j_s.close();
        } catch (Exception e) {
            // silently ignore if we closed it after the execption was thrown for some reason.
        }
    }
    return result;
  }

  Integer _getContentLength() throws SQLException {
    int result = 0;
    OrdDataSource self_n = this;
    OracleCallableStatement __j_s = null;
    try {
      __j_s = (OracleCallableStatement) getConnection().prepareCall(
          "BEGIN :1 := :2 .GETCONTENTLENGTH(); END;");
      __j_s.registerOutParameter(1, INTEGER);
      if (self_n == null)
        __j_s.setNull(2, OrdDataSource._SQL_TYPECODE,
            OrdDataSource._SQL_NAME);
      else
        __j_s.setORAData(2, self_n);
      __j_s.executeUpdate();
      // getInt yields 0 for a SQL NULL, so an unknown length and a zero length look the same to
      // the caller.
      result = __j_s.getInt(1);
    } catch (SQLException e) {
      // If a DataSource is set, try the call once more; if that fails as well,
      // the original error is thrown.
      try {
        if (__j_s != null) __j_s.close();
        if (__dataSource == null) {
            throw e;
        }
        closeConnection();
        __j_s = (OracleCallableStatement) getConnection().prepareCall(
                "BEGIN :1 := :2 .GETCONTENTLENGTH(); END;");
        __j_s.registerOutParameter(1, INTEGER);
        if (self_n == null)
          __j_s.setNull(2, OrdDataSource._SQL_TYPECODE,
              OrdDataSource._SQL_NAME);
        else
          __j_s.setORAData(2, self_n);
        __j_s.executeUpdate();
        result = __j_s.getInt(1);
      } catch (SQLException e1) {
        if (__j_s != null) __j_s.close();
        throw e;
      }
    
    } finally {
        try {
            __j_s.close();
        } catch (Exception e) {
            // silently ignore if we closed it after the execption was thrown for some reason.
        }
    }
    // Boxed only after the call, so the result is never null.
    return new Integer(result);
  }

  String _getSourceInformation() throws SQLException {
    String result = null;
    OrdDataSource self_n = this;
    OracleCallableStatement __j_s = null;
    try {
      __j_s = (OracleCallableStatement) getConnection().prepareCall(
          "BEGIN :1 := :2 .GETSOURCEINFORMATION(); END;");
      // VARCHAR return; getString gives null when the database returns NULL.
      __j_s.registerOutParameter(1, VARCHAR);
      if (self_n == null)
        __j_s.setNull(2, OrdDataSource._SQL_TYPECODE,
            OrdDataSource._SQL_NAME);
      else
        __j_s.setORAData(2, self_n);
      __j_s.executeUpdate();
      result = __j_s.getString(1);
    } catch (SQLException e) {
      // If a DataSource is set, try the call once more; if that fails as well,
      // the original error is thrown.
      try {
        if (__j_s != null) __j_s.close();
        if (__dataSource == null) {
            throw e;
        }
        closeConnection();
        __j_s = (OracleCallableStatement) getConnection().prepareCall(
                "BEGIN :1 := :2 .GETSOURCEINFORMATION(); END;");
        __j_s.registerOutParameter(1, VARCHAR);
        if (self_n == null)
          __j_s.setNull(2, OrdDataSource._SQL_TYPECODE,
              OrdDataSource._SQL_NAME);
        else
          __j_s.setORAData(2, self_n);
        __j_s.executeUpdate();
        result = __j_s.getString(1);
      } catch (SQLException e1) {
        if (__j_s != null) __j_s.close();
        throw e;
      }
    
    } finally {
        try {
            __j_s.close();
        } catch (Exception e) {
            // silently ignore if we closed it after the execption was thrown for some reason.
        }
    }
    return result;
  }

  String _getSourceLocation() throws SQLException {
    String result = null;
    OrdDataSource self_n = this;
    OracleCallableStatement __j_s = null;
    try {
      __j_s = (OracleCallableStatement) getConnection().prepareCall(
          "BEGIN :1 := :2 .GETSOURCELOCATION(); END;");
      // Same round trip and retry as _getSourceInformation, calling GETSOURCELOCATION instead.
      __j_s.registerOutParameter(1, VARCHAR);
      if (self_n == null)
        __j_s.setNull(2, OrdDataSource._SQL_TYPECODE,
            OrdDataSource._SQL_NAME);
      else
        __j_s.setORAData(2, self_n);
      __j_s.executeUpdate();
      result = __j_s.getString(1);
    } catch (SQLException e) {
      try {
        if (__j_s != null) __j_s.close();
        if (__dataSource == null) {
            throw e;
        }
        closeConnection();
        __j_s = (OracleCallableStatement) getConnection().prepareCall(
                "BEGIN :1 := :2 .GETSOURCELOCATION(); END;");
        __j_s.registerOutParameter(1, VARCHAR);
        if (self_n == null)
          __j_s.setNull(2, OrdDataSource._SQL_TYPECODE,
              OrdDataSource._SQL_NAME);
        else
          __j_s.setORAData(2, self_n);
        __j_s.executeUpdate();
        result = __j_s.getString(1);
      } catch (SQLException e1) {
        if (__j_s != null) __j_s.close();
        throw e;
      }
    
    } finally {
        try {
            __j_s.close();
        } catch (Exception e) {
            // silently ignore if we closed it after the execption was thrown for some reason.
        }
    }
    return result;
  }

  String _getSourceName() throws SQLException {
    String result = null;
    OrdDataSource self_n = this;
    OracleCallableStatement __j_s = null;
    try {
      __j_s = (OracleCallableStatement) getConnection().prepareCall(
          "BEGIN :1 := :2 .GETSOURCENAME(); END;");
      // Same round trip and retry, calling GETSOURCENAME; a NULL comes back as null.
      __j_s.registerOutParameter(1, VARCHAR);
      if (self_n == null)
        __j_s.setNull(2, OrdDataSource._SQL_TYPECODE,
            OrdDataSource._SQL_NAME);
      else
        __j_s.setORAData(2, self_n);
      __j_s.executeUpdate();
      result = __j_s.getString(1);
    } catch (SQLException e) {
      try {
        if (__j_s != null) __j_s.close();
        if (__dataSource == null) {
            throw e;
        }
        closeConnection();
        __j_s = (OracleCallableStatement) getConnection().prepareCall(
                "BEGIN :1 := :2 .GETSOURCENAME(); END;");
        __j_s.registerOutParameter(1, VARCHAR);
        if (self_n == null)
          __j_s.setNull(2, OrdDataSource._SQL_TYPECODE,
              OrdDataSource._SQL_NAME);
        else
          __j_s.setORAData(2, self_n);
        __j_s.executeUpdate();
        result = __j_s.getString(1);
      } catch (SQLException e1) {
        if (__j_s != null) __j_s.close();
        throw e;
      }
    
    } finally {
        try {
            __j_s.close();
        } catch (Exception e) {
            // silently ignore if we closed it after the execption was thrown for some reason.
        }
    }
    return result;
  }

  String _getSourceType() throws SQLException {
    String result = null;
    OrdDataSource self_n = this;
    OracleCallableStatement __j_s = null;
    try {
      __j_s = (OracleCallableStatement) getConnection().prepareCall(
          "BEGIN :1 := :2 .GETSOURCETYPE(); END;");
      // Same round trip and retry, calling GETSOURCETYPE; a NULL comes back as null.
      __j_s.registerOutParameter(1, VARCHAR);
      if (self_n == null)
        __j_s.setNull(2, OrdDataSource._SQL_TYPECODE,
            OrdDataSource._SQL_NAME);
      else
        __j_s.setORAData(2, self_n);
      __j_s.executeUpdate();
      result = __j_s.getString(1);
    } catch (SQLException e) {
      try {
        if (__j_s != null) __j_s.close();
        if (__dataSource == null) {
            throw e;
        }
        closeConnection();
        __j_s = (OracleCallableStatement) getConnection().prepareCall(
                "BEGIN :1 := :2 .GETSOURCETYPE(); END;");
        __j_s.registerOutParameter(1, VARCHAR);
        if (self_n == null)
          __j_s.setNull(2, OrdDataSource._SQL_TYPECODE,
              OrdDataSource._SQL_NAME);
        else
          __j_s.setORAData(2, self_n);
        __j_s.executeUpdate();
        result = __j_s.getString(1);
      } catch (SQLException e1) {
        if (__j_s != null) __j_s.close();
        throw e;
      }
    
    } finally {
        try {
            __j_s.close();
        } catch (Exception e) {
            // silently ignore if we closed it after the execption was thrown for some reason.
        }
    }
    return result;
  }

  java.sql.Timestamp _getUpdateTime() throws SQLException {
    java.sql.Timestamp result = null;
    OrdDataSource self_n = this;
    OracleCallableStatement __j_s = null;
    try {
      __j_s = (OracleCallableStatement) getConnection().prepareCall(
          "BEGIN :1 := :2 .GETUPDATETIME(); END;");
      // The return is read as TIMESTAMP through getTimestamp; a NULL comes back as null.
      __j_s.registerOutParameter(1, TIMESTAMP);
      if (self_n == null)
        __j_s.setNull(2, OrdDataSource._SQL_TYPECODE,
            OrdDataSource._SQL_NAME);
      else
        __j_s.setORAData(2, self_n);
      __j_s.executeUpdate();
      result = __j_s.getTimestamp(1);
    } catch (SQLException e) {
      try {
        if (__j_s != null) __j_s.close();
        if (__dataSource == null) {
            throw e;
        }
        closeConnection();
        __j_s = (OracleCallableStatement) getConnection().prepareCall(
                "BEGIN :1 := :2 .GETUPDATETIME(); END;");
        __j_s.registerOutParameter(1, TIMESTAMP);
        if (self_n == null)
          __j_s.setNull(2, OrdDataSource._SQL_TYPECODE,
              OrdDataSource._SQL_NAME);
        else
          __j_s.setORAData(2, self_n);
        __j_s.executeUpdate();
        result = __j_s.getTimestamp(1);
      } catch (SQLException e1) {
        if (__j_s != null) __j_s.close();
        throw e;
      }
    
    } finally {
        try {
            __j_s.close();
        } catch (Exception e) {
            // silently ignore if we closed it after the execption was thrown for some reason.
        }
    }
    return result;
  }

  OrdDataSource _import() throws SQLException {
    OrdDataSource result = null;
    OracleCallableStatement __j_s = null;
    try {
      // IMPORT is called as a procedure on :1. The same parameter is bound with this object and
      // registered for output, so it carries the changed object back.
      __j_s = (OracleCallableStatement) getConnection().prepareCall(
          "BEGIN :1 .IMPORT(); END;");
      __j_s.registerOutParameter(1, OrdDataSource._SQL_TYPECODE,
          OrdDataSource._SQL_NAME);
      if (this == null)
        __j_s.setNull(1, OrdDataSource._SQL_TYPECODE,
            OrdDataSource._SQL_NAME);
      else
        __j_s.setORAData(1, this);
      __j_s.executeUpdate();
      // The result is a new instance built by the factory, holding the STRUCT's connection and no
      // DataSource; this object's own struct is left as it was.
      result = (OrdDataSource) __j_s
          .getORAData(1, OrdDataSource.getORADataFactory());
    } catch (SQLException e) {
      try {
        if (__j_s != null) __j_s.close();
        if (__dataSource == null) {
            throw e;
        }
        closeConnection();
        __j_s = (OracleCallableStatement) getConnection().prepareCall(
                "BEGIN :1 .IMPORT(); END;");
        __j_s.registerOutParameter(1, OrdDataSource._SQL_TYPECODE,
                OrdDataSource._SQL_NAME);
        if (this == null)
          __j_s.setNull(1, OrdDataSource._SQL_TYPECODE,
              OrdDataSource._SQL_NAME);
        else
          __j_s.setORAData(1, this);
        __j_s.executeUpdate();
        result = (OrdDataSource) __j_s
            .getORAData(1, OrdDataSource.getORADataFactory());
      } catch (SQLException e1) {
        if (__j_s != null) __j_s.close();
        throw e;
      }
    
    } finally {
        try {
            __j_s.close();
        } catch (Exception e) {
            // silently ignore if we closed it after the execption was thrown for some reason.
        }
    }
    return result;
  }

  Integer _isLocal() throws SQLException {
    int result = 0;
    OrdDataSource self_n = this;
    OracleCallableStatement __j_s = null;
    try {
      __j_s = (OracleCallableStatement) getConnection().prepareCall(
          "BEGIN :1 := :2 .ISLOCAL(); END;");
      __j_s.registerOutParameter(1, INTEGER);
      if (self_n == null)
        __j_s.setNull(2, OrdDataSource._SQL_TYPECODE,
            OrdDataSource._SQL_NAME);
      else
        __j_s.setORAData(2, self_n);
      __j_s.executeUpdate();
      // As with the other INTEGER wrapper, getInt turns a NULL into 0.
      result = __j_s.getInt(1);
    } catch (SQLException e) {
      try {
        if (__j_s != null) __j_s.close();
        if (__dataSource == null) {
            throw e;
        }
        closeConnection();
        __j_s = (OracleCallableStatement) getConnection().prepareCall(
                "BEGIN :1 := :2 .ISLOCAL(); END;");
        __j_s.registerOutParameter(1, INTEGER);
        if (self_n == null)
          __j_s.setNull(2, OrdDataSource._SQL_TYPECODE,
              OrdDataSource._SQL_NAME);
        else
          __j_s.setORAData(2, self_n);
        __j_s.executeUpdate();
        result = __j_s.getInt(1);
      } catch (SQLException e1) {
        if (__j_s != null) __j_s.close();
        throw e;
      }
    
    } finally {
        try {
            __j_s.close();
        } catch (Exception e) {
            // silently ignore if we closed it after the execption was thrown for some reason.
        }
    }
    // As in _getContentLength, a SQL NULL comes back as 0.
    return new Integer(result);
  }

  OrdDataSource _ordDataSource(String arg0, String arg1, String arg2,
      OrdDataSource[] arg3) throws SQLException {
    OrdDataSource result = null;
    OrdDataSource self_n = this;
    OracleCallableStatement __j_s = null;
    try {
      // Calls the type's constructor function with named arguments; this object is not bound, and
      // each null string is sent as a VARCHAR NULL.
      __j_s = (OracleCallableStatement) getConnection().prepareCall(
          "BEGIN :1 := ORDDATASOURCE(SOURCE_TYPE => :2 ,SOURCE_LOCATION => :3 ,SOURCE_NAME => :4 ); END;");
      __j_s.registerOutParameter(1, OrdDataSource._SQL_TYPECODE,
          OrdDataSource._SQL_NAME);
      if (arg0 == null)
        __j_s.setNull(2, VARCHAR);
      else
        __j_s.setString(2, arg0);
      if (arg1 == null)
        __j_s.setNull(3, VARCHAR);
      else
        __j_s.setString(3, arg1);
      if (arg2 == null)
        __j_s.setNull(4, VARCHAR);
      else
        __j_s.setString(4, arg2);
      __j_s.executeUpdate();
      result = (OrdDataSource) __j_s
          .getORAData(1, OrdDataSource.getORADataFactory());
      // arg3 needs at least one slot. If it has none, the error comes after the database call
      // succeeded; it is not a SQLException, so it skips the retry and passes to the caller once
      // the finally block closes the statement.
      arg3[0] = self_n;
    } catch (SQLException e) {
      try {
        if (__j_s != null) __j_s.close();
        if (__dataSource == null) {
            throw e;
        }
        closeConnection();
        __j_s = (OracleCallableStatement) getConnection().prepareCall(
                "BEGIN :1 := ORDDATASOURCE(SOURCE_TYPE => :2 ,SOURCE_LOCATION => :3 ,SOURCE_NAME => :4 ); END;");
        __j_s.registerOutParameter(1, OrdDataSource._SQL_TYPECODE,
                OrdDataSource._SQL_NAME);
        if (arg0 == null)
          __j_s.setNull(2, VARCHAR);
        else
          __j_s.setString(2, arg0);
        if (arg1 == null)
          __j_s.setNull(3, VARCHAR);
        else
          __j_s.setString(3, arg1);
        if (arg2 == null)
          __j_s.setNull(4, VARCHAR);
        else
          __j_s.setString(4, arg2);
        __j_s.executeUpdate();
        result = (OrdDataSource) __j_s
            .getORAData(1, OrdDataSource.getORADataFactory());
        arg3[0] = self_n;
      } catch (SQLException e1) {
        if (__j_s != null) __j_s.close();
        throw e;
      }
    
    } finally {
        try {
            __j_s.close();
        } catch (Exception e) {
            // silently ignore if we closed it after the execption was thrown for some reason.
        }
    }
    return result;
  }

  OrdDataSource _setSourceInformation(String arg0, String arg1, String arg2)
      throws SQLException {
    OrdDataSource result = null;
    OracleCallableStatement __j_s = null;
    try {
      // :1 is bound with this object and registered for output, so the database method updates a
      // copy that is returned as a new instance; this object's struct keeps its old values.
      __j_s = (OracleCallableStatement) getConnection().prepareCall(
          "BEGIN :1 .SETSOURCEINFORMATION(SOURCE_TYPE => :2 ,SOURCE_LOCATION => :3 ,SOURCE_NAME => :4 ); END;");
      __j_s.registerOutParameter(1, OrdDataSource._SQL_TYPECODE,
          OrdDataSource._SQL_NAME);
      if (this == null)
        __j_s.setNull(1, OrdDataSource._SQL_TYPECODE,
            OrdDataSource._SQL_NAME);
      else
        __j_s.setORAData(1, this);
      // Each null argument is sent as a VARCHAR NULL rather than through setString.
      if (arg0 == null)
        __j_s.setNull(2, VARCHAR);
      else
        __j_s.setString(2, arg0);
      if (arg1 == null)
        __j_s.setNull(3, VARCHAR);
      else
        __j_s.setString(3, arg1);
      if (arg2 == null)
        __j_s.setNull(4, VARCHAR);
      else
        __j_s.setString(4, arg2);
      __j_s.executeUpdate();
      result = (OrdDataSource) __j_s
          .getORAData(1, OrdDataSource.getORADataFactory());
    } catch (SQLException e) {
      try {
        if (__j_s != null) __j_s.close();
        if (__dataSource == null) {
            throw e;
        }
        closeConnection();
        __j_s = (OracleCallableStatement) getConnection().prepareCall(
                "BEGIN :1 .SETSOURCEINFORMATION(SOURCE_TYPE => :2 ,SOURCE_LOCATION => :3 ,SOURCE_NAME => :4 ); END;");
        __j_s.registerOutParameter(1, OrdDataSource._SQL_TYPECODE,
                OrdDataSource._SQL_NAME);
        if (this == null)
          __j_s.setNull(1, OrdDataSource._SQL_TYPECODE,
              OrdDataSource._SQL_NAME);
        else
          __j_s.setORAData(1, this);
        if (arg0 == null)
          __j_s.setNull(2, VARCHAR);
        else
          __j_s.setString(2, arg0);
        if (arg1 == null)
          __j_s.setNull(3, VARCHAR);
        else
          __j_s.setString(3, arg1);
        if (arg2 == null)
          __j_s.setNull(4, VARCHAR);
        else
          __j_s.setString(4, arg2);
        __j_s.executeUpdate();
        result = (OrdDataSource) __j_s
            .getORAData(1, OrdDataSource.getORADataFactory());
      } catch (SQLException e1) {
        if (__j_s != null) __j_s.close();
        throw e;
      }
    
    } finally {
        try {
            __j_s.close();
        } catch (Exception e) {
            // silently ignore if we closed it after the execption was thrown for some reason.
        }
    }
    // The returned instance holds the connection from the returned STRUCT and no DataSource, like
    // the result of _import.
    return result;
  }
}
