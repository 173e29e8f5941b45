/*
 * Lists contacts with a checkbox each, lets the user filter them by name, and saves the checked
 * ones to the block table. The adapter shows whatever pojo_user_contacts holds, and the filter
 * refills that list in place from contactListFull. Each row's checkbox writes its state back into
 * its contact object. getSelected later collects the checked objects and inserts each one into the
 * database through DBHelper.
 */
package com.gallerel.autorespoder.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallerel.autorespoder.Database.DBHelper;
import com.gallerel.autorespoder.Pojo.Pojo_User_Contacts;
import com.gallerel.autorespoder.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter_UserContact extends RecyclerView.Adapter<Adapter_UserContact.ViewHolder> {

    private Context context;
    private ArrayList<Pojo_User_Contacts> pojo_user_contacts;
    /**
     * A new DBHelper is created on every getSelected call, not in the constructor.
     */
    DBHelper Userdb;
    private ArrayList<Pojo_User_Contacts> contactListFull;

    public Adapter_UserContact(Context context, ArrayList<Pojo_User_Contacts> pojo_user_contacts) {
        this.context = context;
        this.pojo_user_contacts = pojo_user_contacts;
        // The filter always searches this full copy, taken here and again by setContacts, so
        // clearing the query brings back rows an earlier filter hid.
        contactListFull = new ArrayList<>(pojo_user_contacts);
    }

    public void setContacts(ArrayList<Pojo_User_Contacts> pojo_user_contacts) {
        this.pojo_user_contacts = pojo_user_contacts;
        contactListFull = new ArrayList<>(pojo_user_contacts);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // inflate the layout
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_contact, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bind(pojo_user_contacts.get(position));
    }

    @Override
    public int getItemCount() {
        return pojo_user_contacts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView number;
        private CheckBox chkbox_blockcontact;

        ViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.tv_contact_name);
            number = itemView.findViewById(R.id.tv_contact_number);
            chkbox_blockcontact = itemView.findViewById(R.id.chkbox_blockcontact);
        }

        /**
         * The checkbox is set from the model before the listener is attached, so a recycled row
         * shows the state of the contact now bound to it. Each bind replaces the previous click
         * listener.
         */
        void bind(final Pojo_User_Contacts pojo_user_contact) {
            name.setText(pojo_user_contact.getName());
            number.setText(pojo_user_contact.getNumber());
            chkbox_blockcontact.setChecked(pojo_user_contact.isChecked());

            chkbox_blockcontact.setOnClickListener(v -> {
                // Keeping the state in the model is what preserves a check mark after the row
                // scrolls away and its view is reused for another contact.
                pojo_user_contact.setChecked(chkbox_blockcontact.isChecked());
            });
        }
    }

    public ArrayList<Pojo_User_Contacts> getAll() {
        return pojo_user_contacts;
    }

    /**
     * Every checked contact in the list currently shown is inserted into the block table, which
     * has no unique column, so calling this twice stores the same contact twice. Checked rows
     * hidden by the current filter are not collected.
     */
    public ArrayList<Pojo_User_Contacts> getSelected() {
        ArrayList<Pojo_User_Contacts> selected = new ArrayList<>();
        Userdb = new DBHelper(context);


        for (int i = 0; i < pojo_user_contacts.size(); i++) {
            if (pojo_user_contacts.get(i).isChecked()) {
                selected.add(pojo_user_contacts.get(i));
                String blockname = pojo_user_contacts.get(i).getName();
                String blockcontacts = pojo_user_contacts.get(i).getNumber();
                Userdb.insertblocknumber(blockname,blockcontacts,context);
            }
        }
        return selected;
    }

    public Filter getFilter() {
        return contactFilter;
    }

    public Filter contactFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            ArrayList<Pojo_User_Contacts> filteredList = new ArrayList<>();
            // A null or empty query passes the whole copy through unfiltered.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(contactListFull);
            } else {

                // Matching ignores case, checks the name only and trims the query, so " Ann" finds
                // "Joanne" but typing digits never matches a number.
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (Pojo_User_Contacts item : contactListFull) {
                    if (item.getName().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clearing and refilling changes the list object the caller passed in, because the
            // adapter holds that same reference.
            pojo_user_contacts.clear();
            pojo_user_contacts.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
}
