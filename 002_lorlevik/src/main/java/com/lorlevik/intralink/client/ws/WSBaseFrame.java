package com.lorlevik.intralink.client.ws;

import com.lorlevik.intralink.client.component.ILObjectToolBar;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILStatusBar;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Base frame of the Workspace Browser window.
 */
@SuppressWarnings("serial")
public class WSBaseFrame extends ILBaseFrame {

    //
	// WorkSpace frame action constants
	//    	

    /**
     * The action constant to refresh the current Workspace.
     */
	public static final String ACTION_REFRESH              = "WSFrameRefresh";

    /**
     * The action constant to check in the current Workspace.
     */
	public static final String ACTION_CHECKIN              = "WSFrameCheckin";

    /**
     * The action constant for New.
     */
	public static final String ACTION_NEW                  = "WSFrameNew";

    /**
     * The action constant to import files/folders into the Workspace.
     */
	public static final String ACTION_IMPORT               = "WSFrameImport";

    /**
     * The action constant to open files/folders in the Workspace.
     */
	public static final String ACTION_OPEN                 = "WSFrameOpen";

    /**
     * The action constant to view files/folders in the Workspace.
     */
        public static final String ACTION_VIEW                 = "WSFrameView";

    /**
     * The action constant to create a new Workspace.
     */
	public static final String ACTION_WS_NEW               = "WSFrameWSNew";

    /**
     * The action constant to delete a selected Workspace.
     */
	public static final String ACTION_WS_DELETE            = "WSFrameWSDelete";

    /**
     * The action constant to synchronize files/folders.
     */
	public static final String ACTION_SYNCHRONIZE          = "WSFrameSynchronize";

    /**
     * The action constant to export files/folders to a disk location.
     */
	public static final String ACTION_EXPORT_DISK          = "WSFrameObjExportDisk";

    /**
     * The action constant to export files/folders to a workspace.
     */
	public static final String ACTION_EXPORT_WORKSPACE     = "WSFrameObjExportWorkspace";

    /**
     * The action constant to begin an integration of files/folders.
     */
	public static final String ACTION_INTEGRATE_START      = "WSFrameObjIntegrateStart";

    /**
     * The action constant to finish an integration of files/folders.
     */
	public static final String ACTION_INTEGRATE_FINISH      = "WSFrameObjIntegrateFinish";

    /**
     * The action constant to cancel an integration of files/folders.
     */
	public static final String ACTION_INTEGRATE_CANCEL      = "WSFrameObjIntegrateCancel";

    /**
     * The action constant for Save As.
     */
	public static final String ACTION_SAVE_AS              = "WSFrameObjSaveAs";

    /**
     * The action constant to view the properties of the selected files/folders.
     */
	public static final String ACTION_PROPERTIES           = "WSFrameObjProperties";

    /**
     * The action constant to modify the relationships of the selected files/folders.
     */
	public static final String ACTION_MODIFY_RELATIONSHIPS = "WSFrameObjModifyRelationships";

    /**
     * The action constant to retrieve the instances of the selected files/folders.
     */
	public static final String ACTION_RETRIEVE_INSTANCES             = "WSFrameObjRetrieveInstances";

    /**
     * The action constant for Update.
     */
	public static final String ACTION_UPDATE               = "WSFrameObjUpdate";

    /**
     * The action constant to change the status of an object.
     */
	public static final String ACTION_CHANGE_STATUS               = "WSFrameObjChangeStatus";

    /**
     * The action constant for Undo.
     */
	public static final String ACTION_UNDO                 = "WSFrameUndo";

    /**
     * The action constant for Redo.
     */
	public static final String ACTION_REDO                 = "WSFrameRedo";

    /**
     * The action constant to purge the undo history.
     */
	public static final String ACTION_PURGE_UNDO           = "WSFramePurge";

    /**
     * The action constant for the frame manager.
     */
	public static final String ACTION_FRAME_MANAGER        = "WSFrameManager";


    //
	// WorkSpace frame action constants--Reports:
	//    	

    /**
     * The action constant for the frames report.
     */
        public static final String ACTION_FRAMES_REPORT  = "WSFramesReport";

    /**
     * The action constant to update ghost file information.
     */
        public static final String ACTION_UPDATE_GHOST  = "WSUpdateGhost";

    /**
     * The action constant for the Bill of Materials report.
     */
        public static final String ACTION_REPORT_BOM  = "WSBaseFrameReportBOM";

    /**
     * The action constant for the Instance List report.
     */
        public static final String ACTION_REPORT_INSTANCE = "WSBaseFrameReportInstance";

    /**
     * The action constant for the Where Used List report.
     */
        public static final String ACTION_REPORT_WHERE_USED = "WSBaseFrameReportWhereUsed";

    /**
     * The action constant for the Relationships List report.
     */
        public static final String ACTION_REPORT_RELATIONSHIPS = "WSBaseFrameReportRelationships";

    /**
     * The action constant for the dependency graph of the selected row.
     */
	public static final String ACTION_DEPENDENCY_GRAPH      = "WSFrameDependencyGraph";
	
    /**
     * The action constant for the Bill of Material graph of the selected row.
     */
	public static final String ACTION_BOM_GRAPH      = "WSFrameBOMGraph";
	
    /**
     * The action constant for the simple report export.
     */
	public static final String ACTION_REPORT_EXTSIMPREP           = "WSFrameExtSimpRep";


    /**
     * The Workspace name this browser is currently working on.
     */
	protected String                     m_strWSName;

    /**
     * The object toolbar.
     */
	protected ILObjectToolBar            m_tbObjectBar;

	
    /**
     * Creates the frame, adds the standard actions and the basic controls.
     */
    public WSBaseFrame(String strUIName, ILActionComponentModel model) {
        // The base frame is built before anything is added to it. m_strWSName stays null until
        // setWSName is called, so getWSName returns null during and right after construction.
        super(strUIName, model);
        // Standard actions are added before the basic controls; keep this order when changing the
        // constructor.
        addStandardActions();
        // This overridable method runs inside the constructor. A subclass override therefore
        // executes before that subclass's own field initializers and sees those fields at their
        // default values.
        initializeBasicControls();
    }


    /**
     * Set the Workspace name for this frame to use.
     * @param strWSName the Workspace name
     */
	public void setWSName( String strWSName ) 
	       { m_strWSName = strWSName; }

    /**
     * Returns the Workspace name for this frame.
     * @return the Workspace name
     */
	public String getWSName() 
	       { return m_strWSName; }
	       

    /**
     * The base frame adds only a status bar here. An override that does not call super leaves the
     * frame without one.
     */
    protected void initializeBasicControls() {
        // The status bar is given this frame when it is created.
        ILStatusBar statusbar = new ILStatusBar(this);
        setStatusBar( statusbar );
    }
    
    /**
     * Every workspace frame, including subclasses that do not override this, uses the hlpWS help
     * entry. The declared MalformedURLException is passed on to the caller.
     */
    public URL getHlpUrl() throws MalformedURLException {
        return ResourceManager.getHlpUrl("hlpWS");
    }

}
