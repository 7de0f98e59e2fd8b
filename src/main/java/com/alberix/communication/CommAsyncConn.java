/*
 * Runs queued HTTP requests on a background thread and reports each outcome to the listener queued
 * with it. addToQueue adds a request and its listener to two shared static vectors, and run takes
 * the front pair under the requestQ lock and passes it to process. process calls the inherited
 * sending and routes the response by status code. A 302 with a Location header goes back on the
 * front of the queue with the new URL, so it runs next. abort and quit stop the worker by setting
 * the abort flag and waking it.
 */
package com.alberix.communication;

import java.io.IOException;
import java.util.Vector;

public class CommAsyncConn extends CommConnector implements Runnable {

    /**
     * Parallel queues: the listener at index i belongs to the request at index i, so in this class
     * both are changed together while holding the requestQ lock.
     */
    public static Vector requestQ = new Vector();
    public static Vector listenerQ = new Vector();
    private boolean abort = false;
    /**
     * quit sets this flag, and process clears it after suppressing one error, so later errors are
     * reported again.
     */
    private boolean cancelled;
    private boolean flagLocation = false;

    public CommAsyncConn() {
        abort = false;
        cancelled = false;
        Thread t = new Thread(this);
        t.start();
    }

    private void process(Request req, Listener lis) {
        try {
            // If sending caught a RuntimeException it returns null, and the getResponseCode call
            // below then throws; that reaches the listener's error method unless cancelled is set.
            Response res = sending(req);
            if (abort) {
                return;
            }
            try {
                System.out.println("Before I......response.getResponseCode");
                int responseCode = res.getResponseCode();
                System.out.println("After I......response.getResponseCode" + responseCode);
                switch (responseCode) {

                    case 302:
                        System.out.println("In Case CommAsyncConn............Case 302");
                        // The key is the lower-case "location" because Response stores header
                        // names in lower case. An absent header yields "", and then the 302
                        // itself is delivered to the listener.
                        final String url = res.getResponseProperty(LOCATION_TAG);
                        if (url != null && url.length() != 0) {
                            flagLocation = true;
                            req.setURL(url);
                            // Inserting at the front makes the redirected request the next one the
                            // worker takes, still with the same listener.
                            addToQueue(req, lis, true);
                        } else {
                            lis.receive(req, res);
                        }
                        break;
                    case 401:
                    case 407:
                        lis.authentication(req, res);
                        break;
                    default:
                        lis.receive(req, res);
                }

            } catch (Exception ex) {
                if (cancelled) {
                    cancelled = false;
                } else {
                    lis.error(req, ex);
                }
            } catch (Throwable t) {
                if (cancelled) {
                    cancelled = false;
                } else {
                    // Errors that are not Exceptions are wrapped, keeping only their message.
                    lis.error(req, new Exception(t.getMessage()));
                }
            }
        } catch (IOException ex) {
            if (cancelled) {
                cancelled = false;
            } else {
                lis.error(req, ex);
            }
        }
    }

    public void abort() {
        abort = true;
        synchronized (requestQ) {
            // Every worker waits on the shared requestQ, and each must wake to leave the old queue.
            requestQ.notifyAll();
            // Both queues are replaced with empty vectors, which drops all pending requests
            // without notifying their listeners.
            requestQ = null;
            requestQ = new Vector();
            listenerQ = null;
            listenerQ = new Vector();
        }
    }

    public void run() {
        while (!abort) {
            Request req = null;
            Listener lis = null;
            synchronized (requestQ) {
                if (requestQ.size() > 0) {
                    req = (Request) requestQ.elementAt(0);
                    lis = (Listener) listenerQ.elementAt(0);
                    requestQ.removeElementAt(0);
                    listenerQ.removeElementAt(0);
                } else {
                    try {
                        // Waits until addToQueue or abort notifies, then loops to check abort and
                        // the queue again.
                        requestQ.wait();
                    } catch (InterruptedException ie) {
                    }
                }
            }
            if (req != null) {
                process(req, lis);
            }
        }
    }

    public boolean addToQueue(Request req, Listener lis, boolean insert) {
        synchronized (requestQ) {
            if (!abort) {
                if (insert) {
                    requestQ.insertElementAt(req, 0);
                    listenerQ.insertElementAt(lis, 0);
                } else {
                    requestQ.addElement(req);
                    listenerQ.addElement(lis);
                }
                // notify wakes one waiting worker, which is enough for one added request.
                requestQ.notify();
                return true;
            }
        }
        return false;
    }

    public void quit() {
        synchronized (requestQ) {

            abort = true;
            // wake the queue thread so it sees the abort flag
            requestQ.notify();
            // set cancelled to avoid error notified by the aborted connection
            cancelled = true;
            // Closes the streams and connection that the worker may be using inside sending.
            cleanUp();
        }

    }
}
