package com.abs.subforsub;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import org.robolectric.RuntimeEnvironment;

import app.network.RetrofitClient;
import app.shared.core.base.BaseActivity;
import app.shared.core.data.model.UserModel;
import app.ui.main.SplashViewModel;

import backend.BackendServer;

import com.abs.subforsub.ui.main.SplashScreenActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** What the tests share: the backend stand-in for this test JVM, waiting, and a signed-in user. */
public class Harness {
    public static BackendServer server;
    static final OkHttpClient http = new OkHttpClient();
    static int users;
    static BaseApp process;

    /**
     * The backend for this JVM. Each test has a new Application, as a new process would: the app's
     * statics start anew, and the AndroidViewModelFactory that lifecycle keeps in a static is dropped.
     */
    public static synchronized BackendServer server() throws Exception {
        if (process != app()) {
            process = app();
            BaseActivity.appConfig = null;
            SplashScreenActivity.needUpdate = false;
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
        }
        if (server == null) {
            server = new BackendServer(0);
            System.setProperty(RetrofitClient.BASE_URL_PROPERTY, server.baseUrl());
        }
        return server;
    }

    /** Points the app at a server of the test's own, with the given answers, until the returned handle is closed. */
    public static AutoCloseable ownServer(HttpHandler answers) throws Exception {
        HttpServer own = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        own.createContext("/", answers);
        own.start();
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, "http://localhost:" + own.getAddress().getPort() + "/");
        RetrofitClient.retrofit = null;
        return () -> {
            own.stop(0);
            System.setProperty(RetrofitClient.BASE_URL_PROPERTY, server().baseUrl());
            RetrofitClient.retrofit = null;
        };
    }

    public static BaseApp app() {
        return (BaseApp) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds; background work goes on meanwhile. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++, Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("condition not met in time");
    }

    public static String newEmail() {
        return "user" + (++users) + "." + System.nanoTime() + "@gmail.com";
    }

    /** Puts the account on the device and logs it in, and gets the app config, as the splash screen does. */
    public static UserModel login(String email) throws Exception {
        server();
        shadowOf(AccountManager.get(app())).addAccount(new Account(email, "com.google"));
        SplashViewModel viewModel = new SplashViewModel(app());
        viewModel.loginWithGoogle(GoogleSignIn.getLastSignedInAccount(app()));
        await(() -> app().getRepository().getUser().getValue() != null);
        app().getRepository().getFeatureLock(app());
        await(() -> BaseActivity.appConfig != null);
        return app().getRepository().getUser().getValue();
    }

    /** A call to the server as another device or the admin would make it. */
    public static JsonObject call(String method, String path, String json) {
        RequestBody body = json == null ? null : RequestBody.create(MediaType.get("application/json"), json);
        try {
            Request request = new Request.Builder().url(server().baseUrl() + path).method(method, body).build();
            return JsonParser.parseString(http.newCall(request).execute().body().string()).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static double serverCoins(String email) {
        return call("GET", "normaluser/infor_user/" + email + "/6", null).getAsJsonObject("data").get("activeCoin").getAsDouble();
    }
}
