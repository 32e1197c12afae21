/*
 * Item click callback that passes the view, its position and non-null data.
 */
package listener;

import android.view.View;

import androidx.annotation.NonNull;

public interface ItemClickListener {
    void onItemClick(@NonNull View view, int position, @NonNull Object data);
}
