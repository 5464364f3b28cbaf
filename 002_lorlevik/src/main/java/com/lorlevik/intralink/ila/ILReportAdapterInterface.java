/*
 * Implemented by objects that write themselves through an ILReportAdapter for a given type string.
 */
package com.lorlevik.intralink.ila;

import java.io.IOException;

public interface ILReportAdapterInterface
{
	public void writeObjectToReportAdapter(String type, ILReportAdapter reportAdapter) throws ILAppException,IOException;

}
