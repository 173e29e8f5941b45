/*
 * Owns the app's SQLite database: it creates five tables (user details, reply message, toggle
 * state, per-number call counts and blocked contacts) and gives one method for each read or write.
 * Writers open the writable database, fill ContentValues and insert, replace, update or delete.
 * Most readers return raw Cursors that the caller must close, while getblocklist copies rows into
 * Pojo_Block_Contacts. The user, message and toggle tables hold one row in practice, because no
 * method sets their unique UFlag column and its default is '1'. Several methods report outcomes
 * through Toasts, so their Context must be able to show one.
 */
package com.gallerel.autorespoder.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.gallerel.autorespoder.Pojo.Pojo_Block_Contacts;
import com.gallerel.autorespoder.Pojo.Pojo_User;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "McareAutoResponder.db";
    public static final String TABLE_User_Details = "table_User_Details";
    public static final String TABLE_MY_MESSAGE = "table_my_message";
    public static final String TABLE_ToggelState = "table_togglestate";
    public static final String TABLE_INOUT_CONTACTS = "table_inout_contacts";
    public static final String TABLE_USER_BLOCK_CONTACTS = "table_user_block_contacts";
    public static final String KEY_Id = "key_Id";
    public static final String KEY_UFlag = "key_UFlag";
    public static final String KEY_User_Id = "key_User_Id";
    public static final String KEY_NAME = "key_Name";
    public static final String KEY_BusinessName = "key_BusinessName";
    public static final String KEY_User_Contact_Number = "key_User_Contact_Number";
    public static final String KEY_PinValid_Date = "key_PinValid_Date";
    public static final String KEY_Business_Address = "key_BusinessAddress";
    public static final String KEY_User_AContact_Number = "key_User_AContact_Number";
    public static final String KEY_MY_MESSAGE_Id = "key_my_message_Id";
    public static final String KEY_TOGGLESTATE_Id = "key_togglestate_Id";

    public static final String KEY_MY_TEMPLATE_DEFAULT_MESSAGE = "key_my_template_default_message";
    public static final String KEY_TOGGLE_STATE = "key_toggle_state";
    public static final String KEY_INOUT_CONTACTS_Id = "key_inout_contacts_Id";
    public static final String KEY_INOUT_CONTACTS_MOBNO = "key_inout_contacts_mobno";
    public static final String KEY_INOUT_CONTACTS_COUNT = "key_inout_contacts_count";
    public static final String KEY_INOUT_CALL_Date = "key_inout_call_Date";

    public static final String KEY_USER_BLOCK_CONTACTS_Id = "key_user_block_contacts_Id";
    public static final String KEY_USER_BLOCK_CONTACTS_NAME = "key_user_block_contacts_name";
    public static final String KEY_USER_BLOCK_CONTACTS_MOBNO = "key_user_block_contacts_mobno";

    public static final int DATABASE_VERSION = 1;
    /**
     * UFlag is the same for every row unless set, so the unique constraint limits this table to
     * one row. replace overwrites that row, while a plain insert of a second row fails.
     */
    public static final String CREATE_TABLE_User_Details = "CREATE TABLE " + TABLE_User_Details + "(" + KEY_Id + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_UFlag + " TEXT DEFAULT '1' unique,"
            + KEY_User_Id + " TEXT," + KEY_NAME + " TEXT," + KEY_BusinessName + " TEXT," + KEY_User_Contact_Number + " TEXT,"
            + KEY_PinValid_Date + " TEXT," + KEY_Business_Address + " TEXT," + KEY_User_AContact_Number + " TEXT"
            + ")";
    public static final String CREATE_TABLE_Message = "CREATE TABLE " + TABLE_MY_MESSAGE + "(" + KEY_MY_MESSAGE_Id + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_UFlag + " TEXT DEFAULT '1' UNIQUE,"
            + KEY_MY_TEMPLATE_DEFAULT_MESSAGE + " TEXT"
            + ")";
    public static final String CREATE_TABLE_TABLE_ToggeleState = "CREATE TABLE " + TABLE_ToggelState + "(" + KEY_TOGGLESTATE_Id + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_UFlag + " TEXT DEFAULT '1' UNIQUE,"
            + KEY_TOGGLE_STATE + " TEXT"
            + ")";

    /**
     * The unique number column gives each caller's number a single row; insertContact creates it
     * with count 1 and update raises the count.
     */
    public static final String CREATE_TABLE_INOUT_CONTACTS = "CREATE TABLE " + TABLE_INOUT_CONTACTS + "(" + KEY_INOUT_CONTACTS_Id + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_INOUT_CONTACTS_MOBNO + " TEXT unique,"
            + KEY_INOUT_CONTACTS_COUNT + " TEXT ,"
            + KEY_INOUT_CALL_Date + " TEXT"
            + ")";
    /**
     * There is no unique column, so the same number can be blocked more than once;
     * blocknumberalreadyexist is the query for checking first.
     */
    public static final String CREATE_TABLE_USER_BLOCK_CONTACTS = "CREATE TABLE " + TABLE_USER_BLOCK_CONTACTS + "(" + KEY_USER_BLOCK_CONTACTS_Id + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_USER_BLOCK_CONTACTS_NAME + " TEXT ,"
            + KEY_USER_BLOCK_CONTACTS_MOBNO + " TEXT "
            + ")";

    public DBHelper(Context mContext) {
        super(mContext, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_User_Details);
        db.execSQL(CREATE_TABLE_Message);
        db.execSQL(CREATE_TABLE_TABLE_ToggeleState);
        db.execSQL(CREATE_TABLE_INOUT_CONTACTS);
        db.execSQL(CREATE_TABLE_USER_BLOCK_CONTACTS);
    }

    /**
     * Any version change drops all five tables and rebuilds them empty, so stored user details,
     * messages, counts and blocks are lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_User_Details);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MY_MESSAGE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ToggelState);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_INOUT_CONTACTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_BLOCK_CONTACTS);
        // create new tables
        onCreate(db);
    }

    public void insertUserDetails(Context context, String Uuserid, String Uname, String Ubusinessname
            , String Ucontactnumber, String Uencryptedmsg, String Uvaliddate, String Uvalidtime, String Togglestate) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(KEY_User_Id, Uuserid);
            contentValues.put(KEY_NAME, Uname);
            contentValues.put(KEY_BusinessName, Ubusinessname);
            contentValues.put(KEY_User_Contact_Number, Ucontactnumber);
            contentValues.put(KEY_PinValid_Date, Uvaliddate);
            // replace inserts a row without UFlag, which takes the default '1', conflicts with any
            // existing row and deletes it first, so the table ends with only these details. Errors
            // are caught and shown as a Toast, not thrown.
            db.replace(TABLE_User_Details, null, contentValues);
        } catch (Exception e) {
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public Cursor getUserDetials(Context context) {

        SQLiteDatabase db = this.getReadableDatabase();
        // The caller owns the returned cursor and must close it.
        Cursor res = db.rawQuery("select * from " + TABLE_User_Details, null);
        return res;
    }

    public void insertUserMessage(Context context, String Message) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MY_TEMPLATE_DEFAULT_MESSAGE, Message);
        // A plain insert leaves UFlag at '1'. Once a row exists, the unique constraint makes
        // insert return -1 and nothing is added, so changing the text needs updateMessage.
        db.insert(TABLE_MY_MESSAGE, null, values);
    }

    public void updateMessage(Context context, String id, String Message) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MY_TEMPLATE_DEFAULT_MESSAGE, Message);
        // id is matched against the message id column; the Toast below shows even when no row has
        // that id.
        db.update(TABLE_MY_MESSAGE, values, KEY_MY_MESSAGE_Id + " = ?", new String[]{id});
        Toast.makeText(context, "Message Updated Successfully..", Toast.LENGTH_SHORT).show();
    }

    public Cursor getUserMessage(Context context) {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + TABLE_MY_MESSAGE, null);
        return res;
    }

    /**
     * A second insert of the same number breaks the unique constraint, and insert returns -1
     * rather than throwing. Because the method returns true in every case, alreadyexist is the way
     * to tell whether a number is stored.
     */
    public boolean insertContact(String MOBNO, Context context) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(KEY_INOUT_CONTACTS_MOBNO, MOBNO);
            contentValues.put(KEY_INOUT_CONTACTS_COUNT, 1);
            db.insert(TABLE_INOUT_CONTACTS, null, contentValues);
        } catch (Exception e) {
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * Returns the number and count for one number, or zero rows when it is unknown. The count
     * comes back as text because its column is TEXT.
     */
    public Cursor alreadyexist(String MOBNO, Context context) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select " + KEY_INOUT_CONTACTS_MOBNO + "," + KEY_INOUT_CONTACTS_COUNT + " from " + TABLE_INOUT_CONTACTS + " where " + KEY_INOUT_CONTACTS_MOBNO + "=?", new String[]{String.valueOf(MOBNO)});
        return res;
    }

    public void update(String MOBNO, int count, Context context) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        // a count of 1 and any count from 2 upwards both advance by one
        if (count >= 2) {
            count++;
        }
        // Counts below 1 pass through unchanged: 0 is stored as 0, while 1 becomes 2 and 5 becomes
        // 6.
        cv.put(KEY_INOUT_CONTACTS_COUNT, count == 1 ? count + 1 : count);
        db.update(TABLE_INOUT_CONTACTS, cv, KEY_INOUT_CONTACTS_MOBNO + "=?", new String[]{String.valueOf(MOBNO)});
    }

    public boolean insertblocknumber(String blockname, String blockcontacts, Context context) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(KEY_USER_BLOCK_CONTACTS_NAME, blockname);
            contentValues.put(KEY_USER_BLOCK_CONTACTS_MOBNO, blockcontacts);

            try {
                // insert returns -1 on failure, which selects the "Something Wrong" Toast; the
                // outer catch covers errors while opening the database.
                if (db.insert(TABLE_USER_BLOCK_CONTACTS, null, contentValues) != -1) {
                    Toast.makeText(context, "Contact Added Successfully", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Something Wrong", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // Returns true whether or not the row was stored.
        return true;
    }

    public ArrayList<Pojo_Block_Contacts> getblocklist() {

        ArrayList<Pojo_Block_Contacts> pojo_block_contacts = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor result = db.rawQuery("select * from " + TABLE_USER_BLOCK_CONTACTS, null);

        // Each row becomes one Pojo_Block_Contacts; the setters overwrite the empty strings given
        // to the constructor.
        while (result.moveToNext()) {

            Pojo_Block_Contacts pojo_block_contact = new Pojo_Block_Contacts("", "", "");
            pojo_block_contact.setId(result.getString(result.getColumnIndex(KEY_USER_BLOCK_CONTACTS_Id)));
            pojo_block_contact.setName(result.getString(result.getColumnIndex(KEY_USER_BLOCK_CONTACTS_NAME)));
            pojo_block_contact.setNumber(result.getString(result.getColumnIndex(KEY_USER_BLOCK_CONTACTS_MOBNO)));
            pojo_block_contacts.add(pojo_block_contact);
        }
        result.close();
        return pojo_block_contacts;
    }

    /**
     * Shows one Toast per stored block name (the name column, not the number), or " No data" when
     * the table is empty. The returned cursor has already been moved past its last row, so a
     * caller must move it back before reading and must close it.
     */
    public Cursor getBlockedNumber(Context context) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select " + KEY_USER_BLOCK_CONTACTS_NAME + " from " + TABLE_USER_BLOCK_CONTACTS, null);

        try {
            if (result.getCount() == 0) {
                Toast.makeText(context, " No data", Toast.LENGTH_SHORT).show();
            } else {

                while (result.moveToNext()) {
                    String blocknumber;
                    blocknumber = result.getString(result.getColumnIndex(KEY_USER_BLOCK_CONTACTS_NAME));
                    Toast.makeText(context, "" + blocknumber, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return result;
    }

    public Cursor blocknumberalreadyexist(String blockcontacts, Context context) {
        SQLiteDatabase db = this.getReadableDatabase();
        // A non-empty cursor means the number is already blocked; the caller closes it.
        Cursor res = db.rawQuery("select " + KEY_USER_BLOCK_CONTACTS_MOBNO + " from " + TABLE_USER_BLOCK_CONTACTS + " where " + KEY_USER_BLOCK_CONTACTS_MOBNO + "=?", new String[]{String.valueOf(blockcontacts)});
        return res;
    }

    public void unblockContact(int id, Context context) {

        SQLiteDatabase db = this.getWritableDatabase();
        // id is the block table's autoincrement id, as getblocklist reads it; the Toast shows even
        // if no row matched.
        db.delete(TABLE_USER_BLOCK_CONTACTS, KEY_USER_BLOCK_CONTACTS_Id + " = ? ", new String[]{Integer.toString(id)});
        Toast.makeText(context, "Contact Unblocked", Toast.LENGTH_SHORT).show();
    }

    public void updateToggleStateFalse() {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TOGGLE_STATE, 0);
        // This only changes a row stored as 1 to 0, comparing the TEXT column with "1". If no
        // toggle row exists yet nothing changes, so insertToggleState must have run once before.
        db.update(TABLE_ToggelState, values, KEY_TOGGLE_STATE + " = ?", new String[]{"1"});
    }

    public void updateToggleStateTrue() {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TOGGLE_STATE, 1);
        // This mirrors the method above: a row stored as 0 becomes 1, and nothing happens when no
        // row is 0.
        db.update(TABLE_ToggelState, values, KEY_TOGGLE_STATE + " = ?", new String[]{"0"});
    }

    public Cursor getToggleState(Context context) {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + TABLE_ToggelState, null);
        return res;
    }

    /**
     * Although it queries the user details table, it copies no columns: it returns null when the
     * table is empty and otherwise a new, empty Pojo_User.
     */
    public Pojo_User getToggleButton_State() {

        Pojo_User pojo_user = null;
        String selectQuery = "SELECT * FROM " + TABLE_User_Details;

        Cursor cursor = this.getReadableDatabase().rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    pojo_user = new Pojo_User();

                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return pojo_user;
    }

    public void insertToggleState(String state) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TOGGLE_STATE, state);
        // Because of the toggle table's unique UFlag, a second insert adds nothing and returns -1,
        // so this only creates the first row; the updateToggleState methods change it afterwards.
        db.insert(TABLE_ToggelState, null, values);
        // Closing here closes the helper's shared connection; the next getWritableDatabase or
        // getReadableDatabase call opens it again.
        db.close();
    }
}
