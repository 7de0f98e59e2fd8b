/*
 * The command and form are set through the constructor or the setters before run is called; run
 * then sets MYGauge.isProcessDone, and the catch sets it as well, so a waiting gauge is not left
 * running after an error.
 */
package com.alberix.paytm.util;

import com.alberix.paytm.ui.Main;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Form;

/**
 * Runs the given command and marks the process gauge as done; on failure
 * shows an error alert over the requesting form.
 */
public class DataHandler implements Runnable {
    private Form reqForm=null;
    private String strCmd=null;
    public static String responseMessage="";
    
    
    public DataHandler(){
    	
    }
    public DataHandler(String strCommand, Form reqForm){
    	strCmd=strCommand;
    	this.reqForm=reqForm;
    }

    public Form getReqForm() {
        return reqForm;
    }

    public void setReqForm(Form reqForm) {
        this.reqForm = reqForm;
    }
    public String getStrCmd() {
        return strCmd;
    }

    public void setStrCmd(String cmd) {
    	strCmd=cmd;
    }
    /**
     * Only "Payment" and the empty command set the flag; any other command returns without
     * touching it. A null command throws NullPointerException, which the catch turns into the
     * error alert.
     */
    public void run() {
        try{
            if(strCmd.equals("Payment")){
            	
            	responseMessage="";
            	
                MYGauge.isProcessDone=true;
            }else if(strCmd.equals("")){            	
            	MYGauge.isProcessDone=true;
            }
        }catch(Exception e){
       	 System.out.println("Exception in response: "+ responseMessage);
         Alert alert = null;
         // e.getMessage() may return null, in which case the alert text ends in "null".
         alert = new Alert("Info","Response problem!  " + e.getMessage(),null,AlertType.ERROR); 
         MYGauge.isProcessDone=true;
         Main.getDisplay().setCurrent(alert,reqForm);        
        }
        
    }
}
