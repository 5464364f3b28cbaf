/*
 * Runs the briefcase window: the constructor creates one CSBriefCaseViewerManager, hooks a
 * selection listener to its table and registers three actions, and createFrame later builds the
 * frame once and attaches it. Clean-out and paste work on the current viewer's browser, cast to
 * CSPIVClipboardBrowser, inside an xOpen/xCommit transaction that a finally block aborts if it is
 * still open. After a clean-out an "cleanOutBriefcase" event is fired and the list refreshed. The
 * on* handlers wrap the exec* methods in a busy state and show errors, while cleanOutBriefcase
 * rethrows them as ILScriptException for script callers.
 */
package com.lorlevik.intralink.client.cs.briefcase;

import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.event.CSBaseFrameEventManager;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.CSBrowser;
import com.lorlevik.intralink.ila.CSPIVClipboardBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The common event handlers for the briefcase.
 *  
 */

public class CSBriefCaseEventManager extends CSBaseFrameEventManager
{
    /**
     * Set once in the constructor; its current viewer local event manager supplies the table
     * selection model, the browser and the viewer used by every other method here.
     */
    protected CSBriefCaseViewerManager m_reportViewerManager = null;

    /**
     * Skips events flagged as still adjusting, so a drag across several rows calls updateActions
     * once, when the selection settles, instead of once per intermediate row.
     */
    private class icViewerListSelectionListener implements ListSelectionListener
    {
        public void valueChanged(ListSelectionEvent lse)
        {
            if (!lse.getValueIsAdjusting())
            {
                updateActions();
            }
        }
    }

    public CSBriefCaseEventManager(String name, CSBrowser browser)
        throws ILAppException, ILTableModelException
    {
        super(name);
        try
        {
            m_reportViewerManager = new CSBriefCaseViewerManager(name, browser, this);
            addViewerManager(m_reportViewerManager);
            setCurrentTypeName(m_reportViewerManager.getTypeName());
            // The current viewer name must be set before getCurrentViewerLocalEventManager is
            // called on the next line, since that call returns the manager the listener is
            // attached to.
            m_reportViewerManager.setCurrentViewerName(name);
            ((ILBrowserViewerLocalEventManager) m_reportViewerManager.getCurrentViewerLocalEventManager()).getTableSelectionModel().addListSelectionListener(
                new icViewerListSelectionListener());

            // The cast assumes the viewer manager returns an ILBrowserViewerLocalEventManager, as
            // CSBriefCaseViewerManager does by creating a
            // CSBriefCaseBrowserViewerLocalEventManager.
            addActions();
            setEMTitle(ResourceManager.getString("lblBriefcase"));
        }
        catch (ILAppException aie)
        {
            // removeManager runs before the same exception is rethrown, so the caller gets the
            // original ILAppException unchanged.
            removeManager();
            throw aie;
        }
        catch (ILTableModelException tme)
        {
            removeManager();
            throw tme;
        }
    }

    /**
     * Notify the Frame of major events
     * 
     * @param event ILEvent object
     */
    protected void eventNotification(ILEvent event)
    {
        // Both verbs make the briefcase list reload; the event is then still passed on to the
        // superclass whatever its verb.
        if (event.getVerb().equals("addtoBriefcase") || event.getVerb().equals("cleanOutBriefcase"))
        {
            // Refresh the briefcase
            refreshCurrentViewerLocalEventManager();
        }
        super.eventNotification(event);
    }

    private void addActions()
    {
        ILActionComponentModel acm = getActionComponentModel();

        // Add briefcase actions
        acm.addAction(new icCleanOutSelectedBriefCaseAction(this));
        // These action names match entries in CSBriefCaseBrowserViewerLocalEventManager:
        // "CSFrameBriefcaseCleanAll" and "baseFramePasteClipboard" are in its always-enabled list,
        // "CSFrameBriefcaseCleanSelected" in its multiple-selection list.
        acm.addAction(new icCleanOutAllBriefCaseAction(this));
        acm.addAction(new icPasteFromClipboardAction(this));
    }

    // Setup the interface's various components
    private ILBaseFrame constructFrame()
    {
        // Cast to ILBaseBrowserViewer because CSBriefCaseFrame needs its panel, table config and
        // popup menu support.
        ILBaseBrowserViewer viewer = (ILBaseBrowserViewer) getCurrentViewerLocalEventManager().getViewer();
        ILActionComponentModel acm = getActionComponentModel();
        CSBriefCaseFrame briefCaseFrame = new CSBriefCaseFrame(viewer, getEMTitle(), acm);
        briefCaseFrame.setIconKey("riBriefcase");

        JRootPane rootPane = briefCaseFrame.getRootPane();
        // Shift+Insert here and Ctrl+V below both deliver the command "baseFramePasteClipboard" to
        // the action model while the window has focus, which reaches icPasteFromClipboardAction
        // through that name.
        rootPane.registerKeyboardAction(acm, "baseFramePasteClipboard", KeyStroke.getKeyStroke(KeyEvent.VK_INSERT,
            InputEvent.SHIFT_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(acm, "baseFramePasteClipboard", KeyStroke.getKeyStroke(KeyEvent.VK_V,
            InputEvent.CTRL_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);

        return briefCaseFrame;
    }

    public ILBaseFrame activateFrame()
    {
        ILBaseFrame frame = getFrame();
        WindowEvent winEvent = new WindowEvent(frame, WindowEvent.WINDOW_ACTIVATED);
        // The activation event is posted to the system queue, so listeners see it later on the
        // event thread rather than during this call.
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(winEvent);
        return frame;
    }

    public ILBaseFrame createFrame()
    {
        // Builds the frame only on the first call; later calls return the existing one.
        // updateActions runs after attach so the enabled state of the new menus matches the
        // current selection.
        ILBaseFrame frame = getFrame();
        if (frame == null)
        {
            frame = constructFrame();
            attach(frame);
            updateActions();
        }
        return frame;
    }

    /**
     * Clean out the briefcase objects
     * 
     * @param all If true clean all objects, otherwise only the selected ones
     * @throws ILScriptException
     */
    public void cleanOutBriefcase(boolean all) throws ILScriptException
    {
        try
        {
            // true empties the whole briefcase; false removes only the rows selected in the table.
            if (all)
                execCleanOutAllBriefCase();
            else
                execCleanOutSelectedBriefCase();
        }
        catch (ILAppException e)
        {
            // Only the message text is carried into the ILScriptException.
            throw new ILScriptException(e.getMessage());
        }
    }

    /**
     * Handle Clean Out Selected BriefCase.
     */
    protected void onCleanOutSelectedBriefCase()
    {
        // ILAppException is reported to the user through showErrorMessage instead of propagating,
        // so the action listener never sees it.
        beginBusyState();
        try
        {
            execCleanOutSelectedBriefCase();
        }
        catch (ILAppException e)
        {
            showErrorMessage(e);
        }
        endBusyState();
    }

    /**
     * Execute Clean Out Selected BriefCase.
     */
    protected void execCleanOutSelectedBriefCase() throws ILAppException
    {
        CSPIVClipboardBrowser clipBrowser = (CSPIVClipboardBrowser) getCurrentViewerLocalEventManager().getBrowser();
        try
        {
            clipBrowser.xOpen();
            clipBrowser.removeSelectedObjectsFromClipboard();
            clipBrowser.xCommit();
            // Notify other components
            Object[] argument = { new Boolean(false) };
            ILEvent event = new ILEvent("cleanOutBriefcase", argument, this, true);
            eventPerformed(event);
            // Refresh Briefcase list
            refreshCurrentViewerLocalEventManager();
        }
        finally
        {
            // The isXOpen check makes the abort run only when the transaction was left open, for
            // example when removeSelectedObjectsFromClipboard or xCommit throws before the commit
            // completes.
            if (clipBrowser.isXOpen())
                clipBrowser.xAbort();
        }
    }

    /**
     * Handle Clean Out All BriefCase.
     */
    protected void onCleanOutAllBriefCase()
    {
        beginBusyState();
        try
        {
            execCleanOutAllBriefCase();
        }
        catch (ILAppException e)
        {
            showErrorMessage(e);
        }
        endBusyState();
    }

    /**
     * Execute Clean Out All BriefCase.
     */
    protected void execCleanOutAllBriefCase() throws ILAppException
    {
        CSPIVClipboardBrowser browser = (CSPIVClipboardBrowser) getCurrentViewerLocalEventManager().getBrowser();
        try
        {
            browser.xOpen();
            // empty() removes every object regardless of the table selection, within the same
            // open/commit/abort pattern as the selected clean-out.
            browser.empty();
            browser.xCommit();
            // Notify other components
            Object[] argument = { new Boolean(true) };
            ILEvent iLEvent = new ILEvent("cleanOutBriefcase", argument, this, true);
            eventPerformed(iLEvent);
            // Refresh Briefcase
            refreshCurrentViewerLocalEventManager();
        }
        finally
        {
            if (browser.isXOpen())
                browser.xAbort();
        }
    }

    /**
     * Execute Paste From Clipboard.
     */
    protected void execPasteFromClipboard() throws UnsupportedFlavorException, IOException, ILAppException
    {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        if (clipboard != null)
        {
            // A null result means the clipboard holds nothing; the else branch only beeps and no
            // error is raised.
            Transferable contents = clipboard.getContents(this);
            if (contents != null)
            {
                
                // getTransferData throws UnsupportedFlavorException when the clipboard has no
                // text, and onPasteFromClipboard shows that as a message.
                String clipboardString = (String) contents.getTransferData(DataFlavor.stringFlavor);
                // CR and LF are separate delimiters, so CRLF line ends and blank lines yield no
                // extra tokens; each token is one object.
                StringTokenizer stringTok = new StringTokenizer(clipboardString, "\r\n");
                CSPIVClipboardBrowser clipBrowser = (CSPIVClipboardBrowser) getCurrentViewerLocalEventManager().getBrowser();

                try
                {
                    clipBrowser.xOpen();
                    while (stringTok.hasMoreTokens())
                    {
                        String line = stringTok.nextToken();
                        if (line.length() > 0)
                        {
                            // Tab separated tokens of a line are joined with '/' into one object name
                            StringTokenizer objectTok = new StringTokenizer(line, "\t");
                            String objectName = "";
                            boolean firstToken = true;
                            // Example: the line "proj\tfolder\t\tpart.prt " gives the trimmed
                            // pieces "proj", "folder" and "part.prt", joined as
                            // "proj/folder/part.prt". A line whose pieces are all blank gives an
                            // empty name, which is still passed to addObjects.
                            while (objectTok.hasMoreTokens())
                            {
                                String objectToken = objectTok.nextToken();
                                objectToken = objectToken.trim();
                                if (objectToken.length() > 0)
                                {
                                    if (firstToken)
                                        firstToken = false;
                                    else
                                        objectName += '/';
                                    objectName += objectToken;
                                }
                            }
                            String[] nameArray = new String[1];
                            nameArray[0] = objectName;
                            // Each line is added as its own one-element array, but all of them
                            // share the single transaction opened above.
                            clipBrowser.addObjects(nameArray);
                        }
                    }
                    // Committed once after every line, so a failure on any line aborts in the
                    // finally block and adds none of the pasted objects.
                    clipBrowser.xCommit();
                }
                finally
                {
                    if (clipBrowser.isXOpen())
                        clipBrowser.xAbort();
                }

                // Reached only if the transaction block completed without an exception; a failed
                // paste skips the refresh.
                refreshCurrentViewerLocalEventManager();
            }
            else
            {
                Toolkit.getDefaultToolkit().beep();
            }
        }
        else
        {
            // A missing system clipboard becomes an IOException with a localized message, shown by
            // onPasteFromClipboard.
            throw new IOException(ResourceManager.getString("errNoClipboard"));
        }
    }

    /**
     * Handle Paste From Clipboard event.
     */
    protected void onPasteFromClipboard()
    {
        beginBusyState();
        try
        {
            execPasteFromClipboard();
        }
        catch (Exception e)
        {
            // Catches any Exception, including flavor and I/O errors, and shows only its message
            // string, unlike the clean-out handlers that pass the exception itself.
            showErrorMessage(e.getMessage());
        }
        endBusyState();
    }

    
    //Inner classes 
    static class icCleanOutSelectedBriefCaseAction extends ILAction
    {
        /**
         * The nested action classes are static, so each keeps an explicit reference to the manager
         * whose handler it calls.
         */
        private final CSBriefCaseEventManager eventManager;

        public icCleanOutSelectedBriefCaseAction(CSBriefCaseEventManager eventManager)
        {
            // The action name is the key the frame's menus, toolbars and enable lists use to find
            // this action.
            super("CSFrameBriefcaseCleanSelected");
            this.eventManager = eventManager;
            setEnabled(true);
            putValue("ShortDescription", ResourceManager.getString("lblSelectedBriefcase"));
            putValue("LongDescription", ResourceManager.getString("lblSelectedBriefcaseDescription"));
        }

        public void actionPerformed(ActionEvent ae)
        {
            eventManager.onCleanOutSelectedBriefCase();
        }
    }

    static class icCleanOutAllBriefCaseAction extends ILAction
    {
        private final CSBriefCaseEventManager eventManager;

        public icCleanOutAllBriefCaseAction(CSBriefCaseEventManager eventManager)
        {
            super("CSFrameBriefcaseCleanAll");
            this.eventManager = eventManager;
            setEnabled(true);
            putValue("ShortDescription", ResourceManager.getString("lblAllBriefcase"));
            putValue("LongDescription", ResourceManager.getString("lblAllBriefcaseDescription"));
        }

        public void actionPerformed(ActionEvent ae)
        {
            eventManager.onCleanOutAllBriefCase();
        }
    }

    static class icPasteFromClipboardAction extends ILAction
    {
        private final CSBriefCaseEventManager eventManager;
        public icPasteFromClipboardAction(CSBriefCaseEventManager eventManager)
        {
            // Same name as the keyboard commands registered in constructFrame, so menu,
            // Shift+Insert and Ctrl+V all end in onPasteFromClipboard.
            super("baseFramePasteClipboard");
            this.eventManager = eventManager;
            setEnabled(true);
        }

        public void actionPerformed(ActionEvent ae)
        {
            eventManager.onPasteFromClipboard();
        }
    }
}
