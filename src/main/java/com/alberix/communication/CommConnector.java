/*
 * Performs one blocking HTTP exchange per sending call and wraps the status, content type, body
 * and headers in a Response. sending starts a one-shot timer, opens the connection and sets fixed
 * and per-request headers, then marks the connection established and stops the timer. For POST it
 * writes the body; it then reads the reply and copies the headers through saveResponseHeader.
 * cleanUp closes the streams and the connection; it runs at the end of each sending call, from the
 * timer task and from quit in subclasses.
 */
package com.alberix.communication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Establish Conection with provided URL: this class opens an HTTP connection
 * and posts data on it. After reading the response the conection is closed.
 *
 */
public abstract class CommConnector {

    public static final String SETCOOKIE_TAG = "set-cookie";
    public static final String LOCATION_TAG = "location";
    /**
     * Connection Object.
     */
    private HttpConnection conn;

    /**
     * Input Stream.
     */
    private InputStream in;

    /**
     * Output Stream.
     */
    private OutputStream out;

    /**
     * Request Object.
     */
    public static Request req;
    private long startingTime;
    private long endingTime;
    /**
     * Timer delay in milliseconds: 4500 * 10 = 45000, that is 45 seconds.
     */
    private int conectionTimeOut = 4500 * 10;
    Timer t = null;
    MyTimerTask timerTask = null;
    private boolean connectionEstablished = false;
    /**
     * Counts timer runs that found the connection not yet established.
     */
    int count = 0;

    /**
     * Sets the private connection as null, initializes input and output stream
     * as null.
     */
    public CommConnector() {
        conn = null;
        in = null;
        out = null;
    }

    /**
     * Each call creates a new Timer and schedules one run of MyTimerTask after conectionTimeOut
     * milliseconds; stopTimer cancels both.
     */
    public void startTimer() {
        t = new Timer();
        timerTask = new MyTimerTask(this);
        t.schedule(timerTask, conectionTimeOut);
    }

    public void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (t != null) {
            t.cancel();
            t = null;
        }
    }

    private static class MyTimerTask extends TimerTask {

        private final CommConnector connector;

        public MyTimerTask(CommConnector connector) {
            this.connector = connector;
        }

        /**
         * Acts only if sending has not yet set connectionEstablished: it closes the connection and
         * counts the timeout. A retry through sending with the static req is made only once count
         * exceeds 3, that is from the fourth timeout of this connector on, and its exceptions are
         * ignored.
         */
        public void run() {
            if (!connector.connectionEstablished) {
                connector.cleanUp();
                connector.count = connector.count + 1;
                if (connector.count > 3) {
                    try {
                        connector.sending(req);
                    } catch (Exception ex) {
                    }
                }
            }
            connector.stopTimer();
        }
    }

    /**
     * This method sends request(GET or POST) using set parameters by
     * <code>Request</code> class and returns the received data or response in
     * the form of <code>Response</code> class object. Returns null if a
     * runtime exception occurs.
     *
     * @param r set by the <code>Request</code> class.
     * @return the response in the form of <code>Response</code> class object in
     * the forms of bytes.
     * @throws IOException
     * @see Request
     */
    public synchronized Response sending(Request r) throws IOException {
        Response resp = null;
        try {
            this.startingTime = System.currentTimeMillis();
            // The timer started here guards only the open and header steps; it is stopped once the
            // headers are set, so the write and read below are not covered by it.
            startTimer();
            System.out.println("The Actual URL being Executed here " + r.getURL());

            try {
                conn = (HttpConnection) Connector.open(r.getURL(),
                        Connector.READ_WRITE, true);

            } catch (ConnectionNotFoundException cone) {
                System.out.println("connection ConnectionNotFoundException in connection.open: " + cone);
                throw cone;
            } catch (IOException ioe) {
                System.out.println("connection IOException in connection.open: " + ioe);
                if (ioe.getMessage().equalsIgnoreCase("SocketException")) {
                    System.out.println("connection IOException in SocketException connection.open: " + ioe.getMessage());
                }
                throw ioe;
            }

            conn.setRequestProperty("IF-Modified-Since",
                    "20 Jan 2001 16:19:14 GMT");
            conn.setRequestProperty("User-Agent",
                    "Profile/MIDP-2.1 Configuration/CLDC-1.1");
            conn.setRequestProperty("Content-Language", "en-CA");
            // Headers added to the request, e.g. by addAuthHeader, go with it.
            Hashtable headers = r.getRequestProperties();
            if (headers != null) {
                for (Enumeration e = headers.keys(); e.hasMoreElements();) {
                    String key = (String) e.nextElement();
                    conn.setRequestProperty(key, (String) headers.get(key));
                }
            }

            // From here a late timer run does nothing, because MyTimerTask checks this flag.
            connectionEstablished = true;
            stopTimer();

            conn.setRequestMethod(r.getRequestMethod());

            if (r.getRequestMethod().equals("POST")) {
                // Content-Length is the byte count of the request body and is set before the body
                // is written.
                conn.setRequestProperty("Content-Length", "" + r.getBody().length);
                out = conn.openOutputStream();
                System.out.println("The data if Post >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>=" + new String(r.getBody()) + "    " + r.getBody().length);
                System.out.println("request.getBody()======" + r.getBody().toString());
                out.write(new String(r.getBody()).getBytes());

            }

            in = conn.openInputStream();


            long length = conn.getLength();

            byte[] data = null;

            // A negative length means the server gave no Content-Length, so the body is read one
            // byte at a time until end of stream.
            if (length < 0) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                int val = 0;

                try {
                    while ((val = in.read()) != -1) {
                        b.write(val);
                    }

                } catch (Exception exception) {
                    // A read failure is only printed, and the bytes read before it become the
                    // response data.
                    System.out.println("CommConnector.sending()1 : " + exception);

                }
                data = b.toByteArray();
            } else {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                try {
                    long remaining = length;
                    int read = 0;
                    // Reads at most 1024 bytes per pass and never past the declared length: for a
                    // length of 2500 the passes read up to 1024, 1024 and 452 bytes. A read of 0
                    // or -1 ends the loop early, so data can be shorter than the length.
                    while (remaining > 0
                            && (read = in.read(buffer, 0,
                            (int) Math.min(buffer.length, remaining))) > 0) {

                        b.write(buffer, 0, read);
                        remaining -= read;

                    }
                } catch (Exception exception) {
                    System.out.println("CommConnector.sending()2 : " + exception);
                }
                data = b.toByteArray();

            }


            resp = new Response(conn.getResponseCode(), conn.getType(),
                    data);

            saveResponseHeader(r.getURL(), resp);


        } catch (RuntimeException e) {
            System.out.println("CommConnector.sending()3 : " + e);
            return resp;
        } finally {

            // Runs on every exit, including the return inside the catch and any IOException passed
            // to the caller.
            cleanUp();
        }
        return resp;
    }

    /**
     * This method clean up the variables InputStream, OutputStream, and
     * Connection.
     */
    protected void cleanUp() {

        // Each resource is closed in its own try, so a failure on one does not skip the others.
        // Each field is set to null after a successful close, so a second call from the timer
        // task, quit or sending closes nothing.
        try {
            if (in != null) {
                in.close();
                in = null;
            }
        } catch (Exception exception) {
        }
        try {
            if (out != null) {
                out.flush();
                out.close();
                out = null;
            }
        } catch (Exception exception) {
        }
        try {
            if (conn != null) {
                conn.close();
                conn = null;
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Save Response Header.
     *
     *
     */
    private void saveResponseHeader(String url, Response resp) {
        try {
            int i = 0;
            while (true) {
                // Header indexes start at 0 and run until getHeaderFieldKey returns null; i is
                // incremented first, so getHeaderField(i - 1) reads the value at the same index as
                // the key.
                String key = conn.getHeaderFieldKey(i);

                if (key == null) {
                    break;
                }
                i++;
                String value = conn.getHeaderField(i - 1);
                resp.setResponseProperty(key, value);
                if (key.equals(SETCOOKIE_TAG)) {
                }
            }
        } catch (Exception exception) {
            // A failure stops the copy but keeps the headers already saved and the Response
            // itself.
            System.out.println("CommConnector.saveResponseHeader() : " + exception);
        }
    }
}
