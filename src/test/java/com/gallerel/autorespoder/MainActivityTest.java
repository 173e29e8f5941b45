/*
 * Drives MainActivity in Robolectric against a test contacts provider holding three phone rows.
 * Each screen action is checked both in the database and in the SMS that a missed call sends
 * afterwards. Activities are built fresh by open(), so saved state is read back from the tables.
 * Searches wait with until because the list filter completes after the text changes.
 */
package com.gallerel.autorespoder;

import static com.gallerel.autorespoder.Host.missedCall;
import static com.gallerel.autorespoder.Host.onlyRow;
import static com.gallerel.autorespoder.Host.takeSms;
import static com.gallerel.autorespoder.Host.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallerel.autorespoder.Database.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import host.ContactsProvider;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;
    private DBHelper db;

    @Before
    public void phone() {
        app = RuntimeEnvironment.getApplication();
        db = new DBHelper(app);
        // Granted before any activity is built, so onCreate reads the contacts at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        String[][] contacts = {{"Asha", "5550101"}, {"Bela", "5550102"}, {"Chandra", "5550103"}};
        for (String[] contact : contacts) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, contact[0]);
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, contact[1]);
            app.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
        }
        // Clears any SMS left from earlier, so takeSms sees only what this test causes.
        takeSms();
    }

    private static Activity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Reads the names of the rows currently laid out, which with three contacts are all of them.
     */
    private static ArrayList<String> names(RecyclerView contacts) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < contacts.getChildCount(); i++) {
            names.add(((TextView) contacts.getChildAt(i).findViewById(R.id.tv_contact_name)).getText().toString());
        }
        return names;
    }

    /**
     * Waits up to about five seconds for the row count to reach rows; if it never does, the
     * assertion that follows fails.
     */
    private static void search(Activity activity, String query, int rows) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_search)).setText(query);
        RecyclerView contacts = activity.findViewById(R.id.rv_contacts);
        until(() -> contacts.getChildCount() == rows);
    }

    @Test
    public void theLastSavedMessageIsKeptShownAndSent() {
        Activity activity = open();
        EditText message = activity.findViewById(R.id.et_message);
        message.setText("Busy, will call back");
        activity.findViewById(R.id.btn_save_message).performClick();
        message.setText("In a meeting");
        activity.findViewById(R.id.btn_save_message).performClick();

        // Two saves leave one row holding the second message.
        assertEquals("In a meeting", onlyRow(db.getUserMessage(app), DBHelper.KEY_MY_TEMPLATE_DEFAULT_MESSAGE));
        missedCall("5550001");
        // The SMS text is joined from its parts, and only its start is checked against the saved
        // message.
        assertTrue(String.join("", takeSms().getParts()).startsWith("In a meeting"));
        // A newly built activity shows the saved message in the field.
        assertEquals("In a meeting", ((EditText) open().findViewById(R.id.et_message)).getText().toString());

        // Saving an empty field stores an empty message, not the previous one.
        message.setText("");
        activity.findViewById(R.id.btn_save_message).performClick();
        assertEquals("", onlyRow(db.getUserMessage(app), DBHelper.KEY_MY_TEMPLATE_DEFAULT_MESSAGE));
    }

    @Test
    public void theSwitchIsSavedShownAndStopsReplies() {
        Switch responder = open().findViewById(R.id.sw_responder);
        // With no stored state the switch starts on; a click saves 0, and a missed call then gets
        // no reply.
        assertTrue(responder.isChecked());
        responder.performClick();
        assertEquals("0", onlyRow(db.getToggleState(app), DBHelper.KEY_TOGGLE_STATE));
        missedCall("5550001");
        assertNull(takeSms());

        // A fresh activity reads the stored 0 and shows the switch off; turning it on saves 1 and
        // replies resume.
        responder = open().findViewById(R.id.sw_responder);
        assertFalse(responder.isChecked());
        responder.performClick();
        assertEquals("1", onlyRow(db.getToggleState(app), DBHelper.KEY_TOGGLE_STATE));
        missedCall("5550002");
        assertNotNull(takeSms());
    }

    @Test
    public void searchedAndCheckedContactsAreBlocked() throws InterruptedException {
        Activity activity = open();
        RecyclerView contacts = activity.findViewById(R.id.rv_contacts);
        assertEquals(3, contacts.getChildCount());
        // A fragment of one name leaves only that row; clearing the query brings all three back in
        // provider order.
        search(activity, "be", 1);
        assertEquals("[Bela]", names(contacts).toString());
        search(activity, "", 3);
        assertEquals("[Asha, Bela, Chandra]", names(contacts).toString());

        // Checking the first and third rows and pressing block stores both and reloads the list
        // view, so the third number then gets no reply.
        contacts.getChildAt(0).findViewById(R.id.chkbox_blockcontact).performClick();
        contacts.getChildAt(2).findViewById(R.id.chkbox_blockcontact).performClick();
        activity.findViewById(R.id.btn_block).performClick();

        assertEquals(2, db.getblocklist().size());
        assertEquals(2, ((ListView) activity.findViewById(R.id.lv_block_contacts)).getCount());
        missedCall("5550103");
        assertNull(takeSms());
    }

    @Test
    public void searchMatchesPartOfTheNameInAnyCase() throws InterruptedException {
        Activity activity = open();
        RecyclerView contacts = activity.findViewById(R.id.rv_contacts);
        // An upper-case fragment from the middle of a name still matches; a fragment found in no
        // name leaves no rows.
        search(activity, "ANDR", 1);
        assertEquals("[Chandra]", names(contacts).toString());
        search(activity, "xyz", 0);
        assertEquals(0, contacts.getChildCount());
    }

    @Test
    public void contactsReadOnceAllowedAreSearched() throws InterruptedException {
        // Denied at creation, so onCreate skips reading; the test then grants it and calls the
        // permission callback itself, which loads the list that search filters.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        RecyclerView contacts = activity.findViewById(R.id.rv_contacts);
        search(activity, "ch", 1);
        assertEquals("[Chandra]", names(contacts).toString());
        search(activity, "", 3);
        assertEquals("[Asha, Bela, Chandra]", names(contacts).toString());
    }

    @Test
    public void tappingABlockedContactUnblocksIt() {
        db.insertblocknumber("Asha", "5550101", app);
        db.insertblocknumber("Bela", "5550102", app);
        ListView blocked = open().findViewById(R.id.lv_block_contacts);
        // Both blocked rows are shown with their name and number.
        assertEquals(2, blocked.getChildCount());
        assertEquals("Asha", ((TextView) blocked.getChildAt(0).findViewById(R.id.tv_contact_name)).getText().toString());
        assertEquals("5550101", ((TextView) blocked.getChildAt(0).findViewById(R.id.tv_contact_number)).getText().toString());

        // Tapping the first row deletes it by id and reloads the list, so that number gets replies
        // again.
        shadowOf(blocked).performItemClick(0);

        assertEquals(1, blocked.getCount());
        assertEquals("Bela", db.getblocklist().get(0).getName());
        missedCall("5550101");
        assertEquals("5550101", takeSms().getDestinationAddress());
    }
}
