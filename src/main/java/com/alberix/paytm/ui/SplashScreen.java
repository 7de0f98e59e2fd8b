/*
 * Shows one of three splash images chosen by screen size and, while Main.loadingFlag is set, a
 * loading bar that grows on each paint. A Timer task first runs 100 ms after construction and then
 * every second. Each paint raises mainApp.iTimer by 1 and mainApp.count by 4, and the bar is
 * filled count × 5 pixels wide inside a 101-pixel clip. After more than four paints, the task
 * cancels the timer if Main.responseFlag is set; otherwise it zeroes both counters so the bar
 * starts over.
 */
package com.alberix.paytm.ui;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This class shows a splash screen in the center of the screen together with
 * a loading bar.
 */

public class SplashScreen extends Canvas implements Runnable
{

	private Image mSplashScreen1Image;
	private Image mSplashImage;
	private Image mSplash2Image;

	private Main mainApp;
	Timer timer;

	int iState = 0;

	/**
	 * Creates a new <code>SplashScreen</code> object.
	 */
	public SplashScreen(Main mainApp)
	{
		this.mainApp = mainApp;
		this.setFullScreenMode(true);
		try
		{
			mSplashScreen1Image = Image.createImage("/res/Splash_Screen1.png");
			mSplashImage = Image.createImage("/res/Splash.png");
			mSplash2Image = Image.createImage("/res/Splash2.png");
			// The two-second delay thread starts only if all three images load; it then calls
			// dismiss, as key and pointer releases do.
			Thread t = new Thread(this);
			t.start();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		startTimer();

	}

	void startTimer()
	{
		if (timer == null)
		{
			timer = new Timer();
			timer.schedule(new LoadingScreenAnimation(this, this), 100, 1000);
		}

	}

	void endTimer()
	{
		{
			// Cancels only after more than four paints; earlier calls leave the timer running.
			if (mainApp.iTimer > 4 && timer != null)
			{
				timer.cancel();
				timer = null;
			}

		}

	}

	public void mypaint()
	{

		this.repaint();
		this.serviceRepaints();

	}

	public void paint(Graphics g)
	{
		int width = getWidth();
		int height = getHeight();
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, width, height);

		// Widths of 320 and up use the large image, exactly 240 wide and under 400 high uses the
		// first image, and all other sizes use the third.
		if (width >= 320)
		{

			g.drawImage(mSplashImage, width / 2, height / 2, Graphics.HCENTER| Graphics.VCENTER);
		}
		else if (width == 240 && height < 400)
		{
			g.drawImage(mSplashScreen1Image, width / 2, height / 2, Graphics.HCENTER| Graphics.VCENTER);
		}
		else
		{
			g.drawImage(mSplash2Image, width / 2, height / 2, Graphics.HCENTER| Graphics.VCENTER);

		}

		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));

		// Counting happens in paint, so repaints from outside the timer also advance the bar.
		mainApp.iTimer = mainApp.iTimer + 1;
		mainApp.count+=4;
		if (height <= 240)
		{
			if (Main.loadingFlag == true)
			{
				g.setClip(width / 2 - 50, height - 90, 101, 9);
				g.setColor(0xFD9500);
				// With count starting at 0, five paints give fill widths of 20, 40, 60, 80 and 100
				// pixels; the clip stops longer fills at the 101-pixel frame.
				g.fillRect(width / 2 - 50, height - 90, mainApp.count*5, 8);
				g.setColor(0x0);
				g.drawRect(width / 2 - 50, height - 90, 100, 8);
				g.setClip(0, 0, this.getWidth(), this.getHeight());
				g.setColor(0xFD9500);
				g.drawString("Loading..", width / 2, height - 115, Graphics.TOP | Graphics.HCENTER);
			}

		}
		else
		{
			if (Main.loadingFlag == true)
			{
				g.setClip(width / 2 - 50, height - 100, 101, 9);
				g.setColor(0xFD9500);
				g.fillRect(width / 2 - 50, height - 100, mainApp.count*5, 8);
				g.setColor(0x0);
				g.drawRect(width / 2 - 50, height - 100, 100, 8);
				g.setClip(0, 0, this.getWidth(), this.getHeight());
				g.setColor(0xFD9500);
				g.drawString("Loading..", width / 2, height - 125, Graphics.TOP	| Graphics.HCENTER);
			}

		}

	}

	public void dismiss()
	{

		if (this.isShown())
		{

		}

	}

	public void run()
	{
		try
		{
			Thread.sleep(2000);
		}
		catch (InterruptedException e)
		{
			System.out.println("InterruptedException");
			e.printStackTrace();
		}
		this.dismiss();
	}

	/**
	 * Called when a key is released.
	 */

	public void keyReleased(int keyCode)
	{

		this.dismiss();
	}

	/**
	 * Called when a stylus is released.
	 */
	public void pointerReleased(int x, int y)
	{
		this.dismiss();
	}

	static class LoadingScreenAnimation extends java.util.TimerTask
	{

		SplashScreen splash;
		/**
		 * In the only construction shown, owner and splash are the same screen.
		 */
		private final SplashScreen owner;

		public LoadingScreenAnimation(SplashScreen screen, SplashScreen splash)
		{
			owner = screen;
			this.splash = splash;
		}

		public void run()
		{

			// Repaints synchronously through mypaint until iTimer passes 4.
			if (splash.mainApp.iTimer <= 4)
			{

				splash.mypaint();
			}
			else
			{

			if (Main.responseFlag )
			{
			
				splash.endTimer();
			}
			else
			{
				// restart the loading animation
				splash.mainApp.iTimer = 0;
				owner.mainApp.count = 0;	
			}
			}

		}

	}

}
