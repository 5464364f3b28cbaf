/*
 * Builds a schema manager by loading a loader class through a URLClassLoader. That loader's class
 * path comes from a bundled properties file, and its entries may resolve against the given URL or
 * the working directory. The properties are read once during class initialization; the ClassPath
 * entry is parsed on first use and cached. getManager then instantiates the loaded class with the
 * URL, asks that mediator for the manager, applies the configured life span and engine, and
 * reports failures as ILSchemaServerException. main is a command-line test printing a schema
 * before and after release.
 */
package com.lorlevik.intralink.test.schema;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.StringTokenizer;

/** Фабрика объекта-менеджера схем данных.
*
* Для получения объекта-менеджера схем данных используется
* статический  метод getManager ( url) с
* параметрами, описывающими schema engine и url.
*/
public final class ILSchemaManagerFactory
{
  /**
   * If the resource is missing or unreadable, the MissingResourceException from loadProperties
   * surfaces as ExceptionInInitializerError and the class cannot be used.
   */
  private static final Properties m_defaultProperties = loadProperties();
  private static String[] m_arrClassPath = null;
  private static ClassLoader m_clOracleClasses = null;

  // Запрещаем создавать объекты класса
  private ILSchemaManagerFactory(){}

  private static URL[] getClassPath( URL url ) throws MalformedURLException
  {
    URL[] urls = null;
    synchronized( m_defaultProperties )
    {
      if ( m_arrClassPath == null )
      {
        // StringTokenizer skips empty tokens, so a.jar;;b.jar yields two entries. A missing
        // ClassPath property makes the tokenizer throw NullPointerException, which getManager
        // reports as a generic ILSchemaServerException.
        StringTokenizer st = new StringTokenizer(
          m_defaultProperties.getProperty( "ClassPath" ),
          ";" );
        m_arrClassPath = new String[ st.countTokens() ];
        for ( int i = 0; i < m_arrClassPath.length && st.hasMoreTokens(); i++ )
        {
          m_arrClassPath[i] = st.nextToken();
        }
      }
    }

    // A {0} prefix substitutes url.getFile() and keeps the URL's protocol and host; a {1} prefix
    // substitutes the working directory plus a separator under the file protocol.
    String[] arrParams =
    {
      url.getFile(),
      System.getProperty( "user.dir" ) + File.separatorChar
    };
    String[] arrProtocol = { url.getProtocol(), "file" };
    String[] arrHost = { url.getHost(), null };

    int i = m_arrClassPath.length;
    urls = new URL[ i ];
    while ( i-- > 0 )
    {
      int j = arrParams.length;
      while ( j-- > 0 )
      {
        // j counts down, so {1} is tested before {0}. Only the prefix chooses the protocol, but
        // MessageFormat replaces every placeholder anywhere in the entry.
        if ( m_arrClassPath[i].startsWith( "{" + String.valueOf( j ) + "}" ) )
        {
          urls[i] = new URL( arrProtocol[j], arrHost[j],
                               MessageFormat.format( m_arrClassPath[i], arrParams ) );
          break;
        }
      }
      // no placeholder prefix: entry is a plain local file path
      if ( j < 0 )
      {
        urls[i] = new URL( arrProtocol[1], arrHost[1], m_arrClassPath[i] );
      }
    }
    return urls;
  } /* private static URL[] getClassPath( URL url ) */

  /** Метод получения менеджера схем данных, заданного через url
  *
  * Параметры задают источник данных для формируемой схемы
  * данных
  */
  static Class classUrl;
  public static ILSchemaManager getManager( URL url )
    throws ILSchemaServerException
  {
    ILSchemaManagerMediator schemaManagerFacade = null;
    ILSchemaManager result = null;
    try
    {
      ClassLoader testCL
       = new URLClassLoader( getClassPath( url ) );
      // Each call builds a fresh loader whose parent is the system class loader. Classes visible
      // there are taken first, which lets the cast to ILSchemaManagerMediator match the factory's
      // own interface.
      Class c = new URLClassLoader( getClassPath( url ) ).loadClass(
        "com.lorlevik.intralink.test.schema.impl.ILSchemaManagerLoader" );
      // The loaded class needs a public constructor taking exactly one java.net.URL; the Class for
      // URL is looked up once and cached in classUrl.
      Constructor constructor = c.getConstructor( new Class[]
        { classUrl == null
          ? ( classUrl = classForName( "java.net.URL" ) ):classUrl } );
      schemaManagerFacade = (ILSchemaManagerMediator)constructor.newInstance( new Object[] { url } );

      result = schemaManagerFacade.getSchemaManager();

    }
    catch ( InvocationTargetException ite )
    {
      // Получена ошибка времени выполнения при обращении
      // к конструктору ILSchemaManagerLoader.
      Throwable cause = ite.getTargetException();
      // Only an ILSchemaServerException thrown inside the loader's constructor is passed on
      // unchanged; any other cause is wrapped.
      if ( cause instanceof ILSchemaServerException )
      {
        throw (ILSchemaServerException)cause;
      }
      throw new ILSchemaServerException( "Internal error: " +
        "No sutable class ILSchemaManagerImpl found.", cause );
    }
    catch ( MalformedURLException mue )
    {
      throw new ILSchemaServerException( "Internal error: " +
        "Invalid class path provided.", mue );
    }
    catch ( Exception e )
    {
      throw new ILSchemaServerException( "Internal error: " +
        "Sutable schema manager could not be found.", e );
    }

    // These run outside the try. A non-numeric SchemaLifeSpan throws NumberFormatException
    // unwrapped, an absent one gives 0, and an absent SchemaEngine passes null.
    result.setLifeTime( Long.parseLong( m_defaultProperties.getProperty(
                                           "SchemaLifeSpan", "0" ) ) );
    result.setSchemaEngine( m_defaultProperties.getProperty( "SchemaEngine" ) );

    return result;
  } /* public static ILSchemaManager getManager( ) */

  /** Метод получения менеджера схем данных, заданного через url
  *
  * Параметры задают источник данных для формируемой схемы
  * данных
  */
  public static ILSchemaManager getManager( String url )
    throws ILSchemaServerException, SQLException, MalformedURLException
  {
    // A malformed string fails here as MalformedURLException, before any class loading.
    return getManager( new URL( url ) );
  } /* public static ILSchemaManager getManager( ) */


  private static Properties loadProperties()
  {
    // This runs while m_defaultProperties is being initialized. classFactory is still null at that
    // point, so it is resolved here; its declaration has no initializer, so the value stays.
    final String PROPERTIESRESOURCENAME = "res/test_schema.properties";
    // The name is relative, so it resolves to
    // com/lorlevik/intralink/test/schema/res/test_schema.properties on the class path.
    InputStream is =
      (classFactory == null?( classFactory =
        classForName( "com.lorlevik.intralink.test.schema.ILSchemaManagerFactory")):classFactory )
        .getResourceAsStream( PROPERTIESRESOURCENAME );
    Properties properties = new Properties();
    try
    {
      // An absent resource gives a null stream and load throws NullPointerException. That and any
      // I/O error become a MissingResourceException naming the resource and this class.
      properties.load( is );
      is.close();
      is = null;
    }
    catch ( Exception e )
    {
      // Cannot load properties
      throw new MissingResourceException(
          PROPERTIESRESOURCENAME,
           ( classFactory == null?( classFactory =
             classForName( "com.lorlevik.intralink.test.schema.ILSchemaManagerFactory" )):classFactory ).getName(),
          "all" );
    }
    return properties;
  }

  /**
  * @param args string[]
  */
  public static void main( String[] args )
  {
    try
    {
      ILSchemaManager   schemaManager = null;
      ILSchema                schema  = null;
      Locale                  langDir = null;
      String                  proISrc = null;
      Long                    lifeTime = null;
      if ( args.length < 2 )
      {
        throw new IllegalArgumentException(
        "Wrong parameters number:\n" +
        "\n    java ILSchemaManagerImpl language 'PROISRC' ['LIFETIME']" +
        "\n" );
      }

      // args[0] is read as a code like en_US: characters 0-1 give the language en and 3-4 the
      // country US. A shorter argument throws StringIndexOutOfBoundsException, which the catch
      // below prints.
      langDir = new Locale( new String( args[0] ).substring( 0, 2 ),
                            new String( args[0] ).substring( 3, 5 ) );
      proISrc = args[1];
      // A third argument overrides the SchemaLifeSpan value, because it is applied after
      // getManager has set that value.
      lifeTime = ( args.length >= 3 )? new Long( args[2] ): null;

      System.out.println( "langDir: " + langDir );
      System.out.println( "proISrc: " + proISrc );
      System.out.println( "lifeTime: " + ( lifeTime != null? lifeTime.toString():"<default>" ) );
      // Start test

      // getSchema test
      System.out.println( "\nTest 1: getSchema" );


      schemaManager = getManager( proISrc );
      schemaManager.setLocale( langDir );
      schemaManager.setFileVaultServer( "filevault-host.example" );
      schemaManager.setFileVaultPort( 7789 );
      schemaManager.setFileVaultPath( "/disk5/filevault/" );
      if ( lifeTime !=null)
      {
        schemaManager.setLifeTime( lifeTime.longValue() );
      }
      System.out.println( schemaManager );
      schema = schemaManager.getSchema();

      System.out.println( "PDM_ORACLE_SERVER = " + schema.getOracleServer() );
      System.out.println( "PDM_PASSWD  = " + schema.getPassword() );
      System.out.println( "PDM_USER    = " + schema.getUser() );
      System.out.println( "DB_CHAR_SET = " + schema.getDBEncoding() );
      System.out.println( "DB_PMTYPE   = " + schema.getDBServerType() );
      System.out.println( "LifeSpan    = " + schema.getLifeTimeLeft() );
      System.out.println( "Locale      = " + schema.getLocale() );
      System.out.println( "REVSCH      = " + schema.getRevSch() );
      System.out.println( "REVSP       = " + schema.getRevSp() );
      System.out.println( "DB Version  = " + schema.getDBServerVersion() );
      System.out.println( "Connect descriptor = " + schema.getConnectDescriptor() );
      System.out.println( "" );

      // releaseSchema test
      System.out.println( "Test 2: releaseSchema" );

      schemaManager.releaseSchema( schema );

      System.out.println( "PDM_ORACLE_SERVER = " + schema.getOracleServer() );
      System.out.println( "PDM_PASSWD  = " + schema.getPassword() );
      System.out.println( "PDM_USER    = " + schema.getUser() );
      System.out.println( "DB_CHAR_SET = " + schema.getDBEncoding() );
      System.out.println( "DB_PMTYPE   = " + schema.getDBServerType() );
      System.out.println( "LifeSpan    = " + schema.getLifeTimeLeft() );
      System.out.println( "Locale      = " + schema.getLocale() );
      System.out.println( "REVSCH      = " + schema.getRevSch() );
      System.out.println( "REVSP       = " + schema.getRevSp() );
      System.out.println( "DB Version  = " + schema.getDBServerVersion() );
      System.out.println( "Connect descriptor = " + schema.getConnectDescriptor() );
      System.out.println( "" );

    }
    catch( Throwable e )
    {
          // Any failure, bad arguments included, is printed to standard output instead of
          // propagating out of main.
          e.printStackTrace( System.out );
    }
  } /* public static void main( String[] args ) */

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, so callers, static initialization
   * included, need no checked handling.
   */
  static Class classForName( String name )
  {
    try
    {
      return Class.forName( name );
    }
    catch ( ClassNotFoundException e )
    {
      throw new java.lang.NoClassDefFoundError( e.getMessage() );
    }
  }

  static Class classFactory;

} /* public final class ILSchemaManagerFactory */
