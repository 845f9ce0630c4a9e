package app.network;

import h.y;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

public class RetrofitClient {

    public static Retrofit retrofit;
    public static final y client;

    static {
        y.b_2 builder = new y.b_2();
        builder.y_2 = h.i0.c_2.a("timeout", 5L, TimeUnit.SECONDS);
        builder.A = h.i0.c_2.a("timeout", 20L, TimeUnit.SECONDS);
        builder.z = h.i0.c_2.a("timeout", 20L, TimeUnit.SECONDS);
        client = new y(builder);
    }
}
