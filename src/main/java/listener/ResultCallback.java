/*
 * Two-path callback: onResult receives a non-null result and onError receives an exception.
 */
package listener;

import androidx.annotation.NonNull;

import error.SendbirdException;

public interface ResultCallback {
    void onResult(@NonNull Object result);
    void onError(SendbirdException e);
}
