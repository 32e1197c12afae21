/*
 * Immutable description of a media item by path, MIME type and integer duration, with value
 * equality over all three fields so equal instances match as hash keys or set entries.
 */
package chatui;

import androidx.annotation.NonNull;

public final class MediaInfo {

    private final String path;
    private final String mimeType;
    private final int duration;

    public MediaInfo(@NonNull String path, @NonNull String mimeType, int duration) {
        this.path = path;
        this.mimeType = mimeType;
        this.duration = duration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is also false for null, so equals(null) returns false here.
        if (!(o instanceof MediaInfo)) return false;

        MediaInfo mediaInfo = (MediaInfo) o;

        // The int duration is compared first since it is the cheapest check.
        if (duration != mediaInfo.duration) return false;
        if (!path.equals(mediaInfo.path)) return false;
        return mimeType.equals(mediaInfo.mimeType);
    }

    public int getDuration() {
        return duration;
    }

    public @NonNull String getMimeType() {
        return mimeType;
    }

    public @NonNull String getPath() {
        return path;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals with multiplier 31, keeping equal objects on
        // equal hashes; it relies on path and mimeType being non-null.
        int result = path.hashCode();
        result = 31 * result + mimeType.hashCode();
        result = 31 * result + duration;
        return result;
    }
}
