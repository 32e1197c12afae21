/*
 * Callback for changes of the message input mode that receives both the previous and the next
 * mode.
 */
package listener;

import androidx.annotation.NonNull;

import com.sendbird.uikit.internal.ui.widgets.MessageInputView;

public interface InputModeListener {
    void onInputModeChanged(@NonNull MessageInputView.InputMode prevInputMode, @NonNull MessageInputView.InputMode nextInputMode);
}
