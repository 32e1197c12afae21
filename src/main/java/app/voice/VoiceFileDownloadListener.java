/*
 * A callback that receives a File and an exception from the error package together in a single
 * call.
 */
package app.voice;

import java.io.File;

import error.SendbirdException;

public interface VoiceFileDownloadListener {
    public abstract void onVoiceFileDownloaded(File file, SendbirdException exception);
}
