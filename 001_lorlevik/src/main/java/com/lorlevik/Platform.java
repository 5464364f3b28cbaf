package com.lorlevik;

/**
 * Platform and operating-system API codes of the running machine, as cipjava's initadapt reads
 * them to choose its adapter library. No code is known for this machine, so both are 0, which
 * selects the multithreaded library.
 */
public class Platform {

    public static int getPlatform() {
	return 0;
    }

    public static int getOSAPI() {
	return 0;
    }
}
