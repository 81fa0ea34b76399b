/*
 * Keeps the first store returned by the lookup on the owning PenjualFragment and turns its options
 * menu on if that store's status is "1". A null or empty list turns the menu off, and any other
 * status leaves the menu as it was.
 */
package eu.pelnemex.conversations.litebig.litecash.marketplaceprofil;

import android.util.Log;

import eu.pelnemex.conversations.litebig.others.bean.GetToko;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CekTokoCallback implements Callback<List<GetToko>> {

    /**
     * This must be assigned before the response arrives, because both branches of onResponse
     * dereference it.
     */
    PenjualFragment penjualFragment;

    @Override
    public void onResponse(Call<List<GetToko>> call, Response<List<GetToko>> response) {
        if (response.body() != null && response.body().size() > 0) {
            Log.d("DevLog", "Panggil Check Toko");
            penjualFragment.dataTokoInit = response.body().get(0);
            if (penjualFragment.dataTokoInit.getStatusToko().equals("1")) {
                penjualFragment.setHasOptionsMenu(true);
            }
        } else {
            penjualFragment.setHasOptionsMenu(false);
        }
    }

    /**
     * A failed call changes nothing, so the fragment keeps whatever menu state it already had.
     */
    @Override
    public void onFailure(Call<List<GetToko>> call, Throwable t) {

    }
}
