package rx.operators;

import app.buffer.Observable;
import reactive.ObservableSource;
import upstream.HasUpstreamSource;

/**
 * Base for operators that wrap one upstream source.
 */
abstract class AbstractSourceOperator extends Observable implements HasUpstreamSource {
    protected final ObservableSource source;

    AbstractSourceOperator(ObservableSource source) {
        this.source = source;
    }

    /**
     * Final, so subclasses cannot change which source is reported.
     */
    @Override
    public final ObservableSource source() {
        return source;
    }
}
