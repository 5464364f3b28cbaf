package com.lorlevik.intralink.scriptcomponent;

import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.LayoutManager;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

/**
 * This is a base class for the option panels of an ILScriptUserSelectionDialog
 */
public abstract class ILScriptOptionPanel extends ILPanel implements FilenameFilter {
    // Last selected file name without extension, selected again on the next update
    protected static transient String s_strLastSelection = null;

    protected JComboBox m_FilesComboBox = null;
    protected ILScriptUserSelectionDialog m_dlgParent = null;

    /**
    * Constructor
    */
    public ILScriptOptionPanel(ILScriptUserSelectionDialog dlgParent) {
        this(dlgParent, new BorderLayout());
    }

    /**
     * Constructor that sets the layout manager used for this panel
     *
     * @param layout the layout manager
     */
    public ILScriptOptionPanel(ILScriptUserSelectionDialog dlgParent, LayoutManager layout) {
        super(layout);

        m_dlgParent = dlgParent;
        // This runs inside the superclass constructor, before subclass fields are set. So an
        // override of getFileExtension() must not depend on instance state; returning a constant
        // is enough.
        if (null != getFileExtension()) {
            createFileComboBox();
        }
    }

    /**
     * Remove the extension from the filename string.
     *
     * @param strFileName String the file name
     * @return String the file name without the extension
     */
    protected static String cutExtension(String strFileName) {
        if (null != strFileName) {
            int index = strFileName.lastIndexOf('.'); // strip off the extension
            // Requiring index > 0 keeps names that start with a dot. Only the last extension is
            // removed: "a.b.class" becomes "a.b", and "Foo" stays "Foo".
            if (index > 0) {
                strFileName = strFileName.substring(0, index);
            }
        }
        return strFileName;
    }

    /**
     * Creates a combo box for file selection. This combo box allows to type in the file
     * name directly
     */
    protected void createFileComboBox() {
        m_FilesComboBox = new JComboBox();
        m_FilesComboBox.setEditable(true);
    }

    protected ILPanel createFileSelectionPanel(JComboBox combo) {
        ILPanel pnlFileSelect = new ILPanel(new BorderLayout());

        pnlFileSelect.setBorder(new EmptyBorder(5, 5, 5, 5));
        pnlFileSelect.add(BorderLayout.NORTH, new JLabel(ResourceManager.getString("scrptFileSelection")));
        pnlFileSelect.add(BorderLayout.SOUTH, combo);
        return pnlFileSelect;
    }

    /**
    * Checks, if a given file has a valid file extension
    * This is needed so that the file combo box is filled with valid files only
    *
    * @param dir File the directory
    * @param strFileName String the file name
    * @return boolean true for a valid name of false otherwise
    */
    public boolean accept(File dir, String strFileName) {
        String fileExtension = getFileExtension();

        if (null == fileExtension) {
            return false;
        } else {
            // The match is case-sensitive and the directory is not looked at. A name equal to the
            // extension itself is accepted too.
            if (strFileName.endsWith(fileExtension)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
    * Gets the file extension used to fill the files combo box.
    * Returns null by default, in which case no files combo box is created.
    */
    protected String getFileExtension() {
        return null;
    }

    /**
     * Gets the directory whose files are listed in the combo box.
     * Returns null by default.
     */
    protected File getSourceDir() {
        return null;
    }

    /**
     * Stores the selected file, in case the category changes.
     */
    protected void saveLastSelection() {
        // The name is stored without its extension so that updateAvailableFiles can add the
        // extension of whichever panel refreshes next. The field is static and shared by all
        // option panels.
        s_strLastSelection = cutExtension(getSelectedFile());
    }

    /**
     * Updates the files in the combo box.
     * The current content is saved and set again after the update
     *
     */
    public void updateAvailableFiles() {
        File sourceDir = getSourceDir();

        // If the directory is missing, the combo box and any saved selection are left unchanged.
        if (null != sourceDir && sourceDir.isDirectory()) {
            updateAvailableFiles(sourceDir);
        }
    }

    /**
     * Updates the files in the combo box.
     * The current content is saved and set again after the update
     */
    private void updateAvailableFiles(File lib) {
        if (null != m_FilesComboBox) {
            // A saved selection takes priority over whatever the combo box currently shows.
            String strSelectedByUser = s_strLastSelection;

            if (null != strSelectedByUser) {
                strSelectedByUser += getFileExtension();
            }

            // Remove all files and entries from the combo box.
            if (m_FilesComboBox.getItemCount() > 0) {
                // If there is no user selection, preserve the current content of the combo box.
                // In this case, we handle at as if the user has selected this file.
                if (null == strSelectedByUser) {
                    strSelectedByUser = (String) m_FilesComboBox.getSelectedItem();
                }
                m_FilesComboBox.removeAllItems();
                // Clears the editable text field, which removeAllItems does not reset.
                m_FilesComboBox.setSelectedItem(""); // just in case something is selected.
            }

            // Only names that pass accept() are listed. list() returns null if the directory
            // cannot be read, and the combo box then stays empty.
            String[] files = lib.list(this);
            if (null != files) {
                for (int i = 0; i < files.length; i++) {
                    m_FilesComboBox.addItem(files[i]);
                    // Only an exact match is selected. If the remembered file no longer exists,
                    // nothing is selected.
                    if (files[i].equals(strSelectedByUser)) {
                        m_FilesComboBox.setSelectedItem(strSelectedByUser);
                    }
                }
            }
            // The saved selection is used once. Later updates fall back to the current content of
            // the combo box.
            s_strLastSelection = null;
        }
    }

    // File selection
    /**
    * Gets the selected file name.
    */
    protected String getSelectedFile() {
        // This is only valid on panels with a file extension; otherwise the combo box is null.
        return (String) m_FilesComboBox.getSelectedItem();
    }

    protected void setSelectedFile(String file) {
        m_FilesComboBox.setSelectedItem(file);
    }

    protected void showErrorMessage(String errorMessage) {
        m_dlgParent.showErrorMessage(errorMessage);
    }

    protected void showErrorMessage(Exception ex) {
        showErrorMessage(ex.getMessage());
    }

    protected void showNoSelectedFileMessage() {
        m_dlgParent.showErrorMessage(ResourceManager.getString("scrptNoFileSelected"), ResourceManager.getString("lblError"));
    }

    protected void showSourceDoesNotExistMessage() {
        m_dlgParent.showErrorMessage(ResourceManager.getString("scrptFileNotFound"), ResourceManager.getString("lblError"));
    }

    protected void showNoPathAllowed() {
        m_dlgParent.showErrorMessage(ResourceManager.getString("scrptPathNotAllowed"), ResourceManager.getString("lblError"));
    }
}
