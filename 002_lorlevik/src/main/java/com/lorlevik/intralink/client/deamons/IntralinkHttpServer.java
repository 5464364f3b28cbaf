/*
 * Answers HTTP requests by running named scripts through ILScriptManager. GET and POST read the
 * script name from the request into a Properties object that falls back to the system properties.
 * POST also parses further parameters. executeScript hands the properties and output stream to the
 * script and plays it.
 */
package com.lorlevik.intralink.client.deamons;

import com.lorlevik.intralink.script.ILScript;
import com.lorlevik.intralink.script.ILScriptManager;
import com.lorlevik.intralink.script.ILScriptPlayer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.util.Properties;

/**
 * HTTP server.
 */
public class IntralinkHttpServer extends GenericHttpServer
{
  public IntralinkHttpServer(String baseDir)
  {
      super(baseDir, "welcome.class");
  }
    
  protected void executeScript(String scriptName, OutputStream writer, Properties props) throws IOException
  {
      ILScriptManager manager = ILScriptManager.getScriptManager();
      if (manager != null) { 
	  try {
	      ILScript script = manager.getScriptInstance(scriptName);
	      ILScriptPlayer player = manager.getPlayer();
	      script.prop = props;
	      script.out = writer;
	      // Written before the script runs, so the script's output follows it; a failure in
	      // getScriptInstance comes before any header is sent.
	      writeHeader(writer, 200, "OK", 0);
	      player.executeScript(script);
	  } catch (Exception e) {
	      writeException(writer, e);
	  }
      } else { 
	  writeError(writer, 500, "Script manager not found!");
      }
  }

  protected void execGet(Reader params, OutputStream out) throws IOException
  {
      Properties props = new Properties(System.getProperties());
      String scriptName = getRequestedSource(params, props);
      executeScript(scriptName, out, props);
  }

  protected void execPost(Reader params, OutputStream out) throws IOException
  {
      Properties props = new Properties(System.getProperties());
      String scriptName = getRequestedSource(params, props);
      parseParameters(params, props);
      executeScript(scriptName, out, props);
  }
}
