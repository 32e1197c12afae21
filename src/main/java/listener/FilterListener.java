package listener;

import androidx.annotation.NonNull;

import com.sendbird.android.message.g_2;

public interface FilterListener {
    /**
     * Receives one message, declared non-null, rather than a list.
     */
    void onFiltered(@NonNull g_2 message);
}
