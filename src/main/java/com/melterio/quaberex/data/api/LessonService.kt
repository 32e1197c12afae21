package com.melterio.quaberex.data.api

import com.google.gson.JsonObject
import com.melterio.quaberex.data.entity.CreateCustomLessonProposalResponse
import com.melterio.quaberex.data.entity.CreateCustomLessonResponse
import com.melterio.quaberex.data.entity.CustomLessonDetail
import com.melterio.quaberex.data.entity.CustomLessonInstructor
import com.melterio.quaberex.data.entity.DeleteCustomLessonResponse
import com.melterio.quaberex.data.entity.FrequentlyUsedAddressResponse
import com.melterio.quaberex.data.entity.FrequentlyUsedPhrasesResponse
import com.melterio.quaberex.data.entity.HitInstructorVideoResponse
import com.melterio.quaberex.data.entity.Instructor
import com.melterio.quaberex.data.entity.InstructorFilter
import com.melterio.quaberex.data.entity.InstructorLikeResponse
import com.melterio.quaberex.data.entity.InstructorListResponse
import com.melterio.quaberex.data.entity.InstructorProfileDetail
import com.melterio.quaberex.data.entity.InstructorVideo
import com.melterio.quaberex.data.entity.InstructorVideoListResponse
import com.melterio.quaberex.data.entity.LessonBookDrivingRangeBookingBoxListResponse
import com.melterio.quaberex.data.entity.LessonBookDrivingRangeTimeListByDateResponse
import com.melterio.quaberex.data.entity.LessonDrivingRangeLikeRequest
import com.melterio.quaberex.data.entity.LessonDrivingRangeLikeResponse
import com.melterio.quaberex.data.entity.ListCustomLessonInstructorResponse
import com.melterio.quaberex.data.entity.ListCustomLessonResponse
import com.melterio.quaberex.data.entity.PatchCustomLessonResponse
import com.melterio.quaberex.data.entity.PostDrivingRangeBookRequest
import com.melterio.quaberex.data.entity.PostDrivingRangeBookResponse
import okhttp3.MultipartBody
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * No path starts with a slash, so Retrofit resolves each one against the base URL's path instead
 * of the host root. Trailing slashes differ from one endpoint to another and are sent exactly as
 * written.
 */
interface LessonService {

    /**
     * 타석 좋아요하기
     */
    @POST("like/dr_shop/")
    fun postDrivingRangeLikeSingle(
        @Body request: LessonDrivingRangeLikeRequest
    ): Single<LessonDrivingRangeLikeResponse>

    /**
     * 강사 좋아요하기
     */
    @POST("instructor/{instructor_id}/like/")
    fun postInstructorLike(
        @Path("instructor_id") instructorId:Int
    ): Single<InstructorLikeResponse>

    /**
     * 강사 조회 올리기
     */
    @POST("instructor/{instructor_id}/hit/")
    fun postInstructorHit(
        @Path("instructor_id") instructorId:Int
    ): Single<InstructorLikeResponse>

    /**
     * 강사 목록 필터용 가져오기
     */
    @GET("instructor/filter_list")
    fun getInstructorFilterListSingle(): Single<List<InstructorFilter>>

    /**
     * 강사 좋아요한 목록 가져오기
     */
    @GET("instructor/user_like/")
    fun getLikeInstructorList(
        @Query("lat") lat: Double? = null,
        @Query("lng") lng: Double? = null,
    ): Single<List<Instructor>>

    @GET("instructor/v3")
    fun getInstructorListV3Single(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("radius") radius: Double,
        @Query("ordering") ordering: String? = null,
        @Query("category") category: String? = null,
        @Query("value") value: Int? = null,
        @Query("offset") offset: Int? = null,
        @Query("limit") limit: Int? = null,
        @Query("list_ads") listAds: Boolean? = true,
        @Query("searchtext") searchText: String? = null,
        @Query("filtername") filterName: String? = null,
        @Query("filtercategory") filterCategory: String? = null,
        @Query("skills") skills: String? = null,
        @Query("sex") sex: String? = null,
        @Query("dr") dr: Boolean? = null,
        @Query("instructor") instructor: Boolean? = null
    ): Single<InstructorListResponse>

    /**
     * allProfile is non-null and has a default, so every call sends the key. It goes out as
     * all_profile=false unless true is passed, and there is no way to leave it out.
     */
    @GET("instructor/{instructor_id}/")
    fun getInstructorByInstructorId(
        @Path("instructor_id") path: Int,
        @Query("all_profile") allProfile: Boolean = false,
    ): Single<Instructor>

    /**
     * Shares the instructor/v3 path with getInstructorListV3Single, but this query holds shop_id
     * and nothing else, with no lat, lng or radius.
     */
    @GET("instructor/v3")
    fun getInstructorListV3ByShopIdSingle(
        @Query("shop_id") shopId: String, // dr-xxxx (xxxx: shop_id)
    ): Single<InstructorListResponse>

    /**
     * Third call on the instructor/v3 path. The query carries only instructor_id, and because the
     * parameter is a non-null Int it is always sent.
     */
    @GET("instructor/v3")
    fun getInstructorListV3ByInstructorIdSingle(
        @Query("instructor_id") instructorId: Int
    ): Single<InstructorListResponse>

    /**
     * The Int path value is inserted as its decimal text, so an id of 42 gives
     * instructor/42/get_instructor_detail_profile/.
     */
    @GET("instructor/{instructor_id}/get_instructor_detail_profile/")
    fun getInstructorProfileDetailSingle(
        @Path("instructor_id") instructorId: Int
    ): Single<InstructorProfileDetail>

    /**
     * These query keys are camelCase (bookDate, shopId, tokenId), unlike the snake_case keys of
     * the instructor endpoints. Retrofit sends the names verbatim, so they must stay as written.
     * All four values are non-null, so they are always sent, and Retrofit percent-encodes any
     * reserved characters in them.
     */
    @GET("lessonbook/booking-box")
    fun getLessonBookDrivingRangeBookingBoxListSingle(
        @Query("bookDate") bookDate: String,
        @Query("bookTime") bookTime: String,
        @Query("shopId") shopId: String,
        @Query("tokenId") tokenId: String,
    ): Single<LessonBookDrivingRangeBookingBoxListResponse>

    /**
     * Uses the same camelCase key style as the booking-box call. Both keys are non-null, so they
     * are always sent.
     */
    @GET("lessonbook/booking-time")
    fun getLessonBookDrivingRangeTimeListByDateSingle(
        @Query("shopId") shopId: String,
        @Query("bookDate") bookDate: String,
    ): Single<LessonBookDrivingRangeTimeListByDateResponse>

    /**
     * 타석 예약하기
     */
    @POST("booking/dr")
    fun postLessonBookDrivingRangeBookingSingle(
        @Body request: PostDrivingRangeBookRequest
    ): Single<PostDrivingRangeBookResponse>

    /**
     * 강사영상 가져오기
     */
    @GET("instructorvideo/")
    fun getInstructorVideoListSingle(
        @Query("instructor_id") instructorId: Int? = null,
        @Query("location") location: String? = null,
        @Query("lat") lat: Double? = null,
        @Query("lng") lng: Double? = null,
        @Query("offset") offset: Int? = null,
        @Query("distance") distance: Boolean? = null,
    ): Single<InstructorVideoListResponse>

    @GET("instructorvideo/{video_id}")
    fun getInstructorVideoSingle(
        @Path("video_id") videoId: String
    ): Single<InstructorVideo>

    /**
     * Takes an Int, while getInstructorVideoSingle takes a String for the same video_id segment.
     * No trailing slash follows hit.
     */
    @GET("instructorvideo/{video_id}/hit")
    fun hitInstructorVideoSingle(
        @Path("video_id") videoId: Int
    ): Single<HitInstructorVideoResponse>

    /**
     * 키퍼에 제안하기[v]현재 가장 최신에 요청(수정가능)한 레슨 반환 | 해당 요청이 없다면 404를 반환.
     */
    @GET("customlesson/-/")
    fun getLatestCustomLessonSingle(
        @Query("latest") latest: Boolean = true
    ): Single<CustomLessonDetail>

    /**
     * 레슨 키퍼 요청 리스트 (-is_opened 최신공개 전까지 비공개건도 표시(is_opened:bool로 구분))
     */
    @GET("customlesson/")
    fun getCustomLessonListSingle(
        @Query("latitude") latitude: Double? = null,
        @Query("longitude") longitude: Double? = null,
        @Query("_type") type: String = "U",
        @Query("radius") radius: Int = 10, // 기본값 해당 주변만 보도록 한다.
        @Query("offset") offset: Int,
        @Query("limit") limit: Int = 20,
        @Query("is_opened") isOpened: Boolean? = null
    ):Single<ListCustomLessonResponse>

    /**
     * 레슨 키퍼 요청 리스트 (-created_at 최신 날짜 순으로 정렬(mock데이터))
     */
    @GET("customlesson/my_proposal_list/")
    fun getMyCustomLessonListSingle(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int = 20,
    ): Single<ListCustomLessonResponse>


    /**
     * (강사용) 내가 제안한 레슨 요청 리스트
     */
    @GET("customlesson/my_proposal_list_for_instructor/")
    fun getProposedCustomLessonListSigle(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int = 20,
    ): Single<ListCustomLessonResponse>

    /**
     * 레슨키퍼 학생 요청 디테일 * 비활성 url untested
     */
    @GET("customlesson/{customLessonId}")
    fun getCustomLessonByIdSingle(
        @Path("customLessonId") customLessonId: Int,
    ): Single<CustomLessonDetail>

    /**
     * 문의 ID로 레슨 키퍼 요청 조회
     */
    @GET("customlesson/")
    fun getCustomLessonByInquiryIdSingle(
        @Query("inquiry_id") inquiryId: Int,
    ): Single<CustomLessonDetail>

    /**
     * 레슨 키퍼 요청 생성 [return customLessonID]
     * _lockType type이 'C'일 시 'change_instructor_id' 필요
     * body: JsonObject(_type: str, message: str, latitude: float, longitude: float, region_dist: int(10, 30, 60, 100), bbox_5k_url: str(jpg or png), skill: str(skill: []), is_opened: bool, appear_skill: str(appear_skill: 데이터구조 skill 과 동일), _lockType: str(U or C),  # instructor_id: int)
     */
    @Multipart
    @POST("customlesson/")
    fun createCustomLessonSingle(
        @Part part: MutableList<MultipartBody.Part>
    ): Single<CreateCustomLessonResponse>

    /**
     * 레슨키퍼 요청 삭제
     */
    @DELETE("customlesson/{customLessonId}/")
    fun deleteCustomLessonSingle(
        @Path("customLessonId") customLessonId: Int,
    ): Single<DeleteCustomLessonResponse>

    /**
     * 레슨 키퍼 요청 수정
     * 모두 선택이기에 입력받은Json에 키 그대로 사용
     * key(_type: str, instructor_id: int, message: str, latitude: float, longitude: float, region_dist: int(10, 30, 60, 100), bbox_5k_url: str(jpg or png), skill: str(skill: []), is_opened: bool, appear_skill: str(appear_skill: 데이터구조 skill 과 동일), _lockType: str(U or C))
     * json
     * "instructor_id": null -> 키퍼 추천
     * "instructor_id": number -> 강사추천
     */
    @Multipart // 요것때문에 서버로부터 image/jpg 이미지가 업로드 된다.
    @PATCH("customlesson/{customLessonId}/")
    fun patchCustomLessonSingle(
        @Path("customLessonId") customLessonId: Int,
        @Part part: MutableList<MultipartBody.Part>
    ): Single<PatchCustomLessonResponse>

    /**
     * 레슨 키퍼 요청 수정(일반 변수만 수정시 이 url을 사용 / 이미지 수정시 위 Multi파트 url 이용)
     * 모두 선택이기에 입력받은Json에 키 그대로 사용
     * key(_type: str, instructor_id: int, message: str, latitude: float, longitude: float, region_dist: int(10, 30, 60, 100), bbox_5k_url: str(jpg or png), skill: str(skill: []), is_opened: bool, appear_skill: str(appear_skill: 데이터구조 skill 과 동일), _lockType: str(U or C))
     * json
     * "instructor_id": null -> 키퍼 추천
     * "instructor_id": number -> 강사추천
     */
    @FormUrlEncoded // 일반 json 사용시 필요한 url => # 업로드할 파일 사진이 있을시 대소문자 + 공백 등 실수의 여지가 있어 핵심 post 데이터는 request-body를 본인이 작성할 것
    @PATCH("customlesson/{customLessonId}/")
    fun patchCustomLessonSingle(
        @Path("customLessonId") customLessonId: Int,
        @Field("is_opened") isOpened: Boolean,
    ): Single<PatchCustomLessonResponse>

    /**
     * (강사->) 레슨 키퍼 강사가 제안함
     */
    @GET("customlesson/{customLessonId}/instructor_view_proposal_list/")
    fun getViewInstructorListSingle(
        @Path("customLessonId") customLessonId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int = 10,
    ): Single<ListCustomLessonInstructorResponse>

    /**
     * (유저->) 레슨 키퍼 강사가 제안함
     */
    @GET("customlesson/{customLessonId}/instructor_submit_proposal_list/")
    fun getProposedInstructorListSingle(
        @Path("customLessonId") customLessonId: Int,
        @Query("limit") limit: Int = 100,
    ): Single<List<CustomLessonInstructor>>

    /**
     * 키퍼에게 제안하기
     * # Without 강사추천제안
     * # With 강사추천제안
     * 키퍼 -> 일반 고객
     * url: /api/v1.0/customlesson/eb6c2a66/proposal/
     * params: {'instructor_id': str }
     * 일반고객 -> 키퍼(*보내는 강사 수와 무관하게 200응답의 return값입니다,int)
     * url: /api/v1.0/customlesson/eb6c2a66/proposal/
     * params: { 'instructor_id': str  }
     * 응답:  { 'data': { 'id': instructor.id  }  }
     * # Without 강사추천제안 을때 데이터를 1개이상 가진 응답같은 경우 레슨키퍼에서 본인이 선택한 강사 레슨을 받을 강사를 구분할 수 있도록 하여 보낸다.
     */
    @POST("customlesson/{customLessonId}/proposal/")
    @FormUrlEncoded
    fun createCustomLessonProposalByInstructorSingle(
        @Path("customLessonId") customLessonId: Int,
        @Field("instructor_id") instructorId: Int
    ): Single<CreateCustomLessonProposalResponse>

    /**
     * 강사 프로필 자주쓰는 문구 조회
     */
    @GET("instructor/{instructor_id}/get_common_use_text/")
    fun getFrequentlyUsedPhrasesSingle(
        @Path("instructor_id") instructorId: Int
    ): Single<FrequentlyUsedPhrasesResponse>

    /**
     * 강사 프로필 자주쓰는 문구 쓰기
     */
    @POST("instructor/{instructor_id}/write_common_use_text/")
    fun postFrequentlyUsedPhrasesSingle(
        @Path("instructor_id") instructorId: Int,
        @Body body: JsonObject,
    ): Single<FrequentlyUsedPhrasesResponse>

    /**
     * 강사 프로필 자주쓰는 주소 조회
     */
    @GET("instructor/{instructor_id}/get_common_use_addr/")
    fun getFrequentlyUsedAddressListSingle(
        @Path("instructor_id") instructorId: Int
    ): Single<FrequentlyUsedAddressResponse>

    /**
     * 강사 프로필 자주쓰는 주소 쓰기
     */
    @POST("instructor/{instructor_id}/write_common_use_addr/")
    fun postFrequentlyUsedAddressListSingle(
        @Path("instructor_id") instructorId: Int,
        @Body body: JsonObject,
    ): Single<FrequentlyUsedAddressResponse>

}
