/*
 * Window showing one workspace object's information through a single viewer. The constructor first
 * builds the menu bar, toolbars, size and a one-cell layout, then initUI takes the workspace name
 * from the object key and fills the window with the viewer's panel. The help button always leads
 * to the object information help page.
 */
package com.lorlevik.intralink.client.ws;

import com.lorlevik.intralink.client.component.ILCommandBar;
import com.lorlevik.intralink.client.component.ILObjectToolBar;
import com.lorlevik.intralink.client.component.ILViewToolBar;
import com.lorlevik.intralink.client.component.ILViewer;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.GridLayout;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Frame for Workspace Object Information View.
 */

public final class WSInfoFrame extends WSBaseFrame {
    public WSInfoFrame (String wsName, String objectKey, 
                            ILViewerLocalEventManager vm, ILActionComponentModel cm) {
        super(wsName, cm);
        buildUI ();
        // Must follow buildUI: initUI reads the WSMenuBar set there and adds the panel to the
        // one-cell layout.
        initUI(objectKey, vm);
    } 

    protected void initUI(String objectKey, ILViewerLocalEventManager vm) {
        // Replaces the name given to the constructor with the part of the object key before its
        // first '/'.
        setWSName(getWSNameFromObjectKey(objectKey));
        ILViewer viewer = vm.getViewer();
        setViewer(viewer);
        getContentPane().add (viewer.getPanel());
        // Each frame builds its own popup from the object menu for its viewer.
        viewer.setPopupMenu(((WSMenuBar) m_mnuBar).getObjectMenu().createPopupMenu());
    }


    /**
     * Cuts off the object location from the object key
     * @param objectKey the given object key
     * @return the workspace name without the object location
     */
    private String getWSNameFromObjectKey(String objectKey) {
        // find separator
        int index = objectKey.indexOf('/');
        String wsName;
        // Example: "ws1/docs/a.prt" has '/' at 3 and yields "ws1"; a key without '/', or one
        // starting with '/', is returned whole.
        if (index > 0) {
            // keep only the WS name
            wsName = objectKey.substring(0, objectKey.length() - (objectKey.length() - index));
        } else {
            wsName = objectKey;
        }
        return wsName;
    }

   

   private void buildUI ()
   {
      setIconKey ("riWorkspace");
      ILActionComponentModel componentModel = getComponentModel();

      

      setILMenuBar(new WSMenuBar(componentModel, 33));
      addToolBar (new WSToolBar (componentModel));
      addToolBar (new ILObjectToolBar (componentModel));
      addToolBar (new ILViewToolBar(componentModel));
      addToolBar (new WSReportBar (componentModel));
      addToolBar (new ILCommandBar (componentModel));

      // Opens at (30, 40) with a size of 640 by 480.
      setBounds (30, 40, 640, 480);
      // A one-by-one grid makes the single viewer panel fill the content pane.
      getContentPane ().setLayout (new GridLayout(1, 1)); 

   } 

   /**
    * Retrieves the url of the html help file.
    */
   public URL getHlpUrl() throws MalformedURLException {
        return ResourceManager.getHlpUrl("hlpWSObjectInfoViewer");
   }
}
