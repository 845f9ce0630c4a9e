/*
 * Declares the Retrofit endpoints used across the app. RetrofitClient.getService turns this
 * interface into a working client. Relative paths resolve against the base URL set in
 * RetrofitClient, and @Path arguments fill the braced segments. @Body objects are serialized to
 * JSON by the Gson converter. Many paths end in a fixed numeric segment that callers cannot
 * change.
 */
package app.network;

import app.shared.core.data.model.PurchaseRecord;
import app.shared.core.data.model.UserModel;

import com.abs.subforsub.model.AddCoinModel;
import com.abs.subforsub.model.CheckVersionModel;
import com.abs.subforsub.model.CreateCampaignModel;
import com.abs.subforsub.model.DataSearchModel;
import com.abs.subforsub.model.FeatureLockModel;
import com.abs.subforsub.model.ImeiModel;
import com.abs.subforsub.model.ProductPaymentModel;
import com.abs.subforsub.model.ProductViewModel;
import com.abs.subforsub.model.ShareCodeModel;
import com.abs.subforsub.model.WalletReturnModel;
import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

//Interface de tro api
public interface ApiService {
    /**
     * Takes no arguments; the trailing number is a fixed part of the path.
     */
    @GET("ytsub/getappfunctionstatus/6")
    Call<FeatureLockModel> getAppFunctionStatus();

    /**
     * The HashMap is sent as a flat JSON object of string keys and values.
     */
    @POST("ytsub/crawlvideo")
    Call<DataSearchModel> crawlVideo(@Body HashMap<String, String> body);

    @POST("ytsub/resendcrawlvideo")
    Call<DataSearchModel> resendCrawlVideo(@Body HashMap<String, String> body);

    /**
     * Retrofit URL-encodes the email before it goes into the path segment.
     */
    @GET("normaluser/infor_user/{email}/6")
    Call<JsonObject> getUserInfo(@Path("email") String email);

    @GET("ytsub/getscriptyoutube/3")
    Call<JsonObject> getScriptYoutube();

    @POST("ytsub/newpushuserlocation")
    Call<JsonObject> pushUserLocation(@Body JsonObject data);

    @PUT("ytsub/putdevice")
    Call<JsonObject> putDevice(@Body ImeiModel imeiModel);

    /**
     * idnormal fills the {idNormalUser} segment, and the UserModel is sent as the JSON body.
     */
    @PUT("normaluser/update/{idNormalUser}")
    Call<JsonObject> updateNormalUser(@Path("idNormalUser") String idnormal, @Body UserModel userModel);

    @POST("ytsub/registerytsub")
    Call<JsonObject> registerYtSub(@Body UserModel data);


    //sub4sub
    //this api to creat a campaign to increase subscribers
    @POST("sub4sub/create/{idNormalUser}")
    Call<WalletReturnModel> createCampaign(@Path("idNormalUser") String idNormalUser,
                                           @Body CreateCampaignModel createCampaignModel);

    //Information campaign
    @GET("sub4sub/getallcampaign/{page}/{idNormalUser}")
    Call<JsonObject> getAllCampaign(@Path("page") Integer page,
                                    @Path("idNormalUser") String idNormalUser);

    //get the list product
    @GET("sub4sub/getallproductsub4sub")
    Call<List<ProductPaymentModel>> getAllProductSub4Sub();

    //get payment history
    @GET("sub4sub/paymenthistory/{page}/{idNormalUser}/{status}")
    Call<JsonObject> getPaymentHistory(@Path("page") Integer page,
                                       @Path("idNormalUser") String idNormalUser,
                                       @Path("status") Integer status);

    //deleting campaign
    @PUT("sub4sub/delete/{idCampaign}")
    Call<JsonObject> deleteCampaign(@Path("idCampaign") String idCampaign);



    /**
     * Returns a JSON array that Gson maps to a list of ProductViewModel.
     */
    @GET("ytsub/getytprice")
    Call<List<ProductViewModel>> getYtPrice();

    /**
     * The argument order differs from getAllCampaign: here the user id comes before the page
     * number.
     */
    @GET("ytsub/notifylist/{idNormalUser}/{page}/6")
    Call<JsonObject> getNotifyList(@Path("idNormalUser") String idNormalUser,
                                   @Path("page") int page);

    @PUT("ytsub/newseennotify/{idNotify}/{idNormalUser}")
    Call<JsonObject> markNotifySeen(@Path("idNotify") String idNotify,
                                    @Path("idNormalUser") String idNormalUser);

    /**
     * Called by BillingViewModel.submitPurchase. The whole PurchaseRecord is sent as JSON,
     * including the user id and the consume response code set on it.
     */
    @PUT("ytsub/chargesubview/6")
    Call<JsonObject> chargeSubView(@Body PurchaseRecord record);


    @PUT("ytsub/bonuscoin/{idNormalUser}/6")
    Call<JsonObject> bonusCoin(@Path("idNormalUser") String idNormal,
                               @Body AddCoinModel addCoinModel);

    @PUT("ytsub/bonussharecode/{idNormalUser}/6")
    Call<JsonObject> bonusShareCode(@Path("idNormalUser") String idnormal,
                                    @Body ShareCodeModel shareCodeModel);

    /**
     * The bonusCoin argument fills the {kind} segment, not a coin amount.
     */
    @GET("ytsub/checkcoinday/{idNormalUser}/{kind}/6")
    Call<JsonObject> checkCoinDay(@Path("idNormalUser") String idnormal,
                                  @Path("kind") String bonusCoin);


    //subsriber feature
    @GET("ytsub/getsubprice")
    Call<List<ProductViewModel>> getSubPrice();

    /**
     * Same request body and response shape as crawlVideo, but for the channel path.
     */
    @POST("ytsub/crawlchannel")
    Call<DataSearchModel> crawlChannel(@Body HashMap<String, String> body);

    @POST("ytsub/resendcrawlchannel")
    Call<DataSearchModel> resendCrawlChannel(@Body HashMap<String, String> body);

    /**
     * The JsonObject body is passed through to the server unchanged.
     */
    @PUT("ytsub/readpolicy/6")
    Call<JsonObject> readPolicy(@Body JsonObject js);

    @GET("ytsub/getsubscriberlist/{idYoutubeSubView}")
    Call<JsonObject> getSubscriberList( @Path("idYoutubeSubView") String idYoutubeSubView);

    /**
     * An absolute URL overrides the base URL. RetrofitClient's interceptor redirects this host to
     * the base host, scheme and port while keeping the path and query.
     */
    @GET("https://api.ipgeolocation.io/ipgeo?fields=country_name,state_prov,city,latitude,longitude,time_zone,isp,currency,country_flag,country_code2")
    @Headers("referer: https://ipgeolocation.io/")
    Call<JsonObject> getIpGeolocation();

    @GET("ytsub/getversion/{package}")
    Call<CheckVersionModel> checkVersion(@Path("package") String packageName);

    @GET
    Call<ResponseBody> getUrl(@Url String url , @Header("cookie") String imei);
}
