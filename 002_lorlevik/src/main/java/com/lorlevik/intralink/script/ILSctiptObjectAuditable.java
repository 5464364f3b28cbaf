/*
 * Holds a writer for messages, a writer for errors and an input stream, and lets subclasses post
 * text or throwables to either writer. Each of the three fields has its own lock object, so
 * message and error posts never block each other, while two posts to the same channel run one
 * after the other and print whole lines. The constructors fill the fields, and the getters return
 * them without taking the locks. A channel left null swallows whatever is posted to it.
 */
package com.lorlevik.intralink.script;

import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;

public class ILSctiptObjectAuditable
{
    protected PrintWriter m_MessageOut = null;
    /**
     * Each guard is a separate object rather than the guarded writer itself, which may be null and
     * then could not be locked on.
     */
    protected Object      m_MessageOutSyn = new Object();
    protected PrintWriter m_ErrorOut = null;
    protected Object      m_ErrorOutSyn = new Object();
    protected InputStream m_StdIn = null;
    protected Object      m_StdInSyn = new Object();
    

    //-------------------------------------------------------------------
    //  public ILSctiptObjectAuditable( messageOut, errorOut )
    //-------------------------------------------------------------------
    public ILSctiptObjectAuditable( PrintWriter messageOut, PrintWriter errorOut )
    {
        // The two-argument forms default the input to System.in.
        this( messageOut, errorOut, System.in );
    }   
    
    //-------------------------------------------------------------------
    //  public ILSctiptObjectAuditable( messageOut, errorOut, StdIn )
    //-------------------------------------------------------------------
    public ILSctiptObjectAuditable( PrintWriter messageOut, PrintWriter errorOut, InputStream StdIn )
    {
        // The writers are stored as given, null included; a null writer turns later posts on that
        // channel into no-ops.
        synchronized(m_MessageOutSyn) {
            m_MessageOut = messageOut;
        }
        synchronized(m_ErrorOutSyn) {
            m_ErrorOut = errorOut;
        }
        synchronized(m_StdInSyn) {
            m_StdIn = StdIn;
        }
    }
    
    //-------------------------------------------------------------------
    //  public ILSctiptObjectAuditable( messageStream, errorStream )
    //-------------------------------------------------------------------
    public ILSctiptObjectAuditable( PrintStream messageStream,
                                    PrintStream errorStream  )
    {
        this( messageStream, errorStream, System.in );
    }
    
    //-------------------------------------------------------------------
    //  public ILSctiptObjectAuditable( messageStream, errorStream, StdIn )
    //-------------------------------------------------------------------
    public ILSctiptObjectAuditable( PrintStream messageStream, 
                                    PrintStream errorStream,
                                    InputStream StdIn )
    {
        // Unlike the PrintWriter constructor, a null stream is skipped here and leaves the field
        // at its null default. A non-null stream is wrapped in a PrintWriter without auto-flush,
        // so output reaches the stream only through the flush done in outString.
        synchronized(m_MessageOutSyn) {
            if( messageStream != null )
                m_MessageOut = new PrintWriter( messageStream );
        }
        synchronized(m_ErrorOutSyn) {
            if( errorStream != null )
                m_ErrorOut = new PrintWriter( errorStream );
        }
        synchronized(m_StdInSyn) {
            m_StdIn = StdIn;
        }
        
    }
    
    //-------------------------------------------------------------------
    //  protected void postGlobalMessage( String mess )
    //-------------------------------------------------------------------
    protected void postGlobalMessage( String mess )
    {
        // Holding the channel lock makes println plus flush one step, so lines from concurrent
        // callers do not interleave.
        synchronized(m_MessageOutSyn) {
            outString( m_MessageOut, mess );
        }
    }
    
    //-------------------------------------------------------------------
    //  protected void postGlobalError( String mess )
    //-------------------------------------------------------------------
    protected void postGlobalError( String mess )
    {
        synchronized(m_ErrorOutSyn) {
            outString( m_ErrorOut, mess );
        }
    }


    //-------------------------------------------------------------------
    //  protected void postGlobalMessage( Throwable e )
    //-------------------------------------------------------------------
    protected void postGlobalMessage( Throwable e )
    {
        synchronized(m_MessageOutSyn) {
            // Uses getMessage when present, otherwise toString. For a Throwable with no message
            // that gives its class name; for example, a bare NullPointerException posts as
            // java.lang.NullPointerException.
            String mess = e.getMessage();
            
            if( mess == null )
                mess = e.toString();
            outString( m_MessageOut, mess );
        }
    }


    //-------------------------------------------------------------------
    //  protected void postGlobalError( Throwable e )
    //-------------------------------------------------------------------
    protected void postGlobalError( Throwable e )
    {
        // Same rule as the message variant, but written to the error writer under its own lock; a
        // null e throws NullPointerException.
        synchronized(m_ErrorOutSyn) {
            String mess = e.getMessage();
            
            if( mess == null )
                mess = e.toString();
            outString( m_ErrorOut, mess );
        }
        
    }
    
    //-------------------------------------------------------------------
    //  getErrOut - возвращает поток для вывода сообщений об ошибке
    //-------------------------------------------------------------------
    public PrintWriter getErrOut( ) {
        // Read without taking m_ErrorOutSyn; in this class the field is assigned only by the
        // constructors, so this returns the writer set there, possibly null.
        return m_ErrorOut;
    }
    //-------------------------------------------------------------------
    //  getMsgOut - возвращает поток для вывода сообщений
    //-------------------------------------------------------------------
    public PrintWriter getMsgOut( ) {
        return m_MessageOut;
    }
    
    //-------------------------------------------------------------------
    //  getStdIn - возвращает входной поток
    //-------------------------------------------------------------------
    public InputStream getStdIn( )
    {
        return m_StdIn;
    }
    
    
    //-------------------------------------------------------------------
    //  private void outString( PrintWriter writer, String mess )
    // 
    //-------------------------------------------------------------------
    private void outString( PrintWriter writer,
                            String mess )
    {
        // A null writer drops the message silently instead of failing.
        if( writer != null ) {
            writer.println( mess );
            // flushes the writer; the error state is ignored
            writer.checkError();
        }   
    }
}
