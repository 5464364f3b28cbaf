package com.lorlevik.intralink.script;

import java.io.File;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.MessageFormat;

/**
 * ILScriptCompiler is used to compile the .java file to .class file at runtime
 *
 */
public class ILScriptCompiler {
	static final String JAVA_HOME = "java.home";
	static final String JAVA_CMPL_PATH   = "java.home.tools";
	static final String JAVA_CMPL_MAIN_CLASS   = "com.sun.tools.javac.Main";
	
	public final static String JAVA_FILE_EXTENSION = ".java";
	public final static String CLASS_FILE_EXTENSION	= ".class";
	
	// To perform the compilation, an instance of class com.sun.tools.javac.Main is
	// instantiated. The API to compile the file is:
	// public int compile(String argv[], PrintWriter pw);
	private Object m_CompilerInstance = null;

	/**
	 * Loads javac's Main from tools.jar through its own class loader, so the compiler need not be
	 * on the application class path.
	 */
	public ILScriptCompiler() 
		throws ClassNotFoundException, IllegalAccessException, InstantiationException, MalformedURLException {

		Class mainClass;
		
		URL url = getCompilerURL();
		URLClassLoader clsLoader = new URLClassLoader(new URL[] {url});
		mainClass = Class.forName(JAVA_CMPL_MAIN_CLASS, true, clsLoader);
		
		m_CompilerInstance = mainClass.newInstance();
		
	}

	private static URL getCompilerURL() throws MalformedURLException {
		// this path is used to locate the tools.jar
		String jvmHome = System.getProperty(JAVA_HOME);
		URL url = null;
		// If "java.home.tools" is set it must be a complete URL; otherwise java.home "/jdk/jre"
		// gives "/jdk/jre/../lib/tools.jar" as a file URL.
		String sPath = System.getProperty(JAVA_CMPL_PATH);
		if (sPath != null) {
			String toolsPath = sPath.replace('\\', '/');
			url = new URL(toolsPath);
		} else {
			String toolsPath =	jvmHome.replace('\\', '/') +"/../lib/tools.jar";
			url = new URL("file", "", toolsPath);
		}
		return url;
	}

	// The compile() method should be exposed to any application
	public void compile(String sFile, String sOutputPath, String sAdditionalClassPath, 
		PrintWriter pwOut, PrintWriter pwOutError) throws ILScriptException
	{
		if (sFile.endsWith(JAVA_FILE_EXTENSION)==false)
			throw new ILScriptException(MessageFormat.format("File ''{0}'' is not a valid java source file.", sFile));
			
		// prepare all this for use with the compiler
		if (!sOutputPath.endsWith(File.separator)) {
			sOutputPath = sOutputPath + File.separator;
		}

		String sFileName = new File(sFile).getName();
		// Strips the extension, so "src/Foo.java" gives "Foo".
		sFileName = sFileName.substring(0, sFileName.length()-JAVA_FILE_EXTENSION.length());
		
		// if the output class file already exists, delete it before compiling
		String sClassFileName = sOutputPath + sFileName + CLASS_FILE_EXTENSION;
		File fpClassFile = new File(sClassFileName);
		// Removing a stale class file first lets the existence check after compiling detect a
		// build that produced nothing.
		if (fpClassFile.exists()) {
			fpClassFile.delete();
		}
					
		// pass classpath to compiler
		if (sAdditionalClassPath.length()>0 && !sAdditionalClassPath.endsWith(File.pathSeparator))
			sAdditionalClassPath = sAdditionalClassPath + File.pathSeparator;
		// Extra entries precede the JVM class path; an empty extra path yields just
		// java.class.path.
		sAdditionalClassPath += System.getProperty("java.class.path");
	
		// set up the parameter list
		String sArgs[] = 
		{
			"-classpath", 
			sAdditionalClassPath, 
			"-d",
			sOutputPath,
			sFile
		};


		StringBuffer sbLoggerOut = new StringBuffer("javac ");
		for (int i=0; i<sArgs.length; i++) sbLoggerOut.append(sArgs[i]).append(" ");
		
		pwOut.println(sbLoggerOut.toString());
		pwOut.flush();
		
		// compile
		boolean bRet = compile(pwOutError, sArgs);
		
		// A class file must exist as well as a successful return code; both conditions are
		// required.
		if ((bRet==false) || (fpClassFile.exists()==false))
			throw new ILScriptException(MessageFormat.format("Class file generation error: {0}", sFile));
			
		return;
	}

	// Usage:
	// bRet = compile(pwDiagOutWriter, sArgs);
	// On return, the writer "pwDiagOutWriter" has received any diagnostic messages, and
	// bRet is true if the file compiled successfully.
	private boolean compile(PrintWriter pwDiagOutWriter, String sArgs[])
		throws ILScriptException
	{
		try {
			// Parameter classes are resolved once and cached statically; classForName turns a
			// missing class into NoClassDefFoundError.
			if (stringArrayClass == null)
				stringArrayClass = classForName("[Ljava.lang.String;");
			if (printWriterClass == null)
				printWriterClass = classForName("java.io.PrintWriter");
			Class cls = m_CompilerInstance.getClass();
			Object arg[] = { sArgs, pwDiagOutWriter };
			Method m = cls.getMethod("compile", new Class[] { stringArrayClass, printWriterClass });
			
			int rc = ((Integer) m.invoke(m_CompilerInstance, arg)).intValue();
			if (rc == 0)
				return true;
			else
				return false;
		} catch (InvocationTargetException e) {
			// Unwraps the reflective wrapper so the message names the compiler's own exception.
			throw new ILScriptException(e.getTargetException().getClass().getName() + ":\n" +
																	e.getTargetException().getMessage());
		} catch (Exception e) {
			throw new ILScriptException(e.getClass().getName() + ":\n" + e.getMessage());
		} finally {
			// Diagnostics are flushed on every path, including failures.
			pwDiagOutWriter.flush();
		}
	}
	
	private static Class stringArrayClass;
	private static Class printWriterClass;
	
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
