package app.quaberex.util

object MarkerConstants {
    /** Raises a liked marker above unliked ones of the same score. */
    const val ZINDEX_LIKE_DIFF = 1000
}
