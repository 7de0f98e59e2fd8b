package com.alberix.paytm.sms;

/**
 * A text message handed to SmsHandler.sendMessage, as its listeners are told of it.
 */
public class OutgoingTextMessage {

    private String address;

    private String text;

    public OutgoingTextMessage(String address, String text) {
        this.address = address;
        this.text = text;
    }

    public String getAddress() {
        return address;
    }

    public String getText() {
        return text;
    }
}
