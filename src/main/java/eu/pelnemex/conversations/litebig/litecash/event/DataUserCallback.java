/*
 * Retrofit callback that takes the first GetDaftarEvent of a list response and stores it as
 * dataUser on the EventInfoActivity held in its field, which that activity then forwards to
 * EventFormActivity.
 */
package eu.pelnemex.conversations.litebig.litecash.event;

import eu.pelnemex.conversations.litebig.others.bean.GetDaftarEvent;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DataUserCallback implements Callback<List<GetDaftarEvent>> {
    /**
     * Must refer to the activity before a response arrives, since onResponse writes straight into
     * its dataUser field.
     */
    EventInfoActivity eventInfoActivity;
    @Override
    public void onResponse(Call<List<GetDaftarEvent>> call, Response<List<GetDaftarEvent>> response) {
        // A null body or an empty list leaves dataUser unchanged; with several elements, only the
        // first is kept.
        if (response.body() != null && response.body().size() > 0){
            eventInfoActivity.dataUser = response.body().get(0);
        }

    }

    @Override
    public void onFailure(Call<List<GetDaftarEvent>> call, Throwable t) {
        // Failures are only logged, so dataUser keeps whatever value it had, possibly null.
        t.printStackTrace();
    }
}
