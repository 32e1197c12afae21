package com.melterio.quaberex.data.entity

/** Practice-pass subscription state, as the pass service names it; NONE for any other value. */
enum class SubscribeStatus {
    IN_SUBSCRIBE, END_SUBSCRIBE, WILL_END_SUBSCRIBE, REFUNDED_SUBSCRIBE, NONE
}
