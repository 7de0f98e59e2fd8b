package com.alberix.paytm.ui;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import stubserver.RechargeServer;

/**
 * Test helper: the suite from target/ started in MicroEmulator without a window, with a
 * descriptor whose Server-URL points at a fresh recharge server stand-in. Each start loads the
 * MIDlet's classes anew from the jar, so no state is carried from one test to the next; they are
 * reached by name through the MIDlet's class loader.
 */
public class EmulatedApp {

    static final long TIMEOUT = 15000;

    public final RechargeServer server;

    private final MIDlet midlet;

    public EmulatedApp(String midletClass, String... extraJadLines) throws Exception {
        server = RechargeServer.start(0, "stubs/server/catalogue.txt");
        File jad = File.createTempFile("suite", ".jad");
        jad.deleteOnExit();
        List<String> lines = new ArrayList<String>();
        for (String line : Files.readAllLines(new File("target/recharge.jad").toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith("MIDlet-1:")) {
                line = "MIDlet-1: App,," + midletClass;
            } else if (line.startsWith("MIDlet-Jar-URL:")) {
                line = "MIDlet-Jar-URL: " + new File("target/recharge.jar").toURI();
            } else if (line.startsWith("Server-URL:")) {
                line = "Server-URL: http://127.0.0.1:" + server.port() + "/";
            }
            lines.add(line);
        }
        for (String line : extraJadLines) {
            lines.add(line);
        }
        Files.write(jad.toPath(), lines, StandardCharsets.UTF_8);
        MIDlet before = MIDletBridge.getCurrentMIDlet();
        Headless.main(new String[] { "--rms", "memory", "--appclassloader", "relaxed", jad.toURI().toString() });
        long end = System.currentTimeMillis() + TIMEOUT;
        while (MIDletBridge.getCurrentMIDlet() == before || MIDletBridge.getCurrentMIDlet() == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("MIDlet did not start");
            }
            Thread.sleep(20);
        }
        midlet = MIDletBridge.getCurrentMIDlet();
    }

    public MIDlet midlet() {
        return midlet;
    }

    private DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    public Displayable current() {
        return display().getCurrent();
    }

    /** The simple class name of the screen shown, e.g. "MobileRecharge" or "Alert". */
    public String screen() {
        Displayable d = current();
        return d == null ? "" : d.getClass().getSimpleName();
    }

    /** Presses and releases each key in turn. */
    public void press(int... keys) {
        for (int key : keys) {
            display().keyPressed(key);
            display().keyReleased(key);
        }
    }

    /** Types digits on the keypad. */
    public void type(String digits) {
        for (int i = 0; i < digits.length(); i++) {
            press(digits.charAt(i));
        }
    }

    /** Waits until the screen of that simple class name is shown. */
    public void waitFor(String screen) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (!screen.equals(screen())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("expected " + screen + " but " + screen() + " is shown");
            }
            Thread.sleep(10);
        }
    }

    /** Waits for a dialog and gives its text. */
    public String alert() throws InterruptedException {
        waitFor("Alert");
        return ((Alert) current()).getString();
    }

    /** A static field of one of the MIDlet's classes, e.g. ("util.UIListenerImpl", "status"). */
    public Object get(String className, String field) throws Exception {
        Field f = midlet.getClass().getClassLoader().loadClass("com.alberix.paytm." + className).getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    public void close() throws IOException {
        try {
            MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        } catch (Exception e) {
        }
        server.stop();
    }
}
