package listener;

import androidx.annotation.NonNull;

import com.sendbird.android.message.g_2;

import java.util.List;

public interface ListUpdateListener {
    /**
     * Receives the whole list, declared non-null, not just the changes.
     */
    void onListUpdated(@NonNull List<g_2> list);
}
