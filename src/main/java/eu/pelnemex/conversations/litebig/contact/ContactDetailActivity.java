/*
 * Shows one roster contact's profile screen and keeps it in step with the XMPP service. onCreate
 * reads the account and contact JIDs from the launching intent; onBackendConnected resolves the
 * contact from that account's roster, loads the avatar and calls populateView. populateView fills
 * in the name, username, presence status and friend or block controls from roster data, wires
 * every click handler, and then asks a REST servlet for the contact's profile. The servlet
 * callback can replace the status text and, for friends whose settings allow it, show phone and
 * email rows. The expandable status line depends on statusTerakhir and untukExpandable, which
 * populateView, the servlet callback and the expand button all share.
 */
package eu.pelnemex.conversations.litebig.contact;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.Contacts;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.crypto.axolotl.AxolotlService;
import eu.pelnemex.conversations.databinding.ActivityContactDetailBinding;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.entities.ListItem;
import eu.pelnemex.conversations.entities.Presence;
import eu.pelnemex.conversations.litebig.chat.PreviewProfilePictureActivity;
import eu.pelnemex.conversations.litebig.contact.model.CheckUserModel;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.services.XmppConnectionService;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.BlockContactDialog;
import eu.pelnemex.conversations.litebig.others.utils.OmemoActivity2;
import eu.pelnemex.conversations.ui.util.AvatarWorkerTask;
import eu.pelnemex.conversations.ui.util.JidDialog;
import eu.pelnemex.conversations.ui.util.MenuDoubleTabUtil;
import eu.pelnemex.conversations.utils.UIHelper;
import eu.pelnemex.conversations.utils.XmppUri;
import eu.pelnemex.conversations.xmpp.OnKeyStatusUpdated;
import eu.pelnemex.conversations.xmpp.OnUpdateBlocklist;

import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rocks.xmpp.addr.Jid;

/**
 * Registered as account, roster, block-list and key-status listener. Each of those four callbacks
 * does nothing but request a UI refresh.
 */
public class ContactDetailActivity extends OmemoActivity2 implements XmppConnectionService.OnAccountUpdate, XmppConnectionService.OnRosterUpdate, OnUpdateBlocklist, OnKeyStatusUpdated {

    /**
     * Data binding for activity_contact_detail, created in onCreate. Every view in this screen is
     * reached through it, so nothing may touch it before onCreate has run.
     */
    ActivityContactDetailBinding binding;
    private Context context = this;
    /**
     * Stays null until onBackendConnected finds the contact in the roster. populateView returns
     * early while it is null, and the click handlers dereference it without a check.
     */
    private Contact contact;
    /**
     * Progress dialog shown while a contact deletion is pending; delayDelete dismisses it.
     */
    private ProgressDialog loading;
    /**
     * Set by populateView from contact.showInRoster(). It is later read by the servlet callback,
     * which only fills in status, phone and email when it is true.
     */
    private boolean isFriend = false;
    /**
     * statusPesan holds the unescaped status text from the servlet; once set, populateView prefers
     * it as the expanded text. The two setting strings enable the phone or email row only when
     * they equal "1".
     */
    private String statusPesan, settingPhoneTeman, settingEmailTeman;
    /**
     * Expand state of the status line: 0 means the arrow does nothing, 1 means the truncated text
     * is shown, and 2 means the full statusTerakhir is shown.
     */
    private int untukExpandable = 0;
    /**
     * Full status text that the expand arrow reveals in state 2.
     */
    private String statusTerakhir;
    /**
     * Parsed from the "account" and "contact" intent extras in onCreate. If either is missing or
     * invalid it stays null, and onBackendConnected then shows nothing.
     */
    private Jid accountJid;
    private Jid contactJid;
    /**
     * Read from the "show_dynamic_tags" preference in onStart. When true, a blocked contact keeps
     * its add or delete friend button.
     */
    private boolean showDynamicTags = false;
    /**
     * Restored from and saved to instance state under "show_inactive_omemo", so it survives
     * recreation.
     */
    private boolean showInactiveOmemo = false;

    /**
     * Opens the system contacts insert-or-edit screen with this contact's escaped JID prefilled as
     * a Jabber IM handle.
     */
    private DialogInterface.OnClickListener addToPhonebook = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
            intent.setType(Contacts.CONTENT_ITEM_TYPE);
            intent.putExtra("im_handle", contact.getJid().toEscapedString());
            intent.putExtra("im_protocol", Im.PROTOCOL_JABBER);
            intent.putExtra("finishActivityOnSaveCompleted", true);
            // Starting the activity fails on devices with no contacts app, so a toast is shown
            // instead of crashing.
            try {
                startActivityForResult(intent, 0);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(ContactDetailActivity.this, R.string.no_application_found_to_view_contact, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onRosterUpdate() {
        refreshUi();
    }

    @Override
    public void onAccountUpdate() {
        refreshUi();
    }

    /**
     * Blocking or unblocking changes which buttons and which block label populateView shows, so
     * the screen is refreshed.
     */
    @Override
    public void OnUpdateBlocklist(final OnUpdateBlocklist.Status status) {
        refreshUi();
    }

    @Override
    protected void refreshUiReal() {
        invalidateOptionsMenu();
        populateView();
    }

    @Override
    protected String getShareableUri(boolean http) {
        if (http) {
            return "https://conversations.im/i/" + XmppUri.lameUrlEncode(contact.getJid().asBareJid().toEscapedString());
        } else {
            return "xmpp:" + contact.getJid().asBareJid().toEscapedString();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a first launch there is no saved state, so the flag starts as false.
        this.showInactiveOmemo = savedInstanceState != null && savedInstanceState.getBoolean("show_inactive_omemo", false);
        // Extras are parsed only for the "view_contact" action. With any other action both JIDs
        // stay null and onBackendConnected does nothing.
        if (getIntent().getAction().equals("view_contact")) {
            try {
                // IllegalArgumentException from Jid.of is swallowed, which leaves the JID null
                // instead of ending the activity.
                this.accountJid = Jid.of(getIntent().getExtras().getString("account"));
            } catch (final IllegalArgumentException ignored) {
            }
            try {
                this.contactJid = Jid.of(getIntent().getExtras().getString("contact"));
            }catch (final IllegalArgumentException ignored) {
            }
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contact_detail);
        setSupportActionBar((Toolbar) binding.toolbar);
        ActionBarActivity.configureActionBar(getSupportActionBar());

        // The call button stays hidden until the servlet response enables the phone row.
        binding.imgCall.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The flag is stored before calling super so it is saved together with the rest of the
        // state.
        savedInstanceState.putBoolean("show_inactive_omemo", this.showInactiveOmemo);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // If the theme changed while the screen was in the background, the activity is recreated
        // to apply it. The new instance reads show_dynamic_tags in its own onStart.
        final int theme = findTheme();
        if (this.mTheme != theme) {
            recreate();
        } else {
            this.showDynamicTags = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("show_dynamic_tags",false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Rapid repeated taps are dropped by returning false, so an action such as delete cannot
        // open twice.
        if (MenuDoubleTabUtil.shouldIgnoreTap()) {
            return false;
        }

        // A builder with a cancel button is prepared for every item, but only the delete case
        // shows it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setNegativeButton(getString(R.string.cancel), null);
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_block:
            case R.id.action_unblock:
                BlockContactDialog.show(this, contact);
                break;

            case R.id.action_edit_contact:
                // A contact not linked to a system contact is renamed through a quick-edit dialog
                // that pushes the new name to the server and redraws the view. A linked contact is
                // edited in the system contacts app.
                final Uri systemAccount = contact.getSystemAccount();
                if (systemAccount == null) {
                    quickEdit(contact.getServerName(), R.string.contact_name, value -> {
                        contact.setServerName(value);
                        xmppConnectionService.pushContactToServer(contact);
                        populateView();
                        return null;
                    }, true);
                } else {
                    Intent intent = new Intent(Intent.ACTION_EDIT);
                    intent.setDataAndType(systemAccount, Contacts.CONTENT_ITEM_TYPE);
                    intent.putExtra("finishActivityOnSaveCompleted", true);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, R.string.no_application_found_to_view_contact, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.action_share_http:
                shareLink(true);
                break;
            case R.id.action_share_uri:
                shareLink(false);
                break;
            // Deletion is offered only when cekConnection reports a connection; otherwise a toast
            // explains that the friend cannot be deleted.
            case R.id.action_delete_contact:
                if (cekConnection()) {
                    builder.setTitle(getString(R.string.action_delete_contact));
                    builder.setMessage(JidDialog.style(this, R.string.remove_contact_text, contact.getJid().getLocal()));
                    builder.setPositiveButton(getString(R.string.delete), this.removeFromRoster);
                    builder.create().show();
                } else {
                    displayToast(getString(R.string.cant_delete_friend));
                }

        }
        // Every case, including home after finish, also reaches the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This class adds no menu items of its own; the superclass builds the menu.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Redraws the whole screen from the current contact and does nothing while it is null. It runs
     * on every refresh, not only once.
     */
    private void populateView() {
        if (contact == null) {
            return;
        }

        invalidateOptionsMenu();
        setTitle(getResources().getString(R.string.contact_detail_title));
        // A contact that shows in the roster counts as a friend: the add button is hidden and the
        // delete button is shown, and the reverse otherwise.
        if (contact.showInRoster()) {
            this.isFriend = true;
            binding.lytAddFriend.setVisibility(View.GONE);
            binding.lytDeleteFriend.setVisibility(View.VISIBLE);
        } else {
            this.isFriend = false;
            binding.lytAddFriend.setVisibility(View.VISIBLE);
            binding.lytDeleteFriend.setVisibility(View.GONE);
        }

        // A blocked contact hides both friend buttons and the label reads unblock. When
        // show_dynamic_tags is on, the buttons chosen above stay and the label reads block.
        if (contact.isBlocked() && !showDynamicTags) {
            binding.lytAddFriend.setVisibility(View.GONE);
            binding.lytDeleteFriend.setVisibility(View.GONE);
            binding.txtBlock.setText(R.string.unblock_contact_btn_title);
        } else {
            binding.txtBlock.setText(R.string.action_block_contact);
        }

        binding.txtFullName.setText(contact.getDisplayName());
        // The username is the JID local part, with the presence count added when there is more
        // than one: local part "bob" with 3 presences shows "bob (3)".
        if (contact.getPresences().size() > 1) {
            binding.txtUsername.setText(contact.getJid().getLocal() + " (" + contact.getPresences().size() + ")");
        } else {
            binding.txtUsername.setText(contact.getJid().getLocal());
        }

        // The status row template is reused here, so its own status icon and delete button are
        // hidden.
        binding.template.status.setVisibility(View.GONE);
        binding.template.deleteButton.setVisibility(View.GONE);

        binding.template.presenceStatusMessage.setGravity(Gravity.CENTER);
        binding.template.presenceStatusMessage.setTextColor(Color.parseColor("#ff9e9e9e"));
        binding.template.moodLy.setGravity(Gravity.CENTER);

        // With no status message list, the default first_status text and the ONLINE tag label are
        // shown, and there is no expand arrow.
        if (contact.getPresences().getStatusMessages() == null) {
            binding.template.presenceStatusMessage.setText(getResources().getString(R.string.first_status));
            statusTerakhir = getResources().getString(R.string.first_status);

            binding.imgExpandable.setVisibility(View.GONE);

            final ListItem.Tag tag = UIHelper.getTagForStatus(this, Presence.Status.ONLINE);
            binding.template.moodStatus.setColorFilter(tag.getColor());
            binding.template.moodStatus.setVisibility(View.GONE);

            binding.template.statusCa.setText(tag.getName());
            binding.template.statusCa.setBackgroundColor(tag.getColor());

        } else {
            List<String> statusMessages = contact.getPresences().getStatusMessages();
            // With an empty list, friends get the default text and ONLINE tag, while non-friends
            // have the whole status area hidden.
            if (statusMessages.size() == 0) {

                if (isFriend) {
                    binding.template.presenceStatusMessage.setText(getResources().getString(R.string.first_status));
                    statusTerakhir = getResources().getString(R.string.first_status);

                    binding.imgExpandable.setVisibility(View.GONE);

                    ListItem.Tag tag = UIHelper.getTagForStatus(this, Presence.Status.ONLINE);
                    binding.template.statusCa.setText(tag.getName());
                    binding.template.statusCa.setBackgroundColor(tag.getColor());
                } else {

                    binding.template.moodStatus.setVisibility(View.GONE);
                    binding.template.presenceStatusMessage.setVisibility(View.GONE);
                    binding.imgExpandable.setVisibility(View.GONE);
                    binding.template.statusCa.setVisibility(View.GONE);
                }

            } else if (isFriend) {
                // Messages are joined one per line. With more than one, each line starts with a
                // bullet, so "a" and "b" become "• a\n• b"; a single message is shown bare.
                StringBuilder builder = new StringBuilder();
                int size = statusMessages.size();
                for (int i = 0; i < size; ++i) {
                    if (size > 1) {
                        builder.append("\u2022 ");
                    }
                    builder.append(statusMessages.get(i));
                    if (i < size - 1) {
                        builder.append("\n");
                    }
                }
                statusTerakhir = builder.toString();
                // A servlet status that was fetched earlier becomes the expanded text. The
                // collapsed text still comes from the joined presence messages.
                if (statusPesan != null) {
                    statusTerakhir = statusPesan;
                }

                // Text longer than 40 characters shows its first 39 characters plus "...", and the
                // arrow is armed in state 1. A 50-character status therefore shows 39 characters
                // until it is expanded.
                if (builder.length() > 40) {

                    binding.template.presenceStatusMessage.setText(builder.toString().substring(0, 39) + "...");
                    binding.imgExpandable.setVisibility(View.VISIBLE);
                    binding.imgExpandable.setRotation(90);
                    untukExpandable = 1;

                } else {
                    binding.template.presenceStatusMessage.setText(builder);
                    binding.imgExpandable.setVisibility(View.GONE);
                }

                binding.template.presenceStatusMessage.setTextColor(Color.parseColor("#ff9e9e9e"));

                // The label colour and name come from the contact's shown presence status, not
                // from a fixed ONLINE tag.
                ListItem.Tag tag = UIHelper.getTagForStatus(this, contact.getShownStatus());

                binding.template.moodStatus.setVisibility(View.GONE);
                binding.template.statusCa.setText(tag.getName());
                binding.template.statusCa.setBackgroundColor(tag.getColor());
            } else {
                // Non-friends never see presence status text, even when messages exist.
                binding.template.moodStatus.setVisibility(View.GONE);
                binding.template.presenceStatusMessage.setVisibility(View.GONE);
                binding.imgExpandable.setVisibility(View.GONE);
                binding.template.statusCa.setVisibility(View.GONE);
            }
        }

        // Because this runs on every populateView call, each refresh sets the listeners again and
        // sends a new servlet request.
        initListener();

        getProfilTeman();
    }

    private void initListener() {

        // Tapping the photo opens a preview screen keyed by the contact's local part.
        binding.imgPhotoProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, PreviewProfilePictureActivity.class);
                intent.putExtra("username", contact.getJid().getLocal().toString());
                startActivity(intent);
            }
        });

        // Entering edit mode swaps the name text for an editor and a done icon, places the cursor
        // at the end of the current name and asks for the soft keyboard.
        binding.imgEditFullName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (cekConnection()) {
                    binding.txtFocusFullName.setVisibility(View.VISIBLE);
                    binding.imgDoneEditFullName.setVisibility(View.VISIBLE);
                    binding.txtFullName.setVisibility(View.GONE);
                    binding.imgEditFullName.setVisibility(View.GONE);

                    binding.txtFocusFullName.setText(contact.getDisplayName());
                    binding.txtFocusFullName.clearFocus();
                    binding.txtFocusFullName.requestFocus();
                    binding.txtFocusFullName.setSelection(binding.txtFocusFullName.getText().toString().length());

                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(binding.txtFocusFullName, InputMethodManager.SHOW_IMPLICIT);

                } else {

                    Toast.makeText(context, getResources().getString(R.string.tidak_ada_koneksi), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // An empty name only shows a toast and keeps the old name. A non-empty name is pushed to
        // the server and shown at once. Either way the keyboard is hidden and edit mode closes.
        binding.imgDoneEditFullName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (cekConnection()) {

                    if (binding.txtFocusFullName.getText().toString().equals("")) {
                        Toast.makeText(context, "Nama tidak boleh kosong", Toast.LENGTH_SHORT).show();
                    } else {

                        contact.setServerName(binding.txtFocusFullName.getText().toString());
                        xmppConnectionService.pushContactToServer(contact);

                        binding.txtFullName.setText(contact.getDisplayName());
                    }
                    binding.txtFocusFullName.clearFocus();
                    hideKeyboard();

                    binding.txtFocusFullName.setVisibility(View.GONE);
                    binding.imgDoneEditFullName.setVisibility(View.GONE);
                    binding.txtFullName.setVisibility(View.VISIBLE);
                    binding.imgEditFullName.setVisibility(View.VISIBLE);

                } else {

                    Toast.makeText(context, getResources().getString(R.string.tidak_ada_koneksi), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Toggles between state 1 and state 2; in state 0 taps do nothing. Expanding shows
        // statusTerakhir in full and turns the arrow to 270 degrees.
        binding.imgExpandable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (untukExpandable != 0) {
                    if (untukExpandable == 1) {
                        binding.template.presenceStatusMessage.setText(statusTerakhir);
                        binding.imgExpandable.setRotation(270);
                        untukExpandable = 2;
                    } else if (untukExpandable == 2) {
                        // The collapsed text is rebuilt from the first 39 characters of
                        // statusTerakhir when it is longer than 40, the same cut used when the
                        // view is first filled. A shorter text is shown as it is.
                        binding.template.presenceStatusMessage.setText(statusTerakhir.length() > 40 ? statusTerakhir.substring(0, 39) + "..." : statusTerakhir);
                        binding.imgExpandable.setRotation(90);
                        untukExpandable = 1;
                    }
                }
            }
        });

        // Copies the username text as displayed, so a presence-count suffix such as " (3)" is
        // copied along with it.
        binding.lytUsername.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (ContactDetailActivity.this.copyTextToClipboard(binding.txtUsername.getText().toString().trim(), R.string.message)) {
                    Toast.makeText(context, getResources().getString(R.string.username_copied), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });

        // When the screen was opened with extra "asal" equal to "Chat", finishing returns to the
        // previous screen. Otherwise a conversation with the contact is found or created and
        // opened.
        binding.imgMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getIntent().getStringExtra("asal") != null) {
                    if (getIntent().getStringExtra("asal").equals("Chat")) {
                        finish();
                    } else {
                        openConversationForContact(contact);
                    }
                } else {
                    openConversationForContact(contact);
                }
            }
        });

        // Adding, deleting and blocking each need cekConnection to pass; otherwise a specific
        // toast is shown.
        binding.lytAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (cekConnection()) {
                    showAddToRosterDialog(contact);
                } else {
                    Toast.makeText(context, R.string.cant_add, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The confirmation uses the shared removeFromRoster listener, the same one the
        // options-menu delete uses.
        binding.lytDeleteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (cekConnection()) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                    builder.setNegativeButton(getString(R.string.cancel), null);
                    builder.setTitle(getString(R.string.action_delete_contact))
                            .setMessage(getString(R.string.remove_contact_text, contact.getJid().getLocal()))
                            .setPositiveButton(getString(R.string.delete), removeFromRoster).create().show();
                } else {
                    Toast.makeText(context, R.string.cant_delete_friend, Toast.LENGTH_SHORT).show();
                }
            }
        });

        binding.lytBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (cekConnection()) {
                    BlockContactDialog.show(ContactDetailActivity.this, contact);
                } else {
                    Toast.makeText(context, R.string.cant_block, Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    /**
     * Shows a progress dialog that cannot be cancelled, then hands it to delayDelete, which
     * dismisses it after the server delete has been issued.
     */
    private DialogInterface.OnClickListener removeFromRoster = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {

            loading = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait), false, false);
            loading.show();
            delayDelete(loading);

        }
    };

    /**
     * Sends an asynchronous Retrofit request keyed by the contact's local part. The callback
     * writes to views and shared fields directly.
     */
    private void getProfilTeman() {
        APIUtilities.getContactServlet().checkUserServlet(contact.getJid().getLocal()).enqueue(new Callback<CheckUserModel>() {

            @Override
            public void onResponse(Call<CheckUserModel> call, Response<CheckUserModel> response) {
                // A missing body, or a status other than "success" (compared case-insensitively),
                // leaves the screen as populateView drew it.
                if (response.body() != null) {
                    if (response.body().getStatus().toLowerCase().equals("success")) {

                        statusPesan = response.body().getStatmessage();
                        statusPesan = StringEscapeUtils.unescapeJava(statusPesan);
                        settingPhoneTeman = response.body().getPhonesetting();
                        settingEmailTeman = response.body().getEmailsetting();

                        final String codeEmail = response.body().getEmail();
                        final String codeMsisdn = response.body().getMsisdn();

                        // Profile details are applied only for friends; for non-friends a
                        // successful response only stores the fields.
                        if (isFriend) {
                            // statusTerakhir gets the same unescaped text as statusPesan, so
                            // expanding shows the full server status.
                            statusTerakhir = response.body().getStatmessage();
                            statusTerakhir = StringEscapeUtils.unescapeJava(statusTerakhir);

                            // Uses the same 40 and 39 cut as populateView. The status view is made
                            // visible explicitly in both branches.
                            if (statusPesan.length() > 40) {

                                binding.template.presenceStatusMessage.setText(statusPesan.substring(0, 39) + "...");
                                binding.template.presenceStatusMessage.setVisibility(View.VISIBLE);
                                binding.imgExpandable.setVisibility(View.VISIBLE);
                                binding.imgExpandable.setRotation(90);
                                untukExpandable = 1;

                            } else {
                                binding.template.presenceStatusMessage.setText(statusPesan);
                                binding.template.presenceStatusMessage.setVisibility(View.VISIBLE);
                                binding.imgExpandable.setVisibility(View.GONE);
                            }

                            // The phone row appears only when the phone setting is "1". An empty
                            // number or the literal text "null" shows "-".
                            if (settingPhoneTeman.equals("1")) {

                                if (codeMsisdn.equals("") || codeMsisdn.equals("null")) {
                                    binding.txtPhone.setText("-");
                                } else {

                                    // shown as "+62 xxx-xxxx-rest", dropping the leading country code digits
                                    final String ans = "+62 " + codeMsisdn.substring(2, 5) + "-"
                                            + codeMsisdn.substring(5, 9) + "-" + codeMsisdn.substring(9, codeMsisdn.length());

                                    // The formatted number is shown and copied on long press. For
                                    // example, "628123456789" becomes "+62 812-3456-789".
                                    binding.txtPhone.setText(ans);
                                    binding.lytPhone.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            if (copyTextToClipboard(ans, R.string.message)) {
                                                Toast.makeText(context, getResources().getString(R.string.phone_copied), Toast.LENGTH_SHORT).show();
                                            }
                                            return true;
                                        }
                                    });
                                }

                                // The call button is shown whenever the phone setting is "1",
                                // including when the row shows "-". It dials codeMsisdn exactly as
                                // received.
                                binding.imgCall.setVisibility(View.VISIBLE);

                                binding.imgCall.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        teleponPulsa(codeMsisdn);
                                    }
                                });

                                binding.lytPhone.setVisibility(View.VISIBLE);

                            }

                            // The email row appears only when the email setting is "1". An empty
                            // email or the literal text "null" shows "-", with no copy action.
                            if (settingEmailTeman.equals("1")) {

                                if (!codeEmail.equals("") && !codeEmail.equals("null")) {
                                    binding.txtEmail.setText(codeEmail);
                                    binding.lytEmail.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            if (copyTextToClipboard(codeEmail, R.string.message)) {
                                                Toast.makeText(context, getResources().getString(R.string.email_copied), Toast.LENGTH_SHORT).show();
                                            }
                                            return true;
                                        }
                                    });
                                } else {
                                    binding.txtEmail.setText("-");
                                }
                                binding.lytEmail.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckUserModel> call, Throwable t) {
                // A failed request is only logged, and the screen keeps its roster-based content.
                t.printStackTrace();
            }
        });
    }

    /**
     * Asks for confirmation before handing the number to the dialer. ACTION_DIAL only opens the
     * dialer and does not place the call; "tel:+" is put in front of the stored digits.
     */
    private void teleponPulsa(final String codeMsisdn) {
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
        alertDialog.setMessage(getResources().getString(R.string.biaya_tambahan));

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:+" + codeMsisdn));
                startActivity(intent);
            }
        });

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Needs both JIDs; an unknown account returns silently. A pending fingerprint-verification URI
     * is processed once the contact is known, then cleared so it runs only once.
     */
    @Override
    public void onBackendConnected() {
        if (this.accountJid != null && this.contactJid != null) {
            Account account = xmppConnectionService.findAccountByJid(accountJid);
            if (account == null) {
                return;
            }
            this.contact = account.getRoster().getContact(contactJid);
            if (mPendingFingerprintVerificationUri != null) {
                processFingerprintVerification(mPendingFingerprintVerificationUri);
                mPendingFingerprintVerificationUri = null;
            }
            AvatarWorkerTask.loadAvatar(contact, binding.imgPhotoProfile, R.dimen.avatar_on_details_screen_size);
            populateView();
        }
    }

    /**
     * Finds or creates the conversation with this contact on its own account, then switches to it.
     */
    protected void openConversationForContact(Contact contact) {
        Conversation conversation = xmppConnectionService
                .findOrCreateConversation(contact.getAccount(), contact.getJid(), false, true);
        switchToConversation(conversation);
    }

    @Override
    public void onKeyStatusUpdated(AxolotlService.FetchStatus report) {
        refreshUi();
    }

    @Override
    protected void processFingerprintVerification(XmppUri uri) {
        // Fingerprints are verified only when the URI's JID equals the contact's bare JID and the
        // URI carries fingerprints. Anything else counts as an invalid barcode. The success toast
        // appears only when verification returns true.
        if (contact != null && contact.getJid().asBareJid().equals(uri.getJid()) && uri.hasFingerprints()) {
            if (xmppConnectionService.verifyFingerprints(contact, uri.getFingerprints())) {
                Toast.makeText(this, R.string.verified_fingerprints, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.invalid_barcode, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void displayToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // deletes the contact after one second, then closes the progress dialog
    public void delayDelete(final ProgressDialog loading) {

        // new Handler() binds to the looper of the calling thread, here the main thread from the
        // dialog click, so the delete call and the dismiss run there after 1000 ms. The dismiss is
        // guarded because the dialog may already be gone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                xmppConnectionService.deleteContactOnServer(contact);
                if ((loading != null) && loading.isShowing()) {
                    loading.dismiss();
                }
            }
        }, 1000);
    }
}
