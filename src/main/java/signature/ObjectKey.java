package signature;

import com.bumptech.glide.util.Preconditions;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * A key that wraps an unknown {@link Object} using the object's implementation of
 * {@link Object#equals(Object)} and {@link Object#hashCode()} as well as the object's {@link
 * Object#toString()} method to generate the {@link
 * #updateDiskCacheKey(java.security.MessageDigest)} bytes.
 */
public final class ObjectKey implements Key {
    private final Object object;

    public ObjectKey(@NonNull Object object) {
        this.object = Preconditions.checkNotNull(object);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + object + '}';
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The bytes come from toString() encoded with CHARSET.
        messageDigest.update(object.toString().getBytes(CHARSET));
    }
}
