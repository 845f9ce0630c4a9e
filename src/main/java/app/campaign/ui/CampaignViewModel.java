/*
 * Holds the campaign screen's data and network calls. The constructor builds a paged list of
 * campaigns from a data source factory, fetched on a five-thread pool, and sets loaded when the
 * first load is empty; invalidateData forces a reload. Each of the other request methods starts
 * one Retrofit call and returns a fresh LiveData that the callback fills later, so callers must
 * observe the returned object rather than expect a value at return. loadCombinedData merges a
 * price request and, for ids containing "user", a link lookup into one map.
 */
package app.campaign.ui;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import app.shared.core.AppRepository;
import b.b.a.k.CampaignDataSourceFactory;
import app.shared.core.util.EventLogger;
import app.shared.core.base.BaseActivity;

import app.network.RetrofitClient;

import com.abs.subforsub.BaseApp;
import com.abs.subforsub.model.CreateCampaignModel;
import com.abs.subforsub.model.DataCampaignSubModel;
import com.abs.subforsub.model.ProductViewModel;
import com.abs.subforsub.model.UserSubDetailModel;
import com.abs.subforsub.model.WalletReturnModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CampaignViewModel extends AndroidViewModel {
    /**
     * Its dataSource field is the one invalidateData invalidates.
     */
    public CampaignDataSourceFactory dataSourceFactory;
    /**
     * Posted true only from onZeroItemsLoaded; nothing here resets it to false.
     */
    public MutableLiveData<Boolean> loaded;
    public LiveData<PagedList<DataCampaignSubModel>> campaigns;
    public AppRepository repository;
    public ExecutorService executor;

    public CampaignViewModel(@NonNull Application application) {
        super(application);
        dataSourceFactory = new CampaignDataSourceFactory(getApplication());
        repository = ((BaseApp) application).getRepository();
        loaded = new MutableLiveData<>();
        PagedList.Config.Builder configBuilder = new PagedList.Config.Builder();
        // Pages of 10 with a prefetch distance of 4: when scrolling comes within 4 items of the
        // loaded end, the next 10 are requested. Placeholders let the list size cover items not
        // loaded yet.
        configBuilder.setEnablePlaceholders(true);
        configBuilder.setInitialLoadSizeHint(10);
        configBuilder.setPageSize(10);
        configBuilder.setPrefetchDistance(4);
        PagedList.Config config = configBuilder.build();

        // A five-thread pool fetches the pages. onCleared() shuts it down.
        executor = Executors.newFixedThreadPool(5);
        // onZeroItemsLoaded fires when the initial load yields no items, so loaded turns true only
        // for an empty list. postValue lets this be set from the fetch thread.
        campaigns = new LivePagedListBuilder<>(dataSourceFactory, config).setFetchExecutor(executor).setBoundaryCallback(new PagedList.BoundaryCallback<DataCampaignSubModel>() {
            @Override
            public void onZeroItemsLoaded() {
                loaded.postValue(true);
            }
        }).build();
    }

    @Override
    protected void onCleared() {
        executor.shutdown();
    }

    public void invalidateData(){
       if(dataSourceFactory != null){
           dataSourceFactory.dataSource.invalidate();
       }
    }

    public void attachActivity(Activity activity) {

    }

    public MutableLiveData<WalletReturnModel> createCampaign(String userId, CreateCampaignModel model){
        MutableLiveData<WalletReturnModel> result = new MutableLiveData<>();
        Call<WalletReturnModel> call = RetrofitClient.getService().createCampaign(userId, model);
        call.enqueue(new Callback<WalletReturnModel>() {
            @Override
            public void onResponse(@NonNull Call<WalletReturnModel> call, @NonNull Response<WalletReturnModel> response) {
                // Only 201 counts as success. Any other status, including 200, posts null so the
                // observer can tell a rejection apart, while a network failure posts nothing at
                // all.
                if(response.code() == 201) {
                    result.postValue(response.body());
                }else {
                    result.postValue(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<WalletReturnModel> call, @NonNull Throwable t) {
                t.printStackTrace();
                EventLogger.handleRequestError(getApplication());
            }
        });
        return result;
    }

    public MutableLiveData<List<UserSubDetailModel>> getUserSubDetails(String userId){
        MutableLiveData<List<UserSubDetailModel>> result = new MutableLiveData<>();
        Call<JsonObject> call = RetrofitClient.getService().getSubscriberList(userId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // An unsuccessful response or a false status posts nothing, so observers see no
                // change.
                if(response.isSuccessful() && response.body() != null){
                    JsonElement status = response.body().get("status");
                    if(status.getAsBoolean()){
                        // The TypeToken keeps the List element type at runtime so Gson can build
                        // UserSubDetailModel items from the data array.
                        Type userSubTypeList =  new TypeToken<List<UserSubDetailModel>>() {}.getType();

                        List<UserSubDetailModel> userSubDetailModelList = new Gson().fromJson(response.body().get("data"), userSubTypeList);
                        result.postValue(userSubDetailModelList);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                EventLogger.handleRequestError(getApplication());
                t.printStackTrace();
            }
        });
        return result;
    }

    public MutableLiveData<Boolean> getLoaded() {
        return loaded;
    }

    /**
     * Same pattern as createCampaign but with 200 as the success code; a network failure again
     * posts nothing.
     */
    public MutableLiveData<List<ProductViewModel>> getProducts(){
        MutableLiveData<List<ProductViewModel>> result = new MutableLiveData<>();
        Call<List<ProductViewModel>> call = RetrofitClient.getService().getYtPrice();
        call.enqueue(new Callback<List<ProductViewModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<ProductViewModel>> call, @NonNull Response<List<ProductViewModel>> response) {
                if(response.code() == 200){
                    result.postValue(response.body());
                }else{
                    result.postValue(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ProductViewModel>> call, @NonNull Throwable t) {
                EventLogger.handleRequestError(getApplication());
                t.printStackTrace();
            }
        });
        return result;
    }

    public AppRepository getRepository() {
        return repository;
    }

    /**
     * Returns a LiveData that emits a map with "priceSub", the first product's price, and
     * "idConvert". For an id containing "user", idConvert is the canonical link found by fetching
     * the configured view link plus the id. The map emits only once both requests have answered,
     * whichever comes last. Other ids emit as soon as the price arrives, with the id itself as
     * idConvert. Example: "user/abc" waits for both requests, while "abc" emits on the price
     * alone.
     */
    public MediatorLiveData<Map<String, Object>> loadCombinedData(String id, String platform) {
        // First request: load products
        MutableLiveData<ProductViewModel> productLiveData = new MutableLiveData<>();
        Call<List<ProductViewModel>> productCall = RetrofitClient.getService().getSubPrice();
        productCall.enqueue(new ProductListCallback(this, productLiveData));

        // Second request: load the page behind the link
        String paramToSecondEndpoint = BaseActivity.appConfig.getLINK_VIEW() + "/" + id;

        MutableLiveData<String> linkResult = new MutableLiveData<>();
        // The response is an HTML page; CanonicalLinkCallback pulls the canonical href out of it
        // into linkResult.
        Call<okhttp3.ResponseBody> canonicalLink = RetrofitClient.getService().getUrl(paramToSecondEndpoint, platform);
        canonicalLink.enqueue(new CanonicalLinkCallback(this,linkResult));

        // Combine both requests
        MediatorLiveData<Map<String, Object>> combinedLiveData = new MediatorLiveData<>();

        // One map is shared by both sources and set as the value each time, so every emission
        // carries the same instance with both keys filled in.
        Map<String, Object> data = new HashMap<>();
        combinedLiveData.addSource(productLiveData, product -> {
            data.put("priceSub", product.getPrice());
            // For ids with "user", emit once the link is known. Other ids emit now, using the raw id.
            if (id.contains("user") && linkResult.getValue() != null) {
                combinedLiveData.setValue(data);
            } else {
                if (!id.contains("user")) {
                    data.put("idConvert", id);
                    combinedLiveData.setValue(data);
                }
            }
        });
        if (id.contains("user")) {
            combinedLiveData.addSource(linkResult, linkResponse -> {
                data.put("idConvert", linkResponse);
                if (productLiveData.getValue() != null && linkResult.getValue() != null) {
                    combinedLiveData.setValue(data);
                }
            });
        }

        return combinedLiveData;
    }
}
