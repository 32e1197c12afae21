/*
 * Callback that hands over an Action for a message, together with the view it is anchored to.
 */
package listener;

import android.view.View;

import androidx.annotation.NonNull;

import chatui.Action;

import com.sendbird.android.message.BaseMessage;

public interface ActionHandleListener {
    void onHandleAction(@NonNull View anchor, @NonNull Action action, @NonNull BaseMessage message);
}
