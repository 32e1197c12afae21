/*
 * Callback that receives the updated non-null list of messages.
 */
package listener;

import androidx.annotation.NonNull;

import com.sendbird.android.message.BaseMessage;

import java.util.List;

public interface ListUpdateListener {
    void onListUpdated(@NonNull List<BaseMessage> list);
}
