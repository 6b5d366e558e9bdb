// Stand-in for the JDBC driver's object runtime oracle.jpub.runtime.MutableStruct: the attributes
// of one object value, made empty or from a STRUCT.
package oracle.jpub.runtime;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

public class MutableStruct
{
  private final Object[] attributes;
  private final int[] sqlTypes;
  private final ORADataFactory[] factories;

  public MutableStruct(Object[] attributes, int[] sqlTypes, ORADataFactory[] factories)
  {
    this.attributes = attributes;
    this.sqlTypes = sqlTypes;
    this.factories = factories;
  }

  public MutableStruct(STRUCT struct, int[] sqlTypes, ORADataFactory[] factories)
  {
    this(struct.getAttributes().clone(), sqlTypes, factories);
  }

  /** A Datum in a slot that has a factory comes back as the Java object that the factory makes. */
  public Object getAttribute(int index) throws SQLException
  {
    Object value = attributes[index];
    if (value instanceof Datum && factories[index] != null)
      return factories[index].create((Datum) value, sqlTypes[index]);
    return value;
  }

  public void setAttribute(int index, Object value)
  {
    attributes[index] = value;
  }

  public Datum toDatum(Connection c, String typeName) throws SQLException
  {
    Object[] values = attributes.clone();
    for (int i = 0; i < values.length; i++)
      if (values[i] instanceof ORAData)
        values[i] = ((ORAData) values[i]).toDatum(c);
    return new STRUCT(typeName, c, values);
  }
}
