// Stand-in for ffmpeg-kit (com.arthenica.ffmpegkit, not served; the first commit holds FFmpegKit and three runnables of it): one FFmpeg run, its arguments, callbacks, state and return
// code. No codec is linked here, so a run ends at once with NOT_AVAILABLE.
package com.arthenica.ffmpegkit;

import java.util.concurrent.atomic.AtomicLong;

public class FFmpegSession {
    public enum State { CREATED, RUNNING, FAILED, COMPLETED }

    /** Return code of a run that could not execute because no FFmpeg is present. */
    public static final int NOT_AVAILABLE = 255;

    private static final AtomicLong ids = new AtomicLong(1);

    private final long sessionId = ids.getAndIncrement();
    private final String[] arguments;
    private final FFmpegSessionCompleteCallback completeCallback;
    private final LogCallback logCallback;
    private final StatisticsCallback statisticsCallback;
    private State state = State.CREATED;
    private Integer returnCode;
    private String output = "";

    private FFmpegSession(String[] arguments, FFmpegSessionCompleteCallback completeCallback, LogCallback logCallback,
                          StatisticsCallback statisticsCallback) {
        this.arguments = arguments;
        this.completeCallback = completeCallback;
        this.logCallback = logCallback;
        this.statisticsCallback = statisticsCallback;
    }

    public static FFmpegSession create(String[] arguments) {
        return create(arguments, null, null, null);
    }

    public static FFmpegSession create(String[] arguments, FFmpegSessionCompleteCallback completeCallback) {
        return create(arguments, completeCallback, null, null);
    }

    public static FFmpegSession create(String[] arguments, FFmpegSessionCompleteCallback completeCallback, LogCallback logCallback,
                                       StatisticsCallback statisticsCallback) {
        FFmpegSession session = new FFmpegSession(arguments, completeCallback, logCallback, statisticsCallback);
        FFmpegKitConfig.addSession(session);
        return session;
    }

    public long getSessionId() {
        return sessionId;
    }

    public String[] getArguments() {
        return arguments;
    }

    public FFmpegSessionCompleteCallback getCompleteCallback() {
        return completeCallback;
    }

    public LogCallback getLogCallback() {
        return logCallback;
    }

    public StatisticsCallback getStatisticsCallback() {
        return statisticsCallback;
    }

    public synchronized State getState() {
        return state;
    }

    /**
     * Gives a plain Integer, null until finish runs, whereas ffmpeg-kit returns a ReturnCode
     * object.
     */
    public synchronized Integer getReturnCode() {
        return returnCode;
    }

    public synchronized String getOutput() {
        return output;
    }

    synchronized void finish(State state, Integer returnCode, String output) {
        this.state = state;
        this.returnCode = returnCode;
        this.output = output;
        // The log callback gets only this closing text, once; ffmpeg-kit passes it each log entry
        // as FFmpeg writes it.
        if (logCallback != null) logCallback.apply(output);
    }
}
