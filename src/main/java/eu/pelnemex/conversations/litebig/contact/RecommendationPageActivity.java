package eu.pelnemex.conversations.litebig.contact;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityRecommendationPageBinding;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.litebig.contact.model.Rekomendasi;
import eu.pelnemex.conversations.services.XmppConnectionService;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;
import rocks.xmpp.addr.Jid;

/**
 * A recommended friend ("dataDikirim": one Rekomendasi per group shared with that person): the
 * name, the groups, and the buttons to add the person as a friend or to send a message.
 */
public class RecommendationPageActivity extends XmppActivity implements XmppConnectionService.OnRosterUpdate {

    private ActivityRecommendationPageBinding binding;
    private List<Rekomendasi> rekomendasi;
    private Contact contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recommendation_page);
        setSupportActionBar(binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), true);
        setTitle(R.string.friend_recommendation);

        rekomendasi = getIntent().getParcelableArrayListExtra("dataDikirim");
        if (rekomendasi == null || rekomendasi.isEmpty()) {
            finish();
            return;
        }
        binding.txtName.setText(rekomendasi.get(0).getName());
        List<String> groups = new ArrayList<>();
        for (Rekomendasi item : rekomendasi) {
            if (!groups.contains(item.getGroup())) {
                groups.add(item.getGroup());
            }
        }
        binding.listGroup.setAdapter(new ArrayAdapter<>(this, R.layout.simple_list_item, groups));
        binding.btnAddFriend.setOnClickListener(v -> {
            if (contact == null) {
                return;
            }
            if (cekConnection()) {
                showAddToRosterDialog(contact);
            } else {
                displayToast(getString(R.string.cant_add));
            }
        });
        binding.btnMessage.setOnClickListener(v -> {
            if (contact != null) {
                switchToConversation(xmppConnectionService.findOrCreateConversation(contact.getAccount(), contact.getJid(), false, true));
            }
        });
    }

    @Override
    public void onBackendConnected() {
        if (rekomendasi == null || xmppConnectionService.getAccounts().isEmpty()) {
            return;
        }
        Account account = xmppConnectionService.getAccounts().get(0);
        contact = account.getRoster().getContact(Jid.of(rekomendasi.get(0).getJid()));
        binding.imgPhoto.setImageBitmap(avatarService().get(contact, getPixel(96)));
        refreshUiReal();
    }

    @Override
    public void onRosterUpdate() {
        refreshUi();
    }

    @Override
    protected void refreshUiReal() {
        if (contact != null) {
            binding.btnAddFriend.setVisibility(contact.showInRoster() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
