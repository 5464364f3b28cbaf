package com.lorlevik.intralink.ila;

/**
 * Single shared monitor. The private constructor keeps synch the only instance.
 */
public class DBSynch {

   private DBSynch() { }

   /**
    * object used to synchronize native invocations (synchronized(synch){ ... }).
    */
   public final static DBSynch synch = new DBSynch();

}
