// Stand-in for ffmpeg-kit (com.arthenica.ffmpegkit, not served; the first commit holds FFmpegKit and three runnables of it): session bookkeeping and argument parsing. No FFmpeg native
// library is present here: every run ends at once with FFmpegSession.NOT_AVAILABLE and its
// complete callback is called; probes and media information calls end without results.
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FFmpegKitConfig {
    private static final List<FFmpegSession> sessions = new ArrayList<>();
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private FFmpegKitConfig() {
    }

    /** Splits a command line on spaces outside single or double quotes; the quotes are dropped. */
    public static String[] parseArguments(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        boolean any = false;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0;
                else current.append(c);
            } else if (c == '\'' || c == '"') {
                quote = c;
                any = true;
            } else if (c == ' ') {
                if (any || current.length() > 0) args.add(current.toString());
                current.setLength(0);
                any = false;
            } else {
                current.append(c);
            }
        }
        if (any || current.length() > 0) args.add(current.toString());
        return args.toArray(new String[0]);
    }

    static void addSession(FFmpegSession session) {
        synchronized (sessions) {
            sessions.add(session);
        }
    }

    public static List<FFmpegSession> getFFmpegSessions() {
        synchronized (sessions) {
            return new ArrayList<>(sessions);
        }
    }

    public static void ffmpegExecute(FFmpegSession session) {
        session.finish(FFmpegSession.State.COMPLETED, FFmpegSession.NOT_AVAILABLE, "FFmpeg is not available: no codec is linked");
        if (session.getCompleteCallback() != null) session.getCompleteCallback().apply(session);
    }

    public static void asyncFFmpegExecute(FFmpegSession session) {
        asyncFFmpegExecute(session, executor);
    }

    public static void asyncFFmpegExecute(FFmpegSession session, ExecutorService executorService) {
        executorService.submit(() -> ffmpegExecute(session));
    }

    /** Nothing runs, so there is nothing to cancel. */
    public static void nativeFFmpegCancel(long sessionId) {
    }

    /** The runnable that runs it (AsyncFFprobeExecuteTask) calls the complete callbacks, as in ffmpeg-kit. */
    public static void ffprobeExecute(FFprobeSession session) {
    }

    /** The runnable that runs it (AsyncGetMediaInformationTask) calls the complete callbacks, as in ffmpeg-kit. */
    public static void getMediaInformationExecute(MediaInformationSession session, int waitTimeout) {
    }

    public static FFprobeSessionCompleteCallback getFFprobeSessionCompleteCallback() {
        return null; // no global callback is registered
    }

    public static MediaInformationSessionCompleteCallback getMediaInformationSessionCompleteCallback() {
        return null; // no global callback is registered
    }
}
