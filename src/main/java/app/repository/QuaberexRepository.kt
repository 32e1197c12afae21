package app.repository

import app.buffer.RxCompletable
import app.buffer.RxFlowable
import app.buffer.RxSingle
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.toAds
import app.preference.PreferenceStore
import io.reactivex.rxkotlin.Singles as RxSingles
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

class QuaberexRepository (
    private val rxSharedPreferences: PreferenceStore,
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
    fun getLikeShopFlowable(): RxFlowable<List<LikeShop>> {
        return likeShopDao.getLikeShopFlowable()
    }

    /**
     * This calls the DAO directly on the caller's thread, unlike the deferred recent-shop writes.
     */
    fun deleteLikeShop() {
        return likeShopDao.deleteAllLikeShops()
    }

    /**
     * Only each shop's id is kept. An empty list is passed to the DAO as an empty list. This runs
     * on the caller's thread.
     */
    fun insertLikeShop(list: List<Shop>) {
        return likeShopDao.insertLikeShop(list = list.map { LikeShop(shopId = it.shop_id) })
    }

    fun insertTalriZo(shop: Shop): RxCompletable {
        // fromCallable defers the insert until subscription, so nothing is stored unless the
        // Completable is subscribed. A null shop_machine is stored as an empty string.
        return RxCompletable.fromCallable {
            talriZoDao.insertTalriZo(
                TalriZo(
                    shopId = shop.shop_id,
                    shopName = shop.shop_name,
                    shopAddr = shop.shop_addr_short,
                    shopMachine = shop.shop_machine ?: "",
                    imageUrl = shop.shop_image_title,
                    distance = shop.distanceByDouble,
                    category = shop.category,
                    reviewCount = shop.reviewcnt,
                    point = shop.pointByDouble,
                    couponAccumulate = shop.marker_infos?.discount_coupon,
                    couponAmount = shop.marker_infos?.discount_coupon_amount,
                )
            )
        }
    }

    /**
     * A driving range carries no distance here, so 0.0 is stored. A null id or name becomes an
     * empty string, and only the first image is kept, or an empty string when there are none.
     * Coupon fields are not passed.
     */
    fun insertRecentDrivingRange(lessonDrivingRange: LessonDrivingRange): RxCompletable {
        return RxCompletable.fromCallable {
            talriZoDao.insertTalriZo(
                TalriZo(
                    shopId = lessonDrivingRange.shop_id ?: "",
                    shopName = lessonDrivingRange.shop_name ?: "",
                    shopAddr = lessonDrivingRange.shop_addr_short,
                    shopMachine = lessonDrivingRange.shop_machine ?: "",
                    imageUrl = lessonDrivingRange.shop_images?.getOrNull(0) ?: "",
                    distance = 0.0,
                    category = lessonDrivingRange.category,
                    reviewCount = lessonDrivingRange.reviewcnt,
                    point = lessonDrivingRange.point,
                )
            )
        }
    }

    fun getTalriZoFlowable(): RxFlowable<List<TalriZo>> {
        return talriZoDao.getRecentShops()
    }

    fun getRecentShopsSingle(): RxSingle<List<TalriZo>> {
        return talriZoDao.getRecentShopsSingle()
    }

    fun deleteTalriZoByShopId(shopId: String): RxCompletable {
        // The DAO's Completable is returned as is, so its scheduling is whatever the DAO provides.
        return talriZoDao.deleteTalriZoById(shopId)
    }

    fun deleteAllRecentShops(): RxCompletable {
        // Like the inserts, the delete waits for a subscriber and runs on the thread it is
        // subscribed on.
        return RxCompletable.fromCallable { talriZoDao.deleteAllRecentShops() }
    }

    fun setLike(shopId: String, userId: String): RxSingle<Like> {
        return memberService.setLikeShop(shopId, userId)
    }

    fun getShopFloorPlanSingle(id: Int): RxSingle<ShopFloorPlanResponse> {
        return quaberexService.getShopFloorPlanSingle(id)
    }

    fun getShopEventSingle(id: Int): RxSingle<ShopEvent> {
        return shopEventService.getShopEventSingle(id)
    }

    fun getShopEventListSingle(shopId: String): RxSingle<ShopEventResponse> {
        return shopEventService.getShopEventListSingle(shopId)
    }

    fun getLocation(text: String): RxSingle<List<Location>> {
        // Only the results list is emitted, and the rest of the response is dropped.
        return settingService.getLocation(queryKeyWord = text).map { it.results }
    }

    fun getShopDetail(shopId: String, userId: String?): RxSingle<Shop> {
        return quaberexService.getShopDetail(shopId, userId)
    }

    fun getShopViewer(shopId: String, userId: String?): RxSingle<ShopViewer> {
        return quaberexService.getShopViewer(shopId, userId)
    }

    fun getPost(
        articleId: Int? = null,
        count: Int? = null,
        author: String,
        shopId: String? = null,
        sort: String? = null
    ): RxSingle<ReviewResponse> {
        // Arguments are positional, so they must stay in the order of getPostList's parameters.
        return postService.getPostList(
            articleId,
            count,
            author,
            shopId,
            sort
        )
    }

    fun getPostListByShopId(
        shopId: String,
        sort: String? = null,
        category: String? = null,
        page: Int,
        count: Int
    ): RxSingle<ReviewResponse> {
        // Filtering runs after the server has paginated, so a page can hold fewer than count
        // posts. count and next are passed on exactly as the server sent them.
        return postService.getPostList(shopId = shopId ,category = category, sort = sort, page = page, count = count).map {
            // The block list is read again for every response, so a user blocked since the last
            // request is dropped from the next page.
            val deviceBlockedUserList = rxSharedPreferences.getStringSet(IntentExtras.PREF_BLOCKED_USER_LIST).get()
            ReviewResponse(
                count = it.count,
                next = it.next,
                results = it.results.filterNot { post ->
                    deviceBlockedUserList.contains(post.userid)
                }
            )
        }
    }

    fun getPostDetailByPostId(postId: Int, userId: String): RxSingle<Review> {
        return postService.getPost(
            id = postId,
            userId = userId,
        )
    }

    /**
     * The response's image_classification list is rewritten in place, and the same response object
     * is emitted. When that list is null, nothing is cleared or added, so it stays null.
     */
    fun getReviewInfoByShopId(shopId: String): RxSingle<ReviewInfo> {
        return postService.getReviewInfoByShopId(shopId).map {
            // "스코어"가 들어간 분류는 하나의 "스코어"로 합친 뒤 정렬
            if (it.image_classification?.filter { tag -> tag.contains("스코어") }
                    ?.isNotEmpty() == true) {
                // The merged copy must be built before the clear below, because clear empties the
                // very list the copy is read from. Several score tags collapse into one "스코어",
                // while other duplicates remain. Example: [b, 스코어1, a, 스코어2] becomes [a, b, 스코어].
                val newList =
                    it.image_classification?.filterNot { tag -> tag.contains("스코어") }?.toMutableList()
                        ?.apply { add("스코어") } ?: mutableListOf()
                it.image_classification?.also { list -> list.clear() }?.also { list -> list.addAll(newList.sorted()) }
                it
            } else {
                // Without any score tag the list is only sorted in natural String order. The copy
                // is again taken before clearing.
                val newList = it.image_classification?.sorted() ?: mutableListOf()
                it.image_classification?.also { list -> list.clear() }?.also { list -> list.addAll(newList) }
                it
            }
        }
    }

    fun getReviewPostHasBooked(
        userId: String,
        shopId: String
    ): RxSingle<HasBookResponse> {
        return postService.getReviewPostHasBooked(
            userId = userId,
            sid = shopId,
        )
    }

    fun getDrivingRangeListSingle(
        lat: Double,
        lon: Double,
        distance: Double,
        sort: String? = null,
        useCoupon: Boolean = false,
        type: String? = null,
        limit : Int? = null
    ): RxSingle<LessonDrivingRangeListResponse> {
        return quaberexService.getDrivingRangeListSingle(
            lat = lat,
            lon = lon,
            distance = distance,
            limit = limit,
            sort = sort,
            useCoupon = useCoupon,
            type = type
        )
    }

    fun getDrivingRangeSingle(shopId: String): RxSingle<LessonDrivingRange> {
        return quaberexService.getDrivingRangeSingle(shopId = shopId)
    }

    fun getLikeDrivingRangeListSingle(
        lat: Double,
        lon: Double
    ): RxSingle<LessonDrivingRangeListResponse> {
        return quaberexService.getLikeDrivingRangeListSingle(
            lat = lat,
            lon = lon,
        )
    }

    /**
     * Unless overridden, count 10000, available true and isClosed false are always sent, while the
     * other filters default to null.
     */
    fun getShopList(
        lat: Double? = null,
        lon: Double? = null,
        keyword: String? = null,
        area: String? = null,
        page: Int? = null,
        pageSize: Int? = null,
        sort: String? = null,
        distance: Int? = null,
        category: String? = null,
        rating: Double? = null,
        reviewCount: Int? = null,
        count: Int = 10000,
        brand: String? = null,
        openTime: String? = null,
        closeTime: String? = null,
        isOpen: Boolean? = null,
        available: Boolean? = true,
        hasParking: Boolean? = null,
        weekday : Int? = null,
        hour : Int? = null,
        year : Int? = null,
        month : Int? = null,
        day : Int? = null,
        isClosed : Boolean? = false,
        isSales : Boolean = false,
        ids : String? = null,
        shopType: String? = null,
        hasCoupon: Boolean? = null,
        hasEvent: Boolean? = null,
        isNew: Boolean? = null,
    ): RxSingle<ShopResponse> {
        // 날짜가 없으면 한국 시간 기준 요일과 시간으로 조회 (24시는 다음 날 0시)
        return if(day == null) {
            // Both time lookups must succeed before any shop request goes out. An error from
            // either one fails the whole Single, and no list endpoint is called.
            RxSingles.zip(timeService.getWeekDays(), timeService.getKoreaTime())
                .map {
                    // The server datetime is cut at the first "." to drop fractional seconds, and
                    // its "T" becomes a space before it is rounded down to an hour slot. A value
                    // with no "." is passed on whole.
                    val time = AppUtils.getPrevNearestTime(
                        it.second.datetime.split(".")[0].replace(
                            "T",
                            " "
                        )
                    )
                    // An hour of 24 belongs to the next day, so the second weekday entry is used
                    // with hour 0. Any other hour pairs with the first entry. The weekday list
                    // therefore needs two entries whenever 24 can come back.
                    if (time == 24)
                        Pair(it.first[1], 0)
                    else
                        Pair(it.first[0], time)
                }
                .flatMap {
                    // Both branches send identical arguments and differ only in the endpoint. Here
                    // weekday, hour, year and month come from the server time, so any values the
                    // caller passed for them are ignored when day is null.
                    if (isSales){
                        quaberexService.getSalesShoplist(
                            lat,
                            lon,
                            keyword,
                            area,
                            page,
                            pageSize,
                            sort,
                            distance,
                            category,
                            rating,
                            reviewCount,
                            count,
                            brand,
                            openTime,
                            closeTime,
                            isOpen,
                            available,
                            hasParking,
                            weekday = it.first.weekday,
                            hour = it.second,
                            year = it.first.year,
                            month = it.first.month,
                            day = it.first.day,
                            isClosed = isClosed,
                            ids = ids,
                            shopType = shopType,
                            hasCoupon = hasCoupon,
                            hasEvent = hasEvent,
                            isNew = isNew
                        )
                    }
                    else{
                        quaberexService.getShoplist(
                            lat,
                            lon,
                            keyword,
                            area,
                            page,
                            pageSize,
                            sort,
                            distance,
                            category,
                            rating,
                            reviewCount,
                            count,
                            brand,
                            openTime,
                            closeTime,
                            isOpen,
                            available,
                            hasParking,
                            weekday = it.first.weekday,
                            hour = it.second,
                            year = it.first.year,
                            month = it.first.month,
                            day = it.first.day,
                            isClosed = isClosed,
                            ids = ids,
                            shopType = shopType,
                            hasCoupon = hasCoupon,
                            hasEvent = hasEvent,
                            isNew = isNew
                        )
                    }
                }
        } else {
            // With a caller-given day, weekday, hour, year and month are sent unchanged, even when
            // some are null. Everything up to day is passed by position, so the order must match
            // the service method's parameter order.
            if(isSales)
                quaberexService.getSalesShoplist(
                    lat,
                    lon,
                    keyword,
                    area,
                    page,
                    pageSize,
                    sort,
                    distance,
                    category,
                    rating,
                    reviewCount,
                    count,
                    brand,
                    openTime,
                    closeTime,
                    isOpen,
                    available,
                    hasParking,
                    weekday,
                    hour,
                    year,
                    month,
                    day,
                    isClosed = isClosed,
                    ids = ids,
                    shopType = shopType,
                    hasCoupon = hasCoupon,
                    hasEvent = hasEvent,
                    isNew = isNew
                )
            else
                quaberexService.getShoplist(
                    lat,
                    lon,
                    keyword,
                    area,
                    page,
                    pageSize,
                    sort,
                    distance,
                    category,
                    rating,
                    reviewCount,
                    count,
                    brand,
                    openTime,
                    closeTime,
                    isOpen,
                    available,
                    hasParking,
                    weekday,
                    hour,
                    year,
                    month,
                    day,
                    isClosed = isClosed,
                    ids = ids,
                    shopType = shopType,
                    hasCoupon = hasCoupon,
                    hasEvent = hasEvent,
                    isNew = isNew
                )
        }
    }

    /**
     * Only two ads are requested unless the caller passes another count.
     */
    fun getShopListAdsList(
        lat: Double,
        lon: Double,
        count: Int = 2,
        page: Int? = null,
        pageSize: Int? = null,
        keyword: String? = null,
        reviewCount: Int? = null,
        priceMin: Int? = null,
        priceMax: Int? = null,
        openHour: Int? = null,
        closeHour: Int? = null,
        category: String? = null,
        region: String? = null
    ): RxSingle<List<Shop>> {
        return quaberexService.getShopListAdsList(
            lat = lat,
            lon = lon,
            count = count,
            page = page,
            pageSize = pageSize,
            keyword = keyword,
            reviewCount = reviewCount,
            priceMin = priceMin,
            priceMax = priceMax,
            openHour = openHour,
            closeHour = closeHour,
            category = category,
            region = region
        ).map { it.results.toAds() }
    }

    fun getShopListByRecommendation(lat: Double, lon: Double): RxSingle<ShopResponse> {
        return quaberexService.getShopListByRecommendation(
            lat = lat,
            lon = lon,
        )
    }

    fun postComment(
        userId: String,
        content: String,
        articleId: Int,
        parentId: Int? = null,
        images: String? = null
    ): RxSingle<CommentResponse> {
        return postService.postComment(
            content = content,
            id = articleId,
            userId = userId,
            parentId = parentId,
            images = images
        )
    }

    fun deleteComment(id: Int): RxSingle<DeleteCommentResponse> {
        return postService.deleteComment(commentId = id)
    }

    fun reportMember(
        userId: String,
        isMalicious: Boolean,
        isObjectionableMedia: Boolean,
        detail: String
    ): RxSingle<ReportCommentResponse> {
        return postService.reportMember(
            user = userId,
            isMalicious = isMalicious,
            isObjectionableMedia = isObjectionableMedia,
            detail = detail
        )
    }

    fun reportShop(
        articleId: Int,
        userId: String,
        isMalicious: Boolean,
        isObjectionableMedia: Boolean,
        detail: String
    ): RxSingle<PostResponse> {
        return postService.reportShop(
            articleId = articleId,
            userId = userId,
            isMalicious = isMalicious,
            isObjectionableMedia = isObjectionableMedia,
            detail = detail
        )
    }

    fun postPost(
        userId: String,
        shopId: Int? = null,
        rating: Int? = null,
        content: String,
        bookingId: Int?,
        category: String,
        hit: String? = null,
        mediaUrls: List<Int>? = null,
        url: String? = null,
        isPrivate: Boolean? = null
    ): RxSingle<PostResponse> {
        return postService.postPost(
            userId = userId,
            shopId = shopId,
            rating = rating,
            content = content,
            bookingId = bookingId,
            category = category,
            hit = hit,
            mediaUrls = mediaUrls,
            url = url,
            isPrivate = isPrivate,
        )
    }

    fun putPost(
        id: Int,
        userId: String,
        content: String,
        rating: Int?,
        category: String,
        mediaUrls: List<Int>? = null
    ): RxSingle<PostResponse> {
        return postService.putPost(
            postId = id,
            userId = userId,
            content = content,
            rating = rating,
            category = category,
            mediaUrls = mediaUrls
        )
    }

    fun postPostMedia(
        id: Int,
        body: Pair<MultipartBody.Part, MultipartBody.Part>
    ): RxSingle<PostResponse> {
        // The pair order is fixed: the first part is sent as media and the second as json.
        return postService.postPostImage(
            postId = id,
            media = body.first,
            json = body.second
        )
    }

    fun deletePost(
        id: Int,
        userId: String
    ): RxSingle<PostResponse> {
        // The user id goes out in a map with the single key "userid".
        return postService.deletePost(
            articleId = id,
            userId = mapOf("userid" to userId)
        )
    }

    fun deletePostImage(
        id: Int,
        imageId: Int
    ): RxCompletable {
        // The image id goes out in a map with the single key "image_id".
        return postService.deletePostImage(
            articleId = id,
            body = mapOf("image_id" to imageId)
        )
    }

    fun postLike(
        id: Int,
        userId: String
    ): RxSingle<PostResponse> {
        return postService.postLike(
            postId = id,
            userId= userId
        )
    }

    fun getStaticImageWithStringSingle(path: String): RxSingle<String> {
        return staticService.getStaticImageSingle(path = path)
    }

    /**
     * With no arguments the first request asks for page 0 with 20 blogs.
     */
    fun getBlogListByShopId(
        shopId: String,
        count: Int? = 20,
        page: Int? = 0
    ): RxSingle<BlogListResponse> {
        return postService.getBlogList(shopId = shopId, page = page, count = count)
    }

    fun getUserScore(userId: String): RxSingle<UserScoreResponse> {
        return postService.getUserScore(userId = userId)
    }

    fun listPhotoReviewSingle(
        shopId: String,
        imageClassification: String,
        page: Int,
        count: Int
    ): RxSingle<ListPhotoReviewResponse> {
        // Arguments are positional, so they must follow the service's parameter order of shop,
        // classification, page, count.
        return postService.listPhotoReviewSingle(shopId,imageClassification,page,count)
    }

    fun getReviewEvaluationTagListSingle(shopId: String? = null): RxSingle<List<ReviewEvaluationTag>> {
        return postService.getReviewEvaluationTagListSingle(shopId)
    }

    fun patchShopLink(shopId: String, link: String): RxSingle<UpdateShopResponse> {
        // The body is a JSON object with the single key "deep_link". JSONObject escapes quotes and
        // control characters in the link.
        return quaberexService.patchShopLink(
            shopId = shopId,
            body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), JSONObject().put("deep_link", link).toString())
        )
    }
}

/** Older name of [QuaberexRepository], still used by some view models. */
typealias ShopRepository = QuaberexRepository
