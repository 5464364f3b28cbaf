package com.lorlevik.intralink.test.schema;

import java.net.URL;
import java.util.Locale;

/**
 * Hands out and releases the schemas available.
 */
public interface ILSchemaManager
{
	/**
	 * Return a schema for the given locale.
	 * @param list The locale of the schema.
	 * @return a schema.
	 * @throws ILSchemaServerException
	 */
	ILSchema getSchema(Locale list) throws ILSchemaServerException;
	
	/**
	 * Returns a schema with the default characteristics for this
	 * manager.
	 * @return a schema
	 * @throws ILSchemaServerException
	 */
	ILSchema getSchema() throws ILSchemaServerException;
	
	/**
	 * Releases a schema obtained from this manager.
	 */
	void releaseSchema(ILSchema schema) throws ILSchemaServerException;

	/**
	 * Sets the locale used for new schemas.
	 * @param list
	 */
	void setLocale(Locale list);

	/**
	 * @return the locale being used.
	 */
	Locale getLocale();
	
	/**
	 * @return an URL that represents the source root.
	 */
	URL getSourceRoot();
	
	/**
	 * Sets the lifetime of a schema.
	 * @param milliseconds The lifetime
	 */
	void setLifeTime(long milliseconds);
	/**
	 * Gets the lifetime of a schema.
	 * @return The lifetime
	 */
	long getLifeTime();
	/**
	 * @return the rev schema of the loaded schemas.
	 */
	String getRevSch();
	/**
	 * @return the rev service pack of the loaded schemas.
	 */
	String getRevSp();
	/**
	 * Sets the encoding used on the database.
	 */
	void setDBEncoding(String encoding);
	/**
	 * Gets the encoding used on the database.
	 */
	String getDBEncoding();
	
	/**
	 * Sets the server type of the database.
	 */
	void setDBServerType(String serverType);
	/**
	 * Gets the server type of the database.
	 */
	String getDBServerType();
	
	/**
	 * Sets the database version.
	 */
	void setDBServerVersion(String serverVersion);
	/**
	 * Gets the database version.
	 */
	String getDBServerVersion();
	
	
	/**
	 * Sets the schema engine used.
	 * @param schemaEngine The schema engine.
	 */
	void setSchemaEngine(String schemaEngine)throws ILSchemaServerException;
	/**
	 * Gets the schema engine used.
	 */
	String getSchemaEngine();
	
	/**
	 * Sets the server name that this uses to access the fileserver.
	 * @param fileVaultServer
	 */
	public void setFileVaultServer(String fileVaultServer);
	/**
	 * Gets the server name that this uses to access the fileserver.
	 */
	public String getFileVaultServer();
	/**
	 * Sets the port that this uses to access the fileserver.
	 * @param port
	 */
	public void setFileVaultPort(int port);
	/**
	 * Gets the port that this uses to access the fileserver.
	 */
	public int getFileVaultPort();
	/**
	 * Sets the path of the fileserver.
	 * @param string
	 */
	public void setFileVaultPath(String string);
	/**
	 * Gets the root of the fileserver.
	 */
	public String getFileVaultRoot();
	
	
	/**
	 * Sets the password for the fileserver.
	 * @param pwd
	 */
	public void setFileVaultPwd(String pwd);
	/**
	 * Gets the password for the fileserver.
	 */
	public String getFileVaultPwd();
	
}
