/*
 * Base Retrofit callback that sends failures and 404 responses to the shared request error handler
 * for the stored context. Subclasses override either method and call super to keep this default.
 */
package app.network;

import android.content.Context;

import androidx.annotation.NonNull;

import app.shared.core.util.EventLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implement Callback Retrofit with mutual handling
 */

public class ApiCallback<T> implements Callback<T> {

    public Context context;

    public ApiCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(@NonNull Call<T> call, Throwable t) {
        EventLogger.handleRequestError(context);
        t.printStackTrace();
    }

    @Override
    public void onResponse(@NonNull Call<T> call, Response<T> response) {
        // Only a 404 is reported; every other code, successful or not, is ignored here.
        if (response.code() == 404) {
            EventLogger.handleRequestError(context);
        }
    }
}
