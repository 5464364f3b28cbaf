/*
 * Abstract base for a runnable script; subclasses supply the body, a script interface and a UI
 * name.
 */
package com.lorlevik.intralink.script;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public abstract class ILScript {

	public Properties prop;
	
	public InputStream in;
	public OutputStream out;

	public ILScript() {
		// Shares the JVM's live properties object and standard streams.
		prop		= System.getProperties();
		in			= System.in;
		out			= System.out;	
	}

	public abstract void run() throws Exception;
	public abstract ILScriptInterface getScriptInterface();
	public abstract String getUIname();
}
