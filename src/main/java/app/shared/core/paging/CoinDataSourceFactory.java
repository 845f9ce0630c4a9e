/*
 * Gives the paging library a new PageNumberDataSource each time it asks for one. Each page is
 * fetched synchronously with the user ID from the "user" preferences and STATUS_DONE, and the
 * "data" array of the JSON answer becomes that page's items.
 */
package app.shared.core.paging;

import android.app.Application;

import androidx.paging.DataSource;

import app.network.RetrofitClient;
import app.shared.core.util.EventLogger;

import com.abs.subforsub.model.DataAddCoinModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/** Makes the data sources of the user's coin history, a page of getPaymentHistory each. */
public class CoinDataSourceFactory extends DataSource.Factory<Integer, DataAddCoinModel> {
    /** The history rows of payments that went through. */
    public static final int STATUS_DONE = 1;
    public final Application application;

    public CoinDataSourceFactory(Application application) {
        this.application = application;
    }

    @Override
    public DataSource<Integer, DataAddCoinModel> create() {
        return new PageNumberDataSource<DataAddCoinModel>() {
            @Override
            public List<DataAddCoinModel> load(int page) throws Exception {
                // The ID is read again for every page, so a load that runs after logout has
                // cleared the preferences sends null.
                String userId = EventLogger.getPreference(application, "user", "ID");
                // A null body, or an answer without a "data" array, makes this or the next line
                // throw; PageNumberDataSource catches the exception, and that page delivers
                // nothing.
                JsonObject body = RetrofitClient.getService().getPaymentHistory(page, userId, STATUS_DONE).execute().body();
                return Arrays.asList(new Gson().fromJson(body.get("data"), DataAddCoinModel[].class));
            }
        };
    }
}
