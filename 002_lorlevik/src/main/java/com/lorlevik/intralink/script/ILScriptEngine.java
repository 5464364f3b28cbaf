package com.lorlevik.intralink.script;

import java.awt.ActiveEvent;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.PaintEvent;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.JLabel;

public class ILScriptEngine {
	// The list of executors that process the dispatched commands
	protected Vector				m_execList;
	
	// The list of watchers/logger
	protected Vector				m_listWatcher;
	
	// Boolean variable indicating that execution is in Play
	// (actual client) or Pre-run (only pre-validation)
	protected boolean 			m_bRealPlay;

	protected int						m_iStepCounter;
	
	private PrintWriter 		m_pwOut = null; // Output PrintWriter
	private PrintWriter 		m_pwErr = null; // Error PrintWriter
	private boolean 				m_bInteractive;
	
	// Script engine states
	// idle means no actions running
	// exception means currently in exception handling state
	// playing means playing script actions
	// nomodal means no modal dialog diaplayed
	static final int SCRIPT_IDLE=0x0001;
	static final int SCRIPT_PLAYING=0x0002;
	static final int SCRIPT_EXCEPTION=0x0004;
	static final int SCRIPT_NOMODAL=0x0008;
	// State of the engine
	protected int m_nPlaying = SCRIPT_IDLE;

	public ILScriptEngine(Vector execList) {
		m_execList = execList;
		m_listWatcher = new Vector();
		m_bRealPlay = true;
		m_iStepCounter = 0;
		m_bInteractive = true;
	}
	
	protected boolean isPlaying() {
		return (m_nPlaying&SCRIPT_PLAYING)==SCRIPT_PLAYING;
	}
	
	protected boolean isModalStateAllowed() {
		// False only while processCommand is running executors.
		return (m_nPlaying&SCRIPT_NOMODAL)!=SCRIPT_NOMODAL; 
	}
	
	public boolean isItRealPlay() {
		return m_bRealPlay;
	}
	
	public void setOutputWriters(PrintWriter pw_out, PrintWriter pw_err) {
		setMessageWriter(pw_out);
		setErrorWriter(pw_err);
	}
	
	public void setMessageWriter(PrintWriter pw) {
		m_pwOut = pw;
	}
	
	public void setErrorWriter(PrintWriter pw) {
		m_pwErr = pw;
	}

	protected void postMessage(String s) {
		// A default writer on the standard stream is created on first use when none was set.
		if (m_pwOut == null) {
			m_pwOut = new PrintWriter(System.out);
		}
		printLine(s, m_pwOut);
	}

	protected void postError(String s) {
		if (m_pwErr == null) {
			m_pwErr = new PrintWriter(System.err);
		}
		printLine(s, m_pwErr);
	}

	protected static void printLine(String s, PrintWriter pw) {
		pw.println(s);
		pw.flush();
	}
	
		public void setInteractive(boolean bInteractive) {
		m_bInteractive = bInteractive;
	}
	
	public boolean isInteractive() {
		return m_bInteractive;
	}
	
	// Adds a new watcher/logger to the engine
	public void addWatcher(ILScriptWatcher watcher) {
		m_listWatcher.addElement(watcher);
	}
	
	// Removes a watcher/logger from the engine
	public void removeWatcher(ILScriptWatcher watcher) {
		m_listWatcher.removeElement(watcher);
	}
	
	// Notify all watchers about script beginning
	public void startOfScript(boolean bRealPlay) {
		int nSize = m_listWatcher.size();
		// The step counter restarts per run, so pre-run and real play both number steps from 1.
		this.m_bRealPlay = bRealPlay;
		m_iStepCounter = 0;
		for(int i = 0; i < nSize; i++)
			((ILScriptWatcher) m_listWatcher.elementAt(i)).startScript(
				m_bRealPlay); // notify
	}
	
	// Method for internal use, invokes the watcher
	protected void notifyWatchers(String methodName, Object args[]) 
		throws ILScriptUserAbortException
	{
		int nSize = m_listWatcher.size();
		for(int i = 0; i < nSize; i++)
			((ILScriptWatcher) m_listWatcher.elementAt(i)).nextMethod(
				methodName, args); // notify
	}

	// Notify all watchers about script ending
	public void endOfScript() {
		// Check if running on server
		String sProp = "il.server";
		// Any value of "il.server", even empty, selects server mode.
		boolean bServer = (System.getProperty(sProp) != null);
		
		// Do not call the notifyEndOfScript() method on server
		if (m_bRealPlay && !bServer) {
			String methodName = "notifyEndOfScript";
			Class params[] = {};
			Object args[] = {};
			
			// Dispatched to all executors; skipped on pre-run and on the server.
			dispatchMethod(methodName, params, args, true);
		}
		
		// Notify all watchers
		int nSize = m_listWatcher.size();
		for(int i = 0; i < nSize; i++) {
			((ILScriptWatcher) m_listWatcher.elementAt(i)).endScript();
		}
	}

	// Notifies the watchers about an aborted script
	protected void abortScript() {
		// Notify all watchers about an aborted script
		int nSize = m_listWatcher.size();
		for(int i = 0; i < nSize; i++) {
			((ILScriptWatcher) m_listWatcher.elementAt(i)).abortScript();
		}
	}

	// Returns the total number of registered watchers/loggers
	public int getWatcherCount() {
		return m_listWatcher.size();
	}

	// Dispatch a specific method to be executed. On real play, the method is
	// forwarded to the system event queue, or executed directly if there is
	// no event queue. On pre-run, only the watchers are notified.
	public void dispatchMethod(
		String methodName, 
		Class params[],
		Object args[],
		boolean bAll)
		throws ILScriptException, ILScriptUserAbortException {
	
		// notify associated watchers
		notifyWatchers(methodName, args);
		
		// On pre-run nothing is executed; watchers have already seen the call.
		if(m_bRealPlay) {
			EventQueue mQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
			if(mQueue==null) {
				// without an event queue, do this directly in this thread
				processCommand(methodName, params, args, bAll);
				return;
			}
			
			// Build the event to be passed to the Java EventQueue.
			PaintEvent tmpEvent = new icSynchronizeThreadEvent(
				this, methodName, params, args, bAll);
			
			// Pass this straight to the system event queue.
			synchronized(tmpEvent) {
				// call to the event queue and wait
				try {
					// Place this on the queue
					mQueue.postEvent(tmpEvent);
					
					// Wait for this event to be processed
					while(!((icSynchronizeThreadEvent) tmpEvent).m_bDone) {
						tmpEvent.wait();
					}
				}
				catch(InterruptedException ex) {
					throw new ILScriptException(ex);
				}
			}
	
			// Failures caught on the event thread are rethrown in the script thread;
			// ILScriptException passes unchanged, other exceptions are wrapped.
			if(((icSynchronizeThreadEvent) tmpEvent).m_ScriptException!=null)
				throw ((icSynchronizeThreadEvent) tmpEvent).m_ScriptException;
			else if(((icSynchronizeThreadEvent) tmpEvent).m_Exception!=null)
				throw new ILScriptException(((icSynchronizeThreadEvent) tmpEvent).m_Exception);
	
			Object obj = null;
		}
	}

	// Dispatch the command to the executors, starting with the last one on
	// the list, until one of them handles it without error. If bAll is false,
	// only the last executor is tried.
	protected void processCommand(String methodName, Class params[], Object args[], boolean bAll) 
		throws ILScriptException {

		Throwable throwable = null;
		Object val = null;

		m_iStepCounter++;
		postMessage("Executing Step "+m_iStepCounter+" : "+methodName);
		
		// With bAll every executor is tried from last to first; otherwise only the last one.
		int nStartIndex = bAll
			? 0
			: m_execList.size() - 1;
		
		try {
			// Notify this ILScriptEngine about not allowed modal dialogs
			m_nPlaying |= (SCRIPT_PLAYING|SCRIPT_NOMODAL);

			int i = m_execList.size();
			// The first executor returning null ends the command; if every executor fails, control
			// falls through to the error below.
			while(--i >= nStartIndex) {
				val = null;
				throwable = ((ILScriptExecutor) m_execList.elementAt(i)).invokeMethod(methodName, params, args);
				if(throwable == null)
					return;
			}
		}
		finally {
			// Notify this ILScriptEngine about allowed modal dialogs again
			m_nPlaying &= (~SCRIPT_NOMODAL);
		}
			
		// This bit persists until the player resets its state, which triggers postException.
		m_nPlaying |= SCRIPT_EXCEPTION;
		String sMsg = 
			"ILScriptEngine out of sequence command: "+methodName;
		postError(sMsg);
		// Only the last executor's failure message is reported.
		throw new ILScriptException(
			"Method invocation error: " + methodName
			+ (
				throwable != null
					? "\n" + throwable.getMessage()
					: ""));
	}

	// Synchronize the thread execution to the UI event queue.
	static class icSynchronizeThreadEvent extends PaintEvent implements ActiveEvent {
	
		String m_methodName;
		Class m_methodSignature[];
		Object m_methodArgs[];
		boolean m_bAll;
		
		ILScriptException m_ScriptException;
		Exception m_Exception;
		boolean m_bDone;
		
		private final ILScriptEngine engine;
	
		// Constructor for making an instance of this synchronizing event
		icSynchronizeThreadEvent(
			ILScriptEngine engine, 
			String methodName,
			Class params[],
			Object args[],
			boolean bAll)
		{
			// Implementing ActiveEvent makes the event queue call dispatch on its own thread; the
			// zero-size label serves only as the event source.
			super(new JLabel(), PaintEvent.PAINT, new Rectangle(0,0,0,0));
			this.engine = engine;
			m_methodName = methodName;
			m_methodSignature = params;
			m_methodArgs = args;
			m_bAll = bAll;
			
			m_ScriptException = null;
			m_Exception = null;
		}
		
		// called by the Java EventQueue when this event is dispatched
		public synchronized void dispatch() {
			try {
				engine.processCommand(
					m_methodName, 
					m_methodSignature, 
					m_methodArgs, 
					m_bAll);
			}
			catch(ILScriptException ex) {
				m_ScriptException = ex;
			}
			catch(Exception ex) {
				m_Exception = ex;
			}
			finally {
				// notify runs in finally so the waiting script thread wakes whatever
				// processCommand throws.
				m_bDone = true;
				notify();
			}
		}
	}
	
}
