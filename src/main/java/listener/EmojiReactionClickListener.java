/*
 * Click callback for an emoji reaction that passes the view, position, message and reaction key.
 */
package listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.sendbird.android.message.BaseMessage;

public interface EmojiReactionClickListener {
    void onEmojiReactionClick(@NonNull View view, int position, @NonNull BaseMessage message, @NonNull String key);
}
