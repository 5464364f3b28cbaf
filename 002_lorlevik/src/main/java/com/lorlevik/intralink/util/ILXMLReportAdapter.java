package com.lorlevik.intralink.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The ILXMLReportAdapter is the specific implementations of
 * ILHtmlReportAdapter which reformats the ViewReport classes into
 * XML format
 *
 */
public class ILXMLReportAdapter extends ILHtmlReportAdapter
    {
    /**
     * Creates the adapter writing to the specified output stream.
     *
     * @param           outputStream        The OutputStream used for writing the individual character bytes
     *                                      of the XML file.
     * @exception       IOException         Passed through.
     */
    public ILXMLReportAdapter( OutputStream outputStream )
        throws IOException
        {
        super( outputStream );
        }

    /**
     * Writes the XML header.
     *
     * @exception       IOException     Passed through.
     */
    public void openHtmlTag() throws IOException
        {
        StringBuffer sb = new StringBuffer( 512 );

        // Set before the header is built, so the four header tags are joined by newlines.
        m_szDelimeter = "\n";

        writeHtmlTag( sb.append( getHtmlTagString( "xmlVersion" ) ).append( m_szDelimeter ).
                         append( getHtmlTagString( "xmlHeader" ) ).append( m_szDelimeter ).
                         append( getHtmlTagString( "xmlDoctype" ) ).append( m_szDelimeter ).
                         append( getHtmlTagString( "xmlBegin" ) ).toString(), 1 );
        }

    /**
     * Writes nothing, since XML output never gets an explicit newline.
     *
     * @return          Always true.
     * @exception       IOException     Passed through.
     */
    public boolean writeHtmlLine() throws IOException
        {
        // Returns true without writing, so callers treat the line as written while the XML stays
        // unbroken.
        return( true );
        }

          /**
           * Writes nothing, since XML output never gets an explicit newline.
           *
           * @return          Always true.
           * @exception       IOException     Passed through.
           */
    public boolean writeHtmlNewLine() throws IOException
        {
        return( true );
         }

    /**
     * Writes the closing tags and the XML footer, then closes the output stream.
     *
     * @exception       IOException     Passed through.
     */
    public void closeHtmlTag() throws IOException
        {
        // flush the remaining text
        writeHtmlTag( 32776, null );

        // The end tag comes after the remaining text is flushed. The stream is closed only after
        // both writes.
        writeHtmlTag( getHtmlTagString( "xmlEnd" ), 1 );

        closeOutputStream();
        }

    /**
     * Retrieves from the Property Sheet the specified html tag string. Keys that begin with
     * '<' are prefixed with "xml", otherwise the key itself could be translated and break
     * the XML output.
     *
     * @param           szKey   the Key to used for retrieval.
     * @return          the HTML tag String.
     */
    public String getHtmlTagString( String szKey )
        {
        // The key must not be empty, because charAt(0) throws on an empty string. For example,
        // "<table>" is looked up as "xml<table>".
        if( szKey.charAt(0) == '<' )
            szKey = "xml" + szKey;

        // Reads the same static properties as the base class. An unknown key comes back unchanged,
        // including any added "xml" prefix.
        return( m_htmlTags.getProperty( szKey, szKey ) );
        }

    }
