/*
 * Keeps the logged-in user in two places and in step: as Gson JSON under USER in the private
 * "user" preferences, and as a LiveData that screens observe. The LiveData starts from whatever
 * JSON the preferences held when the repository was built, and saveUser and logout change both
 * places. The purchase methods pass straight to the SQLite DAO, whose own LiveData then reports
 * the changed list. getFeatureLock fetches the server config asynchronously, stores it in the
 * static BaseActivity.appConfig and hands it out through a new LiveData on each call.
 */
package app.shared.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.network.ApiCallback;
import app.network.RetrofitClient;
import app.shared.core.base.BaseActivity;
import app.shared.core.data.local.AppDatabase;
import app.shared.core.data.model.PurchaseRecord;
import app.shared.core.data.model.UserModel;

import com.abs.subforsub.model.FeatureLockModel;
import com.abs.subforsub.ui.main.SplashScreenActivity;
import com.google.gson.Gson;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Response;

/** The app's one data store: the logged-in user (in the "user" preferences), the local purchases and the app config. */
public class AppRepository {
    public final AppExecutors executors = new AppExecutors();
    public final AppDatabase database;
    final SharedPreferences userPreferences;
    final MutableLiveData<UserModel> user;

    public AppRepository(Application application) {
        database = new AppDatabase(application);
        userPreferences = application.getSharedPreferences("user", Context.MODE_PRIVATE);
        // With no saved user, getString gives null and Gson's fromJson of a null string gives
        // null, so the LiveData starts out holding null, not an empty user.
        user = new MutableLiveData<>(new Gson().fromJson(userPreferences.getString("USER", null), UserModel.class));
    }

    public void saveUser(UserModel userModel) {
        // apply() writes in the background, and postValue may be called from any thread, so
        // saveUser can run on the diskIO thread as CreateCampaignAcitivy does.
        userPreferences.edit().putString("USER", new Gson().toJson(userModel)).apply();
        user.postValue(userModel);
    }

    public void updateUser(UserModel userModel) {
        saveUser(userModel);
    }

    public LiveData<UserModel> getUser() {
        return user;
    }

    /** Forgets the user and the session and goes back to the splash screen. */
    public void logout(Context context) {
        // clear() removes every key of the "user" file, not only USER, so the ID that the paging
        // factories read from that file is gone too.
        userPreferences.edit().clear().apply();
        user.postValue(null);
        // NEW_TASK lets a non-activity context start this; together with CLEAR_TASK it drops the
        // task's other activities, so Back cannot return to a logged-in screen.
        context.startActivity(new Intent(context, SplashScreenActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * Each call returns a fresh LiveData that gets a value only for a successful response with a
     * body; otherwise nothing is posted beyond what super.onResponse does.
     */
    public MutableLiveData<FeatureLockModel> getFeatureLock(Context context) {
        MutableLiveData<FeatureLockModel> result = new MutableLiveData<>();
        RetrofitClient.getService().getAppFunctionStatus().enqueue(new ApiCallback<FeatureLockModel>(context) {
            @Override
            public void onResponse(@NonNull Call<FeatureLockModel> call, Response<FeatureLockModel> response) {
                super.onResponse(call, response);
                if (response.isSuccessful() && response.body() != null) {
                    // The static field is set before posting, so observers of the result already
                    // find appConfig filled.
                    BaseActivity.appConfig = response.body();
                    result.postValue(response.body());
                }
            }
        });
        return result;
    }

    public void savePurchase(PurchaseRecord record) {
        // Rows are keyed by purchaseToken, so saving the same purchase again replaces its row
        // instead of adding one.
        database.purchaseRecordDao().insert(record);
    }

    /** The server accepted the purchase: it leaves the list of those to send again. */
    public void handleSubmittedPurchase(PurchaseRecord record) {
        database.purchaseRecordDao().delete(record);
    }

    /**
     * diskIO runs its tasks one at a time, in the order they are submitted, on its own thread.
     */
    public static class AppExecutors {
        public final Executor diskIO = Executors.newSingleThreadExecutor();
    }
}
