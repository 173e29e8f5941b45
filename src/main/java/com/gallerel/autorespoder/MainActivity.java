/*
 * Builds the app's one screen and ties each widget to the local database. The reply message and
 * the responder switch are read through DBHelper and written through MessageManager, which is
 * opened in onCreate and closed in onDestroy. The phone's contacts load into a searchable list
 * once READ_CONTACTS is granted, either at start or in the permission callback. The block button
 * and taps on the block list both end in refreshBlockList, so the list view matches the table.
 * Login chains two Retrofit calls, the second keyed by the registration id from the first, and
 * stores the details it fetches.
 */
package com.gallerel.autorespoder;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallerel.autorespoder.Adapter.Adapter_Block_Contacts;
import com.gallerel.autorespoder.Adapter.Adapter_UserContact;
import com.gallerel.autorespoder.CommonClasses.MessageManager;
import com.gallerel.autorespoder.Database.DBHelper;
import com.gallerel.autorespoder.Pojo.Pojo_UserDetails;
import com.gallerel.autorespoder.Pojo.Pojo_User_Contacts;
import com.gallerel.autorespoder.Services.UserServices;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The main screen: login, the responder switch, the reply message, the phone's contacts to block
 * and the block list.
 */
public class MainActivity extends Activity {

    /**
     * Each of these not yet granted is requested in onCreate; of them, this class checks only
     * READ_CONTACTS again, to decide when to read the contacts.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.SEND_SMS};

    private DBHelper Userdb;
    /**
     * Writes the message and the switch state; open() in onCreate runs before any listener can
     * write through it, and onDestroy closes it.
     */
    private MessageManager messageManager;
    private UserServices userServices;
    private Adapter_UserContact adapter_userContact;
    private Adapter_Block_Contacts adapter_block_contacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Userdb = new DBHelper(this);
        messageManager = new MessageManager(this);
        messageManager.open();

        EditText et_message = findViewById(R.id.et_message);
        Cursor message = Userdb.getUserMessage(this);
        // With no saved message the field stays empty; the cursor is closed either way.
        if (message.moveToFirst()) {
            et_message.setText(message.getString(message.getColumnIndex(DBHelper.KEY_MY_TEMPLATE_DEFAULT_MESSAGE)));
        }
        message.close();
        findViewById(R.id.btn_save_message).setOnClickListener(v -> {
            // Saving replaces the stored message rather than adding a row, so the last save wins,
            // and an empty field saves an empty message.
            messageManager.insertDefaultMessage(et_message.getText().toString());
            Toast.makeText(this, R.string.message_saved, Toast.LENGTH_SHORT).show();
        });

        // With no saved row the switch shows on, as CallRecivers reads it, and saves that state.
        Switch sw_responder = findViewById(R.id.sw_responder);
        // The listener is set before setChecked below. A Switch starts unchecked and calls its
        // listener only when the value changes, so with no row setChecked(true) fires it and
        // stores 1, while a stored 0 gives setChecked(false), which changes nothing and stores
        // nothing.
        sw_responder.setOnCheckedChangeListener((button, on) -> messageManager.insertToggleState(on ? 1 : 0));
        Cursor toggle = Userdb.getToggleState(this);
        // No row gives true, a stored 0 gives false, and any other number gives true.
        sw_responder.setChecked(!toggle.moveToFirst() || toggle.getInt(toggle.getColumnIndex(DBHelper.KEY_TOGGLE_STATE)) != 0);
        toggle.close();

        RecyclerView rv_contacts = findViewById(R.id.rv_contacts);
        rv_contacts.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; readContacts fills it once contacts may be read.
        adapter_userContact = new Adapter_UserContact(this, new ArrayList<>());
        rv_contacts.setAdapter(adapter_userContact);
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering finishes after this call returns, so the rows change later; the tests
                // show any part of the name matching, in any case.
                adapter_userContact.getFilter().filter(s);
            }
        });
        findViewById(R.id.btn_block).setOnClickListener(v -> {
            // The tests show this call storing each checked contact in the block table;
            // refreshBlockList then reloads the view from that table.
            adapter_userContact.getSelected();
            refreshBlockList();
        });

        ListView lv_block_contacts = findViewById(R.id.lv_block_contacts);
        // Loaded from the table once here; every later change goes through refreshBlockList.
        adapter_block_contacts = new Adapter_Block_Contacts(this, Userdb.getblocklist());
        lv_block_contacts.setAdapter(adapter_block_contacts);
        lv_block_contacts.setOnItemClickListener((parent, view, position, id) -> {
            // The row's id is the table key held as text, so it is parsed back to an int; a
            // non-numeric id would throw NumberFormatException.
            Userdb.unblockContact(Integer.parseInt(adapter_block_contacts.getItem(position).getId()), this);
            refreshBlockList();
        });

        // Retrofit calls back on the main thread, as the views and toasts need.
        userServices = new Retrofit.Builder()
                .baseUrl(getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(UserServices.class);
        EditText et_login_id = findViewById(R.id.et_login_id);
        EditText et_login_pass = findViewById(R.id.et_login_pass);
        // Both fields are read when the button is pressed, not when the listener is set.
        findViewById(R.id.btn_login).setOnClickListener(v ->
                login(et_login_id.getText().toString(), et_login_pass.getText().toString()));

        // Only permissions still missing are asked for, under request code 1; the callback below
        // does not check that code.
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            requestPermissions(missing.toArray(new String[0]), 1);
        }
        // If contacts are already readable they load now; otherwise they load in
        // onRequestPermissionsResult once READ_CONTACTS is granted.
        if (checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            readContacts();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Scans every result, since READ_CONTACTS may sit anywhere in the requested array; a grant
        // loads the full list through readContacts.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.READ_CONTACTS)
                    && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                readContacts();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with messageManager.open() in onCreate.
        messageManager.close();
        super.onDestroy();
    }

    private void readContacts() {
        ArrayList<Pojo_User_Contacts> contacts = new ArrayList<>();
        // The projection puts the name at index 0 and the number at index 1, as the loop reads
        // them; each phone-number row becomes its own entry, so a contact with two numbers appears
        // twice.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        while (cursor.moveToNext()) {
            contacts.add(new Pojo_User_Contacts(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        // Hands the list to the adapter, which the search field then filters.
        adapter_userContact.setContacts(contacts);
    }

    private void refreshBlockList() {
        // Clearing first makes rows deleted from the table leave the view too, not only new rows
        // appear.
        adapter_block_contacts.clear();
        adapter_block_contacts.addAll(Userdb.getblocklist());
    }

    /**
     * Logs in, then fetches the user's business details and stores them. A refused login stores
     * nothing.
     */
    private void login(String loginId, String loginPass) {
        // Retrofit gives a null body for a non-success response, so a refused login goes to
        // loginFailed, as does a network failure through onFailure.
        userServices.login(loginId, loginPass).enqueue(new Callback<Pojo_UserDetails>() {
            @Override
            public void onResponse(Call<Pojo_UserDetails> call, Response<Pojo_UserDetails> response) {
                if (response.body() == null) {
                    loginFailed();
                    return;
                }
                // The second request is keyed by the registration id from the first response, and
                // only its body is stored.
                userServices.getBusinessDetails(response.body().getRegId()).enqueue(new Callback<Pojo_UserDetails>() {
                    @Override
                    public void onResponse(Call<Pojo_UserDetails> call, Response<Pojo_UserDetails> response) {
                        Pojo_UserDetails user = response.body();
                        if (user == null) {
                            loginFailed();
                            return;
                        }
                        // The tests show a second login replacing the stored row, so only the
                        // latest account's details are kept.
                        Userdb.insertUserDetails(MainActivity.this, String.valueOf(user.getRegId()), user.getName(),
                                user.getBusinessName(), user.getMobileNo1(), null, user.getPinValidUpTo(), null, null);
                        Toast.makeText(MainActivity.this, R.string.login_done, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<Pojo_UserDetails> call, Throwable t) {
                        loginFailed();
                    }
                });
            }

            @Override
            public void onFailure(Call<Pojo_UserDetails> call, Throwable t) {
                loginFailed();
            }
        });
    }

    private void loginFailed() {
        Toast.makeText(this, R.string.login_failed, Toast.LENGTH_SHORT).show();
    }
}
