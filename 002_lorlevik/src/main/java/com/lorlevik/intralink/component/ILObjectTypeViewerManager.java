/*
 * Keeps the list of viewer names and the current one for one object type, and hands out an
 * ILViewerLocalEventManager per viewer name through the abstract getViewerLocalEventManager.
 * setSource pushes a source object to the event manager of every applicable viewer. The
 * current-viewer methods route to the name chosen through setCurrentViewerName. The nested Blank
 * class is a fallback with a single viewer named NONE whose event manager's execSetSource always
 * returns false and whose viewer shows optional error text.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.client.component.ILViewer;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JTextArea;

public abstract class ILObjectTypeViewerManager {

  /**
   * viewers names
   */

  protected String[] m_viewerNames = null;

  /**
   * name on selected viewer
   */

  protected String m_viewerName = null;

  /**
   * return type of supported object
   */

  public abstract String getTypeName();

  public String getCurrentViewerName() {
    return (m_viewerName);
  }

  public abstract ILViewerLocalEventManager getViewerLocalEventManager(String strLook, Object source);

  public final ILViewerLocalEventManager getViewerLocalEventManager(String strLook) {
    return getViewerLocalEventManager(strLook, null);
  }

  public ILViewerLocalEventManager getCurrentViewerLocalEventManager(Object source) {
    // Null until a current viewer name has been set.
    if (m_viewerName == null) {
      return null;
    } else {
      return (getViewerLocalEventManager(m_viewerName, source));
    }
  }
  
  public final ILViewerLocalEventManager getCurrentViewerLocalEventManager()
  {
    return getCurrentViewerLocalEventManager(null);
  }

  public boolean setSource(Object objsrc) throws ILAppException, ILTableModelException
  {
    ILViewerLocalEventManager vem;

    String[] viewers;
    String strViewerName;
    boolean bSet = false;

    // Each viewer's manager is fetched with the source. When its setSource returns false,
    // refreshDirty runs instead. The result is true if at least one manager returned true; an
    // empty list yields false.
    viewers = getApplicableViewers();
    for (int i = 0; i < viewers.length; i++) 
    {
      strViewerName = viewers[i];

      vem = getViewerLocalEventManager(strViewerName, objsrc);

      if (!vem.setSource(objsrc)) {
        vem.refreshDirty();
      }
      else
      {
        bSet = true;
      }
    }
    return (bSet);

  }

  public void setCurrentViewerName(String viewername) {
    // With zero or one applicable names every name passes, null included, so the check rejects
    // names only when there are two or more.
    if (!isViewerNameApplicable(viewername))
    {
      throw new IllegalArgumentException(ResourceManager.getString("errViewerNameDoesNotExist") + ": " + viewername);
    }

    m_viewerName = viewername;
  }

  public boolean isViewerNameApplicable(String viewername) {
    String[] viewernames = getApplicableViewers();
    
    if (viewernames != null && viewernames.length > 1) 
    {
      for (int i = 0; i < viewernames.length; i++) 
      {
        // Example: names {"A","B"} accept "B" but reject "C", while names {"A"} would accept "C"
        // as well.
        if (viewernames[i].equals(viewername)) 
        {
          return (true);
        }
      }
      return (false);
    } else {
      // without viewer names, or with at most one, any viewer name is valid
      return (true);
    }
  }

  public String[] getApplicableViewers() {
    return (m_viewerNames);
  }
  
  public String[] getApplicableViewersUIName()
  {
    // UI names equal the internal names unless a subclass overrides this.
    return (m_viewerNames);
  }
  /**
   * return UI name for viewer
   */
  public String getUIName4Viewer(String strID) {
    String[] viewernames = getApplicableViewers();
    String[] viewerUINames = getApplicableViewersUIName();

    // IDs and UI names are paired by position up to the shorter array, so an ID past that point,
    // or a null strID, yields null.
    for (int i = 0; i < Math.min(viewernames.length,viewerUINames.length); i++) {
      if ((strID != null) && (strID.equals(viewernames[i]))) {
        return viewerUINames[i];
      }
    }
    return (null);
  }

  static public class Blank extends ILObjectTypeViewerManager {

    String m_strTypeName;
    String m_strErrText;



    public Blank() {
      this("NONE");
    }

    public Blank(String strTypeName) {
     this(strTypeName,null);
    }
    
    
    public Blank(String strTypeName,String strErrText) {
      
      m_strErrText = strErrText;
      
      // A single NONE name is copied in and made current, so getCurrentViewerLocalEventManager
      // returns m_local from the start and any name passes setCurrentViewerName.
      String[] viewernames = new String[]{"NONE"};

      m_viewerNames = new String[viewernames.length];
      System.arraycopy(viewernames, 0, m_viewerNames, 0, m_viewerNames.length);

      m_viewerName = m_viewerNames[0];

      m_strTypeName = strTypeName;
    }

    public String getTypeName() {
      return (m_strTypeName);
    }

    public ILViewerLocalEventManager getViewerLocalEventManager(String strLook, Object source) {
      // Both arguments are ignored; every viewer name and source share the one m_local.
      return (m_local);
    }

    /**
     * m_strErrText is read only when the panel is first built, after construction, so initializing
     * this field before the constructor body runs does no harm.
     */
    ILViewerLocalEventManager m_local = new ILViewerLocalEventManager("NONE") {

      protected boolean execSetSource(Object source) {
        return false;
      }

      protected void execRefresh(boolean isDirty) {
      }

      ILViewer m_viewer;

      public ILViewer getViewer() {
        // The viewer and its panel are created on first request and reused afterwards.
        if (m_viewer == null) {
          m_viewer = new ILViewer() {

            ILPanel m_panel;

            public void copyToClipboard() {
            }

            public void setPopupMenu(ILPopupMenu ilpopupmenu) {
            }

            public ILPopupMenu getPopupMenu() {
              return null;
            }

            public JComponent getPanel() {
            
              if(m_panel==null)
              {
                m_panel = new ILPanel(new BorderLayout());
                
                // Without error text the panel stays empty. Otherwise a wrapped, transparent,
                // read-only text area with a preferred size of 5 rows by 100 columns fills it.
                if(m_strErrText!=null)
                {
                  JTextArea error_text = new JTextArea(m_strErrText);
                  error_text.setLineWrap(true);
                  error_text.setRows(5);
                  error_text.setColumns(100);
                  error_text.setOpaque(false);
                  error_text.setEditable(false);
                  
                  m_panel.add(error_text, BorderLayout.CENTER);
                }
              
              }
              
              return (m_panel);
            }
          };

        }

        return m_viewer;
      }

      public String getApplicableType() {
        return ("NONE");
      }

      public ILTableSelectionModel getTableSelectionModel() {
        return null;
      }

      // One shared zero-length array is returned by all three action lists below.
      String[] m_empty_array = new String[0];

      public String[] getAlwaysEnabledActions() {
        return (m_empty_array);
      }



      public String[] getSingleSelectionActions() {
        return (m_empty_array);
      }



      public String[] getMultipleSelectionActions() {
        return (m_empty_array);
      }

    };

  }

}
