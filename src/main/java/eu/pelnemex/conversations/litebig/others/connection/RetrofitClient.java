package eu.pelnemex.conversations.litebig.others.connection;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds a client on the given base URL. Call<String> methods get the body as plain text; every
 * other reply is read by Gson. An outside base URL goes through IPAddress.getOutsideUrl.
 */
public class RetrofitClient {
    public static Retrofit getClient(String baseUrl) {
        return getClient(baseUrl, false);
    }

    /**
     * No caller shows what urlSandbox changes, so both variants build the same client.
     */
    public static Retrofit getClient(String baseUrl, boolean urlSandbox) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(IPAddress.getOutsideUrl(baseUrl));
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        return builder.build();
    }
}
