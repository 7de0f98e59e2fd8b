package com.alberix.paytm.sms;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends text messages through the Wireless Messaging API (javax.wireless.messaging), as
 * Helper.sendSms does. Each message is sent on its own thread, since a send blocks. Nothing is
 * received, so the incoming listener is not kept.
 */
class WmaSmsHandler implements SmsHandler {

    private OutgoingTextMessageListener outgoingListener = null;

    private String port = null;

    private MessageConnection conn = null;

    public void init(IncomingTextMessageListener incomingListener,
            OutgoingTextMessageListener outgoingListener, String port) {
        this.outgoingListener = outgoingListener;
        this.port = port;
    }

    public void sendMessage(String address, String text) {
        final OutgoingTextMessage message = new OutgoingTextMessage(address, text);
        new Thread() {
            public void run() {
                send(message);
            }
        }.start();
    }

    /**
     * The address is sms://number, followed by :port when a port is set.
     */
    private void send(OutgoingTextMessage message) {
        try {
            String addr = "sms://" + message.getAddress();
            if (port != null && port.trim().length() > 0) {
                addr += ":" + port.trim();
            }
            conn = (MessageConnection) Connector.open(addr);
            TextMessage msg = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
            msg.setPayloadText(message.getText());
            conn.send(msg);
            conn.close();
            conn = null;
            outgoingListener.handleOutgoingOk(message);
        } catch (Exception e) {
            outgoingListener.handleOutgoingError(message, e.toString());
        }
    }

    public void abort() {
        try {
            if (conn != null) {
                conn.close();
            }
        } catch (Exception e) {
        }
        conn = null;
    }
}
