package com.alberix.paytm.db;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import com.alberix.paytm.ui.EmulatedApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The settings the screens keep in the record store (the saved user id, mobile number, card
 * number and the first-run flag): read back, replaced, and "" for a key never stored, which is
 * what the callers test for. The started app provides the emulator's record store (in memory).
 */
public class ConfigurationTest {

    private static EmulatedApp app;

    @BeforeClass
    public static void startEmulator() throws Exception {
        app = new EmulatedApp("com.alberix.ui.UiApp"); // the emulator without the app's screens
    }

    @AfterClass
    public static void close() throws Exception {
        app.close();
    }

    @Test
    public void settingsAreReadBackReplacedAndMissingOnesAreEmpty() {
        assertEquals("", Configuration.Get("test.user_id"));

        assertEquals("", Configuration.Add("test.user_id", "9876543210"));
        assertEquals("", Configuration.Add("test.mobileNumber", "9123456789"));
        assertEquals("9876543210", Configuration.Get("test.user_id"));
        assertEquals("", Configuration.Get("user_id")); // a key is not found inside another key
        assertEquals("", Configuration.Get("test.user"));

        assertEquals("", Configuration.Set("test.user_id", "user@example.com"));
        assertEquals("user@example.com", Configuration.Get("test.user_id"));
        assertEquals("9123456789", Configuration.Get("test.mobileNumber"));

        assertEquals("", Configuration.Set("test.cardNumber", "4111111111111111")); // not stored yet: added
        assertEquals("4111111111111111", Configuration.Get("test.cardNumber"));
    }

    private static void write(String idCustomer, String mobileNo, String number) {
        PersistenceData record = new PersistenceData();
        record.setIdCustomer(idCustomer);
        record.setMobileNo(mobileNo);
        record.setIdCode("C1");
        record.setTypeCode("prepaid");
        record.setnumber(number);
        record.writePersistenceData();
    }

    /** The customer records of the PersistenceData store: found by id, their number updated, the store dropped. */
    @Test
    public void customerRecordsAreFoundUpdatedAndDropped() throws Exception {
        PersistenceData.clearAll();
        write("10001", "9876543210", "100");
        write("10002", "9123456789", "30");

        PersistenceData found = PersistenceData.getPersistenceDataValue("10002");
        assertEquals("9123456789", found.getMobileNo());
        assertEquals("30", found.getnumber());
        DataInputStream record = new DataInputStream(new ByteArrayInputStream(found.getByteRecord()));
        assertEquals("10002", record.readUTF());
        assertEquals("9123456789", record.readUTF());

        new PersistenceData().setPersistenceDataValue("10002", "250");
        assertEquals("250", PersistenceData.getPersistenceDataValue("10002").getnumber());
        assertEquals("100", PersistenceData.getPersistenceDataValue("10001").getnumber());

        PersistenceData.clearAll(); // the reads have closed the store
        assertEquals(0, PersistenceData.readPersistenceData("PersistenceData").size());
    }
}
