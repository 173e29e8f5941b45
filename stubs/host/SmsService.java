package host;

import android.telephony.SmsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Stand-in for the phone's SMS service, which Robolectric lacks: the phone has one SIM, so
 * SmsManager can split and send a text. Sent texts are kept by ShadowSmsManager. Given to every
 * run in robolectric.properties.
 */
@Implements(SmsManager.class)
public class SmsService extends ShadowSmsManager {

    /**
     * The subscription id of the phone's one SIM.
     */
    private static final int SIM = 1;

    @Implementation
    protected int getSubscriptionId() {
        return SIM;
    }
}
