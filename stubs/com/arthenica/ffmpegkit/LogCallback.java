// Stand-in for ffmpeg-kit (com.arthenica.ffmpegkit, not served; the first commit holds FFmpegKit and three runnables of it): receives log lines.
package com.arthenica.ffmpegkit;

public interface LogCallback {
    void apply(String message);
}
