/*
 * Writes two single-row settings, the default reply message and the toggle state, through its own
 * DBHelper connection. open must run before either insert, since it is what sets database, and
 * close releases the helper afterwards.
 */
package com.gallerel.autorespoder.CommonClasses;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.gallerel.autorespoder.Database.DBHelper;

public class MessageManager {

    private SQLiteDatabase database;

    private DBHelper dbHelper;

    private Context context;

    public MessageManager(Context context) {
        this.context = context;
    }

    public void open() throws SQLException {
        dbHelper = new DBHelper(context);
        database = dbHelper.getWritableDatabase();
    }
    public void close() {
        dbHelper.close();
    }

    public void insertDefaultMessage(String defaultMessage) {
        ContentValues contentValue = new ContentValues();
        contentValue.put(DBHelper.KEY_MY_TEMPLATE_DEFAULT_MESSAGE,defaultMessage);
        // No UFlag is given, so the column default '1' collides with the existing row's unique
        // UFlag and CONFLICT_REPLACE deletes that row before inserting. The table keeps one
        // message row, with a new id each time.
        database.insertWithOnConflict(DBHelper.TABLE_MY_MESSAGE,null,contentValue,SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insertToggleState(int ToggleState) {
        ContentValues contentValue = new ContentValues();
        contentValue.put(DBHelper.KEY_TOGGLE_STATE,ToggleState);
        // This is the same single-row replacement as the message insert, applied to the toggle
        // table.
        database.insertWithOnConflict(DBHelper.TABLE_ToggelState,null,contentValue,SQLiteDatabase.CONFLICT_REPLACE);
    }
}
