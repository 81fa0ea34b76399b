/*
 * Declares event endpoints as a Retrofit interface. Two GETs fetch class and category lists, and
 * the rest are form-encoded POSTs to signupevent3, confirmevent, getdaftarevent, getstatusevent,
 * getkonfirmasievent, updateuserevent and insertInquiryEvent. Each method returns an unsent Call,
 * so nothing goes over the network until the caller runs execute or enqueue. A Call runs only
 * once, so a retry needs clone.
 */
package eu.pelnemex.conversations.litebig.others.connection;

import eu.pelnemex.conversations.litebig.others.bean.GetDaftarEvent;
import eu.pelnemex.conversations.litebig.others.bean.GetEventClass;
import eu.pelnemex.conversations.litebig.others.bean.GetEventKat;
import eu.pelnemex.conversations.litebig.others.model.GetConfirmEvent;
import eu.pelnemex.conversations.litebig.others.model.GetStatusEvent;
import eu.pelnemex.conversations.litebig.others.model.InsertInquiryEvent;
import eu.pelnemex.conversations.litebig.others.model.SignUpEvent;
import eu.pelnemex.conversations.litebig.others.model.UpdateUserEvent;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface EventAPIServices {

    /**
     * Takes no parameters, and the client's converter parses the response into a list of
     * GetEventClass.
     */
    @GET("geteventclass")
    Call<List<GetEventClass>> getEventClass();

    @GET("geteventkat")
    Call<List<GetEventKat>> getKategoriEvent();

    @FormUrlEncoded
    @POST("signupevent3")
    Call<SignUpEvent> signUpEvent(@Field("id_event") String id_event,
                                  @Field("id_penyelenggara") String id_penyelenggara,
                                  @Field("idTmoney") String idTmoney,
                                  @Field("nama") String nama,
                                  @Field("email") String email,
                                  @Field("msisdn") String msisdn,
                                  @Field("kota") String kota,
                                  @Field("provinsi") String provinsi,
                                  @Field("alamat") String alamat,
                                  @Field("medsos") String medsos,
                                  @Field("usaha") String usaha,
                                  @Field("kaos") String kaos);

    /**
     * The key nama is declared twice, bound to nama and then to namaKedua, so the body carries two
     * nama pairs in that order. The reply is read as SignUpEvent, the same type signUpEvent
     * returns.
     */
    @FormUrlEncoded
    @POST("confirmevent")
    Call<SignUpEvent> confirmEvent(@Field("id_event") String id_event,
                                          @Field("iddaftar") String iddaftar,
                                          @Field("idTmoney") String idTmoney,
                                          @Field("email") String email,
                                          @Field("username") String username,
                                          @Field("nama") String nama,
                                          @Field("bank") String bank,
                                          @Field("norek") String norek,
                                          @Field("date") String date,
                                          @Field("biaya") String biaya,
                                          @Field("tiket") String tiket,
                                          @Field("nama") String namaKedua);

    /**
     * The key is id_tmoney here, while signUpEvent and confirmEvent send idTmoney, and the server
     * receives exactly these spellings.
     */
    @FormUrlEncoded
    @POST("getdaftarevent")
    Call<List<GetDaftarEvent>> getDaftarEvent(@Field("id_tmoney") String id_tmoney);

    /**
     * Sends only the iddaftar value and returns a list, so an empty JSON array gives an empty list
     * rather than null.
     */
    @FormUrlEncoded
    @POST("getstatusevent")
    Call<List<GetStatusEvent>> getStatusEvent(@Field("iddaftar") String iddaftar);

    /**
     * Same single iddaftar key as getStatusEvent but a different path and element type.
     */
    @FormUrlEncoded
    @POST("getkonfirmasievent")
    Call<List<GetConfirmEvent>> getKonfirmasiEvent(@Field("iddaftar") String iddaftar);

    /**
     * Both values are strings, so a caller holding a numeric status must turn it into text first.
     */
    @FormUrlEncoded
    @POST("updateuserevent")
    Call<UpdateUserEvent> updateUserEvent(@Field("iddaftar") String iddaftar,
                                          @Field("status") String status);

    /**
     * Uses mixed key styles: ticketID, invoice, id_daftar and transaksi. Here the key is
     * id_daftar, while the other calls send iddaftar.
     */
    @FormUrlEncoded
    @POST("insertInquiryEvent")
    Call<InsertInquiryEvent> insertInquiryEvent(@Field("ticketID") String ticketID,
                                          @Field("invoice") String invoice,
                                          @Field("id_daftar") String id_daftar,
                                          @Field("transaksi") String transaksi);
}
