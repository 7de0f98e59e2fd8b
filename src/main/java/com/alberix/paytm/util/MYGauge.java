/*
 * Shows a Processing form whose non-interactive gauge a timer steps every 200 ms until the static
 * isProcessDone flag is set. It then swaps the gauge for a Completed label. The constructor puts
 * the form on screen, runProgress starts the animation, and stop ends it.
 */
package com.alberix.paytm.util;

import com.alberix.paytm.ui.Main;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

public class MYGauge implements CommandListener {

	private Display display;
	private Form fm, reqForm;
	/**
	 * Maximum 30, starting at 1; each tick adds one and wraps back to 1 after reaching 30.
	 */
	private Gauge ga = new Gauge("Progress",false, 30,1);
	private Command stop, back;
	private Timer tm;
	private DownloadTimer tt;
	/**
	 * Shared by every instance and set elsewhere; stop resets it to false.
	 */
	public static boolean isProcessDone = false;

	public MYGauge(Form callingForm) {
		ga.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_EXPAND);
		stop = new Command("Stop", Command.STOP, 1);
		back = new Command("Back", Command.BACK, 2);
		fm = new Form("Processing.....");
		fm.addCommand(back);
		fm.append(Main.getLogo());
		fm.append(ga);
		Main.getDisplay().setCurrent(fm);
		reqForm = callingForm;
		fm.setCommandListener(this);
	
	}

	public void runProgress() {
		fm.addCommand(stop);
		tm = new Timer();
		tt = new DownloadTimer(this);
		tm.scheduleAtFixedRate(tt, 0, 200);
		if(isProcessDone) {
			stop();
		}
	}

	public void commandAction(Command c, Displayable s) {
		if (c == stop)
			stop();
		else if (c == back){
			Main.getDisplay().setCurrent(reqForm);
		}
	}

	public void stop() {
		tm.cancel();
		tt.cancel();
		fm.removeCommand(stop);
		fm.addCommand(back);
		isProcessDone=false;
		// Index 1 is the gauge, since the logo was appended first at index 0.
		fm.set(1, new StringItem("Completed",null));
	}
	
   private static class DownloadTimer extends TimerTask {
      private final MYGauge gauge;
      private DownloadTimer(final MYGauge g) {
         gauge = g;
      }
      public final void run(){
     	 // Checked on every tick, so completion shows within about 200 ms of the flag being set.
     	 if(isProcessDone ) {
     		 cancel();
     		gauge.ga.setValue(gauge.ga.getMaxValue());
     		gauge.ga.setLabel("Process finished.... !!");
     		gauge.stop();
     	 }
     	 else if(gauge.ga.getValue() < gauge.ga.getMaxValue()) 
     		 gauge.ga.setValue(gauge.ga.getValue() + 1);
         else
     		gauge.ga.setValue(1);
    		
      
      }
   }


}
