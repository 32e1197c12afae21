package listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.sendbird.android.message.g_2;

public interface EmojiReactionClickListener {
    /**
     * View, message and key are declared non-null, and position is a plain int.
     */
    void onEmojiReactionClick(@NonNull View view, int position, @NonNull g_2 message, @NonNull String key);
}
