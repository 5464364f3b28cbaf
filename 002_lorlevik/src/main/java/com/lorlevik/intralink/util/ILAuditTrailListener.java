package com.lorlevik.intralink.util;

/**
 * Describes a listener for audit trail traffic.
 */
public interface ILAuditTrailListener
{
	/**
	 * Called for every post whether or not stream logging is enabled, with the caller's indent
	 * passed unchanged.
	 */
	public void postMessage( int indent, String message );
	public void postError( int indent, String message );
}
