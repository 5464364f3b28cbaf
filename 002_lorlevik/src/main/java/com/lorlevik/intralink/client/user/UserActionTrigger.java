package com.lorlevik.intralink.client.user;

import com.lorlevik.intralink.client.script.ILIntralinkScriptMethods;
import com.lorlevik.intralink.script.ILScriptInterface;

/**
 * The <code>UserActionTrigger</code> class is a placeholder class for
 *   callbacks on user triggered actions.  Subclasses override the pre- and
 *   post-action methods to implement the desired functionality.
 */
public class UserActionTrigger {

    /**
     * The Trigger PASS/OK constant.
     * @see #execPreAction
     */
    public static final int  USER_EVENT_TRIGGER_OK     = 0;
    /**
     * The Trigger Skip constant.
     * @see #execPreAction
     */
    public static final int  USER_EVENT_TRIGGER_SKIP   = 1;

	   
    /**
     * Returns the script interface provided by the
     * <code>ILIntralinkScriptMethods</code> class.
     */
    public ILScriptInterface 
                                 getScriptInterface() {
        // Same source as ILIntralinkScript.getScriptInterface(), so trigger code and scripts share
        // one interface.
        return ILIntralinkScriptMethods
                     .getScriptInterface();
    }

    
    /**
     * Is called once the user has triggered an action, before the
     *   system actually executes the selected action. 
     * @param strActionName the action triggered by the user.
     * @return <code>USER_EVENT_TRIGGER_OK</code> by default.
     */
    public int execPreAction(String strActionName) {
        // Only OK (0) and SKIP (1) are defined. The base class never returns SKIP, so a trigger
        // that does not override this always reports OK.
        return USER_EVENT_TRIGGER_OK;
    }
    
    /**
     * Is called once the system has executed the action triggered
     *   by the user.  Does nothing by default.
     * @param strActionName the action triggered by the user.
     */
    public void execPostAction(String strActionName) {
    }

}
