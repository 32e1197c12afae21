// Stand-in for ffmpeg-kit (com.arthenica.ffmpegkit, not served; the first commit holds FFmpegKit and three runnables of it): receives progress statistics (none are made: no codec runs).
package com.arthenica.ffmpegkit;

public interface StatisticsCallback {
}
