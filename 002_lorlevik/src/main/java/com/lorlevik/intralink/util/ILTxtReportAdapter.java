package com.lorlevik.intralink.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * the ILTxtReportAdapter is the specific implementations of
 * ILReportAdapterCommon which reformats the ViewReport classes into
 * plain text format
 *
 */
public class ILTxtReportAdapter extends ILReportAdapterCommon
    {
    /**
     * Creates the adapter writing to the specified output stream.
     *
     * @param           outputStream        The OutputStream used for writing the individual character bytes
     *                                      of the text file.
     * @exception       IOException         Passed through.
     */
    public ILTxtReportAdapter( OutputStream outputStream )
        throws IOException
        {
        super( outputStream );
        }

    /**
     * Writes the header, which for plain text is a single newline.
     *
     * @exception       IOException     Passed through.
     */
    public void openHtmlTag() throws IOException
        {
        // Writes only a newline; plain text gets no header content.
        writeHtmlLine();
        }

    /**
     * Closes the output stream.
     *
     * @exception       IOException     Passed through.
     */
    public void closeHtmlTag() throws IOException
        {
        closeOutputStream( );
        }

    /**
     * Writes a newline to the output stream and flushes it.
     *
     * @return          If the operation is successful, true is returned; otherwise, false is returned.
     * @exception       IOException     Passed through.
     */
    public boolean writeHtmlLine() throws IOException
        {
        OutputStream outputStream;

        // Returns false without writing when there is no output stream.
        if( (outputStream = getOutputStream()) != null )
            {
            StringBuffer sb = new StringBuffer( 86 );
            sb.append( "\n" );

            // write the string into the stream
            outputStream.write( sb.toString().getBytes() );
            outputStream.flush();
            }
        return( outputStream != null );
        }

    /**
     * Writes the value of the tag as text followed by the delimiter if needed.
     *
     * @param           oTag            The html tag to write.
     * @param           nFlags          The formatting flags.
     * @param           nFooterFlags    The footer flags.
     * @param           oValue          Optional value of the html tag.
     * @return          If the operation is successful, true is returned; otherwise, false is returned.
     * @exception       IOException     Passed through.
     */
    public boolean writeHtmlTag( Object oTag,
                                            int nFlags,
                                            int nFooterFlags,
                                            Object oValue )
        throws IOException
        {
        // If footer flags are not set and the flags explicitly ask for the footer,
        // a delimiter is written.
        if( (nFooterFlags == 0) && ((nFlags & 0x8000) == 32768) )
            {
            // The footer bit 0x8000 forces a delimiter even when the caller passed no footer
            // flags. writeIntoTxtFile must run before the delimiter is written, because it sets
            // m_szDelimeter from nFlags.
            nFooterFlags = 1;
            }

        // write the value unless it is a footer
        writeIntoTxtFile( oTag, nFlags );

        // write the delimiter if needed.
        return( writeHtmlTag( oTag, nFooterFlags ) );

        }

    /**
     * Writes the value of the tag as text followed by the delimiter.
     *
     * @param           oTag            The html tag to write.
     * @param           nFlags          The formatting flags.
     * @param           oValue          Optional value of the html tag.
     * @return          If the operation is successful, true is returned; otherwise, false is returned.
     * @exception       IOException     Passed through.
     */
    public boolean writeHtmlTag( Object oTag,
                                            int nFlags,
                                            Object oValue )
        throws IOException
        {
        // write the value unless it is a footer
        writeIntoTxtFile( oTag, nFlags );

        // write the delimiter.
        return( writeHtmlTag( oTag, 1 ) );
        }

    /**
     * Writes the current delimiter if nFooterDelimiter is positive.
     *
     * @param           oValue              The value of the element.
     * @param           nFooterDelimiter    New line config.
     * @return          If the operation is successful, true is returned; otherwise, false is returned.
     * @exception       IOException     Passed through.
     */
    public boolean writeHtmlTag( Object oValue, int nFooterDelimiter )
        throws IOException
            {
        boolean success = true;

        try
            {
            // Once m_error is set, every later call returns false without writing.
            if( m_error == true )
                {
                success = false;
                }
            else
                {
                    // write the newline delimiter if necessary
                if( nFooterDelimiter > 0 )
                    getOutputStream().write( m_szDelimeter.getBytes() );
                }
            }
        catch( IOException e )
            {
            // The error flag is set before rethrowing, so only the first failure surfaces as an
            // exception.
            m_error = true;
            throw e;
            }

        return success;
        }

    /**
     * Returns the text representation of the tag.
     *
     * @param           nFlags          Configuration Flags 'mask on'
     * @param           szLinkLabel     The link label.
     * @param           oTag            The html tag to write.
     * @param           szValue         The value.
     * @param           oFooter         New line config.
     * @return          An empty string for footers; otherwise, the string value of the tag.
     */
    public String getTagString( int nFlags, String szLinkLabel, Object oTag, String szValue, Object oFooter )
        {
        // Let the string value of footer not be printed. closeHtmlTag() should
        // make sure the formatting is correct
        if( (nFlags & 0x8000) == 32768 )
            {
            // A footer renders as an empty string whatever the tag is.
            return( "" );
            }

        // Only oTag affects the result; the link label, value and footer arguments are ignored.
        return( getStringValue( oTag ) );
        }

    /**
     *    Translates the special HTML codes into their plain text form.
     *
     *    @param  szSpecialCode - the code to be processed (original)
     *    @return  the text representation
     */
    public String getSpecialCode( String szSpecialCode )
        {
        if( "&#215;".equals( szSpecialCode ) )
            {
            return "";
            }
        else if( "&nbsp;".equals( szSpecialCode ) )
            {
            return "";
            }
        else if( "&nbsp;".equals( szSpecialCode ) )
            {
           return " ";
            }
        else if( "&nbsp;&nbsp;".equals( szSpecialCode ) )
            {
           return "-";
            }
        else
            {
            return super.getSpecialCode( szSpecialCode );
            }
        }

    /**
     *     Special method to obtain a text Representation of an Icon.
     *
     *     @param  nIconKey Key of the Icon
     *     @return Text Representation of the Icon, or an empty string.
     */
    public String getIconTextRepresentation( int nIconKey )
        {
        String szIcon = "";

        // sync with ILIcon reservations
        switch( nIconKey )
            {
        case 53:
            szIcon = "[-]";
            break;
        case 54:
            szIcon = "[+]";
            break;
        case 55:
            szIcon = "( )";
            break;
        // Keys other than 53, 54 and 55 give an empty string, so the icon is dropped from the
        // text.
        default:
            szIcon = "";
            break;
            }

        return( szIcon );
        }

    /**
     *   Writes the String Value of the tag as
     *   Text to the Txt file. Open and Closing Html Tags
     *   are omitted.  Check for delimeter requirements.
     *
     *   @param oTag - the value to be written
     *   @param nFlags - the formatting flags
     */
    protected void writeIntoTxtFile( Object oTag, int nFlags )
        throws IOException
        {
        // we delimit by Tab if flag 0x80 or 0x800 is set
        // we delimit by newline in all other circumstances
        m_szDelimeter = ((nFlags & 0x80) == 128) ||
                                        ((nFlags & 0x800) == 2048) ? "\t" : "\n";

        // The delimiter is chosen above, before this skip check. A skipped value therefore still
        // sets the delimiter that the caller writes next.
        if( !"&nbsp;".equals( oTag ) && (m_error == false) )
            {
            // The value is written only when it is not a footer and at least one bit of 0xec0
            // (0x800, 0x400, 0x200, 0x80 or 0x40) is set. getBytes encodes with the platform
            // default charset.
            if( ((nFlags & 0x8000) != 32768) &&
                    ((nFlags & 0xec0) != 0) )
                {
                // print the value
                getOutputStream().write( getStringValue( oTag ).getBytes() );
                }
            }
        }

    /**
     *   Sets the delimiter for the flags and returns the string value of the tag.
     *
     *   @param oTag - the value
     *   @param nFlags - the formatting flags
     *   @param oFooter - unused
     */
    protected String getHtmlTags( Object oTag, int nFlags, Object oFooter )
        throws IOException
        {
        // Uses the same tab-or-newline rule as writeIntoTxtFile. A null tag becomes a single
        // space, so getStringValue never receives null.
        m_szDelimeter = (((nFlags & 0x80) == 128) || ((nFlags & 0x800) == 2048) ? "\t" : "\n");

        // ensure value is valid instead of 'null'
        oTag = oTag != null ? oTag : " ";

        // obtain the string value
        return( getStringValue( oTag ) );
        }

    } // ILTxtReportAdapter
