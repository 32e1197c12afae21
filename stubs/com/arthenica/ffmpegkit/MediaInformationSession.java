// Stand-in for ffmpeg-kit (com.arthenica.ffmpegkit, not served; the first commit holds FFmpegKit and three runnables of it): a media information run.
package com.arthenica.ffmpegkit;

public class MediaInformationSession {
    private final String[] arguments;
    private final MediaInformationSessionCompleteCallback completeCallback;

    public MediaInformationSession(String[] arguments, MediaInformationSessionCompleteCallback completeCallback) {
        this.arguments = arguments;
        this.completeCallback = completeCallback;
    }

    public String[] getArguments() {
        return arguments;
    }

    public MediaInformationSessionCompleteCallback getCompleteCallback() {
        return completeCallback;
    }
}
