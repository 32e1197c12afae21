/*
 * Socket event callbacks keyed by URL; the close and error callbacks also get a fromOnFailure flag
 * and a non-null SendbirdException.
 */
package app.connect;

import error.SendbirdException;

import org.jetbrains.annotations.NotNull;

public interface SocketListener {
    void onMessage(@NotNull String url, @NotNull String message);
    void onOpened(@NotNull String url);
    void onClosed(@NotNull String url, boolean fromOnFailure, @NotNull SendbirdException exception);
    void onError(@NotNull String url, boolean fromOnFailure, @NotNull SendbirdException exception);
}
