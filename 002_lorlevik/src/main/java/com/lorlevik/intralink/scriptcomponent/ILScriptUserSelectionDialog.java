package com.lorlevik.intralink.scriptcomponent;

import com.lorlevik.intralink.component.ILTabbedPane;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.script.ILScriptManager;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.PrintWriter;
import java.io.Writer;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Modeless dialog of the script functions: one tab each for recording, playback, recompiling,
 * watching a playback, and the messages and errors of the script engine and the compiler.
 */
public class ILScriptUserSelectionDialog extends ILBaseDialog implements ChangeListener {
    // tab indexes used by the option panels with setActiveTab
    public static final int TAB_RECORDING = 0;
    public static final int TAB_PLAYBACK = 1;
    public static final int TAB_RECOMPILE = 2;
    public static final int TAB_WATCH = 3;
    public static final int TAB_MESSAGES = 4;
    public static final int TAB_ERRORS = 5;

    protected ILTabbedPane m_tabPane = null;
    protected ILScriptRecordingPanel m_pnlRecording = null;
    protected ILScriptPlaybackPanel m_pnlPlayback = null;
    protected ILScriptRecompilePanel m_pnlRecompile = null;
    protected ILScriptWatchPanel m_pnlWatch = null;
    protected ILScriptMessagePanel m_pnlMessages = null;
    protected ILScriptMessagePanel m_pnlErrors = null;
    protected PrintWriter m_pwMessages = null;
    protected PrintWriter m_pwErrors = null;
    protected AWTEvent m_evtException = null;
    // In lite mode recording and recompiling stay disabled.
    protected boolean m_bLite = false;

    public ILScriptUserSelectionDialog(Frame frame, boolean lite) {
        super(frame, ResourceManager.getString("scrptTitle"));
        // The user works in the other windows while recording, so the dialog never blocks them.
        setModal(false);
        m_bLite = lite;

        m_pnlRecording = new ILScriptRecordingPanel(this);
        m_pnlPlayback = new ILScriptPlaybackPanel(this);
        m_pnlRecompile = new ILScriptRecompilePanel(this);
        m_pnlWatch = new ILScriptWatchPanel(this);
        m_pnlMessages = new ILScriptMessagePanel();
        m_pnlErrors = new ILScriptMessagePanel();
        m_pwMessages = new PrintWriter(new icPanelWriter(m_pnlMessages), true);
        m_pwErrors = new PrintWriter(new icPanelWriter(m_pnlErrors), true);
        m_evtException = new icShowErrorsEvent(this);

        m_tabPane = new ILTabbedPane();
        m_tabPane.addTab(ResourceManager.getString("scrptRecording"), "recording", m_pnlRecording);
        m_tabPane.addTab(ResourceManager.getString("scrptPlayback"), "playback", m_pnlPlayback);
        m_tabPane.addTab(ResourceManager.getString("scrptRecompile"), "recompile", m_pnlRecompile);
        m_tabPane.addTab(ResourceManager.getString("scrptWatch"), "watch", m_pnlWatch);
        m_tabPane.addTab(ResourceManager.getString("scrptMessages"), "messages", m_pnlMessages);
        m_tabPane.addTab(ResourceManager.getString("scrptErrors"), "errors", m_pnlErrors);
        m_tabPane.addChangeListener(this);
        enableUserScriptFunctions(true);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(m_tabPane, BorderLayout.CENTER);
    }

    public PrintWriter getMessageStream() {
        return m_pwMessages;
    }

    public PrintWriter getErrorStream() {
        return m_pwErrors;
    }

    /**
     * The event the player posts when a script fails: it shows the errors tab.
     */
    public AWTEvent getExceptionEvent() {
        return m_evtException;
    }

    public void clearMessagesAndErrors() {
        m_pnlMessages.clear();
        m_pnlErrors.clear();
    }

    /**
     * Selects the tab; the file list of an option panel is read again.
     */
    public void setActiveTab(int index) {
        m_tabPane.setSelectedIndex(index);
        updateAvailableFiles();
    }

    /**
     * Enables or disables the tabs that start a recording, a playback or a compile, so none
     * of them starts while a script plays.
     */
    public void enableUserScriptFunctions(boolean enable) {
        m_tabPane.setEnabledAt(TAB_RECORDING, enable && !m_bLite);
        m_tabPane.setEnabledAt(TAB_PLAYBACK, enable);
        m_tabPane.setEnabledAt(TAB_RECOMPILE, enable && !m_bLite);
    }

    /**
     * With confirm the watch panel watches the next playback, which then waits for the user
     * at each step.
     */
    public void setConfirm(boolean confirm) {
        ILScriptManager manager = ILScriptManager.getScriptManager();
        manager.removeWatcher(m_pnlWatch);
        if (confirm) {
            manager.addWatcher(m_pnlWatch);
        }
    }

    /**
     * Plays the script back as if chosen on the playback tab; with watch the dialog is shown.
     */
    public void playbackRequested(String strFile, boolean bWatch) {
        m_pnlPlayback.setSelectedFile(strFile);
        m_pnlPlayback.setWatchRequested(bWatch);
        m_pnlPlayback.onPlayback();
        if (bWatch && !isVisible()) {
            showDefault();
        }
    }

    /**
     * Starts recording into the file as if chosen on the recording tab.
     */
    public void recordRequested(String strFile, boolean bRecordByKey) {
        m_pnlRecording.setSelectedFile(strFile);
        m_pnlRecording.setRecordByKey(bRecordByKey);
        m_pnlRecording.onStart();
    }

    public void showDefault() {
        updateAvailableFiles();
        super.showDefault();
    }

    public void stateChanged(ChangeEvent e) {
        updateAvailableFiles();
    }

    protected void updateAvailableFiles() {
        Object panel = m_tabPane.getSelectedComponent();
        if (panel instanceof ILScriptOptionPanel) {
            ((ILScriptOptionPanel) panel).updateAvailableFiles();
        }
    }

    /**
     * Writes each line into a message panel.
     */
    static class icPanelWriter extends Writer {
        private final ILScriptMessagePanel m_panel;
        private final StringBuffer m_sbLine = new StringBuffer();

        icPanelWriter(ILScriptMessagePanel panel) {
            m_panel = panel;
        }

        public synchronized void write(char[] cbuf, int off, int len) {
            for (int i = off; i < off + len; i++) {
                if (cbuf[i] == '\n') {
                    m_panel.postMessage(0, m_sbLine.toString());
                    m_sbLine.setLength(0);
                } else if (cbuf[i] != '\r') {
                    m_sbLine.append(cbuf[i]);
                }
            }
        }

        public synchronized void flush() {
            if (m_sbLine.length() > 0) {
                m_panel.postMessage(0, m_sbLine.toString());
                m_sbLine.setLength(0);
            }
        }

        public void close() {
            flush();
        }
    }

    /**
     * Dispatched on the event thread, it shows the dialog on its errors tab in front.
     */
    static class icShowErrorsEvent extends AWTEvent implements ActiveEvent {
        icShowErrorsEvent(ILScriptUserSelectionDialog dialog) {
            super(dialog, AWTEvent.RESERVED_ID_MAX + 4);
        }

        public void dispatch() {
            ILScriptUserSelectionDialog dialog = (ILScriptUserSelectionDialog) getSource();
            dialog.setActiveTab(TAB_ERRORS);
            if (!dialog.isVisible()) {
                dialog.showDefault();
            } else {
                dialog.toFront();
            }
        }
    }
}
