package com.alberix.communication;

/**
 * Startup class for Comm System (Asynchronous Communication)
 *
 *
 */
public class CommSystem {

    private static CommAsyncConn asyncConn = null;

    /**
     * THis method must be called first at the beginning of the Application
     *
     * @throws NullPointerException
     */
    public static void init() throws NullPointerException {
        if (asyncConn == null) {
            asyncConn = new CommAsyncConn();
        }
    }

    /**
     * Creates the shared instance lazily, so callers that only use getConn need not call init
     * first.
     */
    public static CommAsyncConn getConn() {
        if (asyncConn == null) {
            asyncConn = new CommAsyncConn();
        }
        return asyncConn;
    }

    /**
     * Requires a prior init or getConn. Afterwards getConn builds a new instance with a fresh
     * worker thread.
     */
    public static void close() {
        asyncConn.abort();
        asyncConn = null;
    }
}
