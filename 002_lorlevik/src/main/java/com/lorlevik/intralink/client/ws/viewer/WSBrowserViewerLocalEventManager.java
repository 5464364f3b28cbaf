/*
 * Builds the table-based browser for a workspace and decides which actions are available for it.
 * Each constructor wraps a WSPIBrowserTableModel in the base event manager under the component
 * name "WSObjects", unless a subclass passes its own name. The three action-name arrays group
 * actions by how many rows must be selected: none, exactly one, or one or more.
 * createBrowserViewer attaches two lazy icons to the viewer panel, and these ask the owning
 * manager's browser for modification state each time they are painted.
 */
package com.lorlevik.intralink.client.ws.viewer;

import com.lorlevik.intralink.client.component.ILViewer;
import com.lorlevik.intralink.client.ws.WSPIBrowserTableModel;
import com.lorlevik.intralink.component.ILBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.Filter;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.WSBrowser;
import com.lorlevik.intralink.ila.WSPIBrowser;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class WSBrowserViewerLocalEventManager extends ILBrowserViewerLocalEventManager
{

  /**
   * Modified-workspace icon, loaded on first need and then shared by every instance of this class.
   */
  private static ImageIcon s_activeModified = null;

  /**
   * Opens the workspace by name: a new WSPIBrowser is created from WSName and wrapped in the table
   * model.
   */
  public WSBrowserViewerLocalEventManager(String WSName, ILEventManager parent) throws ILAppException, ILTableModelException
  {
    super("WSObjects", new WSPIBrowserTableModel("WSPI", new WSPIBrowser(WSName)), parent);
  }

  /**
   * Wraps a browser the caller already holds, so several views can share one WSPIBrowser.
   */
  public WSBrowserViewerLocalEventManager(WSPIBrowser browser, ILEventManager parent) throws ILAppException, ILTableModelException
  {
    super("WSObjects", new WSPIBrowserTableModel(browser), parent);
  }

  /**
   * Lets subclasses register under a different component name with a model they have built
   * themselves.
   */
  protected WSBrowserViewerLocalEventManager(String Component, WSPIBrowserTableModel model, ILEventManager parent) throws ILAppException, ILTableModelException
  {
    super(Component, model, parent);
  }

  public int getFilterType()
  {
    return Filter.FILTER_WS_PI;
  }

  /**
   * Actions enabled whatever the selection is, including with no rows selected.
   */
  public String[] getAlwaysEnabledActions()
  {
    return (new String[]
        {
           "WSFrameNew", "WSFrameImport", "WSFrameObjIntegrateStart", "WSFrameObjIntegrateFinish",
           "WSFrameObjIntegrateCancel", "WSFrameRefresh", "WSFrameWSNew", "WSFrameWSDelete",
           "printContent", "WSFrameSynchronize", "baseFrameTableConfig", "baseFrameUseTableConfig",
           "baseFrameCopyClipboard", "baseFrameSelectAll", "baseFrameDeselectAll", "baseFrameInvertSelection",
           "WSFrameViewFullTree"
        });
  }

  /**
   * Actions that apply to exactly one selected object.
   */
  public String[] getSingleSelectionActions()
  {
    return (new String[]
        {
           "baseFrameInfo", "WSFrameObjModifyRelationships", "WSFrameDependencyGraph", "WSBaseFrameReportRelationships", "WSBaseFrameReportBOM",
           "WSFrameExtSimpRep", "WSFrameBOMGraph", "WSBaseFrameReportInstance", "WSBaseFrameReportWhereUsed"
        });
  }

  /**
   * Actions that apply to any non-empty selection.
   */
  public String[] getMultipleSelectionActions()
  {
    return (new String[]
        {
           "WSFrameCheckin", "WSFrameView", "WSFrameOpen", "baseFrameModify",
           "ILBaseFrameRename", "WSFrameObjChangeStatus", "WSFrameObjSaveAs",
           "WSFrameObjRetrieveInstances", "WSFrameObjExportDisk", "WSFrameObjExportWorkspace",
           "WSFrameObjUpdate", "baseFrameSelected", "WSUpdateGhost"
        });
  }


  /**
   * The second argument is true only while bit value 8 of m_eventManagerState is clear; for
   * example, state 4 passes true and state 12 passes false.
   */
  protected boolean execSetSource(Object oSource) throws ILAppException, ILTableModelException
  {
    return m_browserTableModel.setSource(oSource, (m_eventManagerState & 8) != 8);
  }

  /**
   * The source held by the base class is the workspace name, so this cast fails if a non-String
   * source was set.
   */
  public String getWSName() throws ILAppException
  {
    return (String)super.getSource();
  }

  /**
   * Adds per-state icons to the panel's client properties, so the selected icon can flag a
   * workspace with modified objects.
   */
  protected ILViewer createBrowserViewer()
  {
      ILViewer viewer = super.createBrowserViewer();
      JComponent jComp = viewer.getPanel();
      // icons for the selected and unselected states
      jComp.putClientProperty("Selected.Icon", new icImageIcon(this, true));
      jComp.putClientProperty("UnSelected.Icon", new icImageIcon(this, false));
      return viewer;
  }

  /**
   * An icon with no stored image of its own; getImage is resolved again on every call, so the icon
   * follows the browser's current state without being rebuilt.
   */
  private static class icImageIcon extends ImageIcon
      {
         private boolean m_bSelected;
         private final WSBrowserViewerLocalEventManager manager;
         icImageIcon(WSBrowserViewerLocalEventManager owner, boolean bSelected)
         {
            manager = owner;
            m_bSelected = bSelected;
         }

         /**
          * A null result means nothing is drawn in that state.
          */
         public Image getImage()
         {
             final ImageIcon icon = getIcon(m_bSelected);
             return icon != null ? icon.getImage() : null;
         }

         /**
          * Returns an icon only for the selected variant while the browser reports modified
          * objects; the unselected variant always yields null.
          */
         private ImageIcon getIcon(boolean selected)
         {
            // The browser must be a WSBrowser, or this cast throws ClassCastException.
            final WSBrowser browser = (WSBrowser)manager.getBrowser();
            if (selected && browser.objectsModified())
            {
                // Lazy load of the shared static icon; later calls reuse it.
                if (s_activeModified == null)
                    s_activeModified = ResourceManager.getImageIcon("riModifiedWS");

                // Sets the localized "modified" text only once per icon, so later calls keep the
                // first description.
                if (getDescription() == null)
                    setDescription(ResourceManager.getString("cbIsModified"));

                return s_activeModified;
            }
            return null;
         }
      }
}
