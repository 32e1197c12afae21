// Stand-in for PageIndicatorView's internals (com.rd, not served; the tree names them app.indicator.*):
// the indicator's settings and state, set and read by the tree's own app.indicator.view classes.
package app.indicator.config

import app.indicator.animation.AnimationType

enum class Orientation { HORIZONTAL, VERTICAL }

enum class RtlMode { On, Off, Auto }

class IndicatorConfig {
    var height = 0
    var width = 0
    var radius = 0
    var padding = 0
    var paddingLeft = 0
    var paddingTop = 0
    var paddingRight = 0
    var paddingBottom = 0
    var stroke = 0
    var scaleFactor = 0.7f
    var unselectedColor = 0x33FFFFFF
    var selectedColor = -0x1
    var isInteractiveAnimation = false
    var isAutoVisibility = true
    var isDynamicCount = false
    var isFadeOnIdle = false
    var animationDuration = 350L
    var idleDuration = 3000L
    var count = 3
    var selectedPosition = 0
    var selectingPosition = 0
    var lastSelectedPosition = 0
    var viewPagerId = -1
    var orientation = Orientation.HORIZONTAL
    var animationType = AnimationType.NONE
    var rtlMode = RtlMode.Off
}
