/*
 * Event with a verb, a source and an optional array of string parameters. It defines named verb
 * constants and convenience constructors for none, one or two string parameters.
 */
package com.lorlevik.intralink.client.event;

import com.lorlevik.intralink.event.ILEvent;

public class WSFrameEvent extends ILEvent
{
    public static final String DO_CHECKIN = "doCheckin";
    public static final String DO_DELETE = "doDelete";
    public static final String DO_MODIFY = "doModify";
    public static final String SYNCHRONIZE = "synchronizeWithCS";

    public static final String SHOW_WORKSPACE = "showWorkspace";

    public static final String START_INTEGRATE = "startIntegrate";
    public static final String FINISH_INTEGRATE = "finishIntegrate";
    public static final String CANCEL_INTEGRATE = "cancelIntegrate";
    public static final String UNDO = "undo";
    public static final String REDO = "redo";
    public static final String PURGE_UNDO = "purgeUndo";
    public static final String PURGE_REDO = "purgeRedo";

    public static final String ACTION_FRAME_MANAGER = "moveToFrame";

    public WSFrameEvent(String verb, String[] vargs, Object source)
    {
        super(verb, vargs, source);
    }

    // single-parameter event
    public WSFrameEvent(String verb, String content, Object source)
    {
        // Allocates a one-slot array for the base constructor, then fills slot 0 with content.
        this(verb, new String[1], source);
        m_strParams[0] = content;
    }

    // double parameter event
    public WSFrameEvent(String verb, String content1, String content2, Object source)
    {
        this(verb, new String[2], source);
        m_strParams[0] = content1;
        m_strParams[1] = content2;
    }

    // filler for empty notifications
    public WSFrameEvent(String verb, Object source)
    {
        // The cast picks the String[] constructor; a bare null would match both this overload and
        // the String one, so the call would be ambiguous.
        this(verb, (String[]) null, source);
    }
}//WSFrameEvent
