/*
 * Base screen for choosing members of a group chat, whose search field opens expanded as soon as
 * the menu is built. onCreate binds the list and the no-result label, and onCreateOptionsMenu
 * creates the field, publishes it in the static mSearchEditText and wires the watcher, cancel
 * button and expand listener. Edits go through a one-second debounce into the subclass's
 * filterContacts(String), while empty text filters at once with null. onBackendConnected fills the
 * list through filterContacts(), and onDestroy clears the static field only while it still holds
 * this instance's field.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.entities.ListItem;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractChooseMucMemberActivity extends XmppActivity {
	/**
	 * Static, so it holds the field from the latest onCreateOptionsMenu of any instance of any
	 * subclass, until that instance is destroyed. Each instance uses its own field,
	 * mOwnSearchEditText.
	 */
	public static EditText mSearchEditText;
	/**
	 * This instance's search field; every listener here reads it rather than the static one.
	 */
	protected EditText mOwnSearchEditText;
	private ImageView cancelSearch;
	private ListView mListView;
	private TextView tvNoResult;
	private final List<ListItem> listItems = new ArrayList<>();
	/**
	 * Latest non-empty search text, handed on by input_finish_checker.
	 */
	String isiEditable;
	long delay = 1000; // 1 seconds after user stops typing
	long last_text_edit = 0;
	/**
	 * Created with the activity, so the debounce runs on the main thread.
	 */
	Handler handler = new Handler();


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_muc_member);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		mListView = (ListView) findViewById(R.id.mucmember_list);
		tvNoResult=(TextView) findViewById(R.id.tv_no_result);
	}

	@Override
	public void onBackendConnected() {
		filterContacts();
	}

	@Override
	protected void onDestroy() {
		// Only clears the shared reference if no newer instance has replaced it, so another open
		// screen keeps its field.
		if (AbstractChooseMucMemberActivity.mSearchEditText == mOwnSearchEditText) {
			AbstractChooseMucMemberActivity.mSearchEditText = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.choose_mucmember, menu);
		MenuItem searchItem = menu.findItem(R.id.action_search);
		// Always shown in the toolbar and collapsible into its action view.
		searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		searchItem.setActionView(LayoutInflater.from(this).inflate(R.layout.actionview_withcancel,null));
		View searchView = searchItem.getActionView();
		mOwnSearchEditText = (EditText) searchView.findViewById(R.id.search_field);
		mSearchEditText = mOwnSearchEditText;
		// The watcher is attached through the static field, which at this point is this instance's
		// own field.
		mSearchEditText.addTextChangedListener(mSearchTextWatcher);
		searchItem.setOnActionExpandListener(mOnActionExpandListener);
		// The expand listener is set on the line above first, so this expansion already focuses
		// the field and asks for the keyboard.
		searchItem.expandActionView();
		cancelSearch = (ImageView) searchView.findViewById(R.id.cancel_search_pb);
		cancelSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Emptying the text fires the watcher's empty branch, which filters with null and
				// hides this button.
				mOwnSearchEditText.setText("");
			}
		});
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Respond to the action bar's Up/Home button
			case android.R.id.home:
				// Routes Up through onBackPressed for the slide-out animation; super still runs
				// afterwards.
				this.onBackPressed();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		this.finish();
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}

	/**
	 * Each change cancels the pending check before afterTextChanged schedules a new one, so a
	 * burst of typing filters once.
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
	 * Runs delay ms after the last edit. Example: edit at 2,000 ms, run near 3,000; the test needs
	 * now above 2,000 + 1000 - 500 = 2,500, so it filters with the saved text.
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
			// Posted so focus and the keyboard request come after the expansion is handled.
			mOwnSearchEditText.post(new Runnable() {
				@Override
				public void run() {
					mOwnSearchEditText.requestFocus();
					final InputMethodManager imm = (InputMethodManager) getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(mOwnSearchEditText, InputMethodManager.SHOW_IMPLICIT);
				}
			});
			return true;
		}

		@Override
		public boolean onMenuItemActionCollapse(MenuItem item) {
			// Setting empty text already filters with null through the watcher; the focus is then
			// dropped, the keyboard hidden with no flags, and filterContacts() runs.
			mOwnSearchEditText.setText("");
			mOwnSearchEditText.clearFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mOwnSearchEditText.getWindowToken(), 0);
			filterContacts();
			return true;
		}
	};

	/**
	 * Passes null when the menu is not built yet or the field is empty, otherwise the current
	 * text, so this path never sends an empty string.
	 */
	protected void filterContacts() {
		String needle = null;
		if(mOwnSearchEditText != null){
			needle = mOwnSearchEditText.getText().toString();
		}
		if (needle == null || needle.isEmpty()) {
			filterContacts((String) null);
		} else {
			filterContacts(needle);
		}
	}
	/**
	 * Subclasses rebuild the member list for the pattern; null arrives whenever there is no search
	 * text.
	 */
	protected abstract void filterContacts(String pattern);
}
