package eu.pelnemex.conversations.litebig.contact;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityConferenceDetailBinding;
import eu.pelnemex.conversations.entities.Bookmark;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.entities.MucOptions;
import eu.pelnemex.conversations.services.XmppConnectionService;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;
import rocks.xmpp.addr.Jid;

/**
 * A group's details (action "view_muc", "uuid" of its conversation): picture, name, topic and
 * number of members; the member list, inviting friends, the notification switch ("transfermutedtill"
 * true when the group is not muted) and leaving the group.
 */
public class ConferenceDetailActivity extends XmppActivity implements XmppConnectionService.OnConversationUpdate {

    private static final int REQUEST_INVITE = 0x2b3c;

    private ActivityConferenceDetailBinding binding;
    private Conversation mConversation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_conference_detail);
        setSupportActionBar(binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), true);
        setTitle(R.string.chat_group_detail);

        binding.lytMembers.setOnClickListener(v -> {
            if (mConversation == null) {
                return;
            }
            Intent intent = new Intent(this, ChooseMucMemberActivity.class);
            intent.putExtra("uuid", mConversation.getUuid());
            startActivity(intent);
        });
        binding.lytInvite.setOnClickListener(v -> invite());
        binding.lytLeave.setOnClickListener(v -> leave());
        binding.switchNotification.setChecked(getIntent().getBooleanExtra("transfermutedtill", true));
        binding.switchNotification.setOnCheckedChangeListener((button, checked) -> {
            if (mConversation != null && checked == mConversation.isMuted()) {
                mConversation.setMutedTill(checked ? 0 : Long.MAX_VALUE);
                xmppConnectionService.updateConversation(mConversation);
            }
        });
    }

    @Override
    public void onBackendConnected() {
        if ("view_muc".equals(getIntent().getAction())) {
            mConversation = xmppConnectionService.findConversationByUuid(getIntent().getStringExtra("uuid"));
        }
        if (mConversation == null) {
            finish();
            return;
        }
        if (!getIntent().hasExtra("transfermutedtill")) {
            binding.switchNotification.setChecked(!mConversation.isMuted());
        }
        refreshUiReal();
    }

    @Override
    public void onConversationUpdate() {
        refreshUi();
    }

    @Override
    protected void refreshUiReal() {
        if (mConversation == null) {
            return;
        }
        Bookmark bookmark = mConversation.getBookmark() != null ? mConversation.getBookmark()
                : new Bookmark(mConversation.getAccount(), mConversation.getJid());
        binding.imgGroupPhoto.setImageBitmap(avatarService().get(bookmark, getPixel(96), false));
        binding.txtGroupName.setText(mConversation.getName());
        String subject = mConversation.getMucOptions().getSubject();
        binding.txtGroupSubject.setText(subject == null ? "" : subject);
        binding.txtGroupSubject.setVisibility(subject == null || subject.isEmpty() ? View.GONE : View.VISIBLE);
        int members = mConversation.getMucOptions().getUsers().size() + (mConversation.getMucOptions().getSelf() != null ? 1 : 0);
        binding.txtMemberCount.setText(getString(R.string.chat_members_count, members));
    }

    /**
     * Picks friends who are not in the group yet; they get an invitation.
     */
    private void invite() {
        if (mConversation == null) {
            return;
        }
        if (!cekConnection()) {
            displayToast(getString(R.string.no_connection));
            return;
        }
        // The user is a member too: the chooser takes nobody from an empty list.
        ArrayList<String> members = new ArrayList<>();
        members.add(mConversation.getAccount().getDisplayName());
        for (MucOptions.User user : mConversation.getMucOptions().getUsers()) {
            Contact contact = user.getContact();
            if (contact != null) {
                members.add(contact.getDisplayName());
            }
        }
        Intent intent = new Intent(this, ChooseContactInsideGroupActivity.class);
        intent.putExtra("jenis", "delete");
        intent.putExtra("multiple", true);
        intent.putExtra("displayname", members);
        intent.putExtra("extra_title_res_id", R.string.chat_invite_friends);
        intent.putExtra("account", mConversation.getAccount().getJid().asBareJid().toEscapedString());
        intent.putExtra("conversation", mConversation.getUuid());
        startActivityForResult(intent, REQUEST_INVITE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_INVITE && resultCode == RESULT_OK && data != null && mConversation != null) {
            String[] contacts = data.getStringArrayExtra("contacts");
            if (contacts == null && data.getStringExtra("contact") != null) {
                contacts = new String[]{data.getStringExtra("contact")};
            }
            if (contacts != null) {
                for (String jid : contacts) {
                    xmppConnectionService.directInvite(mConversation, Jid.of(jid));
                }
                displayToast(getResources().getQuantityString(R.plurals.chat_invited, contacts.length, contacts.length));
            }
        }
    }

    private void leave() {
        if (mConversation == null) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.chat_leave_group_text, mConversation.getName()))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (cekConnection()) {
                        xmppConnectionService.archiveConversation(mConversation);
                        finish();
                    } else {
                        displayToast(getString(R.string.cant_leave));
                    }
                })
                .create().show();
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
