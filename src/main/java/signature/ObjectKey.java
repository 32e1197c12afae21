package signature;

import a4.k_2;

import androidx.annotation.NonNull;

import d3.f_2;

import java.security.MessageDigest;

/**
 * A key that wraps an unknown {@link Object} using the object's implementation of
 * {@link Object#equals(Object)} and {@link Object#hashCode()} as well as the object's {@link
 * Object#toString()} method to generate the {@link
 * #updateDiskCacheKey(java.security.MessageDigest)} bytes.
 */
public final class ObjectKey implements f_2 {
    private final Object object;

    public ObjectKey(@NonNull Object object) {
        this.object = k_2.checkNotNull(object);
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
