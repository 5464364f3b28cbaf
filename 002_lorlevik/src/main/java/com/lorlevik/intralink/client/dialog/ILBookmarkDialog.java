/*
 * Lets the user store bookmarks as files inside a directory tree, shown in an ILTree backed by an
 * ILBookmarkModel rooted at the given path. Seven buttons send action commands to one
 * ButtonListener, which dispatches to the on* methods; these read the tree's lead selection as a
 * File and call the model or CSBookmark to change the disk. valueChanged recomputes which buttons
 * are enabled on every selection change, and buildUI triggers it once by selecting the root. The
 * dialog passes itself to the model and to CSBookmark.save, and accept decides whether a tentative
 * save path may be used.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.client.cs.CSBookmark;
import com.lorlevik.intralink.component.ILBookmarkModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.ILTree;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class ILBookmarkDialog extends ILBaseDialog implements TreeSelectionListener, FileFilter {
    /**
     * Action command strings; ButtonListener compares each incoming command with them, and any
     * command it does not match, CLOSE_ACTION included, closes the dialog.
     */
    protected static final String COPY_ACTION = "copy";
    protected static final String SAVE_ACTION = "save";
    protected static final String CLOSE_ACTION = "close";
    protected static final String DELETE_ACTION = "delete";
    protected static final String CUT_ACTION = "cut";
    protected static final String EDIT_ACTION = "edit";
    protected static final String ADD_ACTION = "add";

    /**
     * Controls created in buildUI; they stay null until the constructor has run it.
     */
    protected ILTextField m_tfBookmarkName = null;
    protected ILTextField m_tfKeyName = null;
    protected ILTree m_trFolder = null;
    protected ILButton m_btnEdit = null;
    protected ILButton m_btnDelete = null;
    protected ILButton m_btnSave = null;
    protected ILButton m_btnCopy = null;
    protected ILButton m_btnCut = null;
    protected ILButton m_btnAdd = null;

    /**
     * ILBookmarkDialog constructor
     * @param parent frame that owns this dialog
     * @param title dialog caption
     */
    public ILBookmarkDialog(JFrame parent, String title) {
        // With no root path and no key, both text fields start empty and the model receives a null
        // root path.
        this(parent, title, null, null);
    }

    /**
     * ILBookmarkDialog constructor
     * @param parent frame that owns this dialog
     * @param title dialog caption
     * @param key object to bookmark
     */
    public ILBookmarkDialog(JFrame parent, String title, CSBookmark key) {
        this(parent, title, null, key);
    }

    /**
     * ILBookmarkDialog constructor
     * @param parent frame that owns this dialog
     * @param title dialog caption
     * @param rootPath internal path to the bookmark storage directory
     * @param key object to bookmark
     */
    public ILBookmarkDialog(JFrame parent, String title, String rootPath, CSBookmark key) {
        super(parent, title);
        buildUI(rootPath, key);
    }

    /**
     * ILBookmarkDialog constructor
     * @param parent frame that owns this dialog
     * @param title dialog caption
     * @param rootPath internal path to the bookmark storage directory
     */
    public ILBookmarkDialog(JFrame parent, String title, String rootPath) {
        // Passes a null key, so the name and reference fields start empty.
        this(parent, title, rootPath, (CSBookmark) null);
    }

    /**
     * BuildUI register buttons and dialog controls
     */
    private void buildUI(String rootPath, CSBookmark key) {
        // Shared insets: the first item of a group gets 10 pixels above, middle items 2 above and
        // below, and the last item 10 below.
        Insets upperInset = new Insets(10, 10, 2, 10);
        Insets middleInset = new Insets(2, 10, 2, 10);
        Insets lowerInset = new Insets(2, 10, 10, 10);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        // REMAINDER on every cell stacks each control on its own row, in both panels, because the
        // same constraints object is reused for both.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.NORTHWEST;

        Container cPane = getContentPane();
        ILPanel jbtPanel = new ILPanel();
        ILPanel contentPanel = new ILPanel();
        ILButton jbtClose = new ILButton(ResourceManager.getString("btnGPClose"));
        m_btnSave = new ILButton(ResourceManager.getString("btnGPSave"));
        m_btnCopy = new ILButton(ResourceManager.getString("btnCopyBookmark"));
        m_btnCut = new ILButton(ResourceManager.getString("btnCutBookmark"));
        m_btnDelete = new ILButton(ResourceManager.getString("btnDeleteBookmark"));
        m_btnEdit = new ILButton(ResourceManager.getString("btnEditBookmarkName"));
        m_btnAdd = new ILButton(ResourceManager.getString("btnAddBookmarkFolder"));

        ButtonListener btnActionListener = new ButtonListener();
        jbtClose.setActionCommand(CLOSE_ACTION);
        m_btnSave.setActionCommand(SAVE_ACTION);
        m_btnCopy.setActionCommand(COPY_ACTION);
        m_btnCut.setActionCommand(CUT_ACTION);
        m_btnDelete.setActionCommand(DELETE_ACTION);
        m_btnEdit.setActionCommand(EDIT_ACTION);
        m_btnAdd.setActionCommand(ADD_ACTION);
        jbtClose.addActionListener(btnActionListener);
        m_btnSave.addActionListener(btnActionListener);
        m_btnCopy.addActionListener(btnActionListener);
        m_btnCut.addActionListener(btnActionListener);
        m_btnDelete.addActionListener(btnActionListener);
        m_btnEdit.addActionListener(btnActionListener);
        m_btnAdd.addActionListener(btnActionListener);
        jbtPanel.setLayout(new GridBagLayout());
        gbc.insets = upperInset;
        gbc.gridheight = 1;
        gbc.weighty = 0.0;
        jbtPanel.add(jbtClose, gbc);
        jbtPanel.add(m_btnSave, gbc);
        jbtPanel.add(m_btnCopy, gbc);
        jbtPanel.add(m_btnCut, gbc);
        jbtPanel.add(m_btnDelete, gbc);
        jbtPanel.add(m_btnEdit, gbc);
        // The last button's cell takes the remaining height and all vertical weight, so extra
        // space collects below it and the NORTHWEST anchor keeps the buttons packed at the top.
        gbc.gridheight = GridBagConstraints.REMAINDER;
        gbc.weighty = 1.0;
        jbtPanel.add(m_btnAdd, gbc);

        JLabel jlblName = new JLabel(ResourceManager.getString("lblBookMarkName"));
        m_tfBookmarkName = new ILTextField();
        JLabel jlblValue = new JLabel(ResourceManager.getString("lblBookMarkReference"));
        m_tfKeyName = new ILTextField();
        // A supplied key fills both fields; without one they stay empty until a bookmark is
        // copied.
        if (key != null) {
            m_tfBookmarkName.setText(key.getName());
            m_tfKeyName.setText(key.getKeyName());
        }
        // The reference cannot be typed; it only comes from the key or from copying a saved
        // bookmark.
        m_tfKeyName.setEnabled(false);
        m_tfKeyName.setColumns(30);
        JLabel jlblFolder = new JLabel(ResourceManager.getString("lblFolder"));
        m_trFolder = new ILTree(new ILBookmarkModel(rootPath, this));
        // The listener is registered before setSelectionRow(0), so selecting the root runs
        // valueChanged and sets the first enabled state; the buttons and text fields must already
        // exist here, since valueChanged reads them.
        m_trFolder.addTreeSelectionListener(this);
        m_trFolder.setEditable(true);
        m_trFolder.setSelectionRow(0);
        ILScrollPane jspTree = new ILScrollPane(m_trFolder);
        Dimension shrunkenDimension = jspTree.getPreferredSize();
        // The tree's scroll pane keeps its preferred height but takes the preferred width of the
        // 30-column reference field, so the two line up.
        shrunkenDimension.width = (int) m_tfKeyName.getPreferredSize().getWidth();
        jspTree.setPreferredSize(shrunkenDimension);

        contentPanel.setLayout(new GridBagLayout());
        gbc.gridheight = 1;
        gbc.weighty = 0.0;
        gbc.insets = upperInset;
        contentPanel.add(jlblName, gbc);
        gbc.insets = middleInset;
        contentPanel.add(m_tfBookmarkName, gbc);
        contentPanel.add(jlblValue, gbc);
        contentPanel.add(m_tfKeyName, gbc);
        gbc.insets = upperInset;
        contentPanel.add(jlblFolder, gbc);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weighty = 1.0;
        gbc.gridheight = GridBagConstraints.REMAINDER;
        gbc.insets = lowerInset;
        contentPanel.add(jspTree, gbc);

        // 10-pixel gaps separate the content panel in the center from the button column on the
        // east.
        cPane.setLayout(new BorderLayout(10, 10));
        cPane.add(contentPanel, BorderLayout.CENTER);
        cPane.add(jbtPanel, BorderLayout.EAST);
        // Pressing Enter in the dialog triggers Save.
        getRootPane().setDefaultButton(m_btnSave);
    }

    /**
     * onSave
     */
    public void onSave() {

        String bookmarkName = m_tfBookmarkName.getText();
        // An empty name only beeps; nothing is written.
        if (bookmarkName.length() > 0) {
            ILBookmarkModel bookmarkModel = (ILBookmarkModel) m_trFolder.getModel();
            TreePath folderNodePath = m_trFolder.getLeadSelectionPath();
            // The lead selection's last node is taken as the target directory; valueChanged
            // enables Save only while a directory is selected.
            File targetFolder = (File) folderNodePath.getLastPathComponent();
            String targetFolderName = targetFolder.getAbsolutePath();
            CSBookmark bookmark = new CSBookmark(bookmarkName, m_tfKeyName.getText());
            try {
                // save receives the folder's absolute path and this dialog; an IOException from it
                // is shown with the bookmark name as the box title.
                bookmark.save(targetFolderName, this);
                // Refreshes the selected folder's subtree in the model and expands it so the new
                // bookmark becomes visible.
                bookmarkModel.fireTreeStructureChanged(folderNodePath);
                m_trFolder.expandPath(folderNodePath);
            } catch (IOException ioe) {
                ILMessageBox.showMessage(this, ioe.getMessage(), bookmark.getName(), JOptionPane.ERROR_MESSAGE);
            }
        } else {
            Toolkit.getDefaultToolkit().beep();
        }
    }

    /**
     * onAddFolder creates a folder
     */
    public void onAddFolder() {

        TreePath selectedFolderPath = m_trFolder.getLeadSelectionPath();
        ILBookmarkModel bookmarkModel = (ILBookmarkModel) m_trFolder.getModel();
        // find the next available default name
        File selectedFolder = (File) selectedFolderPath.getLastPathComponent();
        // When a bookmark file is selected, the new folder goes into its parent directory, and the
        // selection moves to that parent too.
        if (selectedFolder.isFile()) {
            selectedFolderPath = selectedFolderPath.getParentPath();
            m_trFolder.setSelectionPath(selectedFolderPath);
        }
        selectedFolder = (File) selectedFolderPath.getLastPathComponent();
        String defaultCabinetName = createUniqueName(selectedFolder);
        // createSubFolder returns the new node's path, which becomes the selection, or null when
        // the folder could not be created, which is reported as access denied with the chosen name
        // as title.
        TreePath newFolderPath = bookmarkModel.createSubFolder(selectedFolderPath, defaultCabinetName);
        if (newFolderPath != null) {
            m_trFolder.setSelectionPath(newFolderPath);
        } else {
            ILMessageBox.showMessage(this, ResourceManager.getString("errAccessDenied"), defaultCabinetName, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * onClose
     */
    public void onClose() {
        endDialog(1);
    }

    /**
     * onEdit
     */
    public void onEdit() {
        TreePath selectedFolderPath = m_trFolder.getLeadSelectionPath();
        // Starts in-place editing of the selected node, which works because buildUI made the tree
        // editable; what a rename does to the disk is left to the tree's editor and model.
        m_trFolder.startEditingAtPath(selectedFolderPath);
    }

    /**
     * onDelete
     */
    public void onDelete() {
        // While a node is being edited the delete is refused with a beep, so the node under edit
        // is not removed.
        if (m_trFolder.isEditing()) {
            Toolkit.getDefaultToolkit().beep();
        } else {
            ILBookmarkModel bookmarkModel = (ILBookmarkModel) m_trFolder.getModel();
            TreePath selectedFolderPath = m_trFolder.getLeadSelectionPath();
            File selectedFolder = (File) selectedFolderPath.getLastPathComponent();
            // Files are deleted without asking; only a directory shows the delete-all warning, and
            // the delete goes ahead only if the dialog returns YES_OPTION.
            int answer = JOptionPane.YES_OPTION;
            if (selectedFolder.isDirectory()) {
                answer = ILMessageBox.showDialog(this, ResourceManager.getString("lblDeleteAllWarning"),
                                                 ResourceManager.getString("lblWarning"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            }
            if (answer == JOptionPane.YES_OPTION) {
                // removeNode returns the path to select afterwards, or null when removal failed,
                // which is reported as access denied.
                TreePath folderNodePath = bookmarkModel.removeNode(selectedFolderPath);
                if (folderNodePath != null) {
                    m_trFolder.setSelectionPath(folderNodePath);
                    m_trFolder.expandPath(folderNodePath);
                } else {
                    ILMessageBox.showMessage(this, ResourceManager.getString("errAccessDenied"),
                                             selectedFolder.getName(), JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

    /**
     * onCopy the selected bookmark item into the name and reference fields
     */
    public void onCopy() {
        copySelectedBookmark();
    }

    /**
     * copies the selected bookmark item into the name and reference fields
     * @return true if the bookmark was read and copied
     */
    private boolean copySelectedBookmark() {
        // Takes the tree's last selected node as a File; only a file can be read as a bookmark,
        // and a directory just beeps and returns false.
        File bookmarkFile = (File) m_trFolder.getLastSelectedPathComponent();
        if (bookmarkFile.isFile()) {
            try {
                // CSBookmark reads the file; on an IOException the message is shown with the file
                // name as title and the method returns false.
                CSBookmark bookmark = new CSBookmark(bookmarkFile);
                m_tfBookmarkName.setText(bookmark.getName());
                m_tfKeyName.setText(bookmark.getKeyName());
                return true;
            } catch (IOException ioe) {
                ILMessageBox.showMessage(this, ioe.getMessage(), bookmarkFile.getName(), JOptionPane.ERROR_MESSAGE);
            }
        } else {
            Toolkit.getDefaultToolkit().beep();
        }
        return false;
    }

    /**
     * retrieve the online help URL for this dialog
     */
    public URL getHlpUrl() throws MalformedURLException {
        // Help URL for this dialog, from the hlpCSBookmark key.
        return ResourceManager.getHlpUrl("hlpCSBookmark");
    }

    /**
     * button listener
     */
    class ButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            String actionCommand = ae.getActionCommand();
            if (actionCommand.equals(SAVE_ACTION)) {
                onSave();
            } else if (actionCommand.equals(ADD_ACTION)) {
                onAddFolder();
            } else if (actionCommand.equals(COPY_ACTION)) {
                onCopy();
            } else if (actionCommand.equals(CUT_ACTION)) {
                // Cut is copy then delete: the delete runs only if the bookmark was read into the
                // fields, and because the selection is then a file, onDelete removes it without
                // the directory warning.
                if (copySelectedBookmark()) {
                    onDelete();
                }
            } else if (actionCommand.equals(DELETE_ACTION)) {
                onDelete();
            } else if (actionCommand.equals(EDIT_ACTION)) {
                onEdit();
            } else {
                // Close and any unrecognized command end up here.
                onClose();
            }
        }
    }

    /**
     * valueChanged implementation of the TreeSelectionListener interface
     * @param tse TreeSelectionEvent
     */
    public void valueChanged(TreeSelectionEvent tse) {
        TreePath leadSelection = tse.getNewLeadSelectionPath();
        // With no lead selection every button is disabled.
        boolean enableDelEdit = leadSelection != null;
        boolean enableSave = enableDelEdit;
        boolean enableCopy = enableDelEdit;
        boolean enableAdd = enableDelEdit;
        if (enableDelEdit) {
            File selectedFolder = (File) leadSelection.getLastPathComponent();
            // A file enables Copy and Cut; a directory enables Add and is the only case in which
            // Save can be enabled.
            enableCopy = selectedFolder.isFile();
            enableAdd = selectedFolder.isDirectory();
            if (enableAdd) {
                // Save needs a directory plus both text fields non-empty; a directory with name
                // "Plans" but an empty reference leaves Save disabled. The field text is read only
                // at the moment the selection changes.
                enableSave = m_tfBookmarkName.getText().length() > 0;
                if (enableSave) {
                    enableSave = m_tfKeyName.getText().length() > 0;
                }
            } else {
                enableSave = false;
            }
            ILBookmarkModel aModel = (ILBookmarkModel) m_trFolder.getModel();
            Object rootDir = aModel.getRoot();
            // The root folder can be neither deleted nor renamed; every other node enables Delete
            // and Edit.
            enableDelEdit = !rootDir.equals(selectedFolder);
        }
        m_btnCopy.setEnabled(enableCopy);
        // Cut follows Copy because cutting starts with a copy.
        m_btnCut.setEnabled(enableCopy);
        m_btnAdd.setEnabled(enableAdd);
        m_btnSave.setEnabled(enableSave);
        m_btnDelete.setEnabled(enableDelEdit);
        m_btnEdit.setEnabled(enableDelEdit);
    }

    /**Override implementation of FileFilter.accept().
     * The chief intention is to display error messages on reject and on
     * accept if user confirms override the existing file.
     * @param pathName points to a tentative save location.
     **/
    public boolean accept(File pathName) {
        // The returned value is true when the path does not exist yet. An
        // existing directory shows an error and returns false. An existing file asks about
        // overwriting and returns true only if the answer is YES_OPTION.
        boolean accepted = !pathName.exists();
        if (!accepted) {
            if (pathName.isDirectory()) {
                ILMessageBox.showMessage(this, ResourceManager.getString("errInvalidName"),
                                         ResourceManager.getString("lblError"), JOptionPane.ERROR_MESSAGE);
            } else {
                accepted = JOptionPane.YES_OPTION == ILMessageBox.askYesNoQuestion(this, ResourceManager.getString("lblPurgeOverrideExisting"));
            }
        }
        return accepted;
    }

    /**
     * create a reasonably unique name for a folder, within the parent folder
     * @param folder parent folder of the new folder
     */
    public static String createUniqueName(File folder) {
        // Tries the fixed base name, then the base with a counter starting at 1 (pre-incremented),
        // until no file or directory of that name exists; if the base and base1 exist the result
        // is base2. Only the name is returned, and nothing is created.
        int candidateSuffix = 0;
        String ivkAction = "####";
        File newFolder = new File(folder, ivkAction);
        while (newFolder.exists()) {
            newFolder = new File(folder, ivkAction + String.valueOf(++candidateSuffix));
        }
        return newFolder.getName();
    }

    /**
     * moves the focus to the Save push-button when it is enabled.
     * @param we WindowEvent
    */
    public void windowActivated(WindowEvent we) {
        // Acts only when this dialog itself is activated and Save is enabled, so focus never moves
        // to a disabled button.
        if (we.getWindow() == this && m_btnSave.isEnabled()) {
            m_btnSave.requestFocus();
        }
    }
}
