/*
 * Turns an HTTP response carrying a JSON admin fee into a UI update. The string under "admin" goes
 * to an AdminFeeUpdater posted to the activity's UI thread. A failed connection, and any read or
 * parse error, shows a toast instead.
 */
package eu.pelnemex.conversations.litebig.litecash.qurban;

import android.widget.Toast;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

// Reads the admin fee from the response and hands it to AdminFeeUpdater
class AdminFeeCallback implements Callback {
    /**
     * Must be assigned before the request finishes, since success and both error paths post their
     * work through it.
     */
    DetailQurbanActivity activity;

    @Override
    public void onFailure(Call call, IOException e) {
        activity.runOnUiThread(() -> Toast.makeText(activity.context, "Koneksi tidak terhubung..", Toast.LENGTH_LONG).show());
        e.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            String dataJson = response.body().string();
            JSONObject admin = new JSONObject(dataJson);
            final String adminFee = admin.getString("admin");
            System.out.println("biaya admin ku = " + adminFee);
            activity.runOnUiThread(new AdminFeeUpdater(this,adminFee));
        } catch (Exception ex) {
            ex.printStackTrace();
            activity.runOnUiThread(() -> Toast.makeText(activity.context, "Terjadi kesalahan, silakan coba lagi", Toast.LENGTH_LONG).show());
        }
    }
}
