package app.http.internal;

import org.jetbrains.annotations.NotNull;

import error.SessionException;

/**
 * Callbacks for session errors, refreshes and token revocation. The exception passed to
 * onSessionError is never null.
 */
public interface SessionListener {
    void onSessionError(@NotNull SessionException exception);

    void onSessionRefreshed();

    void onSessionTokenRevoked();
}
