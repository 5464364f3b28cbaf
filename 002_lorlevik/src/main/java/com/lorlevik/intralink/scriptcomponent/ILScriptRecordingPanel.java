/*
 * Builds the recording tab of the parent dialog: a file chooser, a checkbox that decides whether
 * events are recorded by key, and start, stop and close buttons. Start turns the selection into a
 * .java file name, hands it to the script manager under the source path, and then starts
 * recording. Stop ends recording and, when a compiler is available, compiles the result into the
 * library path. The enabled states of the start and stop buttons follow whether the manager is
 * recording: they are read once at construction and then flipped by each action. A failure in
 * either action switches the dialog to tab 5 and shows the error.
 */
package com.lorlevik.intralink.scriptcomponent;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILCheckBox;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.script.ILScriptManager;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class ILScriptRecordingPanel extends ILScriptOptionPanel implements
        FilenameFilter {

    static final String START_ACTION = "start";

    static final String STOP_ACTION = "stop";

    static final String CLOSE_ACTION = "close";

    static final String DEFAULT_USERSCRIPT = "UserScript"; //$NON-NLS-1$

    /**
     * setRecordByKey, isRecordByKey and onStart dereference these fields without a null check, so
     * those methods work only after the constructor has assigned them.
     */
    FileOptionPanel m_FileOptionPanel;

    FileButtonPanel m_FileButtonPanel;

    // Constructor
    public ILScriptRecordingPanel(ILScriptUserSelectionDialog parentDialog) {
        super(parentDialog);
        m_FileOptionPanel = new FileOptionPanel(this);
        m_FileButtonPanel = new FileButtonPanel(this);

        setBorder(new EmptyBorder(5, 5, 5, 5));

        add(createFileSelectionPanel(m_FilesComboBox), "North");
        add(m_FileOptionPanel, "Center");
        add(m_FileButtonPanel, "South");
    }

    protected String getFileExtension() {
        return ".java";
    }

    protected File getSourceDir() {
        return new File(ILScriptPath.getSourcePath());
    }

    protected void setRecordByKey(boolean useKey) {
        m_FileOptionPanel.setRecordByKey(useKey);
    }

    protected boolean isRecordByKey() {
        return m_FileOptionPanel.isRecordByKey();
    }

    protected void onStart() {
        m_FileButtonPanel.onStart();
    }

    // Inner class FileOptionPanel
    static class FileOptionPanel extends ILPanel {
        ILCheckBox m_UseKeyCheckBox;

        private final ILScriptRecordingPanel owner;

        public FileOptionPanel(ILScriptRecordingPanel owner) {
            super();
            this.owner = owner;
            m_UseKeyCheckBox = null;
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

            EmptyBorder eb = new EmptyBorder(5, 10, 5, 5);
            TitledBorder etched = new TitledBorder(new EtchedBorder(
                    EtchedBorder.LOWERED), ResourceManager
                    .getString("scrptRecordingOptions")); //$NON-NLS-1$
            setBorder(new CompoundBorder(etched, eb));

            m_UseKeyCheckBox = createUseKeyOption();
            add(m_UseKeyCheckBox);
            add(Box.createVerticalGlue());
        }

        protected void setRecordByKey(boolean useKey) {
            m_UseKeyCheckBox.setSelected(useKey);
        }

        protected boolean isRecordByKey() {
            return m_UseKeyCheckBox.isSelected();
        }

        /**
         * The checkbox is built unselected and then selected, so recording by key is on by default
         * until setRecordByKey changes it.
         */
        protected ILCheckBox createUseKeyOption() {
            ILCheckBox uk = new ILCheckBox(ResourceManager
                    .getString("scrptUseKeyQst"), false);
            uk.setSelected(true);
            uk.setToolTipText(ResourceManager.getString("scrptUseKeyTip"));
            return uk;
        }
    }

    // Inner class FileButtonPanel
    static class FileButtonPanel extends ILPanel implements ActionListener {
        ILButton m_btnStart;

        ILButton m_btnStop;

        ILButton m_btnClose;

        private final ILScriptRecordingPanel owner;

        public FileButtonPanel(ILScriptRecordingPanel owner) {
            super();
            this.owner = owner;
            m_btnStart = new ILButton(ResourceManager.getString("lblStart"));
            m_btnStop = new ILButton(ResourceManager.getString("lblStop"));
            m_btnClose = new ILButton(ResourceManager.getString("lblClose"));

            setLayout(new FlowLayout());

            // Start and stop begin in opposite states, taken from the script manager at
            // construction; the manager's state is not read again, so only this panel's own
            // actions keep the buttons in step.
            if (ILScriptManager.getScriptManager().isRecording()) {
                m_btnStart.setEnabled(false);
            }
            m_btnStart.setActionCommand(START_ACTION);
            m_btnStart.addActionListener(this);
            if (!ILScriptManager.getScriptManager().isRecording()) {
                m_btnStop.setEnabled(false);
            }
            m_btnStop.setActionCommand(STOP_ACTION);
            m_btnStop.addActionListener(this);
            m_btnClose.setActionCommand(CLOSE_ACTION);
            m_btnClose.addActionListener(this);

            m_btnStart.setToolTipText(ResourceManager.getString("scrptStartTip"));
            m_btnStop.setToolTipText(ResourceManager.getString("scrptStopTip"));
            m_btnClose.setToolTipText(ResourceManager.getString("scrptCloseTip"));
            // use FlowLayout

            add(m_btnStart);
            add(m_btnStop);
            add(m_btnClose);
        }

        public void actionPerformed(ActionEvent evt) {
            if (evt.getActionCommand().equals(START_ACTION)) {
                onStart();
            } else if (evt.getActionCommand().equals(STOP_ACTION)) {
                onStop();
            } else if (evt.getActionCommand().equals(CLOSE_ACTION)) {
                onClose();
            }
        }

        protected void onStart() {
            // Reduces the selection to a bare file name. A null or empty selection falls back to
            // DEFAULT_USERSCRIPT, and so does a name ending in the platform separator; otherwise
            // everything after the last separator is kept. With / as the separator, "dir/Foo"
            // gives index 6, loc 3 and "Foo", while "dir/" gives loc 3 equal to index 3 and the
            // default.
            String fileName = owner.getSelectedFile();
            if (null == fileName) {
                fileName = DEFAULT_USERSCRIPT;
            }
            int loc, index = fileName.length() - 1;
            if (index < 0) {
                fileName = DEFAULT_USERSCRIPT;
                index = fileName.length() - 1;
            }
            loc = fileName.lastIndexOf(File.separator, index);
            if (loc >= index) {
                fileName = DEFAULT_USERSCRIPT;
            } else if (loc >= 0) {
                fileName = fileName.substring(loc + 1, index + 1);
            }

            // The suffix is appended only when missing, so "Foo" and "Foo.java" both become
            // Foo.java, and the default becomes UserScript.java.
            if (false == fileName.endsWith(".java")) {
                fileName = fileName + ".java";
            }

            // The checkbox value goes into ILEventManager's static setting before recording is
            // started.
            ILEventManager.setRecordByKey(owner.isRecordByKey());

            try {
                ILScriptManager scriptManager = ILScriptManager
                        .getScriptManager();
                scriptManager.setRecordFileName(ILScriptPath.getSourcePath()
                        + fileName);
                scriptManager.startRecording();

                // The buttons flip only after startRecording returns normally; on an exception,
                // both keep their earlier states.
                m_btnStart.setEnabled(false);
                m_btnStop.setEnabled(true);

            } catch (Exception e) {
                owner.m_dlgParent.setActiveTab(5);
                owner.showErrorMessage(e);
            }
        }

        /**
         * stopRecording and the audit message run outside the try, so an exception from either
         * propagates out of this method and leaves the buttons unchanged.
         */
        protected void onStop() {
            ILScriptManager scriptManager = ILScriptManager.getScriptManager();

            scriptManager.stopRecording();

            ILAuditTrail.postGlobalMessage("script file recorded"); //$NON-NLS-1$

            try {
                owner.m_dlgParent.beginBusyState();

                // Without a compiler, the recorded source is left uncompiled and no success box
                // appears, but the selection is still saved and tab 1 is still activated.
                if (ILScriptManager.isCompilerAvailable()) {
                    scriptManager.setClassRootDir(ILScriptPath.getLibPath());
                    scriptManager.setCompilerClassPath(ResourceManager
                            .getCompilerClasspath());

                    // This overload receives only the dialog's message and error streams and no
                    // file name, unlike the call in the recompile panel.
                    scriptManager.compileInternal(owner.m_dlgParent
                            .getMessageStream(), owner.m_dlgParent
                            .getErrorStream());

                    ILMessageBox.showMessage(owner.m_dlgParent, ResourceManager
                            .getString("scrptCompileSuccessful"), ResourceManager
                            .getString("lblMessage"), JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$
                }

                owner.saveLastSelection();

                owner.m_dlgParent.setActiveTab(1);

            } catch (Exception e) {
                // switch tab and report the error
                owner.m_dlgParent.setActiveTab(5);

                owner.showErrorMessage(e);
            } finally {
                owner.m_dlgParent.endBusyState();
            }

            // These lines run after the finally whether compilation succeeded or failed, so even a
            // failed compile leaves start enabled and stop disabled.
            m_btnStart.setEnabled(true);
            m_btnStop.setEnabled(false);
        }

        protected void onClose() {
            owner.m_dlgParent.setVisible(false);
        }
    }
}
