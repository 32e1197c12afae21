/*
 * Single callback that delivers one non-null String result.
 */
package listener;

import androidx.annotation.NonNull;

public interface StringResultListener {
    void onResult(@NonNull String result);
}
