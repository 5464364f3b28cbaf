package com.lorlevik.intralink.component;

import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.util.ResourceManager;
import com.sun.java.swing.plaf.motif.MotifFileChooserUI;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.UIManager;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileSystemView;
import javax.swing.plaf.ComponentUI;

public class ILDirectoryChooser
    extends ILBaseDialog
    implements ActionListener
{
    protected static final String DOT_DIR = ".";

    /**
     * Shared by every chooser in the process and seeded from the working directory. It changes
     * only when a dialog ends with choice 1, so an omitted path reopens where the last accepted
     * dialog was.
     */
    protected static String s_strLastPath = System.getProperty("user.dir");

    protected JFileChooser m_fc = null;

    /**
     * Creates a directory chooser, sharing the same default directory, but otherwise starting from scratch.
     * @param frame The parent frame.
     * @param strTitle The title for the dialog.
     */
    public ILDirectoryChooser(JFrame frame,
                              String  strTitle,
                              ILActionComponentModel amodel,
                              PropertyChangeListener pcl)
    {
        // A null path makes createFileChooser fall back to s_strLastPath.
        this(frame, strTitle, null, amodel, pcl);
    }

    /**
     * Creates a directory chooser, starting from the given directory.
     * @param frame The parent frame.
     * @param strTitle The title for the dialog.
     * @param strPath The path to the default directory.
     */
    public ILDirectoryChooser(JFrame frame,
                              String  strTitle,
                              String  strPath,
                              ILActionComponentModel amodel,
                              PropertyChangeListener pcl)
    {
        super(frame, strTitle);

        // The model must be set before buildUI, because createButtonsPanel reads it through
        // getComponentModel.
        setComponentModel(amodel);
        buildUI(strPath, pcl);
    }

    /**
     * Creates a directory chooser, starting from the given directory.
     * @param dialog The parent dialog.
     * @param strTitle The title for the dialog.
     * @param strPath The path to the default directory.
     */
    public ILDirectoryChooser(JDialog dialog,
                              String  strTitle,
                              String  strPath,
                              ILActionComponentModel amodel,
                              PropertyChangeListener pcl)
    {
        super(dialog, strTitle);

        setComponentModel(amodel);
        buildUI(strPath, pcl);
    }

    /**
     * Builds the user interface
     * @param strPath The path to the default directory.
     */
    protected void buildUI(String strPath, PropertyChangeListener pcl)
    {
        // file chooser
        m_fc = createFileChooser(strPath, pcl);

        // A null position skips adding the component, so an override can leave the file chooser or
        // the buttons out of the dialog.
        String strFileChooserPosition = getFileChooserPosition();
        if (strFileChooserPosition != null)
            getContentPane().add(m_fc, strFileChooserPosition);

        // create the control buttons
        String strControlsPosition = getControlsPosition();
        if (strControlsPosition != null)
            getContentPane().add(createControls(), strControlsPosition);
    }

    /**
     *  Selects a folder in this folder chooser.
     *
     * @param file  The file to select in the <code>DirectoryChooser</code>
     */
    public void selectFolder(File file)
    {
        m_fc.setSelectedFile(file);
    }

    /**
     *  Gets the selected folder in the <code>DirectoryChooser</code>
     */
    public File getSelectedFolder()
    {
        return m_fc.getSelectedFile();
    }

    /**
     *  Gets the <code>DirectoryChooser</code>'s underlying file chooser.
     */
    protected JFileChooser getFileChooser()
    {
        return m_fc;
    }

    /**
     * Creates the <code>JFileChooser</code> component.
     * @param strPath The path to the default directory.
     * @return The JFileChooser.
     */
    protected JFileChooser createFileChooser(String strPath, PropertyChangeListener pcl)
    {
        // A null path means starting from the shared last directory.
        if (strPath == null)
            strPath = s_strLastPath;

        JFileChooser fc = new icFileChooser();
        fc.addActionListener(this);
        if (pcl != null)
          fc.addPropertyChangeListener("SelectedFileChangedProperty", pcl);

        // If the input path ends with File.separatorChar + DOT_DIR, then remove it before
        // passing it to the file chooser.
        int nStrLen = strPath.length();
        // This strips a trailing separator plus "." so the directory is passed bare. For example,
        // "/a/b/." (length 6) becomes "/a/b". A path of length 2 such as "/." is left unchanged.
        if ((nStrLen > 2) && (strPath.charAt(nStrLen-2) == File.separatorChar) && (strPath.charAt(nStrLen-1) == DOT_DIR.charAt(0)))
            strPath = strPath.substring(0, nStrLen - 2);

        fc.setCurrentDirectory(new File(strPath));
        // The selection is the "." entry inside the directory, and icFileChooser.getName shows it
        // as ".".
        fc.setSelectedFile(new File(strPath, DOT_DIR));		// The file chooser doesn't like an empty string
        return (fc);
    }

    /**
     * Create and position the OK Cancel controls.
     */
    protected JPanel createControls()
    {
        JPanel pnl = new JPanel();
        JPanel pnlButton = createButtonsPanel();
        pnl.add(pnlButton);
        return pnl;
    }

    /**
     * Create and position the OK Cancel controls.
     */
    protected JPanel createButtonsPanel()
    {
        // One row with any number of equal-width columns and 5-pixel gaps.
        JPanel pnl = new JPanel(new GridLayout(1, 0, 5, 5));
        ILActionComponentModel amodel = getComponentModel();

        ILButton      btn;

        btn       = new ILButton(ResourceManager.getString("lblMnemonicOK"));
        // The buttons are registered under the keys "ok" and "cancel", and the component model
        // refers to them by those keys.
        amodel.addComponent("ok", btn);
        pnl.add(btn);

        btn = new ILButton(UIManager.getString("FileChooser.cancelButtonText"));
        btn.setMnemonic(UIManager.getInt("FileChooser.cancelButtonMnemonic"));
        amodel.addComponent("cancel", btn);
        pnl.add(btn);

        return pnl;
    }

    /**
     * Gets the position in the dialog where the file chooser will be placed.
     * The default is "Center".
     * @return The position, as a string (used in BorderLayout.add)
     */
    protected String getFileChooserPosition()
    {
        return BorderLayout.CENTER;
    }

    /**
     * Gets the position in the dialog where the buttons will be placed.
     * The default is "South".
     * @return The position, as a string (used in BorderLayout.add)
     */
    protected String getControlsPosition()
    {
        return BorderLayout.SOUTH;
    }

    /**
     * Make sure the default directory is updated before exiting.
     */
    public void endDialog(int nUserChoice)
    {
        // Remember what directory the user last visited.
        if (nUserChoice == 1)
            s_strLastPath = m_fc.getCurrentDirectory().getPath();

        // close the dialog
        super.endDialog(nUserChoice);
    }

    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent e)
    {
        // This is an identity comparison. It matches only when the command is the JFileChooser
        // constant itself, which is what JFileChooser passes when it fires cancel or approve.
        if (e.getActionCommand() == JFileChooser.CANCEL_SELECTION)
        {
            // This calls the base endDialog directly, so choice 2 never reaches this class's
            // endDialog or an override of it.
            super.endDialog(2);
        }
        else if (e.getActionCommand() == JFileChooser.APPROVE_SELECTION)
        {
            enterButtonAction();
        }
    }

    /**
     * Do stuff! Typically, this should just reset the exit state and exit the dialog.
     */
    protected void enterButtonAction()
    {
        // Choice 1 is the value for which endDialog records the current directory as
        // s_strLastPath.
        endDialog(1);
        return;
    }

    /************************************************************************************

    /**
     * A folder chooser used by <code>DirectoryChooser</code>.
     */
    private static class icFileChooser extends JFileChooser
    {
        protected void setup(FileSystemView view)
        {
            // These are set before super.setup, which installs the UI. installComponents then sees
            // hidden control buttons and DIRECTORIES_ONLY when it lays out the panels.
            setControlButtonsAreShown(false);
            setFileSelectionMode(DIRECTORIES_ONLY);
            super.setup(view);
        }

        protected void setUI(ComponentUI ui)
        {
            // Only the Motif UI is replaced. Other look and feels are used as they are.
            if (ui.getClass() == ILDirectoryChooser.classForName("com.sun.java.swing.plaf.motif.MotifFileChooserUI"))
                ui = new icMotifFileChooserUI(this);
            super.setUI(ui);
        }

        /**
         * After moving to a new directory, a selection that is not directly inside it is reset to
         * "." in the new directory. The chooser therefore always names the current folder.
         */
        public void setCurrentDirectory(File url)
        {
            super.setCurrentDirectory(url);

            File f = getSelectedFile();
            if (f != null && url != null && !f.getParentFile().equals(url))
            {
                super.setSelectedFile(new File(url, DOT_DIR));
            }
        }

        /**
         * A "." entry keeps its literal name instead of the file system view's display name.
         */
        public String getName(File f)
        {
            String strFileName = f.getName();
            return (strFileName.equals(DOT_DIR)) ? strFileName : super.getName(f);
        }
    }

    /************************************************************************************

    /**
     * Returns the <code>Class</code> object representing the class with
     * the specified name. The name should be the name of a class as
     * described in the class definition of <code>Class</code>.
     * <p><code>
     *		Class&nbsp;c&nbsp;=&nbsp;Class.forName("intralink.utilities.gui.DirectoryChooser");
     * </code></p>
     * @param		className		the fully qualified name of the desired class.
     * @see java.lang.Class#forName
     */
    static Class classForName(String className)
    {
        // This turns the checked ClassNotFoundException into an Error, so callers need no try
        // block.
        try
        {
            return (Class.forName(className));
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**************************************************************************
     * A ComponentUI delegate for the FileChooser component.
     */
    public static class icMotifFileChooserUI extends MotifFileChooserUI
    {
        static final String FILES_PANEL = "files_panel";

        protected AbstractAction m_aRename = null;

        public icMotifFileChooserUI(JFileChooser b)
        {
            super(b);
        }

        public void ensureFileIsVisible(JFileChooser fc, File f)
        {
            // The list may not hold the file yet while the directory is still loading. In that
            // case the check is retried on the next model change.
            if (!ensureFileIsVisibleNow(f))
                ensureFileIsVisibleLater(f);
        }

        private boolean ensureFileIsVisibleNow(File f)
        {
            ListModel model;
            boolean   bStatus = false;
            model = directoryList.getModel();
            // The search runs from the last index down and stops at the first match. On success it
            // scrolls to the entry and selects it.
            for (int i = model.getSize(); !bStatus && (i-- > 0); )
            {
                if (model.getElementAt(i).equals(f))
                {
                    directoryList.ensureIndexIsVisible(i);
                    directoryList.setSelectedIndex(i);
                    bStatus = true;
                }
            }
            return bStatus;
        }

        private void ensureFileIsVisibleLater(File f)
        {
            if (f != null)
                getModel().addListDataListener(new icModelListener(f));
        }

        public void rescanCurrentDirectory(JFileChooser fc)
        {
            // The listener is registered before the cache reloads, so it sees the change events
            // from that reload.
            ensureFileIsVisibleLater(fc.getSelectedFile());
            getModel().validateFileCache();
        }

        public void installComponents(JFileChooser fc)
        {
            super.installComponents(fc);

            // Remove the control buttons panel when the buttons are not shown.
            if (!fc.getControlButtonsAreShown())
            {
                // With the buttons hidden, the approve button's whole panel is removed from its
                // parent.
                Container panel = getApproveButton(fc).getParent();
                panel.getParent().remove(panel);
            }

            // Do not list the files if selecting directories only.
            if (fc.getFileSelectionMode() == JFileChooser.DIRECTORIES_ONLY)
            {
                Container cntFilesScrollPane = fileList.getParent();
                // This climbs from the file list to the scroll pane named in createFilesList, then
                // removes that pane's parent. The != test works because the same String constant
                // is set and compared.
                while (cntFilesScrollPane.getName() != FILES_PANEL)
                    cntFilesScrollPane = cntFilesScrollPane.getParent();

                Container borderPanel = cntFilesScrollPane.getParent();
                borderPanel.getParent().remove(borderPanel);
            }

            // ------------- Add Rename Button --------------

            setFileName(DOT_DIR);

            // first, find the text field, remove it from the container,
            // and place it in a new panel.
            Container containerWithTextBox = filenameTextField.getParent();
            // The scan runs backwards. The new panel is inserted at the field's old index i, so
            // the order of the other children is kept.
            for (int i = containerWithTextBox.getComponentCount(); i-- > 0; )
                if (containerWithTextBox.getComponent(i) == filenameTextField)
                {
	                  // this will remove the text field
                    containerWithTextBox.remove(i);

	                  // Now, place them in a new panel, along with a rename button.
                    GridBagConstraints c = new GridBagConstraints();
                    JPanel             panelTextAndRenameButton = new JPanel(new GridBagLayout());

                    // ------------- Add Text Box ---------------

                    c.anchor     = GridBagConstraints.WEST;
                    // REMAINDER is 0, so 0 - 1 = -1, which is RELATIVE. The field is next to last
                    // in its row and the buttons end the row.
                    c.gridwidth  = GridBagConstraints.REMAINDER - 1;
                    c.fill       = GridBagConstraints.HORIZONTAL;
                    c.weightx    = 1;
                    c.weighty    = 0;
                    panelTextAndRenameButton.add(filenameTextField, c);

                    // ---------- Rename and New Button ---------------

                    JPanel panelButtons = new JPanel(new GridLayout(1, 0));

                    final ILButton renameButton = new ILButton(ResourceManager.getString("lblDirChooserRename"));
                    renameButton.addActionListener(getRenameAction());
                    // The button follows later enabled changes of the action, and the next line
                    // copies the current state, which the listener would not report.
                    getRenameAction().addPropertyChangeListener(renameButton);
                    renameButton.setEnabled(getRenameAction().isEnabled());
                    panelButtons.add(renameButton);

                    final ILButton newButton = new ILButton(ResourceManager.getString("lblDirChooserNew"));
                    newButton.addActionListener(getNewFolderAction());
                    panelButtons.add(newButton);

                    c.gridwidth  = GridBagConstraints.REMAINDER;
                    c.fill       = GridBagConstraints.NONE;
                    c.weightx    = 0;
                    c.weighty    = 1;

                    panelTextAndRenameButton.add(panelButtons, c);
                    // The height is capped at the button's height so the row cannot stretch
                    // vertically. The width is unbounded.
                    panelTextAndRenameButton.setMaximumSize(new Dimension(Integer.MAX_VALUE, newButton.getPreferredSize().height));

                    align(panelTextAndRenameButton);
                    containerWithTextBox.add(panelTextAndRenameButton, null, i);

	                  // bail out now.
                    break;
                }
        }

        public static ComponentUI createUI(JComponent c)
        {
            return new icMotifFileChooserUI((JFileChooser)c);
        }

        /**
         * Name the scroll pane panel, so we can find it again later for removal.
         */
        protected JScrollPane createFilesList()
        {
            JScrollPane panel = super.createFilesList();
            panel.setName(FILES_PANEL);
            return panel;
        }

        /**
         * The action is created once per UI on first use. Its constructor attaches to
         * directoryList, so the first call must come after super.installComponents.
         */
        protected AbstractAction getRenameAction()
        {
            if (m_aRename == null)
                m_aRename = new icRenameAction(this);
            return m_aRename;
        }

        private static class icRenameAction extends AbstractAction
            implements ListSelectionListener
        {
            private final icMotifFileChooserUI chooserUI;

            icRenameAction(icMotifFileChooserUI ui)
            {
                chooserUI = ui;
                // Renaming stays disabled until a directory is selected.
                setEnabled(false);
                ui.directoryList.addListSelectionListener(this);
            }

            public void actionPerformed(ActionEvent e)
            {
                File     file = chooserUI.directoryList.getSelectedValue();
                boolean  bTryToRename;
                File     newFile;

                String   newName = chooserUI.filenameTextField.getText().trim();
                JFileChooser fc = chooserUI.getFileChooser();

                // Nothing happens if the text still equals the selected entry's name. The new name
                // is always created in the current directory, and a failed renameTo only beeps.
                if (!newName.equals(fc.getName(file)))
                {
                    newFile = fc.getFileSystemView().createFileObject(fc.getCurrentDirectory(), newName);

                    // call out to do the rename
                    bTryToRename = file.renameTo(newFile);

                    // if the rename worked, the rescan the directory
                    if (bTryToRename)
                        chooserUI.rescanCurrentDirectory(fc);
                    // otherwise, beep.
                    else
                      Toolkit.getDefaultToolkit().beep();
                }
            }

            public void valueChanged(ListSelectionEvent e)
            {
                // Intermediate drag states are ignored. The action is enabled only for a selected
                // entry whose name does not end in "..", so the parent entry cannot be renamed.
                if (!e.getValueIsAdjusting())
                  setEnabled(!chooserUI.directoryList.isSelectionEmpty() && !chooserUI.directoryList.getSelectedValue().getName().endsWith(".."));
            }
        }

        /**************************************************************************
         * A listener that watches for a models contents to be set, so that
         * a given target file can end up visible in the list.
         */
        private class icModelListener implements ListDataListener
        {
            private File m_file;

            icModelListener(File f)
            {
                m_file = f;
            }

            /**
             * Additions and removals are forwarded as contentsChanged, where the visibility check
             * runs.
             */
            public void intervalAdded(ListDataEvent e)
            {
                getModel().fireContentsChanged();
            }

            public void intervalRemoved(ListDataEvent e)
            {
                getModel().fireContentsChanged();
            }

            public void contentsChanged(ListDataEvent e)
            {
                // This is a one-shot listener. It unregisters after the first contentsChanged even
                // if the file was not found.
                if (m_file != null)
                    ensureFileIsVisibleNow(m_file);
                ((ListModel)e.getSource()).removeListDataListener(this);
            }
        }
    }
}
