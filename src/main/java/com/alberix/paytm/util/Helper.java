/*
 * Sends a single text SMS through the Wireless Messaging API and reports success as a boolean
 * instead of throwing.
 */
package com.alberix.paytm.util;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class Helper {
	public static boolean sendSms(String number, String message){
	    boolean rslt=true;
	    MessageConnection conn=null;
	    try {
			System.out.print("Trying to send SMS to:"+number+". The SMS Message: "+message);
			String addr = "sms://" + number;
			conn=(MessageConnection)Connector.open(addr);
			TextMessage msg = (TextMessage) 
			conn.newMessage(MessageConnection.TEXT_MESSAGE);
			msg.setPayloadText(message);
			conn.send(msg);
		} catch (Exception e) {
			rslt=false;
		} finally {
			// Runs after success or failure so the connection is released; an error while closing
			// is ignored and does not change the result.
			try { if (conn != null) conn.close(); } catch (Exception e) {}
		}
		return rslt;
	}

}
