/*
 * Hosts one ConversationFragment and feeds it the conversation named by the intent. The fragment
 * is added once in onCreate. Each time the backend connects or a new intent arrives,
 * onBackendConnected looks up the uuid and sets the title. It turns the nick extras into either a
 * private counterpart or a prefix of the text, then calls reInit. Conversation updates refresh the
 * fragment.
 */
package eu.pelnemex.conversations.ui;

import eu.pelnemex.conversations.litebig.chat.ConversationsActivityNew;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityConversationsBinding;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.services.XmppConnectionService;

/** The chat screen of one conversation, opened by switchToConversation with its uuid. */
public class ConversationActivity extends XmppActivity implements XmppConnectionService.OnConversationUpdate {
    private ActivityConversationsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_conversations);
        setSupportActionBar(binding.toolbar);
        // After recreation the fragment manager already restores the fragment, so adding again
        // would stack a second one.
        if (getFragmentManager().findFragmentById(R.id.main_fragment) == null) {
            getFragmentManager().beginTransaction().add(R.id.main_fragment, new ConversationFragment()).commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so onBackendConnected reads this intent rather than the one that first started
        // the screen.
        setIntent(intent);
        // Only run when bound, because onBackendConnected needs xmppConnectionService.
        if (xmppConnectionServiceBound) {
            onBackendConnected();
        }
    }

    @Override
    public void onBackendConnected() {
        Intent intent = getIntent();
        Conversation conversation = xmppConnectionService.findConversationByUuid(intent.getStringExtra(EXTRA_CONVERSATION));
        // An unknown or missing uuid closes the screen instead of showing an empty chat.
        if (conversation == null) {
            finish();
            return;
        }
        setTitle(conversation.getName());
        String nick = intent.getStringExtra(EXTRA_NICK);
        String text = intent.getStringExtra(EXTRA_TEXT);
        // With the private flag, the nick becomes the next counterpart, and send() later marks the
        // message TYPE_PRIVATE to that member. Without it, the nick prefixes the text: nick "Bob"
        // and text "hi" give "Bob: hi", and nick "Bob" with no text gives "Bob: ".
        if (nick != null && intent.getBooleanExtra(EXTRA_PRIVATE_MESSAGE, false)) {
            conversation.setNextCounterpart(conversation.getJid().withResource(nick));
        } else if (nick != null) {
            text = nick + ": " + (text == null ? "" : text);
        }
        // Forces the add committed in onCreate to finish, so findFragmentById below finds the
        // fragment instead of null.
        getFragmentManager().executePendingTransactions();
        ((ConversationFragment) getFragmentManager().findFragmentById(R.id.main_fragment)).reInit(conversation, text, !intent.getBooleanExtra(EXTRA_DO_NOT_APPEND, false));
    }

    @Override
    protected void refreshUiReal() {
        ConversationFragment fragment = (ConversationFragment) getFragmentManager().findFragmentById(R.id.main_fragment);
        // Null while the fragment has not been added yet, so a refresh then does nothing.
        if (fragment != null) {
            fragment.refresh();
        }
    }

    @Override
    public void onConversationUpdate() {
        refreshUi();
    }

    /** switchToConversation closed the screen it came from: back leads to the chat list. */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ConversationsActivityNew.class));
        finish();
    }
}
