package com.alberix.communication;

/**
 * To handle the connection between any class of application and cmuunication
 * class. This class rlies on Listener and comm system to establish the
 * communication and to listen to the response depending upon requestId.
 */
public class Connect extends CommConnector implements Runnable {

    /**
     * Variable to hold value according to it HTTP request is diffrentiatef and
     * response is recognized.
     */
    Request req;
    /**
     * Shared instance of class <code>CommAsyncConn</code>.
     */
    static CommAsyncConn con = CommSystem.getConn();
    Listener listen;

    boolean insert;

    /**
     * Diffrentiates Http request and passes the object of
     * <code>Request</code> class to thread which establishes the connection.
     *
     * @param r Object of <code>Request</code> class for http request.
     * @see Request
     */
    public Connect(Request r) {

        System.out.println("*********url:" + r.getURL() + ", requestId:"
                + r.getId());
        req = r;

    }

    /**
     * Calls <code>run</code> method for www transaction.
     *
     * @param l Listen to response.
     */
    public void send(Listener l, boolean insert) {
        try {
            this.listen = l;
            // insert is handed on to addToQueue: true puts this request at the front
            // of the queue.
            this.insert = insert;
            // Queued on the caller's thread, so requests are queued in the order they are sent;
            // the network exchange runs on the shared CommAsyncConn worker.
            run();
        } catch (Exception e) {
            System.out.println("Connect.send() : " + e);
        }
    }

    /**
     * This method manipulates <code>addToQueue()</code> method of
     * <code>CommAsyncConn</code> class to place any request in Queue for
     * communication.
     */
    public void run() {
        try {

            // The shared connection is looked up on each send, as CommSystem.close replaces it.
            con = CommSystem.getConn();
            con.addToQueue(req, listen, insert);
        } catch (Exception e) {
            System.out.println("Connect.run() exception : " + e);
        }
    }
}
