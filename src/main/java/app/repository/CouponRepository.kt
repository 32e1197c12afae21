/*
 * Forwards coupon lookups, usage, refunds, registration and discount-coupon calls to
 * CouponService, returning each result as an RxJava Single without changing arguments or
 * responses. It holds no state, so calls are independent and the caller decides their order.
 */
package app.repository

import io.reactivex.Single
import com.melterio.quaberex.data.api.CouponService
import com.melterio.quaberex.data.entity.Coupon
import com.melterio.quaberex.data.entity.CouponCheckResponse
import com.melterio.quaberex.data.entity.CouponListResponse
import com.melterio.quaberex.data.entity.CouponRefundResponse
import com.melterio.quaberex.data.entity.CouponResponse
import com.melterio.quaberex.data.entity.CreateDiscountCouponResponse
import com.melterio.quaberex.data.entity.DiscountCoupon
import com.melterio.quaberex.data.entity.ShopDiscountCoupon

class CouponRepository(private val couponService: CouponService) {

    fun getCoupon(idx: Int): Single<Coupon> {
        return couponService.getCoupon(idx)
    }

    fun useCoupon(idx: Int): Single<Coupon> {
        return couponService.useCoupon(idx)
    }

    fun getCouponListSingleByPaymentId(paymentId: Int): Single<CouponListResponse> {
        // Calls the one-argument getCouponList overload on the service, which is separate from the
        // paged overload that getCouponList below uses.
        return couponService.getCouponList(paymentId)
    }

    /**
     * All coupon ids travel in the one string exactly as given, so any joining or separator must
     * already be applied by the caller.
     */
    fun useCouponList(couponIdList: String): Single<Coupon> {
        return couponService.useCouponList(couponIdList)
    }

    fun refundAllCoupon(idx: Int): Single<CouponRefundResponse> {
        return couponService.refundAllCoupon(idx)
    }

    fun refundCoupon(idx: Int): Single<CouponRefundResponse> {
        return couponService.refundCoupon(idx)
    }

    fun postCoupon(coupon: String, userId: String): Single<CouponResponse> {
        return couponService.postCoupon(coupon, userId)
    }

    fun checkCoupon(userId: String, shopId: String): Single<CouponCheckResponse> {
        return couponService.checkCoupon(userId, shopId)
    }

    /**
     * limit defaults to 50 when the caller passes only available and page.
     */
    fun getCouponList(available: Boolean, page: Int, limit: Int = 50): Single<CouponListResponse> {
        return couponService.getCouponList(available, page, limit)
    }

    fun getDiscountCouponListSingle(): Single<List<DiscountCoupon>> {
        return couponService.getDiscountCouponListSingle()
    }

    fun getDiscountCouponListByShopId(shopId: String): Single<ShopDiscountCoupon> {
        return couponService.getDiscountCouponListByShopId(shopId)
    }

    fun createDiscountCouponSingle(code: String): Single<CreateDiscountCouponResponse> {
        return couponService.createDiscountCouponSingle(code)
    }
}
