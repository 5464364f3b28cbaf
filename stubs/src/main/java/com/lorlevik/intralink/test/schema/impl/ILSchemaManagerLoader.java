/*
 * Keeps leases as records in this JVM, in one server object per schema engine URL held in a static
 * map. A manager must get a valid URL from setSchemaEngine before getSchema, or getSchema throws.
 * Each lease takes the next user name ILTMP<n> from its server's counter, with a random base-36
 * password. The lease expires after the manager's life time when that is positive, and never when
 * it is zero or less. Every lease, release or isLeased check first drops its server's expired
 * leases, so an expired schema fails isLeased and cannot be released. Releasing a schema a server
 * no longer holds throws.
 */
package com.lorlevik.intralink.test.schema.impl;

import com.lorlevik.intralink.test.schema.ILSchema;
import com.lorlevik.intralink.test.schema.ILSchemaManager;
import com.lorlevik.intralink.test.schema.ILSchemaManagerMediator;
import com.lorlevik.intralink.test.schema.ILSchemaServerException;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the schema server and its client library, which ILSchemaManagerFactory loads by
 * this name. The server leases temporary database schemas: each getSchema creates a new schema
 * user with a fresh password on the database server named by the schema engine URL (the
 * SchemaEngine setting of test_schema.properties), for the manager's life time; releaseSchema
 * drops it, and expired leases are dropped at the next request. The server lives in this JVM,
 * one per engine URL.
 */
public final class ILSchemaManagerLoader implements ILSchemaManagerMediator
{
  private static final Map s_servers = new HashMap();
  private final URL m_sourceRoot;

  public ILSchemaManagerLoader( URL sourceRoot )
  {
    m_sourceRoot = sourceRoot;
  }

  public ILSchemaManager getSchemaManager() throws MalformedURLException, ILSchemaServerException
  {
    return new icManager( m_sourceRoot );
  }

  /**
   * Whether a server of this JVM leases the schema user with this password: the login check of the
   * database server the schemas are made on (standin.AppRules). A released or expired schema is not.
   */
  public static boolean isLeased( String user, String password )
  {
    synchronized ( icServer.class )
    {
      for ( Iterator it = s_servers.values().iterator(); it.hasNext(); )
      {
        if ( ( (icServer)it.next() ).leases( user, password ) )
        {
          return true;
        }
      }
    }
    return false;
  }

  /** The server of one schema engine: its leased schemas by user name. */
  private static final class icServer
  {
    private final URL m_engine;
    private final Map m_leases = new HashMap();
    private int m_nextId = 1;
    private final SecureRandom m_random = new SecureRandom();

    private icServer( URL engine )
    {
      m_engine = engine;
    }

    static synchronized icServer get( URL engine )
    {
      icServer server = (icServer)s_servers.get( engine.toExternalForm() );
      if ( server == null )
      {
        server = new icServer( engine );
        s_servers.put( engine.toExternalForm(), server );
      }
      return server;
    }

    synchronized icSchema lease( icManager mgr, Locale locale )
    {
      dropExpired();
      String user = "ILTMP" + ( m_nextId++ );
      String password = Long.toString( m_random.nextLong() & Long.MAX_VALUE, 36 );
      long expires = mgr.getLifeTime() > 0 ? System.currentTimeMillis() + mgr.getLifeTime() : 0;
      icSchema schema = new icSchema( this, user, password, locale, expires, mgr );
      m_leases.put( user, schema );
      return schema;
    }

    synchronized boolean leases( String user, String password )
    {
      dropExpired();
      icSchema schema = (icSchema)m_leases.get( user );
      return schema != null && schema.getPassword().equals( password );
    }

    synchronized void release( icSchema schema ) throws ILSchemaServerException
    {
      dropExpired();
      if ( m_leases.get( schema.getUser() ) != schema )
      {
        throw new ILSchemaServerException( "Schema " + schema.getConnectDescriptor() + " is not leased." );
      }
      m_leases.remove( schema.getUser() );
      schema.m_bReleased = true;
    }

    private void dropExpired()
    {
      for ( Iterator it = m_leases.values().iterator(); it.hasNext(); )
      {
        icSchema schema = (icSchema)it.next();
        if ( schema.getLifeTimeLeft() <= 0 && schema.m_lExpires != 0 )
        {
          schema.m_bReleased = true;
          it.remove();
        }
      }
    }
  }

  private static final class icManager implements ILSchemaManager
  {
    private final URL m_sourceRoot;
    private Locale m_locale = Locale.getDefault();
    private long m_lifeTime;
    private String m_dbEncoding;
    private String m_dbServerType;
    private String m_dbServerVersion;
    private String m_schemaEngine;
    private String m_fvServer;
    private int m_fvPort;
    private String m_fvPath;
    private String m_fvPwd;

    icManager( URL sourceRoot )
    {
      m_sourceRoot = sourceRoot;
    }

    private icServer getServer() throws ILSchemaServerException
    {
      if ( m_schemaEngine == null )
      {
        throw new ILSchemaServerException( "No schema engine is set." );
      }
      try
      {
        return icServer.get( new URL( m_schemaEngine ) );
      }
      catch ( MalformedURLException e )
      {
        throw new ILSchemaServerException( "Invalid schema engine: " + m_schemaEngine, e );
      }
    }

    public ILSchema getSchema( Locale locale ) throws ILSchemaServerException
    {
      return getServer().lease( this, locale );
    }

    public ILSchema getSchema() throws ILSchemaServerException
    {
      return getSchema( m_locale );
    }

    public void releaseSchema( ILSchema schema ) throws ILSchemaServerException
    {
      if ( !( schema instanceof icSchema ) )
      {
        throw new ILSchemaServerException( "Schema was not leased by this manager." );
      }
      ( (icSchema)schema ).m_server.release( (icSchema)schema );
    }

    public void setSchemaEngine( String engine ) throws ILSchemaServerException
    {
      try
      {
        new URL( engine );
      }
      catch ( MalformedURLException e )
      {
        throw new ILSchemaServerException( "Invalid schema engine: " + engine, e );
      }
      m_schemaEngine = engine;
    }

    public void setLocale( Locale locale ) { m_locale = locale; }
    public Locale getLocale() { return m_locale; }
    public URL getSourceRoot() { return m_sourceRoot; }
    public void setLifeTime( long milliseconds ) { m_lifeTime = milliseconds; }
    public long getLifeTime() { return m_lifeTime; }
    public String getRevSch() { return null; }
    public String getRevSp() { return null; }
    public void setDBEncoding( String encoding ) { m_dbEncoding = encoding; }
    public String getDBEncoding() { return m_dbEncoding; }
    public void setDBServerType( String serverType ) { m_dbServerType = serverType; }
    public String getDBServerType() { return m_dbServerType; }
    public void setDBServerVersion( String serverVersion ) { m_dbServerVersion = serverVersion; }
    public String getDBServerVersion() { return m_dbServerVersion; }
    public String getSchemaEngine() { return m_schemaEngine; }
    public void setFileVaultServer( String fileVaultServer ) { m_fvServer = fileVaultServer; }
    public String getFileVaultServer() { return m_fvServer; }
    public void setFileVaultPort( int port ) { m_fvPort = port; }
    public int getFileVaultPort() { return m_fvPort; }
    public void setFileVaultPath( String path ) { m_fvPath = path; }
    public String getFileVaultRoot() { return m_fvPath; }
    public void setFileVaultPwd( String pwd ) { m_fvPwd = pwd; }
    public String getFileVaultPwd() { return m_fvPwd; }

    public String toString()
    {
      return "Schema manager: engine " + m_schemaEngine + ", source " + m_sourceRoot + ", locale " + m_locale
        + ", life time " + m_lifeTime + ", file vault " + m_fvServer + ":" + m_fvPort + m_fvPath;
    }
  }

  private static final class icSchema implements ILSchema
  {
    private final icServer m_server;
    private final String m_user;
    private final String m_password;
    private final Locale m_locale;
    private final long m_lExpires;
    private final String m_dbEncoding;
    private final String m_dbServerType;
    private final String m_dbServerVersion;
    private boolean m_bReleased;

    icSchema( icServer server, String user, String password, Locale locale, long expires, icManager mgr )
    {
      m_server = server;
      m_user = user;
      m_password = password;
      m_locale = locale;
      m_lExpires = expires;
      m_dbEncoding = mgr.getDBEncoding();
      m_dbServerType = mgr.getDBServerType();
      m_dbServerVersion = mgr.getDBServerVersion();
    }

    public String getUser() { return m_user; }
    public String getPassword() { return m_password; }
    public String getOracleServer() { return m_server.m_engine.getHost(); }
    public Locale getLocale() { return m_locale; }
    public String getConnectDescriptor() { return m_user + "@" + getOracleServer(); }
    public String getSchemaURL() { return m_server.m_engine.toExternalForm() + "/" + m_user; }
    public String getSchemaEngineURL() { return m_server.m_engine.toExternalForm(); }
    public String getRevSch() { return null; }
    public String getRevSp() { return null; }
    public String getDBEncoding() { return m_dbEncoding; }
    public String getDBServerType() { return m_dbServerType; }
    public String getDBServerVersion() { return m_dbServerVersion; }

    public long getLifeTimeLeft()
    {
      if ( m_bReleased || m_lExpires == 0 )
      {
        return 0;
      }
      return Math.max( 0, m_lExpires - System.currentTimeMillis() );
    }
  }
}
