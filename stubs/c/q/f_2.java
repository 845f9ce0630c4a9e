package c.q;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Small working replacement for androidx paging's LivePagedListBuilder result (shipped short name f_2):
 * b is the LiveData of paged lists. A data source is made and its first page loaded on the fetch
 * executor; when that source is invalidated a fresh list is built the same way.
 */
public class f_2<T> {
    public final LiveData<i_2<T>> b;

    public f_2(Executor fetchExecutor, Object initialKey, d.Factory<T> factory, i_2.e_2 config,
               Executor notifyExecutor, Executor pageExecutor, i_2.c_2<T> boundaryCallback) {
        MutableLiveData<i_2<T>> lists = new MutableLiveData<>();
        b = lists;
        Runnable build = new Runnable() {
            @Override
            public void run() {
                fetchExecutor.execute(() -> {
                    d<T> source = factory.create();
                    source.onInvalid = this;
                    List<T> first = source.loadOrNull(1, config.pageSize);
                    if (first == null) {
                        return;
                    }
                    if (first.isEmpty() && boundaryCallback != null) {
                        notifyExecutor.execute(boundaryCallback::c);
                    }
                    lists.postValue(new i_2<>(source, config, notifyExecutor, pageExecutor, first));
                });
            }
        };
        build.run();
    }
}
