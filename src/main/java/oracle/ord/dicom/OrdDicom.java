package oracle.ord.dicom;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.ord.im.OrdImage;
import oracle.ord.im.OrdMediaUtil;
import oracle.sql.BFILE;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.xdb.XMLType;

/** OrdDicom provides support for storing, accessing, processing, and
	 * operating on multi-media DICOM data.
*/
public class OrdDicom extends OrdDicomBase
{
  private static final OrdDicom
  _OrdDicomFactory = new OrdDicom();

  /**
	 * getORADataFactory returns the shared OrdDicom factory.
	 * @return ORADataFactory
	 */
  public static ORADataFactory getORADataFactory()
  {
    return _OrdDicomFactory;
  }

  /*****************************************************************************

			creates a new OrdDicom from a database value

 *****************************************************************************/
  protected ORAData createExact(Datum d, int sqlType)
  throws SQLException
  {
    // Each database value gets a fresh OrdDicom; the shared factory instance itself is never
    // filled.
    return create(new OrdDicom() , d, sqlType);
  }


  private OrdDicom()
  {
    super();
  }

  private void copyStruct(OrdDicomBase dicom)
  throws SQLException
  {
    _struct = dicom._struct;
  }

  private OrdDataSource getSetSource()
  throws SQLException
  {
    // Writes the source back to itself before returning it, so callers get the source as it is
    // stored in this object's struct.
    super.set_Source( super.get_Source() );
    return super.get_Source();
  }

  private OrdDataSource getSource()
  throws SQLException
  {
    return super.get_Source();
  }


  /*****************************************************************************

			                     get methods

	 *****************************************************************************/

  public String getStudyInstanceUid()
  	      throws SQLException
  	    {
  	      return super.get_StudyInstanceUid();
  	    }
  public String getSeriesInstanceUid()
  	      throws SQLException
  	    {
  	      return super.get_SeriesInstanceUid();
  	    }


  public String getSOPInstanceUid()
  	      throws SQLException
  	    {
  	      return super.get_SOPInstanceUid();
  	    }


  public String getSOPClassUid()
  	     throws SQLException
  	   {
  	     return super.get_SOPClassUid();
  	   }


  public int getContentLength()
  	     throws SQLException
  	   {
  	     Integer contentLength = super.get_ContentLength();
  	     // A null length in the database is reported as 0.
  	     if ( contentLength != null)
  	       return contentLength.intValue();
  	     else
  	       return 0;
  	   }


  /**
    * Returns the content of the DICOM object as an Oracle BLOB.
    * @throws SQLException if invalid object
    */
  public oracle.sql.BLOB getContent()
  throws SQLException
  {
    return (oracle.sql.BLOB) getBlobContent() ;
  }

	/**
     * Returns the content of the DICOM object in a BLOB instance
     * @throws SQLException if invalid object
     */
	public java.sql.Blob getBlobContent()
	  throws SQLException
	{
	  // The source is fetched and set twice; a null source fails with vendor code -53211, unlike
	  // the positive codes used elsewhere.
	  OrdDataSource source = getSetSource() ;
	  if ( source == null )
	    throw new SQLException("invalid Dicom object",null, -53211) ;
	  else
	  {
	    return getSetSource().getLocaldata() ;
	  }
	}

  public String getSourceInformation()
  	                throws SQLException
  	              {
  	                return  getSourceType()+"://"+ getSourceLocation()+"/"+getSourceName();
  	              }


  public String getSourceType()
  	               throws SQLException
  	             {
  	               // Throws NullPointerException if the object has no source, as do the location
  	               // and name getters.
  	               return getSource().getSrctype();
  	             }


  public String getSourceLocation()
  	                throws SQLException
  	             {
  	                return getSource().getSrclocation();
  	             }


  public String getSourceName()
  	          throws SQLException
  	         {
  	           return getSource().getSrcname();
  	         }

   public boolean isLocal()
    throws SQLException
  {
    OrdDataSource s = getSource();
	// A missing source is an error here, but a missing source type just means not local.
	if ( s == null )
	  throw new SQLException("null data source", null, 53217) ;
	
    String type = s.getSrctype();
	if ( type == null )
	  return false ;
	
    // The comparison ignores case, so "LOCAL" and "Local" also count as local.
    if(type.equalsIgnoreCase("local"))
      return true;
    else
      return false;
  }

  public void setProperties()
  throws SQLException
  {
    OrdDicomBase o = super._setProperties();
    // The base call returns a new object; its struct is adopted so this instance reflects the
    // computed properties.
    copyStruct(o);
  }

  public XMLType extractMetadata(
                                   String strDocCont,
                                   String tableName)
  	     throws SQLException
  	   {
  	     return super._extractMetadata(strDocCont , tableName);
  	   }


  public String getAttributeByName(
                                  String name,
                                  String tableName)
  	         throws SQLException
  	       {
  			
  	         return super._getAttributeByName(name, tableName);
  	       }


  public String getAttributeByTag(
                                  String tag,
                                  String tableName)
  	         throws SQLException
  	       {
  	         return super._getAttributeByTag(tag, tableName);
  	       }



  /*****************************************************************************

			                     save methods

	 *****************************************************************************/
  public void writeMetadata (XMLType desc, OrdDicom dest)
  throws SQLException
  {

    // The base call takes a one-element array so it can replace the destination; the result is
    // then copied back into dest.
    OrdDicom[] tmp = new OrdDicom[1];
    tmp[0] = dest;
    XMLType tmpdesc = null;
    if (desc != null)
      tmpdesc = XMLType.createXML(this.getConnection(), desc.getClobVal(),
                                "http://xmlns.oracle.com/ord/dicom/metadata_1_0",
                                true, true);

    super._writeMetadata(tmpdesc, tmp);
    dest.copyStruct(tmp[0]);
  }



  /*****************************************************************************

			                     process methods

	*****************************************************************************/

  public OrdImage processCopy(String cmd, OrdImage dest)
  throws SQLException
  {
    // Vendor code 53200 marks bad arguments.
    if (cmd == null)
      throw new SQLException("Command is null", null, 53200);

    if (dest == null)
      throw new SQLException("Destination image is null", null, 53200);

    // call image method on dicom object with a temporary output buffer
    OracleCallableStatement cstmt = null;
    OrdImage outImg = dest;
    // The PL/SQL block binds the DICOM object and the destination image, runs processCopy, and
    // returns the modified image as parameter 4.
    String SQLStr =
      " DECLARE  obj     ORDSYS.ORDDicom;  destObj ORDSYS.ORDImage;  BEGIN  obj := ?; destObj := ?; obj.processCopy(?, destObj); "
      +" ? := destObj; "
      +" END ; ";
    try
    {
      cstmt = (OracleCallableStatement) getConnection().prepareCall(SQLStr);

      // Bind the OrdDicom object
      cstmt.setORAData(1, this);
      cstmt.setORAData(2, outImg);
      cstmt.setString(3, cmd);
      // Register the result
      cstmt.registerOutParameter(4, OracleTypes.STRUCT, "ORDSYS.ORDIMAGE");
      // Execute and retrieve the result
      cstmt.execute();
      outImg = (OrdImage) cstmt.getORAData(4, OrdImage.getORADataFactory());
    }
    finally
    {
      // Closes the statement even when execute fails.
      if (cstmt != null) cstmt.close();
    }
    // dest keeps its identity but takes the struct returned by the database.
    dest.copyStruct(outImg);
    return dest;
  }


  public OrdDicom processCopy(String cmd,
                              String frames,
                              OrdDicom dest,
                              XMLType desc)
  	            throws SQLException
  	          {
  	            OrdDicom[] tmp = new OrdDicom[1];
		   		tmp[0] = dest;

				XMLType tmpdesc = null;
		    	  if (desc != null){
		    	    // Same schema rebuild as in writeMetadata; a null desc is passed through as
		    	    // null.
		    	    tmpdesc =  XMLType.createXML(this.getConnection(), desc.getClobVal(), "http://xmlns.oracle.com/ord/dicom/metadata_1_0",true,true);
		          }

  	            super._processCopy(cmd, frames, tmp, tmpdesc);

  	            dest.copyStruct(tmp[0]);
  	            return dest;
  	          }


  public oracle.sql.BLOB processCopy(String cmd,
                                     oracle.sql.BLOB dest)
  	            throws SQLException
  	          {
  	      	    return (oracle.sql.BLOB) processCopyToBlob(cmd, dest);
  	          }



  /**
     * Processes the DICOM object according to a specified command string and
     * saves the result to the specified java.sql.BLOB instance.
     *
     * @param cmdstring  The command to be processed.
     * @param destination  The java.sql.BLOB instance to store the processed DICOM object.
     * @throws SQLException on error.
   */
  public java.sql.Blob processCopyToBlob(String cmdstring, java.sql.Blob destination)
  throws SQLException
  {
    java.sql.Blob[] out = new java.sql.Blob[1];
    out[0] = destination;
    // The base call may replace the BLOB, so the array element is returned rather than the
    // argument.
    super._processCopy(cmdstring, out);
    return out[0] ;
  }

  public void makeAnonymous(String repType,
                            OrdDicom   dest,
                            String  ocrId)

    throws SQLException
  {

    OrdDicom[] tmp = new OrdDicom[1];
    tmp[0] = dest;
    super._makeAnonymous(repType, tmp, ocrId);
    // The anonymized result replaces dest's struct; dest must not be null.
    dest.copyStruct(tmp[0]);
  }

  public boolean isAnonymous(String repType)
    throws SQLException
  {
    Integer res = super._isAnonymous(repType);
    // Only a result of exactly 1 counts as anonymous; null or any other value means not anonymous.
    if (res == null)
      return false;
    else if (res.intValue() == 1)
      return true;
    else
      return false;
  }

  public boolean isConformanceValid(String sopClassUid)
    throws SQLException
  { boolean valid;
	Integer v=super._isConformanceValid(sopClassUid) ;
    // Only 1 means valid; null and any other value mean invalid.
    if ( v != null && v.intValue() == 1)
    	valid = true ;
    else
    	valid = false ;
    return  valid;
  }

  /**
   * Load image data from a file and optionally update the metadata.
   *
   * @param imageFile  file to read data from
   * @param init     true: initialize metadata
   * @return         true: content loaded; false: not loaded
   * @throws SQLException on error
   * @throws IOException on error reading the image data from the file
   */
  public boolean loadContent(File imageFile, boolean init)
    throws SQLException, IOException
  {

    FileInputStream fileStream = new FileInputStream(imageFile) ;
    try {
      return loadContent (fileStream, init) ;
    } finally {
      fileStream.close();
    }
  }
  /**
   * Load image data from an input stream and optionally update the metadata.
   *
   * @param input    input stream to read data
   * @param init     true: initialize metadata
   * @return         true: content loaded; false: not loaded
   * @throws SQLException on error
   * @throws IOException on error reading the image data from the input stream
   */
  public boolean loadContent(InputStream input, boolean init)
    throws SQLException, IOException
  {
    boolean status;

    // Remote sources are never loaded; false is returned and nothing is changed.
    if (isLocal())
    {
      status = OrdMediaUtil.loadDataFromInputStream(input, getContent());
      // Metadata is refreshed only after the data is in the BLOB, so it is read from the new
      // content.
      if (init)
        setProperties();
    }
    else
    {
      status = false;
    }

    return status;
  }
  
  
  public void write(OutputStream outputStream) throws SQLException, IOException {
	  
	  if (outputStream == null)
		  throw new SQLException("null OutputStream", null, 53200);
	  
	  InputStream inStream = null;
	  if ( isLocal() ){
		  Blob content = this.getContent();
		  if (content == null)
			  throw new SQLException("null BLOB content", null, 53217);
		  inStream = content.getBinaryStream();
		  if ( inStream == null )
			  throw new SQLException("null inputStream in BLOB", null, 53217);
		  
		  OrdMediaUtil.write(inStream, outputStream);	  
		  
	  } else {	// get the appplication data from the data source

		  // Remote content is read through a BFILE built from the source location (directory) and
		  // name.
		  String SQLStr = " DECLARE  destObj BFILE;  BEGIN  ? := bfilename(?, ?);  END ; ";
		  OracleCallableStatement cstmt = null;		  
		  BFILE destObj =null;
		  
		  try {
			  cstmt =(OracleCallableStatement) getConnection().prepareCall(SQLStr);
			  
			  // Register the BFILE result and bind the source location and name
			  cstmt.registerOutParameter(1, OracleTypes.BFILE);
			  cstmt.setString(2, this.getSourceLocation());
			  cstmt.setString(3, this.getSourceName());			  
			  
			  // Execute and retrieve the result
			  cstmt.execute();
			  destObj = cstmt.getBFILE(1);
		  } finally {
			  if (cstmt != null)
				  cstmt.close();
		  }
		  
		  if ( destObj == null )
			  throw new SQLException("null BFILE content", null, 53217);
		  // The file must be opened before reading, and is closed even if the copy throws.
		  destObj.openFile();
		  try {
			  inStream = destObj.getBinaryStream();
			  if ( inStream == null )
				  throw new SQLException("null inputStream in BFILE", null, 53217);
			  
			  OrdMediaUtil.write(inStream, outputStream);	
		  } finally {
			  destObj.closeFile();
		  }
	  }
	  
  }

  public boolean isConnectionNull() 
  throws SQLException
  {
    // Compares with null explicitly; throws if getConnection itself fails.
    if( this.getConnection() == null)
    	return true;
    else 
    	return false;
  }  
}
