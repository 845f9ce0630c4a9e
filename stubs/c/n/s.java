package c.n;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/** Stand-in for the shipped short name of androidx MutableLiveData: a(T) posts, b(T) sets, a() reads, a(owner, observer) observes. */
public class s<T> extends MutableLiveData<T> {
    public void a(T value) {
        postValue(value);
    }

    public void b(T value) {
        setValue(value);
    }

    public T a() {
        return getValue();
    }

    public void a(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }
}
