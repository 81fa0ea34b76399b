/*
 * Declares one form POST, setStatusLogin, which sends the username, the device's androidID and a
 * mode string and reads the answer into LoginStatusEntity.
 */
package eu.pelnemex.conversations.litebig.others.connection;

import eu.pelnemex.conversations.litebig.others.model.LoginStatusEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ServletAPIServices {
    @FormUrlEncoded
    @POST("setStatusLogin")
    Call<LoginStatusEntity> setStatusLogin(@Field("username") String username,
                                           @Field("androidID") String androidID,
                                           @Field("mode") String mode);
}
