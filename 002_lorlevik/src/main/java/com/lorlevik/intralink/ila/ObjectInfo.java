/*
 * Wraps a native database object through a numeric handle and resolves the concrete wrapper class
 * for each numeric object type code. The static factories map a type code to a class by name in
 * the ila package and then the ilda package. They then reflectively call that class's static
 * createByKey or getObjectByKey, or its constructor that takes an ILAppObject. The instance
 * accessors forward the inherited Handle to static native ccall_ methods, and nearly all of them
 * hold the shared DBSynch.synch lock while doing so. toString and writeObjectToReportAdapter
 * combine those accessors into a plain-text dump and an HTML report.
 */
package com.lorlevik.intralink.ila;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

/**
 * Subclasses obtain a native handle, pass it to the protected constructor, and inherit the
 * handle-based accessors, the report layout and native cleanup in finalize.
 */
public abstract class ObjectInfo extends CxxWrapObject implements ILReportAdapterInterface
{
  /**
   * The platform line terminator that separates every field in the toString output.
   */
  public static final String lineSeparator = System.getProperty( "line.separator" );
  /*  ObjectType enum */
  public static final int tNone  = 0;
  public static final int tDB  = 1;
  public static final int tAttrDef  = 2;
  public static final int tAttrClass  = 3;
  public static final int tFolder  = 4;
  public static final int tPIV  = 5;
  public static final int tPI  = 6;
  public static final int tBranch  = 7;
  public static final int tPITypeDef  = 8;
  public static final int tRelScheme  = 9;
  public static final int tRelLevel  = 10;
  public static final int tRevScheme  = 11;
  public static final int tRevision  = 12;
  public static final int tBaseline  = 13;
  public static final int tDependency  = 14;
  public static final int tPIVDependency  = 15;
  public static final int tDependencyGraph  = 16;
  public static final int tConfiguration  = 17;
  public static final int tCursor  = 18;
  public static final int tQuery  = 19;
  public static final int tSubmForm  = 20;
  public static final int tAction  = 21;
  public static final int tLDB  = 22;
  public static final int tWS  = 23;
  public static final int tWSPI  = 24;
  public static final int tWSPIV  = 25;
  public static final int tWSGIR  = 26;
  public static final int tCheckin  = 27;
  public static final int tCheckOut  = 28;
  public static final int tFormInfo  = 29;
  public static final int tLIL  = 30;
  public static final int tLOV  = 31;
  public static final int tLO  = 32;
  public static final int tPIPIVCluster  = 33;
  public static final int tConflict  = 34;
  public static final int tLock  = 35;
  public static final int tITM  = 36;
  public static final int tUser  = 37;
  public static final int tUserAttrAuth  = 38;
  public static final int tUserFolderAuth  = 39;
  public static final int tUserObjectAuth  = 40;
  public static final int tUserPDMAuth  = 41;
  public static final int tUserGroup  = 42;
  public static final int tUserGroupAttrAuth  = 43;
  public static final int tUserGroupFolderAuth  = 44;
  public static final int tUserGroupObjectAuth  = 45;
  public static final int tUserGroupPDMAuth  = 46;
  public static final int tWSDependency  = 47;
  public static final int tFilespace  = 48;
  public static final int tFSReplica  = 49;
  public static final int tFileVault  = 50;
  public static final int tRole  = 51;
  public static final int tTrigger  = 52;
  public static final int tPurgeRequest  = 53;
  public static final int tRTPForm  = 54;
  public static final int tRTP  = 55;
  public static final int tRTPFormInfo  = 56;
  public static final int tApprovalScheme  = 57;
  public static final int tASTaskNode  = 58;
  public static final int tEvaluationNode  = 59;
  public static final int tWSState  = 60;
  public static final int tParticipant  = 61;
  public static final int tASTaskInsts  = 62;
  public static final int tPromotionParticipant  = 63;
  public static final int tReviewHistory  = 64;
  public static final int tDomain  = 65;
  public static final int tGenConflict  = 66;
  public static final int tDistInputQueue  = 67;
  public static final int tDistOutputQueue  = 68;
  public static final int tDistInPackage  = 69;
  public static final int tDistCheckOut  = 70;
  public static final int tDistCheckIn  = 71;
  public static final int tDistPkgPIV  = 72;
  public static final int tDistPkgPI  = 73;
  public static final int tDistNeighborhood  = 74;
  public static final int tHistoryEvent  = 75;
  public static final int tHistoryAdmin  = 76;
  public static final int tDistOutPackage  = 79;
  public static final int tGenConfAttr  = 80;
  public static final int tStringPair  = 81;
  public static final int tDistPkgAttrDef  = 82;
  public static final int tDistPkgAttrClass  = 83;
  public static final int tRegObj  = 84;
  public static final int tMessageAppObj  = 85;
  public static final int tElement  = 86;
  public static final int tUserElementAuth  = 87;
  public static final int tUserGroupElementAuth  = 88;
  public static final int tDistQueue  = 89;
  public static final int tPIVTxn  = 90;
  public static final int tBaselineMemb  = 91;
  public static final int tComplPkg  = 92;
  public static final int tRegistry  = 93;
  public static final int tRegisteredObjects  = 94;
  public static final int tCompletedPackages  = 95;
  /**
   * Set to 96, one above the highest listed code (95).
   */
  public static final int tLastTypeNum  = 96;


  /**
   * A type with no mapped class, a class with no public static createByKey(String), or a result
   * that is not an ObjectInfo gives null. An exception thrown inside createByKey itself becomes an
   * IllegalArgumentException whose message is the cause's class and message, separated by a
   * newline.
   */
  public static ObjectInfo createByKey( int type, String key )
  {
    try
    {
      Class clazz = getClassByType( type );
      if (clazz == null) return null;
      // The String parameter class is loaded once and cached in stringClass; passing null as the
      // invoke target below works only because createByKey must be static.
      Method meth = clazz.getMethod(
        "createByKey", new Class[]{stringClass == null ? ( stringClass = loadClass( "java.lang.String" ) ) : stringClass}
      );
      Object result[] = { key };
      // The reflective call reaches native code, so it runs under the same lock as the instance
      // accessors.
      synchronized ( DBSynch.synch )
      {
        return (ObjectInfo)meth.invoke( null, result );
      }
    }
    catch ( InvocationTargetException ite )
    {
      Throwable t = ite.getTargetException();
      throw new IllegalArgumentException( t.getClass().toString() + '\n' + t.getMessage() );
    }
    catch ( Exception e )
    {
      return null;
    }
  }


  /**
   * Unlike createByKey, only a missing getObjectByKey(String) method yields null. Any other
   * failure, including an unsupported type code or a wrong return type, is rethrown as
   * IllegalArgumentException.
   */
  public static ILAppObject getObjectByKey( int type, String key )
  {
    try
    {
      Class clazz = getClassByType( type );
      if (clazz == null) return null;
      Method meth = clazz.getMethod(
        "getObjectByKey", new Class[]{stringClass == null ? ( stringClass = loadClass( "java.lang.String" ) ) : stringClass}
      );
      Object result[] = { key };
      synchronized ( DBSynch.synch )
      {
        return (ILAppObject)meth.invoke( null, result );
      }
    }
    catch ( InvocationTargetException ite )
    {
      Throwable t = ite.getTargetException();
      throw new IllegalArgumentException( t.getClass().toString() + '\n' + t.getMessage() );
    }
    catch ( NoSuchMethodException nsme )
    {
      return null;
    }
    catch ( Exception e )
    {
      throw new IllegalArgumentException( e.getClass().toString() + '\n' + e.getMessage() );
    }
  }


  /**
   * The ila package is tried before ilda, so a class name found in both resolves to the ila one.
   * Null comes back only when neither package has the class. An unsupported code is not caught
   * here: the IllegalArgumentException from the two-argument overload reaches the caller.
   */
  static Class getClassByType( int type )
  {
    try
    {
      return getClassByType( type, "com.lorlevik.intralink.ila." );
    }
    catch( ClassNotFoundException cnfe ) {}
    try
    {
      return getClassByType( type, "com.lorlevik.intralink.ilda." );
    }
    catch( ClassNotFoundException cnfe ) {}
    return null;
  }

  /**
   * Builds the class name from the prefix plus a fixed simple name. For example, tPI (6) with
   * prefix "com.lorlevik.intralink.ila." loads com.lorlevik.intralink.ila.CSPIObjectInfo. Loading
   * that name throws ClassNotFoundException if the class is absent.
   */
  static Class getClassByType( int type, String prefix ) throws ClassNotFoundException
  {
    switch ( type )
    {
      case tDB:              return Class.forName( prefix+"DBInfo" );
/*04*/  case tFolder:          return Class.forName( prefix+"CSFolderObjectInfo" );
/*05*/  case tPIV:             return Class.forName( prefix+"CSPIVObjectInfo" );
      case tPI:              return Class.forName( prefix+"CSPIObjectInfo" );
      case tBranch:          return Class.forName( prefix+"CSBranchInfo" );
      case tBaseline:        return Class.forName( prefix+"CSBaselineObjectInfo" );
      case tSubmForm:        return Class.forName( prefix+"CSSubmFormObjectInfo" );
      case tLDB:             return Class.forName( prefix+"LDBInfo" );
      case tWS:              return Class.forName( prefix+"WSObjectInfo" );
      case tWSPI:            return Class.forName( prefix+"WSPIObjectInfo" );
      case tLIL:             return Class.forName( prefix+"LILObjectInfo" );
      case tLOV:             return Class.forName( prefix+"LOVObjectInfo" );
      case tLO:              return Class.forName( prefix+"LOObjectInfo" );
      case tAttrDef:         return Class.forName( prefix+"AttrDefObjectInfo" );
      case tAttrClass:       return Class.forName( prefix+"AttrClassObjectInfo" );
      case tHistoryEvent:    return Class.forName( prefix+"HistoryEventInfo" );
      case tDomain:          return Class.forName( prefix+"DomainObjectInfo" );
      case tUser:            return Class.forName( prefix+"AdmUserObjectInfo" );
      case tRole:            return Class.forName( prefix+"AdmRoleObjectInfo" );
      case tApprovalScheme:  return Class.forName( prefix+"ApprovalSchemeObjectInfo" );
      // tRTP (55) falls through to the tRTPForm case, so both codes share RTPObjectInfo.
      case tRTP:
      case tRTPForm:         return Class.forName( prefix+"RTPObjectInfo" );

      case tRegObj:             return Class.forName( prefix+"RegisteredObjectInfo" );
      case tComplPkg:           return Class.forName( prefix+"CompletedPackageObjectInfo" );
      case tDistInPackage:      return Class.forName( prefix+"DistInboxPackageObjectInfo" );
      case tDistOutPackage:     return Class.forName( prefix+"DistOutboxPackageObjectInfo" );
      case tDistPkgPIV:         return Class.forName( prefix+"DistPackagePIVObjectInfo" );

      // Every code not listed above, for example tCursor (18), ends here with a message such as
      // "com.lorlevik.intralink.ila.: unsupported object info type #18".
      default:
        throw new IllegalArgumentException(prefix+": unsupported object info type #"+type);
    }
  }

  /**
   * The type code comes from the object's Type field, so a null argument throws
   * NullPointerException. An unsupported code escapes as IllegalArgumentException because the
   * lookup sits outside the try. Once a class is found, any reflection failure gives null.
   */
  public static ObjectInfo createObjectInfo( ILAppObject o )
  {
    Class clazz = getClassByType( o.Type );
    if (clazz == null) return null;
    Class[] paramTypes = {iLAppObjectClass == null ? ( iLAppObjectClass = loadClass( "com.lorlevik.intralink.ila.ILAppObject" ) ) : iLAppObjectClass};
    try
    {
      Constructor c = clazz.getConstructor( paramTypes );
      // Construction runs outside DBSynch.synch; whatever locking the subclass constructor needs
      // is its own.
      return (ObjectInfo)c.newInstance( new Object[]{ o } );
    }
    catch ( Exception e )
    {
        return null;
    }
  }

  /**
   * The only accessor here that calls native code without holding DBSynch.synch.
   */
  public int getType()
  {
    return ccall_getType( Handle );
  }

  public String getKeyName() throws ILAppException
  {
    synchronized ( DBSynch.synch )
    {
      return ccall_getKeyName( Handle );
    }
  }

  public String getName() throws ILAppException
  {
    synchronized ( DBSynch.synch )
    {
      return ccall_getName( Handle );
    }
  }

  public String getDescription() throws ILAppException
  {
    synchronized ( DBSynch.synch )
    {
      return ccall_getDescription( Handle );
    }
  }

  public void setDescription( String s ) throws ILAppException
  {
    synchronized ( DBSynch.synch )
    {
      ccall_setDescription( Handle, s );
    }
  }

  public Date createdOn() throws ILAppException
  {
    synchronized ( DBSynch.synch )
    {
      return ccall_createdOn( Handle );
    }
  }

  public String createdBy() throws ILAppException
  {
    synchronized ( DBSynch.synch )
    {
      return ccall_createdBy( Handle );
    }
  }

  /**
   * This class returns null; callers must handle a missing icon.
   */
  public ILIcon getIcon() throws ILAppException
  {
      return null;
  }

  public ILAppObject[] AllAttributes() throws ILAppException
  {
    synchronized ( DBSynch.synch )
    {
      // ccall_AllAttributes declares no ILAppException, unlike most of the other native methods.
      return ccall_AllAttributes( Handle );
    }
  }

  public AttrValInfo[] attrValues() throws ILAppException
  {
    synchronized ( DBSynch.synch )
    {
      // The native side returns an array of raw handles, and AttrValInfo.getArray turns them into
      // wrapper objects.
      return AttrValInfo.getArray( ccall_attrValues( Handle ) );
    }
  }

  public void setAttr( String s, Object value ) throws ILAppException
  {
    synchronized ( DBSynch.synch )
    {
      ccall_setAttr( Handle, s, value );
    }
  }

  public void unSetAttr( String s ) throws ILAppException
  {
    synchronized ( DBSynch.synch )
    {
      ccall_unSetAttr( Handle, s );
    }
  }

  /**
   * Writes one value per line: class name, key name, name, numeric type, description, creator and
   * creation date. A null date leaves an empty line. A heading line with the AttrDefObjectInfo
   * class name is followed by one attribute name per line. A heading with the AttrValInfo class
   * name is followed by one "name value versioned" line per value.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    try
    {
      buf.append( getClass().getName() );
      buf.append( lineSeparator );
      buf.append( getKeyName() );
      buf.append( lineSeparator );
      buf.append( getName() );
      buf.append( lineSeparator );
      buf.append( getType() );
      buf.append( lineSeparator );
      buf.append( getDescription() );
      buf.append( lineSeparator );
      buf.append( createdBy() );
      buf.append( lineSeparator );
      Date date = createdOn();
      if (date != null)
        buf.append( date.toString() );
      buf.append( lineSeparator );
      // The heading is the fully qualified class name, loaded once and cached in
      // attrDefObjectInfoClass.
      buf.append((attrDefObjectInfoClass == null ? (attrDefObjectInfoClass = loadClass("com.lorlevik.intralink.ila.AttrDefObjectInfo")) : attrDefObjectInfoClass).getName());
      buf.append( lineSeparator );
      ILAppObject appObjects[] = AllAttributes();
      if (appObjects != null)
      for (int i=0;  i < appObjects.length;  i++)
      {
        // Each raw attribute object is wrapped in a new AttrDefObjectInfo only to read its name.
        buf.append( new AttrDefObjectInfo(appObjects[i]).getName() );
        buf.append( lineSeparator );
      }
      buf.append((attrValInfoClass == null ? (attrValInfoClass = loadClass( "com.lorlevik.intralink.ila.AttrValInfo" )) : attrValInfoClass).getName());
      buf.append( lineSeparator );
      AttrValInfo attrs[] = attrValues();
      if (attrs != null)
      for (int i=0, n=attrs.length;  i < n;  i++)
      {
        buf.append(attrs[i].name());
        buf.append(' ');
        // A null attrValue here throws NullPointerException, which the catch below turns into the
        // error trailer.
        buf.append(attrs[i].attrValue().toString());
        buf.append(' ');
        buf.append(attrs[i].isVersioned());
        buf.append(lineSeparator);
      }
    }
    catch ( Exception e )
    {
      buf.append( lineSeparator );
      buf.append( e.getClass().getName() );
      buf.append( lineSeparator );
      buf.append( e.getMessage() );
      buf.append( lineSeparator );
      buf.append( getClass().getName() );
      buf.append( ".toString()" );
      buf.append( lineSeparator );
    }
    return buf.toString();
  }

  /**
   * An ILAppException reads as false, which lets writeObjectToReportAdapter call this without
   * handling the exception.
   */
  public boolean isPVCPanelEnabled()
  {
    try
    {
      synchronized ( DBSynch.synch )
      {
        return ccall_isPVCPanelEnabled( Handle );
      }
    }
    catch ( ILAppException ile )
    {
      return false;
    }
  }

  /**
   * This class answers false for every object.
   */
  public boolean isApplicableTypeForPVC() throws ILAppException
  {
      return false;
  }

  public boolean isGraphicsUpToDate() throws ILAppException
  {
    synchronized ( DBSynch.synch )
    {
      return ccall_isGraphicsUpToDate( Handle );
    }
  }

  /**
   * Both dependent lookups return null in this class for every argument.
   */
  public ObjectInfo getDependentByAsStoredNameWS( String pivName, String versionTargetName )
  {
      return null;
  }

  public ObjectInfo getDependentByAsStoredNameCS( String piName )
  {
      return null;
  }

  /**
   * getTypeName and getFilePath return null in this class.
   */
  public String getTypeName() throws ILAppException
  {
      return null;
  }

  public String getFilePath() throws ILAppException
  {
      return null;
  }

  /**
   * Invoked by the garbage collector. The native object is released only when the inherited
   * destruct flag is set, and the release holds the shared lock.
   */
  protected void finalize()
  {
    if (destruct)
      synchronized ( DBSynch.synch )
      {
        ccall_finalize( Handle );
      }
  }

  /**
   * Static, so it needs no handle and reads its value straight from the native side.
   */
  public static String getDefaultName() throws ILAppException
  {
    synchronized ( DBSynch.synch )
    {
      return ccall_getDefaultName();
    }
  }

  /**
   * Passes the handle up with true as the second argument. PersistentObject's matching parameter
   * is named setToDestruct.
   */
  protected ObjectInfo( long handle )
  {
    super( handle, true );
  }

  /**
   * Every native method except ccall_getDefaultName takes the raw handle of the object it works
   * on.
   */
  static native int ccall_getType( long Handle );
  static native String ccall_getName( long Handle ) throws ILAppException;
  static native String ccall_getDescription( long Handle ) throws ILAppException;
  static native void ccall_setDescription( long Handle, String s ) throws ILAppException;
  static native Date ccall_createdOn( long Handle ) throws ILAppException;
  static native String ccall_createdBy( long Handle ) throws ILAppException;
  static native long[] ccall_attrValues( long Handle ) throws ILAppException;
  static native void ccall_setAttr( long Handle, String s, Object Value ) throws ILAppException;
  static native void ccall_unSetAttr( long Handle, String s ) throws ILAppException;
  static native String ccall_getKeyName( long Handle ) throws ILAppException;
  static native ILAppObject[] ccall_AllAttributes( long Handle );
  static native boolean ccall_isPVCPanelEnabled( long Handle ) throws ILAppException;
  static native boolean ccall_isGraphicsUpToDate( long Handle ) throws ILAppException;
  static native void ccall_finalize( long Handle );
  static native String ccall_getDefaultName() throws ILAppException;

  /**
   * Emits an optional group heading first. A borderless, full-width table follows, with the common
   * fields in its first cell and, only when the PVC panel is enabled, the image hook in a second
   * cell. If there are any attribute values, a bordered Attribute/Value table with one row per
   * value comes last.
   */
  public void writeObjectToReportAdapter( String groupName, ILReportAdapter reportAdapter ) throws ILAppException, IOException
  {
    if (groupName != null)
      reportAdapter.writeHtmlResourceTag( groupName, ILReportAdapter.HTML_ENUM_TEXT, null );
    reportAdapter.writeHtmlTag( "<TABLE BORDER=0 WIDTH='100%'><TR><TD>", 0 );
    writeCommonToReportAdapter( reportAdapter );
    // Any ILAppException from the panel check already reads as false, so that failure never stops
    // the report.
    if (isPVCPanelEnabled())
    {
      reportAdapter.writeHtmlTag( "</TD><TD>", 0 );
      writeImageToReportAdapter( reportAdapter );
    }
    reportAdapter.writeHtmlTag( "</TD></TR></TABLE>", 0 );

    AttrValInfo[] attrValInfos = attrValues();
    // A null or empty value array writes no attribute table at all, not even its header row.
    if (attrValInfos != null && attrValInfos.length > 0)
    {
        reportAdapter.writeHtmlTag( ILReportAdapter.HTML_ENUM_TABLE, "border=\"1\" cellspacing=\"0\"" );
          reportAdapter.writeHtmlTag( ILReportAdapter.HTML_ENUM_ROW, null );
            reportAdapter.writeHtmlResourceTag( "Attribute", ILReportAdapter.HTML_ENUM_HR_CELL, null );
            reportAdapter.writeHtmlResourceTag( "Value", ILReportAdapter.HTML_ENUM_HR_CELL, null );
          reportAdapter.writeHtmlTag( ILReportAdapter.HTML_ENUM_ROW | ILReportAdapter.HTML_ENUM_END, null );
          for (int n = 0;  n < attrValInfos.length;  n++)
          {
            AttrValInfo attrValInfo = attrValInfos[n];
            reportAdapter.writeRowToHtml( attrValInfo.name(), attrValInfo.attrValue() );
          }
        reportAdapter.writeHtmlTag( ILReportAdapter.HTML_ENUM_TABLE | ILReportAdapter.HTML_ENUM_END, null );
    }
  }

  /**
   * Writes nothing in this class; it runs only when isPVCPanelEnabled is true.
   */
  protected void writeImageToReportAdapter( ILReportAdapter reportAdapter ) throws ILAppException, IOException
  {
  }

  /**
   * Writes a nested table of Name, Description, CreatedBy and CreatedOn. Each getter takes the
   * lock on its own, so the four rows are not read as one atomic step.
   */
  protected void writeCommonToReportAdapter( ILReportAdapter reportAdapter ) throws ILAppException, IOException
  {
    reportAdapter.writeHtmlTag( ILReportAdapter.HTML_ENUM_TABLE, null );
    reportAdapter.writeRowToHtml( "Name", getName() );
    reportAdapter.writeRowToHtml( "Description", getDescription() );
    reportAdapter.writeRowToHtml( "CreatedBy", createdBy() );
    reportAdapter.writeRowToHtml( "CreatedOn", createdOn() );
    reportAdapter.writeHtmlTag( ILReportAdapter.HTML_ENUM_TABLE | ILReportAdapter.HTML_ENUM_END, null );
  }

  /**
   * Class objects loaded lazily on first use by the members above and then reused.
   */
  static Class stringClass;
  static Class iLAppObjectClass;
  static Class attrDefObjectInfoClass;
  static Class attrValInfoClass;

  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked Error, so the inline lazy loads
   * need no try block.
   */
  static Class loadClass( String name )
  {
    try
    {
      return Class.forName( name );
    }
    catch ( ClassNotFoundException cnfe )
    {
      throw new NoClassDefFoundError( cnfe.getMessage() );
    }
  }
}
