/*
 * Shows one donation's details, taken from the hosting TabDonasiActivity, and opens
 * DonasiTransaksiActivity with that activity's user and donation data as intent extras.
 * onCreateView inflates the layout, wires the donate button, loads the banner through Picasso and
 * fills the text views from the activity's getters. The isOneClick flag is set on the first tap
 * and cleared in onResume, so each visit to this tab allows one launch of the transaction screen.
 */
package eu.pelnemex.conversations.litebig.litecash.donasi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;

public class TabDonasiArtikel extends Fragment {
    /**
     * Hosting activity, cast in onCreateView; every text and extra shown or sent here comes from
     * its getters.
     */
    private TabDonasiActivity activity;
    private ImageView imgBanner;
    private TextView tvDonationType,tvDonationSum,tvDonatorSum,tvTitle,tvDate,tvBody;
    private Button btnDonasi;
    /**
     * True once the donate button has started the transaction screen; further taps are ignored
     * until onResume clears it.
     */
    private boolean isOneClick = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_tab_donasi_artikel, container, false);
        // The cast fails with ClassCastException if this fragment is hosted by any activity other
        // than TabDonasiActivity.
        activity = (TabDonasiActivity) getActivity();
        imgBanner = (ImageView) view.findViewById(R.id.img_banner);
        tvDonationType = (TextView) view.findViewById(R.id.text_donationType);
        tvDonationSum = (TextView) view.findViewById(R.id.text_donationSum);
        tvDonatorSum = (TextView) view.findViewById(R.id.text_donatorSum);
        tvTitle = (TextView) view.findViewById(R.id.text_title);
        tvDate = (TextView)view.findViewById(R.id.text_date);
        tvBody = (TextView)view.findViewById(R.id.text_body);
        btnDonasi = (Button) view.findViewById(R.id.btn_donasi);
        btnDonasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guard against opening the transaction screen twice
                if(!isOneClick) {
                    // Set before startActivity so a quick second tap, arriving before the new
                    // screen covers this one, starts nothing.
                    isOneClick = true;
                    Intent donasiTransaksi = new Intent(TabDonasiArtikel.this.getContext(), DonasiTransaksiActivity.class);
                    System.out.println("tabdonasidata = " + activity.getBalance() + " " + activity.getAgenID() + " " + activity.getNoPhoneUser() + " " + activity.getCustName());

                    // Same keys and values as the donate button in TabDonasiDonatur, so both tabs
                    // start the transaction screen with identical extras.
                    donasiTransaksi.putExtra("balance", activity.getBalance());
                    donasiTransaksi.putExtra("agenID", activity.getAgenID());
                    donasiTransaksi.putExtra("password", activity.getPassword());
                    donasiTransaksi.putExtra("noPhoneUser", activity.getNoPhoneUser());
                    donasiTransaksi.putExtra("custName", activity.getCustName());
                    donasiTransaksi.putExtra("idFusion", activity.getIdFusion());
                    donasiTransaksi.putExtra("donationType", activity.getDonationType());
                    donasiTransaksi.putExtra("msisdn", activity.getMsisdn());
                    donasiTransaksi.putExtra("namadonasi", activity.getNamaDonasi());
                    startActivity(donasiTransaksi);
                }
            }
        });
        // The banner URL is the base API URL, a fixed files path and the banner file name from the
        // activity.
        RequestCreator requestCreator = Picasso
                .with(activity)
                .load(IPAddress.getBaseAPIUrl()+"tmoney/files/dataDonasi/"+activity.getBanner());
        // The placeholder drawable is shown in the ImageView while Picasso is still loading the
        // banner.
        requestCreator.placeholder(R.drawable.ic_imago);
        requestCreator.into(imgBanner);
        tvDonationType.setText(activity.getDonationName());
        tvDonationSum.setText(activity.getDonationSum());
        tvDonatorSum.setText(activity.getDonatorSum());
        tvDate.setText(activity.getTanggalDonasi());
        System.out.println("body ="+activity.getDonationType());
        activity.getDonationType();
        tvTitle.setText(activity.getNamaDonasi());
        tvBody.setText(activity.getDeskripsiDonasi());
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 666 changes anything here: the donate button is enabled again; any
        // other code leaves the view as it is.
        if (resultCode == 666) {
            btnDonasi.setEnabled(true);
            Log.d("zzzxcDonasi", "Masuk");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this tab, for example back from the transaction screen, clears the guard so
        // the button can launch again.
        isOneClick =false;
    }
}
