/*
 * Click callback that takes the clicked view and returns a boolean.
 */
package listener;

import android.view.View;

import androidx.annotation.NonNull;

public interface ClickListener {
    boolean onClick(@NonNull View view);
}
