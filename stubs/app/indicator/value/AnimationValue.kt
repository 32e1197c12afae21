// Stand-in for PageIndicatorView (com.rd, not served): a frame of a selection animation.
package app.indicator.value

interface AnimationValue
