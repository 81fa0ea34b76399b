/*
 * Searches the text messages of one conversation, chosen by the "selCon" uuid extra, for a typed
 * needle and returns the chosen hit to the caller. filterContacts rebuilds two parallel lists on
 * every call: mListPesan holds the matching messages and mListPosition holds their indexes in the
 * conversation's message list, so row k maps to conversation index mListPosition[k].
 * SearchTextAdapter draws the rows and records where the needle sits in each one. A row click
 * sends that index, the message uuid and those offsets back with RESULT_OK.
 */
package eu.pelnemex.conversations.litebig.chat;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivitySearchTextBinding;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.entities.Message;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.ConversationActivity;

import java.util.ArrayList;

public class SearchTextActivity extends AbstractSearchableListItemActivity3 {

    ListView mListView;
    ArrayAdapter<String> mAdapter;
    SearchTextAdapter mAdapter2;
    /**
     * The conversation is looked up again on each filter pass; the click handler uses it to turn a
     * row into a message.
     */
    Conversation thisConvo;
    ConversationActivity conversationActivity;
    ArrayList<String> mListBodyMessage = new ArrayList<>();
    /**
     * Conversation message indexes, in the same order as mListPesan; after a search both lists
     * hold only matches.
     */
    ArrayList<Integer> mListPosition = new ArrayList<>();
    ArrayList<Message> mListPesan = new ArrayList<>();
    ArrayList<Message> mListPesan2 = new ArrayList<>();
    private ActivitySearchTextBinding binding;
    TextView tvDesc;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_text);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_text);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(getResources().getString(R.string.search));

        getSupportActionBar();
        mListView = (ListView) findViewById(R.id.listview_search_text);
        tvDesc = (TextView) findViewById(R.id.desc_search);
        conversationActivity = new ConversationActivity();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                System.out.println("start = " + mAdapter2.getStartBubble(position) + " fin = " +
                        "" + mAdapter2.getFinBubble(position));

                hideSoftKeyboard();
                Intent intent = new Intent();
                // The clicked row has already been drawn, so the adapter has start and fin entries
                // for this position. The index, offsets and uuid all travel as strings.
                intent.putExtra("posisi", mListPosition.get(position).toString());
                intent.putExtra("needle", getNeedle());
                intent.putExtra("start", mAdapter2.getStartBubble(position));
                intent.putExtra("fin", mAdapter2.getFinBubble(position));
                System.out.println("uuid pesan " + thisConvo.getMessages().get(mListPosition.get
                        (position)).getUuid().toString());
                intent.putExtra("uuidPesan", thisConvo.getMessages().get(mListPosition.get
                        (position)).getUuid().toString());
                setResult(RESULT_OK, intent);
                finish();
                System.out.println("index diambil " + mListPosition.get(position) + " " +
                        thisConvo.getMessages().get(mListPosition.get(position)).getBody()
                                .toString());

            }
        });

        // Forces the soft keyboard open on entry.
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onBackendConnected() {
        super.onBackendConnected();
        // Filtering needs xmppConnectionService to find the conversation, so the first pass runs
        // only once the backend is connected.
        filterContacts();
    }

    @Override
    protected void filterContacts(String needle) {
        System.out.println("gotta get " + needle);

        ArrayList<Integer> mListPosition2 = new ArrayList();
        ArrayList<Message> listPesanCocok = new ArrayList();
        ArrayList<String> bantuList = new ArrayList();

        mListBodyMessage.clear();
        mListPosition.clear();
        mListPesan.clear();

        // The "selCon" extra must name a loaded conversation, because countMessages is called on
        // the result.
        thisConvo = xmppConnectionService.findConversationByUuid(getIntent().getStringExtra("selCon"));


        // The first pass keeps only messages that are not downloadable, do not contain the fixed
        // sumatera host and are not the fixed placeholder body. Each kept message is recorded
        // together with its conversation index.
        for (int i = 0; i < thisConvo.countMessages(); i++) {
            Message message = thisConvo.getMessages().get(i);
            if (!message.treatAsDownloadable() && (!thisConvo.getMessages().get(i).getBody()
                    .contains("sumatera.litebig.co.id"))
                    && (!thisConvo.getMessages().get(i).getBody().equals
                    ("-----Pesan ini telah di hapus-----"))) {
                mListPosition.add(i);
                mListPesan.add(thisConvo.getMessages().get(i));
                System.out.println("ini seluruh pesan " + i + " " + thisConvo.getMessages().get(i).getBody().toString());
            }
        }
        System.out.println("position awalnya " + mListPesan.size());


        mAdapter = new ArrayAdapter<String>(this, R.layout.simple_list_item, mListBodyMessage);
        // The adapter is built on mListPesan itself, so replacing that list's contents below and
        // notifying leaves only matching rows on screen.
        mAdapter2 = new SearchTextAdapter(this, R.layout.item_list_search_text, mListPesan,
                needle);
        mListView.setAdapter(mAdapter2);

        int c = 0;
        // The second pass matches without regard to case by upper-casing both sides. c walks in
        // step with mListPesan, so mListPosition.get(c) is the same message's index. For example,
        // kept indexes [0, 2, 3] with the needle found in messages 2 and 3 end as mListPosition
        // [2, 3]. A null needle matches nothing.
        for (Message list : mListPesan) {

            String mItem = list.getBody().toString();
            String upperNeedle = null;
            if (needle != null) {
                upperNeedle = needle.toUpperCase();
            }
            mItem = mItem.toUpperCase();

            if (needle == null || !mItem.contains(upperNeedle)) {

            } else {
                if (!bantuList.contains(mItem)) {
                    mListPosition2.add(mListPosition.get(c));
                    listPesanCocok.add(list);
                }
            }

            c++;
        }

        System.out.println("isi sementara1 " + mListPosition2);
        // Both lists are replaced together so they stay parallel for the click handler.
        mListPosition.clear();
        mListPosition.addAll(mListPosition2);
        mListPesan.clear();
        mListPesan2.clear();
        mListPesan.addAll(listPesanCocok);
        mListPesan2.addAll(listPesanCocok);

        // Passes the needle so rows are highlighted against the current search text.
        mAdapter2.notifyDataSetChanged(needle);


        // A null or empty needle shows the search prompt instead of the list, and a needle with no
        // hits shows the not-found text.
        if (needle == null) {
            mListView.setVisibility(View.GONE);
            tvDesc.setText(getResources().getString(R.string.search_message));
            tvDesc.setVisibility(View.VISIBLE);
        } else if (needle.equals("")) {
            mListView.setVisibility(View.GONE);
            tvDesc.setText(getResources().getString(R.string.search_message));
            tvDesc.setVisibility(View.VISIBLE);
        } else if (listPesanCocok.size() == 0) {
            mListView.setVisibility(View.GONE);
            tvDesc.setText(getResources().getString(R.string.not_found));
            tvDesc.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            tvDesc.setVisibility(View.GONE);
        }
    }

    public void hideSoftKeyboard() {
        // A focused view is needed for its window token; with none, the keyboard is left as it is.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // The slide animation is applied after finish. No result is set on this path, so the
        // caller sees RESULT_CANCELED.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // Up goes through onBackPressed so it gets the same animation; every item is
                // reported as handled.
                onBackPressed();
                break;
        }
        return true;
    }
}
