/*
 * Item click callback carrying a non-null string id, a position and unannotated untyped data.
 */
package listener;

import android.view.View;

import androidx.annotation.NonNull;

public interface IdentifiableItemClickListener {
    void onIdentifiableItemClick(@NonNull View view, @NonNull String id, int position, Object data);
}
