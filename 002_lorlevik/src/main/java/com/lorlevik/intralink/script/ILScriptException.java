/*
 * Unchecked script error that can carry a wrapped exception, whose message and stack trace are
 * appended to its own when present.
 */
package com.lorlevik.intralink.script;

import java.io.PrintStream;
import java.io.PrintWriter;

public class ILScriptException extends RuntimeException {
	private Exception m_exceptOriginal = null; 
	
	public ILScriptException(Exception t, String sMsg) {
		super(sMsg);
		m_exceptOriginal = t;
	}

	/**
	 * Keeps only the message of t, or t.toString() when that message is null or empty; t is not
	 * stored, so getOriginalException returns null.
	 */
	public ILScriptException(Throwable t) {
		super(t.getMessage()!=null && t.getMessage().length()!=0
			? t.getMessage()
			: t.toString());
	}

	public ILScriptException(String msg) {
		super(msg);
		m_exceptOriginal = null;
	}

	public Exception getOriginalException() {
		return m_exceptOriginal;
	}
    
	public String getMessage() {
		String sMsg = super.getMessage();
		if(null!=m_exceptOriginal)
			sMsg += "\n"+ m_exceptOriginal.getMessage();
		return sMsg;
	}
	
	public void printStackTrace(PrintStream s) {
		super.printStackTrace(s);
		// The wrapped exception's trace follows under a "Stack Trace:" line.
		if(null!=m_exceptOriginal) {
			s.println("Stack Trace:");
			m_exceptOriginal.printStackTrace(s);
		}
	}

	public void printStackTrace(PrintWriter s) {
		super.printStackTrace(s);
		if(null!=m_exceptOriginal) {
			s.println("Stack Trace:");
			m_exceptOriginal.printStackTrace(s);
		}
	}
}
