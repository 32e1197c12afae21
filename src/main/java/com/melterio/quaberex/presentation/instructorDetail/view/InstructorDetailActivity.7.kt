package com.melterio.quaberex.presentation.instructorDetail.view

import android.app.Activity
import android.view.inputmethod.InputMethodManager
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AnalyticsTracker2
import app.quaberex.util.AppsFlyerTracker
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.entity.Instructor
import com.melterio.quaberex.presentation.inquiryDetail.view.InquiryDetailActivity
import com.melterio.quaberex.presentation.lessonInquiryCreate.view.LessonInquiryCreateActivity
import com.melterio.quaberex.presentation.login.view.LoginActivity
import com.melterio.quaberex.presentation.mapDetail.view.MapDetailActivity
import app.binding.InstructorDetailBinding
import app.ui.profile.InstructorAdapter
import app.base2.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.jetbrains.anko.browse

class InstructorDetailActivity : BaseActivity() {

    /**
     * Built on first access rather than when the activity is constructed.
     */
    private val screenCaptureCallback = lazy { Activity.ScreenCaptureCallback { createScreenRecord() } }

    val viewModel: InstructorDetailViewModel by viewModel()

    private val compositeDisposable = InstructorAdapter(this)

    /**
     * Deferred because getSystemService needs the activity attached to its context, which has not
     * happened yet when property initializers run.
     */
    private val inputMethodManager = lazy {
        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
    }

    companion object

    private lateinit var binding: InstructorDetailBinding

    private fun getInputMethodManager() = inputMethodManager.value

    private fun getScreenCaptureCallback() = screenCaptureCallback.value

    // Opens the map screen at the instructor's primary location.
    private fun openInstructorMap(instructor: Instructor, name: Any?) {
        // Missing coordinates fall back to 0.0 and a missing address to an empty string, so the
        // map always opens.
        MapDetailActivity.startActivity(
            this,
            instructor.name.toString(),
            instructor.latitude ?: 0.0,
            instructor.longitude ?: 0.0,
            instructor.address ?: "",
            "instructor_detail"
        )
    }

    // Opens the map screen at the instructor's second set of coordinates.
    private fun openInstructorLocationMap(instructor: Instructor, name: Any?) {
        MapDetailActivity.startActivity(
            this,
            instructor.name.toString(),
            instructor.latitude_2 ?: 0.0,
            instructor.longitude_2 ?: 0.0,
            instructor.address_2 ?: "",
            "instructor_detail"
        )
    }

    private fun isInquirySelected(item: Any) = binding.inquiryButton.isSelected

    // Requires login; the instructor viewing their own profile is sent to profile editing,
    // everyone else to their existing inquiry or to a new one.
    private fun onInquiryClick(instructor: Any?) {
        val kakaoId = AgmGlobal.getKakaoId(this)
        // Null or empty counts as logged out.
        if (kakaoId.isNullOrEmpty()) {
            LoginActivity.startActivity(this, false)
        } else if (viewModel.instructorLiveData.value?.id != null &&
            viewModel.instructorLiveData.value?.id == viewModel.myInstructorIdLiveData.value
        ) {
            // Reached only when the shown instructor's id is non-null and equals the user's own
            // instructor id; the null check stops two missing ids from counting as a match.
            viewModel.instructorLiveData.value?.let {
                AnalyticsTracker.logEvent(
                    this,
                    "lesson_edit_profile_click",
                    *AnalyticsTracker.makeInstructorProperty(viewModel.instructorEventPropertyLiveData.value ?: emptyMap()),
                    "partner" to (it.payable ?: false),
                    "source" to "profile"
                )

                // A null academyinfo_set sends the owner to the lessonpro page keyed by phone; any
                // set, even empty, goes to the support page.
                if (it.academyinfo_set == null) {
                    // A missing phone yields an empty phone query value rather than skipping the
                    // page.
                    val phoneNumber = viewModel.instructorLiveData.value?.phone ?: ""
                    browse(
                        "https://owner.golfapp.example/lessonpro?phone=${phoneNumber}",
                        true
                    )
                } else {
                    browse(
                        "https://support.golfapp.example/support-bots/44946"
                    )
                }
            }
        } else {
            val inquiryId = viewModel.instructorLiveData.value?.last_inquiry_id
            // An id of 0 is treated the same as no earlier inquiry, so a new one is created.
            if (inquiryId != null && inquiryId != 0) {
                InquiryDetailActivity.startActivity(
                    this,
                    inquiryId,
                    "instructor_detail"
                )
            } else {
                // Without an instructor id nothing happens: no tracking and no navigation.
                viewModel.instructorLiveData.value?.id?.let { instructorId ->
                    AppsFlyerTracker.trackEvent(
                        this,
                        "af_lessonpro_oneonone",
                        "lessonpro_id" to instructorId.toString()
                    )
                    AnalyticsTracker2.trackEvent(
                        this,
                        "fb_mobile_lessonpro_oneonone",
                        "lessonpro_id" to instructorId.toString()
                    )

                    // The two flags are true when prices are present and when at least one profile
                    // image exists.
                    LessonInquiryCreateActivity.startActivity(
                        this,
                        instructorId,
                        viewModel.instructorLiveData.value?.name ?: "",
                        (viewModel.instructorLiveData.value?.prices != null),
                        ((viewModel.instructorLiveData.value?.profileImageList?.size ?: 0) > 0)
                    )
                }
            }
        }
    }

}
