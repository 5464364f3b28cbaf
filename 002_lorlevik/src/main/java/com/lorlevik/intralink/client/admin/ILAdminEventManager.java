/*
 * Drives the admin window by building a mixed tree of admin categories and pages, then turning
 * each selection in that tree into a page-specific local event manager whose panel is shown in one
 * shared admin frame. Control runs from the single-selection tree model to
 * icTreeSelectionListener, which maps the selected node to a page key, then to selectAdminPanel,
 * which finds or creates the local manager for that key and has its panel added to and selected in
 * the frame. m_vPanelEm keeps the local managers in activation order, so its last element is the
 * active one that method lookup, table selection models and report output delegate to. Replication
 * pages are added only when distribution is enabled, and their classes are loaded by name through
 * reflection.
 */
package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.admin.attribdef.ILAttributeDefTreeModel;
import com.lorlevik.intralink.client.admin.folder.ILFolderTreeModel;
import com.lorlevik.intralink.client.admin.releaseprocedure.ILReleaseProcTreeModel;
import com.lorlevik.intralink.client.admin.role.ILAdminRolesTreeModel;
import com.lorlevik.intralink.client.admin.storage.ILFileSpaceTreeModel;
import com.lorlevik.intralink.client.event.ILAdminEvent;
import com.lorlevik.intralink.component.ILAbstractBrowserTreeModel;
import com.lorlevik.intralink.component.ILBaseTreeModel;
import com.lorlevik.intralink.component.ILGenTreeNode;
import com.lorlevik.intralink.component.ILMixRootModel;
import com.lorlevik.intralink.component.ILMixedTreeModel;
import com.lorlevik.intralink.component.ILMixedTreeNode;
import com.lorlevik.intralink.component.ILTreeModel;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.event.ILLocalEventManager;
import com.lorlevik.intralink.event.ILMethod;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ILAdminEventManager extends ILEventManager
{
        /**
         * Key name given to the root node of the admin tree model.
         */
        public	static final String  	     ADMINCATEGORIES = "AdminCategories";
        /**
         * Resource strings used both as the IDs and the labels of the System, Object and User
         * category nodes; the replication category reuses the System ID.
         */
        protected String  		     m_strAdminSystem;
        protected String  		     m_strAdminObject;
        protected String  		     m_strAdminUser;

	/**
	 * Local admin event managers created so far, never removed here; the last element is the
	 * active one, and activatePanelManager moves a reused manager to the end.
	 */
	protected Vector		     m_vPanelEm = new Vector();
	protected ILMixedTreeModel 	     m_tmMix;
	protected TreeSelectionModel 	     m_tsmMix;
	protected ActionListener 	     m_alSelTreePath;
	/**
	 * Window title with a trailing space, to which each page's title is appended in
	 * selectAdminPanel.
	 */
	private String 			     m_strAdmin;

    /**
     * Returns the existing admin manager from m_emList, activating it on request, or constructs a
     * new one, which is not activated here.
     */
    public static ILAdminEventManager getInstance(boolean activate)
    {
	ILEventManager emThis = null;
	int i;
	// The test decrements after comparing, so the body sees size-1 down to 0 and the loop leaves i
	// at -1 when no admin manager is found.
	for(i=m_emList.size(); i-->0;)
	{
	    emThis = (ILEventManager) m_emList.elementAt(i);
	    if(emThis instanceof ILAdminEventManager)
	    {
		if(activate)
		    emThis.activateEventManager();
		break;
	    }
	}
	if(i<0)
	    emThis = new ILAdminEventManager();

	return (ILAdminEventManager) emThis;
    }

    protected ILAdminEventManager()
    {
	super("Admin");
    	// The category strings must be set before createAdminTreeModel, which uses them as node
    	// IDs.
    	m_strAdminSystem  = ResourceManager.getString("lblAdminSystem");
    	m_strAdminObject  = ResourceManager.getString("lblAdminObject");
    	m_strAdminUser    = ResourceManager.getString("lblAdminUser");
    	m_tmMix           = createAdminTreeModel();
    	m_tsmMix          = new DefaultTreeSelectionModel();
    	m_tsmMix.setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );
    	m_tsmMix.addTreeSelectionListener( new icTreeSelectionListener());
	m_alSelTreePath = new icSelectTreePathAction();
	setEMTitle( ResourceManager.getString("lblAdminWindowTitle"));
	// Must be set before the root is selected below, because that selection already reaches
	// selectAdminPanel.
	m_strAdmin = getEMTitle() + " ";

	// Selecting the root makes the listener descend to a category and then to its first child, so
	// the manager starts with a page selected.
	m_tsmMix.setSelectionPath( new TreePath( m_tmMix.getRoot()));
    }

    /**
     * Builds and attaches the frame only once; later calls restore it from the iconified state
     * instead. In both cases the active local manager's panel, if any, is shown.
     */
    public ILAdminFrame createAdminFrame()
    {
	ILAdminFrame afRet = getAdminFrame();
	if( afRet == null)
	{
	    afRet = new ILAdminFrame( getEMTitle(), m_tmMix, m_tsmMix);
	    attach( afRet );
	}
	else
	{
	    if( afRet.getState() != Frame.NORMAL)
		afRet.setState( Frame.NORMAL );
	}

	ILLocalAdminEventManager ile = getActiveLocalEventManager();
	if( ile != null)
	    createAdminPanel( ile);

	return afRet;
    }

    public ILAdminFrame getAdminFrame()
    {
	return (ILAdminFrame) getWindow();
    }

    public ActionListener getSelTreeActionListener()
	{ return m_alSelTreePath; }

    protected ILTableSelectionModel getTableSelectionModel(String strKey)
	{ return getActiveLocalEventManager().getTableSelectionModel( strKey); }

    /**
     * The most recently activated local manager, or null while none has been created.
     */
    protected ILLocalAdminEventManager getActiveLocalEventManager()
    {
	int i = m_vPanelEm.size()-1;

	ILLocalAdminEventManager em = null;
	if( i >= 0)
	    em = (ILLocalAdminEventManager) m_vPanelEm.elementAt(i);

	return em;
    }

    protected String getTitleForReportAdapter()
	{ return getActiveLocalEventManager().getTitle(); }

    protected void writeCommonToReportAdapter(ILReportAdapter ilra) throws ILAppException, IOException
	{ getActiveLocalEventManager().writeObjectToReportAdapter(null, ilra); }

    /**
     * Looks first for a public method on the active local manager. When no manager exists it
     * throws the same exception itself, so both that case and a missing method fall back to the
     * superclass lookup.
     */
    protected ILMethod getMethod(String strMethodName, Class cls[]) throws NoSuchMethodException
    {
	ILMethod imRet = null;
	try
	{
	    int i = m_vPanelEm.size()-1;
	    if( i<0)
		throw new NoSuchMethodException();

	    ILLocalAdminEventManager eventmanager = (ILLocalAdminEventManager) m_vPanelEm.elementAt(i);
	    imRet = new ILMethod( eventmanager, eventmanager.getClass().getMethod( strMethodName, cls));
	}
	catch (NoSuchMethodException e)
	    { imRet = super.getMethod( strMethodName, cls); }

	return imRet;
    }

    /**
     * Adds the manager's panel to the frame only if no panel with its name is present, then
     * selects that page in either case; does nothing before the frame exists.
     */
    protected void createAdminPanel( ILLocalAdminEventManager em )
    {
	ILAdminFrame afTmp = getAdminFrame();

	if( afTmp != null )
	{
	    String strAE = em.getName();

	    if( afTmp.getPanel( strAE) == null )
	    {
		ILAdminPanel apTmp = em.getAdminPanel();

		if( apTmp != null )
		    afTmp.addAdminPanel( apTmp );
	    }
	    afTmp.selectPage( strAE );
	}
    }

    /**
     * Makes an existing manager the active one and points it at the newly selected node. For
     * example, with the list [A, B, C] and index 0, the list becomes [B, C, A].
     */
    protected void activatePanelManager( int index, GenericTreeNode gtn)
    {
	ILLocalAdminEventManager em = (ILLocalAdminEventManager) m_vPanelEm.elementAt(index);

	// put panel earlier in list at the end of the list.
	if( index < m_vPanelEm.size()-1)
	{
	    m_vPanelEm.removeElementAt( index );
	    m_vPanelEm.addElement( em );
	}

	em.setSource(gtn);
	createAdminPanel( em );
    }

    /**
     * Builds the root model with three categories and their fixed pages, wraps it in a mixed
     * model, and then hangs sub-models such as storage, roles, folders, attributes and release
     * procedures under category or page nodes.
     */
    protected ILMixedTreeModel createAdminTreeModel()
    {
	String strRootLbl = ResourceManager.getString("lblAdminCategories");
	icAdminTreeModel icatmRoot = new icAdminTreeModel( strRootLbl);

	String strLbl = ResourceManager.getString("lblAdminSystem");
	ILMixedTreeNode mtnSystem = icatmRoot.addCategory( m_strAdminSystem, strLbl );
	icatmRoot.addNode( mtnSystem, "Triggers", ResourceManager.getString("lblAdminTriggersTitle"));
	icatmRoot.addNode( mtnSystem, "History", ResourceManager.getString("lblAdminHistoryTitle"));
	icatmRoot.addNode( mtnSystem, "Vaults", ResourceManager.getString("lblAdminVaultsTitle"));

	strLbl = ResourceManager.getString("lblAdminUser");
	ILMixedTreeNode mtnUser = icatmRoot.addCategory( m_strAdminUser, strLbl );
	icatmRoot.addNode( mtnUser, "Users", ResourceManager.getString("lblAdminUsersTitle"));
	icatmRoot.addNode( mtnUser, "Groups", ResourceManager.getString("lblAdminGroupsTitle"));
	icatmRoot.addNode( mtnUser, "AdminAuthorization", ResourceManager.getString("lblAdminAdminAuthorizationTitle"));

	strLbl = ResourceManager.getString("lblAdminObject");
	ILMixedTreeNode mtnObject = icatmRoot.addCategory( m_strAdminObject, strLbl );
	icatmRoot.addNode( mtnObject, "ObjectTypes", ResourceManager.getString("lblAdminObjectTypesTitle"));
	icatmRoot.addNode( mtnObject, "ReleaseLevels", ResourceManager.getString("lblAdminReleaseLevelsTitle"));
	icatmRoot.addNode( mtnObject, "Revisions", ResourceManager.getString("lblAdminRevisionsTitle"));
	icatmRoot.addNode( mtnObject, "DependencyConfigurations", ResourceManager.getString("lblAdminDependencyConfigurationsTitle"));

	ILMixedTreeModel mtmRet = new ILMixedTreeModel( icatmRoot );
	strLbl = ResourceManager.getString("lblAdminStorageTitle");
	mtmRet.addModel( mtnSystem, new ILFileSpaceTreeModel( strLbl));
	strLbl = ResourceManager.getString("lblAdminRolesTitle");
	// If the roles model cannot be built, the error is logged and the tree is built without it.
	try
	{	mtmRet.addModel( mtnUser, new ILAdminRolesTreeModel( strLbl));}
	catch(ILAppException ae) { ILAuditTrail.postGlobalError(ae.getMessage()); }
	// The Folders page node is added after the mixed model exists so that the folder model can be
	// attached under it rather than under the category.
	ILMixedTreeNode ifolderNode = icatmRoot.addNode( mtnSystem, "Folders", ResourceManager.getString("lblAdminFoldersTitle"));
	mtmRet.addModel(ifolderNode, new ILFolderTreeModel());
	strLbl = ResourceManager.getString("lblAdminAttributesTitle");
	mtmRet.addModel( mtnObject, new ILAttributeDefTreeModel( strLbl));
	strLbl = ResourceManager.getString("lblAdminReleaseProceduresTitle");
	mtmRet.addModel( mtnSystem, new ILReleaseProcTreeModel( strLbl));
	this.activateReplicationAdmin(icatmRoot, mtmRet);

        return mtmRet;
    }

  /**
   * Class objects cached lazily on first use by the reflective constructor lookups.
   */
  private static Class stringClass;
  private static Class genericTreeNodeClass;
  /**
   * Only when distribution is enabled, adds a replication category under the System ID and
   * attaches two models loaded by name, each built through a constructor taking one String.
   */
  private void activateReplicationAdmin(icAdminTreeModel admTreeMdl, ILMixedTreeModel mixTreeMdl){
    if(Application.isDistEnabled()){
      ILMixedTreeNode replicationNode = null;
      ILBaseTreeModel elementTreeMdl = null;
      ILAbstractBrowserTreeModel distRolesMdl = null;

      try{
      //adding gui for dist admin
      replicationNode = admTreeMdl.addCategory(m_strAdminSystem,
                                               ResourceManager.getString("lblAdminReplication"));
      String jobstatus = ResourceManager.getString("lblAdminBoxesTitle");

      // distribution classes are loaded by name since they may not be installed
      String clName = "com.lorlevik.intralink.distribution.admin.ILElementTreeModel";
      // The conditional assigns stringClass on first use, so later lookups skip classForName.
      elementTreeMdl = (ILBaseTreeModel)Class.forName(clName).
                       getConstructor(new Class[]{stringClass == null ?
                                                   stringClass = classForName("java.lang.String") :
                                                   stringClass }).
                       newInstance(new Object[] {jobstatus});
      // Each model is attached as soon as it is built, so a failure in the second model leaves the
      // first one in the tree.
      mixTreeMdl.addModel(replicationNode, elementTreeMdl);

      clName = "com.lorlevik.intralink.distribution.admin.ILDistAdminRoleTreeModel";
      distRolesMdl = (ILAbstractBrowserTreeModel)Class.forName(clName).
                           getConstructor(new Class[]{stringClass == null ?
                                                   stringClass = classForName("java.lang.String") :
                                                   stringClass }).
                           newInstance(new Object[] {ResourceManager.getString("lblAdminRolesTitle")});
      mixTreeMdl.addModel(replicationNode, distRolesMdl);
      }
      catch(InvocationTargetException e){
        ILAuditTrail.postGlobalError(e.getTargetException().getMessage());
      }
      catch(Throwable e){
        ILAuditTrail.postGlobalMessage(e.getMessage());
      }
    }
  }

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, which callers catching
   * Throwable still handle.
   */
  static Class classForName(String clName){
    try{
      return Class.forName(clName);
    }
    catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }


    /**
     * Accepts only the keys "Boxes" and "DistRoles", throwing IllegalArgumentException for blank
     * or other keys. The constructor is looked up with this manager's runtime class and
     * GenericTreeNode as its parameter types; any reflective failure is logged and null is
     * returned.
     */
    protected ILLocalAdminEventManager createDistAdminEventManager( String strAE, GenericTreeNode gtnObj)
    {
	ILLocalAdminEventManager em = null;
	if(strAE == null || strAE.trim().length() <= 0 ){
	   throw new IllegalArgumentException(ResourceManager.getString("errNullOrEmptyStringArgument"));
	}
	String clName = "com.lorlevik.intralink.distribution.admin.";
	if(strAE.equals("Boxes")){
	  clName = clName + "ILAdminReplicationEventManager";
	}
	else if(strAE.equals("DistRoles")){
	  clName =  clName + "ILDistAdminRolesEventManager";
	}
	else{
	  throw new IllegalArgumentException(ResourceManager.getString("errUnexpectedObjectType"));
	}

	try{
	  em = (ILLocalAdminEventManager)Class.forName(clName).
                       getDeclaredConstructor(new Class[]{this.getClass(),
                                                          genericTreeNodeClass == null ?
                                                          genericTreeNodeClass = classForName("com.lorlevik.intralink.ila.GenericTreeNode") : genericTreeNodeClass}).
                       newInstance(new Object[]{this,gtnObj});
	}
	catch(Exception e){
	  ILAuditTrail.postGlobalError(e.getMessage()+"\n"+e.toString());
	}

	return em;
    }

    public ILTreeModel getTreeModel(String strID)
	{ return m_tmMix.getModel( strID); }

    /**
     * Maps a page key to a new local manager and appends it, making it the active one. Its panel
     * is added and selected only if the frame exists and the manager supplies a panel. An unknown
     * key, or a failing constructor, yields null after a message is logged.
     */
    protected ILLocalAdminEventManager createPanelEventManager( String strAE, GenericTreeNode gtnObj )
    {
	ILLocalAdminEventManager em = null;

	try
	{
	    if( strAE.equals( "Storage" ))
		em = new ILAdminStorageEventManager( this, gtnObj );
	    else if( strAE.equals( "Vaults" ))
		em = new ILAdminVaultsEventManager( this, gtnObj );
	    else if( strAE.equals( "ObjectTypes" ))
		em = new ILObjectTypesEventManager( this, gtnObj );
	    else if( strAE.equals( "Attributes" ))
		em = new ILAttributesEventManager( this, gtnObj );
	    else if( strAE.equals( "Users" ))
	    {
		em = new ILUserEventManager( this, gtnObj );
	    }
	    else if( strAE.equals( "Groups" ))
	    {
		em = new ILGroupEventManager( this, gtnObj );
	    }
	    else if( strAE.equals( "Roles" ))
		em = new ILAdminRolesEventManager( this, gtnObj );
	    else if( strAE.equals( "ReleaseLevels" ))
		em = new ILAdminReleaseLevelsEventManager( this, gtnObj );
	    else if( strAE.equals( "ReleaseProcedures" ))
		em = new ILAdminReleaseProcEventManager( this, gtnObj );
	    else if( strAE.equals( "Revisions" ))
		em = new ILAdminRevisionsEventManager( this, gtnObj );
	    else if( strAE.equals( "AdminAuthorization" ))
		em = new ILAdminAuthEventManager( this, gtnObj );
	    else if( strAE.equals( "Folders"))
		em = new ILAdminFoldersEventManager(this, gtnObj);
	    else if( strAE.equals( "Triggers"))
		em = new ILAdminTriggersEventManager(this, gtnObj);
	    else if( strAE.equals( "History"))
		em = new ILAdminHistoryEventManager(this, gtnObj);
	    else if( (strAE.equals( "Boxes")) ||
		 (strAE.equals("DistRoles"))){
	      // A null result from here falls into the "Failed to create panel" message below.
	      em = createDistAdminEventManager( strAE, gtnObj );
	    }
	    else if( strAE.equals( "DependencyConfigurations"))
		em = new ILAdminDependencyConfigurationEventManager( this, gtnObj );

	    if( em != null)
	    {
		m_vPanelEm.addElement( em );
		ILAdminFrame afTmp = getAdminFrame();

		if( afTmp != null )
		{
		    ILAdminPanel apTmp = em.getAdminPanel();

		    if( apTmp != null )
		    {
			afTmp.addAdminPanel( apTmp );
			afTmp.selectPage( strAE );
		    }
               }
	    }
	    else
		ILAuditTrail.postGlobalMessage( "Admin: Failed to create panel - " + strAE );
	}
	catch( Exception e )
	{  ILAuditTrail.postGlobalMessage( e.getMessage() + "\n" + e.toString()); }

	return em;
    }

    /**
     * A negative index gives null; an index at or past the size makes Vector throw.
     */
    protected ILLocalAdminEventManager getPanelManager( int i )
    {
	ILLocalAdminEventManager em = null;

	if( i >= 0)
	    em = (ILLocalAdminEventManager) m_vPanelEm.elementAt(i);

	return em;
    }

    /**
     * Searches from the end and returns the index of the last manager with that name. For example,
     * with two managers and no match, i takes the values 1 and 0, and the final failed test leaves
     * it at -1.
     */
    protected int getPanelManagerIndex( String strAE )
    {
	int i = m_vPanelEm.size();

	// ends at -1 when no panel manager has the name
	while( i-- > 0 )
	{
	    if( strAE.equals( ((ILLocalAdminEventManager) m_vPanelEm.elementAt(i)).getName()))
		break;
	}

	return i;
    }

    /*
    ** This method activates the specified event handler, creating
    ** it if it isn't in the list, and passes it the node which
    ** contains it.
    */

    protected void selectAdminPanel( String strAE, GenericTreeNode gtnObj)
    {
	try
	{
	    beginBusyState();
	    ILLocalEventManager em = getActiveLocalEventManager();
	    // Switching away from a different active page first dispatches a "selectPage" event with
	    // -1 and the new key through eventPerformed.
	    if((null != em) &&
	       (!strAE.equals(em.getName()))){
	      Object params[] = {new Integer(-1), strAE};
	      this.eventPerformed( new ILAdminEvent( "selectPage", params, this));
	    }
	    // The key becomes a resource key for the title. The substrings then recover it: for
	    // "lblAdminUsersTitle" (18 characters), substring(8, 13) gives "Users".
	    strAE = "lblAdmin"+strAE+"Title";
	    setEMTitle( m_strAdmin+ResourceManager.getString(strAE));
	    int i = getPanelManagerIndex(strAE.substring("lblAdmin".length(), strAE.length()-"Title".length()));
	    if( i < 0)
		createPanelEventManager( strAE.substring("lblAdmin".length(), strAE.length()-"Title".length()), gtnObj);
	    else
		activatePanelManager( i, gtnObj);
	}
        finally
	    { endBusyState(); }
    }

    public TreePath getGlobalTreePath( TreePath tp)
	{ return m_tmMix.globalTreePath( tp ); }

    /**
     * At the root, getParentPath returns null, and setSelectionPath(null) clears the selection.
     */
    public void selectParentPath()
    {
	TreePath tp = m_tsmMix.getSelectionPath();

	if( tp != null )
	    m_tsmMix.setSelectionPath( tp.getParentPath());
    }

    public void selectTreePath( TreePath p )
    { m_tsmMix.setSelectionPath( p ); }

    /**
     * Looks for a page node with this ID in the root model and selects it; otherwise it throws a
     * script exception ending with the requested ID.
     */
    public void selectPage(String strPageID) throws ILScriptException
    {
	TreePath tp = m_tmMix.getRootModel().findNode( ILGenTreeNode.eAdminOption, strPageID);
	if(tp != null)
	    selectTreePath( tp );
	else
	    throw new ILScriptException( ResourceManager.getString("errInvalidPage") + strPageID );
    }

    /**
     * Makes sure the frame exists and is visible when a script ends, and returns it.
     */
    public Window notifyEndOfScript(Object obj)throws Exception
    {
	ILAdminFrame afTmp = createAdminFrame();
	if((null != afTmp) && (!afTmp.isVisible()))
	    afTmp.setVisible(true);

	return afTmp;
    }

    /*
    ** This is the model for the tree in the admin window.
    */

    class icAdminTreeModel extends ILMixRootModel
    {
	icAdminTreeModel(String strLblID)
	    { super( ILGenTreeNode.eAdminRoot, ADMINCATEGORIES, strLblID ); }

	/**
	 * Always attaches the new category directly under the root.
	 */
	ILMixedTreeNode addCategory(String strNodeID,
				           String strLblID)
	{
	    ILMixedTreeNode mtnRet =
		new ILMixedTreeNode( ILGenTreeNode.eAdminCategory, strNodeID, strLblID);

	    addNode( this, mtnRet );
	    return mtnRet;
	}

	/**
	 * Creates a page node under the parent; with a null parent nothing is added and null is
	 * returned.
	 */
	ILMixedTreeNode addNode(ILMixedTreeNode atnParent,
				    String strNodeID,
				    String strLblID)
	{
	    ILMixedTreeNode mtnRet = null;

	    if( atnParent != null)
	    {
		mtnRet =
		    new ILMixedTreeNode( ILGenTreeNode.eAdminOption, strNodeID, strLblID);
		addNode( atnParent, mtnRet );
	    }

	    return mtnRet;
	}

    } // class icAdminTreeModel

    /**
     * Maps the newly selected node to a page key. Root, category and non-leaf page nodes open
     * nothing; instead they move the selection to their first child, which calls this listener
     * again with the deeper path.
     */
    class icTreeSelectionListener implements TreeSelectionListener
    {

        public void valueChanged( TreeSelectionEvent tse )
    	{
	    TreePath tp = tse.getNewLeadSelectionPath();

	    if( tp != null)
	    {
		GenericTreeNode gtnObj = (GenericTreeNode) tp.getLastPathComponent();
		String strAE = null;

		switch( gtnObj.getType() )
		{
			case GenericTreeNode.eFolder:
			    strAE = "Folders";
			    break;
			case GenericTreeNode.eAttrClass:
			case GenericTreeNode.eAttrDef:
			    strAE = "Attributes";
			    break;
			case ILGenTreeNode.eAdminRoot:
			    // The root's first child is a category, whose own first child is taken in the next
			    // case, so one selection of the root reaches a page.
			    gtnObj = (GenericTreeNode)((ILGenTreeNode)gtnObj).getChild(0);
			    tp = ILMixedTreeModel.appendPath( tp, gtnObj);
			    // falls through: descend once more to the first page node
			case ILGenTreeNode.eAdminCategory:
			    gtnObj = (GenericTreeNode)((ILGenTreeNode)gtnObj).getChild(0);
			    tp = ILMixedTreeModel.appendPath( tp, gtnObj);
			    strAE = null;
			    break;
			case ILGenTreeNode.eAdminOption:
			    // A page node with children redirects to its first child instead of opening its
			    // own page.
			    if( !((ILGenTreeNode)gtnObj).isLeaf()
				&& ((ILGenTreeNode)gtnObj).getChildCount() > 0)
			    {
				gtnObj = (GenericTreeNode)((ILGenTreeNode)gtnObj).getChild(0);
				tp = ILMixedTreeModel.appendPath( tp, gtnObj);
				strAE = null;
				break;
			    }
			    strAE = gtnObj.getKeyName();
			    break;
			case ILGenTreeNode.eAdminStorage:
			   strAE = "Storage";
			   break;
			case ILGenTreeNode.eAdminRole:
			    // Role nodes, like unmatched types, use the key name of their tree's root as the
			    // page key.
			    strAE = ((GenericTreeNode) gtnObj.getRoot()).getKeyName();
			    break;
			case ILGenTreeNode.eAdminRelProc:
			    strAE = "ReleaseProcedures";
			    break;
			default:
			    strAE = ((GenericTreeNode) gtnObj.getRoot()).getKeyName();
		}

		// Setting the selection on the source model fires this listener again for the adjusted
		// path.
		if( strAE != null )
    		    selectAdminPanel( strAE, gtnObj);
    		else
    		    ((TreeSelectionModel) tse.getSource()).setSelectionPath( tp );
	    }
	}
    } // class icTreeSelectionListener

    /**
     * Handles only "selectTree" commands whose source is a TreePath, passing the path through
     * m_tmMix.globalTreePath before selecting it; other events are ignored.
     */
    class icSelectTreePathAction implements ActionListener
    {

        public void actionPerformed( ActionEvent ae )
    	{
	    String strCmd = ae.getActionCommand();
	    Object obj = ae.getSource();

	    if( strCmd.equals( "selectTree") && (obj instanceof TreePath))
	    {
		obj = m_tmMix.globalTreePath((TreePath)obj);
		m_tsmMix.setSelectionPath((TreePath)obj);
	    }
	}
    } // class icSelectTreePathAction

} // class ILAdminEventManager
