/*
 * Declares shared string constants, each beginning with "mn", for classes that implement or
 * reference this interface.
 */
package com.lorlevik.intralink.client;

public interface ILConstants {
	String LOGIN			= "mnLogin";
	String OPENCS			= "mnOpenCS";
	String OPENWS			= "mnOpenWS";
	String ADMIN			= "mnAdmin";
	String LOCATE			= "mnLocate";
	String PREFERENCES		= "mnPreferences";
	String REGISTRY			= "mnOpenRegistry";
	String PURGE			= "mnMFPurge";
}
