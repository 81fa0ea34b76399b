package eu.pelnemex.conversations.litebig.litecash.marketplaceprofil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.theartofdev.edmodo.cropper.CropImage;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.litebig.litecash.HomeLiteCashActivity;
import eu.pelnemex.conversations.litebig.others.bean.UserLoginBean;
import eu.pelnemex.conversations.litebig.others.utils.HttpUtil;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;

import org.json.JSONException;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * Buyer tab of the marketplace account screen: the user's profile picture and name, the way to the
 * purchase status list, and the wallet's settings of ChangePassActivity. A picked picture is
 * cropped on the host activity, which publishes it as the avatar and then calls setDisplayPicture.
 */
public class PembeliFragment extends Fragment {
    private static final int REQUEST_PILIH_FOTO = 4213;
    /** ChangePassActivity's settings in the order of their "posisi", 1 to 4 (5, the phone number, has nothing to send). */
    private static final int[] PENGATURAN = {R.id.txtUbahPin, R.id.txtResetPin, R.id.txtResetPassword, R.id.txtUbahPassword};

    private MarketPlaceAccountActivity activity;
    private ImageView imgProfil, imgNotif;
    private TextView txtNama, txtEmail;
    private RelativeLayout rlStatusPembelian;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pembeli, container, false);
        activity = (MarketPlaceAccountActivity) getActivity();

        imgProfil = view.findViewById(R.id.imgProfil);
        imgNotif = view.findViewById(R.id.imgNotif);
        txtNama = view.findViewById(R.id.txtNama);
        txtEmail = view.findViewById(R.id.txtEmail);
        rlStatusPembelian = view.findViewById(R.id.relative_layout_status);

        setProfil();
        setDisplayPicture();
        setOnClick();
        for (int i = 0; i < PENGATURAN.length; i++) {
            int posisi = i + 1;
            view.findViewById(PENGATURAN[i]).setOnClickListener(v -> pengaturan(posisi));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        imgNotif.setVisibility(SessionManager.isBuyCondition(activity) ? View.VISIBLE : View.GONE);
    }

    private void setProfil() {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        String username = sharedPreferences.getString("username_sp", "");
        String fullname = sharedPreferences.getString("fullname", "");
        // As on the settings screen, an empty or "null" full name falls back to the username.
        if (fullname.equals("") || fullname.equals("null")) {
            txtNama.setText(username);
        } else {
            txtNama.setText(fullname);
        }
        txtEmail.setText(sharedPreferences.getString("email", ""));
    }

    /**
     * Shows the avatar of the first account, the one the host publishes a new picture for.
     */
    public void setDisplayPicture() {
        if (imgProfil == null || activity.xmppConnectionService == null) {
            return;
        }
        List<Account> accounts = activity.xmppConnectionService.getAccounts();
        if (!accounts.isEmpty()) {
            imgProfil.setImageBitmap(activity.avatarService().get(accounts.get(0), activity.getPixel(96)));
        }
    }

    private void setOnClick() {
        imgProfil.setOnClickListener(v -> {
            if (activity.cekConnection()) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    startActivityForResult(intent, REQUEST_PILIH_FOTO);
                }
            } else {
                Toast.makeText(activity, R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        });

        rlStatusPembelian.setOnClickListener(v -> {
            // The badge is cleared before the purchase list opens, as the seller's menu does.
            SessionManager.saveBuyCondition(activity, false);
            Intent intent = new Intent(activity, MarketPlaceStatusBaruActivity.class);
            intent.putExtra("mode", "PEMBELI");
            startActivity(intent);
        });
    }

    /**
     * Opens one setting with the wallet's extras the account screen was given, the user's email as
     * agenID. Reopened without them (after the sales list, a product, a store), the screen gets them
     * from the TMoney login as the settings screen does; a wallet that cannot log in leads to LiteCash.
     */
    private void pengaturan(int posisi) {
        Bundle extras = activity.getExtras();
        if (extras.getString("idTmoney") == null) {
            HttpUtil httpUtil = new HttpUtil();
            String email = activity.getSharedPreferences("loginPref", Context.MODE_PRIVATE).getString("email", "");
            httpUtil.doPost2(new FormBody.Builder().add("username", email).build(), "tmoney/index.php/login", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    activity.runOnUiThread(() -> Toast.makeText(activity, R.string.failed_request, Toast.LENGTH_LONG).show());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        UserLoginBean ubl = httpUtil.handleLogin(response);
                        if (!ubl.getResultCode().equals("0")) {
                            activity.runOnUiThread(() -> startActivity(new Intent(activity, HomeLiteCashActivity.class)));
                            return;
                        }
                        extras.putString("balance", ubl.getBalance().replace(".00", ""));
                        extras.putString("idTmoney", ubl.getIdTmoney());
                        extras.putString("idFusion", ubl.getIdFusion().replace("+", ""));
                        extras.putString("token", ubl.getToken());
                        extras.putString("custName", ubl.getCustName());
                        activity.runOnUiThread(() -> pengaturan(posisi));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        activity.runOnUiThread(() -> Toast.makeText(activity, R.string.failed_request, Toast.LENGTH_LONG).show());
                    }
                }
            });
            return;
        }
        Intent intent = new Intent(activity, ChangePassActivity.class);
        intent.putExtra("posisi", posisi);
        intent.putExtra("saldo", extras.getString("balance"));
        intent.putExtra("agenID", activity.getSharedPreferences("loginPref", Context.MODE_PRIVATE).getString("email", ""));
        for (String key : new String[]{"password", "idTmoney", "idFusion", "token", "custName"}) {
            intent.putExtra(key, extras.getString(key));
        }
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PILIH_FOTO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // Started on the host, so the crop result (203) reaches its onActivityResult.
            CropImage.activity(uri).setAspectRatio(1, 1).start(activity);
        }
    }
}
