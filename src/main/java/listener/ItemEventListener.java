/*
 * Single item event callback carrying one non-null untyped data object.
 */
package listener;

import androidx.annotation.NonNull;

public interface ItemEventListener {
    void onItemEvent(@NonNull Object data);
}
