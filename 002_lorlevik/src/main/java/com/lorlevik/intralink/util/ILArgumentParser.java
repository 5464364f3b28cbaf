package com.lorlevik.intralink.util;

import java.util.Hashtable;

/**
 * Parses a list of arguments into keys and their values.
 */
public class ILArgumentParser
{
	/** specifies a character which defines the beginning of a key */
	protected char m_KeyIdentifier = '-';
	/** user setting, defines incoming arguments */
	protected Hashtable m_Arguments = new Hashtable();
	
	/**
	 * Constructor with arguments.
	 * @param identifier The character which identifies the beginning of a key.
	 * @param args A list of Strings which contains the arguments to parse.
	 */
	public ILArgumentParser( char identifier,  String[] args )
	{
		// The identifier must be set before storeArguments runs, because every token is tested
		// against it.
		m_KeyIdentifier = identifier;
	
		// Null args leave the table empty.
		if( null != args )
			storeArguments(args);
	}
	
	/**
	 * Scans through the arguments and stores them
	 * @param args A list of strings
	 */
	public void storeArguments( String[] args )
	{
		// Replaces any earlier result. A token starting with the identifier is a key; the next
		// non-key token is its value. For example, {"-a","x","-b","-c","y","z"} gives -a=x, -b="",
		// -c=y, and drops z. A null element throws NullPointerException.
		String key = null;

		m_Arguments.clear();

			// iterate through all elements
		for( int i=0; i<args.length; i++ )
		{
			// get the current key
			String currentKey = args[i];

				// if the current string is not empty
				// and the first character matches the key identifier
				// this is the beginning of a key field
			if(	(	( currentKey.length() > 0 )&&
				( currentKey.charAt(0) == m_KeyIdentifier ) ) )
			{
					// if a previous key exists, store it with an empty value
				if( null != key )
					putKeyAndValues(key,null);

					// continue on and collect the value
				key = currentKey;

			}// end-if: (if this is a key

			else	// valid key value pair has been found
				// 'key' value
			if( null != key )	// valid key has been found in the last pass
			{
					// store the KEY value pair
				putKeyAndValues( key,currentKey);
				// no key exists
				key = null;
			}			
 				
		}// end-for: ( iteration through all arguments )

		// A key left pending at the end gets an empty value.
		if( null != key )
			putKeyAndValues(key,null);
	
	}// end-method: storeArguments( String[] args )
	
	
	/**
	 *  puts a key and its value into the Hashtable
	 */
	protected void putKeyAndValues( String key, String value )//
	{
		// Keys are stored lowercase with the identifier kept. The first occurrence wins, so "-A 1
		// -a 2" keeps 1.
		String lowerCaseKey = key.toLowerCase();
			// skip duplicate keys
		if( m_Arguments.containsKey(lowerCaseKey) )
			return;
	
		m_Arguments.put( lowerCaseKey, value == null? "" : value );
	
	}// end-protected void putKeyAndValues( String key, String value )

	
	
	/**
	 * Returns the value stored for the key.
	 */
	public String getValue( String key )
	{
		// The lookup is exact, so pass the lowercase key including the identifier, for example
		// "-a". An unknown key gives null, and a key given without a value gives "".
		return (String)m_Arguments.get(key);
	}
	
	/**
	 * Returns whether the key was given.
	 */
	public boolean containsKey( String key )
	{
	 return m_Arguments.containsKey( key );
	}
	
}
