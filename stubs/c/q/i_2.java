package c.q;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Small working replacement for androidx paging's PagedList (shipped short name i_2): the items loaded
 * so far; reading an item near the end loads the next page from the data source on the fetch executor
 * and adds it on the notify executor.
 */
public class i_2<T> extends AbstractList<T> {
    final List<T> items = new ArrayList<>();
    final d<T> source;
    final e_2 config;
    final Executor notify, fetch;
    int nextPage = 2;
    boolean loading, end;
    /** Run on the notify executor after a page is added (the adapter's refresh). */
    Runnable onChanged;

    i_2(d<T> source, e_2 config, Executor notify, Executor fetch, List<T> first) {
        this.source = source;
        this.config = config;
        this.notify = notify;
        this.fetch = fetch;
        items.addAll(first);
        end = first.isEmpty();
    }

    @Override
    public T get(int index) {
        if (index >= items.size() - 1 - config.prefetchDistance) {
            loadNext();
        }
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    void loadNext() {
        if (loading || end || source.invalid) {
            return;
        }
        loading = true;
        int page = nextPage;
        fetch.execute(() -> {
            List<T> loaded = source.loadOrNull(page, config.pageSize);
            notify.execute(() -> {
                loading = false;
                if (loaded == null || loaded.isEmpty() || source.invalid) {
                    end = loaded != null;
                    return;
                }
                nextPage++;
                items.addAll(loaded);
                if (onChanged != null) {
                    onChanged.run();
                }
            });
        });
    }

    /** The list's configuration (PagedList.Config). */
    public static class e_2 {
        final int pageSize, prefetchDistance;

        e_2(int pageSize, int prefetchDistance) {
            this.pageSize = pageSize;
            this.prefetchDistance = prefetchDistance;
        }

        /** Its builder: d placeholders, c initial load size, a(int) page size, b_4 prefetch distance, a() builds. */
        public static class a {
            public boolean d;
            public int c;
            public int b_4;
            int pageSize;

            public a a(int pageSize) {
                this.pageSize = pageSize;
                return this;
            }

            public e_2 a() {
                return new e_2(pageSize, b_4);
            }
        }
    }

    /** Boundary callback: c() runs when the first load brings no items. */
    public abstract static class c_2<T> {
        public void c() {
        }
    }
}
