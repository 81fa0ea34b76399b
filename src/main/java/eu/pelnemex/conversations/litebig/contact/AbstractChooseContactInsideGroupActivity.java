/*
 * Base screen for picking contacts inside a group, with the same debounced toolbar search as the
 * group picker. onCreate binds the list and a ChooseContactInsideGroupAdapter built over two
 * shared lists, listItems and displayname, which subclasses reach through getters.
 * onCreateOptionsMenu creates the search field and wires its watcher, cancel button and expand
 * listener. Each text change cancels the pending check, and non-empty text schedules
 * input_finish_checker one second later to call the subclass's filterContacts(String).
 * onBackendConnected is empty here, so when the backend connects nothing fills the list unless a
 * subclass does it.
 */
package eu.pelnemex.conversations.litebig.contact;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.entities.ListItem;
import eu.pelnemex.conversations.litebig.contact.adapter.ChooseContactInsideGroupAdapter;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractChooseContactInsideGroupActivity extends XmppActivity{

    private EditText mSearchEditText;
    private ImageView cancelSearch;
    private ListView mListView;
    private TextView tvNoResult;
    /**
     * Same object given to the adapter in onCreate and returned by getListItems, so subclasses
     * fill it in place.
     */
    private final List<ListItem> listItems = new ArrayList<ListItem>();
    private ArrayAdapter<ListItem> mListItemsAdapter;
    /**
     * Second list handed to the adapter's constructor; getDisplayname returns this same object.
     */
    private ArrayList<String> displayname = new ArrayList<String>();
    /**
     * Package-visible; keeps the menu passed to the latest onCreateOptionsMenu.
     */
    Menu menu;
    /**
     * Latest non-empty search text, read by input_finish_checker when it fires.
     */
    String isiEditable;
    long delay = 1000; // 1 seconds after user stops typing
    /**
     * Time in ms of the last non-empty edit, checked by input_finish_checker.
     */
    long last_text_edit = 0;
    /**
     * Built with the activity, so posted callbacks run on the main thread.
     */
    Handler handler = new Handler();

    public ListView getListView(){
        return this.mListView;
    }

    public TextView getTvNoResult(){
        return this.tvNoResult;
    }

    public List<ListItem> getListItems(){
        return this.listItems;
    }

    public ArrayList<String> getDisplayname(){
        return this.displayname;
    }

    public ArrayAdapter<ListItem> getListItemAdapter(){
        return this.mListItemsAdapter;
    }

    /**
     * Only usable after onCreate, since tvNoResult is null before then.
     */
    public void setTvNoResult(String labelNoResult){
        this.tvNoResult.setText(labelNoResult);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_contact_multiple);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        mListView = (ListView) findViewById(R.id.choose_contact_list_multiple);
        tvNoResult=(TextView) findViewById(R.id.tv_noresult);
        mListView.setFastScrollEnabled(true);

        mListItemsAdapter = new ChooseContactInsideGroupAdapter(this, listItems, displayname);
        mListView.setAdapter(mListItemsAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.choose_contact_group, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchItem.setActionView(LayoutInflater.from(this).inflate(R.layout.actionview_withcancel,null));
        View searchView = searchItem.getActionView();
        mSearchEditText = (EditText) searchView.findViewById(R.id.search_field);
        mSearchEditText.addTextChangedListener(mSearchTextWatcher);
        searchItem.setOnActionExpandListener(mOnActionExpandListener);
        cancelSearch = (ImageView) searchView.findViewById(R.id.cancel_search_pb);
        // Clearing the text triggers the watcher's empty branch, which filters with null and hides
        // this button, and then filterContacts() is called.
        cancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEditText.setText("");
                filterContacts();
            }
        });
        return true;
    }

    /**
     * onTextChanged cancels any pending check first, so only the final edit of a quick burst is
     * filtered.
     */
    private TextWatcher mSearchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            handler.removeCallbacks(input_finish_checker);
        }

        @Override
        public void afterTextChanged(Editable e) {
            // Empty text skips the debounce and filters with null right away.
            if (e.length() > 0) {
                last_text_edit = System.currentTimeMillis();
                isiEditable = e.toString();
                handler.postDelayed(input_finish_checker, delay);
                cancelSearch.setVisibility(View.VISIBLE);
            } else {
                filterContacts((String) null);
                cancelSearch.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Fires delay ms after the last edit. Example: last edit at 5,000 ms, run near 6,000; it needs
     * now above 5,000 + 1000 - 500 = 5,500, so it passes and filters with the saved text.
     */
    private Runnable input_finish_checker = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() > (last_text_edit + delay - 500)) {
                System.out.println(
                        "filter di aftertextchanged msearchtextwatcher");
                filterContacts(isiEditable);
            }
        }
    };

    private MenuItem.OnActionExpandListener mOnActionExpandListener = new MenuItem.OnActionExpandListener() {
        @Override
        public boolean onMenuItemActionExpand(MenuItem item) {
            // Deferred through post so the field takes focus and shows the keyboard after the
            // expansion is processed.
            mSearchEditText.post(new Runnable() {
                @Override
                public void run() {
                    mSearchEditText.requestFocus();
                    final InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mSearchEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            });
            return true;
        }

        @Override
        public boolean onMenuItemActionCollapse(MenuItem item) {
            final InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(),
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
            mSearchEditText.setText("");
            filterContacts();
            return true;
        }
    };

    /**
     * Calls the abstract filter with null when the menu is not built yet or the field is empty,
     * otherwise with the current text, so no empty string reaches it from here.
     */
    protected void filterContacts() {
        String needle = null;
        if(mSearchEditText != null){
            needle = this.mSearchEditText.getText().toString();
        }
        if (needle == null || needle.isEmpty()) {
            filterContacts((String) null);
        } else {
            filterContacts(needle);
        }
    }

    /**
     * Subclasses fill the lists for the given pattern; null is passed when there is no search
     * text.
     */
    protected abstract void filterContacts(String s);

    /**
     * Left empty, so connecting the backend does not start a filter here.
     */
    @Override
    public void onBackendConnected() {
    }
}
