// Stand-in for the JDBC driver's oracle.sql.BFILE: a read-only file outside the database.
package oracle.sql;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

public class BFILE extends Datum
{
  private final File file;
  private InputStream input;

  /**
   * Made here from a local File; the driver's BFILE names a database directory object and a file
   * name, and is not built from a java.io.File.
   */
  public BFILE(File file)
  {
    this.file = file;
  }

  public void openFile() throws SQLException
  {
    try {
      input = new FileInputStream(file);
    } catch (IOException e) {
      throw new SQLException("cannot open BFILE " + file, e);
    }
  }

  public InputStream getBinaryStream() throws SQLException
  {
    if (input == null)
      throw new SQLException("BFILE is not open");
    return input;
  }

  public void closeFile() throws SQLException
  {
    try {
      input.close();
    } catch (IOException e) {
      throw new SQLException("cannot close BFILE " + file, e);
    }
    input = null;
  }
}
