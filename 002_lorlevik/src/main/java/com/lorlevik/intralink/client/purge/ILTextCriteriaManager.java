/*
 * Manages purge criteria kept as plain text in one PlainDocument, which is shared with the
 * PurgeTextCriteriaPanel it creates and also written into reports. Text comes in from a chosen
 * file, from a script path or string, or from a selected PurgeCriteria, and goes out to a chosen
 * or scripted file. The last imported file is remembered so that updatePurgeCriteria can load it
 * into a PurgeCriteria, and setSource forgets it. The import and export actions call onImport and
 * onExport, which show I/O errors as a message, while the script methods rethrow them as
 * ILScriptException.
 */
package com.lorlevik.intralink.client.purge;

import com.lorlevik.intralink.component.ILFileChooser;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.PurgeCriteria;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** Purge client event manager for text criteria files
 **/
public class ILTextCriteriaManager extends ILLocalPurgeEventManager {
    /**
     * Holds the criteria text; edits made in the text panel land here because the panel is given
     * this instance.
     */
    protected PlainDocument m_docText;
    /**
     * Last imported file. It is null when nothing has been imported since construction, setSource
     * or clearImportFile.
     */
    protected File m_fileImport;

    public ILTextCriteriaManager(String name, ILEventManager em) {
        super(name, em);
        addActions();
        m_docText = new PlainDocument();
        m_fileImport = null;
    }

    protected void writeCommonToReportAdapter(ILReportAdapter repAdapter)
            throws ILAppException, IOException {
        if (m_docText != null) {
            // Writes a separator line, then the text under the text tab's label key.
            repAdapter.writeHtmlLine();
            repAdapter.writePlainDocumentToHtml(
                    "lblPurgeTextTabName", m_docText); //$NON-NLS-1$
        }
    }

    protected void addActions() {
        m_acm.addAction(new icImportAction(this));
        m_acm.addAction(new icExportAction(this));
    }

    /**
     * Replaces the whole text. The offsets stay within 0 to the length, so the swallowed
     * BadLocationException is not expected.
     */
    protected void setPurgeText(String sPurge) {
        int len = m_docText.getLength();
        try {
            if (len > 0) {
                m_docText.remove(0, len);
            }
            m_docText.insertString(0, sPurge, null);
        } catch (BadLocationException ble) {
        }
    }

    /**
     * Returns an empty string when the document is empty.
     */
    protected String getPurgeText() {
        String purgeText = ""; //$NON-NLS-1$
        int len = m_docText.getLength();
        if (len > 0) {
            try {
                purgeText = m_docText.getText(0, len);
            } catch (BadLocationException e) {
            }
        }
        return purgeText;
    }

    protected PurgeAbstractBasePanel createCriteriaPanel() {
        // The panel shares m_docText, and its name is set to the localized tab label.
        PurgeAbstractBasePanel txtCriteria = new PurgeTextCriteriaPanel(
                getMaster().getWindow(),
                m_acm,
                m_docText);
        txtCriteria.setName(ResourceManager.getString("lblPurgeTextTabName")); //$NON-NLS-1$
        return txtCriteria;
    }

    public void clearImportFile() {
        m_fileImport = null;
    }

    /**
     * Put the text of the given purge criteria into the local purge text
     * document. The document is cleared if the provided criteria is null.
     * @param purgeCriteria purge criteria containing the text
     * @return always true
     */
    public boolean setSource(PurgeCriteria purgeCriteria) {
        setPurgeText(purgeCriteria != null ? purgeCriteria.getConfigText() : ""); //$NON-NLS-1$
        // Forgets the imported file, so updatePurgeCriteria does not load it into the criteria
        // chosen afterwards.
        m_fileImport = null;

        return true;
    }

    /**
     * Load the imported purge file into the given purge criteria. If no purge
     * was imported, nothing is done and false is returned.
     * @param purgeCriteria purge criteria to initialize
     * @throws ILAppException application error
     * @throws NumberFormatException error parsing integer values
     * @return boolean("true") True if successful; false otherwise
     */
    public boolean updatePurgeCriteria(PurgeCriteria purgeCriteria)
            throws ILAppException, NumberFormatException {
        // Loads from the file on disk by its path, not from the document text, and only when both
        // a file and criteria exist.
        boolean bSuccess = (m_fileImport != null) && (purgeCriteria != null);

        if (bSuccess) {
            purgeCriteria.load(m_fileImport.getPath());
        }
        return bSuccess;
    }

    /**
     * Returns null if the dialog is cancelled; execImportCriteria and execExportCriteria then do
     * nothing.
     */
    protected File getImportFile() {
        File selectedFile = null;
        ILFileChooser jfc = new ILFileChooser();
        if (JFileChooser.APPROVE_OPTION == jfc.showOpenDialog(getPanel())) {
            selectedFile = jfc.getSelectedFile();
        }
        return selectedFile;
    }

    protected File getExportFile() {
        File selectedFile = null;
        ILFileChooser jfc = new ILFileChooser();
        if (JFileChooser.APPROVE_OPTION == jfc.showSaveDialog(getPanel())) {
            selectedFile = jfc.getSelectedFile();
        }
        return selectedFile;
    }

    protected void execImportCriteria(File file, boolean bFireEvent)
            throws IOException {
        // A null or missing file is skipped without an error.
        if (file != null && file.exists()) {
            char[] cbuf = new char[(int)file.length()];
            FileReader fr = new FileReader(file);
            // the file length is in bytes, so fewer chars may be read
            int iRead = 0;
            int n;
            try {
                // The loop stops when the buffer is full or when read returns -1 at end of file.
                // Under UTF-8, a 10-byte file holding four ASCII chars and two 3-byte chars
                // decodes to 6 chars, so iRead ends at 6 and only those chars are kept.
                while (iRead < cbuf.length
                        && (n = fr.read(cbuf, iRead, cbuf.length - iRead)) > 0) {
                    iRead += n;
                }
            } finally {
                fr.close();
            }
            setPurgeText(new String(cbuf, 0, iRead));
            // The file is recorded after the text is set, so updatePurgeCriteria loads this same
            // file.
            m_fileImport = file;
            criteriaModified();

            // setPurgeCriteria passes false, so only imports from a real file raise the
            // importPurgeCriteria event with the path.
            if (bFireEvent) {
                Object[] args = new Object[] {file.getPath()};
                eventPerformed(
                        new ILEvent("importPurgeCriteria", args, this)); //$NON-NLS-1$
            }
        }
    }

    /**
     * Writes the document text in the platform default charset and closes the writer even if the
     * write fails. It then raises exportPurgeCriteria with the path. A null file is skipped.
     */
    protected void execExportCriteria(File file) throws IOException {
        if (file != null) {
            String sText = getPurgeText();
            FileWriter fw = new FileWriter(file);
            try {
                fw.write(sText);
            } finally {
                fw.close();
            }

            Object[] args = new Object[] {file.getPath()};
            eventPerformed(new ILEvent("exportPurgeCriteria", args, this)); //$NON-NLS-1$
        }
    }

    /**
     * Script entry point; an I/O failure becomes an ILScriptException that carries only the
     * message.
     */
    public void importPurgeCriteria(String sFile) throws ILScriptException {
        File file = new File(sFile);
        try {
            execImportCriteria(file, true);
        } catch (IOException e) {
            throw new ILScriptException(e.getMessage());
        }
    }

    public void exportPurgeCriteria(String sFile) throws ILScriptException {
        File file = new File(sFile);
        try {
            execExportCriteria(file);
        } catch (IOException e) {
            throw new ILScriptException(e.getMessage());
        }
    }

    public void setPurgeCriteria(String sCriteria) throws ILScriptException {
        try {
            // The string goes through a temporary file so that the normal import path applies and
            // m_fileImport points at a file updatePurgeCriteria can load. The file is deleted when
            // the JVM exits.
            File file = File.createTempFile("purge", null); //$NON-NLS-1$
            file.deleteOnExit();

            FileWriter fw = new FileWriter(file);
            try {
                fw.write(sCriteria);
            } finally {
                fw.close();
            }
            execImportCriteria(file, false);
        } catch (IOException e) {
            throw new ILScriptException(e.getMessage());
        }
    }

    /**
     * UI handler: errors are shown to the user rather than thrown.
     */
    protected void onImport() {
        try {
            execImportCriteria(getImportFile(), true);
        } catch (IOException e) {
            showErrorMessage(e);
        }
    }

    protected void onExport() {
        try {
            execExportCriteria(getExportFile());
        } catch (IOException e) {
            showErrorMessage(e);
        }
    }

    /**
     * Action named "import" that calls onImport on its manager; addActions registers it.
     */
    static class icImportAction extends ILAction {
        private final ILTextCriteriaManager manager;

        icImportAction(ILTextCriteriaManager manager) {
            super("import"); //$NON-NLS-1$
            this.manager = manager;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            manager.onImport();
        }
    }

    /**
     * Action named "export" that calls onExport on its manager.
     */
    static class icExportAction extends ILAction {
        private final ILTextCriteriaManager manager;

        icExportAction(ILTextCriteriaManager manager) {
            super("export"); //$NON-NLS-1$
            this.manager = manager;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            manager.onExport();
        }
    }
}
