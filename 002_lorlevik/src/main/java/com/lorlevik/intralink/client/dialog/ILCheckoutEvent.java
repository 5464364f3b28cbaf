/*
 * Event subclass carrying a checkout-related request type, named by the string constants, with
 * parameters and a source. Its constructors take a parameter array, a single parameter held in a
 * one-element array, or none, which passes a null array.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.event.ILEvent;

public class ILCheckoutEvent extends ILEvent {
    public static final String SET_TARGET_WORKSPACE = "setTargetWorkspace";
    public static final String SET_AS_LINK = "setCheckoutAsLink";
    public static final String SET_AS_COPY = "setCheckoutAsLocalCopy";
    public static final String START_EDITOR = "startEditor";
    public static final String CHECKOUT = "checkout";
    public static final String SET_METHOD = "setCheckoutMethod";
    public static final String SET_BL_NAME = "setBaselineName";
    public static final String SET_BL_FOLDER = "setBaselineFolder";

    public  ILCheckoutEvent(String eventType, Object[] parameters, Object eventSrc) {
        super(eventType, parameters, eventSrc);
    }

    public  ILCheckoutEvent(String eventType, Object parameter, Object eventSrc) {
        this(eventType, new Object[1], eventSrc);
        // The single parameter goes into index 0 of m_strParams, the field inherited from ILEvent.
        m_strParams[0] = parameter;
    }

    public  ILCheckoutEvent(String eventType, Object eventSrc) {
        this(eventType, (Object[]) null, eventSrc);
    }
}
