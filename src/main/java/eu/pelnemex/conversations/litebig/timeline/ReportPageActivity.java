/*
 * Lets the user report a timeline post for one of four reasons and sends the report to the
 * timeline API. onCreate locks the screen to portrait, reads the post id and username from the
 * intent, binds the send button and the four radio buttons, and attaches their listeners. Each
 * radio click stores its label in detail. The send button checks that a reason is selected and
 * that a connection exists, then setReport posts the id, username and detail. A "sukses" status
 * opens a confirmation popup whose OK button returns RESULT_OK with the post id and closes the
 * screen.
 */
package eu.pelnemex.conversations.litebig.timeline;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.timeline.model.CommonModel;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportPageActivity extends XmppActivity {

    private Context context = ReportPageActivity.this;

    private Button btnSend;
    private RadioButton rbSpam, rbHarassment, rbUnpleasant, rbOther;
    /**
     * idPost and username come from the intent extras. detail holds the text of the last clicked
     * reason button and stays null until one is clicked.
     */
    private String idPost, detail, username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_page);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.report));
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        getExtra();

        setView();

        setAction();
    }

    public void getExtra() {

        Bundle extras = getIntent().getExtras();

        // Both values are kept for setReport, and idPost is also echoed back in the result intent.
        idPost = extras.getString("idpost");
        username = extras.getString("username");
    }

    public void setView() {

        btnSend = (Button) findViewById(R.id.button_send_timeline_report);
        rbSpam = (RadioButton) findViewById(R.id.radio_spam);
        rbHarassment = (RadioButton) findViewById(R.id.radio_harassment);
        rbUnpleasant = (RadioButton) findViewById(R.id.radio_unpleasant);
        rbOther = (RadioButton) findViewById(R.id.radio_other);
    }

    public void setAction() {

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sending needs one reason checked. With none checked, the user gets a prompt
                // toast and nothing is sent.
                if (!rbSpam.isChecked() &&
                        !rbHarassment.isChecked() &&
                        !rbUnpleasant.isChecked() &&
                        !rbOther.isChecked()) {
                    Toast.makeText(context, R.string.pilih_laporan,
                            Toast.LENGTH_SHORT).show();
                }
                else {
                    // cekConnection comes from the parent activity and gates the network call.
                    // Without a connection, only a toast is shown.
                    if (cekConnection()) {
                        setReport(idPost, username);
                    }
                    else {
                        Toast.makeText(context, getResources().getString(R.string.tidak_ada_koneksi),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        rbSpam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The displayed label itself becomes the report reason sent to the server, so
                // changing this button's string resource changes what is sent.
                detail = rbSpam.getText().toString();
            }
        });

        rbHarassment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detail = rbHarassment.getText().toString();
            }
        });

        rbUnpleasant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detail = rbUnpleasant.getText().toString();
            }
        });

        rbOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detail = rbOther.getText().toString();
            }
        });
    }

    public void setReport(String id, String user) {

        // detail is read at the moment of sending. The call then runs asynchronously and reports
        // back through the callback.
        Call<CommonModel> callRpt = APIUtilities.getTimelineAPI().setReport(id, user, detail);

        callRpt.enqueue(new Callback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                CommonModel obj = response.body();

                Log.d("Seraphine", "hasil = " + obj);

                // Success requires a non-null body whose status equals "sukses". Any other status
                // or an empty body leaves the user on the form with no message, as does a
                // transport failure in onFailure.
                if (obj != null && "sukses".equals(obj.getStatus())) {
                    popupReported();
                }
            }

            @Override
            public void onFailure(Call<CommonModel> call, Throwable t) {

            }
        });
    }

    private void popupReported() {

        AlertDialog.Builder popupAlert = new AlertDialog.Builder(context);
        // The layout is inflated with no parent and becomes the whole dialog content.
        View reportView = LayoutInflater.from(context).inflate(R.layout.popup_rounded_one_button, null);

        Button okButton = (Button) reportView.findViewById(R.id.button_ok);
        okButton.setText(getResources().getString(R.string.ok));
        TextView deskripsi = (TextView) reportView.findViewById(R.id.deskripis);
        deskripsi.setText(getResources().getString(R.string.report_sent));

        popupAlert.setView(reportView);
        final AlertDialog dialogAlert = popupAlert.create();
        // A transparent window background makes only the inflated layout's own background visible,
        // not the default dialog frame.
        dialogAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancelling with back or an outside touch closes only the dialog. It sets no result and
        // does not finish the activity.
        dialogAlert.setCancelable(true);
        dialogAlert.show();

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialogAlert.dismiss();

                Intent report = new Intent();
                // The caller receives the reported post's id together with RESULT_OK.
                report.putExtra("idpost", idPost);

                setResult(RESULT_OK, report);
                finish();
            }
        });
    }

    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result, so the caller gets RESULT_CANCELED unless the popup's
        // OK was pressed first.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ReportPageActivity.this.onBackPressed();
        }
        // Returns true for every item, so all menu selections are treated as handled here.
        return true;
    }
}
