/*
 * Turns a list of usernames into rows, each with an avatar, a display name and an add-friend
 * button. For each row, bind builds a Jid from the username and the XMPP server from IPAddress,
 * then looks the contact up in the roster of the first account held by the activity's
 * xmppConnectionService. Whether that contact is shown in the roster decides the button's style
 * and click behaviour. The logged-in user's username and full name come from the "loginPref"
 * shared preferences and decide which name the own row shows. Tapping add creates the contact
 * through the service and refreshes the activity's userLikeAdapter.
 */
package eu.pelnemex.conversations.litebig.timeline.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.timeline.ListLikeActivity;

import java.util.List;

import rocks.xmpp.addr.Jid;

public class UserLikeAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Stored as passed, so rows index straight into the caller's list; the adapter must be
     * notified if that list changes.
     */
    private List<String> username;
    /**
     * Supplies the XMPP service, resources, avatar service, pixel sizing, connection check and the
     * adapter to refresh after an add.
     */
    private ListLikeActivity activity;

    public UserLikeAdapter(ListLikeActivity activity, Context context, List<String> username) {
        this.context = context;
        this.username = username;
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.list_user_like, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String user = username.get(position);
        ((ViewHolder) holder).bind(user, position);
    }

    @Override
    public int getItemCount() {
        return username.size();
    }

    /**
     * Inner (non-static) so bind can reach the adapter's activity and context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtUsername;
        Button btnAdd;
        ImageView imgProfil;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgProfil = itemView.findViewById(R.id.contact_photo);
            txtUsername = itemView.findViewById(R.id.username_user);
            btnAdd = itemView.findViewById(R.id.button_teman);
        }

        public void bind(String username, int position) {
            // The Jid is username@server with no resource part, so the roster lookup matches the
            // bare address.
            Jid jid2 = Jid.of(username, IPAddress.getXmppServer(), null);
            // Only account 0 is searched, and the lines below dereference contact without a null
            // check.
            Contact contact = activity.xmppConnectionService.getAccounts().get(0).getRoster().getContact(jid2);
            // setBackground only exists from JELLY_BEAN (API 16), so older devices go through
            // setBackgroundDrawable instead.
            final int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            Log.d("LikeDebug", "datanyah = " + contact.getJid().getLocal() + " " + contact.showInRoster());
            SharedPreferences preferences = context.getSharedPreferences("loginPref", Context.MODE_PRIVATE);
            // Both defaults are empty strings, so a missing preference never matches a display
            // name unless that name is empty too.
            final String getuser = preferences.getString("username_sp", "");
            final String getName = preferences.getString("fullname", "");

            // Contact already in the roster: outlined style and a do-nothing listener. That
            // listener replaces any add listener a recycled holder kept from an earlier row.
            if (contact.showInRoster()) {
                if (currentapiVersion < android.os.Build.VERSION_CODES.JELLY_BEAN)
                    btnAdd.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.button_rounded_transparent_blue_800));
                else
                    btnAdd.setBackground(activity.getResources().getDrawable(R.drawable.button_rounded_transparent_blue_800));
                btnAdd.setText(activity.getResources().getString(R.string.friended));
                btnAdd.setTextColor(activity.getResources().getColor(R.color.black));
                btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                if (currentapiVersion < android.os.Build.VERSION_CODES.JELLY_BEAN)
                    btnAdd.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rounded_background_blue));
                else
                    btnAdd.setBackground(activity.getResources().getDrawable(R.drawable.rounded_background_blue));
                btnAdd.setText(activity.getResources().getString(R.string.add_contact));
                btnAdd.setTextColor(activity.getResources().getColor(R.color.white));
                btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no connection only a toast is shown and the row keeps its add
                        // style.
                        if (activity.cekConnection()) {
                            activity.xmppConnectionService.createContact(contact, true);
                            // Rebinds every row of the activity's adapter. If createContact has
                            // put the contact in the roster, the tapped row then shows the
                            // friended style.
                            activity.userLikeAdapter.notifyDataSetChanged();
                            Toast.makeText(context, R.string.berhasil_addF, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, activity.getResources().getString(R.string.cant_add), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            // The avatar is fetched on each bind at the pixel size getPixel gives for 48.
            imgProfil.setImageBitmap(activity.avatarService().get(contact, activity.getPixel(48)));
            if (contact.getDisplayName().equals(getuser)) {
                // A stored full name that is empty or the literal text "null" falls back to the
                // display name. For example, fullname "null" shows the username.
                if (getName.equals("") || getName.equals("null")) {
                    txtUsername.setText(contact.getDisplayName());
                } else {
                    txtUsername.setText(getName);
                }
            } else {
                txtUsername.setText(contact.getDisplayName());
            }
            // The add button is hidden on the logged-in user's own row, whichever name it shows.
            if (contact.getDisplayName().equals(getuser)) {
                Log.d("LikeDebug", "datanyah = " + getuser + " " + contact.showInRoster());
                btnAdd.setVisibility(View.GONE);
            } else {
                // Must be reset explicitly: a recycled holder that last showed the own row would
                // otherwise keep its button gone.
                btnAdd.setVisibility(View.VISIBLE);
            }
        }
    }
}
