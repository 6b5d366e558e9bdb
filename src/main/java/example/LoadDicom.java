package example;

import java.io.File;

import oracle.jdbc.OracleTypes;
import oracle.ord.dicom.OrdDicom;
import standin.Database;

/**
 * Loads a DICOM file into a new ORDSYS.ORDDICOM value on the stand-in database and prints its
 * UIDs, its content length and the patient's name.
 * Usage: LoadDicom FILE
 */
public class LoadDicom
{
  /**
   * Takes the file path as args[0]; with no argument it throws before anything prints.
   */
  public static void main(String[] args) throws Exception
  {
    Database database = new Database();
    // Starts from an empty local source, the only kind loadContent writes into.
    OrdDicom dicom = (OrdDicom) OrdDicom.getORADataFactory()
      .create(database.newDicom(new byte[0]), OracleTypes.STRUCT);
    // true also sets the UIDs and length from the content; with false the UIDs below would print
    // null.
    dicom.loadContent(new File(args[0]), true);
    System.out.println("SOP Instance UID:    " + dicom.getSOPInstanceUid());
    System.out.println("SOP Class UID:       " + dicom.getSOPClassUid());
    System.out.println("Study Instance UID:  " + dicom.getStudyInstanceUid());
    System.out.println("Series Instance UID: " + dicom.getSeriesInstanceUid());
    System.out.println("Content length:      " + dicom.getContentLength());
    System.out.println("PatientName:         " + dicom.getAttributeByName("PatientName", null));
  }
}
