/*
 * Creates a new MediaRecorder bound to the given Android Context on every call, through one static
 * method; nothing is cached.
 */
package app.voice;

import android.content.Context;
import android.media.MediaRecorder;

public abstract class MediaRecorderFactory  {


     public static MediaRecorder createRecorder(Context context) {
        return new MediaRecorder(context);
    }
}
