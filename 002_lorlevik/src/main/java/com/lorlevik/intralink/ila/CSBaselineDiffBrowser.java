package com.lorlevik.intralink.ila;

/**
 * Class to browse Baseline informations of <i>Change Solutions</i>.
 */
public class CSBaselineDiffBrowser extends CSBLPIVBrowser {
	/**
	 * There is no public constructor. Instances come only from handles returned by
	 * CSBaselineBrowser.getDiffBrowsers.
	 */
	CSBaselineDiffBrowser( long handle ) { super( handle ); }
}
