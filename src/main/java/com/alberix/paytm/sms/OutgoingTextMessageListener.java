package com.alberix.paytm.sms;

/**
 * Objects of this type will be notified when a text has been sent, a send
 * request has been canceled or an error has occurred.
 */
interface OutgoingTextMessageListener {

    /**
     * Will be invoked when a sms of the OutgoingTextMessage object <code>message</code> has been
     * sent successfully.
     * 
     * @param message The message that was processed.
     */
    public void handleOutgoingOk(OutgoingTextMessage message);

    /**
     * Will be invoked when a send request for the OutgoingTextMessage object <code>message</code> has been
     * canceled.
     * 
     * @param message The message that was canceled.
     * @param type The kind of cancellation.
     */
    public void handleOutgoingCancel(OutgoingTextMessage message, String type);

    /**
     * Will be invoked when an error has occurred while sending the OutgoingTextMessage object
     * <code>message</code>.
     * 
     * @param message The message that caused the error.
     * @param errorStr Text describing the error.
     */
    public void handleOutgoingError(OutgoingTextMessage message, String errorStr);
}
