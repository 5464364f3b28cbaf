package com.lorlevik.intralink.distribution;

import com.lorlevik.intralink.ila.CSWSPrefs;

/**
 * Each preference is read from the server (CSWSPrefs(true)) first, then from the local system
 * (CSWSPrefs(false)). A non-null server value always wins. If both are null, the result is false
 * or the caller's default.
 */
public class Distribution
{
// read the distribution preferences from server and then from local system

   public static boolean subscribeWithLinkPref()
      {
        Boolean server = null;
        boolean result = false;
        Boolean device = null;

        // get server value, if set, then use it
        server = new CSWSPrefs(true).getDistFileLink();
        if ( server != null )  return server.booleanValue();

        // get local value
        device = new CSWSPrefs(false).getDistFileLink();
        if ( device != null) result = device.booleanValue();

        return result;
    }

    public static boolean subscribeRedoablePref()
    {
      Boolean server = null;
      boolean result = false;
      Boolean device = null;

      // get server value, if set, then use it
      server = new CSWSPrefs(true).getPackageResubPref();
      if ( server != null )  return server.booleanValue();

      // get local value
      device = new CSWSPrefs(false).getPackageResubPref();
      if ( device != null) result = device.booleanValue();

        return result;
    } // eo subscribeRedoablePref

    public static boolean packageResendablePref()
      {
        Boolean server = null;
        boolean result = false;
        Boolean device = null;

        // get server value, if set, then use it
        server = new CSWSPrefs(true).getDistSendNewOnly();
        // The stored preference is send-new-only, so it is inverted: true there makes this return
        // false.
        if ( server != null )  return !(server.booleanValue());

        // get local value
        device = new CSWSPrefs(false).getDistSendNewOnly();
        if ( device != null) result = !(device.booleanValue());

      return result;
    } // eo packageResendablePref

    public static boolean deleteAfterSubscribePref()
     {
       Boolean server = null;
       boolean result = false;
       Boolean device = null;

       // get server value, if set, then use it
       server = new CSWSPrefs(true).getDistPackageKeep();
       // The stored preference is keep-package, so it is inverted. If neither side sets it, this
       // returns false.
       if ( server != null ) return !(server.booleanValue());

       // get local value
       device = new CSWSPrefs(false).getDistPackageKeep();
       if ( device != null) result = !(device.booleanValue());

       return result;
     } // eo deleteAfterSubscribePref

    public static boolean createAndSendPackagePref()
    {
      Boolean server = null;
      boolean result = false;
      Boolean device = null;

      // get server value, if set, then use it
      server = new CSWSPrefs(true).getDistPackageCreateOnly();      
      // The stored preference is create-only, so it is inverted: true there means the package is
      // created but not sent.
      if ( server != null )  return !(server.booleanValue());

      // get local value
      device = new CSWSPrefs(false).getDistPackageCreateOnly();
      if ( device != null) result = !(device.booleanValue());

      return result;
    } // eo createAndSendPackagePref


    public static String getSFDefaultFolder( String default_loc )
    {
      String location = null;

      // read the default location for new Submittal form.

      location = new CSWSPrefs(true).getSubmFormDefFolder();
      // Any non-null server folder is returned, even an empty one. Only null falls through to the
      // local value and then to default_loc.
      if ( location != null ) return location;

      location = new CSWSPrefs(false).getSubmFormDefFolder();
      if ( location != null ) return location;    

      // or, return the given default location for the new Submittal form.

      return default_loc;

    } // eo getSFDefaultFolder

    public static String getBLDefaultFolder( String default_loc )
     {
       String location = null;

       // read the default location for new Baseline.

       location = new CSWSPrefs(true).getBaselineDefFolder();
       if ( location != null ) return location;

       location = new CSWSPrefs(false).getBaselineDefFolder();
       if ( location != null ) return location;

       // or, return the given default location for the new Baseline.

       return default_loc;

     } // eo getBLDefaultFolder

}//eo
