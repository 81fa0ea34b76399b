/*
 * Runs a help or complaint form: the user writes a message, may pick up to three gallery images,
 * and sends them with the phone, email and username read from the "loginPref" preferences. The
 * send button checks for a message and an email, asking for one in a popup when none is stored,
 * then calls sendFormRetrofit. onActivityResult fills one of three bitmap slots per request code,
 * and each send encodes the filled slots as Base64 JPEG. The Retrofit callback and the OkHttp
 * helpFormCallBack share the loop flag, which allows one automatic resend after a network failure.
 */
package eu.pelnemex.conversations.litebig.litecash;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityFormBantuanBinding;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.model.ResponseHandlerBean;
import eu.pelnemex.conversations.litebig.others.utils.HttpUtil;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

public class FormBantuanActivity extends XmppActivity {
    /**
     * Starts non-null, so the msisdn check in onCreate does not take its branch unless this value
     * is changed.
     */
    private String msisdn = "123";
    /**
     * Set once in onCreate to the screen's opening time, formatted with the 12-hour "hh" field and
     * no AM/PM marker, so 14:05:00 is stored as "02:05:00".
     */
    private String date;
    private EditText editText_keterangan;
    private Button button;
    private ActivityFormBantuanBinding binding;
    private LinearLayout linearLayout_msisdn;
    private ProgressDialog pdialog;
    /**
     * The three thumbnails double as pickers; each one shows the image loaded into the bitmap slot
     * with the same position.
     */
    ImageButton ib_ss1,ib_ss2,ib_ss3;
    Uri selectedImage,selectedImage1,selectedImage2;
    /**
     * Picked images at full resolution; null means the slot is empty or failed to load, and such a
     * slot is sent as an empty string.
     */
    Bitmap bitmap,bitmap1,bitmap2;
    private String ConvertImage,ConvertImage1,ConvertImage2;
    /**
     * Request codes 3, 4 and 5 tie a gallery result back to slot one, two or three; they must stay
     * distinct so onActivityResult can route the result.
     */
    int GET_FROM_GALLERY = 3;
    int GET_FROM_GALLERY1 = 4;
    int GET_FROM_GALLERY2 = 5;
    /**
     * email1 can be null when the preference is missing, which makes the send button ask for it;
     * phone1 and username1 fall back to "Not Available" and are sent as is.
     */
    String email1,phone1, username1;
    /**
     * Taken from the "dari" extra; true makes the toolbar up button act like Back instead of
     * opening ContactUsActivity.
     */
    boolean finish = false;
    /**
     * Names the screen to open after a successful send; only "homelitecash" is acted on, and any
     * other value or null just closes this screen.
     */
    String acti;
    /**
     * Retry flag shared by both send paths: 1 means an automatic resend is still allowed, 0 means
     * one has just been used. Every server response resets it to 1.
     */
    int loop = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_bantuan);
        // The data-binding call inflates the layout again and replaces the content set on the line
        // above, so the views looked up later come from this binding's hierarchy, including the
        // toolbar.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_form_bantuan);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getResources().getString(R.string.help_form_2));
        pdialog = new ProgressDialog(FormBantuanActivity.this);
        // Default used when the activity is started without extras; "xx" matches no destination,
        // so a success only finishes this screen.
        acti = "xx";
        if(getIntent().getExtras() != null)
        {
            Bundle extras = getIntent().getExtras();
            // getBoolean returns false when "dari" is absent, so the up button then opens
            // ContactUsActivity.
            finish = extras.getBoolean("dari");
            // getString returns null when extras exist but lack "acti", which is why the success
            // handler null-checks acti.
            acti = extras.getString("acti");
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        editText_keterangan = findViewById(R.id.etMessage);
        button = findViewById(R.id.btn_send);

        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Calendar calendar = Calendar.getInstance();
        date = dateformat.format(calendar.getTime());
        if (msisdn==null){
            linearLayout_msisdn.setVisibility(View.VISIBLE);
        }
        // Only reads the stored login data; an email typed into the popup later is kept in email1
        // and is never written back here.
        SharedPreferences sp_data = getSharedPreferences("loginPref", MODE_PRIVATE);
        email1= sp_data.getString("email",null);
        phone1 = sp_data.getString("phoneNumber","Not Available");
        username1 = sp_data.getString("username_sp","Not Available");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once so repeated taps cannot start parallel sends. It is enabled
                // again on an empty message, when the email popup is cancelled, when the request
                // fails, and when the user declines a manual retry.
                button.setEnabled(false);
                if(editText_keterangan.getText().toString().equals(""))
                {
                    Toast.makeText(FormBantuanActivity.this,getResources().getString(R.string.empty_feedback),Toast.LENGTH_SHORT).show();
                    editText_keterangan.requestFocus();
                    button.setEnabled(true);
                }
                else if(email1 == null || email1.equals(""))
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormBantuanActivity.this);
                    View dialogView = LayoutInflater.from(FormBantuanActivity.this).inflate(R.layout.popup_email, null);
                    builder.setView(dialogView);
                    final AlertDialog dialog = builder.create();
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface d) {
                            button.setEnabled(true);
                        }
                    });
                    dialog.show();
                    // This local button is the popup's OK button and hides the activity's send
                    // button inside this branch.
                    Button button = dialogView.findViewById(R.id.button_ok);
                    final EditText txt_email = dialogView.findViewById(R.id.editText_email_address);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(txt_email.getText().toString().equals(""))
                            {
                                Toast.makeText(getBaseContext(),getResources().getString(R.string.email_empty),Toast.LENGTH_LONG).show();
                                txt_email.requestFocus();
                            }
                            else
                            {
                                dialog.dismiss();
                                // Only an in-memory copy for this activity instance; a second send
                                // from the same screen skips the popup because email1 is no longer
                                // empty.
                                email1 = txt_email.getText().toString();
                                sendFormRetrofit();
                            }
                        }
                    });
                }
                else
                {
                    sendFormRetrofit();
                }
            }

        });
        // Each picker opens the system gallery with its own request code; the result comes back
        // through onActivityResult.
        ib_ss1 = findViewById(R.id.button_view_ss1);
        ib_ss1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent,GET_FROM_GALLERY);

            }
        });ib_ss2 = findViewById(R.id.button_view_ss2);
        ib_ss2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent,GET_FROM_GALLERY1);

            }
        });ib_ss3 = findViewById(R.id.button_view_ss3);
        ib_ss3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent,GET_FROM_GALLERY2);

            }
        });


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //start check requestCode
        if (requestCode == GET_FROM_GALLERY && resultCode == RESULT_OK) {
            // Only the URI returned by the gallery is kept; the picked image is read from it once
            // here.
            this.selectedImage = data.getData();
            bitmap = null;
            try {
                // Loads the whole image at full size through the content resolver; any
                // FileNotFoundException or IOException leaves the bitmap null.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                ib_ss1.setScaleType(ImageView.ScaleType.FIT_XY);
                ib_ss1.setImageBitmap(bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A failed load clears the thumbnail and shows an error, so the slot is visibly empty
            // and is sent as an empty string.
            if (bitmap == null) {
                ib_ss1.setImageDrawable(null);
                Toast.makeText(this, getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
            }


        }
        else if (requestCode == GET_FROM_GALLERY1 && resultCode == RESULT_OK) {
            this.selectedImage1 = data.getData();
            bitmap1 = null;
            try {
                bitmap1 = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage1);
                ib_ss2.setScaleType(ImageView.ScaleType.FIT_XY);
                ib_ss2.setImageBitmap(bitmap1);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap1 == null) {
                ib_ss2.setImageDrawable(null);
                Toast.makeText(this, getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
            }


        }
        else if (requestCode == GET_FROM_GALLERY2 && resultCode == RESULT_OK) {
            this.selectedImage2 = data.getData();
            bitmap2 = null;
            try {
                bitmap2 = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage2);
                ib_ss3.setScaleType(ImageView.ScaleType.FIT_XY);
                ib_ss3.setImageBitmap(bitmap2);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap2 == null) {
                ib_ss3.setImageDrawable(null);
                Toast.makeText(this, getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
            }


        }
    }
    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackPressed() {
        // A caller that started this screen with "blokir" set to true gets RESULT_OK back when the
        // user leaves with Back.
        if(getIntent().getBooleanExtra("blokir", false))
            setResult(RESULT_OK);
        super.onBackPressed();
        // The progress dialog is dismissed on leaving so it does not stay attached to a closing
        // window.
        if (pdialog != null) {
            if (pdialog.isShowing())
                pdialog.dismiss();
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if(!finish)
            {
                if (pdialog != null) {
                    if (pdialog.isShowing())
                        pdialog.dismiss();
                }
                Intent i = new Intent(FormBantuanActivity.this, ContactUsActivity.class);
                // CLEAR_TOP brings an existing ContactUsActivity to the front and removes
                // activities stacked above it, so the contact screen is not opened twice.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
            else
            {
                onBackPressed();
            }

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a visible progress dialog from outliving its
        // activity window.
        if (pdialog != null) {
            if (pdialog.isShowing())
                pdialog.dismiss();
        }
        super.onDestroy();
    }
    /**
     * Sends the form through the Retrofit API service. The images are encoded again on every call,
     * so a resend, automatic or manual, carries whatever images are picked at that moment.
     */
    private void sendFormRetrofit()
    {
        Log.d("sendFormRetrofit", "Method SendFormRetrofit");
        pdialog.setMessage(getResources().getString(R.string.please_wait));
        // Not cancelable, so the user cannot dismiss the wait dialog while the request is running;
        // it is dismissed only by the callbacks below.
        pdialog.setCancelable(false);
        pdialog.show();

        // Reset to an empty string first so a slot that is empty now does not resend an image
        // encoded by an earlier attempt.
        ConvertImage = "";
        if (bitmap != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Quality 70 of 100 trades picture detail for a smaller request, since the Base64 text
            // grows about four thirds larger than the JPEG bytes.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // Base64.DEFAULT wraps the output with line breaks, so the server receives multi-line
            // strings.
            ConvertImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
            Log.d("cekBitmap", "run: masuk 1"+ConvertImage);

        }

        ConvertImage1 = "";
        if (bitmap1 != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap1.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            ConvertImage1 = Base64.encodeToString(byteArray, Base64.DEFAULT);

        }

        ConvertImage2 = "";
        if (bitmap2 != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap2.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            ConvertImage2 = Base64.encodeToString(byteArray, Base64.DEFAULT);

        }
        Log.d("cekBitmap", "run: masuk 2"+ConvertImage);
        // Argument order is phone, email, username, the fixed subject "keluhan", the message text,
        // then the three images; empty image slots are sent as empty strings.
        APIUtilities.getAPIServices().postHelpSupport(phone1,email1,username1,"keluhan",editText_keterangan.getText().toString(),ConvertImage,ConvertImage1,ConvertImage2).enqueue(new retrofit2.Callback<ResponseHandlerBean>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseHandlerBean> call, retrofit2.Response<ResponseHandlerBean> response) {
                // Any server reply, success or not, gives the next network failure its one
                // automatic resend again.
                loop = 1;
                // A null body, such as from a non-success HTTP status, counts as a failure just
                // like a status other than "sukses".
                if (response.body() != null && response.body().getStatus().equals("sukses")) {
                    pdialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormBantuanActivity.this);
                    View dialogView = LayoutInflater.from(FormBantuanActivity.this).inflate(R.layout.popup_berhasil_send_help, null);
                    builder.setView(dialogView);
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                    Button button = dialogView.findViewById(R.id.button_ok);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // acti is checked for null first because the "acti" extra can be
                            // absent; the screen finishes whatever its value.
                            if(acti != null)
                            {
                                if(acti.equals("homelitecash")) {
                                    startActivity(new Intent(FormBantuanActivity.this, HomeLiteCashActivity.class));
                                }
                            }
                            finish();

                        }
                    });
                } else {
                    // Failure path: the popup offers a manual resend (yes) or giving up (no).
                    if (pdialog.isShowing())
                        pdialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormBantuanActivity.this);
                    View dialogView = LayoutInflater.from(FormBantuanActivity.this).inflate(R.layout.popup_gagal_send_help, null);
                    builder.setView(dialogView);
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                    Button button_yes = dialogView.findViewById(R.id.button_yes);
                    Button button_no = dialogView.findViewById(R.id.button_no);
                    button_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            pdialog.setMessage(getResources().getString(R.string.please_wait));
                            pdialog.setCancelable(false);
                            pdialog.show();
                            // Resends the whole form, images included; since the response reset
                            // loop to 1, this attempt again gets one automatic resend on a network
                            // failure.
                            sendFormRetrofit();
                        }
                    });
                    button_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The local button exists only in the success branch, so here button
                            // is the activity's send button, which is enabled again so the user
                            // can edit the message and send later.
                            button.setEnabled(true);
                            dialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseHandlerBean> call, final Throwable t) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Enabled before the retry decision, so the send button is already
                        // clickable while the automatic resend runs.
                        button.setEnabled(true);
                        // Trace: the first failure finds loop 1, sets it to 0 and resends. If that
                        // resend also fails, loop is 0, so it is set back to 1, the wait dialog
                        // closes and a failure toast shows, giving at most two attempts per tap.
                        if (loop == 1)
                        {
                            loop = 0;
                            sendFormRetrofit();
                        }
                        else {
                            loop = 1;
                            if (pdialog != null) {
                                if (pdialog.isShowing())
                                    pdialog.dismiss();
                            }
                            Toast.makeText(getBaseContext(),getResources().getString(R.string.failed_to_request),Toast.LENGTH_LONG).show();
                        }
                        Log.e("pesan", t.toString());
                    }
                });
            }
        });
    }

    /**
     * Helper used only by helpFormCallBack to post the form as URL-encoded fields and to parse the
     * reply.
     */
    HttpUtil httpUtil = new HttpUtil();
    /**
     * Callback for the OkHttp send path; OkHttp calls it off the main thread, so every UI change
     * below goes through runOnUiThread. It uses the same loop flag as the Retrofit path.
     */
    okhttp3.Callback helpFormCallBack = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, final IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same one-resend rule as the Retrofit path: on the first failure the form is
                    // rebuilt and posted again with this same callback.
                    if (loop == 1)
                    {
                        loop = 0;
                        String image1 = "";
                        if (bitmap != null) {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            // This path encodes at quality 100, so its requests are larger than
                            // the Retrofit path's quality-70 images.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                            byte[] byteArray = byteArrayOutputStream.toByteArray();
                            image1 = Base64.encodeToString(byteArray, Base64.DEFAULT);

                        }

                        String image2 = "";
                        if (bitmap1 != null) {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                            byte[] byteArray = byteArrayOutputStream.toByteArray();
                            image2 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                        }

                        String image3 = "";
                        if (bitmap2 != null) {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                            byte[] byteArray = byteArrayOutputStream.toByteArray();
                            image3 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                        }

                        Log.d("Seraphine", "tiga "+
                                "phone = "+phone1+
                                "email = "+email1+
                                "username = "+username1+
                                "konten = "+editText_keterangan.getText().toString()+
                                "gambar1 = "+image1+
                                "gambar2 = "+image2+
                                "gambar3 = "+image3 +"keluhan");

                        FormBody.Builder formBuilder = new FormBody.Builder();
                        // The phone value is sent with a "+" prefix here, so a missing number goes
                        // out as "+Not Available".
                        formBuilder.add("phone","+"+phone1);
                        formBuilder.add("email",email1);
                        formBuilder.add("username",username1);
                        formBuilder.add("konten",editText_keterangan.getText().toString());
                        formBuilder.add("gambar1", image1);
                        formBuilder.add("gambar2", image2);
                        formBuilder.add("gambar3", image3);
                        // Field names are the keys the server reads; the subject is the same fixed
                        // "keluhan" used by the Retrofit path.
                        formBuilder.add("subject", "keluhan");

                        FormBody formBody = formBuilder.build();
                        // Passing this callback again means a failure of the resend comes back
                        // into this onFailure with loop 0 and ends with the toast.
                        httpUtil.doPostHelpForm(formBody, helpFormCallBack);
                    }
                    else {
                        // Second failure in a row: the flag is reset for the next tap and the wait
                        // dialog closes before the toast.
                        loop = 1;
                        if (pdialog != null) {
                            if (pdialog.isShowing())
                                pdialog.dismiss();
                        }
                        Toast.makeText(getBaseContext(),getResources().getString(R.string.failed_to_request),Toast.LENGTH_LONG).show();
                    }
                    Log.e("pesan", e.toString());
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {

            try {
                ResponseHandlerBean responseHandlerBean = httpUtil.handleResponseHelpForm(response);
                // Reset before the status check so both success and server-side failure restore
                // the automatic resend for the next attempt.
                loop = 1;
                // Only the exact status "sukses" counts as success; any other value opens the
                // manual retry popup.
                if (responseHandlerBean.getStatus().equals("sukses"))
                {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(pdialog.isShowing()){
                                pdialog.dismiss();
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(FormBantuanActivity.this);
                            View dialogView = LayoutInflater.from(FormBantuanActivity.this).inflate(R.layout.popup_berhasil_send_help, null);
                            builder.setView(dialogView);
                            final AlertDialog dialog = builder.create();
                            dialog.show();
                            Button button = dialogView.findViewById(R.id.button_ok);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // Same exit as the Retrofit success popup: "homelitecash"
                                    // opens HomeLiteCashActivity, and the form closes in every
                                    // case.
                                    if(acti != null)
                                    {
                                        if(acti.equals("homelitecash"))
                                        {
                                            startActivity(new Intent(FormBantuanActivity.this, HomeLiteCashActivity.class));
                                        }
                                    }
                                    finish();

                                }
                            });
                        }
                    });
                }
                else
                {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pdialog != null) {
                                if (pdialog.isShowing())
                                    pdialog.dismiss();
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(FormBantuanActivity.this);
                            View dialogView = LayoutInflater.from(FormBantuanActivity.this).inflate(R.layout.popup_gagal_send_help, null);
                            builder.setView(dialogView);
                            final AlertDialog dialog = builder.create();
                            dialog.show();
                            Button button_yes = dialogView.findViewById(R.id.button_yes);
                            Button button_no = dialogView.findViewById(R.id.button_no);
                            // A manual resend here rebuilds the whole form at quality 100 and
                            // posts it through the same callback, so its result returns to this
                            // callback.
                            button_yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    pdialog.setMessage(getResources().getString(R.string.please_wait));
                                    pdialog.setCancelable(false);
                                    pdialog.show();
                                    String image1 = "";
                                    if (bitmap != null) {
                                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                                        image1 = Base64.encodeToString(byteArray, Base64.DEFAULT);

                                    }

                                    String image2 = "";
                                    if (bitmap1 != null) {
                                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                        bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                                        image2 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                                    }

                                    String image3 = "";
                                    if (bitmap2 != null) {
                                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                        bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                                        image3 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                                    }

                                    Log.d("Seraphine", "satu "+
                                            "phone = "+phone1+
                                            "email = "+email1+
                                            "username = "+username1+
                                            "konten = "+editText_keterangan.getText().toString()+
                                            "gambar1 = "+image1+
                                            "gambar2 = "+image2+
                                            "gambar3 = "+image3 +"keluhan");

                                    FormBody.Builder formBuilder = new FormBody.Builder();
                                    // Fields match the automatic resend above, "+" phone prefix
                                    // included, so both kinds of resend send the same request for
                                    // the same input.
                                    formBuilder.add("phone","+"+phone1);
                                    formBuilder.add("email",email1);
                                    formBuilder.add("username",username1);
                                    formBuilder.add("konten",editText_keterangan.getText().toString());
                                    formBuilder.add("gambar1", image1);
                                    formBuilder.add("gambar2", image2);
                                    formBuilder.add("gambar3", image3);
                                    formBuilder.add("subject", "keluhan");

                                    FormBody formBody = formBuilder.build();
                                    httpUtil.doPostHelpForm(formBody, helpFormCallBack);
                                }
                            });
                            button_no.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Declining only closes the popup; the form and any picked
                                    // images stay as they are.
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                }


            } catch (Exception e) {
                // Parsing or status errors end here on the main thread with a generic error toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                            Toast.makeText(getBaseContext(),getResources().getString(R.string.error),Toast.LENGTH_LONG).show();
                    }
                });
            }

        }
    };
}
