/*
 * Menu click callback with a view, an untyped menu item and unannotated data, returning a boolean.
 */
package listener;

import android.view.View;

import androidx.annotation.NonNull;

public interface MenuItemClickListener {
    boolean onMenuItemClicked(@NonNull View view, @NonNull Object menuItem, Object data);
}
