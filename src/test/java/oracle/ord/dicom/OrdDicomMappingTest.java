/*
 * Tests build ORDDICOM and ORDDATASOURCE STRUCTs by hand, mostly with no connection, and pass them
 * through the factories of OrdDicom, OrdDataSource and their Ref classes. They check the mapping
 * to Java and back, and reading UIDs, length, content and source fields. They also check loading
 * into and writing from local content, and the error codes for missing sources and null arguments.
 * _map is static, so entries a test puts into it stay for later tests in the same JVM.
 */
package oracle.ord.dicom;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.sql.BLOB;
import oracle.sql.REF;
import oracle.sql.STRUCT;
import org.junit.Test;
import standin.Database;

/** Jobs 1 to 5, 15 and 16 on values made as the database hands them over, with no database call. */
public class OrdDicomMappingTest
{
  /**
   * The path is relative, so tests must run from the project root.
   */
  static final File SAMPLE = new File("src/test/resources/sample.dcm");
  final Database database = new Database();

  static STRUCT source(String type, String location, String name, byte[] content)
  {
    return new STRUCT("ORDSYS.ORDDATASOURCE", null, new Object[] { new BLOB(content), type, location, name, null });
  }

  /**
   * Slots 0 to 3 hold the four UIDs 1.1 to 1.4, slot 4 the source, slot 6 the content length; the
   * rest stay null. The null connection makes isConnectionNull true.
   */
  static STRUCT dicomStruct(STRUCT source, Integer length)
  {
    return new STRUCT("ORDSYS.ORDDICOM", null,
                      new Object[] { "1.1", "1.2", "1.3", "1.4", source, null, length, null, null });
  }

  static OrdDicom dicom(STRUCT struct) throws SQLException
  {
    return (OrdDicom) OrdDicom.getORADataFactory().create(struct, OracleTypes.STRUCT);
  }

  /** Whether this process holds the file open, as Linux lists its open files in /proc/self/fd. */
  static boolean isOpen(File file) throws IOException
  {
    // Each entry is a link to a file this process has open; the canonical path resolves the link,
    // so a match means a descriptor is still open.
    for (File fd : new File("/proc/self/fd").listFiles())
      if (fd.getCanonicalPath().equals(file.getCanonicalPath()))
        return true;
    return false;
  }

  @Test
  public void mapsValuesToJavaAndBack() throws Exception
  {
    STRUCT source = source("LOCAL", null, null, new byte[] { 1, 2 });
    STRUCT struct = dicomStruct(source, 2);
    assertTrue(OrdDicomBase.getORADataFactory().create(struct, OracleTypes.STRUCT) instanceof OrdDicom);
    // Both factory getters of the base class make OrdDicom objects.
    assertTrue(OrdDicomBase.getFactory().create(struct, OracleTypes.STRUCT) instanceof OrdDicom);
    STRUCT back = (STRUCT) dicom(struct).toDatum(database.getConnection());
    assertEquals("ORDSYS.ORDDICOM", back.getSQLTypeName());
    assertEquals("1.1", back.getAttributes()[0]);
    STRUCT backSource = (STRUCT) back.getAttributes()[4];
    assertEquals("ORDSYS.ORDDATASOURCE", backSource.getSQLTypeName());
    // The same BLOB object comes back after the round trip, not a copy of it.
    assertSame(source.getAttributes()[0], backSource.getAttributes()[0]);

    OrdDataSource mapped = (OrdDataSource) OrdDataSource.getFactory().create(source, OracleTypes.STRUCT);
    assertEquals("LOCAL", mapped.getSrctype());
    // The data source comes back with the same attributes in the same order.
    assertArrayEquals(source.getAttributes(), ((STRUCT) mapped.toDatum(database.getConnection())).getAttributes());
  }

  @Test
  public void findsTypesKnownOnlyByTheirShortNameAndRefusesUnknownOnes() throws Exception
  {
    // With only the short name registered, the test expects MEDIA.ORDDICOM to be found by the part
    // after the dot and then kept under its full name.
    OrdDicomBase._map.put("ORDDICOM", OrdDicom.getORADataFactory());
    assertTrue(dicom(new STRUCT("MEDIA.ORDDICOM", null, new Object[9])) instanceof OrdDicom);
    assertTrue(OrdDicomBase._map.containsKey("MEDIA.ORDDICOM"));
    OrdDataSource._map.put("ORDDATASOURCE", OrdDataSource.getORADataFactory());
    assertNotNull(OrdDataSource.getORADataFactory().create(new STRUCT("MEDIA.ORDDATASOURCE", null, new Object[5]), 0));

    try {
      // A type with no mapping is refused, and the message names it.
      dicom(new STRUCT("ORDSYS.ORDIMAGE", null, new Object[9]));
      fail();
    } catch (SQLException e) {
      assertTrue(e.getMessage().contains("ORDSYS.ORDIMAGE"));
    }
    try {
      // A name with no schema part and no entry is refused too.
      OrdDataSource.getORADataFactory().create(new STRUCT("NOSCHEMA", null, new Object[5]), 0);
      fail();
    } catch (SQLException e) {
      assertTrue(e.getMessage().contains("NOSCHEMA"));
    }
  }

  @Test
  public void mapsRefs() throws Exception
  {
    STRUCT source = source("LOCAL", null, null, new byte[0]);
    REF dicomRef = new REF(dicomStruct(source, null));
    OrdDicomRef ref = (OrdDicomRef) OrdDicomRef.getFactory().create(dicomRef, OracleTypes.REF);
    // toDatum returns the very REF that was wrapped, directly and after cast.
    assertSame(dicomRef, ref.toDatum(database.getConnection()));
    assertSame(dicomRef, OrdDicomRef.cast(ref).toDatum(database.getConnection()));
    OrdDicom value = ref.getValue();
    assertEquals("1.1", value.getSOPInstanceUid());
    value.set_SOPInstanceUid("9.9");
    // setValue writes the changed value back into the REF's STRUCT, where slot 0 now holds 9.9.
    ref.setValue(value);
    assertEquals("9.9", dicomRef.getSTRUCT().getAttributes()[0]);
    // A null REF gives null, not a wrapper.
    assertNull(OrdDicomRef.getORADataFactory().create(null, OracleTypes.REF));

    REF sourceRef = new REF(source);
    OrdDataSourceRef ds = (OrdDataSourceRef) OrdDataSourceRef.getFactory().create(sourceRef, OracleTypes.REF);
    assertSame(sourceRef, OrdDataSourceRef.cast(ds).toDatum(database.getConnection()));
    OrdDataSource dsValue = ds.getValue();
    dsValue.setSrctype("FILE");
    ds.setValue(dsValue);
    assertEquals("FILE", sourceRef.getSTRUCT().getAttributes()[1]);
    assertNull(OrdDataSourceRef.getORADataFactory().create(null, OracleTypes.REF));
  }

  @Test
  public void readsIdentifiersAndSize() throws Exception
  {
    OrdDicom dicom = dicom(dicomStruct(source("LOCAL", null, null, new byte[0]), 570));
    assertEquals("1.1", dicom.getSOPInstanceUid());
    assertEquals("1.2", dicom.getSOPClassUid());
    assertEquals("1.3", dicom.getStudyInstanceUid());
    assertEquals("1.4", dicom.getSeriesInstanceUid());
    assertEquals(570, dicom.getContentLength());
    // A null length attribute reads as 0.
    assertEquals(0, dicom(dicomStruct(null, null)).getContentLength());
  }

  @Test
  public void readsContentAndItsSource() throws Exception
  {
    // Mixed case Local still counts as local, so the type is compared without regard to case.
    STRUCT local = source("Local", null, null, new byte[] { 7 });
    OrdDicom dicom = dicom(dicomStruct(local, 1));
    assertSame(local.getAttributes()[0], dicom.getContent());
    assertSame(local.getAttributes()[0], dicom.getBlobContent());
    assertTrue(dicom.isLocal());

    OrdDicom file = dicom(dicomStruct(source("FILE", "DICOMDIR", "a.dcm", new byte[0]), null));
    assertEquals("FILE", file.getSourceType());
    assertEquals("DICOMDIR", file.getSourceLocation());
    assertEquals("a.dcm", file.getSourceName());
    assertEquals("FILE://DICOMDIR/a.dcm", file.getSourceInformation());
    assertFalse(file.isLocal());
    // A null source type is not local and raises no error.
    assertFalse(dicom(dicomStruct(source(null, null, null, new byte[0]), null)).isLocal());

    OrdDicom none = dicom(dicomStruct(null, null));
    try {
      none.getBlobContent();
      fail();
    } catch (SQLException e) {
      // With no source the two calls give different codes, one of them negative.
      assertEquals(-53211, e.getErrorCode());
    }
    try {
      none.isLocal();
      fail();
    } catch (SQLException e) {
      assertEquals(53217, e.getErrorCode());
    }
  }

  @Test
  public void loadsContentIntoLocalSourcesOnly() throws Exception
  {
    // The BLOB starts non-empty, so the checks below show the old content is replaced in full.
    OrdDicom dicom = dicom(database.newDicom(new byte[1000]));
    assertTrue(dicom.loadContent(SAMPLE, false));
    // The file must be closed again once loading is done.
    assertFalse(isOpen(SAMPLE));
    assertEquals(SAMPLE.length(), dicom.getContent().length());
    assertArrayEquals(Files.readAllBytes(SAMPLE.toPath()), dicom.getContent().getBytes(1, (int) SAMPLE.length()));
    // With false as the second argument no properties are set, so the UID stays null.
    assertNull(dicom.getSOPInstanceUid());

    OrdDicom remote = dicom(dicomStruct(source("FILE", "DICOMDIR", "a.dcm", new byte[] { 9 }), null));
    // A FILE source refuses the load, and its one byte of content stays as it was.
    assertFalse(remote.loadContent(new ByteArrayInputStream(new byte[] { 1 }), false));
    assertEquals(1, remote.getContent().length());
  }

  @Test
  public void writesLocalContent() throws Exception
  {
    OrdDicom dicom = dicom(database.newDicom(new byte[] { 4, 5, 6 }));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    dicom.write(out);
    assertArrayEquals(new byte[] { 4, 5, 6 }, out.toByteArray());
    try {
      // A null stream gives error code 53200.
      dicom.write(null);
      fail();
    } catch (SQLException e) {
      assertEquals(53200, e.getErrorCode());
    }
  }

  @Test
  public void tellsWhetherItHasAConnection() throws Exception
  {
    assertTrue(dicom(dicomStruct(null, null)).isConnectionNull());
    assertFalse(dicom(database.newDicom(new byte[0])).isConnectionNull());
  }
}
