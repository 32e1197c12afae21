/*
 * Callback that receives one non-null message through onFiltered.
 */
package listener;

import androidx.annotation.NonNull;

import com.sendbird.android.message.BaseMessage;

public interface FilterListener {
    void onFiltered(@NonNull BaseMessage message);
}
