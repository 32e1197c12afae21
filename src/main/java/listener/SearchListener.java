/*
 * Callback that receives a non-null query string when a search is requested.
 */
package listener;

import androidx.annotation.NonNull;

public interface SearchListener {
    void onSearchRequested(@NonNull String query);
}
