/*
 * Callback interface for session events: an error carrying its exception, a completed refresh, and
 * a revoked token.
 */
package app.http.internal;

import org.jetbrains.annotations.NotNull;

import error.SendbirdException;

public interface SessionListener {
    void onSessionError(@NotNull SendbirdException exception);

    void onSessionRefreshed();

    void onSessionTokenRevoked();
}
