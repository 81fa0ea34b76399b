/*
 * Uses the same row layout and list copying as PhoneBookAdapter. Each row shows the first MSISDN
 * in the name field and the first number type in the number field. Rows are read from items1, a
 * copy taken in the constructor, while the row count comes from the list held by the superclass.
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

public class PhoneBookAdapter2 extends ArrayAdapter<DataBean2> {
    List<DataBean2> items1 = new ArrayList<>();
    XmppConnectionService xmppConnectionService = new XmppConnectionService();

    public PhoneBookAdapter2(Context context, int textViewResourceId, List<DataBean2> items) {
        super(context, textViewResourceId, items);
        System.out.println("isi databean = "+items.size());

        // Entries are copied one by one, so later additions or removals in the caller's list do
        // not change items1.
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
        // Both the number-type list and the MSISDN list need at least one entry, or get(0) throws
        // IndexOutOfBoundsException.
        String p = items1.get(position).getTipeNomor().get(0);
        String n = items1.get(position).getMsisdn().get(0);
        System.out.println("p ada? "+n);

        // If the MSISDN is null, nothing is set, and a recycled view keeps the texts of the row it
        // last showed.
        if (n != null) {
            TextView user_name = convertView.findViewById(R.id.textview_phonebook_name);
            TextView user_phone = convertView.findViewById(R.id.textview_phonebook_number);
            if (user_name != null) {
                // The name view receives the MSISDN and the number view receives the number type.
                user_name.setText(n);
                user_phone.setText(p);
            }
        }

        return convertView;
    }
}
