package c.n;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

/** Stand-in for the shipped short name of androidx MediatorLiveData: a(source, observer) adds a source, a(T) sets. */
public class q<T> extends MediatorLiveData<T> {
    public <S> void a(LiveData<S> source, Observer<? super S> observer) {
        addSource(source, observer);
    }

    public void a(T value) {
        setValue(value);
    }
}
