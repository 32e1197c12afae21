/*
 * Callback that delivers the non-null list of selected user ids.
 */
package listener;

import androidx.annotation.NonNull;

import java.util.List;

public interface UserSelectionCompletedListener {
    void onUserSelectionCompleted(@NonNull List<String> userIds);
}
