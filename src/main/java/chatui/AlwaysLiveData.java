package chatui;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;
import logging.Logger;

/**
 * A subclass of {@link MutableLiveData} whose observers registered through
 * {@link #observeAlways(LifecycleOwner, Observer)} keep being notified regardless
 * of the owner's active state, until the owner is destroyed.
 *
 * @param <T> type of the {@code value} field
 */
public class AlwaysLiveData<T> extends MutableLiveData<T> {

    public AlwaysLiveData() {
        super();
    }

    public AlwaysLiveData(T value) {
        super(value);
    }

    /**
     * Only ON_DESTROY matters; other lifecycle events leave the observer registered.
     */
    private void onLifecycleEvent(Observer<T> observer, LifecycleOwner owner, Lifecycle.Event event) {
        if(event == Lifecycle.Event.ON_DESTROY) {
            removeObserver(observer);
        }
    }

    public void observeAlways(@NonNull final LifecycleOwner owner, @NonNull final Observer<T> observer) {
        Logger.d(">> LiveDataEx::observeAlways()");
        // observeForever makes the observer receive values even while the owner is inactive.
        observeForever(observer);
        // Removes the forever-observer once the owner is destroyed; otherwise it would outlive the
        // owner.
        owner.getLifecycle().addObserver((LifecycleEventObserver) (o, e) -> onLifecycleEvent(observer, o, e));
    }
}
