package listener;

import androidx.annotation.NonNull;

import widget.MessageInputView;

public interface InputModeListener {
    /**
     * Passes both previous and next mode, so listeners need not track state.
     */
    void onInputModeChanged(@NonNull MessageInputView.InputMode prevInputMode, @NonNull MessageInputView.InputMode nextInputMode);
}
