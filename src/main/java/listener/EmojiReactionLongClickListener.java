package listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.sendbird.android.message.g_2;

public interface EmojiReactionLongClickListener {
    /**
     * Long-press counterpart, taking the same arguments as the click variant.
     */
    void onEmojiReactionLongClick(@NonNull View view, int position, @NonNull g_2 message, @NonNull String key);
}
