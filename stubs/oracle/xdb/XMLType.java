// Stand-in for the XML database's oracle.xdb.XMLType: an XML document value.
package oracle.xdb;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.rowset.serial.SerialClob;

import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;

public class XMLType extends Datum implements ORAData
{
  private static final ORADataFactory _factory = new ORADataFactory()
  {
    public ORAData create(Datum d, int sqlType)
    {
      return (XMLType) d;
    }
  };

  private final String document;

  public XMLType(String document)
  {
    this.document = document;
  }

  public static ORADataFactory getORADataFactory()
  {
    return _factory;
  }

  /** The document is taken as it is: neither its form nor the schema is checked here. */
  public static XMLType createXML(Connection conn, Clob xml, String schemaUrl,
                                  boolean wellFormed, boolean valid) throws SQLException
  {
    return new XMLType(xml.getSubString(1, (int) xml.length()));
  }

  public Clob getClobVal() throws SQLException
  {
    return new SerialClob(document.toCharArray());
  }

  public Datum toDatum(Connection c)
  {
    return this;
  }
}
