/*
 * Abstract base for the CS browser windows. It defines the action-command strings that menus and
 * toolbars share through the action model. On construction it runs the superclass set-up, then
 * registers three bookmark actions and a status bar. Each bookmark action keeps the frame that
 * created it and forwards actionPerformed to a protected hook (gotoBookmark, addBookmark,
 * editBookmarks). Those hooks do nothing here, so a subclass must override them for the actions to
 * have any effect.
 */
package com.lorlevik.intralink.client.cs;

import com.lorlevik.intralink.client.component.ILObjectToolBar;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILPopupMenu;
import com.lorlevik.intralink.component.ILStatusBar;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * This class, <b>CSBaseFrame</b>, is the base frame class for the CS browser frames.
 * It registers the bookmark actions and the status bar.
 *<br>
 */

public abstract class CSBaseFrame extends ILBaseFrame {
    public static final String ACTION_CHECKOUT = "CSBaseFrameCheckout";
    public static final String ACTION_PROMOTE = "CSBaseFramePromote";
    public static final String ACTION_DEMOTE = "CSBaseFrameDemote";
    public static final String ACTION_DISTCHECKOUT = "CSBaseFrameDistCheckout";
    public static final String ACTION_REFRESH = "CSBaseFrameRefresh";
    public static final String ACTION_MOVE = "CSBaseFrameMove";
    public static final String ACTION_WCPUBLISH="CSBaseFrameWCPublish";
    public static final String ACTION_DIFF="CSBaseFrameDiff";
    public static final String ACTION_CHANGE_STATUS = "CSBaseFrameChangeStatus";
    public static final String ACTION_CREATE_BASELINE = "CSBaseFrameCreateBaseline";
    public static final String ACTION_MODIFY_BASELINE_CONTENT = "CSBaseFrameModifyBaselineContent";
    public static final String ACTION_MODIFY_BASELINE = "ModifyBaselineCSBaseFrame";
    public static final String ACTION_CREATE_BRANCH = "CSBaseFrameCreateBranch";
    public static final String ACTION_MODIFY_BRANCH_ATTR = "CSBaseFrameModifyBranchAttributes";
    public static final String ACTION_REPORT_BOM = "CSBaseFrameReportBOM";
    public static final String ACTION_REPORT_BOM_INDENT = "CSBaseFrameReportBOMIndent";
    public static final String ACTION_REPORT_INSTANCE = "CSBaseFrameReportInstance";
    public static final String ACTION_REPORT_INSTANCE_INDENT = "CSBaseFrameReportInstanceIndent";
    public static final String ACTION_REPORT_EXTSIMPREP = "CSBaseFrameReportExtSimpRep";
    public static final String ACTION_REPORT_MODELSTRUCT = "CSBaseFrameReportModelStruct";
	public static final String ACTION_REPORT_WHERE_USED = "CSBaseFrameReportWhereUsed";
    public static final String ACTION_REPORT_RTP = "CSBaseFrameReportRTP";
    public static final String ACTION_REPORT_RELATIONSHIPS = "CSBaseFrameReportRelationships";
	
    public static final String ACTION_DEPENDENCY_GRAPH = "CSBaseFrameDependencyGraph";
    public static final String ACTION_BOM_GRAPH = "CSBaseFrameBOMGraph";


    public static final String ACTION_REPORT_AUTHORIZATION =  "CSFrameReportAuthorization" ;
    public static final String ACTION_REPORT_BASELINES =  "CSFrameReportBaselines" ;
    public static final String ACTION_REPORT_OBJECT_HISTORY =  "CSFrameReportObjectHistory" ;
     
    public static final String ACTION_BOOKMARK = "CSBaseFrameBookmark";
    public static final String ACTION_BOOKMARK_ADD = "CSBaseFrameBookmarkAdd";
    public static final String ACTION_BOOKMARK_EDIT = "CSBaseFrameBookmarkAddEdit";
    public static final String ACTION_ADD_TO_BRIEFCASE = "CSBaseFrameAddToBriefCase";
    public static final String ACTION_SHOW_BRIEFCASE = "CSBaseFrameShowBriefCase";
   
    public static final String ACTION_PARTSLINK_PUBLISH = "CSBaseFramePartslinkPublish";

    public static final String ACTION_SIMPREP_CREATE = "CSBSimpRepCreate";
    public static final String ACTION_SIMPREP_MODIFY = "CSBSimpRepModify";

    protected ILObjectToolBar m_tbObjectBar;
    /**
     * Popup menu for object commands; CSFrame builds it from the menu bar's object menu and
     * attaches it to each viewer it installs.
     */
    protected ILPopupMenu m_CSPopupMenu;
	
    /**
     * Creates a new instance of a CSBaseFrame.
     *
     * @param strTitle a <code>String</code> for the title of the frame.
     */
    public CSBaseFrame(String strTitle, ILActionComponentModel actionModel) {
        // The superclass must run first so that getComponentModel() has a model for the bookmark
        // actions to be added to.
        super(strTitle, actionModel);
		
        // These calls run inside this constructor, so a subclass override of either one executes
        // before the subclass's own field initialisers have run.
        addStandardActions();
        initializeBasicControls();
		
    }
	
	
    protected void initializeBasicControls() {
        // The status bar is built with this frame as its owner and installed through the
        // superclass setter.
        setStatusBar(new ILStatusBar(this));
    }

    public void addStandardActions() {
        // Registers the base frame's standard actions first, then adds the bookmark actions to the
        // same component model.
        super.addStandardActions();
		
        ILActionComponentModel model = getComponentModel();


        // Each action keeps a reference to this frame, so a subclass's override of the bookmark
        // hooks is what finally runs.
        model.addAction(new icGotoBookmarkAction(this));
        model.addAction(new icBookmarkAddAction(this));
        model.addAction(new icBookmarkEditAction(this));
		
        
    }

    /** 
      * Not supported by this frame; always returns false.
      */
    public boolean setCurrentViewer(String strCmdPar) {
        String strCommands[] = new String[1];
		
        strCommands[0] = strCmdPar;
		
        // Nothing is switched here; CSFrame's two-argument overload is the form that installs a
        // viewer and returns true.
        return false;
    }



    /**
     * Empty hook reached from icGotoBookmarkAction with the bookmark file path; CSFrame overrides
     * it to load the file and select the stored node.
     */
    protected void gotoBookmark(String strBookmarkFilePath) {
    }

    /**
     * Empty hook reached from icBookmarkEditAction; CSFrame overrides it to open the bookmark
     * dialog.
     */
    protected void editBookmarks() {
    }

    /**
     * Empty hook reached from icBookmarkAddAction; CSFrame overrides it to bookmark the selected
     * tree node.
     */
    protected void addBookmark() {
    }

	
    //Internal Class for Menu Actions    
    static class icGotoBookmarkAction extends ILAction {
        /**
         * Frame whose gotoBookmark hook receives the request.
         */
        private final CSBaseFrame baseFrame;
		
        public icGotoBookmarkAction(CSBaseFrame baseFrame) {
            // Registered under ACTION_BOOKMARK; the descriptions come from the resource bundle,
            // and no icon is set.
            super(ACTION_BOOKMARK);
            this.baseFrame = baseFrame;
            putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblGotoBookmark"));
            putValue(LONG_DESCRIPTION, ResourceManager.getString("lblGotoBookmarkDescription"));
        }
		
        public void actionPerformed(ActionEvent e) {
            // The event source must be a Component, or the cast throws ClassCastException; its
            // name is used as the bookmark file path.
            Component comp = (Component) e.getSource();
			
            baseFrame.gotoBookmark(comp.getName());
        }
    }

    static class icBookmarkAddAction extends ILAction {
        /**
         * Frame whose addBookmark hook receives the request.
         */
        private final CSBaseFrame baseFrame;
		
        public icBookmarkAddAction(CSBaseFrame baseFrame) {
            super(ACTION_BOOKMARK_ADD);
            this.baseFrame = baseFrame;
            putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblAddBookmark"));
            putValue(LONG_DESCRIPTION, ResourceManager.getString("lblAddBookmarkDescription"));
            // Only this constructor sets descriptions and the bookmark icon.
            putValue(SMALL_ICON, ResourceManager.getImageIcon("riBookmark"));
        }
		
        /**
         * Lets a subclass register under another command; no descriptions or icon are set.
         */
        protected icBookmarkAddAction(CSBaseFrame baseFrame, String action) {
            super(action);
            this.baseFrame = baseFrame;
        }
		
        public void actionPerformed(ActionEvent ae) {
            baseFrame.addBookmark();
        }
    }
	
    static class icBookmarkEditAction extends ILAction {
        /**
         * Frame whose editBookmarks hook receives the request.
         */
        private final CSBaseFrame baseFrame;
		
        public icBookmarkEditAction(CSBaseFrame baseFrame) {
            super(ACTION_BOOKMARK_EDIT);
            this.baseFrame = baseFrame;
            putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblEditBookmark"));
            putValue(LONG_DESCRIPTION, ResourceManager.getString("lblEditBookmarkDescription"));
        }
		
        /**
         * Lets a subclass register under another command; no descriptions are set.
         */
        protected icBookmarkEditAction(CSBaseFrame baseFrame, String action) {
            super(action);
            this.baseFrame = baseFrame;
        }
		
        public void actionPerformed(ActionEvent ae) {
            baseFrame.editBookmarks();
        }
    }
	
}
