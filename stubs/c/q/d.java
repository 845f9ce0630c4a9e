package c.q;

import java.util.List;

/**
 * Small working replacement for androidx paging's DataSource: load(page, size) brings one page
 * (pages count from 1); a() invalidates it, and the list built on it is then built anew.
 */
public abstract class d<T> {
    volatile boolean invalid;
    Runnable onInvalid;

    public abstract List<T> load(int page, int pageSize) throws Exception;

    public void a() {
        invalid = true;
        if (onInvalid != null) {
            onInvalid.run();
        }
    }

    List<T> loadOrNull(int page, int pageSize) {
        try {
            return load(page, pageSize);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** DataSource.Factory. */
    public interface Factory<T> {
        d<T> create();
    }
}
