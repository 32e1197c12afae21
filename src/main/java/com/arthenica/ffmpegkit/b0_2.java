package com.arthenica.ffmpegkit;

/**
 * Declares no methods. It is the type of the statisticsCallback parameters in FFmpegKit.
 */
public interface b0_2 {
}
