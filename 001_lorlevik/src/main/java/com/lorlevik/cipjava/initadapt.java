package com.lorlevik.cipjava;

import com.lorlevik.Platform;

//
//	This class serves the sole purpose of being the vehicle to load
// 	the library containing the native implementation
//	for the cipjava package stub code.
public class initadapt {

	private static boolean alreadyDidIt = false; 

	public static void initadapters() {

		// Only the first call loads and initialises; later calls return at once.
		if (alreadyDidIt == false) {
			String whichLibName = null;
			try {
				// it's not a problem if we can't get this property value.
				whichLibName = System.getProperty("cipCipjavaLib");
			} catch (SecurityException se) {
				// It's ok - just assume no override.
				whichLibName = "none";
			}

			// No property is set, so the library is chosen by platform. A SecurityException maps
			// to "none" and nothing is loaded.
			if (whichLibName == null) {

				// The platform codes are compared exactly as given. Any one of these three cases
				// selects the alternate library.
				if ((Platform.getPlatform() != 24) && 
					(Platform.getPlatform() != 1001) && 
							(Platform.getOSAPI() != 3)
					) {
					// anything else loads multithreaded libs
					whichLibName = "jnicipjavamt";
				} else {
					whichLibName = "jnicipjavamtz";
				}
			}

			// if we can't load, we'll fail with fatal error.
			if (! whichLibName.equalsIgnoreCase("none"))
				System.loadLibrary(whichLibName);
			// Setting the "cipCipjavaLib" property to "none" skips loading
			// the library here.
			alreadyDidIt = true;

			// This must run after the load so its native body can be found. The flag is already
			// set, so a throw here is not retried.
			initadaptersint();
		}
	}

	// This native method is implemented in the library that was loaded - 
	// it must not happen *before* the loadlibrary
	public static native void initadaptersint();
}
