package app.shared.core.paging;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import java.util.List;

/**
 * A data source whose pages are numbered from 1: load(page) brings one page, and an empty page ends
 * the list. A failed load is printed and brings nothing.
 */
public abstract class PageNumberDataSource<T> extends PageKeyedDataSource<Integer, T> {

    public abstract List<T> load(int page) throws Exception;

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, T> callback) {
        List<T> items = loadOrNull(1);
        if (items != null) {
            callback.onResult(items, null, items.isEmpty() ? null : 2);
        }
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, T> callback) {
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, T> callback) {
        List<T> items = loadOrNull(params.key);
        if (items != null) {
            callback.onResult(items, items.isEmpty() ? null : params.key + 1);
        }
    }

    List<T> loadOrNull(int page) {
        try {
            return load(page);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
