/*
 * Declares the Retrofit calls of the main API. Each method names a path, and Retrofit builds the
 * request and turns the JSON reply into the declared model type. The @GET methods take no fields,
 * while the @FormUrlEncoded @POST methods send each parameter as a form field under its @Field
 * name. Nothing is sent until a caller executes or enqueues the returned Call, and each Call runs
 * only once, so clone it to retry.
 */
package eu.pelnemex.conversations.litebig.others.connection;

import eu.pelnemex.conversations.litebig.others.bean.GetToko;
import eu.pelnemex.conversations.litebig.others.model.CekToko;
import eu.pelnemex.conversations.litebig.others.model.CityModel;
import eu.pelnemex.conversations.litebig.others.model.GetResponCicilanQurban;
import eu.pelnemex.conversations.litebig.others.model.GetResponHargaQurban;
import eu.pelnemex.conversations.litebig.others.model.GetResponQurbanActive;
import eu.pelnemex.conversations.litebig.others.model.InsertToko;
import eu.pelnemex.conversations.litebig.others.model.ProvinceModel;
import eu.pelnemex.conversations.litebig.others.model.ResponBannerPromo;
import eu.pelnemex.conversations.litebig.others.model.ResponCashback;
import eu.pelnemex.conversations.litebig.others.model.ResponGetQurban;
import eu.pelnemex.conversations.litebig.others.model.ResponInsertQurban;
import eu.pelnemex.conversations.litebig.others.model.ResponReport;
import eu.pelnemex.conversations.litebig.others.model.ResponStatusUpgrade;
import eu.pelnemex.conversations.litebig.others.model.ResponseHandlerBean;
import eu.pelnemex.conversations.litebig.others.model.UpgradeLiteCashModel;
import eu.pelnemex.conversations.litebig.sociocommerce.model.Kecamatan;
import eu.pelnemex.conversations.litebig.sociocommerce.model.Kota;
import eu.pelnemex.conversations.litebig.sociocommerce.model.ProvinceResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Paths resolve against the full API URL. The province, city and district lists of JNE share the
 * paths of SocioCommerceAPIServices; the help form shares "lbmail" with HttpUtil.doPostHelpForm.
 */
public interface RequestAPIServices {
    /**
     * A plain GET whose reply is a JSON array read into a list of banners, so an empty array gives
     * an empty list.
     */
    @GET("bannerPromo")
    Call<List<ResponBannerPromo>> bannerPromo();

    /**
     * Looks up the upgrade details by email alone; the reply is read into ResponStatusUpgrade.
     */
    @FormUrlEncoded
    @POST("getDetilUpgrade")
    Call<ResponStatusUpgrade> getDetilUpgrade(@Field("email") String email);

    @FormUrlEncoded
    @POST("registrasiCek")
    Call<ResponReport> registrasiCek(@Field("email") String email,
                                     @Field("password") String password,
                                     @Field("username") String username,
                                     @Field("phone") String phone,
                                     @Field("idTmoney") String idTmoney);

    /**
     * Up to three images go as the plain string fields gambar1 to gambar3, so they must already be
     * text; form encoding escapes them, which makes long values larger.
     */
    @FormUrlEncoded
    @POST("lbmail")
    Call<ResponseHandlerBean> postHelpSupport(@Field("phone") String phone,
                                              @Field("email") String email,
                                              @Field("username") String username,
                                              @Field("subject") String subject,
                                              @Field("konten") String konten,
                                              @Field("gambar1") String gambar1,
                                              @Field("gambar2") String gambar2,
                                              @Field("gambar3") String gambar3);

    /**
     * Sends only a code and reads the answer as ResponCashback.
     */
    @FormUrlEncoded
    @POST("cekCashback")
    Call<ResponCashback> cekCashback(@Field("code") String code);

    /**
     * Every amount, including fee, potongan and cashbackUsed, travels as a string, so the caller
     * formats the numbers itself; an int 52500, for example, is passed as "52500".
     */
    @FormUrlEncoded
    @POST("insertPpob")
    Call<ResponReport> insertPpob(@Field("username") String username,
                                  @Field("idTmoney") String idTmoney,
                                  @Field("productCode") String productCode,
                                  @Field("amount") String amount,
                                  @Field("totalAmount") String totalAmount,
                                  @Field("billNumber") String billNumber,
                                  @Field("fee") String fee,
                                  @Field("potongan") String potongan,
                                  @Field("cashbackUsed") String cashbackUsed,
                                  @Field("email") String email);

    /**
     * getProvince and getCity go together: an id taken from the province list is sent as
     * provinsi_id to fetch that province's cities.
     */
    @GET("getProvince")
    Call<ProvinceModel> getProvince();

    @FormUrlEncoded
    @POST("getCity")
    Call<CityModel> getCity(@Field("provinsi_id") String provinsiId);

    /**
     * The JNE lists form a chain: first this province list, then getKotaJNE with a province, then
     * getKecamatanJNE with a city.
     */
    @GET("getprovbill")
    Call<ProvinceResponse> getProvinceJNE();

    @FormUrlEncoded
    @POST("getcitybill")
    Call<List<Kota>> getKotaJNE(@Field("province") String provinsi);

    /**
     * The city goes in under the field name kab_kota, not kota.
     */
    @FormUrlEncoded
    @POST("getkecamatanbill")
    Call<List<Kecamatan>> getKecamatanJNE(@Field("kab_kota") String kota);

    /**
     * Checks a single store name; the answer is read into CekToko.
     */
    @FormUrlEncoded
    @POST("cekToko")
    Call<CekToko> cekToko(@Field("nama_toko") String namaToko);

    /**
     * Returns every store the server lists for the username, as a JSON array.
     */
    @FormUrlEncoded
    @POST("getToko")
    Call<List<GetToko>> getToko(@Field("username") String username);

    /**
     * Sends thirteen fields; the three images gambar_toko, fotoktp and fotodiri go as strings, and
     * kode_origin travels beside the address fields.
     */
    @FormUrlEncoded
    @POST("insertToko")
    Call<InsertToko> insertToko(@Field("nama_toko") String nama_toko,
                                @Field("username") String username,
                                @Field("email") String email,
                                @Field("gambar_toko") String gambar_toko,
                                @Field("alamat") String alamat,
                                @Field("provinsi") String provinsi,
                                @Field("kota") String kota,
                                @Field("kecamatan") String kecamatan,
                                @Field("kodepos") String kodepos,
                                @Field("fotoktp") String fotoktp,
                                @Field("fotodiri") String fotodiri,
                                @Field("detail_toko") String detail_toko,
                                @Field("kode_origin") String kode_origin);

    /**
     * getDataQurban and getQurbanManual are both keyed by idTmoney; the second reads its array as
     * ResponReport items.
     */
    @FormUrlEncoded
    @POST("getDataQurban")
    Call<List<ResponGetQurban>> getDataQurban(@Field("idTmoney") String idTmoney);

    @FormUrlEncoded
    @POST("getQurbanManual")
    Call<List<ResponReport>> getQurbanManual(@Field("idTmoney") String idTmoney);

    /**
     * The kategori field chooses which active offer comes back.
     */
    @FormUrlEncoded
    @POST("getQurbanActive")
    Call<GetResponQurbanActive> getQurbanActive(@Field("kategori") String kategori);

    /**
     * getCicilanQurban and getHargaQurban are plain GETs that send no fields.
     */
    @GET("getCicilanQurban")
    Call<GetResponCicilanQurban> getCicilanQurban();

    @GET("getHargaQurban")
    Call<GetResponHargaQurban> getHargaQurban();

    /**
     * Sends thirteen fields; jumlah, total and datetime are strings, so the caller formats the
     * numbers and the date before the call.
     */
    @FormUrlEncoded
    @POST("insertQurban")
    Call<ResponInsertQurban> insertQurban(@Field("username") String username,
                                          @Field("custName") String custName,
                                          @Field("pengqurbanName") String pengqurbanName,
                                          @Field("email") String email,
                                          @Field("jumlah") String jumlah,
                                          @Field("total") String total,
                                          @Field("metode") String metode,
                                          @Field("bayar") String bayar,
                                          @Field("no_invoice") String no_invoice,
                                          @Field("no_ticket") String no_ticket,
                                          @Field("keterangan") String keterangan,
                                          @Field("datetime") String datetime,
                                          @Field("idTmoney") String idTmoney);

    /**
     * Shares ResponInsertQurban with insertQurban, so both answers are read through the same
     * model.
     */
    @FormUrlEncoded
    @POST("transferQurban")
    Call<ResponInsertQurban> transferQurban(@Field("username") String username,
                                            @Field("namaBank") String namaBank,
                                            @Field("noRekening") String noRekening,
                                            @Field("namaRekening") String namaRekening,
                                            @Field("tanggalBayar") String tanggalBayar,
                                            @Field("pengqurbanName") String pengqurbanName,
                                            @Field("email") String email,
                                            @Field("idTmoney") String idTmoney);

    @FormUrlEncoded
    @POST("getUpgradeLitecash")
    Call<UpgradeLiteCashModel> getUpgradeLitecash(@Field("idTmoney") String idTmoney);

    /**
     * Sends idTmoney, idFusion and token together with the identity fields and three photos,
     * fotoKTP, fotoTTD and fotoDiri, all as strings.
     */
    @FormUrlEncoded
    @POST("postUpgradeLiteCash")
    Call<ResponReport> postUpgradeLiteCash(@Field("idTmoney") String idTmoney,
                                           @Field("idFusion") String idFusion,
                                           @Field("token") String token,
                                           @Field("accType") String accType,
                                           @Field("email") String email,
                                           @Field("tipeIdentitas") String tipeIdentitas,
                                           @Field("nomorIdentitas") String nomorIdentitas,
                                           @Field("alamatLengkap") String alamatLengkap,
                                           @Field("kota") String kota,
                                           @Field("provinsi") String provinsi,
                                           @Field("fotoKTP") String fotoKTP,
                                           @Field("fotoTTD") String fotoTTD,
                                           @Field("fotoDiri") String fotoDiri);
}
