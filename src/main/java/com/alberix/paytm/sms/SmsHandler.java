package com.alberix.paytm.sms;

/**
 * The wrapper that deals with SMS for SmsSender: it sends text messages and tells its listeners
 * the outcome.
 */
interface SmsHandler {

    /**
     * Sets the listeners told of incoming and outgoing messages, and the SMS port (null for none).
     */
    public void init(IncomingTextMessageListener incomingListener,
            OutgoingTextMessageListener outgoingListener, String port);

    /**
     * Sends text to the phone number address; the outgoing listener is told the outcome.
     */
    public void sendMessage(String address, String text);

    /**
     * Stops the handler and drops its connection.
     */
    public void abort();
}
