package com.lorlevik.intralink.client.purge;

import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.ila.ColumnDesc;

import java.awt.Window;

/**
 * Base for the purge criteria panels, keeping the parent window for subpanels built under it.
 */
public abstract class PurgeAbstractBasePanel extends ILPanel {

    protected Window m_wndParent;

    public PurgeAbstractBasePanel(Window wndParent, ILActionComponentModel comModel) {
        super(comModel);
        m_wndParent = wndParent;
    }

    public Window getParentWindow() {
        return m_wndParent;
    }

    /**
     * The attribute list's item as a column, or null for an item that is none, such as an error
     * string the list holds when the attributes could not be read.
     */
    protected static ColumnDesc asColumn(Object item) {
        return (item instanceof ColumnDesc) ? (ColumnDesc) item : null;
    }
}
