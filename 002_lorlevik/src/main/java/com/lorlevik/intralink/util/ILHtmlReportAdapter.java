package com.lorlevik.intralink.util;

import com.lorlevik.intralink.component.ILViewerPanel;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.scriptcomponent.ILScriptPath;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import javax.imageio.ImageIO;

/**
 * Class which represents a report that outputs html.
 */
public class ILHtmlReportAdapter extends ILReportAdapterCommon
{
	/** icon resource names, loaded on demand */
	protected static Properties s_prIcons;
	
	/**
	 * Constants to strings to help with reports.
	 */
	static
	{
		// Runs once, when the class is first initialized, and puts the localized yes and no labels
		// into HTML_YES and HTML_NO.
		HTML_YES = ResourceManager.getString("lblYes");
		HTML_NO = ResourceManager.getString("lblNo");
	}
	
	
	/**
	 * Creates an html adapter
	 */
	public ILHtmlReportAdapter( OutputStream os ) throws IOException
	{
		super( os );
	}
	
	/**
	 * clients can override this to convert their user data
	 * into something more processable by the client report.
	 */
	public String getSpecialCode( String value )
	{
		// Values are compared by content, so an equal string built at run time also matches.
		if( "&#215;".equals( value ) )
		return "";
		else if( "&nbsp;".equals( value ) )
		return "&nbsp;&nbsp;";
		else return super.getSpecialCode( value );
	}


	/**
	 * Writes the image of the object to a jpg file and an img tag referring to it.
	 */
	public boolean writeInfoImage( ObjectInfo info ) throws IOException
	{
		// Returns false when there is no image or when anything fails. Failures are logged, not
		// thrown.
		boolean x = false;
		FileOutputStream fos = null;
		try
		{
			BufferedImage image = ILViewerPanel.getImage( info );
			if( image != null )
			{
				// get the file we want to open
				File toFile = ILScriptPath.getFile( ".jpg" );

				// create the stream
				fos = new FileOutputStream( toFile );

				// write the image as a jpg
				ImageIO.write(image, "jpg", fos);

				// release the image
				image.flush();

				// write an HTML tag to this
				x = writeImgTag( toFile.getName() );

				// close stream
				fos.close();
				// Nulling the stream keeps the catch from closing it a second time.
				fos = null;
			}
		}
		catch( Throwable xcp )
		{
			// guarantee close
			if( fos != null )
				fos.close();
			
			// If the close in the catch fails, the IOException leaves the method and these log
			// lines are skipped.
			ILAuditTrail.postGlobalError(xcp);
			StringBuffer sb = new StringBuffer("JDK: ");
			sb.append( System.getProperty("java.version") );
			sb.append( '/' );
			sb.append( System.getProperty("java.vendor") );
			sb.append( " doesn't support a JPG printout" );
			ILAuditTrail.postGlobalMessage( sb.toString() );
		}

		return x;
	}

	/**
	* Returns the relative path of the icon for the object type, copying
	* the icon resource to the report directory if it is not there yet.
	*/
	public String getIconFileName( String objectType )
	{
		try
		{
			// For example, type "Part" is looked up as "riExtPart" and stored as "riExtPart.gif".
			objectType = "riExt" + objectType;
			String extTypeGIFFile = objectType+".gif";
			String targetFullPath = ILEventManager.getReportAdapterRootPath()+extTypeGIFFile;
			File testFile = new File(targetFullPath);
			if( !testFile.exists() ) // copy
			{
				if( s_prIcons == null )
				{
					// The properties are cached in a static field. If the resource is missing the
					// field stays null, and the load is retried on the next call.
					InputStream is = ClassLoader.getSystemResourceAsStream(
							"com/lorlevik/intralink/client/res/Images.properties");
					if( is != null )
					{
						s_prIcons = new Properties();
						s_prIcons.load( is );
						is.close();
					}
				}

				if( s_prIcons == null )
					return null;

              			// get the property
				String prop = (String)s_prIcons.get(objectType);
				// no icon registered for this type
				if( prop == null )
					return null;
				// get the resource URL
				URL url = ClassLoader.getSystemResource(prop);
				if( url == null )
					return null;
				
				// copy the image resource to the image file
				File toCopyFile = new File(
					ILScriptPath.getReportAdapterPath()+extTypeGIFFile);
				try( InputStream in = url.openStream() )
				{
					Files.copy( in, toCopyFile.toPath(), StandardCopyOption.REPLACE_EXISTING );
				}
				catch( IOException xcp )
				{
					// a partly copied file is not left behind
					toCopyFile.delete();
					throw xcp;
				}
			}
			// Returned whether the file already existed or was just copied. On Windows this reads
			// ".\riExtPart.gif".
			return "."+File.separatorChar+extTypeGIFFile;
		}
		catch(Throwable xcp)
		{
			// Failures go out as a message, not as an error, and the method returns null.
			ILAuditTrail.postGlobalMessage(xcp.toString() + '\n' +
										   xcp.getMessage());
		}
		return null;
	}


}
