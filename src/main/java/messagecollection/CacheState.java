/*
 * Orders the cache lifecycle stages by integer value, from DISPOSED (-1) up to INITIALIZED (3),
 * and answers stage checks by comparing those values.
 */
package messagecollection;

public enum CacheState {
    DISPOSED(-1),
    CREATED(0),
    INITIALIZE_STARTED(1),
    INITIALIZED_CACHE(2),
    INITIALIZED(3);

    private final int value;

    private CacheState(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    public final boolean initializeCache() {
        // This is true for INITIALIZED_CACHE (2) and INITIALIZED (3); DISPOSED (-1) fails this
        // check and every other one.
        return this.value >= INITIALIZED_CACHE.value;
    }

    public final boolean initializeDone() {
        return this == INITIALIZED;
    }

    public final boolean initializeStarted() {
        return this.value >= INITIALIZE_STARTED.value;
    }
}
