package com.lorlevik.intralink.client.admin.role;

import com.lorlevik.intralink.ila.AdmRoleObjectInfo;
import com.lorlevik.intralink.ila.ILAppException;

import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.ButtonModel;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeListener;

/**
 * Helper class keeping one toggle button model per role action,
 * keyed by the action's brief name.
 *
 * @see com.lorlevik.intralink.ila.AdmRoleObjectInfo
 */
public class ILAdminRolesDataModel extends Hashtable {
    /**
     * Create a data model for given array of role action names.
     *
     * @param actions array of action names
     */
    public ILAdminRolesDataModel(String[] actions)
        throws ILAppException
    {
        // One toggle model per action name. A duplicate name replaces the earlier model, and a
        // null name makes Hashtable throw NullPointerException.
        for (int i=0; i<actions.length; i++) {
            ButtonModel m = new JToggleButton.ToggleButtonModel();
            m.setActionCommand(actions[i]);
            put(actions[i], m);
        }
    }

    /**
     * Return ButtonModel corresponding to given action.
     *
     * @param action brief name of action
     * @return action checkbox button model
     */
    public ButtonModel getActionModel(String action) {
        // Returns null for a name not given to the constructor.
        return (ButtonModel)get(action);
    }

    /**
     * Check if given role action is enabled or disabled.
     *
     * @param action brief name to check
     * @return true if action is enabled
     */
    public boolean isActionEnabled(String action) {
        // An unknown action throws NullPointerException, since getActionModel returns null.
        return getActionModel(action).isSelected();
    }

    /**
     * Enable or disable selected role action.
     *
     * @param action role action to set
     * @param enable true to enable, false to disable
     */
    public void enableAction(String action, boolean enable) {
        // An unknown action throws NullPointerException, as in isActionEnabled.
        getActionModel(action).setSelected(enable);
    }

    /**
     * Deselect all actions and set their enabled state.
     *
     * @param enabled true to make all action buttons enabled
     */
    public void initializeDataModel(boolean enabled) {
        ButtonModel bm = null;

        // Hashtable enumeration order is unspecified, which does not matter because every model
        // gets the same treatment.
        Enumeration elem = elements();
        while (elem.hasMoreElements()) {
            bm = (ButtonModel)(elem.nextElement());
            bm.setSelected(false);
            bm.setEnabled(enabled);
        }
    }

    /**
     * Add ItemListener to all buttons contained in this data model.
     *
     * @see java.awt.event.ItemListener
     * @param l ItemListener to be added
     */
    public void addItemListener(ItemListener l) {
        ButtonModel bm = null;

        // The listener is registered on every button, so it hears each action's changes. Adding
        // the same listener twice registers it twice per button.
        Enumeration elem = elements();
        while (elem.hasMoreElements()) {
            bm = (ButtonModel)(elem.nextElement());
            bm.addItemListener(l);
        }
    }

    /**
     * Remove ItemListener from all buttons contained in this data model.
     *
     * @see java.awt.event.ItemListener
     * @param l ItemListener to be removed
     */
    public void removeItemListener(ItemListener l) {
        ButtonModel bm = null;

        Enumeration elem = elements();
        while (elem.hasMoreElements()) {
            bm = (ButtonModel)(elem.nextElement());
            bm.removeItemListener(l);
        }
    }

    /**
     * Add ChangeListener to all buttons contained in this data model.
     *
     * @see javax.swing.event.ChangeListener
     * @param l ChangeListener to be added
     */
    public void addChangeListener(ChangeListener l) {
        ButtonModel bm = null;

        Enumeration elem = elements();
        while (elem.hasMoreElements()) {
            bm = (ButtonModel)(elem.nextElement());
            bm.addChangeListener(l);
        }
    }

    /**
     * Remove ChangeListener from all buttons contained in this data model.
     *
     * @see javax.swing.event.ChangeListener
     * @param l ChangeListener to be removed
     */
    public void removeChangeListener(ChangeListener l) {
        ButtonModel bm = null;

        Enumeration elem = elements();
        while (elem.hasMoreElements()) {
            bm = (ButtonModel)(elem.nextElement());
            bm.removeChangeListener(l);
        }
    }

    /**
     * Return total number of actions managed by this role.
     *
     * @return count of actions
     */
    public int getActionCount() {

        // Counts distinct keys, so a duplicate name passed to the constructor counts once.
        return size();
    }

    /**
     * Return Enumeration containing all role actions' brief names.
     *
     * @return Enumeration instance
     */
    public Enumeration getActionCodes() {

        // Keys come in no defined order. RoleActionsPanel sorts them by full name before display.
        return keys();
    }

    /**
     * Return full role action name for given brief action name,
     * or the brief name itself if it cannot be resolved.
     *
     * @param name brief action name
     * @return full action name
     */
    public static String getActionName(String name) {
        // Falls back to the brief name on ILAppException, so the caller always gets a label to
        // show.
        String action = null;

        try {
            action = AdmRoleObjectInfo.getActionName(name);
        } catch (ILAppException e) {
            action = name;
        }

        return action;
    }
}
