// Stand-in for PageIndicatorView (com.rd, not served): the selection animation kinds (none is
// animated by this stand-in).
package app.indicator.animation

enum class AnimationType { NONE, COLOR, SCALE, WORM, SLIDE, FILL, THIN_WORM, DROP, SWAP, SCALE_DOWN }
