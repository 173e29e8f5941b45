/*
 * Checks DBHelper's insert and update rules directly against the Robolectric application's
 * database: duplicate inserts, single-row tables, toggle updates and unblocking by id. Reads go
 * through Host.onlyRow, which asserts each cursor holds exactly one row and then closes it.
 */
package com.gallerel.autorespoder.Database;

import static com.gallerel.autorespoder.Host.onlyRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.gallerel.autorespoder.CommonClasses.MessageManager;
import com.gallerel.autorespoder.Pojo.Pojo_Block_Contacts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private Context context;
    private DBHelper db;

    @Before
    public void open() {
        context = RuntimeEnvironment.getApplication();
        db = new DBHelper(context);
    }

    /**
     * The stored count for a number, as text; fails unless exactly one row matches.
     */
    private String count(String number) {
        return onlyRow(db.alreadyexist(number, context), DBHelper.KEY_INOUT_CONTACTS_COUNT);
    }

    @Test
    public void updateAdvancesACountOfOneOrMoreAndKeepsZero() {
        // Inserting the same number twice leaves one row, with count 1.
        db.insertContact("5550001", context);
        db.insertContact("5550001", context);
        assertEquals("1", count("5550001"));
        // The argument is the current count and the stored value becomes it plus one, so 1 gives 2
        // and 5 gives 6, while 0 stores 0.
        db.update("5550001", 1, context);
        assertEquals("2", count("5550001"));
        db.update("5550001", 5, context);
        assertEquals("6", count("5550001"));
        db.update("5550001", 0, context);
        assertEquals("0", count("5550001"));
    }

    @Test
    public void singleRowTablesKeepOneRow() {
        // insertUserMessage keeps the first message and ignores the second, while
        // MessageManager.insertDefaultMessage replaces it.
        db.insertUserMessage(context, "first");
        db.insertUserMessage(context, "second");
        assertEquals("first", onlyRow(db.getUserMessage(context), DBHelper.KEY_MY_TEMPLATE_DEFAULT_MESSAGE));

        MessageManager messageManager = new MessageManager(context);
        messageManager.open();
        messageManager.insertDefaultMessage("third");
        assertEquals("third", onlyRow(db.getUserMessage(context), DBHelper.KEY_MY_TEMPLATE_DEFAULT_MESSAGE));

        // getToggleButton_State is null until a user-details row exists; a second
        // insertUserDetails replaces the first row.
        assertNull(db.getToggleButton_State());
        db.insertUserDetails(context, "101", "Ravi", "Patil Hardware", "9800000101", null, "31/03/2024", null, null);
        db.insertUserDetails(context, "102", "Meera", "Joshi Tailors", "9800000102", null, "15/08/2025", null, null);
        assertEquals("Joshi Tailors", onlyRow(db.getUserDetials(context), DBHelper.KEY_BusinessName));
        assertNotNull(db.getToggleButton_State());
    }

    @Test
    public void toggleStateChangesOnlyFromTheOtherValue() {
        // The second insert is ignored; only the two update methods change the stored value.
        db.insertToggleState("1");
        db.insertToggleState("0");
        assertEquals("1", onlyRow(db.getToggleState(context), DBHelper.KEY_TOGGLE_STATE));
        db.updateToggleStateTrue();
        assertEquals("1", onlyRow(db.getToggleState(context), DBHelper.KEY_TOGGLE_STATE));
        db.updateToggleStateFalse();
        assertEquals("0", onlyRow(db.getToggleState(context), DBHelper.KEY_TOGGLE_STATE));
        db.updateToggleStateTrue();
        assertEquals("1", onlyRow(db.getToggleState(context), DBHelper.KEY_TOGGLE_STATE));
    }

    @Test
    public void unblockRemovesTheContactByTheIdOfTheBlockList() {
        db.insertblocknumber("Asha", "5550101", context);
        db.insertblocknumber("Bela", "5550102", context);
        assertEquals("5550101", onlyRow(db.blocknumberalreadyexist("5550101", context), DBHelper.KEY_USER_BLOCK_CONTACTS_MOBNO));
        // Lookup matches the exact stored text, so the same number written with a space finds no
        // row.
        assertEquals(0, db.blocknumberalreadyexist("555 0101", context).getCount());

        // getblocklist returns rows in insertion order; the first row's text id is parsed back to
        // an int for unblockContact.
        ArrayList<Pojo_Block_Contacts> blocked = db.getblocklist();
        assertEquals("Asha", blocked.get(0).getName());
        db.unblockContact(Integer.parseInt(blocked.get(0).getId()), context);

        blocked = db.getblocklist();
        assertEquals(1, blocked.size());
        assertEquals("Bela", blocked.get(0).getName());
        assertEquals("5550102", blocked.get(0).getNumber());
    }
}
