/*
 * Shows a transaction history screen: it displays the balance passed in the launching Intent, logs
 * in again with the stored username to get a fresh token, then posts the token, account ids and a
 * date range to a report endpoint and lists the returned records with a title, icon, status and
 * time each. The flow runs doLogin, then getHistory after a good login, then getHistory2 only when
 * getHistory's request fails at the network level. The loading field holds the latest progress
 * dialog, and getHistory2 dismisses the one getHistory opened. The date picker fills startDate and
 * stopDate through the date1 flag, the OK button reruns the flow, and tapping a row opens
 * LaporanDetailActivity with that record's fields and the session extras.
 */
package eu.pelnemex.conversations.litebig.litecash.history;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityLaporanBinding;
import eu.pelnemex.conversations.litebig.others.adapter.ListItemNotif;
import eu.pelnemex.conversations.litebig.others.bean.Record;
import eu.pelnemex.conversations.litebig.others.bean.UserLoginBean;
import eu.pelnemex.conversations.litebig.others.model.History;
import eu.pelnemex.conversations.litebig.others.model.History3;
import eu.pelnemex.conversations.litebig.others.utils.HttpUtil;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class LaporanActivity extends XmppActivity {

	/**
	 * Data-binding handle; only its toolbar is used here, and every other view is looked up with
	 * findViewById.
	 */
	private ActivityLaporanBinding binding;

	/**
	 * Session token from the Intent, replaced by the one returned from each successful login in
	 * doLogin before getHistory sends it.
	 */
	private String token = "";
	private String agenID;
	private String saldo = "0";
	private String password;
	private String idTmoney = "";
	/**
	 * Sent with every history request; onCreate strips every '+' from it first.
	 */
	private String idFusion = "";
	/**
	 * Range bounds in "yyyy-MM-dd HH:mm:ss" form, sent as the startDate and stopDate form fields;
	 * onCreate sets a default range ending now and the date picker overwrites them.
	 */
	private String startDate = "";
	private String stopDate = "";
	/**
	 * Sent as the limit form field of both history requests.
	 */
	private String limit = "1000";
	private String custName;
	private String timeLogin;
	/**
	 * Date picker state: set from today in onCreate, where month is zero-based, while after a pick
	 * month holds the one-based value used in the date strings.
	 */
	private int year;
	private int month;
	private int day;
	/**
	 * Time suffixes: hour closes the end date at the last second of the day, and hour2 opens the
	 * start date at midnight.
	 */
	private String hour = "23:59:59";
	private String hour2 = "00:00:00";
	/**
	 * Which date button opened the picker: 0 none yet, 1 start (klikDari), 2 end (klikSampai).
	 * btnOk refuses to reload while it is 0.
	 */
	private int date1 = 0;


	private RadioGroup radioGroup;
	private RadioButton radio1, radio2;
	private LinearLayout layDate;
	private Button txtDate1, txtDate2;
	private ImageView imageDate;
	private Button btnOk;
	private TextView saldoText;
	private TextView warning;
	private ListView list;
	private SearchView search;

	/**
	 * Row data for ListItemNotif, rebuilt by showList; each record adds exactly one entry to each
	 * of these four lists, so index i in all of them and in the arrays below belongs to
	 * listData.get(i).
	 */
	private ArrayList<String> titleList, timeList;
	private ArrayList<String> statusList;
	private ArrayList<Integer> operatorLogo;

	ProgressDialog loading = null;

	/**
	 * Per-record copies of listData fields, index-aligned with it, read by the row click handler
	 * to fill the detail Intent.
	 */
	private String[] trans_id,ref_no,trans_code,flow,trans_ket,trans_title,produkid,status,trans_time,detail_1,detail_2,detail_4,amounts;
	/**
	 * detail_3 is only filled for AIRTIME_REFILL records; other slots keep the int default 0.
	 */
	private int [] amount,fee,eup,detail_3;
	private List<Record> listData;
	private String balance2;
	/**
	 * blc holds the parsed balance and balance2 its display form.
	 */
	private double blc = 0.0;

	private HttpUtil httpUtil = new HttpUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_laporan);
		binding = DataBindingUtil.setContentView(this,R.layout.activity_laporan);
		setSupportActionBar((Toolbar) binding.toolbarParent);
		ActionBarActivity.configureActionBar(getSupportActionBar(), false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// If the Intent carries no extras, bundle is null and the first getString call throws.
		Bundle bundle = getIntent().getExtras();
		agenID = bundle.getString("agenID");
		saldo = bundle.getString("saldo");
		password = bundle.getString("password");
		idTmoney = bundle.getString("idTmoney");
		idFusion = bundle.getString("idFusion");
		token = bundle.getString("token");
		custName = bundle.getString("custName");
		timeLogin = bundle.getString("timeLogin");

		saldoText = (TextView) findViewById(R.id.TextView01);
		radioGroup = (RadioGroup) findViewById(R.id.radioGp);
		radio1 = (RadioButton) findViewById(R.id.radio1);
		radio2 = (RadioButton) findViewById(R.id.radio2);
		layDate = (LinearLayout) findViewById(R.id.layDate);
		txtDate1 = (Button) findViewById(R.id.txtDate1);
		txtDate2 = (Button) findViewById(R.id.txtDate2);
		btnOk = (Button) findViewById(R.id.btnOk);
		imageDate = (ImageView) findViewById(R.id.imageDate);
		warning = (TextView) findViewById(R.id.warningtxt);
		search = (SearchView) findViewById(R.id.search);
		list = (ListView) findViewById(R.id.listHistory);

		list.setAdapter(null);

		// Formats the balance with grouping and turns commas into dots; with a comma grouping
		// separator, saldo "1500000" becomes "1,500,000" and then "Rp 1.500.000". The pattern has
		// no decimals, so any fraction is rounded away.
		blc = Double.parseDouble(saldo);
		balance2 = (new DecimalFormat("#,###").format(blc));
		balance2 = balance2.replace(',','.');
		saldoText.setText("Rp "+ balance2);

		// Prepending a '+' and then removing every '+' leaves idFusion without any plus sign, with
		// or without a leading one: "+123" becomes "++123" and then "123".
		idFusion = "+" + idFusion;
		idFusion = idFusion.replace("+", "");

		// Today's date seeds the picker; Calendar.MONTH is zero-based, which is what
		// DatePickerDialog expects.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DATE);

		// Default range from a fixed start up to the current time, so the first load asks for
		// everything from that start until now.
		startDate = "2017-01-01 00:00:00";
		String dateformate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		stopDate = dateformate;
		System.out.println("dateformate = " + dateformate);
		System.out.println("");
		list.setVisibility(View.VISIBLE);
		// Initial load starts with login, because getHistory only runs after a successful login
		// has refreshed token.
		doLogin();

		// Only choosing radio2 changes the screen: it shows the date inputs and the warning and
		// hides the list until OK is pressed. Choosing radio1 afterwards does not restore the
		// list.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				if(radio2.isChecked()){
					layDate.setVisibility(View.VISIBLE);
					imageDate.setVisibility(View.VISIBLE);
					list.setVisibility(View.INVISIBLE);
					warning.setVisibility(View.VISIBLE);
				}
			}
		});

		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// date1 stays 0 until a date button has been used, so this asks the user to pick a
				// date instead of reloading.
				if(date1 == 0){
					Toast.makeText(LaporanActivity.this, "Pilih data tanggal", Toast.LENGTH_LONG).show();
				} else{
					// Reloads through the full login-then-history flow with the current startDate
					// and stopDate.
					doLogin();
					list.setVisibility(View.VISIBLE);
				}

			}
		});

		txtDate1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				klikDari();
			}
		});

		txtDate2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				klikSampai();
			}
		});
	}


    /**
     * Requests the records for the current range from the laporanclone endpoint, building a fresh
     * client each call with 65-second connect, write and read timeouts. Result code 0 fills
     * listData and shows it, or shows the warning when it is empty; any other code only closes the
     * progress dialog. An exception while handling the reply, including one thrown inside
     * showList, shows the warning. A network failure leaves the dialog open and hands over to
     * getHistory2, which dismisses it.
     */
    private void getHistory(){

        loading = ProgressDialog.show(this, null,"Please Wait..", false, false);


        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(interceptor);
        httpClient.connectTimeout(65L, TimeUnit.SECONDS);
        httpClient.writeTimeout(65L, TimeUnit.SECONDS);
        httpClient.readTimeout(65L, TimeUnit.SECONDS);


        Retrofit.Builder builder = new Retrofit.Builder();

        builder.baseUrl(ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(httpClient.build());

        Retrofit retrofit = builder.build();
        RestApi api = retrofit.create(RestApi.class);

        retrofit2.Call<History3> call = api.loadListNominal(idTmoney,idFusion,token,startDate,stopDate,limit);
        call.enqueue(new retrofit2.Callback<History3>() {
            @Override
            public void onResponse(Call<History3> call, Response<History3> response) {

                try {

                    loading.dismiss();

                    // Retrofit gives a null body for an unsuccessful HTTP status, so that case
                    // lands in the catch below and shows the warning.
                    int resultCode = response.body().getResultCode();

                    if(resultCode == 0){

                        listData = response.body().getRecord();

						Log.d("zzzxctrans",response.body().getRecord().toString());

						if(listData.size()>0){
							warning.setVisibility(View.GONE);
							showList();


						}else{
							warning.setVisibility(View.VISIBLE);
						}

                    }
                } catch (Exception e){
					e.printStackTrace();
                    loading.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
							warning.setVisibility(View.VISIBLE);
                        }
                    });


                }

            }

            @Override
            public void onFailure(Call<History3> call, Throwable t) {

				// fall back to the "laporan" endpoint
				getHistory2();

            }
        });
    }


	/**
	 * Marks the picker as choosing the start date; onDateSet reads date1 to know which bound to
	 * change.
	 */
	public void klikDari() {
		date1 = 1;
		// showDialog(0) goes through onCreateDialog; as a managed dialog it is created once and
		// reused on later calls, so the picker reopens on the date it last showed.
		showDialog(0);
	}

	/**
	 * Same picker, but onDateSet then only changes the end bound.
	 */
	public void klikSampai() {
		date1 = 2;
		showDialog(0);
	}

	/**
	 * Turns the picked day into the "yyyy-MM-dd HH:mm:ss" strings the endpoints receive. bln is
	 * zero-based, so one is added, and the four branches zero-pad month and day below 10: bln 2
	 * and hari 5 give "-03-05". The button label uses day/month/year without padding, here "5/3/"
	 * followed by the year.
	 */
	private DatePickerDialog.OnDateSetListener dpickerListner = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker datePicker, int thn, int bln, int hari) {
			year = thn;
			month = bln + 1;
			day = hari;

			// Start pick: the start bound begins at 00:00:00 of that day.
			if (date1 == 1) {
				if (month < 10 && day < 10){
					startDate = year + "-0" + month + "-0" + day + " " + hour2;
				}
				else if (month < 10 && day >= 10){
					startDate = year + "-0" + month + "-" + day + " " + hour2;
				}
				else if (month >= 10 && day < 10){
					startDate = year + "-" + month + "-0" + day + " " + hour2;
				}
				else{
					startDate = year + "-" + month + "-" + day + " " + hour2;
				}

				txtDate1.setText(day + "/" + month + "/" + year);
				System.out.println("startDate2 = " + startDate);

				// Picking a start date also resets the end to the same day at 23:59:59 and updates
				// its label. A later end pick replaces it.
				if (month < 10 && day < 10){
					stopDate = year + "-0" + month + "-0" + day + " " + hour;
				} else if (month < 10 && day >= 10){
					stopDate = year + "-0" + month + "-" + day + " " + hour;
				} else if (month >= 10 && day < 10){
					stopDate = year + "-" + month + "-0" + day + " " + hour;
				} else {
					stopDate = year + "-" + month + "-" + day + " " + hour;
				}

				txtDate2.setText(day + "/" + month + "/" + year);

			}
			else if (date1 == 2) {
				if (month < 10 && day < 10)
					stopDate = year + "-0" + month + "-0" + day + " " + hour;
				else if (month < 10 && day >= 10)
					stopDate = year + "-0" + month + "-" + day + " " + hour;
				else if (month >= 10 && day < 10)
					stopDate = year + "-" + month + "-0" + day + " " + hour;
				else
					stopDate = year + "-" + month + "-" + day + " " + hour;

				txtDate2.setText(day + "/" + month + "/" + year);
				System.out.println("stopDate2 = " + stopDate);
			}
		}
	};


	/**
	 * Copies each record in listData into the parallel arrays and builds one title and one icon
	 * per record from trans_code, trying exact codes and substring matches in the order written,
	 * so a code matched by an earlier test never reaches a later one. When no code test matches,
	 * trans_ket is tried the same way, and a null trans_code gets a fixed "null" row. It then
	 * installs the adapter, the row click handler and the search filter.
	 */
	private void showList(){

		System.out.println("SHOWLIST");
		titleList = new ArrayList<String>();
		statusList = new ArrayList<String>();
		timeList = new ArrayList<String>();
		operatorLogo = new ArrayList<Integer>();

		trans_id = new String[listData.size()];
		ref_no = new String[listData.size()];
		trans_code = new String[listData.size()];
		flow = new String[listData.size()];
		amount = new int[listData.size()];
		fee = new int[listData.size()];
		eup = new int[listData.size()];
		status = new String[listData.size()];
		trans_time = new String[listData.size()];
		trans_ket = new String[listData.size()];
		detail_1 = new String[listData.size()];
		detail_2 = new String[listData.size()];
		detail_3 = new int[listData.size()];
		detail_4 = new String[listData.size()];
		trans_title = new String[listData.size()];
		produkid = new String[listData.size()];
		amounts = new String[listData.size()];


		// Same grouping as the balance: an amount of 25000 shows as "25.000" where the grouping
		// separator is a comma.
		DecimalFormat formatter = new DecimalFormat("#,###");

		for(int i=0;i<listData.size();i++){

			trans_id[i] = listData.get(i).getTrans_id();
			ref_no[i] = listData.get(i).getRef_no();
			trans_code[i] = listData.get(i).getTrans_code();
			// A null trans_ket becomes "" so the equals and contains tests in the fallback branch
			// below can run on it.
			if (listData.get(i).getTrans_ket() != null)
			{
				trans_ket[i] = listData.get(i).getTrans_ket();
			}
			else {
				trans_ket[i] = "";
			}
			Log.d("sinzya","Trans Code ke-"+i+" : "+trans_code[i]);

			amount[i] = listData.get(i).getAmount();
			fee[i] = listData.get(i).getFee();
			eup[i] = listData.get(i).getEup();
			status[i] = listData.get(i).getStatus();
			trans_time[i] = listData.get(i).getTrans_time();
			detail_1[i] = listData.get(i).getDetail().getDetail_1();
			detail_2[i] = listData.get(i).getDetail().getDetail_2();
			detail_4[i] = listData.get(i).getDetail().getDetail_4();
			trans_title[i] = listData.get(i).getTrans_title();
			produkid[i] = listData.get(i).getProdukid();
			amounts[i] = formatter.format(amount[i]);
			amounts[i] = amounts[i].replace(',','.');

			if (trans_code[i] != null){
			if(trans_code[i].equals("PAYMENT_CODE")){

				titleList.add(trans_title[i]+" Rp "+ amounts[i]);
				operatorLogo.add(R.drawable.saldo);

			} else if(trans_code[i].equals("AIRTIME_REFILL")){

				// detail_3 arrives as a string and is parsed for the title, so detail_2 "X" with
				// "10000" gives "X Rp 10000" without grouping; a non-numeric value throws
				// NumberFormatException, which getHistory catches before showing the warning.
				detail_3[i] = Integer.parseInt(listData.get(i).getDetail().getDetail_3());
				titleList.add(detail_2[i]+" Rp "+ detail_3[i]);

				// The operator icon is chosen from detail_1 by exact names, then by any name
				// containing "paket data" in any case; every other name, and a null one, gets the
				// generic icon.
				if(detail_1[i] != null){
					if(detail_1[i].equals("Telkomsel SIMPATI") || detail_1[i].equals("TELKOMSEL"))
						operatorLogo.add(R.drawable.telkomsel_icon);
					else if(detail_1[i].equals("PLN Prabayar"))
						operatorLogo.add(R.drawable.icon_pln);
					else if(detail_1[i].equals("XL"))
						operatorLogo.add(R.drawable.xl_icon);
					else if(detail_1[i].equals("THREE"))
						operatorLogo.add(R.drawable.three_icon);
                    else if(detail_1[i].equals("INDOSAT") || detail_1[i].equals("Indosat IM3"))
                        operatorLogo.add(R.drawable.indosat_icon);
                    else if(detail_1[i].toLowerCase().contains("paket data"))
                        operatorLogo.add(R.drawable.paket_data);
					else
						operatorLogo.add(R.drawable.icon_pulsa_litecash);
				} else {
					operatorLogo.add(R.drawable.icon_pulsa_litecash);
				}

			} else if(trans_code[i].equals("BILL_PAYMENT")){

				titleList.add(detail_1[i]+" "+detail_2[i]);
				if(detail_1[i].equals("PLN Prabayar"))
					operatorLogo.add(R.drawable.icon_pln);
				else
					operatorLogo.add(R.drawable.cicilan);

			} else if(trans_code[i].equals("TOPUP_ACCOUNT")){

				titleList.add(trans_title[i]+" Rp "+ amounts[i]);
				operatorLogo.add(R.drawable.saldo);

			} else if(trans_code[i].contains("DONASI")){

				titleList.add(trans_title[i]);
				operatorLogo.add(R.drawable.icon_donasi2);

			} else if(trans_code[i].contains("QURBAN")){

				titleList.add(trans_title[i]);
				operatorLogo.add(R.drawable.icon_qurban_on);

			} else if(trans_code[i].contains("KULBIG")){

				titleList.add(trans_title[i]);
				operatorLogo.add(R.drawable.icon_kulbig_litecash);

			}
			else if(trans_code[i].contains("NASA")){

				titleList.add("Pembelian "+trans_title[i]);
				operatorLogo.add(R.drawable.icon_litecash_litecash);

			}
			else if(trans_code[i].contains("MARKET")){

				titleList.add("Pembelian " + trans_title[i]);
				operatorLogo.add(R.drawable.marketplace);

			}
			else if(trans_code[i].contains("PURCHASE_IPG")){

				titleList.add("Pembayaran liteCASH");
				operatorLogo.add(R.drawable.shopping_cart);

			}
			else if(trans_code[i].equals("TRANSFER_P2B") || trans_code[i].equals("TRANSFER_P2P")){
				titleList.add("Transaksi " + detail_1[i]);
				operatorLogo.add(R.drawable.icon_transfer_litecash);
			}
			else if(trans_code[i].equals("REFUND_ACCOUNT")){
				titleList.add(trans_title[i]);
				operatorLogo.add(R.drawable.pengmbaliansaldo);
			}
			else{

				// No code test matched, so the record is classified by trans_ket instead; MARKET
				// is an exact match here while the others are substring matches.
				if(trans_ket[i].equals("MARKET")){
					titleList.add("Pembelian " + trans_title[i]);
					operatorLogo.add(R.drawable.marketplace);
				}
				else if(trans_ket[i].contains("KULBIG")){
					titleList.add(trans_title[i]);
					operatorLogo.add(R.drawable.icon_kulbig_litecash);
				}
				else if(trans_ket[i].contains("DONASI")){

					titleList.add(trans_title[i]);
					operatorLogo.add(R.drawable.icon_donasi2);

				} else if(trans_ket[i].contains("IBBB")){

					titleList.add("Pembayaran Event");
					operatorLogo.add(R.drawable.icon_event);

				}
				else {
					operatorLogo.add(R.drawable.button_circle2);
					titleList.add("Transaksi " + detail_1[i]);
				}
			}
		}else{
				operatorLogo.add(R.drawable.babik);
				titleList.add("null");
			}


			// Status and time are added for every record, whichever branch ran, keeping the four
			// lists the same length as listData.
			statusList.add(status[i]);
			timeList.add(trans_time[i]);


		}

		// The adapter receives the four lists; its filter, driven by the search box, changes which
		// rows are shown.
		mAdapterList = new ListItemNotif(LaporanActivity.this, titleList, statusList, operatorLogo,timeList);
		warning.setVisibility(View.GONE);
		list.setAdapter(mAdapterList);
		list.setDivider(null);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A search filters the rows; the id is the row's place in the arrays below.
				position = (int) id;
				// Passes the tapped record's fields and the session values along, so the detail
				// screen works from these extras.
				Intent intent = new Intent(LaporanActivity.this, LaporanDetailActivity.class);
				Log.d("fck","trans title = "+trans_title[position]);
				intent.putExtra("trans_id",trans_id[position]);
				intent.putExtra("ref_no",ref_no[position]);
				intent.putExtra("trans_code",trans_code[position]);
				intent.putExtra("trans_ket",trans_ket[position]);
				intent.putExtra("trans_title",trans_title[position]);
				intent.putExtra("produkid",produkid[position]);
				intent.putExtra("amount",amount[position]);
				intent.putExtra("fee",fee[position]);
				intent.putExtra("eup",eup[position]);
				intent.putExtra("status",status[position]);
				intent.putExtra("trans_time",trans_time[position]);
				intent.putExtra("detail_1",detail_1[position]);
				intent.putExtra("detail_2",detail_2[position]);
				intent.putExtra("detail_3",detail_3[position]);
				intent.putExtra("detail_4",detail_4[position]);
				intent.putExtra("agenID", agenID);
				intent.putExtra("password", password);
				intent.putExtra("saldo", saldo);
				intent.putExtra("idTmoney", idTmoney);
				intent.putExtra("idFusion", idFusion);
				intent.putExtra("token", token);
				intent.putExtra("custName", custName);
				intent.putExtra("timeLogin", timeLogin);
				startActivity(intent);
				overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
			}
		});

		// Shows the search field already expanded with its hint, then drops focus so the field is
		// not focused when the list appears.
		search.setActivated(true);
		search.setQueryHint("Cari");
		search.onActionViewExpanded();
		search.setIconified(false);
		search.clearFocus();

		search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Each keystroke refilters the adapter; returning false leaves the SearchView's
				// default handling in place.
				mAdapterList.getFilter().filter(newText);
				return false;
			}
		});
	}

	private ListItemNotif mAdapterList;

	/**
	 * Used by getHistory2 for every message it shows; pressing OK both dismisses the dialog and
	 * finishes the activity, so each such message ends this screen.
	 */
	private void alertDialog(String message) {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

		// Setting Dialog Title
		alertDialog.setTitle("Alert");

		// Setting Dialog Message
		alertDialog.setMessage(message);

		// Setting Neutral "OK" Button, closes the screen
		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});

		// Showing Alert Message
		alertDialog.show();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onBackendConnected() {

	}
	/**
	 * Home goes back with the reverse of the slide used to open the detail screen; true is
	 * returned for every item, so all menu selections count as handled here.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
				break;
		}
		return true;
	}

	@Override
	protected void refreshUiReal() {

	}

	/**
	 * Only id 0, from klikDari and klikSampai, builds a dialog: a DatePickerDialog starting at
	 * year, month and day that reports to dpickerListner. Other ids get null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case 0:
				return new DatePickerDialog(this, dpickerListner, year, month, day);

		}
		return null;
	}

	/**
	 * Request for the laporan endpoint, used only by getHistory2; it sends the same six form
	 * fields as RestApi, but its History reply carries string result codes and a description.
	 */
	private interface RestApi2 {

		@FormUrlEncoded
		@POST("tmoney/index.php/laporan")
		Call<History> loadListNominal(@Field("idTmoney") String idTmoney, @Field("idFusion") String idFusion,
									  @Field("token") String token, @Field("startDate")String startDate, @Field("stopDate")String stopDate,
									  @Field("limit") String limit);
	}
	/**
	 * Request for the laporanclone endpoint used by getHistory; History3 carries an integer result
	 * code and the records list.
	 */
	private interface RestApi {

		@FormUrlEncoded
		@POST("tmoney/index.php/laporanclone")
		Call<History3> loadListNominal(@Field("idTmoney") String idTmoney, @Field("idFusion") String idFusion,
									   @Field("token") String token, @Field("startDate")String startDate, @Field("stopDate")String stopDate,
									   @Field("limit") String limit);
	}

	/**
	 * Repeats the same request against the laporan endpoint after a network failure in getHistory,
	 * reusing the progress dialog getHistory opened. Its reply is only used for messages: TH-001
	 * means the range has no transactions and clears the list, while every other code is shown in
	 * alertDialog, which closes the screen on OK. Exceptions and network failures end in
	 * alertDialog too.
	 */
	private void getHistory2(){


		HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
		interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

		OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
		httpClient.addInterceptor(interceptor);
		httpClient.connectTimeout(65L, TimeUnit.SECONDS);
		httpClient.writeTimeout(65L, TimeUnit.SECONDS);
		httpClient.readTimeout(65L, TimeUnit.SECONDS);


		Retrofit.Builder builder = new Retrofit.Builder();

		builder.baseUrl(ROOT_URL);
		builder.addConverterFactory(GsonConverterFactory.create());
		builder.client(httpClient.build());

		Retrofit retrofit = builder.build();
		RestApi2 api = retrofit.create(RestApi2.class);

		retrofit2.Call<History> call = api.loadListNominal(idTmoney,idFusion,token,startDate,stopDate,limit);
		call.enqueue(new retrofit2.Callback<History>() {
			@Override
			public void onResponse(Call<History> call, Response<History> response) {

				try {

					loading.dismiss();

					String resultCode = response.body().getResultCode();
					String resultDesc = response.body().getResultDesc();
					// Removes the first bracketed token made of letters, digits, colons, hyphens
					// or spaces, then trims, so "[AB-12] Gagal" becomes "Gagal".
					resultDesc = resultDesc.replaceFirst("(\\[[A-Za-z\\d:\\- ]+\\])", "");
					resultDesc = resultDesc.trim();

					if(resultCode.equals("TH-001")){
						Toast.makeText(LaporanActivity.this,"Anda belum memiliki transaksi", Toast.LENGTH_LONG).show();
						list.setAdapter(null);
						warning.setVisibility(View.VISIBLE);
					} else {
						alertDialog(resultDesc);
					}

				} catch (Exception e){
					e.printStackTrace();
					alertDialog("Terjadi kesalahan, silakan coba lagi");
					loading.dismiss();
				}

			}

			@Override
			public void onFailure(Call<History> call, Throwable t) {

				loading.dismiss();
				alertDialog("Koneksi tidak tersambung");
			}
		});
	}

	/**
	 * Logs in again with the username saved under "email" in the loginPref preferences, so each
	 * history load uses a fresh token. Result "0" stores the new token and starts getHistory on
	 * the UI thread. SI-007, SI-002, GL-035, request failures and JSON errors each close the
	 * dialog and show the same failed_request toast. Any other result code only closes the dialog,
	 * so no history is loaded.
	 */
	private void doLogin(){

		loading = ProgressDialog.show(this, null,"Please Wait..", false, false);

		SharedPreferences sp = getSharedPreferences("loginPref", Activity.MODE_PRIVATE);
		String msisdn = sp.getString("email", null);

		FormBody.Builder formBuilder = new FormBody.Builder();

		formBuilder.add("username",msisdn);


		FormBody requestBody = formBuilder.build();

		httpUtil.doPost2(requestBody, "tmoney/index.php/login", new okhttp3.Callback() {
			@Override
			public void onFailure(okhttp3.Call call, IOException e) {
				e.printStackTrace();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if(loading.isShowing()){
							loading.dismiss();
						}

						Toast.makeText(LaporanActivity.this, getResources().getString(R.string.failed_request), Toast.LENGTH_LONG).show();


					}
				});

			}

			@Override
			public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
				try {

					// The login dialog is closed before getHistory opens its own, so loading then
					// points at the new one.
					if (loading.isShowing()) {
						loading.dismiss();
					}
					UserLoginBean model = httpUtil.handleLogin(response);

					if (model.getResultCode().equals("0")) {

						System.out.println("LOGIN SUKSES ^^");
						token = model.getToken();

						// getHistory creates a dialog and touches views, so it is started through
						// runOnUiThread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								getHistory();
							}
						});


					} else if (model.getResultCode().equals("SI-007")) {
						System.out.println("BELUM TERDAFTAR");

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(loading.isShowing()){
									loading.dismiss();
								}
								Toast.makeText(LaporanActivity.this, getResources().getString(R.string.failed_request), Toast.LENGTH_LONG).show();
							}
						});
					} else if (model.getResultCode().equals("SI-002")) {
						System.out.println("AKUN DIBLOKIR");

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(loading.isShowing()){
									loading.dismiss();
								}
								Toast.makeText(LaporanActivity.this, getResources().getString(R.string.failed_request), Toast.LENGTH_LONG).show();
							}
						});
					} else if (model.getResultCode().equals("GL-035")) {
						System.out.println("BELUM KONFIRMASI TMONEY");

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(loading.isShowing()){
									loading.dismiss();
								}
								Toast.makeText(LaporanActivity.this, getResources().getString(R.string.failed_request), Toast.LENGTH_LONG).show();
							}
						});
					}


				}catch (JSONException e){
					e.printStackTrace();

					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							if(loading.isShowing()){
								loading.dismiss();
							}

							Toast.makeText(LaporanActivity.this, getResources().getString(R.string.failed_request), Toast.LENGTH_LONG).show();
						}
					});
				}

			}
		});


	}
}
