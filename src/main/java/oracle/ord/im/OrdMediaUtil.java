package oracle.ord.im;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;

import oracle.sql.BLOB;

/** OrdMediaUtil moves media content between Java streams and BLOBs. */
public class OrdMediaUtil
{
  /**
   * Replaces the BLOB's content with every byte of the stream.
   * @return true once the content is loaded
   */
  public static boolean loadDataFromInputStream(InputStream input, BLOB blob)
    throws SQLException, IOException
  {
    // The whole stream is held in memory at once, so its size is bounded by one byte array.
    byte[] data = input.readAllBytes();
    // Truncating first leaves none of the old bytes past the end when the new content is shorter.
    blob.truncate(0);
    blob.setBytes(1, data);
    return true;
  }

  /** Copies every byte of the input stream to the output stream. */
  public static void write(InputStream input, OutputStream output)
    throws IOException
  {
    // Neither stream is closed here.
    input.transferTo(output);
  }
}
