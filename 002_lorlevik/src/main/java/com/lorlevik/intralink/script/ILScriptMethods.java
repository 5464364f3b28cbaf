package com.lorlevik.intralink.script;

/**
 *  In this class all methods are defined that are available in all script interfaces
 * as server methods.
 * <p>
 */

public abstract class ILScriptMethods implements ILScriptInterface
{
	protected ILScriptEngine m_scriptEngine;
	
	/**
	 * These flags are set by checkException and ignoreException and apply only to the next
	 * dispatched call. The finally block clears them after every dispatch.
	 */
	private final static int CH_EXCEPTION_OK		= 0x0001;
	private final static int CH_EXCEPTION_IGNORE	= 0x0002;
	
	protected int m_nCheckException = 0;

	protected ILScriptMethods() {
		this(null);
	}

	protected ILScriptMethods(ILScriptEngine scriptEngine) {
		setScriptEngine(scriptEngine);
	}

	public void setScriptEngine(ILScriptEngine scriptEngine) {
		m_scriptEngine = scriptEngine;
	}	
	
	public void setInteractive(boolean interactive)
	{
		if ( null != m_scriptEngine ) 
			m_scriptEngine.setInteractive(interactive);
	}

	public boolean isRealPlay()
	{
		return ( null != m_scriptEngine ? m_scriptEngine.m_bRealPlay : false );			
	}

    /**
     * Without a script engine the call is silently a no-op.
     */
    protected void dispatchMethod(String name, Class[] classes, Object[] args, boolean mayBlock) throws ILScriptException, ILScriptUserAbortException {    
        // without a script engine there is nothing to dispatch
		if ( null != m_scriptEngine ) {			
	        try {
		  		m_scriptEngine.dispatchMethod(name, classes, args, mayBlock);		  		
				
				// check mode was set but the call succeeded: let the engine raise the script exception
				if (m_scriptEngine.isItRealPlay()) {			
					if (((m_nCheckException & CH_EXCEPTION_OK) == CH_EXCEPTION_OK)) { 														
						m_nCheckException = 0; //reset variable;
						Object[] params = new Object [] {name}; 
						m_scriptEngine.dispatchMethod("throwScriptException", new Class [] {stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass }, params, true);					
					}						 
				} 
			} catch (ILScriptException ie) { 
				// In real play with a flag set, the exception is swallowed. With the check flag it
				// is also printed through printScriptException. Otherwise the exception is
				// rethrown.
				if (m_scriptEngine.isItRealPlay()
					&& (m_nCheckException & (CH_EXCEPTION_IGNORE | CH_EXCEPTION_OK)) != 0) { 
				
					// FALL: Exception to ignore or to check (print to error-desk)								
					if ((m_nCheckException & (CH_EXCEPTION_OK)) == CH_EXCEPTION_OK) {																	
						Object[] params2 = new Object[]{name, ie};
						m_scriptEngine.dispatchMethod("printScriptException", new Class[] { stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, exceptionClass == null ? (exceptionClass = classForName("java.lang.Exception")) : exceptionClass}, params2, true);
					}
				} else { // normal handling
					if (m_scriptEngine.isItRealPlay()) {   		
					    // show the collected content in the message stream
						m_scriptEngine.dispatchMethod("printContentInMessageStream", new Class[0], new Object[0], true);			      	
					}
			 		throw ie; // normal handling
				}
		   	} finally {
		   		// notice: Reset the status each call normal or not... 
		   		m_nCheckException = 0;
		    }
		}
    }
    
    public void checkException() throws ILScriptException, ILScriptUserAbortException {
		dispatchMethod("checkException", new Class [] {}, new Object [] {}, true);
		// The flag is set after the dispatch because that dispatch's finally block clears the
		// flags. Setting it earlier would wipe it before the next call.
		m_nCheckException |= CH_EXCEPTION_OK;
	}

	public void ignoreException() throws ILScriptException, ILScriptUserAbortException {
		dispatchMethod("ignoreException", new Class [] {}, new Object [] {}, true);
        m_nCheckException |= CH_EXCEPTION_IGNORE;
	}
   
    /**
     * These Class objects are filled on first use. classForName turns ClassNotFoundException into
     * NoClassDefFoundError.
     */
    static Class stringClass;
    static Class exceptionClass;
    static Class classForName(String name) {
   		try {
   		    return Class.forName(name);
   		} catch (ClassNotFoundException e) {
   		    throw new NoClassDefFoundError(e.getMessage());
   		}
	}
}
