package com.alberix.communication;

/**
 * This interface is implemented in class that wants to send request. It listens
 * to recieved response.
 */
public interface Listener {

    //receives  the request to send and the reponse received
    void receive(Request req, Response res) throws Exception;

    //error in case of exception
    void error(Request req, Exception e);

    //network exception
    void networkError(Request req, Exception e);

    //authentication exception
    void authentication(Request req, Response res);
}
