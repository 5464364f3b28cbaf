package com.lorlevik.pvc;

/**
 * The PVCResolveListener class is used to acquire the address of a URL required to 
 * load the referenced data successfully.
 */
public interface PVCResolveListener {

/**
 * Called by the PVCPanel when a URL reference is found.
 *
 * @see com.lorlevik.pvc.PVCResolveEvent
 * @param event  An argument containing instructions for resolving the referenced URL. 
 */
    void resolveReference(PVCResolveEvent event);
}
