/*
 * Describes the news endpoints for Retrofit, with paths relative to the base URL it is built with;
 * each of the six calls sends timestamp, signature, nonce and partner as query values. Detail and
 * list send the access token as a query value, while stay, click and show carry it in the
 * Authorization header, and registration sends neither.
 */
package app.weather.base.news.mvp.model;

import com.selritro.weather.news.mvp.model.bean.InfoBean;
import com.selritro.weather.news.mvp.model.bean.PostBackBean;
import com.selritro.weather.news.mvp.model.bean.RegistBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The news partner's API (here the replacement server's news/*), signed by every call. */
public interface NewsService {
    /**
     * count is sent as the text the caller formats; a null query argument is left out of the URL.
     */
    @GET("news/detail")
    Observable<InfoBean> getInfoDetail(@Query("item_id") String itemId, @Query("access_token") String token,
                                       @Query("timestamp") String timestamp, @Query("signature") String signature,
                                       @Query("nonce") String nonce, @Query("partner") String partner,
                                       @Query("source") String source, @Query("count") String count);

    @FormUrlEncoded
    @POST("news/stay")
    Observable<PostBackBean> postStayTime(@Query("timestamp") String timestamp, @Query("signature") String signature,
                                          @Query("nonce") String nonce, @Query("partner") String partner,
                                          @Header("Authorization") String auth, @Field("duration") Long duration,
                                          @Field("category") String category, @Field("event_time") String eventTime,
                                          @Field("group_id") Long groupId);

    @POST("news/show")
    Observable<PostBackBean> postShow(@Query("timestamp") String timestamp, @Query("signature") String signature,
                                      @Query("nonce") String nonce, @Query("partner") String partner,
                                      @Header("Authorization") String auth, @Body RequestBody body);

    /**
     * Fifteen query values; any passed as null is omitted from the URL rather than sent empty.
     */
    @GET("news/list")
    Observable<InfoBean> getNewsList(@Query("timestamp") String timestamp, @Query("signature") String signature,
                                     @Query("nonce") String nonce, @Query("partner") String partner,
                                     @Query("android_id") String androidId, @Query("oaid") String oaid,
                                     @Query("access_token") String token, @Query("net_type") String netType,
                                     @Query("net_name") String netName, @Query("is_vip") String isVip,
                                     @Query("os") String os, @Query("os_version") String osVersion,
                                     @Query("ip") String ip, @Query("channel") String channel,
                                     @Query("category") String category);

    @GET("news/register")
    Observable<RegistBean> registerDevice(@Query("timestamp") String timestamp, @Query("signature") String signature,
                                          @Query("nonce") String nonce, @Query("partner") String partner,
                                          @Query("uuid") String uuid, @Query("oaid") String oaid);

    /**
     * Same form encoding as postStayTime; a null auth value means no Authorization header is sent.
     */
    @FormUrlEncoded
    @POST("news/click")
    Observable<PostBackBean> postClick(@Query("timestamp") String timestamp, @Query("signature") String signature,
                                       @Query("nonce") String nonce, @Query("partner") String partner,
                                       @Header("Authorization") String auth, @Field("group_id") Long groupId,
                                       @Field("category") String category, @Field("event_time") String eventTime);
}
