/*
 * A ResourceBundle whose four keys (rsOVERRIDE, rsAUTH, rsNOAUTH, rsCONFIG) each map to an array
 * of choice labels. The inherited getObject calls handleGetObject, which finds the key's holder in
 * the map and asks it for its array, throwing MissingResourceException for any other key. Each
 * holder builds its array on first request and keeps it in a static field, so every bundle
 * instance shares the same arrays.
 */
package com.lorlevik.intralink.client.preference;

import com.lorlevik.intralink.ila.CSWSPrefs;
import com.lorlevik.intralink.util.ResourceManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class PreferenceConstants extends ResourceBundle {
	private Hashtable m_Preferences = null;
	
	/**
	 * Creates the four entries on the first call and reuses them afterwards; both getKeys and
	 * handleGetObject go through here, so either one may trigger the build.
	 */
	private Hashtable getMap(){
		if (m_Preferences == null) {
			m_Preferences = new Hashtable();
			m_Preferences.put("rsOVERRIDE", new icOverrideValues());
			m_Preferences.put("rsAUTH", new icAuthValues());
			m_Preferences.put("rsNOAUTH", new icNoAuthValues());
            m_Preferences.put("rsCONFIG", new icConfigValues());
		}
		return m_Preferences;
	}
	
	protected Object handleGetObject(String key)
		throws MissingResourceException {
			// A key that is not in the map gives null here, which leads to the exception; its
			// message comes from the resource manager and its key argument is the requested key.
			icValues v = (icValues)(getMap().get(key));
			if (v == null){
				throw (new MissingResourceException(ResourceManager.getString("errCorrespondentStringListNotFound"), "", key));
			}		
			return v.getValues();
	}
	
	public Enumeration getKeys(){
		return getMap().keys();
	}

	/**
	 * Inner Abstract classes 
	 */
	static abstract class icValues {
			/**
			 * Returns the labels for one key; each subclass fills a static field once, so later
			 * calls return the same array.
			 */
			abstract String[] getValues();
	}


	static class icAuthValues extends icValues{
		/**
		 * Five labels in a fixed order, so index 0 is the none label and index 4 is the lock
		 * label.
		 */
		static String[] values = null;
		String[] getValues(){
			if (values == null){
				values = new String[] {ResourceManager.getString("lblNone"),
								ResourceManager.getString("lblPrefCheckinReadOnly"),
								ResourceManager.getString("lblPrefCheckinModifyWithWarning"),
								ResourceManager.getString("lblPrefCheckinIntentToModify"),
								ResourceManager.getString("lblPrefCheckinLock")};
						
			}
			return values;
		}
	}
	
	static class icNoAuthValues extends icValues{
		static String[] values = null;
		String[] getValues(){
			if (values == null){
				values = new String[] {ResourceManager.getString("lblNone"),
									   ResourceManager.getString("lblPrefCheckinReadOnly"),
								       ResourceManager.getString("lblPrefCheckinModifyWithWarning")};						
			}
			return values;
		}
	}

	static class icOverrideValues extends icValues{
		static String[] values = null;
		String[] getValues(){
			if (values == null){
				values = new String[] {ResourceManager.getString("lblNone"),
									   ResourceManager.getString("lblPrefCheckinWarning"),
									   ResourceManager.getString("lblPrefCheckinError")};						
			}
			return values;
		}
	}


    static class icConfigValues extends icValues {
        static String[] values = null;

        String[] getValues() {
            if (values == null) {
                // The list is copied into a new array of the same length, so the cached array is
                // separate from the one returned here; an empty list gives an empty array.
                String[] csGlobalConfig = CSWSPrefs.getCSWhereUsedConfigList();
                values = new String[csGlobalConfig.length];
                System.arraycopy(csGlobalConfig, 0, values, 0, csGlobalConfig.length);
            }
            return values;
        }
    }
}
