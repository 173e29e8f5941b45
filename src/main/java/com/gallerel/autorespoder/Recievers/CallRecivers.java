/*
 * Sends an automatic SMS reply when an incoming call ends, an outgoing call ends or a call is
 * missed, by overriding callbacks of CallIORecievers. All three handlers run the same checks
 * against the SQLite database opened through DBHelper. They first read the validity date from the
 * user details table, and if today is past it they set the toggle state to 0 and send nothing.
 * Otherwise they stop if the toggle state is 0 or the number is in the block table. Other numbers
 * are recorded in table_inout_contacts with today's date, and sendSMS runs only when that number's
 * row does not already hold today's date. sendSMS builds the reply from the default template and
 * the business details, and errors are shown as a short toast instead of being rethrown.
 */
package com.gallerel.autorespoder.Recievers;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.Toast;

import com.gallerel.autorespoder.Database.DBHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The handlers keep no state between calls apart from the fields below, which sendSMS overwrites
 * each time it runs.
 */
public class CallRecivers extends CallIORecievers {

    /**
     * Reply template read by sendSMS. It is reset to empty before each read, so a missing row
     * gives an empty template rather than the previous one.
     */
    String Message;
    /**
     * Business details appended to the reply by sendSMS. Each one is reset to empty on every call
     * before the user details row is read.
     */
    String B_Name, B_ContactNumber, B_Address, B_AContactNumber;
    /**
     * Helper and handle used only in onReceive. The handle is closed there before the method
     * returns.
     */
    DBHelper Userdb;
    private SQLiteDatabase db;

    @Override
    public void onReceive(Context context, Intent intent) {

        super.onReceive(context, intent);

        Userdb = new DBHelper(context);
        // Opens a readable database and closes it at once, so db never stays open after onReceive
        // returns.
        db = Userdb.getReadableDatabase();
        db.close();
    }

    /**
     * Runs the shared reply flow after an incoming call ends: validity check, toggle check, block
     * check, then at most one SMS per number per day.
     */
    @Override
    public void onIncomingCallEnded(Context ctx, String number, Date start, Date end) {

        try {
            SQLiteDatabase db;
            DBHelper dbHelper = new DBHelper(ctx);
            db = dbHelper.getReadableDatabase();
            String Validity_Date;
            Cursor validity_cursor;
            String Valid_Date = "";

            // Only the first row is used. If the table has no row, Valid_Date stays empty,
            // compareDates cannot parse it and returns 0, and the call is treated as still valid.
            String dateQuery = "SELECT key_PinValid_Date FROM table_User_Details";

            validity_cursor = db.rawQuery(dateQuery, null);

            if (validity_cursor.moveToFirst()) {

                Validity_Date = validity_cursor.getString(validity_cursor.getColumnIndex("key_PinValid_Date"));

                // stored as dd/MM/yyyy, compared as yyyy-MM-dd
                String[] separated = Validity_Date.split("/");

                // The stored value needs at least three slash-separated parts. Fewer parts throw
                // an index exception, which the outer catch shows as a toast.
                String DayofDate = separated[0].trim();
                String MonthofDate = separated[1].trim();
                String YearofDate = separated[2].trim();

                // The day, month and year parts a/b/c become c-b-a, matching the yyyy-MM-dd
                // pattern used for today's date.
                Valid_Date = YearofDate + "-" + MonthofDate + "-" + DayofDate;
            }

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // Uses the same pattern as the rebuilt validity date, so compareDates can parse both
            // strings the same way.
            String todayDate = simpleDateFormat.format(new Date());

            // compareDates compares parsed Date objects, so the result is positive only when today
            // is strictly after the validity date. On the validity date itself it returns 0 and
            // replies continue.
            if (compareDates(todayDate, Valid_Date) > 0) {

                // validity expired: switch the responder off
                SQLiteDatabase sql = dbHelper.getReadableDatabase();
                ContentValues values = new ContentValues();
                values.put("key_toggle_state", 0);

                // Only rows whose state is 1 are changed, so a responder that is already off is
                // left alone. No SMS is sent on this branch, not even for the call that triggered
                // it.
                sql.update("table_togglestate", values, "key_toggle_state = ?", new String[]{"1"});

            } else if (getToggleState(ctx) == 0) {
                // responder is switched off
            } else {
                try {
                    // The block lookup, the contact lookup and the writes below all use this
                    // handle. A failure in them is caught by the inner catch, and the outer flow
                    // still closes its own cursor and database.
                    SQLiteDatabase writableDb = dbHelper.getWritableDatabase();

                    //Check whether the number is blocked by the user
                    Cursor bn_cursor = writableDb.rawQuery("SELECT * FROM table_user_block_contacts WHERE key_user_block_contacts_mobno = ?", new String[]{String.valueOf(number)});

                    // Any matching row means the number is blocked. The match is plain SQL
                    // equality, so the incoming number must equal the stored string exactly.
                    if (bn_cursor.getCount() != 0) {
                        // blocked number: no reply
                    } else {

                        //Check whether the number is already in the table
                        Cursor cursor = writableDb.rawQuery("SELECT * FROM table_inout_contacts WHERE key_inout_contacts_mobno = ?", new String[]{String.valueOf(number)});

                        // No row yet means first contact, so the number is recorded with count 1
                        // and today's date and the reply is sent straight away.
                        if (cursor.getCount() <= 0) {

                            SimpleDateFormat simpleDateFrmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            String todaysDate = simpleDateFrmt.format(new Date());

                            ContentValues values = new ContentValues();
                            values.put("key_inout_contacts_mobno", number);
                            values.put("key_inout_contacts_count", 1);
                            values.put("key_inout_call_Date", todaysDate);

                            writableDb.insert("table_inout_contacts", null, values);
                            sendSMS(ctx, number);

                        } else {

                            ContentValues values = new ContentValues();

                            SimpleDateFormat simpleDateFrmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            String todaysDate = simpleDateFrmt.format(new Date());

                            // Checks whether this number's stored date already equals today.
                            // String equality works because both sides are written with the
                            // yyyy-MM-dd pattern.
                            Cursor cursorfordate = writableDb.rawQuery("SELECT * FROM table_inout_contacts WHERE key_inout_contacts_mobno = ? AND  key_inout_call_Date = ?", new String[]{String.valueOf(number), todaysDate});

                            // reply only once per number and day
                            if (cursorfordate.getCount() <= 0) {
                                values.put("key_inout_call_Date", todaysDate);
                                // Only the date column is rewritten; key_inout_contacts_count
                                // keeps its earlier value. Every row for this number gets today's
                                // date, so a later call the same day finds a match and sends
                                // nothing.
                                writableDb.update("table_inout_contacts", values, "key_inout_contacts_mobno = ?", new String[]{String.valueOf(number)});
                                sendSMS(ctx, number);
                            }
                            cursorfordate.close();
                        }

                        cursor.close();
                    }

                    bn_cursor.close();
                } catch (Exception ex) {
                    // Shows the exception message as a short toast. Nothing is rethrown, so the
                    // receiver returns normally.
                    Toast.makeText(ctx, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            validity_cursor.close();
            // Closes the handle opened for the validity query. The cursors opened in the reply
            // branch are closed inside that branch.
            db.close();

        } catch (Exception ex) {
            Toast.makeText(ctx, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onOutgoingCallStarted(Context ctx, String number, Date start) {
    }

    /**
     * Same flow as onIncomingCallEnded, applied when an outgoing call ends. Numbers the user calls
     * therefore also get the reply, under the same once-per-day rule.
     */
    @Override
    public void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) {

        try {
            SQLiteDatabase db;
            DBHelper dbHelper = new DBHelper(ctx);
            db = dbHelper.getReadableDatabase();
            String Validity_Date;
            Cursor validity_cursor;
            String Valid_Date = "";

            String dateQuery = "SELECT key_PinValid_Date FROM table_User_Details";

            validity_cursor = db.rawQuery(dateQuery, null);

            if (validity_cursor.moveToFirst()) {

                Validity_Date = validity_cursor.getString(validity_cursor.getColumnIndex("key_PinValid_Date"));

                // stored as dd/MM/yyyy, compared as yyyy-MM-dd
                String[] separated = Validity_Date.split("/");

                String DayofDate = separated[0].trim();
                String MonthofDate = separated[1].trim();
                String YearofDate = separated[2].trim();

                Valid_Date = YearofDate + "-" + MonthofDate + "-" + DayofDate;
            }

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String todayDate = simpleDateFormat.format(new Date());

            // On and after the day following the validity date this branch switches the responder
            // off instead of replying.
            if (compareDates(todayDate, Valid_Date) > 0) {

                // validity expired: switch the responder off
                SQLiteDatabase sql = dbHelper.getReadableDatabase();
                ContentValues values = new ContentValues();
                values.put("key_toggle_state", 0);

                sql.update("table_togglestate", values, "key_toggle_state = ?", new String[]{"1"});

            } else if (getToggleState(ctx) == 0) {
                // responder is switched off
            } else {
                try {
                    SQLiteDatabase writableDb = dbHelper.getWritableDatabase();

                    //Check whether the number is blocked by the user
                    Cursor bn_cursor = writableDb.rawQuery("SELECT * FROM table_user_block_contacts WHERE key_user_block_contacts_mobno = ?", new String[]{String.valueOf(number)});

                    if (bn_cursor.getCount() != 0) {
                        // blocked number: no reply
                    } else {

                        //Check whether the number is already in the table
                        Cursor cursor = writableDb.rawQuery("SELECT * FROM table_inout_contacts WHERE key_inout_contacts_mobno = ?", new String[]{String.valueOf(number)});

                        // A number first seen on an outgoing call is inserted here. A later
                        // incoming or missed call from it the same day then sends nothing.
                        if (cursor.getCount() <= 0) {

                            SimpleDateFormat simpleDateFrmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            String todaysDate = simpleDateFrmt.format(new Date());

                            ContentValues values = new ContentValues();
                            values.put("key_inout_contacts_mobno", number);
                            values.put("key_inout_contacts_count", 1);
                            values.put("key_inout_call_Date", todaysDate);

                            writableDb.insert("table_inout_contacts", null, values);
                            sendSMS(ctx, number);

                        } else {

                            ContentValues values = new ContentValues();

                            SimpleDateFormat simpleDateFrmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            String todaysDate = simpleDateFrmt.format(new Date());

                            Cursor cursorfordate = writableDb.rawQuery("SELECT * FROM table_inout_contacts WHERE key_inout_contacts_mobno = ? AND  key_inout_call_Date = ?", new String[]{String.valueOf(number), todaysDate});

                            // reply only once per number and day
                            if (cursorfordate.getCount() <= 0) {
                                values.put("key_inout_call_Date", todaysDate);
                                writableDb.update("table_inout_contacts", values, "key_inout_contacts_mobno = ?", new String[]{String.valueOf(number)});
                                sendSMS(ctx, number);
                            }
                            cursorfordate.close();
                        }

                        cursor.close();
                    }

                    bn_cursor.close();
                } catch (Exception ex) {
                    Toast.makeText(ctx, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            validity_cursor.close();
            db.close();

        } catch (Exception ex) {
            Toast.makeText(ctx, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onIncomingCallStarted(Context ctx, String number, Date start) {
    }

    /**
     * Same flow again for a missed call. The only extra step is a debug log after the
     * first-contact reply.
     */
    @Override
    public void onMissedCall(Context ctx, String number, Date start) {

        try {
            SQLiteDatabase db;
            DBHelper dbHelper = new DBHelper(ctx);
            db = dbHelper.getReadableDatabase();
            String Validity_Date;
            Cursor validity_cursor;
            String Valid_Date = "";

            String dateQuery = "SELECT key_PinValid_Date FROM table_User_Details";

            validity_cursor = db.rawQuery(dateQuery, null);

            if (validity_cursor.moveToFirst()) {

                Validity_Date = validity_cursor.getString(validity_cursor.getColumnIndex("key_PinValid_Date"));

                // stored as dd/MM/yyyy, compared as yyyy-MM-dd
                String[] separated = Validity_Date.split("/");

                String DayofDate = separated[0].trim();
                String MonthofDate = separated[1].trim();
                String YearofDate = separated[2].trim();

                Valid_Date = YearofDate + "-" + MonthofDate + "-" + DayofDate;
            }

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String todayDate = simpleDateFormat.format(new Date());

            // The same expiry rule applies, so a missed call after expiry turns the responder off
            // and sends no reply.
            if (compareDates(todayDate, Valid_Date) > 0) {

                // validity expired: switch the responder off
                SQLiteDatabase sql = dbHelper.getReadableDatabase();
                ContentValues values = new ContentValues();
                values.put("key_toggle_state", 0);

                sql.update("table_togglestate", values, "key_toggle_state = ?", new String[]{"1"});

            } else if (getToggleState(ctx) == 0) {
                // responder is switched off
            } else {
                try {
                    SQLiteDatabase writableDb = dbHelper.getWritableDatabase();

                    //Check whether the number is blocked by the user
                    Cursor bn_cursor = writableDb.rawQuery("SELECT * FROM table_user_block_contacts WHERE key_user_block_contacts_mobno = ?", new String[]{String.valueOf(number)});

                    if (bn_cursor.getCount() != 0) {
                        // blocked number: no reply
                    } else {

                        //Check whether the number is already in the table
                        Cursor cursor = writableDb.rawQuery("SELECT * FROM table_inout_contacts WHERE key_inout_contacts_mobno = ?", new String[]{String.valueOf(number)});

                        if (cursor.getCount() <= 0) {

                            SimpleDateFormat simpleDateFrmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            String todaysDate = simpleDateFrmt.format(new Date());

                            ContentValues values = new ContentValues();
                            values.put("key_inout_contacts_mobno", number);
                            values.put("key_inout_contacts_count", 1);
                            values.put("key_inout_call_Date", todaysDate);

                            writableDb.insert("table_inout_contacts", null, values);
                            sendSMS(ctx, number);
                            // This log is written only on the first-contact path, not when a
                            // returning number is replied to.
                            Log.d("Asach", "Hi....");

                        } else {

                            ContentValues values = new ContentValues();

                            SimpleDateFormat simpleDateFrmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            String todaysDate = simpleDateFrmt.format(new Date());

                            Cursor cursorfordate = writableDb.rawQuery("SELECT * FROM table_inout_contacts WHERE key_inout_contacts_mobno = ? AND  key_inout_call_Date = ?", new String[]{String.valueOf(number), todaysDate});

                            // reply only once per number and day
                            if (cursorfordate.getCount() <= 0) {

                                values.put("key_inout_call_Date", todaysDate);
                                writableDb.update("table_inout_contacts", values, "key_inout_contacts_mobno = ?", new String[]{String.valueOf(number)});
                                sendSMS(ctx, number);

                            }
                            cursorfordate.close();
                        }

                        cursor.close();
                    }

                    bn_cursor.close();
                } catch (Exception ex) {
                    Toast.makeText(ctx, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            validity_cursor.close();
            db.close();

        } catch (Exception ex) {
            Toast.makeText(ctx, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the first row of table_togglestate through its own helper and closes the database
     * before returning. Returns -1 when the table has no row; callers treat only 0 as off, so -1
     * lets replies go out.
     */
    public int getToggleState(Context context) {

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        int toggle_state = -1;
        String query = "SELECT key_toggle_state FROM table_togglestate";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            toggle_state = cursor.getInt(cursor.getColumnIndex("key_toggle_state"));
        }
        cursor.close();
        db.close();
        return toggle_state;
    }

    /**
     * Builds and sends the reply. It reads the business details and the default template, closes
     * the database, and then sends.
     */
    public void sendSMS(Context ctx, String number) {

        try {

            SQLiteDatabase dbss;
            DBHelper dbHelper = new DBHelper(ctx);
            dbss = dbHelper.getReadableDatabase();

            String b_query = "SELECT  *  FROM table_User_Details";
            Cursor b_cursor = dbss.rawQuery(b_query, null);
            B_Name = "";
            B_ContactNumber = "";
            B_Address = "";
            B_AContactNumber = "";
            // Only the first user details row is used. With no row, the four business fields stay
            // empty.
            if (b_cursor.moveToFirst()) {
                B_Name = b_cursor.getString(b_cursor.getColumnIndex("key_BusinessName"));
                B_ContactNumber = b_cursor.getString(b_cursor.getColumnIndex("key_User_Contact_Number"));
                B_Address = b_cursor.getString(b_cursor.getColumnIndex("key_BusinessAddress"));
                B_AContactNumber = b_cursor.getString(b_cursor.getColumnIndex("key_User_AContact_Number"));
            }

            String query = "SELECT key_my_template_default_message FROM table_my_message";
            Cursor cursor = dbss.rawQuery(query, null);
            Message = "";
            // Only the first template row is used. With no row, the reply starts with an empty
            // line before the business details.
            if (cursor.moveToFirst()) {
                Message = cursor.getString(cursor.getColumnIndex("key_my_template_default_message"));
            }

            b_cursor.close();
            cursor.close();
            dbss.close();

            // The destination is savedNumber, inherited from CallIORecievers, and it is not set
            // anywhere in this class.
            String phoneNo = savedNumber;
            SmsManager smgr = SmsManager.getDefault();
            // The text is the template, then the name, address and numbers, each on its own line.
            // The contact and alternate numbers are joined with no separator between them.
            // divideMessage splits text longer than one SMS into parts, which are sent as one
            // multipart message.
            ArrayList<String> sms = smgr.divideMessage(Message + "\n" + B_Name + "\n" + B_Address + "\n" + B_ContactNumber + B_AContactNumber);
            // The sent and delivery intents are null, so no result is reported back here.
            smgr.sendMultipartTextMessage(phoneNo, null, sms, null, null);
        } catch (Exception ex) {
            // The caller has already written today's date before calling sendSMS, so after a
            // failure here the number is not tried again that day.
            Toast.makeText(ctx, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

    /**
     * Returns true when at least one row in table_inout_contacts has this number. moveToFirst
     * succeeds exactly when the query returned a row.
     */
    public boolean getNumberAlreadyExist(Context context, String MOBNO) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase sq = dbHelper.getReadableDatabase();
        String query = "SELECT * FROM table_inout_contacts WHERE key_inout_contacts_mobno = ?";
        Cursor cursor = sq.rawQuery(query, new String[]{String.valueOf(MOBNO)});
        boolean exists = cursor.moveToFirst();
        cursor.close();
        sq.close();
        return exists;
    }

    /**
     * Returns negative, zero or positive as date1 is before, equal to or after date2. If either
     * string fails to parse, the stack trace is printed and 0 is returned, which callers read as
     * not expired.
     */
    private int compareDates(String date1, String date2) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date d1;
        Date d2;
        try {
            d1 = dateFormat.parse(date1);
            d2 = dateFormat.parse(date2);
            return d1.compareTo(d2);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
