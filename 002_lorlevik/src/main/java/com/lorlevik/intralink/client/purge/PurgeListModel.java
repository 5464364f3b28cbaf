/*
 * Holds a Swing list of PurgeCriteria loaded from both purge lists, the one fetched with true
 * first and then the one fetched with false. Lookups match on name and locality. Adding saves the
 * criteria before it is listed, and removing takes it off the list and then deletes it.
 */
package com.lorlevik.intralink.client.purge;

import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.PurgeCriteria;

import javax.swing.DefaultListModel;

public class PurgeListModel extends DefaultListModel {

    public PurgeListModel() throws ILAppException {
        super();
        populateModel();
    }

    /** Repopulates the list model with both purge criteria lists. */
    private void populateModel() throws ILAppException {
        // Clearing first lets the same method serve as a full reload.
        removeAllElements();
        addPurgeList(PurgeCriteria.getPurgeList(true));
        addPurgeList(PurgeCriteria.getPurgeList(false));
    }

    /** Adds the purge criteria found by the given names. */
    private void addPurgeList(String[] purgeCriteria) throws ILAppException {
        for (int i = 0; i < purgeCriteria.length; i++) {
            PurgeCriteria pcData = PurgeCriteria.getByName(purgeCriteria[i]);
            // Names with no matching criteria are skipped.
            if (null != pcData) {
                addElement(pcData);
            }
        }
    }

    /**
     * Scans from the end, so with duplicates the last match wins; -1 means no criteria has that
     * name and locality.
     */
    public int getPurgeCriteriaIndex(String name, boolean isLocal) {
        int index = getSize();
        while (--index >= 0) {
            PurgeCriteria crit = (PurgeCriteria) elementAt(index);
            if (isLocal == crit.isLocal() && name.equals(crit.getName())) {
                return index;
            }
        }
        return -1;
    }

    public PurgeCriteria getPurgeCriteria(String name, boolean isLocal) {
        int index = getPurgeCriteriaIndex(name, isLocal);
        if (index >= 0) {
            return (PurgeCriteria) elementAt(index);
        }
        return null;
    }

    public void addPurgeCriteria(PurgeCriteria criteria) throws ILAppException {
        criteria.save();
        // This name check ignores locality. If the name is already listed, the whole list is
        // reloaded from the store rather than adding a second entry.
        if (containsName(criteria.getName())) {
            populateModel();
        } else {
            addElement(criteria);
        }
    }

    private boolean containsName(String name) {
        int index = getSize();
        while (--index >= 0) {
            PurgeCriteria crit = (PurgeCriteria) elementAt(index);
            if (name.equals(crit.getName())) {
                return true;
            }
        }
        return false;
    }

    public void removePurgeCriteria(int index) throws ILAppException {
        // Out-of-range indexes are ignored.
        if (0 <= index && index < getSize()) {
            removePurgeCriteria((PurgeCriteria) elementAt(index));
        }
    }

    public void removePurgeCriteria(PurgeCriteria crit) throws ILAppException {
        if (null != crit) {
            // The element is removed from the list before delete runs, so if delete throws, it is
            // already gone from the list.
            removeElement(crit);
            crit.delete();
        }
    }

}
