/*
 * Runs MainActivity's login against a local HTTP server started on the port of the app's base_url,
 * with accounts read from stubs/accounts.json. Each login fills the fields, clicks the button and
 * waits for the resulting toast, since Retrofit answers on another thread and posts back to the
 * main looper. The stored user details are then read back and compared.
 */
package com.gallerel.autorespoder;

import static com.gallerel.autorespoder.Host.missedCall;
import static com.gallerel.autorespoder.Host.onlyRow;
import static com.gallerel.autorespoder.Host.takeSms;
import static com.gallerel.autorespoder.Host.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;

import com.gallerel.autorespoder.Database.DBHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import host.LoginServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Application app;
    private HttpServer server;
    private Activity activity;

    @Before
    public void start() throws IOException {
        app = RuntimeEnvironment.getApplication();
        server = LoginServer.start(Uri.parse(app.getString(R.string.base_url)).getPort(), new File("stubs/accounts.json"));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Returns the latest toast's text after the click; until gives up after about five seconds,
     * and the latest toast is returned either way.
     */
    private String logIn(String loginId, String loginPass) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_login_id)).setText(loginId);
        ((EditText) activity.findViewById(R.id.et_login_pass)).setText(loginPass);
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.btn_login).performClick();
        until(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Joins five columns of each stored row with ';', so an empty string means no row was stored.
     */
    private String userDetails() {
        Cursor cursor = new DBHelper(app).getUserDetials(app);
        StringBuilder rows = new StringBuilder();
        while (cursor.moveToNext()) {
            for (String column : new String[]{DBHelper.KEY_User_Id, DBHelper.KEY_NAME, DBHelper.KEY_BusinessName,
                    DBHelper.KEY_User_Contact_Number, DBHelper.KEY_PinValid_Date}) {
                rows.append(cursor.getString(cursor.getColumnIndex(column))).append(';');
            }
        }
        cursor.close();
        return rows.toString();
    }

    @Test
    public void aLoginStoresTheUsersBusinessDetailsAndItsExpiryStopsReplies() throws InterruptedException {
        assertEquals("Logged in", logIn("ravi", "ravi@123"));
        assertEquals("101;Ravi Patil;Patil Hardware;9800000101;31/03/2024;", userDetails());
        // A second login replaces the first account's row rather than adding one.
        assertEquals("Logged in", logIn("meera", "meera@456"));
        assertEquals("102;Meera Joshi;Joshi Tailors;9800000102;15/08/2025;", userDetails());

        // With this account's stored validity, a missed call sends no SMS and the switch is saved
        // as off.
        missedCall("5550001");
        assertNull(takeSms());
        assertEquals("0", onlyRow(new DBHelper(app).getToggleState(app), DBHelper.KEY_TOGGLE_STATE));
    }

    @Test
    public void aRefusedLoginStoresNothing() throws InterruptedException {
        // A wrong password, an empty id and a stopped server all end in the same toast, and none
        // of them stores anything.
        assertEquals("Login failed", logIn("ravi", "wrong"));
        assertEquals("Login failed", logIn("", "ravi@123"));
        server.stop(0);
        assertEquals("Login failed", logIn("ravi", "ravi@123"));
        assertEquals("", userDetails());
    }
}
