package app.net;

/**
 * Where a change-log sync starts: the token of the last page it read, or, without one, a timestamp.
 * invalidateToken drops a token the server no longer accepts.
 */
public interface AuthTokenProvider {
    String getToken();

    Long getDefaultTimestamp();

    default void invalidateToken() {
    }
}
