package com.lorlevik.intralink.component.actionmodel;

import com.lorlevik.intralink.client.user.UserActionTrigger;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Action whose run is wrapped by a pre-action and post-action hook from a UserActionTrigger chosen
 * through action trigger resources.
 */
public abstract class ILActionTrigger extends ILAction
{

    private com.lorlevik.intralink.client.user.UserActionTrigger m_UserActionTrigger;

    /**
     * ILActionTrigger constructor.
     */
    public ILActionTrigger (String sName)
    {
        super (sName);
    }

    protected abstract String getUniqueManagerKey ();

    /*
     * Attempts to get an instance of a user UserActionTrigger class. The class name is
     * looked up as an action trigger resource under a key built from the unique manager
     * key and the action command of the event, for example ICDocumentManager.create.
     * Falls back to the default UserActionTrigger.
     */
    private void loadUserEventTrigger (ActionEvent e)
    {
        String className = null;
        String key = getUniqueManagerKey () + "." + e.getActionCommand ();

        className = com.lorlevik.intralink.util.ResourceManager.getActionTriggerResource (key);

        //If found, try to instantiate the user action trigger class.
        if (className != null && className.length () >= 0) {

            Object impl = null;

            try {
				// With runtime URLs, the class is loaded through a class loader over them;
				// otherwise through the default one.
				URL urlExtClasspath[] = com.lorlevik.intralink.util.ResourceManager . getRuntimeIntralinkURLs();
				if (urlExtClasspath == null)
					 impl = Class.forName (className).newInstance();
				else
					 impl = Class.forName (className, true, new URLClassLoader(urlExtClasspath)).newInstance();
                this.m_UserActionTrigger =
                    (com.lorlevik.intralink.client.user.UserActionTrigger) impl;
            } catch (Throwable t) {
				ILAuditTrail.postGlobalMessage("User class:" + t.getMessage ()+ " not found in path " + ResourceManager.getRuntimeClasspath());
            }
        }
        if (this.m_UserActionTrigger == null) {
            this.m_UserActionTrigger = new com.lorlevik.intralink.client.user.UserActionTrigger ();
        }

    }

    protected void actionTrPerformed (ActionEvent e)
    {
        //Locate the user implementation of action trigger class.
        // It will be null the first time this method is called.
        if (this.m_UserActionTrigger == null) {
            // The trigger is loaded once, from the first event's command; later events with other
            // commands reuse it.
            loadUserEventTrigger (e);
        }

        // 0 runs the default action; 0 and 1 run the post action
        int preActionResult = this.m_UserActionTrigger.execPreAction (e.getActionCommand ());
        if(preActionResult == 0){ 
            actionPerformed (e);
        }
        if(preActionResult == 0 || preActionResult == 1){
            this.m_UserActionTrigger.execPostAction (e.getActionCommand ());
        }

    }
}
