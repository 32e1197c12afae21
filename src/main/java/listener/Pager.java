/*
 * Paging contract with an initial load, further loads and a hasMore check, all reporting through
 * ListResultCallback.
 */
package listener;

import androidx.annotation.NonNull;

public interface Pager {
    boolean hasMore();
    void loadInitial(@NonNull ListResultCallback callback);
    void loadMore(@NonNull ListResultCallback callback);
}
