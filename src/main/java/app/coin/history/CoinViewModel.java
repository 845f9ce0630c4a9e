package app.coin.history;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.shared.core.AppRepository;
import app.shared.core.paging.CoinDataSourceFactory;

import c.q.f_2;
import c.q.i_2;

import com.abs.subforsub.BaseApp;
import com.abs.subforsub.model.DataAddCoinModel;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each instance builds one paged history stream in its constructor. The three history fragments
 * all read coinData and done from this class.
 */
public class CoinViewModel extends AndroidViewModel {
    public AppRepository repository;
    public LiveData<i_2<DataAddCoinModel>> coinData;
    public MutableLiveData<Boolean> done = new MutableLiveData<>();
    public ExecutorService backgroundExecutor;

    public CoinViewModel(@NonNull Application application) {
        super(application);
        repository = ((BaseApp) application).getRepository();
        CoinDataSourceFactory dataSource = new CoinDataSourceFactory(application);
        i_2.e_2.a configBuilder = new i_2.e_2.a();
        configBuilder.d = true;
        configBuilder.c = 10;
        configBuilder.a(20);
        configBuilder.b_4 = 4;
        i_2.e_2 pagedListConfig = configBuilder.a();
        // A new five-thread pool is created per view model and shut down when it is cleared. The
        // same pool is passed as two of the builder's executor arguments.
        backgroundExecutor = Executors.newFixedThreadPool(5);
        Executor mainExecutor = ArchTaskExecutor.getIOThreadExecutor();
        // This override sets done to true. The fragments watch done to decide when to show their
        // message view.
        i_2.c_2<DataAddCoinModel> boundaryCallback = new i_2.c_2<DataAddCoinModel>() {
            @Override
            public void c() {
                done.postValue(true);
            }
        };
        Executor executor = ArchTaskExecutor.getMainThreadExecutor();
        // coinData is assigned once here and never replaced, so every observer reads the same
        // stream.
        coinData = (new f_2(backgroundExecutor, null, dataSource, pagedListConfig, executor, backgroundExecutor, boundaryCallback)).b;
    }

    @Override
    protected void onCleared() {
        backgroundExecutor.shutdown();
    }

    public LiveData<i_2<DataAddCoinModel>> getCoinData() {
        return coinData;
    }

    public MutableLiveData<Boolean> getDone() {
        return done;
    }

    public AppRepository getRepository() {
        return repository;
    }
}
