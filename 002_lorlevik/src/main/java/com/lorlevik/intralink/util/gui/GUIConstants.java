package com.lorlevik.intralink.util.gui;

/**************************
 * <BR><BR><B>Description:</B><BR>
 *      Interface encapsulating commonly used constants in GUI programming.
 *      There will be small, medium, and large versions of the measurement unit constants.
 * 
 *      
 * <BR><BR>
 **************************/ 
public interface GUIConstants
{
	//
	// measurement constants
	//
	
	// small
	static final int xSML = 2;
	static final int ySML = 2;
	
	// medium 
	static final int xMED = 5;		// x direction (width, columns) unit
	/**
	 * Each size uses the same unit for x and y: small 2, medium 5, large 10.
	 */
	static final int yMED = 5;		// y direction (height, rows)

	// large
	static final int yLRG = 10;
	static final int xLRG = 10;
}
