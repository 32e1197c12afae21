/*
 * Text change callback with the same arguments as TextWatcher's onTextChanged.
 */
package listener;

import androidx.annotation.NonNull;

public interface InputTextListener {
    void onInputTextChanged(@NonNull CharSequence s, int start, int before, int count);
}
