/*
 * Reports the new list of selected user ids and whether the selection was canceled.
 */
package listener;

import androidx.annotation.NonNull;

import java.util.List;

public interface UserSelectChangedListener {
    void onUserSelectChanged(@NonNull List<String> newUserIds, boolean canceled);
}
