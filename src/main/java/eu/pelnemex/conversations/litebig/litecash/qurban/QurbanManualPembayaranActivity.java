/*
 * Collects the bank-transfer details of a manual qurban payment (bank name, account number,
 * account holder name and transfer date) and sends them with one asynchronous Retrofit call.
 * onCreate reads login data from the intent extras and the "loginPref" preferences, binds the
 * views, and then lets setContent decide from session values whether the form was already
 * submitted. setAction then wires the two date-picker triggers and the confirm button. The
 * isEnable flag is shared by all three click handlers and turns them off while it is false: it is
 * cleared during a request and after success, and set again on failure. A successful response
 * saves the transfer and the returned qurban id to the session and swaps the confirm button for
 * the success panel.
 */
package eu.pelnemex.conversations.litebig.litecash.qurban;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityQurbanManualPembayaranBinding;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.model.ResponInsertQurban;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QurbanManualPembayaranActivity extends XmppActivity {
	private ActivityQurbanManualPembayaranBinding binding;
	private Context context = this;
	/**
	 * Most of these come from getExtras; the four form values (namaBank, noRekening, namaRekening,
	 * tanggalBayar) are copied from the fields only when confirm is pressed and are read again by
	 * insertInquiryTransfer.
	 */
	private String namaBank, noRekening, namaRekening, tanggalBayar, agenID, password, saldo, msisdn, idTmoney, token, timeLogin, custName, noPhoneUser, email1, username1, phone1, idFusion;
	private Button btnConfirm;
	private EditText etNamaBank, etNoRekening, etNamaRekening, etTanggal;
	private TextView tvWarning;
	private ImageView ivCalendar;
	private RelativeLayout rlTanggal;
	private LinearLayout lyBerhasil;
	private Calendar myCalendar;

	private ProgressDialog loading = null;
	/**
	 * Gate for every click handler in setAction; while false, taps on the date row, the date field
	 * and the confirm button do nothing.
	 */
	private boolean isEnable = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qurban_manual_pembayaran);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_qurban_manual_pembayaran);
		setSupportActionBar((Toolbar) binding.toolbarParent);
		ActionBarActivity.configureActionBar(getSupportActionBar(), false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setTitle("Qurban");
		// The order matters: setFindView must run before setContent and setAction, because both
		// use the view fields it assigns.
		getExtras();
		setFindView();
		setContent();
		setAction();
	}

	private void setContent(){
		// The form counts as already submitted only when the payment type is "manual" and a saved
		// bank name is non-empty. For example, type "manual" with a saved bank name of "" takes
		// the editable branch.
		if(SessionManager.getJenisPembayaran(context).equals("manual") &&
				!SessionManager.getQurbanNamaBank(context).equals("")){
			etNamaBank.setText(SessionManager.getQurbanNamaBank(context));
			etNoRekening.setText(SessionManager.getQurbanNoRekening(context));
			etNamaRekening.setText(SessionManager.getQurbanNamaRekening(context));
			etTanggal.setText(SessionManager.getQurbanTanggal(context));
			etNamaBank.setEnabled(false);
			etNoRekening.setEnabled(false);
			etNamaRekening.setEnabled(false);
			// etTanggal is not disabled here; clearing isEnable is what stops its date picker from
			// opening.
			isEnable = false;
			lyBerhasil.setVisibility(View.VISIBLE);
			btnConfirm.setVisibility(View.GONE);
		}else{
			etNamaBank.setEnabled(true);
			etNoRekening.setEnabled(true);
			etNamaRekening.setEnabled(true);
			isEnable = true;
		}
	}

	private void setAction(){
		rlTanggal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isEnable) {
					// A new Calendar on each tap makes the dialog open on today's date rather than
					// on the previous pick.
					myCalendar = Calendar.getInstance();
					DatePickerDialog dialog;
					dialog= new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
							myCalendar.set(Calendar.YEAR, year);
							// DatePicker months are zero-based, the same as Calendar.MONTH, so the
							// value is set unchanged. The field then shows a two-digit day and
							// month and a four-digit year, separated by dashes.
							myCalendar.set(Calendar.MONTH, month);
							myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
							SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
							etTanggal.setText(sdf.format(myCalendar.getTime()));
						}
					}, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
					// Capping the picker at the current time prevents a future transfer date.
					dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
					dialog.show();
				}
			}
		});
		// The same picker is attached to the text field itself, so tapping either the row or the
		// field opens it.
		etTanggal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isEnable) {
					myCalendar = Calendar.getInstance();
					DatePickerDialog dialog;
					dialog= new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
							myCalendar.set(Calendar.YEAR, year);
							myCalendar.set(Calendar.MONTH, month);
							myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
							SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
							etTanggal.setText(sdf.format(myCalendar.getTime()));
						}
					}, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
					dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
					dialog.show();
				}
			}
		});
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isEnable) {
					namaBank = etNamaBank.getText().toString();
					noRekening = etNoRekening.getText().toString();
					namaRekening = etNamaRekening.getText().toString();
					tanggalBayar = etTanggal.getText().toString();
					// All four fields must be non-empty, or the warning is shown. A value of only
					// spaces has length greater than 0 and passes this check.
					if (namaBank.length() > 0 && noRekening.length() > 0 && namaRekening.length() > 0 && tanggalBayar.length() > 0) {
						tvWarning.setVisibility(View.GONE);
						if (cekConnection()) {
							// The dialog cannot be cancelled (last argument false). Locking the
							// fields and clearing isEnable keeps a second tap from sending a
							// duplicate request while this one runs.
							loading = ProgressDialog.show(context, "Fetching Data", "Please Wait..", false, false);
							loading.show();
							etNamaBank.setEnabled(false);
							etNoRekening.setEnabled(false);
							etNamaRekening.setEnabled(false);
							etTanggal.setEnabled(false);
							isEnable = false;
							insertInquiryTransfer();
						} else {
							etNamaBank.setEnabled(true);
							etNoRekening.setEnabled(true);
							etNamaRekening.setEnabled(true);
							isEnable = true;
							Toast.makeText(context, getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
						}
					} else {
						tvWarning.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	private void setFindView(){
		etNamaBank = (EditText)findViewById(R.id.edittext_namabank);
		etNoRekening = (EditText)findViewById(R.id.edittext_norekening);
		etNamaRekening = (EditText)findViewById(R.id.edittext_namarekening);
		etTanggal = (EditText)findViewById(R.id.edittext_tanggaltransfer);
		tvWarning = (TextView)findViewById(R.id.txtDataKosong);
		ivCalendar = (ImageView)findViewById(R.id.image_calendar);
		btnConfirm = (Button)findViewById(R.id.button_confirm);
		rlTanggal = (RelativeLayout)findViewById(R.id.relo_tanggal);
		lyBerhasil = (LinearLayout)findViewById(R.id.lilo_pembayaran_berhasil);
	}

	private void getExtras(){
		Intent getData = getIntent();
		Bundle bundle = getData.getExtras();
		agenID = bundle.getString("agenID");
		password = bundle.getString("password");
		saldo = bundle.getString("balance");
		msisdn = bundle.getString("msisdn");
		idTmoney = bundle.getString("idTmoney");
		idFusion = bundle.getString("idFusion");
		token = bundle.getString("token");
		timeLogin = bundle.getString("timeLogin");
		custName = bundle.getString("custName");
		noPhoneUser = bundle.getString("noPhoneUser");
		// email falls back to null, while phone and username fall back to "Not Available".
		SharedPreferences loginPref = getSharedPreferences("loginPref", MODE_PRIVATE);
		email1 = loginPref.getString("email", null);
		phone1 = loginPref.getString("phoneNumber", "Not Available");
		username1 = loginPref.getString("username_sp", "Not Available");
	}

	private void insertInquiryTransfer(){
		// Sends the username, the four form values, the name of the person giving the qurban (from
		// the session), the email and idTmoney. enqueue returns at once, and the result arrives in
		// one of the callbacks below.
		APIUtilities.getAPIServices().transferQurban(username1, namaBank, noRekening, namaRekening,
				tanggalBayar, SessionManager.getPengqurbanName(context), email1, idTmoney)
				.enqueue(new Callback<ResponInsertQurban>() {
					@Override
					public void onResponse(Call<ResponInsertQurban> call, final Response<ResponInsertQurban> response) {
						Log.d("13.9.7_1", "masuk transfer qurban");
						final ResponInsertQurban data = response.body();
						// A non-success HTTP status or an empty body goes to onFailure with a null
						// throwable, so every failure is handled in one place.
						if (!response.isSuccessful() || data == null) {
							onFailure(call, null);
							return;
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Records the purchase as "manual" with the server's id_qurban and
								// copies the count, price and admin fee from the session. The next
								// call saves the bank details, so setContent later finds a
								// non-empty bank name and reopens the form locked.
								SessionManager.saveQurbanData(context, SessionManager.getPengqurbanName(context), "manual",
										false, false, SessionManager.getJumlahQurban(context),
										SessionManager.getHargaQurban(context), SessionManager.getBiayaAdmin(context), data.getId_qurban());
								SessionManager.saveDataTransferQurban(context, namaBank, noRekening, namaRekening, tanggalBayar);
								// isEnable stays false after success, so the form stays read-only
								// until the screen is reopened.
								loading.dismiss();
								lyBerhasil.setVisibility(View.VISIBLE);
								btnConfirm.setVisibility(View.GONE);
							}
						});
					}

					@Override
					public void onFailure(Call<ResponInsertQurban> call, Throwable t) {
						// Dismisses the dialog and unlocks every field, including the date, and
						// sets isEnable again so the user can retry.
						if (loading != null) {
							loading.dismiss();
						}
						etNamaBank.setEnabled(true);
						etNoRekening.setEnabled(true);
						etNamaRekening.setEnabled(true);
						etTanggal.setEnabled(true);
						isEnable = true;
						Toast.makeText(context, getResources().getString(R.string.failed_request), Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Both backend hooks are empty; this screen does no refresh work when they are called.
	 */
	@Override
	protected void refreshUiReal() {

	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item, so all menu selections are consumed; only the up/home
		// button finishes the screen.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
		}
		return true;
	}

	@Override
	public void onBackendConnected() {

	}
}
