package com.alberix.paytm.sms;

/**
 * Objects of this type will be notified when a text message has arrived or error has
 * occurred with exception.
 */
interface IncomingTextMessageListener {

    /**
     * Will be invoked when a new text message has arrived.
     * 
     * @param from phone number of the sender.
     * @param message content of the text message.
     */
    public void handleIncomingMessage(String from, String message);

    /**
     * Will be invoked when an error has occurred
     * 
     * @param errorStr a string describing the error.
     */
    public void handleIncomingError(String errorStr);
}
