/*
 * Binds preference editing models to a store object by reflection. add and fill build one
 * descriptor per key and keep it in modelContainer. Each descriptor pairs a Swing model (text
 * document, toggle button, combo box, list or self-service container) with save, load and populate
 * methods looked up on the store by name. refreshModels and refreshModelData copy store values
 * into the models, isUnchanged compares the two, and saveModelData writes model values back; each
 * branches on the model type. All models share one listener that enables the OK and Apply actions
 * on edits, and entries must be added before they can be refreshed, compared or saved.
 */
package com.lorlevik.intralink.client.preference;

import com.lorlevik.intralink.component.ILBaseComboBoxModel;
import com.lorlevik.intralink.component.ILListModel;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonModel;
import javax.swing.JToggleButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Holds the per-key model registry and the objects every model talks to. storeObject,
 * m_StoreResource and m_acm are shared by all models. Replacing the store with setStoreObject
 * affects every later refresh, compare and save, while the Method objects found in add stay tied
 * to the store class seen at that time.
 */
class PreferenceModelProducer
{
    /**
     * Model type
     */
    static final int MT_FIELD = 1;
    /**
     * Model type
     */
    static final int MT_FIELD_INT = 2;
    /**
     * Model type
     */
    static final int MT_COMBO = 3;
    /**
     * Model type
     */
    static final int MT_COMBO_FIX = 4;
    /**
     * Model type
     */
    static final int MT_TREECOMBO = 5;
    /**
     * Model type
     */
    static final int MT_RADIO = 6;
    /**
     * Model type
     */
    static final int MT_CHECK = 7;
    /**
     * Model type
     */
    static final int MT_SELFSERVICECONTAINER  = 8;

    /**
     * Model type
     */
    static final int MT_LIST  = 9;

    /**
     * Model type
     */
    static final int MT_RADIO_MULTI = 10;

    /**
     * Maps each trimmed key from add to its ic_ModelWithDesc. Keyed lookups and the chain walk in
     * getModels both read it, and a second add with the same key replaces the earlier entry.
     */
    protected Hashtable modelContainer = null;

    /**
     * Target of every reflective save, load and populate call, except in refillCombo, which is
     * given its own target. It is also the object whose class add searches for the named methods.
     */
    protected Object storeObject = null;
    /**
     * Bundle from which MT_COMBO_FIX models read their fixed item lists, using the key stored in
     * the descriptor's resourceName.
     */
    protected ResourceBundle m_StoreResource = null;
    /**
     * Optional action model. When it is non-null, add registers one icModelAction per key, and the
     * refresh code enables or disables that action by the model's name.
     */
    protected ILActionComponentModel m_acm = null;

    /**
     * One listener instance shared by every model created in add; any edit it hears enables the OK
     * and Apply actions.
     */
    private icModelListener m_modelListener = new icModelListener();

    /**
     * Method names are not resolved here. The store given here is the one add inspects later,
     * unless setStoreObject replaces it first, and modelContainer must exist before the first add.
     */
    public PreferenceModelProducer(Object store, ResourceBundle storeResource, ILActionComponentModel acm)
    {
        m_StoreResource = storeResource;
        setStoreObject(store);
        modelContainer = new Hashtable();
        m_acm = acm;
    }
    /**
     * Later calls use the new store. Models already added keep the Method objects found on the
     * earlier store's class, and self-service container models receive the new store only at their
     * next refresh.
     */
    public void setStoreObject(Object object)
    {
        storeObject = object;
    }

    /**
     * Class objects cached lazily by add through loadClass; each is looked up the first time it is
     * needed and then reused. The array descriptor used for stringArrayClass names String[] in the
     * form Class.forName expects.
     */
    static Class stringClass = null;
    static Class booleanClass = null;
    static Class integerClass = null;
    static Class stringArrayClass = null;
    /**
     * Keys of all registered models, in Hashtable order, which is unspecified.
     */
    public Enumeration getAllKeys()
    {
        return modelContainer.keys();
    }
    /**
     * The ic_ModelWithDesc entries of all models, ready to pass to getType, getOwnerName,
     * getModel(Object), saveModelData, refreshModelData or isUnchanged.
     */
    public Enumeration getAllDesc()
    {
        return modelContainer.elements();
    }
    /**
     * Returns 0, which matches no MT_ constant, when obj is null or is not an ic_ModelWithDesc.
     */
    public int getType(Object obj)
    {
        int out = 0;
        if (obj != null && obj instanceof ic_ModelWithDesc)
        {
            out = ((ic_ModelWithDesc)obj).type;
        }
        return out;
    }
    /**
     * Null when obj is null or is not an ic_ModelWithDesc; entries built by add always carry a
     * trimmed owner string, possibly empty.
     */
    public String getOwnerName(Object obj)
    {
        String sOut = null;
        if (obj != null && obj instanceof ic_ModelWithDesc)
        {
            sOut = ((ic_ModelWithDesc)obj).owner;
        }
        return sOut;
    }
    /**
     * Returns resourceName, which add sets only for MT_RADIO, MT_RADIO_MULTI and MT_COMBO_FIX. It
     * holds the partner radio key, the next key in a radio chain, or a bundle key for the fixed
     * item list.
     */
    public String getDescResourceName(Object obj)
    {
        String sOut = null;
        if (obj != null && obj instanceof ic_ModelWithDesc)
        {
            sOut = ((ic_ModelWithDesc)obj).resourceName;
        }
        return sOut;
    }

    /**
     * Keys are stored trimmed, and this lookup does not trim, so a key given with surrounding
     * spaces is not found here although getModel would find it.
     */
    public boolean containsModel(String keyName)
    {
        return modelContainer.containsKey(keyName);
    }

    /**
     * Unwraps the model from a descriptor; yields null for null or non-descriptor input.
     */
    public Object getModel(Object obj)
    {
        Object out = null;
        if (obj != null && obj instanceof ic_ModelWithDesc)
        {
            out = ((ic_ModelWithDesc)obj).model;
        }
        return out;
    }
    /**
     * The key is trimmed before the lookup, so " size " finds the model added as "size"; an
     * unknown key yields null.
     */
    public Object getModel(String keyName)
    {
        Object out = null;
        keyName = keyName.trim();
        Object obj = modelContainer.get(keyName);
        if (obj != null)
        {
            out = ((ic_ModelWithDesc)obj).model;
        }
        return out;
    }
    /**
     * Same trimmed lookup as getModel, but returns the whole descriptor, or null when the key is
     * absent.
     */
    public ic_ModelWithDesc findModelDesc(String key)
    {
        key = key.trim();
        return (ic_ModelWithDesc) modelContainer.get(key);
    }

    /**
     * Walks a linked chain of models. It starts at keyName, adds each model, then follows
     * resourceName as the next key. For a chain A -> B -> C where C has an empty resourceName, the
     * result is [A, B, C], and positions 0 to 2 are the indexes MT_RADIO_MULTI saves and loads.
     * The walk stops at a null or empty resourceName or at a key with no stored model. Null is
     * returned only when keyName itself is unknown.
     */
    public Vector getModels(String keyName)
    {
        Vector out = null;
        String resourceName = null;
        keyName = keyName.trim();
        ic_ModelWithDesc obj = (ic_ModelWithDesc)modelContainer.get(keyName);
        if (obj != null)
        {
            out = new Vector();
            while (obj != null)
            {
                out.add(obj.model);
                resourceName = obj.resourceName;
                if (resourceName != null && !("".equals(resourceName)))
                    obj = (ic_ModelWithDesc)modelContainer.get(resourceName.trim());
                else
                    obj = null;
            }
        }
        return out;
    }
    /**
     * Builds one descriptor from a six-column row laid out as documented on fill. The type decides
     * the Swing model, the listener it gets, and the parameter type of the save method. It also
     * decides whether column 5 is a populate method name or is moved into resourceName. Load and
     * populate methods must take no arguments and the save method exactly one. getMethod finds
     * only public methods, and the store must be non-null whenever a name is given.
     */
    public void add(String[] model)
    {
        // pSave starts as String, so MT_FIELD, MT_COMBO and the default case need not set it;
        // other cases replace it with Integer, Boolean or String[]. Wrapper types are used, so a
        // store setter that takes a primitive int or boolean is not found.
        Class[] pSave = new Class[1];
        pSave[0] = (stringClass!=null)?stringClass:(stringClass=loadClass("java.lang.String"));
        Class[] pLoad = new Class[0];
        Class[] pPopulate = new Class[0];

        ic_ModelWithDesc newModel = new ic_ModelWithDesc();
        // Column 1 is parsed untrimmed, so it must be plain digits; a value such as " 2" throws
        // NumberFormatException and nothing is added. An unknown number falls to the default case
        // and behaves like MT_FIELD, while type keeps the number.
        newModel.type = Integer.parseInt(model[1]);
        newModel.owner = model[2].trim();
        // Stays true only if all three method names end up empty. It is cleared before each
        // lookup, so a name whose lookup fails still counts as present, and the missing method is
        // reported again at save or load.
        boolean bThereAreNoMethods = true;

        String saveMethod = model[3].trim();
        String loadMethod = model[4].trim();
        String popMethod = model[5].trim();

        switch(newModel.type)
        {
            // Multi-way radio group. Column 5 names the next model in the chain that getModels
            // walks, and the save method takes the Integer position of the selected button in that
            // chain.
            case PreferenceModelProducer.MT_RADIO_MULTI:
                {
                    ButtonModel bm= new JToggleButton.ToggleButtonModel();
                    newModel.model = bm;
                    pSave[0] = (integerClass!=null)?integerClass:(integerClass=loadClass("java.lang.Integer"));
                    newModel.resourceName = popMethod;
                    popMethod = "";
                    bm.addActionListener(m_modelListener);
                }
                break;
            // Two-state radio pair. Column 5 is the key of the partner button, which is expected
            // to be selected when this one is not. The save method takes a Boolean, and no
            // populate method is looked up.
            case PreferenceModelProducer.MT_RADIO:
                {
                    ButtonModel bm= new JToggleButton.ToggleButtonModel();
                    newModel.model = bm;
                    pSave[0] = (booleanClass!=null)?booleanClass:(booleanClass=loadClass("java.lang.Boolean"));
                    newModel.resourceName = popMethod;
                    popMethod = "";
                    bm.addActionListener(m_modelListener);
                }
                break;
            // Check box saved as a Boolean. Unlike the radio cases, column 5 stays a populate
            // method name and is looked up as one.
            case PreferenceModelProducer.MT_CHECK:
                {
                    ButtonModel bm = new JToggleButton.ToggleButtonModel();
                    newModel.model = bm;
                    bm.addActionListener(m_modelListener);
                    pSave[0] = (booleanClass!=null)?booleanClass:(booleanClass=loadClass("java.lang.Boolean"));
                }
                break;
            // The container does its own saving, loading and comparing, so the names are stored on
            // it and then blanked. As a result, no generic lookup below runs and m_bEmptyMethods
            // stays true. The load method is resolved only to record its return type in objType;
            // if it is missing, objType stays null and no error is logged.
            case PreferenceModelProducer.MT_SELFSERVICECONTAINER:
                {
                    ic_DefaultSelfServiceContainerModel model_ic = new ic_DefaultSelfServiceContainerModel();
                    newModel.model = model_ic;
                    model_ic.storeObj = storeObject;
                    model_ic.saveName = saveMethod;
                    model_ic.loadName = loadMethod;

                    if (loadMethod != null && storeObject != null)
                    {
                        try
                        {
                            Method m = storeObject.getClass().getMethod(loadMethod, pLoad);
                            model_ic.objType = m.getReturnType();
                        }
                        catch(NoSuchMethodException nse)
                        {
                        }
                    }
                    saveMethod = "";
                    loadMethod = "";
                    popMethod = "";
                    model_ic.addActionListener(m_modelListener);
                    break;
                }
            // List saved as a String[] built from its elements. refreshModelData uses only the
            // array returned by the load method to fill it.
            case PreferenceModelProducer.MT_LIST:
                {
                    newModel.model= new ILListModel();
                    pSave[0] = (stringArrayClass!=null)?stringArrayClass:(stringArrayClass=loadClass("[Ljava.lang.String;"));
                }
                break;
            // Editable combo box. The save method takes the selected item's text as a String, and
            // column 5 names the method whose returned array fills the item list.
            case PreferenceModelProducer.MT_COMBO:
                {
                    ILBaseComboBoxModel cbmodel = new ILBaseComboBoxModel();
                    newModel.model= cbmodel;
                    cbmodel.addListDataListener(m_modelListener);
                }
                break;
            // Fixed combo box. Its items come from the resource bundle under the key in column 5,
            // not from a method, and the save method takes the Integer position of the selection
            // in that list.
            case PreferenceModelProducer.MT_COMBO_FIX:
                {
                    ILBaseComboBoxModel cbmodel = new ILBaseComboBoxModel();
                    newModel.model= cbmodel;
                    cbmodel.addListDataListener(m_modelListener);
                    pSave[0] = (integerClass!=null)?integerClass:(integerClass=loadClass("java.lang.Integer"));
                    newModel.resourceName = popMethod;
                    popMethod = "";
                }
                break;
            // Integer text field. The document rejects any insert that would not leave a parseable
            // int, and the save method takes an Integer.
            case PreferenceModelProducer.MT_FIELD_INT:
                {
                    icIntegerDocument modelInt = new icIntegerDocument();
                    newModel.model= modelInt;
                    modelInt.addDocumentListener(m_modelListener);
                    pSave[0] = (integerClass!=null)?integerClass:(integerClass=loadClass("java.lang.Integer"));
                }
                break;
            // Plain text field, and the fallback for any unknown type number; saved as a String.
            case PreferenceModelProducer.MT_FIELD:
            default:
                {
                    PlainDocument modelValue = new PlainDocument();
                    newModel.model= modelValue;
                    modelValue.addDocumentListener(m_modelListener);
                }
                break;
        }   // end switch

        // try to set saving method
        if (saveMethod != null && !("".equals(saveMethod) ))
        {
            // A failed lookup is logged and leaves saveMethod null. saveModelData then reports the
            // missing method again and skips this model instead of failing.
            try
            {
                bThereAreNoMethods = false;
                newModel.saveMethod = storeObject.getClass().getMethod(saveMethod, pSave);
            }
            catch (NoSuchMethodException nfe)
            {
                ILAuditTrail.postGlobalError("No such Method exception on method "+saveMethod);
            }
        }
        // try to set load method
        if (loadMethod != null && !("".equals(loadMethod) ))
        {
            try
            {
                // The load method is looked up with no parameter types and its return type is not
                // checked. refreshModelData and isUnchanged cast its result to String, Integer,
                // Boolean or an array according to the model type.
                bThereAreNoMethods = false;
                newModel.loadMethod = storeObject.getClass().getMethod(loadMethod, pLoad);
            }
            catch (NoSuchMethodException nfe)
            {
                ILAuditTrail.postGlobalError("No such Method exception on method "+loadMethod);
            }
        }
        // try to set populate method
        if (popMethod != null && !("".equals(popMethod) ))
        {
            try
            {
                // Only MT_FIELD, MT_FIELD_INT, MT_CHECK, MT_LIST and MT_COMBO reach this lookup
                // with column 5 intact; of these, only MT_COMBO ever calls the populate method.
                bThereAreNoMethods = false;
                newModel.populateMethod = storeObject.getClass().getMethod(popMethod, pPopulate);
            }
            catch (NoSuchMethodException nfe)
            {
                ILAuditTrail.postGlobalError("No such Method exception on method  "+popMethod);
            }
        }

        // The descriptor is stored after all lookups, whatever their outcome, so a failed lookup
        // never prevents registration.
        newModel.name = model[0].trim();
        modelContainer.put(model[0].trim(), newModel);
        newModel.m_bEmptyMethods = bThereAreNoMethods;
        if (m_acm != null)
        {
            // The action takes the model key as its name, so refresh code can find it with
            // getAction(md.name) and enable it only when a value was loaded.
            m_acm.addAction(new icModelAction(this, newModel.name) );
        }
    }




    /**
     * Fill collections from string array.
     * Every item should be set as String array with the following indexes:
     * <ul>
     * <li>0 - Key (Name model)</li>
     * <li>1 - int - Type of model</li>
     * <li>2 - Owner name</li>
     * <li>3 - Saving method (should be exist within Storage)</li>
     * <li>4 - Loading method (should be exist within Storage)</li>
     * <li>5 - Populating combo method (should be exist within Storage)</li>
     * </ul>
     * @param models String[][]
     */
    public void fill(String[][] models)
    {
        // Rows are added in order, so a later row with an existing key replaces the earlier one. A
        // row with fewer than six elements makes add throw ArrayIndexOutOfBoundsException, and
        // rows added before it stay registered.
        for (int i = 0; i< models.length; i++)
        {
            add(models[i]);
        }
    }
    public void clear()
    {
        // Drops every descriptor; the icModelAction objects that add registered with the action
        // model are not touched here.
        modelContainer.clear();
    }

    /**
     * Save data from all models
     * @throws ILAppException if something is wrong
     */
    public void saveModelData() throws ILAppException
    {
        ic_ModelWithDesc md = null;
        // Saves in Hashtable order, which is unspecified. The first ILAppException ends the loop,
        // so the models after it in the enumeration are not saved.
        for (Enumeration e = modelContainer.elements(); e.hasMoreElements();)
        {
            md = (ic_ModelWithDesc)e.nextElement();
            saveModelData(md);
        }
    }
    /**
     * Save data from one particular model
     * @param md ic_ModelWithDesc
     * @throws ILAppException if something is wrong
     */
    public void saveModelData(ic_ModelWithDesc md) throws ILAppException
    {
        Object[] args = null;
        String val = null;
        // Each case below puts the value to pass in args[0]. Null is a valid value and means the
        // field is empty, nothing is selected or the control is disabled.
        Method method = md.saveMethod;
        // Container models are exempt because the container saves itself. Radios without a save
        // method return silently, as do rows that named no methods at all; other types log the
        // missing method first.
        if (method == null && md.type != PreferenceModelProducer.MT_SELFSERVICECONTAINER)
        {
            if (md.type != PreferenceModelProducer.MT_RADIO && md.type != PreferenceModelProducer.MT_RADIO_MULTI && md.m_bEmptyMethods == false)
            {
                ILAuditTrail.postGlobalError("Model "+md.name+":  Save method does not implemented");
            }
            return;
        }

        args = new Object[1];
        args[0] = null;
        switch(md.type)
        {
            case PreferenceModelProducer.MT_FIELD_INT:
                {
                    PlainDocument pd = (PlainDocument)md.model;
                    // An empty document passes null. Otherwise the whole text is parsed, and a
                    // parse failure is rethrown as ILAppException with the parser's message.
                    if (pd.getLength() > 0)
                    {
                        try
                        {
                            val = pd.getText(0, pd.getLength());
                            args[0] = new Integer(val);
                        }
                        catch (Exception e)
                        {
                            args [0] = null;
                            throw new ILAppException(e.getMessage());
                        }
                    }
                }
                break;
            case PreferenceModelProducer.MT_FIELD:
                {
                    PlainDocument pd = (PlainDocument)md.model;
                    // Empty text passes null rather than "", so the store receives the same value
                    // for a cleared field as for an unset one.
                    if (pd.getLength() > 0)
                    {
                        try
                        {
                            val = pd.getText(0, pd.getLength());
                            args[0] = val;
                        }
                        catch (BadLocationException e) { args [0] = null; }
                        catch (NullPointerException nu) { args[0] = null; }
                    }
                }
                break;
            case PreferenceModelProducer.MT_LIST:
                {
                    // Elements are cast to String, so the list must hold only Strings. The array
                    // is sized before copying, so an empty list passes a zero-length array, not
                    // null.
                    ILListModel lml = (ILListModel)md.model;
                    int size = lml.getSize();
                    String[] sArr = new String[size];
                    Enumeration elements = lml.elements();
                    for (int i=0; elements.hasMoreElements() && i<size; i++)
                    {
                        sArr[i] = (String)elements.nextElement();
                    }
                    args[0] = sArr;
                }
                break;
            case PreferenceModelProducer.MT_COMBO:
                {
                    ILBaseComboBoxModel cbm = (ILBaseComboBoxModel)md.model;
                    // With no selection, null is passed. Otherwise the selected item's toString
                    // text is passed, and a null selected item leaves null through the caught
                    // NullPointerException.
                    if ((!(cbm).isSelectionEmpty()))
                    {
                        try
                        {
                            val = cbm.getSelectedItem().toString();
                            args[0] = val;
                        }
                        catch(NullPointerException npe)
                        {
                        }
                    }
                }
                break;
            case PreferenceModelProducer.MT_COMBO_FIX:
                {
                    // Passes the selected item's position in the combo box. With items Low, Medium
                    // and High and Medium selected, getIndexOf gives 1 and the store receives
                    // Integer 1. An empty-string item or an item not in the list passes null.
                    ILBaseComboBoxModel cbm = (ILBaseComboBoxModel)md.model;
                    if (!(cbm).isSelectionEmpty())
                    {
                        try
                        {
                            Object obj = cbm.getSelectedItem();
                            int index = cbm.getIndexOf(obj);
                            if (index>=0 && !obj.equals(""))
                            {
                                args[0] = new Integer(index);
                            }
                        }
                        catch(NullPointerException npe)
                        {
                        }
                    }
                }
                break;
            case PreferenceModelProducer.MT_RADIO_MULTI:
                {
                    // index of the selected button in the chain of linked radio models
                    JToggleButton.ToggleButtonModel tbm = (JToggleButton.ToggleButtonModel)md.model;
                    // Only the head model's enabled flag is checked, because refreshModelData
                    // enables or disables every button in the chain together. The store receives
                    // the position of the first selected button in getModels order, or null when
                    // none is selected or the chain is disabled.
                    if (tbm.isEnabled())
                    {
                        Vector vec = getModels(md.name);
                        for (int i=0; vec != null && i<vec.size(); i++)
                        {
                            Object ob = vec.get(i);
                            if (ob instanceof JToggleButton.ToggleButtonModel
                                && ((JToggleButton.ToggleButtonModel)ob).isSelected())
                            {
                                args[0] = new Integer(i);
                                break;
                            }
                        }
                    }
                }
                break;
            case PreferenceModelProducer.MT_RADIO:
                {
                    // Three outcomes: TRUE when this button is selected, FALSE when it is not but
                    // the partner named by resourceName is, and null when neither is selected or
                    // this button is disabled.
                    JToggleButton.ToggleButtonModel tbm = (JToggleButton.ToggleButtonModel)md.model;
                    Boolean bool = null;
                    if (tbm.isEnabled())
                    {
                        boolean val1 = tbm.isSelected();
                        if (val1)
                            bool = new Boolean(val1);
                        else
                        {
                            if (md.resourceName != null && !(md.resourceName.equals("")))
                            {
                                JToggleButton.ToggleButtonModel tbm1 = (JToggleButton.ToggleButtonModel)getModel(md.resourceName);
                                if (tbm1 != null && tbm1.isSelected())
                                    bool = new Boolean(false);
                            }
                        }
                        args[0] = bool;
                    }
                }
                break;
            case PreferenceModelProducer.MT_CHECK:
                {
                    // A disabled check box passes null instead of FALSE; refreshModelData leaves
                    // the box disabled when the store returned null.
                    JToggleButton.ToggleButtonModel tbm = (JToggleButton.ToggleButtonModel)md.model;
                    if (tbm.isEnabled())
                        args[0] = new Boolean(tbm.isSelected());
                }
                break;
            case PreferenceModelProducer.MT_SELFSERVICECONTAINER:
                {
                    SelfServiceContainerModel sscm = (SelfServiceContainerModel)md.model;
                    try
                    {
                        // The container saves itself and the method returns before the generic
                        // invoke below. This matters because a container's saveMethod is always
                        // null, its names having been blanked in add.
                        sscm.save();
                    }
                    catch (IllegalAccessException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getMessage());
                    }
                    catch (InvocationTargetException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getTargetException().getMessage());
                    }
                    return;
                }
            default:
                {
                    // Unknown types were given a PlainDocument in add, so they save like MT_FIELD.
                    PlainDocument pd = (PlainDocument)md.model;
                    if (pd.getLength() > 0)
                    {
                        try
                        {
                            val = pd.getText(0, pd.getLength());
                            args[0] = val;
                        }
                        catch (BadLocationException e) { args [0] = null; }
                        catch (NullPointerException nu) { args[0] = null; }
                    }
                }
                break;
        }
        try
        {
            // Exceptions thrown by the store method arrive wrapped in InvocationTargetException;
            // the wrapped exception's message is appended to the localized error text.
            method.invoke(storeObject, args);
        }
        catch (IllegalAccessException e)
        {
            ILAuditTrail.postGlobalMessage("Can't invoke save Method");
            throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getMessage());
        }
        catch (InvocationTargetException e)
        {
            ILAuditTrail.postGlobalMessage("Can't invoke save Method");
            throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getTargetException().getMessage());
        }
    }

    /**
     * Refresh data for all models
     * @throws ILAppException if something is wrong
     */
    public void refreshModels(String owner)  throws ILAppException
    {
        ic_ModelWithDesc md = null;
        for (Enumeration e = modelContainer.elements(); e.hasMoreElements();)
        {
            md = (ic_ModelWithDesc)e.nextElement();
            // A model is refreshed when owner is null or empty, when the model has no owner, or
            // when its owner equals the argument.
            if (   (owner == null)
                || (owner.equals(""))
                || (md.owner == null)
                || (md.owner.equals(""))
                || md.owner.equals(owner)
               )
            {
                // For owner "General", entries owned by "General" or with no owner are refreshed,
                // and an entry owned by "Network" is skipped. An ILAppException from one entry
                // ends the loop and leaves later entries unrefreshed.
                refreshModelData(md);
            }
        }
    }
    /**
     * Refresh data for all models
     * @param md ic_ModelWithDesc
     * @throws ILAppException if something is wrong
     */
    public void refreshModelData(ic_ModelWithDesc md) throws ILAppException
    {
        Object[] args = null;
        String val = null;
        Object returnValue = null;
        String returnStringValue = null;
        Method method = md.loadMethod;
        // Without a load method every type except the container returns here, so the cases below
        // can call method without testing it for null. Radios and rows with no method names return
        // without a message.
        if (method == null && md.type != PreferenceModelProducer.MT_SELFSERVICECONTAINER)
        {
            if (md.type != PreferenceModelProducer.MT_RADIO && md.type != PreferenceModelProducer.MT_RADIO_MULTI && md.m_bEmptyMethods == false)
            {
                ILAuditTrail.postGlobalMessage("Model "+md.name+":  Load method is not implemented");
            }
            return;
        }
        args = new Object[0];
        switch(md.type)
        {
            case PreferenceModelProducer.MT_RADIO_MULTI:
                {
                    // Every button in the chain starting at this key is deselected and disabled,
                    // and the model's action is disabled, before the store is asked for the index.
                    Vector vec = null;
                    if (md.name != null && !(md.name.equals("")))
                        vec = getModels(md.name);

                    if (vec != null)
                    {
                        JToggleButton.ToggleButtonModel tbm = null;
                        for (int i=0; i<vec.size(); i++)
                        {
                            Object ob = vec.get(i);
                            if (ob instanceof JToggleButton.ToggleButtonModel)
                            {
                                tbm = (JToggleButton.ToggleButtonModel)ob;
                                tbm.setSelected(false);
                                tbm.setEnabled(false);
                            }
                        }
                        if (m_acm != null)
                        {
                            m_acm.getAction(md.name).setEnabled(false);
                        }
                        returnValue = null;
                        if (method != null)
                        {
                            try
                            {
                                returnValue = method.invoke(storeObject, args);
                            }
                            catch (IllegalAccessException e)
                            {
                                ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                                throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getMessage());
                            }
                            catch (InvocationTargetException e)
                            {
                                ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                                throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getTargetException().getMessage());
                            }
                            // A null result leaves the whole chain disabled. An in-range Integer
                            // enables every button and selects only that position: for a chain A
                            // -> B -> C and a result of 2, C is selected and A and B are not. An
                            // out-of-range index leaves the buttons disabled but still enables the
                            // action below.
                            if (null != returnValue)
                            {
                                int index = ((Integer)(returnValue)).intValue();
                                int size = vec.size();
                                if (index < size && index >=0)
                                {
                                    for (int i=0; i<size; i++)
                                    {
                                        Object o = vec.get(i);
                                        if (o instanceof JToggleButton.ToggleButtonModel)
                                        {
                                            tbm = (JToggleButton.ToggleButtonModel)o;
                                            tbm.setEnabled(true);
                                            tbm.setSelected(i == index);
                                        }
                                    }
                                }
                                if (m_acm != null)
                                {
                                    m_acm.getAction(md.name).setEnabled(true);
                                }
                            }
                        }
                    }
                }
                break;
            case PreferenceModelProducer.MT_RADIO:
                {
                    // Get secondary radio button
                    JToggleButton.ToggleButtonModel tbm1 = null;
                    // The partner found through resourceName is reset together with this button.
                    // After a non-null load both are enabled with opposite states: a stored TRUE
                    // selects this button, and FALSE selects the partner.
                    JToggleButton.ToggleButtonModel tbm = null;

                    // to disable secondary radio button
                    if (   (md.resourceName != null )
                        && !(md.resourceName.equals(""))
                       )
                    {
                        tbm1 = (JToggleButton.ToggleButtonModel)getModel(md.resourceName);
                    }
                    tbm = (JToggleButton.ToggleButtonModel)md.model;
                    tbm.setSelected(false);
                    tbm.setEnabled(false);
                    if (tbm1 != null)
                    {
                        tbm1.setSelected(false);
                        tbm1.setEnabled(false);
                    }
                    if (m_acm != null)
                    {
                        m_acm.getAction(md.name).setEnabled(false);
                    }
                    // try to load
                    returnValue = null;
                    if (method != null)
                    {
                        try
                        {
                            returnValue = method.invoke(storeObject, args);
                        }
                        catch (IllegalAccessException e)
                        {
                            ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                            throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getMessage());
                        }
                        catch (InvocationTargetException e)
                        {
                            ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                            throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getTargetException().getMessage());
                        }
                        if (null != returnValue)
                        {
                            tbm.setEnabled(true);
                            boolean bVal = ((Boolean) returnValue).booleanValue();
                            tbm.setSelected(bVal);
                            if (tbm1 != null)
                            {
                                tbm1.setEnabled(true);
                                tbm1.setSelected(!bVal);
                            }
                            if (m_acm != null)
                            {
                                m_acm.getAction(md.name).setEnabled(true);
                            }
                        }
                    }
                }
                break;
            case PreferenceModelProducer.MT_CHECK:
                {
                    // Unlike the radio cases, this case leaves the per-model action alone. A null
                    // result leaves the box unselected and disabled, which isUnchanged treats as
                    // matching a null stored value.
                    JToggleButton.ToggleButtonModel tbm = (JToggleButton.ToggleButtonModel)md.model;
                    tbm.setEnabled(false);
                    tbm.setSelected(false);
                    returnValue = null;
                    try
                    {
                        returnValue = method.invoke(storeObject, args);
                    }
                    catch (IllegalAccessException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getMessage());
                    }
                    catch (InvocationTargetException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getTargetException().getMessage());
                    }
                    if (null != returnValue)
                    {
                        tbm.setEnabled(true);
                        tbm.setSelected(((Boolean)returnValue).booleanValue());
                    }
                }
                break;
            case PreferenceModelProducer.MT_SELFSERVICECONTAINER:
                {
                    // try to load
                    SelfServiceContainerModel sscm = (SelfServiceContainerModel)md.model;
                    try
                    {
                        // The current store is handed to the container on every refresh, so a
                        // store set by setStoreObject after add is the one the container loads
                        // from.
                        sscm.setStoreObject(storeObject);
                        sscm.load();
                    }
                    catch (IllegalAccessException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getMessage());
                    }
                    catch (InvocationTargetException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getTargetException().getMessage());
                    }
                }
                break;
            case PreferenceModelProducer.MT_LIST:
                {
                    // try to load
                    ILListModel lml = (ILListModel)md.model;
                    lml.clear();
                    try
                    {
                        returnValue = method.invoke(storeObject, args);
                    }
                    catch (IllegalAccessException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getMessage());
                    }
                    catch (InvocationTargetException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getTargetException().getMessage());
                    }
                    populateList(lml, returnValue, md);
                }
                break;
            case PreferenceModelProducer.MT_COMBO:
                {
                    // Two store calls in order: the populate method refills the items, clearing
                    // the earlier ones, and then the load method supplies the String to select.
                    Method popMethod = md.populateMethod;
                    if (popMethod == null)
                    {
                        if (md.m_bEmptyMethods == false)
                            ILAuditTrail.postGlobalMessage("Combo box Model "+md.name+":  Populate method does not implemented");
                        return;
                    }
                    ILBaseComboBoxModel cbm = (ILBaseComboBoxModel)md.model;
                    try
                    {
                        returnValue = popMethod.invoke(storeObject, args);
                    }
                    catch (IllegalAccessException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getMessage());
                    }
                    catch (InvocationTargetException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getTargetException().getMessage());
                    }
                    populateCombo(cbm, returnValue, md, true);

                    //get loading values
                    returnStringValue=null;
                    try
                    {
                        returnStringValue = (String)method.invoke(storeObject,args);
                    }
                    catch (IllegalAccessException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getMessage());
                    }
                    catch (InvocationTargetException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getTargetException().getMessage());
                    }

                    // Null and the empty string both count as empty here: the selection is cleared
                    // and the action disabled. This setEnabled runs after populateCombo, so it
                    // decides the action's state even when populateCombo disabled it for an empty
                    // item list.
                    boolean empty = true;
                    if (null != returnStringValue && 0 != returnStringValue.length())
                    {
                        empty = false;
                    }
                    if (empty)
                    {
                        cbm.setSelectionEmpty();
                    }
                    else
                    {
                        cbm.setSelectedItem(returnStringValue);
                    }
                    if (m_acm != null)
                    {
                        m_acm.getAction(md.name).setEnabled(!empty);
                    }
                }
                break;
            case PreferenceModelProducer.MT_COMBO_FIX:
                {
                    // Items are reloaded from the resource bundle on every refresh. A null bundle
                    // key is logged and ends the refresh; a missing bundle entry is logged and
                    // raised as ILAppException before the load method runs.
                    val = md.resourceName;
                    if (val == null)
                    {
                        ILAuditTrail.postGlobalError("Combo box Model "+md.name+":  Resource name does set");
                        return;
                    }
                    ILBaseComboBoxModel cbm = (ILBaseComboBoxModel)md.model;
                    String[] v = null;
                    try
                    {
                        v = m_StoreResource.getStringArray(val);
                        returnValue = null;
                    }
                    catch (MissingResourceException mr)
                    {
                        ILAuditTrail.postGlobalMessage(md.name+":  Resource "+val+"  does not exist");
                        throw new ILAppException(ResourceManager.getString("errCorrespondentStringListNotFound"));
                    }
                    // The items are refilled before the load, so the index from the store refers
                    // to the freshly read bundle array.
                    populateComboFix(cbm, v, md);
                    try
                    {
                        returnValue = method.invoke(storeObject, args);
                    }
                    catch (IllegalAccessException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getMessage());
                    }
                    catch (InvocationTargetException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getTargetException().getMessage());
                    }
                    // The stored Integer indexes the bundle array: with items Low, Medium and
                    // High, a result of 2 selects High. A null result clears the selection and
                    // disables the action.
                    if (null == returnValue)
                    {
                        cbm.setSelectionEmpty();
                    }
                    else
                    {
                        int index = ((Integer)returnValue).intValue();
                        cbm.setSelectedItem(v[index]);
                    }
                    if (m_acm != null)
                    {
                        m_acm.getAction(md.name).setEnabled(returnValue != null);
                    }
                }
                break;
            case PreferenceModelProducer.MT_FIELD_INT:
                {
                    Integer i =0,j=0;
                    try
                    {
                        returnValue = method.invoke(storeObject, args);
                    }
                    catch (IllegalAccessException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getMessage());
                    }
                    catch (InvocationTargetException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getTargetException().getMessage());
                    }
                    // Any previous text is removed first. The document is an icIntegerDocument, so
                    // the inserted number also passes its parse check, and both the removal and
                    // the insert notify icModelListener.
                    PlainDocument pd = (PlainDocument)md.model;
                    try
                    {
                        pd.remove(0, pd.getLength());
                        if (m_acm != null)
                        {
                            m_acm.getAction(md.name).setEnabled(null != returnValue);
                        }
                        if (null != returnValue)
                        {
                            pd.insertString(0, "" + (Integer)returnValue, null);
                        }
                    }
                    catch (BadLocationException e)
                    {
                    }
                }
                break;
            case PreferenceModelProducer.MT_FIELD:
            default:
                {
                    String str = "";
                    try
                    {
                        returnStringValue = (String)method.invoke(storeObject,args);
                    }
                    catch (IllegalAccessException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getMessage());
                    }
                    catch (InvocationTargetException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getTargetException().getMessage());
                    }
                    PlainDocument pd = (PlainDocument)md.model;
                    try
                    {
                        pd.remove(0, pd.getLength());
                        // Only null counts as empty: an empty string from the store still enables
                        // the action but inserts nothing.
                        boolean isStringEmpty = null == returnStringValue;
                        if (m_acm != null)
                        {
                            m_acm.getAction(md.name).setEnabled(!isStringEmpty);
                        }
                        if (!isStringEmpty)
                        {
                            pd.insertString(0, returnStringValue, null);
                        }
                    }
                    catch (BadLocationException e)
                    {
                    }
                }
                break;
        }
    }

    /**
     * Returns true if data has not been changed, otherwise returns false
     * @param md ic_ModelWithDesc
     * @return boolean true if data has not been changed, and false otherwise
     * @throws ILAppException if something is wrong
     */
    public boolean isUnchanged(ic_ModelWithDesc md) throws ILAppException
    {
        // Starts false, so every early return reports the model as changed.
        boolean bUnchanged = false;
        Object[] args = null;
        String val = null;
        Object returnValue = null;
        Method method = md.loadMethod;

        if (md.model == null)
            ILAuditTrail.postGlobalMessage("Model "+md.name+":  == null");

        // Without a load method the model counts as changed. Radios and rows with no method names
        // return that result without logging.
        if (method == null && md.type != PreferenceModelProducer.MT_SELFSERVICECONTAINER)
        {
            if (md.type != PreferenceModelProducer.MT_RADIO && md.type != PreferenceModelProducer.MT_RADIO_MULTI && md.m_bEmptyMethods == false)
            {
                ILAuditTrail.postGlobalMessage("Model "+md.name+":  Load method is not implemented");
            }
            return bUnchanged;
        }
        args = new Object[0];
        switch(md.type)
        {
            case PreferenceModelProducer.MT_FIELD_INT:
                {
                    String text = "";
                    Integer i =0,j=0;
                    try
                    {
                        returnValue = method.invoke(storeObject, args);
                    }
                    catch (IllegalAccessException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getMessage());
                    }
                    catch (InvocationTargetException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getTargetException().getMessage());
                    }
                    // Compares text, not numbers: a stored 42 matches a document holding "42" but
                    // not "042". A null stored value matches only an empty document.
                    if (returnValue != null)
                        text = ((Integer)returnValue).toString();

                    PlainDocument pd = (PlainDocument)md.model;
                    String text1 = null;
                    try
                    {
                        text1 = pd.getText(0, pd.getLength());
                    }
                    catch (BadLocationException e)
                    {
                    }
                    if (text1 == null)
                        text1 = "";
                    bUnchanged = text.equals(text1);
                }
                break;
            case PreferenceModelProducer.MT_COMBO:
                {
                    ILBaseComboBoxModel cbm = (ILBaseComboBoxModel)md.model;
                    String returnStringValue = null;
                    String listValue = null;
                    String text = "";
                    try
                    {
                        returnStringValue = (String)method.invoke(storeObject,args);
                        if (returnStringValue == null)
                            returnStringValue = "";
                    }
                    catch (IllegalAccessException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getMessage());
                    }
                    catch (InvocationTargetException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getTargetException().getMessage());
                    }
                    // A null stored value and a null selection both become "", so an empty
                    // selection matches a store that returned null. The selected item is cast to
                    // String, so items here must be Strings.
                    listValue = (String)cbm.getSelectedItem();
                    if (listValue == null)
                        listValue = "";
                    bUnchanged = returnStringValue.equals(listValue);
                }
                break;
            case PreferenceModelProducer.MT_COMBO_FIX:
                {
                    val = md.resourceName;
                    if (val == null)
                    {
                        ILAuditTrail.postGlobalError("Combo box Model "+md.name+":  Resource name does set");
                        return bUnchanged;
                    }
                    ILBaseComboBoxModel cbm = (ILBaseComboBoxModel)md.model;
                    String[] v = null;
                    try
                    {
                        v = m_StoreResource.getStringArray(val);
                        returnValue = null;
                    }
                    catch (MissingResourceException mr)
                    {
                        ILAuditTrail.postGlobalMessage(md.name+":  Resource "+val+"  does not exist");
                        throw new ILAppException(ResourceManager.getString("errCorrespondentStringListNotFound"));
                    }
                    try
                    {
                        returnValue = method.invoke(storeObject, args);
                    }
                    catch (IllegalAccessException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getMessage());
                    }
                    catch (InvocationTargetException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getTargetException().getMessage());
                    }
                    // A null stored index matches only an empty selection. Otherwise, the bundle
                    // item at the stored index must be the selected one. The bundle is read again
                    // here, so the comparison uses its current values.
                    if (null == returnValue)
                    {
                        bUnchanged = cbm.isSelectionEmpty();
                    }
                    else
                    {
                        int index = ((Integer)returnValue).intValue();
                        bUnchanged = cbm.isSelected(v[index]);
                    }
                }
                break;
            case PreferenceModelProducer.MT_CHECK:
                {
                    JToggleButton.ToggleButtonModel ch = (JToggleButton.ToggleButtonModel)md.model;
                    returnValue = null;
                    try
                    {
                        returnValue = (Boolean)method.invoke(storeObject, args);
                    }
                    catch (IllegalAccessException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getMessage());
                    }
                    catch (InvocationTargetException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getTargetException().getMessage());
                    }
                    // Mirrors refreshModelData, which leaves the box disabled for a null stored
                    // value. A disabled box therefore counts as unchanged when the stored value is
                    // null, and as changed when it is any Boolean.
                    if (null != returnValue)
                    {
                        if (ch.isEnabled())
                            bUnchanged = ch.isSelected() == ((Boolean)returnValue).booleanValue();
                        else
                            bUnchanged = false;
                    }
                    else
                    {
                        bUnchanged = !ch.isEnabled();
                    }
                }
                break;
            case PreferenceModelProducer.MT_RADIO:
                {
                    // Get secondary radio button
                    JToggleButton.ToggleButtonModel tbm1=null;
                    if (   (md.resourceName != null )
                        && !(md.resourceName.equals(""))
                       )
                    {
                        tbm1 = (JToggleButton.ToggleButtonModel)getModel(md.resourceName);
                    }
                    JToggleButton.ToggleButtonModel ch = (JToggleButton.ToggleButtonModel)md.model;
                    returnValue = null;
                    try
                    {
                        returnValue = (Boolean)method.invoke(storeObject, args);
                    }
                    catch (IllegalAccessException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getMessage());
                    }
                    catch (InvocationTargetException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getTargetException().getMessage());
                    }
                    // Rebuilds the same TRUE, FALSE or null value that saveModelData would pass,
                    // then compares it with the stored Boolean. For a stored FALSE with this
                    // button clear and the partner selected, bool is FALSE and the model is
                    // unchanged.
                    Boolean bool = null;
                    if (ch.isEnabled())
                    {
                        boolean val1 = ch.isSelected();
                        if (val1)
                        {
                            bool = new Boolean(val1);
                        }
                        else
                        {
                            if (tbm1 != null && tbm1.isSelected())
                                bool = new Boolean(false);
                        }
                    }

                    bUnchanged =  ( (returnValue==null) && (bool==null) ) || (   (returnValue!=null)
                                                                  && (returnValue.equals(bool))
                                                                 );
                }
                break;
            case PreferenceModelProducer.MT_RADIO_MULTI:
                {
                    JToggleButton.ToggleButtonModel tbm = null;

                    returnValue = null;
                    try
                    {
                        returnValue = (Integer)method.invoke(storeObject, args);
                    }
                    catch (IllegalAccessException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getMessage());
                    }
                    catch (InvocationTargetException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getTargetException().getMessage());
                    }

                    // Finds the first selected position in the chain, as saveModelData would save
                    // it, and compares it with the stored Integer. It stays null when the head
                    // button is disabled or no button is selected.
                    Integer intValue = null;
                    tbm = (JToggleButton.ToggleButtonModel)md.model;
                    if (tbm.isEnabled())
                    {
                        Vector vec = getModels(md.name);

                        if (vec != null)
                        {
                            Object ob = null;
                            JToggleButton.ToggleButtonModel rb = null;
                            for (int i=0; i<vec.size(); i++)
                            {
                                ob = vec.get(i);
                                if (ob instanceof JToggleButton.ToggleButtonModel)
                                {
                                    rb = (JToggleButton.ToggleButtonModel)ob;
                                    if (rb.isSelected())
                                    {
                                        intValue = new Integer(i);
                                        break;
                                    }   // if
                                }   // if
                            }   // for
                        }   // if
                    }   // if

                    bUnchanged =  ( (returnValue==null) && (intValue==null) ) || (   (returnValue!=null)
                                                                  && (returnValue.equals(intValue))
                                                                 );
                }
                break;
            case PreferenceModelProducer.MT_SELFSERVICECONTAINER:
                {
                    SelfServiceContainerModel sscm = (SelfServiceContainerModel)md.model;
                    try
                    {
                        // The container compares its own state with the store passed to it.
                        bUnchanged = sscm.isUnchanged(storeObject);
                    }
                    catch (IllegalAccessException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke load Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getMessage());
                    }
                    catch (InvocationTargetException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke load Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getTargetException().getMessage());
                    }
                }
                break;
            case PreferenceModelProducer.MT_LIST:
            {
                    // try to load
                    ILListModel lml = (ILListModel)md.model;
                    try
                    {
                        returnValue = method.invoke(storeObject, args);
                    }
                    catch (IllegalAccessException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getMessage());
                    }
                    catch (InvocationTargetException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke save Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getTargetException().getMessage());
                    }
                    // isListUnchanged decides how order and repeated elements are compared.
                    bUnchanged = isListUnchanged(lml, returnValue, md);
            }
                break;
            case PreferenceModelProducer.MT_FIELD:
            default:
                {
                    String str = "";
                    try
                    {
                        str = (String)method.invoke(storeObject,args);
                        if (str == null)
                            str = "";
                    }
                    catch (IllegalAccessException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke load Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getMessage());
                    }
                    catch (InvocationTargetException e)
                    {
                        ILAuditTrail.postGlobalMessage("Can't invoke load Method");
                        throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getTargetException().getMessage());
                    }
                    PlainDocument pd = (PlainDocument)md.model;
                    String text = null;
                    try
                    {
                        text = pd.getText(0, pd.getLength());
                    }
                    catch (BadLocationException e)
                    {
                    }
                    if (text == null)
                        text = "";
                    // Exact text comparison after mapping null to "" on both sides, so a cleared
                    // field matches a store that returns either null or "".
                    bUnchanged = str.equals(text);
                }
                break;
        }
        return bUnchanged;
    }


    /**
     * Refills only MT_COMBO entries, using the same owner filter as refreshModels, and calls each
     * populate method on dataObject instead of storeObject. With bClearPrev false, new items are
     * appended after the existing ones. The selection and the loaded value are not touched.
     */
    public void refillCombos(String owner, Object dataObject, boolean bClearPrev)  throws ILAppException
    {
        ic_ModelWithDesc md = null;
        for (Enumeration e = modelContainer.elements(); e.hasMoreElements();)
        {
            md = (ic_ModelWithDesc)e.nextElement();
            if (   (owner == null)
                || (owner.equals(""))
                || (md.owner == null)
                || (md.owner.equals(""))
                || md.owner.equals(owner)
               )
            {
                if (md.type==PreferenceModelProducer.MT_COMBO)
                    refillCombo(md, dataObject, bClearPrev);
            }
        }
    }

    /**
     * The storeObject parameter hides the field, so the populate method runs on the object passed
     * in. Method.invoke requires that object to be an instance of the class that declares the
     * method, which add resolved on the store's class.
     */
    public void refillCombo(ic_ModelWithDesc md, Object storeObject, boolean bClearPrev) throws ILAppException
    {
        Object[] args = new Object[0];

        Method popMethod = md.populateMethod;
        if (popMethod == null)
        {
            if (md.m_bEmptyMethods == false)
                ILAuditTrail.postGlobalMessage("Combo box Model "+md.name+":  Populate method does not implemented");
            return;
        }
        ILBaseComboBoxModel cbm = (ILBaseComboBoxModel)md.model;
        Object returnValue = null;
        try
        {
            returnValue = popMethod.invoke(storeObject, args);
        }
        catch (IllegalAccessException e)
        {
            ILAuditTrail.postGlobalMessage("Can't invoke save Method");
            throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getMessage());
        }
        catch (InvocationTargetException e)
        {
            ILAuditTrail.postGlobalMessage("Can't invoke save Method");
            throw new ILAppException(ResourceManager.getString("errMethodInvocationError")+"\n"+e.getTargetException().getMessage());
        }
        populateCombo(cbm, returnValue, md, bClearPrev);
    }





    /**
     * Values may be any array, including a primitive one, because elements are read through
     * java.lang.reflect.Array; a non-array argument throws IllegalArgumentException. A null or
     * zero-length array adds nothing and disables the model's action. A non-empty array does not
     * re-enable it, which is left to the caller.
     */
    private void populateCombo(ILBaseComboBoxModel cbm, Object values, ic_ModelWithDesc md, boolean bClearPrev)
    {
        if (bClearPrev)
        {
            cbm.removeAllObjects();
        }
        boolean empty = true;
        if (null != values)
        {
            if (0 != Array.getLength(values))
            {
                empty = false;
            }
        }
        if (!empty)
        {
            for (int i=0; i< Array.getLength(values); i++)
            {
                cbm.addObject(Array.get(values, i));
            }
        }
        else
        {
            if (m_acm != null)
            {
                m_acm.getAction(md.name).setEnabled(false);
            }
        }
    }

    /**
     * Always clears before adding, so the combo's items are exactly the bundle array in order.
     * Those positions are the indexes MT_COMBO_FIX saves and loads.
     */
    private void populateComboFix(ILBaseComboBoxModel cbm, String[] vec, ic_ModelWithDesc md)
    {
        cbm.removeAllObjects();
        boolean empty = true;
        if (null != vec)
        {
            if (0 != Array.getLength(vec))
            {
                empty = false;
            }
        }
        if (!empty)
        {
            for (int i=0; i< vec.length; i++)
            {
                cbm.addObject(vec[i]);
            }
        }
        else
        {
            if (m_acm != null)
            {
                m_acm.getAction(md.name).setEnabled(false);
            }
        }
    }

    /**
     * Empties the list, then appends the array's elements in order. As in populateCombo, a null or
     * empty result disables the action, and a non-empty one does not enable it.
     */
    private void populateList(ILListModel lml, Object values, ic_ModelWithDesc md)
    {
        lml.removeAllElements();
        boolean empty = true;
        if (null != values)
        {
            if (0 != Array.getLength(values))
            {
                empty = false;
            }
        }
        if (!empty)
        {
            for (int i=0; i < Array.getLength(values); i++)
            {
                lml.addElement(Array.get(values, i));
            }
        }
        else
        {
            if (m_acm != null)
            {
                m_acm.getAction(md.name).setEnabled(false);
            }
        }
    }

    /**
     * True when the list and the stored array have the same length and indexOf finds each stored
     * element at its own position. For stored [a, b], the list [a, b] is unchanged and [b, a] is
     * changed. indexOf returns the first match, so a stored array with a repeated element, such as
     * [a, a], is reported as changed.
     */
    private boolean isListUnchanged(ILListModel lml, Object tblObj, ic_ModelWithDesc md)
    {
        boolean bOut = false;
        if (null != tblObj && 0 != Array.getLength(tblObj))
        {
            if (lml.getSize() == Array.getLength(tblObj))
            {
                bOut = true;
                for (int i=0; i < Array.getLength(tblObj); i++)
                {
                    if (lml.indexOf(Array.get(tblObj, i)) != i)
                        return false;
                }
            }
        }
        else
        {   // no stored values: unchanged only if the list is empty too
            if (lml.isEmpty())
            {
                bOut = true;
            }
        }
        return bOut;
    }

    /**
     * Descriptor for one registered model, filled in by add. Its fields have package access, so
     * code outside this package reads them through the producer's public accessors.
     */
    public static class ic_ModelWithDesc
    {
        String name = "";
        Object model = null;
        /**
         * One of the MT_ constants, or whatever other number column 1 held.
         */
        int type = 0;
        String owner = null;
        Method saveMethod = null;
        Method loadMethod = null;
        Method populateMethod = null;
        /**
         * Its meaning depends on type: the partner key for MT_RADIO, the next chain key for
         * MT_RADIO_MULTI and the bundle key for MT_COMBO_FIX; null otherwise.
         */
        String resourceName = null;
        /**
         * True when the row named no save, load or populate method; it suppresses the
         * missing-method messages in save, refresh and compare.
         */
        boolean m_bEmptyMethods = true;
    }
    /**
     * Container model that add creates for MT_SELFSERVICECONTAINER. It records the method names
     * and the load method's return type. Its save and load do nothing and its isUnchanged returns
     * false, so a model of this class always counts as changed.
     */
    public static class ic_DefaultSelfServiceContainerModel extends SelfServiceContainerModel
    {
        String saveName = null;
        String loadName = null;
        /**
         * Return type of the load method, set in add when that method exists on the store;
         * otherwise null.
         */
        Class objType = null;

        public void save()  throws IllegalAccessException, InvocationTargetException
        {
        }
        public void load()  throws IllegalAccessException, InvocationTargetException
        {
        }
        public boolean isUnchanged(Object storeObj) throws IllegalAccessException, InvocationTargetException
        {
            return false;
        }
    }

    /**
     * Document that accepts an insert only if the whole resulting text parses as an int. The text
     * before the insert is saved, the insert is applied, and on NumberFormatException the saved
     * text replaces the content. Typing "3" after "12" keeps "123", and typing "a" restores "12".
     * A lone "-" or a value beyond int range is also rejected. Removals are not checked.
     */
    static class icIntegerDocument extends PlainDocument
    {
        public void insertString( int offset, String  str, AttributeSet a ) throws BadLocationException
        {
            // A null insert is ignored instead of being passed to the superclass.
            if (str == null)
                return;
            int val;
            String text = getText(0, getLength());
            try
            {
                super.insertString( offset, str, a );
                val = Integer.parseInt(getText(0, getLength()));
            }
            catch (NumberFormatException e)
            {
                remove(0, getLength());
                // Calls super so the restored text skips the parse check. The removal and this
                // insert each notify document listeners.
                super.insertString( 0, text, a );
            }
        }
    }
    /**
     * Turns any edit into enabled OK and Apply actions, found by fixed names in the action model,
     * and skips an action that is missing. Action, document and contentsChanged events count;
     * intervalAdded and intervalRemoved are ignored.
     */
    protected class icModelListener implements ActionListener, DocumentListener, ListDataListener
    {
        private void enableOK_APPLY()
        {
            ILAction ok = m_acm.getAction("PreferenceFrameOK");
            if (ok != null)
                ok.setEnabled(true);

            ILAction apply = m_acm.getAction("PreferenceFrameApply");
            if (apply != null)
                apply.setEnabled(true);
        }

        /**
         * Fired by the toggle button models of the radio and check types and by container models.
         */
        public void actionPerformed(ActionEvent e)
        {
            enableOK_APPLY();
        }
        public void changedUpdate(DocumentEvent e)
        {
            enableOK_APPLY();
        }
        public void insertUpdate(DocumentEvent e)
        {
            enableOK_APPLY();
        }
        public void removeUpdate(DocumentEvent e)
        {
            enableOK_APPLY();
        }
        /**
         * List data change other than adding or removing items, such as a combo selection change
         * reported through contentsChanged.
         */
        public void contentsChanged(ListDataEvent e)
        {
            enableOK_APPLY();
        }
        public void intervalAdded(ListDataEvent e)
        {
        }
        public void intervalRemoved(ListDataEvent e)
        {
        }
    }
    /**
     * Action registered under a model's key, with its "Default" value set to TRUE.
     * refreshModelData and the populate helpers switch its enabled state to show whether a value
     * was loaded, and performing it does nothing.
     */
    protected static class icModelAction extends ILAction
    {
        private final PreferenceModelProducer outer;
        protected icModelAction(PreferenceModelProducer mp, String name)
        {
            super(name);
            outer = mp;
            putValue("Default", Boolean.TRUE);
        }
        public void actionPerformed(ActionEvent e)
        {
        }
    }


    /**
     * Resolves a class by name for the Class caches. A missing class surfaces as
     * NoClassDefFoundError carrying the lookup's message, an Error rather than a checked
     * exception, so add does not need to declare it.
     */
    static Class loadClass(String className)
    {
        Class out = null;
        try
        {
            out = Class.forName(className);
        }
        catch (ClassNotFoundException cnfe)
        {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
        return out;
    }
}
