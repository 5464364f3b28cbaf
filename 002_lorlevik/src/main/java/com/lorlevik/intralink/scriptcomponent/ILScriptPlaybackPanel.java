package com.lorlevik.intralink.scriptcomponent;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILCheckBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.script.ILScriptManager;
import com.lorlevik.intralink.script.ILScriptWatcher;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * ILScriptPlaybackPanel provides panels for playback options and cares for various
 * control buttons in order to work with the selected play script.
 */
public class ILScriptPlaybackPanel extends ILScriptOptionPanel {
    static final String PLAYBACK_ACTION = "playback";
    static final String CLOSE_ACTION = "close";
    /**
     * A class to provide playback options.
     */
    static class icFileOptionPanel extends ILPanel {
        ILCheckBox m_UseWatchCheckBox;

        /**
        * Constructor
        */
        public icFileOptionPanel(ILScriptPlaybackPanel owner) {
            super();

            playbackPanel = owner;

            m_UseWatchCheckBox = null;

            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS)); // box layout

            EmptyBorder eb = new EmptyBorder(5, 10, 5, 5);
            TitledBorder tb = new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), ResourceManager.getString("scrptPlaybackOptions"));
            setBorder(new CompoundBorder(tb, eb));

            m_UseWatchCheckBox = createWatchOption();
            add(m_UseWatchCheckBox);

            add(Box.createVerticalGlue());
        }

        /**
         * Sets the flag indicating, that user wants to watch the script playback
         *
         */
        protected void setWatchRequested(boolean requested) {
            m_UseWatchCheckBox.setSelected(requested);
        }

        /**
         * Returns the flag indicating, that user wants to watch the script playback
         *
         */
        protected boolean isWatchRequested() {
            return m_UseWatchCheckBox.isSelected();
        }

        /**
        * Creates the option to allow the user select his watch mode.
        * @return ILCheckBox the newly created CheckBox object
        */
        protected ILCheckBox createWatchOption() {
            ILCheckBox useWatchCheckBox = new ILCheckBox(ResourceManager.getString("scrptUseWatchQst"), false);
            useWatchCheckBox.setToolTipText(ResourceManager.getString("scrptUseWatchTip"));

            return useWatchCheckBox;
        }

        private final ILScriptPlaybackPanel playbackPanel;
    }

    /**
     * A class to provide the playback start and close buttons.
     */
    static class icFileButtonPanel extends ILPanel implements ActionListener, ILScriptWatcher {
        boolean m_bOldPlayback;
        boolean m_bOldClose;
        int m_nPlayBackMode;

        ILButton m_btnPlayback;
        ILButton m_btnClose;

        /**
         * Create a button panel with playback and close options
         * @param owner The parent panel
         */
        public icFileButtonPanel(ILScriptPlaybackPanel owner) {
            super();

            // Both are true so that pop() without an earlier push enables both buttons.
            m_bOldPlayback = true;
            m_bOldClose = true;
            // Mode 0 means idle. A non-zero value counts the endScript() calls still expected
            // before playback is treated as finished.
            m_nPlayBackMode = 0;

            this.owner = owner;

            m_btnPlayback = new ILButton(ResourceManager.getString("lblPlayback"));
            m_btnClose = new ILButton(ResourceManager.getString("lblClose"));

            setLayout(new FlowLayout());

            ILScriptManager manager = ILScriptManager.getScriptManager();

            // still playing do disable play button
            if (manager.isPlaying()) {
                m_btnPlayback.setEnabled(false);
                manager.addWatcher(this);
                m_nPlayBackMode = 1;
            }

            m_btnPlayback.setActionCommand(PLAYBACK_ACTION);
            m_btnPlayback.addActionListener(this);
            m_btnPlayback.setToolTipText(ResourceManager.getString("scrptPlaybackTip"));
            add(m_btnPlayback);
            m_btnClose.setActionCommand(CLOSE_ACTION);
            m_btnClose.addActionListener(this);
            m_btnClose.setToolTipText(ResourceManager.getString("scrptCloseTip"));
            add(m_btnClose);
        }

        /**
         * Push the current enabled state of the buttons and disables them
         */
        public void pushAndDisable() {
            // Only one level is saved. A second push overwrites the first saved state.
            m_bOldPlayback = m_btnPlayback.isEnabled();
            m_bOldClose = m_btnClose.isEnabled();
            m_btnPlayback.setEnabled(false);
            m_btnClose.setEnabled(false);
            repaint();
        }

        /**
         * Restore the enabled state of the buttons
         */
        public void pop() {
            m_btnPlayback.setEnabled(m_bOldPlayback);
            m_btnClose.setEnabled(m_bOldClose);
            repaint();
        }

        /**
        * Process action commands performed when a button is pushed
        */
        public void actionPerformed(ActionEvent e) {
            if (e.getActionCommand().equals(PLAYBACK_ACTION)) {
                onPlayback();
            } else if (e.getActionCommand().equals(CLOSE_ACTION)) {
                onClose();
            }
        }

        public void startOfScript() {
            owner.m_dlgParent.clearMessagesAndErrors();
            owner.m_dlgParent.enableUserScriptFunctions(false);
            m_btnPlayback.setEnabled(false);
        }

        public void endOfScript() {
            m_btnPlayback.setEnabled(true);
            owner.m_dlgParent.enableUserScriptFunctions(true);
            owner.m_dlgParent.setConfirm(false);
            // The watcher is removed after every run; onPlayback() registers it again.
            ILScriptManager.getScriptManager().removeWatcher(this);
        }

        /**
         * Called when play button is clicked. Analyzes user selection and attempts to
         * start playback by calling the script manager to play the selected script.
         */
        protected void onPlayback() {
            String filename = owner.getSelectedFile();
            //check that file is not null
            if (null == filename) {
                owner.showNoSelectedFileMessage();
                return;
            }
            // A name of only whitespace counts as no selection.
            if (0 == filename.trim().length()) {
                owner.showNoSelectedFileMessage();
                return;
            }

            // Confirmation and the tab switch are set before the run starts.
            if (owner.isWatchRequested()) {
                owner.m_dlgParent.setConfirm(true);
                owner.m_dlgParent.setActiveTab(3);
            }

            ILScriptManager manager = ILScriptManager.getScriptManager();
            try {
                manager.addWatcher(this);
                // The combo box text is passed as shown, including its ".class" extension or
                // whatever the user typed.
                manager.runScript(filename);
            } catch (Exception ex) {
                ILAuditTrail.postGlobalError("Error starting script: " + ex.getMessage());
                // The watcher was added before runScript failed. Aborting removes it again and
                // restores the buttons and dialog functions.
                abortScript();
                owner.showErrorMessage(ex);
            }
        }

        /**
        * Close the option dialog when the close button is clicked.
        */
        protected void onClose() {
            owner.m_dlgParent.setVisible(false);
        }

        public void startScript(boolean watching) {
            // This is ignored while a run is already being tracked. A watched run ends after one
            // endScript(), an unwatched run after two.
            if (0 == m_nPlayBackMode) {
                startOfScript();
                m_nPlayBackMode = watching ? 1 : 2;
            }
        }

        public void nextMethod(String method, Object[] params) {
        }

        public void abortScript() {
            // An abort ends playback whatever the remaining count is.
            m_nPlayBackMode = 0;
            endOfScript();
        }

        public void endScript() {
            // The count is decremented before the comparison, so the call that reaches 0 finishes
            // playback.
            if (0 == --m_nPlayBackMode) {
                endOfScript();
            }
        }

        private final ILScriptPlaybackPanel owner;
    }

    icFileOptionPanel m_pnlFileOption;
    icFileButtonPanel m_pnlButtons;

    public ILScriptPlaybackPanel(ILScriptUserSelectionDialog dlgParent) {
        // The superclass constructor creates m_FilesComboBox because getFileExtension() returns
        // ".class". That combo box is used below.
        super(dlgParent);

        m_pnlFileOption = new icFileOptionPanel(this);
        m_pnlButtons = new icFileButtonPanel(this);

        setBorder(new EmptyBorder(5, 5, 5, 5));
        setLayout(new BorderLayout());

        add(BorderLayout.NORTH, createFileSelectionPanel(m_FilesComboBox));
        add(BorderLayout.CENTER, m_pnlFileOption);
        add(BorderLayout.SOUTH, m_pnlButtons);
    }

    /**
     * Gets the file extension used to fill the files combo box
     */
    protected String getFileExtension() {
        // The dot is included, so accept() matches names ending in ".class".
        return ".class";
    }

    /**
     * Gets the directory whose script classes are listed in the combo box.
     */
    protected File getSourceDir() {
        // The path is built on every call, so a change of the user root path is picked up.
        return new File(ILScriptPath.getLibPath());
    }

    /**
     * Sets the flag indicating, that user wants to watch the script playback
     *
     */
    protected void setWatchRequested(boolean requested) {
        m_pnlFileOption.setWatchRequested(requested);
    }

    /**
     * Returns the flag indicating, that user wants to watch the script playback
     *
     */
    protected boolean isWatchRequested() {
        return m_pnlFileOption.isWatchRequested();
    }

    /**
     * Called when play button is clicked. Forwards the request to the button panel
     * which analyzes user selection and attempts to start playback by calling
     * the script manager to play the selected script.
     */
    protected void onPlayback() {
        m_pnlButtons.onPlayback();
    }
}
