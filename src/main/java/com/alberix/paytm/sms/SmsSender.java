/*
 * Sends one text message through a WMA-backed handler. Call setSmsHandler first: it reads the port
 * from the "Default-Port" application property and creates the handler, returning false if
 * creation throws. send then initialises the handler with this object as both listeners and with
 * that port, stores the number, and sends. Without a handler, send calls exitRequested, which
 * aborts only when a handler exists. The five listener callbacks do nothing.
 */
package com.alberix.paytm.sms;

import com.alberix.paytm.ui.Main;

import javax.microedition.lcdui.Form;

public class SmsSender implements IncomingTextMessageListener, OutgoingTextMessageListener {
    /** The wrapper that deals with SMS for us. */
    private SmsHandler smsHandler = null;
    private String port = null;
    private String phoneNumber = "";
    private Form nextForm = null;

    public boolean setSmsHandler(){
        // Read settings from jad file.
        port = Main.mainApp.getAppProperty("Default-Port");

        try {
            // Try using WMA
            smsHandler = new WmaSmsHandler();
        } catch (Exception e) {
            // No SMS support on device.
	}
        if (smsHandler == null) {
        }
        // False when the WMA constructor threw and the field was still null.
        return smsHandler != null;
    } 

    public void send(String sendTo,String myMessage){

        if (smsHandler != null){ //framework inited ok
            // Init Sms framework
            smsHandler.init(this, this, port);
            
            phoneNumber = sendTo;
            sendMesg(myMessage);
        }else{
            exitRequested();
        }
    }

    /**
     * Sends to the number stored by send; a null content sends nothing.
     */
    void sendMesg(String content) {
        if (null != content) {
            smsHandler.sendMessage(this.phoneNumber, content);
        }        
    }

    public void handleIncomingMessage(String from, String message){	
    }
    public void handleIncomingError(String errorStr){
    }
    public void handleOutgoingOk(OutgoingTextMessage message) {
    }
    public void handleOutgoingCancel(OutgoingTextMessage message, String type){
    }
    public void handleOutgoingError(OutgoingTextMessage message, String errorStr){
    }
    void exitRequested() {
        if (smsHandler != null){
                smsHandler.abort();
        }
    }
}
