/*
 * Retrofit callback that takes a product list and sets the first product on the given LiveData. An
 * unsuccessful, null or empty response sets nothing, and a network failure is logged through the
 * view model's application.
 */
package app.campaign.ui;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.shared.core.util.EventLogger;

import com.abs.subforsub.model.ProductViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductListCallback implements Callback<List<ProductViewModel>> {
    public final CampaignViewModel viewModel;
    public final MutableLiveData result;

    public ProductListCallback(CampaignViewModel viewModel, MutableLiveData result) {
        this.viewModel = viewModel;
        this.result = result;
    }

    @Override
    public void onFailure(@NonNull Call<List<ProductViewModel>> call, @NonNull Throwable t) {
        EventLogger.handleRequestError(viewModel.getApplication());
        t.printStackTrace();
    }

    @Override
    public void onResponse(@NonNull Call<List<ProductViewModel>> call, @NonNull Response<List<ProductViewModel>> response) {
        if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
            // Any later products are ignored.
            result.setValue(response.body().get(0));
        }
    }
}
