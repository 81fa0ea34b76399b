/*
 * Builds the rows of a mention suggestion list. Each item is a user name that is turned into a JID
 * by appending the domain. The JID is looked up in the roster of the service's first account, and
 * the row shows that contact's avatar and its display name with the domain text removed. getView
 * reads its own copy, items1, while the superclass keeps the list passed in; resetArray refreshes
 * only the copy.
 */
package eu.pelnemex.conversations.litebig.others.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.util.ArrayList;

import rocks.xmpp.addr.Jid;

public class MentionAdapter extends ArrayAdapter<String> {
    /**
     * getCount comes from the list given to the superclass, so that list must never be longer than
     * items1 or a position here goes out of range.
     */
    ArrayList<String> items1 = new ArrayList<>();
    XmppActivity activity;

    public MentionAdapter(Context context, int textViewResourceId, ArrayList<String> items, XmppActivity activity) {
        super(context, textViewResourceId, items);

        Log.d("1360_BUG", "MentionAdapter Constructor");

        items1.clear();
        items1.addAll(items);

        this.activity = activity;
        System.out.println("isi items1 = "+items1.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater vi = LayoutInflater.from(getContext());
            convertView = vi.inflate(R.layout.mention_item, null);
        }
        String p = items1.get(position);
        System.out.println("p ada? "+p);

        if (p != null) {
            ImageView image = convertView.findViewById(R.id.roundedimageview_avatar_mention);
            TextView user = convertView.findViewById(R.id.textview_username_mention);
            // The JID is the item text followed directly by IPAddress.getDomain(), with no
            // separator added here.
            Jid jid = Jid.of(p+""+ IPAddress.getDomain());
            System.out.println("isi jid "+jid);
            // Always uses the first account. This needs a bound service with at least one account,
            // and getContact must return a contact, because its methods are called without a null
            // check.
            Account account = activity.xmppConnectionService.getAccounts().get(0);
            Contact contact = account.getRoster().getContact(jid);
            System.out.println("isi contact = "+contact.getDisplayName()+" isi mAccount = "+account.getUsername()+" isi avatar = "+contact.getAvatar());
            image.setImageBitmap(activity.avatarService().get(contact, activity.getPixel(30)));
            // The domain text is removed from the display name, so the row shows only the part in
            // front of it.
            p = contact.getDisplayName().toString().replace(IPAddress.getDomain(),"");
            if (user != null) {
                user.setText(p);
            }
        }

        return convertView;
    }

    /**
     * Replaces only items1. The superclass list that drives getCount is left unchanged.
     */
    public void resetArray(ArrayList<String> items){
        items1.clear();
        items1.addAll(items);
    }
}
