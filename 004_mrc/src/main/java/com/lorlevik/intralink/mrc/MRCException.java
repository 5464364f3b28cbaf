/*
 * Checked exception for MRC failures; wrapping another exception keeps only its message.
 */
package com.lorlevik.intralink.mrc;

public class MRCException extends Exception {

	public MRCException() {
		super();
	}

	public MRCException(String message) {
		super(message);
	}

	public MRCException(Exception e) {
		this(e.getMessage());
	}
}
