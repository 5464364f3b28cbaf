package com.lorlevik.intralink.script;

import java.util.Vector;

public abstract class ILAbstractScriptPlayer extends ILScriptEngine implements Runnable {
	
	public static String SCRIPT_PLAYER = "ILScriptPlayer";
	
	// The last script to be executed
	protected ILScript				m_LastScript;

	// Creates a new ILAbstractScriptPlayer
	protected ILAbstractScriptPlayer(Vector execList) {
		super(execList);
		m_LastScript = null;
	}

	protected abstract void postException();


	// Runs the given script in the calling thread
	public synchronized void executeScript(ILScript aScript) {
		m_LastScript = aScript;
		run();
	}

	// Allows a prepared Script to be run.
	protected synchronized void runScript(ILScript aScript) {
		m_LastScript = aScript;
		runScript();
	}

	// Allows a prepared Script to be run.
	protected synchronized void runScript() {
		// Returns without starting a thread when nothing is prepared or a script is already
		// playing, so repeated calls never start a second player thread.
		if(null == m_LastScript || isPlaying())
			return;
		// mark as playing before the thread starts so a second call returns early
		m_nPlaying = SCRIPT_PLAYING;
		// start the thread
		Thread t = new Thread(this, SCRIPT_PLAYER);
		t.start();
	}

	// Overrides the run method in interface Runnable
	public synchronized void run() {
		// Requires a prepared script whose interface is an ILScriptMethods; the engine is attached
		// for the run and detached in finally.
		ILScriptMethods obj = (ILScriptMethods) m_LastScript.getScriptInterface();		
		obj.setScriptEngine(this);
		setInteractive(false);
		
		try {
			m_nPlaying = SCRIPT_PLAYING; // Mark script is playing
			// With more than one watcher the same script object runs twice: a pre-run where
			// dispatchMethod only notifies watchers, then the real play.
			if(getWatcherCount()>1) {
				// do a pre-run of the script, but don't run it yet
				startOfScript(false);  // not real play!
				m_LastScript.run();
				endOfScript();
			}
		
			// the real play this time using the same script object
			startOfScript(true);
			Runtime.getRuntime().gc();
			m_LastScript.run();
			endOfScript();
		}
		catch(ILScriptUserAbortException uae) {
			postMessage(uae.getMessage());
			abortScript();
			return;
		}
		catch(NoClassDefFoundError err) {
			String sErr = "No class found: "+err.getMessage();
			postError(sErr);
			abortScript();
			m_nPlaying = SCRIPT_EXCEPTION;
			return;
		}
		catch(Exception exc) {
			String sErr = "Error running script: "+exc.getMessage();
			postError(sErr);
			abortScript();
			m_nPlaying = SCRIPT_EXCEPTION;
			return;
		}
		finally {
			setInteractive(true);
			obj.setScriptEngine(null);
			// postException runs whenever the exception bit is set, including a bit left by
			// processCommand during an otherwise completed run; a user abort does not set it.
			if((m_nPlaying&SCRIPT_EXCEPTION) == SCRIPT_EXCEPTION) { 
				m_nPlaying = SCRIPT_IDLE;
				postException();
			}
			m_nPlaying = SCRIPT_IDLE; // Mark script finished
		}
	}

}
