/*
 * Supplies the coupon types offered as instructor filter choices.
 */
package app.quaberex.util;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class CouponFilterUtils {
    /**
     * Five types in a fixed order with NONE left out; each call builds a new list.
     */
    @NotNull
    public static final List<CouponType> getInstructorCouponFilterList() {
        return kotlin.collections.CollectionsKt.listOf(new CouponType[]{CouponType.ONE_TIME, CouponType.ONE_MONTH, CouponType.TWO_MONTHES, CouponType.THREE_MONTHES,  CouponType.COUPON});
    }
}
