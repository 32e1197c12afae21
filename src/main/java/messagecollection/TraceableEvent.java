/*
 * Requires each implementation to supply a non-null trace name and an isFromEvent flag.
 */
package messagecollection;

import org.jetbrains.annotations.NotNull;

public interface TraceableEvent {
    @NotNull String getTraceName();
    boolean isFromEvent();
}
