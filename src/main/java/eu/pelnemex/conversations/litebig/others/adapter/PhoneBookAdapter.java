/*
 * Shows phone book entries as rows with a user name and the first MSISDN of each DataBean2. Rows
 * are read from items1, a copy taken in the constructor, while the row count comes from the list
 * held by the superclass.
 */
package eu.pelnemex.conversations.litebig.others.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.bean.DataBean2;
import eu.pelnemex.conversations.services.XmppConnectionService;

import java.util.ArrayList;
import java.util.List;

public class PhoneBookAdapter extends ArrayAdapter<DataBean2> {
    List<DataBean2> items1 = new ArrayList<>();
    XmppConnectionService xmppConnectionService = new XmppConnectionService();

    public PhoneBookAdapter(Context context, int textViewResourceId, List<DataBean2> items) {
        super(context, textViewResourceId, items);
        System.out.println("isi databean = "+items.size());

        // Entries are copied one by one, so adding or removing entries in the caller's list later
        // does not change items1.
        for(int i=0; i<items.size(); i++){
            items1.add(items.get(i));
        }

        System.out.println("isi items1 = "+items1.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater vi = LayoutInflater.from(getContext());
            convertView = vi.inflate(R.layout.phonebook_item, null);
        }
        String p = items1.get(position).getUsername();
        // Each entry needs at least one MSISDN, since get(0) on an empty list throws
        // IndexOutOfBoundsException.
        String n = items1.get(position).getMsisdn().get(0);

        // Only the name is checked for null; the number is set alongside it whatever its value.
        if (p != null) {
            TextView user_name = convertView.findViewById(R.id.textview_phonebook_name);
            TextView user_phone = convertView.findViewById(R.id.textview_phonebook_number);
            // Both TextViews are assumed to be in the same layout, because only user_name is
            // checked before both are used.
            if (user_name != null) {
                user_name.setText(p);
                user_phone.setText(n);
            }
        }

        return convertView;
    }
}
