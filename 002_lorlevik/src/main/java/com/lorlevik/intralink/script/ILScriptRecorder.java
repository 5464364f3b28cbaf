package com.lorlevik.intralink.script;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.StringTokenizer;

/**
 * This class controls the recording of scripts. This is part of
 * the ILScriptManager and the main purpose is to shift recorder
 * control from the manager.
 */

public class ILScriptRecorder   { 

	/**
	 * After this many statements, the current runN method is closed and runN+1 is opened.
	 */
	final static int MAX_COUNT_OF_STRING_PER_A_FUNCTION = 300;

	/**
	 * Counts the runN methods opened so far, so the open one is always run(m_number_of_blocks-1).
	 */
	private int m_number_of_blocks = 1 ;		// used for sub-functions
	private int m_count_of_string  = 0;			// enclosing function calls
	private int m_count_of_steps   = 1;

	private boolean m_recording = false;		// yes or no
	private int m_freezeRecordingCounter = 0;
	protected String m_strFileName = null;
	protected PrintStream m_out = System.out; // output stream
	
	protected ILScriptInterface m_Interface = null; 	// my own interface
	protected ILScript m_Script = null;					// my associated script

	private static String s_version = null;

	/**
	 * The script must not be null. Its interface is fetched once, here.
	 */
	public ILScriptRecorder(ILScript script) {
		m_Script = script;
		m_Interface = m_Script.getScriptInterface();
	}
	
	protected boolean isRecording() { 
	    return m_recording; 
	}
	
	public void setOutputStream(PrintStream stream) {
	    m_out = stream; 
	}
	
	public static void setRecorderVersion(String version) {
	    s_version = version; 
	}
	
	/**
	  * setFileName
	  * appends ".java" if the name lacks it
	  */
	protected void setFileName(String name)
	{
		if (false == name.endsWith(".java"))
		{
			name = name + ".java"; 
		}
		m_strFileName = name;
	}
	
	public String getFileName()
	{
		return m_strFileName;
	}
 
//
// Recording section
//

	protected void record (String method, Object[] args) {
		// record the method to a logfile
		
		if ( isRecording() && !isRecordingFrozen() ) {
			
			// mark statements the interface does not accept
			if (false == m_Interface.verify(method, args))
			{
				// The invalid statement is still written after this marker.
				m_out.println ("// Error! Invalid statement:");
			}
			
			// Example: on the 301st call the count is 300 > 299, so run0 is closed, run1 is
			// opened, and the count restarts at 1.
			if (m_count_of_string > (MAX_COUNT_OF_STRING_PER_A_FUNCTION-1) ) { 
				m_count_of_string = 0;
				// last function terminates 
				m_out.println ("  } // End of run" + new Integer (m_number_of_blocks-1).toString());
				++m_number_of_blocks;
				m_out.println ("  private void run" + new Integer (m_number_of_blocks-1).toString() + " () throws Exception {");
			}
			
			++m_count_of_string;								
			m_out.print ("    IL.");
			m_out.print (method);
			m_out.print ("( ");
			printArgList(args);
			// Step numbers keep counting across blocks.
			m_out.println (" ); // recorded step: " + m_count_of_steps++);
		} // recording 
	}
	
	/**
	 * Used for elements inside arrays. Boxed numbers are written as constructor calls so the
	 * generated element is an Object. For example, Long 7 becomes "new java.lang.Long(7L)".
	 */
	private void printObjectArray( Object[] params )
	{
	    int length;

	    length = 0;
	    if ( params != null ) {
			length = params.length;
        }
	    for ( int i = 0; i < length; i++ ) {
	        if ( i > 0 ) {
				m_out.print(", ");
            }

	        Object param = params[i];
			
			if ( param instanceof String ) {
				printString((String)param);
			} else if ( param instanceof Float ) {
				m_out.print ("new java.lang.Float"+ "(");
				m_out.print (((Float)param).toString());
				m_out.print (")");
			} else if ( param instanceof Boolean ) {
				m_out.print ("new java.lang.Boolean"+ "(");
				m_out.print (((Boolean)param).toString());
				m_out.print (")");
			} else if ( param instanceof Integer ) {
				m_out.print ("new java.lang.Integer"+ "(");
				m_out.print (((Integer)param).toString());
				m_out.print (")");
			} else if ( param instanceof Long ) {
				m_out.print ("new java.lang.Long"+ "(");
				m_out.print (((Long)param).toString());
				m_out.print ("L)");
			} else if ( param instanceof Double ) {
				m_out.print ("new java.lang.Double"+ "(");
				m_out.print (((Double)param).toString());
				m_out.print (")");
			}  else if ( param instanceof java.util.Date ) {
				m_out.print ("new java.util.Date"+ "(");
				m_out.print (String.valueOf(((java.util.Date)param).getTime()));
				m_out.print ("L)");
			} else if ( param instanceof Object[] ) {
				m_out.print ("new Object[]{");
				printArgList((Object[])param);
	            m_out.print  (" }");
			} else  {
				m_out.print (param);
			}
	    }
	}
	
	/**
	 * Used for top-level arguments. Numbers and other values are written through toString, so
	 * Integer 5 prints as 5 and null prints as "null"; a Float, Byte or Short, or a Long beyond the
	 * int range, also gets the suffix or cast its literal needs. Nested arrays alternate between
	 * this method and printObjectArray.
	 */
	private void printArgList( Object[] params )
	{
	    int length;

	    length = 0;
	    if ( params != null ) {
			length = params.length;
        }
	    for ( int i = 0; i < length; i++ ) {
	        if ( i > 0 ) {
				m_out.print(", ");
            }

	        Object param = params[i];
			
			if ( param instanceof String ) {
				printString((String)param);
			} else if (param instanceof java.util.Date) {
				m_out.print ("new java.util.Date" + "(");
				m_out.print (String.valueOf(((java.util.Date)param).getTime()));
				m_out.print ("L)");
			}else if ( param instanceof Object[] ) {
				m_out.print ("new Object[]{");
				printObjectArray((Object[]) param);
	            m_out.print  (" }");
			} else if ( param instanceof Float ) {
				m_out.print (param);
				m_out.print ("F");
			} else if ( param instanceof Long && ((Long)param).longValue() != ((Long)param).intValue() ) {
				m_out.print (param);
				m_out.print ("L");
			} else if ( param instanceof Byte ) {
				m_out.print ("(byte)");
				m_out.print (param);
			} else if ( param instanceof Short ) {
				m_out.print ("(short)");
				m_out.print (param);
			} else {
				m_out.print (param);
			}
	    }
	}
	
	private void printString( String orgString )
	{
		// Delimiters are returned as tokens so each one can be escaped. For example, a"b becomes
		// "a\"b" and other characters pass through unchanged.
		StringTokenizer tokenizer = new StringTokenizer(orgString, "\\\n\r\t\"", true);
		m_out.print( "\"" );
		while ( tokenizer.hasMoreTokens() ) {
		    String token = tokenizer.nextToken();
		    if ( token.equals("\\") ) {
		        m_out.print("\\\\");
		    } else if ( token.equals("\n") ) {
		        m_out.print("\\n");
		    } else if ( token.equals("\r") ) {
		        m_out.print("\\r");
		    } else if ( token.equals("\t") ) {
		        m_out.print("\\t");
		    } else if ( token.equals("\"") ) {
		        m_out.print("\\\"");
		    } else {
		        m_out.print(token);
		    }
		}
		m_out.print ("\"");
	}

	/**
	 * splits a full qualified classname by the last '.' character into pkg and classname
	 * @param c
	 * @return package name and class name
	 */
	public static String[] parseClassName( Class c ) {
		// Class.toString gives "class a.b.C" or "interface a.b.I", and the text after the first
		// space is split at the last '.'. Example: com.lorlevik.X gives ["com.lorlevik","X"]. Expects a
		// class in a named package.
		String[] result = new String[2];
		
		String classString = c.toString();
			classString = classString.substring(classString.indexOf(' ')+1);
		int idx = classString.lastIndexOf('.');
		result[0]=classString.substring(0,idx);
		result[1]=classString.substring(idx+1);
		
		return result;
	}
	
	/**
	  * setRecording
	  * starts or stops writing the recording file
	  */
	
	protected void setRecording(boolean recording) throws FileNotFoundException {
		// start or stop listening and recording

		if ( recording == m_recording ) 
			return; //nothing to do..
		
		// The freeze count is reset on both start and stop.
		m_recording = recording;
		m_freezeRecordingCounter = 0;

		String[] strScript, strInterface; // parsed script and interface classname
		
		Class scriptInterface; // class of my script interface
	
		if ( m_recording ) {					
			// initialize the recording
			m_number_of_blocks = 1;
			m_count_of_string  = 0;		// write classConstructor and new function later		
			m_count_of_steps   = 1;

			// The file name must be set first. Opening an existing file truncates it.
			FileOutputStream fOut = new FileOutputStream (m_strFileName);
			m_out = new PrintStream (fOut, true);	// autoflush=on		

			// Parse classnames into package and class name
			strScript = parseClassName (m_Script.getClass());												
			scriptInterface = m_Interface.getClass();
						
			try {
				// get my interface
				Class cIfcBase = Class.forName ("com.lorlevik.intralink.script.ILScriptInterface");
				// The first directly implemented interface that extends ILScriptInterface is used
				// as the declared type of IL. If there is none, the concrete class is kept.
				Class[] cIfc   = scriptInterface.getInterfaces(); 
				for (int k = 0; k < cIfc.length; ++k) { 	
					if (cIfcBase.isAssignableFrom (cIfc[k])) { 
						scriptInterface = cIfc[k];
						break; 
					}
				}
			} 
			catch (ClassNotFoundException e) { /* Nothing. Take the class of the interface */ }
			strInterface = parseClassName(scriptInterface);			
								
			if ( null != s_version ) {
				m_out.print ("// Version: ");
				m_out.println (s_version);
			}

			m_out.println ("// Start Macro Recording");
			m_out.println ("import " + strScript[0] + ".*;");
			
			// Don't import already imported packages
			if( !strScript[0].equals(strInterface[0]) )
				m_out.println ("import " + strInterface[0] + ".*;");				
			
			// for casting in certain class constructions
			m_out.println ("import com.lorlevik.intralink.script.*;\n");
            			
			m_out.print ("public class ");
			// The class name comes from the file name, as a public Java class must match its file.
			m_out.print (getJustName (m_strFileName));
			m_out.println (" extends " + strScript[1] + " { ");
			m_out.print ("  "); 
			m_out.print (strInterface[1]); 
			m_out.print (" IL = (");
			m_out.print (strInterface[1]);
			m_out.println (")getScriptInterface();\n");
			// Blocks are named run0, run1, and so on. The generated run() calls them in order when
			// recording stops.
			m_out.println ("  private void run" + new Integer(0).toString() + " () throws Exception {");
		} // endif (recording)
		
		else {	
			// close the last block and write a run() calling all blocks
			m_out.println( "  } // End of run" + new Integer(m_number_of_blocks-1).toString() );
			m_out.println();
			m_out.println( "  public void run () throws Exception {" );
			for( int kk=0; kk<m_number_of_blocks; kk++ )
			{
				m_out.println( "    run" + new Integer(kk).toString() + " (); // recorded");
			}
			m_out.println( "  } // End of function\n" );

			m_out.println ("} // End Macro Recording\n");
			m_out.close();
		}
	} // setRecording

	/*
	 *  getJustName
	 *  The method returns the pure classname 
	 *  without any path or extension from the filename.   
	 */
	protected String getJustName(String name)
	{
			// Example: "/tmp/MyScript.java" gives "MyScript". A '.' must follow the last
			// separator.
			int posExt  = name.lastIndexOf (".");
			int posPath = name.lastIndexOf (File.separator);
			
			// if there is no separator then the begin is 0
			if( -1 == posPath ) {
				posPath = 0;
			}
		
			if(posPath != 0 )
				++posPath;

			return name.substring (posPath, posExt);
	}
	
	/**
	 * freeze the recording
	 *
	 * might be called recursively, as long as the number of unfreezeRecording() calls is
	 * not greater than the number of called freezeRecording()
	 */
	public void freezeRecording() {
		m_freezeRecordingCounter++;
	}

	/**
	 * reactivate the recording
	 *
	 * stops to freeze, as soon as the number of freezeRecording() and number of
	 * unfreezeRecording() calls match
	 */
	public void unfreezeRecording() {
		// Extra unfreeze calls never drive the count below zero.
		if (m_freezeRecordingCounter > 0) {
			m_freezeRecordingCounter--;
		} else {
		    m_freezeRecordingCounter = 0;
		}
	}

	/**
	 * test, frozen or unfrozen?
	 */
	public boolean isRecordingFrozen() {
		return (m_freezeRecordingCounter > 0);
	}
}
