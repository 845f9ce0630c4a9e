/*
 * Handles coin requests for the current user, whose id is read from preferences once in the
 * constructor. addCoin posts a bonus for a kind, copies the returned activeCoin into the given
 * user, and saves that user on the repository's disk executor. Kind "1" also sends a follow-up
 * check, whose boolean lands in the shared coinResult. getCoinData exposes the repository's stored
 * user.
 */
package app.wallet.viewmodel;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.shared.core.AppRepository;
import app.shared.core.data.model.UserModel;
import app.shared.core.util.EventLogger;
import app.network.ApiCallback;

import app.network.RetrofitClient;

import com.abs.subforsub.BaseApp;
import com.abs.subforsub.model.AddCoinModel;
import com.google.gson.JsonObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class CoinViewModel extends AndroidViewModel {
    public String userId;
    public AppRepository repository;

    /**
     * Shared across calls and filled only by setCoinActive, unlike addCoin, which returns a new
     * LiveData on each call.
     */
    public MutableLiveData<Boolean> coinResult = new MutableLiveData<>();
    public CoinViewModel(@NonNull Application application) {
        super(application);
        repository = ((BaseApp) application).getRepository();
        // Read once, so a later change to the stored id is not seen by this instance.
        userId = EventLogger.getPreference(getApplication(),        "user", "ID");
    }

    //API

    public MutableLiveData<Boolean> addCoin(String kind, String coin, UserModel user){
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        AddCoinModel model = new AddCoinModel();
        model.setCoin(coin);
        model.setKind(kind);
        Call<JsonObject> call = RetrofitClient.getService().bonusCoin(userId, model);
        call.enqueue(new ApiCallback<JsonObject>(getApplication()) {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, Response<JsonObject> response) {
                // The base ApiCallback handles the response first; this override only adds the
                // coin logic after it.
                super.onResponse(call, response);
                try {
                    System.out.println(response.toString() + " Response Data");
                    if (response.isSuccessful()) {
                        // isSuccessful covers every 2xx code, so a 2xx status other than 200 posts
                        // false, while a non-2xx response posts nothing.
                        if(response.code() == 200){
                            if(kind.equals("1")){//active coin
                                setCoinActive("1");
                            }
                            // The new balance is written to the user object passed in and then
                            // persisted off the main thread, and result is posted true once that
                            // write is queued. A body missing data or activeCoin throws and is
                            // caught below, leaving result unset.
                            double activeCoin = Objects.requireNonNull(response.body()).getAsJsonObject("data").get("activeCoin").getAsDouble();
                            user.activeCoin = activeCoin;
                            repository.executors.diskIO.execute(()->repository.updateUser(user));
                            result.postValue(true);
                        }else{
                            System.out.println("Lỗi rồi nè");
                            result.postValue(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return result;
    }

    public void setCoinActive(String coinActive){
        Call<JsonObject> call = RetrofitClient.getService().checkCoinDay(userId, coinActive);

        call.enqueue(new ApiCallback<JsonObject>(getApplication()) {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, Response<JsonObject> response) {
                super.onResponse(call, response);
                if(response.body() != null){
                    boolean status = response.body().get("data").getAsBoolean();
                    coinResult.postValue(status);
                }
            }
        });
    }

    public MutableLiveData<Boolean> getCoinResult() {
        return coinResult;
    }

    public LiveData<UserModel> getCoinData() {
        return repository.getUser();
    }

    @Override
    protected void onCleared() {

    }

    public void attachActivity(Activity activity) {

    }
}
