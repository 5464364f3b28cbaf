package com.lorlevik.intralink.dialog.tableconfig;

import java.util.EventObject;

/**
 * The source is the object that raised the change; the event carries nothing else.
 */
public class ConfigChangeEvent extends EventObject {
//     This ConfigChangeEvent object is use by ConfigChangeListener implementations
//     to be notified of changes to predicate column configurations.  
       public ConfigChangeEvent(Object source) { super(source); }
}
