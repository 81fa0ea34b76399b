/*
 * Declares the Retrofit calls for a shop catalogue: listing shops and products, paging and keyword
 * search, buyer and seller transaction inquiries and status changes, shop and sender profile
 * updates, region lookups through getProvinceJNE, getKotaJNE and getKecamatanJNE, waybill
 * registration and tracing, and product edits. Lists come back as JSON arrays mapped to List
 * types, while update and status endpoints return single wrapper objects. Each method only builds
 * a Call, which runs when the caller executes or enqueues it. POST bodies are form URL-encoded,
 * with keys taken from the @Field annotations.
 */
package eu.pelnemex.conversations.litebig.sociocommerce.interfaces;

import eu.pelnemex.conversations.litebig.others.bean.DataClassMarketPlaceBarang;
import eu.pelnemex.conversations.litebig.others.model.CommonResponse;
import eu.pelnemex.conversations.litebig.others.model.KulbigResponse;
import eu.pelnemex.conversations.litebig.others.model.StatusMarketResponse;
import eu.pelnemex.conversations.litebig.others.model.TrackingResponse;
import eu.pelnemex.conversations.litebig.sociocommerce.model.Kecamatan;
import eu.pelnemex.conversations.litebig.sociocommerce.model.Kota;
import eu.pelnemex.conversations.litebig.sociocommerce.model.ProductTokoResp;
import eu.pelnemex.conversations.litebig.sociocommerce.model.ProvinceResponse;
import eu.pelnemex.conversations.litebig.sociocommerce.model.ServletResp2;
import eu.pelnemex.conversations.litebig.sociocommerce.model.SocioCommerceAdmin;
import eu.pelnemex.conversations.litebig.sociocommerce.model.TokoResp;
import eu.pelnemex.conversations.litebig.timeline.model.TimelineModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface SocioCommerceAPIServices {
    /**
     * A GET with no arguments; the whole array is returned as one list of TokoResp.
     */
    @GET("gettoko")
    Call<List<TokoResp>> getAllToko();

    /**
     * The Java name market_id goes out under the key market.
     */
    @FormUrlEncoded
    @POST("getproduktoko")
    Call<List<ProductTokoResp>> getAllProductByToko(@Field("market") String market_id);

    /**
     * offset travels as text, so a numeric position must be converted first; for example, 20
     * becomes "20".
     */
    @FormUrlEncoded
    @POST("barangtimeline")
    Call<List<ProductTokoResp>> getAllProductToko(@Field("offset") String offset);

    /**
     * Reuses ProductTokoResp, so search results have the same shape as the barangtimeline list.
     */
    @FormUrlEncoded
    @POST("searchbarangtimeline")
    Call<List<ProductTokoResp>> getProductByKeyword(@Field("keyword") String keyword);

    /**
     * Even a lookup by one produkid is typed as a list of ProductTokoResp.
     */
    @FormUrlEncoded
    @POST("getdetailproduktoko")
    Call<List<ProductTokoResp>> getProdukById(@Field("produkid") String id);

    /**
     * Parses a JSON array into SocioCommerceAdmin objects, each read from an admin key.
     */
    @GET("getadminbarang")
    Call<List<SocioCommerceAdmin>> getAdmin();

    /**
     * Two overloads share this path. This one adds a status field, while the next sends only
     * username_toko, so the server sees the status key only when this form is called.
     */
    @FormUrlEncoded
    @POST("getinquiryPenjualan")
    Call<List<StatusMarketResponse>> getInquiryPenjual(@Field("username_toko") String usernametoko, @Field("status") String status);

    @FormUrlEncoded
    @POST("getinquiryPenjualan")
    Call<List<StatusMarketResponse>> getInquiryPenjual(@Field("username_toko") String usernametoko);

    /**
     * Follows the same overload pattern as getInquiryPenjual, keyed by username instead of
     * username_toko.
     */
    @FormUrlEncoded
    @POST("getinquiryPembeli")
    Call<List<StatusMarketResponse>> getInquiryPembeli(@Field("username") String username, @Field("status") String status);

    @FormUrlEncoded
    @POST("getinquiryPembeli")
    Call<List<StatusMarketResponse>> getInquiryPembeli(@Field("username") String username);

    /**
     * Sends a transaction id, a new status and a resi value. Retrofit omits resi from the form
     * when it is null.
     */
    @FormUrlEncoded
    @POST("statustransaksi")
    Call<CommonResponse> setStatusInquiry(@Field("id") String id, @Field("status") String status,
                                          @Field("resi") String resi);

    /**
     * Posts fourteen shop fields, with every value, image fields included, sent as a string. The
     * reply is a KulbigResponse, not the CommonResponse used by the status calls.
     */
    @FormUrlEncoded
    @POST("updatetoko")
    Call<KulbigResponse>  updateTokoNasa(@Field("toko_id") String toko_id, @Field("nama_toko") String nama_toko, @Field("username") String username, @Field("email") String email,
                                         @Field("gambar_toko") String gambar_toko, @Field("detail_toko") String detail_toko,
                                         @Field("alamat") String alamat, @Field("provinsi") String provinsi, @Field("kota") String kota, @Field("kecamatan") String kecamatan, @Field("kodepos") String kodepos, @Field("fotoktp") String fotoktp, @Field("fotodiri") String fotodiri, @Field("kode_origin") String kode_origin);

    /**
     * Returns a TokoResp list even though it is looked up by a single username.
     */
    @FormUrlEncoded
    @POST("gettokocheck")
    Call<List<TokoResp>> getTokoByUsername(@Field("username") String username);

    /**
     * Posts ten sender fields. The ServletResp2 reply uses matching keys such as namasend and
     * hpsend, so one type carries both sender data and a status.
     */
    @FormUrlEncoded
    @POST("SenderDataServlet")
    Call<ServletResp2> senderDataServlet(@Field("username") String username, @Field("serving") String serving,
                                         @Field("nama_sender") String nama_sender, @Field(
                                                 "hp_sender") String hp_sender,
                                         @Field("provinsi_sender") String provinsi_sender, @Field("kota_sender") String kota_sender, @Field("kecamatan_sender") String kecamatan_sender,
                                         @Field("kodepost_sender") String kodepost_sender, @Field("alamat_sender") String alamat_sender,
                                         @Field("origin_sender") String origin_sender);

    /**
     * Unlike barangtimeline, this feed also posts selfusername, and its reply is parsed into
     * TimelineModel.
     */
    @FormUrlEncoded
    @POST("getpostproduktimeline")
    Call<List<TimelineModel>> getAllProductJelajah(@Field("selfusername") String selfusername, @Field("offset") String offset);

    @FormUrlEncoded
    @POST("searchjelajahbarang")
    Call<List<TimelineModel>> getJelajahByKeyword(@Field("keyword") String keyword);

    /**
     * Posted as toko_id; shares TokoResp with getAllToko and getTokoByUsername.
     */
    @FormUrlEncoded
    @POST("gettokobyid")
    Call<List<TokoResp>> getTokoById(@Field("toko_id") String id);

    /**
     * A GET whose JSON object holds a province array, which the caller unwraps through
     * ProvinceResponse.getProvince.
     */
    @GET("getprovbill")
    Call<ProvinceResponse> getProvinceJNE();

    /**
     * The Java argument provinsi is posted as province, and the reply is a bare array of Kota.
     */
    @FormUrlEncoded
    @POST("getcitybill")
    Call<List<Kota>> getKotaJNE(@Field("province") String provinsi);

    /**
     * Posts under kab_kota, the same key Kota reads, so a Kota's getKabKota value can be passed
     * here directly.
     */
    @FormUrlEncoded
    @POST("getkecamatanbill")
    Call<List<Kecamatan>> getKecamatanJNE(@Field("kab_kota") String kota);

    /**
     * The Java argument invoice is posted under barangbundle.
     */
    @FormUrlEncoded
    @POST("updatemarkettrans")
    Call<CommonResponse> updateStatusNasa(@Field("barangbundle") String invoice);

    /**
     * registerResi and traceResi both post awb_resi and share TrackingResponse; only the path
     * differs.
     */
    @FormUrlEncoded
    @POST("register_retailawb")
    Call<TrackingResponse> registerResi(@Field("awb_resi") String awb_resi);

    @FormUrlEncoded
    @POST("trace_tracking")
    Call<TrackingResponse> traceResi(@Field("awb_resi") String awb_resi);

    /**
     * All nine values, including harga, stock and berat, are posted as strings, and the reply is
     * parsed into DataClassMarketPlaceBarang.
     */
    @FormUrlEncoded
    @POST("editProduk")
    Call<DataClassMarketPlaceBarang> editProduct(@Field("media") String media,
                                                 @Field("barangid")    String barangid,
                                                 @Field("namaproduk")    String namaproduk,
                                                 @Field("produk_detail")       String produk_detail,
                                                 @Field("manfaat_produk")         String manfaat_produk,
                                                 @Field("harga")       String harga,
                                                 @Field("stock")       String stock,
                                                 @Field("kategori")       String kategori,
                                                 @Field("berat")       String berat);
}
