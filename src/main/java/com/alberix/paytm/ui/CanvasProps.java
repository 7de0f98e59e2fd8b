package com.alberix.paytm.ui;

import com.alberix.paytm.util.Constants;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen canvas that registers itself as the current display.
 */
public class CanvasProps extends Canvas{
    /**
     * Every new instance enters full-screen mode and registers itself through setCurrDisp.
     */
    public CanvasProps(){
        setFullScreenMode(true);
        Constants.mainApp.setCurrDisp(this);
    }

    protected void paint(Graphics g){       
    }

}
