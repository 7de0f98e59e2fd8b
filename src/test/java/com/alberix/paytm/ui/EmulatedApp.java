package com.alberix.paytm.ui;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletContext;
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

    private final Display lcdui;

    /** The threads that ran before this start: not the app's. */
    private final Set<Thread> earlier = Thread.getAllStackTraces().keySet();

    /** Starts the suite's first MIDlet, the app. */
    public EmulatedApp() throws Exception {
        this(new File("stubs/server/catalogue.txt"));
    }

    /** Starts the app against a server with that catalogue. */
    public EmulatedApp(File catalogue) throws Exception {
        server = RechargeServer.start(0, catalogue.getPath());
        File jad = File.createTempFile("suite", ".jad");
        jad.deleteOnExit();
        List<String> lines = new ArrayList<String>();
        for (String line : Files.readAllLines(new File("target/recharge.jad").toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith("MIDlet-Jar-URL:")) {
                line = "MIDlet-Jar-URL: " + new File("target/recharge.jar").toURI();
            } else if (line.startsWith("Server-URL:")) {
                line = "Server-URL: http://127.0.0.1:" + server.port() + "/";
            }
            lines.add(line);
        }
        Files.write(jad.toPath(), lines, StandardCharsets.UTF_8);
        midlet = start(jad.toURI().toString(), "relaxed");
        lcdui = Display.getDisplay(midlet);
    }

    /**
     * Starts a MIDlet of the suite by its class name, from the test's own class path and without
     * a descriptor; the server is not named to it.
     */
    public EmulatedApp(String midletClass) throws Exception {
        server = RechargeServer.start(0, "stubs/server/catalogue.txt");
        midlet = start(midletClass, "system");
        lcdui = Display.getDisplay(midlet);
    }

    private static MIDlet start(String midlet, String classLoader) throws Exception {
        MIDlet before = MIDletBridge.getCurrentMIDlet();
        Headless.main(new String[] { "--rms", "memory", "--appclassloader", classLoader, midlet });
        long end = System.currentTimeMillis() + TIMEOUT;
        while (MIDletBridge.getCurrentMIDlet() == before || MIDletBridge.getCurrentMIDlet() == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("MIDlet did not start");
            }
            Thread.sleep(20);
        }
        return MIDletBridge.getCurrentMIDlet();
    }

    public MIDlet midlet() {
        return midlet;
    }

    /** The MIDlet's display, or null once the MIDlet has ended. */
    private DisplayAccess display() {
        MIDletContext context = MIDletBridge.getMIDletContext(midlet);
        return context == null ? null : context.getMIDletAccess().getDisplayAccess();
    }

    public Displayable current() {
        DisplayAccess display = display();
        return display == null ? null : display.getCurrent();
    }

    /** The simple class name of the screen shown, e.g. "MobileRecharge" or "Alert". */
    public String screen() {
        Displayable d = current();
        return d == null ? "" : d.getClass().getSimpleName();
    }

    /** Presses and releases each key in turn, and waits until the app has handled them. */
    public void press(int... keys) throws InterruptedException {
        for (int key : keys) {
            DisplayAccess display = display();
            if (display == null) {
                return; // the MIDlet has ended
            }
            try {
                display.keyPressed(key);
                display.keyReleased(key);
            } catch (ClassCastException e) {
                // MicroEmulator reads the screen shown twice; one changed in between loses the key
            }
        }
        CountDownLatch handled = new CountDownLatch(1);
        lcdui.callSerially(handled::countDown);
        long end = System.currentTimeMillis() + TIMEOUT;
        while (!handled.await(10, TimeUnit.MILLISECONDS) && !destroyed()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("keys not handled");
            }
        }
    }

    /** Whether the MIDlet has ended: the emulator no longer runs it. */
    public boolean destroyed() {
        return MIDletBridge.getCurrentMIDlet() != midlet;
    }

    /** Waits until every startup feed has been handled and the Mobile Recharge screen is shown. */
    public void ready() throws Exception {
        answered();
        waitFor("MobileRecharge");
    }

    /** Waits until every startup feed has been handled. */
    public void answered() throws Exception {
        for (String list : new String[] { "dthOperAmountList", "postPaidDataCardOperator", "postPaidMobileOperator", "area" }) {
            waitForSet("paytm.util.Constants", list);
        }
        long end = System.currentTimeMillis() + TIMEOUT;
        while ("".equals(get("paytm.util.UIListenerImpl", "userType")) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    /** From the Mobile Recharge screen: an Airtel recharge of Rs. 199 for 9876543210 proceeded to the sign-in page. */
    public void rechargeUpToSignIn() throws Exception {
        type("9876543210");
        press(-2, -5, -2, -5); // operator Airtel
        press(-2, -2, -2, -2);
        type("199");
        press(-2, -2, -5); // Proceed
        waitFor("LoginPage");
    }

    /** Types digits on the keypad. */
    public void type(String digits) throws InterruptedException {
        for (int i = 0; i < digits.length(); i++) {
            press(digits.charAt(i));
        }
    }

    /** Waits for the Text Input form, enters the text and chooses its OK command. */
    public void enterText(String text) throws Exception {
        waitFor("Form");
        Form form = (Form) current();
        ((TextField) form.get(0)).setString(text);
        choose("OK");
        long end = System.currentTimeMillis() + TIMEOUT;
        while (current() == form && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    /** Chooses the command of that label on the screen shown, as its soft key does in the window. */
    public void choose(String label) throws Exception {
        Displayable shown = current();
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object command : (Vector<?>) commands.invoke(shown)) {
            if (((Command) command).getLabel().equals(label)) {
                display().commandAction((Command) command, shown);
            }
        }
    }

    /** Something a test does while the suite's output is read. */
    public interface Action {
        void run() throws Exception;
    }

    /** Does the action and gives what is printed meanwhile, once it holds the awaited text or time is up. */
    public static String printedWhile(String awaited, Action action) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            action.run();
            long end = System.currentTimeMillis() + TIMEOUT;
            while (!log.toString().contains(awaited) && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        } finally {
            System.setOut(out);
        }
        return log.toString();
    }

    /** How many requests whose path starts so have reached the server. */
    public int sent(String pathStart) {
        int n = 0;
        for (String request : server.requests()) {
            n += request.startsWith(pathStart) ? 1 : 0;
        }
        return n;
    }

    /**
     * Waits until the app's request thread has handled every answer to the end and no wait bar
     * runs, and then until the screens and paints that they handed to the event thread are done.
     */
    public void settled() throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (busy() || !((Vector<?>) get("communication.CommAsyncConn", "requestQ")).isEmpty()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app is still busy");
            }
            Thread.sleep(10);
        }
        press();
    }

    /** Whether one of the app's threads handles an answer or runs a wait bar. */
    private boolean busy() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            StackTraceElement[] stack = thread.getValue();
            if (earlier.contains(thread.getKey())) {
                continue;
            }
            for (int i = 0; i < stack.length; i++) {
                if (stack[i].getClassName().startsWith("com.alberix.paytm.ui.WaitScreen$")) {
                    return true;
                }
                if (stack[i].getClassName().equals("com.alberix.communication.CommAsyncConn")) {
                    // idle: waiting in run() for the next request
                    if (!stack[i].getMethodName().equals("run") || i == 0 || !stack[i - 1].getMethodName().startsWith("wait")) {
                        return true;
                    }
                    break;
                }
            }
        }
        return false;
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

    private Class<?> appClass(String className) throws ClassNotFoundException {
        return midlet.getClass().getClassLoader().loadClass("com.alberix." + className);
    }

    /** A static field of one of the MIDlet's classes, e.g. ("paytm.util.UIListenerImpl", "status"). */
    public Object get(String className, String field) throws Exception {
        Field f = appClass(className).getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    /** Waits until a static field of one of the MIDlet's classes is set, and gives it. */
    public Object waitForSet(String className, String field) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (get(className, field) == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(className + "." + field + " was not set");
            }
            Thread.sleep(10);
        }
        return get(className, field);
    }

    /** The text of an input field of the screen shown, e.g. "mobileNumberInput". */
    public String text(String field) throws Exception {
        Field f = current().getClass().getDeclaredField(field);
        f.setAccessible(true);
        Object input = f.get(current());
        return (String) input.getClass().getMethod("getString").invoke(input);
    }

    public void close() throws IOException {
        try {
            MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        } catch (Exception e) {
        }
        server.stop();
    }
}
