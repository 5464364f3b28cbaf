/*
 * Edits the client's preferences, either from the preference window or from script calls, through
 * a single shared manager instance. The constructor opens a store for one scope, has a model
 * producer build and load every model from it, and swaps each self-service container model for a
 * dependency criteria model. User edits and setPreference calls change only the models. OK and
 * Apply first record the changes while a script is being recorded, then write the models into the
 * store and save it. Switching scope replaces the store and reloads every model from it.
 * icPrefsStore adds two values kept on this machine, and ic_DepCriteriaModel maps a criteria
 * object to five string values through reflected load and save methods.
 */
package com.lorlevik.intralink.client.preference;

import com.lorlevik.intralink.component.ILBaseComboBoxModel;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILListModel;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.CSDependencyCriteria;
import com.lorlevik.intralink.ila.CSWSPrefs;
import com.lorlevik.intralink.ila.DependencyCriteria;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.scriptcomponent.ILScriptPath;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Objects;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Event manager of the preference window. One instance exists while the window (or, without
 * graphics, a script) works on the preferences. The models come from a PreferenceModelProducer
 * filled with PreferenceUpdateDirector's tables; they are loaded from the system-wide
 * (CSWSPrefs(true)) or the local (CSWSPrefs(false)) store and written back on OK and Apply only.
 */
public class PreferenceEventManager extends ILEventManager
{
    public final static String NAME_EM = "Preferences";

    /**
     * Shared by getInstance and cleared by closeWindow and close, so the next getInstance builds a
     * fresh manager that loads the models again.
     */
    private static PreferenceEventManager s_instance = null;

    /**
     * True while the local store is edited; the store is built with !m_bLocal because
     * icPrefsStore's flag means system-wide.
     */
    private boolean m_bLocal;
    /**
     * Replaced on every scope switch; the model producer is given each new store before it
     * reloads.
     */
    private icPrefsStore m_store = null;
    private PreferenceModelProducer m_modelProducer = null;
    private PreferenceEnabledLabelManager m_elManager = new PreferenceEnabledLabelManager();

    // the scope radio buttons of the frame share these models
    private JToggleButton.ToggleButtonModel m_bmSystem = new JToggleButton.ToggleButtonModel();
    /**
     * Selected exactly when m_bLocal is true; onAction compares the two to tell a real scope
     * change from a click on the button already chosen.
     */
    private JToggleButton.ToggleButtonModel m_bmLocal = new JToggleButton.ToggleButtonModel();

    /**
     * Returns the manager in use, or creates one working on the local (true) or the system-wide
     * (false) preferences.
     */
    public static PreferenceEventManager getInstance(boolean bLocal) throws ILAppException
    {
        // bLocal counts only when no manager exists: getInstance(true) followed by
        // getInstance(false) returns the local manager both times.
        if (s_instance == null)
            s_instance = new PreferenceEventManager(bLocal);
        return s_instance;
    }

    protected PreferenceEventManager(boolean bLocal) throws ILAppException
    {
        super(NAME_EM);
        m_bLocal = bLocal;
        // Sharing one group keeps at most one of the two scope buttons selected.
        ButtonGroup group = new ButtonGroup();
        m_bmSystem.setGroup(group);
        m_bmLocal.setGroup(group);
        // Both buttons fire the same action, so onAction handles either click in its last branch.
        m_bmSystem.setActionCommand(PreferenceFrame.ACTION_STATE);
        m_bmLocal.setActionCommand(PreferenceFrame.ACTION_STATE);
        m_bmLocal.setSelected(bLocal);
        m_bmSystem.setSelected(!bLocal);
        // The actions are registered before the producer is given the action model.
        addActions();

        // The flag is negated because the store takes "system-wide", not "local".
        m_store = new icPrefsStore(!bLocal);
        m_modelProducer = new PreferenceModelProducer(m_store, new PreferenceConstants(), m_ActionComponentModel);
        m_modelProducer.fill(PreferenceUpdateDirector.modelDesc);
        // Distribution preferences get models only when distribution is enabled.
        if (Application.isDistEnabled())
            m_modelProducer.fill(PreferenceUpdateDirector.distModelDesc);
        // the producer's containers neither load nor save: the criteria models replace them
        for (Enumeration e = m_modelProducer.getAllDesc(); e.hasMoreElements();)
        {
            PreferenceModelProducer.ic_ModelWithDesc md = (PreferenceModelProducer.ic_ModelWithDesc)e.nextElement();
            // The descriptor's own field is reassigned, so the later passes over getAllDesc, such
            // as recordChanges, see the criteria model.
            if (md.model instanceof PreferenceModelProducer.ic_DefaultSelfServiceContainerModel)
                md.model = new ic_DepCriteriaModel((PreferenceModelProducer.ic_DefaultSelfServiceContainerModel)md.model);
        }
        // No window exists yet, so this only loads the models and disables Apply.
        execRefresh();
    }

    private void addActions()
    {
        // Each icAction sends its own name back to onAction.
        m_ActionComponentModel.addAction(new icAction(this, PreferenceFrame.ACTION_OK));
        m_ActionComponentModel.addAction(new icAction(this, PreferenceFrame.ACTION_APPLY));
        m_ActionComponentModel.addAction(new icAction(this, PreferenceFrame.ACTION_CLOSE));
        m_ActionComponentModel.addAction(new icAction(this, PreferenceFrame.ACTION_STATE));
    }

    /**
     * Builds the preference window once and attaches it to this manager.
     */
    public void createPreferenceFrame() throws ILAppException
    {
        // A second call keeps the frame already built and does nothing.
        if (getWindow() != null)
            return;
        // The frame hands its first button model to the "system wide" radio button.
        PreferenceFrame frame = new PreferenceFrame(ResourceManager.getString("lblPreferences"),
                m_ActionComponentModel, m_bmSystem, m_bmLocal, m_modelProducer, m_elManager);
        // From here getWindow returns the frame, and execRefresh and execSetPreference refresh its
        // panels as well.
        attach(frame);
        m_elManager.setEnableLabelsNotEmpty(m_bLocal);
        // Apply stays off until an edit turns it on, as PreferenceReplicasPanel's move action
        // does.
        m_ActionComponentModel.setEnabled(PreferenceFrame.ACTION_APPLY, false);
    }

    //------------------------------------------------------------------------
    // script methods
    //------------------------------------------------------------------------

    public void ok() throws ILScriptException
    {
        try {
            // Each script wrapper turns an ILAppException into an ILScriptException that keeps
            // only the message.
            execOK();
        } catch (ILAppException e) {
            throw new ILScriptException(e.getMessage());
        }
    }

    public void apply() throws ILScriptException
    {
        try {
            execApply();
        } catch (ILAppException e) {
            throw new ILScriptException(e.getMessage());
        }
    }

    public void cancel() throws ILScriptException
    {
        // execCancel throws no checked exception, so nothing needs converting.
        execCancel();
    }

    public void setLocal(boolean bLocal) throws ILScriptException
    {
        try {
            // Unlike the radio buttons, a script switch asks nothing: unsaved edits are lost when
            // the new store is loaded.
            execSetLocal(bLocal);
        } catch (ILAppException e) {
            throw new ILScriptException(e.getMessage());
        }
    }

    public void setPreference(String name, String value) throws ILScriptException
    {
        execSetPreference(name, value);
    }

    public void setPreference(String name, int value) throws ILScriptException
    {
        // Integer values select by index, in MT_RADIO_MULTI and in the combo types.
        execSetPreference(name, new Integer(value));
    }

    public void setPreference(String name, Object[] value) throws ILScriptException
    {
        // Arrays fill MT_LIST and MT_SELFSERVICECONTAINER models.
        execSetPreference(name, value);
    }

    /**
     * Closing the window drops the unsaved changes, like Cancel.
     */
    public void closeWindow()
    {
        super.closeWindow();
        // With the instance gone, a later getInstance builds a manager that reads the store again.
        s_instance = null;
    }

    //------------------------------------------------------------------------
    // handlers
    //------------------------------------------------------------------------

    protected void onAction(String name)
    {
        try {
            // endBusyState in the finally block runs even when an action fails, and any exception
            // is shown to the user instead of reaching Swing.
            beginBusyState();
            if (name.equals(PreferenceFrame.ACTION_OK))
                execOK();
            else if (name.equals(PreferenceFrame.ACTION_APPLY))
                execApply();
            else if (name.equals(PreferenceFrame.ACTION_CLOSE))
                execCancel();
            else if (m_bmLocal.isSelected() != m_bLocal)
            {
                // By the time this runs, the button models already show the new scope. An enabled
                // Apply means unsaved edits. A dialog answer of 0 saves them into the old store
                // before execSetLocal replaces it, and any other answer drops them.
                if (m_ActionComponentModel.getAction(PreferenceFrame.ACTION_APPLY).isEnabled()
                    && 0 == ILMessageBox.showDialog(getWindow(), ResourceManager.getString("lblPrefSaveChangesMessage"),
                                                    ResourceManager.getString("lblPreferences"), 0, 3))
                    execSave("apply");
                execSetLocal(m_bmLocal.isSelected());
            }
        } catch (Exception e) {
            showErrorMessage(e);
        } finally {
            endBusyState();
        }
    }

    protected void execOK() throws ILAppException
    {
        // If saving throws, close is never reached and the window stays open with its edits.
        execSave("ok");
        close();
    }

    protected void execApply() throws ILAppException
    {
        execSave("apply");
        // Reloading after the save brings the models in line with the store and turns Apply off
        // again.
        execRefresh();
    }

    protected void execCancel()
    {
        // Nothing is saved: the models are simply dropped with the manager.
        eventPerformed(new ILEvent("cancel", this));
        close();
    }

    /**
     * Writes every model into the current store, saves it and tells the other windows.
     */
    protected void execSave(String verb) throws ILAppException
    {
        // Recording has to happen before saveModelData, because recordChanges compares the models
        // with the store, and once they are written every model would compare as unchanged.
        if (m_ilSM != null && m_ilSM.isRecording())
            recordChanges();
        m_modelProducer.saveModelData();
        m_store.save();
        // verb is "ok" or "apply", depending on the caller.
        eventPerformed(new ILEvent(verb, this, true));
    }

    /**
     * Switches between the local and the system-wide store and reloads the models from it.
     */
    protected void execSetLocal(boolean bLocal) throws ILAppException
    {
        // Choosing the current scope again neither reloads the models nor fires an event.
        if (bLocal == m_bLocal)
            return;
        m_bLocal = bLocal;
        m_bmLocal.setSelected(bLocal);
        m_bmSystem.setSelected(!bLocal);
        m_store = new icPrefsStore(!bLocal);
        // The producer gets the new store before execRefresh, or the refresh would reload from the
        // old one.
        m_modelProducer.setStoreObject(m_store);
        execRefresh();
        // The event carries the new scope as a Boolean argument, next to the scope's own name.
        eventPerformed(new ILEvent("setLocal", new Object[] {Boolean.valueOf(bLocal)}, this));
    }

    /**
     * Loads all models from the store and brings the panels and labels in line with them.
     */
    protected void execRefresh() throws ILAppException
    {
        // The frame is null before createPreferenceFrame and in use without graphics; then only
        // the models and the Apply state are updated.
        PreferenceFrame frame = (PreferenceFrame)getWindow();
        // Clearing the widgets first also deselects the radio groups, whose selection a model
        // alone can't take back.
        if (frame != null)
            m_elManager.setEnableLabelsAll(false);
        m_modelProducer.refreshModels(null);
        if (frame != null)
        {
            // Every panel is told to redraw from the freshly loaded models.
            frame.getTabbedPane().refreshRequested(
                PreferenceRefreshEvent.createRefreshEvent(PreferenceUpdateDirector.TYPE_ALL, this));
            m_elManager.setEnableLabelsNotEmpty(m_bLocal);
        }
        // The models now equal the store, so there is nothing left to apply.
        m_ActionComponentModel.setEnabled(PreferenceFrame.ACTION_APPLY, false);
    }

    private void close()
    {
        removeManager();
        // Clearing the instance first means a getInstance call made while the window closes
        // already builds a new manager.
        s_instance = null;
        Window wnd = getWindow();
        if (wnd != null)
        {
            // The field is cleared before dispose, while the local wnd still holds the window for
            // that call.
            m_wndObj = null;
            wnd.dispose();
        }
    }

    /**
     * Sets one model the way a user edit would. "UNSET" clears it, so nothing is stored for it.
     */
    protected void execSetPreference(String name, Object value) throws ILScriptException
    {
        PreferenceModelProducer.ic_ModelWithDesc md = m_modelProducer.findModelDesc(name);
        // An unknown name fails with the resource message followed by the name.
        if (md == null)
            throw new ILScriptException(ResourceManager.getString("errUnknownPreferenceType") + ": " + name);
        // The check holds for every model type, so "UNSET" clears lists, combos, texts and buttons
        // alike.
        boolean bUnset = PreferenceUpdateDirector.VALUE_UNSET.equals(value);
        try {
            switch (md.type)
            {
                case PreferenceModelProducer.MT_RADIO:
                case PreferenceModelProducer.MT_CHECK:
                {
                    // Only VALUE_TRUE selects: "FALSE" or any other string deselects the button.
                    boolean bSet = PreferenceUpdateDirector.VALUE_TRUE.equals(value);
                    // A radio descriptor's resourceName names a partner button that gets the
                    // opposite state, so "TRUE" selects this button and deselects its partner. On
                    // unset both are disabled and deselected.
                    Object partner = (md.type == PreferenceModelProducer.MT_RADIO && md.resourceName != null
                                      && md.resourceName.length() > 0) ? m_modelProducer.getModel(md.resourceName) : null;
                    setButton((JToggleButton.ToggleButtonModel)md.model, !bUnset, bSet);
                    if (partner != null)
                        setButton((JToggleButton.ToggleButtonModel)partner, !bUnset, !bSet);
                    break;
                }
                case PreferenceModelProducer.MT_RADIO_MULTI:
                {
                    // The value is the button's index among the models of this name: 2 selects the
                    // third button and deselects all the others, and "UNSET" disables every one of
                    // them.
                    Vector vec = m_modelProducer.getModels(name);
                    for (int i = 0; i < vec.size(); i++)
                        setButton((JToggleButton.ToggleButtonModel)vec.get(i), !bUnset, !bUnset && value.equals(new Integer(i)));
                    break;
                }
                case PreferenceModelProducer.MT_COMBO:
                case PreferenceModelProducer.MT_COMBO_FIX:
                {
                    ILBaseComboBoxModel cbm = (ILBaseComboBoxModel)md.model;
                    // An Integer selects by position, and any other value is selected as the item
                    // itself.
                    if (bUnset)
                        cbm.setSelectionEmpty();
                    else if (value instanceof Integer)
                        cbm.setSelectedItemAt(((Integer)value).intValue());
                    else
                        cbm.setSelectedItem(value);
                    break;
                }
                case PreferenceModelProducer.MT_LIST:
                {
                    ILListModel lm = (ILListModel)md.model;
                    // The old entries are always removed, so "UNSET" leaves an empty list and
                    // {"a","b"} leaves exactly those two.
                    lm.removeAllElements();
                    Object[] values = bUnset ? new Object[0] : (Object[])value;
                    for (int i = 0; i < values.length; i++)
                        lm.addElement(values[i]);
                    break;
                }
                case PreferenceModelProducer.MT_SELFSERVICECONTAINER:
                {
                    SelfServiceContainerModel scm = (SelfServiceContainerModel)md.model;
                    // Unsetting passes one null per submodel, five for ic_DepCriteriaModel.
                    scm.setValues(bUnset ? new Object[scm.models.size()] : (Object[])value);
                    break;
                }
                default:
                {
                    PlainDocument doc = (PlainDocument)md.model;
                    // The whole text is replaced, and an unset value leaves the document empty.
                    doc.remove(0, doc.getLength());
                    if (!bUnset)
                        doc.insertString(0, value.toString(), null);
                }
            }
            // the labels showing this model follow its new state: they re-read it on each "Default"
            // change, and the toggle makes every call fire one
            ILAction action = m_ActionComponentModel.getAction(md.name);
            // The action named like the model is disabled for an unset value, and its labels show
            // that state.
            action.setEnabled(!bUnset);
            action.putValue("Default", Boolean.valueOf(!Boolean.TRUE.equals(action.getValue("Default"))));
            // A script edit turns on OK and Apply just as a user edit does.
            m_ActionComponentModel.setEnabled(PreferenceFrame.ACTION_OK, true);
            m_ActionComponentModel.setEnabled(PreferenceFrame.ACTION_APPLY, true);
            PreferenceFrame frame = (PreferenceFrame)getWindow();
            if (frame != null)
            {
                // Only the panels that own this model are refreshed, marked as a scripting change.
                frame.getTabbedPane().refreshRequested(PreferenceRefreshEvent.createRefreshEvent(
                    md.owner, PreferenceRefreshEvent.SOURCE_SCRIPTING));
                m_elManager.setEnableLabelsNotEmpty(m_bLocal);
            }
        } catch (BadLocationException | ILAppException e) {
            throw new ILScriptException(e.getMessage());
        }
    }

    /**
     * Sets a button's enabled state and its selection.
     */
    private static void setButton(JToggleButton.ToggleButtonModel bm, boolean bEnabled, boolean bSelected)
    {
        bm.setEnabled(bEnabled);
        // Within a ButtonGroup, Swing refuses to deselect the selected model through
        // setSelected(false), so the group's selection is cleared first.
        if (!bSelected && bm.isSelected() && bm.getGroup() != null)
            bm.getGroup().clearSelection();
        bm.setSelected(bSelected);
    }

    /**
     * Records a setPreference call for each model that differs from the store, so that a
     * recorded script repeats the user's edits.
     */
    private void recordChanges() throws ILAppException
    {
        for (Enumeration e = m_modelProducer.getAllDesc(); e.hasMoreElements();)
        {
            PreferenceModelProducer.ic_ModelWithDesc md = (PreferenceModelProducer.ic_ModelWithDesc)e.nextElement();
            // A criteria model counts as stored only once its save method was resolved; every
            // other model needs both a load and a save method. Models without them are never
            // recorded.
            boolean bStored = md.model instanceof ic_DepCriteriaModel ? ((ic_DepCriteriaModel)md.model).m_save != null
                                                                       : md.loadMethod != null && md.saveMethod != null;
            if (bStored && !m_modelProducer.isUnchanged(md))
                eventPerformed(new ILEvent(ILEvent.SET_PREFERENCE, new Object[] {md.name, getScriptValue(md)}, this));
        }
    }

    /**
     * The value of a model in the form setPreference takes it.
     */
    private Object getScriptValue(PreferenceModelProducer.ic_ModelWithDesc md)
    {
        // This inverts execSetPreference's handling for each model type.
        Object model = md.model;
        switch (md.type)
        {
            case PreferenceModelProducer.MT_RADIO_MULTI:
            {
                Vector vec = m_modelProducer.getModels(md.name);
                // The index of the first selected button is returned; with none selected the
                // preference is recorded as unset.
                for (int i = 0; i < vec.size(); i++)
                    if (((JToggleButton.ToggleButtonModel)vec.get(i)).isSelected())
                        return new Integer(i);
                return PreferenceUpdateDirector.VALUE_UNSET;
            }
            case PreferenceModelProducer.MT_COMBO_FIX:
            {
                ILBaseComboBoxModel cbm = (ILBaseComboBoxModel)model;
                // Fixed combos are recorded by index, plain combos by item text; an item not in
                // the list (index -1) counts as unset.
                int index = cbm.getIndexOf(cbm.getSelectedItem());
                return index >= 0 ? (Object)new Integer(index) : PreferenceUpdateDirector.VALUE_UNSET;
            }
            case PreferenceModelProducer.MT_LIST:
                return ((ILListModel)model).toArray();
            case PreferenceModelProducer.MT_SELFSERVICECONTAINER:
                return ((SelfServiceContainerModel)model).getValues();
            case PreferenceModelProducer.MT_RADIO:
            case PreferenceModelProducer.MT_CHECK:
            {
                JToggleButton.ToggleButtonModel bm = (JToggleButton.ToggleButtonModel)model;
                // A disabled button stands for an unset value, which matches setButton enabling it
                // exactly when a value is set.
                if (!bm.isEnabled())
                    return PreferenceUpdateDirector.VALUE_UNSET;
                return bm.isSelected() ? PreferenceUpdateDirector.VALUE_TRUE : PreferenceUpdateDirector.VALUE_FALSE;
            }
            case PreferenceModelProducer.MT_COMBO:
            {
                Object item = ((ILBaseComboBoxModel)model).getSelectedItem();
                return item != null ? item.toString() : PreferenceUpdateDirector.VALUE_UNSET;
            }
            default:
            {
                PlainDocument doc = (PlainDocument)model;
                try {
                    // Empty text is recorded as "UNSET", so replaying the script clears the
                    // document.
                    return doc.getLength() > 0 ? doc.getText(0, doc.getLength()) : PreferenceUpdateDirector.VALUE_UNSET;
                } catch (BadLocationException e) {
                    return PreferenceUpdateDirector.VALUE_UNSET;
                }
            }
        }
    }

    //------------------------------------------------------------------------
    // nested classes
    //------------------------------------------------------------------------

    /**
     * OK, Apply, Cancel and the scope radio buttons.
     */
    static class icAction extends ILAction
    {
        private final PreferenceEventManager owner;

        icAction(PreferenceEventManager owner, String name)
        {
            super(name);
            this.owner = owner;
        }

        public void actionPerformed(ActionEvent e)
        {
            // The action's name picks the branch in onAction.
            owner.onAction(getName());
        }
    }

    /**
     * The preference store. Besides the values of CSWSPrefs it holds the two values kept on this
     * machine only, the user data path and the saving of window positions; the system-wide store
     * has neither of them.
     */
    public static class icPrefsStore extends CSWSPrefs
    {
        /**
         * True for the system-wide store, which has no user data path and no window position
         * setting.
         */
        private final boolean m_bSystem;

        public icPrefsStore(boolean bSystem)
        {
            super(bSystem);
            m_bSystem = bSystem;
        }

        public String getUserDataPath()
        {
            // Null stands for "no value" in the system-wide store.
            return m_bSystem ? null : ILScriptPath.getStoredUserRootPath();
        }

        /**
         * A new path takes effect at once: the script folders move below it.
         */
        public void setUserDataPath(String path)
        {
            // The path is written only for the local store and only when it differs, so saving an
            // unchanged path does nothing.
            if (!m_bSystem && !Objects.equals(path, ILScriptPath.getStoredUserRootPath()))
                ILScriptPath.storeUserRootPath(path);
        }

        public Boolean getSavePosPanelEnable()
        {
            // Null for the system-wide store, as in getUserDataPath.
            return m_bSystem ? null : ILBaseFrame.getStoredBounds();
        }

        public void setSavePosPanelEnable(Boolean store)
        {
            // Written only for the local store and only when the value differs from the stored
            // one.
            if (!m_bSystem && !Objects.equals(store, ILBaseFrame.getStoredBounds()))
                ILBaseFrame.setStoredBounds(store);
        }
    }

    /**
     * A dependency criteria preference. Its submodels are, in this order: the configuration spec
     * (commonspace criteria only, else null), the relationship, and the Drawings, Instances and
     * Generics flags. An empty model stores no criteria.
     */
    public static class ic_DepCriteriaModel extends SelfServiceContainerModel
    {
        /** The relationship types offered, in display order. */
        static final int[] REL_TYPES = {DependencyCriteria.eAll, DependencyCriteria.eRequired, DependencyCriteria.eNone};
        /**
         * Built on first use and shared by every instance.
         */
        private static String[] s_relNames = null;

        /**
         * The name of REL_TYPES[1], used by save when the chosen relationship name isn't in the
         * list.
         */
        final String DEFAULT_REL_TYPE;
        /**
         * Package-visible because recordChanges reads it; it stays null when no store or no
         * matching methods were found, and then save does nothing.
         */
        Method m_save = null;
        private Method m_load = null;
        /**
         * Exists only for commonspace criteria, so the spec slot is a null submodel otherwise.
         */
        private ILBaseComboBoxModel m_specModel = null;

        ic_DepCriteriaModel(PreferenceModelProducer.ic_DefaultSelfServiceContainerModel def)
        {
            storeObj = def.storeObj;
            if (storeObj != null && def.loadName.length() > 0)
            {
                try {
                    // The load method takes no arguments; the save method takes the descriptor's
                    // object type.
                    m_load = storeObj.getClass().getMethod(def.loadName, new Class[0]);
                    m_save = storeObj.getClass().getMethod(def.saveName, new Class[] {def.objType});
                } catch (NoSuchMethodException e) {
                }
            }
            if (def.objType == CSDependencyCriteria.class)
                m_specModel = new ILBaseComboBoxModel();
            // The spec model is added even when null, so the indices stay fixed: 0 spec, 1
            // relationship, 2 to 4 flags.
            models.add(m_specModel);
            models.add(new ILBaseComboBoxModel(getRelNames(), -1));
            // Drawings, Instances and Generics, in that order.
            for (int i = 0; i < 3; i++)
                models.add(new JToggleButton.ToggleButtonModel());
            // The cached array is set by the call above, so this reads index 1 from it.
            DEFAULT_REL_TYPE = getRelNames()[1];
            addSubmodelEventsRetranslator();
            assignListenerList(def, true);
        }

        private static String[] getRelNames()
        {
            if (s_relNames == null)
            {
                String[] names = new String[REL_TYPES.length];
                for (int i = 0; i < names.length; i++)
                {
                    try {
                        // If a name can't be looked up, the type's number is used as its text.
                        names[i] = DependencyCriteria.relationName(REL_TYPES[i]);
                    } catch (ILAppException e) {
                        names[i] = String.valueOf(REL_TYPES[i]);
                    }
                }
                s_relNames = names;
            }
            return s_relNames;
        }

        int getRelListIndex(String relName)
        {
            // Returns -1 for a name not in the list, such as "UNSET".
            return Arrays.asList(getRelNames()).indexOf(relName);
        }

        private Object loadCriteria(Object store) throws IllegalAccessException, InvocationTargetException
        {
            // Null when no load method was found or there is no store, which reads as "no criteria
            // stored".
            return (m_load != null && store != null) ? m_load.invoke(store, new Object[0]) : null;
        }

        /**
         * The values getValues gives for the criteria crit.
         */
        private String[] toValues(Object crit) throws InvocationTargetException
        {
            // With no stored criteria, all five values stay "UNSET" and the model shows empty.
            String[] values = {"UNSET", "UNSET", "UNSET", "UNSET", "UNSET"};
            if (crit != null)
            {
                DependencyCriteria dc = (DependencyCriteria)crit;
                try {
                    // A configuration is shown only for commonspace criteria with a non-empty
                    // name.
                    if (m_specModel != null && dc.getConfigurationName() != null && dc.getConfigurationName().length() > 0)
                        values[0] = dc.getConfigurationName();
                } catch (ILAppException e) {
                    throw new InvocationTargetException(e);
                }
                // A relationship type outside REL_TYPES leaves index 1 as "UNSET".
                for (int i = 0; i < REL_TYPES.length; i++)
                    if (REL_TYPES[i] == dc.getRelationshipType())
                        values[1] = getRelNames()[i];
                values[2] = dc.includeDrawings() ? "TRUE" : "FALSE";
                values[3] = dc.getIncludeInstances() ? "TRUE" : "FALSE";
                values[4] = dc.getIncludeGenerics() ? "TRUE" : "FALSE";
            }
            return values;
        }

        public void load() throws IllegalAccessException, InvocationTargetException, ILAppException
        {
            if (m_specModel != null)
            {
                // The spec list is rebuilt on each load from the two configuration lists.
                m_specModel.removeAllObjects();
                m_specModel.add(CSDependencyCriteria.getConfigurationList(true));
                m_specModel.add(CSDependencyCriteria.getConfigurationList(false));
            }
            setValues(toValues(loadCriteria(storeObj)));
        }

        /**
         * Changes the stored criteria, so that its other settings stay, or creates one.
         */
        public void save() throws IllegalAccessException, InvocationTargetException
        {
            if (m_save == null)
                return;
            DependencyCriteria crit = null;
            // An empty model saves null, so no criteria are stored.
            if (!isEmpty())
            {
                String[] values = getValues();
                int relIndex = getRelListIndex(values[1]);
                // For example, a relationship left "UNSET" gives index -1, so the default name's
                // index 1 is used and REL_TYPES[1] is saved.
                int relType = REL_TYPES[relIndex >= 0 ? relIndex : getRelListIndex(DEFAULT_REL_TYPE)];
                try {
                    // Loading the stored criteria first keeps any settings this model doesn't
                    // show.
                    crit = (DependencyCriteria)loadCriteria(storeObj);
                    if (crit == null)
                        crit = (m_specModel != null) ? new CSDependencyCriteria() : new DependencyCriteria(relType, false, false, false);
                    crit.setRelationshipType(relType);
                    crit.setIncludeDrawing("TRUE".equals(values[2]));
                    crit.setIncludeInstances("TRUE".equals(values[3]));
                    crit.setIncludeGenerics("TRUE".equals(values[4]));
                    // A spec left "UNSET" keeps whatever configuration the criteria already had.
                    if (m_specModel != null && !"UNSET".equals(values[0]))
                        crit.setConfigByName(values[0]);
                } catch (ILAppException e) {
                    throw new InvocationTargetException(e);
                }
            }
            m_save.invoke(storeObj, new Object[] {crit});
        }

        public boolean isUnchanged(Object store) throws IllegalAccessException, InvocationTargetException
        {
            // Both sides are compared as five strings, so two criteria that differ only in
            // settings this model doesn't show count as unchanged.
            return Arrays.equals(getValues(), toValues(loadCriteria(store)));
        }
    }
}
