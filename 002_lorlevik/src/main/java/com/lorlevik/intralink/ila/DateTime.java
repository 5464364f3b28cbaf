package com.lorlevik.intralink.ila;

import java.util.Date;

/*
 * Class introduced in order to differentiate date and datetime values
 */
public class DateTime
   extends Date
{
   /**
    * Allocates a <code>Date</code> object and initializes it to
    * represent the current time (datetime.now).
    */
   public DateTime() 
   {}

   /**
    * Allocates a <code>Date</code> object and initializes it to
    * represent the specified number of milliseconds.
    *
    * @param   time   the milliseconds.
    * @see     java.lang.System#currentTimeMillis()
    */
   public DateTime(long time)
   { super(time); }

}
