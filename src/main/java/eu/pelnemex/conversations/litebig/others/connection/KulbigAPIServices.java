/*
 * Declares Kulbig endpoints as a Retrofit interface: a form-encoded sign-up, a GET for categories,
 * and POSTs to phaseinputconfirm, getClassKulbig, confirm, getConfirm, updateUserKulbig,
 * cekuserkulbig and cekadmin. Each call returns an unsent Call that runs once on execute or
 * enqueue. The class selector is always sent under the key class, but it is an int in three
 * methods and a String in getUserKulbig. Key spelling also varies between calls.
 */
package eu.pelnemex.conversations.litebig.others.connection;

import eu.pelnemex.conversations.litebig.others.bean.DataClassKulbig;
import eu.pelnemex.conversations.litebig.others.bean.DataKulbig;
import eu.pelnemex.conversations.litebig.others.model.ConfirmKulbig;
import eu.pelnemex.conversations.litebig.others.model.GetClass;
import eu.pelnemex.conversations.litebig.others.model.GetUserKulbig;
import eu.pelnemex.conversations.litebig.others.model.KulbigResponse;
import eu.pelnemex.conversations.litebig.others.model.Pass;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface KulbigAPIServices {
    /**
     * Sends thirteen fields with mixed key styles such as idTmoney, noSTR and nama_bisnis. All of
     * them are strings, so usia goes out exactly as the caller wrote it.
     */
    @FormUrlEncoded
    @POST("signupkulbig")
    Call<DataKulbig> insertDataKulbig(@Field("idTmoney") String idTmoney,
                                 @Field("nama") String nama,
                                 @Field("email") String email,
                                 @Field("msisdn") String msisdn,
                                 @Field("noSTR") String noSTR,
                                 @Field("kota") String kota,
                                 @Field("universitas") String universitas,
                                 @Field("alamat") String alamat,
                                 @Field("kategori") String kategori,
                                      @Field("jeniskelamin") String jeniskelamin,
                                      @Field("usia") String usia,
                                      @Field("nama_bisnis") String nama_bisnis,
                                      @Field("bidang_bisnis") String bidang_bisnis);

    /**
     * A GET with no parameters that returns a list, so an empty JSON array gives an empty list.
     */
    @GET("getkatkulbig")
    Call<List<DataClassKulbig>> getKategoriKulbig();

    /**
     * Uses the lower-case key idtmoney, unlike idTmoney in insertDataKulbig. The reply type is
     * String rather than a model class.
     */
    @FormUrlEncoded
    @POST("phaseinputconfirm")
    Call<String> insertKonfirmasi(@Field("username") String username,
                                   @Field("idtmoney") String idtmoney,
                                   @Field("confirm") String confirm);

    @FormUrlEncoded
    @POST("getClassKulbig")
    Call<GetClass> loadClass(@Field("kategori") String kategori);

    /**
     * kelas is an int sent under the key class as decimal text, so 3 becomes class=3. The other
     * eight values are strings.
     */
    @FormUrlEncoded
    @POST("confirm")
    Call<Pass> insertConfirm(@Field("bank") String bank,
                                       @Field("norek") String norek,
                                       @Field("nama") String nama,
                                       @Field("date") String date,
                                       @Field("username") String username,
                                       @Field("idTmoney") String idTmoney,
                                       @Field("email") String email,
                                       @Field("biaya") String biaya,
                                       @Field("class") int kelas);

    /**
     * Looks up a record by email and an int class, both sent as form pairs.
     */
    @FormUrlEncoded
    @POST("getConfirm")
    Call<ConfirmKulbig> getConfirm(@Field("email") String email,
                                   @Field("class") int kelas);

    /**
     * Sends two ints and the email in parameter order, so status 2 and class 1 go out as
     * status=2&class=1, followed by email.
     */
    @FormUrlEncoded
    @POST("updateUserKulbig")
    Call<GetUserKulbig> updateStatus(@Field("status") int status,
                                     @Field("class") int kelas,
                                     @Field("email") String email);

    /**
     * The key here is Email with a capital E, and class is a String, unlike the int class in
     * updateStatus and getConfirm.
     */
    @FormUrlEncoded
    @POST("cekuserkulbig")
    Call<GetUserKulbig> getUserKulbig(@Field("Email") String email,
                                      @Field("class") String kelas);

    /**
     * kode_transaksi is sent under the key kodetransaksi, without the underscore.
     */
    @FormUrlEncoded
    @POST("cekadmin")
    Call<KulbigResponse> cekBiayaAdmin(@Field("kodetransaksi") String kode_transaksi);

}
