/*
 * Shows one reward passed in from PointActivity and lets the user redeem it with one of two
 * buttons. onCreate reads the reward fields from the intent and fills the views. It disables both
 * buttons when the position is not below kategori. Each button sets type to 1 or 2 and calls
 * getRedeemPoint, which posts idTmoney, the point cost and type. A "00" response code opens a
 * confirmation dialog from getDialog. Its OK button closes this screen and starts a fresh
 * PointActivity, which fetches the balance again.
 */
package eu.pelnemex.conversations.litebig.litecash.point;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityPointDetailBinding;
import eu.pelnemex.conversations.litebig.others.model.RedeemPoint;
import eu.pelnemex.conversations.litebig.others.utils.HttpUtil;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class PointDetailActivity extends XmppActivity {

    private ActivityPointDetailBinding binding;
    private Button tukar1, tukar2;
    private TextView hadiah1, hadiah2, txtJudul, judul2;
    private LinearLayout lay_cashback;
    private AlertDialog dialog1 = null;
    private String idTmoney, name, email, point, user, hadiah, cashback, ket1, ket2;
    /**
     * type stays 0 until a button listener sets it to 1 or 2 just before getRedeemPoint runs.
     */
    private int redeem, position, kategori, type = 0;
    HttpUtil httpUtil = new HttpUtil();
    ProgressDialog loading;
    /**
     * Response code of the last redeem call.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_detail);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_point_detail);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Keys and types must match the extras put by PointActivity's click listener. A missing
        // int extra reads as 0.
        Bundle bundle = this.getIntent().getExtras();
        idTmoney = bundle.getString("idTmoney");
        point = bundle.getString("point");
        position = bundle.getInt("position");
        kategori = bundle.getInt("kategori");
        hadiah = bundle.getString("hadiah");
        cashback = bundle.getString("cashback");
        ket1 = bundle.getString("ket1");
        ket2 = bundle.getString("ket2");
        redeem = bundle.getInt("redeem");
        email = bundle.getString("email");
        name = bundle.getString("name");
        user = bundle.getString("user");
        System.out.println("redeem point = "+redeem);
        System.out.println("email point = "+email);
        System.out.println("nama point = "+name);

        tukar1 = (Button) findViewById(R.id.tukar1);
        tukar2 = (Button) findViewById(R.id.tukar2);
        hadiah1 = (TextView) findViewById(R.id.textHadiah1);
        hadiah2 = (TextView) findViewById(R.id.textHadiah2);
        txtJudul = (TextView) findViewById(R.id.textJudul);
        judul2 = (TextView) findViewById(R.id.textJudul2);
        lay_cashback = (LinearLayout) findViewById(R.id.lay_cashback);

        System.out.println("Point1 = "+point);

        hadiah1.setText(ket1);
        hadiah2.setText(ket2);
        txtJudul.setText(hadiah);
        // The cash line is built even when cashback is empty, but in that case its whole layout is
        // hidden.
        judul2.setText("Hadiah cash Rp."+cashback);
        if (cashback.equals("")){
            lay_cashback.setVisibility(View.GONE);
        }

        // Both buttons stay enabled only for positions below kategori. Example: kategori 2 leaves
        // positions 0 and 1 active and greys out position 2 and beyond. Disabled buttons take no
        // clicks, so they cannot reach getRedeemPoint.
        if (position >= kategori){
            tukar1.setBackgroundDrawable(getApplication().getResources().getDrawable(R.color.grey));
            tukar2.setBackgroundDrawable(getApplication().getResources().getDrawable(R.color.grey));
            tukar1.setEnabled(false);
            tukar2.setEnabled(false);
        }

        tukar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("tukar hadiah1");
                // Sent as the type form field: 1 for this button, 2 for tukar2.
                type = 1;
                getRedeemPoint();
            }
        });

        tukar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("tukar hadiah2");
                type = 2;
                getRedeemPoint();
            }
        });

    }

    /**
     * Form-encoded POST whose JSON reply Gson maps to RedeemPoint. amount carries the reward's
     * point cost, not the user's balance.
     */
    private interface RestOut {
        @FormUrlEncoded
        @POST(" tmoney/index.php/redeempoint")
        Call<RedeemPoint> getRedeemPoint(
                @Field("idTmoney") String idTmoney,
                @Field("amount") int redeem,
                @Field("type") int type);
    }

    /**
     * Each call shows its own local progress dialog, separate from the loading field, and every
     * callback path dismisses it. Logging is set to NONE, so the interceptor writes nothing.
     */
    private void getRedeemPoint(){
        final ProgressDialog loading = ProgressDialog.show(this, "Fetching Data", "Please Wait..", false, false);

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.addInterceptor(loggingInterceptor);
        httpClientBuilder.connectTimeout(65, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(65, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(65, TimeUnit.SECONDS);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ROOT_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(httpClientBuilder.build());
        Retrofit retrofit = builder.build();
        RestOut cashIn = retrofit.create(RestOut.class);

        Call<RedeemPoint> call = cashIn.getRedeemPoint(idTmoney, redeem, type);

        call.enqueue(new retrofit2.Callback<RedeemPoint>() {
            @Override
            public void onResponse(Call<RedeemPoint> call, Response<RedeemPoint> response) {
                try {
                    loading.dismiss();
                    // A null body throws here and is handled by the catch as a generic error.
                    content = response.body().getResponsecode();
                    System.out.println("redeem = "+content);
                    // "00" is a redeem made; any other code (too few points, no such reward) is not.
                    if ("00".equals(content)) {
                        getDialog();
                    } else {
                        Toast.makeText(PointDetailActivity.this, "Penukaran poin gagal", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e){
                    loading.dismiss();
                    Toast.makeText(PointDetailActivity.this, "Terjadi kesalahan, silakan coba lagi", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<RedeemPoint> call, Throwable t) {
                Toast.makeText(PointDetailActivity.this, "Koneksi tidak terhubung", Toast.LENGTH_LONG).show();
                loading.dismiss();
            }
        });
    }

    /**
     * Inflates popup_redeem into a centered dialog with a transparent background and no dimming
     * behind it.
     */
    private void getDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.popup_redeem, null);

        builder.setView(view);
        // This local variable hides the dialog1 field, and the OK listener below captures the
        // local one.
        AlertDialog dialog1 = builder.create();
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog1.setCancelable(true);
        Window window = dialog1.getWindow();
        WindowManager.LayoutParams windowAttributes = window.getAttributes();

        windowAttributes.gravity = Gravity.CENTER;
        windowAttributes.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowAttributes);

        dialog1.show();

        TextView btnOke = (TextView) view.findViewById(R.id.btnOke);

        btnOke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only schedules closing, so the dismiss and the new PointActivity launch
                // still run. Only idTmoney is passed, and the new screen fetches the balance and
                // reward list again.
                finish();
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                dialog1.dismiss();
                Intent i = new Intent(PointDetailActivity.this, PointActivity.class);
                i.putExtra("idTmoney", idTmoney);
                startActivity(i);
            }
        });
    }

    /**
     * Left empty: this screen changes only through its own button and network callbacks.
     */
    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackendConnected() {

    }
}
