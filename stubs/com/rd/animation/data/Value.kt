// Stand-in for PageIndicatorView (com.rd, not served): a frame of a selection animation.
package com.rd.animation.data

interface Value
