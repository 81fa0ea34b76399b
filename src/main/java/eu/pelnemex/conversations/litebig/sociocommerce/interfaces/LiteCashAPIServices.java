/*
 * Declares the Retrofit calls for account login, registration, email verification and integration,
 * report history, transaction insertion and merchant id lookup, plus servlet calls that check,
 * renew and verify email addresses. Each method only builds a Call, and nothing is sent until the
 * caller runs execute or enqueue on it. Every POST is form URL-encoded, and each String goes out
 * under the key in its @Field annotation, which often differs from the Java parameter name.
 * Replies are parsed into the model classes, and several endpoints share ServletResp or
 * ServletResp2.
 */
package eu.pelnemex.conversations.litebig.sociocommerce.interfaces;

import eu.pelnemex.conversations.litebig.others.model.History;
import eu.pelnemex.conversations.litebig.others.model.History3;
import eu.pelnemex.conversations.litebig.sociocommerce.model.CheckEmailResp;
import eu.pelnemex.conversations.litebig.sociocommerce.model.LoginResp;
import eu.pelnemex.conversations.litebig.sociocommerce.model.MerchantResp;
import eu.pelnemex.conversations.litebig.sociocommerce.model.PinResp;
import eu.pelnemex.conversations.litebig.sociocommerce.model.RegisterResp;
import eu.pelnemex.conversations.litebig.sociocommerce.model.ServletResp;
import eu.pelnemex.conversations.litebig.sociocommerce.model.ServletResp2;
import eu.pelnemex.conversations.litebig.timeline.model.CommonModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface LiteCashAPIServices {
    /**
     * Sends only the username. The LoginResp reply carries resultCode, timeStamp and a nested user
     * whose idTmoney, idFusion and token use the same names as the report calls below.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginResp> loginTmoney(@Field("username") String username);

    @FormUrlEncoded
    @POST("integrasi")
    Call<PinResp> integrasiEmailTMoney(@Field("pin") String pin, @Field("username") String username,
                                       @Field("phoneNo") String phoneNo, @Field("fullName") String fullName,
                                       @Field("password") String password, @Field("idTmoney") String idtmoney);

    /**
     * Posts the same six fields to the same path as loadLaporan. Only the target type differs, so
     * the one JSON reply is parsed into History3 here and into History there.
     */
    @FormUrlEncoded
    @POST("laporanclone")
    Call<History3> loadLaporanClone(@Field("idTmoney") String idTmoney, @Field("idFusion") String idFusion,
                                   @Field("token") String token,
                                   @Field("startDate") String startDate,
                                   @Field("stopDate") String stopDate,
                                   @Field("limit") String limit);

    /**
     * Makes the same request as loadLaporanClone, with the reply parsed into History. startDate,
     * stopDate and limit pass through as strings, so their format is whatever the caller builds.
     */
    @FormUrlEncoded
    @POST("laporanclone")
    Call<History> loadLaporan(@Field("idTmoney") String idTmoney, @Field("idFusion") String idFusion,
                              @Field("token") String token,
                              @Field("startDate") String startDate,
                              @Field("stopDate") String stopDate,
                              @Field("limit") String limit);

    /**
     * The RegisterResp reply holds resultCode, activationCode and an idTmoney. That idTmoney has
     * the same key that integrasiEmailTMoney and verifyEmailTMoney post.
     */
    @FormUrlEncoded
    @POST("registrasi")
    Call<RegisterResp> registrasiTmoney(@Field("username") String username,
                                        @Field("email") String email,
                                        @Field("phoneNo") String phoneNo,
                                        @Field("password") String password);

    /**
     * The last argument, named idVerify in Java, is posted under the key code.
     */
    @FormUrlEncoded
    @POST("verifyemail")
    Call<CheckEmailResp> verifyEmailTMoney(@Field("username") String username,
                                           @Field("email") String email,
                                           @Field("msisdn") String msisdn,
                                           @Field("password") String password,
                                           @Field("idTmoney") String idTmoney,
                                           @Field("code") String idVerify);

    /**
     * Posts twenty-three form fields. Several Java names differ from the wire keys: for example,
     * harga_beli goes out as jumlah_beli and harga_ongkir as hargaongkir. Match callers by
     * position and annotation, not by parameter name.
     */
    @FormUrlEncoded
    @POST("inserttransaksiclone2")
    Call<CommonModel> insertTransaksiToDB(@Field("ticketID") String ticketid, @Field("idTmoney") String idtmoney, @Field("username") String username,
                                          @Field("barang_id") String barang_id, @Field("invoice") String invoice, @Field("jumlah_beli") String harga_beli,
                                          @Field("jumlah_transaksi") String jumlah_transaksi, @Field("status_transaksi") String status_transaksi, @Field("waktu_transaksi") String waktu_transaksi,
                                          @Field("no_resi") String no_resi, @Field("produk_id") String produk_id, @Field("alamat_penerima") String alamat_penerima,
                                          @Field("toko_id") String toko_id, @Field("username_toko") String username_toko, @Field("hp_penerima") String hp_penerima,
                                          @Field("nama_penerima") String nama_penerima, @Field("email_toko") String email_toko, @Field("nama_produk") String nama_produk, @Field("hargaongkir") String harga_ongkir,
                                          @Field("kurir_name") String kurir_name, @Field("tujuan") String tujuan, @Field("email_user") String email_user, @Field("admin") String admin);

    /**
     * A GET with no parameters; the JSON array body becomes a list of MerchantResp, each holding
     * one value string.
     */
    @GET("fetchmerid")
    Call<List<MerchantResp>> getMerchantId();

    /**
     * Posts email together with a parameter field. The outcome comes back in ServletResp's status
     * and its nested message.
     */
    @FormUrlEncoded
    @POST("CheckMultipleMailServlet")
    Call<ServletResp> CheckMultipleMailServlet(@Field("email") String email, @Field("parameter") String parameter);

    /**
     * Posts a username, not an email address, to the validity check.
     */
    @FormUrlEncoded
    @POST("CheckEmailValidServlet")
    Call<ServletResp> checkEmailValidServlet(@Field("username") String username);

    /**
     * The reply is parsed into ServletResp2, and keys this reply lacks, such as the sender fields,
     * stay null.
     */
    @FormUrlEncoded
    @POST("CheckEmailSendingServlet")
    Call<ServletResp2> checkEmailSendingServlet(@Field("email") String email);

    /**
     * Arguments are in the order new, old, then username, and are posted as new_email, old_email
     * and username.
     */
    @FormUrlEncoded
    @POST("RenewEmailServlet")
    Call<ServletResp> updateEmailServlet(@Field("new_email") String newEmail,
                                         @Field("old_email") String oldEmail,
                                         @Field("username") String username);

    /**
     * Posts the recipient, subject and body of an email plus a phone number as target_email,
     * subject_email, content_email and phone_number.
     */
    @FormUrlEncoded
    @POST("EmailVerificationSendServlet")
    Call<ServletResp2> sendEmailVerificationCodeServlet(@Field("target_email") String targetEmail,
                                                       @Field("subject_email") String subjectEmail,
                                                        @Field("content_email") String contentEmail,
                                                        @Field("phone_number") String phoneNumber);

    /**
     * Posts the same phone_number key as sendEmailVerificationCodeServlet, together with a code
     * and an email.
     */
    @FormUrlEncoded
    @POST("ValidationMailSend")
    Call<ServletResp2> validateEmailCodeServlet(@Field("phone_number") String phoneNumber,
                                               @Field("code") String code, @Field("email") String email);
}
