package com.lorlevik.intralink.util;

import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.util.gui.ILBooleanFormat;
import com.lorlevik.intralink.util.gui.ILDateFormat;
import com.lorlevik.intralink.util.gui.ILFloatFormat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Properties;

/**
 * ILReportAdapterCommon is the abstract base class Adapter that handles the report conversion to
 * HTML, TXT, WML, CSV and XML.
 */
public abstract class ILReportAdapterCommon extends ILReportAdapter
    {
    /**
     *     Properties Holder for the html tags
     */
     protected static Properties m_htmlTags;

     /**
      * Loaded once, when the class is initialized, and shared by every adapter instance and
      * subclass.
      */
     static
        {
        m_htmlTags = createHtmlTags( "com/lorlevik/intralink/client/res/html_tags.properties" );
        }

    /**
     * Creates the adapter writing to the specified output stream.
     *
     * @param           outputStream        The OutputStream used for writing the individual character bytes
     *                                      of the report.
     * @exception       IOException         Passed through.
     */
    public ILReportAdapterCommon( OutputStream outputStream )
        throws IOException
        {
        super( outputStream );
        }

    /**
     * To avoid continuous processing of html tags especially the static ones, the html tags
     * have been externalized to a Property file loaded as a system resource.
     * Static Tags are held in memory.
     *
     * @return the Property instance that should contain the HTML tags; empty if the resource
     *         is missing or cannot be read
     */
    protected static Properties createHtmlTags( String         szHtmlFile )
        {
        Properties properties = new Properties();
        // Read through the system class loader. A missing resource or a read error gives empty
        // properties, so every getHtmlTagString call then falls back to its own key.
        InputStream is = ClassLoader.getSystemResourceAsStream( szHtmlFile );

        if( is != null )
            {
            try
                { properties.load( is ); }
                catch ( IOException e )
                    {}
                finally
                    {
                    try { is.close(); } catch ( IOException e ) {}
                    }
                }

        return properties;
        }

    /**
     * Retrieves from the Property Sheet the specified html tag string . If no Html tag
     * is available in the Properties, then szKey itself is returned
     *
     * @param           szKey   the Key to used for retrieval.
     * @return the HTML tag String.
     */
    protected String getHtmlTagString( String szKey )
        {
        // An unknown key is returned unchanged; for example, "foo" gives "foo".
        return( m_htmlTags.getProperty( szKey, szKey ) );
        }

     /**
      * Writes the html tag whose text is looked up as a resource for the specified key.
      *
      * @param           szTag                           The key of the html tag to write.
      * @param           nFlags                          The formatting flags.
      * @param           oValue                          Optional value of the html tag.
      * @return The result of writeHtmlTag().
      * @exception       IOException                             Passed through.
      */
    public boolean writeHtmlResourceTag( String   szTag,
                                         int      nFlags,
                                         Object   oValue )
        throws IOException
        {
        // get the tag text.
        szTag = ResourceManager.getString( getHtmlTagString( szTag ) );

        // perform a normal writeHtmlTag()
        return( writeHtmlTag( szTag, nFlags, oValue ) );
        }

    /**
     * Returns the string representation of the specified Object. This override inherits from
     * supertype and includes support for the specialized gui types object.
     *
     * @param           oValue  Object to convert to string.
     * @return          String  representation of the specified Object.
     */
    public String getStringValue( Object oValue )
        {
        String szValue  = "";

        // Integer is checked before Number so it prints as a plain integer. Every other Number,
        // including Long, goes through the float format. null and all other types are handled by
        // the superclass.
        if( oValue instanceof Date )
            szValue = ILDateFormat.makeStringFromDate( (Date) oValue );
        else if ( oValue instanceof Integer )
            szValue = oValue.toString();
        else if ( oValue instanceof Number )
            szValue = ILFloatFormat.makeStringFromFloat( ((Number)oValue).doubleValue() );
        else if ( oValue instanceof Boolean )
            szValue = ILBooleanFormat.makeStringFromBoolean( (Boolean)oValue );
        else
            szValue = super.getStringValue( oValue );

        return( szValue );
        }
     }
