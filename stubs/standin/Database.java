// Stand-in for the database server: it runs the calls that the library sends for the
// ORDSYS.ORDDICOM methods, on the DICOM content in the object's local source BLOB, with pixelmed.
// It answers through a connection and statements made as java.lang.reflect.Proxy, and only the
// methods that the library calls.
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.pixelmed.dicom.Attribute;
import com.pixelmed.dicom.AttributeList;
import com.pixelmed.dicom.AttributeTag;
import com.pixelmed.dicom.DicomInputStream;
import com.pixelmed.dicom.TagFromName;
import com.pixelmed.dicom.TransferSyntax;
import com.pixelmed.display.SourceImage;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.driver.OracleConnection;
import oracle.sql.BFILE;
import oracle.sql.BLOB;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;
import oracle.xdb.XMLType;

public class Database
{
  static final String METADATA_NAMESPACE = "http://xmlns.oracle.com/ord/dicom/metadata_1_0";
  /** The attributes that identify the patient: MAKEANONYMOUS empties them. */
  static final AttributeTag[] PATIENT_TAGS =
    { TagFromName.PatientName, TagFromName.PatientID, TagFromName.PatientBirthDate };

  private final Map<String, File> directories = new HashMap<>();
  private final OracleConnection connection = (OracleConnection) Proxy.newProxyInstance(
    OracleConnection.class.getClassLoader(), new Class<?>[] { OracleConnection.class },
    (proxy, method, args) -> {
      // Only prepareCall is answered; close, commit and every other method throw, unlike a real
      // connection.
      if (!method.getName().equals("prepareCall"))
        throw new UnsupportedOperationException(method.getName());
      return Proxy.newProxyInstance(OracleCallableStatement.class.getClassLoader(),
        new Class<?>[] { OracleCallableStatement.class }, new Call((String) args[0]));
    });

  public OracleConnection getConnection()
  {
    return connection;
  }

  /** A new ORDSYS.ORDDICOM value whose source is local and holds the given bytes. */
  public STRUCT newDicom(byte[] content)
  {
    STRUCT source = new STRUCT("ORDSYS.ORDDATASOURCE", connection,
                               new Object[] { new BLOB(content), "LOCAL", null, null, null });
    return new STRUCT("ORDSYS.ORDDICOM", connection,
                      new Object[] { null, null, null, null, source, null, null, null, null });
  }

  /** A new, empty ORDSYS.ORDIMAGE value whose source is local. */
  public STRUCT newImage()
  {
    Object[] attributes = new Object[8];
    attributes[0] = new STRUCT("ORDSYS.ORDSOURCE", connection, new Object[] { new BLOB(new byte[0]) });
    return new STRUCT("ORDSYS.ORDIMAGE", connection, attributes);
  }

  /** Names the folder behind a directory name, as CREATE DIRECTORY does. */
  public void createDirectory(String name, File folder)
  {
    directories.put(name, folder);
  }

  /** One prepared call: its binds, and after it runs, its results in the same positions. */
  private class Call implements InvocationHandler
  {
    private final String sql;
    private final Map<Integer, Object> values = new HashMap<>();
    private final Map<Integer, Integer> types = new HashMap<>();

    Call(String sql)
    {
      this.sql = sql;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Exception
    {
      switch (method.getName()) {
        case "setORAData":
          values.put((Integer) args[0], ((ORAData) args[1]).toDatum(connection));
          return null;
        case "setString":
        case "setBlob":
          values.put((Integer) args[0], args[1]);
          return null;
        case "setNull":
          values.put((Integer) args[0], null);
          return null;
        case "registerOutParameter":
          types.put((Integer) args[0], (Integer) args[1]);
          return null;
        case "close":
          // Closing a statement does nothing here.
          return null;
        case "execute":
          run();
          return false;
        case "executeUpdate":
          run();
          return 0;
        case "getORAData":
          return ((ORADataFactory) args[1]).create((Datum) values.get(args[0]), types.get(args[0]));
        case "getInt":
          return values.get(args[0]) == null ? 0 : (Integer) values.get(args[0]);
        case "getString":
        case "getBlob":
        case "getBFILE":
          return values.get(args[0]);
        default:
          throw new UnsupportedOperationException(method.getName());
      }
    }

    private STRUCT dicom(int index)
    {
      return (STRUCT) values.get(index);
    }

    private void run() throws SQLException
    {
      Matcher call = Pattern.compile("(\\w+)\\s*\\(").matcher(sql);
      // Picks the procedure by the first word that comes before an opening parenthesis,
      // upper-cased; the rest of the SQL text is not run as it would be on a server, and arguments
      // are read only from the bind positions.
      String name = call.find() ? call.group(1).toUpperCase() : sql;
      try {
        switch (name) {
          case "SETPROPERTIES":
            values.put(1, withProperties(dicom(1), read(dicom(1)), content(dicom(1)).length()));
            break;
          case "GETATTRIBUTEBYTAG":
            values.put(1, valueOf(read(dicom(2)), tag((String) values.get(3))));
            break;
          case "GETATTRIBUTEBYNAME":
            AttributeTag named = AttributeList.getDictionary().getTagFromName((String) values.get(3));
            if (named == null)
              throw new SQLException("unknown attribute name " + values.get(3));
            values.put(1, valueOf(read(dicom(2)), named));
            break;
          case "EXTRACTMETADATA":
            values.put(1, metadata(read(dicom(2))));
            break;
          case "WRITEMETADATA":
            values.put(3, store(dicom(3), withMetadata(read(dicom(1)), (XMLType) values.get(2))));
            break;
          case "MAKEANONYMOUS":
            AttributeList list = read(dicom(1));
            // Ignores the anonymity document and the destination UID arguments and empties only
            // the three tags in PATIENT_TAGS; on the server, makeAnonymous follows an anonymity
            // document.
            for (AttributeTag patient : PATIENT_TAGS)
              list.replaceWithZeroLengthIfPresent(patient);
            values.put(3, store(dicom(3), list));
            break;
          case "ISANONYMOUS":
            AttributeList anonymous = read(dicom(2));
            int none = 1;
            for (AttributeTag patient : PATIENT_TAGS)
              if (valueOf(anonymous, patient) != null)
                none = 0;
            values.put(1, none);
            break;
          case "ISCONFORMANCEVALID":
            AttributeList conformance = read(dicom(2));
            // Compares the argument with the SOP Class UID and checks that the three other UIDs
            // are present; the server instead checks the content against a named constraint rule.
            boolean valid = values.get(3) != null
              && values.get(3).equals(valueOf(conformance, TagFromName.SOPClassUID))
              && valueOf(conformance, TagFromName.SOPInstanceUID) != null
              && valueOf(conformance, TagFromName.StudyInstanceUID) != null
              && valueOf(conformance, TagFromName.SeriesInstanceUID) != null;
            values.put(1, valid ? 1 : 0);
            break;
          case "PROCESSCOPY":
            processCopy();
            break;
          case "BFILENAME":
            File folder = directories.get(values.get(2));
            if (folder == null)
              throw new SQLException("unknown directory " + values.get(2));
            values.put(1, new BFILE(new File(folder, (String) values.get(3))));
            break;
          default:
            // Any other procedure name fails here instead of running.
            throw new SQLException("not known to the stand-in database: " + sql);
        }
      } catch (SQLException e) {
        throw e;
      } catch (Exception e) {
        throw new SQLException(e.toString(), e);
      }
    }

    /** The three forms: into a BLOB, into another DICOM object, and the block into an image. */
    private void processCopy() throws Exception
    {
      if (values.containsKey(5)) {
        values.put(4, store(dicom(4), withMetadata(read(dicom(1)), (XMLType) values.get(5))));
      } else if (sql.toUpperCase().contains("ORDSYS.ORDIMAGE")) {
        STRUCT image = dicom(2);
        Object[] attributes = image.getAttributes().clone();
        STRUCT source = (STRUCT) attributes[0];
        String format = format((String) values.get(3));
        BufferedImage picture = picture(read(dicom(1)));
        attributes[3] = write(picture, format, (Blob) source.getAttributes()[0]);
        attributes[1] = picture.getHeight();
        attributes[2] = picture.getWidth();
        attributes[4] = format;
        attributes[7] = ImageIO.getImageWritersByFormatName(format).next()
                          .getOriginatingProvider().getMIMETypes()[0];
        values.put(4, new STRUCT(image.getSQLTypeName(), connection, attributes));
      } else {
        Blob blob = values.get(3) == null ? new BLOB(new byte[0]) : (Blob) values.get(3);
        write(picture(read(dicom(1))), format((String) values.get(2)), blob);
        values.put(3, blob);
      }
    }
  }

  static BLOB content(STRUCT dicom)
  {
    return (BLOB) ((STRUCT) dicom.getAttributes()[4]).getAttributes()[0];
  }

  static AttributeList read(STRUCT dicom) throws Exception
  {
    AttributeList list = new AttributeList();
    list.read(new DicomInputStream(content(dicom).getBinaryStream()));
    return list;
  }

  /** dest's content becomes the list written as a DICOM file; its properties are set from it. */
  static STRUCT store(STRUCT dest, AttributeList list) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    list.write(out, TransferSyntax.ExplicitVRLittleEndian, true, true);
    replace(content(dest), out.toByteArray());
    return withProperties(dest, list, out.size());
  }

  static void replace(Blob blob, byte[] data) throws SQLException
  {
    blob.truncate(0);
    blob.setBytes(1, data);
  }

  static STRUCT withProperties(STRUCT dicom, AttributeList list, long length) throws Exception
  {
    Object[] attributes = dicom.getAttributes().clone();
    attributes[0] = valueOf(list, TagFromName.SOPInstanceUID);
    attributes[1] = valueOf(list, TagFromName.SOPClassUID);
    attributes[2] = valueOf(list, TagFromName.StudyInstanceUID);
    attributes[3] = valueOf(list, TagFromName.SeriesInstanceUID);
    attributes[6] = (int) length;
    return new STRUCT(dicom.getSQLTypeName(), dicom.getJavaSqlConnection(), attributes);
  }

  /** The tag written as 8 hex digits, group then element. */
  static AttributeTag tag(String hex)
  {
    return new AttributeTag(Integer.parseInt(hex.substring(0, 4), 16), Integer.parseInt(hex.substring(4), 16));
  }

  /** The attribute's values joined by a backslash; null when it is absent or holds no value. */
  static String valueOf(AttributeList list, AttributeTag tag)
  {
    return Attribute.getDelimitedStringValuesOrNull(list, tag);
  }

  /** One element a top-level attribute (tag, keyword, value); meta header and pixel data left out. */
  static XMLType metadata(AttributeList list) throws Exception
  {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    Element root = doc.createElementNS(METADATA_NAMESPACE, "metadata");
    doc.appendChild(root);
    for (Attribute a : list.values()) {
      AttributeTag tag = a.getTag();
      if (tag.getGroup() == 0x0002 || tag.equals(TagFromName.PixelData))
        continue;
      Element e = doc.createElementNS(METADATA_NAMESPACE, "attribute");
      e.setAttribute("tag", String.format("%04X%04X", tag.getGroup(), tag.getElement()));
      String keyword = AttributeList.getDictionary().getNameFromTag(tag);
      if (keyword != null)
        e.setAttribute("keyword", keyword);
      e.setTextContent(a.getDelimitedStringValuesOrEmptyString());
      root.appendChild(e);
    }
    StringWriter text = new StringWriter();
    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(text));
    return new XMLType(text.toString());
  }

  /** Sets every attribute that the document names to its value; a null document names none. */
  static AttributeList withMetadata(AttributeList list, XMLType doc) throws Exception
  {
    if (doc == null)
      return list;
    String text = doc.getClobVal().getSubString(1, (int) doc.getClobVal().length());
    NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new InputSource(new StringReader(text))).getElementsByTagName("attribute");
    for (int i = 0; i < elements.getLength(); i++) {
      Element e = (Element) elements.item(i);
      list.replace(tag(e.getAttribute("tag")), e.getTextContent());
    }
    return list;
  }

  /** The first frame, in 8-bit gray. */
  static BufferedImage picture(AttributeList list) throws Exception
  {
    BufferedImage frame = new SourceImage(list).getBufferedImage(0);
    BufferedImage gray = new BufferedImage(frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
    gray.createGraphics().drawImage(frame, 0, 0, null);
    return gray;
  }

  /** The format that the command names as fileFormat=NAME. */
  static String format(String cmd) throws SQLException
  {
    Matcher m = Pattern.compile("fileFormat\\s*=\\s*(\\w+)", Pattern.CASE_INSENSITIVE).matcher(cmd);
    if (!m.find() || !ImageIO.getImageWritersByFormatName(m.group(1)).hasNext())
      throw new SQLException("no image format that can be written in: " + cmd);
    return m.group(1).toLowerCase();
  }

  /** Writes the image into the BLOB and gives its length. */
  static int write(BufferedImage picture, String format, Blob blob) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(picture, format, out);
    replace(blob, out.toByteArray());
    return out.size();
  }
}
