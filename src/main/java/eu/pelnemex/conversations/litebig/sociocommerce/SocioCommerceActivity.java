/*
 * Runs the SocioCommerce screen, which has a five-icon tab row for moving to sibling screens and a
 * two-page ViewPager of fragments below it. On creation it reads the stored login preferences and
 * starts two network calls. The first is a background email-validity check, whose "text" result
 * later gates the overflow menu's sell and buy items. The second is a login post, whose callback
 * fills the balance and account fields that the sell item passes on. The current pager page, kept
 * in posisiPager, decides whether those menu items show, and each page change invalidates the menu
 * so onCreateOptionsMenu rebuilds it.
 */
package eu.pelnemex.conversations.litebig.sociocommerce;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivitySocioCommerceBinding;
import eu.pelnemex.conversations.litebig.chat.ConversationsActivityNew;
import eu.pelnemex.conversations.litebig.contact.StartConversationBaruActivity;
import eu.pelnemex.conversations.litebig.litecash.HomeLiteCashActivity;
import eu.pelnemex.conversations.litebig.litecash.LiteCashGreetingActivity;
import eu.pelnemex.conversations.litebig.litecash.VerificationEmailActivity;
import eu.pelnemex.conversations.litebig.litecash.marketplaceprofil.MarketPlaceStatusBaruActivity;
import eu.pelnemex.conversations.litebig.others.bean.UserLoginBean;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.utils.HttpUtil;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.litebig.sociocommerce.adapter.SocioCommercePagerAdapter;
import eu.pelnemex.conversations.litebig.sociocommerce.fragment.SocioCommerceJelajahFragment;
import eu.pelnemex.conversations.litebig.sociocommerce.fragment.SocioCommerceLitestoreFragment;
import eu.pelnemex.conversations.litebig.timeline.TimelineActivity;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SocioCommerceActivity extends XmppActivity {

    /**
     * Kept so that the anonymous listeners below can reach the activity as a Context, where a bare
     * this would mean the listener itself.
     */
    private Context context = this;
    private ActivitySocioCommerceBinding binding;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Set by the checkEmailValid worker thread and null until that request succeeds; the menu
     * handlers treat null as a network failure and compare it against "VALID" and "NOT_VALID".
     */
    private String text;
    private String phone1,email1,username1;
    private int initPosition;
    private double blc = 0;
    private double blc2 = 0;
    private String timeLogin;
    private int status = 0;
    private String balance2;
    private String balancex;
    private String balance;
    private String idTmoney;
    private String idFusion;
    private String token;
    private String custName;
    private String dari;
    /**
     * Index of the visible pager page; only the value 1 makes the sell and buy menu items visible.
     */
    private int posisiPager;
    private MenuItem jual,beli;
    /**
     * code is written both by checkEmailValid and by checkEmailSending, so its value comes from
     * whichever request finished last.
     */
    private String code,status_valid2;
    private SocioCommerceActivity activity = this;

    /**
     * The call order matters: binding must exist before initTabMenu reads its toolbar tabs, and
     * bindingView must fill tabLayout and viewPager before initView builds the pager.
     * checkEmailValid and doLogin only start requests, so their results arrive after onCreate
     * returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_socio_commerce);

        SharedPreferences globPref =getSharedPreferences("loginPref", MODE_PRIVATE);
        email1=globPref.getString("email", null);
        phone1 = globPref.getString("phoneNumber", "Not Available");
        username1 = globPref.getString("username_sp", "Not Available");

        // May be null when the launching intent has no "dari" extra; initViewPager checks for that
        // before comparing it.
        dari = getIntent().getStringExtra("dari");

        // The binding created here supplies the toolbar for the action bar and the tab row used by
        // initTabMenu.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_socio_commerce);

        setSupportActionBar(binding.toolbarParent.toolbarTabbed);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);

        Objects.requireNonNull(getSupportActionBar()).setTitle("SocioCommerce");

        initTabMenu();
        bindingView();
        getData();
        initView();
        checkEmailValid();
        doLogin(email1);
    }

    /**
     * Looks up the content tab strip and pager by id; these are separate from the toolbar tab row
     * that initTabMenu builds from the binding.
     */
    private void bindingView() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

    }

    private void getData() {
        // Falls back to page 0 when the intent carries no "position" extra.
        initPosition = getIntent().getIntExtra("position", 0);
    }

    private void initView() {
        initViewPager();
    }

    /**
     * The fragment and title lists are parallel, so index 0 of each is the first page and index 1
     * is the liteStore page. Each call creates fresh fragments and a fresh adapter.
     */
    private void initViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new SocioCommerceJelajahFragment());
        fragmentList.add(new SocioCommerceLitestoreFragment());

        List<String> titleList = new ArrayList<>();
        titleList.add("Jelajah");
        titleList.add("liteStore");

        SocioCommercePagerAdapter socioCommercePagerAdapter = new SocioCommercePagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        int color = Color.parseColor("#2771C8");
        tabLayout.setSelectedTabIndicatorColor(color);
        viewPager.setAdapter(socioCommercePagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // For "litestore" or "beli_lagi" the pager is moved to page 1 whatever initPosition was.
        // posisiPager is set by hand because the page listener is only attached afterwards, and
        // invalidateOptionsMenu makes the menu pick up the new value.
        viewPager.setCurrentItem(initPosition);
        if(dari!=null) {
            if (dari.equals("litestore")) {
                viewPager.setCurrentItem(1);
                posisiPager=1;
                invalidateOptionsMenu();
            }
            else if(dari.equals("beli_lagi")){
                viewPager.setCurrentItem(1);
                posisiPager=1;
                invalidateOptionsMenu();
            }
        }
        // Because it is attached after the initial setCurrentItem calls, this listener only sees
        // page changes made later, for example by the user swiping.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                posisiPager=position;
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
    }

    /**
     * Builds five icon-only tabs and adds index 3, this screen, as the selected one. Since the
     * listener is attached after the tabs are added, that initial selection starts no activity.
     */
    private void initTabMenu() {

        TabLayout tabLayout = binding.toolbarParent.tabs;

        TabLayout.Tab tabObrolan = tabLayout.newTab();
        tabObrolan.setText(null);
        tabObrolan.setIcon(R.drawable.ic_tab_obrolan_nonaktif_biru);

        TabLayout.Tab tabTeman = tabLayout.newTab();
        tabTeman.setText(null);
        tabTeman.setIcon(R.drawable.ic_tab_teman_nonaktif_biru);

        TabLayout.Tab tabTimeline = tabLayout.newTab();
        tabTimeline.setText(null);
        tabTimeline.setIcon(R.drawable.logo_timeline_off);

        TabLayout.Tab tabSociocommerce = tabLayout.newTab();
        tabSociocommerce.setText(null);
        tabSociocommerce.setIcon(R.drawable.ic_tab_sociocommerce_aktif);

        TabLayout.Tab tabLitecash = tabLayout.newTab();
        tabLitecash.setText(null);
        tabLitecash.setIcon(R.drawable.ic_tab_litecash_nonaktif_biru);

        tabLayout.addTab(tabObrolan, 0, false);
        tabLayout.addTab(tabTeman, 1, false);
        tabLayout.addTab(tabTimeline, 2, false);
        tabLayout.addTab(tabSociocommerce, 3, true);
        tabLayout.addTab(tabLitecash, 4, false);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0, 1, 2 and 4 each start their own screen, finish this one and apply a
                // fade transition. Position 3 matches no branch, so selecting it does nothing, and
                // reselecting a tab is ignored.
                int position = tab.getPosition();
                Log.d("lb.sociocommerce", "onTabSelected position: " + position);
                if (position == 0) {
                    startActivity(new Intent(context, ConversationsActivityNew.class));
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (position == 1) {
                    startActivity(new Intent(context, StartConversationBaruActivity.class));
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (position == 2) {
                    startActivity(new Intent(context, TimelineActivity.class));
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (position == 4) {
                    startActivity(new Intent(context, HomeLiteCashActivity.class));
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
    }

    /**
     * Left empty, so this screen does nothing when the backend connects.
     */
    @Override
    public void onBackendConnected() {

    }

    /**
     * Left empty, so UI refresh requests do not change this screen.
     */
    @Override
    protected void refreshUiReal() {

    }

    /**
     * Posts the stored username to CheckEmailValidServlet on a new thread, since the call blocks.
     * It reads "status" from the reply, parses the "message" value as a nested JSON object and
     * copies its "code" and "text" into fields. Any exception is only printed, which leaves text
     * null.
     */
    public void checkEmailValid() {
        final OkHttpClient client = new OkHttpClient();


        SharedPreferences globPref =getSharedPreferences("loginPref", MODE_PRIVATE);
        // This local copy hides the username1 field for the rest of the method.
        final String username1  = globPref.getString("username_sp", "Not Available");

        FormBody.Builder formBuilder = new FormBody.Builder();

        formBuilder.add("username", username1);

        FormBody formBody = formBuilder.build();
        Request.Builder builder = new Request.Builder();
        builder.url(IPAddress.getFullServletUrl() + "CheckEmailValidServlet");
        builder.post(formBody);
        final Request request = builder.build();

        // A plain thread is used because Android does not allow a blocking network call on the
        // main thread.
        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    System.out.println("Masuk checkemailvalid");
                    Response response = client.newCall(request).execute();
                    String body = response.body().string();
                    JSONObject holeRoot = new JSONObject(body);

                    status_valid2 = holeRoot.getString("status");

                    // getString returns the object's JSON text, so this works whether "message"
                    // arrives as a nested object or as an escaped JSON string.
                    JSONObject object2 = new JSONObject(holeRoot.getString("message"));

                    code = object2.getString("code");
                    text = object2.getString("text");


                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mThread.start();
    }

    /**
     * Reloads email, phone and username from preferences into the fields. It returns without a
     * request when action is null, which happens when no email was stored. Otherwise it posts
     * username=action to the login path through httpUtil, and the result goes to doLoginCallback.
     */
    private void doLogin(String action){


        SharedPreferences globPref =getSharedPreferences("loginPref", MODE_PRIVATE);
        email1=globPref.getString("email", null);
        phone1 = globPref.getString("phoneNumber", "Not Available");
        username1 = globPref.getString("username_sp", "Not Available");

        System.out.println("doLogin . . .");
        System.out.println("email home ="+action);

        if (action == null) {
            return;
        }
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("username",action);
        FormBody formBody= formBuilder.build();
        httpUtil.doPost2(formBody, "tmoney/index.php/login", doLoginCallback);

    }

    /**
     * Fills the account fields only when the login result code is "0"; any other code leaves
     * balance, token and the rest at their earlier values, null on a first run.
     */
    okhttp3.Callback doLoginCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, final IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    System.out.println("DOLOGIN ON FAILURE");

                }
            });
            System.out.println(e);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            try {
                System.out.println("DOLOGIN ON RESPONSE");
                // A JSONException raised while parsing is caught at the end of onResponse and only
                // printed.
                UserLoginBean userLoginBean = httpUtil.handleLogin(response);
                if (userLoginBean.getResultCode().equals("0")) {
                    System.out.println("LOGIN SUKSES ^^");
                    balance = userLoginBean.getBalance();
                    System.out.println("balance " + balance);
                    // Strips the ".00" cents suffix before parsing, so "150000.00" becomes
                    // "150000" and then 150000.0.
                    balance = balance.replace(".00", "");
                    idTmoney=userLoginBean.getIdTmoney();
                    idFusion=userLoginBean.getIdFusion();
                    // Removes every plus sign, so "+62812" becomes "62812".
                    idFusion = idFusion.replace("+", "");
                    token=userLoginBean.getToken();
                    timeLogin=userLoginBean.getTimeStamp();
                    custName=userLoginBean.getCustName();
                    blc = Double.parseDouble(balance);

                    // The "#,###" pattern groups thousands and drops decimals. The comma-to-dot
                    // swap then gives dot grouping, for example 1500000 → "1,500,000" →
                    // "1.500.000". In locales whose grouping character is not a comma, the swap
                    // has no effect.
                    DecimalFormat formatter = new DecimalFormat("#,###");

                    balance2=formatter.format(blc);
                    balance2 = balance2.replace(',', '.');
                    // A status of 1 marks a completed login; it stays 0 otherwise.
                    status=1;
                    System.out.println("isi login === "+balance+idTmoney+idFusion+timeLogin+custName+status);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Repeats the same balance formatting on the UI thread into balancex.
                            blc2 = Double.parseDouble(balance);


                            DecimalFormat formatter2 = new DecimalFormat("#,###");


                            balancex=formatter2.format(blc2);
                            balancex = balancex.replace(',', '.');

                            // Expects timestamps like "yyyy-MM-dd HH:mm:ss"; a ParseException is
                            // only printed.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                sdf.parse(timeLogin);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Posts the given email to CheckEmailSendingServlet on a worker thread and reads "code" from
     * the nested "errormsg" object. On the UI thread, code "0000" opens the email verification
     * screen with the stored email, phone and username, and "3031" opens the LiteCash greeting
     * screen; any other code does nothing. Any exception in the request or parsing shows the
     * network-error toast instead.
     */
    public void checkEmailSending(String new_email2) {
        final OkHttpClient client = new OkHttpClient();

        FormBody.Builder formBuilder = new FormBody.Builder();

        formBuilder.add("email", new_email2);

        FormBody formBody = formBuilder.build();
        Request.Builder builder = new Request.Builder();
        builder.url(IPAddress.getFullServletUrl() + "CheckEmailSendingServlet");
        builder.post(formBody);
        final Request request = builder.build();

        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = client.newCall(request).execute();
                    String body = response.body().string();
                    JSONObject holeRoot = new JSONObject(body);

                    String sukses2 = holeRoot.getString("status");

                    JSONObject object2 = new JSONObject(holeRoot.getString("errormsg"));
                    code = object2.getString("code");

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            ColorMatrix matrix = new ColorMatrix();
                            matrix.setSaturation(0);

                            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);

                            if (code.equals("0000")) {
                                Intent intent = new Intent(SocioCommerceActivity.this, VerificationEmailActivity.class);

                                // Passes the email from preferences (email1), not the new_email2
                                // argument, although the two are the same when called from the
                                // menu handlers.
                                intent.putExtra("new_email", email1);
                                intent.putExtra("phone", phone1);
                                intent.putExtra("username", username1);
                                intent.putExtra("code", false);


                                startActivity(intent);
                            } else if (code.equals("3031")) {


                                Intent intent = new Intent(SocioCommerceActivity.this, LiteCashGreetingActivity.class);

                                startActivity(intent);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SocioCommerceActivity.this, "Jaringan tidak terhubung. Silahkan coba lagi.", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        mThread.start();
    }

    /**
     * Inflates the overflow menu and shows the sell and buy items only on page 1. Each item checks
     * connectivity first and shows R.string.no_connection if there is none. A null text means the
     * validity check has not succeeded yet and shows the network toast. "VALID" proceeds,
     * "NOT_VALID" starts checkEmailSending, and any other text does nothing. Both return false so
     * the menu's default handling still runs.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sociocommerce_overflow, menu);

        jual = menu.findItem(R.id.jual);
        beli = menu.findItem(R.id.beli);

        if (posisiPager==1){
            jual.setVisible(true);
            beli.setVisible(true);
        }else{
            jual.setVisible(false);
            beli.setVisible(false);
        }


        jual.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
        if (cekConnection()) {
            if (text != null) {
                if (text.equals("VALID")) {
                    Intent intent = new Intent(context, MarketPlacePenjualActivity.class);
                    intent.putExtra("fromessa", "setting");
                    try {
                        // Uses the first account's bare JID. Any exception here, for example when
                        // there are no accounts, is printed and the intent is still sent without
                        // "jid".
                        String jid = xmppConnectionService.getAccounts().get(0).getJid().asBareJid().toString();
                        intent.putExtra("jid", jid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("init", false);
                    intent.putExtra("email_valid", true);
                    intent.putExtra("terdaftar_litecash", true);
                    intent.putExtra("password", "");
                    // These login values may still be null if the login callback has not stored
                    // them yet, or if the login failed.
                    intent.putExtra("balance", balance);
                    intent.putExtra("idTmoney", idTmoney);
                    intent.putExtra("idFusion", idFusion);
                    intent.putExtra("token", token);
                    intent.putExtra("timeLogin", timeLogin);
                    intent.putExtra("custName", custName);
                    intent.putExtra("jenis", "lc");
                    startActivity(intent);

                } else if (text.equals("NOT_VALID")) {
                    checkEmailSending(email1);
                }
            } else {
                Toast.makeText(SocioCommerceActivity.this, "Jaringan tidak terhubung. Silahkan coba lagi.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(SocioCommerceActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
        }
        return false;
            }
        });
        beli.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (cekConnection()) {
                    if (text != null) {
                        if (text.equals("VALID")) {

                            // Stores a false buy condition before opening the status screen in
                            // PEMBELI mode.
                            SessionManager.saveBuyCondition(getBaseContext(), false);
                            Intent intent = new Intent(getBaseContext(), MarketPlaceStatusBaruActivity.class);
                            intent.putExtra("mode", "PEMBELI");
                            intent.putExtra("dari", "litestore_overflow");
                            startActivity(intent);

                        } else if (text.equals("NOT_VALID")) {
                            checkEmailSending(email1);
                        }
                    } else {
                        Toast.makeText(SocioCommerceActivity.this, "Jaringan tidak terhubung. Silahkan coba lagi.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SocioCommerceActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Result codes 887, 3 and 2 rebuild the pager the same way. Code 7 goes through initView,
     * which calls initViewPager itself, and then calls initViewPager again. Every rebuild rereads
     * the original intent, so the page goes back to initPosition or to page 1 for the "dari"
     * cases; other codes change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("zzzxcresult","code = "+resultCode);
        if(resultCode == 887) {
            Log.d("zzzxcresult","masuk");
            bindingView();
            getData();
            initViewPager();
        }else if(resultCode == 7){
            Log.d("zzzxcresult","masuk2");
            bindingView();
            getData();
            initView();
            initViewPager();
        }else if(resultCode == 3){
            Log.d("zzzxcresult","masuk3");
            bindingView();
            getData();
            initViewPager();
        }else if(resultCode == 2) {
            Log.d("zzzxcresult","masuk4");
            bindingView();
            getData();
            initViewPager();
        }

    }

    /**
     * Being a field initializer, this runs during construction, so httpUtil exists before onCreate
     * calls doLogin.
     */
    private HttpUtil httpUtil = new HttpUtil();
}
