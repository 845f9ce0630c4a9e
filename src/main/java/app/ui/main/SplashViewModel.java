/*
 * Backs the splash screen: it signs a Google account in with the backend, checks the installed
 * version against the server, saves the advertising id, and supplies onboarding items and local
 * purchase records. loginWithGoogle is the main path: after the response it stores the session and
 * user and posts an integer state to loginState. Requests go through Retrofit's enqueue or the
 * repository's disk executor, so their results arrive after the calling method returns.
 */
package app.ui.main;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.shared.core.AppRepository;
import app.shared.core.data.model.BonusField;
import app.shared.core.data.model.PurchaseRecord;
import app.shared.core.data.model.UserModel;
import app.network.ApiCallback;
import app.shared.core.util.EventLogger;

import com.abs.subforsub.BaseApp;
import com.abs.subforsub.R;
import com.abs.subforsub.model.CheckVersionModel;
import com.abs.subforsub.model.FeatureLockModel;
import com.abs.subforsub.model.ModelScreenItem;
import com.abs.subforsub.ui.main.SplashScreenActivity;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import app.network.RetrofitClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashViewModel extends AndroidViewModel {
    /**
     * 1 after a successful login, 0 on a parse failure or 404, 2 on code 900. Any other response
     * code posts nothing.
     */
    public MutableLiveData<Integer> loginState;
    public UserModel user;
    public AppRepository repository;

    @Override
    protected void onCleared() {

    }

    public MutableLiveData<FeatureLockModel> fetchFeatureLock(Context context) {
        return repository.getFeatureLock(context);
    }

    /**
     * Any difference between the installed versionName and the server's data string sets the
     * static needUpdate flag, whether the server's version is newer or older; nothing here resets
     * it. Failures, including a missing package from getPackageInfo, are only printed.
     */
    public void checkAppVersion() {
        try {
            String versionName = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).versionName;
            // The request names a fixed package id rather than getPackageName().
            RetrofitClient.getService().checkVersion("com.abs.subforsub")
                    .enqueue(new Callback<CheckVersionModel>() {
                        @Override
                        public void onResponse(Call<CheckVersionModel> call, Response<CheckVersionModel> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                if (!versionName.equals(response.body().getData())) {
                                    SplashScreenActivity.needUpdate = true;
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<CheckVersionModel> call, Throwable t) {
                            t.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchAdvertisingId() {
        // getAdvertisingIdInfo blocks and may not run on the main thread, so it runs on the
        // repository's disk executor. Errors such as unavailable Play services are only printed.
        repository.executors.diskIO.execute(() -> {
            try {
                String id = AdvertisingIdClient.getAdvertisingIdInfo(getApplication()).getId();
                EventLogger.save(getApplication(), "ANDROID", "ID", id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public MutableLiveData<Integer> getLoginState() {
        return loginState;
    }

    /**
     * Returns the DAO's observable list of all purchase records as is.
     */
    public LiveData<List<PurchaseRecord>> getLocalData() {
        return repository.database.purchaseRecordDao().getAll();
    }

    public AppRepository getRepository() {
        return repository;
    }

    public List<ModelScreenItem> screenItems;

    public List<ModelScreenItem> getScreenItems() {
        return screenItems;
    }

    public SplashViewModel(@NonNull Application application) {
        super(application);
        // Everything runs in one try: if the cast or initScreenItems throws, loginState stays null
        // and getLoginState returns null.
        try {
            repository = ((BaseApp) application).getRepository();
            user = new UserModel();
            initScreenItems();
            loginState = new MutableLiveData<>();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Three items in a fixed order; only the first carries true as its last argument.
     */
    public final void initScreenItems() {
        screenItems = new ArrayList<>();
        screenItems.add(new ModelScreenItem("Website Management",
                "Your subscription Our Mission", R.drawable.connect2, true));
        screenItems.add(new ModelScreenItem("Application",
                "Sub4Sub Lite is the largest UTuber community around the world. By joining Sub4Sub Lite, you can get more follower, gain" +
                        " lots of views and likes for your videos and channels quickly and easily.", R.drawable.ungdung3, false));
        screenItems.add(new ModelScreenItem("LOGIN", "Using gmail is convenient for everyone.", R.drawable.dangnhap3, false));
    }

    public void loginWithGoogle(GoogleSignInAccount googleSignInAccount) {
        try {
            // A fresh UserModel per attempt: photoUrl only when the account has one, loginType 6
            // and the email.
            user = new UserModel();
            if (googleSignInAccount.getPhotoUrl() != null) {
                user.photoUrl = googleSignInAccount.getPhotoUrl().toString();
            }
            user.loginType = 6;
            user.email = googleSignInAccount.getEmail();
            RetrofitClient.getService().registerYtSub(user).enqueue(new ApiCallback<JsonObject>(getApplication()) {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, Response<JsonObject> response) {
                    // With excludeFieldsWithoutExposeAnnotation, only UserModel fields marked
                    // @Expose are filled from the JSON.
                    Gson gson = new GsonBuilder()
                            .excludeFieldsWithoutExposeAnnotation()
                            .create();
                    switch (response.code()) {
                        case 200:
                            try {
                                // requireNonNull turns an empty body into an exception. The catch
                                // below then posts 0.
                                JsonObject jsonObject = Objects.requireNonNull(response.body()).getAsJsonObject("data");
                                user = gson.fromJson(jsonObject, UserModel.class);
                                // The bonus comes from the entry keyed 6 inside bonusField. If
                                // data, bonusField or that entry is missing, a
                                // NullPointerException reaches the catch and 0 is posted.
                                user.bonus = gson.fromJson(jsonObject.getAsJsonObject("bonusField").get("6"), BonusField.class);
                                Integer sha = user.bonus.session;
                                Context context = SplashViewModel.this.getApplication();
                                System.out.println("hello shared int");
                                // remember the session of this login
                                context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putInt("SESSION", sha).apply();
                                // The session is stored before the state is posted.
                                // UserViewModel.getUserInfo later compares a fetched user against
                                // this value, so each new login invalidates the others. A null
                                // session fails when unboxed for putInt, and the catch below then
                                // skips the rest and posts 0.
                                EventLogger.save(SplashViewModel.this.getApplication(), "user", "ID", user.id);
                                // 1 is posted before saveUser. If saveUser throws, the catch then
                                // posts 0, so an observer can see 1 followed by 0.
                                loginState.postValue(1);
                                repository.saveUser(user);
                            } catch (Exception e) {
                                e.printStackTrace();
                                loginState.postValue(0);
                            }

                            break;
                        case 404:
                            loginState.postValue(0);
                            break;
                        case 900:
                            loginState.postValue(2);
                            break;
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building or enqueueing the request land here; the
            // response callback handles its own.
            e.printStackTrace();
        }
    }
}
