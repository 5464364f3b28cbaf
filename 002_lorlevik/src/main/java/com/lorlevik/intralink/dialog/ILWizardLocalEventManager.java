/*
 * Represents one wizard step's local event manager, holding a title and description resolved
 * through ResourceManager at construction and toggling the master's back, next, cancel and ok
 * actions. activate and deactivate are empty, so a step built on this class reacts to entering or
 * leaving only if a subclass overrides them.
 */
package com.lorlevik.intralink.dialog;

import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.event.ILLocalEventManager;
import com.lorlevik.intralink.util.ResourceManager;

public class ILWizardLocalEventManager extends ILLocalEventManager
{
    private String m_strTitle;
    private String m_strDescription;

    public ILWizardLocalEventManager(String strTitle, String strTitleLocStringId,
		 	                         String strDescription, ILEventManager master)
    {
        super(strTitle, master);

        // getTitle returns the string for strTitleLocStringId, not the strTitle given to the
        // superclass; strDescription is likewise used as a resource key rather than display text.
        m_strTitle = ResourceManager.getString(strTitleLocStringId);
        m_strDescription = ResourceManager.getString(strDescription);
    }

    /**
     * Returns the title
     */
    public String getTitle()
    {
        return m_strTitle;
    }

    /**
     * Returns the description (for the label)
     */
    public String getDescription()
    {
        return m_strDescription;
    }

    /**
     * Does nothing.
     */
    public void activate()
    {
    }

    /**
     * Does nothing.
     */
    public void deactivate(boolean bCancel)
    {
    }

    protected void enableActions(boolean bBackEnabled, boolean bNextEnabled,
                                 boolean bCancelEnable, boolean bOkEnabled)
    {
        // The action model is fetched from the master on every call, and the four names must match
        // those registered in it.
        ILActionComponentModel actionModel = m_emMaster.getActionComponentModel();
        actionModel.setEnabled( "back", bBackEnabled );
        actionModel.setEnabled( "next", bNextEnabled );
        actionModel.setEnabled( "cancel", bCancelEnable );
        actionModel.setEnabled( "ok", bOkEnabled );
    }

    protected void enableAction(String strAction, boolean bEnable)
    {
        ILActionComponentModel actionModel = m_emMaster.getActionComponentModel();
        actionModel.setEnabled( strAction, bEnable );
    }
}
