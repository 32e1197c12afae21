package listener;

import android.view.View;

import androidx.annotation.NonNull;

import chatui.Action;

import com.sendbird.android.message.g_2;

public interface ActionHandleListener {
    /**
     * All three arguments, including the anchor view, are declared non-null.
     */
    void onHandleAction(@NonNull View anchor, @NonNull Action action, @NonNull g_2 message);
}
