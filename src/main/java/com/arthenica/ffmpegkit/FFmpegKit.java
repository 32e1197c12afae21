/*
 * Static entry points for running FFmpeg commands. Every method builds an FFmpegSession from the
 * given arguments and callbacks, hands it to FFmpegKitConfig, and returns that session. String
 * commands are first split into an argument array by FFmpegKitConfig.parseArguments, while the
 * array forms skip that step. The synchronous methods call ffmpegExecute, and the async ones call
 * asyncFFmpegExecute, either without an executor or with one the caller supplies.
 */
package com.arthenica.ffmpegkit;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * <p>Main class to run <code>FFmpeg</code> commands.
 *
 */
public abstract class FFmpegKit {

    /**
     * Parses the command string and then delegates, so quoting rules are those of parseArguments.
     */
    public static FFmpegSession execute(final String command) {
        return executeWithArguments(FFmpegKitConfig.parseArguments(command));
    }

    /**
     * Calls ffmpegExecute before returning the session, with no complete callback attached.
     */
    public static FFmpegSession executeWithArguments(final String[] arguments) {
        final FFmpegSession session = FFmpegSession.create(arguments);
        FFmpegKitConfig.ffmpegExecute(session);
        return session;
    }

    /**
     * Creates the session with only a complete callback; no log or statistics callback is given.
     */
    public static FFmpegSession executeAsync(final String command, final FFmpegSessionCompleteCallback completeCallback) {
        return executeWithArgumentsAsync(FFmpegKitConfig.parseArguments(command), completeCallback);
    }

    public static FFmpegSession executeAsync(final String command, final FFmpegSessionCompleteCallback completeCallback,
                                             final LogCallback logCallback, final b0_2 statisticsCallback) {
        return executeWithArgumentsAsync(FFmpegKitConfig.parseArguments(command), completeCallback, logCallback, statisticsCallback);
    }

    /**
     * Hands the session to asyncFFmpegExecute without an executor argument, unlike the overloads
     * that take an ExecutorService.
     */
    public static FFmpegSession executeWithArgumentsAsync(final String[] arguments, final FFmpegSessionCompleteCallback completeCallback) {
        final FFmpegSession session = FFmpegSession.create(arguments, completeCallback);
        FFmpegKitConfig.asyncFFmpegExecute(session);
        return session;
    }

    /**
     * The statistics callback is typed as b0_2, so a caller must pass a b0_2 rather than any
     * StatisticsCallback.
     */
    public static FFmpegSession executeAsync(final String command, final FFmpegSessionCompleteCallback completeCallback, final LogCallback logCallback,
                                             final b0_2 statisticsCallback, final ExecutorService executorService) {
        final FFmpegSession session = FFmpegSession.create(FFmpegKitConfig.parseArguments(command), completeCallback, logCallback, statisticsCallback);
        FFmpegKitConfig.asyncFFmpegExecute(session, executorService);
        return session;
    }

    /**
     * Same as the previous overload but without log and statistics callbacks.
     */
    public static FFmpegSession executeAsync(final String command, final FFmpegSessionCompleteCallback completeCallback, final ExecutorService executorService) {
        final FFmpegSession session = FFmpegSession.create(FFmpegKitConfig.parseArguments(command), completeCallback);
        FFmpegKitConfig.asyncFFmpegExecute(session, executorService);
        return session;
    }

    /**
     * Array form of the executor overload, skipping command parsing.
     */
    public static FFmpegSession executeWithArgumentsAsync(final String[] arguments, final FFmpegSessionCompleteCallback completeCallback,
                                                          final ExecutorService executorService) {
        final FFmpegSession session = FFmpegSession.create(arguments, completeCallback);
        FFmpegKitConfig.asyncFFmpegExecute(session, executorService);
        return session;
    }

    public static FFmpegSession executeWithArgumentsAsync(final String[] arguments, final FFmpegSessionCompleteCallback completeCallback, final LogCallback logCallback, final b0_2 statisticsCallback) {
        final FFmpegSession session = FFmpegSession.create(arguments, completeCallback, logCallback, statisticsCallback);
        FFmpegKitConfig.asyncFFmpegExecute(session);
        return session;
    }

    public static FFmpegSession executeWithArgumentsAsync(final String[] arguments, final FFmpegSessionCompleteCallback completeCallback, final LogCallback logCallback, final b0_2 statisticsCallback, final ExecutorService executorService) {
        final FFmpegSession session = FFmpegSession.create(arguments, completeCallback, logCallback, statisticsCallback);
        FFmpegKitConfig.asyncFFmpegExecute(session, executorService);
        return session;
    }

    /**
     * Uses session id 0L, unlike the overload that takes an explicit id.
     */
    public static void cancel() {
        FFmpegKitConfig.nativeFFmpegCancel(0L);
    }

    public static void cancel(final long sessionId) {
        FFmpegKitConfig.nativeFFmpegCancel(sessionId);
    }

    /**
     * Returns whatever list FFmpegKitConfig keeps for FFmpeg sessions.
     */
    public static List<FFmpegSession> listSessions() {
        return FFmpegKitConfig.getFFmpegSessions();
    }
}
