package com.lorlevik.intralink.client.deamons;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Properties;
import java.util.StringTokenizer;

/**
This is a very simple web server. It gets a HTTP request from the client (like a web browser), looks at the request method and request parameters and sends back a HTTP response naming the requested resource. Turning it off is simple: just send the message "STOP". Turning it on needs just one parameter - the port number the server will listen on.
*/
public class GenericHttpServer implements Runnable {
    public static final String HTTP_REQUEST_METHOD = "http.request.method";
    public static final String HTTP_ROOT = "http.root"; // system property holding the root path, set in the constructor
    protected static final String STOP = "STOP"; // request
    protected static final String POST = "POST"; // request
    protected static final String GET = "GET"; // request
    protected static final String TEXT_HTML = "text/html";
    protected static final String CONTENT_LENGTH = "Content-Length";
    protected static final String VERSION = "Intralink/Http 3.1";

	protected String m_strRootPath;
	protected String m_strDefault;

	// Constructor.
	// rootPath - usually "./" (can be "" too)
	// default - resource used when no resource is named in the request.
	//

	public GenericHttpServer(String rootPath, String Default) {
		m_strRootPath = rootPath;
		m_strDefault = Default;
		m_thServer = null;
		m_nPort = 0;
	
		// publish the root path as a system property
		System.getProperties().put(HTTP_ROOT,m_strRootPath); 
	}

    /**
    writeHeader acts quite simple. It just sends back the message to the web client.
    OutputStream stream - communication flow to client
    int statusCode - pass http status code to client (e.g. 200, 404 or other).
    String reason - a string reflecting the reason of this status code.
    int bodyLength - size of the body message.
    */
    protected void writeHeader(OutputStream stream, int statusCode, String reason, int bodyLength) throws IOException {
    	StringBuffer sb = new StringBuffer("HTTP/1.1 ");

        sb.append(statusCode).append(' ').append(reason).
            append("\nServer: ").append(VERSION).
            append("\nExpires: Thu, 01 Dec 2000 16:00:00 GMT").
            append("\nContent-type: ").append(TEXT_HTML);

        if (bodyLength>0)
            sb.append("\nContent-length: ").append(bodyLength);

        sb.append("\n\n");
        stream.write(sb.toString().getBytes());
	}

    /**
    writeContext writes normal text HTTP/HTML context to the client flow
    */
	protected void writeContext(OutputStream stream, String strCtx) throws IOException {
		byte bty[] = strCtx.getBytes();
        writeHeader(stream, 200, "OK", bty.length);
		stream.write(bty);
	}
    /**
    getHtmlContext make HTML context (like HTML/BODY HTML tags). For example used in writeError.
    */
	protected String getHtmlContext(String strError) {
		StringBuffer msg = new StringBuffer("<html>\n<body>\n");

		msg.append(strError);
		msg.append("\n</body>\n</html>");
		return msg.toString();
	}
	protected void writeError(OutputStream stream, int errCode, String strError) throws IOException {
		byte bty[] = getHtmlContext(strError).getBytes();
        writeHeader(stream, errCode, "Error", 0);
		stream.write(bty);
	}
    protected void writeException(OutputStream stream, Exception exc) throws IOException {
        writeError(stream, 500, exc.getClass().getName() + ":" + exc.getMessage());
    }

    protected void skipToNewLine(Reader inputStream) throws IOException {
        char m_arrChBuf[] = {0};
        while (inputStream.read(m_arrChBuf,0,1)>0) {
            if (m_arrChBuf[0] == '\n')
                break;
        }
    }

    protected int getContentLength(String strContentLengthHeader) {
        String m_strContentLength = CONTENT_LENGTH; // the header line must begin with this name to be valid.
        int nStartValue = m_strContentLength.length();
        if (strContentLengthHeader.regionMatches(true, 0, m_strContentLength, 0, nStartValue)) {
            nStartValue =  strContentLengthHeader.lastIndexOf(':');
            if (nStartValue>0) {
                try {
                    return Integer.parseInt(strContentLengthHeader.substring(nStartValue+1).trim());
                } catch (NumberFormatException nex) {
                }
            }
        }
        return -1;
    }
	// read the HTTP header and send it to stdout. Scan for the Content-Length line, which gives the exact size of the body to read.
	protected int skipHeader(Reader isReader) throws IOException  {
        int bodyLength = 0;
        String m_strFirst = "HTTP header:";
        System.out.println(m_strFirst);
        while (m_strFirst!=null)
        {
            m_strFirst = getStringLine(isReader);
            int tmpIn = getContentLength(m_strFirst);
            if (tmpIn>0)
                bodyLength = tmpIn;

            System.out.println(m_strFirst);
            if (m_strFirst.length() <= 0)
                m_strFirst = null;
        }
        return bodyLength;
	}

	protected StringBuffer getStringBufferToken(Reader inputStream, char delimiter)  throws IOException {
        char m_arrChBuf[] = {0};
        StringBuffer m_sbPass = new StringBuffer();
        while (inputStream.read(m_arrChBuf,0,1)>0) {
            if (m_arrChBuf[0] == delimiter)
                break;
            m_sbPass.append(m_arrChBuf);
        }
        return m_sbPass;
	}

    // get string in the HTTP format. The returned string does not contain \r\n, that is why the last char is checked.
    protected String getStringLine(Reader inputStream) throws IOException {
        StringBuffer sb = getStringBufferToken(inputStream, '\n');
        int nLen = sb.length();
        if (nLen>0 && (sb.charAt(--nLen) == '\r'))
            sb.setLength(nLen);
        return sb.toString();
    }

    protected String getStringToken(Reader inputStream, char delimiter) throws IOException {
        return getStringBufferToken(inputStream, delimiter).toString();
    }

    // get exact number of characters. It is useful if you need to read a string of a known length.
    protected String getString(Reader isReader, int length) throws IOException {
        char tab[] = new char[Math.min(length, 4096)];
        StringBuffer sb = new StringBuffer();
        int read = 0;
        while (read < length) {
            int n = isReader.read(tab, 0, Math.min(tab.length, length - read));
            if (n < 0)
                break;
            sb.append(tab, 0, n);
            read += n;
        }
        return sb.toString();
    }

    // method should be GET, POST or STOP.
    protected String getMethodString(Reader isReader) throws IOException {
        return getStringToken(isReader,' ');
    }

    // replace all '%' and the next two character if this two character is hexadecimal number to a character which this number represent.
    protected String getDecodedString(String str) {
        int len;
        int ind = str.indexOf('%');
        if (0<=ind && ind<(len = str.length()))  {
            StringBuffer buf = new StringBuffer(str.substring(0,ind));
            int newInd;
            while (++ind < len) {
                if (str.charAt(ind) == '%') {
                    buf.append('%');
                    newInd = ind;
                } else {
                    try{
                        buf.append((char)Integer.parseInt(str.substring(ind,newInd = ind+2),16));
                    } catch(RuntimeException nfe) {
                       buf.append('%');
                       newInd = ind;
                    }
                }
                ind = str.indexOf('%',newInd);
                if (ind<0) {
                    buf.append(str.substring(newInd,len));
                    break;
                }
                buf.append(str.substring(newInd,ind));
            }
            str = buf.toString();
        }
        return str;
    }

    //parse parameters and put them to properties object. Remove, if they are empty.
    protected void parseParameters(Reader inputStream, Properties prop) throws IOException {
        int len = skipHeader(inputStream);
        String str = getString(inputStream, len);
        str = str.replace('+',' ');
        parseParameters(str, prop);
    }

    // string "parm1=value1&parm2=value2 ..."
    protected void parseParameters(String str, Properties prop) {
        String parm;
        StringTokenizer st = new StringTokenizer(str,"&\r\n");

        // just listening incoming parameters.
        System.out.println("Requested values:");
        while (st.hasMoreTokens()) {
            parm = st.nextToken();
            // something like parm="parm=value"
            int ind;
            ind = parm.indexOf('=') + 1;
            if (ind>1) {
                int len = parm.length();
                String val = (ind == len)?null:parm.substring(ind, len);
                String key = "il."+parm.substring(0,--ind);
                if (val != null) {
                    val = getDecodedString(val);
                    System.out.println(key + '=' + val);
                    prop.put(key, val);
                } else
                    prop.remove(key);
            }
        }
    }

    // get the next name separated by space. The name can be with '/' at the begining.
    protected String getRequestedSource(Reader inputStream, Properties prop) throws IOException {
        String method = getStringToken(inputStream,' ');
        int ind = 0;
        if (method.charAt(ind) == '/') // leading / isn't needed in file name
            ++ind; // m_strRootPath = "./" (can be "" too). This why is character / skipped.
        int indEnd = method.indexOf('?',ind);

        // some parameters contain '+' instead of spaces.
        method = method.replace('+',' ');

        if (indEnd>=0) {
            parseParameters(method.substring(indEnd+1), prop);
        }
        else {
            indEnd = method.length();
        }

        return m_strRootPath + ((ind<indEnd)?method.substring(ind,indEnd):m_strDefault);
    }

    protected void execGet(Reader inputStream, OutputStream outputStream) throws IOException {
        String fileName = getRequestedSource(inputStream, System.getProperties());
        String msg = "Requested source: " + escapeHtml(fileName);
        writeContext(outputStream, getHtmlContext(msg));
   }

    // reads the parameters of the request line and then the parameters of the body.
    protected void execPost(Reader inputStream, OutputStream outputStream) throws IOException {
        Properties prop = System.getProperties();
        String fileName = getRequestedSource(inputStream, prop);
        parseParameters(inputStream, prop);
        String msg = "Requested source: " + escapeHtml(fileName);
        writeContext(outputStream, getHtmlContext(msg));
   }

    // makes text safe to put into an HTML page
    private static String escapeHtml(String str) {
        StringBuffer sb = new StringBuffer(str.length());
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            switch (ch) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
    execStop stops the server, but only if the request comes from the local host.
    */
    protected void execStop(InetAddress inetAddress, OutputStream outputStream) throws IOException {
        if (inetAddress.equals(InetAddress.getLocalHost()))
            stop();
    }

    class icConnect implements Runnable {
        private Socket m_sock;

        icConnect(Socket sock) {
            m_sock = sock;
        }

        protected Reader getReader(InputStream is) throws IOException {
            return new BufferedReader(new InputStreamReader(is));
        }

        public void run() {
			OutputStream os = null;
			Reader is = null;
            try {
                os = m_sock.getOutputStream();
                is = getReader(m_sock.getInputStream());
				String method = getMethodString(is);
				if (method != null) {
				    try {
		                // GET and POST are served, STOP shuts the server down
		                if (method.equalsIgnoreCase(GET)) {
		                    execGet(is, os);
		                }
		                else if (method.equalsIgnoreCase(POST)) {
		                    execPost(is, os);
		                }
		                else if (method.equalsIgnoreCase(STOP)) {
		                    execStop(m_sock.getInetAddress(), os);
		                }
		                else
		                    writeError(os, 404, "Unsupported method: " + method);
				    }
				    catch (IOException ioex) {
                        writeException(os, ioex);
				    }
				    finally {
						is.close();
						os.close();
				    }
				}
            }
            catch (IOException ioe) {
                System.out.println("I/O Error: " + ioe.getMessage());
            }
            finally {
                try { m_sock.close(); } catch (IOException ioe) {}
            }
        }
    }

    public void run() {
        ServerSocket s_sock = null;

        try {
        	s_sock = new ServerSocket(m_nPort, 100, InetAddress.getLocalHost());

            m_nPort = s_sock.getLocalPort();
            System.out.print(VERSION);
            System.out.print(" started on ");
            System.out.print(s_sock.getInetAddress().getHostName());
            System.out.print(':');
            System.out.println(String.valueOf(m_nPort));

            while (m_nPort > 0) {
                Socket sock = s_sock.accept();
                processConnection(sock);
            }

            s_sock.close();
        }
        catch (Exception e) {
            System.out.print("Error: ");
            System.out.println(e.getClass().getName());
            System.out.println(e.getMessage());

            m_nPort = 0; //CANCEL ALL
            if (s_sock != null)
                try { s_sock.close(); } catch (IOException ioe) {}
        }

        System.out.print(VERSION);
        System.out.println(" stopped");
    }

	protected void processConnection(Socket sock) {
	    Thread thd = new Thread(new icConnect(sock));
	    thd.start();
	}


	public synchronized void start(int port) {
		m_nPort = port;

		//start the server thread
		m_thServer = new Thread(this);
		m_thServer.start();
	}

	public synchronized void stop() {
		if (m_nPort > 0)
		{
			int port = m_nPort;
			m_nPort = 0;
			
	        try {
	            unblockPort(port);

		    	if (m_thServer != null && m_thServer != Thread.currentThread())
		    	{
	                m_thServer.join();
			        m_thServer = null;
		    	}
			}
	        catch (Exception e) {
	            System.out.print("Error: ");
	            System.out.println(e.getClass().getName());
	            System.out.println(e.getMessage());
	        }
		}
	}

	// connects to the port so that the waiting accept() returns
	private void unblockPort(int port) throws IOException {

		 new Socket(InetAddress.getLocalHost(),port).close();

	}

	protected Thread m_thServer;
	protected int m_nPort;

    public static void main(String[] args) {
        if (args.length<1 || args[0].equals("-?"))
        {
            System.out.println(VERSION);
            System.out.println("Valid parameter: <port number>");
            System.out.println("Positive number - start service, negative number - stop service");
        }
        else {
            try {
                int port = Integer.parseInt(args[0]);
                if (port>=0) {
                    GenericHttpServer httpServer = new GenericHttpServer("./", "");
                    httpServer.start(port);
                }
                else {
                    Socket sock = new Socket(InetAddress.getLocalHost(),-port);
                    // send STOP message to the server.
                    OutputStream os = sock.getOutputStream();
                    os.write(STOP.getBytes());
                    os.close();
                    sock.close();
                }
            } catch(NumberFormatException numfe) {
                System.out.print("Number Format Error: ");
                System.out.println(args[0]);
            } catch(UnknownHostException uhe) {
                System.out.print("Unknown host: ");
                System.out.println(uhe.getMessage());
            } catch (IOException ioe) {
                System.out.print("I/O Error: ");
                System.out.println(ioe.getMessage());
            }
        }
    }
}
