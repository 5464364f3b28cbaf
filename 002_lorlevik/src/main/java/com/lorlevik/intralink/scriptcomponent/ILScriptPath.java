package com.lorlevik.intralink.scriptcomponent;

import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.PreferenceManager;
import com.lorlevik.intralink.util.ResourceManager;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * This class cares for storing and retrieving of various pathes required by different parts of the
 * record playback component.
 */
public final class ILScriptPath {
    private static final String ROOT_KEY = "root";
    private static final String SOURCE_PATH = "source";
    private static final String LIB_PATH = "lib";
    private static final String CUSTOM_PATH = "custom";
    private static final String HTML_PATH = "html";
    private static final String CS_PATH = "CS";
    private static final String WS_PATH = "WS";
    private static String m_szRoot = null;
    private static String m_szRoot_prev = null;
    private static String m_szRoot_Init = null;

    private static String m_szSource_prev = null;
    private static String m_szLib_prev = null;
    private static String m_szHtml_prev = null;
    private static String m_szMenu_prev = null;
    private static String m_szCsMenu_prev = null;
    private static String m_szWsMenu_prev = null;

    private ILScriptPath() {
        // Nothing to do for this helper class
    }

    /**
     * Gets the path where the recorder and the player store and look for their
     * script information. This path always ends with the file separator and points
     * to the directory "user.data" below the user root path (by default the user's home).
     *
     * @return String the path to the script data used by this application
     */
    static public String getRootPath() {
        // The root is computed lazily. It is null before first use and again after
        // initUserRootPath().
        if (null == m_szRoot) {
            refresh();
        }
        return m_szRoot;
    }

    static public String getSourcePath() {
        return getRootPath() + SOURCE_PATH + File.separatorChar;
    }

    static public String getLibPath() {
        return getRootPath() + LIB_PATH + File.separatorChar;
    }

    static private String getNextFileName(int iNo, String szExt) {
        String szPath = getReportAdapterPath();
        String szNewPath = new String(szPath+"Graph");
        szNewPath += Integer.toString(iNo) + szExt;
        return szNewPath;
    }

    static public File getFile(String szExt) throws IOException {
        String szFile = getNextFileName(0, szExt);
        File file = null;
        int i = 1;

        file = new File(szFile);
        // Candidate names are Graph0, Graph1, and so on in the html directory; the first one that
        // does not exist is returned. The file itself is not created here.
        while(file.exists()) {
            szFile = getNextFileName(i++, szExt);
            file = new File(szFile);
            // Numbers 0 through Integer.MAX_VALUE - 1 are tried before giving up.
            if(i >= Integer.MAX_VALUE) {
                throw new IOException(ResourceManager.getString("msgPleaseDeleteOldBMPFiles"));
            }
        }

        return file;
    }

    static public String getReportAdapterPath() {
        return getRootPath() + HTML_PATH + File.separatorChar;
    }

    static public String getCustomMenuPath() {
        return getRootPath() + CUSTOM_PATH + File.separatorChar;
    }

    static public String getCsMenuPath() {
        return getCustomMenuPath() + CS_PATH + File.separatorChar;
    }

    static public String getWsMenuPath() {
        return getCustomMenuPath() + WS_PATH + File.separatorChar;
    }

    static public boolean isThisMenuPathExcluded(String szKey) {
        // A null key counts as excluded. The CS and WS checks ignore case.
        if(szKey == null) {
            return true;
        } else if(szKey.equalsIgnoreCase(CS_PATH)) {
            return true;
        } else if(szKey.equalsIgnoreCase(WS_PATH)) {
            return true;
        } else {
            return false;
        }
    }

    static private void refresh() {
        String szRoot = m_szRoot_prev;
        if (null == szRoot) {
            // The user's home directory is used when no user root is set.
            szRoot = System.getProperty("user.home");
        }
        // Append the data storage directory
        m_szRoot = szRoot + File.separatorChar + "user.data";

        // The directory is created before the separator is appended. Every getter builds on
        // m_szRoot ending with a separator. For example, home "/home/u" gives
        // "/home/u/user.data/", and the source path is "/home/u/user.data/source/".
        createIfNotExists(m_szRoot);
        m_szRoot += File.separatorChar;

        // Each directory is touched on disk only when its path differs from the last one created.
        // A failure stores null, so the next refresh tries again.
        m_szSource_prev = createIfNotCreatedYet(getSourcePath(), m_szSource_prev);
        m_szLib_prev = createIfNotCreatedYet(getLibPath(), m_szLib_prev);
        m_szHtml_prev = createIfNotCreatedYet(getReportAdapterPath(), m_szHtml_prev);
        m_szMenu_prev = createIfNotCreatedYet(getCustomMenuPath(), m_szMenu_prev);
        m_szCsMenu_prev = createIfNotCreatedYet(getCsMenuPath(), m_szCsMenu_prev);
        m_szWsMenu_prev = createIfNotCreatedYet(getWsMenuPath(), m_szWsMenu_prev);
    }

    /**
     * Create a valid directory if it doesn't exist
     */
    static public boolean createIfNotExists(String szDir) {
        boolean bOK = false;
        if (null != szDir && szDir.length() > 0) {
            File dir = new File(szDir);
            if (!dir.exists()) {
                // Delimiters are returned as tokens, so the prefix grows one level at a time. For
                // example, "/a/b" yields "/", "/a", "/a/", "/a/b".
                StringTokenizer tok = new StringTokenizer(szDir, File.separator, true);
                int iParts = tok.countTokens();
                // A path with no platform separator is split on '/' instead, so forward-slash
                // paths are also built level by level.
                if (iParts == 1 && szDir.length() > 1) {
                    tok = new StringTokenizer(szDir, "/", true);
                    iParts = tok.countTokens();
                }
                if (iParts > 1) {
                    String szPrefix = "";
                    for (int i = 0; i < iParts; i++) {
                        szPrefix = szPrefix + tok.nextToken();
                        dir = new File(szPrefix);
                        if (!dir.exists()) {
                            // The method stops at the first level that cannot be created.
                            if (!dir.mkdirs()) {
                                return false;
                            }
                        }
                    }
                    bOK = true;
                } else {
                    bOK = dir.mkdirs();
                }
            } else {
                bOK = true;
            }
        }
        return bOK;
    }

    public static void initUserRootPath(String initPath) {
        // Only the first path given is kept. storeUserRootPath(null) falls back to it.
        if (m_szRoot_Init == null) {
            m_szRoot_Init = initPath;
        }

        // Read the path to user data which should be used. Consider the case that the user wanted to override
        // the default setting

        m_szRoot_prev = PreferenceManager.getProperty(ilScriptPathClass == null ? (ilScriptPathClass =
            loadClass("com.lorlevik.intralink.scriptcomponent.ILScriptPath")) : ilScriptPathClass, ROOT_KEY, initPath);
        // Resetting the root makes the next getRootPath() refresh against the new root.
        m_szRoot = null;
    }

    static public String getUserRootPath() {
        return m_szRoot_prev;
    }

    static public String getUserInitRootPath() {
        return m_szRoot_Init;
    }

    static public String getStoredUserRootPath() {
        // This returns null when no root is stored.
        return PreferenceManager.getProperty(ilScriptPathClass == null ? (ilScriptPathClass =
            loadClass("com.lorlevik.intralink.scriptcomponent.ILScriptPath")) : ilScriptPathClass, ROOT_KEY, null);
    }

    static public void storeUserRootPath(String szPath) {
        PreferenceManager.putProperty(ilScriptPathClass == null ? (ilScriptPathClass =
            loadClass("com.lorlevik.intralink.scriptcomponent.ILScriptPath")) : ilScriptPathClass, ROOT_KEY, szPath);

        // A null path resets the root to the initial path.
        if (szPath == null) {
            szPath = m_szRoot_Init;
        }
        initUserRootPath(szPath);
        refresh();
    }

    static private String createIfNotCreatedYet(String szNew, String szOld) {
        // szNew must not be null. A null szOld always triggers creation.
        if (false == szNew.equals(szOld)) {
            if (createIfNotExists(szNew)) {
                szOld = szNew;
            } else {
                ILAuditTrail.postGlobalError("Unable to create directory: " + szNew);
                szOld = null;
            }
        }
        return szOld;
    }

    /**
     * Checks if a file separator char is at the end of the string. If not it will
     * be added. Specially usefull when using strings as directory paths.
     * @param path The string to proof for the file separator
     * @return a valid conform string
     */
    static public String addFileSeparatorChar(String path) {
        // A separator is added unless the path already ends with one. "C:\data" becomes
        // "C:\data\", and "data" and "/data" also get a trailing separator. On a backslash
        // platform, "a/b" becomes "a/b\".
        if (null != path && path.length() > 0) {
            int lastIndex = path.lastIndexOf(File.separatorChar);
            if (lastIndex >= 0) {
                if (path.length() != (lastIndex + 1)) {
                    path += File.separatorChar;
                }
            } else {
                lastIndex = path.lastIndexOf('/');
                if (path.length() != (lastIndex + 1)) {
                    path += File.separatorChar;
                }
            }
        }
        return path;
    }

    static Class loadClass(String cname) {
        try {
            // A missing class becomes an Error. The result is cached in ilScriptPathClass as the
            // preference key.
            return (Class.forName(cname));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class ilScriptPathClass;
}
