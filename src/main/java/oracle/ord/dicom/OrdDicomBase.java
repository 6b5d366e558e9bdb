/*
 * Maps the database object type ORDSYS.ORDDICOM to a Java object that keeps its nine attributes in
 * a MutableStruct and calls the type's PL/SQL member procedures and functions through callable
 * statements. Values come in from the JDBC driver through the factory path (create, then
 * createFromFactory, then createExact) and go back out through toDatum. Each wrapper method binds
 * this object, its arguments and any one-element holder arrays into one anonymous PL/SQL block,
 * runs it on the connection from getConnection, and reads the OUT values back. A connection is
 * either supplied directly or opened lazily from a DataSource. The DataSource also decides whether
 * a failed call is retried on a fresh connection. The factory prototype, the attribute type tables
 * and the type-name map are static and shared by every instance.
 */
package oracle.ord.dicom;

import java.lang.reflect.Method;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;

import javax.sql.DataSource;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.jdbc.driver.OracleConnection;
import oracle.jpub.runtime.MutableStruct;
import oracle.ord.im.OrdImage;
import oracle.sql.CustomDatum;
import oracle.sql.CustomDatumFactory;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;
import oracle.xdb.XMLType;

/** Wrapper class mapping the SQL object type ORDSYS.ORDDICOM to Java
 *  through ORAData.
 */
public class OrdDicomBase 
      implements ORAData, ORADataFactory, CustomDatum
{
  /**
   * SQL type name passed to MutableStruct.toDatum when this object is sent to the server. It is
   * also the key that init() registers and that createFromFactory first matches an incoming
   * struct's type name against.
   */
  public static final String _SQL_NAME = "ORDSYS.ORDDICOM";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

  /**
   * Connection used by every wrapper call. It can be set by a constructor, setConnection, toDatum
   * or create. closeConnection closes it only while __dataSource is non-null.
   */
  protected Connection __conn = null;
  /**
   * Source of fresh connections for getConnection. While it is non-null, a failed wrapper call
   * closes the stored connection and retries once on a newly opened one.
   */
  protected DataSource __dataSource = null;
  /**
   * Holds the attribute values at indexes 0 to 8 in _sqlType order. create, createExact and
   * setValueFrom replace the whole reference rather than changing slots in place.
   */
  protected MutableStruct _struct;
  
  /**
   * release() runs first, so a connection taken from the earlier DataSource is closed. It also
   * clears any earlier DataSource before the new one is stored.
   */
  void setDataSource(DataSource ds) throws SQLException
  {
    release();
    this.__dataSource = ds;
  }
  
  /**
   * Creates javax.naming.InitialContext and calls its lookup method by reflection, so this class
   * has no compile-time reference to javax.naming. The name is prefixed with java:comp/env/, so
   * "jdbc/dicom" is looked up as "java:comp/env/jdbc/dicom". Every failure is rethrown as a new
   * SQLException that carries the name and the original message but not the cause. This includes a
   * missing class, a failed lookup, a result that is not a DataSource, and an error from
   * release().
   */
  void setDataSourceLocation(String dsName) throws SQLException
  {
    try {
      Class cl = Class.forName("javax.naming.InitialContext");
      Object ic = cl.newInstance(); 
      Method l = cl.getMethod("lookup", new Class[]{String.class}); 
      setDataSource((DataSource)l.invoke(ic, new Object[]{"java:comp/env/"+dsName}));
     
    } catch (Exception e) {
      throw new SQLException("Error initializing DataSource at " + dsName + ": " + e.getMessage()); 
    }
    
  }
  
  /**
   * Returns the stored connection when one is set. Otherwise it opens one from the DataSource. It
   * returns null when neither a connection nor a DataSource has been set.
   */
  Connection getConnection() throws SQLException
  {
    if (this.__conn != null) {
      return this.__conn;

    } else if (this.__dataSource != null) {
      // Cached so that later wrapper calls reuse this one connection until closeConnection or
      // release clears it.
      this.__conn = this.__dataSource.getConnection();
    }
    return this.__conn;
  }
  
  /**
   * This forgets the connection and the DataSource. Only a connection taken from the DataSource is
   * closed, so the owner of an external connection keeps control of it.
   */
  void release() throws SQLException
  {
    closeConnection();
    this.__conn = null;
    this.__dataSource = null;
  }
  
  /**
   * Does nothing unless a DataSource is set. In that case it closes the stored connection, ignores
   * any close error, and clears the field so the next getConnection opens a new one. A connection
   * given through the constructor, setConnection or toDatum therefore stays open and stored while
   * no DataSource is set.
   */
  void closeConnection()
  {
    if (this.__dataSource != null) {
      try {
        if (__conn != null) __conn.close(); 
      } catch (SQLException e) {}
     this.__conn = null;
    }
  }
  
  /**
   * Replaces the stored connection without closing the previous one and without touching
   * __dataSource. If a DataSource is still set, closeConnection and the wrappers' retry path will
   * close this supplied connection as well.
   */
  void setConnection(Connection ctx) throws SQLException
  {
    this.__conn = ctx;
  }

  /**
   * Attribute SQL types in declaration order: four VARCHAR, one STRUCT, one OPAQUE, two INTEGER
   * and one BLOB. Index i here must match attribute index i used by the accessors and the
   * _factory slot for that attribute.
   */
  protected static int[] _sqlType = { Types.VARCHAR,Types.VARCHAR,Types.VARCHAR,Types.VARCHAR,Types.STRUCT,OracleTypes.OPAQUE,Types.INTEGER,Types.INTEGER,Types.BLOB };
  /**
   * Holds one slot per attribute. Only slot 4 (STRUCT) and slot 5 (OPAQUE) need a factory to build
   * Java objects. The string, integer and BLOB slots stay null.
   */
  protected static ORADataFactory[] _factory = new ORADataFactory[9];
  /**
   * Static initialisers run in textual order, so this block fills _factory before
   * _OrdDicomBaseFactory is constructed below. That constructor passes _factory to MutableStruct.
   */
  static
  {
    _factory[4] = OrdDataSource.getORADataFactory();
    _factory[5] = XMLType.getORADataFactory();
  }
  /**
   * Prototype returned by getORADataFactory. Its create(Datum, int) passes a null target, so every
   * result is a new object built by createExact and this instance is never refilled.
   */
  protected static final OrdDicomBase _OrdDicomBaseFactory = new OrdDicomBase();

  public static ORADataFactory getORADataFactory()
  { return _OrdDicomBaseFactory; }
  /* constructors */
  protected void _init_struct(boolean init)
  {
    // With init false, _struct keeps its current value and the caller must assign it. With true,
    // an empty nine-slot struct is built from the shared _sqlType and _factory tables.
    if (init) _struct = new MutableStruct(new Object[9], _sqlType, _factory);
  }
  /**
   * Used for the factory prototype and by createExact. It starts with nine null attributes, no
   * connection and no DataSource.
   */
  OrdDicomBase()
  {
    _init_struct(true);
  }
  /**
   * Stores the caller's connection without a DataSource. closeConnection and release therefore
   * never close it, and wrapper failures are rethrown at once without a retry.
   */
  OrdDicomBase(Connection c)
  {
    _init_struct(true);
    this.__conn = c;    
  }
  /**
   * Calls the setters in attribute order, so each argument lands at the index its getter reads.
   * Any argument may be null and is kept as a null attribute.
   */
  OrdDicomBase(String sopInstanceUid, String sopClassUid, String studyInstanceUid, String seriesInstanceUid, OrdDataSource source, XMLType metadata, Integer contentLength, Integer flag, Blob extension) throws SQLException
  {
    _init_struct(true);
    set_SOPInstanceUid(sopInstanceUid);
    set_SOPClassUid(sopClassUid);
    set_StudyInstanceUid(studyInstanceUid);
    set_SeriesInstanceUid(seriesInstanceUid);
    set_Source(source);
    set_Metadata(metadata);
    set_ContentLength(contentLength);
    set_Flag(flag);
    set_Extension(extension);
  }
  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  {
    // Connections are compared by reference. A different one triggers release(), which closes a
    // connection opened from the DataSource and drops the DataSource, so later wrapper failures on
    // this object are no longer retried. Passing the same connection keeps both fields as they
    // are.
    if(__conn != c) release();
    __conn = c;
    return _struct.toDatum(c, _SQL_NAME);
  } 
  /**
   * Does the same as the Connection overload above, with the parameter typed as OracleConnection.
   * Both overloads must keep the release-then-store order.
   */
  public Datum toDatum(OracleConnection c) throws SQLException
  {
    if(__conn != c) release();
    __conn = c;
    return _struct.toDatum(c, _SQL_NAME);
  }
  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException 
  { return create(null, d, sqlType); }
  /**
   * Context is copied before the value. setContextFrom calls release() on this object first, so
   * its own DataSource connection is closed before it adopts the other object's connection.
   */
  void setFrom(OrdDicomBase other) throws SQLException {

    setContextFrom(other);
    setValueFrom(other);  
  }
  protected void setContextFrom(OrdDicomBase other) throws SQLException {
    
    // Only the other object's connection is taken, not its DataSource. After this call this object
    // never retries a failed wrapper, and closeConnection will not close the borrowed connection.
    release();
    this.__conn = other.__conn;
  }
  protected void setValueFrom(OrdDicomBase other) {
   
    // The reference itself is copied, so both objects share one MutableStruct. A later setter call
    // on either object changes the attributes seen by the other.
    _struct = other._struct;
  }
  /**
   * Driver entry point with an optional target object. A null Datum means SQL NULL: the target, if
   * there is one, releases its connection and the method returns null. A null target goes through
   * createFromFactory, which chooses a registered builder by type name. Otherwise the target is
   * refilled from the STRUCT and returned, so d must then be an oracle.sql.STRUCT.
   */
  protected ORAData create(OrdDicomBase o, Datum d, int sqlType) throws SQLException
  { 
    if (d == null) 
    {
      if (o != null) o.release();
      return null; 
    }
    if (o == null) return createFromFactory("OrdDicomBase", d, sqlType);
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory); 
    // The connection that produced the STRUCT replaces the stored one, so wrapper calls on the
    // refilled object run in that session. The previous connection is not closed here.
    o.__conn = ((oracle.sql.STRUCT)d).getJavaSqlConnection();
    return o; 
  }
  /**
   * Always builds a plain OrdDicomBase, not a subclass, around the STRUCT and its connection. d
   * must be a non-null oracle.sql.STRUCT, or the cast throws ClassCastException.
   */
  protected ORAData createExact(Datum d, int sqlType) throws SQLException
  { 
    OrdDicomBase o = new  OrdDicomBase(); 
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory); 
    o.__conn = ((oracle.sql.STRUCT)d).getJavaSqlConnection();
    return o; 
  }
  /**
   * Resolves a builder from the struct's own type name. sqlTypeName is used only in the error
   * message. "ORDSYS.ORDDICOM" is found directly once init() has run. For an unmapped name such as
   * "A.B", the part after the first dot, "B", is tried next. On a hit it is cached under "A.B" so
   * the next lookup succeeds at once. A miss on both lookups throws an SQLException naming both
   * types. The value found must be an OrdDicomBase for the cast, and its createExact builds the
   * result.
   */
  protected ORAData createFromFactory(String sqlTypeName, Datum d, int sqlType) throws SQLException
  { 
     String typeName = ((STRUCT)d).getSQLTypeName();
     // Registers the default mapping on first use. Later calls return at once from the
     // synchronized check.
     init();
     OrdDicomBase o = (OrdDicomBase) _map.get(typeName);
     int index = 0;
     // index is assigned inside the condition. A name with no dot gives -1 and skips the
     // unqualified lookup, so the miss is reported directly.
     if (o == null && (index = typeName.indexOf(".")) >= 0) 
     {
       o = (OrdDicomBase) _map.get(typeName.substring(index + 1));
       if (o != null) _map.put(typeName, o);
     }
     if (o == null)
     {
       throw new SQLException("Unable to convert a " + typeName + " to a " + 
       sqlTypeName + " or a subclass of " + sqlTypeName);
     }
     return o.createExact(d, sqlType);
  }
  /* accessor methods */
  String get_SOPInstanceUid() throws SQLException 
  { return (String) _struct.getAttribute(0); }
  /**
   * Each getter and setter reads or writes one fixed MutableStruct slot. Slots 0 to 3 hold the SOP
   * instance, SOP class, study instance and series instance UID strings in that order. The index
   * used here, the _sqlType entry and the _factory slot at the same position must stay in step.
   */
  void set_SOPInstanceUid(String d) throws SQLException
  { _struct.setAttribute(0, d); } 
  String get_SOPClassUid() throws SQLException 
  { return (String) _struct.getAttribute(1); }
  /**
   * Slot 1 holds the SOP class UID. The value is stored locally and reaches the server only when
   * this object is next bound to a statement.
   */
  void set_SOPClassUid(String d) throws SQLException
  { _struct.setAttribute(1, d); } 
  String get_StudyInstanceUid() throws SQLException 
  { return (String) _struct.getAttribute(2); }
  /**
   * Slot 2 is the study instance UID. Like every setter it changes only the shared MutableStruct,
   * which setValueFrom may have made common to two objects.
   */
  void set_StudyInstanceUid(String d) throws SQLException
  { _struct.setAttribute(2, d); } 
  String get_SeriesInstanceUid() throws SQLException 
  { return (String) _struct.getAttribute(3); }
  void set_SeriesInstanceUid(String d) throws SQLException
  { _struct.setAttribute(3, d); } 
  /**
   * Slot 4 is built by the factory in _factory[4]. The cast requires that factory to produce an
   * OrdDataSource.
   */
  OrdDataSource get_Source() throws SQLException 
  { return (OrdDataSource) _struct.getAttribute(4); }
  void set_Source(OrdDataSource d) throws SQLException
  { _struct.setAttribute(4, d); } 
  /**
   * Slot 5 is an OPAQUE value built by XMLType's factory in _factory[5].
   */
  XMLType get_Metadata() throws SQLException 
  { return (XMLType) _struct.getAttribute(5); }
  void set_Metadata(XMLType d) throws SQLException
  { _struct.setAttribute(5, d); } 
  /**
   * Slots 6 and 7 are INTEGER attributes. The casts require the struct to hold Integer objects at
   * those indexes.
   */
  Integer get_ContentLength() throws SQLException 
  { return (Integer) _struct.getAttribute(6); }
  void set_ContentLength(Integer d) throws SQLException
  { _struct.setAttribute(6, d); } 
  Integer get_Flag() throws SQLException 
  { return (Integer) _struct.getAttribute(7); }
  void set_Flag(Integer d) throws SQLException
  { _struct.setAttribute(7, d); } 
  /**
   * Slot 8 is a BLOB locator with no factory. It is returned as the java.sql.Blob held in the
   * struct.
   */
  Blob get_Extension() throws SQLException 
  { return (Blob) _struct.getAttribute(8); }
  void set_Extension(Blob d) throws SQLException
  { _struct.setAttribute(8, d); }
  /*** Wrapper methods ***/
  /* On failure each wrapper retries the call once when a DataSource is set,
     otherwise the original exception is rethrown. */
  void _export(String a0, String a1, String a2) throws SQLException
  {
    // EXPORT is a member procedure, so bind 1 is this object both as input and as a registered OUT
    // value. The three strings are binds 2 to 4, and each null string is sent as SQL NULL of type
    // VARCHAR.
    OrdDicomBase objData =this;
    OracleCallableStatement __cs = null;
    try{
      // The placeholder numbers in the block text must match the registerOutParameter and set
      // calls below. The retry path repeats the statement text and every bind, so an edit to one
      // copy has to be mirrored in the other.
      __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 .EXPORT(:2 ,:3 ,:4 ); END;");
      __cs.registerOutParameter(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      if (objData==null) {
        __cs.setNull(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      } 
      else {
        __cs.setORAData(1, objData);
      }

      if (a0==null) {
        __cs.setNull(2, Types.VARCHAR);
      } 
      else {
        __cs.setString(2, a0);
      }

      if (a1==null) {
        __cs.setNull(3, Types.VARCHAR);
      } 
      else {
        __cs.setString(3, a1);
      }

      if (a2==null) {
        __cs.setNull(4, Types.VARCHAR);
      } 
      else {
        __cs.setString(4, a2);
      }

      __cs.executeUpdate();
      // The returned ORDDICOM is built with OrdDicom's factory into the local objData. Errors from
      // closing the statement are ignored so they cannot start the retry.
      objData = (OrdDicomBase)__cs.getORAData(1, OrdDicom.getORADataFactory());
      try {__cs.close(); } catch (Exception ig) {}
    } catch (SQLException e) {
      // The failed statement is closed first. Without a DataSource, e is thrown inside the inner
      // try, and the inner catch rethrows it to the caller unchanged.
      try {
        if (__cs != null) __cs.close();
        if (this.__dataSource == null) throw e;
        // Drops the stored connection so that getConnection opens a new one from the DataSource. A
        // new statement is then prepared and every bind is repeated from the start.
        closeConnection();
        __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 .EXPORT(:2 ,:3 ,:4 ); END;");
        __cs.registerOutParameter(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          if (objData==null) {
            __cs.setNull(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          } 
          else {
            __cs.setORAData(1, objData);
          }
          if (a0==null) {
            __cs.setNull(2, Types.VARCHAR);
          } 
          else {
            __cs.setString(2, a0);
          }

          if (a1==null) {
            __cs.setNull(3, Types.VARCHAR);
          } 
          else {
            __cs.setString(3, a1);
          }

          if (a2==null) {
            __cs.setNull(4, Types.VARCHAR);
          } 
          else {
            __cs.setString(4, a2);
          }

        __cs.executeUpdate();
        objData = (OrdDicomBase)__cs.getORAData(1, OrdDicom.getORADataFactory());
        try {__cs.close(); } catch (Exception ig) {}
      } catch (SQLException e1) {
        if (__cs != null) __cs.close();
        throw e;
      }
    }
  }

  /**
   * Uses the member-function form: bind 1 receives the result, registered as OPAQUE SYS.XMLTYPE,
   * bind 2 is this object, and binds 3 and 4 are the two strings. The result is built with
   * XMLType's factory and returned. With a DataSource set, a failure is retried once with
   * identical binds on a new connection.
   */
  XMLType _extractMetadata(String a0, String a1) throws SQLException
  {
    OrdDicomBase objData1=this;
    OracleCallableStatement __cs = null;
    try{
      // Binding this object at bind 2 sends the current contents of _struct, so attribute changes
      // made through the setters before this call are what the server function sees.
      __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 := :2 .EXTRACTMETADATA(:3 ,:4 ); END;");
      __cs.registerOutParameter(1, OracleTypes.OPAQUE, "SYS.XMLTYPE");
      if (objData1==null) {
        __cs.setNull(2, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      } 
      else {
        __cs.setORAData(2, objData1);
      }

      if (a0==null) {
        __cs.setNull(3, Types.VARCHAR);
      } 
      else {
        __cs.setString(3, a0);
      }

      if (a1==null) {
        __cs.setNull(4, Types.VARCHAR);
      } 
      else {
        __cs.setString(4, a1);
      }

      __cs.executeUpdate();
      XMLType obj =  (XMLType)__cs.getORAData(1, XMLType.getORADataFactory());
      try {__cs.close(); } catch (Exception ig) {}
      return obj;
    } catch (SQLException e) {
      try {
        if (__cs != null) __cs.close();
        if (this.__dataSource == null) throw e;
        closeConnection();
        __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 := :2 .EXTRACTMETADATA(:3 ,:4 ); END;");
        __cs.registerOutParameter(1, OracleTypes.OPAQUE, "SYS.XMLTYPE");
          if (objData1==null) {
            __cs.setNull(2, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          } 
          else {
            __cs.setORAData(2, objData1);
          }
          if (a0==null) {
            __cs.setNull(3, Types.VARCHAR);
          } 
          else {
            __cs.setString(3, a0);
          }

          if (a1==null) {
            __cs.setNull(4, Types.VARCHAR);
          } 
          else {
            __cs.setString(4, a1);
          }

        __cs.executeUpdate();
        XMLType obj =  (XMLType)__cs.getORAData(1, XMLType.getORADataFactory());
        try {__cs.close(); } catch (Exception ig) {}
        return obj;
      } catch (SQLException e1) {
        if (__cs != null) __cs.close();
        throw e;
      }
    }
  }

  /**
   * Uses the same function form with a VARCHAR result. getString returns null when the function
   * returns SQL NULL, so a missing attribute shows up as a null String rather than an exception.
   */
  String _getAttributeByName(String a0, String a1) throws SQLException
  {
    OrdDicomBase objData1=this;
    OracleCallableStatement __cs = null;
    try{
      __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 := :2 .GETATTRIBUTEBYNAME(:3 ,:4 ); END;");
      __cs.registerOutParameter(1, Types.VARCHAR);
      if (objData1==null) {
        __cs.setNull(2, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      } 
      else {
        __cs.setORAData(2, objData1);
      }

      if (a0==null) {
        __cs.setNull(3, Types.VARCHAR);
      } 
      else {
        __cs.setString(3, a0);
      }

      if (a1==null) {
        __cs.setNull(4, Types.VARCHAR);
      } 
      else {
        __cs.setString(4, a1);
      }

      __cs.executeUpdate();
      String obj = __cs.getString(1) ;
      try {__cs.close(); } catch (Exception ig) {}
      return obj;
    } catch (SQLException e) {
      try {
        if (__cs != null) __cs.close();
        if (this.__dataSource == null) throw e;
        closeConnection();
        __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 := :2 .GETATTRIBUTEBYNAME(:3 ,:4 ); END;");
        __cs.registerOutParameter(1, Types.VARCHAR);
          if (objData1==null) {
            __cs.setNull(2, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          } 
          else {
            __cs.setORAData(2, objData1);
          }
          if (a0==null) {
            __cs.setNull(3, Types.VARCHAR);
          } 
          else {
            __cs.setString(3, a0);
          }

          if (a1==null) {
            __cs.setNull(4, Types.VARCHAR);
          } 
          else {
            __cs.setString(4, a1);
          }

        __cs.executeUpdate();
        String obj = __cs.getString(1) ;
        try {__cs.close(); } catch (Exception ig) {}
        return obj;
      } catch (SQLException e1) {
        if (__cs != null) __cs.close();
        throw e;
      }
    }
  }

  /**
   * The bind layout matches _getAttributeByName exactly. Only GETATTRIBUTEBYTAG replaces
   * GETATTRIBUTEBYNAME, in both the first and the retry statement text.
   */
  String _getAttributeByTag(String a0, String a1) throws SQLException
  {
    OrdDicomBase objData1=this;
    OracleCallableStatement __cs = null;
    try{
      __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 := :2 .GETATTRIBUTEBYTAG(:3 ,:4 ); END;");
      __cs.registerOutParameter(1, Types.VARCHAR);
      if (objData1==null) {
        __cs.setNull(2, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      } 
      else {
        __cs.setORAData(2, objData1);
      }

      if (a0==null) {
        __cs.setNull(3, Types.VARCHAR);
      } 
      else {
        __cs.setString(3, a0);
      }

      if (a1==null) {
        __cs.setNull(4, Types.VARCHAR);
      } 
      else {
        __cs.setString(4, a1);
      }

      __cs.executeUpdate();
      String obj = __cs.getString(1) ;
      try {__cs.close(); } catch (Exception ig) {}
      return obj;
    } catch (SQLException e) {
      try {
        if (__cs != null) __cs.close();
        if (this.__dataSource == null) throw e;
        closeConnection();
        __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 := :2 .GETATTRIBUTEBYTAG(:3 ,:4 ); END;");
        __cs.registerOutParameter(1, Types.VARCHAR);
          if (objData1==null) {
            __cs.setNull(2, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          } 
          else {
            __cs.setORAData(2, objData1);
          }
          if (a0==null) {
            __cs.setNull(3, Types.VARCHAR);
          } 
          else {
            __cs.setString(3, a0);
          }

          if (a1==null) {
            __cs.setNull(4, Types.VARCHAR);
          } 
          else {
            __cs.setString(4, a1);
          }

        __cs.executeUpdate();
        String obj = __cs.getString(1) ;
        try {__cs.close(); } catch (Exception ig) {}
        return obj;
      } catch (SQLException e1) {
        if (__cs != null) __cs.close();
        throw e;
      }
    }
  }

  /**
   * A no-argument member function: bind 1 is the INTEGER result and bind 2 is this object. There
   * are no other binds, so the retry only re-registers bind 1 and rebinds this object.
   */
  Integer _getContentLength() throws SQLException
  {
    OrdDicomBase objData1=this;
    OracleCallableStatement __cs = null;
    try{
      __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 := :2 .GETCONTENTLENGTH(); END;");
      __cs.registerOutParameter(1, Types.INTEGER);
      if (objData1==null) {
        __cs.setNull(2, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      } 
      else {
        __cs.setORAData(2, objData1);
      }

      __cs.executeUpdate();
      // getInt returns 0 for SQL NULL, so a NULL result comes back as Integer 0 and never as null.
      // The local getter get_ContentLength can return a null value instead.
      Integer obj =  new Integer(__cs.getInt(1)); 
      try {__cs.close(); } catch (Exception ig) {}
      return obj;
    } catch (SQLException e) {
      try {
        if (__cs != null) __cs.close();
        if (this.__dataSource == null) throw e;
        closeConnection();
        __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 := :2 .GETCONTENTLENGTH(); END;");
        __cs.registerOutParameter(1, Types.INTEGER);
          if (objData1==null) {
            __cs.setNull(2, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          } 
          else {
            __cs.setORAData(2, objData1);
          }

        __cs.executeUpdate();
        Integer obj =  new Integer(__cs.getInt(1)); 
        try {__cs.close(); } catch (Exception ig) {}
        return obj;
      } catch (SQLException e1) {
        if (__cs != null) __cs.close();
        throw e;
      }
    }
  }

  /**
   * Asks the server function rather than reading slot 3 of _struct. The object is sent with its
   * current local attributes, and the VARCHAR result may be null.
   */
  String _getSeriesInstanceUid() throws SQLException
  {
    OrdDicomBase objData1=this;
    OracleCallableStatement __cs = null;
    try{
      __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 := :2 .GETSERIESINSTANCEUID(); END;");
      __cs.registerOutParameter(1, Types.VARCHAR);
      if (objData1==null) {
        __cs.setNull(2, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      } 
      else {
        __cs.setORAData(2, objData1);
      }

      __cs.executeUpdate();
      String obj = __cs.getString(1) ;
      try {__cs.close(); } catch (Exception ig) {}
      return obj;
    } catch (SQLException e) {
      try {
        if (__cs != null) __cs.close();
        if (this.__dataSource == null) throw e;
        closeConnection();
        __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 := :2 .GETSERIESINSTANCEUID(); END;");
        __cs.registerOutParameter(1, Types.VARCHAR);
          if (objData1==null) {
            __cs.setNull(2, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          } 
          else {
            __cs.setORAData(2, objData1);
          }

        __cs.executeUpdate();
        String obj = __cs.getString(1) ;
        try {__cs.close(); } catch (Exception ig) {}
        return obj;
      } catch (SQLException e1) {
        if (__cs != null) __cs.close();
        throw e;
      }
    }
  }

  /**
   * Server-side query that takes the same form as _getSeriesInstanceUid: bind 1 is the VARCHAR
   * result and bind 2 this object. It returns null for SQL NULL.
   */
  String _getSOPClassUid() throws SQLException
  {
    OrdDicomBase objData1=this;
    OracleCallableStatement __cs = null;
    try{
      __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 := :2 .GETSOPCLASSUID(); END;");
      __cs.registerOutParameter(1, Types.VARCHAR);
      if (objData1==null) {
        __cs.setNull(2, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      } 
      else {
        __cs.setORAData(2, objData1);
      }

      __cs.executeUpdate();
      String obj = __cs.getString(1) ;
      try {__cs.close(); } catch (Exception ig) {}
      return obj;
    } catch (SQLException e) {
      try {
        if (__cs != null) __cs.close();
        if (this.__dataSource == null) throw e;
        closeConnection();
        __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 := :2 .GETSOPCLASSUID(); END;");
        __cs.registerOutParameter(1, Types.VARCHAR);
          if (objData1==null) {
            __cs.setNull(2, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          } 
          else {
            __cs.setORAData(2, objData1);
          }

        __cs.executeUpdate();
        String obj = __cs.getString(1) ;
        try {__cs.close(); } catch (Exception ig) {}
        return obj;
      } catch (SQLException e1) {
        if (__cs != null) __cs.close();
        throw e;
      }
    }
  }

  /**
   * Calls GETSOPINSTANCEUID on the bound object. Like the other string getters, it needs
   * getConnection to return a usable connection before it can prepare the statement.
   */
  String _getSOPInstanceUid() throws SQLException
  {
    OrdDicomBase objData1=this;
    OracleCallableStatement __cs = null;
    try{
      __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 := :2 .GETSOPINSTANCEUID(); END;");
      __cs.registerOutParameter(1, Types.VARCHAR);
      if (objData1==null) {
        __cs.setNull(2, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      } 
      else {
        __cs.setORAData(2, objData1);
      }

      __cs.executeUpdate();
      String obj = __cs.getString(1) ;
      try {__cs.close(); } catch (Exception ig) {}
      return obj;
    } catch (SQLException e) {
      try {
        if (__cs != null) __cs.close();
        if (this.__dataSource == null) throw e;
        closeConnection();
        __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 := :2 .GETSOPINSTANCEUID(); END;");
        __cs.registerOutParameter(1, Types.VARCHAR);
          if (objData1==null) {
            __cs.setNull(2, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          } 
          else {
            __cs.setORAData(2, objData1);
          }

        __cs.executeUpdate();
        String obj = __cs.getString(1) ;
        try {__cs.close(); } catch (Exception ig) {}
        return obj;
      } catch (SQLException e1) {
        if (__cs != null) __cs.close();
        throw e;
      }
    }
  }

  /**
   * Returns the VARCHAR result of GETSOURCEINFORMATION for the bound object. The source attribute
   * travels inside the bound ORDDICOM value, not as a separate bind.
   */
  String _getSourceInformation() throws SQLException
  {
    OrdDicomBase objData1=this;
    OracleCallableStatement __cs = null;
    try{
      __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 := :2 .GETSOURCEINFORMATION(); END;");
      __cs.registerOutParameter(1, Types.VARCHAR);
      if (objData1==null) {
        __cs.setNull(2, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      } 
      else {
        __cs.setORAData(2, objData1);
      }

      __cs.executeUpdate();
      String obj = __cs.getString(1) ;
      try {__cs.close(); } catch (Exception ig) {}
      return obj;
    } catch (SQLException e) {
      try {
        if (__cs != null) __cs.close();
        if (this.__dataSource == null) throw e;
        closeConnection();
        __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 := :2 .GETSOURCEINFORMATION(); END;");
        __cs.registerOutParameter(1, Types.VARCHAR);
          if (objData1==null) {
            __cs.setNull(2, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          } 
          else {
            __cs.setORAData(2, objData1);
          }

        __cs.executeUpdate();
        String obj = __cs.getString(1) ;
        try {__cs.close(); } catch (Exception ig) {}
        return obj;
      } catch (SQLException e1) {
        if (__cs != null) __cs.close();
        throw e;
      }
    }
  }

  /**
   * Calls GETSOURCELOCATION with this object as the only argument. The retry path closes the
   * DataSource connection and rebinds the same object on a new one.
   */
  String _getSourceLocation() throws SQLException
  {
    OrdDicomBase objData1=this;
    OracleCallableStatement __cs = null;
    try{
      __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 := :2 .GETSOURCELOCATION(); END;");
      __cs.registerOutParameter(1, Types.VARCHAR);
      if (objData1==null) {
        __cs.setNull(2, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      } 
      else {
        __cs.setORAData(2, objData1);
      }

      __cs.executeUpdate();
      String obj = __cs.getString(1) ;
      try {__cs.close(); } catch (Exception ig) {}
      return obj;
    } catch (SQLException e) {
      try {
        if (__cs != null) __cs.close();
        if (this.__dataSource == null) throw e;
        closeConnection();
        __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 := :2 .GETSOURCELOCATION(); END;");
        __cs.registerOutParameter(1, Types.VARCHAR);
          if (objData1==null) {
            __cs.setNull(2, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          } 
          else {
            __cs.setORAData(2, objData1);
          }

        __cs.executeUpdate();
        String obj = __cs.getString(1) ;
        try {__cs.close(); } catch (Exception ig) {}
        return obj;
      } catch (SQLException e1) {
        if (__cs != null) __cs.close();
        throw e;
      }
    }
  }

  /**
   * Returns the source name as computed by the server from the object as bound, or null for SQL
   * NULL.
   */
  String _getSourceName() throws SQLException
  {
    OrdDicomBase objData1=this;
    OracleCallableStatement __cs = null;
    try{
      __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 := :2 .GETSOURCENAME(); END;");
      __cs.registerOutParameter(1, Types.VARCHAR);
      if (objData1==null) {
        __cs.setNull(2, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      } 
      else {
        __cs.setORAData(2, objData1);
      }

      __cs.executeUpdate();
      String obj = __cs.getString(1) ;
      try {__cs.close(); } catch (Exception ig) {}
      return obj;
    } catch (SQLException e) {
      try {
        if (__cs != null) __cs.close();
        if (this.__dataSource == null) throw e;
        closeConnection();
        __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 := :2 .GETSOURCENAME(); END;");
        __cs.registerOutParameter(1, Types.VARCHAR);
          if (objData1==null) {
            __cs.setNull(2, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          } 
          else {
            __cs.setORAData(2, objData1);
          }

        __cs.executeUpdate();
        String obj = __cs.getString(1) ;
        try {__cs.close(); } catch (Exception ig) {}
        return obj;
      } catch (SQLException e1) {
        if (__cs != null) __cs.close();
        throw e;
      }
    }
  }

  /**
   * Returns the source type reported by GETSOURCETYPE. A failure without a DataSource is rethrown
   * after the statement is closed.
   */
  String _getSourceType() throws SQLException
  {
    OrdDicomBase objData1=this;
    OracleCallableStatement __cs = null;
    try{
      __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 := :2 .GETSOURCETYPE(); END;");
      __cs.registerOutParameter(1, Types.VARCHAR);
      if (objData1==null) {
        __cs.setNull(2, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      } 
      else {
        __cs.setORAData(2, objData1);
      }

      __cs.executeUpdate();
      String obj = __cs.getString(1) ;
      try {__cs.close(); } catch (Exception ig) {}
      return obj;
    } catch (SQLException e) {
      try {
        if (__cs != null) __cs.close();
        if (this.__dataSource == null) throw e;
        closeConnection();
        __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 := :2 .GETSOURCETYPE(); END;");
        __cs.registerOutParameter(1, Types.VARCHAR);
          if (objData1==null) {
            __cs.setNull(2, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          } 
          else {
            __cs.setORAData(2, objData1);
          }

        __cs.executeUpdate();
        String obj = __cs.getString(1) ;
        try {__cs.close(); } catch (Exception ig) {}
        return obj;
      } catch (SQLException e1) {
        if (__cs != null) __cs.close();
        throw e;
      }
    }
  }

  /**
   * Server counterpart of get_StudyInstanceUid (slot 2). It uses the same one-object, one-result
   * bind layout as the other string getters.
   */
  String _getStudyInstanceUid() throws SQLException
  {
    OrdDicomBase objData1=this;
    OracleCallableStatement __cs = null;
    try{
      __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 := :2 .GETSTUDYINSTANCEUID(); END;");
      __cs.registerOutParameter(1, Types.VARCHAR);
      if (objData1==null) {
        __cs.setNull(2, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      } 
      else {
        __cs.setORAData(2, objData1);
      }

      __cs.executeUpdate();
      String obj = __cs.getString(1) ;
      try {__cs.close(); } catch (Exception ig) {}
      return obj;
    } catch (SQLException e) {
      try {
        if (__cs != null) __cs.close();
        if (this.__dataSource == null) throw e;
        closeConnection();
        __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 := :2 .GETSTUDYINSTANCEUID(); END;");
        __cs.registerOutParameter(1, Types.VARCHAR);
          if (objData1==null) {
            __cs.setNull(2, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          } 
          else {
            __cs.setORAData(2, objData1);
          }

        __cs.executeUpdate();
        String obj = __cs.getString(1) ;
        try {__cs.close(); } catch (Exception ig) {}
        return obj;
      } catch (SQLException e1) {
        if (__cs != null) __cs.close();
        throw e;
      }
    }
  }

  /**
   * Casts this to OrdDicom before preparing anything. Calling it on a plain OrdDicomBase, such as
   * one built by createExact, throws ClassCastException. IMPORT is a procedure, so bind 1 is this
   * object as IN OUT and bind 2 is the integer argument.
   */
  OrdDicom _importData(Integer a0) throws SQLException
  {
    OrdDicom objData1=(OrdDicom) this;
    OracleCallableStatement __cs = null;
    try{
      __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 .IMPORT(:2 ); END;");
      __cs.registerOutParameter(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      if (objData1==null) {
        __cs.setNull(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      } 
      else {
        __cs.setORAData(1, objData1);
      }

      // A null a0 is sent as SQL NULL of type INTEGER. Otherwise a0 is unboxed for setInt.
      if (a0==null) {
        __cs.setNull(2, Types.INTEGER);
      } 
      else {
        __cs.setInt(2, a0);
      }

      __cs.executeUpdate();
      // Returns the updated value as a new OrdDicom built from bind 1. This object's own _struct
      // is left as it was before the call.
      OrdDicom obj = (OrdDicom)__cs.getORAData(1, OrdDicom.getORADataFactory());
      try {__cs.close(); } catch (Exception ig) {}
      return obj;
    } catch (SQLException e) {
      try {
        if (__cs != null) __cs.close();
        if (this.__dataSource == null) throw e;
        closeConnection();
        __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 .IMPORT(:2 ); END;");
        __cs.registerOutParameter(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          if (objData1==null) {
            __cs.setNull(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          } 
          else {
            __cs.setORAData(1, objData1);
          }
          if (a0==null) {
            __cs.setNull(2, Types.INTEGER);
          } 
          else {
            __cs.setInt(2, a0);
          }

        __cs.executeUpdate();
        OrdDicom obj = (OrdDicom)__cs.getORAData(1, OrdDicom.getORADataFactory());
        try {__cs.close(); } catch (Exception ig) {}
        return obj;
      } catch (SQLException e1) {
        if (__cs != null) __cs.close();
        throw e;
      }
    }
  }

  /**
   * INTEGER function result with one string argument at bind 3. getInt turns an SQL NULL into 0 in
   * the returned Integer.
   */
  Integer _isAnonymous(String a0) throws SQLException
  {
    OrdDicomBase objData1=this;
    OracleCallableStatement __cs = null;
    try{
      __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 := :2 .ISANONYMOUS(:3 ); END;");
      __cs.registerOutParameter(1, Types.INTEGER);
      if (objData1==null) {
        __cs.setNull(2, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      } 
      else {
        __cs.setORAData(2, objData1);
      }

      if (a0==null) {
        __cs.setNull(3, Types.VARCHAR);
      } 
      else {
        __cs.setString(3, a0);
      }

      __cs.executeUpdate();
      Integer obj =  new Integer(__cs.getInt(1)); 
      try {__cs.close(); } catch (Exception ig) {}
      return obj;
    } catch (SQLException e) {
      try {
        if (__cs != null) __cs.close();
        if (this.__dataSource == null) throw e;
        closeConnection();
        __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 := :2 .ISANONYMOUS(:3 ); END;");
        __cs.registerOutParameter(1, Types.INTEGER);
          if (objData1==null) {
            __cs.setNull(2, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          } 
          else {
            __cs.setORAData(2, objData1);
          }
          if (a0==null) {
            __cs.setNull(3, Types.VARCHAR);
          } 
          else {
            __cs.setString(3, a0);
          }

        __cs.executeUpdate();
        Integer obj =  new Integer(__cs.getInt(1)); 
        try {__cs.close(); } catch (Exception ig) {}
        return obj;
      } catch (SQLException e1) {
        if (__cs != null) __cs.close();
        throw e;
      }
    }
  }

  /**
   * Takes the same form as _isAnonymous with one VARCHAR argument. The Integer returned is never
   * null because getInt maps SQL NULL to 0.
   */
  Integer _isConformanceValid(String a0) throws SQLException
  {
    OrdDicomBase objData1=this;
    OracleCallableStatement __cs = null;
    try{
      __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 := :2 .ISCONFORMANCEVALID(:3 ); END;");
      __cs.registerOutParameter(1, Types.INTEGER);
      if (objData1==null) {
        __cs.setNull(2, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      } 
      else {
        __cs.setORAData(2, objData1);
      }

      if (a0==null) {
        __cs.setNull(3, Types.VARCHAR);
      } 
      else {
        __cs.setString(3, a0);
      }

      __cs.executeUpdate();
      Integer obj =  new Integer(__cs.getInt(1)); 
      try {__cs.close(); } catch (Exception ig) {}
      return obj;
    } catch (SQLException e) {
      try {
        if (__cs != null) __cs.close();
        if (this.__dataSource == null) throw e;
        closeConnection();
        __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 := :2 .ISCONFORMANCEVALID(:3 ); END;");
        __cs.registerOutParameter(1, Types.INTEGER);
          if (objData1==null) {
            __cs.setNull(2, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          } 
          else {
            __cs.setORAData(2, objData1);
          }
          if (a0==null) {
            __cs.setNull(3, Types.VARCHAR);
          } 
          else {
            __cs.setString(3, a0);
          }

        __cs.executeUpdate();
        Integer obj =  new Integer(__cs.getInt(1)); 
        try {__cs.close(); } catch (Exception ig) {}
        return obj;
      } catch (SQLException e1) {
        if (__cs != null) __cs.close();
        throw e;
      }
    }
  }

  /**
   * A no-argument INTEGER function on the bound object, read the same way as _getContentLength.
   */
  Integer _isLocal() throws SQLException
  {
    OrdDicomBase objData1=this;
    OracleCallableStatement __cs = null;
    try{
      __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 := :2 .ISLOCAL(); END;");
      __cs.registerOutParameter(1, Types.INTEGER);
      if (objData1==null) {
        __cs.setNull(2, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      } 
      else {
        __cs.setORAData(2, objData1);
      }

      __cs.executeUpdate();
      Integer obj =  new Integer(__cs.getInt(1)); 
      try {__cs.close(); } catch (Exception ig) {}
      return obj;
    } catch (SQLException e) {
      try {
        if (__cs != null) __cs.close();
        if (this.__dataSource == null) throw e;
        closeConnection();
        __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 := :2 .ISLOCAL(); END;");
        __cs.registerOutParameter(1, Types.INTEGER);
          if (objData1==null) {
            __cs.setNull(2, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          } 
          else {
            __cs.setORAData(2, objData1);
          }

        __cs.executeUpdate();
        Integer obj =  new Integer(__cs.getInt(1)); 
        try {__cs.close(); } catch (Exception ig) {}
        return obj;
      } catch (SQLException e1) {
        if (__cs != null) __cs.close();
        throw e;
      }
    }
  }

  /**
   * a1 is a one-element holder for the IN OUT ORDDICOM at bind 3. a1[0] is sent, or SQL NULL when
   * it is null, and is replaced by the returned value after execution. a1 must be non-null with at
   * least one element, or the call throws before the statement runs. The strings at binds 2 and 4
   * are inputs only.
   */
  void _makeAnonymous(String a0, OrdDicom[] a1, String a2) throws SQLException
  {
    OrdDicomBase objData1=this;
    OracleCallableStatement __cs = null;
    try{
      __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 .MAKEANONYMOUS(:2 ,:3 ,:4 ); END;");
      __cs.registerOutParameter(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      if (objData1==null) {
        __cs.setNull(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      } 
      else {
        __cs.setORAData(1, objData1);
      }

      if (a0==null) {
        __cs.setNull(2, Types.VARCHAR);
      } 
      else {
        __cs.setString(2, a0);
      }

      // Bind 3 is registered as OUT before its input is set, which lets it carry a value in both
      // directions.
      __cs.registerOutParameter(3, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      if (a1[0]==null) {
        __cs.setNull(3, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      }
      else {
        __cs.setORAData(3, a1[0]);
      }

      if (a2==null) {
        __cs.setNull(4, Types.VARCHAR);
      } 
      else {
        __cs.setString(4, a2);
      }

      __cs.executeUpdate();
      OrdDicomBase obj = (OrdDicomBase)__cs.getORAData(1, OrdDicom.getORADataFactory());
      // a1[0] is overwritten only after executeUpdate and the read of bind 1 have both succeeded.
      // An earlier failure leaves the caller's holder unchanged, so the retry sends the same input
      // value.
      a1[0] = (OrdDicom)__cs.getORAData(3, OrdDicom.getORADataFactory());
      try {__cs.close(); } catch (Exception ig) {}
    } catch (SQLException e) {
      try {
        if (__cs != null) __cs.close();
        if (this.__dataSource == null) throw e;
        closeConnection();
        __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 .MAKEANONYMOUS(:2 ,:3 ,:4 ); END;");
        __cs.registerOutParameter(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          if (objData1==null) {
            __cs.setNull(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          } 
          else {
            __cs.setORAData(1, objData1);
          }
          if (a0==null) {
            __cs.setNull(2, Types.VARCHAR);
          } 
          else {
            __cs.setString(2, a0);
          }

          __cs.registerOutParameter(3, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          if (a1[0]==null) {
            __cs.setNull(3, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          }
          else {
            __cs.setORAData(3, a1[0]);
          }

          if (a2==null) {
            __cs.setNull(4, Types.VARCHAR);
          } 
          else {
            __cs.setString(4, a2);
          }

        __cs.executeUpdate();
        OrdDicomBase obj = (OrdDicomBase)__cs.getORAData(1, OrdDicom.getORADataFactory());
        a1[0] = (OrdDicom)__cs.getORAData(3, OrdDicom.getORADataFactory());
        try {__cs.close(); } catch (Exception ig) {}
      } catch (SQLException e1) {
        if (__cs != null) __cs.close();
        throw e;
      }
    }
  }

  /**
   * Overload with a BLOB holder: bind 3 is registered as an OUT BLOB, a1[0] is sent or SQL NULL,
   * and the returned locator replaces a1[0]. a1 must have at least one element.
   */
  void _processCopy(String a0, Blob[] a1) throws SQLException
  {
    OrdDicomBase objData1=this;
    OracleCallableStatement __cs = null;
    try{
      __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 .PROCESSCOPY(:2 ,:3 ); END;");
      __cs.registerOutParameter(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      if (objData1==null) {
        __cs.setNull(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      } 
      else {
        __cs.setORAData(1, objData1);
      }

      if (a0==null) {
        __cs.setNull(2, Types.VARCHAR);
      } 
      else {
        __cs.setString(2, a0);
      }

      __cs.registerOutParameter(3, OracleTypes.BLOB);
      if (a1[0]==null) {
        __cs.setNull(3, OracleTypes.BLOB);
      }
      else {
        __cs.setBlob(3, a1[0]);
      }

      __cs.executeUpdate();
      OrdDicomBase obj = (OrdDicomBase)__cs.getORAData(1, OrdDicom.getORADataFactory());
      // getBlob reads the OUT locator from bind 3. The retry path reads it the same way after
      // running on the new connection.
      a1[0] = __cs.getBlob(3) ;
      try {__cs.close(); } catch (Exception ig) {}
    } catch (SQLException e) {
      try {
        if (__cs != null) __cs.close();
        if (this.__dataSource == null) throw e;
        closeConnection();
        __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 .PROCESSCOPY(:2 ,:3 ); END;");
        __cs.registerOutParameter(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          if (objData1==null) {
            __cs.setNull(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          } 
          else {
            __cs.setORAData(1, objData1);
          }
          if (a0==null) {
            __cs.setNull(2, Types.VARCHAR);
          } 
          else {
            __cs.setString(2, a0);
          }

          __cs.registerOutParameter(3, OracleTypes.BLOB);
          if (a1[0]==null) {
            __cs.setNull(3, OracleTypes.BLOB);
          }
          else {
            __cs.setBlob(3, a1[0]);
          }

        __cs.executeUpdate();
        OrdDicomBase obj = (OrdDicomBase)__cs.getORAData(1, OrdDicom.getORADataFactory());
        a1[0] = __cs.getBlob(3) ;
        try {__cs.close(); } catch (Exception ig) {}
      } catch (SQLException e1) {
        if (__cs != null) __cs.close();
        throw e;
      }
    }
  }

  /**
   * Five-bind overload: two strings at binds 2 and 3, an IN OUT ORDDICOM holder at bind 4, and an
   * XMLType at bind 5. The XMLType is sent as OPAQUE SYS.XMLTYPE, or as SQL NULL when a3 is null.
   */
  void _processCopy(String a0, String a1, OrdDicom[] a2, XMLType a3) throws SQLException
  {
    OrdDicomBase objData1=this;
    OracleCallableStatement __cs = null;
    try{
      __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 .PROCESSCOPY(:2 ,:3 ,:4 ,:5 ); END;");
      __cs.registerOutParameter(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      if (objData1==null) {
        __cs.setNull(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      } 
      else {
        __cs.setORAData(1, objData1);
      }

      if (a0==null) {
        __cs.setNull(2, Types.VARCHAR);
      } 
      else {
        __cs.setString(2, a0);
      }

      if (a1==null) {
        __cs.setNull(3, Types.VARCHAR);
      } 
      else {
        __cs.setString(3, a1);
      }

      __cs.registerOutParameter(4, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      if (a2[0]==null) {
        __cs.setNull(4, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      }
      else {
        __cs.setORAData(4, a2[0]);
      }

      // a3 is input only. Unlike a2 it is not registered as OUT, so the caller's XMLType is not
      // replaced.
      if (a3==null) {
        __cs.setNull(5, OracleTypes.OPAQUE, "SYS.XMLTYPE");
      }
      else {
        __cs.setORAData(5, a3);
      }

      __cs.executeUpdate();
      OrdDicomBase obj = (OrdDicomBase)__cs.getORAData(1, OrdDicom.getORADataFactory());
      a2[0] = (OrdDicom)__cs.getORAData(4, OrdDicom.getORADataFactory());
      try {__cs.close(); } catch (Exception ig) {}
    } catch (SQLException e) {
      try {
        if (__cs != null) __cs.close();
        if (this.__dataSource == null) throw e;
        closeConnection();
        __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 .PROCESSCOPY(:2 ,:3 ,:4 ,:5 ); END;");
        __cs.registerOutParameter(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          if (objData1==null) {
            __cs.setNull(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          } 
          else {
            __cs.setORAData(1, objData1);
          }
          if (a0==null) {
            __cs.setNull(2, Types.VARCHAR);
          } 
          else {
            __cs.setString(2, a0);
          }

          if (a1==null) {
            __cs.setNull(3, Types.VARCHAR);
          } 
          else {
            __cs.setString(3, a1);
          }

          __cs.registerOutParameter(4, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          if (a2[0]==null) {
            __cs.setNull(4, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          }
          else {
            __cs.setORAData(4, a2[0]);
          }

          if (a3==null) {
            __cs.setNull(5, OracleTypes.OPAQUE, "SYS.XMLTYPE");
          }
          else {
            __cs.setORAData(5, a3);
          }

        __cs.executeUpdate();
        OrdDicomBase obj = (OrdDicomBase)__cs.getORAData(1, OrdDicom.getORADataFactory());
        a2[0] = (OrdDicom)__cs.getORAData(4, OrdDicom.getORADataFactory());
        try {__cs.close(); } catch (Exception ig) {}
      } catch (SQLException e1) {
        if (__cs != null) __cs.close();
        throw e;
      }
    }
  }

  /**
   * The statement text is the same as in the BLOB overload. Here bind 3 is set and registered as
   * ORDSYS.ORDIMAGE, and the OrdImage is bound with setObject.
   */
  void _processCopy(String a0, OrdImage[] a1) throws SQLException
  {
    OrdDicomBase objData1=this;
    OracleCallableStatement __cs = null;
    try{
      __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 .PROCESSCOPY(:2 ,:3 ); END;");
      __cs.registerOutParameter(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      if (objData1==null) {
        __cs.setNull(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      } 
      else {
        __cs.setORAData(1, objData1);
      }

      if (a0==null) {
        __cs.setNull(2, Types.VARCHAR);
      } 
      else {
        __cs.setString(2, a0);
      }

      __cs.registerOutParameter(3, OracleTypes.STRUCT, "ORDSYS.ORDIMAGE");
      if (a1[0]==null) {
        __cs.setNull(3, OracleTypes.STRUCT, "ORDSYS.ORDIMAGE");
      }
      else {
        __cs.setObject(3, a1[0]);
      }

      __cs.executeUpdate();
      OrdDicomBase obj = (OrdDicomBase)__cs.getORAData(1, OrdDicom.getORADataFactory());
      // The returned ORDIMAGE is rebuilt through OrdImage's factory into a1[0]. As in the other
      // holder overloads, this happens only after execution succeeds.
      a1[0] = (OrdImage)__cs.getORAData(3, OrdImage.getORADataFactory());
      try {__cs.close(); } catch (Exception ig) {}
    } catch (SQLException e) {
      try {
        if (__cs != null) __cs.close();
        if (this.__dataSource == null) throw e;
        closeConnection();
        __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 .PROCESSCOPY(:2 ,:3 ); END;");
        __cs.registerOutParameter(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          if (objData1==null) {
            __cs.setNull(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          } 
          else {
            __cs.setORAData(1, objData1);
          }
          if (a0==null) {
            __cs.setNull(2, Types.VARCHAR);
          } 
          else {
            __cs.setString(2, a0);
          }

          __cs.registerOutParameter(3, OracleTypes.STRUCT, "ORDSYS.ORDIMAGE");
          if (a1[0]==null) {
            __cs.setNull(3, OracleTypes.STRUCT, "ORDSYS.ORDIMAGE");
          }
          else {
            __cs.setObject(3, a1[0]);
          }

        __cs.executeUpdate();
        OrdDicomBase obj = (OrdDicomBase)__cs.getORAData(1, OrdDicom.getORADataFactory());
        a1[0] = (OrdImage)__cs.getORAData(3, OrdImage.getORADataFactory());
        try {__cs.close(); } catch (Exception ig) {}
      } catch (SQLException e1) {
        if (__cs != null) __cs.close();
        throw e;
      }
    }
  }

  /**
   * Casts this to OrdDicom, as _importData does, so it requires an OrdDicom instance.
   * SETPROPERTIES takes the object as IN OUT bind 1, and the updated value is returned as a new
   * OrdDicom without changing this object's attributes.
   */
  OrdDicom _setProperties() throws SQLException
  {
    OrdDicom objData1=(OrdDicom) this;
    OracleCallableStatement __cs = null;
    try{
      __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 .SETPROPERTIES(); END;");
      __cs.registerOutParameter(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      if (objData1==null) {
        __cs.setNull(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      } 
      else {
        __cs.setORAData(1, objData1);
      }

      __cs.executeUpdate();
      OrdDicom obj = (OrdDicom)__cs.getORAData(1, OrdDicom.getORADataFactory());
      try {__cs.close(); } catch (Exception ig) {}
      return obj;
    } catch (SQLException e) {
      try {
        if (__cs != null) __cs.close();
        if (this.__dataSource == null) throw e;
        closeConnection();
        __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 .SETPROPERTIES(); END;");
        __cs.registerOutParameter(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          if (objData1==null) {
            __cs.setNull(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          } 
          else {
            __cs.setORAData(1, objData1);
          }

        __cs.executeUpdate();
        OrdDicom obj = (OrdDicom)__cs.getORAData(1, OrdDicom.getORADataFactory());
        try {__cs.close(); } catch (Exception ig) {}
        return obj;
      } catch (SQLException e1) {
        if (__cs != null) __cs.close();
        throw e;
      }
    }
  }

  /**
   * Sends the metadata XMLType at bind 2, or SQL NULL, and returns a resulting ORDDICOM through
   * the holder a1 at bind 3. a1 must hold at least one element. Its value is sent as input and
   * replaced after execution.
   */
  void _writeMetadata(XMLType a0, OrdDicom[] a1) throws SQLException
  {
    OrdDicomBase objData1=this;
    OracleCallableStatement __cs = null;
    try{
      __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 .WRITEMETADATA(:2 ,:3 ); END;");
      __cs.registerOutParameter(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      if (objData1==null) {
        __cs.setNull(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      } 
      else {
        __cs.setORAData(1, objData1);
      }

      if (a0==null) {
        __cs.setNull(2, OracleTypes.OPAQUE, "SYS.XMLTYPE");
      }
      else {
        __cs.setORAData(2, a0);
      }

      __cs.registerOutParameter(3, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      if (a1[0]==null) {
        __cs.setNull(3, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
      }
      else {
        __cs.setORAData(3, a1[0]);
      }

      __cs.executeUpdate();
      OrdDicomBase obj = (OrdDicomBase)__cs.getORAData(1, OrdDicom.getORADataFactory());
      a1[0] = (OrdDicom)__cs.getORAData(3, OrdDicom.getORADataFactory());
      try {__cs.close(); } catch (Exception ig) {}
    } catch (SQLException e) {
      try {
        if (__cs != null) __cs.close();
        if (this.__dataSource == null) throw e;
        closeConnection();
        __cs = (OracleCallableStatement)getConnection().prepareCall("BEGIN :1 .WRITEMETADATA(:2 ,:3 ); END;");
        __cs.registerOutParameter(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          if (objData1==null) {
            __cs.setNull(1, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          } 
          else {
            __cs.setORAData(1, objData1);
          }
          if (a0==null) {
            __cs.setNull(2, OracleTypes.OPAQUE, "SYS.XMLTYPE");
          }
          else {
            __cs.setORAData(2, a0);
          }

          __cs.registerOutParameter(3, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          if (a1[0]==null) {
            __cs.setNull(3, OracleTypes.STRUCT, "ORDSYS.ORDDICOM");
          }
          else {
            __cs.setORAData(3, a1[0]);
          }

        __cs.executeUpdate();
        OrdDicomBase obj = (OrdDicomBase)__cs.getORAData(1, OrdDicom.getORADataFactory());
        a1[0] = (OrdDicom)__cs.getORAData(3, OrdDicom.getORADataFactory());
        try {__cs.close(); } catch (Exception ig) {}
      } catch (SQLException e1) {
        if (__cs != null) __cs.close();
        throw e;
      }
    }
  }

  /**
   * Exposes the same creation path through the CustomDatumFactory interface by delegating to the
   * prototype's create(Datum, int). The cast to CustomDatum holds for the OrdDicomBase objects
   * built by createExact, and a null Datum yields null.
   */
  protected static final CustomDatumFactory _OrdDicomBaseCustomDatumFactory = new CustomDatumFactory()
  { 
    public CustomDatum create(Datum d, int sqlType) throws SQLException
    { return (CustomDatum) _OrdDicomBaseFactory.create(d, sqlType); } 
  }; 
  public static CustomDatumFactory getFactory()
  { return _OrdDicomBaseCustomDatumFactory; }
  /**
   * Maps SQL type names to the objects whose createExact builds results. init() fills it with
   * ORDSYS.ORDDICOM, and createFromFactory adds schema-qualified names that matched an unqualified
   * entry. Hashtable makes the individual get and put calls synchronized.
   */
  static protected Hashtable _map = new Hashtable();
  static protected boolean _initialized = false;
  /**
   * Registers ORDSYS.ORDDICOM exactly once. The method is synchronized, so concurrent first calls
   * run the flag check and the put one at a time. The value registered is OrdDicom's factory,
   * which createFromFactory later casts to OrdDicomBase.
   */
  static protected synchronized void init() 
  {
    if (_initialized) return;
    _initialized = true;
    _map.put(_SQL_NAME, OrdDicom.getORADataFactory());
  }
}
