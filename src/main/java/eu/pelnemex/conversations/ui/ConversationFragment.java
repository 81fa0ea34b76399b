/*
 * ConversationActivity hands in a conversation through reInit. refresh copies its messages into
 * the list shared with MessageAdapter, shows or hides the group error, scrolls and marks read
 * while resumed. Each pick goes out through startActivityForResult under one of the request codes
 * below, and onActivityResult dispatches by code. Three fields carry state between calls: sharing
 * holds the long-pressed message until forwarding or sharing uses it; scrollTo holds a search hit
 * until the conversation changes or a message is sent; pendingAttachment holds a choice across the
 * storage permission request.
 */
package eu.pelnemex.conversations.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.FragmentConversationBinding;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.entities.Message;
import eu.pelnemex.conversations.entities.MucOptions;
import eu.pelnemex.conversations.litebig.chat.ChooseContactForwardActivity;
import eu.pelnemex.conversations.litebig.chat.CustomGalleryActivity;
import eu.pelnemex.conversations.litebig.chat.SaveSharePhonebookActivity;
import eu.pelnemex.conversations.litebig.chat.SearchTextActivity;
import eu.pelnemex.conversations.litebig.chat.ShareWithForwardActivity;
import eu.pelnemex.conversations.litebig.contact.ChooseContactGroupActivity;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.ui.adapter.MessageAdapter;

/**
 * One conversation: its messages in order over the chosen wallpaper, a text field to send, attaching
 * an image, a file or a phone-book contact (sent as a vCard, which a tap opens to save), searching
 * its text, and forwarding or sharing a message (a long press).
 */
public class ConversationFragment extends Fragment {
    public static final int REQUEST_READ_EXTERNAL = 400;
    /**
     * Each request code tags one kind of result in onActivityResult; ATTACH_IMAGE and ATTACH_FILE
     * are also the values attach() receives, so the choice and the code are the same number.
     */
    private static final int ATTACH_IMAGE = 0x501;
    private static final int ATTACH_FILE = 0x502;
    private static final int PICK_CONTACT = 0x503;
    private static final int SEND_CONTACT = 0x504;
    private static final int SEARCH_TEXT = 0x505;
    private static final int WALLPAPER = 0x506;
    private static final int SHARE_WITH = 0x507;

    /** Whether the storage permissions were granted; OmemoActivity2 sets them from its own requests (300, 400). */
    public static boolean permissionToWriteExternal = false;
    public static boolean permissionToReadExternal = false;

    private FragmentConversationBinding binding;
    private XmppActivity activity;
    private Conversation conversation;
    private final List<Message> messages = new ArrayList<>();
    private MessageAdapter messageAdapter;
    /**
     * Kept so onRequestPermissionsResult can replay the attach choice once reading storage is
     * granted.
     */
    private int pendingAttachment;
    /**
     * -1 means no search hit; otherwise an index into messages that refresh keeps in view.
     */
    private int scrollTo = -1;
    /**
     * Set on each long press before the dialog opens, and read later by content(), including when
     * the SHARE_WITH result comes back.
     */
    private Message sharing;

    /** The conversation the activity shows, or null. */
    public static Conversation getConversation(Activity activity) {
        // Looked up by the container id; if it holds another fragment or none, the result is null.
        Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.main_fragment);
        return fragment instanceof ConversationFragment ? ((ConversationFragment) fragment).getConversation() : null;
    }

    public Conversation getConversation() {
        return conversation;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an XmppActivity; any other activity fails here with a
        // ClassCastException.
        this.activity = (XmppActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_conversation, container, false);
        // The adapter keeps this list, so refresh refills it in place rather than assigning a new
        // one.
        messageAdapter = new MessageAdapter(activity, messages, false);
        binding.messagesView.setAdapter(messageAdapter);
        // Every tap goes to openCard, which ignores anything but a vCard body.
        binding.messagesView.setOnItemClickListener((parent, view, position, id) -> openCard(messages.get(position)));
        binding.messagesView.setOnItemLongClickListener((parent, view, position, id) -> {
            sharing = messages.get(position);
            new AlertDialog.Builder(activity)
                    .setItems(new CharSequence[]{getString(R.string.chat_forward), getString(R.string.share)}, (dialog, which) -> share(which == 0))
                    .create().show();
            return true;
        });
        binding.textSendButton.setOnClickListener(v -> sendMessage());
        binding.attachButton.setOnClickListener(v -> new AlertDialog.Builder(activity)
                .setItems(new CharSequence[]{getString(R.string.ui_attach_image), getString(R.string.ui_attach_file), getString(R.string.chat_attach_contact)},
                        (dialog, which) -> attach(which == 0 ? ATTACH_IMAGE : which == 1 ? ATTACH_FILE : PICK_CONTACT))
                .create().show());
        setHasOptionsMenu(true);
        // Both need binding from above; refresh returns early if reInit has not given a
        // conversation yet.
        showWallpaper();
        refresh();
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.conversation, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Search needs a conversation uuid; without one the item falls through to super.
        if (item.getItemId() == R.id.action_search && conversation != null) {
            startActivityForResult(new Intent(activity, SearchTextActivity.class).putExtra("selCon", conversation.getUuid()), SEARCH_TEXT);
            return true;
        } else if (item.getItemId() == R.id.action_wallpaper) {
            startActivityForResult(new Intent(activity, CustomGalleryActivity.class), WALLPAPER);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Shows this conversation; a given text goes into the field, after what is there unless it replaces it. */
    public void reInit(Conversation conversation, String text, boolean append) {
        if (conversation != this.conversation) {
            // A different conversation drops the old search hit so its index is not applied to
            // other messages; the same one keeps it.
            scrollTo = -1;
        }
        this.conversation = conversation;
        if (binding != null && text != null) {
            String before = binding.textinput.getText().toString();
            // For example, field "hi" plus text "Bob: " with append gives "hi Bob: "; an empty
            // field or append false gives just "Bob: ".
            binding.textinput.setText(append && !before.isEmpty() ? before + " " + text : text);
            // Puts the cursor after the inserted text.
            binding.textinput.setSelection(binding.textinput.length());
        }
        refresh();
    }

    /** Shows the messages as they are now; those it shows while in front are marked read. */
    public void refresh() {
        // Any of these missing means nothing is shown yet; onResume and reInit call again later.
        if (binding == null || conversation == null || activity.xmppConnectionService == null) {
            return;
        }
        // A chat closed while open (a group that removed her) follows the one that came back in its place.
        Conversation live = conversation.getStatus() != Conversation.STATUS_ARCHIVED ? null
                : activity.xmppConnectionService.find(conversation.getAccount(), conversation.getJid());
        if (live != null) {
            conversation = live;
        }
        // A group that kicked, banned or removed her says so, and takes nothing more to send.
        MucOptions.Error error = conversation.getMucOptions().getError();
        // Any error other than NONE counts as no longer a member.
        boolean member = error == MucOptions.Error.NONE;
        binding.mucError.setVisibility(member ? View.GONE : View.VISIBLE);
        // The text is set even while hidden; any error other than KICKED or BANNED shows the
        // removed text.
        binding.mucError.setText(error == MucOptions.Error.KICKED ? R.string.chat_muc_kicked
                : error == MucOptions.Error.BANNED ? R.string.chat_muc_banned : R.string.chat_muc_removed);
        binding.textinput.setEnabled(member);
        binding.attachButton.setEnabled(member);
        binding.textSendButton.setEnabled(member);
        messages.clear();
        // The whole list is copied again on every refresh, so messages always mirror the
        // conversation.
        messages.addAll(conversation.getMessages());
        messageAdapter.notifyDataSetChanged();
        // A message found by search stays in view; otherwise the newest is shown.
        boolean found = scrollTo >= 0 && scrollTo < messages.size();
        // Transcript mode is turned off for a hit, so incoming messages do not pull the list away
        // from the found one.
        binding.messagesView.setTranscriptMode(found ? ListView.TRANSCRIPT_MODE_DISABLED : ListView.TRANSCRIPT_MODE_NORMAL);
        binding.messagesView.setSelection(found ? scrollTo : messages.size() - 1);
        // Marking only while resumed keeps a background refresh from marking unseen messages read.
        if (isResumed()) {
            activity.xmppConnectionService.markRead(conversation);
        }
    }

    private void sendMessage() {
        String body = binding.textinput.getText().toString().trim();
        // Whitespace-only input sends nothing and leaves the field as it was.
        if (body.isEmpty() || conversation == null) {
            return;
        }
        send(body);
        binding.textinput.setText("");
    }

    private void send(String body) {
        // Sending drops any search hit so the list follows the newest message again.
        scrollTo = -1;
        Message message = new Message(conversation, body, conversation.getNextEncryption());
        // A next counterpart makes this a private message to that member; it is not cleared here.
        if (conversation.getNextCounterpart() != null) {
            message.setCounterpart(conversation.getNextCounterpart());
            message.setType(Message.TYPE_PRIVATE);
        }
        activity.xmppConnectionService.sendMessage(message);
    }

    /** The chat wallpaper the user chose, a "#RRGGBB" colour or a drawable's id, behind the messages. */
    private void showWallpaper() {
        String color = SessionManager.getColorWallpaper(activity);
        String image = SessionManager.getImageWallpaper(activity);
        // A colour wins over an image; with both empty the default background stays.
        if (!color.isEmpty()) {
            binding.messagesView.setBackgroundColor(Color.parseColor(color));
        } else if (!image.isEmpty()) {
            binding.messagesView.setBackgroundResource(Integer.parseInt(image));
        }
    }

    private void saveWallpaper(String chosen) {
        // A 7-character value, as in "#RRGGBB", is stored as a colour with the image slot emptied;
        // anything else is stored as an image id with the colour emptied, so showWallpaper picks
        // the right one.
        boolean color = chosen.length() == 7;
        SessionManager.saveWallpaper(activity, color ? chosen : "", color ? "" : chosen, "0");
        SessionManager.saveWallpaperUploadCondition(activity, true);
        XmppActivity.saveWallpaper(activity, conversation.getAccount().getUsername());
        showWallpaper();
    }

    /** Forwards the long-pressed message to up to ten friends and groups, or shares it with the friends chosen. */
    private void share(boolean forward) {
        if (forward) {
            // Forwarding carries the message content plus the conversation uuid to the contact
            // chooser.
            Intent intent = content(new Intent(activity, ChooseContactForwardActivity.class));
            intent.putExtra("jenis", "forward");
            intent.putExtra("convo", conversation.getUuid());
            startActivity(intent);
        } else {
            Intent intent = new Intent(activity, ChooseContactGroupActivity.class);
            intent.putExtra("jenis", "delete");
            intent.putExtra("multiple", true);
            intent.putExtra("extra_title_res_id", R.string.share_to);
            intent.putExtra("account", conversation.getAccount().getJid().asBareJid().toEscapedString());
            // Sharing first asks for several friends; the SHARE_WITH result then builds the actual
            // send.
            startActivityForResult(intent, SHARE_WITH);
        }
    }

    /** The message's file as a stream, or else its text. */
    private Intent content(Intent intent) {
        // A message with a file shares the file from the file backend as a stream of any type;
        // otherwise its body goes as plain text.
        if (sharing.getRelativeFilePath() != null) {
            intent.setType("*/*");
            return intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(activity.xmppConnectionService.getFileBackend().getFile(sharing)));
        }
        intent.setType("text/plain");
        return intent.putExtra(Intent.EXTRA_TEXT, sharing.getBody());
    }

    /** A phone-book contact picked: its numbers to choose from, then sent as a vCard. */
    private void pickedContact(Uri uri) {
        ContentResolver resolver = activity.getContentResolver();
        try (Cursor contact = resolver.query(uri, null, null, null, null)) {
            // A null cursor or no row means nothing was picked, so nothing is sent.
            if (contact == null || !contact.moveToFirst()) {
                return;
            }
            String id = contact.getString(contact.getColumnIndex(ContactsContract.Contacts._ID));
            ArrayList<String> nomor = new ArrayList<>();
            // Numbers are collected in query order; a contact with none gives an empty list, which
            // is still passed on.
            try (Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null)) {
                while (phones != null && phones.moveToNext()) {
                    nomor.add(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                }
            }
            Intent intent = new Intent(activity, SaveSharePhonebookActivity.class);
            intent.putExtra("jenis", "send");
            intent.putExtra("name", contact.getString(contact.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
            intent.putStringArrayListExtra("nomor", nomor);
            intent.putExtra("tipe_pesan", Message.TYPE_TEXT);
            // The SEND_CONTACT result returns the name and the numbers kept, and sendCard builds
            // from them.
            startActivityForResult(intent, SEND_CONTACT);
        }
    }

    private void sendCard(String name, List<String> numbers) {
        // Lines end in CRLF; name "Ann" with one number "123" gives BEGIN, VERSION:3.0, FN:Ann,
        // TEL;TYPE=WORK,VOICE:123, END:VCARD.
        StringBuilder card = new StringBuilder("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:").append(name).append("\r\n");
        for (String nomor : numbers) {
            card.append("TEL;TYPE=WORK,VOICE:").append(nomor).append("\r\n");
        }
        // Goes through send, so a private counterpart applies to cards too.
        send(card.append("END:VCARD").toString());
    }

    /** A contact card tapped opens to be saved in the phone book. */
    private void openCard(Message message) {
        // Only a body starting with BEGIN:VCARD is opened; taps on any other message do nothing.
        if (message.getBody() == null || !message.getBody().startsWith("BEGIN:VCARD")) {
            return;
        }
        Intent intent = new Intent(activity, SaveSharePhonebookActivity.class);
        ArrayList<String> nomor = new ArrayList<>();
        // Splits on LF or CRLF. "FN:Ann" gives name "Ann", a later FN line overrides it, and
        // "TEL;TYPE=WORK,VOICE:123" gives "123", the text after the first colon.
        for (String line : message.getBody().split("\\r?\\n")) {
            if (line.startsWith("FN:")) {
                intent.putExtra("name", line.substring(3));
            } else if (line.startsWith("TEL")) {
                nomor.add(line.substring(line.indexOf(':') + 1));
            }
        }
        intent.putExtra("jenis", "receive");
        intent.putStringArrayListExtra("nomor", nomor);
        intent.putExtra("tipe_pesan", message.getType());
        startActivity(intent);
    }

    private void attach(int attachment) {
        // The contact picker needs no storage permission, so it skips the check below.
        if (attachment == PICK_CONTACT) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT);
            return;
        }
        // The permission is checked only on Android M and later, and not once the flag records
        // that it was granted.
        if (!permissionToReadExternal && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            pendingAttachment = attachment;
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_EXTERNAL);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Images are filtered to image types and files to any type; the request code is the
        // attachment itself.
        intent.setType(attachment == ATTACH_IMAGE ? "image/*" : "*/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.ui_attach)), attachment);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is interrupted, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_READ_EXTERNAL) {
            permissionToReadExternal = granted;
            if (granted) {
                attach(pendingAttachment);
            } else {
                Toast.makeText(activity, R.string.no_storage_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, no data or no conversation ends here for every request code.
        if (resultCode != Activity.RESULT_OK || data == null || conversation == null) {
            return;
        }
        if (requestCode == SEARCH_TEXT) {
            // "posisi" is a string index into messages, which refresh then keeps in view.
            scrollTo = Integer.parseInt(data.getStringExtra("posisi"));
            refresh();
            return;
        } else if (requestCode == WALLPAPER) {
            saveWallpaper(data.getStringExtra("RESULT_COLOR"));
            return;
        } else if (requestCode == SEND_CONTACT) {
            sendCard(data.getStringExtra("name"), data.getStringArrayListExtra("nomor"));
            return;
        } else if (requestCode == SHARE_WITH) {
            // Copies the chooser's result extras, redirects them to ShareWithForwardActivity as a
            // send, and adds the long-pressed message's content.
            startActivity(content(new Intent(data).setClass(activity, ShareWithForwardActivity.class).setAction(Intent.ACTION_SEND)));
            return;
        }
        // The remaining codes, contact, image and file, all need the picked uri.
        Uri uri = data.getData();
        if (uri == null) {
            return;
        } else if (requestCode == PICK_CONTACT) {
            pickedContact(uri);
            return;
        }
        // Only errors reach the user, as a toast of the string resource errorCode; success and
        // input requests do nothing.
        UiCallback<Message> callback = new UiCallback<Message>() {
            @Override
            public void success(Message message) {
            }

            @Override
            public void error(int errorCode, Message message) {
                activity.displayToast(activity.getString(errorCode));
            }

            @Override
            public void userInputRequired(PendingIntent pi, Message message) {
            }
        };
        if (requestCode == ATTACH_IMAGE) {
            Toast.makeText(activity, R.string.preparing_image, Toast.LENGTH_SHORT).show();
            activity.xmppConnectionService.attachImageToConversation(conversation, uri, callback);
        } else if (requestCode == ATTACH_FILE) {
            Toast.makeText(activity, R.string.preparing_file, Toast.LENGTH_SHORT).show();
            activity.xmppConnectionService.attachFileToConversation(conversation, uri, null, callback);
        }
    }
}
