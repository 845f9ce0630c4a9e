/*
 * Holds the signed-in user and talks to the backend about it. getUserInfo loads the user and
 * checks that the session stored by the last login still matches; checkUser reports whether the
 * policy read was recorded; the remaining calls push location and device data. user is filled by
 * getUserInfo and read by checkUser, so getUserInfo must succeed first. Each request is enqueued
 * with an ApiCallback and handled in its onResponse.
 */
package app.ui.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.shared.core.AppRepository;
import app.shared.core.data.model.BonusField;
import app.shared.core.data.model.UserModel;
import app.network.ApiCallback;
import app.shared.core.util.EventLogger;

import com.abs.subforsub.BaseApp;
import com.abs.subforsub.R;
import com.abs.subforsub.model.ImeiModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import app.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Response;

public class UserViewModel extends AndroidViewModel {
    public AppRepository repository;
    /**
     * Receives the user only when the session check in getUserInfo passes.
     */
    public MutableLiveData<UserModel> userLiveData;
    /**
     * Set only by getUserInfo; checkUser reads its id.
     */
    public UserModel user;

    public UserViewModel(@NonNull Application application) {
        super(application);
        repository = ((BaseApp) application).getRepository();
        userLiveData = new MutableLiveData<>();

    }

    /**
     * Sends the country name, country code and the user's id, and leaves the response to
     * ApiCallback's own onResponse.
     */
    public final void updateCountry(String countryName, String countryCode, UserModel userModel) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("countryName", countryName);
        jsonObject.addProperty("countryCode", countryCode);
        jsonObject.addProperty("idNormalUser", userModel.id);
        RetrofitClient.getService().pushUserLocation(jsonObject)
                .enqueue(new ApiCallback<JsonObject>(getApplication()) {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, Response<JsonObject> response) {
                        super.onResponse(call, response);
                    }
                });
    }

    public MutableLiveData<UserModel> getUserLiveData() {
        return userLiveData;
    }

    public void getUserInfo(String email) {
        RetrofitClient.getService().getUserInfo(email)
                .enqueue(new ApiCallback<JsonObject>(getApplication().getApplicationContext()) {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, Response<JsonObject> response) {
                        super.onResponse(call, response);
                        try {
                            Gson gson = new GsonBuilder()
                                    .excludeFieldsWithoutExposeAnnotation()
                                    .create();
                            switch (response.code()) {
                                case 200:
                                    // With a null body, user keeps its earlier value. If there is
                                    // none, the session check below throws and the catch prints
                                    // it.
                                    if (response.body() != null) {
                                        JsonObject jsonObject = response.body().getAsJsonObject("data");
                                        user = gson.fromJson(jsonObject, UserModel.class);
                                        user.bonus = gson.fromJson(jsonObject.getAsJsonObject("bonusField").get("6"), BonusField.class);
                                    }
                                    SharedPreferences preferences = UserViewModel.this.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
                                    // 0 when no login has stored a session. For example, stored 5
                                    // and fetched 5 posts and saves the user; fetched 7, or a null
                                    // session, logs out, since Integer.equals is false for both.
                                    Integer sha_session = preferences.getInt("SESSION", 0);
                                    // a session stored by another login means this one is no longer valid
                                    if (sha_session.equals(user.bonus.session)) {
                                        userLiveData.postValue(UserViewModel.this.user);
                                        repository.saveUser(UserViewModel.this.user);
                                    } else {
                                        repository.logout(UserViewModel.this.getApplication().getApplicationContext());
                                        b.h.a.a.a.a(UserViewModel.this.getApplication(), UserViewModel.this.getApplication().getResources().getString(R.string.session_out), Toast.LENGTH_LONG, 2, false).show();
                                    }
                                    break;
                                case 404:
                                    // Codes other than 200 and 404 do nothing beyond
                                    // super.onResponse.
                                    b.h.a.a.a.a(UserViewModel.this.getApplication(), UserViewModel.this.getApplication().getResources().getString(R.string.not_found), Toast.LENGTH_LONG, 4, false).show();
                                    break;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public AppRepository getRepository() {
        return repository;
    }

    /**
     * Each call makes a new LiveData and a new request. Only HTTP 201 posts true, and every other
     * code, 200 included, posts false. onFailure isn't overridden here, so a network failure posts
     * nothing to result. A null user makes the id lookup throw before any request is sent.
     */
    public MutableLiveData<Boolean> checkUser() {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("idNormalUser", this.user.id);
        RetrofitClient.getService().readPolicy(jsonObject)
                .enqueue(new ApiCallback<JsonObject>(getApplication().getApplicationContext()) {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, Response<JsonObject> response) {
                        super.onResponse(call, response);
                        if (response.code() == 201) {
                            result.postValue(true);
                        } else result.postValue(false);
                    }
                });
        return result;
    }

    public void fetchCountry(UserModel userModel) {
        RetrofitClient.getService().getIpGeolocation()
                .enqueue(new ApiCallback<JsonObject>(getApplication().getApplicationContext()) {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, Response<JsonObject> response) {
                        super.onResponse(call, response);
                        // Reads country_name and country_code2 from the geolocation JSON. If
                        // either is missing, get returns null and getAsString throws inside the
                        // callback.
                        if (response.body() != null) {
                            JsonObject jsonObject = response.body();
                            updateCountry(jsonObject.get("country_name").getAsString(), jsonObject.get("country_code2").getAsString(), userModel);
                        }

                    }
                });
    }

    public void uploadImei(ImeiModel imeiModel) {
        RetrofitClient.getService().putDevice(imeiModel)
                .enqueue(new ApiCallback<JsonObject>(getApplication().getApplicationContext()) {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, Response<JsonObject> response) {
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // String.valueOf gives the JSON text of the element: boolean true
                                // becomes true and passes, while the string "true" keeps its
                                // quotes and fails. A missing status becomes null and fails.
                                if (String.valueOf(response.body().get("status")).equals("true")) {
                                    // Records under ANDROID and ISPUT that the device upload
                                    // succeeded.
                                    EventLogger.save(UserViewModel.this.getApplication().getApplicationContext(), "ANDROID", "ISPUT", "true");
                                    System.out.println("put imei thanh cong");
                                }
                            }
                        }
                    }
                });
    }

    public void handleActivity(Activity activity) {
    }
}
