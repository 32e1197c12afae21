// Stand-in for PageIndicatorView (com.rd, not served): the indicator's settings and state, as
// read by PageIndicatorView and the tree's own app.indicator.view classes.
package com.rd.draw.data

import com.rd.animation.type.AnimationType

enum class Orientation { HORIZONTAL, VERTICAL }

enum class RtlMode { On, Off, Auto }

class Indicator {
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
