package com.lorlevik.intralink.distribution.event;

import com.lorlevik.intralink.event.ILEvent;

/**
 * This class is needed to fire and listen on relevant events. see
 * <p/>
 * <i>Intralink Developer's Guide</i>
 * <p/>
 * for details about the event concepts
 */
public class DistEvent extends ILEvent {

    /**
     * EventType for the fired ILEvent
     */
    public static final String SET_SUBSCRIBE_FORM = "setSubscribeForm"; //$NON-NLS-1$)

    /**
     * These strings are event type names. Listeners match on the exact value, so changing one
     * breaks them.
     */
    public static final String SET_BASELINE_FORM = "setBaselineForm"; //$NON-NLS-1$)

    public static final String SET_DELETE_PACKAGE_WHEN_SUBSCR = "setDeletePackageWhenSubscribe"; //$NON-NLS-1$)

    /**
     * DistCheckoutManager fires this after a package is created. The arguments hold the name, the
     * description, the target domain keys and, from execCreatePackage, the excluded attribute
     * keys.
     */
    public static final String CREATE_PACKAGE = "createPackage"; //$NON-NLS-1$)

    public static final String DELETE_PACKAGE = "deletePackage"; //$NON-NLS-1$)

    public static final String REJECT_PACKAGE = "rejectPackage"; //$NON-NLS-1$)


    /*###########################################################
                     ANTRAEGE / MENUPUNKTE / EVENTS           
    ###########################################################*/

    public static final String ACTION_REFRESH = "DERefresh"; //$NON-NLS-1$)

    public static final String ACTION_TRANSFER = "DETransfer"; //$NON-NLS-1$)

    public static final String ACTION_SUBSCRIBE = "DESubscribe"; //$NON-NLS-1$)

    public static final String ACTION_DELETE = "DEDelete"; //$NON-NLS-1$)

    public static final String ACTION_REJECT = "DEReject"; //$NON-NLS-1$)

    public static final String ACTION_RENAME = "DERename"; //$NON-NLS-1$)

    public static final String ACTION_MODIFY = "DEModify"; //$NON-NLS-1$)

    public static final String ACTION_CHECK_CONFLICTS = "DECheckConflicts"; //$NON-NLS-1$)

    public static final String ACTION_SHOW_CONFLICTS = "DEShowConflicts"; //$NON-NLS-1$)

    /**
     * Die Konstruktor-Methode.
     *
     * @param eventType java.lang.String
     * @param args      java.lang.Object[]
     * @param source    java.lang.Object
     */
    public DistEvent(final String eventType, final Object[] args, final Object source) {
        // Adds nothing to ILEvent. The type, arguments and source pass through unchanged.
        super(eventType, args, source);

    } //// END METHODE   DistEvent()

} //// END CLASS
