/*
 * Declares a single GET, getSplash, whose JSON array answer becomes a list of SplashModel entries.
 */
package eu.pelnemex.conversations.litebig.others.connection;

import eu.pelnemex.conversations.litebig.others.model.SplashModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface SplashAPIService {
    @GET("getSplash")
    Call<List<SplashModel>> getSplash();
}
