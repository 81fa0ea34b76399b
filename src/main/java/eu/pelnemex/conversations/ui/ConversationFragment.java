package eu.pelnemex.conversations.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.FragmentConversationBinding;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.entities.Message;
import eu.pelnemex.conversations.ui.adapter.MessageAdapter;

/** One conversation: its messages in order, a text field to send, and attaching an image or a file. */
public class ConversationFragment extends Fragment {
    public static final int REQUEST_READ_EXTERNAL = 400;
    private static final int ATTACH_IMAGE = 0x501;
    private static final int ATTACH_FILE = 0x502;

    /** Whether the storage permissions were granted; OmemoActivity2 sets them from its own requests (300, 400). */
    public static boolean permissionToWriteExternal = false;
    public static boolean permissionToReadExternal = false;

    private FragmentConversationBinding binding;
    private XmppActivity activity;
    private Conversation conversation;
    private final List<Message> messages = new ArrayList<>();
    private MessageAdapter messageAdapter;
    private int pendingAttachment;

    /** The conversation the activity shows, or null. */
    public static Conversation getConversation(Activity activity) {
        Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.main_fragment);
        return fragment instanceof ConversationFragment ? ((ConversationFragment) fragment).getConversation() : null;
    }

    public Conversation getConversation() {
        return conversation;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (XmppActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_conversation, container, false);
        messageAdapter = new MessageAdapter(activity, messages, false);
        binding.messagesView.setAdapter(messageAdapter);
        binding.textSendButton.setOnClickListener(v -> sendMessage());
        binding.attachButton.setOnClickListener(v -> new AlertDialog.Builder(activity)
                .setItems(new CharSequence[]{getString(R.string.ui_attach_image), getString(R.string.ui_attach_file)},
                        (dialog, which) -> attach(which == 0 ? ATTACH_IMAGE : ATTACH_FILE))
                .create().show());
        refresh();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Shows this conversation; a given text goes into the field, after what is there unless it replaces it. */
    public void reInit(Conversation conversation, String text, boolean append) {
        this.conversation = conversation;
        if (binding != null && text != null) {
            String before = binding.textinput.getText().toString();
            binding.textinput.setText(append && !before.isEmpty() ? before + " " + text : text);
            binding.textinput.setSelection(binding.textinput.length());
        }
        refresh();
    }

    /** Shows the messages as they are now; those it shows while in front are marked read. */
    public void refresh() {
        if (binding == null || conversation == null || activity.xmppConnectionService == null) {
            return;
        }
        messages.clear();
        messages.addAll(conversation.getMessages());
        messageAdapter.notifyDataSetChanged();
        binding.messagesView.setSelection(messages.size() - 1);
        if (isResumed()) {
            activity.xmppConnectionService.markRead(conversation);
        }
    }

    private void sendMessage() {
        String body = binding.textinput.getText().toString().trim();
        if (body.isEmpty() || conversation == null) {
            return;
        }
        Message message = new Message(conversation, body, conversation.getNextEncryption());
        if (conversation.getNextCounterpart() != null) {
            message.setCounterpart(conversation.getNextCounterpart());
            message.setType(Message.TYPE_PRIVATE);
        }
        activity.xmppConnectionService.sendMessage(message);
        binding.textinput.setText("");
    }

    private void attach(int attachment) {
        if (!permissionToReadExternal && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            pendingAttachment = attachment;
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_EXTERNAL);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(attachment == ATTACH_IMAGE ? "image/*" : "*/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.ui_attach)), attachment);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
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
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null || conversation == null) {
            return;
        }
        Uri uri = data.getData();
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
