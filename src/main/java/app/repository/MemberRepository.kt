/*
 * Keeps the signed-in member's data in step between the server, SharedPreferences and the local
 * friend table. Most calls pass straight through to MemberService as Rx streams. Profile changes
 * go through patchMemberInfo, which reads the stored member id, sends the patch and writes the
 * returned Member back with setMemberInfoToLocal. uploadFCMToken feeds into that same path, and it
 * only proceeds once a member id has been stored. needUpdateContacts, postContacts and
 * refreshContactUpdate share one stored timestamp that limits contact uploads to one per day.
 */
package app.repository

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import app.response.ChatFacade

import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

import error.ChatException

import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.api.MemberService
import com.melterio.quaberex.data.db.dao.FriendMemberDao
import com.melterio.quaberex.data.entity.CreatePostResponse
import com.melterio.quaberex.data.entity.FriendMember
import com.melterio.quaberex.data.entity.GetQuaberexMoneyListResponse
import com.melterio.quaberex.data.entity.InvitedFriendsListResponse
import com.melterio.quaberex.data.entity.Member
import com.melterio.quaberex.data.entity.MemberFollowResponse
import com.melterio.quaberex.data.entity.NotificationSetting
import com.melterio.quaberex.data.entity.OtherMember
import com.melterio.quaberex.data.entity.PointHistory
import com.melterio.quaberex.data.entity.PostCheckNickNameResponse
import com.melterio.quaberex.data.entity.PostContactsResponse
import com.melterio.quaberex.data.entity.PostQuaberexMoneyResponse
import com.melterio.quaberex.data.entity.PostResponse
import com.melterio.quaberex.data.entity.PushFriendResponse
import com.melterio.quaberex.data.entity.ResignMemberResponse
import com.melterio.quaberex.data.entity.RoundingMember

import io.reactivex.schedulers.Schedulers

import com.f2prateek.rx.preferences2.RxSharedPreferences

import org.reactivestreams.Subscriber

import java.io.IOException

import okhttp3.MultipartBody

/**
 * Callers work through this type, and its members read and write preferences through both the
 * plain SharedPreferences and the RxSharedPreferences wrapper.
 */
class MemberRepository(
    private val context: Context,
    private val memberService: MemberService,
    private val preferences: SharedPreferences,
    private val friendMemberDao: FriendMemberDao,
    private val rxSharedPreferences: RxSharedPreferences
) {

    fun getNotificationSettingListSingle(): Single<List<NotificationSetting>> {
        return memberService.getNotificationSettingListSingle()
    }

    /**
     * Sends only the one changed setting, as a request body shaped like
     * {"alarmconfigs":[{"name":<setting name>,"config_value":true}]} when isOn is true; the
     * server's reply is the full, updated setting list.
     */
    fun patchNotificationSettingSingle(
        notificationSetting: NotificationSetting,
        isOn: Boolean
    ): Single<List<NotificationSetting>> {
        val params = JsonObject()
        val notificationArr = JsonArray()
        val notification = JsonObject().apply {
            this.addProperty("name", notificationSetting.name)
            this.addProperty("config_value", isOn)
        }
        notificationArr.add(notification)
        params.add("alarmconfigs", notificationArr)
        return memberService.patchNotificationSettingListSingle(params)
    }

    fun getPointHistorySingle(userId: String): Single<List<PointHistory>> {
        return memberService.getPointHistorySingle(userId)
    }

    fun createPointSingle(code: String, userId: String): Single<CreatePostResponse> {
        return memberService.createPointSingle(
            code,
            userId
        )
    }

    fun getQuaberexMoneyListSingle(): Single<GetQuaberexMoneyListResponse> {
        return memberService.getQuaberexMoneyListSingle()
    }

    fun postQuaberexMoneyByCodeSingle(
        code: String
    ): Single<PostQuaberexMoneyResponse> {
        return memberService.postQuaberexMoneyByCodeSingle(code)
    }

    /**
     * Reduces the service response to its result flag, so callers get a plain Boolean.
     */
    fun getIsSalesTeamMember(memId: String): Single<Boolean> {
        return memberService.getIsSalesTeamMember(memId).map { it.result }
    }

    fun getInitialNickName(): Single<String> {
        return memberService.getInitialNickNameSingle().map { it.nickname }
    }

    /**
     * The API key is read when the Single is subscribed to, not when it is built, so a key stored
     * after this call but before subscription is still used. Reading it on the io scheduler keeps
     * preference disk access off the caller's thread before the key is passed to getMemberSingle.
     */
    fun getMemberInfo(): Single<Member> {
        return Single.fromCallable {
            rxSharedPreferences.getString(IntentExtras.PREF_QUABEREX_API_KEY).get()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap { memberService.getMemberSingle(it) }
    }

    fun postCheckUserNickNameSingle(nickName: String): Single<PostCheckNickNameResponse> {
        return memberService.postCheckUserNickNameSingle(nickName)
    }

    /**
     * asObservable emits the stored member id on subscription and again whenever that preference
     * changes, so one subscription can send the auth request more than once; each reply is reduced
     * to its Message flag.
     */
    fun requestPhoneAuth(phoneAuthCode: String): Observable<Boolean> {
        return rxSharedPreferences.getString(IntentExtras.PREF_QUABEREX_MEMBER_ID).asObservable().flatMapSingle {
            memberService.requestPhoneAuth(it, phoneAuthCode).map { res ->
                res.Message
            }
        }
    }

    /**
     * Like requestPhoneAuth, this re-sends the request for every new member id value seen while
     * subscribed.
     */
    fun sendPhoneAuth(phoneNumber: String, hashKey: String): Observable<Boolean> {
        return rxSharedPreferences.getString(IntentExtras.PREF_QUABEREX_MEMBER_ID).asObservable().flatMapSingle {
            memberService.sendPhoneAuth(it, phoneNumber, hashKey).map { res ->
                res.Message
            }
        }
    }


    /**
     * Only the arguments passed on to memberService.patchMemberInfo below reach the server; os and
     * appVersion always have values, and the others are sent as given, null included.
     */
    fun patchMemberInfo(
        nickName: String? = null,
        name: String? = null,
        email: String? = null,
        phone: String? = null,
        birthDay: String? = null,
        bio: String? = null,
        area: String? = null,
        profileImage: String? = null,
        location: String? = null,
        fcmToken: String? = null,
        os: String = "A",
        appVersion: String = "4.1.7",
        isPublic: Boolean? = null,
        isScorePublic: Boolean? = null,
        agreementsAdvertisingInfo: Boolean? = null,
        ageRange: String? = null,
        welcomeCouponIssueTimeLimit: String? = null,
        score: String? = null
    ): Observable<Member> {
        // The member id comes from a live preference stream, so the patch is sent for the current
        // id and again after any later change to that id while the stream is subscribed.
        return rxSharedPreferences.getString(IntentExtras.PREF_QUABEREX_MEMBER_ID).asObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMapSingle {
                memberService.patchMemberInfo(
                    it,
                    nickname = nickName,
                    name = name,
                    email = email,
                    phone = phone,
                    birthday = birthDay,
                    statement = bio,
                    area = area,
                    location = location,
                    fcm_token = fcmToken,
                    os = os,
                    version = appVersion,
                    public = isPublic,
                    score_public = isScorePublic,
                    agreements_advertising_info = agreementsAdvertisingInfo,
                    score = score
                )
            }.doOnNext { member ->
                setMemberInfoToLocal(member)
            }
    }

    /**
     * Resetting the timestamp to 0 makes the next needUpdateContacts call return true, whatever
     * time has passed.
     */
    fun refreshContactUpdate() {
        val lastUpdateDatePref = rxSharedPreferences.getLong(IntentExtras.PREF_LAST_UPDATE_DATE_FOR_MEMBER_LIST)
        lastUpdateDatePref.set(0L)
    }

    /**
     * Copies the server Member into SharedPreferences so that other parts of the app can read
     * profile values without a network call.
     */
    fun setMemberInfoToLocal(member: Member) {
        AnalyticsTracker.updateUserProperty(context, member)
        // The stored API header is the SHA-256 of the member id followed by a string resource,
        // kept under PREF_QUABEREX_API_HEADER below.
        val hashKey = AppUtils.sha256(
            member.mem_id +
                context.getString(R.string.quaberex_h_s)
        ).toString()

        // member.info is stored as its JSON text under PREF_QUABEREX_MEMBER_AREA, not as separate
        // fields.
        val area = Gson().toJson(member.info).toString()

        // Prefers the full image, then the thumbnail, and stores an empty string when both are
        // null.
        val profileImage = member.profile_image ?: member.profile_image_thumbnail ?: ""
        // Each location is looked up in IntentExtras.locationHashMap by its string form; a value
        // not in the map becomes a null entry, and null locations make the whole set null, which
        // removes the key when it is put.
        val locationHashSet =
            member.locations?.map { IntentExtras.locationHashMap[it.toString()] }?.toSet()
        // Null booleans fall back to true, null counts and points fall back to 0, and the phone is
        // recorded as certified only when phone_certi_number equals 1. commit() writes
        // synchronously, so values read right after this call (such as the member id check in
        // uploadFCMToken) already see the new data.
        preferences
            .edit()
            .putString(IntentExtras.PREF_QUABEREX_MEMBER_ID, member.mem_id)
            // 이름 , 별명 , 이메일 , 전화번호
            .putString(IntentExtras.PREF_QUABEREX_MEMBER_NAME, member.mem_name)
            .putString(IntentExtras.PREF_QUABEREX_MEMBER_NICK_NAME, member.mem_nickname)
            .putString(IntentExtras.PREF_QUABEREX_MEMBER_EMAIL, member.mem_email)
            .putString(IntentExtras.PREF_QUABEREX_MEMBER_PHONE, member.mem_phone)
            .putString(IntentExtras.PREF_QUABEREX_MEMBER_SCORE, member.score)
            .putString(IntentExtras.PREF_QUABEREX_MEMBER_VISIT, member.visit)
            .putString(IntentExtras.PREF_QUABEREX_MEMBER_HAND, member.hand)
            .putString(
                IntentExtras.PREF_QUABEREX_PROFILE_IMAGE,
                profileImage
            )
            .putStringSet(
                IntentExtras.PREF_QUABEREX_MEMBER_LOCATION,
                locationHashSet
            )

            .putBoolean(IntentExtras.PREF_QUABEREX_MEMBER_PUBLIC, member.public ?: true)
            .putBoolean(
                IntentExtras.PREF_QUABEREX_MEMBER_SCORE_PUBLIC,
                member.score_public ?: true
            )
            .putBoolean(
                IntentExtras.PREF_QUABEREX_MEMBER_PHONE_NUMBER_CERTI,
                member.phone_certi_number == 1
            )
            .putInt(
                IntentExtras.PREF_QUABEREX_UNUSED_COUPON_COUNT,
                member.unused_coupon_count ?: 0
            )
            .putInt(
                IntentExtras.PREF_QUABEREX_DISCOUNT_COUPON_COUNT,
                member.discount_coupon_count ?: 0
            )
            .putInt(IntentExtras.PREF_QUABEREX_POINT, member.point ?: 0)
            .putInt(
                IntentExtras.PREF_QUABEREX_ALL_INQUIRY_COUNT,
                member.all_inquiry_count ?: 0
            )
            .putInt(
                IntentExtras.PREF_QUABEREX_UNREAD_INQUIRY_COUNT,
                member.unread_inquiry_count ?: 0
            )
            .putBoolean(
                IntentExtras.PREF_QUABEREX_AGREEMENTS_ADVERTISING_INFO,
                member.agreements_advertising_info ?: true
            )
            .putString(IntentExtras.PREF_QUABEREX_AGE_RANGE, member.ageRange)
            .putString(
                IntentExtras.PREF_QUABEREX_MEMBER_STATEMENT,
                member.statement ?: ""
            )
            .putString(IntentExtras.PREF_QUABEREX_MEMBER_BIRTH_DAY, member.mem_birth ?: "")
            .putString(IntentExtras.PREF_QUABEREX_API_HEADER, hashKey)
            .putInt(IntentExtras.PREF_QUABEREX_MEMBER_INSTRUCTOR_ID, member.instructor_id ?: 0)
            .putString(IntentExtras.PREF_QUABEREX_MEMBER_AREA, area)
            .putString(IntentExtras.PREF_QUABEREX_MEMBER_WELCOME_COUPON_ISSUE_TIME_LIMIT, member.welcome_coupon_issue_time_limit ?: "")
            .putString(IntentExtras.PREF_QUABEREX_MEMBER_INVITED_CODE, member.invited_code ?: "")
            .commit()
    }

    /**
     * Resolves to an empty Observable unless a token is obtained, registered with ChatFacade and a
     * member id is stored; only then is the token sent through patchMemberInfo.
     */
    fun uploadFCMToken(): Observable<Member> {
        return Single.fromPublisher<String> { emitter ->
            try {
                FirebaseMessaging.getInstance().token
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            Log.d("TOKEN_UPLOAD_DEBUG", "token received")
                            val token = task.result!!
                            // The token is passed on only when chat registration succeeds. On a
                            // registration error an empty string is emitted instead, so the filter
                            // below drops it and the profile patch is skipped.
                            ChatFacade.registerPushToken(token) { pushtoken, e: ChatException? ->
                                if (e == null) {
                                    emitter.onNext(token)
                                    Log.d(
                                        "TOKEN_UPLOAD_DEBUG",
                                        "SUCCESS $pushtoken"
                                    )
                                } else {
                                    Log.d(
                                        "TOKEN_UPLOAD_DEBUG",
                                        "ERROR $e"
                                    )
                                    emitter.onNext("")
                                }
                                emitter.onComplete()
                            }
                        } else {
                            emitter.onNext("")
                            emitter.onComplete()
                        }
                    }
                    .addOnFailureListener {
                        emitter.onNext("") // 실패했으니 일단 토큰 없음 처리
                    }
            } catch (e: IOException) {
                emitter.onNext("")
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .filter {
                it.isNotEmpty()
            }
            .filter { preferences.getString(IntentExtras.PREF_QUABEREX_MEMBER_ID, "") != "" }
            .flatMapObservable {
                // The result also refreshes local preferences, because patchMemberInfo stores each
                // returned Member.
                return@flatMapObservable patchMemberInfo(fcmToken = it)
            }
    }

    fun postMemberFollow(memId: String): Single<MemberFollowResponse> {
        return memberService.postMemberFollow(memId, memId)
    }

    fun postMemberUnfollow(memId: String): Single<MemberFollowResponse> {
        return memberService.postMemberUnfollow(memId, memId)
    }

    /**
     * Runs on the caller's thread at call time, unlike deleteFriendMember, which waits for
     * subscription.
     */
    fun deleteFriendByMemberId(memId: String) {
        friendMemberDao.deleteFriendByMemberId(memId)
    }

    fun postResignMember(userId: String): Single<ResignMemberResponse> {
        return memberService.postResignMember(userId)
    }

    fun getBlockedMember(memId: String): Single<List<OtherMember>> {
        return memberService.getBlockedMember(memId)
    }

    /**
     * After the server accepts the block, the blocked list is fetched again and stored locally, so
     * the emitted set is the full blocked list, not just memId.
     */
    fun postBlockMember(userId: String, memId: String): Single<Set<String>> {
        return memberService.postBlockMember(
            userId,
            memId
        ).flatMap {
            updateBlockedMemberListToLocal()
        }
    }

    /**
     * Mirrors postBlockMember: the emitted value is the refreshed blocked set after the unblock.
     */
    fun postUnblockMember(userId: String, memId: String): Single<Set<String>> {
        return memberService.postUnblockMember(
            userId,
            memId
        ).flatMap {
            updateBlockedMemberListToLocal()
        }
    }

    /**
     * Null member ids become empty strings and are dropped, and the set removes duplicates: the
     * ids [A, null, A, B] end up stored as {A, B}. The stored set replaces the previous one
     * instead of merging with it.
     */
    fun updateBlockedMemberListToLocal(): Single<Set<String>> {
        return getBlockedMember(AgmGlobal.getKakaoId(context))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { it.map{ member -> member.mem_id ?: "" } }
            .map { it.filter { id -> id.isNotEmpty() } }
            .map { it.toSet() }
            .doOnSuccess { memberID ->
                rxSharedPreferences.getStringSet(IntentExtras.PREF_BLOCKED_USER_LIST).set(memberID)
            }
    }

    /**
     * These count streams emit the stored value on subscription and again whenever
     * setMemberInfoToLocal or other code changes the key.
     */
    fun getDiscountCouponCountObservable(): Observable<Int> {
        return rxSharedPreferences.getInteger(IntentExtras.PREF_QUABEREX_DISCOUNT_COUPON_COUNT).asObservable()
    }

    fun getUnusedCouponCountObservable(): Observable<Int> {
        return rxSharedPreferences.getInteger(IntentExtras.PREF_QUABEREX_UNUSED_COUPON_COUNT).asObservable()
    }

    fun getUnwrittenRoundingCountObservable(): Observable<Int> {
        return rxSharedPreferences.getInteger(IntentExtras.PREF_QUABEREX_UNWRITTEN_ROUNDING_COUNT).asObservable()
    }

    fun getUnwrittenInquiryCountObservable(): Observable<Int> {
        return rxSharedPreferences.getInteger(IntentExtras.PREF_QUABEREX_UNREAD_INQUIRY_COUNT).asObservable()
    }

    fun getMemberByUserIdSingle(userId: String): Single<OtherMember> {
        return memberService.getMemberByUserIdSingle(userId)
    }

    fun postPushFriend(userId: String): Single<PushFriendResponse> {
        return memberService.postPushFriend(userId)
    }

    /**
     * fromCallable defers the DAO call until subscription, so the caller chooses the thread by
     * subscribing on it.
     */
    fun deleteFriendMember(): Completable {
        return Completable.fromCallable {
            friendMemberDao.deleteFriendMember()
        }
    }

    /**
     * Emits an empty string when no image has been stored, which matches the empty fallback
     * written by setMemberInfoToLocal.
     */
    fun getProfileImageObservable(): Observable<String> {
        return rxSharedPreferences.getString(IntentExtras.PREF_QUABEREX_PROFILE_IMAGE, "").asObservable()
    }

    /**
     * Returns true when no upload has been recorded (stored 0) or more than 86,400,000 ms have
     * passed. For example, a timestamp 90,000,000 ms old gives true, and one 3,600,000 ms old
     * gives false.
     */
    fun needUpdateContacts(): Boolean {
        val lastUpdateDatePref = rxSharedPreferences.getLong(IntentExtras.PREF_LAST_UPDATE_DATE_FOR_MEMBER_LIST, 0L)


        val lastUpdatedDateMilli = lastUpdateDatePref.get()

        // one day in milliseconds
        return (lastUpdatedDateMilli == 0L ||
            System.currentTimeMillis() - lastUpdatedDateMilli > 86400000L
            )
    }

    fun postContacts(
        memId: String,
        contacts: String,
        kakao: String
    ): Single<PostContactsResponse> {
        // The timestamp is written when this method is called, before the returned Single is
        // subscribed to or any reply arrives, so needUpdateContacts returns false for the next day
        // whatever the request's outcome.
        val lastUpdateDatePref =
            rxSharedPreferences.getLong(IntentExtras.PREF_LAST_UPDATE_DATE_FOR_MEMBER_LIST)
        lastUpdateDatePref.set(System.currentTimeMillis())

        return memberService.postContacts(memId, contacts, kakao)
    }

    fun uploadUserProfilePhoto(image: MultipartBody.Part): Single<PostResponse> {
        // A missing API key is sent as an empty string, not null.
        return memberService.uploadMemberProfilePhoto(preferences.getString(IntentExtras.PREF_QUABEREX_API_KEY, "") ?: "", image)
    }

    fun deleteUserProfilePhoto(): Single<PostResponse> {
        return memberService.deleteMemberProfilePhoto(preferences.getString(IntentExtras.PREF_QUABEREX_API_KEY, "") ?: "")
    }

    /**
     * This call, like getInvitedFriendsList below, is keyed by the id from AgmGlobal.getKakaoId,
     * not by the stored member id.
     */
    fun getRecentRoundingMember(): Single<List<RoundingMember>> {
        return memberService.getRecentRoundingMembers(AgmGlobal.getKakaoId(context))
    }

    fun getInvitedFriendsList(): Single<InvitedFriendsListResponse> {
        return memberService.getInvitedFriendsList(AgmGlobal.getKakaoId(context))
    }

    /**
     * Converts each RoundingMember to a FriendMember and inserts them in one DAO call, on the
     * caller's thread.
     */
    fun insertFriendMember(memberList: List<RoundingMember>) {
        friendMemberDao.insertFriendMembers(
            memberList.map {
                it.toFriendMember()
            }
        )
    }

    /**
     * The Flowable comes straight from the DAO, so it emits whenever the DAO reports that the
     * friend table has changed, including after the inserts and deletes done here.
     */
    fun getFriendMemberFlowable(): Flowable<List<FriendMember>> {
        return friendMemberDao.getFriendMembersFlowable()
    }

    fun getFriendMembersSingle(): Single<List<FriendMember>> {
        return friendMemberDao.getFriendMembersSingle()
    }

    /**
     * Single-member form of insertFriendMember, for an OtherMember loaded from the server.
     */
    fun insertFriendMember(member: OtherMember) {
        friendMemberDao.insertFriendMember(member.toFriendMember())
    }

}

/** Older name of [MemberRepository], still used by some view models. */
typealias MemberUseCase = MemberRepository
