/*
 * Searches every message body in every conversation of the bound service for the entered text,
 * ignoring case, and lists the hits newest first. search rebuilds the results list, which the
 * adapter shows directly. It runs on each text change, when the service binds, and on each UI
 * refresh coming through XmppActivity. Tapping a hit opens that message's conversation, which also
 * finishes this screen.
 */
package eu.pelnemex.conversations.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivitySearchBinding;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.entities.Message;
import eu.pelnemex.conversations.ui.adapter.MessageAdapter;

/** Searches the messages of all conversations for the text entered; a hit opens its conversation. */
public class SearchActivity extends XmppActivity implements TextWatcher {
    private ActivitySearchBinding binding;
    /**
     * Shared with the adapter; search clears and refills it in place, so list positions map
     * straight to entries here.
     */
    private final List<Message> results = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        setSupportActionBar(binding.toolbar);
        setTitle(R.string.search_message);
        adapter = new MessageAdapter(this, results, true);
        binding.searchResults.setAdapter(adapter);
        binding.searchResults.setOnItemClickListener((parent, view, position, id) -> switchToConversation(results.get(position).getConversation()));
        binding.searchField.addTextChangedListener(this);
    }

    private void search() {
        // Lowercasing both sides with the default locale makes the match case-insensitive; after
        // trimming, spaces alone count as no search.
        String needle = binding.searchField.getText().toString().trim().toLowerCase(Locale.getDefault());
        results.clear();
        // Before the service binds, or with an empty needle, the list stays empty; the no-result
        // text is shown only for a non-empty needle.
        if (xmppConnectionService != null && !needle.isEmpty()) {
            for (Conversation conversation : xmppConnectionService.getConversations()) {
                for (Message message : conversation.getMessages()) {
                    if (message.getBody() != null && message.getBody().toLowerCase(Locale.getDefault()).contains(needle)) {
                        results.add(message);
                    }
                }
            }
            // Descending by send time: hits sent at 9 and at 5 are listed with 9 first.
            Collections.sort(results, (a, b) -> Long.compare(b.getTimeSent(), a.getTimeSent()));
        }
        adapter.notifyDataSetChanged();
        binding.noResult.setVisibility(results.isEmpty() && !needle.isEmpty() ? View.VISIBLE : View.GONE);
        // Set on every run, even while hidden, from the trimmed input in its original case so it
        // echoes what the user typed.
        binding.noResult.setText(getString(R.string.no_search_result, binding.searchField.getText().toString().trim()));
    }

    @Override
    public void onBackendConnected() {
        search();
    }

    @Override
    protected void refreshUiReal() {
        search();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        search();
    }
}
