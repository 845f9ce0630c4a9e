package app.campaign.ui;

import androidx.annotation.NonNull;

import app.shared.core.util.EventLogger;

import c.n.s;

import com.abs.subforsub.model.ProductViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes on only the first product of a successful, non-empty answer.
 */
public class ProductListCallback implements Callback<List<ProductViewModel>> {
    public final CampaignViewModel viewModel;
    public final s result;

    public ProductListCallback(CampaignViewModel viewModel, s result) {
        this.viewModel = viewModel;
        this.result = result;
    }

    @Override
    public void onFailure(@NonNull Call<List<ProductViewModel>> call, @NonNull Throwable t) {
        EventLogger.handleRequestError(viewModel.c());
        t.printStackTrace();
    }

    @Override
    public void onResponse(@NonNull Call<List<ProductViewModel>> call, @NonNull Response<List<ProductViewModel>> response) {
        if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
            // Any later products are ignored.
            result.b(response.body().get(0));
        }
    }
}
