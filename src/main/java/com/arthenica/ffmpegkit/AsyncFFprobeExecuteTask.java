/*
 * Runs one FFprobe session through FFmpegKitConfig.ffprobeExecute on whatever thread calls run,
 * then notifies in a fixed order: first the callback the session carries, then the global FFprobe
 * callback held by FFmpegKitConfig.
 */
package com.arthenica.ffmpegkit;

/**
 * Runnable that executes an FFprobe session.
 *
 */
public class AsyncFFprobeExecuteTask implements Runnable {

    private final FFprobeSession a;

    public AsyncFFprobeExecuteTask(final FFprobeSession session) {
        this.a = session;
        final FFprobeSessionCompleteCallback sessionCompleteCallback = session.getCompleteCallback();
    }

    /**
     * Runs the session stored at construction on whichever thread calls run().
     */
    @Override
    public void run() {
        FFmpegKitConfig.ffprobeExecute(a);
        final FFprobeSessionCompleteCallback completeCallback = a.getCompleteCallback();
        if (completeCallback != null) {
            completeCallback.apply(a);
        }
        // Read at run time, so the global callback in place when the session finishes is the one
        // called.
        final FFprobeSessionCompleteCallback sessionCompleteCallback = FFmpegKitConfig.getFFprobeSessionCompleteCallback();
        if (sessionCompleteCallback != null) {
            sessionCompleteCallback.apply(a);
        }
    }
}
