/*
 * Loads one object's version, folder and type name into three text documents and lazily creates
 * the WSFTInfoViewer that shows them. A source, either an ILAppObject or a String key, becomes a
 * LILObjectInfo through execSetSource and is handed to the base class with setObjectInfo.
 * initializeSystemAttributes then writes each attribute into its document, which the viewer's text
 * fields share.
 */
package com.lorlevik.intralink.client.ws.viewer;

import com.lorlevik.intralink.client.ILStringConstants;
import com.lorlevik.intralink.client.component.ILViewer;
import com.lorlevik.intralink.component.ILBaseInfoViewerLocalEventManager;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.table.ILGenTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.LILObjectInfo;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.util.ILAuditTrail;

public class WSFTInfoViewerLocalEventManager extends ILBaseInfoViewerLocalEventManager
{
  /**
   * These three documents are the viewer's text models; the manager writes them and the viewer
   * only displays them.
   */
  protected ILPlainDocument m_docVersion = new ILPlainDocument();
  protected ILPlainDocument m_docFolder = new ILPlainDocument();
  protected ILPlainDocument m_docType = new ILPlainDocument();

  public WSFTInfoViewerLocalEventManager() throws ILAppException
  {
    this(null);
  }

  /**
   * A null info leaves the manager with no object; a table-model failure while setting the source
   * is swallowed, so construction still succeeds.
   */
  public WSFTInfoViewerLocalEventManager(String info) throws ILAppException
  {
    super("FTObject");
    try
    {
      if (info != null)
      {
        execSetSource(info);
      }
    }
    catch (ILTableModelException x)
    {
    }
  }

  /**
   * Null because this object type has no user-attribute table.
   */
  protected ILGenTableModel createUserAttributesTableModel()
  {
    return null;
  }

  public String getApplicableType()
  {
    // Uses the object's numeric type as an index into ILTYPENAMES, so it needs an object info to
    // be set and the type to be within the array.
    return ILStringConstants.ILTYPENAMES[getObjectInfo().getType()];
  }

  public ILPlainDocument getVersionModel()
  {
    return m_docVersion;
  }

  public ILPlainDocument getFolderModel()
  {
    return m_docFolder;
  }

  public ILPlainDocument getTypeModel()
  {
    return m_docType;
  }

  /**
   * Each attribute is read in its own try block, so one failure does not stop the others. A
   * failing field is logged and then shows the exception message in place of a value.
   */
  protected void initializeSystemAttributes(ObjectInfo object)
  {
    LILObjectInfo oinfo = (LILObjectInfo)object;

    try
    {
      m_docVersion.setDocumentText(Integer.toString(oinfo.getVersion()));
    }
    catch (ILAppException x)
    {
      ILAuditTrail.postGlobalMessage("Error getting a version from the object info\n" +
                                     x.getMessage() + '\n' + x.toString());
      m_docVersion.setDocumentText(x.getMessage());
    }

    try
    {
      m_docFolder.setDocumentText(oinfo.getFolderName());
    }
    catch (ILAppException x)
    {
      ILAuditTrail.postGlobalMessage("Error getting a folder from the object info\n" +
                                     x.getMessage() + '\n' + x.toString());
      m_docFolder.setDocumentText(x.getMessage());
    }

    try
    {
      m_docType.setDocumentText(oinfo.getTypeName());
    }
    catch (ILAppException x)
    {
      ILAuditTrail.postGlobalMessage("Error getting a type name from the object info\n" +
                                     x.getMessage() + '\n' + x.toString());
      m_docType.setDocumentText(x.getMessage());
    }
  }

  /**
   * ILAppObject sources are wrapped directly; any other source is treated as a String key, so
   * another type throws ClassCastException. Always returns true.
   */
  protected boolean execSetSource(Object oSource) throws ILAppException, ILTableModelException
  {
    LILObjectInfo objinf = null;
    if (oSource instanceof ILAppObject)
    {
      objinf = new LILObjectInfo((ILAppObject)oSource);
    }
    else
    {
      objinf = LILObjectInfo.createByKey((String)oSource);
    }

    setObjectInfo(objinf);

    return true;
  }

  /**
   * Creates the viewer once and reuses it afterwards. If creation throws, the error is logged and
   * whatever m_infoViewer already held, possibly null, is returned.
   */
  public ILViewer getViewer()
  {
    try
    {
      if (m_infoViewer == null)
        m_infoViewer = new WSFTInfoViewer(this);
    } // try
    catch (Exception x)
    {
        ILAuditTrail.postGlobalError("Error creating the " + getName() + " viewer.\n" +
                                     x.getMessage() + '\n' + x.toString());
    }
    return m_infoViewer;
  }

  /**
   * Only refresh, full tree and print stay enabled for this viewer.
   */
  public String[] getAlwaysEnabledActions()
  {
    return (new String[]
        {
          "WSFrameRefresh", "WSFrameViewFullTree", "printContent"
        });
  }
}
