package oracle.ord.dicom;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.sql.DataSource;
import javax.sql.rowset.serial.SerialClob;

import oracle.jdbc.OracleTypes;
import oracle.jdbc.driver.OracleConnection;
import oracle.ord.im.OrdImage;
import oracle.sql.BLOB;
import oracle.sql.STRUCT;
import oracle.xdb.XMLType;
import org.junit.Test;
import standin.Database;

/** The jobs that call the ORDSYS.ORDDICOM methods, on the stand-in database and the sample file. */
public class OrdDicomDatabaseTest
{
  /**
   * Both test classes read the same sample; the path is relative, so tests must run from the
   * project root.
   */
  static final File SAMPLE = OrdDicomMappingTest.SAMPLE;
  static final String SECONDARY_CAPTURE = "1.2.840.10008.5.1.4.1.1.7";
  /**
   * Holds the directory map that createDirectory fills; connections it hands out answer only
   * prepareCall.
   */
  final Database database = new Database();
  /** The connections that the library closed, in order. */
  final List<Connection> closed = new ArrayList<>();

  /**
   * The new value's four UID attributes and its length attribute are null; only the local source
   * BLOB holds the bytes.
   */
  OrdDicom dicom(byte[] content) throws SQLException
  {
    return (OrdDicom) OrdDicom.getORADataFactory().create(database.newDicom(content), OracleTypes.STRUCT);
  }

  OrdDicom sample() throws Exception
  {
    return dicom(Files.readAllBytes(SAMPLE.toPath()));
  }

  XMLType document(String text) throws Exception
  {
    return XMLType.createXML(database.getConnection(), new SerialClob(text.toCharArray()),
                             "http://xmlns.oracle.com/ord/dicom/metadata_1_0", true, true);
  }

  /** The sample's metadata with the patient's name changed. */
  XMLType renamed(OrdDicom dicom) throws Exception
  {
    XMLType metadata = dicom.extractMetadata("ALL", null);
    String text = metadata.getClobVal().getSubString(1, (int) metadata.getClobVal().length());
    // Guards the replace below: if the name were written otherwise, replace would change nothing
    // and later assertions would fail for an unclear reason.
    assertTrue(text.contains(">Doe^Jane<"));
    return document(text.replace(">Doe^Jane<", ">Roe^Richard<"));
  }

  /** A connection that has broken: all but close() fail, and close() is recorded. */
  Connection broken()
  {
    // Implements OracleConnection so that casts to the driver's connection type succeed.
    return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { OracleConnection.class },
      (proxy, method, args) -> {
        // Every other call, isClosed included, throws, so any use of the connection shows it as
        // broken.
        if (!method.getName().equals("close"))
          throw new SQLException("connection broken");
        // Adds the proxy itself, so tests can use assertSame to check which connection was closed.
        closed.add((Connection) proxy);
        return null;
      });
  }

  /** A DataSource that hands out the given connections in turn. */
  static DataSource dataSource(Connection... connections)
  {
    // One iterator serves every call; asking for more connections than were given throws
    // NoSuchElementException.
    Iterator<Connection> next = Arrays.asList(connections).iterator();
    // Each call to any DataSource method, not only getConnection, takes the next connection.
    return (DataSource) Proxy.newProxyInstance(DataSource.class.getClassLoader(), new Class<?>[] { DataSource.class },
      (proxy, method, args) -> next.next());
  }

  /**
   * These are the values that setProperties reads from the sample's own attributes.
   */
  static void assertSampleProperties(OrdDicom dicom) throws Exception
  {
    assertEquals("2.25.1001", dicom.getSOPInstanceUid());
    assertEquals(SECONDARY_CAPTURE, dicom.getSOPClassUid());
    assertEquals("2.25.1002", dicom.getStudyInstanceUid());
    assertEquals("2.25.1003", dicom.getSeriesInstanceUid());
  }

  @Test
  public void loadsContentAndSetsItsProperties() throws Exception
  {
    OrdDicom dicom = dicom(new byte[0]);
    assertTrue(dicom.loadContent(SAMPLE, true));
    assertSampleProperties(dicom);
    // The length attribute equals the file's size in bytes after the load.
    assertEquals(SAMPLE.length(), dicom.getContentLength());
  }

  @Test
  public void setsPropertiesFromTheContent() throws Exception
  {
    OrdDicom dicom = sample();
    // A newly made value has no UIDs until setProperties reads them from the content.
    assertNull(dicom.getSOPInstanceUid());
    dicom.setProperties();
    assertSampleProperties(dicom);
    assertEquals(SAMPLE.length(), dicom.getContentLength());
  }

  @Test
  public void looksUpAttributes() throws Exception
  {
    OrdDicom dicom = sample();
    assertEquals("Doe^Jane", dicom.getAttributeByTag("00100010", null));
    assertEquals("PID-0042", dicom.getAttributeByName("PatientID", null));
    // An attribute that the sample lacks gives null; only an unknown keyword raises an error, and
    // the message names it.
    assertNull(dicom.getAttributeByName("StudyDescription", null));
    try {
      dicom.getAttributeByName("NoSuchKeyword", null);
      fail();
    } catch (SQLException e) {
      assertTrue(e.getMessage().contains("NoSuchKeyword"));
    }
  }

  @Test
  public void extractsMetadataAndWritesItIntoAnotherObject() throws Exception
  {
    OrdDicom dicom = sample();
    OrdDicom dest = dicom(new byte[0]);
    // The renamed document goes into dest; the checks below expect the source object to keep
    // Doe^Jane.
    dicom.writeMetadata(renamed(dicom), dest);
    assertEquals("Roe^Richard", dest.getAttributeByName("PatientName", null));
    assertSampleProperties(dest);
    assertEquals("Doe^Jane", dicom.getAttributeByName("PatientName", null));

    OrdDicom copy = dicom(new byte[0]);
    // A null document copies the metadata as it stands.
    dicom.writeMetadata(null, copy);
    assertEquals("Doe^Jane", copy.getAttributeByName("PatientName", null));
    try {
      dicom.writeMetadata(document("<metadata><attribute"), dicom(new byte[0]));
      fail();
    } catch (SQLException expected) {
    }
  }

  @Test
  public void makesAnonymousCopies() throws Exception
  {
    OrdDicom dicom = sample();
    OrdDicom dest = dicom(new byte[0]);
    assertFalse(dicom.isAnonymous(null));
    dicom.makeAnonymous(null, dest, null);
    assertTrue(dest.isAnonymous(null));
    assertNull(dest.getAttributeByName("PatientID", null));
    // The UIDs are kept, so only the patient's data changes.
    assertSampleProperties(dest);
  }

  @Test
  public void checksConformance() throws Exception
  {
    assertTrue(sample().isConformanceValid(SECONDARY_CAPTURE));
    assertFalse(sample().isConformanceValid("1.2.840.10008.5.1.4.1.1.2"));
  }

  @Test
  public void makesAnImage() throws Exception
  {
    // The source's BLOB starts empty; the call fills it.
    OrdImage image = (OrdImage) OrdImage.getORADataFactory().create(database.newImage(), OracleTypes.STRUCT);
    // The same image object comes back, so the result is written into the object that was passed
    // in.
    assertSame(image, sample().processCopy("fileFormat=png", image));
    Object[] attributes = ((STRUCT) image.toDatum(null)).getAttributes();
    // Attributes 1 and 2 are height and width: the sample converts to a picture 6 wide and 4 high.
    assertEquals(4, attributes[1]);
    assertEquals(6, attributes[2]);
    assertEquals("image/png", attributes[7]);
    BLOB content = (BLOB) ((STRUCT) attributes[0]).getAttributes()[0];
    // Attribute 3, the content length, matches the bytes written into the source BLOB.
    assertEquals((long) (Integer) attributes[3], content.length());
    assertEquals(6, ImageIO.read(content.getBinaryStream()).getWidth());
    try {
      // A null command and, below, a null image both give error code 53200.
      sample().processCopy(null, image);
      fail();
    } catch (SQLException e) {
      assertEquals(53200, e.getErrorCode());
    }
    try {
      sample().processCopy("fileFormat=png", (OrdImage) null);
      fail();
    } catch (SQLException e) {
      assertEquals(53200, e.getErrorCode());
    }
  }

  @Test
  public void processesIntoABlob() throws Exception
  {
    BLOB blob = sample().processCopy("fileFormat=jpeg", (BLOB) null);
    BufferedImage picture = ImageIO.read(blob.getBinaryStream());
    assertEquals(6, picture.getWidth());
    assertEquals(4, picture.getHeight());
  }

  @Test
  public void processesIntoAnotherDicomObject() throws Exception
  {
    OrdDicom dicom = sample();
    OrdDicom dest = dicom(new byte[0]);
    // The four-argument form applies the metadata to dest and returns dest itself.
    assertSame(dest, dicom.processCopy("", "1", dest, renamed(dicom)));
    assertEquals("Roe^Richard", dest.getAttributeByName("PatientName", null));
    assertSampleProperties(dest);
    // With null metadata dest is rewritten from the sample again, so the original name returns.
    dicom.processCopy("", "1", dest, null);
    assertEquals("Doe^Jane", dest.getAttributeByName("PatientName", null));
  }

  @Test
  public void writesContentKeptInAFile() throws Exception
  {
    // A FILE source with no BLOB, only the directory name and the file name.
    STRUCT source = new STRUCT("ORDSYS.ORDDATASOURCE", database.getConnection(),
                               new Object[] { null, "FILE", "DICOMDIR", SAMPLE.getName(), null });
    OrdDicom dicom = (OrdDicom) OrdDicom.getORADataFactory().create(
      new STRUCT("ORDSYS.ORDDICOM", database.getConnection(), new Object[] { null, null, null, null, source, null, null, null, null }),
      OracleTypes.STRUCT);
    // The directory is registered only now, after the value is built; it only has to exist by the
    // time write resolves it through BFILENAME.
    database.createDirectory("DICOMDIR", SAMPLE.getParentFile());
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    dicom.write(out);
    // The bytes written out are the file's, read through the BFILE.
    assertArrayEquals(Files.readAllBytes(SAMPLE.toPath()), out.toByteArray());
  }

  @Test
  public void retriesOnAFreshConnectionWhenTheOneFromTheDataSourceBreaks() throws Exception
  {
    OrdDicom dicom = sample();
    Connection broken = broken();
    // The first connection is broken and the second works; the name still comes back, so the call
    // is retried on the second.
    dicom.setDataSource(dataSource(broken, database.getConnection()));
    assertEquals("Doe^Jane", dicom.getAttributeByName("PatientName", null));
    // The broken connection is closed before the retry.
    assertSame(broken, closed.get(0));

    OrdDataSource source = new OrdDataSource();
    source.setDataSource(dataSource(broken(), database.getConnection()));
    try {
      // The broken connection's failure reaches the caller unchanged, and the fresh connection is
      // not used.
      source._getBlob();
      fail();
    } catch (SQLException e) {
      assertEquals("connection broken", e.getMessage());
      // Two counts the connection closed in the first half as well as this one.
      assertEquals(2, closed.size());
    }
  }

  @Test
  public void closesTheConnectionItTookFromADataSourceWhenItLetsItGo() throws Exception
  {
    OrdDicom dicom = sample();
    // The connection handed out is a broken one; only close is needed from it here.
    dicom.setDataSource(dataSource(broken()));
    dicom.getConnection();
    // Setting the data source to null closes the connection taken from the old one.
    dicom.setDataSource(null);
    assertEquals(1, closed.size());

    OrdDataSource source = new OrdDataSource();
    source.setDataSource(dataSource(broken()));
    source.getConnection();
    // toDatum with a connection of its own also closes the connection taken from the data source,
    // making the count two.
    source.toDatum(database.getConnection());
    assertEquals(2, closed.size());
  }
}
