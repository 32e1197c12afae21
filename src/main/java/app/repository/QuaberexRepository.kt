/*
 * Gives screens one place to read and write shop, driving-range, post and comment data, forwarding
 * each request either to a remote service or to a local DAO. Most methods hand back the service's
 * Single or Completable unchanged, so subscribing is what starts the call and errors reach the
 * subscriber. A few reshape results first. Post lists drop authors blocked on the device, review
 * info merges its photo tags, ad lists pass through toAds, and shop lists can look up the current
 * weekday and hour before choosing an endpoint. Local writes wrapped in Completable.fromCallable
 * run only when subscribed, on the subscriber's scheduler.
 */
package app.repository

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.toAds
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.rxkotlin.Singles
import com.melterio.quaberex.data.api.QuaberexService
import com.melterio.quaberex.data.api.MemberService
import com.melterio.quaberex.data.api.PostService
import com.melterio.quaberex.data.api.SettingService
import com.melterio.quaberex.data.api.ShopEventService
import com.melterio.quaberex.data.api.StaticService
import com.melterio.quaberex.data.api.TimeService
import com.melterio.quaberex.data.db.dao.LikeShopDao
import com.melterio.quaberex.data.db.dao.TalriZoDao
import com.melterio.quaberex.data.entity.BlogListResponse
import com.melterio.quaberex.data.entity.CommentResponse
import com.melterio.quaberex.data.entity.DeleteCommentResponse
import com.melterio.quaberex.data.entity.HasBookResponse
import com.melterio.quaberex.data.entity.LessonDrivingRange
import com.melterio.quaberex.data.entity.LessonDrivingRangeListResponse
import com.melterio.quaberex.data.entity.Like
import com.melterio.quaberex.data.entity.LikeShop
import com.melterio.quaberex.data.entity.ListPhotoReviewResponse
import com.melterio.quaberex.data.entity.Location
import com.melterio.quaberex.data.entity.PostResponse
import com.melterio.quaberex.data.entity.TalriZo
import com.melterio.quaberex.data.entity.ReportCommentResponse
import com.melterio.quaberex.data.entity.Review
import com.melterio.quaberex.data.entity.ReviewEvaluationTag
import com.melterio.quaberex.data.entity.ReviewInfo
import com.melterio.quaberex.data.entity.ReviewResponse
import com.melterio.quaberex.data.entity.Shop
import com.melterio.quaberex.data.entity.ShopEvent
import com.melterio.quaberex.data.entity.ShopEventResponse
import com.melterio.quaberex.data.entity.ShopFloorPlanResponse
import com.melterio.quaberex.data.entity.ShopResponse
import com.melterio.quaberex.data.entity.ShopViewer
import com.melterio.quaberex.data.entity.UpdateShopResponse
import com.melterio.quaberex.data.entity.UserScoreResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * Holds no mutable state of its own. Every result comes from the injected services, the two DAOs
 * or the preference store, so one instance can be shared by many callers.
 */
class QuaberexRepository (
    private val rxSharedPreferences: RxSharedPreferences,
    private val quaberexService: QuaberexService,
    private val postService: PostService,
    private val talriZoDao: TalriZoDao,
    private val timeService: TimeService,
    private val memberService: MemberService,
    private val settingService: SettingService,
    private val likeShopDao: LikeShopDao,
    private val shopEventService: ShopEventService,
    private val staticService: StaticService
) {
    /**
     * Returns the DAO's stream of stored liked shops as is, with no mapping or filtering here.
     */
    fun getLikeShopFlowable(): Flowable<List<LikeShop>> {
        return likeShopDao.getLikeShopFlowable()
    }

    /**
     * Runs the DAO call synchronously on the calling thread, not wrapped in a Completable, so the
     * caller must already be off the main thread if the DAO requires it.
     */
    fun deleteLikeShop() {
        return likeShopDao.deleteAllLikeShops()
    }

    /**
     * Keeps only each shop's shop_id, so the stored rows carry no names or other fields. An empty
     * list passes an empty list to the DAO. Like deleteLikeShop, it runs immediately on the
     * calling thread.
     */
    fun insertLikeShop(list: List<Shop>) {
        return likeShopDao.insertLikeShop(list = list.map { LikeShop(shopId = it.shop_id) })
    }

    /**
     * Copies the displayed fields of a Shop into a TalriZo row. A null shop_machine becomes an
     * empty string, and a null marker_infos leaves both coupon fields null. Distance and point are
     * stored as doubles through the Shop's own converters.
     */
    fun insertTalriZo(shop: Shop): Completable {
        return Completable.fromCallable {
            // Inside fromCallable the insert is deferred. Nothing is written until the Completable
            // is subscribed, and a thrown exception becomes an onError.
            talriZoDao.insertTalriZo(
                TalriZo(
                    shop_id = shop.shop_id,
                    shop_name = shop.shop_name,
                    shop_addr_short = shop.shop_addr_short,
                    shop_machine = shop.shop_machine ?: "",
                    shop_image_title = shop.shop_image_title,
                    distance = shop.getDistanceByDouble(),
                    category = shop.category,
                    reviewcnt = shop.reviewcnt,
                    pointValue = shop.getPointByDouble(),
                    marker_infos_discount_coupon = shop.marker_infos?.discount_coupon,
                    marker_infos_discount_coupon_amount = shop.marker_infos?.discount_coupon_amount,
                )
            )
        }
    }

    /**
     * Writes driving ranges into the same TalriZo table as shops, so both show up together in
     * getTalriZoFlowable and getRecentShopsSingle.
     */
    fun insertRecentDrivingRange(lessonDrivingRange: LessonDrivingRange): Completable {
        return Completable.fromCallable {
            // A null id, name or machine is stored as an empty string. Only the first image is
            // kept, or an empty string when there are none. Distance is always 0.0 because the
            // range carries no distance here, and no coupon fields are set.
            talriZoDao.insertTalriZo(
                TalriZo(
                    shop_id = lessonDrivingRange.shop_id ?: "",
                    shop_name = lessonDrivingRange.shop_name ?: "",
                    shop_addr_short = lessonDrivingRange.shop_addr_short,
                    shop_machine = lessonDrivingRange.shop_machine ?: "",
                    shop_image_title = lessonDrivingRange.shop_images?.getOrNull(0) ?: "",
                    distance = 0.0,
                    category = lessonDrivingRange.category,
                    reviewcnt = lessonDrivingRange.reviewcnt,
                    pointValue = lessonDrivingRange.point,
                )
            )
        }
    }

    /**
     * Returns a stream for observing the stored rows. getRecentShopsSingle below gives one
     * snapshot instead.
     */
    fun getTalriZoFlowable(): Flowable<List<TalriZo>> {
        return talriZoDao.getRecentShops()
    }

    fun getRecentShopsSingle(): Single<List<TalriZo>> {
        return talriZoDao.getRecentShopsSingle()
    }

    /**
     * The DAO already returns a Completable, so unlike deleteAllRecentShops this is not wrapped in
     * fromCallable.
     */
    fun deleteTalriZoByShopId(shopId: String): Completable {
        return talriZoDao.deleteTalriZoById(shopId)
    }

    /**
     * Wrapped so the delete happens only on subscription and any exception is reported as onError.
     */
    fun deleteAllRecentShops(): Completable {
        return Completable.fromCallable { talriZoDao.deleteAllRecentShops() }
    }

    fun setLike(shopId: String, userId: String): Single<Like> {
        return memberService.setLikeShop(shopId, userId)
    }

    fun getShopFloorPlanSingle(id: Int): Single<ShopFloorPlanResponse> {
        return quaberexService.getShopFloorPlanSingle(id)
    }

    fun getShopEventSingle(id: Int): Single<ShopEvent> {
        return shopEventService.getShopEventSingle(id)
    }

    fun getShopEventListSingle(shopId: String): Single<ShopEventResponse> {
        return shopEventService.getShopEventListSingle(shopId)
    }

    /**
     * Unwraps the response to its results list, so callers never see the response envelope.
     */
    fun getLocation(text: String): Single<List<Location>> {
        return settingService.getLocation(query = text).map { it.results }
    }

    /**
     * userId may be null and is forwarded as is. The same holds for getShopViewer below.
     */
    fun getShopDetail(shopId: String, userId: String?): Single<Shop> {
        return quaberexService.getShopDetail(shopId, userId)
    }

    fun getShopViewer(shopId: String, userId: String?): Single<ShopViewer> {
        return quaberexService.getShopViewer(shopId, userId)
    }

    /**
     * Only author is required. Every other filter defaults to null and is forwarded positionally,
     * in the order the service method declares.
     */
    fun getPost(
        articleId: Int? = null,
        count: Int? = null,
        author: String,
        shopId: String? = null,
        sort: String? = null
    ): Single<ReviewResponse> {
        return postService.getPostList(
            articleId,
            count,
            author,
            shopId,
            sort
        )
    }

    /**
     * page is sent as the service's offset and count as its limit, so callers choose whether page
     * means a page number or a row offset.
     */
    fun getPostListByShopId(
        shopId: String,
        category: String? = null,
        userId: String? = null,
        page: Int,
        count: Int
    ): Single<ReviewResponse> {
        return postService.getPostList(shopId = shopId, userId = userId, category = category, offset = page, limit = count).map {
            // The blocked-user set is read synchronously each time a response arrives, so users
            // blocked after the request was made are still filtered out.
            val deviceBlockedUserList = rxSharedPreferences.getStringSet(IntentExtras.PREF_BLOCKED_USER_LIST).get()
            // count and next are copied from the server, while results may shrink. For example, 10
            // results with 2 by blocked users give 8 results and count still unchanged, so count
            // can exceed the list size.
            ReviewResponse(
                count = it.count,
                next = it.next,
                results = it.results.filterNot { post ->
                    deviceBlockedUserList.contains(post.userid)
                }
            )
        }
    }

    fun getPostDetailByPostId(postId: Int, userId: String): Single<Review> {
        return postService.getPost(
            postId = postId,
            userId = userId,
        )
    }

    /**
     * Rewrites image_classification in place rather than building a new ReviewInfo, so the list in
     * the response must be mutable. When it is null, both branches leave it null.
     */
    fun getReviewInfoByShopId(shopId: String): Single<ReviewInfo> {
        return postService.getReviewInfoByShopId(shopId).map {
            // "스코어"가 들어간 분류는 하나의 "스코어"로 합친 뒤 정렬
            if (it.image_classification?.filter { tag -> tag.contains("스코어") }
                    ?.isNotEmpty() == true) {
                // For example, tags b, 스코어1, a, 스코어2 become a, b, 스코어 after sorting. Every tag
                // containing 스코어 collapses into one entry, while other tags keep their duplicates.
                val newList =
                    it.image_classification?.filterNot { tag -> tag.contains("스코어") }?.toMutableList()
                        ?.apply { add("스코어") } ?: mutableListOf()
                // Clearing and refilling the same list object keeps the field's reference
                // unchanged for the returned ReviewInfo.
                it.image_classification?.also { list -> list.clear() }?.also { list -> list.addAll(newList.sorted()) }
                it
            } else {
                // The fallback empty list is used only when the field is null, and then the clear
                // and addAll chain below does nothing.
                val newList = it.image_classification?.sorted() ?: mutableListOf()
                it.image_classification?.also { list -> list.clear() }?.also { list -> list.addAll(newList) }
                it
            }
        }
    }

    fun getReviewPostHasBooked(
        userId: String,
        shopId: String
    ): Single<HasBookResponse> {
        return postService.getReviewPostHasBooked(
            userId = userId,
            shopId = shopId,
        )
    }

    /**
     * lon is sent as lng, distance as radius and sort as ordering.
     */
    fun getDrivingRangeListSingle(
        lat: Double,
        lon: Double,
        distance: Double,
        sort: String? = null,
        useCoupon: Boolean = false,
        searchText: String? = null,
        limit : Int? = null
    ): Single<LessonDrivingRangeListResponse> {
        // useCoupon.takeIf { it } sends true or null, never false. Passing false therefore leaves
        // the immediate filter unset rather than asking for ranges without it.
        return quaberexService.getDrivingRangeListSingle(
            lat = lat,
            lng = lon,
            radius = distance,
            limit = limit,
            ordering = sort,
            immediate = useCoupon.takeIf { it },
            searchText = searchText
        )
    }

    fun getDrivingRangeSingle(shopId: String): Single<LessonDrivingRange> {
        return quaberexService.getDrivingRangeSingle(shopId = shopId)
    }

    fun getLikeDrivingRangeListSingle(
        lat: Double,
        lon: Double
    ): Single<LessonDrivingRangeListResponse> {
        return quaberexService.getLikeDrivingRangeListSingle(
            lat = lat,
            lng = lon,
        )
    }

    /**
     * Unless overridden, limit 10000 is sent, while the other filters default to null. kakaoId
     * asks for the shops that user liked; recommend asks for the shops that sell coupons.
     */
    fun getShopList(
        lat: Double? = null,
        lng: Double? = null,
        kakaoId: String? = null,
        searchText: String? = null,
        degree: Double? = null,
        offset: Int? = null,
        limit: Int = 10000,
        ordering: String? = null,
        recommend: Boolean? = null,
        weekday : Int? = null,
        hour : Int? = null,
        year : Int? = null,
        month : Int? = null,
        day : Int? = null,
        isSales : Boolean = false,
        booked : Boolean? = null,
        immediate : Boolean? = null,
        discountCoupon : Boolean? = null,
        timeSale : Boolean? = null,
        open : Boolean? = null,
        shopMachine : Int? = null,
        optionNum : Int? = null,
    ): Single<ShopResponse> {
        // 날짜가 없으면 한국 시간 기준 요일과 시간으로 조회 (24시는 다음 날 0시)
        return if(day == null) {
            // Both time requests run together, and the list is fetched only after both succeed. If
            // either fails, the whole Single fails and no shop request is made.
            Singles.zip(timeService.getWeekDays(), timeService.getKoreaTime())
                .map {
                    // The server datetime is cut at its first dot to drop fractional seconds, and
                    // T is replaced by a space. So a value shaped yyyy-MM-ddTHH:mm:ss.ffffff
                    // reaches AppUtils as yyyy-MM-dd HH:mm:ss.
                    val time = AppUtils.getPrevNearestTime(
                        it.second.datetime.split(".")[0].replace(
                            "T",
                            " "
                        )
                    )
                    // Index 1 of the weekday list is used only when the hour comes back as 24,
                    // which pairs it with hour 0. Every other hour uses index 0. The list must
                    // therefore hold at least two entries in the 24 case and one otherwise.
                    if (time == 24)
                        Pair(it.first[1], 0)
                    else
                        Pair(it.first[0], time)
                }
                .flatMap {
                    // On this path the caller's weekday, hour, year and month are ignored. All
                    // four date fields come from the looked-up weekday entry and the hour from the
                    // pair. isSales only picks the endpoint, since both calls take identical
                    // arguments.
                    if (isSales){
                        quaberexService.getSalesShoplist(
                            latitude = lat,
                            longitude = lng,
                            reguser = kakaoId,
                            searchtext = searchText,
                            radius = degree,
                            offset = offset,
                            limit = limit,
                            ordering = ordering,
                            coupon = recommend,
                            booked = booked,
                            weekday = it.first.weekday,
                            hour = it.second,
                            year = it.first.year,
                            month = it.first.month,
                            day = it.first.day,
                            timeSale = timeSale,
                            immediate = immediate,
                            discountCoupon = discountCoupon,
                            open = open,
                            optionnum = optionNum,
                            shopmachine = shopMachine
                        )
                    }
                    else{
                        quaberexService.getShoplist(
                            latitude = lat,
                            longitude = lng,
                            reguser = kakaoId,
                            searchtext = searchText,
                            radius = degree,
                            offset = offset,
                            limit = limit,
                            ordering = ordering,
                            coupon = recommend,
                            booked = booked,
                            weekday = it.first.weekday,
                            hour = it.second,
                            year = it.first.year,
                            month = it.first.month,
                            day = it.first.day,
                            timeSale = timeSale,
                            immediate = immediate,
                            discountCoupon = discountCoupon,
                            open = open,
                            optionnum = optionNum,
                            shopmachine = shopMachine
                        )
                    }
                }
        } else {
            // With a caller-given day, weekday, hour, year and month are sent unchanged, even when
            // some are null.
            if(isSales)
                // Same argument set as the looked-up path, except that the date fields are the
                // caller's own.
                quaberexService.getSalesShoplist(
                    latitude = lat,
                    longitude = lng,
                    reguser = kakaoId,
                    searchtext = searchText,
                    radius = degree,
                    offset = offset,
                    limit = limit,
                    ordering = ordering,
                    coupon = recommend,
                    booked = booked,
                    weekday = weekday,
                    hour = hour,
                    year = year,
                    month = month,
                    day = day,
                    timeSale = timeSale,
                    immediate = immediate,
                    discountCoupon = discountCoupon,
                    open = open,
                    optionnum = optionNum,
                    shopmachine = shopMachine
                )
            else
                quaberexService.getShoplist(
                    latitude = lat,
                    longitude = lng,
                    reguser = kakaoId,
                    searchtext = searchText,
                    radius = degree,
                    offset = offset,
                    limit = limit,
                    ordering = ordering,
                    coupon = recommend,
                    booked = booked,
                    weekday = weekday,
                    hour = hour,
                    year = year,
                    month = month,
                    day = day,
                    timeSale = timeSale,
                    immediate = immediate,
                    discountCoupon = discountCoupon,
                    open = open,
                    optionnum = optionNum,
                    shopmachine = shopMachine
                )
        }
    }

    /**
     * Only two ads are requested unless the caller passes another limit.
     */
    fun getShopListAdsList(
        lat: Double,
        lng: Double,
        limit: Int = 2
    ): Single<List<Shop>> {
        // The raw results are converted by toAds before being returned, so callers get a plain
        // list of Shop rather than the response object.
        return quaberexService.getShopListAdsList(
            latitude = lat,
            longitude = lng,
            limit = limit
        ).map { it.results.toAds() }
    }

    fun getShopListByRecommendation(lat: Double, lng: Double): Single<ShopResponse> {
        return quaberexService.getShopListByRecommendation(
            latitude = lat,
            longitude = lng,
        )
    }

    /**
     * commentId and mentionId default to null and are forwarded unchanged along with the other
     * fields.
     */
    fun postComment(
        userId: String,
        content: String,
        postId: Int,
        commentId: Int? = null,
        mentionId: String? = null
    ): Single<CommentResponse> {
        return postService.postComment(
            userId = userId,
            content = content,
            postId = postId,
            commentId = commentId,
            mentionId = mentionId
        )
    }

    fun deleteComment(id: Int): Single<DeleteCommentResponse> {
        return postService.deleteComment(commentId = id)
    }

    /**
     * The two report flags and the free-text detail are passed straight through. No check here
     * requires any of them to be set.
     */
    fun reportMember(
        userId: String,
        r1: Boolean,
        r2: Boolean,
        detail: String
    ): Single<ReportCommentResponse> {
        return postService.reportMember(
            userId = userId,
            r1 = r1,
            r2 = r2,
            detail = detail
        )
    }

    fun reportShop(
        postId: Int,
        userId: String,
        r1: Boolean,
        r2: Boolean,
        detail: String
    ): Single<PostResponse> {
        return postService.reportShop(
            postId = postId,
            userId = userId,
            r1 = r1,
            r2 = r2,
            detail = detail
        )
    }

    /**
     * Every identifying field except content, point and category is optional. withoutBooking
     * defaults to false rather than null, so it is always sent unless a caller passes null
     * explicitly.
     */
    fun postPost(
        userId: String? = null,
        instructorId: Int? = null,
        inquiryId: Int? = null,
        content: String,
        point: Int?,
        category: String,
        shopId: String? = null,
        reviewEvaluationTag: List<Int>? = null,
        bookId: String? = null,
        withoutBooking: Boolean? = false
    ): Single<PostResponse> {
        return postService.postPost(
            userId = userId,
            instructorId = instructorId,
            inquiryId = inquiryId,
            content = content,
            point = point,
            category = category,
            shopId = shopId,
            reviewEvaluationTag = reviewEvaluationTag,
            bookId = bookId,
            withoutBooking = withoutBooking,
        )
    }

    /**
     * The post id is renamed to the service's postId. A null point or tag list is forwarded as is.
     */
    fun putPost(
        id: Int,
        userId: String,
        content: String,
        point: Int?,
        category: String,
        reviewEvaluationTag: List<Int>? = null
    ): Single<PostResponse> {
        return postService.putPost(
            postId = id,
            userId = userId,
            content = content,
            point = point,
            category = category,
            reviewEvaluationTag = reviewEvaluationTag
        )
    }

    /**
     * The first part of the pair is sent as the image file and the second as the video. Either may
     * be null to upload only one kind.
     */
    fun postPostMedia(
        id: Int,
        body: Pair<MultipartBody.Part?, MultipartBody.Part?>
    ): Single<PostResponse> {
        return postService.postPostImage(
            idx = id,
            file = body.first,
            video = body.second
        )
    }

    fun deletePost(
        id: Int,
        userId: String
    ): Single<PostResponse> {
        // The user id travels in a request body under the key userid, not as a path or query
        // value.
        return postService.deletePost(
            postId = id,
            body = mapOf("userid" to userId)
        )
    }

    fun deletePostImage(
        id: Int,
        imageId: Int
    ): Completable {
        // The image to remove is named in the body under the key image_id, while the post id
        // identifies the parent post.
        return postService.deletePostImage(
            postId = id,
            body = mapOf("image_id" to imageId)
        )
    }

    fun postLike(
        id: Int,
        userId: String
    ): Single<PostResponse> {
        // The post id and user id are the only values sent. The response is returned as is.
        return postService.postLike(
            postId = id,
            userId= userId
        )
    }

    fun getStaticImageWithStringSingle(path: String): Single<String> {
        return staticService.getStaticImageSingle(path)
    }

    /**
     * page becomes the service's offset and count its limit. With the defaults, the call asks for
     * 20 items starting at 0.
     */
    fun getBlogListByShopId(
        shopId: String,
        count: Int? = 20,
        page: Int? = 0
    ): Single<BlogListResponse> {
        return postService.getBlogList(shopId = shopId, offset = page, limit = count)
    }

    fun getUserScore(userId: String): Single<UserScoreResponse> {
        return postService.getUserScore(userId = userId)
    }

    fun listPhotoReviewSingle(
        shopId: String,
        imageClassification: String,
        page: Int,
        count: Int
    ): Single<ListPhotoReviewResponse> {
        // Arguments are passed positionally, so their order here must match the service method's
        // parameter order.
        return postService.listPhotoReviewSingle(shopId,imageClassification,page,count)
    }

    /**
     * A null shopId is forwarded unchanged.
     */
    fun getReviewEvaluationTagListSingle(shopId: String? = null): Single<List<ReviewEvaluationTag>> {
        return postService.getReviewEvaluationTagListSingle(shopId)
    }

    fun patchShopLink(shopId: String, link: String): Single<UpdateShopResponse> {
        // The body is a one-field JSON object under the key deep_link. Building it with JSONObject
        // escapes quotes or other special characters in link.
        return quaberexService.patchShopLink(
            id = shopId,
            body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), JSONObject().put("deep_link", link).toString())
        )
    }
}

/** Older name of [QuaberexRepository], still used by some view models. */
typealias ShopRepository = QuaberexRepository
