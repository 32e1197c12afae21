/*
 * Base for Observable operators wrapping a single upstream ObservableSource; the source is fixed
 * at construction and returned unchanged by the final source() method.
 */
package rx.operators;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.internal.fuseable.HasUpstreamObservableSource;

abstract class AbstractSourceOperator extends Observable implements HasUpstreamObservableSource {
    protected final ObservableSource source;

    AbstractSourceOperator(ObservableSource source) {
        this.source = source;
    }

    @Override
    public final ObservableSource source() {
        return source;
    }
}
