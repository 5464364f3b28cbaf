package com.lorlevik.intralink.script;

import java.awt.AWTEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;

/**
* This the class that controls playing and recording of scripts.
*/
public class ILScriptManager  {
	private static final String CLASS_EXT = ".class";
	private URL[] m_RuntimeURLs;	// Class locations IntraLink script runtime
	// class root directory for compiled script classes
	public String m_strClassRootDir = "";
	private String m_ClassPath = "";		// compiler class path
	private ILScriptPlayer ilPlayer; 		// player
	private ILScriptRecorder ilRecorder; 	// recorder
	private ILScriptCompiler ilCompiler; 	// compiler, created on demand
	
    protected static PrintWriter m_DumpFile = new PrintWriter(System.out);
	private static ILScriptManager ilSM = null;	// singleton scriptmanager

	protected ILScriptManager(ILScript script, Vector watchers, URL[] urls, String classDir) {
		m_RuntimeURLs = urls;
		m_strClassRootDir = classDir;
		ilPlayer = new ILScriptPlayer(watchers);
		ilRecorder = new ILScriptRecorder(script);
		ilCompiler = null;
	}
	
	/**
	 * Only the first call builds the manager. Later calls return that same instance and ignore all
	 * their arguments.
	 */
	public static ILScriptManager createScriptManager(ILScript script, Vector watchers, URL[] urls, String classDir) {
		if(null == ilSM)
			ilSM = new ILScriptManager (script, watchers, urls, classDir);
			
		return ilSM;
	}

	// ------------------------------- 
	//    Simple access objects
	// ------------------------------- 
	public ILScriptPlayer getPlayer() {
	    return ilPlayer;
	}

	public ILScriptRecorder getRecorder() {
		return ilRecorder;
	}

	/**
	 * The compiler is built on first use and then cached, so its construction cost and failures
	 * happen only when compiling is first needed.
	 */
	private ILScriptCompiler getCompiler()
			throws ClassNotFoundException, IllegalAccessException, InstantiationException, MalformedURLException {
		if (ilCompiler == null) {
			ilCompiler = new ILScriptCompiler();			
		}		
		return ilCompiler;
	}

	/**
	 * Any failure to build the compiler is turned into an ILScriptException that keeps only the
	 * message.
	 */
	private ILScriptCompiler getScriptCompiler() throws ILScriptException {
		try {
			return getCompiler();
		} catch (Exception e) {
			String msg = e.getMessage();
			throw new ILScriptException(msg);
		}
	}

	/**
	 * Any exception yields false. This includes the case where createScriptManager was never
	 * called, because the manager is then null.
	 */
	public static boolean isCompilerAvailable() {
		try {
			return getScriptManager().getCompiler() != null;
		} catch (Exception e) {
			return false;
		}
	}

	public static ILScriptManager getScriptManager() {
	    return ilSM;
	}
	
	public void addWatcher(ILScriptWatcher watcher) {
	    ilPlayer.addWatcher(watcher);
	}

	public void removeWatcher(ILScriptWatcher watcher) {
	    ilPlayer.removeWatcher(watcher);
	}

	/*
	* if there is an exception thrown from a script, throw this event additionally
	*/
	public void setExceptionEvent(AWTEvent e) {
	    ilPlayer.setExceptionEvent(e);
	}

	/*
	* Sets the filename which will be used for printing messages from the
	* script engine and compiler. By default this messages are sent to the
	* System.out stream.
	* If the file couldn't be created, the current dump file is kept.
	*/
	public static void setDumpFile(String fileName) {
	    try {    
	    	setDumpFile(new PrintWriter(new FileOutputStream(new File(fileName))));
	    } catch (IOException e) {}
	}

	public static void setDumpFile(PrintWriter dfile)
	{
		m_DumpFile = dfile;
	}

	public static PrintWriter getDumpFile()
	{
		return m_DumpFile;
	}

	public void setInteractive(boolean isInteractive) {
	    ilPlayer.setInteractive(isInteractive);
	}

	public boolean isInteractive() {
		return ilPlayer.isInteractive();
	}

	/**
	 * Requires createScriptManager to have run first. It uses the runtime URLs alone.
	 */
	public static URLClassLoader createClassLoader() throws IOException {
	    URL[] urls = getScriptManager().m_RuntimeURLs;
	    return new URLClassLoader(urls);
	}
	
	/**
	 * Creates a URL from the string; if it is not a valid URL, it is taken as a file path.
	 * @param urlStr
	 * @return url
	 */
	public static URL createURL(String urlStr) throws IOException {
	    // A string without a protocol, such as "/opt/scripts/", throws MalformedURLException,
	    // which is an IOException. It then falls through to become the file URL
	    // "file:/opt/scripts/".
	    try {
	    	return new URL(urlStr);
	    } catch (IOException e) {
	    	// try again as a file URL
	    }
    	return new URL("file", null, urlStr);
		
	}

	/**
	 * Creates a class loader for the given location plus the runtime URLs.
	 * @param location
	 * @return class loader
	 */
	
	public static URLClassLoader createClassLoader(String location) {
	    // The given location is put first, so it is searched before the runtime URLs. Examples:
	    // runtime [a,b] with location c gives [c,a,b]. Location b keeps [a,b] unchanged, so b is
	    // not listed twice. An empty or null runtime list gives just [c].
	    URL [] scriptManagerUrls = getScriptManager().m_RuntimeURLs;
		try {
			// Class locations
			if(scriptManagerUrls == null)
				// replace backslash with slash
		    	return new URLClassLoader(new URL[] {createURL(location.replace('\\', '/'))});
			
			int urlLength = scriptManagerUrls.length;
			URL [] urls = new URL[urlLength+1];
			// replace backslash with slash
			urls[0] = createURL(location.replace('\\', '/'));
			// if there are locations already set, then add to the new location, otherwise just use the new localtion
			if(scriptManagerUrls.length > 0) {
				boolean bExists = false;
				for(int ii = 0; bExists == false && ii < scriptManagerUrls.length; ii++) {
					if(scriptManagerUrls[ii].equals(urls[0]))
						bExists = true;
				}
				if(!bExists) {
					System.arraycopy(scriptManagerUrls, 0, urls, 1, scriptManagerUrls.length);
				}
				else {
					// set urls to previous set of URL's												
					urls = scriptManagerUrls;
				}
			} else {
				// no urls were defined, so we'll use it anyway!
			}
	    	return new URLClassLoader(urls);
		} catch (IOException e) {
			// ignore problem, we'll use our default URL's
		}
		return new URLClassLoader(scriptManagerUrls);
	}

	/**
	* Creates a new instance of the class specified by the filename.
	* The class is loaded from the directory of the file.
	* throws InstantiationException
	* throws IllegalAccessException
	* throws ClassNotFoundException
	*/

	public ILScript getScriptInstance(String filename)
			throws InstantiationException, IllegalAccessException, ClassNotFoundException {
		URLClassLoader loader = null;
			try {
				File f = new File(filename);
				String parent = f.getParent();
				if (parent == null) {
					parent = f.getAbsoluteFile().getParent();
				}
				// URLClassLoader treats a URL ending in '/' as a directory and anything else as a
				// JAR. The trailing separator is therefore required, and a '\\' becomes '/' in
				// createClassLoader.
				if(!parent.endsWith("/") && !parent.endsWith("\\")) {
					parent += File.separatorChar;
				}
				loader = createClassLoader(parent);
				// The class name is the bare file name, so "dir/Foo.class" loads class "Foo" with
				// dir as its root.
				String className = f.getName();
				if (className.endsWith(CLASS_EXT)) {
					className = className.substring(0, className.length() - CLASS_EXT.length());
				}
				return getScriptInstance(className, loader);
			} catch (ClassNotFoundException e) {
				// The message is rebuilt to list every URL that was searched, each followed by the
				// path separator.
				String msg = "Class '" + e.getMessage() + "' not found in URL ";
				if(loader != null) {
					URL[] urls = loader.getURLs();
					for(int ii = 0; ii < urls.length; ii++)
						msg = msg + urls[ii].toString() + File.pathSeparatorChar;
				}
				else {
					msg += "...";
				}
				throw new ClassNotFoundException(msg);
			}
	}

	/** Creates a new instance of the specified class. The class is loaded by the specified ClassLoader. 
	 * @param classname
	 * @param loader
	 * @return ILScript instance
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws ClassNotFoundException
	 */
	public ILScript getScriptInstance(String classname, ClassLoader loader) 
	throws InstantiationException, IllegalAccessException, ClassNotFoundException {
	    // Stripping ".class" lets both class names and file names be passed here.
	    if (classname.endsWith(CLASS_EXT)) {
			classname = classname.substring(0, classname.length() - CLASS_EXT.length());
		}
		// Static initializers run at load time. newInstance needs an accessible no-argument
		// constructor, and the cast fails if the class is not an ILScript.
		Class clazz = Class.forName(classname,true,loader);
		return (ILScript) clazz.newInstance();
	}

	/**
	* Creates a new instance of the class specified by the filename and
	* runs it with the player.
	* throws InstantiationException
	* throws IllegalAccessException
	* throws ClassNotFoundException
	* 
	*/
	public void runScriptFile(String filename)
		throws InstantiationException, IllegalAccessException, ClassNotFoundException {
			runScript(getScriptInstance(filename));
	}

	public void runScript(String classname)
		throws InstantiationException, IllegalAccessException, ClassNotFoundException {
			// The class name is first turned into a file path, and the class is then loaded from
			// that file's directory.
			runScriptFile(getClassPathFromName(classname));
	}

	/**
	* Run the specified script object with the player.
	* @param instance  instance of an ILScript derivate.
	*/
	public void runScript(ILScript instance) {
			ilPlayer.runScript(instance);
	}

	/**
	* Lets the player run its current script.
	*/

	public void runScript() {
		ilPlayer.runScript();
	}

	public boolean isPlaying() {
	    return ilPlayer.isPlaying();
	}

	public boolean isModalStateAllowed() {
	    return ilPlayer.isModalStateAllowed();
	}

	public boolean isRecording() {
	    return ilRecorder.isRecording();
	}

	/**
	* Sets the name of the recording file. The ".java" extension is
	* appended if it is missing.
	*/
	public void setRecordFileName(String filename) {
		ilRecorder.setFileName(filename);
	}

	public void setClassRootDir(String classRootDir) {
	    m_strClassRootDir = classRootDir;
	}

	public void setRuntimeURLs(URL[] urls) {
	    m_RuntimeURLs = urls;
	}

	public URL[] getRuntimeURLs() {
	    return m_RuntimeURLs;
	}

	public void setCompilerClassPath(String clspath) {
	    m_ClassPath = clspath;
	}

	public String getCompilerClassPath() {
	    return m_ClassPath;
	}

	/**
	 * Opens the recording file, so FileNotFoundException reaches the caller. Calling this while
	 * already recording does nothing.
	 */
	public void startRecording() throws FileNotFoundException {
		if ( !ilRecorder.isRecording() ) {
			ilRecorder.setRecording(true);
		}
	}

	public void stopRecording() {
		if ( ilRecorder.isRecording() ) {
			try {
				// Stopping only writes to the open stream and never opens a file, so the declared
				// exception is ignored.
				ilRecorder.setRecording(false);
			} catch (FileNotFoundException e) {
				// ignored
			}
		}
	}

	public void freezeRecording() {
		ilRecorder.freezeRecording();
	}

	public void unfreezeRecording() {
		ilRecorder.unfreezeRecording();
	}

	public boolean isRecordingFrozen() {
		return ilRecorder.isRecordingFrozen();
	}

//
// Compile method (internal only)
//
	public void compileInternal() throws ILScriptException {
		// Compiles the file last set through setRecordFileName.
		compileInternal(ilRecorder.getFileName());
	}

	public void compileInternal(PrintWriter p, PrintWriter pErr) throws ILScriptException {
		compileInternal(ilRecorder.getFileName(), p, pErr);
	}

	public void compileInternal(String filename) throws ILScriptException {
			// Both normal and error output go to the dump file.
			getScriptCompiler().compile(filename,
									 m_strClassRootDir,
									 m_ClassPath,
									 getDumpFile(),
									 getDumpFile());
	}

	public void compileInternal(String fileName, PrintWriter p, PrintWriter pError) throws ILScriptException {
			getScriptCompiler().compile(fileName,
									 m_strClassRootDir,
									 m_ClassPath,
									 p,
									 pError);
	}

	public void record (String method) {
		Object[] params = {};
		ilRecorder.record(method, params);
	}

	public void record (String method, String param1) {
		Object[] params = {param1};
		ilRecorder.record(method, params);
	}

	public void record (String method, String param1, String param2) {
		Object[] params = {param1, param2};
		ilRecorder.record(method, params);
	}

	public void record (String method, String param1, String param2, String param3) {
		Object[] params = {param1, param2, param3};
		ilRecorder.record(method, params);
	}

	public void record (String method, Object[] args) {
	    ilRecorder.record(method, args);
	}

	/**
	* getClassPathFromName
	*
	* If the name contains no path, it refers to a file in the class root directory.
	* If no ".class"-extension is specified we add it here.
	*/
	protected static String getClassPathFromName(String name) {
		// Example: "Foo" becomes classRootDir + separator + "Foo.class". The ".class" test matches
		// anywhere in the name, and only File.separatorChar counts as a path.
		String fileName = name;

		// Add .class extension if called by class name (without extension)
		if ( -1 == name.lastIndexOf(CLASS_EXT) )
			fileName += CLASS_EXT;

		// a name with a path is used as it is
	    if ( -1 != name.indexOf(File.separatorChar) )
			return fileName;
		else
			return getScriptManager().m_strClassRootDir + File.separatorChar + fileName;
	}
}
