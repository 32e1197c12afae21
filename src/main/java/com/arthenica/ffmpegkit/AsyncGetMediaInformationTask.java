/*
 * Wraps a media information session in a Runnable: run executes the probe through FFmpegKitConfig
 * with the stored timeout, then calls the session's own complete callback and after it the global
 * one, each only when it is set.
 */
package com.arthenica.ffmpegkit;

/**
 * Runnable that retrieves media information for a session within the given timeout.
 *
 */
public class AsyncGetMediaInformationTask implements Runnable {

    private final MediaInformationSession a;
    private final Integer b;

    public AsyncGetMediaInformationTask(final MediaInformationSession session) {
        // Defaults the timeout to 5000, which is passed unchanged to getMediaInformationExecute.
        this(session, 5000);
    }

    public AsyncGetMediaInformationTask(final MediaInformationSession session, final Integer timeout) {
        this.a = session;
        final MediaInformationSessionCompleteCallback sessionCompleteCallback = session.getCompleteCallback();

        this.b = timeout;
    }

    @Override
    public void run() {
        FFmpegKitConfig.getMediaInformationExecute(a, b);
        // Read after execution returns, so the session callback runs first and the global one
        // second, both on the thread that runs this task.
        final MediaInformationSessionCompleteCallback sessionCompleteCallback = a.getCompleteCallback();
        if (sessionCompleteCallback != null) {
            sessionCompleteCallback.apply(a);
        }
        final MediaInformationSessionCompleteCallback getMediaInformationSessionCompleteCallback =
            FFmpegKitConfig.getMediaInformationSessionCompleteCallback();
        if (getMediaInformationSessionCompleteCallback != null) {
            getMediaInformationSessionCompleteCallback.apply(a);
        }
    }
}
