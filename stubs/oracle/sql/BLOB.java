// Stand-in for the JDBC driver's oracle.sql.BLOB: a Datum and a java.sql.Blob over bytes held in
// memory; what is written through it is read back through it.
package oracle.sql;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Arrays;

public class BLOB extends Datum implements Blob
{
  private byte[] bytes;

  public BLOB(byte[] bytes)
  {
    this.bytes = bytes.clone();
  }

  public long length()
  {
    return bytes.length;
  }

  public byte[] getBytes(long pos, int length)
  {
    return Arrays.copyOfRange(bytes, (int) pos - 1, (int) pos - 1 + length);
  }

  public InputStream getBinaryStream()
  {
    return new ByteArrayInputStream(bytes);
  }

  public int setBytes(long pos, byte[] data)
  {
    int start = (int) pos - 1;
    if (start + data.length > bytes.length)
      bytes = Arrays.copyOf(bytes, start + data.length);
    System.arraycopy(data, 0, bytes, start, data.length);
    return data.length;
  }

  public void truncate(long len)
  {
    bytes = Arrays.copyOf(bytes, (int) len);
  }

  /**
   * Throws in this stub, though the driver's BLOB supports this call and the four after it; free
   * does nothing here.
   */
  public int setBytes(long pos, byte[] data, int offset, int len) throws SQLException
  {
    throw new SQLFeatureNotSupportedException();
  }

  public InputStream getBinaryStream(long pos, long length) throws SQLException
  {
    throw new SQLFeatureNotSupportedException();
  }

  public long position(byte[] pattern, long start) throws SQLException
  {
    throw new SQLFeatureNotSupportedException();
  }

  public long position(Blob pattern, long start) throws SQLException
  {
    throw new SQLFeatureNotSupportedException();
  }

  public OutputStream setBinaryStream(long pos) throws SQLException
  {
    throw new SQLFeatureNotSupportedException();
  }

  public void free()
  {
  }
}
