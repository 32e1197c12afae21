package signature;

import com.bumptech.glide.util.Util;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * A key combining the package version key with the night-mode bits of the
 * {@link Configuration} ui mode of the given {@link Context}, so that a day/night
 * switch yields a different key.
 */
public final class UiModeKeySignature implements Key {
    private final Key key;
    private final int uiMode;

    private UiModeKeySignature(int uiMode, Key key) {
        this.uiMode = uiMode;
        this.key = key;
    }

    @NonNull
    public static Key obtain(@NonNull Context context) {
        Key key = PackageVersionSignatures.obtain(context);
        // Only the night bits are kept, so other ui-mode changes leave the key unchanged.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeKeySignature(uiMode, key);
    }

    @Override
    public boolean equals(Object o) {
        // Compares the same two parts that feed the digest, keeping equality and disk keys
        // consistent.
        if (o instanceof UiModeKeySignature) {
            UiModeKeySignature other = (UiModeKeySignature) o;
            return uiMode == other.uiMode && key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(key, uiMode);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        key.updateDiskCacheKey(messageDigest);

        // The version key goes first, then uiMode as 4 big-endian bytes, so day and night produce
        // different digests.
        messageDigest.update(
                ByteBuffer.allocate(4 /*int*/).putInt(uiMode).array());
    }
}
