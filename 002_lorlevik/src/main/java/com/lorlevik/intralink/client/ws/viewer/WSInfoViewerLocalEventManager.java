/*
 * Holds the Swing models that an information viewer binds to for one workspace object: five
 * toggle-button models for flags and seven plain documents for text attributes. execSetSource
 * turns a source (an ILAppObject or a key string) into a WSPIObjectInfo and hands it to
 * setObjectInfo. initializeSystemAttributes copies that info's attributes into the models and then
 * passes the info to the viewer if one exists. getViewer creates the WSInfoViewer lazily and gives
 * it this manager and the action component model, so the models it reads already exist.
 */
package com.lorlevik.intralink.client.ws.viewer;

import com.lorlevik.intralink.client.ILStringConstants;
import com.lorlevik.intralink.client.component.ILViewer;
import com.lorlevik.intralink.component.ILBaseInfoViewerLocalEventManager;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ila.WSPIObjectInfo;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import javax.swing.JToggleButton.ToggleButtonModel;

public class WSInfoViewerLocalEventManager extends ILBaseInfoViewerLocalEventManager {

  /**
   * Each flag model is created once and only its selected state changes later, so views bound to
   * it stay attached when the source changes.
   */
  protected ToggleButtonModel m_btnmodIsInstance = new ToggleButtonModel();
  protected ToggleButtonModel m_btnmodHasInstance = new ToggleButtonModel();
  protected ToggleButtonModel m_btnmodIsModified = new ToggleButtonModel();
  protected ToggleButtonModel m_btnmodIsReadOnly = new ToggleButtonModel();
  protected ToggleButtonModel m_btnmodIsNew = new ToggleButtonModel();

  /**
   * The documents are refilled in place by initializeSystemAttributes; after a failed read a
   * document holds the exception message instead of the value.
   */
  protected ILPlainDocument m_docCommName = new ILPlainDocument();
  protected ILPlainDocument m_docRelLevel = new ILPlainDocument();
  protected ILPlainDocument m_docBranch = new ILPlainDocument();
  protected ILPlainDocument m_docStateUser = new ILPlainDocument();
  protected ILPlainDocument m_docRevision = new ILPlainDocument();
  protected ILPlainDocument m_docVersion = new ILPlainDocument();
  protected ILPlainDocument m_docLOVVersion = new ILPlainDocument();

  /**
   * Action component model that getViewer passes to the WSInfoViewer when it first builds it.
   */
  ILActionComponentModel m_acm;

  public WSInfoViewerLocalEventManager(ILActionComponentModel acm) throws ILAppException {
    this(acm, null);
  }

  /**
   * A null source leaves the manager without object info until a source is set later. An
   * ILTableModelException from loading the source is absorbed, so construction still completes; an
   * ILAppException propagates to the caller.
   */
  public WSInfoViewerLocalEventManager(ILActionComponentModel acm, String source) throws ILAppException {
    super("WSObject");
    m_acm = acm;

    try {
      if (source != null) {
        execSetSource(source);
      }
    }
    catch (ILTableModelException tme) {
    }
  }

  /**
   * Returns null because this viewer shows one object and has no table selection model.
   */
  public ILTableSelectionModel getTableSelectionModel() {
    return null;
  }

  /**
   * Uses the current object info's type code as an index into ILTYPENAMES, so object info must
   * have been set first and its type code must lie within that array.
   */
  public String getApplicableType() {
    return ILStringConstants.ILTYPENAMES[getObjectInfo().getType()];
  }

  public ToggleButtonModel getIsInstanceModel() {
    return m_btnmodIsInstance;
  }

  public ToggleButtonModel getHasInstanceModel() {
    return m_btnmodHasInstance;
  }

  public ToggleButtonModel getIsModifiedModel() {
    return m_btnmodIsModified;
  }

  public ToggleButtonModel getIsNewModel() {
    return m_btnmodIsNew;
  }

  public ToggleButtonModel getIsReadOnlyModel() {
    return m_btnmodIsReadOnly;
  }

  public ILPlainDocument getCommNameModel() {
    return m_docCommName;
  }

  public ILPlainDocument getRelLevelModel() {
    return m_docRelLevel;
  }

  public ILPlainDocument getBranchModel() {
    return m_docBranch;
  }

  public ILPlainDocument getStateUserModel() {
    return m_docStateUser;
  }

  public ILPlainDocument getRevisionModel() {
   return m_docRevision;
  }

  public ILPlainDocument getVersionModel() {
   return m_docVersion;
  }

  public ILPlainDocument getLOVVersionModel() {
   return m_docLOVVersion;
  }

  /**
   * Each attribute read sits in its own try block, so a failure is logged for that field alone and
   * the remaining fields are still filled.
   */
  protected void initializeSystemAttributes(ObjectInfo info) {
     // The cast requires a WSPIObjectInfo; any other ObjectInfo throws a ClassCastException here,
     // before any model changes.
     WSPIObjectInfo objInfo = (WSPIObjectInfo) info;

    // set the common name
    try {
      m_docCommName.setDocumentText(objInfo.getCommonName());
    }
    catch (ILAppException e) {
        ILAuditTrail.postGlobalMessage("Error getting a common name from the object info\n" +
                                         e.getMessage() + "\n" + e.toString());
      // Writing the exception message into the field shows the failure in the viewer instead of
      // leaving the previous object's value in place.
      m_docCommName.setDocumentText(e.getMessage());
    }

    // set the release level
    try {
      m_docRelLevel.setDocumentText(objInfo.getRelLevel());
    }
    catch (ILAppException e) {
        ILAuditTrail.postGlobalMessage("Error getting a release level from the object info\n" +
                                         e.getMessage() + "\n" + e.toString());
      m_docRelLevel.setDocumentText(e.getMessage());
    }

    // set the branch
    try {
      m_docBranch.setDocumentText(objInfo.getBranch());
    }
    catch (ILAppException e) {
        ILAuditTrail.postGlobalMessage("Error getting a branch from the object info\n" +
                                         e.getMessage() + "\n" + e.toString());
      m_docBranch.setDocumentText(e.getMessage());
    }

    // set the revision
    try {
      m_docRevision.setDocumentText(objInfo.getRevision());
    }
    catch (ILAppException e) {
        ILAuditTrail.postGlobalMessage("Error getting a revision from the object info\n" +
                                         e.getMessage() + "\n" + e.toString());
      m_docRevision.setDocumentText(e.getMessage());
    }

    // set the version
    try {
      // The version is an int, so it is converted to its decimal string; for example, 3 becomes
      // "3".
      m_docVersion.setDocumentText(Integer.toString(objInfo.getVersion()));
    }
    catch (ILAppException e) {
        ILAuditTrail.postGlobalMessage("Error getting a version from the object info\n" +
                                         e.getMessage() + "\n" + e.toString());
      m_docVersion.setDocumentText(e.getMessage());
    }

    // set the LOV version
    try {
      // The LOV version document is filled from the family table version.
      m_docLOVVersion.setDocumentText(objInfo.getFamilyTableVersion());
    }
    catch (ILAppException e) {
        ILAuditTrail.postGlobalMessage("Error getting a LOV version from the object info\n" +
                                         e.getMessage() + "\n" + e.toString());
      m_docLOVVersion.setDocumentText(e.getMessage());
    }

    // set the state user for lock, ITM and shared lock info
    StringBuffer sbuf = new StringBuffer();

    // process the locks
    String userWhoSetLock = objInfo.getUserWhoSetLock();
    // Builds one line from the lock, shared-lock and intend-to-modify users, with "; " between
    // groups and ", " within a group. For a lock by u1, shared locks by u2 and u3, and an intent
    // by u4, the text is the lblLockedBy label, u1, "; ", the lblSharedBy label, "u2, u3", "; ",
    // the lblITMBy label and u4. Shared-lock users are listed only when a lock user is present.
    if (userWhoSetLock != null && userWhoSetLock.length() > 0) {
      sbuf.append(ResourceManager.getString("lblLockedBy"));
      sbuf.append(userWhoSetLock);

      // add shared lock information
      String[] sharedLockUsers = objInfo.getSharedLockUsers();
      if (sharedLockUsers != null && sharedLockUsers.length > 0) {
        // add separator
        if (sbuf.length() > 0) {
          sbuf.append("; ");
        }

        sbuf.append(ResourceManager.getString("lblSharedBy"));
        // The first name goes in without a leading comma; the loop starts at index 1 and puts ", "
        // before each later name.
        sbuf.append(sharedLockUsers[0]);

        for (int i = 1; i < sharedLockUsers.length; i++) {
          sbuf.append(", ");
          sbuf.append(sharedLockUsers[i]);
        }
      }
    }

    // process the ITM
    String[] ITM = objInfo.getUsersWhoIntendToModify();
    // Intend-to-modify users are listed whether or not a lock exists. The separator is added only
    // when earlier text is present, so with no lock the line starts with the lblITMBy label, and
    // with neither group the state user document is set to an empty string.
    if (ITM != null && ITM.length > 0) {
      // add separator
      if (sbuf.length() > 0) {
        sbuf.append("; ");
      }

      sbuf.append(ResourceManager.getString("lblITMBy"));
      sbuf.append(ITM[0]);

      for (int i = 1; i < ITM.length; i++) {
        sbuf.append(", ");
        sbuf.append(ITM[i]);
      }
    }

    // set the state user document so it will be displayed
    m_docStateUser.setDocumentText(sbuf.toString());

    // set the instance flag
    try {
      // Unlike the text fields, a failed flag read leaves the toggle model at its previous
      // selected state and only posts the message.
      m_btnmodIsInstance.setSelected(objInfo.isInstance());
    }
    catch (ILAppException e) {
        ILAuditTrail.postGlobalMessage("Error getting a instance flag from the object info\n" +
                                         e.getMessage() + "\n" + e.toString());
    }

    // set the has instance flag
    try {
      m_btnmodHasInstance.setSelected(objInfo.hasInstance());
    }
    catch (ILAppException e) {
        ILAuditTrail.postGlobalMessage("Error getting a has instance flag from the object info\n" +
                                         e.getMessage() + "\n" + e.toString());
    }

    // set the new flag
    boolean isNew = false;
    // isNew starts as false, so if reading it fails the modified flag below still comes from
    // isModified. When the object is new, the && short-circuits, isModified is not called and the
    // modified flag is cleared.
    try {
      isNew = objInfo.isNew();
      m_btnmodIsNew.setSelected(isNew);
    }
    catch (ILAppException e) {
        ILAuditTrail.postGlobalMessage("Error getting a new flag from the object info\n" +
                                         e.getMessage() + "\n" + e.toString());
    }

    // set the modified flag
    try {
      // if the object is new then it cannot be modified
      m_btnmodIsModified.setSelected(!isNew && objInfo.isModified());
    }
    catch (ILAppException e) {
        ILAuditTrail.postGlobalMessage("Error getting a modified flag from the object info\n" +
                                         e.getMessage() + "\n" + e.toString());
    }

    // set the read only flag
    try {
      m_btnmodIsReadOnly.setSelected(objInfo.isReadOnly());
    }
    catch (ILAppException e) {
        ILAuditTrail.postGlobalMessage("Error getting a ReadOnly flag from the object info\n" +
                                         e.getMessage() + "\n" + e.toString());
    }

    // set the infoviewer with the WSPI object info
    if (m_infoViewer != null) {
      // The viewer receives the info only after all models are filled; if no viewer exists yet, a
      // later getViewer builds one bound to these already filled models.
      m_infoViewer.setInfo(objInfo);
    }
  }

  /**
   * An ILAppObject is wrapped directly; any other source is cast to String and looked up as a key
   * through createByKey, so a source of another type fails with a ClassCastException. Returns true
   * whenever loading completes without an exception.
   */
  protected boolean execSetSource(Object o) throws ILAppException, ILTableModelException {

    WSPIObjectInfo objInfo = null;
    if (o instanceof ILAppObject) {
      objInfo = new WSPIObjectInfo( (ILAppObject) o);
    }
    else {
      objInfo = WSPIObjectInfo.createByKey( (String) o);
    }

    setObjectInfo(objInfo);

    return true;
  }

  public ILViewer getViewer() {
    try {
      // The viewer is created on the first call and reused afterwards. If construction throws, the
      // error is posted and null is returned, and the next call tries again.
      if (m_infoViewer == null) {
        m_infoViewer = new WSInfoViewer(this, m_acm);
      }
    }
    catch (Exception ex) {
        ILAuditTrail.postGlobalError("Error creating the " + getName() + " viewer.\n" + ex.getMessage() + "\n" + ex.toString());
    }

    return m_infoViewer;
  }

  /**
   * Names the actions this manager reports as enabled regardless of selection.
   */
  public String[] getAlwaysEnabledActions() {
    return new String[] {"WSFrameRefresh",
                          "WSFrameViewFullTree",
                          "printContent"};
  }
}
