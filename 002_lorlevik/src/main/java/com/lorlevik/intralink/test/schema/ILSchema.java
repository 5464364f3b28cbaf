package com.lorlevik.intralink.test.schema;

import java.util.Locale;

/**
 * Describes a schema available for tests.
 */
public interface ILSchema
{
	/**
	 * @return The user name used to connect to the schema.
	 */
	String getUser();
	/**
	 * @return The password used to connect to the schema.
	 */
	String getPassword();
	
	/**
	 * The Oracle server, locale and connect descriptor have no contract stated here, so their
	 * format is up to each implementation.
	 */
	public String getOracleServer();
	/**
	 * This is the locale the schema was handed out for, the same kind of value passed to
	 * ILSchemaManager.getSchema(Locale).
	 */
	public Locale getLocale();
	
	public String getConnectDescriptor();
	
	/**
	 * @return The URL of the schema.
	 */
	String getSchemaURL();
	/**
	 * @return The remaining lifetime.
	 */
	long getLifeTimeLeft();
	/**
	 * @return The rev schema.
	 */
	String getRevSch();
	/**
	 * @return The rev service pack.
	 */
	String getRevSp();
	/**
	 * @return the encoding used by the database server.
	 */
	String getDBEncoding();
	
	/**
	 * @return the type of the database server.
	 */
	String getDBServerType();
	
	/**
	 * @return the database version.
	 */
	String getDBServerVersion();
	/**
	 * @return the URL of the schema engine.
	 */
	String getSchemaEngineURL();
}
