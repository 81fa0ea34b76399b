/*
 * Declares the timeline HTTP endpoints for Retrofit: each method form-encodes its arguments as
 * fields of a POST to a path relative to the Retrofit instance's base URL. Methods that read
 * return lists of TimelineModel, TimelineDetailModel or DataPostModel, and methods that write
 * return a CommonModel whose status carries the server's answer. Nothing is sent until the caller
 * executes or enqueues the returned Call, and each Call runs only once.
 */
package eu.pelnemex.conversations.litebig.timeline.interfaces;

import eu.pelnemex.conversations.litebig.timeline.model.CommonModel;
import eu.pelnemex.conversations.litebig.timeline.model.DataPostModel;
import eu.pelnemex.conversations.litebig.timeline.model.TimelineDetailModel;
import eu.pelnemex.conversations.litebig.timeline.model.TimelineModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TimelineAPIServices {
    /**
     * Feed pages are requested by a string offset, and a null argument leaves its field out of the
     * form.
     */
    @FormUrlEncoded
    @POST("getpostfilterme")
    Call<List<TimelineModel>> getBerandaHome(@Field("selfusername") String selfusername, @Field("offset") String offset);

    /**
     * Retrofit repeats the test_array[] field once per element, so the list [a, b] is sent as
     * test_array[]=a&test_array[]=b, and an empty list sends no such field.
     */
    @FormUrlEncoded
    @POST("getpostfiltermeall")
    Call<List<TimelineModel>> getListPostPublikTimeline(@Field("selfusername") String selfusername, @Field("offset") String offset, @Field("ket_post") String ket_post, @Field("test_array[]") ArrayList<String> test_array);

    /**
     * Takes the same fields as getListPostPublikTimeline and differs only in the server path.
     */
    @FormUrlEncoded
    @POST("filterdeletetest3")
    Call<List<TimelineModel>> getListPostFriendTimeline(@Field("selfusername") String selfusername, @Field("offset") String offset, @Field("ket_post") String ket_post, @Field("test_array[]") ArrayList<String> test_array);

    /**
     * A single post still comes back as a list, and this endpoint sends the user under the key
     * username, not selfusername.
     */
    @FormUrlEncoded
    @POST("getposttimelineid2")
    Call<List<TimelineModel>> getSinglePostTimeline(@Field("idpost") String idpost, @Field("username") String username);

    /**
     * The Java parameter username goes out under the key selfusername.
     */
    @FormUrlEncoded
    @POST("getdetailposttimeline")
    Call<List<TimelineDetailModel>> getDetailTimeline(@Field("idpost") String idpost, @Field("selfusername") String username);

    @FormUrlEncoded
    @POST("insertdetailpost")
    Call<CommonModel> insertDetailTimeline(@Field("idpost") String idpost, @Field("username") String username, @Field("action") String action, @Field("isi_comment") String isi_comment);

    @FormUrlEncoded
    @POST("updatedetailpost")
    Call<CommonModel> unlikeTimeline(@Field("idpost") String idpost, @Field("username") String username, @Field("action") String action, @Field("changeaction") String changeaction);

    @FormUrlEncoded
    @POST("hiddendata")
    Call<CommonModel> changeStatusTimeline(@Field("idpost") String idpost, @Field("status") String status);

    @FormUrlEncoded
    @POST("deletecomment")
    Call<CommonModel> deleteComment(@Field("idcomment") String idcomment);

    @FormUrlEncoded
    @POST("getStatusDelete2")
    Call<CommonModel> deletePosting(@Field("idpost") String idpost);

    /**
     * The keys here differ from those of updatePostingan (isipost against isi_post, namaproduk
     * against namabarang), so a renamed field must follow each endpoint's own key.
     */
    @FormUrlEncoded
    @POST("multiplefoto")
    Call<CommonModel> insertPostingan(@Field("foto") String foto, @Field("isipost") String isipost, @Field("jenispost") String jenispost, @Field("username") String username, @Field("namaproduk") String namaproduk, @Field("harga") String harga, @Field("deskripsiproduk") String deskripsiproduk, @Field("ket_post") String ketPost);

    @FormUrlEncoded
    @POST("editposttimeline")
    Call<CommonModel> updatePostingan(@Field("id_post") String id_post, @Field("isi_post") String isipost,
                                      @Field("namabarang") String namabarang, @Field("harga") String harga, @Field("deskripsi") String deskripsiproduk);


    @FormUrlEncoded
    @POST("gethiddendata")
    Call<List<TimelineModel>> getHiddenTimeline(@Field("username") String username, @Field("offset") String offset);


    @FormUrlEncoded
    @POST("reportdata")
    Call<CommonModel> setReport(@Field("idpost") String idpost, @Field("user_report") String user_report, @Field("detail") String detail);

    /**
     * The parameter named detail is sent as the username field, and results arrive as bare
     * DataPostModel rows without counters.
     */
    @FormUrlEncoded
    @POST("getreportdata")
    Call<List<DataPostModel>> getReport(@Field("username") String detail);

    @FormUrlEncoded
    @POST("hiddendatapost")
    Call<CommonModel> setHidden(@Field("idpost") String idpost, @Field("user_hidden") String user_hidden);

}
