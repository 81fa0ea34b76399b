/*
 * Handles the server's reply to a PIN change request for a PinRegistrasi screen. It copies the
 * result code and message into that screen's fields and shows either a fixed notice or the
 * server's message. Both paths use the screen's dialog1 and loading dialogs, which must already be
 * set.
 */
package eu.pelnemex.conversations.litebig.litecash;

import android.widget.Toast;

import eu.pelnemex.conversations.litebig.others.bean.ChangePass;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ChangePassCallback implements Callback<ChangePass> {

    /**
     * The target screen; each response or failure is written into its package-private fields and
     * dialogs.
     */
    PinRegistrasi pinRegistrasi;

    @Override
    public void onResponse(Call<ChangePass> call, Response<ChangePass> response) {
        try {
            pinRegistrasi.responsecode = response.body().getResultCode();
            // replaceFirst removes the first bracketed run of letters, digits, colons, hyphens and
            // spaces, and trim drops the leftover space: "[RC 01] PIN salah" becomes "PIN salah".
            pinRegistrasi.responsemsg = response.body().getResultDesc();
            // Hapus timestamp [..] di awal responsemsg
            pinRegistrasi.responsemsg = pinRegistrasi.responsemsg.replaceFirst("(\\[[A-Za-z\\d:\\- ]+\\])","").trim();

            // Only code RP-009 gets the fixed sent-by-email-and-SMS notice; any other code shows
            // the cleaned server message.
            if (pinRegistrasi.responsecode.equals("RP-009")) {
                pinRegistrasi.dialog1.dismiss();
                pinRegistrasi.alertDialog("PIN baru anda telah dikirimkan melalui email dan SMS ke alamat email dan nomor kontak anda");
            } else {
                pinRegistrasi.dialog1.dismiss();
                pinRegistrasi.alertDialog(pinRegistrasi.responsemsg);
            }

            // Reached only when every step above succeeds; an exception there, such as a null
            // body, goes to the catch, which shows a retry toast instead.
            pinRegistrasi.loading.dismiss();

        } catch (Exception e) {
            Toast.makeText(pinRegistrasi, "Terjadi kesalahan, silahkan coba beberapa saat lagi", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ChangePass> call, Throwable t) {
        // alertDialog's OK button also finishes the screen, so a connection failure ends it.
        pinRegistrasi.loading.dismiss();
        pinRegistrasi.alertDialog("Koneksi tidak terhubung");
    }
}
