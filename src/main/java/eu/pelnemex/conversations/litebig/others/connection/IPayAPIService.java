/*
 * Declares payment endpoints as a Retrofit interface of form-encoded POSTs: a session request, a
 * store inquiry, transaction detail, a status update, a deletion, three virtual-account requests
 * and a history list. Every value is a String, including prices and quantities, so callers format
 * numbers before calling. Each method yields an unsent Call that runs once on execute or enqueue,
 * so a retry needs clone. Form keys come from the annotations and often differ from the Java
 * parameter names.
 */
package eu.pelnemex.conversations.litebig.others.connection;

import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.GetSessionIDResponse;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.response.ConstorePayResponse;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.response.DetailTransResponse;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.response.GetHistoryIPayResponse;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.response.VirtualAccountResponse;
import eu.pelnemex.conversations.litebig.others.model.CommonResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IPayAPIService {
    /**
     * The parameter named notify is sent under the key unotify, next to ureturn and ucancel.
     * format is passed on as given.
     */
    @FormUrlEncoded
    @POST("getsessionid")
    Call<GetSessionIDResponse> getSessionID(@Field("pay_method") String pay_method,
                                            @Field("product") String product,
                                            @Field("quantity") String quantity,
                                            @Field("price") String price,
                                            @Field("ureturn") String ureturn,
                                            @Field("unotify") String notify,
                                            @Field("ucancel") String ucancel,
                                            @Field("format") String format);

    /**
     * The method name and the path differ: inquiryStore posts to constorepay. It sends fourteen
     * fields in parameter order, from sessionID through jenispayment and donatur.
     */
    @FormUrlEncoded
    @POST("constorepay")
    Call<ConstorePayResponse> inquiryStore(@Field("sessionID") String sessionID,
                                           @Field("channel") String channel,
                                           @Field("nama") String nama,
                                           @Field("phone") String phone,
                                           @Field("email") String email,
                                           @Field("produk") String produk,
                                           @Field("jumlah") String jumlah,
                                           @Field("username") String username,
                                           @Field("total") String total,
                                           @Field("metode") String metode,
                                           @Field("pesan") String pesan,
                                           @Field("prodid") String prodid,
                                           @Field("jenispayment") String jenispayment,
                                           @Field("donatur") String donatur);
    /**
     * The id goes under the key id_trx here but under idtrx in deleteTransaksi, and the server
     * receives each spelling exactly as written.
     */
    @FormUrlEncoded
    @POST("detailtrans")
    Call<DetailTransResponse> getDetailHistoryIPay(@Field("id_trx") String id_trx);

    /**
     * kodeTrx is sent under the lower-case key kodetrx. This call and deleteTransaksi both read
     * their reply as CommonResponse.
     */
    @FormUrlEncoded
    @POST("updatestatipaymu")
    Call<CommonResponse> updateStatusIPayMu(@Field("kodetrx") String kodeTrx,
                                            @Field("status") String status);

    /**
     * The only field is idtrx, with no underscore.
     */
    @FormUrlEncoded
    @POST("deletetrans")
    Call<CommonResponse> deleteTransaksi(@Field("idtrx") String idTrx);

    /**
     * Sends fourteen fields, starting with uniqid and price. Several parameter names differ from
     * their keys: notiUrl goes under notify_url, posMetode under posmetode, prodId under prodid
     * and jenisPayment under jenispayment.
     */
    @FormUrlEncoded
    @POST("va_cimb")
    Call<VirtualAccountResponse> virtualAccountCIMB(@Field("uniqid") String uniqId,
                                                    @Field("price") String price,
                                                    @Field("notify_url") String notiUrl,
                                                    @Field("produk") String produk,
                                                    @Field("jumlah") String jumlah,
                                                    @Field("username") String username,
                                                    @Field("metode") String metode,
                                                    @Field("posmetode") String posMetode,
                                                    @Field("nama") String nama,
                                                    @Field("pesan") String pesan,
                                                    @Field("prodid") String prodId,
                                                    @Field("jenispayment") String jenisPayment,
                                                    @Field("email") String email,
                                                    @Field("donatur") String donatur);

    /**
     * Same keys in the same order as virtualAccountCIMB, and only the path va_bni differs. A field
     * added to one of the three methods is not sent by the other two.
     */
    @FormUrlEncoded
    @POST("va_bni")
    Call<VirtualAccountResponse> virtualAccountBNI(@Field("uniqid") String uniqId,
                                                    @Field("price") String price,
                                                    @Field("notify_url") String notiUrl,
                                                    @Field("produk") String produk,
                                                    @Field("jumlah") String jumlah,
                                                    @Field("username") String username,
                                                    @Field("metode") String metode,
                                                    @Field("posmetode") String posMetode,
                                                    @Field("nama") String nama,
                                                    @Field("pesan") String pesan,
                                                    @Field("prodid") String prodId,
                                                    @Field("jenispayment") String jenisPayment,
                                                    @Field("email") String email,
                                                    @Field("donatur") String donatur);

    /**
     * A third copy of the same fourteen-field list, posted to va_bag.
     */
    @FormUrlEncoded
    @POST("va_bag")
    Call<VirtualAccountResponse> virtualAccountBAG(@Field("uniqid") String uniqId,
                                                    @Field("price") String price,
                                                    @Field("notify_url") String notiUrl,
                                                    @Field("produk") String produk,
                                                    @Field("jumlah") String jumlah,
                                                    @Field("username") String username,
                                                    @Field("metode") String metode,
                                                    @Field("posmetode") String posMetode,
                                                    @Field("nama") String nama,
                                                    @Field("pesan") String pesan,
                                                    @Field("prodid") String prodId,
                                                    @Field("jenispayment") String jenisPayment,
                                                    @Field("email") String email,
                                                    @Field("donatur") String donatur);
    /**
     * The only method here that returns a list, so an empty JSON array yields an empty list.
     */
    @FormUrlEncoded
    @POST("gethistoryipay")
    Call<List<GetHistoryIPayResponse>> getHistoryIPay(@Field("username") String username);
}
