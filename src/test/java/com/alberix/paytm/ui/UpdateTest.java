package com.alberix.paytm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

/**
 * The update the IMEI check asks for when the server's app version is higher: the dialog waits
 * for its answer, OK hands the install URL on and ends the app, Cancel goes on to Mobile Recharge.
 */
public class UpdateTest {

    private EmulatedApp app;

    @After
    public void close() throws Exception {
        System.clearProperty("phone.imei");
        app.close();
    }

    private void start(String appVersion) throws Exception {
        File catalogue = File.createTempFile("catalogue", ".txt");
        catalogue.deleteOnExit();
        String text = new String(Files.readAllBytes(new File("stubs/server/catalogue.txt").toPath()), StandardCharsets.UTF_8);
        Files.write(catalogue.toPath(), text.replace("app|1.0.0|", "app|" + appVersion + "|").getBytes(StandardCharsets.UTF_8));
        app = new EmulatedApp(catalogue);
        app.answered();
    }

    @Test
    public void unsupportedVersionOpensTheInstallLinkAndEnds() throws Exception {
        start("2.0.0"); // a new device
        assertEquals("Application current version is now unsupported, please update your app!", app.alert());

        String log = EmulatedApp.printedWhile("Recharge.jad", () -> app.choose("OK"));
        assertTrue(log, log.contains("the device handle the following URL: http://127.0.0.1:8642/download/Recharge.jad"));
        assertTrue(app.destroyed());
    }

    @Test
    public void newFeaturesCanBePutOffToRechargeAsUsual() throws Exception {
        System.setProperty("phone.imei", "356938035643809"); // a returning device
        start("1.1.0");
        assertEquals("Application current version upgraded some new features, please update you app!", app.alert());

        app.choose("Cancel");
        app.waitFor("MobileRecharge");
        app.rechargeUpToSignIn();
    }
}
