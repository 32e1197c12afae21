/*
 * Declares Retrofit endpoints for coupons and discount coupons: fetching one coupon or a list,
 * registering codes, using, refunding and checking coupons, and listing discount coupons for the
 * user or for a shop. The two registration calls send form fields rather than a serialized body.
 * Every call returns an RxJava Single that emits one parsed result or an error.
 */
package com.melterio.quaberex.data.api;

import com.melterio.quaberex.data.entity.Coupon;
import com.melterio.quaberex.data.entity.CouponCheckResponse;
import com.melterio.quaberex.data.entity.CouponListResponse;
import com.melterio.quaberex.data.entity.CouponRefundResponse;
import com.melterio.quaberex.data.entity.CouponResponse;
import com.melterio.quaberex.data.entity.CreateDiscountCouponResponse;
import com.melterio.quaberex.data.entity.DiscountCoupon;
import com.melterio.quaberex.data.entity.ShopDiscountCoupon;

import io.reactivex.Single;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CouponService {

    @GET("coupon/{couponId}/")
    @NotNull Single<Coupon> getCoupon(@Path("couponId") int couponId);

    /**
     * FormUrlEncoded sends code and userid as an application/x-www-form-urlencoded body instead of
     * query parameters.
     */
    @FormUrlEncoded
    @POST("coupon/register/")
    @NotNull Single<CouponResponse> postCoupon(@Field("code") @NotNull String code, @Field("userid") @NotNull String userId);


    @FormUrlEncoded
    @POST("discount-coupon/register/")
    @NotNull Single<CreateDiscountCouponResponse> createDiscountCouponSingle(@Field("code") @NotNull String code);

    /**
     * Both getCouponList overloads hit coupon/; this one filters by availability and pages with
     * offset and limit, while the overload below filters by payment_id alone.
     */
    @GET("coupon/")
    @NotNull Single<CouponListResponse> getCouponList(@Query("available") boolean available, @Query("offset") int offset, @Query("limit") int limit);

    @GET("coupon/")
    @NotNull Single<CouponListResponse> getCouponList(@Query("payment_id") int paymentId);

    @GET("discount-coupon/")
    @NotNull Single<List<DiscountCoupon>> getDiscountCouponListSingle();

    @POST("coupon/{couponId}/refund/")
    @NotNull Single<CouponRefundResponse> refundCoupon(@Path("couponId") int couponId);

    /**
     * Unlike refundCoupon, the refund_all path takes a payment id rather than a coupon id.
     */
    @POST("coupon/{paymentId}/refund_all/")
    @NotNull Single<CouponRefundResponse> refundAllCoupon(@Path("paymentId") int paymentId);

    @PATCH("coupon/{couponId}/")
    @NotNull Single<Coupon> useCoupon(@Path("couponId") int couponId);

    /**
     * couponIdList is placed into the path as a single string, so any joining of several ids
     * happens before the call, and Retrofit percent-encodes the value because encoded is not set.
     */
    @PATCH("coupon/{couponIdList}/")
    @NotNull Single<Coupon> useCouponList(@Path("couponIdList") @NotNull String couponIdList);

    @GET("coupon/check/")
    @NotNull Single<CouponCheckResponse> checkCoupon(@Query("userid") @NotNull String userId, @Query("shopid") @NotNull String shopId);

    @GET("discount-coupon/{shopId}/shop_discount_coupon")
    @NotNull Single<ShopDiscountCoupon> getDiscountCouponListByShopId(@Path("shopId") @NotNull String shopId);

}
