package eu.pelnemex.conversations.litebig.litecash.upgradeaccount;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import eu.pelnemex.conversations.litebig.others.bean.IdentityType;

//Berfungsi untuk mengecek apakah tipe identitas dipilih atau tidak
class TipeIdentitasSelectedListener implements AdapterView.OnItemSelectedListener {

    /**
     * Must be assigned before the first selection event. Writes go straight into the activity's
     * package-private field.
     */
    PengisianDataActivity activity;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        IdentityType identityType = (IdentityType) parent.getItemAtPosition(position); //ambil data dari spinner yang diklik

        // Tidak dipilih
        if (position == 0) {
            activity.stringTipeIdentitasId = null;
        }
        // Dipilih
        else {
            // Stores the display type name, not the numeric id.
            activity.stringTipeIdentitasId = identityType.getIdentityType();
            Log.d("SinZya", "Tipe Identitas yang Dipilih : " + activity.stringTipeIdentitasId);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {  //ketika tidak ada tipe identitas yang dipilih
        activity.stringTipeIdentitasId = null;
    }
}
