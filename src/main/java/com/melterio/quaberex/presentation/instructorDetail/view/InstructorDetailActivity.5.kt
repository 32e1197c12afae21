package com.melterio.quaberex.presentation.instructorDetail.view

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.ui.profile.AcademyInstructorAdapter
import app.ui.profile.InstructorReviewAdapter
import app.ui.profile.ProfileInfoAdapter
import app.base2.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Instructor
import com.melterio.quaberex.data.entity.InstructorTeamSet
import com.melterio.quaberex.data.entity.Option
import com.melterio.quaberex.presentation.teamDetail.view.TeamDetailActivity
import app.binding.InstructorDetailBinding
import app.ui.list.OptionAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.shop.ui.ParkingLotAdapter
import statusbar.StatusBarUtil
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.AppsFlyerTracker
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper

/**
 * Shows one lesson pro or academy. Each section's visibility depends on whether academyinfo_set
 * exists and whether the viewer owns the profile.
 */
class InstructorDetailActivity : BaseActivity() {

    val viewModel: InstructorDetailViewModel by viewModel()
    private lateinit var binding: InstructorDetailBinding
    private val headerAdapter = ProfileInfoAdapter { }
    private val imageGallery: ParkingLotAdapter
    private val commentSection: InstructorReviewAdapter

    /*
     * Binds the loaded instructor to the screen, covering profile, images,
     * schedule, options, team, parking, map, address and curriculum.
     */
    @SuppressLint("SetTextI18n")
    private fun bindInstructor(instructor: Instructor) {
        Log.d("INSTRUCTOR_DEBUG", instructor.toString())

        val imageList = instructor.profileImageList

        // Comparing with == true treats a null flag the same as false.
        binding.safeInstructorContainer.isVisible = instructor.agreements_safe_leeson_info == true
        binding.instructorInfoLayout.instructorPaymentTextView.isVisible = instructor.payable == true

        binding.topTextView.isVisible = instructor.is_top_score == true
        binding.newTextView.isVisible = instructor.is_new == true

        if (instructor.instructorprofile_set.isNullOrEmpty()) {
            binding.instructorProfileInfoRecyclerView.isVisible = false
        } else {
            binding.instructorProfileInfoRecyclerView.isVisible = true
        }

        val profileSet = instructor.instructorprofile_set
            ?.map { it.key to it.value }
            .orEmpty()

        headerAdapter.submitList(profileSet)

        // There are three cases. A non-zero myInstructorIdLiveData equal to this id means an
        // instructor is viewing their own profile, and the like and inquiry buttons are hidden. A
        // different non-zero id means another instructor. Otherwise the viewer is a user.
        if (viewModel.myInstructorIdLiveData.value != 0 && instructor.id == viewModel.myInstructorIdLiveData.value) {
            binding.likeButton.isVisible = false
            binding.blackLikeButton.isVisible = false
            binding.inquiryButton.isVisible = false
            binding.instructorBottomDivider.isVisible = false
            Log.d("bottomDivider_DEBUG", "본인 GONE")

            commentSection.setMyInstructorId(
                viewModel.myInstructorIdLiveData.value ?: 0,
                instructor.name ?: "",
                instructor.id ?: 0,
                AgmGlobal.getKakaoId(this)
            )

            // Button clicks are bound here only in the own-profile branch; the other two branches
            // do not call this.
            bindButtonClicks()
        } else if (viewModel.myInstructorIdLiveData.value != 0 && instructor.id != viewModel.myInstructorIdLiveData.value) {
            // 다른 강습산이 들어왔을 때

            binding.likeButton.isVisible = true
            binding.blackLikeButton.isVisible = true

            binding.inquiryButton.text = "1:1 채팅 상담"
            binding.inquiryButton.isSelected = false

            commentSection.setMyInstructorId(
                0,
                instructor.name ?: "",
                instructor.id ?: 0,
                AgmGlobal.getKakaoId(this)
            )

            binding.instructorBottomDivider.isVisible = true
            Log.d("bottomDivider_DEBUG", "다른프로 VISIIBLE")


        } else {
            // 유저
            binding.likeButton.isVisible = true
            binding.blackLikeButton.isVisible = true

            binding.inquiryButton.text = "1:1 채팅 상담"
            // isSelected is true here and false in the other-instructor branch. That selected
            // state is the only thing that separates the two inquiry buttons, since both get the
            // same text.
            binding.inquiryButton.isSelected = true

            commentSection.setMyInstructorId(
                0,
                instructor.name ?: "",
                instructor.id ?: 0,
                AgmGlobal.getKakaoId(this)
            )

            binding.instructorBottomDivider.isVisible = true
            Log.d("bottomDivider_DEBUG", "유저 VISIIBLE")

        }

        // 강습료 포함항목
        val feeIncludeVisible =
            !instructor.fee_include.isNullOrEmpty()
        binding.instructorInfoLayout.instructorFeeIncludeTextView.apply {
            if (feeIncludeVisible) {
                text = instructor.fee_include.toString()
                isVisible = true
            } else {
                isVisible = false
            }
        }


        // region 프로필 이미지

        val isDefaultImage = instructor.isProfileDefaultImage
        val hasImages = imageList.isNotEmpty()
        // && binds tighter than ||, so this is hasImages && (!isDefaultImage || academy). A
        // default image is still shown for an academy, and with no images nothing is shown either
        // way.
        val showImages = hasImages && !isDefaultImage || hasImages && instructor.academyinfo_set != null

        when {
            showImages -> {
                if (instructor.academyinfo_set == null) {
                    binding.instructorImagePager.isVisible = true
                    binding.academyImagePager.isVisible = false
                    binding.instructorImagePager.adapter = buildInstructorImagePagerAdapter(imageList)
                    binding.instructorImagePager.startAutoScroll(5000)
                    // The listener keeps the page indicator dot in step with the page the user
                    // swipes to.
                    binding.instructorImagePager.addOnPageChangeListener(
                        object : ViewPager.OnPageChangeListener {
                            override fun onPageSelected(position: Int) {
                                binding.pageIndicatorView.setSelection(position)
                            }

                            override fun onPageScrolled(
                                position: Int,
                                positionOffset: Float,
                                positionOffsetPixels: Int
                            ) {
                            }

                            override fun onPageScrollStateChanged(state: Int) {}
                        }
                    )

                } else {
                    binding.academyImagePager.isVisible = true
                    binding.instructorImagePager.isVisible = false
                    binding.academyImagePager.adapter = buildInstructorImagePagerAdapter(imageList)
                    binding.academyImagePager.startAutoScroll(5000)
                    binding.academyImagePager.addOnPageChangeListener(
                        object : ViewPager.OnPageChangeListener {
                            override fun onPageSelected(position: Int) {
                                binding.pageIndicatorView.setSelection(position)
                            }

                            override fun onPageScrolled(
                                position: Int,
                                positionOffset: Float,
                                positionOffsetPixels: Int
                            ) {
                            }

                            override fun onPageScrollStateChanged(state: Int) {}
                        }
                    )
                }
                // The indicator gets one dot per image, whichever pager is showing.
                binding.pageIndicatorView.setCount(imageList.size)

                binding.instructorPhotoContainer.isVisible = true
                binding.fakeView.isVisible = false

                // The photo header runs under the status bar, so status bar icons switch to the
                // light variant. When fakeView replaces the photo, the dark variant is restored.
                StatusBarUtil.cancelLightStatusBar(this)
            }

            else -> {
                binding.instructorPhotoContainer.isVisible = false
                binding.fakeView.isVisible = true

                StatusBarUtil.changeToLightStatusBar(this)
            }
        }

        // An academy shows its machine type where an instructor shows a category, and academies
        // have no age range.
        val categoryText =
            if (instructor.academyinfo_set == null)
                instructor.category
            else
                instructor.academyinfo_set?.machine

        val ageRangeText =
            if (instructor.academyinfo_set == null)
                instructor.age
            else
                null

        val isAcademy = instructor.academyinfo_set != null

        binding.layoutCall.isVisible = isAcademy
        binding.layoutShare.isVisible = isAcademy

        val cat = categoryText
        val age = ageRangeText

        when {
            // 1) category와 age 둘 다 있는 경우
            !cat.isNullOrEmpty() && cat != "other" && !age.isNullOrEmpty() -> {
                binding.categoryTextView.apply {
                    isVisible = true
                    text = cat.toString()
                }

                binding.categoryDivider.isVisible = true

                binding.ageRangeTextView.apply {
                    isVisible = true
                    text = age.toString()
                }
            }

            // 2) category 없고 age만 있는 경우
            !age.isNullOrEmpty() -> {
                binding.categoryTextView.isVisible = false
                binding.categoryDivider.isVisible = false

                binding.ageRangeTextView.apply {
                    isVisible = true
                    text = age.toString()
                }
            }

            // 3) age 없고 category만 있는 경우
            !cat.isNullOrEmpty() -> {
                binding.categoryTextView.apply {
                    isVisible = true
                    text = cat.toString()
                }

                binding.categoryDivider.isVisible = false
                binding.ageRangeTextView.isVisible = false
            }

            // 4) 둘 다 없는 경우
            else -> {
                binding.categoryTextView.isVisible = false
                binding.categoryDivider.isVisible = false
                binding.ageRangeTextView.isVisible = false
            }
        }

        // This ignores the "other" rule. A category of "other" with no age still counts as content
        // here.
        binding.categoryAndAgeRangeContainer.isVisible = !cat.isNullOrEmpty() || !age.isNullOrEmpty()


        val avgPoint = instructor.avg_point ?: 0.0
        // The star and score appear only from 8.0 up. A null avg_point becomes 0.0 and is hidden.
        val avgPointVisible = avgPoint >= 8.0
        val inquiryCount = instructor.total_inquiry_count ?: 0
        val inquiryCountVisible = inquiryCount > 0

        when (avgPointVisible) {
            true -> {
                binding.starImageView.isVisible = true
                binding.pointTextView.apply {
                    text = instructor.avg_point.toString()
                    isVisible = true
                }
            }

            false -> {
                binding.starImageView.isVisible = false
                binding.pointTextView.isVisible = false
            }
        }

        // 별점 혹은 문의 카운트가 하나라도 있을 경우에만 컨테이너 보이게
        val hasStarOrCount = avgPointVisible || inquiryCountVisible
        // The inquiry count only decides whether this container is visible; no count text is set
        // in this method.
        binding.starAndLessonCountContainer.isVisible = hasStarOrCount

        binding.instructorNameTextView.text = when (isAcademy) {
            false -> instructor.name
            true -> instructor.academyinfo_set?.name
        }

        binding.instructorSexTextView.apply {
            // The sex label is hidden for academies. Any value other than "M" or "F" leaves the
            // view visible but with empty text.
            isVisible = !instructor.sex.isNullOrEmpty() && !isAcademy
            text = when (instructor.sex) {
                "M" -> "(남)"
                "F" -> "(여)"
                else -> ""
            }
        }


        val scheduleWeekday = when (isAcademy) {
            true -> instructor.academyinfo_set?.schedule_weekday
            false -> instructor.schedule_weekday
        }

        val scheduleSat = when (isAcademy) {
            true -> instructor.academyinfo_set?.schedule_sat
            false -> instructor.schedule_sat
        }

        val scheduleSun = when (isAcademy) {
            true -> instructor.academyinfo_set?.schedule_sun
            false -> instructor.schedule_sun
        }

        binding.instructorInfoLayout.lessonProTimeTitleTextView.text = when (isAcademy) {
            true -> "운영시간"
            false -> "스케줄"
        }

        // A null or empty schedule is shown as closed (휴무). For example, weekday "09-18", a null
        // Saturday and an empty Sunday produce "평일 : 09-18\n토요일 : 휴무\n일요일 : 휴무".
        val scheduleText = buildString {
            append(if (!scheduleWeekday.isNullOrEmpty()) "평일 : $scheduleWeekday" else "평일 : 휴무")
            append(if (!scheduleSat.isNullOrEmpty()) "\n토요일 : $scheduleSat" else "\n토요일 : 휴무")
            append(if (!scheduleSun.isNullOrEmpty()) "\n일요일 : $scheduleSun" else "\n일요일 : 휴무")
        }

        binding.instructorInfoLayout.lessonProTimeTextView.text = scheduleText

        // also returns its non-null receiver, so the run branch hides the container only when
        // there is no academy or no machine_count.
        instructor.academyinfo_set?.machine_count?.also { machineCount ->
            binding.instructorInfoLayout.machineCountTextView.text = machineCount.toString()
            binding.instructorInfoLayout.machineCountContainer.isVisible = true
        } ?: run {
            binding.instructorInfoLayout.machineCountContainer.isVisible = false
        }

        // The block ends in an assignment, so it yields Unit and never null. The elvis branch
        // below therefore runs only when academyinfo_set is null.
        instructor.academyinfo_set?.run {
            // Options are laid out five per row.
            val recyclerWidth = 5
            binding.instructorInfoLayout.optionRecyclerView.run {
                this.layoutManager = GridLayoutManager(this@InstructorDetailActivity, recyclerWidth)
                OptionAdapter().let { optionAdapter ->
                    optionAdapter.setItem(getAcademyOptions()?.map {
                        Option(it.imageResourceId, it.text)
                    }.orEmpty())
                    adapter = optionAdapter
                }
            }
            binding.instructorInfoLayout.optionContainer.isVisible = true
        } ?: run {
            binding.instructorInfoLayout.optionContainer.isVisible = false
        }

        // Only the first team entry is displayed; any further entries are ignored.
        instructor.instructorteam_set?.getOrNull(0)?.let { instructorteamSet ->
            Glide.with(this)
                .load(instructorteamSet.team_badge_big)
                .into(binding.teamLogoImageView)

            binding.teamTextView.text = instructorteamSet.team_badge_title ?: ""

            binding.teamContainer.isVisible = true

            viewModel.run {
                // The team is read again at click time. An empty InstructorTeamSet() fallback
                // fails the equality filter, so a click with no team opens nothing.
                val disposable = ClickThrottle.throttleClick(binding.teamContainer)
                    .map { instructor.instructorteam_set?.getOrNull(0) ?: InstructorTeamSet() }
                    .filter { instructorTeamSet -> instructorTeamSet != InstructorTeamSet() }
                    .observeOn(iy.a_2.mainThread())
                    .subscribe(
                        { instructorteamSet ->
                            TeamDetailActivity.startActivity(
                                this@InstructorDetailActivity,
                                instructorteamSet.outside_button_title ?: "",
                                instructorteamSet.info ?: "",
                                instructorteamSet.outside_link ?: ""
                            )
                        },
                        {
                            it.printStackTrace()
                        }
                    )

                // The subscription is handed to the view model through its += operator, so the
                // view model holds it rather than this activity.
                this += disposable
            }

        }

        // The traffic section starts hidden, and only the academy block below can reveal it.
        binding.instructorInfoLayout.instructorDetailTrafficLayout.trafficContainer.isVisible = false

        instructor.academyinfo_set?.run {
            val isParkingInfoVisible = !parking_info.isNullOrEmpty()
            binding.instructorInfoLayout.instructorDetailTrafficLayout.let { trafficLayout ->

                with(trafficLayout.parkingInfoTextView) {
                    if (isParkingInfoVisible) {
                        text = instructor.academyinfo_set?.parking_info.toString()
                        isVisible = true
                    } else {
                        isVisible = false
                    }
                }

                val isParkingTypeVisible = !parking_type.isNullOrEmpty()
                with(trafficLayout.parkingSubInfoTextView) {
                    if (isParkingTypeVisible) {
                        text = instructor.academyinfo_set?.parking_type.toString()
                        isVisible = true
                    } else {
                        isVisible = false
                    }
                }

                // This runs inside academyinfo_set?.run, so the set was non-null when the block
                // was entered.
                instructor.academyinfo_set!!.academyParkImageList.let {
                    imageGallery.submitList(it)

                    if (it.isEmpty()) {
                        trafficLayout.parkingPhotoView.isVisible = false
                    } else {
                        trafficLayout.parkingPhotoView.isVisible = true
                    }
                }

                // The whole traffic container hides only when parking info, parking type and
                // parking photos are all empty.
                if (!isParkingInfoVisible && instructor.academyinfo_set?.parking_type.isNullOrEmpty() && instructor.academyinfo_set!!.academyParkImageList.isEmpty()) {
                    trafficLayout.trafficContainer.isVisible = false
                } else {
                    trafficLayout.trafficContainer.isVisible = true
                }
            }

        }

        val academyInstructorlist = instructor.academyinfo_set?.academy_instructors

        if (instructor.academyinfo_set != null && academyInstructorlist != null && academyInstructorlist.isNotEmpty()) {
            binding.instructorInfoLayout.academyInstructorListRecyclerView.run {
                this.layoutManager = LinearLayoutManager(this@InstructorDetailActivity)
                val adapter = AcademyInstructorAdapter()
                adapter.submitList(instructor.academyinfo_set?.academy_instructors)
                this.adapter = adapter
            }

            binding.instructorInfoLayout.academyInstructorListContainer.isVisible = true
        } else {
            binding.instructorInfoLayout.academyInstructorListContainer.isVisible = false
        }

        if (instructor.academyinfo_set != null) {
            binding.instructorInfoLayout.mapContainer.isVisible = true
            // The Naver Cloud gateway credentials travel as request headers. GlideUrl keys its
            // cache on the URL string, so they do not enter the cache key.
            val header = LazyHeaders.Builder()
                .addHeader("X-NCP-APIGW-API-KEY-ID", resources.getString(R.string.naver_api_client_id))
                .addHeader("X-NCP-APIGW-API-KEY", resources.getString(R.string.naver_api_secret))
                .build()

            // The second coordinate pair is used when the primary one is null. The pos parameter
            // takes longitude first, then latitude, separated by an encoded space.
            val longitude = instructor.longitude ?: instructor.longitude_2
            val latitude = instructor.latitude ?: instructor.latitude_2
            val mapResUrl =
                "https://naveropenapi.apigw.ntruss.com/map-static/v2/raster?w=400&h=400&markers=type:d|size:mid|pos:${longitude}%20${latitude}&scale=2"
            binding.instructorInfoLayout.run {

                val glideUrl = GlideUrl(mapResUrl, header)
                Glide.with(this@InstructorDetailActivity)
                    .load(glideUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.centerCropTransform())
                    .into(mapImageView)

                addressDetailTextView.text = instructor.address ?: ""

                viewModel.run {
                    val disposable1 = ClickThrottle.throttleClick(mapImageView).observeOn(iy.a_2.mainThread()).subscribe(
                        {
                            onMapImageClick(it)
                        },
                        {
                            it.printStackTrace()
                        }
                    )

                    this += disposable1
                }

                viewModel.run {
                    val disposable1 = ClickThrottle.throttleClick(mapButton).observeOn(iy.a_2.mainThread()).subscribe(
                        {
                            onMapButtonClick(it)
                        },
                        {
                            it.printStackTrace()
                        }
                    )

                    this += disposable1
                }
            }

        } else {
            binding.instructorInfoLayout.mapContainer.isVisible = false
        }

        if (!instructor.price_web_view_url.isNullOrEmpty()) {
            binding.instructorInfoLayout.run {
                // price_web_view_url is a path appended to the server base URL. The request
                // carries headers built from the stored API key, which falls back to an empty
                // string when none is saved.
                instructorPriceWebView.loadUrl(
                    AgmGlobal.getServerUrl() + instructor.price_web_view_url,
                    AppUtils.makeHeaderMap(
                        context, PreferenceHelper.getPreferenceString(
                            context, IntentExtras.PREF_QUABEREX_API_KEY, ""
                        )
                    )
                )
                instructorPriceWebView.setVerticalScrollBarEnabled(false)
                instructorPriceWebView.settings.apply {
                    // A text zoom of 100 keeps the page from following the system font scale. Wide
                    // viewport plus overview mode fit the page to the view width.
                    this.setTextZoom(100)
                    this.setUseWideViewPort(true)
                    this.setDisplayZoomControls(false)
                    this.setSupportZoom(false)
                    this.setLoadWithOverviewMode(true)
                }

                instructorPriceTitleTextView.isVisible = true
                instructorPriceWebView.isVisible = true
                instructorPriceDivider.isVisible = true
            }
        } else {
            binding.instructorInfoLayout.run {
                instructorPriceTitleTextView.isVisible = false
                instructorPriceWebView.isVisible = false
                instructorPriceDivider.isVisible = false
            }
        }

        val curriculumText =
            when (instructor.academyinfo_set != null) {
                true -> instructor.academyinfo_set?.curriculum
                false -> instructor.curriculum_text
            }

        // On their own profile an instructor always sees the curriculum section, with a
        // placeholder when it is empty. Other viewers see nothing when it is empty.
        if (instructor.id == viewModel.myInstructorIdLiveData.value) {
            binding.instructorInfoLayout.run {
                instructorCurriculumTitleContainer.isVisible = true
                instructorCurriculumDivider.isVisible = true
                if (curriculumText.isNullOrEmpty()) {
                    curriculumTextView.isVisible = false
                    noCurriculumTextView.isVisible = true
                } else {
                    noCurriculumTextView.isVisible = false
                    curriculumTextView.isVisible = true
                    curriculumTextView.text = curriculumText
                }
            }
        } else {
            if (curriculumText.isNullOrEmpty()) {
                binding.instructorInfoLayout.run {
                    instructorCurriculumTitleContainer.isVisible = false
                    instructorCurriculumDivider.isVisible = false
                    curriculumTextView.isVisible = false
                    noCurriculumTextView.isVisible = false
                }
            } else {
                binding.instructorInfoLayout.run {
                    instructorCurriculumTitleContainer.isVisible = true
                    instructorCurriculumDivider.isVisible = true
                    noCurriculumTextView.isVisible = false
                    curriculumTextView.isVisible = true
                    curriculumTextView.text = curriculumText
                }
            }

        }

        // The own-profile view shows career even for an academy. Other viewers never see career
        // for an academy.
        if (instructor.id == viewModel.myInstructorIdLiveData.value) {
            binding.instructorInfoLayout.run {
                careerTitleContainer.isVisible = true
                careerDivider.isVisible = true
                if (instructor.career.isNullOrEmpty()) {
                    noCareerTextView.isVisible = true
                    careerTextView.isVisible = false
                } else {
                    careerTextView.text = instructor.career.toString()
                    noCareerTextView.isVisible = false
                    careerTextView.isVisible = true
                }
            }
        } else {
            // Career is hidden for academies and when the text is null or empty.
            val careerTextViewVisible =
                !instructor.career.isNullOrEmpty() && instructor.academyinfo_set == null
            binding.instructorInfoLayout.run {
                if (careerTextViewVisible) {
                    careerTextView.text = instructor.career.toString()
                    careerTextView.isVisible = true
                    careerTitleContainer.isVisible = true
                    careerDivider.isVisible = true
                } else {
                    careerTextView.isVisible = false
                    careerTitleContainer.isVisible = false
                    careerDivider.isVisible = false
                }
            }
        }


        // The check trims the address, so a whitespace-only address is hidden. The untrimmed text
        // is what gets displayed.
        if (!instructor.address?.trim().isNullOrEmpty() && instructor.academyinfo_set == null) {
            binding.instructorInfoLayout.run {
                addressTitleTextView.isVisible = true
                addressContainer.isVisible = true
                addressDivider.isVisible = true
                addressTextView.text = instructor.address ?: ""

                viewModel.run {
                    val disposable1 = ClickThrottle.throttleClick(copyAddressTextView)
                        .observeOn(iy.a_2.mainThread())
                        .subscribe(
                            {
                                onCopyAddressClick(instructor, it)
                            },
                            {
                                it.printStackTrace()
                            }
                        )

                    this += disposable1
                }
            }
        } else {
            binding.instructorInfoLayout.run {
                addressTitleTextView.isVisible = false
                addressContainer.isVisible = false
                addressDivider.isVisible = false
            }
        }

        // 2번째 주소
        if (!instructor.address_2?.trim().isNullOrEmpty() && instructor.academyinfo_set == null) {
            binding.instructorInfoLayout.run {
                secondAddressContainer.isVisible = true
                secondAddressTextView.text = instructor.address_2 ?: ""

                viewModel.run {
                    val disposable1 = ClickThrottle.throttleClick(copySecondAddressTextView)
                        .observeOn(iy.a_2.mainThread())
                        .subscribe(
                            {
                                onCopySecondAddressClick(instructor, it)
                            },
                            {
                                it.printStackTrace()
                            }
                        )

                    this += disposable1
                }
            }
        } else {
            binding.instructorInfoLayout.run {
                secondAddressContainer.isVisible = false
            }
        }

        if (!instructor.skills.isNullOrEmpty() && instructor.academyinfo_set == null) {
            binding.instructorInfoLayout.run {
                // Old tags are cleared first so a repeated bind does not append duplicate labels.
                lessonProTagFlowLayout.removeAllViews()
                // Empty pieces are dropped but not trimmed. "putting,,driver," gives [putting,
                // driver], while "a, b" gives "a" and " b".
                val lessonSkills = instructor.skills?.split(",")?.filter { it.isNotEmpty() }
                lessonSkills?.forEach {
                    lessonProTagFlowLayout.addView(
                        AppUtils.buildLessonSkillLabel(
                            context,
                            it
                        )
                    )
                }
                lessonProTagFlowLayout.isVisible = true
                lessonProTagTitleContainer.isVisible = true
                lessonProTagDivider.isVisible = true
            }
        } else {
            binding.instructorInfoLayout.run {
                lessonProTagFlowLayout.isVisible = false
                lessonProTagTitleContainer.isVisible = false
                lessonProTagDivider.isVisible = false
            }
        }


        // The content is revealed and the skeleton hidden only after every section has been bound,
        // so partial state never flashes.
        binding.scrollView.isVisible = true
        binding.instructorDetailSkeletonLayout.instructorDetailSkeletonContainer.isVisible = false

        // Both tracking events fire on every bind. A null id is sent as the string "null".
        AppsFlyerTracker.d(
            this,
            "af_lessonpro_contentview",
            "lessonpro_id" to instructor.id.toString()
        )

        AnalyticsTracker.d(
            this,
            "fb_mobile_lessonpro_contentview",
            "lessonpro_id" to instructor.id.toString()
        )
    }

    // Dials the instructor's safe number, falling back to the plain phone number.
    private fun dialInstructorPhone() {
        // The safe number is preferred over the raw phone. If both are null the tap does nothing.
        val phone = viewModel.instructorLiveData.value?.phone_safe
            ?: viewModel.instructorLiveData.value?.phone
        if (phone != null) {
            // ACTION_DIAL only opens the dialer with the number filled in. It places no call and
            // needs no call permission.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        }
    }

    companion object
}
