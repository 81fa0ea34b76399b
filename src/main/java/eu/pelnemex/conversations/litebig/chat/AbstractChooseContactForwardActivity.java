/*
 * Backs a contact-picker screen for forwarding: an expandable list fed by two shared lists and an
 * adapter, plus a collapsible search field in the toolbar. Typing is debounced through a Handler.
 * Each text change cancels the pending check and the new text reposts it, so filtering runs only
 * once input pauses. Subclasses implement filterContacts(String), which receives the search text
 * or null when there is none. The search field exists only after onCreateOptionsMenu, so code
 * reading it must cope with it being null before the menu is built.
 */
package eu.pelnemex.conversations.litebig.chat;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.entities.ListItem;
import eu.pelnemex.conversations.litebig.chat.adapter.ChooseContactForwardAdapter;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractChooseContactForwardActivity extends XmppActivity {

    private ExpandableListView mListView;
    private EditText mSearchEditText;
    private TextView noResult, tvNoResult;

    private ChooseContactForwardAdapter mListItemsAdapter;
    /**
     * The same list instances go to the adapter in onCreate and are returned by the getters, so
     * subclasses work on exactly the objects the adapter was built with.
     */
    private final List<ListItem> listItems = new ArrayList<>();
    private final List<ListItem> recentListItems = new ArrayList<>();

    private ImageView cancelSearch;
    private Context context = this;

    private long delay = 1000; // 1 second after user stops typing
    private long last_text_edit = 0;
    private Handler handler = new Handler();
    private String isiEditable;

    /**
     * Posted with a 1000 ms delay, it filters only if more than 500 ms (delay minus 500) have
     * passed since the last edit. For example, an edit at t=0 is checked at about t=1000; since
     * 1000 > 500, filterContacts gets the text saved in isiEditable.
     */
    private final Runnable input_finish_checker = new Runnable() {
        public void run() {
            if (System.currentTimeMillis() > (last_text_edit + delay - 500)) {
                Log.d("SinZya", "Filter afterTextChanged mSearchTextWatcher");
                filterContacts(isiEditable);
            }
        }
    };

    private final MenuItem.OnActionExpandListener mOnActionExpandListener = new MenuItem.OnActionExpandListener() {

        @Override
        public boolean onMenuItemActionExpand(final MenuItem menuItem) {
            // Focus and the keyboard request are posted, so they run on the UI thread after this
            // expand callback has returned.
            mSearchEditText.post(() -> {
                mSearchEditText.requestFocus();
                final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(mSearchEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            });
            // Returning true lets the action view expand.
            return true;
        }

        @Override
        public boolean onMenuItemActionCollapse(final MenuItem menuItem) {
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
            // Clearing the text fires the text watcher, which filters with null. filterContacts()
            // then reads the now-empty field and also resolves to null.
            mSearchEditText.setText("");
            filterContacts();
            return true;
        }
    };

    private final TextWatcher mSearchTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable editable) {
            // Non-empty text schedules a delayed filter. Empty text filters with null at once and
            // hides the cancel button, so clearing the field does not wait for the delay.
            if (editable.length() > 0) {

                last_text_edit = System.currentTimeMillis();
                isiEditable = editable.toString();
                handler.postDelayed(input_finish_checker, delay);
                cancelSearch.setVisibility(View.VISIBLE);

            } else {
                filterContacts(null);
                cancelSearch.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // cancel the pending filter so only the latest input triggers it
            handler.removeCallbacks(input_finish_checker);
        }
    };

    @Override
    public void onBackendConnected() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list view and no-result views must be looked up after setContentView. The adapter is
        // built once here and reused for the activity's lifetime.
        setContentView(R.layout.activity_choose_contact_forward);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        mListView = (ExpandableListView) findViewById(R.id.choose_contact_list);
        mListView.setGroupIndicator(null);
        tvNoResult = (TextView)findViewById(R.id.tv_noresult);
        noResult = (TextView)findViewById(R.id.no_result);
        mListView.setFastScrollEnabled(true);
        mListItemsAdapter = new ChooseContactForwardAdapter(context, listItems,  recentListItems, mListView);
        mListView.setAdapter(mListItemsAdapter);
    }

    public TextView getNoResult() {
        return noResult;
    }

    public void setNoResult(String text) {
        this.noResult.setText(text);
    }

    public ExpandableListView getListView() {
        return mListView;
    }

    public List<ListItem> getListItems(){
        return listItems;
    }

    public List<ListItem> getRecentListItems(){
        return recentListItems;
    }

    public ChooseContactForwardAdapter getListItemAdapter() {
        return mListItemsAdapter;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.choose_contact_baru, menu);
        final MenuItem menuItemSearch = menu.findItem(R.id.action_search);
        menuItemSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM
                | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        // The layout is inflated without a parent because the menu item hosts it once it is set as
        // the action view.
        final View viewActionView = LayoutInflater.from(this).inflate(R.layout.actionview_withcancel, null);
        menuItemSearch.setActionView(viewActionView);

        View v = menuItemSearch.getActionView();
        mSearchEditText = (EditText) v.findViewById(R.id.search_field);
        mSearchEditText.addTextChangedListener(mSearchTextWatcher);
        menuItemSearch.setOnActionExpandListener(mOnActionExpandListener);

        cancelSearch = (ImageView) v.findViewById(R.id.cancel_search_pb);

        // The cancel button clears the field and applies the null filter immediately, bypassing
        // the debounce.
        cancelSearch.setOnClickListener(view -> {
            mSearchEditText.setText("");
            filterContacts(null);
        });
        return true;
    }

    /**
     * Maps both a missing field (menu not yet created) and empty text to filterContacts(null), so
     * subclasses never get an empty string from this path.
     */
    protected void filterContacts() {
        String searchString = null;
        if (mSearchEditText != null) {
            searchString = mSearchEditText.getText().toString();
        }
        if (searchString != null && !searchString.isEmpty()) {
            filterContacts(searchString);
        } else {
            filterContacts(null);
        }
    }

    /**
     * Query is null when no search applies. Otherwise it is the non-empty field text; on the
     * debounced path it is the text captured at the last edit.
     */
    protected abstract void filterContacts(String query);
}
