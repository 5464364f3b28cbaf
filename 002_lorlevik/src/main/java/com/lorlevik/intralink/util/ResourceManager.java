package com.lorlevik.intralink.util;

import com.lorlevik.intralink.script.ILScriptManager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;

public class ResourceManager
{
	static final String INTRALINK_LOGINDATA = "LoginData.properties";
	static final String INTRALINK_TRIGGERS  = "triggers.properties";
	static final String INTRALINK_RUNTIME_CLASSPATH = "RUNTIME_CLASSPATH";
	static final String INTRALINK_COMPILER_CLASSPATH = "COMPILER_CLASSPATH";
	static final String CLASS_EXT = ".class";
	static final String PROPERTIES_EXT = ".properties";

	protected static ResourceBundle m_rbPreAppStrings = null;
	protected static ResourceBundle m_rbStrings = null;

	protected static Properties m_prIcons = new Properties();

	protected static Properties m_prHlpUrls = new Properties();

	protected static Properties m_prLoginData = new Properties();
	protected static Properties m_prTriggers = new Properties();

	/**
	 * Static fields initialise in textual order, so m_prIcons exists before this runs. This draws
	 * a 16x16 square in the control colour with a red circle inset 2 pixels.
	 */
	protected static ImageIcon DEFAULT_ICON = createDefaultImageIcon();
	
	protected static URL HELP_ROOT_URL;
	/**
	 * Files are read from the user's home directory until createIntralinkRoot replaces this value.
	 */
	protected static String	 PROIDATA_ROOT = System.getProperty("user.home");

/*
 * Load String resource
 */

	public static void loadStringResource(String puaResource, Locale localespec)
		throws MissingResourceException
	{
		m_rbStrings = createResourceBundle(puaResource, localespec);
	}
	
	public static void loadPreAppStringResource(String puaResource, Locale localespec)
		throws MissingResourceException
	{
		m_rbPreAppStrings = createResourceBundle(puaResource, localespec);
	}

	/**
	 * A null locale means the default locale. getBundle reports a missing bundle by throwing
	 * MissingResourceException, which reaches the caller.
	 */
	private static ResourceBundle createResourceBundle(String puaResource, Locale localespec)
		throws MissingResourceException
	{
		ResourceBundle rb = null;
		if (localespec == null)
			localespec = Locale.getDefault();

		rb = ResourceBundle.getBundle(puaResource, localespec);

		if (rb == null)
		{
			ILAuditTrail.postGlobalError("String Resource file "+ puaResource +" not found.");
		}
		return rb;
	}	
	
    public static String getString(String puaKey)
    {
        return getString4Bundle(puaKey, m_rbStrings);
    }

	public static String getPreAppString(String puaKey)
	{
		return getString4Bundle(puaKey, m_rbPreAppStrings);
	}

	/**
	 * When the bundle is not loaded or the key is missing, the key itself is returned and logged,
	 * so callers get text rather than null.
	 */
	private static String getString4Bundle(String puaKey, ResourceBundle rb)
	{
		String returnString = null;

        if(rb != null)
        {
            try
            {
	            returnString = rb.getString(puaKey);
            }
            catch (MissingResourceException e)
            {
			}
        }

		if (returnString == null){
			returnString = puaKey;
			ILAuditTrail.postGlobalMessage("Missing string resource: "+puaKey);
		}
		return returnString;
	}  

    // this routine adds the argument to the base mnemonic resource name.
    public static String getMnemonicString( String puaKeyName )
    {
        // For example "File" looks up "lblMnemonicFile". A null or empty argument looks up
        // "lblMnemonic" alone.
        String strFinalName = "lblMnemonic";        // base mnemonic resource name.

        if( null != puaKeyName )
        {
            if( 0 < puaKeyName.length() )
            {
                strFinalName = strFinalName + puaKeyName;
            }

        }
        return ( getString ( strFinalName ));
    }

    public static String getFormatString(String puaKey, Object stra, Object strb)
    {
        return getFormatString(puaKey, new Object[] { stra, strb });
    }
	
    public static String getFormatString(String puaKey, Object str)
    {
        return getFormatString(puaKey, new Object[] { str });
    }

	public static String getFormatString(String puaKey, Object strArray[])
	{
		String uaPattern = getString(puaKey);

        // Convert the objects into string form.
		String []ua = new String[strArray.length];
		for(int i=0; i<strArray.length; ++i)
		{
			ua[i] = strArray[i].toString();
		}

		return MessageFormat.format(uaPattern, ua);
    }

    
    /*
	 * Load icon resource
	 */
	public static void loadImageIconResource(String puaResource) throws MissingResourceException
	{
		try
		{
			// "com.x.icons" becomes "com/x/icons.properties". A name already ending in
			// ".properties" is used unchanged, dots included. Loading adds to the existing
			// entries, and later files replace duplicate keys.
			if (!puaResource.endsWith(PROPERTIES_EXT))
			{
				puaResource = puaResource.replace('.', '/');
				puaResource = puaResource + PROPERTIES_EXT;
			}

			InputStream is = ClassLoader.getSystemResourceAsStream(puaResource);
			if(is != null)
			{
				m_prIcons.load(is);
				is.close();
			}
			else
				new MissingResourceException(MissingResourceException.class.getName(),
					puaResource, "icon URLs");
		}
		catch (java.io.IOException e)
		{
			// I/O failures reach the caller as MissingResourceException.
			throw new MissingResourceException( e.getMessage(), puaResource, e.toString());
		}
	}
		
	private static ImageIcon createDefaultImageIcon()
	{
		BufferedImage bi =
			new BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_3BYTE_BGR);
		// draw something
		Graphics g = bi.getGraphics();
		g.setColor(SystemColor.control);
		g.fillRect(0,0,16,16);
		g.setColor(Color.red);
		g.fillOval(2,2,12,12);
		g.dispose();

		return new ImageIcon(bi);
	}
	
	public static ImageIcon getImageIcon(String puaKey)
	{
		return getImageIcon(puaKey, true);
	}

	public static ImageIcon getImageIcon(String puaKey, boolean useDefault)
	{
		ImageIcon icon = null;
		// Entries start as path strings and are replaced by the ImageIcon on the first successful
		// lookup. A path that does not resolve is not cached and is tried again on every call.
		Object obj = m_prIcons.get(puaKey);

		if(obj instanceof ImageIcon)
		{
			icon = (ImageIcon)obj;
		}
		else if(obj instanceof String)
		{
			URL baseURL = ClassLoader.getSystemResource((String)obj);
			if( baseURL != null )
			{
				icon = new ImageIcon(baseURL);
				m_prIcons.put(puaKey, icon);	//save icon to Hash for the next getIcon
			}
		}

		// With useDefault false, a missing icon returns null.
		if (icon == null && useDefault)
		{
			ILAuditTrail.postGlobalMessage("Couldn't find image resource: "+ puaKey);
			icon = DEFAULT_ICON;
		}
		return icon;
	}

/*
 * Load help url resource
 */

	public static void loadHlpUrlResource(String puaResource) 
		throws MissingResourceException
	{
		try
		{
			if (!puaResource.endsWith(PROPERTIES_EXT))
			{
				puaResource = puaResource.replace('.', '/');
				puaResource = puaResource + PROPERTIES_EXT;
			}

			InputStream is = ClassLoader.getSystemResourceAsStream(puaResource);
			if(is != null)
			{
				m_prHlpUrls.load(is);
				is.close();
			}
			else
				throw new MissingResourceException(MissingResourceException.class.getName(),
					puaResource, "help URLs");
		}
		catch (java.io.IOException e)
		{
			throw new MissingResourceException( e.getMessage(), puaResource, e.toString());
		}

		// The help root must already be set by makeHelpRootURL. Otherwise the "hlpDefault" string
		// cannot be resolved and the default becomes null. A missing "hlpDefault" key keeps the
		// previous default.
		try
		{
			s_default_help_url = getHlpUrl("hlpDefault");
		}
		catch(MalformedURLException e)
		{
			s_default_help_url = null;
		}
	}

	/**
	 * A null or malformed root keeps any earlier HELP_ROOT_URL.
	 */
	public static void makeHelpRootURL(String puaRoot)
	{
		if(puaRoot != null)
		{
			try
			{
				HELP_ROOT_URL = new URL(puaRoot);
			}
			catch (MalformedURLException e)
			{
				ILAuditTrail.postGlobalMessage(getPreAppString("errHelpRootPath")+puaRoot);
			}
		}

		if (HELP_ROOT_URL == null)
		{
			ILAuditTrail.postGlobalMessage(getPreAppString("errNullHelpRootPath"));
		}
	}

	static URL s_default_help_url;

	public static URL getHlpUrl(String puaKey)
		throws MalformedURLException
	{
		URL hlpUrl = s_default_help_url;
		Object obj = m_prHlpUrls.get(puaKey);

		if (obj instanceof URL)
		{
			hlpUrl = (URL)obj;
		}
		else if (obj instanceof String)
		{
			if (HELP_ROOT_URL == null)
				throw new MalformedURLException();
			
			hlpUrl = new URL(HELP_ROOT_URL, (String)obj);
			
			m_prHlpUrls.put(puaKey, hlpUrl);	//save URL to Hash for the next getHlpUrl
		}
		return hlpUrl;
	}

    /**
	 * Get the name of the event handler class for a particular trigger
	 * @param puaTag A string detailing the trigger type as well as the trigger item.
	 */
	public static String getActionTriggerResource(String puaTag)
	{
		String clsName = m_prTriggers.getProperty(puaTag);
		// Only the final suffix is removed: "com.x.Handler.class" gives "com.x.Handler".
		if( (clsName != null) && clsName.endsWith(CLASS_EXT))
			// chop off the ".class"
			clsName = clsName.substring(0, clsName.lastIndexOf(CLASS_EXT));
		
		return clsName;
	}

	/**
	 * Load the resource/tag as well as the event handler class for a trigger
	 * (trigger definition) into memory
	 */
	public static void loadActionTriggerResource()
	{
		// Reads from the current data root, so call it after createIntralinkRoot. A missing or
		// unreadable file leaves the triggers unchanged.
		try
		{
			FileInputStream fis = new FileInputStream(getTriggersName());
			m_prTriggers.load(fis);
			fis.close();
		}
		catch (java.io.IOException e)
		{
		}
	}
	
	protected static String getTriggersName()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(PROIDATA_ROOT);
		sb.append(File.separatorChar);
		sb.append(INTRALINK_TRIGGERS);
			
		return sb.toString();
	}

	protected static String getLoginDataName()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(PROIDATA_ROOT);
		sb.append(File.separatorChar);
		sb.append(INTRALINK_LOGINDATA);
			
		return sb.toString();
	}

	/**
	 * Sets the data root and loads the login data file
	 * (COMPILER_CLASSPATH and RUNTIME_CLASSPATH keys among others)
	 * into memory, copying the sample file there first if none exists.
	 *
	 * @param puaRoot A String representing the data root directory
	 *
	 * @see getRuntimeClasspath()
	 * @see getCompilerClasspath()
	 *
	 */
	public static void createIntralinkRoot(String puaRoot)
	{
		// The root is set first because getLoginDataName and getTriggersName build their paths
		// from it.
		PROIDATA_ROOT = puaRoot;

		File fileLoginData = new File(getLoginDataName());

		// copy the sample LoginData.properties if none exists yet
		if( ! fileLoginData.exists())
		{
			InputStream is;
			is = ClassLoader.getSystemResourceAsStream(
				"com/lorlevik/intralink/client/res/" +
				INTRALINK_LOGINDATA
				);
			if(is != null)
			{
				try
				{
					// The sample is read to its end, whatever available() reports.
					byte [] b = is.readAllBytes();
					is.close();
					// An empty sample creates no file, and the load below then fails and is
					// logged.
					if(b.length > 0)
					{
						FileOutputStream fos = new FileOutputStream(fileLoginData);
						fos.write(b);
						fos.close();
					}
				}
				catch (Throwable e2)
				{
					ILAuditTrail.postGlobalMessage(e2.getMessage());
				}
			}
			else
			{
				ILAuditTrail.postGlobalMessage("Sample resource not found: " + INTRALINK_LOGINDATA);
			}
		}

		try
		{
			FileInputStream fis = new FileInputStream(fileLoginData);
			m_prLoginData.load(fis);
			fis.close();
		}
		catch (IOException ioe)
		{
			ILAuditTrail.postGlobalMessage(ioe.getMessage());
		}
	}

	/**
	 * Gets a value from the login data resource file (LoginData.properties under the data root)
	 *
	 * @param puaKey A String representing the key to search for
	 *
	 * @see createIntralinkRoot(String)
	 */
	public static String getLoginDataResource(String puaKey)
	{
		return m_prLoginData.getProperty(puaKey);
	}

	/**
	 * Gets the path to all classes/jars that the script compiler
	 * needs <em>AND</em> java.class.path (the user java classpath)
	 * specified by login data COMPILER_CLASSPATH value.
	 *
	 */
	public static String getCompilerClasspath()
	{
		// The result is java.class.path, then the platform separator, then the login value. Every
		// ';' becomes the platform separator and every '\' becomes '/'. On Unix, "a.jar" with
		// "lib\x.jar;y.jar" gives "a.jar:lib/x.jar:y.jar".
		String puaClassPath = System.getProperty("java.class.path");
		String puaTemp = getLoginDataResource(INTRALINK_COMPILER_CLASSPATH);

		final char semiColon = ';';

		if(puaTemp != null)
			puaClassPath += File.pathSeparator+puaTemp;

		puaClassPath = puaClassPath.replace(semiColon, File.pathSeparatorChar);
		puaClassPath = puaClassPath.replace('\\', '/');

		return puaClassPath;
	}

	/**
	 * Gets the path to all classes/jars that the script classloader
	 * needs <em>AND</em> java.class.path (the user java classpath)
	 * specified by login data RUNTIME_CLASSPATH value.
	 *
	 */
	public static String getRuntimeClasspath()
	{
		// Built the same way as getCompilerClasspath, but from RUNTIME_CLASSPATH.
		String puaClassPath = System.getProperty("java.class.path");
		String puaTemp = getLoginDataResource(INTRALINK_RUNTIME_CLASSPATH);

		final char semiColon = ';';

		if(puaTemp != null)
			puaClassPath += File.pathSeparator+puaTemp;

		puaClassPath = puaClassPath.replace(semiColon, File.pathSeparatorChar);
		puaClassPath = puaClassPath.replace('\\', '/');

		return puaClassPath;
	}

	/**
	 * Gets the value from LoginData.properties of the RUNTIME_CLASSPATH
	 * keyword.  It turns the values ultimately into URL's and returns
	 * these as a separated array
	 */
	public static URL [] getRuntimeIntralinkURLs()
	{
		// The value is split on ';' only. Blank entries are skipped, entries that fail are logged
		// and dropped, and null is returned when no URL remains.
		String puaTemp = m_prLoginData.getProperty(INTRALINK_RUNTIME_CLASSPATH);

		if( (puaTemp == null) || (puaTemp.length() == 0) )
			return null;

		StringTokenizer stTok = new StringTokenizer(puaTemp, ";");

		Vector vcURLs = new Vector(stTok.countTokens());

		while(stTok.hasMoreTokens() == true)
		{
			String puaToken = stTok.nextToken();

			if(puaToken.trim().length() > 0)
			{
				try
				{
					vcURLs.addElement(
						ILScriptManager.createURL(puaToken)
						);
				}
				catch(IOException ex)
				{
					ILAuditTrail.postGlobalMessage("Invalid classpath element:" + puaToken);
				}

			}
		}

		if(vcURLs.isEmpty() == false)
		{
			URL [] urls = new URL[vcURLs.size()];
			for(int nIdx = 0;
				nIdx < vcURLs.size();
				nIdx++)
			{
				urls[nIdx] = (URL)vcURLs.elementAt(nIdx);
			}

			return urls;
		}

		return null;
	}
}
