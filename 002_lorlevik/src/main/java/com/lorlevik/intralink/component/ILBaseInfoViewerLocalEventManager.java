/*
 * Keeps the Swing models behind an object info viewer and fills them from an ObjectInfo: plain
 * documents for name, description, creator and creation date, plus a table model of user
 * attributes. execSetSource wraps an application object into an ObjectInfo and passes it to
 * setObjectInfo. execSetObjectInfo fills the common fields, then the subclass's system attributes,
 * then the attribute table. execRefresh reloads the info by type and key, copyToClipboard turns
 * the filled models back into text, and report output is passed to the ObjectInfo. The
 * selection-related accessors all return null.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.client.ILStringConstants;
import com.lorlevik.intralink.client.component.ILObjectInfoTableModel;
import com.lorlevik.intralink.component.table.ILGenTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.ILDateFormat;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.IOException;
import java.util.Date;

import javax.swing.text.BadLocationException;

public abstract class ILBaseInfoViewerLocalEventManager extends ILViewerLocalEventManager
{
  /**
   * Built by an overridable factory; it gets its source and is copied to the clipboard only when
   * it is an ILObjectInfoTableModel.
   */
  protected   ILGenTableModel                 m_tbmUserAttributes;
  protected   ILPlainDocument                     m_docName;
  protected   ILPlainDocument                     m_docDescription;
  protected   ILPlainDocument                     m_docCreatedBy;
  protected   ILPlainDocument                     m_docCreatedOn;
  protected   ILNewBaseInfoViewer m_infoViewer;

  protected  ILBaseInfoViewerLocalEventManager (String inIdentifier)
    {
    super (inIdentifier);
    // This runs in the constructor, so a subclass override executes before the subclass's own
    // field initializers have run.
    createDataModels();
    }

  protected  void createDataModels()
    {
    m_docName = new ILPlainDocument();
    m_docDescription = new ILPlainDocument();
    m_docCreatedBy = new ILPlainDocument();
    m_docCreatedOn = new ILPlainDocument();

    m_tbmUserAttributes = createUserAttributesTableModel();
    }

  protected  ILGenTableModel createUserAttributesTableModel()
  	{
  	return new ILObjectInfoTableModel();
  	}

  ///////////////////////////////////////////////////
  // INFO VIEWER ACTION EXECUTORS
  ///////////////////////////////////////////////////

  protected  boolean execSetSource (Object inDestination)
    throws ILAppException, ILTableModelException
    {
    // A destination that is not an ILAppObject throws ClassCastException; otherwise this always
    // returns true.
    ObjectInfo objInfo = ObjectInfo.createObjectInfo ((ILAppObject) inDestination);
    setObjectInfo (objInfo);
    return true;
    }

  protected  void execSetObjectInfo (ObjectInfo inObjectInfo)
    throws ILAppException, ILTableModelException
    {
    // A null ObjectInfo leaves all documents and the table unchanged.
    if (inObjectInfo != null)
      {
      initializeCommonAttributes (inObjectInfo);
      initializeSystemAttributes (inObjectInfo);

      // Any other table model keeps its current contents.
      if (m_tbmUserAttributes instanceof ILObjectInfoTableModel)
        ((ILObjectInfoTableModel) m_tbmUserAttributes).setSource (inObjectInfo);
      }
    }

  protected  void initializeCommonAttributes (ObjectInfo inObjectInfo)
    throws ILAppException
    {
    // Each field is read in its own try, so one failure does not stop the rest from being filled.
    try
      { m_docName.setDocumentText(inObjectInfo.getName()); }
    catch(ILAppException ex)
      {
      ILAuditTrail.postGlobalMessage(
	new StringBuffer("Error getting the name from object info ")
	.append(ex.getMessage())
	.append("\n")
	.append(ex.toString())
	.toString());
      // On failure the error is logged and its message is shown in the field instead of the value.
      m_docName.setDocumentText(ex.getMessage());
      }

    try
      { m_docDescription.setDocumentText(inObjectInfo.getDescription()); }
    catch(ILAppException ex)
      {
      ILAuditTrail.postGlobalMessage(
	new StringBuffer("Error getting the description from object info")
	.append(ex.getMessage())
	.append("\n")
	.append(ex.toString())
	.toString());
      m_docDescription.setDocumentText(ex.getMessage());
      }

    try
      { m_docCreatedBy.setDocumentText(inObjectInfo.createdBy()); }
    catch(ILAppException ex)
      {
      ILAuditTrail.postGlobalMessage(
	new StringBuffer("Error getting the createdBy field from object info")
	.append(ex.getMessage())
	.append("\n")
	.append(ex.toString())
	.toString());
      m_docCreatedBy.setDocumentText(ex.getMessage());
      }

    try
      {
      Date createdOn = inObjectInfo.createdOn();
      // A missing date clears the field instead of keeping the old text.
      if (createdOn != null)
        m_docCreatedOn.setDocumentText(ILDateFormat.makeStringFromDate(createdOn));
      else
      	m_docCreatedOn.clearDocumentText();
      }
    catch(ILAppException ex)
      {
      ILAuditTrail.postGlobalMessage(
	new StringBuffer("Error getting the createdOn field from object info")
	.append(ex.getMessage())
	.append("\n")
	.append(ex.toString())
	.toString());
      m_docCreatedOn.setDocumentText(ex.getMessage());
      }
    }

  protected abstract void initializeSystemAttributes (ObjectInfo inObjectInfo)
    throws ILAppException;

  public  String getApplicableType()
    {
    // getType is used as an array index, so a type outside ILTYPENAMES throws
    // ArrayIndexOutOfBoundsException.
    return ILStringConstants.ILTYPENAMES[getObjectInfo().getType()];
    }

  protected  void execRefresh (boolean inWaitDialog)
    {
    // With inWaitDialog false this does nothing.
    if (inWaitDialog)
      {
      try
        {
        ObjectInfo iObjectInfo = getObjectInfo();
        // The current info is rebuilt from its type and key; if that fails, the error is only
        // logged and the old info stays.
        setObjectInfo (ObjectInfo.createByKey (iObjectInfo.getType(), iObjectInfo.getKeyName()));
        }
      catch (Exception ex)
        { ILAuditTrail.postGlobalMessage ("Error while refreshing object viewer: " + ex.getMessage()); }
      }
    }
    
  public  void copyToClipboard()
    {
    StringBuffer buffer = new StringBuffer();
    
    // If any getText call throws BadLocationException, the exception is swallowed and the
    // clipboard is left unchanged.
    try
      {
      // Each field becomes its label, a space, the document text and a newline, for example
      // "<lblName text> report\n".
      buffer.append(ResourceManager.getString ("lblName"))
          .append(' ')
          .append(m_docName.getText(0, m_docName.getLength()))
          .append('\n')
          .append(ResourceManager.getString ("lblDescription"))
          .append(' ')
          .append(m_docDescription.getText(0, m_docDescription.getLength()))
          .append('\n')
          .append(ResourceManager.getString ("lblCreatedBy"))
          .append(' ')
          .append(m_docCreatedBy.getText(0, m_docCreatedBy.getLength()))
          .append('\n')
          .append(ResourceManager.getString ("lblCreatedOn"))
          .append(' ')
          .append(m_docCreatedOn.getText(0, m_docCreatedOn.getLength()))
          .append('\n');

      // Column names and cells are each followed by a tab; for example, two columns and one row
      // give "A\tB\t\nx\ty\t\n".
      if (m_tbmUserAttributes instanceof ILObjectInfoTableModel)
        {
        int iColumnCount = m_tbmUserAttributes.getColumnCount();
        int iRowCount = m_tbmUserAttributes.getRowCount();
  
        for (int n = 0; n < iColumnCount; n++)
          {
          buffer.append(m_tbmUserAttributes.getColumnName(n)).append('\t');
          }
        buffer.append('\n');

        for (int i = 0; i < iRowCount; i++)
          {
          for (int j = 0; j < iColumnCount; j++)
            {
            buffer.append(m_tbmUserAttributes.getValueAt(i, j).toString());
            buffer.append('\t');
            }

          buffer.append('\n');
          }
        }

      // The null owner means no callback is made when another program takes the clipboard.
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(buffer.toString()), null);
      }
    catch (BadLocationException inBadLocationException)
      {
      // ignore
      }
    }

  ///////////////////////////////////////////////////
  // MISC ACCESSORS OVERRIDDEN FROM BASE
  ///////////////////////////////////////////////////

  public  ILTableSelectionModel getTableSelectionModel()
    { return null; }

  /**
   * All three action lists are null because this viewer has no selection-based actions.
   */
  public  String [] getAlwaysEnabledActions()
    { return null; }

  public  String [] getSingleSelectionActions()
    { return null; }

  public  String [] getMultipleSelectionActions()
    { return null; }

  ///////////////////////////////////////////////////
  // INFO VIEWER ACCESSORS
  ///////////////////////////////////////////////////

  public  ILPlainDocument getNameDocument()
    { return m_docName; }

  public  ILPlainDocument getDescriptionDocument()
    { return m_docDescription; }

  public  ILPlainDocument getCreatedByDocument()
    { return m_docCreatedBy; }

  public  ILPlainDocument getCreatedOnDocument()
    { return m_docCreatedOn; }

  public  ILGenTableModel getUserAttributesTableModel()
    { return m_tbmUserAttributes; }

  ///////////////////////////////////////////////////
  // INFO VIEWER OVERRIDDEN VIRTUALS
  ///////////////////////////////////////////////////

  protected  void writeCommonToReportAdapter (ILReportAdapter outReportAdapter)
    throws ILAppException, IOException
    {
    // Nothing is written when no ObjectInfo is set; null is passed as the first argument.
    ObjectInfo iInfo = getObjectInfo();
    if (iInfo != null)
      iInfo.writeObjectToReportAdapter (null, outReportAdapter);
    }
}
