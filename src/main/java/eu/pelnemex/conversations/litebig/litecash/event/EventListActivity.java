/*
 * Lists event categories fetched from the server and routes a tap to the next step. onCreate reads
 * the session extras, finds the list view, sets the title and portrait orientation, then starts
 * the asynchronous fetch. When a non-empty list arrives it is appended to eventKatList, and the
 * adapter and click listener are installed. A tap first checks that the event's closing date has
 * not passed; intentFunction then opens either EventInfoActivity or EventFormActivity, passing the
 * session extras and the chosen GetEventKat.
 */
package eu.pelnemex.conversations.litebig.litecash.event;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityEventListBinding;
import eu.pelnemex.conversations.litebig.others.adapter.EventBannerAdapter;
import eu.pelnemex.conversations.litebig.others.bean.GetEventKat;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.ui.ActionBarActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventListActivity extends EventActivity {
    private ActivityEventListBinding binding;
    /**
     * Backing list shared by the adapter and the click handler, so a tapped position indexes the
     * same element the adapter shows.
     */
    private List<GetEventKat> eventKatList = new ArrayList<>();

    /**
     * Copied from the starting intent and passed unchanged to the next screen; any missing extra
     * stays null.
     */
    private String idTmoney, idFusion, password, balance,  token , custName, timeLogin;
    private EventBannerAdapter mAdapterList;
    private ListView listEvent;

    private EventListActivity activity = this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_list);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_event_list);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getData();
        setFindView();
        setInit();
        // Runs last, so the list view is already looked up by the time a response can arrive.
        getBannerFromDatabase();
    }


    private void getData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            password = bundle.getString("password");
            balance = bundle.getString("balance");
            idTmoney = bundle.getString("idTmoney");
            idFusion = bundle.getString("idFusion");
            token = bundle.getString("token");
            timeLogin = bundle.getString("timeLogin");
            custName = bundle.getString("custName");
        }
    }

    private void setFindView() {
        listEvent = findViewById(R.id.listEvent);
    }

    private void setInit() {
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("EVENT");
    }

    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackendConnected() {

    }

    private void getBannerFromDatabase(){
        // The request is asynchronous; a null or empty body leaves the list untouched, and no
        // adapter or click listener is installed.
        APIUtilities.getEventAPI().getKategoriEvent().enqueue(new Callback<List<GetEventKat>>() {
            @Override
            public void onResponse(Call<List<GetEventKat>> call, Response<List<GetEventKat>> response) {
                if (response.body() != null && response.body().size() > 0){
                    // Appends rather than replaces, so each successful response adds its entries
                    // to those already held.
                    eventKatList.addAll(response.body());
                    setBannerListView();
                }


            }

            @Override
            public void onFailure(Call<List<GetEventKat>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void setBannerListView() {
        // post queues the adapter setup on the list view's message queue, so it runs on the UI
        // thread.
        listEvent.post(() -> {
            mAdapterList = new EventBannerAdapter(activity, eventKatList);
            listEvent.setAdapter(mAdapterList);
            listEvent.setOnItemClickListener((parent, view, position, id) -> {
                // The closing date is parsed as "yyyy-MM-dd" in the default time zone, which gives
                // midnight at the start of that day. The event stays open until the start of the
                // following day.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // Worked case: a closing date of day D parses to 00:00 of D, and one day later
                    // is 00:00 of D+1, so a tap at 23:59 on D opens the event. A string the
                    // pattern cannot parse throws ParseException, which is logged, and the tap
                    // does nothing.
                    Date date = dateFormat.parse(eventKatList.get(position).getTanggalMax());
                    // Both values are logged in epoch milliseconds, so the current time and the
                    // parsed date can be compared in the log.
                    Log.d("TimeSekarang",""+System.currentTimeMillis());
                    Log.d("TimeSekarang",""+date.getTime());

                    // The comparison is exclusive: a tap at the start of the following day counts
                    // as ended.
                    Calendar closingEnd = Calendar.getInstance();
                    closingEnd.setTime(date);
                    closingEnd.add(Calendar.DAY_OF_MONTH, 1);
                    if (System.currentTimeMillis() < closingEnd.getTimeInMillis()){
                        intentFunction(position);
                    } else {
                        Toast.makeText(activity, "Event ini sudah berakhir", Toast.LENGTH_SHORT).show();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            });
        });
    }

    private void intentFunction(int position) {
        // Only an item whose id equals "100EVT" goes to the info screen first; every other item
        // goes straight to the form. Both branches pass the same extras.
        if (eventKatList.get(position).getIdData().equals("100EVT")){
            Intent intent = new Intent(activity, EventInfoActivity.class);
            intent.putExtra("idTmoney", idTmoney);
            intent.putExtra("idFusion", idFusion);
            intent.putExtra("password", password);
            intent.putExtra("balance", balance);
            intent.putExtra("custName",custName);
            intent.putExtra("timeLogin",timeLogin);
            intent.putExtra("token",token);
            intent.putExtra("eventKat", eventKatList.get(position));
            startActivity(intent);
        }else{
            Intent intent = new Intent(activity, EventFormActivity.class);
            intent.putExtra("idTmoney", idTmoney);
            intent.putExtra("idFusion", idFusion);
            intent.putExtra("password", password);
            intent.putExtra("balance", balance);
            intent.putExtra("custName",custName);
            intent.putExtra("timeLogin",timeLogin);
            intent.putExtra("token",token);
            intent.putExtra("eventKat", eventKatList.get(position));
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen through onBackPressed; returning true marks every item as
        // handled, so the superclass never sees any of them.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish, so the closing transition uses these slide animations instead
        // of the default.
        overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
    }
}
