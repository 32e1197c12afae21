package app.quaberex.util

/** The size, as a share of the text size, of the space set before a highlighted word (see AppUtils.setSpanTextWithMap). */
class SpanRatio(val ratio: Double)
