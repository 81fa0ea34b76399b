/*
 * Shows the conversations from the activity's xmppConnectionService in a RecyclerView and handles
 * three kinds of interaction: swipe to archive with undo, a debounced name search in the toolbar,
 * and actions on a multi-selection from the options menu. refresh, filterAllSearch and
 * updateConversationList2 each rebuild the shared conversations list that the adapter reads, then
 * call notifyDataSetChanged. In all of them group chats are kept, while one-to-one chats need at
 * least one message. The selection lives in the activity's getConvoDiLong list. The binding,
 * adapter and menu items are static so that zeroChat, tutupMenu and menuAwal can act on them, and
 * these helpers work only after onCreateView and onCreateOptionsMenu have run. A swipe's archive
 * waits as a pending action that runs on snackbar timeout, on the next swipe, on onPause, or when
 * refresh finds the swiped conversation unread.
 */
package eu.pelnemex.conversations.litebig.chat;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.FragmentConversationsOverviewBinding;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.litebig.contact.ConferenceDetailActivity;
import eu.pelnemex.conversations.litebig.contact.SetPresenceActivity;
import eu.pelnemex.conversations.litebig.contact.StartConversationBaruActivity;
import eu.pelnemex.conversations.litebig.misc.AllNewsActivity;
import eu.pelnemex.conversations.ui.ConversationFragment;
import eu.pelnemex.conversations.ui.SearchActivity;
import eu.pelnemex.conversations.ui.StartConversationActivity;
import eu.pelnemex.conversations.ui.adapter.ConversationAdapterNew;
import eu.pelnemex.conversations.ui.interfaces.OnConversationArchived;
import eu.pelnemex.conversations.ui.interfaces.OnConversationSelected;
import eu.pelnemex.conversations.ui.util.MenuDoubleTabUtil;
import eu.pelnemex.conversations.ui.util.PendingActionHelper;
import eu.pelnemex.conversations.ui.util.PendingItem;
import eu.pelnemex.conversations.ui.util.ScrollState;
import eu.pelnemex.conversations.ui.util.StyledAttributes;
import eu.pelnemex.conversations.utils.ThemeHelper;
import eu.pelnemex.conversations.utils.TimeframeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Must be attached to a ConversationsActivityNew, since onAttach throws for any other activity.
 * The activity field is cleared in onDetach, and refresh checks for that null before touching the
 * list.
 */
public class ConversationsOverviewFragmentNew extends XmppFragmentNew {

    /**
     * Bundle key under which onSaveInstanceState stores the list's ScrollState and from which
     * onActivityCreated reads it back.
     */
    private static final String STATE_SCROLL_POSITION = ConversationsOverviewFragmentNew.class.getName() + ".scroll_state";

    private ConversationsActivityNew activity;
    /**
     * Static, so every instance shares one binding and one adapter; the latest onCreateView
     * replaces them, and the static helpers zeroChat, tutupMenu and menuAwal act on whatever is
     * stored here.
     */
    public static FragmentConversationsOverviewBinding binding;
    public static ConversationAdapterNew conversationsAdapter;
    /**
     * Backing list handed to the adapter in onCreateView. It is cleared and refilled in place,
     * never reassigned, so the adapter keeps seeing the same object.
     */
    public final List<Conversation> conversations = new ArrayList<>();

    /**
     * Scratch list used only by updateConversationList2 to hold the service's ordered
     * conversations while conversations is rebuilt.
     */
    private final List<Conversation> conversations2 = new ArrayList<>();
    private Conversation mSelectedConversation = null;
    /**
     * Holds the conversation removed by the latest swipe until its archive runs or is undone;
     * getSuggestion and refresh read it through peek.
     */
    private final PendingItem<Conversation> swipedConversation = new PendingItem<>();
    /**
     * Scroll position restored from a saved instance, applied and consumed by the next refresh.
     */
    private final PendingItem<ScrollState> pendingScrollState = new PendingItem<>();

    /**
     * Static references set in onCreateOptionsMenu. They stay null until the menu exists, which
     * tutupMenu and menuAwal detect by checking menuSearch.
     */
    public static MenuItem menuNotifikasi, menuSearch, menuSettings, menuUbahStatus, menuPin, menuUnpin, menuBisukan, menuNyalakan, menuBarDelete, menuBarDetail;
    /**
     * Counts refresh calls for the log output only.
     */
    private int refreshtCount = 0;
    /**
     * Loaded from R.dimen.swipe_escape_velocity in onCreateView and returned by the swipe callback
     * as the fling speed needed to escape.
     */
    private float mSwipeEscapeVelocity = 0f;
    /**
     * Holds the deferred archive step of a swipe; execute runs it, and undo is called from the
     * snackbar's undo action.
     */
    private PendingActionHelper pendingActionHelper = new PendingActionHelper();
    private ImageView cancelSearch;

    /**
     * Static flag set when the search action view expands and cleared when it collapses.
     */
    public static boolean isSearchPanelOpen = false;

    private EditText mSearchEditText;
    long delay = 1000; // 1 seconds after user stops typing
    /**
     * Time of the last non-empty edit in milliseconds since the epoch; input_finish_checker
     * compares the current time against it.
     */
    long last_text_edit = 0;
    /**
     * Bound to the thread that creates the fragment; used to post and cancel the debounced search.
     */
    Handler handler = new Handler();
    /**
     * Progress dialog shown while ending chats, dismissed either at once or a second later by
     * delay().
     */
    ProgressDialog loading;

    public boolean afterSearch = false;
    /**
     * Latest non-empty search text, captured in afterTextChanged so the delayed runnable filters
     * on it.
     */
    String isiEditable;

    /**
     * Swipe callback with no drag directions and both horizontal swipe directions. A swipe removes
     * the row at once and schedules its archive behind an undoable snackbar.
     */
    private ItemTouchHelper.SimpleCallback callback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

        @Override
        public float getSwipeEscapeVelocity(float defaultValue) {
            return mSwipeEscapeVelocity;
        }

        @Override
        public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // The default drawing translates the item by dX. This runs during the RecyclerView's
            // decoration pass, so the rectangle painted below sits under the moved item and fills
            // the gap it leaves.
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {

                // if there is no swipe going on, we don't need to draw any background
                // otherwise we will just draw grey background over content

                Paint paint = new Paint();
                // The color comes from a theme attribute, so the gap matches the list background.
                paint.setColor(StyledAttributes.getColor(activity, R.attr.conversations_overview_background));
                paint.setStyle(Paint.Style.FILL);

                canvas.drawRect(viewHolder.itemView.getLeft(), viewHolder.itemView.getTop(), viewHolder.itemView.getRight(), viewHolder.itemView.getBottom(), paint);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Rows are recycled, so full opacity is restored in case the swipe animation left the
            // view faded.
            viewHolder.itemView.setAlpha(1);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Returning false means rows can never be reordered by dragging.
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            //we end previous pending action when a new one is started
            pendingActionHelper.execute();

            // The layout position can point past the list if the list changed during the swipe.
            // The catch below then returns with nothing pushed, although the previous pending
            // action has already run.
            final int position = viewHolder.getLayoutPosition();
            try {
                swipedConversation.push(conversations.get(position));
            } catch (IndexOutOfBoundsException e) {
                return;
            }
            // The row leaves the adapter immediately and the conversation is marked read, whether
            // or not it ends up archived.
            conversationsAdapter.remove(swipedConversation.peek(), position);
            activity.xmppConnectionService.markRead(swipedConversation.peek());
            // If the only row was swiped away, the archive happens immediately with no undo
            // snackbar, and pop empties the pending item.
            if (position == 0 && conversationsAdapter.getItemCount() == 0) {
                Conversation c = swipedConversation.pop();
                activity.xmppConnectionService.archiveConversation(c);
                return;
            }
            // Records whether the swiped conversation is the one open in ConversationFragment, so
            // undo can select it again.
            final boolean formerlySelected = ConversationFragment.getConversation(getActivity()) == swipedConversation.peek();
            if (activity instanceof OnConversationArchived) {
                activity.onConversationArchived(swipedConversation.peek());
            }
            final Conversation conversation = swipedConversation.peek();
            // Picks the undo message: private non-anonymous group chats, other group chats, or
            // one-to-one chats.
            final int title;
            if (conversation.getMode() == Conversation.MODE_MULTI) {
                if (conversation.getMucOptions().isPrivateAndNonAnonymous()) {
                    title = R.string.title_undo_swipe_out_group_chat;
                } else {
                    title = R.string.title_undo_swipe_out_channel;
                }
            } else {
                title = R.string.title_undo_swipe_out_conversation;
            }

            // The snackbar stays for 5000 ms. The undo action and the dismissal callback below
            // decide whether the archive runs.
            final Snackbar snackbar = Snackbar.make(binding.list, title, 5000);
            snackbar.setAction(R.string.undo, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Undo drops the pending action, takes the conversation back out of
                    // swipedConversation and reinserts it at its old position.
                    pendingActionHelper.undo();
                    Conversation c = swipedConversation.pop();
                    conversationsAdapter.insert(c, position);
                    if (formerlySelected && activity instanceof OnConversationSelected) {
                        activity.onConversationSelected(conversation);
                    }
                    // Scrolls only when the restored row lies below the last visible one, for
                    // example position 12 while rows 0 to 9 are on screen.
                    if (position > ((LinearLayoutManager) binding.list.getLayoutManager()).findLastVisibleItemPosition()) {
                        binding.list.smoothScrollToPosition(position);
                    }
                }
            });
            snackbar.addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    // Only timeout and swipe-away commit the archive. Dismissals caused by the
                    // undo button, or by the pending action calling dismiss itself, do not run it
                    // a second time.
                    if (event == DISMISS_EVENT_TIMEOUT || event == DISMISS_EVENT_SWIPE) {
                        pendingActionHelper.execute();
                    }
                }
            });

            // The pending archive closes the snackbar if it is still visible, pops the
            // conversation, and archives it when pop returns one. It can be triggered from several
            // places (timeout, the next swipe, onPause, refresh), so the null check covers a run
            // after the item was already taken.
            pendingActionHelper.push(() -> {
                if (snackbar.isShownOrQueued()) {
                    snackbar.dismiss();
                }
                final Conversation c = swipedConversation.pop();
                if (c != null) {
                    // unread one-to-one chats are kept
                    if (c.isRead() || c.getMode() != Conversation.MODE_SINGLE) {
                        activity.xmppConnectionService.archiveConversation(conversation);
                    }
                }
            });
            ThemeHelper.fix(snackbar);
            snackbar.show();
        }
    };

    private ItemTouchHelper touchHelper = new ItemTouchHelper(callback);

    /**
     * When the search action view expands, the field gets focus and the keyboard opens. When it
     * collapses, the text is cleared and the full list is rebuilt.
     */
    private MenuItem.OnActionExpandListener mOnActionExpandListener = new MenuItem.OnActionExpandListener() {
        @Override
        public boolean onMenuItemActionExpand(MenuItem item) {
            // Posted so that the focus and keyboard request run after the expanded action view has
            // been laid out.
            mSearchEditText.post(() -> {
                mSearchEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mSearchEditText, InputMethodManager.SHOW_IMPLICIT);
            });
            // Hides the notification, search, status and settings items while the search field is
            // open.
            hideMenu();
            isSearchPanelOpen = true;
            return true;
        }

        @Override
        public boolean onMenuItemActionCollapse(MenuItem item) {
            activity.hideKeyboard();
            // Setting the text to empty fires the watcher's empty branch, which calls
            // filterAllSearch("") and notifies the adapter. filterAllSearch(null) then rebuilds
            // the list again without notifying, and invalidateOptionsMenu recreates the menu.
            mSearchEditText.setText("");
            filterAllSearch(null);
            activity.invalidateOptionsMenu();
            isSearchPanelOpen = false;
            return true;
        }
    };

    private TextWatcher mSearchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each keystroke cancels the pending search, so only the runnable from the latest edit
            // can run.
            handler.removeCallbacks(input_finish_checker);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text schedules a search delay ms later and shows the cancel icon. Empty
            // text filters at once with "", which lists every conversation, and hides the icon.
            if (s.length() > 0) {
                last_text_edit = System.currentTimeMillis();
                isiEditable = s.toString();
                handler.postDelayed(input_finish_checker, delay);
                cancelSearch.setVisibility(View.VISIBLE);
            } else {
                filterAllSearch("");
                cancelSearch.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Runs delay (1000 ms) after the last edit and passes its check once more than 250 ms have
     * elapsed since last_text_edit. For example, an edit at 10,000 ms posts the runnable for about
     * 11,000 ms, and 11,000 > 10,000 + 1000 - 750 = 10,250, so it filters on isiEditable.
     */
    private Runnable input_finish_checker = new Runnable() {
        public void run() {
            // filter only once typing has paused
            if (System.currentTimeMillis() > (last_text_edit + delay - 750)) {

                System.out.println("filter di aftertextchanged msearchtextwatcher");
                filterAllSearch(isiEditable);

            }
        }
    };

    /**
     * Looks up the fragment in R.id.main_fragment and suggests a conversation, skipping the one
     * currently held as swiped.
     */
    public static Conversation getSuggestion(Activity activity) {
        Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.main_fragment);
        if (fragment instanceof ConversationsOverviewFragmentNew) {
            return getSuggestion(activity, ((ConversationsOverviewFragmentNew) fragment).swipedConversation.peek());
        } else {
            return getSuggestion(activity, null);
        }
    }

    /**
     * Returns the first listed conversation unless it is ignore, in which case it returns the
     * second. It returns null when the fragment is not shown, the list is empty, or ignore is the
     * only entry. For example, with [A, B] and ignore A it returns B.
     */
    public static Conversation getSuggestion(Activity activity, Conversation ignore) {
        Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.main_fragment);
        if (fragment instanceof ConversationsOverviewFragmentNew) {
            List<Conversation> conversations = ((ConversationsOverviewFragmentNew) fragment).conversations;
            if (conversations.size() > 0) {
                Conversation first = conversations.get(0);
                if (first != ignore) {
                    return first;
                } else if (conversations.size() > 1) {
                    return conversations.get(1);
                }
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh start has no scroll state to restore.
        if (savedInstanceState == null) {
            return;
        }
        // The scroll state waits in pendingScrollState until refresh has filled the list.
        pendingScrollState.push(savedInstanceState.getParcelable(STATE_SCROLL_POSITION));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ConversationsActivityNew) {
            this.activity = (ConversationsActivityNew) activity;
        } else {
            throw new IllegalStateException("Trying to attach fragment to activity that is not an ConversationActivityNew");
        }
    }

    @Override
    public void onPause() {
        Log.d("conversations", "ConversationsOverviewFragmentNew.onPause()");
        //execute pending actions so we don't forget we archived some conversations
        pendingActionHelper.execute();
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that refresh can tell the fragment is detached and skip its work.
        this.activity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Relies on the activity set in onAttach and shows the activity's tab row whenever this
        // list is displayed.
        activity.invalidateActionBarTitle();
        activity.binding.toolbarParent.tabs.setVisibility(View.VISIBLE);

        mSwipeEscapeVelocity = getResources().getDimension(R.dimen.swipe_escape_velocity);
        // Replaces the static binding, so from now on the static helpers act on this fragment's
        // views.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_conversations_overview, container, false);

        binding.fab.setOnClickListener((view) -> StartConversationActivity.launch(getActivity()));
        // The adapter reads the same conversations list that refresh and the filters refill.
        conversationsAdapter = new ConversationAdapterNew(activity, conversations, this);
        // Row clicks are forwarded to the activity when it implements OnConversationSelected;
        // otherwise they are only logged.
        conversationsAdapter.setConversationClickListener((view, conversation) -> {
            if (activity instanceof OnConversationSelected) {
                ((OnConversationSelected) activity).onConversationSelected(conversation);
            } else {
                Log.w(ConversationsOverviewFragmentNew.class.getCanonicalName(), "Activity does not implement OnConversationSelected");
            }
        });
        binding.list.setAdapter(conversationsAdapter);
        binding.list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentOrangBaru = new Intent(activity, StartConversationBaruActivity.class);
                activity.startActivity(intentOrangBaru);
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Inflates the menu and stores every item in the static fields. The selection items (pin,
        // unpin, delete, info, and the items handled by the mute and unmute cases) always show as
        // actions when visible.
        menuInflater.inflate(R.menu.fragment_conversations_overview, menu);
        menuNotifikasi = menu.findItem(R.id.action_notification);

        menuSearch = menu.findItem(R.id.action_search2);
        menuUbahStatus = menu.findItem(R.id.action_status_message);
        menuSettings = menu.findItem(R.id.action_settings);

        menuPin = menu.findItem(R.id.action_pin);
        menuUnpin = menu.findItem(R.id.action_unpin);
        menuBisukan = menu.findItem(R.id.action_bisukan);
        menuNyalakan = menu.findItem(R.id.action_nyalakan);
        menuBarDelete = menu.findItem(R.id.action_delete);
        menuBarDetail = menu.findItem(R.id.action_info);

        menuNotifikasi.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // COLLAPSE_ACTION_VIEW lets the search item expand into its action view, which
        // mOnActionExpandListener reacts to.
        menuSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        menuPin.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuUnpin.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuBarDelete.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuBisukan.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuNyalakan.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuBarDetail.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);


        // The expand listener, text watcher and cancel button are wired on each click, because the
        // action view's fields are looked up only here. Returning false lets the default expand
        // happen.
        menuSearch.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                menuSearch.setOnActionExpandListener(mOnActionExpandListener);
                View currentSearchView = menuSearch.getActionView();

                mSearchEditText = (EditText) currentSearchView.findViewById(R.id.search_field);
                mSearchEditText.addTextChangedListener(mSearchTextWatcher);

                cancelSearch = (ImageView) currentSearchView.findViewById(R.id.cancel_search_pb);
                cancelSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel empties the field and shows the whole list again.
                        mSearchEditText.setText("");
                        filterAllSearch("");
                    }
                });

                return false;
            }
        });

        // Opens AllNewsActivity, copies three expand extras from the activity's own intent when it
        // has extras, and then finishes the activity.
        menuNotifikasi.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intentAllNews = new Intent(activity, AllNewsActivity.class);
                intentAllNews.putExtra("asal", "1");
                if (activity.getIntent().getExtras() != null) {
                    intentAllNews.putExtra("expandContact", activity.getIntent().getExtras().getString("expandContact"));
                    intentAllNews.putExtra("expandGroup", activity.getIntent().getExtras().getString("expandGroup"));
                    intentAllNews.putExtra("expandRecommend", activity.getIntent().getExtras().getString("expandRecommend"));
                }
                startActivity(intentAllNews);
                activity.finish();

                return false;
            }
        });

        menuUbahStatus.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intentStatus = new Intent(activity, SetPresenceActivity.class);
                // Uses the first account's bare JID, so at least one account must exist or get(0)
                // throws.
                intentStatus.putExtra("account", activity.xmppConnectionService.getAccounts().get(0).getJid().asBareJid().toString());
                startActivity(intentStatus);

                return false;
            }
        });




        // The bell icon follows the stored adaBerita value: "ada" chooses bell_3_merah, any other
        // value chooses bell_3, and a missing value leaves the icon from the menu resource.
        SharedPreferences awal = activity.getSharedPreferences("newsPref", Context.MODE_PRIVATE);
        String cekAdaBerita = awal.getString("adaBerita", null);
        if (cekAdaBerita != null) {
            if (cekAdaBerita.equals("ada")){
                menuNotifikasi.setIcon(R.drawable.bell_3_merah);
            }else {
                menuNotifikasi.setIcon(R.drawable.bell_3);
            }
        }


    }

    @Override
    public void onBackendConnected() {
        // The list is filled once the service connects; onStart covers the case where it is
        // already connected.
        refresh();
    }

    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        final ScrollState scrollState = getScrollState();
        if (scrollState != null) {
            savedInstanceState.putParcelable(STATE_SCROLL_POSITION, scrollState);
        }
    }

    /**
     * Captures the first visible adapter position and the top of the first child view; for
     * example, item 7 scrolled 40 px above the edge gives ScrollState(7, -40). Returns null before
     * onCreateView, and offset 0 when no row is laid out.
     */
    private ScrollState getScrollState() {
        if (binding == null) {
            return null;
        }
        final int position = ((LinearLayoutManager) binding.list.getLayoutManager()).findFirstVisibleItemPosition();
        final View view = binding.list.getChildAt(0);
        if (view == null) {
            return new ScrollState(position, 0);
        } else {
            return new ScrollState(position, view.getTop());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("conversations", "ConversationsOverviewFragmentNew.onStart()");
        // Without a connected service there is nothing to list yet; onBackendConnected will call
        // refresh.
        if (this.activity.xmppConnectionService != null) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("conversations", "ConversationsOverviewFragmentNew.onResume()");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // When shouldIgnoreTap reports true, the tap is dropped and no case below runs.
        if (MenuDoubleTabUtil.shouldIgnoreTap()) {
            return false;
        }
        switch (menuItem.getItemId()) {
            // Opens SearchActivity. action_search is a different id from the action_search2 item
            // used for inline search.
            case R.id.action_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                return true;

            case R.id.action_bisukan:
                // Mute and unmute act on every conversation in the activity's selection.
                muteConversationDialogForAll(activity.getConvoDiLong());
                return true;

            case R.id.action_nyalakan:
                unmuteConversationForAll(activity.getConvoDiLong());
                return true;

            // Pinning is capped at five. The selection must hold at most five, and the already
            // pinned count plus the selected ones not yet pinned must stay at or below five. With
            // 2 pinned and a selection of 4 of which 1 is pinned, ambil is 3 and 2 + 3 = 5 passes;
            // a selection of 6 is refused.
            case R.id.action_pin:
                int ambil = 0;
                boolean updateMenu = false;
                if (activity.getConvoDiLong().size() <= 5) {
                    ArrayList masukSinggah = new ArrayList<>();
                    for (Conversation conversation : activity.getConvoDiLong()) {

                        if (!activity.xmppConnectionService.getConvoDiPin().contains(conversation)) {
                            ambil++;
                            masukSinggah.add(conversation);
                        }
                    }
                    Log.d("Seraphine", "jumlah ambil " + ambil);
                    if (activity.xmppConnectionService.getConvoDiPin().size() + ambil <= 5) {

                        // Only the newly pinned conversations are added to the list, but every
                        // selected conversation is written back through updateConversation.
                        activity.xmppConnectionService.getConvoDiPin().addAll(masukSinggah);
                        for (Conversation singleConv : activity.getConvoDiLong()) {
                            activity.xmppConnectionService.updateConversation(singleConv);
                        }
                        updateConversationList2();

                        // After a successful pin, the selection items are hidden, selection mode
                        // ends and the selection list is emptied, so the checks below see an empty
                        // selection.
                        menuPin.setVisible(false);
                        menuUnpin.setVisible(false);
                        menuBarDelete.setVisible(false);
                        menuBisukan.setVisible(false);
                        menuNyalakan.setVisible(false);
                        menuBarDetail.setVisible(false);
                        activity.setDilongklik(false);
                        activity.getConvoDiLong().clear();
                        activity.refreshUi();
                        Toast.makeText(activity, activity.getResources().getString(R.string.pin_sukses), Toast.LENGTH_SHORT).show();

                        if (activity.getConvoDiLong().size() == 1) {
                            menuUnpin.setVisible(true);
                            menuPin.setVisible(false);
                        } else {
                            if (activity.xmppConnectionService.getConvoDiPin().containsAll(activity.getConvoDiLong())) {
                                menuUnpin.setVisible(true);
                                menuPin.setVisible(false);
                            } else {
                                menuUnpin.setVisible(false);
                                menuPin.setVisible(true);
                            }
                        }
                        updateMenu = true;
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.pin_up_to_lima), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.pin_up_to_lima), Toast.LENGTH_SHORT).show();
                }
                // With an empty selection containsAll is true, so this shows unpin and hides pin.
                // After a successful pin, tutupMenu below hides both again.
                if (activity.getConvoDiLong().size() != 1) {
                    if (activity.xmppConnectionService.getConvoDiPin().containsAll(activity.getConvoDiLong())) {
                        menuUnpin.setVisible(true);
                        menuPin.setVisible(false);
                    } else {
                        menuUnpin.setVisible(false);
                        menuPin.setVisible(true);
                    }
                }
                // Only a successful pin persists the pinned list, hides every item with tutupMenu,
                // restores the default items with menuAwal and refreshes the title.
                if (updateMenu){
                    activity.xmppConnectionService.reNewPrefPinned();
                    tutupMenu();
                    menuAwal();
                    activity.invalidateActionBarTitle();
                }
                return true;

            case R.id.action_unpin:

                // Removes each selected conversation from the pinned list and writes it back. The
                // steps after the loop reset the menu, selection and stored pins the same way a
                // successful pin does.
                for (Conversation singleConvUnPin : activity.getConvoDiLong()) {
                    activity.xmppConnectionService.getConvoDiPin().remove(singleConvUnPin);
                    activity.xmppConnectionService.updateConversation(singleConvUnPin);
                }
                updateConversationList2();
                Toast.makeText(activity, activity.getResources().getString(R.string.unpin), Toast.LENGTH_SHORT).show();
                menuPin.setVisible(true);
                menuUnpin.setVisible(false);
                menuPin.setVisible(false);
                menuUnpin.setVisible(false);
                menuBarDelete.setVisible(false);
                menuBisukan.setVisible(false);
                menuNyalakan.setVisible(false);
                menuBarDetail.setVisible(false);
                activity.setDilongklik(false);
                activity.getConvoDiLong().clear();
                activity.refreshUi();

                activity.xmppConnectionService.reNewPrefPinned();
                tutupMenu();
                menuAwal();
                activity.invalidateActionBarTitle();
                return true;



            case R.id.action_delete:
                // Flag 1 makes the dialog end the selected chats: unpin if pinned, clear history
                // and archive.
                clearHistoryDialogLb2(activity.getConvoDiLong(), 1);
                return true;

            case R.id.action_info:
                // Details use the first selected conversation: a one-to-one chat opens contact
                // details, and a group opens ConferenceDetailActivity by uuid.
                if (activity.getConvoDiLong().get(0).getMode() == Conversation.MODE_SINGLE) {
                    activity.switchToContactDetails(activity.getConvoDiLong().get(0).getContact(), "");
                } else {
                    Intent intentConferenceDetail = new Intent(activity, ConferenceDetailActivity.class);
                    intentConferenceDetail.setAction("view_muc");
                    intentConferenceDetail.putExtra("uuid", activity.getConvoDiLong().get(0).getUuid());

                    // transfermutedtill is true when the mute time has passed and the chat is not
                    // set to always notify. For example, muted_till 0 with alwaysNotify false
                    // gives true, while Long.MAX_VALUE (muted until further notice) gives false.
                    long muted_till = activity.getConvoDiLong().get(0).getLongAttribute("muted_till", 0);
                    boolean transferMutedTill = false;
                    if (muted_till != Long.MAX_VALUE && System.currentTimeMillis() >= muted_till && !activity.getConvoDiLong().get(0).alwaysNotify()) {
                        transferMutedTill = true;
                    }
                    Log.d("Seraphine", "transfer muted till one " + transferMutedTill);
                    intentConferenceDetail.putExtra("transfermutedtill", transferMutedTill);
                    startActivity(intentConferenceDetail);
                }
                activity.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void refresh() {
        // Skips when the view is gone or the fragment is detached; onStart and onBackendConnected
        // call it again later.
        if (this.binding == null || this.activity == null) {
            Log.d("conversations", "ConversationsOverviewFragmentNew.refresh() skipped updated because view binding or activity was null");
            return;
        }

        // Fills conversations with the service's ordered list, which is then filtered below.
        this.activity.xmppConnectionService.populateWithOrderedConversations(this.conversations);
        Conversation removedConversation = this.swipedConversation.peek();
        // If a swiped conversation is still pending and read, it stays out of the list. If it is
        // unread, the pending action runs now.
        if (removedConversation != null) {
            if (removedConversation.isRead()) {
                this.conversations.remove(removedConversation);
            } else {
                pendingActionHelper.execute();
            }
        }
        // A copy is needed because conversations is cleared and rebuilt from it.
        List<Conversation> copyList = new ArrayList<>();

        copyList.addAll(this.conversations);
        this.conversations.clear();


        Log.d("ngecekDouble", "====================================");
        Log.d("ngecekDouble", "refresh count: " + refreshtCount);

        // A conversation is kept only if no kept entry has the same escaped JID, so entries for
        // one address collapse to the first. Group chats are kept regardless of messages; for
        // example, two entries for the same room JID leave one row.
        for (Conversation c : copyList) {
            Log.d("ngecekDouble", "refresh before: " + c.getName());
            Log.d("ngecekDouble", "refresh before: " + c.getJid().toEscapedString());

            if (!conversations.contains(c)) {
                Log.d("ngecekDouble", "refresh after: " + c.getName());
                Log.d("ngecekDouble", "refresh after: " + c.getJid().toEscapedString());

                if (c.getMode() == Conversation.MODE_MULTI) {

                    if (conversations.size() != 0) {

                        boolean ketemu = false;

                        for (int i = 0; i < conversations.size(); i++) {

                            Log.d("zzzxcLoop", "nama converstaion : " + conversations.get(i).getName());
                            Log.d("zzzxcLoop", "nama cv : " + c.getName());

                            if (conversations.get(i).getJid().toEscapedString().equals(c.getJid().toEscapedString())) {
                                Log.d("zzzxcLoop", "Masuk ");
                                ketemu = true;
                            }
                        }

                        if (!ketemu) {
                            conversations.add(c);
                        }

                    } else {
                        conversations.add(c);
                    }


                } else {

                    // One-to-one chats with no messages are left out of the list.
                    if (c.countMessages() != 0) {

                        if (conversations.size() != 0) {

                            boolean ketemu = false;

                            for (int i = 0; i < conversations.size(); i++) {

                                Log.d("zzzxcLoop", "nama converstaion : " + conversations.get(i).getName());
                                Log.d("zzzxcLoop", "nama cv : " + c.getName());

                                if (conversations.get(i).getJid().toEscapedString().equals(c.getJid().toEscapedString())) {
                                    Log.d("zzzxcLoop", "Masuk ");
                                    ketemu = true;
                                }
                            }

                            if (!ketemu) {
                                conversations.add(c);
                            }

                        } else {
                            conversations.add(c);
                        }
                    }
                }
            }
        }

        refreshtCount++;
        Log.d("ngecekDouble", "====================================");

        copyList.clear();


        // An empty result switches to the introduction layout through zeroChat.
        if (conversations.size() == 0) {
            zeroChat();
        }


        conversationsAdapter.notifyDataSetChanged();
        // pop consumes the restored scroll state, so it is applied only on the first refresh after
        // recreation.
        ScrollState scrollState = pendingScrollState.pop();
        if (scrollState != null) {
            setScrollPosition(scrollState);
        }

    }

    private void setScrollPosition(ScrollState scrollPosition) {
        if (scrollPosition != null) {
            ((LinearLayoutManager) binding.list.getLayoutManager()).scrollToPositionWithOffset(scrollPosition.position, scrollPosition.offset);
        }
    }

    /**
     * Hides the four default items while search is open; the selection items are untouched.
     */
    private void hideMenu(){

        menuNotifikasi.setVisible(false);
        menuSearch.setVisible(false);
        menuUbahStatus.setVisible(false);
        menuSettings.setVisible(false);


    }

    /**
     * Rebuilds conversations from the service's full list. A non-empty needle keeps conversations
     * whose name contains it ignoring case, so "ann" matches "Joanna"; null or "" keeps
     * everything. The group and one-to-one rule matches refresh, duplicates are dropped by
     * contains, the result is sorted by Conversation's natural order, and the list and no-result
     * views are switched at the end.
     */
    protected void filterAllSearch(@Nullable String needle) {
        Log.d("searchBug", "filterallsearch = _" + needle + "-");
        if (needle != null && !needle.equals("")) {
            conversations.clear();
            for (Conversation conversation : activity.xmppConnectionService.getConversations()) {
                if (!conversations.contains(conversation) && conversation.getName().toString().toUpperCase().contains(needle.toUpperCase())) {
                    if (conversation.getMode() == Conversation.MODE_MULTI) {

                        conversations.add(conversation);
                    } else {
                        if (conversation.countMessages() != 0) {
                            conversations.add(conversation);
                        }
                    }
                }
            }
            Collections.sort(conversations);
            if (conversations.size() == 0) {
                zeroChat();
            }

            conversationsAdapter.notifyDataSetChanged();



        } else {
            afterSearch = false;
            conversations.clear();
            for (Conversation conversation : activity.xmppConnectionService.getConversations()) {
                if (!conversations.contains(conversation)) {
                    if (conversation.getMode() == Conversation.MODE_MULTI) {

                        conversations.add(conversation);
                    } else {
                        if (conversation.countMessages() != 0) {
                            conversations.add(conversation);
                        }
                    }

                }
            }
            Collections.sort(conversations);
            if (conversations.size() == 0) {
                zeroChat();
            }

            // A null needle comes from the search collapse and does not notify the adapter here.
            if (needle != null) {
                conversationsAdapter.notifyDataSetChanged();
            }
        }
        // This runs after zeroChat, so with zero items rlNoChat is made visible again despite
        // zeroChat hiding it. It shows a message naming the needle, or the no-friend text when
        // there is no needle.
        if (needle != null && !needle.equals("")) {
            if (conversationsAdapter.getItemCount() == 0) {
                binding.maincoorlayout.setVisibility(View.GONE);
                binding.rlNoChat.setVisibility(View.VISIBLE);

                binding.tvNoresult.setText(getResources().getString(R.string.no_search_result, needle));
            } else {
                binding.maincoorlayout.setVisibility(View.VISIBLE);
                binding.rlNoChat.setVisibility(View.GONE);
            }
        } else {

            if (conversationsAdapter.getItemCount() == 0) {
                binding.maincoorlayout.setVisibility(View.GONE);
                binding.rlNoChat.setVisibility(View.VISIBLE);

                binding.tvNoresult.setText(getResources().getString(R.string.no_friend));
            } else {
                binding.maincoorlayout.setVisibility(View.VISIBLE);
                binding.rlNoChat.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides every stored menu item, and does nothing until onCreateOptionsMenu has set menuSearch.
     */
    public static void tutupMenu(){

        Log.d("tesBack", "masuk tutupmenu " + menuSearch);

        if (menuSearch != null) {

            menuPin.setVisible(false);
            menuUnpin.setVisible(false);
            menuBarDelete.setVisible(false);
            menuBisukan.setVisible(false);
            menuNyalakan.setVisible(false);
            menuBarDetail.setVisible(false);
            menuNotifikasi.setVisible(false);
            menuSearch.setVisible(false);
            menuSettings.setVisible(false);
            menuUbahStatus.setVisible(false);
        }


    }

    /**
     * Shows the four default items again; called after tutupMenu once a selection action ends.
     */
    public static void menuAwal(){
        if (menuSearch != null) {
            menuSearch.setVisible(true);
            menuNotifikasi.setVisible(true);
            menuUbahStatus.setVisible(true);
            menuSettings.setVisible(true);
        }
    }


    /**
     * Repopulates both lists from the service and drops mSelectedConversation if it is no longer
     * listed. It then refills conversations from conversations2 with the group and one-to-one
     * rule, keeps conversations2 equal to the result, and shows the introduction when the result
     * is empty.
     */
    public void updateConversationList2() {
        activity.xmppConnectionService.populateWithOrderedConversations(conversations);
        activity.xmppConnectionService.populateWithOrderedConversations(conversations2);

        // Checked against the freshly populated list, before the message filter removes empty
        // one-to-one chats.
        if (!conversations.contains(mSelectedConversation)) {
            mSelectedConversation = null;
        }
        conversations.clear();
        for (Conversation conversation : conversations2) {
            if (!conversations.contains(conversation)) {
                if (conversation.getMode() == Conversation.MODE_MULTI) {
                    conversations.add(conversation);
                } else {
                    if (conversation.countMessages() != 0) {
                        conversations.add(conversation);
                    }
                }

            }
        }
        conversations2.clear();
        conversations2.addAll(conversations);
        if (conversations2.size() <= 0) {
            binding.linearLayoutIntroduction.setVisibility(View.VISIBLE);
        }
        conversationsAdapter.notifyDataSetChanged();

    }

    /**
     * Offers the durations from R.array.mute_options_durations, in seconds, with -1 meaning until
     * further notice. The chosen duration is applied to every conversation passed in.
     */
    protected void muteConversationDialogForAll(final ArrayList<Conversation> conversations) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.disable_notifications);
        final int[] durations = getResources().getIntArray(R.array.mute_options_durations);
        final CharSequence[] labels = new CharSequence[durations.length];
        for (int i = 0; i < durations.length; ++i) {
            if (durations[i] == -1) {
                labels[i] = getString(R.string.until_further_notice);
            } else {
                labels[i] = TimeframeUtils.resolve(activity, 1000L * durations[i]);
            }
        }
        builder.setItems(labels, (dialog, which) -> {
            long till;
            if (durations[which] == -1) {
                till = Long.MAX_VALUE;
            } else {
                // Converts seconds to milliseconds, so 3600 gives now + 3,600,000 ms; -1 is mapped
                // to Long.MAX_VALUE above instead.
                till = System.currentTimeMillis() + (durations[which] * 1000);
            }

            for (Conversation conversation : conversations) {
                conversation.setMutedTill(till);
                activity.xmppConnectionService.updateConversation(conversation);
            }
            conversationsAdapter.notifyDataSetChanged();
            activity.onBackPressed();
        });
        builder.create().show();
    }

    /**
     * Sets muted till to 0 and writes each conversation back, then refreshes the rows.
     */
    public void unmuteConversationForAll(ArrayList<Conversation> conversations) {

        for (Conversation conversation : conversations) {
            conversation.setMutedTill(0);
            activity.xmppConnectionService.updateConversation(conversation);
        }
        conversationsAdapter.notifyDataSetChanged();
        activity.onBackPressed();
    }


    /**
     * Shows the introduction layout and hides both the list and the no-result view. binding must
     * already have been set by onCreateView.
     */
    public static void zeroChat() {
        binding.linearLayoutIntroduction.setVisibility(View.VISIBLE);
        binding.maincoorlayout.setVisibility(View.GONE);
        binding.rlNoChat.setVisibility(View.GONE);
    }

    /**
     * The selection is copied into penampunganPin before the dialog opens, and the click handler's
     * pin check uses that copy. cek 1 shows the end-chat text with the selection count, and cek 0
     * shows the clear-history text.
     */
    protected void clearHistoryDialogLb2(final ArrayList<Conversation> conversation, int cek) {
        List<Conversation> penampunganPin = new ArrayList<>();
        penampunganPin.addAll(activity.getConvoDiLong());

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_clear_history, null);
        TextView dialogTextview = (TextView) dialogView.findViewById(R.id.textView);


        if (cek == 1) {
            dialogTextview.setText(getString(R.string.end_this_chat_msg_withnumber, "" + activity.getConvoDiLong().size()));
        } else if (cek == 0) {
            dialogTextview.setText(getString(R.string.clear_histor_msg));
        }


        builder.setView(dialogView);
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Collapses search first, which triggers the listener that clears the
                        // field and rebuilds the list.
                        menuSearch.collapseActionView();

                        // The progress dialog appears only when the fragment's list holds more
                        // than one conversation.
                        if (conversations.size() > 1) {
                            loading = ProgressDialog.show(activity, null, getString(R.string.please_wait), false, false);
                        }

                        // With cek 1, each selected conversation is unpinned if it was pinned,
                        // then its history is cleared and it is archived. With any other cek this
                        // loop changes nothing.
                        for (Conversation singleConvHist : activity.getConvoDiLong()) {

                            if (cek == 1) {
                                System.out.println("cek end");

                                if (penampunganPin.contains(singleConvHist)) {
                                    activity.xmppConnectionService.getConvoDiPin().remove(singleConvHist);
                                }

                                activity.xmppConnectionService.clearConversationHistory(singleConvHist);
                                activity.xmppConnectionService.archiveConversation(singleConvHist);
                            }
                        }
                        // If the fragment's list is not empty, delay() closes the dialog a second
                        // later; otherwise it is closed right away.
                        if (conversations.size() > 0) {
                            delay();
                        } else {
                            if (loading != null) {
                                if (loading.isShowing()) {
                                    loading.dismiss();
                                }
                            }
                        }

                        tutupMenu();
                        menuAwal();


                        // Clearing the selection and leaving selection mode come last, after the
                        // loop has used the selection.
                        activity.getConvoDiLong().clear();
                        activity.invalidateActionBarTitle();
                        activity.setDilongklik(false);

                    }
                });

        builder.create().show();
    }

    /**
     * Posts to the calling thread's looper and dismisses the progress dialog 1000 ms later if it
     * is still showing.
     */
    public void delay() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (loading != null) {
                    if (loading.isShowing()) {
                        loading.dismiss();
                    }
                }
            }
        }, 1000);
    }


}
