/*
 * Lazily builds one shared Retrofit instance and hands out ApiService implementations from it. The
 * base URL comes from the api.base.url system property, with a localhost default. Every request
 * passes through an interceptor that sends requests for the geolocation host to that base host
 * instead. getService is synchronized, so concurrent first calls build the instance only once.
 */
package app.network;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /** The setting that names the API's base URL; the ip geolocation request is sent to the same host. */
    public static final String BASE_URL_PROPERTY = "api.base.url";
    /**
     * Stays null until the first getService call. Changing the system property after that call has
     * no effect.
     */
    public static Retrofit retrofit;
    public static final OkHttpClient client;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connections time out after 5 seconds, reads and writes after 20; the intercepting client
        // built below inherits these settings.
        builder.connectTimeout(5L, TimeUnit.SECONDS);
        builder.readTimeout(20L, TimeUnit.SECONDS);
        builder.writeTimeout(20L, TimeUnit.SECONDS);
        client = builder.build();
    }

    public static synchronized ApiService getService() {
        if (retrofit == null) {
            // HttpUrl.get throws IllegalArgumentException if the property holds a malformed URL.
            HttpUrl base = HttpUrl.get(System.getProperty(BASE_URL_PROPERTY, "http://localhost:8086/"));
            // newBuilder reuses the base client's settings and adds the interceptor, leaving the
            // shared client itself unchanged.
            OkHttpClient sameHost = client.newBuilder().addInterceptor(chain -> {
                HttpUrl url = chain.request().url();
                if (url.host().equals("api.ipgeolocation.io")) {
                    // Only the scheme, host and port are swapped, so the geolocation request
                    // reaches the base host with its original path and fields query.
                    url = url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
                }
                return chain.proceed(chain.request().newBuilder().url(url).build());
            }).build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(base)
                    .client(sameHost)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        // A new proxy is created on each call, but every proxy uses the one shared Retrofit
        // instance.
        return retrofit.create(ApiService.class);
    }
}
