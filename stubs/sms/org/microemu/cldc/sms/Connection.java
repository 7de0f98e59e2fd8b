/*
 * Stand-in for the phone's SMS radio, a device the emulator lacks: MicroEmulator's own
 * "sms:" connection (this class's name in microemu-jsr-120) opens nothing. This one takes its
 * place on the class path and prints the address and the text of each message sent, so
 * Connector.open("sms://...") and MessageConnection.send work. Nothing is ever received.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {

    private String address;

    public javax.microedition.io.Connection open(String name) throws IOException {
        Connection connection = new Connection();
        connection.address = name;
        return connection;
    }

    public Message newMessage(String type) {
        return newMessage(type, address);
    }

    public Message newMessage(String type, String address) {
        if (!TEXT_MESSAGE.equals(type)) {
            throw new IllegalArgumentException("Only text messages are supported: " + type);
        }
        Text message = new Text();
        message.setAddress(address);
        return message;
    }

    public int numberOfSegments(Message message) {
        return 1;
    }

    public Message receive() throws IOException {
        throw new IOException("No SMS radio: nothing can be received");
    }

    /**
     * "Sends" the message: prints its address and text.
     */
    public void send(Message message) throws IOException {
        if (!(message instanceof TextMessage)) {
            throw new IllegalArgumentException("Only text messages are supported");
        }
        System.out.println("SMS sent to " + message.getAddress() + ": "
                + ((TextMessage) message).getPayloadText());
    }

    public void setMessageListener(MessageListener listener) {
    }

    public void close() {
    }

    private static class Text implements TextMessage {

        private String address;

        private String text;

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Date getTimestamp() {
            return null;
        }
    }
}
