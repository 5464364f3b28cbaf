/*
 * Builds the recompile tab of the parent dialog. A file chooser sits at the top, open and delete
 * buttons for the selected .java script sit in the middle, and recompile and close buttons sit at
 * the bottom. Both inner panels read the chosen name through the owner's getSelectedFile and
 * resolve it against ILScriptPath's source path, while compiled classes go under the library path.
 * Recompiling marks the parent dialog busy and disables its own two buttons for the duration, then
 * reports the outcome in a message box and switches the dialog's active tab. The open action
 * launches an external program whose command is read once from an Open.cm file when the panel is
 * built.
 */
package com.lorlevik.intralink.scriptcomponent;

import com.lorlevik.intralink.client.component.ILCommandReference;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.script.ILScriptManager;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

public class ILScriptRecompilePanel extends ILScriptOptionPanel {
    /**
     * These action command strings tie each button to a branch of the actionPerformed methods
     * below; the string set on a button must equal the one compared there, or the click falls
     * through every branch and does nothing.
     */
    protected static final String RECOMPILE_ACTION = "recompile";

    protected static final String CLOSE_ACTION = "close";

    protected static final String OPEN_FILE_ACTION = "openfile";

    protected static final String DELETE_FILE_ACTION = "deletefile";

    /**
     * Both inner panels reach the parent dialog through m_dlgParent for the busy state, tab
     * switching and output streams.
     */
    public ILScriptRecompilePanel(ILScriptUserSelectionDialog parentDialog) {
        super(parentDialog);
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // The selection panel wraps the inherited combo box, whose current entry both inner panels
        // later read through getSelectedFile.
        add("North", createFileSelectionPanel(m_FilesComboBox));
        add("Center", new icFileOptionPanel(this));
        add("South", new icButtonsPanel(this));
    }

    protected String getFileExtension() {
        return ".java";
    }

    protected File getSourceDir() {
        return new File(ILScriptPath.getSourcePath());
    }

    // Inner Class
    static class icFileOptionPanel extends ILPanel implements ActionListener {
        private final ILScriptRecompilePanel owner;

        public icFileOptionPanel(ILScriptRecompilePanel owner) {
            super(new FlowLayout(FlowLayout.LEFT));
            this.owner = owner;
            TitledBorder tb = BorderFactory.createTitledBorder(BorderFactory
                    .createEtchedBorder(), ResourceManager
                    .getString("scrptRecompileOptions")); //$NON-NLS-1$

            setBorder(new CompoundBorder(tb, BorderFactory.createEmptyBorder(
                    5, 10, 5, 5)));

            JPanel optionsGridPanel = new JPanel(new GridLayout(1, 0, 5, 5));
            JButton openButton = new JButton(ResourceManager
                    .getString("lblWSBOpen")); //$NON-NLS-1$
            openButton.setActionCommand(OPEN_FILE_ACTION);
            // regKeyName stays null unless Open.cm exists and parses without an IOException; a
            // null value leaves the button disabled, without a tooltip and without a listener, so
            // the open branch of actionPerformed cannot fire.
            String regKeyName = null;
            File scriptBase = new File(ILScriptPath.getSourcePath(), "Open.cm");
            if (scriptBase.exists()) {
                try {
                    ILCommandReference commandRef = new ILCommandReference(
                            scriptBase);
                    regKeyName = commandRef.getKeyName();
                    openButton.addActionListener(this);
                } catch (IOException ioe) {
                }
            }
            // The tooltip doubles as storage for the command to run: actionPerformed reads it back
            // from the event source, so changing this tooltip text changes what gets executed.
            openButton.setToolTipText(regKeyName);
            openButton.setEnabled(regKeyName != null);
            // Delete Button
            JButton deleteButton = new JButton(ResourceManager
                    .getString("lblDelete")); //$NON-NLS-1$
            deleteButton.setActionCommand(DELETE_FILE_ACTION);
            // Unlike the open button, the delete button is always enabled and always listening.
            deleteButton.addActionListener(this);

            deleteButton.setToolTipText(ResourceManager
                    .getString("lblDeleteSelTitle"));

            optionsGridPanel.add(openButton);
            optionsGridPanel.add(deleteButton);

            add(optionsGridPanel);

        }

        public void actionPerformed(ActionEvent evt) {
            // The name is trimmed before the emptiness test, so a name made only of spaces counts
            // as no selection, and both actions stop here.
            String scriptFileName = owner.getSelectedFile();
            if (scriptFileName != null) {
                scriptFileName = scriptFileName.trim();
            }
            if (scriptFileName == null || scriptFileName.length() <= 0) {
                owner.showNoSelectedFileMessage();
                return;
            }

            String actionName = evt.getActionCommand();
            if (actionName.equals(OPEN_FILE_ACTION)) {
                JComponent source = (JComponent) evt.getSource();
                // the tooltip holds the command registered for opening files
                String javaPath = source.getToolTipText();
                try {
                    // The command and the file name are passed as separate array elements, with
                    // the source directory as the working directory, so the bare file name is
                    // relative to that directory; a launch failure arrives as an IOException and
                    // is shown to the user.
                    Runtime.getRuntime().exec(
                            new String[] { javaPath, scriptFileName }, null,
                            new File(ILScriptPath.getSourcePath()));
                } catch (IOException io) {
                    owner.showErrorMessage(io);
                }
            } else if (actionName.equals(DELETE_FILE_ACTION)) {
                // Both paths are built by plain string concatenation with no separator inserted,
                // so the source and library path strings must already end in one; for the class
                // file, the script name has its extension cut by cutExtension and then gains
                // .class.
                File srcFile = new File(ILScriptPath.getSourcePath()
                        + scriptFileName);
                File classFile = new File(ILScriptPath.getLibPath()
                        + ILScriptOptionPanel.cutExtension(scriptFileName)
                        + ".class");

                // Short-circuit order: the class file is checked and deleted only after the source
                // file was deleted. The list is refreshed only when the source deletion succeeds
                // and the class file, if present, is deleted too; any other outcome shows
                // errFileNotFound.
                if (srcFile.isFile() && srcFile.delete() && (!classFile.isFile()
                        || classFile.delete())) {
                    owner.updateAvailableFiles();
                } else
                    owner.showErrorMessage(ResourceManager
                            .getString("errFileNotFound"));
            }
        }

        /**
         * Reacts only to the SELECTED half of a selection change, and only when the change comes
         * from the owner's combo box; the enabled flag is applied to each direct child of this
         * panel, counting down from the last index to 0.
         */
        public void itemStateChanged(ItemEvent ievt) {
            if (ievt.getStateChange() == ItemEvent.SELECTED
                    && ievt.getSource() == owner.m_FilesComboBox) {
                String selectedFile = owner.m_FilesComboBox.getSelectedItem()
                        .toString();
                boolean enabled = selectedFile != null
                        && selectedFile.length() > 0;
                for (int i = getComponentCount(); i-- > 0;)
                    getComponent(i).setEnabled(enabled);
            }
        }
    }

    static class icButtonsPanel extends ILPanel implements ActionListener {
        /**
         * These hold the enabled states of the two buttons, captured by pushAndDisable and
         * restored by pop; they start true, so a pop with no earlier push enables both buttons.
         */
        boolean m_bOldRecompile;

        boolean m_bOldClose;

        ILButton m_btnRecompile;

        ILButton m_btnClose;

        private final ILScriptRecompilePanel owner;

        public icButtonsPanel(ILScriptRecompilePanel owner) {
            super(new FlowLayout());
            this.owner = owner;
            m_bOldRecompile = true;
            m_bOldClose = true;

            m_btnRecompile = new ILButton(ResourceManager
                    .getString("lblRecompile")); //$NON-NLS-1$
            m_btnClose = new ILButton(ResourceManager.getString("lblClose")); //$NON-NLS-1$

            m_btnRecompile.setActionCommand(RECOMPILE_ACTION);
            m_btnRecompile.addActionListener(this);
            m_btnClose.setActionCommand(CLOSE_ACTION);
            m_btnClose.addActionListener(this);

            m_btnRecompile.setToolTipText(ResourceManager
                    .getString("scrptRecompileTip"));
            m_btnClose.setToolTipText(ResourceManager.getString("scrptCloseTip"));

            JPanel grid = new JPanel(new GridLayout(1, 0, 5, 5));
            grid.add(m_btnRecompile);
            grid.add(m_btnClose);
            add(grid);
        }

        /**
         * Only one level is stored, so pop restores whatever the latest call saved; a second call
         * before pop would save the already disabled states.
         */
        public void pushAndDisable() {
            m_bOldRecompile = m_btnRecompile.isEnabled();
            m_bOldClose = m_btnClose.isEnabled();
            m_btnRecompile.setEnabled(false);
            m_btnClose.setEnabled(false);
            return;
        }

        public void pop() {
            m_btnRecompile.setEnabled(m_bOldRecompile);
            m_btnClose.setEnabled(m_bOldClose);
            return;
        }

        public void actionPerformed(ActionEvent evt) {
            if (evt.getActionCommand().equals(RECOMPILE_ACTION)) {
                onRecompile();
            } else if (evt.getActionCommand().equals(CLOSE_ACTION)) {
                onClose();
            }
        }

        /**
         * beginBusyState and pushAndDisable run before any check, and every exit passes through
         * the outer finally. This includes the early returns for a missing selection or a missing
         * source file, so the buttons are restored and the busy state ended in each case.
         */
        protected void onRecompile() {
            try {
                owner.m_dlgParent.beginBusyState();
                pushAndDisable();

                // Unlike the file option panel, this code does not trim the name, so a name made
                // only of spaces is not treated as empty here.
                String userScriptFilesName = owner.getSelectedFile();
                if (null == userScriptFilesName
                        || 0 == userScriptFilesName.length()) {
                    owner.showNoSelectedFileMessage();
                    return;
                }

                String sourceFileName = ILScriptPath.getSourcePath()
                        + userScriptFilesName;
                File file = new File(sourceFileName);
                if (false == file.exists()) {
                    owner.showSourceDoesNotExistMessage();
                    return;
                }

                try {
                    ILScriptManager scriptManager = ILScriptManager
                            .getScriptManager();
                    // The class output root and the compiler classpath are set right before each
                    // compile rather than once; the recording panel sets the same two values
                    // before its own compile.
                    scriptManager.setClassRootDir(ILScriptPath.getLibPath());
                    scriptManager.setCompilerClassPath(ResourceManager
                            .getCompilerClasspath());

                    // Compiler output goes to the parent dialog's message and error streams. Any
                    // Exception thrown here skips the success box, saveLastSelection and the
                    // switch to tab 1, and goes to the catch.
                    scriptManager.compileInternal(sourceFileName, owner.m_dlgParent
                            .getMessageStream(), owner.m_dlgParent
                            .getErrorStream());

                    ILMessageBox.showMessage(owner.m_dlgParent, ResourceManager
                            .getString("scrptCompileSuccessful"), ResourceManager
                            .getString("lblMessage"), JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$

                    // save last selection
                    owner.saveLastSelection();

                    owner.m_dlgParent.setActiveTab(1);

                } catch (Exception ex) {
                    // compilation failed: switch tab and report the error
                    owner.m_dlgParent.setActiveTab(5);

                    showCompileResult(ex);

                }
            } finally {
                pop();
                owner.m_dlgParent.endBusyState();
            }

            return;
        }

        protected void onClose() {
            // Only hides the dialog; it is not disposed.
            owner.m_dlgParent.setVisible(false);
        }

        /**
         * With e equal to null, the box shows only the failure text. Otherwise two lines follow
         * it: the exception's class name, then its message, which prints as null when the
         * exception has none.
         */
        protected void showCompileResult(Exception e) {
            String message = ResourceManager.getString("scrptCompileFailed"); //$NON-NLS-1$
            if (e != null) {
                message += "\n" + e.getClass().getName();
                message += "\n" + e.getMessage();
            }

            // getParent() passes the enclosing container as the owner of the error box, whereas
            // the success box is owned by m_dlgParent.
            ILMessageBox.showMessage(getParent(), message, ResourceManager
                    .getString("lblError"), //$NON-NLS-1$
                    JOptionPane.ERROR_MESSAGE);
        }
    }

}
