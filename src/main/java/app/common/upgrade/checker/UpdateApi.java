/*
 * Declares the Retrofit endpoints used by the update helpers; each helper binds it to its own base
 * URL, so only the paths live here.
 */
package app.common.upgrade.checker;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UpdateApi {

    /**
     * The client credentials travel as query parameters on a GET.
     */
    @GET("/oauth2/v1/token")
    Call<ResponseBody> fetchToken(@Query("client_id") String clientId,
            @Query("client_secret") String clientSecret, @Query("grant_type") String grantType);

    @GET("/selfupdate/query/version")
    Call<ResponseBody> querySelfUpdate(@HeaderMap Map<String, String> headerMap, @Query("pkg") String pkg);

    /**
     * A leading slash resolves the path from the host root, whereas a path starting with ? is
     * resolved relative to the base URL.
     */
    @POST("/?service=App.XYAppControl.UpgradePolling")
    Call<ResponseBody> pollUpgrade(@Body RequestBody body);

    @POST("?service=App.Tools.UpLogV2")
    Call<ResponseBody> uploadLog(@Body RequestBody body);

    @Headers("content-type: application/json")
    @POST("/gateway/developer/app/publish/v1/get-online-version")
    Call<ResponseBody> queryOnlineVersion(@Body RequestBody body);

}
