/*
 * Builds a paged, observable list of coin records for the history screens, plus a flag that turns
 * true when the first load finds nothing. The constructor wires a CoinDataSourceFactory, a paging
 * config and a fixed thread pool into LivePagedListBuilder. The fragments observe coinData and
 * done through the getters, and onCleared stops the pool.
 */
package app.coin.history;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import app.shared.core.AppRepository;
import app.shared.core.paging.CoinDataSourceFactory;


import com.abs.subforsub.BaseApp;
import com.abs.subforsub.model.DataAddCoinModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CoinViewModel extends AndroidViewModel {
    public AppRepository repository;
    public LiveData<PagedList<DataAddCoinModel>> coinData;
    public MutableLiveData<Boolean> done = new MutableLiveData<>();
    public ExecutorService backgroundExecutor;

    public CoinViewModel(@NonNull Application application) {
        super(application);
        repository = ((BaseApp) application).getRepository();
        CoinDataSourceFactory dataSource = new CoinDataSourceFactory(application);
        PagedList.Config.Builder configBuilder = new PagedList.Config.Builder();
        configBuilder.setEnablePlaceholders(true);
        // An initial hint of 10 overrides the default of three pages, so the first load asks for
        // 10 items rather than 60. Later loads ask for 20, and scrolling within 4 items of the
        // loaded end triggers the next one.
        configBuilder.setInitialLoadSizeHint(10);
        configBuilder.setPageSize(20);
        configBuilder.setPrefetchDistance(4);
        PagedList.Config pagedListConfig = configBuilder.build();
        // A new five-thread pool, created per view model, fetches the pages. It is shut down when
        // the view model is cleared.
        backgroundExecutor = Executors.newFixedThreadPool(5);
        // onZeroItemsLoaded fires when the first load returns no items. postValue is used because
        // it may run off the main thread, and nothing here ever posts false.
        PagedList.BoundaryCallback<DataAddCoinModel> boundaryCallback = new PagedList.BoundaryCallback<DataAddCoinModel>() {
            @Override
            public void onZeroItemsLoaded() {
                done.postValue(true);
            }
        };
        coinData = new LivePagedListBuilder<>(dataSource, pagedListConfig).setFetchExecutor(backgroundExecutor).setBoundaryCallback(boundaryCallback).build();
    }

    @Override
    protected void onCleared() {
        backgroundExecutor.shutdown();
    }

    public LiveData<PagedList<DataAddCoinModel>> getCoinData() {
        return coinData;
    }

    public MutableLiveData<Boolean> getDone() {
        return done;
    }

    public AppRepository getRepository() {
        return repository;
    }
}
