package com.arthenica.ffmpegkit;

/**
 * Declares no methods of its own. It is the StatisticsCallback type of the statisticsCallback
 * parameters in FFmpegKit.
 */
public interface b0_2 extends StatisticsCallback {
}
