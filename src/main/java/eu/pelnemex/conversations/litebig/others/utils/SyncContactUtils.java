/*
 * Drives a contact sync in hand-offs across threads. syncContact posts the numbers and returns at
 * once; the OkHttp callback parses the answer into listFriend and binds XmppConnectionService;
 * onServiceConnected then starts a plain thread that runs syncContactFromBackground and unbinds
 * afterwards. That thread compares the list with the JIDs already shown in enabled rosters and
 * hands the rest to showAddAll, which creates and pushes each contact through the service. State
 * moves through fields rather than arguments: listFriend must still hold the parsed answer when
 * the service connects, and respons and isFailed record how the HTTP call ended.
 */
package eu.pelnemex.conversations.litebig.others.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.litebig.others.callback.SyncContactCallBack;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.model.ResponseHandlerBean;
import eu.pelnemex.conversations.litebig.others.service.bean.ContactDetailsBean;
import eu.pelnemex.conversations.litebig.others.service.bean.DataBean;
import eu.pelnemex.conversations.persistance.DatabaseBackend;
import eu.pelnemex.conversations.services.XmppConnectionService;
import eu.pelnemex.conversations.utils.PhoneHelper;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rocks.xmpp.addr.Jid;

/**
 * Sends the phone book's numbers to XmppContactSyncV3Servlet, gathers the server's friend list in
 * syncContactCallback and, once XmppConnectionService binds through mConnection, adds every listed
 * user not yet shown in the roster. Only a caller that implements SyncContactCallBack gets the callback.
 */
public class SyncContactUtils{

    /**
     * Null when the constructor's context is not an Activity; the dialog runnables in this package
     * build their dialogs on it.
     */
    Activity activity;
    private Context context;
    private String mUserName;
    private String mUserMsisdn;
    private String accountJid;
    private SyncContactCallBack mSyncCallBack;
    private DatabaseBackend db;

    private final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1645;
    /**
     * Created once by ShowLoadingRunnable and dismissed by DismissLoadingRunnable and
     * StopLoadingClickListener; package-private, which lets those classes reach it.
     */
    ProgressDialog loading = null;

    /**
     * JIDs from the server answers, stored without repeats; untukNumber and untukDisplay grow in
     * step with it, so index i of all three lists describes one user. syncContactFromBackground
     * uses a local list of the same name, not this one.
     */
    private ArrayList<String> alSF = new ArrayList<>();
    private ArrayList<String> untukNumber  = new ArrayList<>();
    private ArrayList<String> untukDisplay = new ArrayList<>();

    private ArrayList<ArrayList<String>> bundleBack = new ArrayList<>();
    /**
     * Turns the OkHttp response into a ResponseHandlerBean in onResponse.
     */
    private HttpUtil httpUtil = new HttpUtil();

    /**
     * Size of the most recently parsed friend list.
     */
    int kembalianJson = 0;

    Uri CONTENT_URI = ContactsContract.Contacts.CONTENT_URI;
    String _ID = ContactsContract.Contacts._ID;
    String HAS_PHONE_NUMBER = ContactsContract.Contacts.HAS_PHONE_NUMBER;

    Uri PhoneCONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    String Phone_CONTACT_ID = ContactsContract.CommonDataKinds.Phone.CONTACT_ID;
    String NUMBER = ContactsContract.CommonDataKinds.Phone.NUMBER;
    String CONTACT_NAME = ContactsContract.Contacts.DISPLAY_NAME;

    /**
     * Set to true only by onFailure of the HTTP callback.
     */
    private boolean isFailed = false;

    /**
     * respons becomes 1 once the HTTP call fails or onResponse ends without rethrowing. ulang
     * grows by parseNumber for each valid answer.
     */
    int respons = 0,ulang = 0,semuaKontak = 0,parseNumber = 250;

    /**
     * OkHttp calls this on its own worker thread, not the UI thread, so nothing in it touches
     * views.
     */
    Callback syncContactCallback;
    /**
     * Written in onResponse and read later by the thread started in onServiceConnected.
     */
    List<DataBean> listFriend;
    private XmppConnectionService xmppConnectionService;
    private boolean xmppConnectionServiceBound;

    /**
     * Keeps ctx as activity and as the sync callback only when it implements those types;
     * otherwise both stay null. The HTTP callback and service connection are created here, but no
     * request is sent until syncContact is called.
     */
    public SyncContactUtils(Context ctx, String userName, String msisdn,String jid){
        this.context = ctx;
        this.activity = ctx instanceof Activity ? (Activity) ctx : null;
        this.accountJid = jid;
        this.mUserName = userName;
        this.mUserMsisdn = msisdn;
        this.mSyncCallBack = ctx instanceof SyncContactCallBack ? (SyncContactCallBack) ctx : null;
        this.db = DatabaseBackend.getInstance(context);


        syncContactCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("ContactsSync", "onFailure here: ", e);
                // On failure no service is bound, so no roster change follows; only these two
                // fields record the outcome.
                isFailed = true;
                respons=1;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    ResponseHandlerBean exec;
                    try {
                        exec = httpUtil.handleResponse2(response);
                        // Only a valid response advances ulang, parses the list and binds the
                        // service; any other response is just logged.
                        if (exec.isValid()) {
                            // parseNumber is 250, so two valid answers on one instance leave ulang
                            // at 500.
                            ulang += parseNumber;
                            Gson gson = new Gson();
                            String userJsonString = exec.getMessage();
                            Type listTipe = new TypeToken<List<DataBean>>() {
                            }.getType();

                            // friends list parsed from the server's JSON
                            listFriend = gson.fromJson(userJsonString, listTipe);

                            System.out.println("jumlah data servlet diterima " + listFriend.size());
                            kembalianJson = listFriend.size();

                            for (DataBean item : listFriend) {
                                String jid = item.getUsername();
                                String msisdn = item.getMsisdn();
                                String displayname = PhoneHelper.getContactName(context,msisdn);
                                // An empty name triggers the retry below. msisdn needs at least
                                // two characters, or substring throws and the catch below ends the
                                // handling of this answer.
                                if (displayname.equals("")){
                                    // retry with the country prefix replaced by a leading zero
                                    displayname = PhoneHelper.getContactName(context, "0" + msisdn.substring(2));
                                }
                                ContactDetailsBean contactDetailsBean = new ContactDetailsBean();
                                contactDetailsBean.setJid(jid);
                                contactDetailsBean.setMsisdn(msisdn);
                                contactDetailsBean.setPhoneName(displayname);
                                contactDetailsBean.setEmail("");
                                contactDetailsBean.setVersion_data(0);

                                // A JID repeated within one answer, or across answers on the same
                                // instance, is stored once; for example [a, b, a] leaves alSF as
                                // [a, b].
                                if (!alSF.contains(jid)) {
                                    alSF.add(jid);
                                    untukNumber.add(msisdn);
                                    untukDisplay.add(displayname);
                                }
                            }
                            // Binding is asynchronous, and listFriend is read only when
                            // onServiceConnected fires. BIND_AUTO_CREATE starts the service if it
                            // is not already running.
                            context.bindService(new Intent(context, XmppConnectionService.class), mConnection, Context.BIND_AUTO_CREATE);
                        } else {
                            Log.i("ContactsSync", "run: Response is not valid");
                        }
                    } catch (final Exception e) {
                        // Any parse or lookup error, such as a null list from the JSON, is logged
                        // here. Because bindService is the last step of the try, an error means no
                        // bind.
                        Log.e("ContactsSync", "run: Failed to sync contact", e);
                    }

                } catch (Throwable throwable) {
                    throw throwable;
                }

                // Set after the inner catch, so it is 1 whether or not the response was valid or
                // parsed.
                respons = 1;
            }
        };

        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                // The binder must be XmppConnectionService's XmppConnectionBinder, or this cast
                // throws ClassCastException.
                XmppConnectionService.XmppConnectionBinder binder = (XmppConnectionService.XmppConnectionBinder) service;
                xmppConnectionService = binder.getService();
                xmppConnectionServiceBound = true;
                Log.v("LB","[SyncContactUtils] onServiceConnected() xmppConnectionService: " + xmppConnectionService);
                // The roster pushes and the pauses in showAddAll keep off the main thread.
                new Thread(() -> {
                    syncContactFromBackground(listFriend);
                    // Reached only after syncContactFromBackground returns normally.
                    context.unbindService(mConnection);
                }).start();
            }
            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                xmppConnectionServiceBound = false;
                Log.v("LB","[SyncContactUtils] onServiceDisconnected() xmppConnectionService: " + xmppConnectionService);
            }
        };
    }

    /**
     * Assigned in the constructor, bound in onResponse and unbound by the sync thread.
     */
    protected ServiceConnection mConnection;

    /** Posts the numbers (62…, comma-separated) as ContactAPIServices.syncContact names them; the answer goes to syncContactCallback. */
    public void syncContact(List<DataBean> phoneBook) {
        // Only the msisdn of each entry is sent; an empty phone book still sends a request with an
        // empty number string.
        List<String> numbers = new ArrayList<>();
        for (DataBean contact : phoneBook) {
            numbers.add(contact.getMsisdn());
        }
        // The API helper's call is used only for its Request, which a new OkHttpClient then sends;
        // enqueue returns at once and the reply arrives in syncContactCallback.
        Request request = APIUtilities.getContactServlet().syncContact(mUserMsisdn, accountJid, TextUtils.join(",", numbers)).request();
        new OkHttpClient().newCall(request).enqueue(syncContactCallback);
    }

    /**
     * Runs on the worker thread started in onServiceConnected. It needs xmppConnectionService set
     * and at least one account, because it reads account 0. It refreshes that account's roster
     * from the server and the database, gathers the lowercased JIDs shown in any enabled account's
     * roster, and passes the remaining entries to showAddAll.
     */
    public void syncContactFromBackground(List<DataBean> listFriend) {
        Log.v("LB","[SyncContactUtils] syncContactFromBackground() dataList.size(): " + listFriend.size());

        Log.v("LB","[SyncContactUtils] syncContactFromBackground() xmppConnectionService: " + xmppConnectionService);
        // Only the first account is refreshed here and used in showAddAll, while the
        // shown-in-roster check below looks at every enabled account.
        Account account = xmppConnectionService.getAccounts().get(0);
        this.xmppConnectionService.fetchRosterFromServer(account);
        this.xmppConnectionService.databaseBackend.readRoster(account.getRoster());

        // jids that are already friends in the roster
        ArrayList<String> alSF = new ArrayList<String>();
        alSF.clear();
        for (Account account1 : xmppConnectionService.getAccounts()) {
            // Contacts of disabled accounts do not count as existing friends.
            if (account1.getStatus() != Account.State.DISABLED) {
                System.out.println("syncContactFromBackground isi kontak dia ada = " + account1.getRoster().getContacts().size());
                for (Contact contact : account1.getRoster().getContacts()) {
                    Log.v("LB","[StartConversationActivity] syncContactFromBackgroundstartContactSync()  contact.getJid() " + contact.getJid());
                    Contact contact1 = account1.getRoster().getContact(contact.getJid());

                    if (contact1.showInRoster()) {
                        System.out.println("sudah berteman dengan " + contact1.getJid());
                        Log.v("LB","[StartConversationActivity] syncContactFromBackground sudah berteman dengan " + contact1.getJid());
                        // Lowercased so that the comparison with the server usernames below
                        // ignores case.
                        alSF.add(contact1.getJid().toString().toLowerCase());
                    } else {
                        Log.v("LB","[StartConversationActivity] syncContactFromBackground belum berteman dengan " + contact1.getJid());
                    }
                }
            }
        }

        // A copy of listFriend; the loop only logs each entry and adds it.
        List<DataBean> data = new ArrayList<DataBean>();
        data.clear();

        for (DataBean isi : listFriend) {
            Log.v("LB","[SyncContactUtils] startContactSync()  isi.getMsisdn() " + isi.getMsisdn());
            data.add(isi);
        }

        System.out.println("jumlah data akhir = " + listFriend.size());
        Log.v("LB","[SyncContactUtils] startContactSync() jumlah data akhir : " + listFriend.size());

        // An empty list ends the sync with nothing added.
        if (data.size() >0){
            DataBean pertama = data.get(0);
            // Only the first entry is checked: if its msisdn equals either marker string, the
            // whole list is skipped.
            if (pertama.getMsisdn().equals("kosong") || pertama.getMsisdn().equals("gagal")){

            }else {

                System.out.println("jumlah data = " + data.size());
                System.out.println("jumlah data kontak isi = " + alSF.toString());
                Log.v("LB","[SyncContactUtils] startContactSync() jumlah datanya = " + data.size());

                // contacts that are not friends yet
                ArrayList<DataBean> alBelum = new ArrayList<>();
                alBelum.clear();

                // Keeps each entry whose lowercased username is not in alSF; for example, alSF
                // [a@x] with usernames [A@x, b@x] leaves only b@x.
                for (int i = 0; i < data.size(); i++) {
                    if (alSF.contains(data.get(i).getUsername().toLowerCase()) == true) {
                    } else {
                        alBelum.add(data.get(i));
                    }
                }
                System.out.println("jumlah data sementara " + alBelum.size());
                if (alBelum.size() > 0) {
                    showAddAll(alBelum);
                }
            }
        }
    }

    /**
     * Adds each given entry to the first account's roster, one at a time on the calling thread,
     * which the sleeps below block. The server nickname becomes the phone name before
     * createContact, and the address-book name becomes the server name before pushContactToServer.
     */
    public void showAddAll(ArrayList<DataBean> datoSementara) {
        Log.v("LB","[SyncContactUtils] showAddAll() ");
        // Working copy of the argument; the loop reads it by index.
        ArrayList<DataBean> daftarTambah = new ArrayList<DataBean>();
        daftarTambah.clear();
        for (int i = 0; i < datoSementara.size(); i++) {
            daftarTambah.add(datoSementara.get(i));
        }
        int count = 1;
        final int isiMax = datoSementara.size();

        for (int i = 0; i < isiMax; i++) {

            // pause briefly every 5000 contacts
            if (i%5000 == 0){
                // i = 0 also matches, so one second passes before the first contact; 12000 entries
                // sleep at 0, 5000 and 10000, three seconds in all.
                SystemClock.sleep(1000);
            }

                System.out.println("isi di add harus " + daftarTambah.size());
                DataBean t = daftarTambah.get(i);
                String jid = t.getUsername();
                String nickname =t.getNickname();
                String msisdn =t.getMsisdn();
                // Same name lookup and leading-zero retry as in onResponse, so msisdn also needs
                // at least two characters.
                String phonename = PhoneHelper.getContactName(context, msisdn);
                if (phonename.equals("")){
                   phonename = PhoneHelper.getContactName(context, "0" + msisdn.substring(2));
                }

                Log.v("LB","[SyncContactUtils] showAddAll() phonename: " + phonename);
                Log.v("LB","[SyncContactUtils] showAddAll() msisdn: " + msisdn);
                Log.v("LB","[SyncContactUtils] showAddAll() jid: " + jid);
                Log.v("LB","[SyncContactUtils] showAddAll() nick: " + nickname);
                // The username must parse as a JID here.
                Jid jidAdd1 = Jid.of(jid);
                Log.v("LB","[SyncContactUtils] showAddAll() jidAdd1: " + jidAdd1);

                // The contact comes from account 0's roster, the same account refreshed in
                // syncContactFromBackground.
                Contact contact1 = xmppConnectionService.getAccounts().get(0).getRoster().getContact(jidAdd1);

                // The server's nickname, not the address-book name, is stored as the phone name.
                contact1.setPhoneName(nickname);

                Log.v("LB","[SyncContactUtils] showAddAll() contact1.getJid(): " + contact1.getJid());
                Log.v("LB","[SyncContactUtils] showAddAll() contact1.getDisplayName(): " + contact1.getDisplayName());
                Log.v("LB","[SyncContactUtils] showAddAll() contact1.getAccount().getUsername(): " + contact1.getAccount().getUsername());
                Log.v("LB","[SyncContactUtils] showAddAll() contact1.getAccount().getDisplayName(): " + contact1.getAccount().getDisplayName());
                Log.v("LB","[SyncContactUtils] showAddAll() contact1.getAccount().getJid(): " + contact1.getAccount().getJid());
                Log.v("LB","[SyncContactUtils] showAddAll() contact1.getAccount().getRoster(): " + contact1.getAccount().getRoster());

                this.xmppConnectionService.createContact(contact1, true);

                // Set after createContact and before the push, so the pushed contact carries the
                // address-book name.
                contact1.setServerName(phonename);
                xmppConnectionService.pushContactToServer(contact1);

                System.out.println("isi di add nyata " + count);

                count++;
        }
    }

}
