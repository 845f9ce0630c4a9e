/*
 * Builds the paging sources for the campaign list: each create() makes a new PageNumberDataSource
 * that fetches getAllCampaign pages synchronously for the user ID in the "user" preferences and
 * turns the JSON "data" array into campaigns. The newest source is kept in a public field, so code
 * holding the factory can reach the source the list currently pages from.
 */
package b.b.a.k;

import android.content.Context;

import androidx.paging.DataSource;

import app.network.RetrofitClient;
import app.shared.core.paging.PageNumberDataSource;
import app.shared.core.util.EventLogger;

import com.abs.subforsub.model.DataCampaignSubModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/** Makes the data sources of the user's campaigns, a page of getAllCampaign each; dataSource is the current one. */
public class CampaignDataSourceFactory extends DataSource.Factory<Integer, DataCampaignSubModel> {
    public final Context context;
    public PageNumberDataSource<DataCampaignSubModel> dataSource;

    public CampaignDataSourceFactory(Context context) {
        this.context = context;
    }

    @Override
    public DataSource<Integer, DataCampaignSubModel> create() {
        // The field is replaced on every create(), and the paging library calls create() again
        // after a source is invalidated, so the field points at the newest source.
        dataSource = new PageNumberDataSource<DataCampaignSubModel>() {
            @Override
            public List<DataCampaignSubModel> load(int page) throws Exception {
                String userId = EventLogger.getPreference(context, "user", "ID");
                JsonObject body = RetrofitClient.getService().getAllCampaign(page, userId).execute().body();
                // A null body or a missing "data" array throws here; PageNumberDataSource catches
                // the exception, and the page delivers nothing.
                return Arrays.asList(new Gson().fromJson(body.get("data"), DataCampaignSubModel[].class));
            }
        };
        return dataSource;
    }
}
