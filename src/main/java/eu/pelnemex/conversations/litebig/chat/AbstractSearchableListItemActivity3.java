/*
 * Adds a search field with a cancel button to the action bar of a list screen. It calls the
 * subclass's filterContacts(String) with the typed text. Each text change cancels the pending
 * filter run, and afterTextChanged posts a new run, so only the last edit of a burst triggers
 * filtering. Clearing the field filters with null at once. Collapsing the search view and each UI
 * refresh also lead to filterContacts.
 */
package eu.pelnemex.conversations.litebig.chat;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.ui.XmppActivity;

/**
 * A screen that lists items matching the text of a search field in the action bar. The subclass
 * sets its own layout; filtering waits until typing has paused for a second.
 */
public abstract class AbstractSearchableListItemActivity3 extends XmppActivity {

    private EditText mSearchEditText;
    private ImageView cancelSearch;

    /**
     * Milliseconds between the last edit and the posted check.
     */
    private final long delay = 1000;
    private long last_text_edit = 0;
    private final Handler handler = new Handler();
    private String isiEditable;

    /**
     * Runs delay ms after the last edit. The test is now > last_text_edit + 500, so it passes once
     * half a second has gone by. Example: an edit at t=10000 runs at about 11000, which is greater
     * than 10500, so the list filters with the text saved at that edit.
     */
    private final Runnable input_finish_checker = new Runnable() {
        public void run() {
            if (System.currentTimeMillis() > (last_text_edit + delay - 500)) {
                filterContacts(isiEditable);
            }
        }
    };

    private final MenuItem.OnActionExpandListener mOnActionExpandListener = new MenuItem.OnActionExpandListener() {

        @Override
        public boolean onMenuItemActionExpand(final MenuItem item) {
            // Posted to the field's queue, so focus and the soft keyboard are requested after the
            // expand has been handled.
            mSearchEditText.post(() -> {
                mSearchEditText.requestFocus();
                final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(mSearchEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            });
            return true;
        }

        @Override
        public boolean onMenuItemActionCollapse(final MenuItem item) {
            hideKeyboard();
            // Clearing the text makes the watcher call filterContacts(null). filterContacts() then
            // filters again with the needle, which is now null.
            mSearchEditText.setText("");
            filterContacts();
            return true;
        }
    };

    private final TextWatcher mSearchTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(final Editable editable) {
            // The text is saved here and not reread when the check runs, so the check filters with
            // the text of the latest edit.
            if (editable.length() > 0) {
                last_text_edit = System.currentTimeMillis();
                isiEditable = editable.toString();
                handler.postDelayed(input_finish_checker, delay);
                cancelSearch.setVisibility(View.VISIBLE);
            } else {
                // Empty text filters at once with no delay, and the cancel button is hidden.
                filterContacts(null);
                cancelSearch.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs before afterTextChanged for the same edit, so the earlier pending check is
            // dropped and only the newest stays posted.
            handler.removeCallbacks(input_finish_checker);
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackendConnected() {
    }

    @Override
    protected void refreshUiReal() {
        // Each refresh re-applies the current field text, keeping the list in step with the
        // search.
        if (xmppConnectionService != null) {
            filterContacts();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.choose_mucmember, menu);
        final MenuItem menuItemSearch = menu.findItem(R.id.action_search);
        // The action view is inflated with no parent. The field and the cancel button exist only
        // after this, and until then getNeedle returns null.
        menuItemSearch.setActionView(LayoutInflater.from(this).inflate(R.layout.actionview_withcancel, null));
        final View view = menuItemSearch.getActionView();
        mSearchEditText = (EditText) view.findViewById(R.id.search_field);
        mSearchEditText.addTextChangedListener(mSearchTextWatcher);
        cancelSearch = (ImageView) view.findViewById(R.id.cancel_search_pb);
        cancelSearch.setOnClickListener(v -> mSearchEditText.setText(""));
        menuItemSearch.setOnActionExpandListener(mOnActionExpandListener);
        // Opening the field at once triggers the expand listener, which focuses it and shows the
        // keyboard.
        menuItemSearch.expandActionView();
        return true;
    }

    /**
     * The text of the search field, or null when it is empty or not there yet.
     */
    public String getNeedle() {
        if (mSearchEditText == null || mSearchEditText.getText().toString().isEmpty()) {
            return null;
        }
        return mSearchEditText.getText().toString();
    }

    protected void filterContacts() {
        filterContacts(getNeedle());
    }

    protected abstract void filterContacts(String needle);
}
