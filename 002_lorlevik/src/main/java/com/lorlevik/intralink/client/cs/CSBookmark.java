/*
 * Bookmark reference that packs a node type and key into its key name as "type/key", split at the
 * first '/'. The static helpers pass the ".bm" extension to the superclass's file-name routines.
 */
package com.lorlevik.intralink.client.cs;

import com.lorlevik.intralink.component.ILAbstractReference;

import java.io.File;
import java.io.IOException;

/**
 * This class <b>CSBookmark</b> represents a bookmark stored in a ".bm" file.
 * Its key name has the form "type/key".
 */
public class CSBookmark extends ILAbstractReference {
    public static final String strFileExt = ".bm";
	
    public CSBookmark(String strBookmarkPath, String strKey) {
        super(strBookmarkPath, strKey);
    }
	
    public CSBookmark(String strFilePath) throws IOException {
        super(strFilePath);
    }

    public CSBookmark(File fBookmark) throws IOException {
        super(fBookmark);
    }
       
    public String getType() {
        // For "Folder/a/b" the first '/' is at index 6, so the type is "Folder" and the key is
        // "a/b". With no '/', indexOf gives -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        int nIdx = m_strKeyName.indexOf('/');
		
        return m_strKeyName.substring(0, nIdx);
    }
	
    public String getKey() {
        int nIdx = m_strKeyName.indexOf('/');
		
        // With no '/', nIdx + 1 is 0, so the whole key name is returned.
        return m_strKeyName.substring(nIdx + 1);
    }
	
    public static String getName(String strFilePath) {
        return extractName(strFilePath, strFileExt);
    }

    public static boolean isFileNameValid(String strFileName) {
        return isFileNameValid(strFileName, strFileExt);
    }

    //Bookmark Extension ".bm"	
    public String getSignature() {
        return strFileExt;
    }
}
