/*
 * Base for event activities: shared helpers for read-only text fields, a blocking progress dialog,
 * keyboard hiding, Rupiah formatting, clipboard copying, a date picker, timestamps and an
 * HMAC-SHA256 request signature. Subclasses call these helpers directly; getSignature combines a
 * timestamp, usually from getTime, with a mobile number and hashes the result through hmacSha256.
 */
package eu.pelnemex.conversations.litebig.litecash.event;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.util.encoders.Hex;

public abstract class EventActivity extends XmppActivity {
    /**
     * Both URLs are built once, when the class loads, from the base API URL.
     */
    protected static final String payment_notif_url = IPAddress.getFullAPIUrl() + "insertwallet";
    protected static final String redirect_url = IPAddress.getFullAPIUrl() + "redirectUrlEvent";
    private ProgressDialog progressDialog;
    protected void setInitEditText(TextView editText, String sumber){
        // Turning off click, focus and enabled state makes the field display-only while keeping
        // its text.
        editText.setClickable(false);
        editText.setFocusable(false);
        editText.setEnabled(false);
        editText.setText(sumber);
    }
    protected void showProgressDialog(){
        // Each call replaces the stored dialog, so each show should be paired with one dismiss.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.waiting));
        progressDialog.show();
    }
    protected void dismissProgressDialog(){
        // Throws NullPointerException if showProgressDialog has never been called.
        progressDialog.dismiss();
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // check if no view has focus:
        View view = this.getCurrentFocus();
        if (view == null) {
            // The fallback view keeps getWindowToken from being called on null.
            view = new View(this);
        }
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Format Rupiah #.###
     */
    protected String formatRupiah(String hargaNow){
        DecimalFormat kursIndonesia = new DecimalFormat("#,###");
        // Throws NumberFormatException on non-numeric input. The pattern has no fraction digits,
        // so decimals are rounded away.
        double harga = Double.parseDouble(hargaNow);
        // With comma grouping, "1500000" formats as "1,500,000" and becomes "Rp 1.500.000".
        return "Rp "+kursIndonesia.format(harga).replace(',','.');
    }

    /**
     * Copy to Clipboard
     */
    protected void setClipboard(Context context, String text) {
        // Below API 11 only the older text ClipboardManager exists; newer versions store a
        // ClipData labelled "Copied Text".
        if(Build.VERSION.SDK_INT < 11) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * Show Tanggal Lahir Dialog
     */
    protected void showAlertDialog(final TextView tanggalLahir){
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        // DatePicker months start at 0, hence +1. Nothing is zero-padded, so day 5 with month
        // index 2 is written as "5-3-" followed by the year.
        DatePickerDialog mDatePicker = new DatePickerDialog(this, (view, selectedyear, selectedmonth, selectedday) -> tanggalLahir.setText(selectedday+"-"+(selectedmonth+1)+"-"+selectedyear), mYear, mMonth, mDay);
        mDatePicker.show();
    }

    /**
     * Mendapatkan Tanggal Jam Sekarang
     */
    protected String getTime(){
        Date date = new Date();
        // Local time with millisecond precision in the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return formatter.format(date);
    }

    //authorization key
    protected String getSignature(String dateTime, String mobile){

        String clientKey = "YOUR_CLIENT_KEY"; //Your merchant PRIVATE key
        String body = "LITEBIG";
        String secretKey = "YOUR_SECRET_KEY";

        // The HMAC key is clientKey, and the signed message is dateTime, mobile, body and
        // secretKey joined with nothing between them.
        return hmacSha256(clientKey,dateTime+mobile+body+secretKey);

    }

    private static String hmacSha256(String aKey,String aMessage){

        String digest = "";
        try {
            Mac sha256 = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(aKey.getBytes(),"HmacSHA256");
            sha256.init(secret_key);
            // A SHA-256 MAC is 32 bytes, so the hex string has 64 lowercase characters.
            digest = Hex.toHexString(sha256.doFinal(aMessage.getBytes()));
            System.out.println(digest);
            digest = Hex.toHexString(sha256.doFinal(aMessage.getBytes()));
        }catch (Exception e){
            e.printStackTrace();
        }
        // If any step throws, the exception is printed and the empty string set above is returned.
        return digest;
    }
}
