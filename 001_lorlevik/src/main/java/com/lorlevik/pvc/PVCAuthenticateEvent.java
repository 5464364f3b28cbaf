package com.lorlevik.pvc;

/**
 * The PVCAuthenticateEvent class is used to pass the appropriate information 
 * to notify the user to authenticate.
 */
public class PVCAuthenticateEvent {
    /** The URL requiring authentication. */
    public String m_url;
    /** The number of authentication retries. */ 
    public int m_retry;
    /** The username. */
    public String m_username;
    /** The return value for a successful authentication. */ 
    public String r_password;
    /** Whether the user confirmed the authentication. */  
    boolean r_ok_pressed;

/**
 * Constructs a PVCAuthenticateEvent object.
 *
 * @param url The URL requiring authentication.
 * @param username The username.
 * @param retry The number of authentication retries.
 */
    public PVCAuthenticateEvent(String url, String username, int retry) {
	// r_password stays null and r_ok_pressed stays false until a handler fills them in.
	// r_ok_pressed is package-private, so only this package can set it.
	m_url = url;
	m_retry = retry;
	m_username = username;
    }

}
