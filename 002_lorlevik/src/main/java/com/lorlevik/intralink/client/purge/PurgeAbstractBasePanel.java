package com.lorlevik.intralink.client.purge;

import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;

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
}
