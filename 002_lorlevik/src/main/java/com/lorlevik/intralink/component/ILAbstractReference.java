package com.lorlevik.intralink.component;

import com.lorlevik.intralink.util.ResourceManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * ILAbstractReference
 * Parent class for calling an object by key and storing the reference
 * in a file.
 */
public abstract class ILAbstractReference
{
    protected String m_strKeyName = null;
    protected String m_strName = null;
    
    public ILAbstractReference (String name, String keyName)
    {
    	m_strKeyName = keyName;
    	m_strName = name;
    }
    
    /**
     * Creates an object loading the data from the file specified
     * by parameters.
     * @param sFileName name of the file to load (absolute path)
     */
    public ILAbstractReference (String sFileName)
    	throws IOException
    {
    	// load() calls the abstract getSignature() from this constructor, so a subclass override
    	// runs before the subclass's fields are initialised.
    	load (sFileName);
    }

    /**
     * Creates an object loading the data from the file specified
     * by parameters.
     * @param file the file that contains the data
     */
    public ILAbstractReference (File file)
    	throws IOException
    {
    	load (file);
    }
    
    /**
     * Returns the signature of the reference.
     * It must be overriden by classes derived.
     */
    public abstract String getSignature ();
    
    /**
     * Get the name for this reference.
     */
    
    public String getName()
    {
    	return m_strName;
    }
    
    /**
     * Set the name for this reference.
     */
    
    public void setName(String name)
    {
    	m_strName = name;
    }
    
    /**
     * Get the key name of the refered object.
     */

    public String getKeyName()
    {
    	return m_strKeyName;
    }
    
    /**
     * Static method to extract the name from the file name,
     * which is cut at the last '.' and starts at the last
     * file separator.
     */
     public static String extractName (String strPath)
     {
         int iEndName = strPath.lastIndexOf("."),
             iIndex;
         
         if ( iEndName < 0 )
         {
             iEndName = strPath.length();
         }

         // we take a name without backslash.
         iIndex = strPath.lastIndexOf (File.separator) + 1;
         
         // Falling back to 0 keeps the substring start from passing its end.
         if ( iIndex > iEndName )
         {
             iIndex = 0;
         }
         
         return strPath.substring (iIndex, iEndName);
     }

    /**
     * extract the name. Return null if
     * the the suffix doesn't match.
     */
     public static String extractName (String strPath,
     											  String strSuffix)
     {
		String  strName = null;
         int iEndName = strPath.lastIndexOf(strSuffix),
             iIndex;
         
         // The suffix must end the path, and at least one character must precede it.
         if ( iEndName > 0 && (strSuffix.length() + iEndName) == strPath.length() )
         {
	         // we take a name without backslash.
	         iIndex = strPath.lastIndexOf (File.separator) + 1;
	         
	         if ( iIndex > iEndName )
	         {
	             iIndex = 0;
	         }
	         
	         strName = strPath.substring (iIndex, iEndName);
         }
         
         return strName;
     }

	/**
	 * @return true if the file name is valid with a certain
	 * 				suffix.
	 */
	public static boolean isFileNameValid (
								String sFileName,
								String sSuffix)
	{
		// checking the file name first
		int iEndName = sFileName.lastIndexOf(sSuffix);
		
		return (iEndName + sSuffix.length () == sFileName.length ());
	}


    /**
     * Load data into this object from the given file.
     * @param file the file from which to load the data
     */
    public void load (File file)
    	throws IOException
    {
    	BufferedReader br;
    	String         strLine,
    	                strSig = getSignature ();
        
		br = new BufferedReader (new FileReader (file));
		
        try
        {
        strLine = br.readLine ();
        if ( strLine != null && strLine.equals (strSig) )
	    {	                
	        m_strKeyName = br.readLine ();
	        
	        strLine = file.getName ();
	        int iIndex = strLine.lastIndexOf ('.');
	        // iIndex > 0 keeps a name that begins with its only dot whole. For example,
	        // "report.txt" gives "report".
	        m_strName = (iIndex > 0) ? strLine.substring (0, iIndex) : strLine;
	        br.close ();
	    }
	    else
	    {
	        throw new IOException (ResourceManager.getString("errInvalidData")
	        							  + ": " + file.getPath ());
	    }
        }
        finally
        {
            br.close ();
        }
    }
    
    /**
     * Load data into this object from the file specified by parameters.
     * @param sFileName name of the file to load (absolute path)
     */
    public void load (String sFileName)
    	throws IOException
    {
    	load (new File (sFileName));
    }
    
    /**
     * Write the data to the given file.
     * @param sDir name of the directory
     */
    public void save (String sDir)
    	throws IOException
    {
    	save (sDir, null);
    }
    
    
    /**
     * Writes the data to the given file.
     * @param sDir name of the directory
     * @param filterFile filter to use
     */
    public void save (String sDir, FileFilter filterFile)
    	throws IOException
    {
        PrintWriter writer;
        File        fileRef;
        boolean     isValid = true;

        String strSig = getSignature ();
        
        // The signature also serves as the file suffix. Name "A" with signature "S" writes the
        // file "AS", containing "S" and then the key name.
        fileRef = new File (sDir, m_strName + strSig);
        // A file rejected by the filter is skipped silently, without an exception.
        if ( filterFile != null  && !filterFile.accept (fileRef) )
        {
            isValid = false;
        }
        
        if ( isValid )
        {
            // FileWriter replaces any existing file of that name.
            writer = new PrintWriter (new FileWriter (fileRef));
            writer.println (strSig);
            writer.println (m_strKeyName);
            writer.close ();
            if ( writer.checkError () )
            {
                throw new IOException (fileRef.getPath ());
            }
        }
    }
}
