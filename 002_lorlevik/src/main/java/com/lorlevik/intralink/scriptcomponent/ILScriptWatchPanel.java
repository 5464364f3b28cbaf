/*
 * Shows a script's commands in a table and lets the user step, run, pause or abort their playback.
 * A script goes through in two passes. With playback off, startScript resets the panel, each
 * nextMethod call adds a row of command text, and endScript refreshes the table. With playback on,
 * each nextMethod call moves the NEXT marker on the event dispatch thread, and
 * checkForWatchRequest may then hold the calling thread on m_WatchSemaphore until a button
 * releases it. The buttons, m_bStepMode and m_bAbortRequested are state shared between the GUI
 * thread and the script thread, and endOfScript closes either kind of run.
 */
package com.lorlevik.intralink.scriptcomponent;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.script.ILScriptUserAbortException;
import com.lorlevik.intralink.script.ILScriptWatcher;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ILSemaphore;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.ActiveEvent;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.PaintEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ILScriptWatchPanel extends ILPanel implements ActionListener, ILScriptWatcher {
    /**
     * Action command strings; initializeButtons sets the same literals on the buttons and
     * actionPerformed matches against them.
     */
    protected static final String ACTION_STEP = "step";
    protected static final String ACTION_RUN = "run";
    protected static final String ACTION_PAUSE = "pause";
    protected static final String ACTION_ABORT = "abort";
    protected ILScrollPane m_scrollpaneTable = null;
    protected JTable m_tblCommands = null;
    protected ILScriptWatchTableModel m_modelCommands = null;
    /**
     * Gate for the script thread: checkForWatchRequest blocks it and sleeps on it, while step, run
     * and abort release it from the GUI thread.
     */
    protected ILSemaphore m_WatchSemaphore = new ILSemaphore(true);
    /**
     * True while the script is really playing; false during the preloading pass, which only fills
     * the table.
     */
    protected boolean m_bRealPlayBack = false;
    /**
     * Set by abort or abortScript; once the script thread is released, nextMethod throws a user
     * abort exception and endOfScript marks the remaining rows aborted.
     */
    protected boolean m_bAbortRequested = false;
    /**
     * When true, checkForWatchRequest holds the script before each command; reset turns it on, so
     * playback first stops at the first command.
     */
    protected boolean m_bStepMode = false;
    protected ILButton m_btnStep = null;
    protected ILButton m_btnRun = null;
    protected ILButton m_btnPause = null;
    protected ILButton m_btnAbort = null;
    protected JLabel m_lblMessage = new JLabel();
    protected String m_strPrevCommand = null;
    /**
     * Row of the command currently marked NEXT or executing; -1 before the first command of a run.
     */
    protected int m_iIndex = -1;
    /**
     * Count of preloaded commands, equal to the table's row count after preloading; it bounds the
     * scrolling in nextCommand and picks the last row in endOfScript.
     */
    protected int m_iTotalCommands = 0;
    protected boolean m_bThrowAwayFirstTime = true;
    /**
     * Reused buffer for the text of one preloaded command, cleared before each use.
     */
    protected StringBuffer m_strbCommand = new StringBuffer(1000);
    protected ILBaseDialog m_dlgParent = null;

    /**
     * The parent dialog receives cursor changes, wait messages and toFront calls, so it must not
     * be null.
     */
    ILScriptWatchPanel(ILBaseDialog dialog) {
        m_dlgParent = dialog;
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        buildUI();
    }

    protected void buildUI() {
        m_modelCommands = new ILScriptWatchTableModel();
        // The model supplies its own selection model, which turns row clicks into break point
        // toggles.
        m_tblCommands = new JTable(m_modelCommands, null, m_modelCommands.getSelectionModel());
        // The last column, the command column, absorbs width changes.
        m_tblCommands.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        TableColumnModel columnmodel = m_tblCommands.getColumnModel();
        columnmodel.setColumnSelectionAllowed(false);
        JTableHeader tableheader = m_tblCommands.getTableHeader();
        tableheader.setReorderingAllowed(false);
        Font font = tableheader.getFont();
        // The header font is shrunk to 80 percent, but the widths below are measured with the
        // original font, which leaves some spare room.
        tableheader.setFont(font.deriveFont(font.getSize2D() * 0.8F));
        FontMetrics fontmetrics = getFontMetrics(font);
        TableColumn tablecolumn = columnmodel.getColumn(0);
        // The first two columns are fixed at their header text width plus 10 pixels; equal min,
        // max and preferred widths stop them from resizing.
        int i = fontmetrics.stringWidth(tablecolumn.getHeaderValue().toString()) + 10;
        tablecolumn.setPreferredWidth(i);
        tablecolumn.setMaxWidth(i);
        tablecolumn.setMinWidth(i);
        tablecolumn.setCellRenderer(m_modelCommands.getCellRenderer());
        tablecolumn.setResizable(false);
        tablecolumn = columnmodel.getColumn(1);
        i = fontmetrics.stringWidth(tablecolumn.getHeaderValue().toString()) + 10;
        tablecolumn.setPreferredWidth(i);
        tablecolumn.setMaxWidth(i);
        tablecolumn.setMinWidth(i);
        tablecolumn.setResizable(false);
        tablecolumn.setCellRenderer(m_modelCommands.getCellRenderer());
        // The command column starts at 360 pixels and never goes below 180.
        tablecolumn = columnmodel.getColumn(2);
        tablecolumn.setPreferredWidth(360);
        tablecolumn.setMinWidth(180);
        tablecolumn.setResizable(false);
        tablecolumn.setCellRenderer(m_modelCommands.getCellRenderer());
        m_tblCommands.setSize(350, 300);
        m_scrollpaneTable = new ILScrollPane(m_tblCommands);
        m_scrollpaneTable.setMinimumSize(new Dimension(10, 10));
        add(m_scrollpaneTable, "Center");
        add(getButtonMessagePanel(), "South");
    }

    protected void initializeButtons() {
        m_btnStep = new ILButton(ResourceManager.getString("lblStep"));
        m_btnStep.setActionCommand("step");
        m_btnStep.addActionListener(this);
        m_btnRun = new ILButton(ResourceManager.getString("lblRun"));
        m_btnRun.setActionCommand("run");
        m_btnRun.addActionListener(this);
        m_btnPause = new ILButton(ResourceManager.getString("lblPause"));
        m_btnPause.setActionCommand("pause");
        m_btnPause.addActionListener(this);
        m_btnAbort = new ILButton(ResourceManager.getString("lblAbort"));
        m_btnAbort.setActionCommand("abort");
        m_btnAbort.addActionListener(this);
        m_btnStep.setToolTipText(ResourceManager.getString("scrptStepTip"));
        m_btnRun.setToolTipText(ResourceManager.getString("scrptRunTip"));
        m_btnPause.setToolTipText(ResourceManager.getString("scrptPauseTip"));
        m_btnAbort.setToolTipText(ResourceManager.getString("scrptAbortTip"));
        // All buttons start disabled; reset enables step, run and abort once a script is loaded.
        m_btnStep.setEnabled(false);
        m_btnRun.setEnabled(false);
        m_btnPause.setEnabled(false);
        m_btnAbort.setEnabled(false);
        // Alt+S triggers step whenever the window holding this panel has focus (83 is VK_S, 8 is
        // ALT_MASK, 2 is WHEN_IN_FOCUSED_WINDOW).
        registerKeyboardAction(this, "step", KeyStroke.getKeyStroke(83, 8), 2);
    }

    protected ILPanel getButtonMessagePanel() {
        ILPanel panel = new ILPanel();
        ILPanel buttonPanel = new ILPanel();
        ILPanel messagePanel = new ILPanel();
        panel.setBorder(new EmptyBorder(5, 2, 2, 2));
        panel.setLayout(new BorderLayout());
        buttonPanel.setLayout(new GridLayout(1, 4));
        // The buttons must exist before they are added below, so they are built here.
        initializeButtons();
        buttonPanel.add(m_btnStep);
        buttonPanel.add(m_btnRun);
        buttonPanel.add(m_btnPause);
        buttonPanel.add(m_btnAbort);
        messagePanel.setLayout(new GridLayout(1, 1, 10, 10));
        m_lblMessage.setText(ResourceManager.getString("scrptPauseAtStart"));
        messagePanel.setBorder(new EmptyBorder(5, 2, 2, 2));
        messagePanel.add(m_lblMessage);
        panel.add(buttonPanel, "North");
        panel.add(messagePanel, "South");
        return panel;
    }

    public void actionPerformed(ActionEvent event) {
        // Unknown commands are only logged to the audit trail.
        if (event.getActionCommand().equals("step"))
            step();
        else
        if (event.getActionCommand().equals("run"))
            run();
        else
        if (event.getActionCommand().equals("pause"))
            pause();
        else
        if (event.getActionCommand().equals("abort"))
            abort();
        else
            ILAuditTrail.postGlobalError((new StringBuffer()).append("WatchPanel:ERROR: Unknown Action Event received :").append(event).toString());
    }

    protected void setStepMode(boolean stepMode) {
        m_bStepMode = stepMode;
    }

    protected boolean isStepMode() {
        return m_bStepMode;
    }

    protected synchronized void nextCommand() {
        // Runs on the event dispatch thread during playback and restores the normal cursor while
        // the user can act.
        m_dlgParent.setCursor(Cursor.getPredefinedCursor(0));
        // The previous row becomes COMPLETED; the first call, with index -1, skips this and marks
        // row 0 NEXT.
        if (m_iIndex > -1)
            m_modelCommands.setRowStatus(m_iIndex, 3);
        m_modelCommands.setRowStatus(++m_iIndex, 1);
        // Rows 0 to 5 show the top of the table; for later rows the bar moves proportionally. For
        // example, with 100 rows, a range of 0 to 2000 and index 25, the value is 2000*20/100 =
        // 400. Within five rows of the end the bar is left where it is.
        if (m_iIndex <= 5) {
            m_scrollpaneTable.getVerticalScrollBar().setValue(0);
        } else
        if ((m_iIndex > 5) && (m_iIndex < m_iTotalCommands - 5)) {
            JScrollBar scrollBar = m_scrollpaneTable.getVerticalScrollBar();
            scrollBar.setValue((int)((double)(scrollBar.getMaximum() - scrollBar.getMinimum()) * (double)(m_iIndex - 5) / (double)m_modelCommands.getRowCount()));
        }
        // In step mode the step button is re-enabled and the dialog brought forward so the user
        // can continue.
        if (isStepMode()) {
            m_btnStep.setEnabled(true);
            m_dlgParent.toFront();
        }
    }

    protected void checkForWatchRequest() {
        // After an abort no waiting happens, so the script thread returns at once and nextMethod
        // throws.
        if (m_bAbortRequested)
            return;
        // A break point on the current row forces step mode even while running, so the thread
        // stops here.
        if (m_modelCommands.isRowBreakPoint(m_iIndex)) {
            setStepMode(true);
            m_btnStep.setEnabled(true);
            m_dlgParent.toFront();
            m_tblCommands.repaint();
        }
        // When running freely, the row is marked EXECUTING and the wait cursor is shown without
        // pausing.
        if (false == isStepMode()) {
            m_modelCommands.setRowStatus(m_iIndex, 2);
            m_dlgParent.setCursor(Cursor.getPredefinedCursor(3));
            return;
        }
        // In step mode the script thread waits here until step, run or abort releases it.
        m_WatchSemaphore.block();
        m_WatchSemaphore.sleepWhileBlocked();
        // Once released, the row is marked EXECUTING, including when abort did the release.
        m_modelCommands.setRowStatus(m_iIndex, 2);
        m_dlgParent.setCursor(Cursor.getPredefinedCursor(3));
    }

    /**
     * Joins parameters with commas and wraps nested arrays in braces recursively; for example,
     * params x and {1, 2} give x, { 1, 2 }. Nulls print as null, an empty array gives an empty
     * string, and params itself must not be null.
     */
    private String buildCommandParam(Object params[]) {
        String result = "";
        for (int i = 0; i < params.length; i++) {
            if (i > 0)
                result = (new StringBuffer()).append(result).append(", ").toString();
            if (params[i] instanceof Object[])
                result = (new StringBuffer()).append(result).append("{ ").append(buildCommandParam((Object[])params[i])).append(" }").toString();
            else
                result = (new StringBuffer()).append(result).append(String.valueOf(params[i])).toString();
        }
        return result;
    }

    protected void preloadCommand(String method, Object params[]) {
        // Each preloaded command adds exactly one row, so m_iTotalCommands tracks the row count.
        m_iTotalCommands++;
        m_strbCommand.setLength(0);
        m_strbCommand.append(method);
        m_strbCommand.append(", ");
        // Row text is the method followed by its parameters, for example open, x, { 1, 2 }.
        m_strbCommand.append(buildCommandParam(params));
        m_modelCommands.addRow(m_strbCommand.toString());
        m_bThrowAwayFirstTime = true;
    }

    protected synchronized void step() {
        // Releasing the semaphore lets the waiting script thread run one command; step mode stays
        // on, so the next checkForWatchRequest stops it again.
        m_dlgParent.setCursor(Cursor.getPredefinedCursor(3));
        m_lblMessage.setText(ResourceManager.getString("scrptExecutingStep"));
        m_btnStep.setEnabled(false);
        m_WatchSemaphore.release();
    }

    protected synchronized void run() {
        m_dlgParent.setCursor(Cursor.getPredefinedCursor(3));
        m_lblMessage.setText(ResourceManager.getString("scrptRunning"));
        // Leaving step mode means checkForWatchRequest stops waiting, except at rows with a break
        // point.
        setStepMode(false);
        m_btnStep.setEnabled(false);
        m_btnPause.setEnabled(true);
        m_WatchSemaphore.release();
    }

    /**
     * Pause only sets state; the script thread stops at its next checkForWatchRequest, which
     * blocks the semaphore and waits.
     */
    protected synchronized void pause() {
        m_lblMessage.setText(ResourceManager.getString("scrptPauseRequested"));
        setStepMode(true);
        m_btnRun.setEnabled(true);
        m_btnStep.setEnabled(true);
        m_btnPause.setEnabled(false);
        m_WatchSemaphore.block();
    }

    protected synchronized void abort() {
        // The flag is set before release, so the released script thread sees it and nextMethod
        // throws.
        m_bAbortRequested = true;
        m_lblMessage.setText(ResourceManager.getString("scrptExecutionAborted"));
        setStepMode(false);
        m_btnAbort.setEnabled(false);
        m_btnStep.setEnabled(false);
        m_btnPause.setEnabled(false);
        m_btnRun.setEnabled(false);
        m_WatchSemaphore.release();
    }

    /**
     * Clears all rows and counters and puts the panel in step mode with step, run and abort
     * enabled, ready for a new preload and playback.
     */
    public void reset() {
        m_modelCommands.resetModel();
        m_iIndex = -1;
        m_iTotalCommands = 0;
        m_strPrevCommand = null;
        m_btnStep.setEnabled(true);
        m_btnRun.setEnabled(true);
        m_btnAbort.setEnabled(true);
        m_btnPause.setEnabled(false);
        setStepMode(true);
        m_bAbortRequested = false;
        m_lblMessage.setText(ResourceManager.getString("scrptPauseAtStart"));
    }

    public void endOfScript() {
        m_btnStep.setEnabled(false);
        m_btnRun.setEnabled(false);
        m_btnAbort.setEnabled(false);
        m_btnPause.setEnabled(false);
        m_dlgParent.setCursor(Cursor.getPredefinedCursor(0));
        boolean aborted = false;
        // Row statuses change only when at least one command was preloaded; with none, only the
        // buttons and cursor are reset.
        if (m_iTotalCommands >= 1) {
            if (m_bAbortRequested) {
                ILAuditTrail.postGlobalMessage("Script Aborted");
                int rowCount = m_modelCommands.getRowCount();
                // Rows from the current one to the end become ABORTED; Math.max covers an abort
                // before the first command, while the index is still -1.
                for (int row = Math.max(m_iIndex, 0); row < rowCount; row++)
                    m_modelCommands.setRowStatus(row, 4);
                aborted = true;
                repaint();
            } else {
                ILAuditTrail.postGlobalMessage("Script Completed");
                // On normal completion only the last row needs COMPLETED, since nextCommand
                // completed each earlier one.
                m_modelCommands.setRowStatus(m_iTotalCommands - 1, 3);
            }
            m_lblMessage.setText(ResourceManager.getString(aborted ? "scrptExecutionAborted" : "scrptExecutionComplete"));
        }
    }

    public void startScript(boolean realPlayBack) {
        // The preload pass (false) resets the panel and shows a loading message; the playback pass
        // (true) keeps the rows loaded earlier.
        m_bRealPlayBack = realPlayBack;
        if (!realPlayBack) {
            reset();
            m_dlgParent.setWaitMessage(ResourceManager.getString("scrptLoading"));
        }
    }

    public void nextMethod(String method, Object params[]) throws com.lorlevik.intralink.script.ILScriptUserAbortException {
        if (m_bRealPlayBack) {
            EventQueue eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
            if (eventQueue != null) {
                // Run nextCommand on the event dispatch thread and wait until it has finished.
                icSynchronizeThreadEvent syncEvent = new icSynchronizeThreadEvent(this);
                // syncEvent is locked before posting, and dispatch is synchronized on it, so
                // notify cannot run before wait starts; the m_bDone loop also absorbs spurious
                // wakeups.
                synchronized (syncEvent) {
                    try {
                        eventQueue.postEvent(syncEvent);
                        while (!syncEvent.m_bDone)
                            syncEvent.wait();
                    }
                    catch (InterruptedException e) {
                        // An interrupt while waiting is wrapped in a script exception.
                        throw new ILScriptException(e);
                    }
                }
            } else {
                // Without an event queue, nextCommand runs on the calling thread.
                nextCommand();
            }
            // Waiting happens on the script thread after the GUI update, so the event dispatch
            // thread stays free to handle the buttons.
            checkForWatchRequest();
            if (m_bAbortRequested)
                throw new ILScriptUserAbortException(method);
        } else {
            // During preload nothing pauses; the call only records a row.
            preloadCommand(method, params);
        }
    }

    public void abortScript() {
        // Marks the abort and closes the run at once, so the remaining rows are marked aborted.
        m_bAbortRequested = true;
        endOfScript();
    }

    public void endScript() {
        if (m_bRealPlayBack) {
            endOfScript();
        } else {
            // After preloading, the whole table is refreshed once so that all rows show.
            m_modelCommands.fireTableDataChanged();
            m_tblCommands.revalidate();
        }
    }

    /**
     * EventQueue dispatches this event by calling dispatch(), because it implements ActiveEvent;
     * it does no painting, and has a throwaway label as source and an empty rectangle.
     */
    static class icSynchronizeThreadEvent extends PaintEvent
        implements ActiveEvent {

        private final ILScriptWatchPanel panel;
        boolean m_bDone;

        icSynchronizeThreadEvent(ILScriptWatchPanel owner) {
            super(new JLabel(), 800, new Rectangle(0, 0, 0, 0));
            panel = owner;
        }

        public synchronized void dispatch() {
            try {
                panel.nextCommand();
            }
            finally {
                // Set in finally, so the waiting script thread wakes even if nextCommand throws.
                m_bDone = true;
                notify();
            }
        }
    }
}
