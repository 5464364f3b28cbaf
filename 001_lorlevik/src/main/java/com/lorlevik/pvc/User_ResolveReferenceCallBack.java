package com.lorlevik.pvc;

import com.lorlevik.cipjava.jxthrowable;
import com.lorlevik.pvc.ModelDef.Model;
import com.lorlevik.pvc.ModelDef.Model_ResolveReferenceCallBack_cb_u;

/**
 * The User_ResolveReferenceCallBack class is used by the PVCPanel to resolve the URL for a 
 * referenced object.
 * 
 * @see com.lorlevik.pvc.PVCResolveEvent
 */
public class User_ResolveReferenceCallBack extends Model_ResolveReferenceCallBack_cb_u {

    PVCPanel m_owner;

    public User_ResolveReferenceCallBack(PVCPanel parent) {
	m_owner = parent;
    }

    public boolean ResolveReferenceCallBack(Model m, String child, String parentUrl, String parentDbname) {
	PVCResolveEvent reEvent = new PVCResolveEvent(child, parentUrl, parentDbname);
	// A jxthrowable returns false, and other exceptions are printed and return true.
	// SetResolvedString is skipped if processResolveEvent throws.
	try	{
	    m_owner.processResolveEvent(reEvent);
	    m.SetResolvedString(reEvent.r_child_url, reEvent.r_child_dbname);
	} catch (jxthrowable x) {
	    return false;
	} catch (Exception x) {
	    System.out.println("ResolveReferenceCallBack: exception: " + x);
	}
	return true;
    }
}
