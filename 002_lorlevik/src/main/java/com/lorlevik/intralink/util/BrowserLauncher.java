package com.lorlevik.intralink.util;

import com.lorlevik.OperatingSystem;
import com.lorlevik.intralink.component.ILMessageBox;

import java.applet.Applet;
import java.applet.AppletContext;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import javax.swing.JOptionPane;

/**
 * Opens a URL through the applet context when an applet is set. Otherwise it runs external
 * commands from a ";"-separated list, moving to the next one while a command exits with a nonzero
 * value.
 */
public class BrowserLauncher implements Runnable
{
	// separates alternative launch commands
	public static final String COMMAND_DELIMITER = ";";
	
	/**
	 * The Windows default has five alternatives and the other default has two. MessageFormat fills
	 * {0} with the URL or file name and {1} with the target frame.
	 */
	public static final String LAUNCHER = (OperatingSystem.isWindows())?
			// our default launcher string
			new StringBuffer()
				.append("\"")
				.append("C:/Program Files/Netscape/Communicator/Program/netscape.exe ")
				.append("\"  {0};")
				.append("\"")
				.append("C:/Program Files/Plus!/Microsoft Internet/IEXPLORE.EXE ")
				.append("\"  {0};")
				.append("netscape.exe {0};")
				.append("IEXPLORE.EXE {0};")
				.append("rundll32.exe url.dll,FileProtocolHandler {0}")
				.toString():
			
			new StringBuffer()
				.append("netscape")
				.append(" -remote ''openURL({0},{1})''")
				.append(COMMAND_DELIMITER)
				.append("netscape {0}")
				.toString();
	
		// default target frame
	public static final String TARGET_FRAME = "_blank";
	
	/**
	 * setDocumentBase falls back to this when given null, and relative URLs passed to
	 * launch(String) are resolved against it.
	 */
	public static final String DOCUMENT_BASE = "http://localhost";
	
		// applet to display in
	protected Applet mApplet = null;
	
		// target frame most of the time
	protected String mTarget = TARGET_FRAME;
	
		// command line to launch
	protected String mLauncher = LAUNCHER;
	
		// our document base, this is used for relative URLs
	protected URL mDocumentBase = null;
	
		// our document URL, this is used for running the launch in a thread
	protected URL mDocURL = null;
	
	/**
	 * This leaves mDocumentBase null, so launch(String) accepts only absolute URLs until a base is
	 * set.
	 */
	public BrowserLauncher()
		{}
	
	public BrowserLauncher( Applet applet, String target )
	{
		setApplet( applet );
		setTargetFrame( target );
	}
	
	/**
	 * A null command restores LAUNCHER and a null base falls back to DOCUMENT_BASE.
	 */
	public BrowserLauncher( String command, URL docBase )
	{
		setLauncher( command );
		setDocumentBase( docBase );
	}
	
	/**
	 * With a null base, new URL treats the string as absolute and throws MalformedURLException for
	 * a relative one.
	 */
	public void launch( String url ) throws MalformedURLException, IOException
	{
		URL theURL = new URL( mDocumentBase, url );
		launch( theURL );
	}

	/**
	 * Runs the external commands with the file name put into {0} unchanged. Each command that
	 * fails hands on to the next alternative.
	 */
	public void launchFile( String fileName ) throws IOException
	{
		// compose parameters
		Object[] args = { fileName, mTarget };

		// execute the first command
		int nPos = mLauncher.indexOf(COMMAND_DELIMITER);
		// A launcher with no delimiter is one single command.
		String initialCommand = (nPos<0)? mLauncher :
			mLauncher.substring(0,nPos);
		String aCommand = MessageFormat.format
			(initialCommand,args);
		Process p = execAlternative( aCommand, nPos > 0 );

		// check the command return value
		try
		{
			// if the command failed and we have more alternatives
			// then execute the next command
			while(( nPos > 0 )&&( p == null || p.waitFor() != 0 ))
			{
				// get the command to process
				int nIn = nPos + COMMAND_DELIMITER.length();
				// if our command is at the very end, we are done
				if( nIn >= mLauncher.length() )
					break;

				// For example, with "a {0};b {0}" and "a" failing, nIn is 6. No delimiter follows,
				// so the rest, "b {0}", is formatted and run.
				nPos = mLauncher.indexOf(COMMAND_DELIMITER,nIn);
				aCommand = mLauncher.substring(nIn);
				// Once the last alternative has started, nPos is negative. The loop then ends
				// without waiting for that process or checking its exit value.
				if( nPos < 0 )
					aCommand = MessageFormat.format
						(aCommand,args);
				else
					aCommand = MessageFormat.format
						(mLauncher.substring(nIn,nPos),args);

				// execute it
				p = execAlternative( aCommand, nPos > 0 );
			}
		}
		catch( InterruptedException xcp )
		{
			// waitFor blocks until the process exits. An interrupt while waiting is reported as an
			// IOException with localized text.
			throw new IOException(
				ResourceManager.getString("errLaunchingBrowserError")+
				": "+xcp.getMessage());
		}
	}
	
	/**
	 * A null URL does nothing. With no applet, the external commands are run. With an applet, the
	 * document is shown in mTarget.
	 */
	public void launch( URL url ) throws IOException
	{
		// no document to execute
		if( url == null )
			return;
		// running standalone with no applet, just launch new browser
		else if( mApplet == null )
		{
			launchFile( url.toExternalForm() );
		}
		// we have an applet to which we just show the document
		else
		{
			// A missing applet context becomes an IOException instead of being skipped silently.
			AppletContext context = mApplet.getAppletContext();
			if( context != null )
				context.showDocument( url, mTarget );
			else
				throw new IOException( ResourceManager.getString("errInvalidApplet") );
		}
	}
	
	// runs one alternative; a start failure yields null while more alternatives remain
	private static Process execAlternative( String command, boolean more ) throws IOException
	{
		try
		{ return Runtime.getRuntime().exec( command ); }
		catch( IOException xcp )
		{
			if( more )
				return null;
			throw xcp;
		}
	}
	
		// launcher implementation
	public void setLauncher( String cmd )
	{
		// always append the URL parameter if not already existing
			if( cmd != null && cmd.indexOf("{0}") < 0 )
				cmd +=" {0}";
			// A command that already contains {0} anywhere, including at the start, is kept as it
			// is.
			mLauncher = cmd == null? LAUNCHER : cmd;
		}
	public String getLauncher()
		{ return mLauncher; }

		// applet implementation
		public void setApplet( Applet applet )
		{ 
			// Setting a null applet also resets the base to DOCUMENT_BASE, through
			// setDocumentBase.
			mApplet = applet;
			// reset the document base from the applet's codebase
		setDocumentBase( applet == null? null : applet.getCodeBase() );
	}
		public Applet getApplet()
		{ return mApplet; }
		
		// target implementation
		public void setTargetFrame( String target )
		{ mTarget = target == null? TARGET_FRAME : target; }
		public String getTargetFrame()
		{ return mTarget; }
		
	// document base implementation
	public void setDocumentBase( URL base )
	{ 
		// If the fallback URL cannot be built, the error goes to the global audit trail and the
		// previous base stays.
		try
		{
			mDocumentBase = base != null? 
				base : new URL(DOCUMENT_BASE);
		}
		catch(MalformedURLException xcp)
		{ ILAuditTrail.postGlobalError(xcp.getMessage()); }
	}
	public URL getDocumentBase()
	{ return mDocumentBase; }

	// doc URL implementation
	public void setDocURL( URL base )
	{ mDocURL = base ; }
	public URL getDocURL()
	{ return mDocURL; }

	// runnable implementation
	public void run()
	{
		// Call setDocURL before running this in a thread. A null URL makes the run a no-op, and
		// only an IOException is shown to the user.
		try
		{
			launch( getDocURL() );
		}
		catch( IOException xcp )
		{
			// show the user
			ILMessageBox.showMessage(
				null, // no parent
				ResourceManager.getString("errInvalidURL"),
				ResourceManager.getString("lblError"),
														 JOptionPane.ERROR_MESSAGE );
		}
	}

}
