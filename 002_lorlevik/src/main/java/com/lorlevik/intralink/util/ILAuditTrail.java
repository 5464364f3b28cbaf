package com.lorlevik.intralink.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * Routes messages and errors to streams and registered listeners.
 */
public class ILAuditTrail
{
	/** the shared audit trail */
	protected static ILAuditTrail m_GlobalAuditTrail = null;
	
	/** vector of listeners */
	protected Vector m_Listeners = null;
	
	/** the message stream */
	protected PrintWriter m_MessageStream = null;
	/** the error stream */
	protected PrintWriter m_ErrorStream = null;

	/** whether messages are written to the message stream */
	protected boolean m_bLoggingMessages = false;
	/** whether errors are written to the error stream */
	protected boolean m_bLoggingErrors = false;
		// character used to pad a row */
	protected char m_PrefixCharacter = ' ';
	
	/**
	 * Default constructor.  Writes to the standard output and error streams.
	 */
	public ILAuditTrail()
	{
		// Both writers flush on println. Logging starts disabled, so nothing is written until
		// enabled, but listeners are notified from the start.
		this( new PrintWriter(System.out,true),	
			  new PrintWriter(System.err,true) );
	}
	
	/**
	 * Constructor with source.
	 */
	public ILAuditTrail( PrintWriter msgStream, PrintWriter errStream )
	{
		// Either stream may be null, but only while its logging flag stays false, since posting
		// writes to it without a null check.
		m_MessageStream = msgStream;
		m_ErrorStream = errStream;
	}
	
	/**
	 * Method which returns the global audit trail which most clients
	 * will be using to route their messages, errors and reports.
	 * @return A non null reference to the controller of the stream.
	 */
	public static ILAuditTrail getGlobalAuditTrail()
	{
			// create if clients did not come in early
		if( null == m_GlobalAuditTrail )
		{
			// Created on first use with the standard streams and logging disabled.
			m_GlobalAuditTrail = new ILAuditTrail();
		}
		// This instance is shared by every static post method, so changing its streams or flags
		// affects them all.
		return m_GlobalAuditTrail;
	}
	
	/**
	 * Method which returns the message stream associated for 
	 * messages.  A message stream can be set using the method
	 * changeMessageStream.
	 */
	public PrintWriter getMessageStream() { return m_MessageStream; }
	
	/**
	 * Method which returns the error stream associated for 
	 * error (non exception based) errors.  An error stream can be set using the method
	 * changeErrorStream.
	 */
	public PrintWriter getErrorStream() { return m_ErrorStream; }

	/**
	 * Method which closes the message and error streams.
	 */
	public void closeOpenedStreams()
	{
		// The fields become null. A new stream must be set before logging is enabled again, or
		// posting throws NullPointerException.
		closeStream( m_MessageStream );
		m_MessageStream = null;
		closeStream( m_ErrorStream );
		m_ErrorStream = null;
	}
	
	/**
	 * Close the stream if opened.
	 */
	protected void closeStream( PrintWriter stream )
	{
		if( null != stream )
		{
			// Only the writer is closed here. Streams returned by the change methods are left to
			// the caller.
			stream.flush();
			stream.close();
		}
	}
	
	/**
	 * Constructs a PrintWriter from file and calls the
	 * other changeMessageStream method.
	 * @param filePath The absolute or relative path.
	 * @return the previous stream
	 */
	public PrintWriter changeMessageStream( String filePath )
	{
		// FileOutputStream truncates an existing file. The writer does not flush on println, so
		// output stays buffered until a flush or close.
		try
		{
			File theFile = new File( filePath );
			java.io.OutputStream output = new FileOutputStream( theFile );
			return changeMessageStream( new PrintWriter(output) );
		}
		catch( IOException xcp ){ postError( xcp ); }
		// Returns null both when the file cannot be opened, leaving the stream unchanged, and when
		// the previous stream was null.
		return null;
	}
	/**
	 * Method which swaps the message stream with another one
	 * and returns the previous one.
	 * @param ps The new stream controller.
	 * @return the previous stream.
	 */
	synchronized public PrintWriter changeMessageStream( PrintWriter ps )
	{
		// The previous stream is returned open, and the caller owns it from then on.
		PrintWriter result = m_MessageStream;
		m_MessageStream = ps;
		return result;
	}

	// error methods //	
	/**
	 * Constructs a PrintWriter from file and calls the
	 * other changeErrorStream method.
	 * @param filePath The absolute or relative path.
	 * @return the previous stream
	 */
	public PrintWriter changeErrorStream( String filePath )
	{
		// Same rules as changeMessageStream(String): the file is truncated, writes are buffered,
		// and null is returned on failure with the stream unchanged.
		try
		{
			File theFile = new File( filePath );
			java.io.OutputStream output = new FileOutputStream( theFile );
			return changeErrorStream( new PrintWriter(output) );
		}
		catch( IOException xcp ){ postError( xcp ); }
		return null;
	}
	
	/**
	 * Method which swaps the error stream with another one
	 * and returns the previous one.
	 * @param ps The new stream controller.
	 * @return the previous stream.
	 */
	synchronized public PrintWriter changeErrorStream( PrintWriter ps )
	{
		PrintWriter result = m_ErrorStream;
		m_ErrorStream = ps;
		return result;
	}
	
	/**
	 * Method which swaps the prefix character 
	 * with another one
	 * and returns the previous one.
	 * @param value The new character to indent the output lines with
	 * before placing it into the output stream.
	 * @return the previous character.
	 */
	synchronized public char changePrefixCharacter( char value )
	{
		// Each post prints this character indent times before the line, so a zero or negative
		// indent prints none.
		char result = m_PrefixCharacter;
		m_PrefixCharacter = value;
		return result;
	}

	
	/**
	 * Sets the message logging to be enabled for messages.
	 */
	synchronized public void enableMessages( boolean value )
	{ m_bLoggingMessages = value; }
	/**
	 * Sets the global message logging to be enabled for messages.
	 */
	public static void enableGlobalMessages( boolean value )
	{ getGlobalAuditTrail().enableMessages(value); }

	
	/**
	 * Sets the message logging to be enabled for errors.
	 */
	synchronized public void enableErrors( boolean value )
	{ m_bLoggingErrors = value; }
	/**
	 * Sets the global message logging to be enabled for errors.
	 */
	public static void enableGlobalErrors( boolean value )
	{ getGlobalAuditTrail().enableErrors(value); }

	/**
	 * Sets the message logging to be enabled
	 * to both messages and errors.
	 */
	synchronized public void enable( boolean value )
	{ 
		// Both flags are set under one lock, so no post sees one flag changed and the other not.
		m_bLoggingMessages = value; 
		m_bLoggingErrors = value;
	}
	/**
	 * Sets the global message logging to be enabled
	 * to both messages and errors.
	 */
	public static void enableGlobal( boolean value )
	{ getGlobalAuditTrail().enable(value); }
	
	
	/**
	 * Returns whether the logging is enabled for messages.
	 */
	public boolean isMessageLogEnabled()
	{ return m_bLoggingMessages; }
	
	
	/**
	 * Returns whether the logging is enabled for errors.
	 */
	public boolean isErrorLogEnabled()
	{ return m_bLoggingErrors; }
	
	
	/**
	 * Post a message to the message stream.
	 */
	public void postMessage( String msg )
	{ postMessage(0,msg); }

	/**
	 * Post a message to the message stream.
	 */
	synchronized public void postMessage( int indent, String msg )
	{
		// notify others
		notifyMessage( indent, msg );

		// write to the stream if logging is enabled
		if( isMessageLogEnabled() )
		{
				// indent the message
			for( int i=0; i<indent; i++ )
				m_MessageStream.print(m_PrefixCharacter);
			// write the message
			m_MessageStream.println(msg);
		}
	}

	// error methods //
	/**
	 * Post an error to the error stream.
	 */
	public void postError( String msg )
	{ postError(0,msg); }

	/**
	 * Post an error to the error stream.
	 */
	public void postError( Throwable xcp )
	{ 
		// post as string message
		postError(xcp.toString()); 
		// log the stack trace too
		if( isErrorLogEnabled() )
			xcp.printStackTrace(m_ErrorStream);
	}
	
	/**
	 * Post an error to the error stream.
	 */
	synchronized public void postError( int indent, String msg )
	{
		// notify others
		notifyError( indent, msg );

		// write to the stream if logging is enabled
		if( isErrorLogEnabled() )
		{
				// indent the message
			for( int i=0; i<indent; i++ )
				m_ErrorStream.print(m_PrefixCharacter);
			// write the message
			m_ErrorStream.println(msg);
		}
	}
	
	// method that posts to global streams
	/**
	 * Post a message to the global message stream.
	 */
	public static void postGlobalMessage( String msg )
	{ postGlobalMessage(0,msg); }

	/**
	 * Post a message to the global message stream.
	 */
	public static void postGlobalMessage( int indent, String msg )
	{ getGlobalAuditTrail().postMessage(indent,msg); }

	/**
	 * Post an error to the global error stream.
	 */
	public static void postGlobalError( Throwable msg )
	{ getGlobalAuditTrail().postError(msg); }
	
	/**
	 * Post an error to the global error stream.
	 */
	public static void postGlobalError( String msg )
	{ postGlobalError(0,msg); }
	
	/**
	 * Post an error to the global error stream.
	 */
	public static void postGlobalError( int indent, String msg )
	{ getGlobalAuditTrail().postError(indent,msg); }
	
	
	
	/** adds a listener */
	public void addAuditTrailListener( ILAuditTrailListener listener )
	{ 
		// The vector is created on first add. Duplicates are not rejected, so a listener added
		// twice hears every post twice.
		if( m_Listeners == null )
			m_Listeners = new Vector();
		m_Listeners.addElement(listener); 
	}
	/** removes a listener */
	public void removeAuditTrailListener( ILAuditTrailListener listener )
	{ if( m_Listeners != null ) m_Listeners.removeElement(listener); }
	
	/**
	 *  notify the listeners
	 */
	protected void notifyMessage( int indent, String message )
	{
		// Walks from the last index down, so later listeners hear first. An exception from a
		// listener skips the remaining listeners and the stream write.
		int i = ( m_Listeners != null? m_Listeners.size() : 0 );
		while( i-- > 0 )
		{
			ILAuditTrailListener listener = (ILAuditTrailListener)m_Listeners.elementAt(i);
			listener.postMessage(indent,message);
		}
	}
	/**
	 *  notify the listeners
	 */
	protected void notifyError( int indent, String message )
	{
		// Same order and exception rule as notifyMessage.
		int i = ( m_Listeners != null? m_Listeners.size() : 0 );
		while( i-- > 0 )
		{
			ILAuditTrailListener listener = (ILAuditTrailListener)m_Listeners.elementAt(i);
			listener.postError(indent,message);
		}
	}

};
