/*
 * Drives the attributes admin panel. When a tree node is selected, setSource loads an attribute
 * class or attribute definition into a data model and an authorization table model. It then
 * enables or disables the registered actions by node type. The on… GUI handlers and the public
 * scripter methods both funnel into the same exec… methods. Those methods change the tree or table
 * models and report each step through eventPerformed, using event ids that match the names of the
 * public scripter methods. Nested action and listener classes forward Swing events to the on…
 * handlers, and vetoableChange lets the user refuse turning on indexing.
 */
package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.admin.attrauth.ILAttrAuthTableModel;
import com.lorlevik.intralink.client.admin.attrauth.ILNewAttribAuthDialog;
import com.lorlevik.intralink.client.admin.attribdef.ILAttributeDataModel;
import com.lorlevik.intralink.client.admin.attribdef.ILAttributeDefTreeModel;
import com.lorlevik.intralink.client.event.ILAdminEvent;
import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.ILBaseComboBoxModel;
import com.lorlevik.intralink.component.ILListModel;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILSelectionBasedActionEnabler;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.component.table.celledit.ILPolymorphicCellEditor;
import com.lorlevik.intralink.component.table.celledit.ILTableCellReference;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.AttrClassObjectInfo;
import com.lorlevik.intralink.ila.AttrDefObjectInfo;
import com.lorlevik.intralink.ila.ColumnType;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ila.TreeNode;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JFrame;
import javax.swing.ListSelectionModel;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.TreePath;

/**
 * <code>ILAttributesEventManager</code> is the event manager for the 
 * attributes panel.
 */
public class ILAttributesEventManager extends ILLocalAdminEventManager implements VetoableChangeListener 
{
    /**
     * Shared tree model that the parent registers under "Attributes". It is used here to create,
     * modify, delete and find attribute nodes and to write reports.
     */
    protected ILAttributeDefTreeModel m_tmAttributeDef;
    /**
     * Authorization table for the selected definition. It is created by this manager, and its
     * selection model drives the remove-authorization action and the parent's IL event listening.
     */
    protected ILAttrAuthTableModel m_mdlAttrAuth;
    /**
     * Editing state shown in the panel. The exec… methods read from it and setSource overwrites
     * it, so unsaved edits are lost whenever another node is loaded.
     */
    protected ILAttributeDataModel m_mdlAttributeData;

    /**
     * The order matters: both models must exist before addActions attaches a listener to the
     * authorization selection model, and setSource runs last because it fills the models and
     * toggles actions registered by addActions.
     */
    public ILAttributesEventManager(ILAdminEventManager aParent, GenericTreeNode aSource)
                                    throws ILAppException, ILTableModelException
    {
        super ("Attributes", aParent, null);

        // The cast assumes the parent holds an ILAttributeDefTreeModel under this key. Registering
        // as an index veto listener routes index changes through vetoableChange.
        m_tmAttributeDef = (ILAttributeDefTreeModel)aParent.getTreeModel("Attributes");
        m_tmAttributeDef.addIndexVetoListener(this);

        m_mdlAttrAuth = new ILAttrAuthTableModel();
        // Only one authorization row can be selected at a time. The parent is added as a listener
        // so it sees IL events from this selection.
        ILBrowserListSelectionModel aSelectionModel = (ILBrowserListSelectionModel)m_mdlAttrAuth.getSelectionModel();
        aSelectionModel.clearSelection();
        aSelectionModel.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
        aSelectionModel.addILEventListener(aParent);

        m_mdlAttributeData = new ILAttributeDataModel();
        // Keeps the list edit value and the three enum-entry actions in step with the valid-value
        // list selection.
        m_mdlAttributeData.getValidValueListSelectionModel().addListSelectionListener(new icValueListSelectionListener());

        addActions();
        setSource (aSource);
    } // ILAttributesEventManager

    /**
     *  Add all the actions supported by the AttributesEventManager.
     */
    protected void addActions()
    {
        // These keys are the names that updateControlsState and the listeners later pass to
        // m_acm.setEnabled, so a renamed key must be renamed in every such call.
        m_acm.addAction (new icCreateAttributeAction(this,"createAttribute"));
        m_acm.addAction (new icResetAttributeAction(this,"resetAttribute"));
        m_acm.addAction (new icDeleteAttributeAction(this,"deleteAttribute"));
        m_acm.addAction (new icModifyAttributeAction(this,"modifyAttribute"));

        m_acm.addAction (new icValueTypeComboBoxAction(this,"valueTypeAction"));

        m_acm.addAction (new icAddAttrAuthAction(this,"addAttrAuth"));
        m_acm.addAction (new icRemoveAttrAuthAction(this,"removeAttrAuth"));
        m_acm.addAction (new icAddEnumRestrictionAction(this,"addEnumRestriction"));
        m_acm.addAction (new icRemoveEnumRestrictionAction(this,"removeEnumRestriction"));

        m_acm.addAction (new icMakeDefaultEnumRestrictionAction(this,"makeDefaultEnumRestriction"));
        m_acm.addAction (new icChangeEnumRestrictionAction(this,"changeEnumRestriction"));

        // The enabler is given the action manager and the removeAttrAuth key, so changes in the
        // authorization table selection drive that action. The key must match the one registered
        // above.
        m_mdlAttrAuth.getSelectionModel().addListSelectionListener(
            new ILSelectionBasedActionEnabler(m_acm, "removeAttrAuth"));

    } // addActions

    /**
     *  Create the panel that this EventManager will manage.
     *
     *  @return	A new instance of the ILAttributesPanel
     */
    protected ILAdminPanel createAdminPanel ()
    {
        // Stays null when no tree model was found, so callers must cope with a missing panel.
        ILAdminPanel aAdminPanel = null;

        if (m_tmAttributeDef != null)
        {
            // Only set the 'Window' property if there is an admin frame.
            ILAdminFrame aFrame = ((ILAdminEventManager)getMaster()).getAdminFrame();
            if (aFrame != null)
            {
                // Without an admin frame the cell initializer gets no "Window" supporting value at
                // all.
                m_mdlAttributeData.getCellInitializer().putSupportingValue("Window", aFrame);
            }
            aAdminPanel =  new ILAttributesPanel (m_acm, m_mdlAttributeData,
                            m_mdlAttrAuth, new icAttrAuthCellEditorListener());
            aAdminPanel.setName(getName());
        }
        return aAdminPanel;
    } // createAdminPanel

    /**
     * Only the "USERATTRAUTH" table type is recognized. Any other string yields null, and a null
     * argument throws on equals.
     */
    public ILTableSelectionModel getTableSelectionModel(String tableType)
    {
        if (tableType.equals ("USERATTRAUTH")) 
            return (ILTableSelectionModel)m_mdlAttrAuth.getSelectionModel();

        return null;
    } // getTableSelectionModel

    /**
     *  Sets the source node and refreshes the data model from it.
     *
     *  @param aSource the source to set.
     */
    public void setSource (GenericTreeNode aSource)
    {
        // A null source is ignored, and the previous node and model contents stay in place.
        if (aSource == null)
            return;

        // Do not reset the source if we are picking the same node
        // that has been selected before
        int aSourceType = aSource.getType();
        ILAppObject aSourceObject = aSource.getObject();
        // Reselecting the same type and an equal object returns early, so edits in the data model
        // survive. execModifyAttribute clears m_tnSource to force a reload past this check.
        if (m_tnSource != null)
        {
            if (aSourceType == m_tnSource.getType() &&
                aSourceObject.equals(m_tnSource.getObject()))
                return;
        }

        m_tnSource = aSource;
        // These defaults are what reach the data model if reading the class info fails.
        int aClassType = 0;
        String aSelectionNotation = null;

        if (aSourceType == GenericTreeNode.eAttrDef)
        {
            int aValueType = 0;
            int aRestrictionType = 0;
            // The description starts as the same placeholder as the name. If an exception strikes
            // before getName, both fields show "???".
            String aName = "???";
            String aDescription = aName;
            Object[] aRestriction = null;
            Object aDefaultValue = null;
            boolean aVersioned = false;
            boolean aFileBased = false;
            boolean aLifeCycle = false;
            boolean anIndexed  = false;

            // A definition node's parent is its class node, which supplies the class type. The
            // cast to TreeNode assumes the node has a parent.
            AttrClassObjectInfo aClassInfo = (AttrClassObjectInfo)(ObjectInfo.createObjectInfo (((TreeNode)m_tnSource).getParent().getObject()));
            AttrDefObjectInfo aDefInfo = (AttrDefObjectInfo)(ObjectInfo.createObjectInfo(aSourceObject));

            // Any failure is only shown to the user. The data model is still filled with whatever
            // was read before the failure, for example a real name but "???" as description if
            // getDescription throws.
            try
            {
                // get all attribute information from the source
                aClassType = aClassInfo.getClassType();
                aValueType = aDefInfo.getValueType();
                aName = aDefInfo.getName();
                aSelectionNotation = aDefInfo.getKeyName();
                aDescription = aDefInfo.getDescription();

                aDefaultValue = aDefInfo.defaultValue();

                aVersioned = aDefInfo.isVersioned();
                aFileBased = aDefInfo.isFileBased();
                aLifeCycle = aDefInfo.isPIVLifeCycle();
                anIndexed  = aDefInfo.isIndexed();

                aRestrictionType = aDefInfo.getRestrictionType();
                if(aRestrictionType == ColumnType.tEditableEnum ||
                   aRestrictionType == ColumnType.tEnum)
                {
                    // Editable and fixed enumerations both load their value list the same way.
                    aRestriction = aDefInfo.enumRestriction();
                }
                else if(aRestrictionType == ColumnType.tRange)
                {
                    // Allocated before the min and max calls, so a failure there leaves a
                    // two-element array of nulls rather than a null array. Slots 0 and 1 are later
                    // passed to setMinRangeValue and setMaxRangeValue.
                    aRestriction = new Object[2];
                    aRestriction[0] = aDefInfo.rangeRestrictionMin();
                    aRestriction[1] = aDefInfo.rangeRestrictionMax();
                }

                // Points the authorization table at this definition. It runs last, so a failure
                // while reading properties skips it.
                m_mdlAttrAuth.setAttrDef(aSourceObject);
            }
            catch(Exception ex)
            {
                showErrorMessage(ex);
            }
            // The overloads split the properties: class type, name and description first, then the
            // versioned, file-based and life-cycle flags.
            m_mdlAttributeData.setAttributeProperties (aClassType, aName, aDescription);
            m_mdlAttributeData.setAttributeProperties (aVersioned, aFileBased,
                   aLifeCycle);
            m_mdlAttributeData.setIndexed(anIndexed);
            m_mdlAttributeData.setValueType (aValueType);
            m_mdlAttributeData.setRestrictionType(aRestrictionType);

            // Restriction values reach the model only for enumeration or range types. For any
            // other restriction type, only the type itself is set.
            if (aRestrictionType == ColumnType.tEditableEnum ||
                aRestrictionType == ColumnType.tEnum)
            {
                m_mdlAttributeData.setValidValues (aRestriction);
            }
            else if (aRestrictionType == ColumnType.tRange)
            {
                m_mdlAttributeData.setMinRangeValue(aRestriction[0]);
                m_mdlAttributeData.setMaxRangeValue(aRestriction[1]);
            }

            m_mdlAttributeData.setDefaultValue (aDefaultValue);

            // Records the definition's key name so a replay can call selectAttributeDefinition.
            // The value is null if reading it failed.
            eventPerformed (new ILAdminEvent ("selectAttributeDefinition", aSelectionNotation, this));
        }
        else if (aSourceType == GenericTreeNode.eAttrClass)
        {
            AttrClassObjectInfo aClassInfo = (AttrClassObjectInfo)(ObjectInfo.createObjectInfo (aSourceObject));

            try
            {
                // get class information from the source
                aClassType = aClassInfo.getClassType();
                aSelectionNotation = aClassInfo.getKeyName();

                // The null tells the table model that no definition is selected while a class node
                // is active.
                m_mdlAttrAuth.setAttrDef(null);
            }
            catch(Exception ex)
            {
                showErrorMessage(ex);
            }

            // Resets the model to a blank attribute of this class, ready for a new attribute to be
            // entered.
            initializeDataModel (aClassType);

            // Mirrors selectAttributeClass with the class key name, which may be null on failure.
            eventPerformed (new ILAdminEvent ("selectAttributeClass", aSelectionNotation, this));
        }

        // Runs for every source type. A node that is neither a class nor a definition disables
        // both groups of actions.
        updateControlsState (aSourceType);
    } // setSource

    /**
     *  Update the state of the controls based on the given source type.
     */
    private void updateControlsState (int aSourceType)
    {
        // Example: selecting a class enables create, reset and value type, disables delete, modify
        // and add-authorization, and leaves the name editable. A definition gives the reverse and
        // makes the name read-only.
        boolean aDefType = (aSourceType == GenericTreeNode.eAttrDef);
        boolean aClassType = (aSourceType == GenericTreeNode.eAttrClass);

        m_acm.setEnabled ("createAttribute", aClassType);
        m_acm.setEnabled ("resetAttribute" , aClassType);
        m_acm.setEnabled ("deleteAttribute", aDefType);
        m_acm.setEnabled ("modifyAttribute", aDefType);
        m_acm.setEnabled ("addAttrAuth", aDefType);

        m_acm.setEnabled ("valueTypeAction", aClassType);

        // The no-default model is enabled only while editing a new attribute under a class.
        m_mdlAttributeData.getNoDefaultModel().setEnabled(aClassType);

        // Enum-entry actions reset on each selection. Only add starts enabled; remove,
        // make-default and change wait for the value-list listener to find a selection.
        m_acm.setEnabled ("addEnumRestriction", true);
        m_acm.setEnabled ("removeEnumRestriction", false);
        m_acm.setEnabled ("makeDefaultEnumRestriction", false);
        m_acm.setEnabled ("changeEnumRestriction", false);

        // The name is read-only for existing definitions because execModifyAttribute never sends a
        // name to the tree model.
        m_mdlAttributeData.getAttributeNameDocument().setReadOnlyProperty(aDefType);
    } // updateControlsState

    /**
     *  Method re/initializes the properties of the DataModel.
     */
    private void initializeDataModel ()
                        throws ILAppException
    {
        // Does nothing unless the current source is a class node, so resetting while a definition
        // is selected leaves the model untouched.
        if (m_tnSource.getType() == GenericTreeNode.eAttrClass)
        {
            AttrClassObjectInfo aClassInfo = (AttrClassObjectInfo)(ObjectInfo.createObjectInfo (m_tnSource.getObject()));
            int aClassType = aClassInfo.getClassType();
            initializeDataModel (aClassType);
        }
    } // initializeDataModel

    /**
     *  Method initializes the properties of the DataModel.
     *
     *  @param aClassType The class type of the currently selected
     *                    attribute class.
     */
    private void initializeDataModel (int aClassType)
    {
        // Clears name and description and turns indexing off. The value type is always reset to
        // the fixed value 3.
        m_mdlAttributeData.setAttributeProperties (aClassType, null, null);
        m_mdlAttributeData.setIndexed(false);
        m_mdlAttributeData.setValueType (3);
    } // initializeDataModel

    /**
     *  Method will pop a dialog asking for user confirmation for deleting
     *  an attribute.
     *
     *  @return	true if its ok to go ahead and delete, false otherwise.
     */
    private boolean getDeleteConfirmation ()
    {
        // The dialog is parented on the frame that holds the panel. The final 0 is passed straight
        // through to ILMessageBox.
        int anAnswer = ILMessageBox.showDialog (GUIUtil.getFrame((ILAttributesPanel)m_comPanel),
            ResourceManager.getString("lblAGPDeleteAttributeAreYouSure"),
            ResourceManager.getString("lblAGPDeleteAttribute"),
            0);

        // Only answer 0 counts as confirmation. Closing the dialog or choosing any other option
        // cancels the delete.
        return (anAnswer == 0);
    } // getDeleteConfirmation

    /**
     * Integer input gives Integer 0 and Double input gives Double 0.0. Every other type, including
     * null, gives null.
     */
    private Object getNullValueFromType (Object aSourceObject)
    {
        Object aNullObject = null;

        if (aSourceObject instanceof Integer)
            aNullObject = new Integer(0);
        else if (aSourceObject instanceof Double)
            aNullObject = new Double(0);

        return aNullObject;
    } // getNullValueFromType

    /**
     * Pass editable data to the Scripter
     */
    private void recordModifiableDataSet (String aDescription,
                                          int aRestrictionType,
                                          Object[] aRestrictedValues,
                                          boolean anIndexed)
    {
        Object[] anArgs = null;
        String anID = null;

        // Each event carries a fresh argument array and is emitted in this order: description,
        // index flag, then the restriction data.
        anArgs = new Object[1];
        anArgs[0] = aDescription;
        eventPerformed (new ILAdminEvent ("setAttributeDescription", anArgs, this));

        anArgs = new Object[1];
        anArgs[0] = (anIndexed ? Boolean.TRUE : Boolean.FALSE);
        eventPerformed (new ILAdminEvent ("setAttributeIndex", anArgs, this));

        // Range example: [5, null] gives setLowerRangeRestriction(5) and [null, 9] gives
        // setUpperRangeRestriction(9). Both values set, or both null, give setRangeRestriction
        // with two arguments. The array needs at least two slots.
        if (aRestrictionType == ColumnType.tRange)
        {
            if (aRestrictedValues[0] != null &&
                aRestrictedValues[1] == null)
            {
                anArgs = new Object[1];
                anArgs[0] = aRestrictedValues[0];
                anID = "setLowerRangeRestriction";
            }
            else if (aRestrictedValues[0] == null &&
                aRestrictedValues[1] != null)
            {
                anArgs = new Object[1];
                anArgs[0] = aRestrictedValues[1];
                anID = "setUpperRangeRestriction";
            }
            else
            {
                anArgs = new Object[2];
                anArgs[0] = aRestrictedValues[0];
                anArgs[1] = aRestrictedValues[1];
                anID = "setRangeRestriction";
            }
            eventPerformed (new ILAdminEvent (anID, anArgs, this));
        }
        else
        if (aRestrictionType == ColumnType.tEnum)
        {
            // Record clearing the enum list before each value is added again
            eventPerformed (new ILAdminEvent ("removeEnumRestriction", new Object[0], this));

            // One addEnumRestriction event per value, in array order, so a replay rebuilds the
            // list in the same sequence.
            for (int anIdx=0; anIdx<aRestrictedValues.length; anIdx++)
            {
                anArgs = new Object[1];
                anArgs[0] = aRestrictedValues[anIdx];
                eventPerformed (new ILAdminEvent ("addEnumRestriction", anArgs, this));
            }
        }
    } // recordModifiableDataSet

    /**
     *  Method will initiate the creation of an attribute.
     *
     *  The attribute is created under the current source node, which
     *  is expected to be an attribute class node.
     */
     protected void execCreateAttribute ()
        throws ILAppException
     {
        // Every input comes from the data model, so the scripter path must set these fields
        // through the setters before calling createAttribute.
        String aName = m_mdlAttributeData.getAttributeName();
        String aDescription = m_mdlAttributeData.getAttributeDesc();
        int aValueType = m_mdlAttributeData.getValueType();
        Object aDefaultValue = m_mdlAttributeData.getDefaultValue();
        int aRestrictionType = m_mdlAttributeData.getRestrictionType();
        Object[] aRestrictedValues = m_mdlAttributeData.getRestrictedValues();
        boolean anIsVersioned = m_mdlAttributeData.getAttributeVersionedProperty();
        boolean anIsFileBased = m_mdlAttributeData.getAttributeFileBasedProperty();
        boolean anIsPIVLifeCycle = m_mdlAttributeData.getAttributeLifeCycleProperty();
        boolean anIsIndexed = m_mdlAttributeData.isIndexed();

        // The tree model returns a path that is later converted and selected so the new node
        // becomes current.
        TreePath aParentPath = m_tmAttributeDef.createAttribute ((TreeNode)m_tnSource,
                                    aName, aDescription, aValueType, aDefaultValue,
                                    aRestrictionType, aRestrictedValues,
                                    anIsVersioned, anIsFileBased, anIsPIVLifeCycle, anIsIndexed);
        // Events go out in replay order: restriction type, description, index, restrictions and
        // default value, then createAttribute last. The scripter's createAttribute reads all
        // earlier settings from the data model, so they must already be set.
        Object[] anArgs = new Object[1];
        anArgs[0] = new Integer(aRestrictionType);
        eventPerformed (new ILAdminEvent ("setRestrictionType", anArgs, this));

        recordModifiableDataSet (aDescription, aRestrictionType, aRestrictedValues, anIsIndexed);

        anArgs = new Object[1];
        anArgs[0] = aDefaultValue;
        eventPerformed (new ILAdminEvent ("setAttributeDefaultValue", anArgs, this));

        // Name and the three flags are the only arguments the scripter createAttribute takes, in
        // this order.
        anArgs = new Object[4];
        anArgs[0] = aName;
        anArgs[1] = new Boolean(anIsVersioned);
        anArgs[2] = new Boolean(anIsFileBased);
        anArgs[3] = new Boolean(anIsPIVLifeCycle);
        eventPerformed (new ILEvent ("createAttribute", anArgs, this, true));

        // Selecting the new path goes through the master manager, which maps the local path into
        // the global admin tree.
        ILAdminEventManager aMasterManager = (ILAdminEventManager) getMaster ();
        aMasterManager.selectTreePath(aMasterManager.getGlobalTreePath (aParentPath));
    } // execCreateAttribute

    /**
     *  Method will initiate the reset of the data model.
     *  This does not actually reset the datamodel unless the source is
     *  an attribute class node.
     */
    protected void execResetAttribute ()
                        throws ILAppException
    {
        // Records the reset event even when the source is a definition and initializeDataModel
        // changed nothing.
        initializeDataModel();
        eventPerformed (new ILAdminEvent ("resetAttribute", this));
    } // execResetAttribute

    /**
     *  Method will delete the current attribute and select its parent
     *  in the tree.
     */
    protected void execDeleteAttribute ()
                        throws ILAppException
    {
        // Recorded before any model change, so the event is emitted even if the deletion then
        // throws.
        eventPerformed (new ILEvent ("deleteAttribute", this, true));

        // The parent path is computed and selected while the node still exists in the tree model;
        // deletion happens last.
        TreeNode aSourceNode = (TreeNode) m_tnSource;
        TreePath aTreePath = m_tmAttributeDef.getParentPath(aSourceNode);
        ILAdminEventManager aMasterManager = (ILAdminEventManager) getMaster ();
        aMasterManager.selectTreePath(aMasterManager.getGlobalTreePath(aTreePath));
        m_tmAttributeDef.deleteAttribute (aTreePath, aSourceNode);
    } // execDeleteAttribute

    /**
     *  Method will modify the current attribute with current data
     *  from the data model.
     */
    protected void execModifyAttribute ()
                        throws ILAppException
    {
        // Only description, restriction and indexing are sent. Name, value type, default value and
        // the three flags of an existing definition are not passed to modifyAttribute.
        String aDescription = m_mdlAttributeData.getAttributeDesc();
        int aRestrictionType = m_mdlAttributeData.getRestrictionType();
        Object[] aRestrictedValues = m_mdlAttributeData.getRestrictedValues();
        boolean anIsIndexed = m_mdlAttributeData.isIndexed();
        m_tmAttributeDef.modifyAttribute ((TreeNode)m_tnSource, aRestrictionType,
                            aDescription, aRestrictedValues, anIsIndexed);

        recordModifiableDataSet (aDescription, aRestrictionType, aRestrictedValues, anIsIndexed);

        eventPerformed (new ILEvent ("modifyAttribute", new Object[0], this, true));

        // Clearing m_tnSource defeats the same-node check in setSource, so the model reloads what
        // was actually stored.
        GenericTreeNode aSource = m_tnSource;
        m_tnSource = null;
        setSource (aSource); // To refresh the data model.
    } // execModifyAttribute

    /**
     *  Method will add an enumerated restriction to the datamodel.
     */
    protected void execAddEnumRestriction ()
                        throws ILAppException
    {
        Object aValidValue = m_mdlAttributeData.getListEditValue();

        // A null edit value is ignored. After a successful add the edit field is cleared so the
        // same value is not added twice by accident.
        if (aValidValue != null)
        {
            // add it to the data model
            m_mdlAttributeData.addValidValue (aValidValue);
            m_mdlAttributeData.setListEditValue(null);
        }
    } // execAddEnumRestriction

    /**
     *  Method will add attribute authorization to the current attribute.
     *
     *  @param	aName name of the user or group to authorize
     *  @param	anAProposedAccess string representation of the access level
     */
    protected void execAddAttrAuth (String aName, String anAProposedAccess)
                        throws ILAppException, ILTableModelException
    {
        // The table model is changed first, so the event is recorded only if addAttrAuth returns
        // normally.
        m_mdlAttrAuth.addAttrAuth (aName, anAProposedAccess);
        Object[] anArgs = new Object[2];
        anArgs[0] = aName;
        anArgs[1] = anAProposedAccess;
        eventPerformed (new ILAdminEvent ("addAttributeAuthority", anArgs, this));
    } // execAddAttrAuth

    /**
     *  Method will remove the currently selected attribute authorization
     *  record.
     */
    protected void execRemoveAttrAuth ()
                        throws ILAppException, ILTableModelException
    {
        // Removes whichever row is selected in the table; the recorded event carries no arguments.
        m_mdlAttrAuth.removeAttrAuth();
        eventPerformed (new ILAdminEvent ("removeAttributeAuthority", this));
    } // execRemoveAttrAuth

    /**
     *  Method will set the access level of the authorization for a particular
     *  user.
     *
     *  @param aUserName name of the user to set access for
     *  @param anAccessLevel string representation of the access level to set.
     */
    protected void execSetAttributeAuthority (String aUserName, String anAccessLevel)
                        throws ILAppException, ILTableModelException
    {
        // The table is updated before the event, so a failure records nothing.
        m_mdlAttrAuth.setAttributeAuthority (aUserName, anAccessLevel);
        Object[] anArgs = new Object[2];
        anArgs[0] = aUserName;
        anArgs[1] = anAccessLevel;
        eventPerformed (new ILAdminEvent ("setAttributeAuthority", anArgs, this));
    } // execSetAttributeAuthority

    // Scripter API for the Attributes Panel
    // =====================================
    public void createAttribute (String aName, boolean anIsVersioned, boolean anIsFileBased,
                                 boolean anIsPIVLifeCycle)
       throws ILScriptException
    {
       // Sets the name and the three flags, then creates the attribute from the rest of the data
       // model as set by earlier scripter calls. Any exception is rethrown carrying only its
       // message.
       try
       {
         m_mdlAttributeData.setAttributeName (aName);
         m_mdlAttributeData.setAttributeProperties (anIsVersioned, anIsFileBased, anIsPIVLifeCycle);
         execCreateAttribute ();
       }
       catch (Exception ex)
       {
         throw new ILScriptException (ex.getMessage());
       }
    } // createAttribute

    public void resetAttribute ()
       throws ILScriptException
    {
       try
       {
         // Same wrapping as createAttribute; the cause's stack trace is not carried over.
         execResetAttribute ();
       }
       catch (Exception ex)
       {
         throw new ILScriptException (ex.getMessage());
       }
    } // resetAttribute

    public void deleteAttribute ()
       throws ILScriptException
    {
       try
       {
         execDeleteAttribute ();
       }
       catch (Exception ex)
       {
         throw new ILScriptException (ex.getMessage());
       }
    } // deleteAttribute

    /**
     * Writes the flag straight into the data model. Nothing is sent to the tree model until create
     * or modify runs.
     */
    public void setAttributeIndex (boolean anIndexed)
       throws ILScriptException
    {
       m_mdlAttributeData.setIndexed(anIndexed);
    } // setAttributeIndex

    public void setAttributeDescription (String aDescription)
       throws ILScriptException
    {
      // Only updates the model; modifyAttribute or createAttribute must follow for it to take
      // effect.
      m_mdlAttributeData.setAttributeDesc (aDescription);
    } // setAttributeDescription

    public void setAttributeDefaultValue (Object aDefaultValue)
       throws ILScriptException
    {
       // The default value is read from the model only by execCreateAttribute.
       m_mdlAttributeData.setDefaultValue (aDefaultValue);
    } // setAttributeDefaultValue

    public void modifyAttribute ()
       throws ILScriptException
    {
       try
       {
         execModifyAttribute ();
       }
       catch (Exception ex)
       {
         throw new ILScriptException (ex.getMessage());
       }
    } // modifyAttribute

    public void setValueType (int aValueType)
       throws ILScriptException
    {
       try
       {
         // Unlike the neighbouring setters, this one catches model failures and rethrows them as
         // ILScriptException.
         m_mdlAttributeData.setValueType (aValueType);
       }
       catch (Exception ex)
       {
         throw new ILScriptException (ex.getMessage());
       }
    } // setValueType

    public void setRestrictionType (int aRestrictionType)
       throws ILScriptException
    {
      m_mdlAttributeData.setRestrictionType(aRestrictionType);
    } // setRestrictionType

    /**
     * Removes the entry selected in the valid-value list, not a value passed in.
     */
    public void removeEnumRestriction ()
       throws ILScriptException
    {
      m_mdlAttributeData.removeSelectedValidValue();
    } // removeEnumRestriction

    public void addEnumRestriction (Object aValue)
       throws ILScriptException
    {
       // Fills the edit value and reuses the GUI add path. Only ILAppException is converted here.
       try
       {
         m_mdlAttributeData.setListEditValue (aValue);
         execAddEnumRestriction ();
       }
       catch (ILAppException ex)
       {
         throw new ILScriptException (ex.getMessage());
       }
    } // addEnumRestriction

    public void setRangeRestriction (Object aLowerValue, Object anUpperValue)
       throws ILScriptException
    {
      // Either bound may be null, matching the one-sided range events recorded by
      // recordModifiableDataSet.
      m_mdlAttributeData.setMinRangeValue(aLowerValue);
      m_mdlAttributeData.setMaxRangeValue(anUpperValue);
    } // setRangeRestriction

    public void addAttributeAuthority (String aUserName, String anAccessLevel)
        throws ILScriptException
    {
        try
        {
            // Reuses the GUI path, so the authorization is stored and the event recorded here as
            // well.
            execAddAttrAuth(aUserName, anAccessLevel);
        }
        catch (Exception ex)
        {
            throw new ILScriptException (ex.getMessage());
        }
    } // addAttributeAuthority

    public void removeAttributeAuthority ()
        throws ILScriptException
    {
        try
        {
            execRemoveAttrAuth();
        }
        catch (Exception ex)
        {
            throw new ILScriptException (ex.getMessage());
        }
    } // removeAttributeAuthority

    public void setAttributeAuthority (String aUserName, String anAccessLevel)
        throws ILScriptException
    {
        try
        {
            execSetAttributeAuthority(aUserName, anAccessLevel);
        }
        catch (Exception ex)
        {
            throw new ILScriptException (ex.getMessage());
        }
    } // setAttributeAuthority

    public void selectAttributeClass (String aName)
        throws ILScriptException
    {
        try
        {
            // Looks up the class by the key name that setSource recorded, then selects it through
            // the master manager, which leads to the model being reloaded.
            TreePath aTreePath = m_tmAttributeDef.findNode(GenericTreeNode.eAttrClass, aName);
            ILAdminEventManager aMasterManager = (ILAdminEventManager) getMaster ();
            aMasterManager.selectTreePath(aMasterManager.getGlobalTreePath (aTreePath));
        }
        catch (Exception ex)
        {
            throw new ILScriptException (ex.getMessage());
        }
    } // selectAttributeClass

    public void selectAttributeDefinition (String aName)
        throws ILScriptException
    {
        try
        {
            // Same lookup for a definition node by its key name.
            TreePath aTreePath = m_tmAttributeDef.findNode(GenericTreeNode.eAttrDef, aName);
            ILAdminEventManager aMasterManager = (ILAdminEventManager) getMaster ();
            aMasterManager.selectTreePath(aMasterManager.getGlobalTreePath (aTreePath));
        }
        catch (Exception ex)
        {
            throw new ILScriptException (ex.getMessage());
        }
    } // selectAttributeDefinition

    // GUI events and actions for the Attributes Panel
    // ===============================================
    protected void onCreateAttribute ()
    {
       // Failures are shown in a dialog and then the busy state is ended.
       beginBusyState();
       try
       {
         execCreateAttribute ();
       }
       catch (Exception ex)
       {
         showErrorMessage(ex);
       }
       endBusyState();

    } // onCreateAttribute

    protected void onResetAttribute ()
    {
       beginBusyState();
       try
       {
         execResetAttribute ();
       }
       catch (Exception ex)
       {
         showErrorMessage(ex);
       }
       endBusyState();
    } // onResetAttribute

    protected void onDeleteAttribute ()
    {
       // Confirmation comes before the busy state so the cursor is normal while the user answers.
       // The finally block ends the busy state whichever way the method leaves, including after a
       // declined dialog.
       try
       {
           if (getDeleteConfirmation())
           {
               beginBusyState();
               execDeleteAttribute ();
           }
       }
       catch (Exception ex)
       {
         showErrorMessage(ex);
       }
       finally
       {
           endBusyState();
       }
    } // onDeleteAttribute

    protected void onModifyAttribute ()
    {
       beginBusyState();
       try
       {
         execModifyAttribute ();
       }
       catch (Exception ex)
       {
         showErrorMessage(ex);
       }
       endBusyState();
    } // onModifyAttribute

    protected void onAddEnumRestriction ()
    {
       beginBusyState();
       try
       {
         execAddEnumRestriction ();
       }
       catch (Exception ex)
       {
         showErrorMessage(ex);
       }
       endBusyState();
    } // onAddEnumRestriction

    protected void onRemoveEnumRestriction ()
    {
       beginBusyState();
       // No exception handling: the removal goes straight to the model between busy-state calls.
       m_mdlAttributeData.removeSelectedValidValue();
       endBusyState();
    } // onRemoveEnumRestriction

    protected void onMakeDefaultEnumRestriction ()
    {
       beginBusyState();
       // The selected valid value becomes the default. If nothing is selected, whatever
       // getSelectedValidValueItem returns is stored as the default.
       Object aValue = m_mdlAttributeData.getSelectedValidValueItem();
       m_mdlAttributeData.setDefaultValue(aValue);
       endBusyState();
    } // onMakeDefaultEnumRestriction

    protected void onChangeEnumRestriction ()
    {
       beginBusyState();
       try
       {
         Object aListValue = m_mdlAttributeData.getListEditValue();
         // A null edit value leaves the selected entry unchanged.
         if (aListValue != null)
         {
            m_mdlAttributeData.setSelectedValidValue (aListValue);
         }
       }
       catch (Exception ex)
       {
         showErrorMessage(ex);
       }
       endBusyState();
    } // onChangeEnumRestriction

    protected void onAddAdminAttrAuth ()
    {
       try
       {
           // The first access level is preselected. An empty list makes elementAt throw, which is
           // caught below and shown to the user.
           Vector anAccessLevels = m_mdlAttrAuth.getAccessLevels();
           ILBaseComboBoxModel aComboBoxModel = new ILBaseComboBoxModel (anAccessLevels);
           aComboBoxModel.setSelectedItem(anAccessLevels.elementAt(0));

           ILListModel aListModel = new ILListModel();
           initializeUsersAndGroupsList(aListModel);

           DefaultListSelectionModel aSelectionModel = new DefaultListSelectionModel ();

           // The listener is created before the dialog and handed the dialog afterwards, because
           // each needs the other.
           icAttributeAuthorityDialogActionListener anActionListener = new icAttributeAuthorityDialogActionListener(aComboBoxModel, aListModel, aSelectionModel);

           ILNewAttribAuthDialog dialog = new ILNewAttribAuthDialog (
               (JFrame)GUIUtil.getFrame(m_comPanel),
               aComboBoxModel,
               aListModel,
               aSelectionModel,
               anActionListener);

           anActionListener.setDialog(dialog);
           // The argument 1 is passed through unchanged to the dialog's show method.
           dialog.show(1);

       }
       catch (Exception ex)
       {
          showErrorMessage(ex);
       }
    } // onAddAdminAttrAuth

    /**
     * Method will initialize the list model for new attribute authorization
     * dialog.
     */
    private void initializeUsersAndGroupsList(ILListModel aListModel) throws ILAppException, ILTableModelException
    {
        // Clear the list.
        aListModel.removeAllElements();

        // Copies every candidate from the table model into the freshly cleared list, in the order
        // the Vector enumerates them.
        Vector anAuth = m_mdlAttrAuth.getUsersAndGroupsToAuthorize();
        Enumeration anEnum = anAuth.elements();
        while (anEnum.hasMoreElements()) {
            aListModel.addElement (anEnum.nextElement());
        }
    } // initializeUsersAndGroupsList

    protected void onRemoveAdminAttrAuth ()
    {
       beginBusyState();
       try
       {
            execRemoveAttrAuth ();
       }
       catch (Exception ex)
       {
         showErrorMessage(ex);
       }
       endBusyState();
    } // onRemoveAdminAttrAuth

    /**
     * Change the user's access level for the given attribute
     *
     * @param rowIdx the index of the table row to modify
     * @param anAccessLevel string representation of the access level
     */
    protected void onSetAttributeAuthority (int rowIdx, String anAccessLevel)
    {
       beginBusyState();
       try
       {
            // Unlike execSetAttributeAuthority, this path does not call the table model. It looks
            // up the row's user or group name and records the event.
            String aUsergroupName =  m_mdlAttrAuth.getUserOrGroupName(rowIdx);
            Object[] anArgs = new Object[2];
            anArgs[0] = aUsergroupName;
            anArgs[1] = anAccessLevel;
            eventPerformed (new ILAdminEvent ("setAttributeAuthority", anArgs, this));
       }
       catch (Exception ex)
       {
           showErrorMessage(ex);
       }
       endBusyState();
    } // onSetAttributeAuthority

    /**
     * Method asks the user when indexing is switched on for an attribute
     * and vetoes the change depending on the answer.
     *
     * @param anEvent Containing information
     */
    public void vetoableChange(PropertyChangeEvent anEvent)
                        throws PropertyVetoException
    {
        // Only a change from FALSE to TRUE asks the question. Turning indexing off, or any other
        // transition, passes without a prompt.
        if(anEvent.getOldValue().equals(Boolean.FALSE) &&
           anEvent.getNewValue().equals(Boolean.TRUE))
        {
            // Answer 1 vetoes the change. The data model's flag is first cleared so the panel no
            // longer shows indexing as on.
            if(ILMessageBox.askYesNoQuestion(m_comPanel, ResourceManager.getString("lblAAPIndexNeedsTruncation")) == 1)
            {
                // Clear the index flag and veto the change
                m_mdlAttributeData.setIndexed(false);
                throw new PropertyVetoException("Veto", anEvent);
            }
        }
    }
    /*
     *   Action/Listeners for the controls on the Attributes Panel
     */
    // ==============================================================
    private static class icCreateAttributeAction extends ILAction
    {
        private final ILAttributesEventManager eventManager;

        public icCreateAttributeAction(ILAttributesEventManager anEventManager, String anActionKey)
        {
            super(anActionKey);
            eventManager = anEventManager;
            setEnabled (false);
        }

        public void actionPerformed (ActionEvent anEvent)
        {
            eventManager.onCreateAttribute();
        }
    } // icCreateAttributeAction

    /**
     * Forwards to the reset handler; starts disabled until a class node is selected.
     */
    private static class icResetAttributeAction extends ILAction
    {
        private final ILAttributesEventManager eventManager;

        public icResetAttributeAction(ILAttributesEventManager anEventManager, String anActionKey)
        {
            super(anActionKey);
            eventManager = anEventManager;
            setEnabled (false);
        }

        public void actionPerformed (ActionEvent anEvent)
        {
            eventManager.onResetAttribute();
        }
    } // icResetAttributeAction

    /**
     * Forwards to the delete handler, which asks for confirmation first.
     */
    private static class icDeleteAttributeAction extends ILAction
    {
        private final ILAttributesEventManager eventManager;

        public icDeleteAttributeAction(ILAttributesEventManager anEventManager, String anActionKey)
        {
            super(anActionKey);
            eventManager = anEventManager;
            setEnabled (false);
        }

        public void actionPerformed (ActionEvent anEvent)
        {
            eventManager.onDeleteAttribute();
        }
    } // icDeleteAttributeAction

    /**
     * Forwards to the modify handler; enabled only for definition nodes.
     */
    private static class icModifyAttributeAction extends ILAction
    {
        private final ILAttributesEventManager eventManager;

        public icModifyAttributeAction(ILAttributesEventManager anEventManager, String anActionKey)
        {
            super(anActionKey);
            eventManager = anEventManager;
            setEnabled (false);
        }

        public void actionPerformed (ActionEvent anEvent)
        {
            eventManager.onModifyAttribute();
        }
    } // icModifyAttributeAction

   /**
    * This action is the only one not disabled in its constructor. updateControlsState enables it
    * on every selection anyway.
    */
   private static class icAddEnumRestrictionAction  extends ILAction
   {
       private final ILAttributesEventManager eventManager;

       public icAddEnumRestrictionAction(ILAttributesEventManager anEventManager, String anActionKey)
       {
           super(anActionKey);
           eventManager = anEventManager;
       }

       public void actionPerformed (ActionEvent anEvent)
       {
           eventManager.onAddEnumRestriction();
       }
   } // icAddEnumRestrictionAction

   /**
    * Starts disabled; the value-list listener enables it once a list entry is selected under a
    * class node.
    */
   private static class icRemoveEnumRestrictionAction  extends ILAction
   {
       private final ILAttributesEventManager eventManager;

       public icRemoveEnumRestrictionAction(ILAttributesEventManager anEventManager, String anActionKey)
       {
           super(anActionKey);
           eventManager = anEventManager;
           setEnabled (false);
       }

       public void actionPerformed (ActionEvent anEvent)
       {
           eventManager.onRemoveEnumRestriction();
       }
   } // icRemoveEnumRestrictionAction

   /**
    * Same enabling rule as remove: a valid-value entry must be selected under a class node.
    */
   private static class icMakeDefaultEnumRestrictionAction  extends ILAction
   {
       private final ILAttributesEventManager eventManager;

       public icMakeDefaultEnumRestrictionAction(ILAttributesEventManager anEventManager, String anActionKey)
       {
           super(anActionKey);
           eventManager = anEventManager;
           setEnabled (false);
       }

       public void actionPerformed (ActionEvent anEvent)
       {
           eventManager.onMakeDefaultEnumRestriction();
       }
   } // icMakeDefaultEnumRestrictionAction

   /**
    * Shares the enabling rule of the other two selection-driven enum actions.
    */
   private static class icChangeEnumRestrictionAction  extends ILAction
   {
       private final ILAttributesEventManager eventManager;

       public icChangeEnumRestrictionAction(ILAttributesEventManager anEventManager, String anActionKey)
       {
           super(anActionKey);
           eventManager = anEventManager;
           setEnabled (false);
       }

       public void actionPerformed (ActionEvent anEvent)
       {
           eventManager.onChangeEnumRestriction();
       }
   } // icChangeEnumRestrictionAction

   /**
    * Enabled only for class nodes, when a new attribute's value type may be chosen.
    */
   private static class icValueTypeComboBoxAction extends ILAction
   {
       private final ILAttributesEventManager eventManager;

       public icValueTypeComboBoxAction(ILAttributesEventManager anEventManager, String anActionKey)
       {
           super(anActionKey);
           eventManager = anEventManager;
           setEnabled (false);
       }

       public void actionPerformed (ActionEvent anEvent)
       {
           // Does not change the model. It only records a setValueType event with the value type
           // the combo box has already stored.
           int aValueType = eventManager.m_mdlAttributeData.getValueType();
           Object[] anArgs = new Object[1];
           anArgs[0] = new Integer(aValueType);
           eventManager.eventPerformed (new ILAdminEvent ("setValueType", anArgs, this));
       }
   } // icValueTypeComboBoxAction

   // Listener for the authorization table's cell editor; sets the
   // edited access level for the row's user or group.
   // ===============================================
   private class icAttrAuthCellEditorListener implements CellEditorListener
   {
        /**
         * Cancelling an edit records nothing and leaves the access level unchanged.
         */
        public void editingCanceled(ChangeEvent e)
        {
        }

        public void editingStopped(ChangeEvent e)
        {
            // Assumes the table uses ILPolymorphicCellEditor. A null editor value is passed on as
            // a null access level string.
            ILPolymorphicCellEditor aCellEditor = (ILPolymorphicCellEditor)e.getSource();
            ILTableCellReference aCellRef = (ILTableCellReference)aCellEditor.getCellReference();
            int rowIdx = aCellRef.getRow();

            // grab the value from the editor
            Object anEditValue = aCellEditor.getCellEditorValue();
            // Calc the string value from the Object passed from the editor
            String anEditTxt = (anEditValue != null ? anEditValue.toString() : null);

            // Finally, set the attribute authority from the editor
            onSetAttributeAuthority(rowIdx, anEditTxt);
        }
   };

   /**
    * Adjusting events are skipped so each finished selection change is handled once.
    */
   private class icValueListSelectionListener implements ListSelectionListener
   {
      public void valueChanged(ListSelectionEvent e)
      {
            if (!e.getValueIsAdjusting())
            {
               boolean anEnableRemove = false;
               // Only new attributes under a class have an editable value list. For a definition
               // node the three enum-entry actions stay disabled.
               if (m_tnSource.getType() == GenericTreeNode.eAttrClass)
               {
                   // grab the selected item from the list model to set the list value
                   // so that if it is removed/edited the item in the list will be
                   // what is shown in the list edit
                   Object aValidValue = m_mdlAttributeData.getSelectedValidValueItem();
                   m_mdlAttributeData.setListEditValue(aValidValue);
                   // The actions follow the selection: any selected entry enables remove,
                   // make-default and change.
                   anEnableRemove = !((ListSelectionModel)e.getSource()).isSelectionEmpty();
               }
               m_acm.setEnabled ("removeEnumRestriction", anEnableRemove);
               m_acm.setEnabled ("makeDefaultEnumRestriction", anEnableRemove);
               m_acm.setEnabled ("changeEnumRestriction", anEnableRemove);
            }
      }
   }

   /**
    * Starts disabled; updateControlsState enables it only for definition nodes.
    */
   private static class icAddAttrAuthAction extends ILAction
   {
       private final ILAttributesEventManager eventManager;

       public icAddAttrAuthAction(ILAttributesEventManager anEventManager, String anActionKey)
       {
           super(anActionKey);
           eventManager = anEventManager;
           setEnabled (false);
       }

       public void actionPerformed (ActionEvent anEvent)
       {
           eventManager.onAddAdminAttrAuth();
       }
   } // icAddAttrAuthAction

    /**
     * Serves the new-authorization dialog. Both "Ok" and "Apply" add every selected user or group
     * at the chosen access level, and any other command only toggles the busy state.
     */
    private class icAttributeAuthorityDialogActionListener implements ActionListener
    {
        private ILListModel lstUsersAndGroups = null;
        private ListSelectionModel lsmUsersAndGroups = null;
        private ComboBoxModel cmbAccessLevels = null;
        /**
         * Filled after construction through setDialog, so it may still be null; both busy-state
         * calls check for that.
         */
        private ILBaseDialog dialog = null;

        public icAttributeAuthorityDialogActionListener(ComboBoxModel aComboBoxModel, ILListModel aListModel, ListSelectionModel aSelectionModel)
        {
            lstUsersAndGroups = aListModel;
            lsmUsersAndGroups = aSelectionModel;
            cmbAccessLevels = aComboBoxModel;
        }

        private void setDialog(ILBaseDialog aDialog)
        {
            dialog = aDialog;
        }

        public void actionPerformed (ActionEvent anEvent)
        {
            try
            {
                if(dialog != null)
                    dialog.beginBusyState();

                if (anEvent.getActionCommand().equals("Ok") ||
                    anEvent.getActionCommand().equals("Apply"))
                {
                    // Both indices are -1 when nothing is selected, which skips the whole block.
                    int aMinSelection = lsmUsersAndGroups.getMinSelectionIndex();
                    int aMaxSelection = lsmUsersAndGroups.getMaxSelectionIndex();
                    if ((aMinSelection >= 0) && (aMaxSelection >= 0))
                    {
                        Vector anItemsToRemove = new Vector();
                        String anAccessLevel = cmbAccessLevels.getSelectedItem().toString();
                        // Example: with list [a, b, c, d] and indices 1 and 3 selected, b and d
                        // are authorized and queued, then removed by value. If an add throws
                        // partway, earlier entries stay authorized but remain in the list.
                        for (int aSelIdx = aMinSelection; aSelIdx <= aMaxSelection; aSelIdx++)
                        {
                            if (lsmUsersAndGroups.isSelectedIndex(aSelIdx))
                            {
                                String anUsrGrp = lstUsersAndGroups.getElementAt(aSelIdx).toString();
                                anItemsToRemove.addElement(anUsrGrp);
                                ILAttributesEventManager.this.execAddAttrAuth(anUsrGrp, anAccessLevel);
                            }
                        }
                        // Cannot remove elements while iterating through the
                        // selection indices as any elements after the removed
                        // one will change indices.
                        for (Enumeration anEnum = anItemsToRemove.elements(); anEnum.hasMoreElements(); )
                        {
                            // Removal is by value, so it is unaffected by the index shifts caused
                            // by earlier removals.
                            Object anObj = anEnum.nextElement();
                            lstUsersAndGroups.removeElement(anObj);
                        }
                    }
                }
            }
            catch (Exception ex)
            {
              ILAttributesEventManager.this.showErrorMessage(ex);
            }
            finally
            {
                if(dialog != null)
                    dialog.endBusyState();
            }
        }
    }

    private static class icRemoveAttrAuthAction extends ILAction
    {
        private final ILAttributesEventManager eventManager;

        /**
         * Starts disabled; the selection-based enabler registered in addActions controls it
         * afterwards.
         */
        public icRemoveAttrAuthAction(ILAttributesEventManager anEventManager, String anActionKey)
        {
            super(anActionKey);
            eventManager = anEventManager;
            setEnabled (false);
        }

        public void actionPerformed (ActionEvent anEvent)
        {
            eventManager.onRemoveAdminAttrAuth();
        }
    } // icRemoveAttrAuthAction

    protected void writeCommonToReportAdapter (ILReportAdapter aToAdapter)
            throws ILAppException, IOException
    {
        // The tree model is told which node to report before writing. Tree, data model and
        // authorization table are then written in that order to the same adapter.
        m_tmAttributeDef.setNodeForHtml((TreeNode)m_tnSource);
        m_tmAttributeDef.writeObjectToReportAdapter(null, aToAdapter);
        m_mdlAttributeData.writeObjectToReportAdapter(null, aToAdapter);
        m_mdlAttrAuth.writeObjectToReportAdapter("lblAAAAuthorizationsForAttribute", aToAdapter);
    } // writeCommonToReportAdapter
} // ILAttributesEventManager
