// Stand-in for the Kakao ad tracker (not served): tracker events. Plain values.
package com.kakao.ad.common.json

open class Event {
    var tag: String? = null
}

class ViewContent : Event() {
    var content_id: String? = null
}
