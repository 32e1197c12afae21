/*
 * Item long-click callback that passes the view, its position and non-null data.
 */
package listener;

import android.view.View;

import androidx.annotation.NonNull;

public interface ItemLongClickListener {
    void onItemLongClick(@NonNull View view, int position, @NonNull Object data);
}
