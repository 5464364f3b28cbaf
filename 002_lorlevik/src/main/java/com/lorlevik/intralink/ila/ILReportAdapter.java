/*
 * Writes an HTML report to an OutputStream one tag at a time. Public write methods build tag text
 * through getHtmlTags and getTagString and pass it to writeHtmlTag(Object, int), the only method
 * that writes bytes. getHtmlTags also sets the shared m_szDelimeter, which that writer appends.
 * openHtmlTag comes first and closeHtmlTag last, since closing sets the stream to null. After the
 * first IOException, m_error stays set and every later tag write returns false with no output.
 */
package com.lorlevik.intralink.ila;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.MessageFormat;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class ILReportAdapter
{
	
	public static final String HTML_STAR = "&#215;";
	public static final String HTML_SPACE = "&nbsp;";
	public static final String HTML_INDENT = HTML_SPACE;
	public static final String HTML_SPACE2 = HTML_SPACE + HTML_SPACE;

	public static String HTML_YES = "1";
	public static String HTML_NO = "0";

	/**
	 * Tag kinds are single bits. OR-ing HTML_ENUM_END asks for the closing tag: HTML_ENUM_ROW |
	 * HTML_ENUM_END is 0x8020 and yields "</TR>". HTML_ENUM_HTML doubles as the delimiter flag for
	 * writeHtmlTag(Object, int).
	 */
	public static final int HTML_ENUM_HTML   = 0x0001;
	public static final int HTML_ENUM_TITLE  = 0x0002;
	public static final int HTML_ENUM_HEAD   = 0x0004;
	public static final int HTML_ENUM_BODY   = 0x0008;
	public static final int HTML_ENUM_TABLE  = 0x0010;
	public static final int HTML_ENUM_ROW    = 0x0020;
	public static final int HTML_ENUM_TEXT   = 0x0040;
	public static final int HTML_ENUM_CEIL   = 0x0080;
	public static final int HTML_ENUM_LINE   = 0x0100;
	public static final int HTML_ENUM_H1     = 0x0200;
	public static final int HTML_ENUM_H2     = 0x0400;
	public static final int HTML_ENUM_HR_CELL= 0x0800;
	public static final int HTML_ENUM_IMG    = 0x1000;
	public static final int HTML_ENUM_END    = 0x8000;


	private static final String HTML_FIRST_TAG	= "<HTML>";
	private static final String HTML_END_TAG	= "</HTML>";
	public static final String HTML_END_H1		= "</H1>";
	public static final String HTML_END_H2		= "</H2>";
	public static final String HTML_END_BODY	= "</BODY>";
	public static final String HTML_END_TABLE	= "</TABLE>";
	public static final String HTML_END_TITLE	= "</TITLE>";
	public static final String HTML_END_HEAD	= "</HEAD>";
	public static final String HTML_END_ROW     = "</TR>";
	public static final String HTML_END_HR_CELL = "</TH>";
	public static final String HTML_END_CEIL	= "</TD>";
	public static final String HTML_END_TEXT	= "</P>";
	public static final String HTML_END_IMG		= "</IMG>";

	public static final String HTML_TITLE		= "<TITLE";
	public static final String HTML_H1			= "<H1";
	public static final String HTML_H2			= "<H2";
	public static final String HTML_HEAD		= "<HEAD";
	public static final String HTML_BODY		= "<BODY";
	public static final String HTML_TABLE		= "<TABLE";
	public static final String HTML_ROW		= "<TR";
	public static final String HTML_CEIL		= "<TD";
	public static final String HTML_HR_CELL    = "<TH";
	public static final String HTML_TEXT		= "<P";
	public static final String HTML_IMG		= "<IMG";

	
	private OutputStream m_wrHtml;
	/**
	 * Set when a write throws and never cleared in this class; while it is set,
	 * writeHtmlTag(Object, int) skips output.
	 */
	protected boolean m_error;

	/**
	 * Holds the separator appended after writes. getHtmlTags sets it to a tab for TD and TH and to
	 * a newline for other kinds, so it follows the last tag built.
	 */
	protected String m_szDelimeter	= "\n";

	public ILReportAdapter(OutputStream outPutStream) throws IOException
	{
			setOutputStream(outPutStream); 
	}

	public OutputStream getOutputStream()
	{
		return m_wrHtml;
	}
	/**
	 * Writes "<HTML>" followed by the current delimiter, which is a newline unless a cell was the
	 * last tag built.
	 */
	public void openHtmlTag() throws IOException
	{
		writeHtmlTag(HTML_FIRST_TAG, HTML_ENUM_HTML);
	}
	/**
	 * Writes "</BODY>" and "</HTML>", each with a newline because the BODY end sets that
	 * delimiter. It then flushes and drops the stream without closing it, so the caller still owns
	 * the stream.
	 */
	public void closeHtmlTag() throws IOException 
	{
		writeHtmlTag(HTML_ENUM_BODY | HTML_ENUM_END, null);
		writeHtmlTag(HTML_END_TAG,HTML_ENUM_HTML);
		closeOutputStream();
	}
	protected void closeOutputStream() throws IOException {
		OutputStream outputStream = getOutputStream();
		if(outputStream != null )
			outputStream.flush();
		setOutputStream(null);
	}
	protected void setOutputStream(OutputStream outputStream) {
		m_wrHtml = outputStream;
	}
	public boolean writeHtmlResourceTag(String resourceString, int htmlStyle, Object attributes  ) throws IOException 
	{
			return writeHtmlTag(resourceString, htmlStyle, attributes);
	}
	/**
	 * Writes one table row: an optional header cell, then the object in a data cell. A null object
	 * becomes &nbsp;.
	 */
	public void writeRowToHtml(String resourceString, Object obj) throws IOException
	{
		// open row
		writeHtmlTag(HTML_ENUM_ROW, null);
		// write header cell text
		if(resourceString!= null)
			writeHtmlResourceTag(resourceString, HTML_ENUM_HR_CELL, null);
		// write object html tag
		writeHtmlTag(obj, HTML_ENUM_CEIL, null);
		// close row
		writeHtmlTag(HTML_ENUM_ROW | HTML_ENUM_END, null);
	}
	/**
	 * Writes a one-row table without attributes. Unlike writeRowToHtml, the label sits in a TD
	 * rather than a TH, and a null secondText becomes &nbsp;.
	 */
	public void writeTextToHtml(String firstText,  Object secondText) throws IOException
	{
		writeHtmlTag(HTML_ENUM_TABLE, null);
		writeHtmlTag(HTML_ENUM_ROW, null);
		if(firstText != null)
			writeHtmlResourceTag(firstText, HTML_ENUM_CEIL, null);
		writeHtmlTag(secondText, HTML_ENUM_CEIL, null);
		writeHtmlTag(HTML_ENUM_ROW | HTML_ENUM_END, null);
		writeHtmlTag(HTML_ENUM_TABLE | HTML_ENUM_END, null);
	}
	/**
	 * Null or empty arrays write nothing, not even an empty table. Otherwise a bordered table gets
	 * an optional header row and one row per non-null entry.
	 */
	public void writeStringArrayToHtml(String resourceString, Object[] strings) throws IOException
	{
		if ((strings != null) && (strings.length)>0)
		{
			int i;

			writeHtmlTag(HTML_ENUM_TABLE, "border=\"1\" cellspacing=\"0\"");
			if(resourceString != null)
			{
				// The header cell spans its own row plus one per entry: 3 strings give
				// rowspan="4".
				String rowSpan = "rowspan=\"" + (new Integer(strings.length+1).toString()) + "\"";
				writeHtmlTag(HTML_ENUM_ROW, null);
				writeHtmlResourceTag(resourceString, HTML_ENUM_HR_CELL, rowSpan);
				writeHtmlTag(HTML_ENUM_ROW | HTML_ENUM_END, null);
			}
			for(i=0; i<strings.length; i++)
			{
				if(strings[i] != null)
				{
					writeRowToHtml(null,  strings[i]);
				}
			}
			writeHtmlTag(HTML_ENUM_TABLE | HTML_ENUM_END, null);
		}
	}

	/**
	 * An empty document still gets a data cell, holding &nbsp;.
	 */
	public void writePlainDocumentToHtml(String resourceString, Document pDoc) throws IOException
	{
		writeHtmlTag(HTML_ENUM_TABLE, null);
		writeHtmlTag(HTML_ENUM_ROW, null);
		if(resourceString != null)
			writeHtmlResourceTag(resourceString, HTML_ENUM_HR_CELL, null);
		// A BadLocationException drops only the text cell; the row and table are still closed
		// after it.
		try{
			String docText = "&nbsp;";
			int len = pDoc.getLength();
			if(len > 0)
				docText = pDoc.getText(0, pDoc.getLength() );
			writeHtmlTag(docText, HTML_ENUM_CEIL, "wrap");
		}catch(BadLocationException e){
		}
		writeHtmlTag(HTML_ENUM_ROW | HTML_ENUM_END, null);
		writeHtmlTag(HTML_ENUM_TABLE | HTML_ENUM_END, null);
	}

	/**
	 * Appends whatever delimiter the last built tag left: a tab right after a cell, a newline
	 * otherwise. writeHtmlNewLine below works the same way.
	 */
	public boolean writeHtmlLine() throws IOException 
	{
		return writeHtmlTag("<hr>", HTML_ENUM_HTML);
	}
	public boolean writeHtmlNewLine() throws IOException 
	{
		return writeHtmlTag("<br>", HTML_ENUM_HTML);
	}
	public boolean writeHtmlTag(Object obj, int enumTag, int delimFlag, Object attributes) throws IOException 
	{
		// A closing tag with flag 0 still gets a delimiter, so "</TR>" ends its line. An opening
		// tag with flag 0 runs straight into the next output.
		if(delimFlag == 0 && (enumTag & HTML_ENUM_END) == HTML_ENUM_END)
			delimFlag = HTML_ENUM_HTML;
		String szTag = getHtmlTags(obj, enumTag , attributes);
		return writeHtmlTag(szTag, delimFlag);
	}
	/**
	 * Writes opening tag, text and closing tag in one call, then a delimiter; a cell holding "a"
	 * becomes "<TD>a</TD>" and a tab. Building the closing tag resets the delimiter for the same
	 * kind.
	 */
	public boolean writeHtmlTag(Object obj, int enumTag, Object attributes) throws IOException 
	{
		String szTag = getHtmlTags(obj, enumTag, attributes);
		szTag += getHtmlTags("", enumTag | HTML_ENUM_END, null);
		return writeHtmlTag(szTag, HTML_ENUM_HTML);
	}
	/**
	 * Writes a bare opening or closing tag with empty text, such as "<TR>" with nothing after it.
	 */
	public boolean writeHtmlTag(int enumTag, Object attributes) throws IOException 
	{
		return writeHtmlTag("", enumTag, 0, attributes);
	}
	public String getSpecialCode(String value) 
	{
		return value;
	}
	public boolean writeInfoImage(ObjectInfo component) throws IOException 
	{
		return false;
	}
	/**
	 * The path is "." plus the separator plus the file, e.g. "./a.png" on Unix. The base "<IMG"
	 * pattern has no {0}, so the path is left out of the output. The null content becomes &nbsp;.
	 */
	public boolean writeImgTag(String strImgFile) throws IOException 
	{
		StringBuffer strImage = new StringBuffer(256);
		strImage.append(".").append(File.separatorChar).append(strImgFile);
		return writeHtmlTag(null, HTML_ENUM_IMG, new String[] { strImage.toString() });
	}
	public boolean writeHtmlTag(Object obj, int enumTag) throws IOException 
	{
		try {
			// Null text, which getHtmlTags returns for kinds it does not handle, gives false with
			// no output, as does an earlier failure.
			if(obj == null || m_error) return false;
			String szTag = getStringValue(obj);
			if (enumTag >	0) szTag += m_szDelimeter;
			// getBytes() uses the platform default charset.
			getOutputStream().write(szTag.getBytes());
			return true;
		} catch (IOException e) {
			m_error = true;
			throw e;
		}
	}
	
	/**
	 * Builds one opening or closing tag and sets m_szDelimeter as a side effect. Kinds without a
	 * case, such as HTML_ENUM_HTML or HTML_ENUM_LINE, give null.
	 */
	protected String getHtmlTags(Object obj, int enumType, Object attributes) throws IOException   
	{
		String szValue = null;
		m_szDelimeter = "\n";
		// Since null becomes &nbsp; here, getTagString's self-closing branch is never reached
		// through this method.
		if(obj == null)
			obj = HTML_SPACE;
		// The END bit is masked off only to choose the case; getTagString still gets the full
		// value so it can pick the closing tag.
		switch(enumType & (~HTML_ENUM_END))
		{
		case HTML_ENUM_TITLE:
			szValue = getTagString(enumType, HTML_TITLE, obj, HTML_END_TITLE, attributes);
			break;
		case HTML_ENUM_HEAD:
			szValue = getTagString(enumType, HTML_HEAD, obj, HTML_END_HEAD, attributes);
			break;
		case HTML_ENUM_BODY:
			szValue = getTagString(enumType, HTML_BODY, obj, HTML_END_BODY, attributes);
			break;
		case HTML_ENUM_TABLE:
			szValue = getTagString(enumType, HTML_TABLE, obj, HTML_END_TABLE, attributes);
			break;
		case HTML_ENUM_H1:
			szValue = getTagString(enumType, HTML_H1, obj, HTML_END_H1, attributes);
			break;
		case HTML_ENUM_H2:
			szValue = getTagString(enumType, HTML_H2, obj, HTML_END_H2, attributes);
			break;
		case HTML_ENUM_HR_CELL:
			// Cells end with a tab so a row's cells stay on one line. Empty text becomes &nbsp; so
			// the cell still renders.
			m_szDelimeter = "\t";
			if(getStringValue(obj).length()<=0) obj = HTML_SPACE;
			szValue = getTagString(enumType, HTML_HR_CELL, obj, HTML_END_HR_CELL, attributes);
			break;
		case HTML_ENUM_ROW:
			szValue = getTagString(enumType, HTML_ROW, obj, HTML_END_ROW, attributes);
			break;
		case HTML_ENUM_TEXT:
			szValue = getTagString(enumType, HTML_TEXT, obj, HTML_END_TEXT, attributes);
			break;
		case HTML_ENUM_CEIL:
			m_szDelimeter = "\t";
			if(getStringValue(obj).length()<=0) obj = HTML_SPACE;
			szValue = getTagString(enumType, HTML_CEIL, obj, HTML_END_CEIL, attributes);
			break;
		case HTML_ENUM_IMG:
			szValue = getTagString(enumType, HTML_IMG, obj, HTML_END_IMG, attributes);
			break;
		}
		return szValue;
	}
	
	public String getIconTextRepresentation(int enumType) 
	{
		return null;
	}
	public String getIconFileName(String strReferenceId) 
	{
		return null;
	}

	protected String getHtmlTagString(String szTag) 
	{
		return szTag;
	}
	
    /**
     * With the END bit set, only the end tag is returned, and text and attributes are ignored.
     * Otherwise it joins begin tag, attributes, ">" and text: "<TABLE" with attributes "border=1"
     * and text "" gives "<TABLE border=1>".
     */
    public String getTagString(int enumType, String szBeginTag, Object obj, String szEndTag, Object attributes)
	{
		if((enumType & HTML_ENUM_END) == HTML_ENUM_END)
			return getHtmlTagString(szEndTag);

		String szValue = getHtmlTagString(szBeginTag);
		if (attributes !=null)
		{
			// An Object[] is applied through MessageFormat, filling {0}-style placeholders in the
			// tag; any other object is appended after a space.
			if(attributes instanceof Object[])
				szValue = MessageFormat.format(szValue, (Object[])attributes);
			else 
				szValue += (" " + attributes);
		}

		// Null text with an end tag gives a self-closing tag, so "<IMG" becomes "<IMG/>".
		if(obj == null && szEndTag != null)
			return szValue + "/>";

		szValue += ">";
		return szValue += getStringValue(obj);
	}
	
	/**
	 * Null gives an empty string. Another adapter is asked for its value of null, which is empty
	 * in this class. Anything else uses toString().
	 */
	public String getStringValue(Object obj) 
	{
		String szValue = "";
		if(obj instanceof ILReportAdapter) {
			return ((ILReportAdapter)obj).getStringValue(null);
		} else if(obj != null )
			szValue = obj.toString();
		return szValue;
	}
	
}
