/*
 * Checked exception for table errors, built with or without a message.
 */
package com.lorlevik.intralink.component.table;

/**
 * <code>ILTableException</code> signals a table error.
 */
public class ILTableException extends Exception {
	public ILTableException() {
		super();
	}

	public ILTableException(String errorMessage) {
		super(errorMessage);
	}
}
