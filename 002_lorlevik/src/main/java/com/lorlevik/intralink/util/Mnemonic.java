package com.lorlevik.intralink.util;

/**
* Class interprets a display string with embedded &'s (works the same as 
* Java/Windows mnemonics in menu's -- like "&Open Assembly").  
* This code works the same way with it.
*/
public class Mnemonic
{
	/**
	 * Only the first single '&' picks the key, but every single '&' is removed from the display
	 * string. For "&a&b" the key is 'A' and the display is "ab".
	 */
	protected String m_strMnemonic;
	protected char m_cMnemonic;
	protected String m_strDisplay;
	
	protected final char ESCAPE_CHAR = '&';

	private static Mnemonic s_instance = new Mnemonic();
	
	/**
	 * All callers share this one instance, so each setMnemonic overwrites the key and display
	 * string the others read.
	 */
	public static synchronized Mnemonic getInstance()
	{
		return s_instance;
	}
	
	private Mnemonic()
	{
	}

    public java.lang.String getMnemonic()
    {
		return m_strMnemonic;
	}
	
    /**
     * The input must be non-null, since parsing calls length() on it.
     */
    public void setMnemonic(String i_strMnemonic)
    {
		m_strMnemonic = i_strMnemonic;
		m_strDisplay = i_strMnemonic;
		m_cMnemonic = '\0';
		
		parseMnemonic();
	}

	public char getMnemonicKey()
	{
		return m_cMnemonic;
	}
	
	public String getDisplayString()
	{
		return m_strDisplay;
	}

    /**
     * For "&&&Undo" the pair gives "&", the lone '&' is dropped, and the result is "&Undo". A
     * trailing lone '&' is dropped, so "A&" gives "A".
     */
    protected String cleanSequence( String str )
    {
		StringBuffer strbuf = new StringBuffer();
		int nCurr = 0;
		int nLength = str.length();
		int nLoc = str.indexOf(ESCAPE_CHAR);
		while(nLoc != -1)
		{
			// A set of two replaced with one.
			if((nLoc + 1) < nLength && str.charAt(nLoc + 1) == ESCAPE_CHAR)
			{
				strbuf.append(str.substring(nCurr, nLoc + 1));
			    nLoc += 2;
			}
			else
			{
				if(nCurr != nLoc)
					strbuf.append(str.substring(nCurr, nLoc));
				++ nLoc;
			}

			nCurr = nLoc;
			nLoc = str.indexOf(ESCAPE_CHAR, nLoc);
		}
		
		if(nCurr < nLength && nCurr != -1)
		{
			strbuf.append(str.substring(nCurr));
		}
		
		return strbuf.toString();
	}
	
	/**
	 * Returns the suggested mnemonic for a string.  
	 * The spec is this (requote is from my windows help):
	 * "... letter in your new menu item, choice, button, list, check box, 
	 *      or group box.  This letter -- called a mnemonic -- should appear 
	 *      last in the text and before the real caption of the control--as 
	 *      in this example: &Open Script.  
	 *      Use an ampersand (&&) to denote an accelerator. 
	 *      For example, use &&&U in menus to underline the U. 
	 *"
	 * @param str the string with embedded &'s
	 * @return the upper-cased mnemonic character, or '\0' if there is none
	 */
    protected char findMnemonicChar( String str )
    {
		char cMnemonic = '\0';
		
		int nLength = str.length();
		int nLoc = str.indexOf(ESCAPE_CHAR);
		// A '&' in the last position has no following character, so it yields no key.
		while(nLoc != -1 && nLoc < nLength - 1)
		{
			if (str.charAt(nLoc + 1) != ESCAPE_CHAR)
			{
				cMnemonic = str.charAt(nLoc + 1);
				break;
			}
			
			// Skips both characters of a "&&" pair so the second '&' is not read as a mnemonic
			// marker.
			nLoc += 2;
			nLoc = str.indexOf(ESCAPE_CHAR, nLoc);
		}
		
		// If no key is found, '\0' stays '\0'.
		cMnemonic = Character.toUpperCase(cMnemonic);

		return cMnemonic;
	}

	protected void parseMnemonic()
	{
		m_cMnemonic = findMnemonicChar(m_strMnemonic);
		m_strDisplay = cleanSequence(m_strMnemonic);
	}
	
	/**
	 * dumps the string and its display string and mnemonic key 
	 * to the audit trail.
	 */
	protected void dumpAndParseMnemonic( String m_strMnemonic )
	{
		char mnemonicChar = findMnemonicChar(m_strMnemonic);
		String strDisplay = cleanSequence(m_strMnemonic);

		ILAuditTrail.postGlobalMessage(
			new StringBuffer().append(m_strMnemonic).append(": ")
					.append(strDisplay).append(", Alt-").append(mnemonicChar).toString());
	}
}
