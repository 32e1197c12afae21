package app.repository

import app.buffer.k0_2
import com.melterio.quaberex.data.api.CouponService
import com.melterio.quaberex.data.entity.Coupon
import com.melterio.quaberex.data.entity.CouponCheckResponse
import com.melterio.quaberex.data.entity.CouponListResponse
import com.melterio.quaberex.data.entity.CouponRefundResponse
import com.melterio.quaberex.data.entity.CouponResponse
import com.melterio.quaberex.data.entity.CreateDiscountCouponResponse
import com.melterio.quaberex.data.entity.DiscountCoupon
import com.melterio.quaberex.data.entity.ShopDiscountCoupon

/**
 * Each method forwards its arguments to CouponService unchanged and returns its result as is.
 */
class CouponRepository(private val couponService: CouponService) {

    fun getCoupon(idx: Int): k0_2<Coupon> {
        return couponService.getCoupon(idx)
    }

    fun useCoupon(idx: Int): k0_2<Coupon> {
        return couponService.useCoupon(idx)
    }

    /**
     * Both this and getCouponList below call couponService.getCouponList. The single Int paymentId
     * picks the overload that is scoped to one payment.
     */
    fun getCouponListSingleByPaymentId(paymentId: Int): k0_2<CouponListResponse> {
        return couponService.getCouponList(paymentId)
    }

    /**
     * couponIdList is one String passed as is, so joining several ids is the caller's job.
     */
    fun useCouponList(couponIdList: String): k0_2<Coupon> {
        return couponService.useCouponList(couponIdList)
    }

    fun refundAllCoupon(idx: Int): k0_2<CouponRefundResponse> {
        return couponService.refundAllCoupon(idx)
    }

    fun refundCoupon(idx: Int): k0_2<CouponRefundResponse> {
        return couponService.refundCoupon(idx)
    }

    fun postCoupon(coupon: String, userId: String): k0_2<CouponResponse> {
        return couponService.postCoupon(coupon, userId)
    }

    fun checkCoupon(userId: String, shopId: String): k0_2<CouponCheckResponse> {
        return couponService.checkCoupon(userId, shopId)
    }

    /**
     * limit defaults to 50 when only available and page are given.
     */
    fun getCouponList(available: Boolean, page: Int, limit: Int = 50): k0_2<CouponListResponse> {
        return couponService.getCouponList(available, page, limit)
    }

    fun getDiscountCouponListSingle(): k0_2<List<DiscountCoupon>> {
        return couponService.getDiscountCouponListSingle()
    }

    fun getDiscountCouponListByShopId(shopId: String): k0_2<ShopDiscountCoupon> {
        return couponService.getDiscountCouponListByShopId(shopId)
    }

    fun createDiscountCouponSingle(code: String): k0_2<CreateDiscountCouponResponse> {
        return couponService.createDiscountCouponSingle(code)
    }
}
