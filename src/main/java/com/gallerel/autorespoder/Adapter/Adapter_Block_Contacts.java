/*
 * Shows blocked contacts in a list. For each row position, the adapter inflates a new
 * listitem_blockcontact layout and fills it with the name and number of the Pojo_Block_Contacts
 * entry at that position.
 */
package com.gallerel.autorespoder.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.gallerel.autorespoder.Pojo.Pojo_Block_Contacts;
import com.gallerel.autorespoder.R;

import java.util.ArrayList;

public class Adapter_Block_Contacts extends ArrayAdapter<Pojo_Block_Contacts> {

    /**
     * The same list is also passed to the superclass; getView reads each row from this reference
     * by position.
     */
    ArrayList<Pojo_Block_Contacts> pojo_block_contacts;
    private Context context;

    public Adapter_Block_Contacts(Context context, ArrayList<Pojo_Block_Contacts> pojo_block_contacts) {
        super(context, R.layout.listitem_blockcontact, pojo_block_contacts);
        this.pojo_block_contacts = pojo_block_contacts;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // inflate the layout
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_blockcontact, parent, false);

        Pojo_Block_Contacts pojo_block_contact = pojo_block_contacts.get(position);

        // These ids must exist in listitem_blockcontact, or findViewById returns null and the
        // setText call that follows throws.
        TextView tv_contact_name = view.findViewById(R.id.tv_contact_name);
        tv_contact_name.setText(pojo_block_contact.getName());

        TextView tv_contact_number = view.findViewById(R.id.tv_contact_number);
        tv_contact_number.setText(pojo_block_contact.getNumber());

        return view;
    }
}
