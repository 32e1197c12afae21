package signature;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * A signature with no value to update a disk cache key with.
 */
public final class EmptySignature implements Key {
    /**
     * A single instance, so the default identity equals matches every use. It adds no bytes to the
     * digest.
     */
    private static final EmptySignature INSTANCE = new EmptySignature();

    private EmptySignature() {
    }

    @NonNull
    public static EmptySignature obtain() {
        return INSTANCE;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }

    @NonNull
    @Override
    public String toString() {
        return "EmptySignature";
    }
}
