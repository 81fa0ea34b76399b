/*
 * Lets the user pick a presence show value and a status message for the first XMPP account,
 * optionally shares the message as a Facebook link quote first, then applies it through the
 * connection service and posts it to a server servlet. onCreate wires the views, spinner tint,
 * character counter, emoji keyboard and Facebook login state. onBackendConnected later fills
 * mAccount, the spinner, the message field and the saved templates, and the change button depends
 * on that having happened. executeChangePresence applies the choice and finishes the activity; it
 * is reached either directly or from the share callback's success. Template rows and their delete
 * buttons carry their PresenceTemplate in the view tag and are handled by the activity's own
 * onClick.
 */
package eu.pelnemex.conversations.litebig.contact;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.application.LitebigApp;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.ListItem.Tag;
import eu.pelnemex.conversations.entities.Presence;
import eu.pelnemex.conversations.entities.Presence.Status;
import eu.pelnemex.conversations.entities.PresenceTemplate;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.ui.XmppActivity;
import eu.pelnemex.conversations.utils.UIHelper;

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SetPresenceActivity extends XmppActivity implements OnClickListener {

	protected ScrollView mScrollView;

	/**
	 * Visible show selector; its positions 0 to 4 map to CHAT, ONLINE, AWAY, XA and DND through
	 * getStatusFromSpinner and setStatusInSpinner.
	 */
	protected Spinner mShowSpinner;
	protected TextView tvStatusPesan;
	protected RelativeLayout mMoodLy;
	protected ImageView mMoodStatus;
	protected EmojiconEditText mStatusMessage;
	protected CheckBox mAllAccounts;
	protected LinearLayout mTemplatesView;
	EmojIconActions emojIcon;
	ImageView emojiImageView;
	/**
	 * Created on each change-button press and non-cancelable; it is closed by the share callbacks,
	 * onPresenceChanged, executeChangePresence or the servlet thread.
	 */
	private ProgressDialog pDialog;
	/**
	 * Null until onBackendConnected loads the account's templates; redrawTemplates treats null and
	 * empty alike.
	 */
	private List<PresenceTemplate> mTemplates;
	public LinearLayout rootView;
	/**
	 * Holds a RESULT_OK result that arrived before the service was bound or the account was known,
	 * so onBackendConnected can replay it.
	 */
	private Pair<Integer, Intent> mPostponedActivityResult;
	/**
	 * First account from the connection service, assigned in onBackendConnected.
	 */
	protected Account mAccount;
	private ImageView ivCancel;

	/**
	 * Created in onCreate for the login callback and replaced by a new instance each time a share
	 * starts; onActivityResult forwards results only to the current instance.
	 */
	private CallbackManager callbackManager;
	private TextView userFacebook;
	private Switch mSwitch;
	private ShareDialog shareDialog;
	/**
	 * The activity itself, used inside anonymous classes where this would refer to the inner
	 * class.
	 */
	private Context context = this;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sends an analytics screen hit; any failure here is only logged so the screen still
		// opens.
		try {
			LitebigApp application = (LitebigApp) getApplication();
			Tracker tracker = application.getDefaultTracker();
			tracker.setScreenName("Set Presence Activity");
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
		}catch (Exception e){
			Log.e("GoogleAnalytics", "Error submit tracker " + e);
		}
		setContentView(R.layout.activity_set_presence);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		setTitle(R.string.change_presence);
		Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mScrollView = (ScrollView) findViewById(R.id.scroll_view);
		mShowSpinner = findViewById(R.id.presence_show2);
		emojiImageView = findViewById(R.id.emoji_btn);
		rootView = findViewById(R.id.textsend);
		final ArrayAdapter<CharSequence> mPresenseMessages = ArrayAdapter.createFromResource(this,
				R.array.presence_show_options, R.layout.simple_list_item);
		mShowSpinner.setAdapter(mPresenseMessages);
		// Position 1 is ONLINE, the default until onBackendConnected selects the account's stored
		// status.
		mShowSpinner.setSelection(1);
		Spinner hiddenSpinner = findViewById(R.id.presence_show);
		hiddenSpinner.setVisibility(View.GONE);

		mMoodStatus = findViewById(R.id.mood_status);

		// Tints the mood icon with the tag color of the selected status, so it also follows
		// programmatic setSelection calls.
		mShowSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				Presence.Status status = getStatusFromSpinner();

				Tag tag = UIHelper.getTagForStatus(getBaseContext(), status);

				mMoodStatus.setColorFilter(tag.getColor());
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		ivCancel = findViewById(R.id.cancel_set_status);
		ivCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				mStatusMessage.setText("");
			}
		});

		mStatusMessage = findViewById(R.id.presence_status_message);
		mStatusMessage.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence v, int start, int before, int count) { }
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			// Shows 160 minus the current length, e.g. 25 characters gives "135 character(s)
			// left."; it only displays the count and does not limit input. The clear icon is shown
			// only while the field is non-empty.
			public void afterTextChanged(Editable edt) {
				TextView counter = findViewById(R.id.tv_counter);
				counter.setText(160 - mStatusMessage.length() + " character(s) left.");

				if (mStatusMessage.length() > 0){
					ivCancel.setVisibility(View.VISIBLE);
				}else{
					ivCancel.setVisibility(View.GONE);
				}
			}
		});

		mAllAccounts = findViewById(R.id.all_accounts);
		// Hidden, so the user cannot toggle it, but executeChangePresence still reads its checked
		// state.
		mAllAccounts.setVisibility(View.GONE);
		mTemplatesView = findViewById(R.id.templates);
		final Button change = findViewById(R.id.change_presence);
		change.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Whitespace-only text counts as empty because the message is trimmed before the
				// check.
				if(mStatusMessage.getText().toString().trim().equals("")){
					Toast.makeText(SetPresenceActivity.this, getResources().getString(R.string.status_should_not_empty), Toast.LENGTH_SHORT).show();
				}else{
					hideKeyboard();
					pDialog = new ProgressDialog(SetPresenceActivity.this);
					pDialog.setMessage("Memperbarui status");
					pDialog.setCancelable(false);
					pDialog.show();

					// With the switch on, the presence is applied only from the share's onSuccess;
					// cancel and error close the dialog and put the trimmed message back with the
					// cursor at its end.
					if(mSwitch.isChecked()) {
						//share with FB
						final String statusMessage = mStatusMessage.getText().toString().trim();
						// Replaces the login CallbackManager so the share result coming back
						// through onActivityResult reaches this share callback.
						callbackManager = CallbackManager.Factory.create();
						shareDialog = new ShareDialog((Activity) context);
						shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
							@Override
							public void onSuccess(Sharer.Result result) {
								Toast.makeText(context, "Share Facebook Sukses", Toast.LENGTH_SHORT).show();
								executeChangePresence();
							}

							@Override
							public void onCancel() {
								if(pDialog.isShowing()) pDialog.dismiss();
								Toast.makeText(context, "Share Facebook Dibatalkan", Toast.LENGTH_SHORT).show();
								mStatusMessage.setText(statusMessage);
								mStatusMessage.setSelection(statusMessage.length());
							}

							@Override
							public void onError(FacebookException error) {
								if(pDialog.isShowing()) pDialog.dismiss();
								Toast.makeText(context, "Share Facebook Error : " + error.getMessage(), Toast.LENGTH_SHORT).show();
								mStatusMessage.setText(statusMessage);
								mStatusMessage.setSelection(statusMessage.length());
							}
						});
						String appName = getResources().getString(R.string.share_using);
						if (shareDialog.canShow(ShareLinkContent.class)) {
							// Builds a link share whose quote is the message, a spaced dash and
							// the share_using string, e.g. "hi" becomes "hi - " followed by that
							// string, shown in web mode.
							ShareLinkContent linkContent = new ShareLinkContent.Builder()
									.setContentUrl(Uri.parse("http://www.chatapp.example/download"))
									.setQuote(statusMessage + " " + "-" + " " + appName)
			                                    .build();
							shareDialog.show(linkContent, ShareDialog.Mode.WEB);
						}
					}else{
						executeChangePresence();
					}
				}
			}
		});

		// Attaches the emoji keyboard to the message field; the button toggles between the
		// keyboard and smile icons.
		emojIcon = new EmojIconActions(this, rootView, mStatusMessage, emojiImageView);
		emojIcon.ShowEmojIcon();
		emojIcon.setIconsIds(R.drawable.ic_action_keyboard, R.drawable.icon_smile1);

		try {
			// Looks up the signing certificates of a fixed package and logs the Base64 SHA digest
			// of each; a missing package or algorithm is only printed.
			PackageInfo info = getPackageManager().getPackageInfo("com.litebig.messenger",
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		/* Facebook Login */
		mSwitch = findViewById(R.id.switch_facebook);
		userFacebook = findViewById(R.id.username_facebook);

		// The SDK is initialised before reading the current AccessToken, which counts as logged in
		// only when present and not expired.
		FacebookSdk.sdkInitialize(getApplicationContext());
		final AccessToken accessToken = AccessToken.getCurrentAccessToken();
		boolean isLoggedIn = (accessToken != null && !accessToken.isExpired());
		if(isLoggedIn){
			// Fetches only the id and name fields asynchronously and shows the name once the
			// response arrives.
			final GraphRequest request = GraphRequest.newMeRequest(accessToken,
					new GraphRequest.GraphJSONObjectCallback() {
						@Override
						public void onCompleted(JSONObject object, GraphResponse response) {
							try {
								String name = object.getString("name");
								userFacebook.setText(name);
								userFacebook.setVisibility(View.VISIBLE);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});

			Bundle parameters = new Bundle();
			parameters.putString("fields", "id,name");
			request.setParameters(parameters);
			request.executeAsync();
		}else{
			mSwitch.setChecked(false);
		}

		callbackManager = CallbackManager.Factory.create();

		// Login success checks the switch and loads the user's name the same way as above; cancel
		// and error uncheck the switch.
		LoginManager.getInstance().registerCallback(callbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						Toast.makeText(context, "Login Sukses", Toast.LENGTH_LONG).show();
						mSwitch.setChecked(true);

						GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
									@Override
									public void onCompleted(JSONObject object, GraphResponse response) {
										try {
											String name = object.getString("name");
											userFacebook.setText(name);
											userFacebook.setVisibility(View.VISIBLE);
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								});
						Bundle parameters = new Bundle();
						parameters.putString("fields", "id,name");
						request.setParameters(parameters);
						request.executeAsync();
					}

					@Override
					public void onCancel() {
						Toast.makeText(context, "Login Cancel", Toast.LENGTH_LONG).show();
						mSwitch.setChecked(false);
					}

					@Override
					public void onError(FacebookException e) {
						mSwitch.setChecked(false);
						Toast.makeText(context, "Login gagal, silakan coba lagi", Toast.LENGTH_LONG).show();
					}
				});

		mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _buttonView, boolean _isChecked) {
				// Turning the switch on without a valid token starts a login; turning it off does
				// nothing else.
				if(_buttonView.isChecked()){
					AccessToken accessToken = AccessToken.getCurrentAccessToken();
					boolean isLoggedIn = (accessToken != null && !accessToken.isExpired());
					if(isLoggedIn == false) {
						LoginManager.getInstance().logInWithReadPermissions((Activity) context, Arrays.asList(""));
					}
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.change_presence, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Opens the account screen only once onBackendConnected has supplied an account.
		if (item.getItemId() == R.id.action_account_details) {
			if (this.mAccount != null) {
				switchToAccount(this.mAccount);
			}
			return true;
		} else if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		} else {
			// Any other item first closes the emoji keyboard and hides the soft keyboard from the
			// focused view's window.
			emojIcon.closeEmojIcon();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

			return super.onOptionsItemSelected(item);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled; without a bound service or account the result is
		// stashed and replayed by onBackendConnected.
		if (resultCode == RESULT_OK) {
			if (xmppConnectionServiceBound && mAccount != null) {
				// request code of the PGP announcement
				if (requestCode == 257) {
					announcePgp(mAccount, null, data, onPresenceChanged);
				}
				mPostponedActivityResult = null;
			} else {
				mPostponedActivityResult = new Pair<>(requestCode, data);
			}
		}
		// Facebook Request Result
		if(callbackManager != null) callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Completion step after announcePgp: closes the dialog, persists the account and closes the
	 * screen.
	 */
	private Runnable onPresenceChanged = new Runnable() {

		@Override
		public void run() {
			if(pDialog != null && pDialog.isShowing()) pDialog.dismiss();
			xmppConnectionService.updateAccount(mAccount);
			finish();
		}
	};

	/**
	 * Applies the selected status and trimmed message as a PresenceTemplate. Three branches:
	 * all-accounts with PGP, account with a PGP id where announcePgp later finishes through
	 * onPresenceChanged, and otherwise an immediate dismiss, updateAccount and finish.
	 */
	private void executeChangePresence(){
		Status status = getStatusFromSpinner();
		boolean clearOther = mAllAccounts.isChecked();
		String statusMessage = mStatusMessage.getText().toString().trim();

		// This branch does not check mAccount and does not reach the servlet step.
		if (clearOther && hasPgp()) {
			PresenceTemplate template = new PresenceTemplate(status, statusMessage);
			xmppConnectionService.changeStatus(mAccount, template, null);
			if(pDialog != null && pDialog.isShowing()) pDialog.dismiss();
			xmppConnectionService.updateAccount(mAccount);
			finish();
		}else if(mAccount != null){
			if(mAccount.getPgpId() != 0 && hasPgp()) {
				PresenceTemplate template = new PresenceTemplate(status, statusMessage);
				xmppConnectionService.changeStatus(mAccount, template, null);
				announcePgp(mAccount, null, null, onPresenceChanged);
			} else {
				PresenceTemplate template = new PresenceTemplate(status, statusMessage);
				if(statusMessage.equals("")) {
					statusMessage = getResources().getString(R.string.first_status);
				}
				xmppConnectionService.changeStatus(mAccount, template, null);
					if (pDialog != null && pDialog.isShowing())
						pDialog.dismiss();
					xmppConnectionService.updateAccount(mAccount);
					finish();
			}
			// After either account branch the message goes to the servlet when cekConnection
			// reports a connection; otherwise the "pendingChange" preference gets status "ya".
			if(cekConnection()){ setStatusTeman(); }else{
				if(pDialog.isShowing()) pDialog.dismiss();
				SharedPreferences.Editor editor = getSharedPreferences("pendingChange", MODE_PRIVATE).edit();
				editor.putString("status", "ya");
				editor.apply();
			}
		}
	}

	/**
	 * Unknown positions fall back to ONLINE, e.g. position 3 gives XA and position 1 or any other
	 * value gives ONLINE.
	 */
	private Status getStatusFromSpinner() {
		int selected = mShowSpinner.getSelectedItemPosition();
		Status status;
		switch (selected) {
			case 2:
				status = Status.AWAY;
				break;
			case 3:
				status = Status.XA;
				break;
			case 0:
				status = Status.CHAT;
				break;
			case 4:
				status = Status.DND;
				break;
			case 1:
			default:
				status = Status.ONLINE;
				break;
		}
		return status;
	}

	/**
	 * Inverse of getStatusFromSpinner; any status other than the four listed selects position 1.
	 */
	private void setStatusInSpinner(Status status) {
		switch (status) {
			case AWAY:
				mShowSpinner.setSelection(2);
				break;
			case XA:
				mShowSpinner.setSelection(3);
				break;
			case CHAT:
				mShowSpinner.setSelection(0);
				break;
			case DND:
				mShowSpinner.setSelection(4);
				break;
			default:
				mShowSpinner.setSelection(1);
				break;
		}
	}

	@Override
	public void onBackendConnected() {
		// Uses the first account in the service's list.
		List<Account> accounts = xmppConnectionService.getAccounts();
		mAccount = accounts.get(0);
		if (this.mAccount != null) {
			setStatusInSpinner(mAccount.getPresenceStatus());
			Tag tag = UIHelper.getTagForStatus(this, mAccount.getPresenceStatus());

			mMoodStatus.setColorFilter(tag.getColor());
			String presenceStatusMessage = mAccount.getPresenceStatusMessage();
			// Fills the field only when it is still empty, so text typed before the service
			// connected is kept.
			if (mStatusMessage.getText().length() == 0 && presenceStatusMessage != null) {
				mStatusMessage.append(presenceStatusMessage);
				mStatusMessage.setSelection(mStatusMessage.getText().length());
			}
			mTemplates = xmppConnectionService.getPresenceTemplates(mAccount);
			// Replays a result stashed by onActivityResult now that the service and account are
			// available.
			if (mPostponedActivityResult != null) {
				onActivityResult(mPostponedActivityResult.first, RESULT_OK,
						mPostponedActivityResult.second);
			}
			// The all-accounts box is enabled and drawn in the primary color only when hasPgp is
			// false.
			mAllAccounts.setEnabled(!hasPgp());
			mAllAccounts.setTextColor(!hasPgp() ? getPrimaryTextColor() : getSecondaryTextColor());
		}

		redrawTemplates();
		// When connected and the field is still empty, the message stored on the server is loaded
		// instead.
		if(cekConnection() && mStatusMessage.getText().toString().trim().equals("") ){ getStatusSendiri(); }
	}

	private void redrawTemplates() {
		// Hides the template area when there is nothing to show.
		if ((this.mTemplates == null) || (this.mTemplates.size() == 0)) {
			this.mTemplatesView.setVisibility(View.GONE);
			return;
		}

		// Rows are rebuilt from scratch on every call, so removing the old ones first prevents
		// duplicates.
		this.mTemplatesView.removeAllViews();
		this.mTemplatesView.setVisibility(View.VISIBLE);
		LayoutInflater inflater = getLayoutInflater();
		for (PresenceTemplate template : this.mTemplates) {
			View pView = inflater.inflate(R.layout.presence_template_emoji, this.mTemplatesView, false);
			// Both the row and its delete button carry the template as tag, which is how onClick
			// finds what was tapped.
			pView.setTag(template);
			setListItemBackgroundOnView(pView);
			pView.setOnClickListener(this);
			// These fields are reassigned for every row and end up pointing to the last row's
			// views.
			tvStatusPesan = pView.findViewById(R.id.status_pesan_tv);
			tvStatusPesan.setVisibility(View.GONE);
			mMoodLy = pView.findViewById(R.id.mood_ly);
			ImageView mood = pView.findViewById(R.id.mood_status);
			mood.setVisibility(View.GONE);
			TextView statusMessage = pView.findViewById(R.id.presence_status_message);
			statusMessage.setGravity(Gravity.LEFT);

			TextView status = pView.findViewById(R.id.status);
			ImageButton delete = pView.findViewById(R.id.delete_button);
			delete.setTag(template);
			delete.setOnClickListener(this);
			Tag tag = UIHelper.getTagForStatus(this, template.getStatus());
			status.setText(tag.getName());
			status.setBackgroundColor(tag.getColor());
			statusMessage.setText(template.getStatusMessage());

			this.mTemplatesView.addView(pView);
		}
	}

	@Override
	public void onClick(View v) {
		// Views without a PresenceTemplate tag are ignored.
		final PresenceTemplate template = (PresenceTemplate) v.getTag();
		if (template == null) {
			return;
		}
		// Tapping a row copies its status and message into the editor; the scroll to the top is
		// posted so it runs after the text change is laid out.
		if (v.getId() == R.id.presence_template) {
			setStatusInSpinner(template.getStatus());
			mStatusMessage.getEditableText().clear();
			mStatusMessage.getEditableText().append(template.getStatusMessage());
			mStatusMessage.setSelection(mStatusMessage.getText().length());
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					mScrollView.smoothScrollTo(0, 0);
				}
			});

		} else if(v.getId() == R.id.delete_button) {
			xmppConnectionService.databaseBackend.deletePresenceTemplate(template);
			mTemplates.remove(template);
			redrawTemplates();
			if(mTemplates.size() == 0 || mTemplates == null){
				if(pDialog != null && pDialog.isShowing()) pDialog.dismiss();
			}
		}
	}

	/**
	 * Left empty, so service-driven UI refreshes change nothing on this screen.
	 */
	@Override
	protected void refreshUiReal() {
	}

	public void setStatusTeman() {

		final String statusmessage = StringEscapeUtils.escapeJava(mStatusMessage.getText().toString());
		final OkHttpClient client = new OkHttpClient();
		final Request request;
		RequestBody formBody = new FormBody.Builder()
				.add("username", mAccount.getJid().getLocal())
				.add("statuspesan", statusmessage)
				.build();
		Request.Builder builder = new Request.Builder();
		builder.url(IPAddress.getFullServletUrl()+"RenewStatusMessageServlet");
		builder.post(formBody);
		request = builder.build();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					Response response = client.newCall(request).execute();
					String result = response.body().string();
					System.out.println("Respon setStatus = " + result);
					JSONObject object = new JSONObject(result);
					// A "SUCCESS" status stores "tidak" in the "pendingChange" preference; any
					// other status stores "ya".
					String status = object.getString("status");
					if(status.equals("SUCCESS")){ }
					if(pDialog.isShowing()) pDialog.dismiss();
					SharedPreferences.Editor editor = getSharedPreferences("pendingChange", MODE_PRIVATE).edit();
					editor.putString("status", status.equals("SUCCESS") ? "tidak" : "ya");
					editor.apply();
				}catch (Exception ex){
					ex.printStackTrace();
					if(pDialog.isShowing()) pDialog.dismiss();
					SharedPreferences.Editor editor = getSharedPreferences("pendingChange", MODE_PRIVATE).edit();
					editor.putString("status","ya");
					editor.apply();
				}
			}
		});
		thread.start();
	}

	/**
	 * Asks the GetUserCheckServlet for the account's stored message on a background thread and
	 * shows it in the field.
	 */
	public void getStatusSendiri() {

		final OkHttpClient client = new OkHttpClient();
		final Request request;
		RequestBody formBody = new FormBody.Builder()
				.add("username", mAccount.getJid().getLocal())
				.build();
		Request.Builder builder = new Request.Builder();
		builder.url(IPAddress.getFullServletUrl()+"GetUserCheckServlet");
		builder.post(formBody);
		request = builder.build();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					Response response = client.newCall(request).execute();
					String result = response.body().string();
					System.out.println("Respon getProfilData = " + result);
					JSONObject object = new JSONObject(result);
					final String statusPesan = object.getString("statmessage");

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Runs on the UI thread and keeps any text the user typed while the
							// request was in flight; unescapeJava reverses the escaping applied by
							// setStatusTeman.
							if (!mStatusMessage.getText().toString().trim().equals("")) return;
							mStatusMessage.setText(StringEscapeUtils.unescapeJava(statusPesan));
							mStatusMessage.setSelection(mStatusMessage.getText().length());
						}
					});
				}catch (Exception ex){
					ex.printStackTrace();
				}
			}
		});
		thread.start();
	}
}
