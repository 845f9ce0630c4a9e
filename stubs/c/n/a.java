package c.n;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/** Stand-in for the shipped short name of androidx AndroidViewModel: c() = getApplication, b() = onCleared. */
public class a extends AndroidViewModel {
    public a(@NonNull Application application) {
        super(application);
    }

    public Application c() {
        return getApplication();
    }

    public void b() {
    }

    @Override
    protected void onCleared() {
        b();
    }
}
