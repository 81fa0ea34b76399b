/*
 * Declares one Retrofit call that posts username, api_key, from, thru and weight as URL-encoded
 * form fields to the relative path pricedev. The JSON reply is parsed into a PriceResponse, which
 * holds a list of prices or an error string.
 */
package eu.pelnemex.conversations.litebig.sociocommerce.interfaces;

import eu.pelnemex.conversations.litebig.sociocommerce.model.PriceResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface JneAPIServices {
    @FormUrlEncoded
    @POST("pricedev")
    Call<PriceResponse> getTarifJNE(@Field("username") String username, @Field("api_key") String api_key,
                                    @Field("from") String from, @Field("thru") String thru,
                                    @Field("weight") String weight);
}
