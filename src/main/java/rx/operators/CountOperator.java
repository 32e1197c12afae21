/*
 * Counts the items an upstream source emits, then emits that count as one item followed by
 * completion. subscribeActual wraps each downstream observer in a CountObserver, which tallies
 * onNext calls, forwards errors unchanged, and delegates dispose and isDisposed to the upstream
 * disposable it was given.
 */
package rx.operators;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class CountOperator extends AbstractSourceOperator {
    public CountOperator(ObservableSource source) {
        super(source);
    }

    @Override
    public void subscribeActual(Observer observer) {
        source.subscribe(new CountObserver(observer));
    }

    static final class CountObserver implements Observer, Disposable {
        final Observer downstream;

        Disposable upstream;

        long count;

        CountObserver(Observer downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // validate returns false when upstream is already set, so downstream.onSubscribe runs
            // at most once per observer.
            if (DisposableHelper.validate(upstream, disposable)) {
                upstream = disposable;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(Object o) {
            count++;
        }

        @Override
        public void onError(Throwable error) {
            downstream.onError(error);
        }

        @Override
        public void onComplete() {
            // An empty source still yields exactly one item, a count of 0, before completion.
            downstream.onNext(count);
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
