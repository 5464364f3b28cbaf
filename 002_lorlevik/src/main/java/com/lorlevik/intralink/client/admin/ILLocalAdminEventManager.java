package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.event.ILLocalEventManager;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.ILReportAdapterInterface;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.io.IOException;

import javax.swing.JComponent;

/**
 * This class contains common functions for each of
 * the local event managers
 */
public abstract class ILLocalAdminEventManager extends ILLocalEventManager
    implements ILReportAdapterInterface {

  /**
   * Subclasses use these fields directly; m_acm is created once per manager and is the action
   * model handed to its panel.
   */
  protected GenericTreeNode m_tnSource = null;
  protected ILActionComponentModel m_acm = null;

  /**
   * Create an Admin LocalEventManager object
   * @param name Name of this object
   * @param emParent The parent manager which routes events
   * @param tnSource A reference to the source object
   */
  public ILLocalAdminEventManager(String name, ILEventManager emParent,
      GenericTreeNode tnSource) {

    super(name, emParent);

    m_tnSource = tnSource;
    // Created here, before any subclass constructor body runs, so subclasses can register actions
    // on it in their own constructors.
    m_acm = new ILActionComponentModel();
  }

  /**
   * Writes any common information
   *
   * @param key Resource key of the title, may be null
   * @param writer The report adapter to write to
   * @exception ILAppException Thrown if Windchill throws an exception
   * @exception IOException Thrown if an I/O error occurs
   */
  public void writeObjectToReportAdapter(String key, ILReportAdapter writer)
      throws ILAppException, IOException {
    
    // Title of the view
    if(null != key) {
      // The title is written only for a non-null key; the common part below is always written.
      writer.writeHtmlResourceTag(key, ILReportAdapter.HTML_ENUM_TEXT,
          null);
    }

    // Write any other common information
    writeCommonToReportAdapter(writer);
  }

  //
  // ILLocalAdminEventManager methods
  //
  /**
   * Writes other common information
   * @param writer The report adapter to write to
   * @exception ILAppException Thrown if Windchill throws an exception
   * @exception IOException Thrown if an I/O error occurs
   */
  protected abstract void writeCommonToReportAdapter(ILReportAdapter writer)
      throws ILAppException, IOException;

  /**
   * Get the title of the frame that will be shown for this component
   * @return Title for the owning frame for this component
   */
  public String getTitle() {
    // The key is built from the manager name, for example "Groups" gives "lblAdminGroupsTitle";
    // the title is the "lblAdminWindowTitle" text followed by that text.
    String titleKey = "lblAdmin" + getName() + "Title";
    // Set title with resource information
    StringBuffer title = new StringBuffer(ResourceManager.getString(
        "lblAdminWindowTitle"));
    title.append(ResourceManager.getString(titleKey));

    return(title.toString());
  }

  /**
   * Return the GUI object for this component
   * @return Object that represents this component
   */
  public JComponent getPanel() {
    return(getAdminPanel());
  }

  /**
   * Return the admin GUI object for this component
   * @return Object that represents this component
   */
  public ILAdminPanel getAdminPanel() {
    // The panel is built on the first call and cached in m_comPanel; every later call returns the
    // same instance.
    if(m_comPanel == null) {
      m_comPanel = createAdminPanel();
    }
    return((ILAdminPanel)m_comPanel);
  }

  /**
   * Create a new adminPanel for this component
   * @return An object that represents the workspace
   */
  protected abstract ILAdminPanel createAdminPanel();

  /**
   * Sets the new source for information on the Admin panel
   * @param tnSource The new source for this component
   */
  public void setSource(GenericTreeNode tnSource) {
    m_tnSource = tnSource;
  }

  /**
   * Gets the source of information on the Admin panel
   * @return Source for information
   */
  public GenericTreeNode getSource() {
    return(m_tnSource);
  }

  /**
   * Shows an error message to the user
   * @param e Exception to inspect for message
   * @param title The title for the error dialog
   */
  protected void showErrorMessage(Exception e, String title) {
    // Before the panel exists, errors go to the global audit trail instead of a dialog.
    if (m_comPanel != null) {
      ((ILAdminPanel)m_comPanel).showErrorMessage(e, title);
    }
    else {
      ILAuditTrail.postGlobalError("Exception: " + e.getMessage());
    }
  }

  /**
   * Shows an error message to the user
   * @param e Exception to inspect for message
   */
  protected void showErrorMessage(Exception e) {
    if (m_comPanel != null) {
      ((ILAdminPanel)m_comPanel).showErrorMessage(e);
    }
    else {
      ILAuditTrail.postGlobalError(e);
    }
  }

} // end ILLocalAdminEventManager.java
