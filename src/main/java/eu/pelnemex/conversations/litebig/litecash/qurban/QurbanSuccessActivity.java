/*
 * Shows the result screen after a qurban purchase and offers two choices: buy again or go back. It
 * keeps the session values it received as intent extras. "Buy again" builds a new intent for
 * QurbanActivity from those extras plus values read from "loginPref", marks the origin, and
 * finishes this screen. "Home" only finishes this screen.
 */
package eu.pelnemex.conversations.litebig.litecash.qurban;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityQurbanSuccessBinding;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

public class QurbanSuccessActivity extends XmppActivity {
	private ActivityQurbanSuccessBinding binding;
	private Context context = this;
	private String balance, idTmoney, idFusion, token, timeLogin, custName, noPhoneUser;
	private String email1, phone1, username1;
	private Button btnBeliLagi, btnHome;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qurban_success);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_qurban_success);
		setSupportActionBar((Toolbar) binding.toolbarParent);
		ActionBarActivity.configureActionBar(getSupportActionBar(), false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setTitle("Qurban");
		getExtras();
		setFindView();
		setAction();
	}

	/**
	 * Extras that are missing come back as null and are passed on to QurbanActivity unchanged.
	 */
	private void getExtras(){
		balance = getIntent().getStringExtra("balance");
		idTmoney = getIntent().getStringExtra("idTmoney");
		idFusion = getIntent().getStringExtra("idFusion");
		token = getIntent().getStringExtra("token");
		timeLogin = getIntent().getStringExtra("timeLogin");
		custName = getIntent().getStringExtra("custName");
		noPhoneUser = getIntent().getStringExtra("noPhoneUser");
	}

	/**
	 * Views must already be bound by setFindView, which onCreate calls first.
	 */
	private void setAction(){
		btnBeliLagi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				qurban();
			}
		});
		btnHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void setFindView(){
		btnBeliLagi = (Button)findViewById(R.id.button_belilagi);
		btnHome = (Button)findViewById(R.id.button_home);
	}
	@Override
	public void onBackendConnected() {

	}

	@Override
	protected void refreshUiReal() {

	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				this.finish();
				break;
		}
		return true;
	}

	private void qurban() {
		// The preferences are read at click time, so values saved after this screen opened are
		// still used.
		SharedPreferences loginPref = context.getSharedPreferences("loginPref", MODE_PRIVATE);
		email1 = loginPref.getString("email", null);
		phone1 = loginPref.getString("phoneNumber", "Not Available");
		username1 = loginPref.getString("username_sp", "Not Available");

		Intent i = new Intent(context, QurbanActivity.class);
		// agenID and msisdn both carry the stored email, and password is sent empty.
		i.putExtra("agenID", email1);
		i.putExtra("msisdn", email1);
		i.putExtra("password", "");
		i.putExtra("balance", balance);
		i.putExtra("idTmoney", idTmoney);
		i.putExtra("idFusion", idFusion);
		i.putExtra("token", token);
		i.putExtra("timeLogin", timeLogin);
		i.putExtra("custName", custName);
		// noPhoneUser comes from the stored phoneNumber preference (default "Not Available"), not
		// from the extra received in getExtras.
		i.putExtra("noPhoneUser", phone1);
		// Marks this screen as the origin under the key "asal".
		i.putExtra("asal", "sukses");
		startActivity(i);
		// Finishing here takes this screen off the back stack, so pressing back in the new
		// QurbanActivity does not return to it.
		this.finish();
	}
}
