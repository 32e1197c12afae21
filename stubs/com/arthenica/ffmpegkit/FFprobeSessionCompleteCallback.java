// Stand-in for ffmpeg-kit (com.arthenica.ffmpegkit, not served; the first commit holds FFmpegKit and three runnables of it): called when a session ends.
package com.arthenica.ffmpegkit;

public interface FFprobeSessionCompleteCallback {
    void apply(FFprobeSession session);
}
