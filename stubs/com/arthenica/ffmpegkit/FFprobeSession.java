// Stand-in for ffmpeg-kit (com.arthenica.ffmpegkit, not served; the first commit holds FFmpegKit and three runnables of it): an FFprobe run.
package com.arthenica.ffmpegkit;

public class FFprobeSession {
    private final String[] arguments;
    private final FFprobeSessionCompleteCallback completeCallback;

    public FFprobeSession(String[] arguments, FFprobeSessionCompleteCallback completeCallback) {
        this.arguments = arguments;
        this.completeCallback = completeCallback;
    }

    public String[] getArguments() {
        return arguments;
    }

    public FFprobeSessionCompleteCallback getCompleteCallback() {
        return completeCallback;
    }
}
