package com.lorlevik.intralink.client.component;

import com.lorlevik.intralink.component.ILAbstractReference;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ILAuditTrail;

import java.io.File;
import java.io.IOException;

/**
 * Reference to a command file; its signature is the ".cm" extension.
 */
public class ILCommandReference extends ILAbstractReference {

    /**
     * file extension
     */
    public static final String strFileExt = ".cm";

    /**
     * Commands sub-dirrectory name in the "user.data" folder
     */
    public static final String strComDir = "start";

    /**
     * Contains path to the Commands folder
     */
    public static String m_strCommandsFolder = null;

    /**
     * constructor parameterized by name and path
     */
    public ILCommandReference(String strName, String strFullPath) {
        super(strName, strFullPath);
    }

    /**
     * constructor parameterized by String
     */
    public ILCommandReference(String strName) throws IOException {
        super(strName);
    }

    /**
     * constructor parameterized by File
     */
    public ILCommandReference(File file) throws IOException {
        super(file);
    }

    /**
     * return Object signature
     */
    public String getSignature() {
        return strFileExt;
    }

    /**
     * Returns path to the commands folder
     */
    public static String getCommandsFolder() {
        // Computed once and cached; later calls return the same path even if the folder is removed
        // afterwards.
        if (m_strCommandsFolder == null) {
            try {
                // Builds appDir/user.data/start using the platform separator.
                m_strCommandsFolder = Application.appDir();
                m_strCommandsFolder += File.separatorChar;
                m_strCommandsFolder += "user.data";
                m_strCommandsFolder += File.separatorChar;
                m_strCommandsFolder += strComDir;

                File file = new File(m_strCommandsFolder);
                // Creates the folder and any missing parents; if that fails, the path is dropped
                // and the fallback below applies.
                if (!file.exists())
                    if (!file.mkdirs())
                        m_strCommandsFolder = null;
            } catch (ILAppException ex) {
                // If appDir throws, nothing was assigned, so the path stays null and falls back to
                // the user's home.
                ILAuditTrail.postGlobalMessage(ex.getMessage());
            }
            // If user.home is also unset, the field stays null and the lookup is retried on the
            // next call.
            if (m_strCommandsFolder == null)
                m_strCommandsFolder = System.getProperty("user.home");
        }
        return m_strCommandsFolder;
    }

    /**
     * check if file name is valid
     */
    public static boolean isFileNameValid(String strName) {
        return isFileNameValid(strName, strFileExt);
    }

    /***************************************************************
     * return String representation of this object
     */
    public String toString() {
        return m_strName;
    }
}
