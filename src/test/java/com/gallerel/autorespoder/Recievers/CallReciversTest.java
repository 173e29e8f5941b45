/*
 * Sends call-state broadcasts through Host to the app's call receivers and checks which calls get
 * an SMS reply carrying the template saved in setup. Repeat calls, the block list, the switch and
 * the stored user details each stop replies here.
 */
package com.gallerel.autorespoder.Recievers;

import static com.gallerel.autorespoder.Host.callState;
import static com.gallerel.autorespoder.Host.missedCall;
import static com.gallerel.autorespoder.Host.onlyRow;
import static com.gallerel.autorespoder.Host.takeSms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.gallerel.autorespoder.CommonClasses.MessageManager;
import com.gallerel.autorespoder.Database.DBHelper;
import com.gallerel.autorespoder.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class CallReciversTest {

    private Context context;
    private MessageManager messageManager;

    @Before
    public void saveMessage() {
        context = RuntimeEnvironment.getApplication();
        messageManager = new MessageManager(context);
        messageManager.open();
        messageManager.insertDefaultMessage("Busy, will call back");
        takeSms();
    }

    /**
     * Takes the last sent SMS, so a call that sent nothing fails with a NullPointerException; the
     * text is joined from its parts and only its start is checked.
     */
    private static void assertReplyTo(String number) {
        ShadowSmsManager.TextMultipartParams sms = takeSms();
        assertEquals(number, sms.getDestinationAddress());
        assertTrue(String.join("", sms.getParts()).startsWith("Busy, will call back"));
    }

    @Test
    public void eachEndedOrMissedCallGetsOneReply() {
        missedCall("5550001");
        assertReplyTo("5550001");

        // An answered incoming call replies only when it returns to idle, not on off-hook.
        callState(TelephonyManager.EXTRA_STATE_RINGING, "5550002");
        callState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        assertNull(takeSms());
        callState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertReplyTo("5550002");

        // For an outgoing call the number comes from the outgoing-call broadcast, since the state
        // broadcasts here carry none.
        Host.broadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5550003"));
        callState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        callState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertReplyTo("5550003");
    }

    @Test
    public void noReplyTwiceADayToABlockedNumberOrWithTheSwitchOff() {
        // A second missed call from the same number in the same run gets no reply.
        missedCall("5550001");
        takeSms();
        missedCall("5550001");
        assertNull(takeSms());

        // A blocked number gets no reply.
        new DBHelper(context).insertblocknumber("Asha", "5550004", context);
        missedCall("5550004");
        assertNull(takeSms());

        // With the switch off replies stop; switching back on restores them for the same number
        // that was refused.
        messageManager.insertToggleState(0);
        missedCall("5550005");
        assertNull(takeSms());
        messageManager.insertToggleState(1);
        missedCall("5550005");
        assertReplyTo("5550005");
    }

    @Test
    public void anExpiredValidityTurnsTheSwitchOffAndSendsNothing() {
        DBHelper dbHelper = new DBHelper(context);
        // With this stored validity and the switch on, a missed call sends nothing and the switch
        // is saved as off.
        dbHelper.insertUserDetails(context, "101", "Ravi", "Patil Hardware", "9800000101", null, "31/03/2024", null, null);
        messageManager.insertToggleState(1);

        missedCall("5550001");

        assertNull(takeSms());
        assertEquals("0", onlyRow(dbHelper.getToggleState(context), DBHelper.KEY_TOGGLE_STATE));
    }
}
