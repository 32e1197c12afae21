package com.melterio.quaberex.data.entity;

/**
 * name() and valueOf() use these exact names, so renaming a constant changes its string form.
 */
public enum SubscribeStatus {
    IN_SUBSCRIBE,          // 구독중
    END_SUBSCRIBE,         // 구독종료
    WILL_END_SUBSCRIBE,    // 구독종료예정
    REFUNDED_SUBSCRIBE,    // 환불된 구독
    NONE
}
