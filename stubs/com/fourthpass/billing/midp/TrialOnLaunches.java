/*
 * Stand-in for the trial library of a billing service that no registry serves; it is not that
 * library. The trial is counted in launches, in a record store of its own, so the count survives a
 * restart of the phone. Nothing here can buy the product or pass the check: once TRIAL_LAUNCHES
 * launches have been recorded, every later launch is refused.
 */
package com.fourthpass.billing.midp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class TrialOnLaunches {

    private static final String STORE = "trialOnLaunches";

    private static final int TRIAL_LAUNCHES = 5;

    private TrialOnLaunches() {
    }

    /**
     * True when the trial is over: its launches are used up, or the count can't be read.
     */
    public static boolean expirationOnLaunches(MIDlet midlet) {
        return launchesUsed() >= TRIAL_LAUNCHES;
    }

    /**
     * Records the launch that has just passed the check.
     */
    public static void setIsCheckedExpiration() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new DataOutputStream(bytes).writeInt(launchesUsed() + 1);
            byte[] record = bytes.toByteArray();
            RecordStore rs = RecordStore.openRecordStore(STORE, true);
            try {
                if (rs.getNumRecords() == 0) {
                    rs.addRecord(record, 0, record.length);
                } else {
                    rs.setRecord(1, record, 0, record.length);
                }
            } finally {
                rs.closeRecordStore();
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    private static int launchesUsed() {
        try {
            RecordStore rs = RecordStore.openRecordStore(STORE, false);
            try {
                return new DataInputStream(new ByteArrayInputStream(rs.getRecord(1))).readInt();
            } finally {
                rs.closeRecordStore();
            }
        } catch (RecordStoreNotFoundException e) {
            return 0;
        } catch (Exception e) {
            System.out.println(e);
            return TRIAL_LAUNCHES;
        }
    }
}
